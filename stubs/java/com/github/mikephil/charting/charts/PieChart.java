// Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served from Maven Central): a plain
// View that draws nothing and keeps the data, description and centre text colour it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {

    public PieData data;
    public Description description;
    public int centerTextColor;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    // Nothing is drawn, so there is nothing to animate.
    public void animateY(int durationMillis) {
        invalidate();
    }
}
