// Stand-in for MPAndroidChart's PieData: a pie has one data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<IPieDataSet>(Collections.singletonList(dataSet)));
    }
}
