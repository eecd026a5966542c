// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one MapView: centre and zoom, overlays, the info window and the click listener.
 * Status changes take effect at once (no animation).
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mMapView;
    LatLng mCenter = new LatLng(0, 0);
    float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    final List<Overlay> mOverlays = new ArrayList<>();
    InfoWindow mInfoWindow;
    OnMapClickListener mClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    /**
     * The type is stored but never changes what is drawn, since this map has no tiles of any type.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.mTarget != null) {
            mCenter = update.mTarget;
        }
        if (update.mZoom != null) {
            mZoom = update.mZoom;
        }
        mMapView.requestLayout();
        mMapView.invalidate();
    }

    /**
     * The map jumps to the new status at once, while the Baidu map moves there with an animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mMapView.addInfoView(infoWindow.mView);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.mView);
            mInfoWindow = null;
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    /** Removes all overlays; the info window stays. */
    public void clear() {
        mOverlays.clear();
        mMapView.invalidate();
    }

    /** Delivers, on the main thread, a picture of the map view as drawn now. */
    public void snapshot(final SnapshotReadyCallback callback) {
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(mMapView.drawToBitmap());
            }
        });
    }
}
