// Stand-in for MPAndroidChart's BarChart (the chart library is not available here): draws one
// bar per entry between the left axis's bounds, with each x label under its bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * setScaleEnabled, setTouchEnabled, setDoubleTapToZoomEnabled and setDescription ignore their
     * argument here. MPAndroidChart applies each of them to gestures or to the description text.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    /**
     * Redraws at once, without the timed animation that MPAndroidChart runs over the given
     * durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int slots = data.getXVals().size();
        float highest = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                slots = Math.max(slots, entry.getXIndex() + 1);
                highest = Math.max(highest, entry.getVal());
            }
        }
        // Only the left axis's bounds are read. Settings on the right axis and the x axis never
        // change this drawing, unlike in MPAndroidChart.
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0f : axisLeft.getAxisMinValue();
        float max = Float.isNaN(axisLeft.getAxisMaxValue()) ? highest : axisLeft.getAxisMaxValue();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - 2 * labelPaint.getTextSize();
        float slotWidth = (getWidth() - getPaddingRight() - left) / slots;

        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            float space = slotWidth * set.getBarSpacePercent() / 100f;
            for (BarEntry entry : set.getEntries()) {
                float fraction = max > min ? (entry.getVal() - min) / (max - min) : 0f;
                fraction = Math.max(0f, Math.min(1f, fraction));
                float x = left + entry.getXIndex() * slotWidth;
                canvas.drawRect(x + space / 2, bottom - fraction * (bottom - top),
                        x + slotWidth - space / 2, bottom, barPaint);
            }
        }

        float labelY = bottom + 1.5f * labelPaint.getTextSize();
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), left + (i + 0.5f) * slotWidth, labelY, labelPaint);
        }
    }
}
