package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;

import java.util.List;

/**
 * 举报、许可等列表：每行一个文字，内容由使用者的 setText 给出
 */
public abstract class JuBaosAdapter extends InfoSpinnerAdapter {

	public JuBaosAdapter(Context con, List<Object> items) {
		super(con, items, R.layout.simple_list_item);
	}
}
