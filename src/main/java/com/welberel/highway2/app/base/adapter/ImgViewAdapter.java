/*
 * Shows each image file path from the list as a 140 by 140 thumbnail in a grid cell. getView
 * reuses a recycled LinearLayout cell when given one and decodes the file on every call through
 * getImageThumbnail. That method first samples the image down, then crops it.
 */
package com.welberel.highway2.app.base.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welberel.highway2.R;

import java.util.ArrayList;

//controls the grid view
public class ImgViewAdapter extends BaseAdapter{
	ArrayList<String> paths;
	public ImgViewAdapter(ArrayList<String> paths)
	{
		this.paths = paths;
	}
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = paths.get(position);
		LinearLayout layoutItem;
		if(convertView!=null){
			layoutItem = (LinearLayout) convertView;
			
		}
		else{
			layoutItem = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_layout, parent, false);
			
		}
		
		// Target thumbnail size in pixels.
		int reqWidth = 140;
		int reqHeight = 140;
		
		//get the bitmap
		Bitmap bm = getImageThumbnail(path, reqWidth, reqHeight);//compress file
	
		ImageView imageView = (ImageView) layoutItem.findViewById(R.id.ItemImage);
		imageView.setImageBitmap(bm);
		
		return layoutItem;
	}
	
	/**  
	* 获取图片缩略图
	* @param imgPath 
	* @param width 
	* @param height 
	* @return Bitmap 
	*/ 
	private Bitmap getImageThumbnail(String imgPath, int width, int height) { 
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options(); 
		// With this flag the first decode only fills outWidth and outHeight and allocates no
		// pixels.
		bitmapOptions.inJustDecodeBounds = true;// 这个isjustdecodebounds很重要 
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, bitmapOptions);
		if(bitmap==null){
		Log.e("cying", "地址错误");
		}
		bitmapOptions.inJustDecodeBounds = false; 
		// The smaller of the two integer ratios keeps both sampled sides at least the target. For
		// a 4000x3000 file, 28 and 21 give inSampleSize 21, a decode near 190x142, then a crop.
		int wRatio = bitmapOptions.outWidth / width;
		int hRatio = bitmapOptions.outHeight / height;

		// Calculate inSampleSize
		//保证能显示出来。
		int Ratio = 1;
		if(wRatio<hRatio)
			Ratio = wRatio;
		else
			Ratio = hRatio;
		// A source smaller than the target gives ratio 0, clamped to 1 so the file decodes at full
		// size.
		bitmapOptions.inSampleSize = Ratio>0?Ratio:1;
		
		bitmap = BitmapFactory.decodeFile(imgPath, bitmapOptions);
		// Scales and center-crops to exactly width by height, and OPTIONS_RECYCLE_INPUT frees the
		// sampled bitmap.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
} 

}
