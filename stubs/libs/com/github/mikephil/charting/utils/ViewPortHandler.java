// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.utils;

/** The chart's drawing area; only passed along to value formatters here. */
public class ViewPortHandler {
}
