/*
 * A read-only detail screen for one registered structure. The one-argument constructor copies its
 * type, name, location and note into the fragment arguments. onCreate rebuilds a StructureThingNew
 * from those arguments, and initContent shows the values in a single-entry spinner and three text
 * views. initContent reads the object that onCreate builds, so onCreate must run first.
 */
package com.welberel.highway2.app.feature.tool;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThingNew;

/**
 * Lint warns when a fragment has a constructor with parameters; the warning is suppressed because
 * the values also go through the arguments.
 */
@SuppressLint("ValidFragment")
public class StructureRegisterDetaileFragment extends BaseFragment {
	private Spinner structure_type;
	private TextView structure_name, structure_wz, structure_content;
	private StructureThingNew structureThingNew;

	/**
	 * The system uses this no-argument constructor to recreate the fragment; it passes the layout
	 * to BaseFragment.
	 */
	public StructureRegisterDetaileFragment() {
		super(R.layout.structure_register_detaile_fragment);
	}

	/** The four values the screen shows are kept in the arguments, so the system can recreate it with them. */
	public StructureRegisterDetaileFragment(StructureThingNew structureThingNew) {
		// The layout is set first, then the arguments that onCreate reads back under the same four
		// keys.
		this();
		Bundle args = new Bundle();
		args.putString("StructureType", structureThingNew.getStructureType());
		args.putString("StructureName", structureThingNew.getStructureName());
		args.putString("Location", structureThingNew.getLocation());
		args.putString("Note", structureThingNew.getNote());
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs arguments from the one-argument constructor; otherwise getArguments() returns
		// null.
		structureThingNew = new StructureThingNew();
		structureThingNew.setStructureType(getArguments().getString("StructureType"));
		structureThingNew.setStructureName(getArguments().getString("StructureName"));
		structureThingNew.setLocation(getArguments().getString("Location"));
		structureThingNew.setNote(getArguments().getString("Note"));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("构造物登记详情");

	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		structure_type = (Spinner) findViewByID(R.id.structure_type);

		// A one-element array means the spinner lists only the stored type, so it displays the
		// type but offers no other choice.
		String[] structureTypes = new String[] { structureThingNew
				.getStructureType() };
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, R.id.item_txt,
				structureTypes);
		structure_type.setAdapter(arrayAdapter);

		structure_name = (TextView) findViewByID(R.id.structure_name);
		structure_wz = (TextView) findViewByID(R.id.structure_wz);
		structure_content = (TextView) findViewByID(R.id.structure_content);

		// If a key was stored as null, setText shows an empty field.
		structure_name.setText(structureThingNew.getStructureName());
		structure_wz.setText(structureThingNew.getLocation());
		structure_content.setText(structureThingNew.getNote());
	}

}
