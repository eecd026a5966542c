// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): served only by JitPack, not by a Maven registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps the line data and draws it plainly: x grid lines and labels, each data set as a polyline
 * with its fill, circles and value labels, over the range of the axes (a set axis minimum/maximum,
 * else the data's). Without data it shows the no-data text. Touch gestures (drag, scale, highlight)
 * and animation are not done; their settings are accepted and ignored, so the selection listener
 * is never called.
 */
public class LineChart extends View implements LineDataProvider {

    private LineData mData;
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(0xFFF7C200);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** No animation: the chart is simply redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mTextPaint.setColor(color);
    }

    @Override
    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /** Drops the data; the no-data text is shown instead. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public float getXChartMin() {
        return mXAxis.resolveMinimum(hasEntries() ? mData.getXMin() : 0f);
    }

    public float getXChartMax() {
        return mXAxis.resolveMaximum(hasEntries() ? mData.getXMax() : 0f);
    }

    /**
     * Every data set is scaled against the left axis range here, so right axis settings change
     * nothing, whereas MPAndroidChart scales each set against the y axis it depends on.
     */
    public float getYChartMin() {
        return mAxisLeft.resolveMinimum(hasEntries() ? mData.getYMin() : 0f);
    }

    public float getYChartMax() {
        return mAxisLeft.resolveMaximum(hasEntries() ? mData.getYMax() : 0f);
    }

    /** Nothing is zoomed or scrolled, so the whole x range is visible. */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    public float getHighestVisibleX() {
        return getXChartMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setTextSize(12 * mDensity);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = 12 * mDensity;
        float labelSize = 10 * mDensity;
        // X labels always go below the plot here, whereas MPAndroidChart places them by the x axis
        // position, which is at the top by default.
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        RectF area = new RectF(pad, pad, getWidth() - pad, getHeight() - pad - (xLabels ? labelSize * 2 : 0));
        float xMin = getXChartMin(), xSpan = Math.max(getXChartMax() - xMin, 1e-6f);
        float yMin = getYChartMin(), ySpan = Math.max(getYChartMax() - yMin, 1e-6f);

        if (mXAxis.isEnabled()) {
            int count = Math.max(mXAxis.getLabelCount(), 2);
            float step = Math.max(mXAxis.getGranularity(), xSpan / (count - 1));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(mXAxis.getGridColor());
            mTextPaint.setTextSize(labelSize);
            mTextPaint.setColor(mXAxis.getTextColor());
            for (float x = xMin; x <= xMin + xSpan + 1e-3f; x += step) {
                float px = area.left + (x - xMin) / xSpan * area.width();
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, area.top, px, area.bottom, mPaint);
                }
                if (xLabels) {
                    String label = mXAxis.getValueFormatter() != null
                            ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis) : String.valueOf(x);
                    canvas.drawText(label, px, area.bottom + labelSize * 1.5f, mTextPaint);
                }
            }
        }

        // No y axis, legend or description is ever drawn in this stub, whereas MPAndroidChart
        // draws the left and right axis labels and the legend by default.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            float[] px = new float[n];
            float[] py = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = area.left + (e.getX() - xMin) / xSpan * area.width();
                py[i] = area.bottom - (e.getY() - yMin) / ySpan * area.height();
                if (i == 0) {
                    line.moveTo(px[i], py[i]);
                } else {
                    line.lineTo(px[i], py[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
                float fillPy = Math.max(area.top, Math.min(area.bottom,
                        area.bottom - (fillY - yMin) / ySpan * area.height()));
                Path fill = new Path(line);
                fill.lineTo(px[n - 1], fillPy);
                fill.lineTo(px[0], fillPy);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            IValueFormatter formatter = set.getValueFormatter();
            mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
            mTextPaint.setColor(set.getValueTextColor());
            float radius = set.getCircleRadius() * mDensity;
            // A circle and a value label are drawn for every entry here, whereas MPAndroidChart
            // lets a data set turn off its circles or its value labels.
            for (int i = 0; i < n; i++) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px[i], py[i], radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px[i], py[i], radius / 2, mPaint);
                }
                Entry e = set.getEntryForIndex(i);
                String value = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                canvas.drawText(value, px[i], py[i] - radius - 2 * mDensity, mTextPaint);
            }
        }
    }
}
