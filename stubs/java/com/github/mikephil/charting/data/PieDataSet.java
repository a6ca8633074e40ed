// Stand-in for MPAndroidChart's PieDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float mSliceSpace;
    private float mSelectionShift;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float space) {
        // Stored raw; MPAndroidChart clamps it to 0–20 dp and converts it to pixels.
        mSliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
