/*
 * Maps animation progress through a cubic ease-out that overshoots 1 before settling, with
 * overshoot strength set by the tension field.
 */
package com.welberel.highway2.app.customview.workspace;

import android.view.animation.Interpolator;

class WorkspaceInterpolator implements Interpolator {

	private static final float DEFAULT_TENSION = 1.3f;
    private float mTension = DEFAULT_TENSION;

    public void setDistance(int distance) {
        // Longer distances soften overshoot, e.g. 3 gives about 0.43; zero or negative keeps 1.3.
        mTension = distance > 0 ? DEFAULT_TENSION / distance
                : DEFAULT_TENSION;
    }
    public void disableSettle() {
        mTension = 0.f;
    }

    public float getInterpolation(float t) {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        t -= 1.0f;
        // With zero tension this reduces to (t-1)^3+1, reaching 1 without overshoot.
        return t * t * ((mTension + 1) * t + mTension) + 1.0f;
    }
}
