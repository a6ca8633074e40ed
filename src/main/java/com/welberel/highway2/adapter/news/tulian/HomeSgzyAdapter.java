/*
 * Binds MaintainDynamicInfo records to rows of one layout, with position 0 drawn as an enlarged
 * header and every other row as a compact card. getView inflates or reuses a row and passes the
 * item to the ViewHolder. The holder's constructor fixes the row's variant, and its setvalue fills
 * the texts, a duration label, the state and the first photo. Photos are fetched through
 * LazyImageLoader and kept in the adapter-wide imgCaches map, keyed by the full URL for the header
 * and by the thumbnail URL for cards, so later binds of the same item are served from memory.
 */
package com.welberel.highway2.adapter.news.tulian;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.BCConvert;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.data.GlobalData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomeSgzyAdapter extends BaseObjectAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Shared by every holder of this adapter and filled only by the download callbacks below;
	 * nothing here removes entries, so it grows with each distinct image URL shown.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

	public HomeSgzyAdapter(HighwayApplication application, Context context,
			List<? extends Object> datas) {
		super(application, context, datas);
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The variant is fixed in the ViewHolder constructor from the position at first inflation.
		// A recycled view is reused only for the same variant, and its stored position is updated.
		if (convertView == null
				|| (((ViewHolder) convertView.getTag()).position == 0) != (position == 0)) {
			convertView = inflater.inflate(R.layout.tl_sgzy_item, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// setvalue reads this field to choose URLs and placeholders, so it must be updated
			// before the call below.
			holder.position = position;
		}
		// The cast is unchecked: the list given to the constructor must hold only
		// MaintainDynamicInfo, or this throws ClassCastException.
		holder.setvalue((MaintainDynamicInfo) getItem(position));
		return convertView;
	}

	/**
	 * Inner class so it can reach imgCaches and mContext; position decides between header and card
	 * behaviour in both the constructor and setvalue.
	 */
	private class ViewHolder {
		private TextView matian_title, matian_date, matian_bewrite, sg_title2,
				dc_nums, lk_nums, sg_MType, sg_state, sg_days;
		private ImageView  sg_thumb;
		private LinearLayout sg_top_lin, sg_botom_lin, sg_con;
		private FrameLayout sg_img_lin;
		private int position;

		public ViewHolder(View v, int position) {
			this.position = position;
			sg_con = (LinearLayout) v.findViewById(R.id.sg_con);
			sg_img_lin = (FrameLayout) v.findViewById(R.id.sg_img_lin);
			sg_botom_lin = (LinearLayout) v.findViewById(R.id.sg_botom_lin);
			sg_top_lin = (LinearLayout) v.findViewById(R.id.sg_top_lin);
			sg_thumb = (ImageView) v.findViewById(R.id.sg_thumb);
			sg_title2 = (TextView) v.findViewById(R.id.sg_title2);

			// Header variant: the title overlay shows, the content block and bottom bar are
			// hidden, and the top area and image frame are stretched to fill the row.
			if (position == 0) {
				sg_title2.setVisibility(View.VISIBLE);
				sg_con.setVisibility(View.GONE);
				sg_botom_lin.setVisibility(View.GONE);
				ViewGroup.LayoutParams topparam = sg_top_lin.getLayoutParams();
				topparam.width = ViewGroup.LayoutParams.FILL_PARENT;
				topparam.height = ViewGroup.LayoutParams.FILL_PARENT;
				sg_top_lin.setLayoutParams(topparam);

				ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) sg_img_lin
						.getLayoutParams();
				params.width = ViewGroup.LayoutParams.FILL_PARENT;
				params.height = ViewGroup.LayoutParams.FILL_PARENT;
				sg_img_lin.setLayoutParams(params);

				ViewGroup.LayoutParams sgparams = sg_thumb.getLayoutParams();
				sgparams.width = GlobalData.getInstance().getScreenWidth();
				// The thumbnail takes the screen width and absorbs the hidden bottom bar's height,
				// e.g. a 120 px thumbnail with a 40 px bar becomes 160 px tall; each header is a
				// fresh inflation, so this addition happens once per view.
				sgparams.height += sg_botom_lin.getLayoutParams().height;
				sg_thumb.setLayoutParams(sgparams);
			} else {
				sg_title2.setVisibility(View.GONE);
				sg_con.setVisibility(View.VISIBLE);
				sg_botom_lin.setVisibility(View.VISIBLE);
			}

			matian_title = (TextView) v.findViewById(R.id.matian_title);
			matian_bewrite = (TextView) v.findViewById(R.id.matian_bewrite);
			matian_date = (TextView) v.findViewById(R.id.matian_date);
			dc_nums = (TextView) v.findViewById(R.id.dc_nums);
			lk_nums = (TextView) v.findViewById(R.id.lk_nums);
			sg_MType = (TextView) v.findViewById(R.id.sg_MType);
			sg_days = (TextView) v.findViewById(R.id.sg_days);
			sg_state = (TextView) v.findViewById(R.id.sg_state);
		}

		public void setvalue(final MaintainDynamicInfo info) {
			String roadname = null;
			// An empty or non-numeric start location makes Float.valueOf throw, and the catch
			// leaves roadname null so the raw location is used in the texts below.
			if (!TextUtils.isEmpty(info.getRoadName())
					|| !TextUtils.isEmpty(info.getStartLocation())) {
				try {
					roadname = Converter.FloatToMilestoneNo(Float.valueOf(info
							.getStartLocation()));
				} catch (Exception e) {
					// not a numeric location; the raw value is shown instead
				}
			}
			// Road, direction and location joined by commas, then a colon and the content, all
			// passed through BCConvert.qj2bj before display.
			String des = BCConvert.qj2bj(info.getRoadName() + "," + info.getDirection()
					+ ","
					+ (roadname != null ? roadname : info.getStartLocation())
					+ ":" + info.getContent());
			matian_bewrite.setText(des);
			matian_title.setText(info.getTitle());
			// Header title: start and end dates joined by 至 on the first line, then the road,
			// direction and location string and the title on the second.
			sg_title2.setText(info.getStartDate() + "至" + info.getEndDate()
					+ "\r\n"
					+ BCConvert.qj2bj(info.getRoadName() + "," + info.getDirection()
							+ ","
							+ (roadname != null ? roadname : info.getStartLocation()))
					+ " " + info.getTitle());
			// A non-numeric type is shown as it is; a numeric one such as 2 is wrapped as 占2道.
			sg_MType.setText((!Constants.isNumeric(info.getMyType()) ? info
					.getMyType() : ("占" + info.getMyType() + "道")));
			// 进行时间差的计算
			String start, end;
			start = info.getStartDate();
			end = info.getEndDate();
			Date st = null, ed = null;
			try {
				st = Constants.zDateFormat.parse(start);
				ed = Constants.zDateFormat.parse(end);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// If either date fails to parse, sg_days is not touched on this bind.
			if (st != null && ed != null) {
				// The millisecond span is split into whole days and the remaining hours, minutes
				// and seconds; e.g. 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
				long temp = ed.getTime() - st.getTime();
				long day = temp / (1000 * 60 * 60 * 24);
				long hour = (temp / (1000 * 60 * 60) - day * 24);
				long min = ((temp / (60 * 1000)) - day * 24 * 60 - hour * 60);
				long s = (temp / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				// Any span of a day or more is shown as the day count alone; shorter spans fall
				// through to hours, then minutes, then seconds.
				if (day > 0) {
					if (day >= 1) {
						sg_days.setText("持续" + day + "天..");
					} else {
						sg_days.setText("持续" + day + "天" + hour + "小时" + min
								+ "分钟");
					}
				} else {
					if (hour > 0) {
						sg_days.setText("持续" + hour + "小时");
					} else {
						if (min > 0) {
							sg_days.setText("持续" + min + "分钟");
						} else {
							// With no positive part, a nonzero part means the end is before the
							// start; the start date minus its last three characters is shown
							// instead of a duration.
							if (day != 0 || hour != 0 || min != 0) {
								sg_days.setText("开始"
										+ start.substring(0,
												start.length() - 3));
							} else {
								sg_days.setText("持续" + s + "秒钟");
							}
						}
					}
				}
			}

			String isend = "未完成";
			// Only state "1" counts as completed; any other value, including null, gives the
			// pending text in red.
			if ("1".equals(info.getState())) {
				isend = "已完成";
			} else {
				isend = "未完成";
				sg_state.setTextColor(mContext.getResources().getColor(
						R.color.red));
			}
			sg_state.setText(isend);
			matian_date.setText(info.getStartDate().toString());
			dc_nums.setText(info.getHf());
			lk_nums.setText(info.getGz());

			// Only the first photo URL is used. Both its full and its thumbnail form are checked
			// in the cache, so a bitmap cached by one variant can serve the other.
			List<String> temp = new ArrayList<String>(info.getPhotoURLs());
			if (temp.size() > 0) {
				final String thumbs = Constants.changemThumbUrl(temp.get(0)
						.toString());
				// The tag records which URL form this variant expects in the view.
				if (position == 0) {
					sg_thumb.setTag(R.id.tag_third, temp.get(0).toString());
				} else {
					sg_thumb.setTag(R.id.tag_third, thumbs);
				}
				// On a miss, the header downloads the full URL at its enlarged size and a card
				// downloads the thumbnail URL; each callback stores the bitmap under the key it
				// fetched.
				if (!imgCaches.containsKey(thumbs)
						&& !imgCaches.containsKey(temp.get(0).toString())) {
					if (position == 0) {
						final String imgurl = temp.get(0).toString();
						new LazyImageLoader(mContext, sg_thumb, sg_thumb
								.getLayoutParams().width, sg_thumb
								.getLayoutParams().height, true,
								new OnImageDownload() {
									@Override
									public void onDownloadSucc(Bitmap bitmap,
											String c_url, ImageView iv) {
										imgCaches.put(imgurl, bitmap);
									}
								}).execute(imgurl);
					} else {
						new LazyImageLoader(mContext, sg_thumb, sg_thumb
								.getLayoutParams().width, sg_thumb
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
					// On a hit the variant's preferred key is read first, with the other URL form
					// as fallback.
					if (position == 0) {
						sg_thumb.setImageBitmap(imgCaches.containsKey(temp.get(0).toString()) ? imgCaches.get((temp.get(0)
								.toString())) : imgCaches.get(thumbs));
					} else {
						sg_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(temp.get(0).toString()));
					}
				}
			} else {
				// With no photos, a placeholder drawable specific to each variant is shown.
				if (position == 0) {
					sg_thumb.setImageResource(R.drawable.shigongone);
				} else {
					sg_thumb.setImageResource(R.drawable.shigong404);
				}
			}
		}
	}
}
