/*
 * Animates rings expanding from the centre of a RelativeLayout. startRippleAnimation runs a linear
 * animator from 0 to 1 over 3 s that repeats without end. Each frame stores the value in mProgress
 * and invalidates, and onDraw turns that value into three staggered circles. Detaching from the
 * window cancels the animator.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that, once startRippleAnimation is called, draws circles growing from its centre
 * and fading out behind its children, over and over.
 */
public class RippleLayout extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * The value -1 means no animation frame has arrived yet, so onDraw draws nothing.
     */
    private float mProgress = -1;

    public RippleLayout(Context context) {
        super(context);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default, and without this the ripples would never be drawn.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Returns early, so repeated calls don't start a second animator on top of a running one.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(RIPPLE_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Ripples are a third of a cycle apart and wrap with % 1. At progress 0.5 the
            // fractions are 0.5, 0.83 and 0.17, so a new ring starts as an old one fades.
            float fraction = (mProgress + (float) i / RIPPLE_COUNT) % 1f;
            // Opacity falls linearly from 60% to 0 as the ring grows, so fraction 0.5 gives alpha
            // 76.
            mPaint.setAlpha((int) (255 * (1f - fraction) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }
}
