/*
 * Renders a list whose items may be DiseaseSimpleInfoFromServer, MaintainDynamicInfo or T_Spxj_BD
 * records into one shared row layout, with a checkbox per row whose state is kept in checkedMap
 * keyed by list position. getView reuses a ViewHolder stored on the row view, and
 * ViewHolder.setvalue picks a branch by the item's runtime type to fill texts, colors and the
 * checkbox listener, then builds a nine-grid of photo thumbnails for the two record types that
 * carry photo URLs. Thumbnails come from imgCaches when already downloaded; otherwise
 * LazyImageLoader tasks are started and collected per position in downimglistMap, which callers
 * can read or replace. Tapping a thumbnail opens ImgDialog over all of that row's decoded photo
 * URLs, and getSelectedItems turns the checked positions back into items.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.adapter;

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
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Choose_shoufang_list_adapter extends CommonListAdapter {
    private Dialog imgdialog;
    /**
     * Downloaded thumbnail bitmaps keyed by the untrimmed thumbnail URL; filled by the
     * OnImageDownload callback in setvalue and checked before a download starts, so rebinding a
     * row reuses bitmaps instead of fetching again.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    ImageDownloader mDownloader;
    private Context mContext;
    private List<Object> datas = new ArrayList<Object>();
    private Set<Integer> selectedItemIndexs = new HashSet<Integer>();
    /**
     * Selection state keyed by list position, not by item; the constructor seeds false for
     * positions 0..size-1, and the checkbox listeners and the two setters write to it.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * Thumbnail download tasks started while binding a row, keyed by that row's position; each
     * bind of a row with photos replaces its entry.
     */
    HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap =
	new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();
    private int type;
    String filePath = "";

    public Choose_shoufang_list_adapter(Context context, List<Object> datas) {
	super(context, datas);
	// Download directory path with a trailing slash appended.
	this.filePath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
	this.mContext = context;
	this.datas = datas;
	// With a null list no positions are seeded in checkedMap.
	if (datas != null) {
	    for (int i = 0; i < datas.size(); i++) {
		this.checkedMap.put(i, false);
	    }
	}
    }

    public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
	return this.downimglistMap;
    }

    public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> list) {
	this.downimglistMap = list;
    }

    /**
     * The holder is kept under the tag_first id; a recycled row view gets its holder back and is
     * rebound through setvalue with the current position.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

	Log.e("", "" + position);
	ViewHolder holder;
	if (view == null) {
	    view = inflater.inflate(R.layout.tl_find_disease_list_item, parent, false);
	    holder = new ViewHolder(view);
	    view.setTag(R.id.tag_first, holder);
	} else {
	    holder = (ViewHolder) view.getTag(R.id.tag_first);
	}
	holder.setvalue(this.getItem(position), position);
	return view;
    }

    /**
     * Walks checkedMap and returns the item at every position mapped to true, in HashMap key
     * order; for example {0:false, 2:true} yields [getItem(2)].
     */
    public List<Object> getSelectedItems() {
	List<Object> list = new ArrayList<Object>();
	for (Integer key : checkedMap.keySet()) {
	    if (checkedMap.get(key))
		list.add(getItem(key));
	}
	return list;
    }

    /**
     * Writes the value for every position of the list and always returns true; visible checkboxes
     * show the new state only once their rows are bound again.
     */
    public boolean setSelecredAll(boolean value) {
	if (datas != null) {
	    for (int i = 0; i < datas.size(); i++) {
		this.checkedMap.put(i, value);
	    }
	}
	return true;
    }

    /**
     * Writes only when the list is non-null and returns true in every case.
     */
    public boolean setSelecredOne(int position, boolean value) {
	if (datas != null) {
	    this.checkedMap.put(position, value);
	}
	return true;
    }

    /**
     * One listener shared by all thumbnails; it reads what setvalue stored on the view: tag_first
     * is the photo's index, tag_second the row's list of decoded URLs, tag_four the row's owner
     * id. The delete button is offered when that id equals the current user's ID or user name.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
	    List<String> datas = (List<String>) v.getTag(R.id.tag_second);
	    String userId = (String) v.getTag(R.id.tag_four);
	    boolean showDeleteBtn = false;
	    if (GlobalData.getInstance().getUserInfo().getUserID().equals(userId)
		    || GlobalData.getInstance().getUserInfo().getUserName().equals(userId))
		showDeleteBtn = true;

	    ImgDialog img = new ImgDialog(mContext, R.style.MyDialog, datas, position, showDeleteBtn);
	    img.show();
	}
    };

    /**
     * Caches the row's child views so a recycled row needs no further findViewById lookups.
     */
    private class ViewHolder {
	private TextView tv_main_title;
	private TextView tv_main_name;
	private TextView tv_main_time;

	/** 接收人标签 */
	private TextView tv_receiver_hint;
	/** 接收人姓名 */
	private TextView tv_receiver_name;
	/** 接收人机构 */
	private TextView tv_receiver_organ;

	/** 位置标签 */
	private TableRow tr_location_info;
	private TextView tv_location_hint;
	private TextView tv_main_road;
	private TextView tv_main_stack;
	/** 任务完成时间 */
	private TableRow tr_taskendtime_info;
	private TextView tv_main_bt;
	private TableRow tv_main_bt_row;
	/** 描述 */
	private TextView tv_main_wz;
	/** 描述标签 */
	private TableRow tv_main_wz_row;

	/** 状态 */
	private TextView tv_state;
	private TextView sg_MType;
	private TextView sg_state;
	private TextView bh_degree;
	private TextView is_place;
	private TextView is_maintain;

	private TextView liulan_num;
	private TextView huifu_num;
	/** 用户头像 */
	private ImageView iv_user_photo;
	/** 照片容器 */
	private LinearLayout photoContainer;

	/** 回复 */
	private LinearLayout huifus;
	private RelativeLayout state_lay;

	private LinearLayout sgzy_state_row;
	private LinearLayout zhqx_state;
	private CheckBox checkBox1;
	private RelativeLayout users_rtlay;

	public ViewHolder(View view) {
	    tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
	    tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
	    tv_main_time = (TextView) view.findViewById(R.id.tv_main_time);
	    tv_state = (TextView) view.findViewById(R.id.tv_state);

	    tv_receiver_hint = (TextView) view.findViewById(R.id.tv_receiver_hint);
	    tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
	    tv_receiver_organ = (TextView) view.findViewById(R.id.tv_receiver_organ);

	    tv_location_hint = (TextView) view.findViewById(R.id.tv_location_hint);
	    tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
	    tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);
	    tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
	    tv_main_wz = (TextView) view.findViewById(R.id.tv_main_wz);
	    sg_MType= (TextView) view.findViewById(R.id.sg_MType);//大中桥施工类型
	    sg_state= (TextView) view.findViewById(R.id.sg_state);//大中桥施工状态
	    bh_degree= (TextView) view.findViewById(R.id.bh_degree);//大中桥病害等级
	    is_place= (TextView) view.findViewById(R.id.is_place);//大中桥下单状态
	    is_maintain= (TextView) view.findViewById(R.id.is_maintain);//大中桥维修状态
	    liulan_num = (TextView) view.findViewById(R.id.liulan_num);
	    huifu_num = (TextView) view.findViewById(R.id.huifu_num);
	    iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
	    tr_location_info = (TableRow) view.findViewById(R.id.tr_location_info);
	    tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
	    tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);
	    tr_taskendtime_info = (TableRow) view.findViewById(R.id.tr_taskendtime_info);
	    state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);
	    sgzy_state_row = (LinearLayout) view.findViewById(R.id.sgzy_state_row);
	    zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);
	    huifus = (LinearLayout) view.findViewById(R.id.huifus);
	    photoContainer = (LinearLayout) view.findViewById(R.id.lv_main_grid);
	    checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
	    users_rtlay = (RelativeLayout) view.findViewById(R.id.users_rtlay);
	}

	/**
	 * Binds one item at the given position: the type branch fills the row and sets photoUrls and
	 * photoUrlString, then the shared tail builds or hides the photo grid. The checkbox listener
	 * is replaced before setChecked is called, so the callback fired by setChecked on a recycled
	 * row writes to this position rather than the previous item's.
	 */
	private void setvalue(Object item, final int position) {
	    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日期格式化
	    // Tasks started during this bind; stored under the position once the photo loop ends.
	    List<AsyncTask<String, Integer, Bitmap>> list = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
	    String photoUrlString = "";
	    Set<String> photoUrls = null;
	    if (item instanceof DiseaseSimpleInfoFromServer) {
		DiseaseSimpleInfoFromServer info = (DiseaseSimpleInfoFromServer) item;
		//发布人ID
		photoUrlString = info.getUserID();
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){
			    checkedMap.put(position, true);
			}else {
			    checkedMap.put(position, false);
			}
		    }
		});
		// Stored state is applied only when the position has an entry; otherwise the checkbox is
		// left as it is.
		if (checkedMap != null && checkedMap.containsKey(position)) {
		    checkBox1.setChecked(checkedMap.get(position));
		}

		tv_main_name.setText(info.getDJPerson());
		// For type "A", name "B", number "3" and unit "m" the title reads "A:B(3m)".
		String title = info.getDiseaseType() + ":" + info.getDiseaseName() + "(" +
			info.getBHNumber()
			+ info.getUnit() + ")";
		this.tv_main_title.setText(title);
		this.tv_main_time.setText(info.getDJDatetime());
		/**
		 * 病害等级
		 */
		int textColor = 0;
		textColor = mContext.getResources().getColor(R.color.xjqk_weichuli_text);

		// The three degree strings map to colors; any other value keeps the default color assigned
		// just above.
		switch (info.getBHDegree()) {
		case "轻":
			textColor = mContext.getResources().getColor(R.color.xjqk_weichuli_text);
							break;
			case "中":
			textColor = mContext.getResources().getColor(R.color.gray);
							break;
			case "重":
			textColor = mContext.getResources().getColor(R.color.red);
							break;
						}


		bh_degree.setTextColor(textColor);

		// An empty degree is displayed as the light degree, matching the default color.
		if("".equals(info.getBHDegree())){
			bh_degree.setText("轻");
		}else{
			bh_degree.setText(info.getBHDegree());
		}

		int colort = mContext.getResources().getColor(R.color.green_dk);
		// Only the one order state named here turns orange; every other value stays dark green.
		switch (info.getXDZTBS()) {
			case "未下单":
				colort = mContext.getResources().getColor(R.color.orange);
				break;
		}
		is_place.setText(info.getXDZTBS());
		is_place.setTextColor(colort);

		int textColort = mContext.getResources().getColor(R.color.title_bar_bg);
		// Only the one maintenance state named here is red; other values use the title bar color.
		if ("未开始维修".equals(info.getWXZTBS())) {
			textColort = mContext.getResources().getColor(R.color.red);
		}
		is_maintain.setText(info.getWXZTBS());
		is_maintain.setTextColor(textColort);


		// The location row is hidden only when both road name and start position are empty;
		// otherwise road, direction and start are joined with commas, whatever each holds.
		if (TextUtils.isEmpty(info.getRoadName()) && TextUtils.isEmpty(info.getStartPosition())) {
		    tv_main_road.setVisibility(View.GONE);
		    // 位置为空则隐藏位置信息
		} else {
		    tv_main_road.setVisibility(View.VISIBLE);
		    tv_main_road.setTextColor(mContext.getResources().getColor(R.color.edit_left_text));
		    tv_main_road.setText(info.getRoadName() + "," + info.getRoadDir() + "," + info.getStartPosition());
		    tv_main_stack.setVisibility(View.GONE);
		}
		String desc = "";
		// The cause text is preferred; the note is added only when the cause is exactly an empty
		// string, so a null cause adds neither and leaves desc empty.
		if (info.getBHXCYY() != null && !"".equals(info.getBHXCYY())) {
		    desc += info.getBHXCYY();
		}
		if ("".equals(info.getBHXCYY()) && !"".equals(info.getBHNote())){
			desc += info.getBHNote();
		}

		// Trimming makes a whitespace-only description hide the row as well.
		if (!"".equals(desc.trim())) {
		    tv_main_bt_row.setVisibility(View.VISIBLE);
		    tv_main_bt.setText(desc);
		} else {
		    tv_main_bt_row.setVisibility(View.GONE);
		}
		// 描述
		if (info.getNotes() != null && !"".equals(info.getNotes())) {
		    tv_main_wz_row.setVisibility(View.VISIBLE);
		    tv_main_wz.setText(info.getNotes());
		} else {
		    tv_main_wz_row.setVisibility(View.GONE);
		}
		huifu_num.setText(info.getHf());
		liulan_num.setText(info.getGz());
		// Avatar URL is the server prefix followed by the user ID.
		if (info.getUserID() != null) {
		    String photoUri = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP +photoUrlString;
		    new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
			    iv_user_photo.getLayoutParams().height, true).execute(photoUri);
		}
		/** 照片 */
		photoContainer.removeAllViews();
		photoUrls = info.getPhotoURLs();
	    } else if (item instanceof MaintainDynamicInfo) {
		MaintainDynamicInfo info = (MaintainDynamicInfo) item;
		photoUrlString = info.getUserID();

		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){//只能选择一个
			    // Only one row may be checked: if another position is already true, a toast is
			    // shown and the box is unchecked, which re-enters this listener with isChecked
			    // false and stores false for this position.
			    if (getSelectedItems().size() > 0 && !Boolean.TRUE.equals(checkedMap.get(position))) {
				Toast.makeText(mContext, "只能关联一个大中修工程", Toast.LENGTH_SHORT).show();
				checkBox1.setChecked(false);
			    }else{
				checkedMap.put(position, true);
			    }
			}else {
			    checkedMap.put(position, false);
			}
		    }

		});
		// Unboxes the stored Boolean directly, so the position is expected to have an entry in
		// checkedMap.
		checkBox1.setChecked(checkedMap.get(position));
		tv_main_name.setText(info.getPubUser());
		String stMType = info.getMyType();
		// A numeric type such as "2" is shown as "占2道"; a non-numeric type is shown unchanged.
		sg_MType.setText(Constants.isNumeric(stMType)?"占"+stMType+"道":stMType);
		tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
		tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
		tv_main_bt.setText("施工：" + info.getPubOrgan());
		String stSgState="";
		// An empty finish date shows the unfinished state in red; any other value, null included,
		// shows the finished state in green.
		if("".equals(info.getFinishDate())){
			sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
			stSgState="未完成";
		}else{
			sg_state.setTextColor(mContext.getResources().getColor(R.color.green_dk));
			stSgState="已完成";
		}
		sg_state.setText(stSgState);
		sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
		tv_main_title.setTextSize(16);
		tv_main_title.setText(info.getTitle());
		huifu_num.setText(info.getHf());
		liulan_num.setText(info.getGz());
		/** 描述 */
		if (info.getContent() != null && !"".equals(info.getContent())) {
		    tv_main_wz.setVisibility(View.VISIBLE);
		    tv_main_wz.setText(info.getContent());
		} else {
		    tv_main_wz.setVisibility(View.GONE);
		}
		/** 位置 */
		if (TextUtils.isEmpty(info.getRoadName()) && TextUtils.isEmpty(info.getStartLocation())) {
		    // 位置为空则隐藏位置信息
		    tv_main_road.setVisibility(View.GONE);
		} else {
		    tv_main_road.setVisibility(View.VISIBLE);
		    tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));

		     // 路线运营桩号转换
				String startSnn = null, endSnn = null;
				// If the start cannot be parsed or converted, startSnn stays null and the raw
				// start location is printed instead.
				try {
					startSnn = Converter.FloatToMilestoneNo(Float.valueOf(info.getStartLocation()));
				} catch (Exception e) {
				}
				try {
					// An end location of "0" is treated as no end, so no range is shown.
					if(!"0".equals(info.getEndLocation()))
						endSnn = Converter.FloatToMilestoneNo(Float.valueOf(info.getEndLocation()));
				} catch (Exception e) {
				}

		    // Text is road, start, optional "至 " plus converted end, then direction and location
		    // with no separator between those last two.
		    tv_main_road.setText(info.getRoadName() + " " + (null == startSnn ? info.getStartLocation() : startSnn)
			    + " " + (null != endSnn ? "至 " + endSnn : "") + info.getDirection() + info.getLocation());
		    tv_main_stack.setVisibility(View.GONE);
		}
		// The default avatar is shown until the asynchronous load replaces it.
		iv_user_photo.setImageResource(R.drawable.ico_current_user);
		new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
			iv_user_photo.getLayoutParams().height, true).execute(info.getPublishHeadURL());
		/** 照片 */
		photoContainer.removeAllViews();
		photoUrls = info.getPhotoURLs();
	    } else if (item instanceof T_Spxj_BD){
		// This type sets no photo URLs, so photoUrls stays null and the shared tail hides the
		// grid.
		T_Spxj_BD info = (T_Spxj_BD)item ;
		photoUrlString = info.getRpi_code();
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){//只能选择一个
			    if (getSelectedItems().size() > 0 && !Boolean.TRUE.equals(checkedMap.get(position))) {
				Toast.makeText(mContext, "只能关联一个监控", Toast.LENGTH_SHORT).show();
				checkBox1.setChecked(false);
			    }else{
				checkedMap.put(position, true);
			    }
			}else {
			    checkedMap.put(position, false);
			}
		    }
		});
		checkBox1.setChecked(checkedMap.get(position));
		// Publisher, location, description and reply sections are hidden; the title shows the name
		// and the code goes in tv_main_bt.
		users_rtlay.setVisibility(View.GONE);
		tr_location_info.setVisibility(View.GONE);
		tv_main_wz.setVisibility(View.GONE);
		huifus.setVisibility(View.GONE);
		this.tv_main_title.setText(info.getRpi_name());
		this.tv_main_bt.setText(info.getRpi_code());

	    }
	    if (photoUrls != null) {
		if (photoUrls.size() > 0) {
		    photoContainer.setVisibility(View.VISIBLE);
		    NineGridlayout layout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
		    List<ImageView> ivThumbNails = new ArrayList<ImageView>();
		    ImageView im = null;
		    int decodeMaxcounts = 0;
		    List<String> decodeUrls = new ArrayList<String>();
		    // Each URL yields a thumbnail URL for the grid and a decoded URL for the viewer; every
		    // decoded URL is added to the one list that all thumbnails of the row share as their
		    // tag_second.
		    for (String thumbUrl : photoUrls) {
			final String urlSmall = Constants.changezhongThumbUrl(thumbUrl);
			String decodeUrl = Constants.changeDecodeUrl(thumbUrl);
			decodeUrls.add(decodeUrl);
			im = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
			// The thumbnail URL is trimmed for the tag, while the cache lookup and the cache put
			// use the untrimmed form.
			im.setTag(R.id.tag_third, urlSmall.trim());
			if (imgCaches.containsKey(urlSmall)) {
			    im.setImageBitmap(imgCaches.get(urlSmall));
			} else {
			    AsyncTask<String, Integer, Bitmap> lazyLoader = new LazyImageLoader(mContext, im,
				    im.getLayoutParams().width, im.getLayoutParams().height, true, new OnImageDownload() {
					@Override
					public void onDownloadSucc(Bitmap bm, String url, ImageView iv) {
					    imgCaches.put(urlSmall, bm);
					}
				    });
			    lazyLoader.execute(urlSmall);
			    list.add(lazyLoader);
			}
			// The photo's index within decodeUrls, for example 2 for the third photo, from which
			// the viewer starts.
			im.setTag(R.id.tag_first, decodeMaxcounts);
			im.setTag(R.id.tag_second, decodeUrls);
			im.setTag(R.id.tag_four, photoUrlString);
			im.setOnClickListener(imageClickListener);
			decodeMaxcounts++;
			// 九宫格最多显示 9 张
			if (decodeMaxcounts <= 9)
			    ivThumbNails.add(im);

		    }
		    // Stored even when empty, which happens when every thumbnail came from imgCaches.
		    downimglistMap.put(position, list);
		    // The grid is added only when it has at least one thumbnail.
		    if (ivThumbNails.size() > 0) {
			layout.setImagesData(ivThumbNails);
			photoContainer.addView(layout);
		    }
		} else {
		    // An empty URL set hides the photo area.
		    photoContainer.setVisibility(View.GONE);
		}
	    } else {
		// Null photoUrls, as for T_Spxj_BD items, also hides the photo area.
		photoContainer.setVisibility(View.GONE);
	    }
	}
    }
}
