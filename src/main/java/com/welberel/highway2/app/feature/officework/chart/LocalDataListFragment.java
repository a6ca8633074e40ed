/*
 * Shows every locally saved record whose UploadState is 0, from each table in
 * DBCommon.TableName_UploadObjectShowClass_Mapping, as a checkable row with a title, a location
 * line, a date and photo thumbnails. Some rows also open a detail fragment when tapped. The upload
 * button sets UploadState to 1 on each ticked record and its child records. The delete button
 * removes each ticked record, its children and its files. After either action the update service
 * is started with type code 3 and the list is rebuilt. initLocalData keeps localList,
 * localDataViewlist and checkList in step, and it needs the views that initContent looks up first.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.ImageBrowserFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunQingzhangInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogAQ;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeDailyCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.TunnelOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOftenCheck;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThingNew;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Mobile_Msg;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.CarSignFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadCheckjianchadengjiFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.Serviceareazhifafragment;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanAddOrUpdateFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanProjectInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReply;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskInfo;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.ReplyEmpInfo;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.tool.TLQfsj;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo.ConLicenseManage;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.XxHuifu;
import com.welberel.highway2.app.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalDataListFragment extends BaseFragment{
	/**
	 * Every unsent record loaded from all tables, including records that get no row. Select-all
	 * copies this whole list into checkList.
	 */
	private List<Object> localList = new ArrayList<Object>();
	private View upload;
	private View delete;
	private View allChoose;

	private TextView no_data_txt;
	private LinearLayout local_list_lin;
	private LayoutInflater inflater;
	/**
	 * Row views in display order. Select-all walks this list to tick each row's checkbox.
	 */
	private List<View> localDataViewlist = new ArrayList<>();
	/**
	 * Records currently ticked. Filled by each row's checkbox listener and by select-all; the
	 * upload and delete branches both walk it.
	 */
	private List<Object> checkList=new ArrayList<>();



	public LocalDataListFragment(){
		super(R.layout.tl_local_data_list_fragment);
	}
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle("本地数据");
	}
	@Override
	protected void initContent() {
		inflater=LayoutInflater.from(basicActivity);
		local_list_lin= (LinearLayout) findViewByID(R.id.local_list_lin);
		no_data_txt=(TextView) findViewByID(R.id.no_data_txt);
		upload=findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		delete=findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);
		allChoose=findViewByID(R.id.allChoose);
		allChoose.setOnClickListener(clickListener);
		initLocalData();
	}

	/**
	 * Rebuilds from scratch on every call. The three lists and the container are cleared first, so
	 * a refresh after upload or delete does not duplicate rows. Each mapped table is opened by
	 * name, its UploadState=0 rows are read, and they are converted to the mapped display class.
	 */
	private void initLocalData(){
		boolean hasData=false;
		localList.clear();
		localDataViewlist.clear();
		checkList.clear();
		local_list_lin.removeAllViews();
		for(Map.Entry<String, Class> entry: DBCommon.TableName_UploadObjectShowClass_Mapping.entrySet()){
			// Starts as an empty list, so a table that fails to open, or a query that throws, adds
			// no rows and no divider.
			List<Object> list=new ArrayList<Object>();
			String key=entry.getKey();
			BasicTable table=new BasicTable(basicActivity,key);
			if(table.open()){
				table.beginTransaction();
				try {
					Cursor cursor=table.select("UploadState=0");
					list=table.toObjectList(cursor,DBCommon.TableName_UploadObjectShowClass_Mapping.get(key));
					if(list!=null&&list.size()>0){
						localList.addAll(list);
					}
				} catch (Exception e) {
					// A failing table is only logged; the loop goes on to the next mapped table.
					Log.e("查询本地报错","表名"+key);
				}finally{
					// These steps run even after an exception, so each table's transaction is
					// ended and the table is closed before the next one is opened.
					table.setTransactionSuccessful();
					table.endTransaction();
					table.close();
				}
			}
			// hasData becomes true as soon as any table returns rows, whether or not those rows
			// get a view.
			if(list!=null&&list.size()>0){
				hasData=true;
				Log.e(getTag(),key+list.size());
				for (Object o : list) {
					// ChartMsg records get no row and no checkbox, but they stay in localList, so
					// select-all still puts them in checkList.
					if(o instanceof ChartMsg){
						continue;
					}
					View view=getItemView(o);
					local_list_lin.addView(view);
					localDataViewlist.add(view);
				}
				// One divider follows each non-empty table group. For example, tables returning 3
				// and 2 rows give 5 rows and 2 dividers.
				View jianxian=inflater.inflate(R.layout.jianxi_layout, null);
				local_list_lin.addView(jianxian);
			}
		}

		if(!hasData){
			local_list_lin.setVisibility(View.GONE);
			no_data_txt.setVisibility(View.VISIBLE);
		}else{
			no_data_txt.setVisibility(View.GONE);
			local_list_lin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one row for a record. An if-else chain on the record's runtime type picks the title,
	 * content and date strings, the photo set, and an optional fragment to open on tap. A type
	 * matching no branch keeps empty strings, has no photos and is not clickable.
	 */
	private View getItemView(final Object o){
		View parent= inflater.inflate(R.layout.tl_local_data_list_item, null);
		TextView title=parent.findViewById(R.id.recode_title);
		TextView content=parent.findViewById(R.id.recode_content);
		TextView road=parent.findViewById(R.id.recode_road);
		TextView date=parent.findViewById(R.id.recode_date);
		CheckBox checkBox=parent.findViewById(R.id.checkBox1);
		LinearLayout zhanshi= parent.findViewById(R.id.lv_main_photo_container);
		LinearLayout zhanshi1= zhanshi.findViewById(R.id.lv_short_cut_container);
		String titleStr="";
		String contentStr="";
		String dateStr="";
		Set<String> urls=null;
		Fragment target=null;
		// Has no title; the content line is road code, direction and the stake formatted by
		// Converter.FloatToMilestoneNo.
		if(o instanceof StructureThing){
			StructureThing thing= (StructureThing) o;
			contentStr=""+thing.getRoadCode()+","+(thing.getDirection())+","+ Converter.FloatToMilestoneNo(thing.getStake());
			dateStr=thing.getDate();
			urls=thing.getPhotoURLs();
		}else if(o instanceof WorkNoteInfo){
			WorkNoteInfo info= (WorkNoteInfo) o;
			titleStr=info.getTitle();
			contentStr=info.getLxmc()+","+info.getLxfx()+","+info.getZh();
			dateStr=info.getTime();
		}else if(o instanceof DiseaseInfo){
			DiseaseInfo info=(DiseaseInfo)o;
			titleStr=info.getBHType()+"--"+info.getBHName();
			contentStr=info.getLXName()+","+info.getLXDirection()+","+ Converter.FloatToMilestoneNo(info.getStartLocation());
			dateStr=info.getDJDatetime();
			urls=info.getPhotoURLs();
		}else if(o instanceof ReplyConstructInfo){
			ReplyConstructInfo replyConstructInfo=(ReplyConstructInfo)o;
			titleStr=replyConstructInfo.getNR();
			contentStr=replyConstructInfo.getRoadName()+","+replyConstructInfo.getDirection()+","+replyConstructInfo.getStartLocation();
			dateStr=replyConstructInfo.getRecordDate();
			urls=replyConstructInfo.getPhotoURLs();

		}else if(o instanceof RoadCheckLogInfo){
			RoadCheckLogInfo info=(RoadCheckLogInfo)o;
			titleStr=info.getCheckType()+"--"+info.getDayOrNight()+"--"+info.getProblem();
			contentStr=info.getRoadCode()+","+info.getRoadDir();

		}else if(o instanceof RoadCheckLogAQ){
			RoadCheckLogAQ info=(RoadCheckLogAQ)o;
			titleStr="安全巡查日志--"+info.getAqxcqk()+"--"+info.getCzwt();
			contentStr=info.getZgqk();

		}else if(o instanceof ReplyInfo){
			ReplyInfo info=(ReplyInfo)o;
			titleStr=info.getContent();
			contentStr=info.getRecordAddress();
			dateStr=info.getDate();
			urls=info.getPhotoURLs();
		}else if(o instanceof ReplyEmpInfo){
			ReplyEmpInfo info=(ReplyEmpInfo)o;
			titleStr=info.getNoteContent();
			dateStr=info.getCreateDate();
			urls=info.getPhotoURLs();
			contentStr="未知";
		}else if(o instanceof TaskInfo){
			TaskInfo info=(TaskInfo)o;
			titleStr="任务:"+info.getTaskName();
			contentStr="未知";
			dateStr=info.getTaskCreateDate();
			urls=info.getPhotoURLs();
		}else if(o instanceof RoadDynamicInfo){
			RoadDynamicInfo info=(RoadDynamicInfo)o;
			contentStr=info.getRoadName()+","+info.getLxfx()+","+info.getStack();
			dateStr=info.getDate();
			urls=info.getPhotoURLs();
			// The detail fragment is built now, while the row is being built, and is only opened
			// when the row is tapped.
			target=new TaskRoadMaintainAddOrUpdateFragment(info,2);
			titleStr=info.getTitle();
		}else if(o instanceof MaintainDynamicInfo){
			MaintainDynamicInfo info=(MaintainDynamicInfo)o;
			contentStr=info.getRoadName()+","+info.getDirection()+","+info.getStartLocation()+"-"+info.getEndLocation();
			dateStr=info.getDJDatetime();
			urls=info.getPhotoURLs();
			target=new AddMaintianFragment(true,info);
			titleStr=info.getObjectType()+"："+info.getTitle();
		}else if(o instanceof BridgeCheckingInfo){
			BridgeCheckingInfo info=(BridgeCheckingInfo)o;
			titleStr="桥梁检查:"+info.getQlmc();
			contentStr="未知";
			dateStr=info.getjcsj();
			urls=info.getPhotoURLs();
			target=new BridgeOftenCheckDetaileFragment(info);
		}else if(o instanceof BridgeDailyCheckingInfo){
			BridgeDailyCheckingInfo info=(BridgeDailyCheckingInfo)o;
			titleStr="桥梁日常巡查:"+info.getJlr();
			contentStr="未知";
			dateStr=info.getjcsj();
			urls=info.getPhotoURLs();
			target=new BridgeDailyCheckDetaileFragment(info);
		}else if(o instanceof CulvertOftenCheck){
			CulvertOftenCheck info=(CulvertOftenCheck)o;
			contentStr="未知";
			titleStr="涵洞检查:"+info.getHddm();
			dateStr=info.getCheckDate();
			urls=info.getPhotoURLs();
			target=new CulvertOftenCheckDetaileFragment(info);
		}else if(o instanceof TunnelCheckingInfo){
			TunnelCheckingInfo info=(TunnelCheckingInfo)o;
			titleStr="隧道检查:"+info.getSdmc();
			contentStr="未知";
			dateStr=info.getCheckDate();
			urls=info.getPhotoURLs();
			target=new TunnelOftenCheckDetaileFragment(info);
		}else if(o instanceof UserWorkingRecord){
			UserWorkingRecord info=(UserWorkingRecord)o;
			titleStr=info.getNotes();
			contentStr="里程:"+info.getLC();
			dateStr=info.getStartDate()+"--"+info.getEndDate();
		}else if(o instanceof MyTaskMasterInfo){
			MyTaskMasterInfo info=(MyTaskMasterInfo)o;
			contentStr="";
			titleStr="任务："+info.getTaskName();
			dateStr=info.getTaskCreateDate();
			urls=info.getPhotoURLs();
			target=new TaskRoadMaintainAddOrUpdateFragment(info,3);
		}else if(o instanceof DubanProjectInfo){
			DubanProjectInfo info=(DubanProjectInfo)o;
			titleStr=info.getProjectName()+"--"+info.getOrganName();
			contentStr=info.getRoadName()+","+info.getDirection()+","+Converter.FloatToMilestoneNo(info.getLocation());
			dateStr=info.getDBDate();
			urls=info.getPhotoURLs();
			target=new DubanAddOrUpdateFragment(info,4);
		} else if (o instanceof StructureThingNew) {
			StructureThingNew info = (StructureThingNew) o;
			contentStr="" + info.getRoadCode() + "," + Converter.FloatToMilestoneNo(info.getStake());
			// The date is a fixed placeholder because this type supplies none here.
			dateStr = "暂无";
		 }
		else if(o instanceof InsService_Main){
			InsService_Main info = (InsService_Main) o;
			titleStr = "服务区巡查:" + info.getArea();
			contentStr = "" + info.getRoadName() + "," + (info.getDirection()) + "," + info.getStartLocation();
			dateStr = info.getInsTime();
			// Builds a MilestoneInfo from the record's road, direction and start so the
			// service-area fragment opens at that place. Direction is 1 only when the text equals
			// the fixed direction label exactly, otherwise 0. The start text is turned back into a
			// number with MilestoneNoToFloat.
			MilestoneInfo milestoneInfo = new MilestoneInfo();
			RoadInfo roadInfo = new RoadInfo();
			milestoneInfo.setRoadId(info.getRoadId());
            milestoneInfo.setRoadName(info.getRoadName());
            if (info.getDirection().equals("上行方向")){
                milestoneInfo.setRoadDirection(1);
            }else {
                milestoneInfo.setRoadDirection(0);
            }
            milestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(info.getStartLocation()));
            milestoneInfo.setRoadCode(roadInfo.getRoadCode());
			// The second argument is one comma-joined string: organ name, then area and area id
			// joined by "-", then record id, then inspection time.
			target = new Serviceareazhifafragment(milestoneInfo, info.getOrganName()+","+info.getArea()+"-"+info.getAreaID()+","+info.getId()+","+ info.getInsTime(), 1);
		} else if (o instanceof InsRoad_Main) {
			InsRoad_Main info = (InsRoad_Main) o;
			// Loads the first detail row whose MainId is this record's id. Its result, importance
			// flag, item and item id are joined with commas and passed to the fragment.
			InsRoad_Detail detail = getDetailsByMainId(info.getId());
			titleStr = "道路巡查:" + info.getRoadName();
			contentStr = "" + info.getRoadName() + "," + (info.getDirection()) + "," + info.getStartLocation();
			dateStr = info.getInsTime();
			MilestoneInfo milestoneInfo = new MilestoneInfo();
			milestoneInfo.setRoadId(info.getRoadId());
			milestoneInfo.setRoadName(info.getRoadName());
			if (info.getDirection().equals("上行方向")){
				milestoneInfo.setRoadDirection(1);
			}else {
				milestoneInfo.setRoadDirection(0);
			}
			milestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(info.getStartLocation()));
			// The road code slot receives the road name for this type.
			milestoneInfo.setRoadCode(info.getRoadName());
			target = new RoadCheckjianchadengjiFragment(milestoneInfo,
					detail.getResult()+","+detail.getIsImportant()+","+detail.getItem()+","+detail.getItemId(),
					info.getId(), true, detail);
		} else if (o instanceof InsCons_Main) {
			InsCons_Main info = (InsCons_Main) o;
			titleStr = "施工检查:" + info.getProject();
			contentStr = "" + info.getRoadName() + "," + (info.getDirection()) + "," + info.getStartLocation();
			dateStr = info.getInsTime();
			MilestoneInfo milestoneInfo = new MilestoneInfo();
			RoadInfo roadInfo = new RoadInfo();
			milestoneInfo.setRoadId(info.getRoadId());
			milestoneInfo.setRoadCode(info.getRoadName());
			milestoneInfo.setRoadName(info.getRoadName());
			if (info.getDirection().equals("上行方向")){
				milestoneInfo.setRoadDirection(1);
			}else {
				milestoneInfo.setRoadDirection(0);
			}
			milestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(info.getStartLocation()));
			// The construction-check fragment gets the position, the record itself, its id, the
			// value 1 and null.
			target = new DialogFragmentConstruct(milestoneInfo, info,  info.getId(),1, null);
		}else if(o instanceof CoordinatesStake) {
			CoordinatesStake info= (CoordinatesStake) o;
			titleStr = "采集：线性数据--" + info.getRoadCode() + "--" + info.getStake();
			contentStr = "经度:" + info.getNumLongitude() + " 纬度:" + info.getNumLatitude();
			dateStr = "暂无";
		}else if(o instanceof TLKX){
			TLKX info = (TLKX) o;
			titleStr = "快巡:" + info.getNotes();
			// The content line is road name, direction and location joined by commas.
			contentStr = "" + info.getRoadName() + "," + (info.getRoadDirection()) + ","
					+ info.getLocation();
			dateStr = info.getRecordDate();
			urls=info.getPhotoURLs();
		} else if (o instanceof TLQfsj) {
			TLQfsj info = (TLQfsj) o;
			contentStr = "" + info.getRoadName() + "," + (info.getRoadDirection()) + ","
					+ info.getLocation();
			dateStr = info.getCreateDate();
			titleStr = "实景";
			urls = info.getPhotoURLs();
		}else if (o instanceof XxHuifu) {
			XxHuifu info = (XxHuifu) o;
			titleStr = info.getNotes();
			contentStr ="经度:"+ info.getNumLongitude() + " 纬度:" + info.getNumLatitude();
			dateStr = info.getSbdate();
			urls=info.getPhotoURLs();
		}else if (o instanceof GpdbReply){
			GpdbReply info = (GpdbReply) o;
			titleStr = info.getNoteContent();
			contentStr = info.getRecordAddress();
			dateStr = info.getSbdate();
		}else if (o instanceof GPSLS_Mobile_Msg){
			GPSLS_Mobile_Msg info = (GPSLS_Mobile_Msg) o;
			titleStr = "洒水车拍照："+info.getGmm_Brand();
			// With no latitude the content line is empty; otherwise it reads latitude-longitude.
			if(info.getGmm_latitude()!=null){
				contentStr = info.getGmm_latitude()+"-"+info.getGmm_longitude();
			}else{
				contentStr ="";
			}
			dateStr = info.getGmm_PosTime();
			urls = info.getPhotoURLs();
		}else if (o instanceof XingshiZheng){
			XingshiZheng info = (XingshiZheng) o;
			titleStr = "未传车辆："+info.getCarNum();
			dateStr = info.getAddTime();
			urls = info.getPhotoURLs();
		}else if (o instanceof DriverInfo){
			DriverInfo info = (DriverInfo) o;
			titleStr = "未传驾驶员："+info.getName();
			contentStr = "身份证号："+info.getIdCode();
			dateStr = info.getAddTime();
			urls = info.getPhotoURLs();
		}else if (o instanceof SignInfo){
			SignInfo info = (SignInfo) o;
			// A sign type equal to "0" after trimming picks the first label; any other value picks
			// the second.
			titleStr = "未传车辆检查："+("0".equals(info.getSignType().trim())?"客运检查":"货运检查");
			contentStr = info.getSignAddr();
			dateStr = info.getSignDate();
			urls = info.getPhotoURLs();
			target = new CarSignFragment(true,info);
		}else if(o instanceof ConLicenseManage){
			ConLicenseManage info = (ConLicenseManage) o;
			titleStr = "未传施工许可：";
			contentStr = info.getRoadName();
			dateStr = info.getDJDatetime();
			// Photos for this type come from the absolute paths of its upload files instead of
			// getPhotoURLs. A null file array leaves an empty set, so no thumbnails are shown.
			File[] upLoadFiles = info._getUploadFiles();
			urls = new HashSet<String>();
			if(upLoadFiles!=null){
				for(int i=0;i<upLoadFiles.length;i++){
					urls.add(upLoadFiles[i].getAbsolutePath());
				}
			}

		}else if(o instanceof LuSunInfo){
			LuSunInfo info = (LuSunInfo) o;
			titleStr = "路损："+info.getLSNR();
			contentStr = info.getRoadName();
			dateStr = info.getRecordDate();

			File[] upLoadFiles = info._getUploadFiles();
			urls = new HashSet<String>();
			if(upLoadFiles!=null){
				for(int i=0;i<upLoadFiles.length;i++){
					urls.add(upLoadFiles[i].getAbsolutePath());
				}
			}
		}else if(o instanceof LuSunQingzhangInfo){
			LuSunQingzhangInfo info = (LuSunQingzhangInfo) o;
			titleStr = "清障作业";
			contentStr = info.getRoadName()+"--"+info.getQZLocation();
			dateStr = info.getRecordDate();

			File[] upLoadFiles = info._getUploadFiles();
			urls = new HashSet<String>();
			if(upLoadFiles!=null){
				for(int i=0;i<upLoadFiles.length;i++){
					urls.add(upLoadFiles[i].getAbsolutePath());
				}
			}
		}



		// A null string falls back to the fixed placeholder text. The defaults set above are empty
		// strings, so a type that never assigns a field shows blank, not the placeholder.
		if(titleStr!=null){
			title.setText(titleStr);
		}else{
			title.setText("暂无");
		}
		if(contentStr!=null){
			road.setText(contentStr);
		}else{
			road.setText("暂无");
		}
		if(dateStr!=null){
			date.setText(dateStr);
		}else{
			date.setText("暂无");
		}
		//图片展示
		if(urls!=null&&urls.size()>0){
			// One list is shared by every thumbnail of this row and grows as the loop runs. Once
			// the row is built, each image's tag_second therefore holds all the converted URLs.
			List<String> listUrl=new ArrayList<String>();
			for(String url:urls){
				listUrl.add(Constants.changeDecodeUrl(url));
				// Inflated against zhanshi1 without attaching, so the layout params from
				// image_short_cut are present. Their width and height size the ImageLoader
				// request.
				ImageView image=(ImageView) LayoutInflater.from(basicActivity).inflate(R.layout.image_short_cut,zhanshi1, false);
				ViewGroup.LayoutParams params=image.getLayoutParams();
				ImageLoader imageLoader=new ImageLoader(basicActivity, image, params.width, params.height, true);
				imageLoader.execute(url);
				image.setTag(R.id.tag_first, 1);
				image.setTag(R.id.tag_second, listUrl);
				image.setTag(R.id.tag_four,"");
				// The plain tag keeps the raw, unconverted URL; imageClickListener reads it back.
				image.setTag(url);
				image.setOnClickListener(imageClickListener);
				zhanshi1.addView(image);
				}
			}
		// Ticking adds this record to checkList and unticking removes one occurrence of it.
		// Select-all's setChecked(true) also fires this for boxes that were unticked, which is why
		// select-all then rebuilds checkList itself.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if(isChecked){
					checkList.add(o);
				}else{
					checkList.remove(o);
				}
			}
		});
		if(target!=null){
			// A final copy is needed so the anonymous listener can capture it. Rows with no target
			// are not clickable.
			final Fragment mTarget=target;
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Inside the anonymous class, this.getClass() is the listener's own class, so
					// its simple name is passed as the first tag.
					startFragment(mTarget, true,this.getClass().getSimpleName(),mTarget.getClass().getSimpleName());
				}
			});
		}
		return parent;
	}

	/**
	 * Deletes depth-first: each child object is deleted through this same method, then the
	 * record's own row by its key, then its upload files. The key is quoted inside the where
	 * clause; for example, key field ID with value 42 gives ID='42'.
	 */
	private void deleteRecord(Object o){
		BasicTable basicTable=new BasicTable(basicActivity,null);
		CommonUploadableObject object=(CommonUploadableObject)o;
		if(object.hasChildObjects()) {
			if (object._getChildObjects(basicActivity) != null) {
				for (Object tem : object._getChildObjects(basicActivity)) {
					deleteRecord(tem);
				}
			}
		}
		// The BasicTable was created without a table name, so it is named from each object before
		// it is opened.
		basicTable.setTableName(object._getTableName());
		if(basicTable.open()){
			try {
				basicTable.delete(object._getMainKeyFieldName()+"="+"'"+object._getMainKeyFieldValue()+"'");
				Log.e("deleteRecord",object._getMainKeyFieldName()+"="+"'"+object._getMainKeyFieldValue()+"'");
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				basicTable.close();
			}
		}
		// Files are removed whether or not the table opened or the delete succeeded.
		File[] uploadFiles=object._getUploadFiles();
		if(uploadFiles!=null){
			for (File file : uploadFiles) {
				file.delete();
			}
		}
	}


	/**
	 * A single handler serves the upload, delete and select-all buttons. Upload and delete both
	 * set the flag that triggers the toast, service start and refresh at the end; select-all
	 * leaves it false, so the list is not rebuilt.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			String message = null;
			boolean upload = false;
			// Created without a table name; it is renamed before each record or child is written.
			BasicTable bt = new BasicTable(basicActivity, null);
			Log.e(getTag(), "" + checkList.size());
			switch (v.getId()) {
				case R.id.upload:
					message = getString(R.string.upload_succed);
					upload = true;
					for (Object object : checkList) {
						// This check is not an else branch, so a record matching both checks gets
						// the raw TaskID update and then the generic update below.
						if (object instanceof MyTaskMasterInfo) {
							MyTaskMasterInfo temp = (MyTaskMasterInfo) object;
							// Each openDatabase is matched by a closeDatabase right after the
							// single update.
							SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
							ContentValues values = new ContentValues();
							values.put("UploadState", 1);
							sqLiteDatabase.update("T_Business_TaskManage_Organ", values, "TaskID=?", new String[]{temp.getTaskID()});
							DatabaseManager.getInstance().closeDatabase();
						}
						if (object instanceof CommonUploadableObject) {
							final CommonUploadableObject tem = (CommonUploadableObject) object;
							if (bt.open()) {
								try {
									bt.beginTransaction();
									bt.setTableName(tem._getTableName());
									// The state is changed on the object in memory, and bt.update
									// writes it. The transaction is marked successful only when
									// the update returns without throwing.
									tem.setUploadState(1);
									boolean result = bt.update(tem);
									Log.e(getTag(), "" + result + "是否成功" + tem._getTableName() + "-" + tem._getMainKeyFieldName() + "-id" + tem._getMainKeyFieldValue());
									bt.setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									bt.endTransaction();
									bt.close();
								}
								// Children are updated after the parent's table is closed. Each
								// child reopens the table under its own name, without a
								// transaction. Only direct children are updated; grandchildren are
								// not visited here.
								if (tem.hasChildObjects()) {
									List<Object> childObjects = tem._getChildObjects(basicActivity);
									if (childObjects != null) {
										Log.e(getClass().getSimpleName(), "有子表数据" + childObjects.size());
										for (Object temp : childObjects) {
											if (temp instanceof CommonUploadableObject) {
												CommonUploadableObject to = (CommonUploadableObject) temp;
												to.setUploadState(1);
												bt.setTableName(to._getTableName());
												if (bt.open()) {
													boolean result = false;
													try {
														result = bt.update(to);
														Log.e(getClass().getSimpleName(), to._getTableName() + "修改子表结果" + result);
													} catch (Exception e) {
														e.printStackTrace();
													} finally {
														bt.close();
													}
												}
											}
										}
									}
								}
							}
						}
					}
					break;
				case R.id.delete:
					message = getString(R.string.delete_succed);
					upload = true;
					for (Object object : checkList) {
						if (object instanceof MyTaskMasterInfo) {
							MyTaskMasterInfo temp = (MyTaskMasterInfo) object;
							// Removes the task row by TaskID directly; generic records go through
							// deleteRecord below, which also handles children and files.
							DatabaseManager.getInstance().openDatabase().delete("T_Business_TaskManage_Organ", "TaskID=?", new String[]{temp.getTaskID()});
							DatabaseManager.getInstance().closeDatabase();
						}
						if (object instanceof CommonUploadableObject) {
							CommonUploadableObject tem = (CommonUploadableObject) object;
							Log.e(getTag(), "" + tem._getTableName() + "-" + tem._getMainKeyFieldName());
							deleteRecord(object);
						}
					}
					break;
				case R.id.allChoose:
					// Ticks every visible row, which fires each row's listener.
					for (View temp : localDataViewlist) {
						CheckBox checkBox = temp.findViewById(R.id.checkBox1);
						checkBox.setChecked(true);
					}
					// checkList is cleared and refilled from localList so records added by the
					// listeners above are not doubled. Records without a row, such as ChartMsg,
					// are included too.
					checkList.clear();
					checkList.addAll(localList);
					break;

			}


			// The toast shows the success string chosen by the branch. The service is started with
			// Intent_Type_Code 3. initLocalData then reloads only UploadState=0 rows, so uploaded
			// and deleted records drop out and checkList is emptied.
			if(upload){
				Toast.makeText(basicActivity, message, Toast.LENGTH_LONG).show();
				Intent intent=new Intent(basicActivity, AutoUpdateSoftwareService.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Intent_Type_Code", 3);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// startForegroundService is used only above API level O; O itself and below use
				// startService.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.O){
					basicActivity.startForegroundService(intent);
				}else{
					basicActivity.startService(intent);
				}
				initLocalData();
			}
		}

	};

	private View.OnClickListener imageClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw URL stored as the view's plain tag in getItemView; only that one image
				// is handed to the browser.
				String url=(String)v.getTag();
				startFragment(new ImageBrowserFragment(url,""), true, "ImageBrowserFragment", "ReplyLocalListFragment");
			}
		};

	/**
	 * Queries T_InsRoad_Detail for all columns, with MainId bound as an argument. It returns the
	 * first matching row converted by fromCursor, or null when nothing matches or the query
	 * throws. The shared database is closed in the finally block, including after the early
	 * return.
	 */
	private InsRoad_Detail getDetailsByMainId(String mainId) {
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
// 指定查询的字段
			String[] columns = null;
// 指定where的约束条件
			String selection = "MainId=?";
// 指定 where 的约束条件值
			String[] selectionArgs = { mainId };
// 执行查询
			Cursor cursor = database.query(
					"T_InsRoad_Detail",  // 查询表名
					columns,                   // 查询字段的约束
					selection,                 // 查询条件
					selectionArgs,             // 查询条件的参数
					null,
					null,
					null);
			if (cursor != null) {
				// The return inside the loop means only the first row is ever read.
				while (cursor.moveToNext()) {
					InsRoad_Detail detail = new InsRoad_Detail();
					detail = (InsRoad_Detail) detail.fromCursor(cursor);
					return detail;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return null;
	}
}
