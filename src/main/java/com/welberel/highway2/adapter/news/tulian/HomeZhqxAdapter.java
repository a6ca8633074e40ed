/*
 * Binds rows of one shared layout for three kinds of server records, chosen by the type given at
 * construction: 1 casts items to DiseaseSimpleInfoFromServer, 2 to
 * TaskRoadDynamicCheckDynamicInfoFromServer and 3 to TradeNews. getView inflates or reuses a row,
 * sets custom_msg visibility by type and hands the item to a ViewHolder, which fixes at creation
 * whether the row uses the large first-row block or the compact blocks. The holder fills the text
 * views and, when the record has photos, starts a LazyImageLoader for the first one. Its callback
 * stores the bitmap in an adapter-wide map, so a later bind of the same URL reads the map instead
 * of downloading again.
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
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.BCConvert;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeZhqxAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	// 加载图片资源
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	/**
	 * Selects the record class and the binding branch in setvalue; any value other than 1, 2 or 3
	 * leaves all row content untouched and hides custom_msg.
	 */
	private int type;

	public HomeZhqxAdapter(HighwayApplication app, Context c,
			List<? extends Object> d, int type) {
		super(app, c, d);
		this.inflater = LayoutInflater.from(c);
		this.mContext = c;
		this.type = type;
	}

	private void initialViewVisibility(View v) {
		// Only type 1 shows the custom message view.
		switch (type) {
		case 1:
			v.findViewById(R.id.custom_msg).setVisibility(View.VISIBLE);
			break;
		default:
			v.findViewById(R.id.custom_msg).setVisibility(View.GONE);
			break;

		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.tl_zhqx_item, null);
			holder = new ViewHolder(v, position);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
			// The large or compact block is chosen only in the ViewHolder constructor, so a
			// recycled view gets a fresh holder when it crosses between row 0 and the other rows.
			// For example, a view built for row 3 and reused for row 0 is rebuilt to show one_lin,
			// while reuse between rows 3 and 7 keeps its holder.
			if ((holder.position == 0) != (position == 0)) {
				holder = new ViewHolder(v, position);
				v.setTag(holder);
			}
		}
		// Runs on every bind, because setvalue never touches custom_msg.
		initialViewVisibility(v);
		holder.setvalue(getItem(position));
		return v;
	}

	private class ViewHolder {
		/**
		 * Position the holder was built for; getView only compares whether it is zero, and
		 * setvalue uses it to pick one_img or zhqx_thumb and the download size.
		 */
		private int position;

		private LinearLayout zh_con;
		private LinearLayout zh_date;
		private FrameLayout one_lin;
		private ImageView one_img;
		private TextView one_title;
		private ImageView zhqx_thumb;
		private ImageView tv_user_img;
		private TextView zhqx_title;
		private TextView zhqx_content;
		private TextView pub_user;
		private TextView dc_nums;
		private TextView lk_nums;
		private TextView add_date;

		private TextView bh_degree;
		private TextView is_place;
		private TextView is_maintain;

		public ViewHolder(View v, int position) {
			this.position = position;
			zh_con = (LinearLayout) v.findViewById(R.id.zh_con);
			zh_date = (LinearLayout) v.findViewById(R.id.zh_date);
			one_lin = (FrameLayout) v.findViewById(R.id.one_lin);
			one_img = (ImageView) v.findViewById(R.id.one_img);
			one_title = (TextView) v.findViewById(R.id.one_title);
			// Row 0 shows the large one_lin block with a wide image. Every other row shows the
			// compact content and date blocks. This is decided when the holder is created.
			if (position == 0) {
				zh_con.setVisibility(View.GONE);
				zh_date.setVisibility(View.GONE);
				one_lin.setVisibility(View.VISIBLE);
			} else {
				zh_con.setVisibility(View.VISIBLE);
				zh_date.setVisibility(View.VISIBLE);
				one_lin.setVisibility(View.GONE);
			}

			zhqx_thumb = (ImageView) v.findViewById(R.id.zhqx_thumb);

			// 用户图标
			tv_user_img = (ImageView) v.findViewById(R.id.tv_user_img);
			zhqx_title = (TextView) v.findViewById(R.id.zhqx_title);
			zhqx_content = (TextView) v.findViewById(R.id.zhqx_content);

			pub_user = (TextView) v.findViewById(R.id.pub_user);
			dc_nums = (TextView) v.findViewById(R.id.dc_nums);
			lk_nums = (TextView) v.findViewById(R.id.lk_nums);
			add_date = (TextView) v.findViewById(R.id.add_date);

			bh_degree = (TextView) v.findViewById(R.id.bh_degree);
			is_place = (TextView) v.findViewById(R.id.is_place);
			is_maintain = (TextView) v.findViewById(R.id.is_maintain);

		}

		public void setvalue(Object info) {
			if (type == 1) {

				// The items must be of this class when type is 1, or the cast throws
				// ClassCastException.
				DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer) info;

				// 尝试将起点桩号转换为里程桩号格式，失败时沿用原值
				String s = null;
				// The conversion is tried when either the road name or the start position is
				// non-empty. A null or non-numeric start position throws inside the try, which
				// leaves s null so the raw start position is shown instead.
				if (!TextUtils.isEmpty(dinfo.getRoadName())
						|| !TextUtils.isEmpty(dinfo.getStartPosition())) {
					try {
						s = Converter.FloatToMilestoneNo(Float.valueOf(dinfo
								.getStartPosition()));
					} catch (Exception ex) {
					}
				}

				// Only the "road,direction,position" part goes through BCConvert.qj2bj; the
				// disease name and the BH number with its unit in parentheses are appended
				// afterwards unchanged.
				one_title
						.setText(BCConvert.qj2bj(dinfo.getRoadName() + ","
								+ dinfo.getRoadDir() + ","
								+ (s != null ? s : dinfo.getStartPosition()))
								+ " "
								+ dinfo.getDiseaseName()
								+ "("
								+ dinfo.getBHNumber()
								+ dinfo.getUnit()
								+ ")");

				zhqx_title.setText(dinfo.getDiseaseName() + "("
						+ dinfo.getBHNumber() + dinfo.getUnit() + ")");
				pub_user.setText(dinfo.getDJPerson());

				// The default colour is xjqk_weichuli_text; "中" switches to gray and "重" to red.
				// Switching on a String needs getBHDegree to be non-null, or it throws
				// NullPointerException.
				int degress_color = mContext.getResources().getColor(
						R.color.xjqk_weichuli_text);
				switch (dinfo.getBHDegree()) {
				case "中":
					degress_color = mContext.getResources().getColor(
							R.color.gray);
					break;
				case "重":
					degress_color = mContext.getResources().getColor(
							R.color.red);
					break;
				}

				bh_degree.setTextColor(degress_color);
				// An empty degree is displayed as "轻" and keeps the default colour chosen above.
				if ("".equals(dinfo.getBHDegree())) {
					bh_degree.setText("轻");
				} else {
					bh_degree.setText(dinfo.getBHDegree());
				}

				// Green unless the order state equals "未下单", which turns orange; like the degree
				// switch, this needs a non-null value.
				int xd_color = mContext.getResources().getColor(
						R.color.green_dk);
				switch (dinfo.getXDZTBS()) {
				case "未下单":
					xd_color = mContext.getResources().getColor(R.color.orange);
					break;
				}
				is_place.setText(dinfo.getXDZTBS());
				is_place.setTextColor(xd_color);

				int wx_color = mContext.getResources().getColor(
						R.color.title_bar_bg);
				// The literal is compared first, so a null repair state keeps the title_bar_bg
				// colour instead of throwing.
				if ("未开始维修".equals(dinfo.getWXZTBS())) {
					wx_color = mContext.getResources().getColor(R.color.red);
				}
				is_maintain.setText(dinfo.getWXZTBS());
				is_maintain.setTextColor(wx_color);
				// Only this branch limits the content to two lines; a reused row in types 2 and 3
				// never sets the limit.
				zhqx_content.setMaxLines(2);
				zhqx_content.setText(BCConvert.qj2bj(dinfo.getRoadName()
						+ "," + dinfo.getRoadDir() + ","
						+ (s == null ? dinfo.getStartPosition() : s) + ":"
						+ dinfo.getBHXCYY()));
				// Drops the last three characters, so "10:20:30" shows as "10:20"; the value needs
				// at least three characters or substring throws.
				add_date.setText(dinfo.getDJDatetime().substring(0,
						dinfo.getDJDatetime().length() - 3));
				dc_nums.setText(dinfo.getHf());
				lk_nums.setText(dinfo.getGz());
				// The avatar is fetched only when a user ID exists, from the server prefix
				// followed directly by the ID.
				if (dinfo.getUserID() != null) {
					String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ dinfo.getUserID();
					new ImageLoader(mContext, tv_user_img,
							tv_user_img.getLayoutParams().width,
							tv_user_img.getLayoutParams().height, true)
							.execute(photoUrl);
				}

				// Copying the photo list needs getPhotoURLs to be non-null, since the ArrayList
				// copy constructor rejects null.
				List<String> list = new ArrayList<String>(dinfo.getPhotoURLs());
				String imgUrl;
				String thumbs;
				if (list.size() > 0) { // 有图片
					thumbs = Constants.changemThumbUrl(list.get(0).toString());
					imgUrl = list.get(0).toString();

					// Row 0 caches its bitmap under the full URL and other rows under the derived
					// thumbnail URL, and a hit on either key skips the download. For example, a
					// record first shown full-size at row 0 and later shown at row 5 finds the
					// full image through the fallback lookup and reuses it as its thumbnail.
					if (!imgCaches.containsKey(thumbs)
							&& !imgCaches.containsKey(imgUrl)) {

						// Row 0 downloads the full URL into one_img at the screen width minus 10;
						// other rows download the thumbnail URL at zhqx_thumb's layout size.
						if (position == 0) {
							new LazyImageLoader(mContext, one_img,
									GlobalData.getInstance().getScreenWidth()
											- 10, one_img.getLayoutParams().height,
									true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap bitmap,
												String c_url, ImageView iv) {
											imgCaches.put(imgUrl, bitmap);
										}
									}).execute(list.get(0).toString());

						} else {
							new LazyImageLoader(mContext, zhqx_thumb,
									zhqx_thumb.getLayoutParams().width,
									zhqx_thumb.getLayoutParams().height,
									true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap bitmap,
												String c_url, ImageView iv) {
													imgCaches.put(thumbs, bitmap);
										}
									}).execute(thumbs);
						}

					} else {
						// On a cache hit the view is tagged with its own key under tag_third, then
						// given the bitmap for that key, falling back to the other key's bitmap.
						if (position == 0) {
							one_img.setTag(R.id.tag_third, imgUrl);
							one_img.setImageBitmap(imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs));

						} else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							zhqx_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl));
						}
					}

				} else {
					// The thumbnail placeholder comes from the first keyword found in the disease
					// name, checked in this order. A name containing both "冰雪" and "塌方" therefore
					// gets bingxue, and a name with none keeps yinhuandian_404. Row 0 ignores this
					// choice and always shows zaihaione.
					int res = R.drawable.yinhuandian_404;
					if (dinfo.getDiseaseName().indexOf("冰雪") > -1) {
						res = R.drawable.bingxue;
					} else if (dinfo.getDiseaseName().indexOf("地质") > -1) {
						res = R.drawable.dizhizaihai;
					} else if (dinfo.getDiseaseName().indexOf("水毁") > -1) {
						res = R.drawable.shuihui;
					} else if (dinfo.getDiseaseName().indexOf("桩基") > -1) {
						res = R.drawable.zhuangji;
					} else if (dinfo.getDiseaseName().indexOf("塌方") > -1) {
						res = R.drawable.tafang;
					}
					if (position == 0) {
						one_img.setImageResource(R.drawable.zaihaione);
					} else {
						zhqx_thumb.setImageResource(res);
					}
				}

			} else if (type == 2) {
				// Items must be of this class when type is 2.
				TaskRoadDynamicCheckDynamicInfoFromServer tinfo = (TaskRoadDynamicCheckDynamicInfoFromServer) info;

				// 尝试将桩号转换为里程桩号格式，失败时沿用原值
				String s = null;
				// Same conversion as type 1, applied to the stack value; on failure the raw stack
				// is shown.
				if (!TextUtils.isEmpty(tinfo.getRoadName())
						|| !TextUtils.isEmpty(tinfo.getStack())) {
					try {
						s = Converter.FloatToMilestoneNo(Float.valueOf(tinfo
								.getStack()));
					} catch (Exception ex) {
					}
				}
				zhqx_title.setText(tinfo.getTitle());

				// A non-empty time, minus its last three characters, is put on its own line above
				// the location and title. The time must be non-null, because only the empty string
				// skips the substring.
				one_title.setText((!"".equals(tinfo.getTime()) ? tinfo
						.getTime().substring(0, tinfo.getTime().length() - 3)
						+ "\r\n" : "")
						+ tinfo.getRoadName()
						+ ","
						+ tinfo.getWZ()
						+ ","
						+ (s != null ? s : tinfo.getStack())
						+ " "
						+ tinfo.getTitle());
				// Unlike type 1, the location text here does not go through BCConvert.qj2bj.
				zhqx_content.setText(tinfo.getRoadName()
						+ ","
						+ tinfo.getWZ()
						+ ","
						+ (s == null ? tinfo.getStack() : s)
						+ ":" + tinfo.getContent());

				// With an empty time, add_date is not written at all.
				if (!"".equals(tinfo.getTime())) {
					add_date.setText(tinfo.getTime().substring(0,
							tinfo.getTime().length() - 3));
				}
				dc_nums.setText(tinfo.getHf());
				lk_nums.setText(tinfo.getGz());
				List<String> list = new ArrayList<String>(tinfo.getPhotoURLs());
				String imgUrl;
				String thumbs;
				if (list.size() > 0) { // 有图片
					thumbs = Constants.changemThumbUrl(list.get(0).toString());
					imgUrl = list.get(0).toString();

					if (!imgCaches.containsKey(thumbs)
							&& !imgCaches.containsKey(imgUrl)) {

						if (position == 0) {
							new LazyImageLoader(mContext, one_img,
									GlobalData.getInstance().getScreenWidth()
											- 10,
									one_img.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(
												Bitmap bitmap, String c_url,
												ImageView iv) {
											imgCaches.put(imgUrl, bitmap);
										}
									}).execute(list.get(0).toString());
						} else {
							new LazyImageLoader(mContext, zhqx_thumb,
									zhqx_thumb.getLayoutParams().width,
									zhqx_thumb.getLayoutParams().height,
									true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(
												Bitmap bitmap, String c_url,
												ImageView iv) {
											imgCaches.put(thumbs, bitmap);
										}
									}).execute(thumbs);
						}
					} else {
						if (position == 0) {
							one_img.setTag(R.id.tag_third, imgUrl);
							one_img.setImageBitmap(imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs));

						} else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							zhqx_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl));
						}
					}

				} else {
					// Without photos, row 0 shows lukuangone and other rows show lukuang404.
					if (position == 0) {
						one_img.setImageResource(R.drawable.lukuangone);
					} else {
						zhqx_thumb.setImageResource(R.drawable.lukuang404);
					}
				}

			} else if (type == 3) {
				// Items must be TradeNews when type is 3; both title views get the same title and
				// no location is built.
				TradeNews tradeNews = (TradeNews) info;
				zhqx_title.setText(tradeNews.getTitle());
				one_title.setText(tradeNews.getTitle());
				zhqx_content.setText(tradeNews.getContent());

				// The publish date must be non-null with at least three characters, of which the
				// last three are dropped.
				add_date.setText(tradeNews.getPubDate().substring(0,
						tradeNews.getPubDate().length() - 3));
				dc_nums.setText(tradeNews.getHf());
				lk_nums.setText(tradeNews.getGz());
				List<String> list = new ArrayList<String>(
						tradeNews.getPhotoURLs());

				String imgUrl;
				String thumbs;
				if (list.size() > 0) { // 有图片
					thumbs = Constants.changemThumbUrl(list.get(0).toString());
					imgUrl = list.get(0).toString();

					if (!imgCaches.containsKey(thumbs)
							&& !imgCaches.containsKey(imgUrl)) {

						if (position == 0) {
							new LazyImageLoader(mContext, one_img,
									GlobalData.getInstance().getScreenWidth()
											- 10,
									one_img.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(
												Bitmap bitmap, String c_url,
												ImageView iv) {
											imgCaches.put(imgUrl, bitmap);
										}
									}).execute(list.get(0).toString());
						} else {
							new LazyImageLoader(mContext, zhqx_thumb,
									zhqx_thumb.getLayoutParams().width,
									zhqx_thumb.getLayoutParams().height,
									true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(
												Bitmap bitmap, String c_url,
												ImageView iv) {
											imgCaches.put(thumbs, bitmap);
										}
									}).execute(thumbs);
						}
					} else {
						if (position == 0) {
							one_img.setTag(R.id.tag_third, imgUrl);
							one_img.setImageBitmap(imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs));

						} else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							zhqx_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl));
						}
					}

				} else {
					// Both the large and the compact image fall back to zixun2.
					if (position == 0) {
						one_img.setImageResource(R.drawable.zixun2);
					} else {
						zhqx_thumb.setImageResource(R.drawable.zixun2);
					}
				}

			}

		}
	}

}
