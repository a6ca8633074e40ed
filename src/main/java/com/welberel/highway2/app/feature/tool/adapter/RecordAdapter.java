/*
 * Binds Record objects to list_item_record rows and caches each row's views in a ViewHolder kept
 * as the row's tag, so recycled rows skip the lookups. For each record the holder sets the text
 * fields and loads the author's photo by appending the user ID to the server's user-photo download
 * URL. It then shows the record's first picture through Volley's NetworkImageView, using the
 * application's shared image loader.
 */
package com.welberel.highway2.app.feature.tool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.tool.Record;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseObjectAdapter {

	public RecordAdapter(HighwayApplication application, Context context,
			List<? extends Object> data) {
		super(application, context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and given its holder only when none is recycled; otherwise the holder
		// stored in the tag is reused, which relies on every row having been made in this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_record, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object obj = mDatas.get(position);
		holder.setValues(obj);
		return convertView;
	}

	private class ViewHolder {
		TextView user_name;
		TextView date;
		TextView headline;
		TextView recode_address;
		TextView recode_content;
		NetworkImageView picture;
		ImageView tv_user_img;

		public ViewHolder(View view) {
			user_name = (TextView) view.findViewById(R.id.user_name);
			// The date text goes to the view whose ID is content.
			date = (TextView) view.findViewById(R.id.content);
			headline = (TextView) view.findViewById(R.id.headline);
			recode_address = (TextView) view
					.findViewById(R.id.recode_address);
			recode_content = (TextView) view
					.findViewById(R.id.recode_content);
			picture = (NetworkImageView) view.findViewById(R.id.picture);
			tv_user_img = (ImageView) view.findViewById(R.id.tv_user_img);
		}

		void setValues(Object object) {
			Record record = (Record) object;
			// The record itself is stored as the name view's tag, so code that holds that view can
			// get the record back from it.
			user_name.setTag(record);
			user_name.setText(record.getJLR());
			headline.setText(record.getBT());
			recode_address.setText(record.getWZ());
			recode_content.setText(record.getJLNR());
			date.setText(record.getJLSJ());
			picture.setDefaultImageResId(R.drawable.default_ico);
			// A null URL first resets a recycled view to the default icon, so a record without
			// pictures does not keep the previous row's image.
			picture.setImageUrl(null, HighwayApplication.getInstance().getImageloader());

			// Only an exactly empty user ID clears the avatar; any other value is appended to the
			// download URL and loaded at the avatar's layout size.
			if (!"".equals(record.getUserID())) {
				String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
						+ record.getUserID();
				new ImageLoader(mContext, tv_user_img, tv_user_img
						.getLayoutParams().width, tv_user_img.getLayoutParams().height, true)
						.execute(url);
			} else {
				tv_user_img.setImageDrawable(null);
			}
			// Only the first picture is shown. A null or empty list keeps the placeholder.
			if (record.getPictures() != null) {
				// The cast assumes getPictures returns an ArrayList of strings; any other list
				// type fails here with a ClassCastException.
				@SuppressWarnings("unchecked")
				ArrayList<String> pics = (ArrayList<String>) record
						.getPictures();
				if (pics != null) {
					if (pics.size() > 0) {
						String pic = pics.get(0);
						picture.setImageUrl(pic, HighwayApplication
								.getInstance().getImageloader());
					}
				}
			}
		}
	}
}
