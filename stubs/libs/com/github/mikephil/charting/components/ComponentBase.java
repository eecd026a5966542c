// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.components;

/** Part of a chart that can be switched off. */
public abstract class ComponentBase {

    boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
