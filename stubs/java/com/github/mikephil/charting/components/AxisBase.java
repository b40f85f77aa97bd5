// Stand-in for MPAndroidChart's AxisBase (the chart library is not available here); the
// stand-in chart draws neither grid lines nor axis labels, so these settings change nothing.
package com.github.mikephil.charting.components;

public class AxisBase {

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
