/*
 * Zoomable image view built on three matrices: mBaseMatrix fits the drawable into the view,
 * mSuppMatrix holds the user's zoom and pan, and their product in mDrawMatrix is what gets drawn.
 * Touch events go to a ScaleGestureDetector for pinches and to a GestureDetector for drags, double
 * taps and single taps. Each gesture changes mSuppMatrix and then calls applyMatrix, which clamps
 * the result against the view bounds. resetMatrix rebuilds the base fit and clears the user matrix
 * whenever the drawable or the view size changes.
 */
package com.aldafen.mobile.betfriend.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the view and lets the user pinch or double-tap to zoom
 * (1x to 3x) and drag the zoomed image; inside a ViewPager the pager gets the drag back once the
 * image hits its edge.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Its scale is relative to the fitted image, so 1 means fitted, and the 1x to 3x limits apply
     * to this matrix alone.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array for getValues, reused so that no array is allocated on each touch event.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The target is clamped first and the matrix is then scaled by target / scale. For
                // example, at 2.5x a factor of 1.5 gives 3.75, which clamps to 3, so the
                // post-scale is 1.2 and MAX_SCALE is never passed.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while pinching or at 1x leaves the fitted image in place and
                // lets the event go unhandled.
                if (mScaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 拖到图片左右边缘时把滑动交还给ViewPager
                RectF rect = mDisplayRect;
                // A negative distanceX means the finger moves right. If the left edge is already
                // at or inside the view there is nothing more to reveal, so the parent may
                // intercept again; the mirror case holds for the right edge. mDisplayRect is read
                // after applyMatrix has clamped it.
                boolean atEdge = (distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= getWidth());
                if (atEdge && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any scale above 1x returns to the fitted image, otherwise the
                // image zooms 2x around the tap point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The GestureDetector reports this only after the double-tap window has passed, so
                // a double tap never also counts as a click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets android:src before this class's fields exist
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so the base matrix is rebuilt and any zoom is dropped.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // At the start of each touch, the parent is kept from intercepting while the image is
            // zoomed, so drags pan the image. At 1x the parent keeps its scrolling.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the following move and up events coming to both detectors.
        return true;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Reads only the x scale. mSuppMatrix is only ever scaled uniformly, so this value stands
        // for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        mSuppMatrix.reset();
        // With no drawable, an unmeasured view or an image without an intrinsic size there is
        // nothing to fit, so the base matrix stays identity.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            mBaseMatrix.reset();
        } else {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales uniformly so the whole image fits, then centres it. For example, a
            // 2000x1000 image in a 1000x1000 view scales by 0.5 to 1000x500 and sits 250 px from
            // the top.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image centred when it is smaller than the view and its edges on the view's edges
     * when it is larger, then shows base * user matrix.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            // The bounds are mapped through the current product, so the clamp sees where the image
            // would land on screen.
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mDisplayRect);
            float dx = offset(mDisplayRect.left, mDisplayRect.right, getWidth());
            float dy = offset(mDisplayRect.top, mDisplayRect.bottom, getHeight());
            // The correction is stored in the user matrix, so the next gesture starts from the
            // clamped position.
            mSuppMatrix.postTranslate(dx, dy);
            mDisplayRect.offset(dx, dy);
        }
        // The product is rebuilt after the correction. Without a drawable it is just base times
        // user.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis. A side no larger than the view is centred: start 10 and
     * end 110 in a view of 300 give (300 - 100) / 2 - 10 = 90. A larger side is pushed back so
     * that no gap shows at either edge; otherwise the shift is 0.
     */
    private static float offset(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
