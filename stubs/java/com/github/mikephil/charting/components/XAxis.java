// Stand-in for MPAndroidChart's XAxis (the chart library is not available here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
