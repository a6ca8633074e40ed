// Stand-in for MPAndroidChart's Easing (animation curves); nothing is animated here.
package com.github.mikephil.charting.animation;

public class Easing {

    /** Curves the callers name when they animate a chart. */
    public enum EasingOption {
        /**
         * Only this one curve exists here; the library's EasingOption lists many more.
         */
        EaseInOutQuad
    }
}
