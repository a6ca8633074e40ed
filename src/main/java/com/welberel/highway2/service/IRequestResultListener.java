/*
 * Declares callbacks for delivering a milestone result, the GPS enabled state, a request to enable
 * a provider, refreshed milestone or road line details, and a Bundle of structure things.
 */
package com.welberel.highway2.service;

import android.os.Bundle;

public interface IRequestResultListener {
	public void onRequestResult(final MilestoneInfo milestoneInfo);
	public void onGpsEnabled(final boolean isEnabled);
	public boolean onEnableGps(final String provider);
	
	public void refreshMilestoneInfo(final MilestoneInfo milestoneInfo, final String okMsg);
	public void refreshRoadLineInfo(final String roadCode, final int direction, final String okMsg);
	public void refreshStructureThings(final Bundle things);
}
