/*
 * Flattens several child adapters into one list, with a header row before each section's items, in
 * the order sections were added. Each position method walks the sections, subtracting each
 * section's size (child count plus one header) until the position falls inside one; offset 0 is
 * that section's header. Subclasses supply only the header view, while item rows, view types and
 * items are delegated to the child adapters.
 */
package com.welberel.highway2.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 实现分组显示的适配器
 * ******************************
 */
public abstract class SectionAdapter extends BaseAdapter {
	private List<Section> sectionList = new ArrayList<Section>();

	/**
	 * Headers use type 0; child types are shifted by 1 plus the type counts of all earlier
	 * sections so types never collide.
	 */
	public static int TYPE_SECTION_HEADER = 0;

	public class Section {
		private String sectionName = null;
		private Adapter adapter = null;

		public Section(String name, Adapter adapter) {
			this.sectionName = name;
			this.adapter = adapter;
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

		public Adapter getAdapter() {
			return adapter;
		}

		public void setAdapter(Adapter adapter) {
			this.adapter = adapter;
		}
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Section section : sectionList) {
			// E.g. sections with 3 and 0 items give 4 + 1 = 5 rows.
			total += section.getAdapter().getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Section section : sectionList) {
			total += section.adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// E.g. section A with 3 items and 2 types, then B: position 5 is past A's 4 rows, becomes
		// 1 in B, and type is 1 + 2 + B.getItemViewType(0).
		int type = TYPE_SECTION_HEADER + 1;
		for (Section section : sectionList) {
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			int size = section.adapter.getCount() + 1;
			if (position < size) {
				return type + section.adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += section.adapter.getViewTypeCount();
		}
		// -1 is returned for a position past the last section.
		return -1;
	}

	@Override
	public Object getItem(int position) {
		for (Section section : sectionList) {
			if (position == 0) {
				// A header row's item is its section's adapter rather than a data item.
				return section.getAdapter();
			}
			int size = section.getAdapter().getCount() + 1;
			if (position < size) {
				return section.getAdapter().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// id counts the headers passed, so item ids run consecutively across sections; with
		// sections of 3 and 2, position 5 (B's first item) gives 5 - 2 = 3, and header positions
		// give -1.
		int id = 1;
		if (position > 0) {
			int pos = position;
			for (Section section : sectionList) {
				if (pos == 0) {
					return -1;
				}
				int size = section.adapter.getCount() + 1;
				if (pos < size) {
					return position - id;
				}
				pos -= size;
				id += 1;
			}
		}
		return -1;
	}

	@Override
	public View getView(int positionNew, View convertView, ViewGroup parent) {
		int position = positionNew;
		int section = 0;
		for (Section currentSection : sectionList) {
			if (position == 0) {
				return getHeaderView(currentSection.getSectionName(),
						positionNew, section, convertView, parent);
			}
			int size = currentSection.adapter.getCount() + 1;
			if (position < size) {
				// convertView is passed through as given; recycling stays correct only because
				// getItemViewType gives each section's rows distinct types.
				return currentSection.adapter.getView(position - 1,
						convertView, parent);
			}
			position -= size;
			section += 1;
		}
		return null;
	}

	protected abstract View getHeaderView(String caption, int position,
			int section, View convertView, ViewGroup parent);

	public void addAdapter(String sectionName, Adapter adapter) {
		// Sections are not checked for duplicate names, so the same name twice adds two sections.
		sectionList.add(new Section(sectionName, adapter));
	}

}
