package com.welberel.highway2.app.config;

import android.content.Intent;
import android.location.Location;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BannerWebFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckStrutureThingRegisterFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.SSCWorkChooseCarFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanListFragment;
import com.welberel.highway2.app.feature.cheak.quickcheak.QuickCheckFragment;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.activity.ShebeidituActivity;
import com.welberel.highway2.app.feature.conicalbarrel.fragment.ConicalBarrelMainFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.curvert.CurvertlTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.servicearea.FWQInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.tollstation.SFzInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunuelTongjiFragment2;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.chart.ChartMsgFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanAddOrUpdateFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanNewMessegeFragment;
import com.welberel.highway2.app.feature.officework.conserve.task.NewMyTaskMessegeFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.meeting.HuiyiDjFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.meeting.HuiyiListFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.Oa_specialwork_book;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.ZhuanxiangAddFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.zhuanxiangList;
import com.welberel.highway2.app.feature.officework.kaoqin.KaoqinFragment;
import com.welberel.highway2.app.feature.officework.team.NewTeamFragment;
import com.welberel.highway2.app.feature.projectmanage.fragment.PMSgjcMainListFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyListFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyRectificationFragment;
import com.welberel.highway2.app.feature.securityincident.fragment.SISecurityIncidentListFragment;
import com.welberel.highway2.app.feature.tabulatedata.administer.GuanxiaFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JTjyDtFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JtJingyingallFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziJituanTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.maintain.ConstructDynamicTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.mqi.MqiTongjiFrament;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment.ProjectManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.JobOrderHomeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.XiadanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.DCLMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianRecordManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianSqManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.ShoufangManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaChaxunFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaDjFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.feature.unable.MessegeListFragment;
import com.welberel.highway2.app.util.sendCommonRequest;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of the modules a screen can show. Each module is a HashMap entry, and
 * initModelName_FragmentList builds both lists.
 */
public class DBCommon {
	/**存储渲染的模块名称和类型(fragment名字带包名)**/
	public static final List<HashMap<String,Object>> ModelName_FragmentList;
	/**
	 * initModelName_FragmentList does not clear this list, so each call appends the same kinds of
	 * entries again. After three calls it holds three separate maps for each deprecated module.
	 */
	public static final List<HashMap<String,Object>> ModelName_FragmentList_Deprecated;
	
