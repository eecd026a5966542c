/*
 * An ImageView whose height follows its width. If both ratio values are non-zero, the height is
 * width × heightRatio / widthRatio. If not, and there is a drawable, the height keeps the
 * drawable's intrinsic aspect at the spec width. With neither, it measures like a plain ImageView.
 * The ratios come from the code constructor or from the FixedRatioImageView styleable in XML.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aldafen.mobile.betfriend.R;

public class FixedRatioImageView extends ImageView {
    private float widthRatio;
    private float heightRatio;


    public FixedRatioImageView(Context context, float widthRatio, float heightRatio) {
        super(context);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FixedRatioImageView,
                0, 0);
        try {
            // Styleable index 1 is read as the width ratio and index 0 as the height ratio; a
            // missing attribute reads as 0, which turns off the ratio branch in onMeasure.
            widthRatio = a.getFloat(1,
                    0);
            heightRatio = a.getFloat(0,
                    0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }
    }

    protected void onMeasure ( int widthMeasureSpec, int heightMeasureSpec )
    {
        Drawable d = getDrawable();
        // Both sizing branches take only the width spec's size and ignore its mode and the height
        // spec.
        if ( widthRatio != 0 && heightRatio != 0 )
        {
            int width = 0;
            // set the height by applying the ratio to the specified width
            width = MeasureSpec.getSize( widthMeasureSpec );
            // Rounded up, e.g. width 300 at a 4:3 ratio gives ceil(225) = 225, and at 16:9 gives
            // ceil(168.75) = 169.
            int height = (int) Math.ceil( (float) width * (float) heightRatio / (float) widthRatio );
            setMeasuredDimension( width, height );
        }
        else if ( d != null )
        {
            // set the dimensions by applying this view's aspect ratio to the specified width
            int width = MeasureSpec.getSize( widthMeasureSpec );
            // Width drives the height, e.g. width 300 with a 400×300 drawable gives ceil(225) =
            // 225.
            int height = (int) Math.ceil( width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth() );
            setMeasuredDimension( width, height );
        }
        else
        {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }

}
