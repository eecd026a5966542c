// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker: an image whose bottom centre sits on a point. Higher zIndex draws on top. */
public class MarkerOptions extends OverlayOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    int mZIndex;
    private boolean mDraggable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    /** Markers are not dragged in this stand-in. */
    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }
}
