// Stand-in for MPAndroidChart's ColorTemplate: colour lists for data sets (own palette).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Soft pastel colours. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(140, 215, 235), Color.rgb(255, 150, 160)
    };

    /** Bright colours. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 130), Color.rgb(255, 140, 40), Color.rgb(250, 215, 70),
            Color.rgb(100, 190, 110), Color.rgb(50, 140, 210)
    };

    /** Android's light holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
