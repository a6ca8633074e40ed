/*
 * Collects a meeting registration form (name, host, type, place, attendees, start and end times,
 * notes and photo attachments), submits it with a PUT request, and then queues each attached photo
 * for upload against the code the server returns. Every server reply arrives in
 * ParserAndProcessData and is routed by the request's "index" parameter: 0 is the location lookup,
 * 1 the submission result, 2 the organization list, 3 the user names for chosen organizations and
 * 4 the parent organization. Attendees are picked in a tree dialog that initData builds from a
 * flat organization list and ItemClick expands or collapses. sproadHandler copies mList into the
 * adapter's list before each redraw. Photos are stamped, recompressed by updateThread and redrawn
 * through handler, while the AMap location client fills the place field and is stopped once a
 * lookup answers.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.officework.conserve.supervise.MenuAdapter;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment on the huiyi_dengji_fragment layout; its rInfo object gathers the form values, and
 * rInfo's id names the photo files and tags their upload records.
 */
public class HuiyiDjFragment extends OBHttpCommFragement {

	// 自定义控件
	private EditText et_huiyimingcheng,et_zhuchiren,et_huiyileixing,et_diandian,et_canhuirenyuan,
    et_huiyi_content;
	/**
	 * 图片容器
	 */
	private LinearLayout lvPhotoContainer;
	// 日期选择控件
	private TextView tv_startdate, tv_enddate;
	// 日期选择dialog
	private DateTimePickDialogUtil dateTimePicKDialog;
	// 日期选择按钮
	private ImageView im_startdate, im_enddate, iv_addperson;
	
	
	//加载框
	private LoadingDialog loaddialog;
	/**
	 * 基础数据库表
	 */
	BasicTable bt;
	
	//选择组织机构部分
	String uporganid,uporgstruccode;
	/**
	 * Keys of the organizations checked when the dialog was last confirmed; emptied every time the
	 * dialog is shown.
	 */
	List organidlist = new ArrayList();
	private MenuAdapter mAdapter;
    /**
     * Maps each organization id to its direct children; the root id maps to the first visible
     * level, and ItemClick reads this map to expand a row.
     */
    private Map<String, List<OrganMenuInfo>> menuMap;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    /**
     * NOTIFY and RESET_LIST are sproadHandler message codes; RESET_LIST is also used as the
     * request index in senduprequest, so that reply lands in case 4 of ParserAndProcessData.
     */
    private final int NOTIFY = 3;
    private final int RESET_LIST = 4;
    
    /**
     * Comma-terminated name list built by jxusername from the latest user lookup only.
     */
    String usernamestr;
    /**
     * Built on the first opening and only re-shown afterwards, so its adapter, listeners and
     * expansion state last for the fragment's lifetime.
     */
    private AlertDialog chooseroadDialogx;
    /**
     * One-element arrays filled by initMyLocation with the road id and the city name; either may
     * hold an empty string.
     */
    private JSONArray jArrayRoad = null;
    private JSONArray jArraycity = null;
    /**
     * Last accepted fix, whose coordinates locationListener overwrites with the converted values.
     */
    private Location mLocation = null;
    private String address = "";
    /**
     * Becomes true once the lookup reply is handled; after that locationListener only updates the
     * global position and neither broadcasts nor queries again.
     */
    private boolean IsSetLocation = false;
    
   //添加图片附件
    private String mCurrentPhotoFileName = null;
    /**
     * mList is the tree as currently expanded, mList_reset is the copy the adapter displays, and
     * organList is the flat list from the last organization reply.
     */
    ArrayList<OrganMenuInfo> mList = new ArrayList<OrganMenuInfo>();
    ArrayList<OrganMenuInfo> mList_reset = new ArrayList<OrganMenuInfo>();
    ArrayList<OrganMenuInfo> organList = new ArrayList<OrganMenuInfo>();
    private List<OBHttpRequest> requestlist = new ArrayList<OBHttpRequest>();
    int maxOpen = 1;
    Boolean ischanged = true;
    
