// Stand-in for MPAndroidChart's Highlight: the x/y of a selected value.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private float mX;
    private float mY;

    public Highlight(float x, float y) {
        this.mX = x;
        this.mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
