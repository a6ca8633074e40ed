/*
 * Bottom tab made of an icon and a label inflated from map_bottom_tab_item and configured from the
 * TabItem attributes for text, image and initial selection. setSelected is overridden to recolor
 * the label, top_bg when selected and wenzi otherwise, and to notify an optional listener.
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

public class MapBottomTabItem extends LinearLayout{

	private TextView tvText;
	private ImageView tvimg;
	private OnSelectedListener listener;
	public MapBottomTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.map_bottom_tab_item, this, true);
		this.tvText = (TextView) view.findViewById(R.id.tv_text);
		this.tvimg=(ImageView) view.findViewById(R.id.tv_img);
		
		// All attributes are read before recycle; text is applied only when given, so the layout's
		// own text stays otherwise.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
		CharSequence text = array.getText(R.styleable.TabItem_tabText);
		Drawable imgsrc = array.getDrawable(R.styleable.TabItem_imgSrc);
		
		setImageDrawable(imgsrc);
		// This runs during construction, before any listener can be registered, so the initial
		// state is not reported.
		setSelected(array.getBoolean(R.styleable.TabItem_tabSelected, false));
		array.recycle();
		if (text != null) {
			setText(text);
		}
	}

	public void setText(int resId) {
		tvText.setText(resId);
	}

	public void setText(CharSequence text) {
		tvText.setText(text);
	}

	public void setImageDrawable(Drawable drawable){
		tvimg.setImageDrawable(drawable);
	}
	
	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			this.tvText.setTextColor(getResources().getColor(R.color.top_bg));
		}else {
			this.tvText.setTextColor(getResources().getColor(R.color.wenzi));
		}
		// Notified on every call, even when the value has not changed.
		if (listener != null) {
			listener.onselected(selected);;
		}
	}
	
	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.listener = onSelectedListener;
	}

	public interface OnSelectedListener {
		public void onselected(boolean select);
	}

}
