// Stand-in for MPAndroidChart's YAxis (the chart library is not available here); a bound that
// was never set reads as NaN.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
