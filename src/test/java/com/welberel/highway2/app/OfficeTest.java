package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.LocationManager;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadDynamicMaintainDynamicDetaileFragment;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.screen.MapUserInfo;
import com.welberel.highway2.app.feature.officework.chart.ChartMsgFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanChaxunFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.meeting.HuiyiDetaileFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.ZhuanxiangDetailFragment;
import com.welberel.highway2.app.feature.officework.notice.MessageCenterNoticeDrtaileFragment;
import com.welberel.highway2.app.feature.officework.team.NewTeamFragment;
import com.welberel.highway2.app.feature.unable.MessegeListFragment;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** The office modules (notices, tasks, supervision, team and chat, meetings, special work, web pages, news). */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

	/** 通知公告 lists the server's notice (/tzgg); its detail shows the attachment (/GetAnnex), which a tap downloads from the
	 * server, and, on 浏览, who viewed it (/gzDetail). */
	@Test
	public void noticeOpensWithAttachmentAndViewers() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "通知公告");
		settle();
		tapRow(list.getView(), "示例养护工作通知");
		settle();
		Fragment detail = Host.current(activity);
		assertTrue(String.valueOf(detail), detail instanceof MessageCenterNoticeDrtaileFragment);
		String screen = Host.screen(detail.getView());
		assertTrue(screen, screen.contains("请各单位按时完成本月养护巡查。") && screen.contains("养护巡查安排.doc"));
		((View) Host.find(detail.getView(), "养护巡查安排.doc").getParent()).performClick();
		Host.idle(2000);
		assertTrue(new String(Files.readAllBytes(new File(Constants.APP_DOWN_outfile_DIR, "N-0001_plan.doc").toPath()), "UTF-8").contains("养护巡查安排"));
		// the viewer is asked to open the downloaded file
		assertTrue(new File(shadowOf(activity).getNextStartedActivity().getData().getPath()).exists());
		Host.find(detail.getView(), "浏览2次").performClick();
		settle();
		assertTrue(shown(detail.getView()), shown(detail.getView()).contains("管理员  示例养护管理公司"));
	}

	/** For a 1093… organ: the attachments come from /CommList and download from the code's fixed file host
	 * (…:9009), which the JVM's proxy setting (pom.xml) sends to the stand-in. */
	@Test
	public void noticeAttachmentDownloadsFromTheFixedFileHost() throws Exception {
		java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(StandIn.server().url()
				+ "/upLoadAttachment/N-1093_plan.doc").openConnection();
		upload.setDoOutput(true);
		upload.getOutputStream().write("plan".getBytes());
		upload.getInputStream().close();
		Store store = StandIn.server().store();
		store.update("INSERT INTO T_Sys_organ (OrganID, OrganName, OrgStrucCode) VALUES ('1093', '示例分公司', '1093')");
		store.update("INSERT INTO T_User_infor (UserID, UserName, OperaterName, PassWord, OrganID) VALUES ('U-1093', '分公司员', 'fgs', '123456', '1093')");
		store.update("INSERT INTO Tulian_Sys_User_Model SELECT 'F' || ID, PID, ID, ModelName, Icon, Xuhao, 0, 0, 0, '', 'U-1093' FROM Tulian_Sys_Model WHERE ModelName = '通知公告'");
		store.update("INSERT INTO Tulian_Sys_ModelVersion VALUES ('U-1093', 1)");
		store.update("INSERT INTO T_OA_Notice (NoticeID, Title, OrgStrucCode) VALUES ('N-1093', '分公司通知', '1093')");
		store.update("INSERT INTO T_Original_OtherFile VALUES ('F-1093', 'N-1093', '安排.doc', 'upload/N-1093_plan.doc')");
		BasicActivity activity = Host.loggedIn("fgs");
		Fragment list = Host.open(activity, "通知公告");
		settle();
		tapRow(list.getView(), "分公司通知");
		settle();
		((View) Host.find(Host.current(activity).getView(), "安排.doc").getParent()).performClick();
		Host.idle(2000);
		assertEquals("plan", new String(Files.readAllBytes(new File(Constants.APP_DOWN_outfile_DIR, "upload%2FN-1093_plan.doc").toPath())));
	}

	/** 任务派发 saves the task and its receiver for the background upload. */
	@Test
	public void taskDispatchSavesForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "任务派发").getView();
		((EditText) form.findViewById(R.id.et_title)).setText("派发测试任务");
		((EditText) form.findViewById(R.id.et_content)).setText("K12处理路面坑槽");
		form.findViewById(R.id.save).performClick();
		Host.idle(500);
		List<Map<String, String>> tasks = local(activity, "T_Business_TaskManage_Master", "TaskName='派发测试任务'");
		assertEquals(1, tasks.size());
		assertEquals("0", tasks.get(0).get("UploadState"));
		List<Map<String, String>> receivers = local(activity, "T_Business_TaskManage_Organ", "TaskID='" + tasks.get(0).get("TaskID") + "'");
		assertEquals(1, receivers.size());
		assertEquals("0", receivers.get(0).get("UploadState"));
	}

	/** 任务 lists the task given to the user (/dtxx); its detail's 回复 saves a reply for upload. */
	@Test
	public void myTaskOpensAndRepliesForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "任务");
		settle();
		tapRow(list.getView(), "示例路面清扫任务");
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof TaskRoadDynamicMaintainDynamicDetaileFragment);
		Host.current(activity).getView().findViewById(R.id.huifu_click).performClick();
		Host.idle(500);
		Fragment reply = Host.current(activity);
		assertTrue(String.valueOf(reply), reply instanceof ReplyAddOrUpdateFragment);
		((EditText) reply.getView().findViewById(R.id.et_content)).setText("已安排清扫");
		reply.getView().findViewById(R.id.save).performClick();
		Host.idle(500);
		List<Map<String, String>> replies = local(activity, "T_Project_SJHF", "NR='已安排清扫'");
		assertEquals(1, replies.size());
		assertEquals("0", replies.get(0).get("UploadState"));
		assertEquals("{T-0001}", replies.get(0).get("FID"));
	}

	/** 督办事务 takes the supervised organ from the server's list (/GetSubOrgan) and saves the supervision for upload. */
	@Test
	public void supervisionSavesForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "督办事务").getView();
		form.findViewById(R.id.bt_select).performClick();
		settle();
		Dialog organs = ShadowDialog.getLatestDialog();
		ListView rows = organs.findViewById(R.id.list_organ_view);
		check(rows, "示例施工单位");
		organs.findViewById(R.id.btn_queding).performClick();
		((EditText) form.findViewById(R.id.et_content)).setText("护栏缺损限期修复");
		form.findViewById(R.id.save).performClick();
		Host.idle(500);
		List<Map<String, String>> saved = local(activity, "T_Bussiness_GPDB_Master", "Notes='护栏缺损限期修复'");
		assertEquals(1, saved.size());
		assertEquals("0", saved.get(0).get("UploadState"));
		assertEquals("示例施工单位", saved.get(0).get("OrganName"));
	}

	/** 督办 lists the organ's supervisions (/gpdb); its search opens 督办查询 (/getdubandetaile) with the same one. */
	@Test
	public void supervisionListAndQuery() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "督办");
		settle();
		// 发出: the count of the organ's supervisions (/getdubantj)
		assertEquals(String.valueOf(serverRows("SELECT * FROM T_Bussiness_GPDB_Master WHERE OrgStrucCode = '001'")),
				((TextView) list.getView().findViewById(R.id.tv_count_duban_send)).getText().toString());
		assertTrue(shown(list.getView()), shown(list.getView()).contains("[督办时间：2024-01-04 10:00:00]") && shown(list.getView()).contains("[示例施工单位]"));
		// its detail shows the supervision; 回复 keeps the reply for upload; back returns to the list
		tapRow(list.getView(), "督办时间：2024-01-04 10:00:00");
		settle();
		View detail = Host.current(activity).getView();
		assertTrue(shown(detail), shown(detail).contains("示例督办：护栏修复"));
		detail.findViewById(R.id.local_reply_add).performClick();
		Host.idle(500);
		((EditText) Host.current(activity).getView().findViewById(R.id.et_content)).setText("护栏已修复");
		Host.current(activity).getView().findViewById(R.id.save).performClick();
		Host.idle(500);
		assertEquals(1, local(activity, "T_Bussiness_GPDB_Notes", "MasterID='{D-0001}' AND UploadState=0").size());
		activity.onBackPressed();
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) == list);
		menuButton(list).performClick();
		settle();
		Fragment query = Host.current(activity);
		assertTrue(String.valueOf(query), query instanceof DubanChaxunFragment);
		// the query first searches the road the screen preselects as the title; the user searches with an empty title
		query.getView().findViewById(R.id.search_btn).performClick();
		settle();
		assertTrue(shown(query.getView()), shown(query.getView()).contains("[督办时间：2024-01-04 10:00:00]") && shown(query.getView()).contains("[示例施工单位]"));
	}

	/** 团队协同 opens its map, 人员/设备 its side menu; the 公共聊天室 tile opens the group chat, whose text message is kept for upload. */
	@Test
	public void teamAndGroupChatSendsText() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment team = Host.open(activity, "团队协同");
		Host.idle(1000);
		assertTrue(String.valueOf(team), team instanceof NewTeamFragment);
		// 人员: the user the server last located (/getNearUsersByCount) opens the user's card
		team.getView().findViewById(R.id.users_btn).performClick();
		tapRow(team.getView().findViewById(R.id.lv_persons), "考勤时间内无记录点位");
		Host.idle(300);
		assertTrue(shown(team.getView()), ((ViewGroup) team.getView().findViewById(R.id.bottom_content_child_lin)).getChildAt(0) instanceof MapUserInfo);
		// 人员 and 设备 slide out the side menu over the map, the one or the other list in it
		team.getView().findViewById(R.id.users_btn).performClick();
		team.getView().findViewById(R.id.sb_btn).performClick();
		Host.idle(500);
		assertEquals(View.GONE, team.getView().findViewById(R.id.users_menu_lin).getVisibility());
		activity.onBackPressed();
		Host.idle(300);
		Fragment chat = Host.open(activity, "公共聊天室");
		assertTrue(String.valueOf(chat), chat instanceof ChartMsgFragment);
		((EditText) chat.getView().findViewById(R.id.et_sendmessage)).setText("各组注意安全");
		chat.getView().findViewById(R.id.btn_send).performClick();
		settle();
		List<Map<String, String>> msgs = local(activity, "Tulian_Chart_msg", "MsgContent='各组注意安全'");
		assertEquals(1, msgs.size());
		assertEquals(GlobalData.getInstance().getUserInfo().getGroupId(), msgs.get(0).get("groupID"));
	}

	/** 团队协同's user card whose track request fails (the server out of reach) closes its loading dialog. */
	@Test
	public void teamUserCardClosesLoadingWhenTrackRequestFails() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment team = Host.open(activity, "团队协同");
		Host.idle(1000);
		String datas = ServerInfo.SERVER_GET_datas;
		ServerInfo.SERVER_GET_datas = "http://127.0.0.1:1/CommList";
		try {
			team.getView().findViewById(R.id.users_btn).performClick();
			tapRow(team.getView().findViewById(R.id.lv_persons), "考勤时间内无记录点位");
			settle();
		} finally {
			ServerInfo.SERVER_GET_datas = datas;
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 团队协同's device marker (a tap on the map) opens the device card, whose 历史轨迹 lists the days of its track (T_Spxj_Msg). */
	@Test
	public void teamDeviceCardListsTrackDays() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View card = deviceCard(activity);
		assertTrue(shown(card), Host.screen(card).contains("[巡查车] [001] [历史轨迹：1条]"));
		card.findViewById(R.id.to_guiji_lin).performClick();
		assertTrue(shown(card), shown(card.findViewById(R.id.guiji_listview)).contains("[2024-01-05]"));
		// the day opens its track (enough points to draw: the screen keeps every second one)
		ListView days = card.findViewById(R.id.guiji_listview);
		days.performItemClick(null, 0, 0);
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof com.welberel.highway2.app.feature.common.map.fragment.GuijiShowFragment);
	}

	/** A track day whose only point came without a position (0, 0) still opens the track screen. */
	@Test
	public void teamDeviceTrackDayWithoutPositionOpens() throws Exception {
		StandIn.server().store().update("INSERT INTO T_Spxj_Msg VALUES ('DEV-0001', '2024-01-04 08:50:00', '0', '0')");
		try {
			BasicActivity activity = Host.loggedIn();
			View card = deviceCard(activity);
			card.findViewById(R.id.to_guiji_lin).performClick();
			assertTrue(shown(card), shown(card.findViewById(R.id.guiji_listview)).contains("[2024-01-04]"));
			// the days run newest first: 2024-01-05, then 2024-01-04
			ListView days = card.findViewById(R.id.guiji_listview);
			days.performItemClick(null, 1, 1);
			settle();
			assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof com.welberel.highway2.app.feature.common.map.fragment.GuijiShowFragment);
		} finally {
			StandIn.server().store().update("DELETE FROM T_Spxj_Msg WHERE sj = '2024-01-04 08:50:00'");
		}
	}

	/** 团队协同's first device marker tapped: the device card it shows. */
	@SuppressWarnings("unchecked")
	private static View deviceCard(BasicActivity activity) throws Exception {
		Fragment team = Host.open(activity, "团队协同");
		settle();
		java.lang.reflect.Field markers = NewTeamFragment.class.getDeclaredField("markerlist");
		java.lang.reflect.Field tap = NewTeamFragment.class.getDeclaredField("onMarkerClickListener");
		markers.setAccessible(true);
		tap.setAccessible(true);
		((com.amap.api.maps.AMap.OnMarkerClickListener) tap.get(team)).onMarkerClick(((List<com.amap.api.maps.model.Marker>) markers.get(team)).get(0));
		settle();
		return ((ViewGroup) team.getView().findViewById(R.id.bottom_content_child_lin)).getChildAt(0);
	}

	/** 团队协同's 打卡 sends the user's position (/sdkq), which the server keeps. */
	@Test
	public void teamClockInSendsThePosition() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment team = Host.open(activity, "团队协同");
		LocationManager lm = Host.gps();
		for (int i = 0; i < 3; i++) {
			Host.fix(lm, 104.0623, 30.6712);
			settle();
		}
		team.getView().findViewById(R.id.kq_btn).performClick();
		settle();
		assertEquals(1, serverRows("SELECT * FROM T_Sys_UserLocation WHERE Action = 4 AND ABS(Latitude - 30.6712) < 0.01"));
	}

	/** A task without a title and a meeting without a name are refused with the app's message; nothing is saved or sent. */
	@Test
	public void formsRefuseMissingRequiredFields() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View task = Host.open(activity, "任务派发").getView();
		((EditText) task.findViewById(R.id.et_content)).setText("无标题的任务");
		task.findViewById(R.id.save).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, local(activity, "T_Business_TaskManage_Master", "TaskCotent='无标题的任务'").size());
		activity.onBackPressed();
		Host.idle(300);
		Fragment meeting = Host.open(activity, "会议登记");
		((EditText) meeting.getView().findViewById(R.id.et_diandian)).setText("无名会议室");
		menuButton(meeting).performClick();
		settle();
		assertEquals("请输入会议名称", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverRows("SELECT * FROM rest_meeting_book WHERE adress = ?", "无名会议室"));
	}

	/** 会议登记 books the meeting on the server (meeting/book); 会议 lists it and opens its detail. */
	@Test
	public void meetingBookedListedAndOpened() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment form = Host.open(activity, "会议登记");
		((EditText) form.getView().findViewById(R.id.et_huiyimingcheng)).setText("养护月度例会");
		((EditText) form.getView().findViewById(R.id.et_diandian)).setText("三楼会议室");
		pickDate(form.getView().findViewById(R.id.im_startdate));
		pickDate(form.getView().findViewById(R.id.im_enddate));
		menuButton(form).performClick();
		settle();
		assertEquals(1, StandIn.server().store().query("SELECT * FROM rest_meeting_book WHERE title = ?", "养护月度例会").size());
		while (!(Host.current(activity) instanceof com.welberel.highway2.app.feature.main.fragment.MainFragment)) {
			activity.onBackPressed();
			Host.idle(300);
		}
		Fragment list = Host.open(activity, "会议");
		settle();
		tapRow(list.getView(), "养护月度例会");
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof HuiyiDetaileFragment);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("三楼会议室"));
	}

	/** 专项工作登记 sends the work to its assignee (specialwork/book) and opens it, where a reply goes to specialwork/reply; 专项工作 lists what was sent. */
	@Test
	public void specialWorkSentAndListed() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment form = Host.open(activity, "专项工作登记");
		View v = form.getView();
		((EditText) v.findViewById(R.id.et_title)).setText("桥梁专项排查");
		((EditText) v.findViewById(R.id.et_content)).setText("排查辖区全部桥梁支座");
		pickDate(v.findViewById(R.id.im_startdate));
		pickDate(v.findViewById(R.id.im_enddate));
		v.findViewById(R.id.im_addperson).performClick();
		Host.idle(500);
		Dialog organs = ShadowDialog.getLatestDialog();
		check((ListView) organs.findViewById(R.id.list_organ_view), "示例施工单位");
		organs.findViewById(R.id.btn_queding).performClick();
		menuButton(form).performClick();
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof ZhuanxiangDetailFragment);
		assertEquals(1, StandIn.server().store().query("SELECT * FROM rest_specialwork_book WHERE B_title = ?", "桥梁专项排查").size());
		// the assignee's reply to it (specialwork/reply)
		Host.current(activity).getView().findViewById(R.id.huifu_btn).performClick();
		settle();
		Fragment reply = Host.current(activity);
		((EditText) reply.getView().findViewById(R.id.et_content)).setText("支座已全部排查");
		menuButton(reply).performClick();
		settle();
		assertEquals(1, serverRows("SELECT * FROM rest_specialwork_reply WHERE note = ?", "支座已全部排查"));
		while (!(Host.current(activity) instanceof com.welberel.highway2.app.feature.main.fragment.MainFragment)) {
			activity.onBackPressed();
			Host.idle(300);
		}
		Fragment list = Host.open(activity, "专项工作");
		settle();
		assertTrue(shown(list.getView()), shown(list.getView()).contains("桥梁专项排查"));
	}

	/** 专项工作: a work whose file comes before its photo; a tap on the photo opens the viewer on that photo. */
	@Test
	public void specialWorkPhotoAfterAFileOpensItself() throws Exception {
		StandIn.row("rest_specialwork_book", "bookcode", "bookcode", "ZX-PIC-1", "B_title", "支座附件排查", "Pictures", "[\"排查方案.doc\",\"支座照片.jpg\"]");
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "专项工作");
		settle();
		ListView rows = (ListView) Host.first(list.getView(), v -> v instanceof ListView);
		View photo = null;
		for (int i = 0; photo == null && i < rows.getAdapter().getCount(); i++) {
			photo = Host.first(rows.getAdapter().getView(i, null, rows), v -> v.getTag(R.id.tag_third) != null && v.getTag(R.id.tag_third).toString().endsWith("支座照片.jpg"));
		}
		photo.performClick();
		java.lang.reflect.Field shows = com.welberel.highway2.app.util.ImgDialog.class.getDeclaredField("picUrl");
		shows.setAccessible(true);
		assertEquals(photo.getTag(R.id.tag_third), shows.get(ShadowDialog.getLatestDialog()));
	}

	/** An attachment whose download fails (no server answers) is reported as failed, never handed on as a downloaded file. */
	@Test
	public void attachmentDownloadFailureIsNotASuccess() throws Exception {
		BasicActivity activity = Host.loggedIn();
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		closed.close();
		List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
		new DownLoadFileLoader(activity, new OnFileDownload() {
			public void onDownloadSucc(File file, String url) { calls.add("succ " + file); }
			public void onDownloadError(int code, String msg) { calls.add("error"); }
			public void onProgress(int progress, String url) { }
		}).execute("http://127.0.0.1:" + closed.getLocalPort() + "/specialwork/bookfile/排查方案.doc");
		settle();
		assertTrue(calls.toString(), calls.contains("error") && !calls.toString().contains("succ"));
	}

	/** 专项工作: a work whose only attachment is a file shows that file in its row. */
	@Test
	public void specialWorkWithOnlyAFileShowsTheFile() throws Exception {
		StandIn.row("rest_specialwork_book", "bookcode", "bookcode", "ZX-DOC-1", "B_title", "护栏附件排查", "Pictures", "[\"护栏排查方案.doc\"]");
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "专项工作");
		settle();
		ListView rows = (ListView) Host.first(list.getView(), v -> v instanceof ListView);
		View file = null;
		for (int i = 0; file == null && i < rows.getAdapter().getCount(); i++) {
			file = Host.first(rows.getAdapter().getView(i, null, rows), v -> v.getTag(R.id.tag_third) != null && v.getTag(R.id.tag_third).toString().endsWith("护栏排查方案.doc"));
		}
		assertNotNull(file);
	}

	/** A reply to a special work with two photos: 提交 leaves the reply alone, back to the screen that opened it. */
	@Test
	public void specialWorkReplyWithPhotosLeavesOnlyTheReply() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "专项工作");
		settle();
		com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.Oa_specialwork_book work = new com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.Oa_specialwork_book();
		work.setReturnID("ZX-REPLY-1");
		Fragment reply = new com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.ZhuanxiangReplyFragment(work);
		((com.welberel.highway2.app.base.fragment.BaseFragment) list).startFragment(reply, true, "ZhuanxiangReplyFragment", "");
		Host.idle(1000);
		java.lang.reflect.Field id = reply.getClass().getDeclaredField("Id");
		id.setAccessible(true);
		Constants.APP_PHOTOS_DIR.mkdirs();
		for (int i = 1; i <= 2; i++) {
			Files.write(new File(Constants.APP_PHOTOS_DIR, id.get(reply) + "_" + i + ".jpg").toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
		}
		((EditText) reply.getView().findViewById(R.id.et_content)).setText("两处支座已排查");
		menuButton(reply).performClick();
		settle();
		assertEquals(1, serverRows("SELECT * FROM rest_specialwork_reply WHERE note = ?", "两处支座已排查"));
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) == list);
	}

	/** 路网简图 loads its page; 考评 loads kaoqinclient with the session, user and org code; the server serves both pages. */
	@Test
	public void webModulesBuildTheirUrls() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment lwjt = Host.open(activity, "路网简图");
		assertEquals("http://203.0.113.10:8008/lwyxt_wap/index.html",
				shadowOf((WebView) lwjt.getView().findViewById(R.id.webview)).getLastLoadedUrl());
		activity.onBackPressed();
		Host.idle(300);
		Fragment kaoping = Host.open(activity, "考评");
		String url = shadowOf(web(kaoping.getView())).getLastLoadedUrl();
		assertTrue(url, url.contains("/kaoqinclient/#/userlist?sessionid=" + GlobalData.getInstance().getSessionID()
				+ "&uid=A0000000-0000-0000-0000-000000000001&uorgcode=001"));
		// a link to another site stays out of the web view that hands pages the native bridge; the site's own links load
		WebView kaoqin = web(kaoping.getView());
		shadowOf(kaoqin).getWebViewClient().shouldOverrideUrlLoading(kaoqin, "http://www.example.com/");
		assertEquals(url, shadowOf(kaoqin).getLastLoadedUrl());
		shadowOf(kaoqin).getWebViewClient().shouldOverrideUrlLoading(kaoqin, "http://203.0.113.10:8065/kaoqinclient/#/about");
		assertEquals("http://203.0.113.10:8065/kaoqinclient/#/about", shadowOf(kaoqin).getLastLoadedUrl());
		// the addresses as the WebView fetches them (through the JVM's proxy)
		for (String page : new String[] {"http://203.0.113.10:8008/lwyxt_wap/index.html", url}) {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
			assertEquals(page, "text/html;charset=UTF-8", c.getContentType());
			assertTrue(page, new String(c.getInputStream().readAllBytes(), "UTF-8").contains("<html>"));
		}
	}

	/** 资讯 opens and shows a progress row per road of the user. */
	@Test
	public void newsOpensWithRoads() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment news = Host.open(activity, "资讯");
		assertTrue(String.valueOf(news), news instanceof MessegeListFragment);
		String shown = Host.screen(news.getView().findViewById(R.id.road_nums_lin));
		assertTrue(shown, shown.startsWith("[未知]"));
	}

	/**
	 * Each test is a fresh install, but the app's connection manager (DatabaseManager) is a static that a real process
	 * fills once: it is pointed at this test's database, as the application's start does on a device.
	 */
	@Before
	public void freshDatabase() throws Exception {
		java.lang.reflect.Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		DatabaseManager.initializeInstance(new DatabaseHelper(RuntimeEnvironment.getApplication()));
	}

	// ---------------------------------------------------------------- helpers

	/** Lets the screen's delayed work run (the lists load from a pull-to-refresh posted with a delay) and the server answer. */
	private static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Host.idle(700);
		}
	}

	/** What a screen shows, with the rows its lists' adapters draw. */
	private static String shown(View root) {
		StringBuilder sb = new StringBuilder(Host.screen(root));
		lists(root, sb);
		return sb.toString();
	}

	private static void lists(View v, StringBuilder sb) {
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				sb.append(" | ").append(Host.screen(list.getAdapter().getView(i, null, (ViewGroup) list)));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Taps the row (of any list under root) that shows the text, as the user does. */
	private static void tapRow(View root, String text) {
		View row = row(root, text);
		assertNotNull(shown(root), row);
	}

	private static View row(View v, String text) {
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View r = list.getAdapter().getView(i, null, (ViewGroup) list);
				if (Host.screen(r).contains(text)) {
					if (r.hasOnClickListeners()) {
						r.performClick();
					} else {
						list.performItemClick(r, i, list.getAdapter().getItemId(i));
					}
					return r;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** Ticks the organ's box in an organ chooser. */
	private static void check(ListView rows, String organ) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View r = rows.getAdapter().getView(i, null, rows);
			if (Host.screen(r).contains(organ)) {
				((CheckBox) r.findViewById(R.id.checkBox1)).setChecked(true);
				return;
			}
		}
		throw new AssertionError("no organ " + organ + ": " + shown(rows));
	}

	/** Touches a date icon and confirms the picker's current date and time. */
	private static void pickDate(View icon) throws Exception {
		long t = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Host.idle(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_txt).performClick();
	}

	/** The title bar's menu button (提交, search …). */
	private static View menuButton(Fragment f) {
		return f.getView().findViewById(R.id.title_bar).findViewById(R.id.btn_menu);
	}

	private static WebView web(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = web(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** How many rows of the server's store match (a table never written holds none). */
	private static int serverRows(String sql, Object... params) throws Exception {
		try {
			return StandIn.server().store().query(sql, params).size();
		} catch (java.sql.SQLException e) {
			return 0;
		}
	}

	/** The rows of a local table that match the condition, column → text. */
	private static List<Map<String, String>> local(BasicActivity activity, String table, String where) {
		List<Map<String, String>> rows = new java.util.ArrayList<>();
		BasicTable t = new BasicTable(activity, table);
		t.open();
		try (Cursor c = t.select(where)) {
			while (c != null && c.moveToNext()) {
				Map<String, String> row = new java.util.HashMap<>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.add(row);
			}
		} finally {
			t.close();
		}
		return rows;
	}

	/** A pull on the group chat, which holds no message yet, asks for the earlier ones and the chat stays open. */
	@Test
	public void emptyChatPulledDown() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment chat = Host.open(activity, "公共聊天室");
		settle();
		View list = chat.getView().findViewById(R.id.list);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 0, 600, 0));
		settle();
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) == chat);
	}

	/** 任务 with a second page loaded: a change of a filter reloads the list from its first page. */
	@Test
	public void myTaskFilterReloadsFromFirstPage() throws Exception {
		Store store = StandIn.server().store();
		try {
			for (int i = 10; i < 20; i++) {
				store.update("INSERT INTO T_Business_TaskManage_Master VALUES ('{T-P" + i + "}', '分页任务" + i + "', '分页', '2024-02-" + i
						+ " 08:00', '2024-02-" + i + " 08:00', '2099-01-10 18:00', '001', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员', '0')");
				store.update("INSERT INTO T_Business_TaskManage_Organ VALUES ('{TD-P" + i + "}', '{T-P" + i + "}', 'A0000000-0000-0000-0000-000000000001', '管理员')");
			}
			BasicActivity activity = Host.loggedIn();
			Fragment list = Host.open(activity, "任务");
			settle();
			XListView rows = (XListView) list.getView().findViewById(R.id.lv_content);
			assertEquals(10, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
			rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
			settle();
			assertEquals(11, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
			Spinner state = (Spinner) list.getView().findViewById(R.id.select_state);
			state.getOnItemSelectedListener().onItemSelected(state, null, 1, 1);
			settle();
			assertEquals(10, ((HeaderViewListAdapter) ((XListView) list.getView().findViewById(R.id.lv_content)).getAdapter())
					.getWrappedAdapter().getCount());
		} finally {
			store.update("DELETE FROM T_Business_TaskManage_Organ WHERE DetailID LIKE '{TD-P%'");
			store.update("DELETE FROM T_Business_TaskManage_Master WHERE TaskID LIKE '{T-P%'");
		}
	}

	/** A chat text holding an expression code too long for a number is sent and shown as plain text. */
	@Test
	public void chatTextWithOverlongExpressionCodeIsShown() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment chat = Host.open(activity, "公共聊天室");
		((EditText) chat.getView().findViewById(R.id.et_sendmessage)).setText("[ee_99999999999]");
		chat.getView().findViewById(R.id.btn_send).performClick();
		settle();
		assertTrue(shown(chat.getView()), shown(chat.getView()).contains("[ee_99999999999]"));
	}
}
