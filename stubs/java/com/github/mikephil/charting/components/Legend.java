// Stand-in for MPAndroidChart's Legend: keeps the legend settings; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * These enums list only some values; the library's position and form enums have more.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, LEFT_OF_CHART_CENTER, BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }
}
