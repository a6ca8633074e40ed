/*
 * Binds RwdDetail records to rows of one layout that holds two alternative blocks: a large picture
 * block with a combined title for position 0 and a detail card for every other row. getView
 * reapplies which block is visible on each reuse, so any recycled row can serve either variant.
 * ViewHolder.setvalue then fills that block's texts and loads the first photo into its image view.
 * Downloaded bitmaps go into the adapter-wide imgCaches map, under the full URL for position 0 and
 * the thumbnail URL otherwise, and are reused on later binds.
 */
package com.welberel.highway2.adapter.news.tulian;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.BaseObjectAdapter;
import com.welberel.highway2.bo.RwdDetail;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.util.BCConvert;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.data.GlobalData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeXXBYAdapter extends BaseObjectAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Shared by every holder and filled only by the download callbacks in setvalue.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

	public HomeXXBYAdapter(HighwayApplication application, Context context,
			List<? extends Object> datas) {
		super(application, context, datas);
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tl_xxby_item, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
			// Both blocks exist in every inflated row, so a recycled view that showed the other
			// variant is switched here before binding.
			holder.one_xx_lin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			holder.two_xx_lin.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
		// setvalue casts to RwdDetail, so the list must hold only that type.
		holder.setvalue(getItem(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView xx_title, xx_Number, xx_nr, xx_hzstate, rwdstate,
				xd_date, dc_nums, lk_nums, one_title;
		private ImageView xx_thumb,one_img,wancheng_img;
		private LinearLayout two_xx_lin, rwdstate_lin;
		private int position;
		private FrameLayout one_xx_lin;

		public ViewHolder(View v, int position) {
			this.position = position;
			one_xx_lin = (FrameLayout) v.findViewById(R.id.one_xx_lin);
			two_xx_lin = (LinearLayout) v.findViewById(R.id.two_xx_lin);
			// First inflation sets the same visibility that getView reapplies on reuse.
			if (position == 0) {
				one_xx_lin.setVisibility(View.VISIBLE);
				two_xx_lin.setVisibility(View.GONE);
			} else {
				one_xx_lin.setVisibility(View.GONE);
				two_xx_lin.setVisibility(View.VISIBLE);
			}
			rwdstate_lin = (LinearLayout) v.findViewById(R.id.rwdstate_lin);
			xx_thumb = (ImageView) v.findViewById(R.id.xx_thumb);
			one_img = (ImageView) v.findViewById(R.id.one_img);
			wancheng_img = (ImageView) v.findViewById(R.id.wancheng_img);
			xx_title = (TextView) v.findViewById(R.id.xx_title);
			xx_Number = (TextView) v.findViewById(R.id.xx_Number);
			rwdstate = (TextView) v.findViewById(R.id.rwdstate);
			xx_hzstate = (TextView) v.findViewById(R.id.xx_hzstate);
			xx_nr = (TextView) v.findViewById(R.id.xx_nr);
			xd_date = (TextView) v.findViewById(R.id.xd_date);
			dc_nums = (TextView) v.findViewById(R.id.dc_nums);
			lk_nums = (TextView) v.findViewById(R.id.lk_nums);
			one_title = (TextView) v.findViewById(R.id.one_title);
		}

		public void setvalue(Object obj) {
			final RwdDetail info = (RwdDetail) obj;
			if (position == 0) {
				try {
					// The dispatch time is parsed and reformatted with one pattern, then the task
					// number and project name follow on a new line; an unparseable time leaves
					// one_title unchanged.
					one_title.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(info.getXDSJ()))+"\r\n"+info.getRWDNumber()+" "+info.getXMName()) ;
				} catch (ParseException e) {					
					e.printStackTrace();
				}
			} else {
				xx_title.setText(info.getXMName());
				// An empty task number is shown as the placeholder text 无编号.
				xx_Number.setText(info.getRWDNumber().equals("") ? "无编号" : info
						.getRWDNumber());
				rwdstate.setText(info.getDOState());
				// The completion badge shows whenever the state text contains the substring 完成
				// anywhere.
				if (info.getDOState().indexOf("完成") > -1) {
					wancheng_img.setVisibility(View.VISIBLE);
				}else{
					wancheng_img.setVisibility(View.GONE);
				}
				String getwc = "未回执";
				// Receipt status from the trimmed SGDHZ and JLDWHZ fields: both filled, only
				// SGDHZ, only JLDWHZ, or neither, which keeps the default.
				if (!"".equals(info.getSGDHZ().trim())
						&& !"".equals(info.getJLDWHZ().trim())) {
					getwc = "双方已回执";
				} else if (!"".equals(info.getSGDHZ().trim())
						&& "".equals(info.getJLDWHZ().trim())) {
					getwc = "施工已回执";
				} else if ("".equals(info.getSGDHZ().trim())
						&& !"".equals(info.getJLDWHZ().trim())) {
					getwc = "监理已回执";
				}
				xx_hzstate.setText(getwc);
				xx_nr.setText(BCConvert.qj2bj(info.getWXNR()));
				// An empty XDSJ leaves xd_date as it was; a non-empty one is parsed and formatted
				// again with the same pattern.
				if (!"".equals(info.getXDSJ())) {
					try {
						xd_date.setText(Constants.lookDateFormat
								.format(Constants.lookDateFormat.parse(info.getXDSJ())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			List<String> temp = new ArrayList<String>(info.getPhotoURLs());
			// Rows with no photos have their image views cleared.
			if (temp.size() > 0) {
				// Only the first photo URL is used: its full form for position 0 and its thumbnail
				// form for the other rows.
				final String thumbs = Constants.changemThumbUrl(temp.get(0)
						.toString());
				final String imgUrl = temp.get(0).toString();
				// A download starts only when neither URL form is cached. Position 0 loads into
				// one_img at screen width minus 10, other rows into xx_thumb at its layout size,
				// and each callback caches the bitmap under the URL it fetched.
				if (!imgCaches.containsKey(thumbs)
						&& !imgCaches.containsKey(imgUrl)) {
					if (position == 0) {
						new LazyImageLoader(mContext, one_img,
								GlobalData.getInstance().getScreenWidth()-10,
								one_img.getLayoutParams().height, true,
								new OnImageDownload() {
									@Override
									public void onDownloadSucc(Bitmap bitmap,
											String c_url, ImageView iv) {
										imgCaches.put(imgUrl, bitmap);
									}
								}).execute(imgUrl);
					} else {
						new LazyImageLoader(mContext, xx_thumb, xx_thumb
								.getLayoutParams().width, xx_thumb
								.getLayoutParams().height, true,
								new OnImageDownload() {
									@Override
									public void onDownloadSucc(Bitmap bitmap,
											String c_url, ImageView iv) {
										imgCaches.put(thumbs, bitmap);
									}
								}).execute(thumbs);
					}
				} else {
					if (position == 0) {
						// On a hit the URL for this variant is recorded as the tag on xx_thumb,
						// and the bitmap is taken from the variant's preferred key with the other
						// URL form as fallback.
						xx_thumb.setTag(R.id.tag_third, imgUrl);
						one_img.setImageBitmap(imgCaches.containsKey(imgUrl) ? imgCaches
								.get(imgUrl) : imgCaches.get(thumbs));
					} else {
						xx_thumb.setTag(R.id.tag_third, thumbs);
						xx_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl));
					}
				}
			} else {
				// Both views are cleared because either block may be visible after recycling.
				one_img.setImageDrawable(null);
				xx_thumb.setImageDrawable(null);
			}
		}
	}
}
