/*
 * Shows one record (construction site, road condition, hazard point, patrol finding, small-repair
 * task sheet, supervision item or 收方 record), chosen by an int type code and a matching object
 * passed to the constructor. initContent binds the views, shows the panel for that type, sets up a
 * photo gallery and a static map preview, then setValue fills the fields. For types 1, 2, 4, 5 and
 * 6, setValue also posts a reply request, and the "index" tag on that request routes the answer
 * back through ParserAndProcessData into the reply list. In parallel, loadTaskCount counts the
 * record's local replies that are not yet uploaded and posts the number through lHandler to a
 * badge. Small-repair sheets can also be refreshed from the server, given a new repair state
 * through a popup, or opened for receipt entry. Every method casts the shared object by type, so
 * the two must always agree.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesReplyServer;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesServer;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.ReplyEmpInfo;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.XxHuifu;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmpReplyFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyConstructFragment;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.ReplyEmpLocalListFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.RwdHzFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.Gpdb;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReply;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReplyFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.feature.conicalbarrel.view.GLJProjectMapViewPlus;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.customview.inters.ScrollViewListener;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情功能页面
 * 施工，路况，隐患点，巡查，小修
 */
@SuppressLint("ValidFragment")
public class Messege_detail_Fragment extends OBHttpCommFragement implements ScrollViewListener{

	private TextView page_titles,btn_up;
	private RelativeLayout tops_bar;
	private ImageView iv_user_photo,tv_user_img,xx_tv_user_img,isover_img;
	/**
	 * Text views for every type's panel live together here; setValue writes only those that belong
	 * to the current type's panel, and the rest keep their layout text.
	 */
	private TextView tv_main_name, tv_main_time, sg_title, sg_road_name, sg_road_code,
			sg_road_chedao, sg_road_derction, sg_yezhu, sg_yezhu_name, sg_organ, sg_organ_user, msg_content,
			look_num, discuss_num, sg_date, yhd_organ, yhd_date, yhd_con,
			yhd_name, yhd_type, yhd_wz, yhd_zrdw, yhd_stack, yhd_bewrite,
			yhd_sheshi, road_msg, zhqx_title,bh_degree,is_place,is_maintain,zhqx_wz,
			pub_user, pub_date,sg_hz_date,sg_hz_con,jl_hz_date,jl_hz_con,
			xxby_title,xxby_pub_date,bh_number,rwd_state,hz_state,xx_pub_user;
	private TableRow yezhu_row, shigong_row,shigong_date_row;
	/**
	 * Map view whose lifecycle is driven from this fragment: onCreate in initContent, then
	 * onResume, onPause and onDestroy from the matching callbacks below.
	 */
	GLJProjectMapViewPlus map;
	private LinearLayout linear_up,yhd,zhqx,ovalLayout,sg_hz,jl_hz,pictures_container;

	private FrameLayout xxby_lin;  //小修部分

	private LinearLayout shigong, local_reply, local_reply_add, local_hz_add, local_shenh_lin, local_resplys; //回复列表
	private TextView local_reply_data;  //回复数量

	private BaseAdapter adapters;
	private PullToRefreshScrollView mPullMessege;
	private MessegeScrollView mScrollView;
	private LayoutInflater inflater;
	private MyPagerGalleryView gallery;
	
	private Animation alpaout,alpain;
	
	private TextView adgallerytxt;
	/**
	 * Kept from onCreate so initContent can pass it to map.onCreate, which runs later and outside
	 * that callback.
	 */
	private Bundle savedInstanceState;
	private LinearLayout lvContainer;

	private String sessionid;

	private List<Object>[] datas = new List[2];

	private int screen = 0;

	/**
	 * Captions handed to the gallery with the indicator dots; both gallery.start calls pass this
	 * same four-entry array whatever the photo count.
	 */
	private String[] txtViewpager = { "1", "2","3", "4" };
	/**
	 * Thumbnail URLs for the header gallery, rebuilt by setValue when the record has photos; it
	 * stays null until a record photo is seen, and the gallery tap handler checks for that null
	 * before opening the viewer.
	 */
	private String[] urlImageList;
	/**
	 * Decoded full-size URLs, added in the same order as urlImageList so that a tapped gallery
	 * index opens the matching picture in ImgDialog; setValue appends to it and never clears it.
	 */
	private List<String> imgurllist = new ArrayList<String>();

	/**
	 * Drawable set passed to every gallery.start call alongside the URL array (null in the first
	 * call).
	 */
	private int[] imageId = new int[] { R.drawable.zixun2 };

	private int type = 1;  //1施工，2路况，4隐患点，5巡查，6小修，7督办，8收方

	/**
	 * Column captions and values from a hazard reply response; ParserAndProcessData appends one
	 * map per entry under the key "title" on each response and never clears the lists.
	 */
	private List<HashMap<String,Object>>  FieldChsName = new ArrayList<HashMap<String,Object>>();
	private List<HashMap<String,Object>>  FieldValue   = new ArrayList<HashMap<String,Object>>();

	private Button btn_menu;
	private String title = "";
	/**
	 * Copied from RwdDetail in setValue when the sheet names a source table. It selects the
	 * repair-state choices, the receipt flow, the table field of the sheet refresh and the columns
	 * that setRwdState uploads; it stays empty until a type-6 record with a non-empty source table
	 * is shown.
	 */
	private String fromtable = "";  //任务单来源表名

	private TextView handletext;
	/**
	 * Table queried by loadTaskCount for unsent replies; it stays empty for type 8 and for any
	 * code without a case.
	 */
	private String localtableName = "";
	/**
	 * Written by the loader callback and read by lHandler, so the count crosses from the callback
	 * to the badge through this field.
	 */
	private int localTaskCount = 0;

	/**
	 * The record being shown. After a type-6 sheet refresh, ParserAndProcessData writes the new
	 * values into this same RwdDetail, so every later cast sees the updated fields.
	 */
	Object object;
	int qzfinishcount1;  //已完成签字数

	/**
	 * The type code sets the title and decides what obj must be: 1 MaintainDynamicInfo, 2
	 * RoadDynamicInfo, 4 EmphasesServer, 5 DiseaseSimpleInfoFromServer,
	 * 6 RwdDetail, 7 Gpdb, 8 ShoufangInfo. Later methods cast object by type, so a mismatched pair throws
	 * ClassCastException. Codes 0 and 3 leave the title empty.
	 */
	@SuppressWarnings("unchecked")
	public Messege_detail_Fragment(int type,Object obj){
		super(R.layout.tl_messege_detail_fragment,null);
		this.type = type;
		this.object = obj;
		switch(type){
		    case 0:
		    	break;
		    case 1:
		    	 title="施工点详情";
		    	break;
		    case 2:
		    	 title="路况详情";
                 break;
		    case 4:
		    	 title="隐患点详情";
		    	break;
		    case 5:
		    	 title="巡查详情";
		    	 break;
		    case 6:
		    	 title="小修详情";
		    	 break;
		    case 7:
		    	 title="督办详情";
		    	 break;
		    case 8:
		    	 title="收方详情";
		    	 break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The base title bar is hidden because this page draws its own top bar (tops_bar), whose
		// look onScrollChanged switches as the page scrolls.
		setTitleBarVisibility(false);
		// Read once here and sent as SessionID by the construction, road, hazard and sheet-refresh
		// requests.
		sessionid = GlobalData.getInstance().getSessionID();

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});

