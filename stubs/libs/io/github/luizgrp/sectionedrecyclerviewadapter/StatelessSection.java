// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter): 1.x is not served by any Maven registry.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section that is always shown with its items (no loading/failed/empty states). */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
