/*
 * Binds a mixed list of maintenance records to one shared row layout, so the user can tick rows
 * and open details or photos. The record kinds are disease reports, maintenance dynamics, work
 * orders, acceptance records and camera bindings. getView reuses a ViewHolder stored on the row.
 * ViewHolder.setvalue branches on the record's runtime type to fill text and colours, wire the row
 * checkbox, and build a photo grid whose downloads are recorded per position in downimglistMap.
 * Tick state lives in checkedMap, keyed by list position, and is written by the checkbox listeners
 * and by setSelecredAll and setSelecredOne. getSelectedItems reads it back.
 */
package com.welberel.highway2.app.feature.cheak.conserve.lusun.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Choose_lusun_list_adapter extends CommonListAdapter {


	ImageDownloader mDownloader;

	private Context mContext;
	/**
	 * Thumbnail bitmaps keyed by thumbnail URL, filled by download callbacks, so a rebound row
	 * shows a cached image instead of starting a new download.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private List<Object> datas = new ArrayList<Object>();
	private int type;
	private Set<Integer> selectedItemIndexs = new HashSet<Integer>();// 选中的参数（多选）
	/**
	 * Tick state per list position, shared by every row. Positions with no entry count as unticked
	 * in the binding code. getSelectedItems returns exactly the positions mapped to true.
	 */
	private Map<Integer,Boolean> checkedMap = new HashMap<>();
	/**
	 * For each position, the image download tasks started during that position's latest bind.
	 * setvalue replaces the entry on each bind that has photos.
	 */
	HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>>();
	String filePath = "";
	/**
	 * Seeds checkedMap with false for every index of the initial list. Items added to the list
	 * later have no entry until they are bound or ticked. datas holds the same list reference that
	 * was passed in.
	 */
	public Choose_lusun_list_adapter(Context c, List<Object> mdatas) {
		super(c, mdatas);
		filePath = (Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/");
		this.mContext = c;
		this.datas = mdatas;
		if(mdatas != null){
			for(int i = 0;i<mdatas.size();i++){
				checkedMap.put(i, false);
			}
		}
	}
	/**
	 * Exposes the per-position download task map, for example so a caller can reach or cancel
	 * tasks started for rows.
	 */
	public HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> getdownList(){
		return this.downimglistMap;
	}

	/**
	 * Replaces the task map wholesale. Later binds add their entries to the map given here.
	 */
	public void setDownListMap(HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> map){
		this.downimglistMap = map;
	}

	/**
	 * Reuses the ViewHolder stored under tag_first on a recycled row, then rebinds it to the
	 * current item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("",position+"");
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tl_find_disease_list_item,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.tag_first, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		// The item is stored on the row under tag_second so that the click listener from
		// itemclicklistener can find which record was tapped.
		convertView.setTag(R.id.tag_second,getItem(position));
		holder.setvalue(getItem(position),position);

		// A fresh listener is created on every bind. It reads the item from the row's tag, so it
		// works no matter which position the recycled row last showed.
		convertView.setOnClickListener(itemclicklistener());

		return convertView;
	}

	// -------------------------------------------------------------------------------
	// Inner Class 点击弹出大图窗体
	// -------------------------------------------------------------------------------
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		// Reads the tags set on each thumbnail in setvalue. tag_first is the thumbnail's index,
		// parsed from its string form. tag_second is the full list of decoded photo URLs. tag_four
		// is the record's user value.
		public void onClick(View v) {
			int id = Integer.parseInt(v.getTag(R.id.tag_first).toString());

			List<String> imageUrlList = (List<String>) (v.getTag(R.id.tag_second));
			String userid = (String)v.getTag(R.id.tag_four);
			// The viewer is flagged as local when the record's user value equals either the
			// logged-in user's ID or their user name. Both GlobalData user getters must be
			// non-null for the equals calls.
			boolean isLocalLogin = (GlobalData.getInstance().getUserInfo()
					.getUserID().equals(userid)
					|| GlobalData.getInstance().getUserInfo().getUserName()
					.equals(userid));

			ImgDialog imgDialog = new ImgDialog(mContext, R.style.MyDialog,imageUrlList,id,isLocalLogin);
			imgDialog.show();

		}
	};


	private Dialog imgdialog ;

	/**
	 * Collects the items at every position ticked true in checkedMap, using getItem. Because it
	 * walks a HashMap key set, the order of the result is not guaranteed to follow list order.
	 */
	public List<Object> getSelectedItems() {

		List<Object> result = new ArrayList<>();
		Iterator<Integer> it = checkedMap.keySet().iterator();
		while (it.hasNext()) {
			Integer index = it.next();
			if (checkedMap.get(index)) {
				// is checked
				result.add(getItem(index));
			}
		}
		return result;
	}

	//设置数据的全选
	public boolean setSelecredAll(boolean isAllSelect){
		// Writes the same tick value for every current index of datas. Positions beyond the list's
		// current size are left as they are. Rows already on screen only show the change once they
		// are rebound.
		if(datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				checkedMap.put(i, isAllSelect);
			}
		}
		return  true;
	}

	/**
	 * Records one position's tick state without a range check. Any integer key is accepted as long
	 * as datas is non-null.
	 */
	public boolean setSelecredOne(int position,boolean val){
		if (datas != null) {
			checkedMap.put(position,val);
		}
		return true;
	}

	/**
	 * 根据不同的数据类型，打开对应的详情页
	 */
	public View.OnClickListener itemclicklistener(){
		// Opens a detail fragment chosen by record type: code 8 for ShoufangInfo, 6 for RwdDetail
		// and 5 for DiseaseSimpleInfoFromServer. Other types do nothing on tap. mContext must be a
		// BasicActivity, or the cast throws ClassCastException.
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Object obj = view.getTag(R.id.tag_second);
					if(obj instanceof ShoufangInfo){
						ShoufangInfo item = (ShoufangInfo) view.getTag(R.id.tag_second);
						((BasicActivity)mContext).startFragment(new Messege_detail_Fragment(8,(ShoufangInfo)obj));

					}else if(obj instanceof RwdDetail){
						RwdDetail item = (RwdDetail) view.getTag(R.id.tag_second);
						((BasicActivity)mContext).startFragment(new Messege_detail_Fragment(6,(RwdDetail)obj));

					}else if(obj instanceof DiseaseSimpleInfoFromServer){
						DiseaseSimpleInfoFromServer item = (DiseaseSimpleInfoFromServer) view.getTag(R.id.tag_second);
						((BasicActivity)mContext).startFragment(new Messege_detail_Fragment(5,(DiseaseSimpleInfoFromServer)obj));
					}

			}
		};
	}


	/**
	 * Caches the row's child views once per inflated row, so binding does not repeat findViewById
	 * calls.
	 */
	private class ViewHolder {
		private ImageView iv_user_photo;
		private TextView tv_main_title;
		private TextView tv_main_name;
		private TextView tv_main_time;
		private TextView tv_state;
		private TextView tv_receiver_hint;
		private TextView tv_receiver_name;
		private TextView tv_receiver_organ;
		private TextView tv_location_hint;
		private TextView tv_main_road;
		private TextView tv_main_stack;
		private TextView tv_main_bt;
		private TextView tv_main_wz;
		private TextView sg_MType;
		private TextView sg_state;
		private TextView bh_degree;
		private TextView is_place;
		private TextView is_maintain;
		private TextView liulan_num;
		private TextView huifu_num;
		private TableRow tr_location_info;
		private TableRow tv_main_bt_row;
		private TableRow tv_main_wz_row;
		private TableRow tr_taskendtime_info;
		private RelativeLayout state_lay;
		private LinearLayout sgzy_state_row;
		private LinearLayout zhqx_state;
		private LinearLayout huifus;
		private LinearLayout photoContainer;
		private  CheckBox checkBox1;
		private LinearLayout layout_check;
		private RelativeLayout users_rtlay;//用户的relatview

		public ViewHolder(View view) {
			tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
			tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
			tv_main_time = (TextView) view.findViewById(R.id.tv_main_time);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_receiver_hint = (TextView) view
					.findViewById(R.id.tv_receiver_hint);
			tv_receiver_name = (TextView) view
					.findViewById(R.id.tv_receiver_name);
			tv_receiver_organ = (TextView) view
					.findViewById(R.id.tv_receiver_organ);
			tv_location_hint = (TextView) view
					.findViewById(R.id.tv_location_hint);
			tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
			tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);
			tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
			tv_main_wz = (TextView) view.findViewById(R.id.tv_main_wz);
			sg_MType = (TextView) view.findViewById(R.id.sg_MType);
			sg_state = (TextView) view.findViewById(R.id.sg_state);
			bh_degree = (TextView) view.findViewById(R.id.bh_degree);
			is_place = (TextView) view.findViewById(R.id.is_place);
			is_maintain = (TextView) view.findViewById(R.id.is_maintain);
			liulan_num = (TextView) view.findViewById(R.id.liulan_num);
			huifu_num = (TextView) view.findViewById(R.id.huifu_num);

			iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			tr_location_info = (TableRow) view
					.findViewById(R.id.tr_location_info);
			tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
			tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);

			tr_taskendtime_info = (TableRow) view
					.findViewById(R.id.tr_taskendtime_info);

			state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);
			sgzy_state_row = (LinearLayout) view.findViewById(R.id.sgzy_state_row);
			zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);

			huifus = (LinearLayout) view.findViewById(R.id.huifus);
			photoContainer = (LinearLayout) view
					.findViewById(R.id.lv_main_grid);
			checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
			layout_check = (LinearLayout) view.findViewById(R.id.layout_check);
			//用户所在的布局控制
			users_rtlay = (RelativeLayout) view.findViewById(R.id.users_rtlay);
		}

		/**
		 * Fills every view for one record and rewires its checkbox for the given position. Because
		 * rows are recycled, the method first restores visibilities that an earlier bind may have
		 * hidden. Each type branch then sets its own texts, colours and tick rules, and sets
		 * imageUrlSet when the record has photos. The common tail builds the photo grid from that
		 * set.
		 */
		@SuppressLint("SimpleDateFormat")
		private void setvalue(Object object,final int position) {
			SimpleDateFormat formdate = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			ShoufangInfo info = null;
			MaintainDynamicInfo dnInfo = null;
			DiseaseSimpleInfoFromServer diseaseinfo = null;
			RwdDetail rwdinfo = null;
			List<AsyncTask<String, Integer, Bitmap>> downList = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
			T_Spxj_BD monitor = null;
			Set<String> imageUrlSet = null;
			String curuserid = "";
			// These views are hidden only by the ShoufangInfo and T_Spxj_BD branches. Resetting
			// them here keeps a recycled row from staying partly hidden when it later shows
			// another kind of record.
			checkBox1.setVisibility(View.VISIBLE);
			users_rtlay.setVisibility(View.VISIBLE);
			tr_location_info.setVisibility(View.VISIBLE);
			tv_main_wz.setVisibility(View.VISIBLE);
			huifus.setVisibility(View.VISIBLE);
			// 如果是小修保养
			if (object instanceof DiseaseSimpleInfoFromServer
					) {

				diseaseinfo = (DiseaseSimpleInfoFromServer) object;
				curuserid = diseaseinfo.getUserID();
				// Tapping the area around the checkbox records the new state first, then toggles
				// the box. The toggle fires the change listener below, which writes the same value
				// again.
				layout_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkBox1.isChecked()) {
							checkedMap.put(position,true);
						}else {
							checkedMap.put(position,false);
						}
						checkBox1.setChecked(!checkBox1.isChecked());
					}
				});
				// The listener is replaced before setChecked runs. Otherwise the listener left
				// over from the row's previous position would receive the restored state and write
				// it under the old position.
				checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if(b){
							checkedMap.put(position, true);
						}else {
							checkedMap.put(position,false);
						}
					}
				});
				// A position missing from checkedMap leaves the box as it was. This branch never
				// calls setChecked for that position, so the shown state can come from the row's
				// previous bind.
				if(checkedMap != null && checkedMap.containsKey(position)){
					checkBox1.setChecked(checkedMap.get(position));
				}

				tv_main_name.setText(diseaseinfo.getDJPerson()); // 发布人
				String diseaseTypeAndName = diseaseinfo.getDiseaseType() + ":"
						+ diseaseinfo.getDiseaseName(); // 病害名称

				// The title is built as type:name(numberunit). For example, type "X", name "Y",
				// BHNumber "3" and unit "m" give "X:Y(3m)".
				diseaseTypeAndName += "(" + diseaseinfo.getBHNumber()
						+ diseaseinfo.getUnit() + ")";
				tv_main_title.setText(diseaseTypeAndName);
				tv_main_time.setText(diseaseinfo.getDJDatetime()); // 登记日期

				// 病害程度
				int fontColor = mContext.getResources().getColor(
						R.color.xjqk_weichuli_text);
				// A switch on a String throws NullPointerException when the value is null, so
				// getBHDegree must return non-null here. "中" is drawn gray, "重" red, and any other
				// value keeps the default colour.
				switch (diseaseinfo.getBHDegree()) {
					case "中":
						fontColor = mContext.getResources()
								.getColor(R.color.gray);
						break;
					case "重":
						fontColor = mContext.getResources().getColor(R.color.red);
						break;
				}
				bh_degree.setTextColor(fontColor);

				// An empty degree is shown as "轻" and keeps the default colour chosen above.
				if ("".equals(diseaseinfo.getBHDegree())) {
					bh_degree.setText("轻");
				} else {
					bh_degree.setText(diseaseinfo.getBHDegree());
				}
				// 下单状态
				int fontColor1 = mContext.getResources().getColor(
						R.color.green_dk);
				// Only "未下单" is drawn orange; every other order state is green. The repair state
				// below follows the same pattern, with "未开始维修" drawn red.
				switch (diseaseinfo.getXDZTBS()) {
					case "未下单":
						fontColor1 = mContext.getResources().getColor(
								R.color.orange);
						break;
				}
				is_place.setText(diseaseinfo.getXDZTBS());
				is_place.setTextColor(fontColor1);

				// 维修状态
				int fontColor2 = mContext.getResources().getColor(
						R.color.title_bar_bg);
				switch (diseaseinfo.getWXZTBS()) {
					case "未开始维修":
						fontColor2 = mContext.getResources().getColor(
								R.color.red);
						break;
				}
				is_maintain.setText(diseaseinfo.getWXZTBS());
				is_maintain.setTextColor(fontColor2);

				// 设置路段位置
				if (TextUtils.isEmpty(diseaseinfo.getRoadName())
						&& TextUtils.isEmpty(diseaseinfo.getStartPosition())) {

					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.edit_left_text));
					String distancestr = (diseaseinfo.getRoadName() + ","
							+ diseaseinfo.getRoadDir() + "," + diseaseinfo.getStartPosition());
					tv_main_road.setText(distancestr);
					tv_main_stack.setVisibility(View.GONE);
				}

				String bt = "";
				// BHXCYY is used when it is non-null and non-empty. BHNote is used only when
				// BHXCYY is exactly "" and the note is not "". So a null BHXCYY shows neither
				// value, and the row hides when the result trims to empty.
				if (diseaseinfo.getBHXCYY() != null
						&& !"".equals(diseaseinfo.getBHXCYY())) {
					bt += diseaseinfo.getBHXCYY();
				}
				if ("".equals(diseaseinfo.getBHXCYY())
						&& !"".equals(diseaseinfo.getBHNote())) {
					bt += diseaseinfo.getBHNote();
				}

				if (!"".equals(bt.trim())) {
					tv_main_bt_row.setVisibility(View.VISIBLE);
					tv_main_bt.setText(bt);
				} else {
					tv_main_bt_row.setVisibility(View.GONE);
				}

				if (diseaseinfo.getNotes() != null
						&& !"".equals(diseaseinfo.getNotes())) {
					tv_main_wz_row.setVisibility(View.VISIBLE);
					tv_main_wz.setText((diseaseinfo.getNotes()));
				} else {
					tv_main_wz_row.setVisibility(View.GONE);
				}

				huifu_num.setText(diseaseinfo.getHf());
				liulan_num.setText(diseaseinfo.getGz());

				// The avatar URL is the server's user-photo base followed by the user ID. No
				// request is made when the ID is null.
				if (diseaseinfo.getUserID()!=null) {
					String userPhotoURL = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + diseaseinfo.getUserID();
					ImageLoader userPhotoLoader = new ImageLoader(mContext, iv_user_photo,
							iv_user_photo.getLayoutParams().width,
							iv_user_photo.getLayoutParams().height, true);
					userPhotoLoader.execute(userPhotoURL);
				}
				photoContainer.removeAllViews();
				//设置服务器的列表
				imageUrlSet = diseaseinfo.getPhotoURLs();

			} else if (object instanceof MaintainDynamicInfo
					) {
				dnInfo = (MaintainDynamicInfo) object;
				curuserid = dnInfo.getUserID();
				// Maintenance dynamics allow only one tick in the whole list. Ticking while any
				// position is already ticked shows a toast instead of recording the tick.
				layout_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkBox1.isChecked()) {
							if(getSelectedItems().size() > 0)
							{
								Toast.makeText(mContext,"只能关联一个大中修工程",Toast.LENGTH_SHORT).show();
								checkBox1.setChecked(false);
							}else {
								checkedMap.put(position,true);
							}
						}else {
							checkedMap.put(position,false);
						}
						checkBox1.setChecked(!checkBox1.isChecked());
					}
				});
				checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if(b){
							// The extra check lets this position's own true entry pass. When an
							// empty list is tapped, the outer handler stores true for this
							// position before toggling the box. getSelectedItems then returns 1,
							// but checkedMap.get(position) is TRUE, so the tick is kept rather
							// than rejected.
							if(getSelectedItems().size() > 0 && !Boolean.TRUE.equals(checkedMap.get(position)))
							{
								Toast.makeText(mContext,"只能关联一个大中修工程",Toast.LENGTH_SHORT).show();
								checkBox1.setChecked(false);
							}else {
								checkedMap.put(position, true);
							}
						}else {
							checkedMap.put(position,false);
						}
					}
				});
				// A missing entry is treated as unticked. This avoids unboxing a null Boolean.
				checkBox1.setChecked(checkedMap.get(position) == null?false:checkedMap.get(position));

				tv_main_name.setText(dnInfo.getPubUser()); // 发布人
				String bgid = dnInfo.getMyType();
				// When Constants.isNumeric accepts MyType, it is wrapped, so "2" shows as "占2道".
				// Any other value is shown unchanged.
				sg_MType.setText(!Constants.isNumeric(bgid)?bgid:"占"+bgid+"道");
				tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
				tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				tv_main_bt.setText("施工："+dnInfo.getPubOrgan()); // 施工单位

				// Only an exactly empty finish date counts as unfinished (red "未完成"). Any other
				// value, including null, shows green "已完成".
				if ("".equals((dnInfo.getFinishDate()))){
					sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
					sg_state.setText("未完成");
				}else {
					sg_state.setTextColor(mContext.getResources().getColor(R.color.green_dk));
					sg_state.setText("已完成");
				}
				sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				tv_main_title.setTextSize(16);
				tv_main_title.setText(dnInfo.getTitle());

				// 回复数，浏览 数
				huifu_num.setText(dnInfo.getHf());
				liulan_num.setText(dnInfo.getGz());
				// 内容
				if (dnInfo.getContent() != null
						&& !"".equals(dnInfo.getContent())) {
					tv_main_wz.setText(dnInfo.getContent());
				} else {
					tv_main_wz.setVisibility(View.GONE);
				}

				// 设置路段位置
				if (TextUtils.isEmpty(dnInfo.getRoadName())
						&& TextUtils.isEmpty(dnInfo.getStartLocation())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.login_line_focus));

					String sloc = null;
					// Start and end locations are parsed as floats and formatted by
					// Converter.FloatToMilestoneNo. If parsing or formatting throws, the value
					// stays null and the raw string is shown instead.
					try {
						sloc = Converter.FloatToMilestoneNo(Float
								.valueOf(dnInfo.getStartLocation()));
					} catch (Exception e) {
					}

					String eloc = null;
					try {
						// An end location of exactly "0" is treated as absent, so no "至" part is
						// added.
						if (!"0".equals(dnInfo.getEndLocation())) {
							eloc = Converter.FloatToMilestoneNo(Float
									.valueOf(dnInfo.getEndLocation()));
						}
					} catch (Exception e) {
					}

					// The text is road, space, start, space, optional "至 end", then direction and
					// location with no separator. For example, road "R", an unparsable start "a",
					// end "0", direction "D" and location "L" give "R a DL".
					String distancestr = (dnInfo.getRoadName() + " "
							+ (sloc == null ? dnInfo.getStartLocation() : sloc)
							+ " " + (eloc == null ? "" : "至 " + eloc)
							+ dnInfo.getDirection() + dnInfo.getLocation());
					tv_main_road.setText(distancestr);
					tv_main_stack.setVisibility(View.GONE);
				}

				// 加载发布人头像

				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				ImageLoader userPhotoLoader = new ImageLoader(mContext, iv_user_photo,
						iv_user_photo.getLayoutParams().width,
						iv_user_photo.getLayoutParams().height, true);
				// The default icon is set first, so a recycled row does not keep the previous
				// record's avatar while the publisher's avatar is loading.
				userPhotoLoader.execute(dnInfo.getPublishHeadURL());

				imageUrlSet = dnInfo.getPhotoURLs();

			} else if (object instanceof RwdDetail
					) {
				rwdinfo = (RwdDetail) object;
				curuserid = rwdinfo.getXDR();
				layout_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkBox1.isChecked()) {
							checkedMap.put(position,true);
						}else {
							checkedMap.put(position,false);
						}
						checkBox1.setChecked(!checkBox1.isChecked());
					}
				});
				checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if(b){
							checkedMap.put(position, true);
						}else {
							checkedMap.put(position,false);
						}
					}
				});
				checkBox1.setChecked(checkedMap.get(position) == null?false:checkedMap.get(position));
				tv_main_name.setText(rwdinfo.getXDR()); // 发布人
				sg_MType.setText(rwdinfo.getRWDType() +"  "+ rwdinfo.getWXType());
				tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
				tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				tv_main_bt.setText("下单："+rwdinfo.getOrganName());

				tv_main_stack.setVisibility(View.VISIBLE);
				// A state bit of "2" draws the work-order state green; any other value, including
				// null, draws it red. The text is getDOState in both cases.
				if ("2".equals(rwdinfo.getRWDStateBit())){
					tv_main_stack.setTextColor(mContext.getResources().getColor((R.color.green_dk)));
					tv_main_stack.setText(rwdinfo.getDOState());
				}else {
					tv_main_stack.setTextColor(mContext.getResources().getColor((R.color.red)));
					tv_main_stack.setText(rwdinfo.getDOState());
				}
				sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				tv_main_title.setTextSize(16);
				tv_main_title.setText(rwdinfo.getXMName());//维修项目的名字
				// 回复数，浏览 数
				huifu_num.setText("0");
				liulan_num.setText("0");
				// 内容
				tv_main_wz.setText(rwdinfo.getWXNR());
				// 设置路段位置
				if (TextUtils.isEmpty(rwdinfo.getRoadName())
						&&TextUtils.isEmpty(rwdinfo.getStartLocation())
						) {
					tv_main_road.setVisibility(View.GONE);
				}else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.login_line_focus));
					String sloc = null;
					try {
						sloc = Converter.FloatToMilestoneNo(Float
								.valueOf(rwdinfo.getStartLocation()));
					} catch (Exception e) {
					}

					String eloc = null;
					try {
						if (!"0".equals(rwdinfo.getEndLocation())) {
							eloc = Converter.FloatToMilestoneNo(Float
									.valueOf(rwdinfo.getEndLocation()));
						}
					} catch (Exception e) {
					}
					// Unlike the dynamics branch, a missing end shows "-", and the raw end
					// location is appended at the end. For example, road "R", an unparsable start
					// "a" and end "0" give "R a -0".
					String distancestr = (rwdinfo.getRoadName() + " "
							+ (sloc == null ? rwdinfo.getStartLocation() : sloc)
							+ " " + (eloc == null ? "-" : "至 " + eloc)
							 + rwdinfo.getEndLocation());
					tv_main_road.setText(distancestr);
				}

				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				//加载图片的列表

				imageUrlSet = rwdinfo.getPhotoURLs();
			} else if (object instanceof ShoufangInfo) {
				info = (ShoufangInfo) object;
				curuserid = info.getUserID();
				// 收方不可选
				checkBox1.setVisibility(View.GONE);
				// The checkbox is hidden, but a listener is still installed. This replaces any
				// listener a previous bind of this recycled row left for another position.
				checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if(b){
							checkedMap.put(position, true);
						}else {
							checkedMap.put(position,false);
						}
					}
				});
				tv_main_name.setText(info.getUserName());
				tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
				tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				tv_main_bt.setText("提交收方："+info.getOrganName());

				// 收方状态
				String stateText;
				// Prefixing with "" turns a null state into "null", which falls to the default.
				// The mapping is "1" 已提交, "2" 待收方, "3" 完成收方, and anything else 未提交.
				switch ("" + info.getSFJLState()) {
					case "1":
						stateText = "已提交";
						break;
					case "2":
						stateText = "待收方";
						break;
					case "3":
						stateText = "完成收方";
						break;
					default:
						stateText = "未提交";
						break;
				}
				// Only the finished state "3" is green; every other state, including the default,
				// is red.
				if ("3".equals("" + info.getSFJLState())){
					tv_main_stack.setTextColor(mContext.getResources().getColor((R.color.green_dk)));
				}else {
					tv_main_stack.setTextColor(mContext.getResources().getColor((R.color.red)));
				}
				tv_main_stack.setVisibility(View.VISIBLE);
				tv_main_stack.setText(stateText);
				sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				tv_main_title.setTextSize(16);
				tv_main_title.setText(info.getGCMC());
				tv_main_wz.setText(info.getDJStartDate());
				// 回复数，浏览 数
				huifu_num.setText("0");
				liulan_num.setText("0");
				// 设置路段位置
				if (!TextUtils.isEmpty(info.getRoadName())) {
					// Only the road name is shown, followed by a trailing space. Start and end
					// positions are not used for this record type.
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.login_line_focus));
					tv_main_road.setText(info.getRoadName() + " ");
				} else {
					tv_main_road.setVisibility(View.GONE);
				}

				iv_user_photo.setImageResource(R.drawable.ico_current_user);
			} else if(object instanceof T_Spxj_BD){

				monitor = (T_Spxj_BD)object;
				//绑定的摄像头
				curuserid = monitor.getRpi_code();

				// Camera bindings are single-select, using the same toast rule as maintenance
				// dynamics.
				layout_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkBox1.isChecked()) {
							if(getSelectedItems().size() > 0)
							{
								Toast.makeText(mContext,"只能关联一个监控",Toast.LENGTH_SHORT).show();
								checkBox1.setChecked(false);
							}else {
								checkedMap.put(position,true);
							}
						}else {
							checkedMap.put(position,false);
						}
						checkBox1.setChecked(!checkBox1.isChecked());
					}
				});
				checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						// Unlike the dynamics branch, this listener stores whatever state it
						// receives with no single-select check. The limit is applied only in the
						// tap handler above.
						checkedMap.put(position, b);
					}
				});
				checkBox1.setChecked(checkedMap.get(position) == null?false:checkedMap.get(position));
				// Camera rows show just name and code. User, location, content and reply areas are
				// hidden, and the common reset at the top of setvalue restores them on the next
				// bind.
				users_rtlay.setVisibility(View.GONE);
				tr_location_info.setVisibility(View.GONE);
				tv_main_wz.setVisibility(View.GONE);
				huifus.setVisibility(View.GONE);

				tv_main_title.setText(monitor.getRpi_name());//监控名称
				tv_main_bt.setText(monitor.getRpi_code());//监控编号

			}
			// 设置图片
			photoContainer.removeAllViews();
			// Branches that never set imageUrlSet, such as ShoufangInfo and T_Spxj_BD, fall to the
			// else case and hide the photo area.
			if (imageUrlSet != null) {
				if (imageUrlSet.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					NineGridlayout pictureView = (NineGridlayout) inflater
							.inflate(R.layout.lv_nine_grid, photoContainer,
									false);

					List<ImageView> imgList = new ArrayList<ImageView>();
					List<String> imageUrlList = new ArrayList<String>();

					int id = 0;
					for (final String url : imageUrlSet) {

						// Each photo URL yields two forms. The thumbnail form from
						// changezhongThumbUrl is shown in the grid and used as the cache key. The
						// decoded form from changeDecodeUrl goes into the list handed to the
						// full-size dialog.
						final String urlSmall = Constants.changezhongThumbUrl(url);
						final String loclURL = Constants.changeDecodeUrl(url);
						imageUrlList.add(loclURL);

						ImageView imgView = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);

						imgView.setTag(R.id.tag_third,urlSmall.trim());

						// A cached thumbnail is shown at once and no download task is created for
						// it.
						if(imgCaches.containsKey(urlSmall)){

							imgView.setImageBitmap(imgCaches.get(urlSmall));
						}else {
							// The success callback stores the bitmap under the thumbnail URL, so
							// later binds of any row showing the same photo hit the cache.
							LazyImageLoader mLazyImageLoader = new LazyImageLoader(
									mContext, imgView,
									imgView.getLayoutParams().width,
									imgView.getLayoutParams().height, true,new OnImageDownload() {
								@Override
								public void onDownloadSucc( Bitmap bitmap,String imgPath, ImageView imgView) {
									imgCaches.put(urlSmall, bitmap);
								}
							});


							mLazyImageLoader.execute(urlSmall);
							downList.add(mLazyImageLoader);
						}
						// tag_first holds the photo's index in imageUrlList, so tapping it opens
						// the dialog at the matching entry. The list itself is shared by every
						// thumbnail in this row.
						imgView.setTag(R.id.tag_first, id);
						imgView.setTag(R.id.tag_second, imageUrlList);
						imgView.setTag(R.id.tag_four, curuserid);
						imgView.setOnClickListener(imageClickListener);

						// id is incremented before the test, so photos 1 to 9 are added to the
						// grid and the 10th onward are skipped. For 11 URLs, imageUrlList holds 11
						// entries and imgList 9, but downloads may still start for all 11.
						if (++id > 9) {
							continue;
						}
						imgList.add(imgView);
					}
					// Records this bind's tasks under the position, replacing the list from any
					// earlier bind of the same position. An empty list is stored when every
					// thumbnail came from the cache.
					downimglistMap.put(position, downList);
					if(imgList.size() > 0) {
						pictureView.setImagesData(imgList);
						photoContainer.addView(pictureView);
					}

				} else {
					photoContainer.setVisibility(View.GONE);
				}
			} else {
				photoContainer.setVisibility(View.GONE);
			}
		}

	}

}
