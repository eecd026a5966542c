// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.components;

/** The chart's legend (this stand-in draws none). */
public class Legend extends ComponentBase {

    /**
     * Only LINE here; the library has more forms.
     */
    public enum LegendForm {
        LINE
    }

    private LegendForm mForm;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
