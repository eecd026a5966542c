// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

/** An overlay on the map, as added from its options. */
public class Overlay {

    final OverlayOptions mOptions;

    Overlay(OverlayOptions options) {
        mOptions = options;
    }
}
