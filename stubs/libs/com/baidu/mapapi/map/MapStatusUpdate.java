// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map centre and, if zoom is not null, of the zoom level. */
public class MapStatusUpdate {

    final LatLng mTarget;
    final Float mZoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
