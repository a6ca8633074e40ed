/*
 * Binds each JSON record to a touzi_fragment_item row with a name column, two value columns and a
 * percent column. The field for each column is chosen by searching the record's whole JSON text
 * for a key substring, and later checks overwrite earlier ones, so the last matching key sets the
 * text. For the records Jtscreen6 supplies, FY fills the first value column, QNFY the second and
 * TBZF the percent column, with text colour alternating by row.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class JtmbsrblAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	ImageDownloader mDownloader;
	private Dialog imgdialog;
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

	/*点击图片时打开图片对话框，上传者本人可编辑*/
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		// Reads the image index, image list and uploader from the clicked view's tags. The viewer
		// opens in owner mode when the current user's ID or name equals the uploader.
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List imgList = (List) v.getTag(R.id.tag_second);
			String uploader = (String) v.getTag(R.id.tag_four);
			boolean isOwner = GlobalData.getInstance().getUserInfo().getUserID().equals(uploader)
					|| GlobalData.getInstance().getUserInfo().getUserName().equals(uploader);
			new ImgDialog(mContext, R.style.MyDialog, imgList, index, isOwner).show();
		}
	};
	
	public JtmbsrblAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Either way the holder is bound
		// again below, so a recycled row shows the new record's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.touzi_fragment_item, null);
			holder = new ViewHolder(convertView,position);
			convertView.setTag(holder);//将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();
		}				
		holder.setvalue(getItem(position),position);
		return convertView;
	}

	private class ViewHolder {
		AutoHorizontalScrollTextView tv_touzi_name;
		private TextView tv_touzi_hj;
		private TextView tv_touzi_bili,tv_touzi_jhhj;

		private int position;

		/**
		 * Looks up the four text views once per inflated row, so rebinding does not search the
		 * view tree again.
		 */
		private ViewHolder(View view,int position) {
			this.position=position;
			
			tv_touzi_name = (AutoHorizontalScrollTextView) view.findViewById(R.id.tv_touzi_name);
			tv_touzi_hj = (TextView) view.findViewById(R.id.tv_a_type);
			tv_touzi_jhhj = (TextView) view.findViewById(R.id.tv_b_type);
			tv_touzi_bili = (TextView) view.findViewById(R.id.tv_c_type);

		}

		/*给item条目赋值的方法*/
		public void setvalue(Object object,int position) {
			// Checks use contains on the serialized object, so a key that contains the searched
			// text also matches; QNFY matches "FY", and FY is tried only after sjwc.
			JSONObject data=(JSONObject) object;
			try {
				if(data.toString().contains("OrganName")){
					tv_touzi_name.setText(""+data.getString("OrganName"));
				}else if(data.toString().contains("TypeName")){
					tv_touzi_name.setText(""+data.getString("TypeName"));
				}
				if(data.toString().contains("sjwc")){
					tv_touzi_hj.setText(""+Constants.df4.format(data.getDouble("sjwc")));
				}else if(data.toString().contains("FY")){
					// FY arrives as a string, "0" when Jtscreen6 filled in a blank, so it is
					// parsed before being formatted with Constants.df4.
					tv_touzi_hj.setText(""+Constants.df4.format(Double.parseDouble(data.optString("FY"))));
				}else if(data.toString().contains("fy")){
					tv_touzi_hj.setText(""+data.optString("fy"));
				}
				if(data.toString().contains("lastsjwc")){
					tv_touzi_jhhj.setText(""+Constants.df4.format(data.getDouble("lastsjwc")));
				}else if(data.toString().contains("QNFY")){
					tv_touzi_jhhj.setText(""+Constants.df4.format(Double.parseDouble(data.optString("QNFY"))));
				}
				if(data.toString().contains("tbzf")){
					tv_touzi_bili.setText(""+(data.getDouble("tbzf"))+"%");
				}else if(data.toString().contains("TBZF")){
					// TBZF is shown as received with a percent sign added, so "12.5" becomes
					// "12.5%".
					tv_touzi_bili.setText(""+(data.optString("TBZF"))+"%");
				}
				// The second value column can be written up to three times in one bind: by
				// lastsjwc or QNFY, then hj, then jhfy or jh. The last write sets the text.
				if(data.toString().contains("hj")){
					tv_touzi_jhhj.setText(""+Constants.df4.format(data.getDouble("hj")));
				}
				if(data.toString().contains("jhfy")){
					tv_touzi_jhhj.setText(""+Constants.df4.format(data.getDouble("jhfy")));
				}else if(data.toString().contains("jh")){
					tv_touzi_jhhj.setText(""+Constants.df4.format(data.getDouble("jh")));
					if(data.toString().contains("hj")){
					}
				}
				// wcb and then zb can also replace the percent text set above.
				if(data.toString().contains("wcb")){
					tv_touzi_bili.setText(""+(data.getDouble("wcb"))+"%");
				}if(data.toString().contains("zb")){
					tv_touzi_bili.setText(""+(data.getDouble("zb"))+"%");
				}
				
				// 奇偶行使用不同的文字颜色
				if(position%2==1){
					tv_touzi_hj.setTextColor(mContext.getResources().getColor(R.color.top_bg));
					tv_touzi_jhhj.setTextColor(mContext.getResources().getColor(R.color.top_bg));
					tv_touzi_bili.setTextColor(mContext.getResources().getColor(R.color.top_bg));
				}else {
					tv_touzi_hj.setTextColor(mContext.getResources().getColor(R.color.red));
					tv_touzi_jhhj.setTextColor(mContext.getResources().getColor(R.color.red));
					tv_touzi_bili.setTextColor(mContext.getResources().getColor(R.color.red));
				}
				
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	
}
