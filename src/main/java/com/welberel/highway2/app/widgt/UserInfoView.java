/*
 * A compound view that shows a user's photo, name and company, plus an add button that stays
 * hidden until a listener is given. The views come from an inflated layout; callers fill them
 * through setters, and the photo can come from a drawable, a bitmap, a resource or a URL that
 * ImageLoader loads using the stored context.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.util.ImageLoader;

public class UserInfoView extends LinearLayout {
	private ImageView ivPhoto;
	private TextView tvName;
	private TextView tvCompany;
	private Button tvAddBtn;

	/**
	 * Kept so that setHeadimg can build an ImageLoader after construction.
	 */
	private Context context;

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Because attachToRoot is true, the layout's views become children of this view, so the
		// findViewById calls below search them.
		layoutInflater.inflate(R.layout.user_info, this, true);
		ivPhoto = (ImageView) findViewById(R.id.iv_user_photo);
		tvName = (TextView) findViewById(R.id.tv_user_name);
		tvCompany = (TextView) findViewById(R.id.tv_user_company);
		tvAddBtn = (Button) findViewById(R.id.tv_user_add_btn);
		// The add button stays hidden until setAddOnclick receives a non-null listener.
		tvAddBtn.setVisibility( View.GONE);

	}

	public void setName(String name) {
		tvName.setText(name);
	}
	public String getName(){
		return tvName.getText().toString();
	}
	public void setCompany(String company){
		tvCompany.setText(company);
	}
	/**
	 * The name argument is ignored; this returns the company text currently shown.
	 */
	public String getCompany(String name){
		return tvCompany.getText().toString();
	}


	public void setHeadimg(String headurl) {
		// Passes the photo view's layout-param width and height. For match_parent or wrap_content
		// these are negative constants, not pixel sizes.
		ImageLoader headimg=new ImageLoader(context,ivPhoto,ivPhoto.getLayoutParams().width,ivPhoto.getLayoutParams().height,true);
		// Each call builds and starts a separate loader for the given URL.
		headimg.execute(headurl);
	}
	public void setPhotoDrawable(Drawable photo){
		ivPhoto.setImageDrawable(photo);
	}
	public void setPhotoBitmap(Bitmap photo){
		ivPhoto.setImageBitmap(photo);
	}
	public void setPhotoResource(int resId){
		ivPhoto.setImageResource(resId);
	}
	public void setAddOnclick(OnClickListener onClickListener){
		// A null listener leaves the button's visibility and its current listener unchanged.
		if(onClickListener != null){
			tvAddBtn.setVisibility(View.VISIBLE);
			tvAddBtn.setOnClickListener(onClickListener);
		}
	}

}
