/*
 * Shows a list of signature images, one per row. getView inflates tl_shouxie_item only when no
 * recycled row is given, keeps a Viewholder in the row's tag, and binds the item for the current
 * position on every call. setValue casts the item to ShouxieQianzi and builds the picture URL from
 * GlobalData's picture base URL plus the item's save address. It then starts a LazyImageLoader
 * sized to the ImageView's layout params, and each finished download goes into imgCaches, one map
 * shared by every holder of this adapter.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.HashMap;
import java.util.List;

public class ShouxieAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	
	
	private HashMap<String,Bitmap> imgCaches = new HashMap<String,Bitmap>();//手写签字图片信息

	public ShouxieAdapter(HighwayApplication application, Context context,
			List<?> list) {
		super(application, context, list);
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		Viewholder holder;
		if (convertView == null) {
			// Passing null as the parent means the root element's layout_ attributes are not
			// applied to the new row.
			convertView = this.inflater.inflate(R.layout.tl_shouxie_item, null);
			holder = new Viewholder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		Object item = this.getItem(position);
		holder.setValue(item);
		return convertView;
	}

	public class Viewholder {
		private ImageView shouxie_img;

		public Viewholder(View view, int position) {
			this.shouxie_img = (ImageView) view.findViewById(R.id.shouxie_img);
		}
		
		public void setValue(Object data) {
			// Every list item must be a ShouxieQianzi or the cast throws; backslashes become
			// slashes, so upload\a.png turns into upload/a.png before it is appended.
			ShouxieQianzi item = (ShouxieQianzi)data;
			String saveAddress = item.getSaveAddress().replace("\\", "/");
			final String url = GlobalData.getInstance().getApppicUrl()+saveAddress;
			Log.e("shouxieURL", url);
			// Width and height come straight from the layout params, so a match_parent or
			// wrap_content size passes its negative constant rather than pixels.
			LazyImageLoader imageLoader = new LazyImageLoader(mContext,
					shouxie_img,shouxie_img.getLayoutParams().width,shouxie_img.getLayoutParams().height,true,
					new OnImageDownload() {

			            @Override
			            public void onDownloadSucc(Bitmap bm, String imageUrl, ImageView imageView) {
			            	// cached under the requested url
			            	imgCaches.put(url, bm);
			            }
					});
			// Each bind starts a new download, including the rebind of a recycled row for another
			// position.
			imageLoader.execute(url);
		}
	}
}
