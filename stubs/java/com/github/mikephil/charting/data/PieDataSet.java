// Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is not served from Maven Central): the
// slices of a pie chart, their label and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    public final List<PieEntry> entries;
    public final String label;
    public int[] colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }
}
