/*
 * Shows a detail screen with a trimmed text block above two lists, one of field names and one of
 * field values, each fed from a list of maps given to the constructor. Both lists read only the
 * "title" entry of every map, so callers must store both names and values under that key.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class EmphasesDetailcontentFragment extends BaseFragment {

	private TextView gznrtext;
	private ListView fieldname;
	private ListView fieldvalues;

	private List<HashMap<String, Object>> FieldChsName = new ArrayList<HashMap<String,Object>>();
	private List<HashMap<String, Object>> FieldValue = new ArrayList<HashMap<String,Object>>();
	private String gznr = "";

	/**
	 * With this constructor both lists stay empty and the text is blank, so the screen has no
	 * content.
	 */
	public EmphasesDetailcontentFragment() {
		super(R.layout.emp_content);
	}

	public EmphasesDetailcontentFragment(
			List<HashMap<String, Object>> fieldChsName,
			List<HashMap<String, Object>> fieldValue, String gznr) {
		super(R.layout.emp_content);

		this.FieldChsName = fieldChsName;
		this.FieldValue = fieldValue;
		this.gznr = gznr;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("重点关注详情");
	}

	@Override
	protected void initContent() {
		gznrtext = (TextView) findViewByID(R.id.gznrtext);

		gznrtext.setText(gznr.trim());

		fieldname = (ListView) findViewByID(R.id.fieldname);
		fieldvalues = (ListView) findViewByID(R.id.fieldvalues);

		// Each map becomes one row of the zdgz_zi layout, with its "title" value written into
		// zdgzvalue; any other keys in the map are ignored.
		SimpleAdapter fieldnamereader = new SimpleAdapter(basicActivity,
				FieldChsName, R.layout.zdgz_zi, new String[] { "title" },
				new int[] { R.id.zdgzvalue });
		fieldname.setAdapter(fieldnamereader);

		SimpleAdapter fieldvalueReader = new SimpleAdapter(basicActivity,
				FieldValue, R.layout.zdgz_zi, new String[] { "title" },
				new int[] { R.id.zdgzvalue });
		fieldvalues.setAdapter(fieldvalueReader);

	}
}
