/*
 * Callback contract for milestone, road-line, structure and GPS results; only onEnableGps returns
 * a value, a boolean.
 */
package com.welberel.highway2.app.base.service;

import android.os.Bundle;

public interface IRequestResultListener {
    void onRequestResult(MilestoneInfo milestone);

    void refreshMilestoneInfo(MilestoneInfo milestone, String mobilecode);

    void refreshRoadLineInfo(String mobilecode, int direction, String road);

    void refreshStructureThings(Bundle bundle);

    void onGpsEnabled(boolean enabled);

    boolean onEnableGps(String type);
}
