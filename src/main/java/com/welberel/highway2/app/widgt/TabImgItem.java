/*
 * Compound tab view that inflates a text and image layout into itself and takes its initial text,
 * drawable and selected flag from the TabItem styleable attributes. Selection is shown only by
 * switching the text color between two color resources. Every setSelected call is then passed to
 * an optional listener.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class TabImgItem extends LinearLayout {

	private TextView tvText;
	private ImageView tvimg;
	private OnSelectedListener listener;

	public TabImgItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View v = layoutInflater.inflate(R.layout.tab_img_item, this, true);
		tvText = (TextView) v.findViewById(R.id.tv_text);
		tvimg = (ImageView)v.findViewById(R.id.tv_img);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabItem);

		// Indices 0, 1 and 2 are positions in the TabItem styleable array, read as text, drawable
		// and boolean.
		CharSequence text = a.getText(0);

		Drawable imgs = a.getDrawable(1);
		setImageDrawable(imgs);
		boolean selected = a.getBoolean(2,
				false);

		// Runs inside the constructor before any listener can be registered, so here it only sets
		// the text color.
		setSelected(selected);
		a.recycle();
		
		if (text != null) {
			setText(text);
		}
	}
	public void setText(int resID) {
		tvText.setText(resID);
	}

	public void setText(CharSequence text) {
		tvText.setText(text);

	}
	public void setImageDrawable(Drawable resID){
		tvimg.setImageDrawable(resID);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected == true) {
			tvText.setTextColor(getResources().getColor(R.color.red));
		} else {
			tvText.setTextColor(getResources().getColor(R.color.wenzi));
		}
		// The listener is told about every call, including ones that leave the selection
		// unchanged.
		if(listener!=null){
			listener.onselected(selected);
		}
	}

	public void setOnSelectedListener(OnSelectedListener l){
		this.listener = l;
	}

	public static interface OnSelectedListener{
		public void onselected(boolean selecte);
	}

}
