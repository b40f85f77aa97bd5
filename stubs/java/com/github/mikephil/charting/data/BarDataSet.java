// Stand-in for MPAndroidChart's BarDataSet (the chart library is not available here).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.DKGRAY;
    private float barSpacePercent = 15f;

    /**
     * Only stores both arguments; the library's constructor also works out the entries' value
     * range.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
