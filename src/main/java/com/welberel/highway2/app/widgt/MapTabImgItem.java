/*
 * Map tab with a label, an icon and an optional checkbox whose state drives selection. A click on
 * the tab container toggles the checkbox; the checkbox listener stores the new state in isCheck
 * and calls setSelected, which recolors the label and reports the state with the trimmed label
 * text to an optional listener. The mapCheckBoxVisable attribute, default true, only shows or
 * hides the checkbox, and toggling through the container works either way.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class MapTabImgItem extends LinearLayout {

	private TextView tvText;
	private ImageView tvimg;
	private OnSelectedListener listener;
	private CheckBox checkBox1;
	/**
	 * Mirrors the checkbox and is written only by the checkbox listener; the container click
	 * toggles from this value.
	 */
	private boolean isCheck = false;
	private FrameLayout tab_container;

	public MapTabImgItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.map_tab_img_item, this, true);
		this.tab_container = (FrameLayout) view.findViewById(R.id.tab_container);
		this.tvText = (TextView) view.findViewById(R.id.tv_text);
		this.tvimg = (ImageView) view.findViewById(R.id.tv_img);
		this.checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
		// CompoundButton fires this only when the checked value actually changes, so setChecked
		// with the current value never reaches setSelected.
		this.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheck = isChecked;
				setSelected(isChecked);
			}
		});
		
		this.tab_container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, with isCheck false this checks the box, the listener sets isCheck
				// to true and the tab is selected.
				checkBox1.setChecked(!isCheck);
			}
		});
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
		CharSequence text = array.getText(R.styleable.TabItem_tabText);
		Drawable imgsrc = array.getDrawable(R.styleable.TabItem_imgSrc);
		boolean booleanCB = array.getBoolean(R.styleable.TabItem_mapCheckBoxVisable, true);

		// No initial setSelected is made, so the label keeps its layout color until the first
		// toggle.
		setImageDrawable(imgsrc);
		if (booleanCB) {
			checkBox1.setVisibility(VISIBLE);
		}else {
			checkBox1.setVisibility(GONE);
		}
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

	public void setImageDrawable(Drawable drawable) {
		tvimg.setImageDrawable(drawable);
	}

	public void setCheckBoxVisible(int visible) {
		checkBox1.setVisibility(visible);
	}

	/**
	 * Goes through the checkbox listener, so a real change also updates isCheck, recolors and
	 * notifies.
	 */
	public void setCheckBoxIsCheck(boolean isCheck) {
		checkBox1.setChecked(isCheck);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			this.tvText.setTextColor(getResources().getColor(R.color.top_bg));
		} else {
			this.tvText.setTextColor(getResources().getColor(R.color.wenzi));
		}
		if (listener != null) {
			// The trimmed label text serves as the tag telling the listener which tab changed.
			listener.onselected(selected, tvText.getText().toString().trim());
		}
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.listener = onSelectedListener;
	}

	public interface OnSelectedListener {
		public void onselected(boolean selected, String tag);
	}

}
