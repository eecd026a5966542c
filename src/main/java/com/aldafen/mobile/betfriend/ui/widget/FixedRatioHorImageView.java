/*
 * An ImageView that sizes itself to a ratio. If both ratio values are non-zero, the width comes
 * from the parent spec and the height is width × heightRatio / widthRatio. If not, and there is a
 * drawable, the height comes from the spec and the width follows the drawable's intrinsic aspect.
 * With neither, it measures like a plain ImageView. The ratios come from the code constructor or
 * from the FixedRatioImageView styleable in XML.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aldafen.mobile.betfriend.R;

public class FixedRatioHorImageView extends ImageView {
    private float widthRatio;
    private float heightRatio;


    public FixedRatioHorImageView(Context context, float widthRatio, float heightRatio) {
        super(context);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public FixedRatioHorImageView(Context context, AttributeSet attrs) {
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
        // Both sizing branches take only the spec size and ignore its mode, so EXACTLY, AT_MOST
        // and UNSPECIFIED are treated alike.
        if ( widthRatio != 0 && heightRatio != 0 )
        {
            int height = 0;
            // set the hight by applying the ratio to the specified with
            int width = MeasureSpec.getSize( widthMeasureSpec );
            // Rounded up, e.g. width 300 at a 16:9 ratio gives ceil(168.75) = 169.
            height = (int) Math.ceil( (float) width * (float) heightRatio / (float) widthRatio );
            setMeasuredDimension( width, height );
        }
        else if ( d != null )
        {
            // set the dimensions by applying this view's aspect ratio to the specified height
            int height = MeasureSpec.getSize( heightMeasureSpec );
            // Height drives the width here, e.g. height 200 with a 400×300 drawable gives
            // ceil(266.67) = 267.
            int width = (int) Math.ceil( height * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() );
            setMeasuredDimension( width, height );
        }
        else
        {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }

}
