// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A map without tiles: a plain background with the markers and the info window placed by a flat
 * projection around the centre (256dp per 360 degrees at zoom 0, doubling per zoom level). A tap
 * on the map (not on the info window) is reported as the point under the finger.
 */
public class MapView extends ViewGroup {

    private final BaiduMap mMap = new BaiduMap(this);
    private final int mTouchSlop;
    private float mDownX, mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Nothing runs in the background, so there is nothing to pause, resume or free. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    void addInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    private double pixelsPerDegree() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, mMap.mZoom) / 360;
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - mMap.mCenter.longitude) * pixelsPerDegree());
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - mMap.mCenter.latitude) * pixelsPerDegree());
    }

    private LatLng fromScreen(float x, float y) {
        double ppd = pixelsPerDegree();
        return new LatLng(mMap.mCenter.latitude - (y - getHeight() / 2.0) / ppd,
                mMap.mCenter.longitude + (x - getWidth() / 2.0) / ppd);
    }

    Bitmap drawToBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow window = mMap.mInfoWindow;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float x = getWidth() / 2f, y = getHeight() / 2f;
            if (window != null && window.mView == child && window.mPosition != null) {
                x = screenX(window.mPosition);
                y = screenY(window.mPosition) - window.mYOffset;
            }
            int left = Math.round(x - child.getMeasuredWidth() / 2f);
            int top = Math.round(y) - child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Overlay> overlays = new ArrayList<>(mMap.mOverlays);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(zIndex(a), zIndex(b));
            }
        });
        // Only marker overlays are drawn here; any other kind of overlay options is skipped,
        // whereas the Baidu map draws lines, polygons and text overlays as well.
        for (Overlay overlay : overlays) {
            if (!(overlay.mOptions instanceof MarkerOptions)) {
                continue;
            }
            MarkerOptions marker = (MarkerOptions) overlay.mOptions;
            Bitmap icon = marker.mIcon != null ? marker.mIcon.getBitmap(getContext()) : null;
            if (marker.mPosition != null && icon != null) {
                canvas.drawBitmap(icon, screenX(marker.mPosition) - icon.getWidth() / 2f,
                        screenY(marker.mPosition) - icon.getHeight(), null);
            }
        }
    }

    private static int zIndex(Overlay overlay) {
        return overlay.mOptions instanceof MarkerOptions ? ((MarkerOptions) overlay.mOptions).mZIndex : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            // A drag or pinch never moves or zooms this map, unlike the Baidu map, which pans and
            // zooms on these gestures by default; here only a tap within the touch slop is
            // reported.
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
                        && mMap.mClickListener != null) {
                    mMap.mClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
