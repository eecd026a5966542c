/*
 * Renders another view as a blurred, darkened backdrop. setBlurredView stores the target and hooks
 * its pre-draw pass, so each frame in which the target is dirty invalidates this view. onDraw then
 * snapshots the target at 1/8 size, blurs it with BlurUtil.fastblur and draws it scaled back up
 * over the target's position.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.aldafen.mobile.betfriend.util.BlurUtil;

/**
 * Shows a blurred, darkened copy of a sibling view (the one given to setBlurredView) over the
 * area it covers, and redraws whenever that view changes.
 */
public class BlurringView extends View {
    /**
     * Shrinking by 8 on each side cuts the pixels to blur 64 times, so a 720x1280 target becomes a
     * 90x160 bitmap.
     */
    private static final int DOWNSAMPLE_FACTOR = 8;
    private static final int BLUR_RADIUS = 15;
    private static final int OVERLAY_COLOR = Color.argb(0x4D, 0, 0, 0);

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View mBlurredView;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        // Returning true lets the frame proceed, and the isDirty check skips redraws while the
        // target has not changed.
        blurredView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mBlurredView != null && mBlurredView.isDirty()) {
                    invalidate();
                }
                return true;
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        // Integer division gives 0 for a target under 8 px on a side, and the floor of 1 keeps
        // createBitmap from getting a zero size.
        int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE_FACTOR);
        int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE_FACTOR);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas blurringCanvas = new Canvas(bitmap);
        blurringCanvas.scale(1f / DOWNSAMPLE_FACTOR, 1f / DOWNSAMPLE_FACTOR);
        // View.draw does not apply the target's own scroll, so this shift brings its visible
        // content to the bitmap's origin.
        blurringCanvas.translate(-mBlurredView.getScrollX(), -mBlurredView.getScrollY());
        mBlurredView.draw(blurringCanvas);
        Bitmap blurred = BlurUtil.fastblur(getContext(), bitmap, BLUR_RADIUS);

        canvas.save();
        // getX and getY are relative to each view's parent, so this offset lines the image up with
        // the target when both views share a parent.
        canvas.translate(mBlurredView.getX() - getX(), mBlurredView.getY() - getY());
        canvas.scale(DOWNSAMPLE_FACTOR, DOWNSAMPLE_FACTOR);
        canvas.drawBitmap(blurred, 0, 0, mPaint);
        canvas.restore();
        canvas.drawColor(OVERLAY_COLOR);
    }
}
