/*
 * Pager adapter that builds one page per inner list of strings and fills two title views from that
 * list's first two entries. instantiateItem inflates a new page each time, adds it to the
 * container and returns the view itself as the page key. That is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.welberel.highway2.view.verticalPager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VerticalAdapter extends PagerAdapter {
	private static final String TAG = "PagerAdapter";
	private LayoutInflater inflater;
	private Random mRandom = new Random();
	private List<List<String>> datas = new ArrayList<List<String>>();
	public VerticalAdapter(Context context, List<List<String>> data) {
		inflater = LayoutInflater.from(context);
		// The given list is kept as is and replaces the empty default, so getCount follows its
		// current size.
		datas = data;

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.e(TAG, "instantiateItem:" + position + "---" + container.getClass().getSimpleName());
		View view = inflater.inflate(R.layout.tl_toutiao_item, null);
		TextView new_title=(TextView)view.findViewById(R.id.new_title);
		List<String> dt=datas.get(position);
		// Lists with fewer than two entries leave the matching title at the layout's own text.
		if(dt.size()>=1)
			new_title.setText(dt.get(0));
		TextView new_title2=(TextView)view.findViewById(R.id.new_title2);
		if(dt.size()>=2)
			new_title2.setText(dt.get(1));

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.e(TAG, "destroyItem:" + position);
		container.removeView((View) object);
	}
}
