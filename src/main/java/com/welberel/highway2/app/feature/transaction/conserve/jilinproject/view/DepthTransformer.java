/*
 * ViewPager page transformer that, for a page whose position lies strictly between 0 and 1, fades
 * it, scales it down and cancels its horizontal slide; every other page is reset to full opacity,
 * normal size and no offset.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class DepthTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE_DEPTH = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position > 0 && position < 1) {                    // (0,1)
            page.setAlpha(1 - position);
            // Example: at position 0.5, alpha is 0.5, scale is 0.75 + 0.25 × 0.5 = 0.875 and
            // translation is −0.5 × width.
            float scale = MIN_SCALE_DEPTH + (1 - MIN_SCALE_DEPTH) * (1 - Math.abs(position));
            page.setTranslationX(-position * page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {                                               // all other positions
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
