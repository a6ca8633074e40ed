/*
 * Converts fixed points between GPS (WGS84) and map (GCJ-02) coordinates and measures the results
 * with Location.distanceBetween under Robolectric. Inside China the forward shift must fall
 * between 100 and 1000 m, and the round trip must come back within 5 m. Outside China both
 * directions must return the input exactly.
 */
package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.gps.PositionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coordinate rule the field forms rest on: GPS (WGS84) and map (GCJ-02) positions. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRulesTest {

	/** In China a map position lies some hundred metres off the GPS one, and converting back lands within a few metres. */
	@Test
	public void chinaPositionsShiftAndComeBack() {
		Gps map = PositionUtil.gps84_To_Gcj02(30.6, 104.0);
		float[] shift = new float[1];
		Location.distanceBetween(30.6, 104.0, map.getWgLat(), map.getWgLon(), shift);
		// The failure message is the measured shift in metres, so a failing run shows how far off
		// the conversion landed.
		assertTrue(String.valueOf(shift[0]), shift[0] > 100 && shift[0] < 1000);
		Gps back = PositionUtil.gcj_To_Gps84(map.getWgLat(), map.getWgLon());
		float[] error = new float[1];
		Location.distanceBetween(30.6, 104.0, back.getWgLat(), back.getWgLon(), error);
		// The reverse conversion is not exact, and 5 m is the residue the round trip may leave.
		assertTrue(String.valueOf(error[0]), error[0] < 5);
	}

	/** Outside China both conversions leave the position as it is. */
	@Test
	public void positionsOutsideChinaStay() {
		Gps map = PositionUtil.gps84_To_Gcj02(48.85, 2.35);
		// A delta of 0 demands the very same double back, so any arithmetic applied to a point
		// outside China fails here.
		assertEquals(48.85, map.getWgLat(), 0);
		assertEquals(2.35, map.getWgLon(), 0);
		Gps gps = PositionUtil.gcj_To_Gps84(48.85, 2.35);
		assertEquals(48.85, gps.getWgLat(), 0);
		assertEquals(2.35, gps.getWgLon(), 0);
	}
}
