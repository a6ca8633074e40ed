/*
 * Binds list rows from maps like the stock simple adapter, then swaps each row's type icon. Once
 * the base class has filled the row, the value under the first field name is read as a type and
 * looked up in a type-to-icon table, and the entry for type 0 is used when that type has none.
 */
package com.welberel.highway2.app.feature.unable.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.DBCommon;

import java.util.List;
import java.util.Map;

public class TypeItemAdapter extends SimpleAdapter {
	List<? extends Map<String, ?>> mDataItems = null;
	String[] mFieldNames = null;

	public TypeItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mDataItems = data;
		mFieldNames = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View autoView = super.getView(position, convertView, parent);
		if (autoView != null) {
			// The first from key must map to an Integer, or this cast throws.
			Integer type = (Integer) mDataItems.get(position).get(mFieldNames[0]);
			ImageView infoTypeIcon = (ImageView) autoView.findViewById(R.id.info_type_icon);
			infoTypeIcon.setImageResource(R.drawable.maintenance_dynamic_info_icon_1);
			Integer iconId = DBCommon.MESSAGE_TYPE_TO_ICON_MAPPING.get(type);
			iconId = iconId == null ? DBCommon.MESSAGE_TYPE_TO_ICON_MAPPING.get(0) : iconId;
			infoTypeIcon.setImageResource(iconId);
		}
		return autoView;
	}
}