	//渲染模型的初始化
	public static void initModelName_FragmentList(MilestoneInfo milestoneInfo,Location currentLoc ,final BasicActivity objAct){
		// Clearing first makes repeated calls replace the entries instead of appending to them.
		// The list object itself is kept, so anything holding a reference to it sees the new
		// entries.
		ModelName_FragmentList.clear();
		//添加通知
		HashMap<String,Object> fragmentNewHashMap = new HashMap<String,Object>();
		fragmentNewHashMap.put("ModelName", "通知公告");
		// The class is stored as its name string from getName, so moving or renaming the class
		// changes the value held in the entry.
		fragmentNewHashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		// parameterTypes and parameters are parallel arrays of the same length, and each value
		// matches the type at its index. Literals are autoboxed, so 1 becomes an Integer that
		// matches Integer.class.
		fragmentNewHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentNewHashMap.put("parameters", new Object[] { 1, "通知公告"});
		// R.drawable ids are ints boxed into Integer.
		fragmentNewHashMap.put("icon",R.drawable.tongzhi_gongneng);
		//添加任务查询
		HashMap<String,Object> fragmentRenwuDingHashMap = new HashMap<String,Object>();
		fragmentRenwuDingHashMap.put("ModelName", "任务查询");
		fragmentRenwuDingHashMap.put("fragmentClass", NewMyTaskMessegeFragment.class.getName());
		fragmentRenwuDingHashMap.put("icon",R.drawable.yingyong_renwuchaxun);
		//添加督办查询
		HashMap<String,Object> fragmentDubanHashMap = new HashMap<String,Object>();
		fragmentDubanHashMap.put("ModelName", "督办查询");
		fragmentDubanHashMap.put("fragmentClass", DubanNewMessegeFragment.class.getName());
		fragmentDubanHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDubanHashMap.put("parameters", new Object[] { 10, "督办"});
		fragmentDubanHashMap.put("icon",R.drawable.yingyong_dubanchaxun);
		//隐患点查询
		HashMap<String,Object> fragmentNew2HashMap = new HashMap<String,Object>();
		fragmentNew2HashMap.put("ModelName", "隐患点查询");
		// NewMessegeFragment backs seven entries, which differ by the first argument. The values
		// are 1, 4, 8, 7, 2 and 9, and 成渝小修 also uses 9 but adds a third string.
		fragmentNew2HashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentNew2HashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentNew2HashMap.put("parameters", new Object[] { 4, "重点关注"});
		fragmentNew2HashMap.put("icon", R.drawable.yinhuandian_gongneng);
		//病害统计
		HashMap<String,Object> fragmentDiseaseCount = new HashMap<String,Object>();
		fragmentDiseaseCount.put("ModelName", "病害统计");
		fragmentDiseaseCount.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentDiseaseCount.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDiseaseCount.put("parameters", new Object[] { 8, "巡查病害,"});
		fragmentDiseaseCount.put("icon", R.drawable.yinyong_binghaitongji);
		//灾害
		HashMap<String,Object> fragmentZaihaiCount = new HashMap<String,Object>();
		fragmentZaihaiCount.put("ModelName", "灾害统计");
		fragmentZaihaiCount.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentZaihaiCount.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentZaihaiCount.put("parameters", new Object[] { 7, "灾害抢险"});
		fragmentZaihaiCount.put("icon", R.drawable.zaihai_gongneng);
		//路况动态
		HashMap<String,Object> fragmentRoadDynamic = new HashMap<String,Object>();
		fragmentRoadDynamic.put("ModelName", "路况动态");
		fragmentRoadDynamic.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentRoadDynamic.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentRoadDynamic.put("parameters", new Object[] { 2, "路况动态"});
		fragmentRoadDynamic.put("icon", R.drawable.yingyong_lukuangdongtai);
		//施工查询
		HashMap<String,Object> fragmentShigongchaxunHashMap = new HashMap<String,Object>();
		fragmentShigongchaxunHashMap.put("ModelName", "施工查询");
		// A new ConstructDynamicTongjiFrament is created on every call, even if the module is
		// never opened. Several entries below also prebuild their fragment, while the rest carry
		// only fragmentClass.
		fragmentShigongchaxunHashMap.put("fragment",new ConstructDynamicTongjiFrament());
		fragmentShigongchaxunHashMap.put("fragmentClass",ConstructDynamicTongjiFrament.class.getName());
		fragmentShigongchaxunHashMap.put("icon", R.drawable.yingyong_shigongchaxun);
		// This same map object is also added to ModelName_FragmentList below, so both lists share
		// it. A change to the entry shows up in both.
		ModelName_FragmentList_Deprecated.add(fragmentShigongchaxunHashMap);
		//任务单查询
		HashMap<String,Object> fragmentXiaoxiuHashMap = new HashMap<String,Object>();
		fragmentXiaoxiuHashMap.put("ModelName", "任务单查询");
		fragmentXiaoxiuHashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentXiaoxiuHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentXiaoxiuHashMap.put("parameters", new Object[] { 9, "小修动态(任务单)"});
		fragmentXiaoxiuHashMap.put("icon", R.drawable.yingyong_renwudanchaxun);
		//资讯
		HashMap<String,Object> fragmentZixunHashMap = new HashMap<String,Object>();
		fragmentZixunHashMap.put("ModelName", "资讯");
		fragmentZixunHashMap.put("fragmentClass", MessegeListFragment.class.getName());
		fragmentZixunHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentZixunHashMap.put("parameters", new Object[] {6,"行业动态"});
		// The key is present with a null value, so containsKey("fragment") is true while get
		// returns null.
		fragmentZixunHashMap.put("fragment",null);
		fragmentZixunHashMap.put("icon", R.drawable.yingyong_zixun);
		ModelName_FragmentList_Deprecated.add(fragmentZixunHashMap);
		//养护巡查
		HashMap<String,Object> fragmentXuncha = new HashMap<String,Object>();
		fragmentXuncha.put("ModelName", "养护巡查");
		fragmentXuncha.put("fragment",new RoadCheckFragment());
		fragmentXuncha.put("fragmentClass", RoadCheckFragment.class.getName());
		fragmentXuncha.put("icon",R.drawable.icon_yanghuxuncha);
		//执法检查
		HashMap<String,Object> fragmentZhifa = new HashMap<String,Object>();
		fragmentZhifa.put("ModelName", "执法检查");
		fragmentZhifa.put("fragmentClass", ZFCheckFragment.class.getName());
		fragmentZhifa.put("icon",R.drawable.zhifajiancha_model);
		ModelName_FragmentList_Deprecated.add(fragmentZhifa);
		//快速巡检
		HashMap<String,Object> fragmentKuaXun = new HashMap<String,Object>();
		fragmentKuaXun.put("ModelName", "快速巡检");    
		fragmentKuaXun.put("fragmentClass", QuickCheckFragment.class.getName());
		fragmentKuaXun.put("icon",R.drawable.kuaixun_gongneng);
		ModelName_FragmentList_Deprecated.add(fragmentKuaXun);
		//督办事务
		HashMap<String,Object> fragmentDuban = new HashMap<String,Object>();
		fragmentDuban.put("ModelName", "督办事务");
		// The prebuilt instance takes the same 0 as parameters, so keep the two in step.
		fragmentDuban.put("fragment", new DubanAddOrUpdateFragment(0));
		fragmentDuban.put("fragmentClass", DubanAddOrUpdateFragment.class.getName());
		fragmentDuban.put("parameterTypes", new Class[] {Integer.class });
		fragmentDuban.put("parameters", new Object[] { 0});
		fragmentDuban.put("icon", R.drawable.yingyong_dubanshiwu);
		//任务派发
		HashMap<String,Object> fragmentRenwupaifa = new HashMap<String,Object>();
		fragmentRenwupaifa.put("ModelName", "任务派发");
		fragmentRenwupaifa.put("fragmentClass", TaskRoadMaintainAddOrUpdateFragment.class.getName());
		fragmentRenwupaifa.put("parameterTypes", new Class[] {Integer.class });
		fragmentRenwupaifa.put("parameters", new Object[] { 3});
		fragmentRenwupaifa.put("icon",R.drawable.yingyong_renwupaifa);
		//病害采集
		HashMap<String,Object> fragmentDiseaseCollect = new HashMap<String,Object>();
		fragmentDiseaseCollect.put("ModelName", "病害采集");
		fragmentDiseaseCollect.put("fragmentClass", DiseaseDetaileRecordFragment.class.getName());
		fragmentDiseaseCollect.put("parameterTypes", new Class[] { Boolean.class,Boolean.class });
		fragmentDiseaseCollect.put("parameters", new Object[] { false,false}); 
		fragmentDiseaseCollect.put("icon",R.drawable.yingyong_binghaicaiji);
		//团队协同
		HashMap<String,Object> fragmentTuanduiXieTong = new HashMap<String,Object>();
		fragmentTuanduiXieTong.put("ModelName", "团队协同");
		fragmentTuanduiXieTong.put("fragmentClass", NewTeamFragment.class.getName());
		fragmentTuanduiXieTong.put("icon",R.drawable.yingyong_tuandui);
		//定位测距
		HashMap<String,Object> fragmentDingweiCeju = new HashMap<String,Object>();
		fragmentDingweiCeju.put("ModelName", "定位测距");
		// ToolsFragment backs six entries, distinguished by the first argument (0, 1, 3, 4, 5, 6)
		// plus a title.
		fragmentDingweiCeju.put("fragmentClass", ToolsFragment.class.getName());
		fragmentDingweiCeju.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDingweiCeju.put("parameters", new Object[] { 0, "定位测距"});
		fragmentDingweiCeju.put("icon",R.drawable.yingyong_dingweiceju);
		ModelName_FragmentList_Deprecated.add(fragmentDingweiCeju);
		//定位桩号
		HashMap<String,Object> fragmentDingweiZhuanghao = new HashMap<String,Object>();
		fragmentDingweiZhuanghao.put("ModelName", "定位桩号");
		fragmentDingweiZhuanghao.put("fragmentClass", ToolsFragment.class.getName());
		fragmentDingweiZhuanghao.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDingweiZhuanghao.put("parameters", new Object[] { 1, "定位桩号"});
		fragmentDingweiZhuanghao.put("icon",R.drawable.yingyong_dingweizhuanghao);
		ModelName_FragmentList_Deprecated.add(fragmentDingweiZhuanghao);
		//轨迹共享
		HashMap<String,Object> fragmentGuijiGongxiang = new HashMap<String,Object>();
		fragmentGuijiGongxiang.put("ModelName", "轨迹共享");
		fragmentGuijiGongxiang.put("fragmentClass", ToolsFragment.class.getName());
		fragmentGuijiGongxiang.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentGuijiGongxiang.put("parameters", new Object[] { 3, "定位轨迹"});
		fragmentGuijiGongxiang.put("icon",R.drawable.guiji_gongneng);
		//线形采集
		HashMap<String,Object> fragmentXianxingCaiji = new HashMap<String,Object>();
		fragmentXianxingCaiji.put("ModelName", "线形采集");
		fragmentXianxingCaiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentXianxingCaiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentXianxingCaiji.put("parameters", new Object[] { 5, "线形采集"});
		fragmentXianxingCaiji.put("icon",R.drawable.guiji_gongneng);
		//实景采集
		HashMap<String,Object> fragmentShijingCaiji = new HashMap<String,Object>();
		fragmentShijingCaiji.put("ModelName", "实景采集");
		fragmentShijingCaiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentShijingCaiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentShijingCaiji.put("parameters", new Object[] { 6, "前方实景采集"});
		fragmentShijingCaiji.put("icon",R.drawable.yingyong_shijingcaiji);
		ModelName_FragmentList_Deprecated.add(fragmentShijingCaiji);
		//构造物采集
		HashMap<String,Object> fragmentGouzaowucaiji =  new HashMap<String,Object>();
		fragmentGouzaowucaiji.put("ModelName", "构造物采集");
		fragmentGouzaowucaiji.put("fragmentClass",RoadCheckStrutureThingRegisterFragment.class.getName());
		fragmentGouzaowucaiji.put("icon",R.drawable.gouzaowucaiji);
		ModelName_FragmentList_Deprecated.add(fragmentGouzaowucaiji);
		//云笔记
		HashMap<String,Object> fragmentYunbiji = new HashMap<String,Object>();
		fragmentYunbiji.put("ModelName", "云笔记");
		fragmentYunbiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentYunbiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentYunbiji.put("parameters", new Object[] { 4, "云笔记"});
		fragmentYunbiji.put("icon",R.drawable.yingyong_biji);
		//路况采集
		HashMap<String,Object> fragmentLukuangCaiji =  new HashMap<String,Object>();
		fragmentLukuangCaiji.put("ModelName", "路况采集");
		fragmentLukuangCaiji.put("fragmentClass",TaskRoadMaintainAddOrUpdateFragment.class.getName());
		fragmentLukuangCaiji.put("parameterTypes", new Class[] { Integer.class});
		fragmentLukuangCaiji.put("parameters", new Object[] { 2});
		fragmentLukuangCaiji.put("icon",R.drawable.yingyong_lukuangcaiji);
		ModelName_FragmentList_Deprecated.add(fragmentLukuangCaiji);
		//施工采集
		HashMap<String,Object> fragmentShigongCaiji =  new HashMap<String,Object>();
		// One MaintainDynamicInfo instance is shared by the prebuilt fragment and the parameters
		// array, so both refer to the same object. A fresh one is created on each call.
		MaintainDynamicInfo dynamicInfo = new MaintainDynamicInfo();
		fragmentShigongCaiji.put("ModelName", "施工采集");
		fragmentShigongCaiji.put("fragment", new AddMaintianFragment(false,dynamicInfo));
		fragmentShigongCaiji.put("fragmentClass",AddMaintianFragment.class.getName());
		fragmentShigongCaiji.put("parameterTypes", new Class[] { Boolean.class,MaintainDynamicInfo.class});
		fragmentShigongCaiji.put("parameters", new Object[] { false,dynamicInfo});
		fragmentShigongCaiji.put("icon",R.drawable.yingyong_shigongcaiji);
		//创建任务单
		HashMap<String,Object> fragmentXinjianRenwudan =  new HashMap<String,Object>();
		fragmentXinjianRenwudan.put("ModelName", "创建任务单");
		fragmentXinjianRenwudan.put("fragment",new XiadanFragment());
		fragmentXinjianRenwudan.put("fragmentClass", XiadanFragment.class.getName());
		fragmentXinjianRenwudan.put("icon",R.drawable.xinjianrenwudan_gongneng);
		//桥梁统计
		HashMap<String,Object> bridgeCount = new HashMap<String,Object>();
		bridgeCount.put("ModelName", "桥梁统计");
		bridgeCount.put("fragment", new BrigeTongjiFragment());
		bridgeCount.put("fragmentClass", BrigeTongjiFragment.class.getName());
		bridgeCount.put("icon",R.drawable.brige_sele);
		ModelName_FragmentList_Deprecated.add(bridgeCount);
		//收费站统计
		HashMap<String,Object> hashmapShoufeizhan = new HashMap<String,Object>();
		hashmapShoufeizhan.put("ModelName", "收费站统计");
		// setRequest(0) is called here for the prebuilt fragment and again for parameters, as two
		// separate calls. The constructor arguments (request, 0, 1) mirror the parameters array.
		hashmapShoufeizhan.put("fragment", new SFzInfoListFragment(GlobalData.getInstance().setRequest(0),0,1));
		hashmapShoufeizhan.put("fragmentClass", SFzInfoListFragment.class.getName());
		hashmapShoufeizhan.put("parameterTypes", new Class[] {OBHttpRequest.class,Integer.class,Integer.class });
		hashmapShoufeizhan.put("parameters", new Object[] {GlobalData.getInstance().setRequest(0),0,1});
		hashmapShoufeizhan.put("icon",R.drawable.yingyong_shoufeizhantongji);
		ModelName_FragmentList_Deprecated.add(hashmapShoufeizhan);
		
		//服务区统计
		HashMap<String,Object> hashmapFuwuqu = new HashMap<String,Object>();
		hashmapFuwuqu.put("ModelName", "服务区统计");
		hashmapFuwuqu.put("fragmentClass", FWQInfoListFragment.class.getName());
		hashmapFuwuqu.put("parameterTypes", new Class[] {OBHttpRequest.class,Integer.class });
		hashmapFuwuqu.put("parameters", new Object[] { GlobalData.getInstance().setRequest(1),0});
		hashmapFuwuqu.put("icon",R.drawable.yingyong_fuwuqutongji);
		ModelName_FragmentList_Deprecated.add(hashmapFuwuqu);
		
		//隧道统计
		HashMap<String,Object> hashmapSuidao = new HashMap<String,Object>();
		hashmapSuidao.put("ModelName", "隧道统计");
		hashmapSuidao.put("fragment", new TunuelTongjiFragment2());
		hashmapSuidao.put("fragmentClass", TunuelTongjiFragment2.class.getName());
		hashmapSuidao.put("icon",R.drawable.yingyong_suidaotongji);
		ModelName_FragmentList_Deprecated.add(hashmapSuidao);
		
		//涵洞统计
		HashMap<String,Object> hashmapHandong = new HashMap<String,Object>();
		hashmapHandong.put("ModelName", "涵洞统计");
		hashmapHandong.put("fragmentClass", CurvertlTongjiFragment.class.getName());
		hashmapHandong.put("icon",R.drawable.yingyong_handongtongji);
		ModelName_FragmentList_Deprecated.add(hashmapHandong);
		
		//养护工程费用
		HashMap<String,Object> hashmapTouziTongji = new HashMap<String,Object>();
		hashmapTouziTongji.put("ModelName", "养护工程费用");
		UserInfo userInfo = GlobalData.getInstance().getUserInfo();
		// The year comes from the device clock in the default time zone, so it changes when the
		// list is rebuilt after the year turns.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Without user info or an org type, the entry keeps only a name and an icon, with no
		// fragmentClass. The org type must equal "管理公司" exactly, and that branch sets no
		// parameters. Every other org type gets TouziTongjiFrament with the org code, the current
		// year and the org name.
		if(userInfo!=null&&userInfo.getOrgType()!=null){
			if(userInfo.getOrgType().equals("管理公司")){
				hashmapTouziTongji.put("fragmentClass", TouziJituanTongjiFrament.class.getName());
			}else{
				hashmapTouziTongji.put("fragmentClass", TouziTongjiFrament.class.getName());
				hashmapTouziTongji.put("parameterTypes", new Class[] { String.class, Integer.class, String.class });
				hashmapTouziTongji.put("parameters", new Object[] { userInfo.getOrganStrucCode(), cal.get(Calendar.YEAR), userInfo.getOrganName()});
			}
        }
		hashmapTouziTongji.put("icon", R.drawable.yingyong_yanghugongchengfeiyong);
		//管辖概况
		HashMap<String,Object> hashMapGuanxiaGaikuang = new HashMap<String,Object>();
		hashMapGuanxiaGaikuang.put("ModelName", "管辖概况");
		hashMapGuanxiaGaikuang.put("fragmentClass", GuanxiaFragment.class.getName());
		hashMapGuanxiaGaikuang.put("icon",R.drawable.yingyong_guanxiagaikuang);
		ModelName_FragmentList_Deprecated.add(hashMapGuanxiaGaikuang);
		// 全部
		HashMap<String, Object> fragmentAllHashMap = new HashMap<>();
		fragmentAllHashMap.put("ModelName", "全部");
		fragmentAllHashMap.put("fragmentClass", ModelCenterFragment.class.getName());
		fragmentAllHashMap.put("parameterTypes", new Class[] { Boolean.class });
		fragmentAllHashMap.put("parameters", new Object[] { true });
		// This is the only entry whose icon is null rather than a resource id.
		fragmentAllHashMap.put("icon", null);
		
		//洒水车作业
		HashMap<String,Object> fragmentSashuichezuoye = new HashMap<String,Object>();
		fragmentSashuichezuoye.put("ModelName", "洒水车作业");
		fragmentSashuichezuoye.put("fragment", new SSCWorkChooseCarFragment());
		fragmentSashuichezuoye.put("fragmentClass", SSCWorkChooseCarFragment.class.getName());
		fragmentSashuichezuoye.put("icon", R.drawable.yingyong_sashuichezuoye);
		
		//路面评定
		HashMap<String,Object> fragmentMqiTongji = new HashMap<String,Object>();
		fragmentMqiTongji.put("ModelName", "道路状况评定");
		fragmentMqiTongji.put("fragmentClass", MqiTongjiFrament.class.getName());
		fragmentMqiTongji.put("icon",R.drawable.yingyong_lumianpingding);
		
		//经营情况汇总
		HashMap<String,Object> fragmentJtjyQkhz = new HashMap<String,Object>();
		fragmentJtjyQkhz.put("ModelName", "经营情况汇总");
		fragmentJtjyQkhz.put("fragmentClass", JtJingyingallFragment.class.getName());
		fragmentJtjyQkhz.put("icon",R.drawable.yingyong_jingyingqingkuanghuizong);
		
		//经营动态
		HashMap<String,Object> fragmentJtjydt = new HashMap<String,Object>();
		fragmentJtjydt.put("ModelName", "经营动态");
		fragmentJtjydt.put("fragmentClass", JTjyDtFragment.class.getName());
		fragmentJtjydt.put("icon",R.drawable.yingyong_jingyingdongtai);
		
		//突发事件登记
		HashMap<String,Object> fragmentBurstEvent = new HashMap<String,Object>();
		fragmentBurstEvent.put("ModelName", "突发事件登记");
		fragmentBurstEvent.put("fragmentClass", TufaDjFragment.class.getName());
		fragmentBurstEvent.put("parameterTypes", new Class[] { Boolean.class,Tufainfo.class});
		// The second argument is null, so its type cannot be read from the value. parameterTypes
		// is the only place that records Tufainfo for it.
		fragmentBurstEvent.put("parameters", new Object[] { false,null});
		fragmentBurstEvent.put("icon",R.drawable.yingyong_tufashijian);
		
		
		//突发事件查询
		HashMap<String,Object> fragmentBursthingsQuery = new HashMap<String,Object>();
		fragmentBursthingsQuery.put("ModelName", "突发事件查询");
		fragmentBursthingsQuery.put("fragmentClass",TufaChaxunFragment.class.getName());
		fragmentBursthingsQuery.put("icon",R.drawable.yingyong_tufashijianchaxun);
		
		//执法查询
		HashMap<String,Object> fragmentZhifachaxunHashMap = new HashMap<String,Object>();
		// This entry has only a name and an icon; no fragmentClass, fragment or activity is set.
		fragmentZhifachaxunHashMap.put("ModelName", "执法查询");
		fragmentZhifachaxunHashMap.put("icon",R.drawable.yingyong_zhifachaxun);
		
		//专项工作登记
		HashMap<String,Object> fragmentZhuanxiangAddHashMap = new HashMap<String,Object>();
		fragmentZhuanxiangAddHashMap.put("ModelName", "专项工作登记");
		fragmentZhuanxiangAddHashMap.put("fragmentClass",ZhuanxiangAddFragment.class.getName());
		fragmentZhuanxiangAddHashMap.put("parameterTypes", new Class[] { Boolean.class,Oa_specialwork_book.class });
		// As in 突发事件登记, the null second argument gets its type only from parameterTypes.
		fragmentZhuanxiangAddHashMap.put("parameters", new Object[] { false,null});
		fragmentZhuanxiangAddHashMap.put("icon",R.drawable.yingyong_zhuanxianggongzuo);
		//专项工作查询
		HashMap<String,Object> fragmentZhuanxiangListHashMap = new HashMap<String,Object>();
		fragmentZhuanxiangListHashMap.put("ModelName", "专项工作查询");
		fragmentZhuanxiangListHashMap.put("fragment",new zhuanxiangList());
		fragmentZhuanxiangListHashMap.put("fragmentClass",zhuanxiangList.class.getName());
		fragmentZhuanxiangListHashMap.put("icon",R.drawable.yingyong_zhuanxianggongzuochaxun);
		//会议登记
		HashMap<String,Object> fragmentHuiyiAddHashMap = new HashMap<String,Object>();
		fragmentHuiyiAddHashMap.put("ModelName", "会议登记");
		fragmentHuiyiAddHashMap.put("fragmentClass",HuiyiDjFragment.class.getName());
		fragmentHuiyiAddHashMap.put("icon",R.drawable.yingyong_huiyi);
		//会议查询
		HashMap<String,Object> fragmentHuiyiListHashMap = new HashMap<String,Object>();
		fragmentHuiyiListHashMap.put("ModelName", "会议查询");
		fragmentHuiyiListHashMap.put("fragmentClass",HuiyiListFragment.class.getName());
		fragmentHuiyiListHashMap.put("icon",R.drawable.yingyong_huiyichaxun);

		//公共聊天室
		HashMap<String, Object> fragmentGroupChatRoom = new HashMap<>();
		fragmentGroupChatRoom.put("ModelName", "公共聊天室");
		// A null, empty or whitespace-only group id leaves this entry with only a name and an
		// icon. The check trims, but the untrimmed id is what gets passed on, so " 12 " passes the
		// check and reaches the fragment with its spaces.
		if (GlobalData.getInstance().getUserInfo().getGroupId() != null && !"".equals(GlobalData.getInstance().getUserInfo().getGroupId().trim())) {
			String groupId = GlobalData.getInstance().getUserInfo().getGroupId();
			fragmentGroupChatRoom.put("fragmentClass",ChartMsgFragment.class.getName());
			fragmentGroupChatRoom.put("parameterTypes", new Class[] { UserInfo.class, Integer.class,Boolean.class, String.class,String.class });
			// The first argument is null and is typed as UserInfo only through parameterTypes.
			fragmentGroupChatRoom.put("parameters", new Object[] { null, 0,true, groupId, "公共聊天室"});
		}
		fragmentGroupChatRoom.put("icon", R.drawable.liaotianshi);

		//路网简图
		HashMap<String, Object> fragmentLWJT = new HashMap<String,Object>();
		fragmentLWJT .put("ModelName", "路网简图");
		fragmentLWJT.put("fragmentClass", BannerWebFragment.class.getName());
		fragmentLWJT.put("parameterTypes", new Class[] { String.class,String.class });
		fragmentLWJT.put("parameters", new Object[] {"http://203.0.113.10:8008/lwyxt_wap/index.html","路网简图"});
		fragmentLWJT .put("icon", R.drawable.icon_lwjt);
		//施工信息管理
		HashMap<String, Object> fragmentSGXXGL = new HashMap<>();
		fragmentSGXXGL.put("ModelName", "施工信息管理");
		// The request is built while the list is built, on every call, not when the module is
		// opened.
		OBHttpRequest objRequest = sendCommonRequest.getInstance().getSendRequest("jcweiqueren");

		fragmentSGXXGL.put("fragmentClass", DCLMaintianFragment.class.getName());
		fragmentSGXXGL.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class, Integer.class, String.class, Map.class });
		// The request key also appears as the fourth argument, so both spots carry the same
		// string. The trailing null is typed as Map only through parameterTypes.
		fragmentSGXXGL.put("parameters", new Object[] { objRequest, 0, 1, "jcweiqueren", null });
		fragmentSGXXGL .put("icon", R.drawable.icon_shigongxxgl);

		ModelName_FragmentList_Deprecated.add(fragmentSGXXGL);
		//小修保养
		HashMap<String, Object> fragmentXXBY = new HashMap<>();
		fragmentXXBY.put("ModelName", "小修保养");
		fragmentXXBY.put("fragmentClass", JobOrderHomeFragment.class.getName());
		fragmentXXBY .put("icon", R.drawable.xiaoxiubaoyang_model);
		//突发事件
		HashMap<String, Object> fragmentTufa = new HashMap<>();
		fragmentTufa.put("ModelName", "突发事件");
		fragmentTufa.put("fragmentClass", TufaChaxunFragment.class.getName());
		fragmentTufa .put("icon", R.drawable.tufa_model);
		//隐患排查检查
		HashMap<String, Object> fragmentYinhanpaicha = new HashMap<>();
		fragmentYinhanpaicha.put("ModelName", "隐患排查");
		fragmentYinhanpaicha.put("fragmentClass", YinhuanListFragment.class.getName());
		fragmentYinhanpaicha.put("parameterTypes", new Class[] { String.class, Integer.class });
		fragmentYinhanpaicha.put("parameters", new Object[] { "", 5 });
		fragmentYinhanpaicha .put("icon", R.drawable.yinhuanpaicha_model);
		//督办
		HashMap<String, Object> fragmentDuban2 = new HashMap<>();
		fragmentDuban2.put("ModelName", "督办");
		fragmentDuban2.put("fragmentClass",DubanNewMessegeFragment.class.getName());
		fragmentDuban2.put("parameterTypes", new Class[] {Integer.class,String.class });
		fragmentDuban2.put("parameters", new Object[] { 10,"督办"});
		fragmentDuban2 .put("icon",R.drawable.yingyong_dubanchaxun);

		//专项工作
		HashMap<String, Object> fragmentZhuanxiang2 = new HashMap<>();
		fragmentZhuanxiang2.put("ModelName", "专项工作");
		fragmentZhuanxiang2.put("fragmentClass",zhuanxiangList.class.getName());
		fragmentZhuanxiang2 .put("icon",R.drawable.yingyong_zhuanxianggongzuochaxun);
		//会议
		HashMap<String, Object> fragmentHuiyi2 = new HashMap<>();
		fragmentHuiyi2.put("ModelName", "会议");
		fragmentHuiyi2.put("fragmentClass",HuiyiListFragment.class.getName());
		fragmentHuiyi2 .put("icon",R.drawable.yingyong_huiyichaxun);
		//成渝小修
		HashMap<String, Object> fragmentNewHashMap2 = new HashMap<>();
		fragmentNewHashMap2.put("ModelName", "成渝小修");
		fragmentNewHashMap2.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentNewHashMap2.put("parameterTypes", new Class[] { Integer.class, String.class,String.class });
		fragmentNewHashMap2.put("parameters", new Object[] { 9, "小修动态(任务单)","成渝小修"});
		fragmentNewHashMap2.put("icon",R.drawable.yingyong_renwudanchaxun);
		//任务
		HashMap<String, Object> fragmentNewTask = new HashMap<>();
		fragmentNewTask.put("ModelName", "任务");
		fragmentNewTask.put("fragmentClass", NewMyTaskMessegeFragment.class.getName());
		fragmentNewTask.put("icon",R.drawable.yingyong_renwuchaxun);
		//智能外设
		HashMap<String,Object> fragmentWaishe = new HashMap<>();
		fragmentWaishe.put("ModelName", "智能外设");
		// This entry has no fragment. It carries an Intent for ShebeidituActivity under "activity"
		// and an explicit null "fragment".
		fragmentWaishe.put("fragment", null);
		Intent mIntent = new Intent();
		mIntent.setClass(objAct, ShebeidituActivity.class);
		fragmentWaishe.put("activity", mIntent);
		fragmentWaishe.put("icon", R.drawable.map_shebei_img);
		//施工记录管理
		HashMap<String,Object> fragmentShigongjilu = new HashMap<>();
		fragmentShigongjilu.put("ModelName", "施工记录管理");
		fragmentShigongjilu.put("fragmentClass", MaintianRecordManageFragment.class.getName());
		fragmentShigongjilu.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentShigongjilu.put("parameters", new Object[] { getSendRequest(1),0,1,1});
		fragmentShigongjilu.put("icon", R.drawable.gongneng_shigongjl);
		//开工申请管理
		HashMap<String,Object> fragmentShigongsqHashMap = new HashMap<>();
		fragmentShigongsqHashMap.put("ModelName","开工申请管理");
		// getSendRequest1(0) is called once for this instance and again for parameters. The
		// constructor arguments mirror the parameters array.
		fragmentShigongsqHashMap.put("fragment", new MaintianSqManageFragment(getSendRequest1(0),0,1,1));
		fragmentShigongsqHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentShigongsqHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentShigongsqHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		fragmentShigongsqHashMap.put("icon", R.drawable.gongneng_shigongsq);
		//收方管理
		HashMap<String,Object> fragmentShoufangHashMap = new HashMap<>();
		fragmentShoufangHashMap.put("ModelName","收方管理");
		fragmentShoufangHashMap.put("fragmentClass", ShoufangManageFragment.class.getName());
		fragmentShoufangHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentShoufangHashMap.put("parameters", new Object[] { getSendRequest2(0),0,1,1});
		fragmentShoufangHashMap.put("icon", R.drawable.gongneng_shoufang);
		//考勤
		HashMap<String,Object> fragmentKaoqinHashMap = new HashMap<>();
		fragmentKaoqinHashMap.put("ModelName","考评");
		fragmentKaoqinHashMap.put("fragmentClass", KaoqinFragment.class.getName());
		fragmentKaoqinHashMap.put("icon", R.drawable.bangong_kaoqin);
		//内江任务单
		HashMap<String,Object> fragmentNjrwdHashMap = new HashMap<>();
		fragmentNjrwdHashMap.put("ModelName","内江任务单");
		fragmentNjrwdHashMap.put("icon", R.drawable.model_njrwd);
		fragmentNjrwdHashMap.put("fragmentClass", NjRwdListFragment.class.getName());
		fragmentNjrwdHashMap.put("parameterTypes", new Class[] {OBHttpRequest.class, Integer.class,Integer.class });
		fragmentNjrwdHashMap.put("parameters", new Object[] {getSendRequestnjrwd(1),0,1});
		//设备管理
		HashMap<String,Object> fragmentShebeiHashMap = new HashMap<>();
		fragmentShebeiHashMap.put("ModelName", "设备管理");
		// This is the same activity and the same pairing as "智能外设", so two entries open
		// ShebeidituActivity.
		fragmentShebeiHashMap.put("fragment", null);
		Intent mIntentShebei = new Intent();
		mIntentShebei.setClass(objAct, ShebeidituActivity.class);
		fragmentShebeiHashMap.put("activity", mIntentShebei);
		fragmentShebeiHashMap.put("icon", R.drawable.map_shebei_img);
		//温江任务单
		HashMap<String,Object> fragmentWenjiangHashMap = new HashMap<>();
		fragmentWenjiangHashMap.put("ModelName","温江任务单");
		fragmentWenjiangHashMap.put("icon", R.drawable.model_njrwd);
		// 开工申请管理, 温江任务单, 任务单管理, 仁和任务单 and 屏山任务单 all use MaintianSqManageFragment with identical
		// parameters (getSendRequest1(0), 0, 1, 1). Only the name differs, and the last four also
		// share the icon used by 内江任务单.
		fragmentWenjiangHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentWenjiangHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentWenjiangHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		//任务单管理
		HashMap<String,Object> fragmentRwdglHashMap = new HashMap<>();
		fragmentRwdglHashMap.put("ModelName","任务单管理");
		fragmentRwdglHashMap.put("icon", R.drawable.model_njrwd);
		fragmentRwdglHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentRwdglHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentRwdglHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		//仁和任务单
		HashMap<String,Object> fragmentRenheHashMap = new HashMap<>();
		fragmentRenheHashMap.put("ModelName","仁和任务单");
		fragmentRenheHashMap.put("icon", R.drawable.model_njrwd);
		fragmentRenheHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentRenheHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentRenheHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});

		//屏山任务单
		HashMap<String,Object> fragmentPingshanrwdHashMap= new HashMap<>();
		fragmentPingshanrwdHashMap.put("ModelName","屏山任务单");
		fragmentPingshanrwdHashMap.put("icon", R.drawable.model_njrwd);
		fragmentPingshanrwdHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentPingshanrwdHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentPingshanrwdHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});

		//交通执法
		HashMap<String,Object> fragmentjiaotongzhifaHashMap = new HashMap<>();
		fragmentjiaotongzhifaHashMap.put("ModelName","交通执法");
		fragmentjiaotongzhifaHashMap.put("fragmentClass", QuickCheckFragment.class.getName());
		fragmentjiaotongzhifaHashMap.put("parameterTypes", new Class[] { String.class });
		fragmentjiaotongzhifaHashMap.put("parameters", new Object[] { "交通执法"});
		fragmentjiaotongzhifaHashMap.put("icon",R.drawable.kuaixun_gongneng);

		//专项工程
		HashMap<String,Object> glyh = new HashMap<>();
		glyh.put("ModelName","专项工程");
		glyh.put("fragmentClass", ProjectManageFragment.class.getName());
		glyh.put("parameterTypes", new Class[] { String.class,Integer.class});
		glyh.put("parameters", new Object[] {"1", 123});
		glyh .put("icon", R.drawable.glyh);

		//智能路锥
		HashMap<String,Object> ltyh = new HashMap<>();
		ltyh.put("ModelName","智能路锥");
		ltyh.put("fragmentClass", ConicalBarrelMainFragment.class.getName());
		// A no-argument module is written two ways in this method. Some entries, such as 团队协同,
		// omit both keys, while this one passes zero-length arrays.
		ltyh.put("parameterTypes", new Class[0]);
		ltyh.put("parameters", new Object[0]);
		ltyh .put("icon", R.drawable.map_tufa_yiban);
		ModelName_FragmentList_Deprecated.add(ltyh);

		//桥梁二维码
		HashMap<String,Object> qlewm = new HashMap<>();
		qlewm.put("ModelName","桥梁二维码");
		// This entry has only a name and an icon; no screen target is set.
		qlewm .put("icon", R.drawable.icon_qlewm);
		ModelName_FragmentList_Deprecated.add(qlewm);

		//施工检查
		HashMap<String,Object> sgjc = new HashMap<>();
		sgjc.put("ModelName","施工检查");
		sgjc.put("fragmentClass", PMSgjcMainListFragment.class.getName());
		sgjc.put("parameterTypes", new Class[0]);
		sgjc.put("parameters", new Object[0]);
		sgjc .put("icon", R.drawable.icon_sgjc);

		//安全检查
		HashMap<String, Object> securityCheckMap = new HashMap<>();
		securityCheckMap.put("ModelName", "安全检查");
		securityCheckMap.put("fragmentClass", SMSafetyListFragment.class.getName());
		securityCheckMap.put("parameterTypes", new Class[0]);
		securityCheckMap.put("parameters", new Object[0]);
		securityCheckMap.put("icon", R.drawable.icon_sgjc);

		//安全整改
		HashMap<String, Object> securityRectifyMap = new HashMap<>();
		securityRectifyMap.put("ModelName", "安全整改");
		securityRectifyMap.put("fragmentClass", SMSafetyRectificationFragment.class.getName());
		securityRectifyMap.put("parameterTypes", new Class[0]);
		securityRectifyMap.put("parameters", new Object[0]);
		securityRectifyMap.put("icon", R.drawable.icon_sgjc);

		//安全交通事故
		HashMap<String, Object> securityIncidentMap = new HashMap<>();
		securityIncidentMap.put("ModelName", "安全交通事故");
		securityIncidentMap.put("fragmentClass", SISecurityIncidentListFragment.class.getName());
		securityIncidentMap.put("parameterTypes", new Class[0]);
		securityIncidentMap.put("parameters", new Object[0]);
		// This icon comes from R.mipmap rather than R.drawable, so icon ids may come from either
		// resource type.
		securityIncidentMap.put("icon", R.mipmap.icon_securityincident);
		
		// Display order comes from this add sequence, not from the build order above. "全部" lands
		// at index 27, "收费站统计" follows "管辖概况", and "任务单管理" is added last even though it is built
		// before the regional entries. In total 75 maps are added, 35 here and 40 below. Every
		// ModelName among them differs, while fragmentClass repeats, so only the name tells
		// entries apart.
		ModelName_FragmentList.add(fragmentNewHashMap);
		ModelName_FragmentList.add(fragmentRenwuDingHashMap);
		ModelName_FragmentList.add(fragmentDubanHashMap);
		ModelName_FragmentList.add(fragmentNew2HashMap);
		ModelName_FragmentList.add(fragmentDiseaseCount);
    	ModelName_FragmentList.add(fragmentZaihaiCount);
		ModelName_FragmentList.add(fragmentRoadDynamic);
		ModelName_FragmentList.add(fragmentShigongchaxunHashMap);
		ModelName_FragmentList.add(fragmentXiaoxiuHashMap);
		ModelName_FragmentList.add(fragmentZixunHashMap);
		ModelName_FragmentList.add(fragmentXuncha);
		ModelName_FragmentList.add(fragmentZhifa);
		ModelName_FragmentList.add(fragmentKuaXun);
		ModelName_FragmentList.add(fragmentDuban);
		ModelName_FragmentList.add(fragmentRenwupaifa);
		ModelName_FragmentList.add(fragmentDiseaseCollect);
		ModelName_FragmentList.add(fragmentTuanduiXieTong);
		ModelName_FragmentList.add(fragmentDingweiCeju);
		ModelName_FragmentList.add(fragmentDingweiZhuanghao);
		ModelName_FragmentList.add(fragmentGuijiGongxiang);
		ModelName_FragmentList.add(fragmentXianxingCaiji);
		ModelName_FragmentList.add(fragmentShijingCaiji);
		ModelName_FragmentList.add(fragmentGouzaowucaiji);
		ModelName_FragmentList.add(fragmentYunbiji);
		ModelName_FragmentList.add(fragmentLukuangCaiji);
		ModelName_FragmentList.add(fragmentShigongCaiji);
		ModelName_FragmentList.add(fragmentXinjianRenwudan);
		ModelName_FragmentList.add(fragmentAllHashMap);
		ModelName_FragmentList.add(bridgeCount);
		ModelName_FragmentList.add(hashmapSuidao);
		ModelName_FragmentList.add(hashmapHandong);
		ModelName_FragmentList.add(hashmapTouziTongji);
		ModelName_FragmentList.add(hashMapGuanxiaGaikuang);
		ModelName_FragmentList.add(hashmapShoufeizhan);
		ModelName_FragmentList.add(hashmapFuwuqu);

		ModelName_FragmentList.add(fragmentSashuichezuoye);
		ModelName_FragmentList.add(fragmentMqiTongji);
		ModelName_FragmentList.add(fragmentJtjyQkhz);
		ModelName_FragmentList.add(fragmentJtjydt);
		ModelName_FragmentList.add(fragmentBurstEvent);
		ModelName_FragmentList.add(fragmentBursthingsQuery);
		ModelName_FragmentList.add(fragmentZhifachaxunHashMap);
		ModelName_FragmentList.add(fragmentZhuanxiangAddHashMap);
		ModelName_FragmentList.add(fragmentZhuanxiangListHashMap);
		ModelName_FragmentList.add(fragmentHuiyiAddHashMap);
		ModelName_FragmentList.add(fragmentHuiyiListHashMap);
		ModelName_FragmentList.add(fragmentLWJT);
		ModelName_FragmentList.add(fragmentSGXXGL);
		ModelName_FragmentList.add(fragmentXXBY);
		ModelName_FragmentList.add(fragmentTufa);
		ModelName_FragmentList.add(fragmentYinhanpaicha);
		ModelName_FragmentList.add(fragmentDuban2);
		ModelName_FragmentList.add(fragmentZhuanxiang2 );
		ModelName_FragmentList.add(fragmentHuiyi2);
		ModelName_FragmentList.add(fragmentNewHashMap2 );
		ModelName_FragmentList.add(fragmentNewTask);
		ModelName_FragmentList.add(fragmentWaishe);
		ModelName_FragmentList.add(fragmentShigongjilu);
		ModelName_FragmentList.add(fragmentShigongsqHashMap);
		ModelName_FragmentList.add(fragmentShoufangHashMap);
		ModelName_FragmentList.add(fragmentKaoqinHashMap);
		ModelName_FragmentList.add(fragmentNjrwdHashMap);
		ModelName_FragmentList.add(fragmentShebeiHashMap);
		ModelName_FragmentList.add(fragmentWenjiangHashMap);
		ModelName_FragmentList.add(fragmentRenheHashMap);
		ModelName_FragmentList.add(fragmentPingshanrwdHashMap);
		ModelName_FragmentList.add(fragmentjiaotongzhifaHashMap);
		ModelName_FragmentList.add(glyh);
		ModelName_FragmentList.add(ltyh);
		ModelName_FragmentList.add(qlewm);
		ModelName_FragmentList.add(sgjc);
		ModelName_FragmentList.add(securityCheckMap);
		ModelName_FragmentList.add(securityRectifyMap);
		ModelName_FragmentList.add(securityIncidentMap);
		ModelName_FragmentList.add(fragmentRwdglHashMap);
	}
	
}
