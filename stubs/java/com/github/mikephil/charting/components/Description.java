// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served from Maven Central): the
// text of a chart's description.
package com.github.mikephil.charting.components;

public class Description {

    public String text;

    public void setText(String text) {
        this.text = text;
    }
}
