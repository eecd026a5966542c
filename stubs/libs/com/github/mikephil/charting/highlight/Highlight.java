// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.highlight;

/** A highlighted value; only a parameter type here, since this stand-in does not highlight on touch. */
public class Highlight {
}
