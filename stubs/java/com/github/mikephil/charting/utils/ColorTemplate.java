// Stand-in for MPAndroidChart's ColorTemplate (MPAndroidChart is not served from Maven Central):
// a set of slice colours chosen for this stand-in.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA
    };
}
