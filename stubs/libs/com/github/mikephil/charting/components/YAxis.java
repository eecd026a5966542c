// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.components;

/** A value axis; its minimum/maximum set the vertical range the line is drawn in. */
public class YAxis extends AxisBase {
}
