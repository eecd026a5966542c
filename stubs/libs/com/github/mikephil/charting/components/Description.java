// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.components;

/** The chart's description label (this stand-in draws none). */
public class Description extends ComponentBase {
}
