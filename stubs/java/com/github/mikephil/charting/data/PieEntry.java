// Stand-in for MPAndroidChart's PieEntry (MPAndroidChart is not served from Maven Central): one
// slice, its value and label.
package com.github.mikephil.charting.data;

public class PieEntry {

    public final float value;
    public final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