		// Starts the unsent-reply count; the result reaches the badge later through lHandler.
		loadTaskCount();
	}

	//根据类型读取本地未上传的回复数量
	@SuppressWarnings("unchecked")
	private void loadTaskCount() {
		// Builds a table name, a where clause and a row class for each type. The id compared with
		// FID, RWDID or MasterID comes from the matching record type and is concatenated inside
		// single quotes, and UploadState='0' keeps only rows not yet uploaded. Example: type 4
		// with xh "K1" queries Original_GSGL_dtNote where FID='K1' and UploadState='0'.
		String select = "";
		Class clss = null;
		switch(this.type){
		case 1:
			localtableName = "T_Project_MaintainInfo_Reply";
			select = "FID='"+((MaintainDynamicInfo)object).getID()+"' and UploadState='0'";
			clss = ReplyConstructInfo.class;
			break;
		case 5:
        	localtableName = "T_Project_SJHF";
			select = "FID='"+((DiseaseSimpleInfoFromServer)object).getID()+"' and UploadState='0'";
			clss = ReplyInfo.class;
			break;
		case 2:
			localtableName = "T_Project_SJHF";
			select = "FID='"+((RoadDynamicInfo)object).getID()+"' and UploadState='0'";
			clss = ReplyInfo.class;
			break;
		case 4:
			localtableName = "Original_GSGL_dtNote";
			select = "FID='"+((EmphasesServer)object).getXh()+"' and UploadState='0'";
			clss = ReplyEmpInfo.class;
			break;
		case 6:
			localtableName = "T_Project_WXRWD_UserSee";
			select = "RWDID='"+((RwdDetail)object).getRWDID()+"' and UploadState='0'";
			clss = XxHuifu.class;
		    break;
		case 7:
			localtableName = "T_Bussiness_GPDB_Notes";
			select = "MasterID='"+((Gpdb)object).getMasterID()+"' and UploadState='0'";
			clss = GpdbReply.class;
			break;
		// Type 8 and codes 0 or 3 leave the table name empty and the class null; the loader below
		// is still started with these values.
		default:
			break;
		}
		Bundle bundle =  new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, localtableName);
		bundle.putString(LocalDataLoader.SELECT,select);
		// LocalDataLoader runs the query and hands the rows to onExcuteEnd; a null list counts as
		// zero rows.
		new LocalDataLoader(basicActivity, bundle,clss, new LocalDataLoader.OnExcuteEndListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onExcuteEnd(List<Object> data) {
				localTaskCount = data==null?0:data.size();
				// Posts to lHandler instead of touching the badge here, so the view update runs on
				// the handler's thread.
				lHandler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this fragment. It
	 * ignores msg.what and writes to handletext, which initContent assigns, so initContent must
	 * have run before a count arrives.
	 */
	private Handler lHandler = new Handler(){
		public void handleMessage(Message msg) {
			handletext.setVisibility(View.VISIBLE);
			handletext.setText(localTaskCount+"");
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void initContent() {
		  // The inflater and both fade animations are loaded first because the reply-list builders
		  // and onScrollChanged use them.
		  inflater  =  LayoutInflater.from(basicActivity);
		  alpaout  =  AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		  alpain   =  AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);

		  mPullMessege = (PullToRefreshScrollView) findViewByID(R.id.mPullMessege);

		  mPullMessege.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {
					    // Type 1 starts no request here. Type 6 asks the server for the current
					    // sheet (index 6), whose answer updates object and reruns setValue. Every
					    // other type calls setValue, which posts the reply request again for types
					    // 2, 4 and 5 and only redraws the fields for 7 and 8.
					    switch(type){ 
					         case 1:   //施工刷新
					        	  break;
					         case 6:     //小修刷新
					        	  getXiaoXiuDetail(((RwdDetail)object) .getRWDID());
					        	  break;
					         default:
					        	  setValue();
					        	  break;
					         
					    }
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {
				}
		     });
		     
		     View view = inflater.inflate(R.layout.tl_messege_detail_refresh, null);
		     mScrollView = mPullMessege.getRefreshableView();
		     mScrollView.addView(view);
		     // Scrolling of the inner view is reported to this fragment's onScrollChanged, which
		     // drives the top bar's look.
		     mScrollView.setScrollViewListener(this);
		     
			shigong = (LinearLayout)findViewByID(R.id.shigong);

			// For other organisation types shigong gets no click listener, so tapping it does
			// nothing.
			if ("施工单位".equals(getUserInfo().getOrgType())) { //仅施工单位可进入施工点
				shigong.setOnClickListener(clickListener);
			}
			yhd   = (LinearLayout)findViewByID(R.id.yhd);
			zhqx  = (LinearLayout)findViewByID(R.id.zhqx);
			xxby_lin = (FrameLayout)findViewByID(R.id.xxby_lin);

		    local_resplys = (LinearLayout)findViewByID(R.id.local_resplys);
			local_hz_add     = (LinearLayout)findViewByID(R.id.local_hz_add);
			local_shenh_lin      = (LinearLayout)findViewByID(R.id.local_shenh_lin);
			handletext   = (TextView)findViewByID(R.id.unhandletext);
		     
			// One type panel is shown: hazard for 4, patrol for 5, small repair for 6, and the
			// construction panel (shigong) for every other code.
			if(type == 4){  // 4 隐患点
			      yhd.setVisibility(View.VISIBLE);
			}else if(type == 5){  //5 巡查
				  zhqx.setVisibility(View.VISIBLE);
			}else if(type == 6){   //小修
				  xxby_lin.setVisibility(View.VISIBLE);  //小修布局
				  if ("施工单位".equals(getUserInfo().getOrgType())) { //仅施工单位可审核
					  local_shenh_lin.setVisibility(View.VISIBLE);
				  }else{
					  local_shenh_lin.setVisibility(View.GONE);
				  }
				  // The review listener is attached even when the row is hidden; setValue hides
				  // the row again for CYRWD and CMRWD sheets.
				  local_shenh_lin.setOnClickListener(clickListener); //审核按钮
				  
				  if ("监理单位".equals(getUserInfo().getOrgType()) || "施工单位".equals(getUserInfo().getOrgType())) { //监理、施工单位可回执
					    local_hz_add.setVisibility(View.VISIBLE);
					    local_hz_add.setOnClickListener(clickListener);
				   }  
			}else{
				  shigong.setVisibility(View.VISIBLE);
			}
		    tops_bar       =  (RelativeLayout)findViewByID(R.id.tops_bar);
			page_titles    =  (TextView)findViewByID(R.id.page_titles);
			page_titles.setText(title);
			 
			local_reply = (LinearLayout)findViewByID(R.id.local_reply);
			local_reply_data = (TextView)findViewByID(R.id.local_reply_data);
			local_reply_add = (LinearLayout)findViewByID(R.id.local_reply_add);

			local_reply.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// This opens the local reply list for the current type. Any type other than 1,
					// 4, 5, 6 and 7 is treated as a road-condition record and cast that way.
					if (type == 1) {//施工点
						startFragment(new ReplyLocalListFragment(((MaintainDynamicInfo)object).getID(),type),true, "ReplyLocalListFragment", getTag());
					} else if (type == 4) {//隐患点
						startFragment(new ReplyEmpLocalListFragment(((EmphasesServer)object).getXh()),true, "ReplyEmpLocalListFragment", getTag());
					} else if (type == 6) {//小修
						startFragment(new ReplyLocalListFragment(((RwdDetail)object).getRWDID(),type),true, "ReplyLocalListFragment", getTag());
					} else if (type == 7) {//督办
						startFragment(new ReplyLocalListFragment(((Gpdb)object).getMasterID(),type),true, "ReplyLocalListFragment", getTag());
					} else if (type != 5) {
			          	startFragment(new ReplyLocalListFragment(((RoadDynamicInfo)object).getID(),type),true, "ReplyLocalListFragment", getTag());
					}else{ //巡查
						  startFragment(new ReplyLocalListFragment(((DiseaseSimpleInfoFromServer)object).getID(),5),true, "ReplyLocalListFragment", getTag());
					}
				}
			});

			// Opens the editor for a new reply, keyed by the same record id that loadTaskCount
			// uses for that type.
			local_reply_add.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (type == 1) {//施工信息添加
						startFragment(new ReplyConstructFragment(((MaintainDynamicInfo)object).getID(),((MaintainDynamicInfo)object).getOrganStruct(),null),
								true, "ReplyConstructFragment", getTag());
					} else if (type == 4) {//隐患点
						startFragment(new EmpReplyFragment(((EmphasesServer)object).getXh(),null),
								true, "EmpReplyFragment", getTag());
					} else if (type == 6) { //小修
						
						RwdDetail rwd = (RwdDetail)object;
						startFragment(new ReplyXiaoxiu(null,false,rwd.getRWDID()),
								true, "ReplyXiaoxiu", getTag());
						
					} else if (type == 7) { //督办
						startFragment(new GpdbReplyFragment(((Gpdb)object).getMasterID(),null,false),
								true, "GpdbReplyFragment", getTag());
					} else {

						// istask is true only for code 3. The road-condition branch passes it on,
						// while the patrol branch always passes true; any code other than 1, 4, 5,
						// 6 and 7 falls into the road-condition cast, as in the list button above.
						boolean istask = type==3 ? true:false;
						
						if(type != 5){    //非巡查
							 startFragment(new ReplyAddOrUpdateFragment(((RoadDynamicInfo)object).getID(),
		                                                                ((RoadDynamicInfo)object).getHeadURL(),
		                                                                ((RoadDynamicInfo)object).getUserID(),null,istask),
		                                                                 true, "ReplyAddOrUpdateFragment", getTag());
						}else{
							// For patrol records getUserID() fills both the second and the third
							// slot, where the road-condition branch passes the head URL and then
							// the user id.
							DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer)object;
							 startFragment(new ReplyAddOrUpdateFragment(dinfo.getID(),
                                                                        dinfo.getUserID(),
                                                                        dinfo.getUserID(),null,true),
                                                                        true, "ReplyAddOrUpdateFragment", getTag());
						}
					}
				}
			});

			pictures_container = (LinearLayout)findViewByID(R.id.pictures_container);
			gallery    = new MyPagerGalleryView(basicActivity);
			// Gallery size is the full screen width by width/2.2, truncated to int; on a
			// 1080-pixel-wide screen that gives 1080 × 490.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width= basicActivity.getScreenWidth();//宽度尺寸
			layoutParams.height = (int)(basicActivity.getScreenWidth()/2.2);//高度尺寸
			gallery.setLayoutParams(layoutParams);

			gallery.setModel(1);
			gallery.setFocusable(true);
			gallery.setFocusableInTouchMode(true);

			gallery.setBackgroundColor(getResources().getColor(R.color.white));

			ovalLayout     = (LinearLayout)findViewByID(R.id.ovalLayout1);
			adgallerytxt   = (TextView)findViewByID(R.id.adgallerytxt);
		   	// Started with null in place of the URL array and with the imageId drawables;
		   	// doIsConnected restarts it with urlImageList when the record has photos.
		   	gallery.start(basicActivity, null, imageId,3000,ovalLayout,R.drawable.dot_focused, R.drawable.dot_normal,adgallerytxt,txtViewpager,null);

		    pictures_container.addView(gallery);

			linear_up    = (LinearLayout)findViewByID(R.id.linear_up);
			// This custom back area does the same as the title bar's navigation button.
			linear_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		        	  back();
				}
			});
		    btn_up        = (TextView)findViewByID(R.id.btn_up);
			iv_user_photo = (ImageView)findViewByID(R.id.iv_user_photo);

			tv_main_name = (TextView)findViewByID(R.id.tv_main_name);
			tv_main_time = (TextView)findViewByID(R.id.tv_main_time);

			sg_title     = (TextView)findViewByID(R.id.sg_title);
		    sg_road_name = (TextView)findViewByID(R.id.sg_road_name);
		    sg_road_code = (TextView)findViewByID(R.id.sg_road_code);
		    sg_road_derction   = (TextView)findViewByID(R.id.sg_road_derction);
			sg_road_chedao     = (TextView)findViewByID(R.id.sg_road_chedao);
			sg_yezhu     = (TextView)findViewByID(R.id.sg_yezhu);
			sg_yezhu_name= (TextView)findViewByID(R.id.sg_yezhu_name);
			sg_organ     = (TextView)findViewByID(R.id.sg_organ);
			sg_organ_user= (TextView)findViewByID(R.id.sg_organ_user);
			msg_content  = (TextView)findViewByID(R.id.msg_content);
			yezhu_row    = (TableRow)findViewByID(R.id.yezhu_row);
			shigong_row  = (TableRow)findViewByID(R.id.shigong_row);
		
			lvContainer  = (LinearLayout)findViewByID(R.id.discuss);
			look_num     = (TextView)findViewByID(R.id.look_num);
			discuss_num  = (TextView)findViewByID(R.id.discuss_num);
			shigong_date_row = (TableRow)findViewByID(R.id.shigong_date_row);
			sg_date      = (TextView)findViewByID(R.id.sg_date);
			road_msg     = (TextView)findViewByID(R.id.road_msg);
		
			yhd_organ    = (TextView)findViewByID(R.id.yhd_organ);
			yhd_date     = (TextView)findViewByID(R.id.yhd_date);
			yhd_con      = (TextView)findViewByID(R.id.yhd_con);
			yhd_name     = (TextView)findViewByID(R.id.yhd_name);
			yhd_type     = (TextView)findViewByID(R.id.yhd_type);
			yhd_wz       = (TextView)findViewByID(R.id.yhd_wz);
			yhd_zrdw     = (TextView)findViewByID(R.id.yhd_zrdw);
			yhd_stack    = (TextView)findViewByID(R.id.yhd_stack);
			yhd_bewrite  = (TextView)findViewByID(R.id.yhd_bewrite);
			yhd_sheshi   = (TextView)findViewByID(R.id.yhd_sheshi);
			
		    zhqx_title = (TextView)findViewByID(R.id.zhqx_title);
		    pub_user   = (TextView)findViewByID(R.id.pub_user);
		    bh_degree  = (TextView)findViewByID(R.id.bh_degree);
		    is_place   = (TextView)findViewByID(R.id.is_place);
		    is_maintain= (TextView)findViewByID(R.id.is_maintain);
		    zhqx_wz    = (TextView)findViewByID(R.id.zhqx_wz);
		    pub_date   = (TextView)findViewByID(R.id.pub_date);
		    tv_user_img= (ImageView)findViewByID(R.id.tv_user_img);
			//回执
		    sg_hz      = (LinearLayout)findViewByID(R.id.sg_hz);
		    jl_hz      = (LinearLayout)findViewByID(R.id.jl_hz);
		    
		    
		    xx_tv_user_img = (ImageView)findViewByID(R.id.xx_tv_user_img);
		    isover_img = (ImageView)findViewByID(R.id.isover_img);
			
		    xxby_title = (TextView)findViewByID(R.id.xxby_title);
			xxby_pub_date = (TextView)findViewByID(R.id.xxby_pub_date);
			xx_pub_user   = (TextView)findViewByID(R.id.xx_pub_user);
		    bh_number  = (TextView)findViewByID(R.id.bh_number);
		    rwd_state  = (TextView)findViewByID(R.id.rwd_state);
		    hz_state   = (TextView)findViewByID(R.id.hz_state);
	    
		    sg_hz_date = (TextView)findViewByID(R.id.sg_hz_date);
			sg_hz_con  = (TextView)findViewByID(R.id.sg_hz_con);
			jl_hz_date = (TextView)findViewByID(R.id.jl_hz_date);
			jl_hz_con  = (TextView)findViewByID(R.id.jl_hz_con);

			// map.onCreate receives the bundle saved in onCreate before getMap is called; the map
			// is fetched and configured only while aMap is still null.
			map = (GLJProjectMapViewPlus) findViewByID(R.id.map_tl_message);
			map.onCreate(savedInstanceState);
			if (aMap == null) {
				aMap = map.getMap();
				setUpMap();
			}

			//数据显示
			setValue();

	}

	/**
	 * Created in setUpMap; builder collects the single point of the current record, and bounds is
	 * what the camera finally frames.
	 */
	private AMap aMap;
    LatLngBounds bounds;
    LatLngBounds.Builder builder;
    
	private void setUpMap() {
		// All gestures are turned off, so the map works as a fixed preview; only the zoom buttons
		// stay enabled.
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
        builder = new LatLngBounds.Builder();
	    UiSettings mUiSettings = aMap.getUiSettings();         
		mUiSettings.setScaleControlsEnabled(false);
	    mUiSettings.setZoomControlsEnabled(true);               //显示缩放按钮    
	    mUiSettings.setMyLocationButtonEnabled(false);           //不显示默认的定位按钮
		mUiSettings.setAllGesturesEnabled(false); //屏蔽所有手势
		mUiSettings.setScrollGesturesEnabled(false); //屏蔽拖动手势
		MarkerOptions markerOptions = new MarkerOptions();
		// Types 1, 2, 4, 5 and 6 each place one marker when both coordinate strings are non-empty
		// and do not start with "0". That test rejects "0" and "0.000000" but accepts "30.5", and
		// accepted text goes to Double.parseDouble, so any other non-numeric value throws
		// NumberFormatException here. Types 7 and 8 add no point to builder.
		switch(this.type){
		   case 1:

				   MaintainDynamicInfo minfo = ((MaintainDynamicInfo)object);
				   System.out.println(minfo.getNumLatitude()+"---"+minfo.getNumLongitude());

				   if(!"".equals(minfo.getNumLatitude()) && !"".equals(minfo.getNumLongitude()) 
						    && !minfo.getNumLatitude().startsWith("0") && !minfo.getNumLongitude().startsWith("0")){

				        // The raw coordinates pass through PositionUtil.gps84_To_Gcj02 with
				        // latitude first, and the returned getWgLat/getWgLon build the LatLng that
				        // is plotted and added to the bounds.
				        Gps  gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(minfo.getNumLatitude()),Double.parseDouble(minfo.getNumLongitude())); 
						LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
						builder.include(latLng);  
					    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
						markerOptions.position(latLng);
					    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_5));
					    Marker marker = aMap.addMarker(markerOptions);
					    marker.setDraggable(false);
				   }else{
						// Without usable coordinates, a fixed fallback point goes into the bounds
						// and no marker is placed.
						LatLng latLng = new LatLng(30.67, 104.06);
						builder.include(latLng); 
				   }

		          break;
		    case 2:
		    	RoadDynamicInfo tinfo = (RoadDynamicInfo)object;
				 System.out.println(tinfo.getNumLatitude()+"---"+tinfo.getNumLongitude());
				 if(!"".equals(tinfo.getNumLatitude()) && !"".equals(tinfo.getNumLongitude()) 
						 && !tinfo.getNumLatitude().startsWith("0") && !tinfo.getNumLongitude().startsWith("0")){

					   
					    Gps  gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(tinfo.getNumLatitude()),Double.parseDouble(tinfo.getNumLongitude())); 
						LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
				        builder.include(latLng);
				        
				        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
						aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
						markerOptions.position(latLng);
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapzhongdian));
						Marker marker = aMap.addMarker(markerOptions);
						marker.setDraggable(false);
				 }else{
					 LatLng latLng = new LatLng(30.67, 104.06);
					 builder.include(latLng); 
				 }
			 break;
		    case 4:
		    	EmphasesServer einfo = (EmphasesServer)object;
		    	
		    	if(!"".equals(einfo.getNumLatitude()) && !"".equals(einfo.getNumLongitude())
		    				 && !einfo.getNumLatitude().startsWith("0") && !einfo.getNumLongitude().startsWith("0")){

					     Gps  gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(einfo.getNumLatitude()),Double.parseDouble(einfo.getNumLongitude())); 
				       	 LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
						 builder.include(latLng); 
					     aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					     aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
						 markerOptions.position(latLng);
						 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapzhongdian));
						 Marker marker = aMap.addMarker(markerOptions);
						 marker.setDraggable(false);
				 }else{
						LatLng latLng = new LatLng(30.67, 104.06);
						builder.include(latLng); 
				 }

		      break;
		     case 5: //巡查

		    	 DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer)object;
		    	 System.out.println(dinfo.getNumLatitude()+"---"+dinfo.getNumLongitude());
		    	 if(!"".equals(dinfo.getNumLatitude()) && !"".equals(dinfo.getNumLongitude()) 
		    			 && !dinfo.getNumLatitude().startsWith("0") && !dinfo.getNumLongitude().startsWith("0")){
			    	 
		    		    Gps  gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(dinfo.getNumLatitude()),Double.parseDouble(dinfo.getNumLongitude())); 
					    LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
					    builder.include(latLng);
					    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
					    markerOptions.position(latLng);
					    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_1));
					    Marker marker = aMap.addMarker(markerOptions);
						marker.setDraggable(false);
			     }else{
						LatLng latLng = new LatLng(30.67, 104.06);
						builder.include(latLng);
			     }
				break;
				
		     case 6: //小修
		    	 
		    	    RwdDetail detail = (RwdDetail)object;
				 
				  if(!"".equals(detail.getNumLatitude()) && !"".equals(detail.getNumLongitude()) 
						  && !detail.getNumLatitude().startsWith("0") && !detail.getNumLongitude().startsWith("0")){

					     Gps  gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(detail.getNumLatitude()),Double.parseDouble(detail.getNumLongitude())); 
							LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
							 builder.include(latLng);
							 aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							 aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
							 markerOptions.position(latLng);
							 markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_1));
							 Marker marker  = aMap.addMarker(markerOptions);
							 marker.setDraggable(false);
				  }else{
							LatLng latLng = new LatLng(30.67, 104.06);
							builder.include(latLng); 
				  }	   	 
		     break;
		}
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		// This bounds move runs after any changeLatLng or zoomTo above, so it decides the final
		// camera; with one included point the bounds are that point, framed with a padding of 10.
		bounds = builder.build();
	    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}



	/**
	 * Fills the panel for the current type from object and, for types 1, 2, 4, 5 and 6, posts that
	 * type's reply request. Pull-down refresh calls it again, and so does a parsed type-6 sheet
	 * refresh, so it runs repeatedly on views that are already bound. The two formatters turn
	 * "yyyy-MM-dd HH:mm:ss" text into "yyyy-MM-dd HH:mm", dropping the seconds; text that fails to
	 * parse is shown unchanged.
	 */
	private void setValue(){
		 SimpleDateFormat vFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		switch(this.type){
		    case 1: 
		    	  MaintainDynamicInfo minfo = ((MaintainDynamicInfo)object);  // 施工
		    	  
		    	  // For each photo URL, the decoded full-size form goes to imgurllist for the
		    	  // viewer and the changehThumbUrl form fills urlImageList at the same index, so
		    	  // three photos give a three-entry array. The gallery cache is cleared for these
		    	  // thumbnails before doIsConnected restarts the gallery; with no photos, the
		    	  // gallery keeps what it showed before.
		    	  Object[] objects =  minfo.getPhotoURLs().toArray();  //照片
		    	  String theurl;     //原图
		    	  String url1;       //缩略图
		          if(objects.length > 0){
		        	  urlImageList = new String[objects.length];
		        	  int i = 0;
		    	      for(Object url:objects){
		    	    	  theurl = (String)url;
		    	    	   Constants.changemThumbUrl(theurl);
		    	    	   imgurllist.add(Constants.changeDecodeUrl(theurl));
		    	    	   url1 = Constants.changehThumbUrl(theurl);
		    	    	   urlImageList[i]   = url1;
		    	    	   i++;
		    	      }
		    		  gallery.clearCache(urlImageList);
		    		  doIsConnected();
		          } 
		    	 // Posts the construction reply request (index 1) before the other fields are
		    	 // filled; the answer arrives later in ParserAndProcessData.
		    	 getMatainHuifu(minfo.getID());  
		    	 //用户头像
		    	 new ImageLoader(basicActivity, iv_user_photo, iv_user_photo.getLayoutParams().width, iv_user_photo.getLayoutParams().height, true).execute(minfo.getPublishHeadURL());
			     tv_main_name.setText(minfo.getPubUser());
			     
			     String v1 = minfo.getPubDate().toString();
			     String pubtime = "";
			     if(v1 != null && !"".equals(v1)){
			    	 try {
			    		 Date vDate1 = vFormatter1.parse(v1);
			    		 pubtime = dateFormat.format(vDate1);
			    	 } catch (ParseException e) {
			    		pubtime = v1;
			    		e.printStackTrace();
			    	 }
			     }
			     tv_main_time.setText(pubtime);
			 
			     sg_title.setText(minfo.getTitle());
			     sg_road_name.setText(minfo.getRoadName());
			     sg_road_derction.setText(minfo.getDirection());

			     // The start location is read as a float and formatted by
			     // Converter.FloatToMilestoneNo. Any exception, such as non-numeric text, leaves
			     // mStack null and the raw text is shown instead. Empty text leaves sg_road_chedao
			     // untouched.
			     if(!TextUtils.isEmpty(minfo.getStartLocation())){
		             String mStack = null;
					 try{
			        	    mStack = Converter.FloatToMilestoneNo(Float.valueOf(minfo.getStartLocation()));
					 }catch(Exception e){

					 }
					 sg_road_chedao.setText(mStack!=null?mStack:minfo.getStartLocation());
			      }


			     // The owner and builder lines carry fixed prefixes; getHf() feeds the 评论 count
			     // and getGz() the 浏览 count.
			     sg_yezhu.setText("业主："+minfo.getMgrOrg());
			     sg_yezhu_name.setText(minfo.getMgrUser());
			     sg_organ.setText("施工："+minfo.getPubOrgan());
			     sg_organ_user.setText(minfo.getPubUser());
			     sg_date.setText("开始："+minfo.getStartDate()+"  结束："+minfo.getEndDate());
			     msg_content.setText(""+minfo.getContent());
			     discuss_num.setText("评论（"+minfo.getHf()+"）");
			     look_num.setText("浏览（"+minfo.getGz()+"）");

			     break;
			     
		    case 2:  //路况
		    	 RoadDynamicInfo tinfo = ((RoadDynamicInfo)object);//路况
		    	 
		    	  objects =  tinfo.getPhotoURLs().toArray();  //照片
		    	  if(objects.length > 0){
		        	  urlImageList = new String[objects.length];
		        	  int i = 0;
		    	      for(Object url:objects){
		    	    	   theurl = (String)url;
		    	    	   Constants.changemThumbUrl(theurl);
		    	    	   imgurllist.add(Constants.changeDecodeUrl(theurl));
		    	    	   url1 = Constants.changehThumbUrl(theurl);
		    	    	   urlImageList[i]   = url1;
		    	    	   i++;
		    	      }
		    		  gallery.clearCache(urlImageList);
		    		  doIsConnected();
		          }
		    		  
		    	  // Road-condition records hide the owner, builder and date rows.
		    	  yezhu_row.setVisibility(View.GONE);
		    	  shigong_row.setVisibility(View.GONE);
		     	  shigong_date_row.setVisibility(View.GONE);
		     	  // Posts the road reply request with index 2; patrol records use the same
		     	  // request.
		     	  getRoadHuifu(tinfo.getID());   //道路回复信息
				  //用户头像
		     	  new ImageLoader(basicActivity, iv_user_photo, iv_user_photo.getLayoutParams().width, iv_user_photo.getLayoutParams().height, true).execute(tinfo.getHeadURL());
				  tv_main_name.setText(tinfo.getUserName());
				  String v2 = tinfo.getDate().toString();
				  String pubtime1 = "";
				  if(v2 != null && !"".equals(v2)){
					  try {
				    	   Date vDate1 = vFormatter1.parse(v2);
				    	   pubtime1 = dateFormat.format(vDate1);
					  } catch (ParseException e) {
						  pubtime1 = v2;
						  e.printStackTrace();
					  }
				   }
				  tv_main_time.setText(pubtime1);
			 
				  sg_title.setText(tinfo.getTitle());
				  sg_road_name.setText(tinfo.getRoadName());  
				  sg_road_code.setText(tinfo.getLxdh());  
				  
				  if(!TextUtils.isEmpty(tinfo.getStack())){
			  			String mStack = null;
						try{
			        	    mStack = Converter.FloatToMilestoneNo(Float.valueOf(tinfo.getStack()));
						}catch(Exception e){
						 
						}
						// The direction view is reused for the stake, which is prefixed with a
						// comma; the road code goes into sg_road_code.
						sg_road_derction.setText(","+ (mStack!=null?mStack:tinfo.getStack()));
				   }  
				 
				  msg_content.setText("    "+tinfo.getContent());
				  discuss_num.setText("评论（"+tinfo.getHf()+"）");
				  look_num.setText("浏览（"+tinfo.getGz()+"）");
		    	  break;
		    case 4: //隐患点
		    	  EmphasesServer einfo = (EmphasesServer)object;

		    	  // Hazard records hide the general content text; their details go into the yhd_
		    	  // views.
		    	  msg_content.setVisibility(View.GONE);
		    	  objects =  einfo.getPhotoURLs().toArray();  //照片
		    	  if(objects.length > 0){
		        	  urlImageList = new String[objects.length];
		        	  int i = 0;
		    	      for(Object url:objects){
		    	    	   theurl = (String)url;
		    	    	   Constants.changemThumbUrl(theurl);
		    	    	   imgurllist.add(Constants.changeDecodeUrl(theurl));
		    	    	   url1 = Constants.changehThumbUrl(theurl);
		    	    	   urlImageList[i]   = url1;
		    	    	   i++;
		    	      }
		    		  gallery.clearCache(urlImageList);
		    		  doIsConnected();
		          }
				  
				  yhd_organ.setText(einfo.getJyglUnit());
			   	  yhd_date.setText(einfo.getSbdate());
			   	  yhd_con.setText("["+einfo.getLx()+"] "+einfo.getMc());
			   	  yhd_name.setText("隐患点名称："+einfo.getMc());
			   	  yhd_type.setText("隐患点类型："+einfo.getLx());
			   	  
                  // mStack is computed once and reused by three views; if Zh is empty or cannot be
                  // converted, all three show the raw Zh.
                  String mStack = null;
			   	  if(!TextUtils.isEmpty(einfo.getZh())){
			   		      try{
			        	      mStack = Converter.FloatToMilestoneNo(Float.valueOf(einfo.getZh()));
			   		      }catch(Exception e){
			   		
			   		      }
			   	   }
			   	  road_msg.setText(einfo.getLxmc()+","+einfo.getLxfx()+","+(mStack!=null?mStack:einfo.getZh()));
			   	  yhd_wz.setText("隐患点位置："+einfo.getLxmc()+","+einfo.getLxfx()+","+(mStack!=null?mStack:einfo.getZh()));
				  yhd_zrdw.setText("红线外隐患责任单位："+einfo.getJyglUnit());
				  yhd_stack.setText("影响位置桩号："+(mStack!=null?mStack:einfo.getZh()));
				  yhd_bewrite.setText("隐患灾害描述："+einfo.getLx());
				  yhd_sheshi.setText("监控设施设置与否：");

				  discuss_num.setText("评论（"+einfo.getHf()+"）");
				  look_num.setText("浏览（"+einfo.getGz()+"）");

			    //隐患回复列表
				  this.getYhdHuifu();

		    	break;
		    case 5:  //巡查点
		    	 DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer)object;
				 zhqx_title.setText(dinfo.getDiseaseName()+"("+dinfo.getBHNumber()+dinfo.getUnit()+")");
				 pub_user.setText(dinfo.getDJPerson());
				 //用户头像
				 if(dinfo.getUserID() != null){
		            String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+dinfo.getUserID();
		            new ImageLoader(basicActivity, tv_user_img, tv_user_img.getLayoutParams().width, tv_user_img.getLayoutParams().height, true).execute(photoUrl);
				 }

				 objects =  dinfo.getPhotoURLs().toArray();  //照片
		    	 if(objects.length > 0){
		        	  urlImageList = new String[objects.length];
		        	  int i = 0;
		    	      for(Object url:objects){
		    	    	   theurl = (String)url;
		    	    	   Constants.changemThumbUrl(theurl);
		    	    	   imgurllist.add(Constants.changeDecodeUrl(theurl));
		    	    	   url1 = Constants.changehThumbUrl(theurl);
		    	    	   urlImageList[i]   = url1;
		    	    	   i++;
		    	      }
		    		  gallery.clearCache(urlImageList);
		    		  doIsConnected();
		          }
		    		  
                 int  degress_color= getResources().getColor(R.color.xjqk_weichuli_text);
		    	 // A String switch throws NullPointerException on null, so BHDegree and XDZTBS
		    	 // must be non-null. 轻 and any unlisted degree keep the default colour, 中 turns
		    	 // gray and 重 turns red.
		    	 switch(dinfo.getBHDegree()){
		    	       case "轻":
		    	    	      break;
		    	       case "中":
		    	    	  	  degress_color =getResources().getColor(R.color.gray);
		    	    	      break;
		    	       case "重":
		    	    	  	  degress_color =getResources().getColor(R.color.red);
		    	    	      break;
		    	 }
		    	 bh_degree.setText(dinfo.getBHDegree());
		    	 bh_degree.setTextColor(degress_color);
		    	 
			     int xd_color = getResources().getColor(R.color.green_dk);
			     // Only 未下单 turns the order state orange; every other value stays green_dk.
			     switch(dinfo.getXDZTBS()){
                     case "未下单":
			    	 	xd_color =getResources().getColor(R.color.orange);
			    	    break;
			     }
			     is_place.setText(dinfo.getXDZTBS());
			     is_place.setTextColor(xd_color);

			     // Calling equals on the literal accepts a null WXZTBS without throwing; only
			     // 未开始维修 is shown in red.
			     int wx_color  =  getResources().getColor(R.color.title_bar_bg);
			     if("未开始维修".equals(dinfo.getWXZTBS())){
			    	 wx_color =getResources().getColor(R.color.red);
			     }
			     is_maintain.setText(dinfo.getWXZTBS());
			     is_maintain.setTextColor(wx_color);
				 
		   	     String wStack = null;
		         if(!TextUtils.isEmpty(dinfo.getStartPosition())){
		        	  try{
			        	    wStack = Converter.FloatToMilestoneNo(Float.valueOf(dinfo.getStartPosition()));
		        	  }catch(Exception e){
			
		        	  }
		         }
				  
				 zhqx_wz.setText(dinfo.getRoadName()+","+dinfo.getRoadDir()+","+(wStack!=null?wStack:dinfo.getStartPosition()));
				 
				 discuss_num.setText("评论（"+dinfo.getHf()+"）");
				 look_num.setText("浏览（"+dinfo.getGz()+"）");
				 msg_content.setText(dinfo.getBHXCYY());
				 pub_date.setText(dinfo.getDJDatetime());

				 // Patrol replies use the road reply request (index 2) with the patrol record's
				 // id.
				 getRoadHuifu(dinfo.getID());//获取回复
			     break;
		    case 6: //小修
                 // When the sheet names a source table, the state choices and receipt kinds are
                 // rebuilt from empty, because setValue runs again after each refresh. stateval is
                 // the number setRwdState uploads: CYRWD offers 4 or 5, CMRWD 3 or 4, and any
                 // other table 7 or 8. After the photos, the small-repair reply request (index 4)
                 // is posted.
                 RwdDetail rinfo = (RwdDetail)object;
                 //审核状态列表
                 if(!"".equals(rinfo.getFromTable())){
                     hzstatelist.clear();   	 
                	 fromtable = rinfo.getFromTable();
	                 statelist.clear();    //状态列表

	                 HashMap<String, Object> stateMap  = new HashMap<String, Object>();
	                 HashMap<String, Object> stateMap2 = new HashMap<String, Object>();
	                 switch(fromtable){
	                     // CYRWD and CMRWD sheets hide the review button even for builders.
	                     case "T_Project_CYRWD_Master":
	                	      local_shenh_lin.setVisibility(View.GONE);
		                      stateMap.put("statestr", "正在维修");
		                      stateMap.put("stateval", 4);

		                      stateMap2.put("statestr", "完成修复");
		                      stateMap2.put("stateval", 5);

		                      break;
	                     case "T_Project_CMRWD_Master":
    	                	  local_shenh_lin.setVisibility(View.GONE);
    	                	  
    	                	  // CMRWD sheets show the receipt button for every organisation type
    	                	  // and list two receipt kinds; their order gives the position that
    	                	  // showJLHzPopupWindow passes to RwdHzFragment (0 for 施工回执, 1 for
    	                	  // 监理回执).
    	                	  local_hz_add.setVisibility(View.VISIBLE);
                              local_hz_add.setOnClickListener(clickListener);
                              stateMap.put("statestr", "正在维修");
		                      stateMap.put("stateval", 3);

		                      stateMap2.put("statestr", "完成修复");
		                      stateMap2.put("stateval", 4);
                              
    	                	  hzstatelist.add("施工回执");
    	                	  hzstatelist.add("监理回执");
	    	                  break;
	    	                  default:
		                      stateMap.put("statestr", "正在维修");
		                      stateMap.put("stateval", 7);

		                      stateMap2.put("statestr", "完成修复");
		                      stateMap2.put("stateval", 8);
		                      break;
	                 }
			      	 
				     statelist.add(stateMap);
				     statelist.add(stateMap2);
                 }
                 
               //小修图片
		    	 objects =  rinfo.getPhotoURLs().toArray();
		    	 if(objects.length > 0){
		        	  urlImageList = new String[objects.length];
		        	  int i = 0;
		    	      for(Object url:objects){
		    	    	   theurl = (String)url;
		    	    	   Constants.changemThumbUrl(theurl);
		    	    	   imgurllist.add(Constants.changeDecodeUrl(theurl));
		    	    	   url1 = Constants.changehThumbUrl(theurl);
		    	    	   urlImageList[i]   = url1;
		    	    	   i++;
		    	      }
		    		  gallery.clearCache(urlImageList);
		    		  doIsConnected();
		          }
		    	 
		    	  //小修回复信息
	    		 getxiaoxiuHuifu(rinfo.getRWDID());
		    	  
		    	 //用户头像
		    	 String photoUrl = rinfo.getHeadImage();
		    	 // An empty head-image string skips the avatar load.
		    	 if(!"".equals(photoUrl)){
					 new ImageLoader(basicActivity, xx_tv_user_img, xx_tv_user_img.getLayoutParams().width, xx_tv_user_img.getLayoutParams().height, true).execute(photoUrl);
		    	 }
		    	 
		    	 xx_pub_user.setText(rinfo.getXDR());
		    	 
		    	 // An empty order time hides the date view instead of leaving it blank.
		    	 if(!"".equals(rinfo.getXDSJ())){
		    	     String v4 = rinfo.getXDSJ().toString();
		    	     String pubtime4 = "";
				     if(v4 != null && !"".equals(v4)){
				    	 try {
				    		  Date vDate1 = vFormatter1.parse(v4);
				    		  pubtime4 = dateFormat.format(vDate1);
				    	 } catch (ParseException e) {
				    		 pubtime4= v4;
				    		e.printStackTrace();
				    	 }
				     }
		    	     xxby_pub_date.setText(pubtime4);
		    	 }else{
		    		 xxby_pub_date.setVisibility(View.GONE);
		    	 }
		    	 
		    	 xxby_title.setText(rinfo.getXMName());
		    	 
		    	 bh_number.setText(rinfo.getRWDNumber());
		    	 
		    	 if(!"".equals(rinfo.getDOState())){
			    	 rwd_state.setText(rinfo.getDOState());
		    	 }else{
		    		 rwd_state.setVisibility(View.GONE);
		    	 }
		    	 
		    	 // The finished stamp shows whenever DOState contains 完成 anywhere, as in 完成修复.
		    	 if(rinfo.getDOState().indexOf("完成") > -1){
		    		 isover_img.setVisibility(View.VISIBLE);
		    	 }else{
		    		 isover_img.setVisibility(View.GONE);
		    	 }
		    	 
		    	 String sghzdate = "";
		    	 String jlhzdate = "";
		    	 
		    	 // The builder's and supervisor's receipt times are reformatted the same way; an
		    	 // empty field leaves its date string empty.
		    	 if(!"".equals(rinfo.getSGDWYQSJ())){
		    	     String v3 = rinfo.getSGDWYQSJ().toString();
				     if(v3 != null && !"".equals(v3)){
				    	 try {
				    		  Date vDate1 = vFormatter1.parse(v3);
				    		  sghzdate = dateFormat.format(vDate1);
				    	 } catch (ParseException e) {
				    		 sghzdate = v3;
				    		e.printStackTrace();
				    	 }
				     }
		    	     
		    	 }
		    	 
		    	 if(!"".equals(rinfo.getJLDWYQSJ())){
		    	     String v4 = rinfo.getJLDWYQSJ().toString();
				     if(v4 != null && !"".equals(v4)){
				    	 try {
				    		  Date vDate1 = vFormatter1.parse(v4);
				    		  jlhzdate = dateFormat.format(vDate1);
				    	 } catch (ParseException e) {
				    		 jlhzdate= v4;
				    		e.printStackTrace();
				    	 }
				     }
		    	     
		    	 }
		    	 
		    	 // Receipt status from the two trimmed receipt texts: both non-empty gives 双方已回执
		    	 // and both panels; only the builder's gives 施工已回执; only the supervisor's gives
		    	 // 监理已回执; both empty keep 未回执 and leave both panels as they were.
		    	 String hzstate = "未回执";
		    	 
		    	 if(!"".equals(rinfo.getSGDHZ().trim()) && !"".equals(rinfo.getJLDWHZ().trim())){
		    		 hzstate = "双方已回执";
		    		 sg_hz.setVisibility(View.VISIBLE);
		    		 sg_hz_date.setText(sghzdate);
		    		 sg_hz_con.setText(rinfo.getSGDHZ().trim());
		    		 jl_hz.setVisibility(View.VISIBLE);
		    		 jl_hz_date.setText(jlhzdate);
		    		 jl_hz_con.setText(rinfo.getJLDWHZ().trim());
		    	 }else if(!"".equals(rinfo.getSGDHZ().trim()) && "".equals(rinfo.getJLDWHZ().trim())){
		    		 hzstate = "施工已回执";
		    		 sg_hz.setVisibility(View.VISIBLE);
		    		 sg_hz_date.setText(sghzdate);
		    		 sg_hz_con.setText(rinfo.getSGDHZ().trim());
		    	 }else if("".equals(rinfo.getSGDHZ().trim()) && !"".equals(rinfo.getJLDWHZ().trim())){
		    		 hzstate = "监理已回执";
		    		 jl_hz.setVisibility(View.VISIBLE);
		    		 jl_hz_date.setText(jlhzdate);
		    		 jl_hz_con.setText(rinfo.getJLDWHZ().trim());
		    	 }
		    	 hz_state.setText(hzstate);
		    	 
		    	 msg_content.setText(rinfo.getWXNR());  //内容
		    	 // Small-repair sheets show both counters with empty brackets.
		    	 discuss_num.setText("评论（）");
		    	 look_num.setText("浏览（）");
		    	 break;
		    // Supervision and 收方 records only fill text views; they post no reply request, so
		    // ParserAndProcessData is not reached for them from here.
		    case 7: //督办
		    	 Gpdb ginfo = (Gpdb)object;
		    	 yezhu_row.setVisibility(View.GONE);
		    	 shigong_row.setVisibility(View.GONE);
		    	 shigong_date_row.setVisibility(View.GONE);
		    	 tv_main_name.setText(ginfo.getUserName());
		    	 tv_main_time.setText(ginfo.getDBDate());
		    	 sg_title.setText(ginfo.getOrganName());
		    	 sg_road_name.setText(ginfo.getRoadName());
		    	 msg_content.setText(ginfo.getNotes());
		    	 break;
		    case 8: //收方
		    	 ShoufangInfo sinfo = (ShoufangInfo)object;
		    	 yezhu_row.setVisibility(View.GONE);
		    	 shigong_date_row.setVisibility(View.GONE);
		    	 tv_main_name.setText(sinfo.getUserName());
		    	 tv_main_time.setText(sinfo.getDJStartDate());
		    	 sg_title.setText(sinfo.getGCMC());
		    	 sg_road_name.setText(sinfo.getRoadName());
		    	 // 收方 records put the submitting organisation in sg_organ with their own prefix
		    	 // and show the record id in bh_number.
		    	 sg_organ.setText("提交收方："+sinfo.getOrganName());
		    	 bh_number.setText(sinfo.getSFJLID());
		    	 break;
		}
	}
	
	    //获取施工回复信息
		private void getMatainHuifu(String id) {

			// Every OBHttp reply request follows this pattern: a POST whose JSON body is set as a
			// string, plus a Bundle whose "index" tells ParserAndProcessData which request
			// answered. Index 1 marks construction replies, and DBName is sent empty.
			JSONObject jObject = new JSONObject();

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			Bundle bundle = new Bundle();
			bundle.putInt("index", 1);
			request.setRequestParams(bundle);
			request.setServerURL(ServerInfo.SERVER_CONSTRUCT_REPLY_SAP);

			try {
				jObject.put("ID", id);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");
				jObject.put("ViewUserID", getUserInfo().getUserID());  //用户id
			} catch (Exception e) {
				e.printStackTrace();
			}

			request.setJsonString(jObject.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// An unbound provider queues the request with addToPenddingRequests; a bound one sends
			// it at once. Send exceptions are only printed, so a failed send leaves the reply list
			// as it was.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				try {
					provider.excuteHttpRequest(request, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The waiting message is updated whether the request was queued or sent.
			provider.updateWaitingDialogMessage("正在加载数据");
		}
		//获取到道路回复信息
		private void getRoadHuifu(String id){
			JSONObject jObject = new JSONObject();

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			Bundle bundle = new Bundle();
			bundle.putInt("index", 2);
			request.setRequestParams(bundle);
			// Index 2 serves both road and patrol replies, and the body carries Type 2 even when
			// the id belongs to a patrol record.
			request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
			try {
				jObject.put("Type",2);
				jObject.put("ID", id);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");
				jObject.put("ViewUserID", getUserInfo().getUserID());  //用户id
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setJsonString(jObject.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				try {
					provider.excuteHttpRequest(request, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			provider.updateWaitingDialogMessage("正在加载数据");
		}

   //获取到隐患点回复信息
	private void getYhdHuifu(){
		// Casts object to EmphasesServer, so it works only for type 4; its answer is tagged with
		// index 3.
		EmphasesServer info = (EmphasesServer)object;
		JSONObject jObject = new JSONObject();

		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);

		Bundle bundle = new Bundle();
		bundle.putInt("index", 3);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.EMPHASES_FOLLOW_REPLY_SAP);
		try {
			// The hazard category maps to a code: 重大地质灾害 1, 长下坡 2, 桥梁桩基冲刷 3, 冰雪路段 4, and unknown
			// names keep 1. A null category throws before any field is put, so the request goes
			// out with an empty JSON body.
			String lx = "1";
			switch(info.getLx()){
			    case "重大地质灾害":
			    	  lx = "1";
			    	break;
			    case "长下坡":
			    	  lx = "2";
			    	  break;
			    case "桥梁桩基冲刷":
			    	  lx = "3";
			    	  break;
			    case "冰雪路段":
			    	  lx ="4";
			    	  break;
			}
			jObject.put("lx",lx);
			// The serial number is trimmed before sending.
			jObject.put("xh",info.getXh().trim());
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("ViewUserID", getUserInfo().getUserID());  //用户id
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());

		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		provider.updateWaitingDialogMessage("正在加载数据");
	}

	
	//获取到最新小修任务单信息
	private void getXiaoXiuDetail(String rwdId){
		// Index 6 marks a full sheet refresh. table carries fromtable, which is empty if setValue
		// has not set it, and the answer writes into object before setValue reruns.
		JSONObject jObject = new JSONObject();

		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);

		Bundle bundle = new Bundle();
		bundle.putInt("index", 6);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.SERVER_WORK_TASK_RECEIPTS_DETAIL); 
		try {
			jObject.put("rwdid",rwdId);   			 //id
			jObject.put("table",fromtable);			 //表名
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());

		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This request hides the waiting dialog instead of updating its message.
		provider.hideWaitingDialog();
	}
	
	//获取到小修回复信息
	private void getxiaoxiuHuifu(String rwdId){
		// Index 4 marks small-repair replies; the body carries only rwdid, with no session id or
		// DBName.
		JSONObject jObject = new JSONObject();

		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);

		Bundle bundle = new Bundle();
		bundle.putInt("index", 4);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.SERVER_WORK_TASK_HF_DETAIL); 
		try {
			jObject.put("rwdid",rwdId);   //id
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());

		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		provider.updateWaitingDialogMessage("正在加载回复");
	}

	/**
	 * Restarts the gallery with the current thumbnails and sets the tap handler; curIndex indexes
	 * imgurllist, which setValue filled in the same order.
	 */
	private void doIsConnected(){

		gallery.start(basicActivity, urlImageList,imageId,3000,ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,txtViewpager,null);

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				//curIndex表示点击第几张图片
				if(urlImageList != null){
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, imgurllist, curIndex, false);
					imgdialog.show();
				}
			}
		});
	}

	//收方签字列表
	private List<JSONObject> sfqzlist = new ArrayList<JSONObject>();

	/**
	 * 获取收方签字信息
	 * @param sfjlid 收方记录ID
	 */
	void getsfqzlist(String sfjlid, int pageIndex, int pageCount) {
		// PageIndex and PageCount are sent as given. The JSON body is Base64-encoded with
		// JsonUtils.toBase64 and queued through ApiClient under this fragment, and the answer
		// replaces sfqzlist.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ParentID", sfjlid);
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
			jsonObject.put("DBName", "");
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageCount", pageCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String base64 = JsonUtils.toBase64(jsonObject.toString());
		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_getnjqzbypid, base64, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A response that is not a JSON array throws before clear, so sfqzlist keeps its
				// old contents; a bad element partway through leaves only the elements before it.
				try {
					JSONArray jsonArray = new JSONArray(response);
					sfqzlist.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						sfqzlist.add(jsonArray.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures only show the Volley error message as a toast.
				Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		ApiClient.getInstance().addRequest(this, request);
	}

	@Override
	protected int getTitleBarIdX() {
		return 0;
	}

	@Override
	public String getRequestTag() {
		// This tag is used as the parent tag when the shigong button starts its editor; the
		// receipt screens pass the same string as a literal.
		return "Messege_detail_Fragment";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		
		// Handles every OBHttp reply request. It first ends any pull-down refresh, then dispatches
		// on type; only the type-6 branch also uses the request's index (6 for a sheet refresh,
		// anything else for the reply list). It returns DR_EMPTY_DATA_RECORD when getResultContent
		// gives null, and DR_NORMAL_DATA otherwise.
		DataResult dr = DataResult.DR_NORMAL_DATA;

		mPullMessege.onPullDownRefreshComplete(); //刷新完成
		Bundle bundle = request.getRequestParams();
		int index = bundle.getInt("index");
        
		if(type == 1){
			JSONArray jsonArray = getResultContent(response);
			System.out.println(String.valueOf(jsonArray));
			if(jsonArray != null){
				// The list is rebuilt from scratch: old rows are removed and listdatas cleared,
				// then every entry that parses is added, while one that fails fromJson is logged
				// and skipped.
				lvContainer.removeAllViews();
				listdatas.clear();
				ReplyConstructInfo info;
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						info = (ReplyConstructInfo) new ReplyConstructInfo().fromJson(jsonArray.getJSONObject(i));
						listdatas.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			 for(Object o: listdatas){
				 ReplyConstructInfo rInfo = (ReplyConstructInfo)o;
				 View view = inflater.inflate(R.layout.reply_item, null);
				 view.setVisibility(View.VISIBLE);
				 view.setPadding(3,0,3,0);
				 // The address line stays hidden unless the road name is non-empty; it then shows
				 // road, direction and start location separated by spaces.
				 if(!"".equals(rInfo.getRoadName())){
					((TextView)view.findViewById(R.id.address)).setVisibility(View.VISIBLE);
				    ((TextView)view.findViewById(R.id.address)).setText(rInfo.getRoadName()+" "+rInfo.getDirection()+" "+rInfo.getStartLocation());
				 }
                 ((TextView)view.findViewById(R.id.tv_organ)).setText(rInfo.getOrganName());
                 ((TextView)view.findViewById(R.id.tv_user)).setText(rInfo.getUserName());
                  
				 SimpleDateFormat vFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String v1 = rInfo.getRecordDate().toString();
				 String pubtime = "";
				 if(v1 != null && !"".equals(v1)){
					 try {
				    	  Date vDate1 = vFormatter1.parse(v1);
				    	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				    	  pubtime = dateFormat.format(vDate1);
					 } catch (ParseException e) {
				    			pubtime = v1;
				    		e.printStackTrace();
				    	}
				 }
				 ((TextView)view.findViewById(R.id.tv_time)).setText(pubtime);
				 ((TextView)view.findViewById(R.id.tv_content)).setText(rInfo.getNR());

				 LinearLayout rPhotoContainer = (LinearLayout)view.findViewById(R.id.lv_short_cut_container);
				 ImageView replyerPhoto = (ImageView)view.findViewById(R.id.tv_organ_img);
				 replyerPhoto.setImageResource(R.drawable.ico_current_user);

				 // The avatar is the reply's publish head URL or, when that is null, the download
				 // base plus the user id.
				 String reid  = rInfo.getPublishHeadURL();

				 if(rInfo.getPublishHeadURL() == null){
					 reid = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + rInfo.getUserID();
				 }

				 if(reid != null){
				     new ImageLoader(basicActivity, replyerPhoto, replyerPhoto.getLayoutParams().width, replyerPhoto.getLayoutParams().height, true).execute(reid);
			     }
				 rPhotoContainer.removeAllViews();
				 // Each thumbnail is tagged with its position (tag_first) and with the decoded URL
				 // list of this reply (tag_second), which imageClickListener reads to open
				 // ImgDialog at that photo. Three photos get tags 0, 1 and 2, all sharing one
				 // list.
				 Set<String> rPhotoUrls = rInfo.getPhotoURLs();
				 List<String> list = new ArrayList<String>();
				 ImageView v;
				 String urlSmall;
				 int i = 0;
				 for (String url : rPhotoUrls) {
					 System.out.println(url);
					 list.add(Constants.changeDecodeUrl(url));
					 urlSmall = Constants.changemThumbUrl(url);

					 v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
					 new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true)
					.execute(urlSmall);

					 rPhotoContainer.addView(v);
					 v.setTag(R.id.tag_first, i++);
					 v.setTag(R.id.tag_second, list);

					 v.setOnClickListener(imageClickListener);
				}

				lvContainer.addView(view);
			 }
			}else{
				 dr = DataResult.DR_EMPTY_DATA_RECORD;
			}
		      
		}else if(type == 2||type == 5){
			JSONArray jsonArray = getResultContent(response);
			if(jsonArray != null){
				lvContainer.removeAllViews();
				listdatas.clear();
				ReplyInfoFromServer info;
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						info = (ReplyInfoFromServer) new ReplyInfoFromServer().fromJson(jsonArray.getJSONObject(i));
						listdatas.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			 for(Object o: listdatas){
                 ReplyInfoFromServer rInfo = (ReplyInfoFromServer)o;
				 View view 	   = inflater.inflate(R.layout.reply_item, null);
				 view.setVisibility(View.VISIBLE);
				 ((TextView)view.findViewById(R.id.tv_organ)).setText(rInfo.getReplyOrganName());  //回复单位
                 ((TextView)view.findViewById(R.id.tv_user)).setText(rInfo.getPublish());
                  
                 // The address line appears only for a non-empty record address.
                 if(!"".equals(rInfo.getRecordAddress())){
					((TextView)view.findViewById(R.id.address)).setVisibility(View.VISIBLE);
				    ((TextView)view.findViewById(R.id.address)).setText(rInfo.getRecordAddress());
				 }                  
                
				 SimpleDateFormat vFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String v1 = rInfo.getRecDateTime().toString();
				 String pubtime = "";
				 if(v1 != null && !"".equals(v1)){
					 try {
				    	 Date vDate1 = vFormatter1.parse(v1);
				    	 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				    	 pubtime = dateFormat.format(vDate1);
					 } catch (ParseException e) {
				    			pubtime = v1;
				    		e.printStackTrace();
				    	}
				 }
				 ((TextView)view.findViewById(R.id.tv_time)).setText(pubtime);
				 ((TextView)view.findViewById(R.id.tv_content)).setText(rInfo.getTitle());
				 ImageView replyerPhoto = (ImageView)view.findViewById(R.id.tv_organ_img);
				 replyerPhoto.setImageResource(R.drawable.ico_current_user);
				 // The avatar is fetched only when the user id is non-null.
				 if(rInfo.getUserID() != null){
	                 String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+rInfo.getUserID();
	                 new ImageLoader(basicActivity, replyerPhoto, replyerPhoto.getLayoutParams().width, replyerPhoto.getLayoutParams().height, true).execute(photoUrl);
				 }

				 LinearLayout rPhotoContainer = (LinearLayout)view.findViewById(R.id.lv_short_cut_container);
				 rPhotoContainer.removeAllViews();
				 Set<String> rPhotoUrls = rInfo.getPhotoURLs();
				 List<String> list = new ArrayList<String>();
				 ImageView v;
				 String urlSmall;
				 int i = 0;
				 for (String url : rPhotoUrls) {
					list.add(Constants.changeDecodeUrl(url));
					urlSmall = Constants.changemThumbUrl(url);

					v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
					new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true)
					.execute(urlSmall);

					rPhotoContainer.addView(v);

					v.setTag(R.id.tag_first, i++);
					v.setTag(R.id.tag_second, list);

					v.setOnClickListener(imageClickListener);
				}

				lvContainer.addView(view); 

			 }
			}else{
				 dr = DataResult.DR_EMPTY_DATA_RECORD;
		     }
			 
		}else if(type == 4){
			  try {
				// The hazard reply arrives as a JSON string under ResponseMsg. Each key is tested
				// with indexOf on the serialised object, which also matches the key text inside
				// any value. Entries for FieldChsName and FieldValue are appended to the lists on
				// every response.
				JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				JSONArray jsonArray;
			   if(json.toString().indexOf("ZDGZSupplement") > -1){
				jsonArray = json.getJSONArray("ZDGZSupplement");
				if(jsonArray == null){
					 dr = DataResult.DR_EMPTY_DATA_RECORD;
					 return dr;
				}
                lvContainer.removeAllViews();
				listdatas.clear();
				EmphasesReplyServer  info;
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						info = (EmphasesReplyServer) new EmphasesReplyServer().fromJson(jsonArray.getJSONObject(i));
						listdatas.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			 }

			if(json.toString().indexOf("FieldChsName") > -1){
		      	 jsonArray = json.getJSONArray("FieldChsName");
		      	 for(int i = 0 ; i < jsonArray.length();i++){
		      		HashMap<String, Object> map = new HashMap<String, Object>();
		      		map.put("title", jsonArray.get(i).toString());
					FieldChsName.add(map);
		      	 }
			}
			
			if(json.toString().indexOf("FieldValue") > -1){
		      	 jsonArray = json.getJSONArray("FieldValue");
		      	 for(int i = 0 ; i < jsonArray.length();i++){
		      		HashMap<String, Object> map = new HashMap<String, Object>();
		      		map.put("title", jsonArray.get(i).toString());
					FieldValue.add(map);
				}
		      }


		      for(Object oj: listdatas){
		    	  EmphasesReplyServer o = (EmphasesReplyServer)oj;
		    	  View view = inflater.inflate(R.layout.emp_reply_item, lvContainer, false);

				  view.setVisibility(View.VISIBLE);

				  ((TextView)view.findViewById(R.id.tv_main_name)).setText(o.getUserName());
				  ((TextView)view.findViewById(R.id.tv_main_dates)).setText(o.getCreateDate());
	              ((TextView)view.findViewById(R.id.tv_main_title)).setText(o.getTopic());
	              ((TextView)view.findViewById(R.id.tv_main_content)).setText("内容："+o.getNoteContent());
	              ((TextView)view.findViewById(R.id.tv_main_bz)).setText("备注："+o.getBZ());

	              ImageView userPhoto = (ImageView)view.findViewById(R.id.iv_user_photo);
	              new ImageLoader(basicActivity, userPhoto, userPhoto.getLayoutParams().width, userPhoto.getLayoutParams().height, true).execute(o.getPublishHeadURL());
					
				  // The photo row sits inside lv_main_photo_container. Hazard photos keep their
				  // original URL in the viewer list, where the other types decode it.
				  LinearLayout photoContainer = (LinearLayout)view.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				  photoContainer.removeAllViews();
		    	  Set<String> photoUrls = o.getPhotoURLs();
		    	  List<String> list = new ArrayList<String>();
		    	  ImageView v;
				  String urlSmall;
		    	  int i = 0;
		    	  for (String url : photoUrls) {
				     list.add(url);
				     urlSmall = Constants.changemThumbUrl(url);
		    		 v = (ImageView) inflater.inflate(R.layout.image_short_cut, photoContainer, false);
		    	     new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true)
		    	     .execute(urlSmall);
		    	     photoContainer.addView(v);
		    	     Log.d("图片缩略图", urlSmall);
					 v.setTag(R.id.tag_first, i++);
					 v.setTag(R.id.tag_second, list);
		    	     v.setOnClickListener(imageClickListener);
		          } 
					
					lvContainer.addView(view);
   			     }
			} catch (JSONException e) {
				e.printStackTrace();
		   }
		}else if(type == 6){
			//小修
			JSONArray jsonArray = getResultContent(response);
			
			if(jsonArray != null){
				
				// Index 6 is the sheet refresh: the fields are written into the existing
				// RwdDetail, then setValue redraws the page and posts the reply request (index 4)
				// again.
				if(index == 6){
                    JSONObject jsonObject ;
                    
					 for (int i = 0; i < jsonArray.length(); i++) {
						try {
							 jsonObject = jsonArray.getJSONObject(i);
							 RwdDetail rwdDetail = (RwdDetail) object;  //转出原有的
							 
							 switch(fromtable){
							       case "T_Project_CYRWD_Master":
							    	    rwdDetail.setDOState(jsonObject.getString("RWDState"));
								       
								       // For CYRWD and CMRWD sheets, only the state and the
								       // non-empty receipts are copied, each receipt stored as
								       // signer, colon, text (SGDWQS "A" with SGDHZ "done" gives
								       // "A:done"), together with its time. Other tables reload
								       // the whole object through fromJson. A missing key throws
								       // JSONException, which skips that element.
								       if(!"".equals(jsonObject.getString("SGDHZ"))){
								    	   rwdDetail.setSGDHZ(jsonObject.getString("SGDWQS")+":"+jsonObject.getString("SGDHZ"));
								    	   rwdDetail.setSGDWYQSJ(jsonObject.getString("SGDWYQSJ"));
								       }
								       
								       if(!"".equals(jsonObject.getString("JLDWHZ"))){
								    	   rwdDetail.setJLDWHZ(jsonObject.getString("JLDWQS")+":"+jsonObject.getString("JLDWHZ"));
								    	   rwdDetail.setJLDWYQSJ(jsonObject.getString("JLDWYQSJ"));
								       }
								       
							    	   break;
							       case "T_Project_CMRWD_Master":
							    	    rwdDetail.setDOState(jsonObject.getString("RWDState"));
							    	   
							    	    if(!"".equals(jsonObject.getString("SGDHZ"))){
								    	   rwdDetail.setSGDHZ(jsonObject.getString("SGDWQS")+":"+jsonObject.getString("SGDHZ"));
								    	   rwdDetail.setSGDWYQSJ(jsonObject.getString("SGDWYQSJ"));
								       }
								       
								       if(!"".equals(jsonObject.getString("JLDWHZ"))){
								    	   rwdDetail.setJLDWHZ(jsonObject.getString("JLDWQS")+":"+jsonObject.getString("JLDWHZ"));
								    	   rwdDetail.setJLDWYQSJ(jsonObject.getString("JLDWYQSJ"));
								       }
							    	   break;
							        default:
								       rwdDetail.fromJson(jsonObject);
								       break;
							 }
						
						     object = rwdDetail;
							
						 } catch (JSONException e) {
							e.printStackTrace();
						}
					 }   
					 //设置属性
				   setValue();
		      }else{
					 // Any other type-6 index is the reply list, rebuilt from XxHuifu entries in
					 // the same way as the other types.
					 lvContainer.removeAllViews();
					 listdatas.clear();
					 XxHuifu info;
					 for (int i = 0; i < jsonArray.length(); i++) {
						 try {
							 info = (XxHuifu) new XxHuifu().fromJson(jsonArray.getJSONObject(i));
							 listdatas.add(info);
						 } catch (JSONException e) {
						 		e.printStackTrace();
						 }
					}
		
					 for(Object o: listdatas){
						 XxHuifu rInfo = (XxHuifu)o;
						 View view = inflater.inflate(R.layout.reply_item, null);
						 view.setVisibility(View.VISIBLE);
						 ((TextView)view.findViewById(R.id.tv_organ)).setText(rInfo.getOrganName());
		                 ((TextView)view.findViewById(R.id.tv_user)).setText(rInfo.getUserName());
		                 
		                 // The address line shows the reporter text when it is non-empty.
		                 if(!"".equals(rInfo.getReportedpeople())){
							((TextView)view.findViewById(R.id.address)).setVisibility(View.VISIBLE);
						    ((TextView)view.findViewById(R.id.address)).setText(rInfo.getReportedpeople());
						 }

						 SimpleDateFormat vFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						 String v1 = rInfo.getSeeDate().toString();
						 String pubtime = "";
						 if(v1 != null && !"".equals(v1)){
							 try {
						    	  Date vDate1 = vFormatter1.parse(v1);
						    	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						    	  pubtime = dateFormat.format(vDate1);
							 } catch (ParseException e) {
						    			pubtime = v1;
						    		e.printStackTrace();
						    	}
						 }
						 ((TextView)view.findViewById(R.id.tv_time)).setText(pubtime);
						 ((TextView)view.findViewById(R.id.tv_content)).setText(rInfo.getNotes());
						 ImageView replyerPhoto = (ImageView)view.findViewById(R.id.tv_organ_img);
						 replyerPhoto.setImageResource(R.drawable.ico_current_user);
						 if(rInfo.getUserID() != null){
				             String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+rInfo.getUserID();
				             new ImageLoader(basicActivity, replyerPhoto, replyerPhoto.getLayoutParams().width, replyerPhoto.getLayoutParams().height, true).execute(photoUrl);
						 }
		
						 LinearLayout rPhotoContainer = (LinearLayout)view.findViewById(R.id.lv_short_cut_container);
						 rPhotoContainer.removeAllViews();
						 Set<String> rPhotoUrls = rInfo.getPhotoURLs();
						 List<String> list = new ArrayList<String>();
						 ImageView v;
						 String urlSmall;
						 int i = 0;
						 for (String url : rPhotoUrls) {
							list.add(Constants.changeDecodeUrl(url));
							urlSmall = Constants.changemThumbUrl(url);
							
							v = (ImageView) inflater.inflate(R.layout.image_short_cut, rPhotoContainer, false);
							new ImageLoader(basicActivity, v, v.getLayoutParams().width, v.getLayoutParams().height, true)
							.execute(urlSmall);
		
							rPhotoContainer.addView(v);
		
							v.setTag(R.id.tag_first, i++);
							v.setTag(R.id.tag_second, list);
		
							v.setOnClickListener(imageClickListener);
						}
		
						lvContainer.addView(view);
					}
		      }
			}else{
				 //重新获取小修回复
				if(index == 6){
					getxiaoxiuHuifu(((RwdDetail)object).getRWDID());
				}
			    // A null task sheet for type 6 requests the reply list again before reporting
			    // empty data.
			    dr = DataResult.DR_EMPTY_DATA_RECORD;
			}
		}
				
		// Types 7 and 8 match no branch and return DR_NORMAL_DATA unchanged.
		return dr;
	}   
    
	/**
	 * Shared by the construction panel, the receipt button and the review button, and dispatched
	 * by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shigong:
				// Opens the construction editor on the current record with the argument 1 and
				// marks it as having construction data.
				TaskRoadMaintainAddOrUpdateFragment sgfra = new TaskRoadMaintainAddOrUpdateFragment(object,1);
				sgfra.sethasConstruct(true);
				startFragment(sgfra, true, "TaskRoadMaintainAddOrUpdateFragment", getRequestTag());
				break;
			case R.id.local_hz_add: //回执
				// Sheets from any table other than CMRWD go straight to a receipt form at position
				// 0; CMRWD sheets first ask which receipt kind to enter.
				if(!"T_Project_CMRWD_Master".equals(fromtable)){
					startFragment(new RwdHzFragment((RwdDetail)object,0), true, "RwdHzFragment", "Messege_detail_Fragment");
				}else{  			
                    showJLHzPopupWindow(v);   //选择施工或监理回执
				}
				break;
			case R.id.local_shenh_lin:  //审核按钮点击   
				showPopupWindow(v);
				break;
			}
		}
	};
	
	/**
	 * Parsed replies of the latest response; every branch of ParserAndProcessData shares it and
	 * clears it before a rebuild.
	 */
	private List<Object> listdatas = new ArrayList<Object>();


	/**
	 * Works only on views that ParserAndProcessData tagged; an untagged view fails the int cast.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag(R.id.tag_first);
			List<String> list = (List<String>) v.getTag(R.id.tag_second);

			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, list, position, false);
			imgdialog.show();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle events are forwarded to the map view, and the view is made visible before it
		// resumes.
		map.setVisibility(View.VISIBLE);
		map.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	public void onDestroy() {
		// Before super.onDestroy(), which unbinds the views and so clears map.
		map.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onScrollChanged(MessegeScrollView scrollView, int x, int y,int oldx, int oldy) {
		// At 10 pixels of scroll or more, the top bar turns opaque with the fade-in animation and
		// a gray back icon; below that it is transparent with the detail back icon. The animation
		// is set again on every scroll event past the threshold.
		if(y>=10){
			tops_bar.setAnimation(alpain);
			tops_bar.setBackgroundColor(getResources().getColor(R.color.top_bg));
			btn_up.setBackgroundResource(R.drawable.fanhuigray);
		}else{
			btn_up.setBackgroundResource(R.drawable.detailback);
			tops_bar.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		}
	}
	/**
	 * 状态下拉框
	 */
	private List<Object> statelist   = new ArrayList<Object>();  //状态 
	/**
	 * Receipt kinds listed by showJLHzPopupWindow; only CMRWD sheets fill it.
	 */
	private List<Object> hzstatelist = new ArrayList<Object>();  //回执类型
	/**
	 * The image viewer opened most recently; each tap replaces it.
	 */
	private Dialog imgdialog;

	/**
	 * Lists statelist in a focusable popup a quarter of the screen wide, with its top placed one
	 * and a half anchor heights above the anchor's top. Example: an anchor at y=800 with height 60
	 * gives y=800-(60+30)=710, and the half height uses integer division.
	 */
	private void showPopupWindow(View anchor){
		View contentView = LayoutInflater.from(basicActivity)
				.inflate(R.layout.tl_rwdshenh_popwindow, null);
		ListView sh_state_list = (ListView)contentView.findViewById(R.id.sh_state_list);
		InfoSpinnerAdapter adapter = new InfoSpinnerAdapter(basicActivity,statelist,R.layout.simple_spinner_item) {

			@Override
			protected void setText(TextView v, int position) {
				String states = ((HashMap<String, Object>)statelist.get(position)).get("statestr").toString();
				v.setGravity(Gravity.CENTER);
				v.setText(states);
			}
		};
		sh_state_list.setAdapter(adapter);

		final PopupWindow popupWindow =  new PopupWindow(contentView,GlobalData.getInstance().getScreenWidth()/4,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.custom_info_bubble));
		int[] tv_location = new int[2] ;
		anchor.getLocationOnScreen(tv_location) ;
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,tv_location[0], tv_location[1] - (anchor.getHeight() +anchor.getHeight()/2));
		
		sh_state_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The chosen state entry goes to setRwdState for upload, and the popup closes at
                // once.
                setRwdState((HashMap<String, Object>)statelist.get(position));
				popupWindow.dismiss();
			}
		});


	}

	/**
	 * Same popup, a third of the screen wide and listing hzstatelist; the tapped position becomes
	 * the receipt kind passed to RwdHzFragment.
	 */
	private void showJLHzPopupWindow(View anchor){
		View contentView = LayoutInflater.from(basicActivity).inflate(R.layout.tl_rwdshenh_popwindow, null);
		ListView sh_state_list = (ListView)contentView.findViewById(R.id.sh_state_list);
		InfoSpinnerAdapter adapter = new InfoSpinnerAdapter(basicActivity,hzstatelist,R.layout.simple_spinner_item) {
			@Override
			protected void setText(TextView v, int position) {
				String states = hzstatelist.get(position).toString();
				v.setGravity(Gravity.CENTER);
				v.setText(states);
			}
		};
		sh_state_list.setAdapter(adapter);

		final PopupWindow popupWindow =  new PopupWindow(contentView,GlobalData.getInstance().getScreenWidth()/3,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.custom_info_bubble));
		int[] tv_location = new int[2] ;
		anchor.getLocationOnScreen(tv_location) ;
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,tv_location[0], tv_location[1] - (anchor.getHeight()+anchor.getHeight()/2));
		
		
		sh_state_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				 Log.e(getTag(), position+"--"+fromtable);
				 startFragment(new RwdHzFragment((RwdDetail)object,position), true, "RwdHzFragment", "Messege_detail_Fragment");  //回执提交	 
				 popupWindow.dismiss();
			}
		});
	}
	
	// 更新任务单的状态
	private void setRwdState(HashMap<String, Object> stateMap) {

		// Unpacks an entry built in setValue, where stateval is stored as an Integer. The upload
		// map's table is fromtable trimmed, or T_Project_WXRWD_Master when it is empty, and Action
		// is 1.
		String statestr = stateMap.get("statestr").toString();
		int stateval    = (int) stateMap.get("stateval");
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		
		if(!"".equals(fromtable.trim())){
			 map.put("table", fromtable.trim());
		}else{
			 map.put("table", "T_Project_WXRWD_Master");
		}
		
		map.put("Action", 1);  
        // Field names and a single row of values depend on the table: CYRWD and CMRWD send RWDID
        // and RWDStateBit, and any other non-empty table also sends the state text as DoState.
        // Example: a CYRWD sheet choosing 完成修复 sends FieldValue [[rwdid, 5]]. With an empty
        // fromtable, no field list is added.
        if(!"".equals(fromtable)){
        	switch(fromtable){
        	    case "T_Project_CYRWD_Master": 
	        	   map.put("FieldEngName", new String[]{"RWDID", "RWDStateBit"});
				   map.put("FieldValue", new Object[]{new Object[]{((RwdDetail) object).getRWDID()+"", stateval}});
				   break;
        	     case "T_Project_CMRWD_Master": 
	        	   map.put("FieldEngName", new String[]{"RWDID", "RWDStateBit"});
				   map.put("FieldValue", new Object[]{new Object[]{((RwdDetail) object).getRWDID()+"", stateval}});
				   break;
	        	   default:
			       map.put("FieldEngName", new String[]{"RWDID", "DOStateBit","DoState"});
			       map.put("FieldValue", new Object[]{new Object[]{((RwdDetail) object).getRWDID()+"", stateval,statestr+""}});
	        }
        }

		// The map is converted to JSON, Base64-encoded and posted; success only shows a toast, and
		// the page is not refreshed.
		String requestBody = JsonUtils.toBase64(JsonUtils.toJson(map));

		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
                                                              requestBody, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Toast.makeText(getActivity(), "审核成功!", Toast.LENGTH_SHORT).show();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		ApiClient.getInstance().addRequest(this, request);
	}
}
