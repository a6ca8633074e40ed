/*
 * Adds nothing to ServiceAreaListcopyAdapter; the constructor passes application, context and list
 * straight through, so rows look the same.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;

import com.welberel.highway2.app.application.HighwayApplication;

import java.util.List;

/**
 * 服务区列表（StructureThing），同 ServiceAreaListcopyAdapter
 */
public class ServiceAreaListAdapter extends ServiceAreaListcopyAdapter {

	public ServiceAreaListAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
	}
}
