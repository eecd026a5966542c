// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.components;

/** Common axis settings. A minimum/maximum that was never set follows the data. */
public abstract class AxisBase extends ComponentBase {

    boolean mDrawGridLines = true;
    boolean mDrawAxisLine = true;
    boolean mDrawLabels = true;
    int mTextColor = 0xFF000000;
    int mGridColor = 0xFFDDDDDD;
    Float mAxisMinimum;
    Float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The set minimum, or 0 while none is set. */
    public float getAxisMinimum() {
        // A minimum that was never set gives 0 here, whereas MPAndroidChart gives the minimum it
        // computed from the data.
        return mAxisMinimum != null ? mAxisMinimum : 0f;
    }

    /** The minimum in use: the set one, else the given data minimum. */
    public float resolveMinimum(float dataMin) {
        return mAxisMinimum != null ? mAxisMinimum : dataMin;
    }

    /** The maximum in use: the set one, else the given data maximum. */
    public float resolveMaximum(float dataMax) {
        return mAxisMaximum != null ? mAxisMaximum : dataMax;
    }
}
