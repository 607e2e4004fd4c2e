// Stand-in for MPAndroidChart's PieData (MPAndroidChart is not served from Maven Central): the
// data set a pie chart shows.
package com.github.mikephil.charting.data;

public class PieData {

    public final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
