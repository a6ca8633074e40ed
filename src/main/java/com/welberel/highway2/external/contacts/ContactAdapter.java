/*
 * Backs a ListView with a sorted copy of the given contacts, rebuilt by refresh. Sorting and
 * grouping both come from each contact's pinyin. getSectionLetter gives the upper-case first
 * letter or '#', and sortKey makes '#' contacts sort last. getView shows a letter bar only on the
 * first row of each letter, found by getPositionForSection, which a side index can also use to
 * jump to a letter.
 */
package com.welberel.highway2.external.contacts;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.external.contacts.bean.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人列表：按拼音排序，每个首字母的第一行上方显示该字母；行控件在代码里创建
 */
public class ContactAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Always a private sorted copy, so later changes to the caller's list do not appear until
	 * refresh.
	 */
	private List<Contact> mDatas = new ArrayList<Contact>();

	public ContactAdapter(ListView listView, ArrayList<Contact> datas) {
		mContext = listView.getContext();
		setDatas(datas);
	}

	/**
	 * 换成新的（筛选后的）联系人
	 */
	public void refresh(ArrayList<Contact> datas) {
		setDatas(datas);
		notifyDataSetChanged();
	}

	private void setDatas(List<Contact> datas) {
		// The list passed in must not be null; it is copied here, not sorted in place.
		mDatas = new ArrayList<Contact>(datas);
		Collections.sort(mDatas, new Comparator<Contact>() {
			@Override
			public int compare(Contact a, Contact b) {
				return sortKey(a).compareTo(sortKey(b));
			}
		});
	}

	/** 排序用的拼音，非字母开头的排在最后 */
	private static String sortKey(Contact contact) {
		String pinyin = contact.getPinyin() == null ? "" : contact.getPinyin();
		// '{' comes after both upper- and lower-case ASCII letters, so the prefix puts the '#'
		// group after 'z'. The comparison is case-sensitive, so a pinyin starting with an
		// upper-case letter sorts before any lower-case one.
		return getSectionLetter(contact) == '#' ? "{" + pinyin : pinyin;
	}

	/** 首字母（大写），非字母为 '#' */
	private static char getSectionLetter(Contact contact) {
		String pinyin = contact.getPinyin();
		if (pinyin == null || pinyin.length() == 0) {
			return '#';
		}
		char c = Character.toUpperCase(pinyin.charAt(0));
		// Characters that are not A to Z after upper-casing, such as digits, give '#'.
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/**
	 * 首字母为 section 的第一个联系人的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < mDatas.size(); i++) {
			// Linear scan returning the first match. Because the list is sorted by the same
			// letter, that is the start of the group. A lower-case section finds the same row as
			// its upper-case form.
			if (getSectionLetter(mDatas.get(i)) == Character.toUpperCase((char) section)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Contact getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			holder = new ViewHolder();
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					mContext.getResources().getDisplayMetrics());
			holder.letter = new TextView(mContext);
			holder.letter.setPadding(padding, padding / 2, padding, padding / 2);
			holder.letter.setBackgroundColor(Color.parseColor("#EEEEEE"));
			holder.name = new TextView(mContext);
			holder.name.setPadding(padding, padding, padding, 0);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.phone = new TextView(mContext);
			holder.phone.setPadding(padding, 0, padding, padding);
			layout.addView(holder.letter);
			layout.addView(holder.name);
			layout.addView(holder.phone);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = mDatas.get(position);
		// Example: pinyin sorted as an, bo, bu shows bar A on row 0, bar B on row 1 and none on
		// row 2. Visibility is set every time because recycled rows keep their last state.
		char letter = getSectionLetter(contact);
		// 该字母的第一行显示字母
		if (position == getPositionForSection(letter)) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(String.valueOf(letter));
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(contact.getName());
		// The url field holds the phone number shown under the name.
		holder.phone.setText(contact.getUrl());
		return convertView;
	}

	private static class ViewHolder {
		TextView letter, name, phone;
	}
}
