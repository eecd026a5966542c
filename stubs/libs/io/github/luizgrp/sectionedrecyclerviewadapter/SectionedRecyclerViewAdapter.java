// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter): 1.x is not served by any Maven registry.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the added sections one after another. Each section gets two view types of its own (header,
 * item), never reused by a later section, so a holder made by one section is never bound by
 * another after the sections are replaced.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> mSections = new ArrayList<>();
    private final Map<Section, Integer> mBaseTypes = new HashMap<>();
    private final Map<Integer, Section> mSectionsByBaseType = new HashMap<>();
    private int mNextBaseType = 0;

    public void addSection(Section section) {
        mSections.add(section);
        mBaseTypes.put(section, mNextBaseType);
        mSectionsByBaseType.put(mNextBaseType, section);
        // Each section gets only two view types here, header and item. The library also reserves
        // types for a section's footer and for its loading, failed and empty states, and this stub
        // never creates or binds any of those.
        mNextBaseType += 2;
    }

    public void removeAllSections() {
        mSections.clear();
        mBaseTypes.clear();
        mSectionsByBaseType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                boolean header = section.hasHeader() && position == start;
                return mBaseTypes.get(section) + (header ? 0 : 1);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = mSectionsByBaseType.get(viewType - viewType % 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == 0) {
            View view = inflater.inflate(section.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    offset--;
                }
                // Items are bound whatever state the section is in, whereas the library binds a
                // loading, failed or empty holder for a section in one of those states.
                section.onBindItemViewHolder(holder, offset);
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