    public HuiyiDjFragment() {
        super(R.layout.huiyi_dengji_fragment, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	setTitle("会议登记");
    	setMenuButtonIconDrawable(null);
    	setMenuButtonText("提交");
    	setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
    		
    		@Override
    		public void onclick() {
    			sendhuiYi();
    		}
    	});
    	// The parent organization is fetched only when none is known and the user's structure code
    	// is longer than four characters; otherwise uporganid stays null and initData roots the
    	// tree at the user's own organization id.
    	boolean flag = uporganid == null;
    	boolean flag2 = getUserInfo().getOrganStrucCode().length() > 4;
    	if (flag & flag2) {
    		senduprequest();
    	}
    }
    //向上查组织id
  	public void senduprequest(){
  		   // The body carries incpic 0 and the user's structure code as the single Parameter; the
  		   // reply is parsed by jxuporgan.
  		   JSONArray jArray = new JSONArray();
  			jArray.put(getUserInfo().getOrganStrucCode());
  	        JSONObject jb = new JSONObject();
  	        try {
  	            jb.put("incpic", 0);
  	            jb.put("Parameter", jArray);
  	        } catch (JSONException e) {
  	            e.printStackTrace();
  	        }
  	        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jb, RESET_LIST, ServerInfo.GET_upSUBORGAN_URL, getRequestTag());
  	        // Shown only when it exists and is not already up; ParserAndProcessData hides it on
  	        // any reply.
  	        if (loaddialog!=null&&!loaddialog.isShowing()) {
  				loaddialog.show();
  			}
  			return;
  		}
    /**
     * Binds the views and listeners, starts location and draws the empty photo grid; the reply
     * branches for indexes 2 to 4 call loaddialog without a null check, so it is created here
     * first.
     */
    @Override
    protected void initContent() {
        super.initContent();
        // The loading dialog receives the HTTP provider and this fragment's request tag, the same
        // tag every request below is sent with.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		//时间
        tv_startdate = (TextView) findViewByID(R.id.tv_startdate);
        tv_enddate = (TextView) findViewByID(R.id.tv_enddate);
        im_startdate = (ImageView) findViewByID(R.id.im_startdate);
        im_enddate = (ImageView) findViewByID(R.id.im_enddate);
        //人员
        iv_addperson = (ImageView) findViewByID(R.id.iv_addperson);
        //文字内容
        et_huiyimingcheng = (EditText) findViewByID(R.id.et_huiyimingcheng);
        et_zhuchiren = (EditText) findViewByID(R.id.et_zhuchiren);
        et_huiyileixing = (EditText) findViewByID(R.id.et_huiyileixing);
        et_diandian = (EditText) findViewByID(R.id.et_diandian);
        et_canhuirenyuan = (EditText) findViewByID(R.id.et_canhuirenyuan);
        et_huiyi_content = (EditText) findViewByID(R.id.et_huiyi_content);
        //附件
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        //监听时间控件
        im_startdate.setOnTouchListener(onTouchListener); 
        im_enddate.setOnTouchListener(onTouchListener); 
        //监听添加人员控件，组织机构递归加载项
        iv_addperson.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sessionid = GlobalData.getInstance().getSessionID();
				getUserInfo().getOrganStrucCode();
				// The organization list is requested only while mList is empty; once initData has
				// filled it, later taps just reopen the dialog.
				if (mList.size() == 0) {
					if (!loaddialog.isShowing()) {
						loaddialog.show();	
					}			
				    // The reply, with index 2, fills organList and then opens the dialog from
				    // ParserAndProcessData.
				    getOrgan(sessionid, uporgstruccode);
				}else {
				  showChooseOrganDialog();}
			}
		});
         // Location starts as soon as the view is ready; a Place reply later overwrites whatever
         // the place field holds.
         initlatlng();
         //初始化加载9宫格
         ArrayList<String> temparray = new ArrayList<String>();
		lvPhotoContainer.removeAllViews();
		// An empty path list draws the grid with no photos; a tap on it goes to
		// imageClickListener.
		init9addImageUI(lvPhotoContainer, temparray, imageClickListener);
     
    }
    //递归加载组织机构
    public void getOrgan(String sessionID, String DBName) {
  		// A fresh adapter over mList_reset is made on each call, so it shows whatever RESET_LIST
  		// last copied there.
  		mAdapter = new MenuAdapter(getActivity(), mList_reset, 1);
  		try {
  			
  			// The body sends incpic 0 and the user's own structure code as the only Parameter,
  			// with index 2, so processXJQK parses the reply.
  			JSONArray jArray = new JSONArray();
  			jArray.put(getUserInfo().getOrganStrucCode());

  	        JSONObject jb = new JSONObject();
  	        try {
  	            jb.put("incpic", 0);
  	            jb.put("Parameter", jArray);
  	        } catch (JSONException e) {
  	            e.printStackTrace();
  	        }
  			
  			// 子机构
  			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),jb, 2, ServerInfo.GET_SUBORGANchild_URL, getRequestTag());
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  	}
  	//发送会议登记
    public void sendhuiYi(){
    	
    	// The three required fields are checked in order, and the first empty one stops submission
    	// with a toast; all other fields may be blank.
    	try {   		
			   //名称判断	   
				 if (et_huiyimingcheng.getText().toString().length()==0) {
					Toast.makeText(basicActivity, "请输入会议名称", Toast.LENGTH_SHORT).show();
				return;}
	            if (tv_startdate.getText().toString().length()==0) {
                	Toast.makeText(basicActivity, "请选择会议开始时间", Toast.LENGTH_SHORT).show();
                	return;
                }
                if (tv_enddate.getText().toString().length()==0) {
                	Toast.makeText(basicActivity, "请选择会议结束时间", Toast.LENGTH_SHORT).show();
                	return;
                }
                rInfo.setTitle(et_huiyimingcheng.getText().toString());
                rInfo.setPerson(et_canhuirenyuan.getText().toString());
                // Times are cut at the last colon, so a value ending "10:15:30" is sent as
                // "10:15"; text without a colon makes substring throw, the outer catch logs it,
                // and nothing is sent.
                rInfo.setStartTime(tv_startdate.getText().toString().substring(0, tv_startdate.getText().toString().lastIndexOf(":")));
                rInfo.setEndTime(tv_enddate.getText().toString().substring(0, tv_enddate.getText().toString().lastIndexOf(":")));
                rInfo.setFlag(et_huiyileixing.getText().toString());
                rInfo.setAdress(et_diandian.getText().toString());
                rInfo.setNote(et_huiyi_content.getText().toString());
                rInfo.setHost(et_zhuchiren.getText().toString());
                // Sent as PUT with index 1 to upload_huiyi_book followed by the URL-encoded,
                // trimmed user id; the loading dialog stays up until the reply.
                sendPUTObHttpRequest(getObHttpCommProvider(this), rInfo.toHttpJson(), 1,ServerInfo.upload_huiyi_book+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());  
                if (loaddialog!=null&&!loaddialog.isShowing()) {
    				loaddialog.show();
    			}
                return;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Clears the menu button text that onActivityCreated set to the submit label.
        setMenuButtonText(null);

    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        JSONObject jsonObject = null;
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        // Every request sent from this fragment carries an "index" parameter, which selects the
        // branch below.
        int index = req.getRequestParams().getInt("index");
        
        // Hidden on any reply before dispatch; case 1 may show it again for the archive notice.
        if (loaddialog!=null&&loaddialog.isShowing()) {
			loaddialog.dismiss();
		}
        switch (index) {
        
            case 0:
            	dataResult = initMyLocation(req, resp);            
            	break;
            case 1:
                try {
                	
                    // The body is a JSON string under ResponseMsg, and the first element of its
                    // "ret" array holds code and mcode; a missing field throws, and the result
                    // becomes DR_INVALID_DATA_FRORMAT.
                    jsonObject = new JSONObject(resp.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + jsonObject.toString());
                    
                    JSONObject jsonStation = (JSONObject)jsonObject.getJSONArray("ret").get(0);
                    String mcode = jsonStation.getString("mcode");
                   
                    // Code "0" puts the loading dialog in state 2 and breaks out of the switch, so
                    // no files are queued and the form is neither cleared nor closed.
                    if (jsonStation.getString("code").equals("0")) {
                    	loaddialog.setstate(2);
                    	break;
               		} else {
                    // Any other code shows the archive image with today's date in ymdDateFormat
                    // and hides it two seconds later.
                    loaddialog.setImageview(getResources().getDrawable(R.drawable.huiyiguidang), 
                    		"归档编号\n"+Constants.ymdDateFormat.format(new Date()));  
                    if (!loaddialog.isShowing()) {
						loaddialog.show();
					}
                    Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (loaddialog!=null&&loaddialog.isShowing()) {
								loaddialog.dismiss();
							}
						}
					}, 2000);//2秒后执行Runnable中的run方法 
					// Each attachment becomes one row in T_Local_File_Upload, tagged with rInfo's
					// id and aimed at upload_huiyi_bookfile plus the structure code, a slash and
					// mcode; the table is opened and closed per file, and a file whose open fails
					// is skipped without a message.
					bt = new BasicTable(basicActivity,"T_Local_File_Upload");  //创建数据库对象
					File[] f = rInfo._getUploadFiles();
					if(f.length>0){
					for(File file : f){
						FileUploadTable fuinfo = new FileUploadTable();
						fuinfo.setMsgid(rInfo.getId());
						fuinfo.setPushURL(ServerInfo.upload_huiyi_bookfile+getUserInfo().getOrganStrucCode()+"/"+mcode);
						fuinfo.setFilePath(file.getAbsolutePath());
						fuinfo.setState(0);
						fuinfo.setUploadState(1);
						if(bt.open()){
						try{
						if(bt.insert(fuinfo)>-1){
							Log.e(getRequestTag(), "新增附件列表--"+rInfo.getId()+file.getAbsolutePath());
						}
						}catch(Exception e){
							e.printStackTrace();
						}finally{
							bt.close();
						}
						}
					}
					// The uploader is notified only when at least one file was queued.
					noticeUpload();
					}
                    }
					// One second after a successful submission the form is cleared and the
					// fragment goes back, which comes before the two-second archive notice is
					// hidden.
					Handler mHandler1 = new Handler();
					mHandler1.postDelayed(new Runnable() {
						public void run() {
					      clearscreendata();
					      back();
						}
					}, 1000);//1秒后执行Runnable中的run方法 
                } catch (Exception e) {
                    e.printStackTrace();
                    dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
                }

                break;
            // The organization reply fills organList, and the dialog opens at once.
            case 2:
            	dataResult = processXJQK(req, resp);
            	loaddialog.dismiss();
            	showChooseOrganDialog();
            	break;
            // Names of users in the checked organizations are appended to the attendee field.
            case 3:
            	dataResult = jxusername(req, resp);
            	loaddialog.dismiss();
            	break;
            // Stores the parent organization that becomes the root of the tree.
            case 4:
            	dataResult = jxuporgan(req, resp);
            	loaddialog.dismiss();
            	break;
            default:
                break;
        }
        return dataResult;
    }
    //清空
	public void clearscreendata() {
		// Removes the photo grid views and empties every text field; rInfo and the photo files on
		// disk are left as they are.
		lvPhotoContainer.removeAllViews();
		tv_enddate.setText("");
		tv_startdate.setText("");
		et_diandian.setText("");
		et_canhuirenyuan.setText("");
		et_huiyi_content.setText("");
		et_huiyimingcheng.setText("");
		et_huiyileixing.setText("");
		et_zhuchiren.setText("");	
	}
    /**
     * Turns the reply into OrganMenuInfo entries in organList; an entry missing OrganName,
     * OrganID, UpOrganID or OrgStrucCode is skipped alone, and a null array yields
     * DR_EMPTY_DATA_RECORD with organList left empty.
     */
    private DataResult processXJQK(OBHttpRequest req, OBHttpResponse resp) {
        DataResult dr = DataResult.DR_NORMAL_DATA;

        try {

            JSONArray jsonArray = getResultContent(resp) ;
            if (jsonArray == null) {
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            }
            organList.clear();
            Log.e("jsonArray.length()", ""+jsonArray.length());
            if (jsonArray.length() >0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject user = null;

                        try {

                            // Entries are kept in reply order, which becomes the order of siblings
                            // in the tree.
                            user = jsonArray.getJSONObject(i);
                            OrganMenuInfo info = new OrganMenuInfo();       
                            info.setName(user.getString("OrganName"));
                            info.setid(user.getString("OrganID"));
                            info.setUpOrganID(user.getString("UpOrganID"));
                            info.setOrgStrucCode(user.getString("OrgStrucCode"));
                            organList.add(info);                                                    

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Builds "name1,name2," from every UserName in the reply and appends it to the attendee field,
     * so each confirmed selection adds to earlier names instead of replacing them; it also empties
     * organList.
     */
    private DataResult jxusername(OBHttpRequest req, OBHttpResponse resp) {
        DataResult dr = DataResult.DR_NORMAL_DATA;

        try {

            JSONArray jsonArray = getResultContent(resp) ;
            if (jsonArray == null) {
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            }
            organList.clear();
            Log.e("jsonArray.length()", ""+jsonArray.length());
            if (jsonArray.length() >0) {

                	// Reset for each reply so that only this batch is appended.
                	usernamestr="";
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject user = null;

                        try {

                            user = jsonArray.getJSONObject(i);
                            usernamestr = usernamestr+user.getString("UserName")+",";
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    et_canhuirenyuan.setText(et_canhuirenyuan.getText() + usernamestr);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }
    
    /**
     * Reads only the first element; optString turns missing fields into empty strings, and an
     * empty uporganid is then used as the root id, because initData falls back only on null.
     */
    private DataResult jxuporgan(OBHttpRequest req, OBHttpResponse resp) {
        DataResult dr = DataResult.DR_NORMAL_DATA;

        try {

            JSONArray jsonArray = getResultContent(resp) ;
            if (jsonArray == null) {
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            }  
           
            Log.e("jsonArray.length()", ""+jsonArray.length());
            if (jsonArray.length() >0) {

                        JSONObject user = null;

                        try {

                            user = jsonArray.getJSONObject(0);
                            uporganid = user.optString("OrganID");                          
                            uporgstruccode =user.optString("OrgStrucCode");                     

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }
	/**
	 * 显示组织选择框
	 */
	private void showChooseOrganDialog() {
		// Checks from the previous opening are dropped, so each opening starts with nothing
		// selected.
		mAdapter.clearcheckmap();
		if (organidlist.size()!= 0) {
			organidlist.clear();
		}
		
		// The first opening builds the tree and the dialog; later openings re-show it and refresh
		// the adapter from mList, keeping any expanded rows.
		if (chooseroadDialogx==null) {
			initData(organList);
			chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
			chooseroadDialogx.show();
			Window window = chooseroadDialogx.getWindow();
			window.setContentView(R.layout.duban_organ_dialog);
			// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve views inside the
			// dialog's window.
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			ListView list = (ListView) window.findViewById(R.id.list_organ_view);
			Button btn_confirm = (Button) window.findViewById(R.id.btn_queding);
			TextView textcontent = (TextView) window.findViewById(R.id.tv_organ_select);
			textcontent.setText("请选择参加会议单位");
			list.setAdapter(mAdapter);
			list.setOnItemClickListener(new ItemClick());		
			Button btn_cancel = (Button) window.findViewById(R.id.btn_quxiao);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    chooseroadDialogx.dismiss();
				}
			});
            btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// Only the keys of the checked map are used.
				HashMap<String, String> map = mAdapter.getcheckedMap();
				Log.e("map.size", ""+map.size());
				if (map.size() > 0) {
					organidlist = getKeyList(map);
					String organidarr = "";
					for (int i = 0; i < organidlist.size(); i++) {
						organidarr = organidarr + "'" + organidlist.get(i)+ "',";
					}
					// Keys a and b first give "'a','b',"; cutting the last two characters and
					// adding "')" yields "('a','b')", and a single key x gives "('x')".
					organidarr = "(" +organidarr.substring(0, organidarr.length() - 2) + "')"; //sql约束
					JSONObject jb = new JSONObject();
		        	try {
		  				jb.put("SessionID", GlobalData.getInstance().getSessionID());
		  				jb.put("DBName", "");
		  				jb.put("OrganID", organidarr);
		  				
		  			} catch (Exception e) {
		  				e.printStackTrace();
		  			}
		        	// Index 3 sends the reply to jxusername; nothing is sent when no row is
		        	// checked, but the dialog closes either way.
		        	sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jb, 3, ServerInfo.SERVER_GET_usernamebyorganid, getRequestTag());
		        	
				}
				chooseroadDialogx.dismiss();
				}
			});
			
		}else {
			chooseroadDialogx.show();
			sproadHandler.sendEmptyMessage(RESET_LIST);
			sproadHandler.sendEmptyMessage(NOTIFY);
		}
	}
	/**
	 * The root is uporganid when known, else the user's organization id; its direct children get
	 * code 1 and form mList, and every other organization maps to its own children, with isNext
	 * set when it has any.
	 */
	private void initData(List<OrganMenuInfo> organList) {
        menuMap = new HashMap<String, List<OrganMenuInfo>>();
        String organID = uporganid != null?uporganid:getUserInfo().getOrganID();
        List<OrganMenuInfo> kiduporgan = new ArrayList<OrganMenuInfo>();
    	List<OrganMenuInfo> childUporgid = new ArrayList<OrganMenuInfo>();
    	kiduporgan.clear();
    	childUporgid.clear();
    	mList.clear();
    	int index= -1;
    	ArrayList upIndex = new ArrayList();
        for(OrganMenuInfo info : organList)
        {
        	index++;
        	//剔除组织机构上级显示
        	if (info.getid().equals(organID)) {
        		upIndex.add(index);
				continue;
			}
        	
        	List<OrganMenuInfo> organmenulist = new ArrayList<OrganMenuInfo>();
            // Every entry is compared with every other to find its children, so n organizations
            // take n×n comparisons.
            for(OrganMenuInfo organMenuInfo : organList) {
                
            	if (info.getid().equals(organMenuInfo.getUpOrganID())) {
            		info.setNext(true);
                    organmenulist.add(organMenuInfo); 
                                   
                }
            }
            // Only the root's direct children get level 1 here; deeper rows get their code when
            // ItemClick expands their parent.
            if (organID.equals(info.getUpOrganID())){
            	info.setCode(1);
            	kiduporgan.add(info);
            }
            
            if (organID.equals(info.getid())) {
            	childUporgid.add(info);
			}
            menuMap.put(info.getid(), organmenulist);
            
        }
        for (int i = 0; i < upIndex.size(); i++) {
			if ((Integer)upIndex.get(i) > -1) {
			organList.remove(upIndex.get(i));	
			}
		}
        // The root's entry is set to the first-level list, which always exists, so mList becomes
        // exactly the first-level rows.
        menuMap.put(organID, kiduporgan);
        if (menuMap.get(organID) != null) {
        	mList.addAll(menuMap.get(organID));	
		}else {
			mList.addAll(organList);
		}
        Log.e("getOrganID()",organID);
        // RESET_LIST must come before NOTIFY: both go through one Handler queue in order, so the
        // adapter's list is updated before it is redrawn.
        sproadHandler.sendEmptyMessage(RESET_LIST);
        sproadHandler.sendEmptyMessage(NOTIFY);
    }
	/**
	 * Copies the keys in the HashMap's iteration order, which need not match the order in which
	 * rows were checked.
	 */
	public List<String> getKeyList(HashMap<String, String> testMap){  
		List<String> keyList = new ArrayList<String>();  
	  for(String key:testMap.keySet()){  
	   keyList.add(key);  
	  }  
	  return keyList;   
	 }
	 
    /**
	 * 处理消息队列
	 */
	private Handler sproadHandler = new Handler() {
        // A Handler made without a looper argument, so this runs on the thread that created the
        // fragment.
        public void handleMessage(Message msg) {
            switch (msg.what) {
	 
                case NOTIFY:
                	mAdapter.notifyDataSetChanged();
                    break; 
                case RESET_LIST:
                	mList_reset.clear();
                	mList_reset.addAll(mList);
                	
                    break;
                    
                    
                default:
                    break;
            }

        }
    };
    /**
     * Expands or collapses a row of mList by splicing its children in or cutting its deeper rows
     * out; the code holds the depth, 1 for first-level rows.
     */
    private class ItemClick implements android.widget.AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes mList, which matches the displayed mList_reset because every change
            // is copied over through RESET_LIST.
            OrganMenuInfo info = mList.get(position);
            // Snapshot of the rows before the change, read while mList is rebuilt or trimmed.
            List<OrganMenuInfo> list = new ArrayList<OrganMenuInfo>();
            list.addAll(mList);            
            // Rows without children (isNext false) only trigger the refresh below.
            if (!info.isOpen() && info.isNext()) {         
            	info.setOpen(true);
                mList.clear();               
               // Example: with rows A(1), B(1) and A's children a1, a2, clicking A gives A, a1(2),
               // a2(2), B.
               for (int i = 0; i <= position; i++) {                
                mList.add(list.get(i));
                }
               // Children are the shared objects from menuMap, and their depth is set to the
               // parent's code plus one each time they are shown.
               for(OrganMenuInfo organ:menuMap.get(info.getid())) {
            	   organ.setCode(info.getCode()+1);
            	   mList.add(organ);
               }
            	   
              
               for (int i = position+1; i < list.size(); i++) {
   					
   					mList.add(list.get(i));
               }
 
            } 
            else if(info.isOpen() && info.isNext()){

                info.setOpen(false);
               // Following rows deeper than the clicked one are removed until the first row at the
               // same or a shallower level; in the example, collapsing A removes a1 and a2 and
               // stops at B.
               for (int i = position+1; i < list.size(); i++) {
					int menucode = list.get(i).getCode();
					  
					 if (menucode<= info.getCode()) {
						 Log.e("getUpOrganID()", list.get(i).getName()+"  "+info.getName() +"   "+info.getUpOrganID());
						 break;
					 }
					mList.remove(list.get(i));
            	   }
            }
            sproadHandler.sendEmptyMessage(RESET_LIST);
            sproadHandler.sendEmptyMessage(NOTIFY);
           
        }
    }


    // 日期监听事件
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker is made on every touch event, preset to the current time in
            // CHDateFormat.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity,
                    Constants.CHDateFormat.format(new Date()));

            switch (v.getId()) {
                case R.id.im_startdate:
                    // The picker opens only on ACTION_DOWN; returning false leaves the event to
                    // the view's normal handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        dateTimePicKDialog
                                .dateTimePicKDialog(tv_startdate);
                    }
                    break;
                case R.id.im_enddate:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        dateTimePicKDialog
                                .dateTimePicKDialog(tv_enddate);
                    }
                    break;

            }
            return false;
        }
    };
 //发送归档信息   	
	HuiyiInfo rInfo = new HuiyiInfo();
    
  //经纬度部分
    private AMapLocationClient aMapLocationClient;
    /**
     * Handles the index 0 reply: a Road object sets the global current address to "RoadName Stake
     * RoadDirection", while a Place object fills the place field with its formatted address.
     * Either way the location client is stopped and released, and the road id and city go into the
     * one-element arrays.
     */
    private DataResult initMyLocation(OBHttpRequest req, OBHttpResponse resp) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject jsonObject = new JSONObject(resp.getResponseData().getString("ResponseMsg"));
            String cityName = "";
            String roadId;
            // The branch is chosen by searching the reply's text for Road or Place; a failure to
            // read the object ends with DR_INVALID_DATA_FRORMAT.
            if (jsonObject.toString().indexOf("Road") > -1) {
                JSONObject road = jsonObject.getJSONObject("Road");
                String stake = road.getString("Stake");
                String direction = road.getString("RoadDirection");
                String roadName = road.getString("RoadName");
                roadId = road.getString("Roadid");
                GlobalData.getInstance().setNowAddress(roadName + " " + stake + " " + direction, roadName);
            } else {
                if (jsonObject.toString().indexOf("Place") > -1) {
                    String placeAddress = jsonObject.getJSONObject("Place").getString("formatted_address");
                    et_diandian.setText(placeAddress);
                }
                roadId = "";
            }
            // From here on, locationListener updates only the global position.
            IsSetLocation = true;
            // 定位结果已取得，停止定位
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
            }
            if (jsonObject.toString().indexOf("Place") > -1) {
                // Every 市 in the city name is removed; cityName stays empty when the reply has no
                // Place.
                cityName = jsonObject.getJSONObject("Place").getJSONObject("addressComponent").get("city").toString()
                        .replace("市", "");
            }
            jArrayRoad = new JSONArray();
            jArrayRoad.put(roadId);
            jArraycity = new JSONArray();
            jArraycity.put(cityName);
        } catch (Exception e) {
            e.printStackTrace();
            dr = DataResult.DR_INVALID_DATA_FRORMAT;
        }
        return dr;
    }
    private void initlatlng(){
		Log.e(getRequestTag(), "定位");
		// Created through the base class with locationListener and 1000 as arguments, then
		// started; fixes keep arriving until initMyLocation stops it.
		aMapLocationClient = getAMapLocationClient(locationListener, 1000);
   	    aMapLocationClient.setLocationListener(locationListener);
   	    aMapLocationClient.startLocation(); 
		
	}
	/**
     * 定位监听，记录当前位置并上报
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation baiduLocation) {

            // The fix goes through PositionUtil.gcj_To_Gps84, and only results with both
            // coordinates above zero are used, so a zero fix or one from the western or southern
            // hemisphere is ignored.
            Gps gps = PositionUtil.gcj_To_Gps84(baiduLocation.getLatitude(), baiduLocation.getLongitude());
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                Log.e(getRequestTag(), "onLocationChanged" + baiduLocation.getCity());
                // The AMapLocation object itself is kept, with its coordinates replaced by the
                // converted ones.
                mLocation = baiduLocation;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());

                address = baiduLocation.getAddress();

                // The global position and time are updated on every accepted fix, even after
                // IsSetLocation is true.
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));

                try {

                    if (IsSetLocation) {
                        return;
                    }

                    // Until the lookup answers, each fix is broadcast as an action "3" message
                    // with the user id and coordinates, and another lookup with index 0 is
                    // started.
                    AddTcpMsg mAddTcpMsg = new AddTcpMsg();
                    mAddTcpMsg.setAction("3");
                    mAddTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                    mAddTcpMsg.setJD(mLocation.getLongitude());
                    mAddTcpMsg.setWD(mLocation.getLatitude());

                    byte[] msg = mAddTcpMsg.toJson().toString().getBytes();
                    // The message's JSON text travels as bytes under the "msg" extra of an
                    // InputService.SENDMSG broadcast.
                    Intent intent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("msg", msg);
                    intent.putExtras(bundle);
                    basicActivity.sendBroadcast(intent);
                    // 初始化里程桩和区域是异步的，等获取到的时候再告诉用户
                    initialMilestoneInfo(mLocation, (OBHttpCommProvider) getOBHttpCommProvider(),
                            0, aMapLocationClient);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * Only messages with arg1 100, sent by updateThread after a photo is rewritten, are handled;
     * they rebuild the grid from every file registered for rInfo's id.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1==100){
				Set<String> paths = _getUploadFilesBYID((rInfo.getId()));
				ArrayList<String> pplprogressrate = new ArrayList<String>(paths);
				lvPhotoContainer.removeAllViews();
				init9addImageUI(lvPhotoContainer, pplprogressrate, imageClickListener);
				}}
		
	};
	/**
     * 显示照片或者相册
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                        showPhtoes();  
            } 
	};
    public void showPhtoes(){
        String[] items = { "照相", "相册", "取消" };
		new AlertDialog.Builder(basicActivity)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The file name comes from getMinIndexFileName, with a prefix of
							// APP_PHOTOS_DIR, rInfo's id and an underscore, and the suffix .jpg.
							mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+rInfo.getId()+"_",".jpg");
							takePhoto(mCurrentPhotoFileName);
						}else if(which == 1){
                            // The album result arrives in onActivityResult under
                            // REQUEST_CODE_TAKE_XIANGCE; the third item only closes the list.
                            takeXiangce();
                        }
					}
				}).create().show();
    }
	/**
	 * 重新压缩图片，放到更新队列中
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			// Posted to handler rather than started on a thread, so it runs on handler's thread
			// and rewrites the current photo file in place.
			File file = new File(mCurrentPhotoFileName);
			if(file.exists()){
				try{
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
                    // The temporary decode buffer is as large as the file.
                    options.inTempStorage = new byte[(int) file.length()];
                    // inSampleSize 2 halves width and height, so a 4000×3000 photo decodes to
                    // 2000×1500, a quarter of the pixels.
                    options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
					// The EXIF rotation read above is applied to the pixels, so the saved image is
					// upright without relying on an orientation tag.
					Bitmap bitm =PhotoProcesser.rotaingImageView( degree, bitmap);
					// A null bitmap ends the run without rewriting the file or refreshing the
					// grid.
					if(bitm==null){
					return;	
					}
					// The stream overwrites the original file with the JPEG at
					// PHOTO_COMPRESS_QULIATY.
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					bitm.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 =100;
        			handler.sendMessage(msg);
				}catch(Exception e){
					//此处打印异常，防止应用闪退
					Log.e("压缩图片出错", ""+mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
				
			
		}
	};
	/**
	 * Both branches stamp the photo's EXIF date-time with the current time and its exposure time
	 * with "100", then post updateThread. resultCode is never checked, so a cancelled camera still
	 * reaches updateThread, which skips a missing file.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));// 拍照时间
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");// 曝光时间
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>",""+Thread.currentThread().getId());
			handler.post(updateThread);
		}else if(requestCode == REQUEST_CODE_TAKE_XIANGCE){
			// A null result intent skips the album branch entirely.
			if (data != null) {
				// The picked URI is resolved to a path and copied under a new name for rInfo, so
				// the album file itself is never modified.
				String path=Constants.getRealPathFromURI(data.getData(),basicActivity);
				Util copyfile=new Util(basicActivity);
				// Reassigned before the copy, so updateThread compresses the copy.
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+rInfo.getId()+"_",".jpg");
				copyfile.copyFile(path, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));// 拍照时间
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");// 曝光时间
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>",""+Thread.currentThread().getId());
				handler.post(updateThread);

			}
		}		
	}
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	/**
	 * Fixed tag used for logging, for the loading dialog and for every request this fragment
	 * sends.
	 */
	@Override
	public String getRequestTag() {
		 
		return "YinhuanReplyaddorupdateFragment";
	}

}
