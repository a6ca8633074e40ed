/*
 * Feeds a ViewPager with one page per string, each shown in a single title TextView from its own
 * item layout. The page view is added to the container and also returned as the key, so
 * destroyItem removes it and isViewFromObject matches by identity.
 */
package com.welberel.highway2.app.customview.verticalPager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VerticalAdapterzf extends PagerAdapter {

	private static final String TAG = "PagerAdapter";

	private LayoutInflater inflater;
	private Random mRandom = new Random();
	private List<String> datas=new ArrayList<String>();
	private Context mContext;

	public VerticalAdapterzf(Context context, List<String> data) {
		this.inflater = LayoutInflater.from(context);
		// The list is held as passed; a null list makes getCount throw.
		this.datas = data;
		mContext=context;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.e(TAG, "instantiateItem:"+position+"---"+container.getClass().getSimpleName());
		// Inflated without a parent, then attached to the container below.
		View view = inflater.inflate(R.layout.tl_zf_notice_item,
				null);
		TextView mTextView = (TextView) view.findViewById(R.id.new_title);
		// position must lie within the list, and the string fills the title as is.
		String str=datas.get(position);
		mTextView.setText(str);
		container.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.e(TAG, "destroyItem:"+position);
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}        
}
