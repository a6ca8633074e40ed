package com.welberel.highway2.app.feature.unable.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens several adapters into one list, where each section is one header row followed by its
 * adapter's rows. Sections of 2 and 3 items give 7 rows, with the second header at position 3.
 */
public abstract class SectionAdapter extends BaseAdapter {
	public static int TYPE_SECTION_HEADER = 0;
	private List<Section> sectionList = new ArrayList<Section>();

	@Override
	public int getCount() {
		int total = 0;
		for (Section section : sectionList) {
			// Add 1 because of the header always present:
			total += (1 + section.getAdapter().getCount());
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Start with 1, remember, we add the header view type ourselves:

		int total = 1;
		for (Section section : sectionList) {
			total += section.adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Child types are offset past the header type and past all earlier sections' types. A
		// 1-type section followed by a 2-type section yields type 1, then types 2 and 3.
		int type = TYPE_SECTION_HEADER + 1;
		for (Section section : sectionList) {
			if (position == 0)
				return TYPE_SECTION_HEADER;
			// Add 1 because of the header we're "hiding" from the adapter:
			int size = 1 + section.adapter.getCount();
			if (position < size)
				return type + section.adapter.getItemViewType(position - 1);

			position -= size;
			type += section.adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		for (Section section : sectionList) {
			// A header position returns the section's adapter itself, not a row object.
			if (position == 0) {
				// Position is not affected, we're returning the adapter:
				return section.getAdapter();
			}
			// Add 1 because of the header we're "hiding" from the adapter:
			int size = 1 + section.getAdapter().getCount();
			if (position < size) {
				return section.getAdapter().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Headers get -1, and rows are numbered across sections with headers skipped. With
		// sections of 2 and 3 items, position 4 gives id 2.
		if (position <= 0)
			return -1;
		int section = 1;
		int remaining = position;
		for (Section s : sectionList) {
			if (remaining == 0)
				return -1;

			// Add 1 because of the header we're "hiding" from the adapter:
			int size = 1 + s.adapter.getCount();
			if (remaining < size)
				// Overall position minus the headers passed so far
				return (position - section);

			// Skip this section, including its header:
			remaining -= size;
			section++;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		int remaining = position;
		for (Section section : sectionList) {
			if (remaining == 0)
				return (getHeaderView(section.getSectionName(), position, sectionnum, convertView, parent));

			// Add 1 because of the header we're "hiding" from the adapter:
			int size = 1 + section.adapter.getCount();

			if (remaining < size)
				return section.adapter.getView(remaining - 1, convertView, parent);

			// Skip this section, including its header:
			remaining -= size;
			sectionnum++;
		}
		return null;
	}

	/**
	 * Sections display in the order they are added.
	 */
	public void addAdapter(String s, Adapter a) {
		sectionList.add(new Section(s, a));
	}

	/**
	 * Implement to provide header view.
	 */
	protected abstract View getHeaderView(String caption, int index, int section, View convertView, ViewGroup parent);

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

	};
}
