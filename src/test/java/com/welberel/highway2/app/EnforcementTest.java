package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.SSCaddPicFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.adapter.YInhuanMessageAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadCheckjianchadengjiFragment;
import com.welberel.highway2.app.feature.cheak.quickcheak.VedioViewFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaDjFragment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enforcement checks, queries, emergencies, hidden dangers, sprinkler trucks. */
@RunWith(RobolectricTestRunner.class)
public class EnforcementTest {

	/** A brigade user's home syncs the check items; 执法检查 → 道路巡查 → an item → 提交 saves the check for upload. */
	@Test
	public void roadCheckUsesTheSyncedItems() throws Exception {
		BasicActivity activity = brigade();
		assertEquals(7, count(activity, "inspect_cp_type", "1=1"));
		assertEquals(3, count(activity, "inspect_cp_list", "1=1"));
		Fragment hub = Host.open(activity, "执法检查");
		assertTrue(String.valueOf(hub), hub instanceof ZFCheckFragment);
		item((AdapterView<?>) hub.getView().findViewById(R.id.lv_content), "道路巡查");
		Fragment patrol = Host.current(activity);
		((EditText) patrol.getView().findViewById(R.id.ed_stack_num)).setText("12.3");
		AdapterView<?> items = patrol.getView().findViewById(R.id.road_Check_item);
		assertEquals(2, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		Host.idle(500);
		Fragment form = Host.current(activity);
		assertTrue(String.valueOf(form), form instanceof RoadCheckjianchadengjiFragment);
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(500);
		assertEquals(1, count(activity, "T_InsRoad_Main", "UploadState=0 and RoadId='ROAD-0001'"));
		assertEquals(1, count(activity, "T_InsRoad_Detail", "UploadState=0 and Item='路面状况'"));
	}

	/** 执法检查 → 服务区检查 → the road's service area → a synced 服务区检查 item → 提交 saves the check for upload. */
	@Test
	public void serviceAreaCheckUsesTheSyncedItems() throws Exception {
		BasicActivity activity = brigade();
		serviceArea(activity);
		android.widget.ExpandableListView items = Host.current(activity).getView().findViewById(R.id.lv_fuwuqu_jiancha);
		assertEquals(1, items.getExpandableListAdapter().getGroupCount());
		items.expandGroup(0);
		items.performItemClick(null, 1, 0);
		Host.idle(500);
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(500);
		assertEquals(1, count(activity, "T_InsService_Detail", "UploadState=0 and Item='卫生间是否清洁'"));
		assertEquals(1, count(activity, "T_InsService_Main", "UploadState=0 and Area='示例山服务区'"));
	}

	/** The brigade's home card 执法查询 → 道路 → the week's checks per organ → the organ's checks. */
	@Test
	public void enforcementCardListsRoadChecks() throws Exception {
		BasicActivity activity = brigade();
		View card = Host.current(activity).getView().findViewById(R.id.layout_road_jiancha);
		assertNotNull(card);
		// the card's counts of the brigade's service-area, construction and transport checks
		String counts = "";
		for (int id : new int[] {R.id.tv_fuwuqu_cishu_count, R.id.tv_maintain_richang_count, R.id.tv_lawopt_cishu_count}) {
			counts += ((TextView) Host.current(activity).getView().findViewById(id)).getText() + " ";
		}
		assertTrue(counts, counts.matches("([1-9]\\d* ){3}"));
		card.performClick();
		Host.idle(500);
		List<Object> organs = rows(activity, Host.current(activity).getView().findViewById(R.id.lv_fuwuqu_chaxun));
		assertEquals(1, organs.size());
		assertTrue(String.valueOf(organs), String.valueOf(organs.get(0)).contains("示例执法大队"));
		item((AdapterView<?>) Host.current(activity).getView().findViewById(R.id.lv_fuwuqu_chaxun), null);
		List<Object> checks = rows(activity, Host.current(activity).getView().findViewById(R.id.pulllistview));
		assertEquals(1, checks.size());
		// the check's item opens its detail
		ListView list = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) Host.current(activity).getView().findViewById(R.id.pulllistview)).getRefreshableView();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		((ViewGroup) row.findViewById(R.id.layout_detaile)).getChildAt(0).performClick();
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("K30+200 路面抛洒物"));
	}

	/** A check's pictures on a server reached over https (the login settings take https addresses): the detail's
	 * picture and thumbnail addresses keep the host. */
	@Test
	public void httpsPictureAddressesKeepTheHost() throws Exception {
		String picture = "https://203.0.113.5/upload/K30_1.jpg";
		assertEquals("https://203.0.113.5/" + java.net.URLEncoder.encode("upload/K30_1.jpg", "UTF-8"),
				com.welberel.highway2.app.config.Constants.changeDecodeUrl(picture));
		assertEquals("https://203.0.113.5/" + java.net.URLEncoder.encode("upload/_lthumb/K30_1.jpg", "UTF-8"),
				com.welberel.highway2.app.config.Constants.changehThumbUrl(picture));
	}

	/** The 执法查询 card's 服务区, 维保 and 运政 → the week's list → its checks (/getinsserviceinfo, /getinsmaintaininfo, /getlawoptcarinfolist)
	 * → a check's detail (/getinsservicedetaileinfo, /getinsmaintaindetaileinfo, /getlawoptcarinfolist). */
	@Test
	public void enforcementCardOpensTheOtherChecks() throws Exception {
		BasicActivity activity = brigade();
		String[] details = {"卫生间无人清扫", "锥桶间距过大", "[川A54321] [营运] [货车] [2] [XS-0001] [示例运输公司] [YS-0001] [超限运输]"};
		for (int id : new int[] {R.id.layout_service_jiancha, R.id.layout_maintain_jiancha, R.id.layout_lawopt_jiancha}) {
			Host.current(activity).getView().findViewById(id).performClick();
			Host.idle(500);
			ListView list = list(activity);
			rows(activity, list);
			list.performItemClick(null, list.getHeaderViewsCount(), 0);
			Host.idle(500);
			assertEquals(1, rows(activity, list(activity)).size());
			assertTrue(Host.screen(activity), Host.screen(activity).contains("[执法员]"));
			// the check's item (服务区, 维保) or the check (运政) opens its detail
			ListView checks = list(activity);
			View row = checks.getChildAt(checks.getHeaderViewsCount());
			if (row.findViewById(R.id.layout_detaile) != null) {
				((ViewGroup) row.findViewById(R.id.layout_detaile)).getChildAt(0).performClick();
			} else {
				checks.performItemClick(row, checks.getHeaderViewsCount(), 0);
			}
			Host.idle(1000);
			assertTrue(Host.screen(activity), Host.screen(activity).contains(details[id == R.id.layout_service_jiancha ? 0 : id == R.id.layout_maintain_jiancha ? 1 : 2]));
			// the 维保 check's detail shows its road, direction and stake
			assertTrue(Host.screen(activity), id != R.id.layout_maintain_jiancha || Host.screen(activity).contains("[示例高速\n下行方向  K20+000]"));
			while (!(Host.current(activity) instanceof com.welberel.highway2.app.feature.main.fragment.MainFragment)) {
				activity.onBackPressed();
				Host.idle(300);
			}
		}
	}

	/** The system recreates a 维保 check item's detail from its class and arguments alone (a rotation, a restore): it shows the same item, road and stake. */
	@Test
	public void maintainCheckDetailIsRecreatedWithItsItem() throws Exception {
		BasicActivity activity = brigade();
		com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainJianchaDetaileFragment again = (com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainJianchaDetaileFragment)
				new FragmentFactory().instantiate(activity.getClassLoader(), com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainJianchaDetaileFragment.class.getName());
		again.setArguments(new com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainJianchaDetaileFragment(
				"{F0000000-0000-0000-0000-000000000001}", "执法员", "示例高速", "示例高速\n下行方向", "K20+000", "示例区").getArguments());
		activity.startFragment(again);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("锥桶间距过大") && Host.screen(activity).contains("[示例高速\n下行方向  K20+000]"));
	}

	/** The 维保 week list of a check with more items than a page (/getinsmaintaininfo, 10 rows a page) loads the next
	 * page at the list's end, and the items there stay under their check. */
	@Test
	public void maintainChecksLoadTheNextPage() throws Exception {
		for (int n = 2; n <= 12; n++) {
			StandIn.row("T_InsCons_Detail", "Id", "Id", "{F0000000-0000-0000-0000-0000000000" + (n < 10 ? "0" : "") + n + "}",
					"MainId", "{C0000000-0000-0000-0000-000000000001}", "Item", "检查项" + n, "Result", "0", "ItemId", "00300100" + n);
		}
		BasicActivity activity = brigade();
		Host.current(activity).getView().findViewById(R.id.layout_maintain_jiancha).performClick();
		Host.idle(500);
		ListView organs = list(activity);
		rows(activity, organs);
		organs.performItemClick(null, organs.getHeaderViewsCount(), 0);
		Host.idle(500);
		List<Object> checks = rows(activity, list(activity));
		assertEquals(1, checks.size());
		assertEquals(10, ((com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver) checks.get(0)).getDitalilist().size());
		// the list scrolled to its end loads the next page
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) Host.current(activity).getView().findViewById(R.id.pulllistview))
				.onScrollStateChanged(list(activity), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.idle(1500);
		checks = rows(activity, list(activity));
		assertEquals(1, checks.size());
		assertEquals(12, ((com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver) checks.get(0)).getDitalilist().size());
	}

	/** The list of the screen shown (a list or a pull-to-refresh list). */
	private static ListView list(BasicActivity activity) {
		View v = Host.current(activity).getView();
		return v.findViewById(R.id.lv_fuwuqu_chaxun) != null ? (ListView) v.findViewById(R.id.lv_fuwuqu_chaxun)
				: ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) v.findViewById(R.id.pulllistview)).getRefreshableView();
	}

	/** 突发事件登记 → type, casualties, loss → 提交 puts the event on the enforcement port; 突发事件查询 lists it; its detail's 关闭 ends it. */
	@Test
	public void emergencyIsRegisteredAndListed() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		Fragment dj = Host.open(activity, "突发事件登记");
		assertTrue(String.valueOf(dj), dj instanceof TufaDjFragment);
		Host.idle(500);
		View v = dj.getView();
		Spinner type = v.findViewById(R.id.sp_type_tufa);
		type.setSelection(1);
		Host.idle(300);
		((EditText) v.findViewById(R.id.et_siwang_num)).setText("0");
		((EditText) v.findViewById(R.id.et_shoushang_num)).setText("2");
		((EditText) v.findViewById(R.id.et_jine_num)).setText("1.5");
		((EditText) v.findViewById(R.id.et_yujihuifu)).setText("30");
		((EditText) v.findViewById(R.id.et_shijian_content_tufa)).setText("K12 两车追尾");
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(1500);
		List<Map<String, Object>> rows = StandIn.server().store().query("SELECT * FROM rest_efm_book WHERE state = '0'");
		assertEquals(1, rows.size());
		assertEquals("K12 两车追尾", rows.get(0).get("process"));

		activity.getSupportFragmentManager().popBackStack();
		Host.idle(300);
		Fragment list = Host.open(activity, "突发事件查询");
		List<Object> events = rows(activity, list.getView().findViewById(R.id.pulllistview));
		// after the seeded closed one
		assertEquals(2, events.size());
		assertEquals("K12 两车追尾", ((com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo) events.get(1)).getBewrite());
		ListView lv = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) list.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
		Host.idle(1000);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaInfoDetaileFragment);
		// the detail loads its event (efm/book/{code}) half a second after it shows
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("[事件类型：交通事故，事件级别：一般]") && Host.screen(activity).contains("[发布信息：执法员]"));
		// its publisher closes it (efm/close): the reopened detail shows it ended
		Host.find(activity.getWindow().getDecorView(), "关闭").performClick();
		Host.idle(500);
		((EditText) Host.current(activity).getView().findViewById(R.id.content_edit)).setText("现场已清理");
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(1500);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("[已结束]"));
	}

	/** The forms' checks: an unknown plate opens no work record; an event without its death count is not sent. */
	@Test
	public void formsRefuseIncompleteInput() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		Fragment choose = Host.open(activity, "洒水车作业");
		((EditText) choose.getView().findViewById(R.id.code_of_car_number)).setText("99999");
		choose.getView().findViewById(R.id.cx_car_btn).performClick();
		Host.idle(300);
		assertEquals("[系统未找到该车辆]", toast());
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) == choose);

		activity.getSupportFragmentManager().popBackStack();
		Host.idle(300);
		Fragment dj = Host.open(activity, "突发事件登记");
		Host.idle(500);
		((Spinner) dj.getView().findViewById(R.id.sp_type_tufa)).setSelection(1);
		Host.idle(300);
		((EditText) dj.getView().findViewById(R.id.et_shoushang_num)).setText("2");
		((EditText) dj.getView().findViewById(R.id.et_jine_num)).setText("1.5");
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(1000);
		assertEquals("[请填写死亡情况]", toast());
		assertTrue(!StandIn.server().store().hasTable("rest_efm_book")
				|| StandIn.server().store().query("SELECT * FROM rest_efm_book WHERE wountnum = 2 AND booktime > ?",
						com.welberel.highway2.app.config.Constants.zDateFormat.format(new java.util.Date(System.currentTimeMillis() - 2000))).isEmpty());
	}

	/** 洒水车作业 → the plate found among the base-data trucks → the photo button saves a work record for upload. */
	@Test
	public void sprinklerWorkSavesAPhotoRecord() throws Exception {
		BasicActivity activity = Host.loggedIn();
		mediaScanner();
		Fragment choose = Host.open(activity, "洒水车作业");
		((EditText) choose.getView().findViewById(R.id.code_of_car_number)).setText("12345");
		choose.getView().findViewById(R.id.cx_car_btn).performClick();
		Host.idle(500);
		Fragment pics = Host.current(activity);
		assertTrue(String.valueOf(pics), pics instanceof SSCaddPicFragment);
		pics.getView().findViewById(R.id.take_pic_btn).performClick();
		Host.idle(300);
		assertEquals(1, count(activity, "gpsls_Mobile_Msg", "UploadState=0 and Gmm_Brand='川A12345'"));
	}

	/** The system recreates the sprinkler photo screen from its class and arguments alone (a rotation, a restore): a photo still records the truck's plate. */
	@Test
	public void sprinklerPhotoScreenIsRecreatedWithItsTruck() throws Exception {
		BasicActivity activity = Host.loggedIn();
		mediaScanner();
		com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car car = new com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car();
		car.setGc_Brand("川B00001");
		SSCaddPicFragment again = (SSCaddPicFragment) new FragmentFactory().instantiate(activity.getClassLoader(), SSCaddPicFragment.class.getName());
		again.setArguments(new SSCaddPicFragment(car).getArguments());
		activity.startFragment(again);
		Host.idle(500);
		again.getView().findViewById(R.id.take_pic_btn).performClick();
		Host.idle(300);
		assertEquals(1, count(activity, "gpsls_Mobile_Msg", "UploadState=0 and Gmm_Brand='川B00001'"));
	}

	/** 快速巡检 → 拍照快巡: the camera's photo makes a quick-patrol record for upload, listed on the screen; a tap shows it; 本地 lists it. */
	@Test
	public void quickPatrolPhotoIsSavedAndShown() throws Exception {
		BasicActivity activity = Host.loggedIn();
		mediaScanner();
		Fragment quick = Host.open(activity, "快速巡检");
		// a fix at K12+300 of 示例高速: the record carries the road the milestone service matched
		Host.fix(Host.gps(), 104.00312, 30.6);
		Host.idle(3000);
		// a cancelled photo (the camera left an empty file) makes no record
		Host.find(quick.getView(), "拍照快巡").performClick();
		android.net.Uri cancelled = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		new java.io.File(cancelled.getPath()).createNewFile();
		quick.onActivityResult(com.welberel.highway2.app.base.fragment.BaseFragment.REQUEST_CODE_TAKE_PHOTO, android.app.Activity.RESULT_CANCELED, null);
		Host.find(quick.getView(), "拍照快巡").performClick();
		android.content.Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		java.io.File photo = new java.io.File(out.getPath());
		java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
		quick.onActivityResult(com.welberel.highway2.app.base.fragment.BaseFragment.REQUEST_CODE_TAKE_PHOTO, android.app.Activity.RESULT_OK, null);
		Host.idle(800);
		assertEquals(1, count(activity, "T_TL_KX", "UploadState=0 AND RoadName='示例高速'"));
		android.widget.ListView list = quick.getView().findViewById(R.id.lv_content);
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof com.welberel.highway2.app.feature.cheak.quickcheak.QuickCheckDetailFragment);
		// 本地 lists the record kept on the phone
		activity.onBackPressed();
		Host.idle(300);
		quick.getView().findViewById(R.id.btn_menu).performClick();
		Host.idle(500);
		ListView local = Host.current(activity).getView().findViewById(R.id.lv_disease_record);
		String row = Host.screen(local.getAdapter().getView(0, null, local));
		assertTrue(row, row.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
		// → 远程快巡: the quick-patrol records the organ's users uploaded
		Host.current(activity).getView().findViewById(R.id.btn_menu).performClick();
		Host.idle(500);
		List<Object> remote = rows(activity, Host.current(activity).getView().findViewById(R.id.pull_listview));
		assertEquals("K12+300 路面抛洒物", ((com.welberel.highway2.app.feature.unable.TLKX) remote.get(0)).getNotes());
	}

	/** 隐患排查 lists the hidden dangers of the enforcement port; a tap opens the danger's detail; 登记 registers one with its type and measure. */
	@Test
	public void hiddenDangersAreListedAndOpened() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		Fragment list = Host.open(activity, "隐患排查");
		List<Object> dangers = rows(activity, list.getView().findViewById(R.id.pulllistview));
		assertEquals(1, dangers.size());
		assertEquals("K20+500 边坡有松动落石", ((com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger) dangers.get(0)).getDangernotes());
		ListView lv = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) list.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Host.idle(1000);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanDetaileFragment);
		// 生成 makes its rectification notice (createnotice, then its reply): the book is 整改中 with one reply
		step(activity, "生成");
		assertEquals("[{state=2, replycount=1}]", String.valueOf(StandIn.server().store().query("SELECT state, replycount FROM rest_dpcheck_book WHERE bookcode = 'YH-0001'")));
		// 送达 delivers it (sendnotice, then its reply): 待复查 with two replies
		step(activity, "送达");
		assertEquals("[{state=3, replycount=2}]", String.valueOf(StandIn.server().store().query("SELECT state, replycount FROM rest_dpcheck_book WHERE bookcode = 'YH-0001'")));
		// 验收 (合格) inspects it (inspected, then its reply)
		Host.find(activity.getWindow().getDecorView(), "验收").performClick();
		Host.idle(500);
		((android.widget.RadioButton) Host.current(activity).getView().findViewById(R.id.radioxfwwshi)).setChecked(true);
		Host.current(activity).getView().findViewById(R.id.upload).performClick();
		Host.idle(300);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(1500);
		// the reopened list shows its replies and 已送达
		list = reopen(activity);
		ListView again = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) list.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		String row = Host.screen(again.getAdapter().getView(again.getHeaderViewsCount(), null, again));
		assertTrue(row, row.contains("[回复次数：3] [已送达]"));
		// and its detail 已完成
		again.performItemClick(null, again.getHeaderViewsCount(), 0);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("隐患点状态：已完成"));
		activity.onBackPressed();
		Host.idle(300);
		// 登记: the road's organ signs for the danger at the stake; the type search finds the brigade's type
		list.getView().findViewById(R.id.tv_dengji).performClick();
		Host.idle(500);
		View dj = Host.current(activity).getView();
		((EditText) dj.findViewById(R.id.ed_stack_num)).setText("12.3");
		dj.findViewById(R.id.search_btn).performClick();
		Host.idle(1000);
		assertEquals("示例养护管理公司", ((TextView) dj.findViewById(R.id.tv_qianshoudanwei)).getText().toString());
		dj.findViewById(R.id.tv_yhdtypeadd).performClick();
		Host.idle(500);
		List<Object> types = rows(activity, Host.current(activity).getView().findViewById(R.id.lv_yhd_type_add));
		assertEquals("边坡落石", ((com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.YinhuanType) types.get(0)).getName());
		// the type, then its measure (/getmeasurebytypeid); 提交 registers the danger with it (dpcheck/book)
		tapFirst(((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) Host.current(activity).getView()
				.findViewById(R.id.lv_yhd_type_add)).getRefreshableView());
		dj.findViewById(R.id.tv_yhdmesuarsadd).performClick();
		Host.idle(500);
		ListView measures = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) Host.current(activity).getView()
				.findViewById(R.id.lv_yhd_type_add)).getRefreshableView();
		rows(activity, measures);
		tapFirst(measures);
		((EditText) dj.findViewById(R.id.et_chuzhitime)).setText("7");
		((EditText) dj.findViewById(R.id.et_shijian_content_tufa)).setText("K12+300 护栏缺损");
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(1000);
		assertEquals(1, StandIn.server().store().query("SELECT * FROM rest_dpcheck_book WHERE note = ? AND measures LIKE '%M-0001%'", "K12+300 护栏缺损").size());
		// the rectification notice it offers names the measure
		String notice = ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.show_msg_text)).getText().toString();
		assertTrue(notice, notice.contains("（一）设置警示标志，清除松动落石"));
		// the new danger's row in the reopened list: its type and text, 待整改, not yet sent
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		ListView all = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) reopen(activity).getView().findViewById(R.id.pulllistview)).getRefreshableView();
		String newRow = Host.screen(all.getAdapter().getView(all.getHeaderViewsCount() + 1, null, all));
		assertTrue(newRow, newRow.contains("[边坡落石] [K12+300 护栏缺损]") && newRow.contains("[回复次数：0] [未送达]"));
		// and its detail names the measure
		all.performItemClick(null, all.getHeaderViewsCount() + 1, 1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("处治措施\n设置警示标志，清除松动落石"));
	}

	/** Taps a hidden danger's step (生成, 送达) once its detail has loaded (half a second after it shows) and confirms its dialog. */
	private static void step(BasicActivity activity, String type) throws Exception {
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Host.idle(1000);
		Host.find(activity.getWindow().getDecorView(), type).performClick();
		Host.idle(300);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(1500);
	}

	/** Back to the main screen and 隐患排查 again, its list loaded. */
	private static Fragment reopen(BasicActivity activity) throws Exception {
		while (!(Host.current(activity) instanceof com.welberel.highway2.app.feature.main.fragment.MainFragment)) {
			activity.onBackPressed();
			Host.idle(300);
		}
		Fragment list = Host.open(activity, "隐患排查");
		rows(activity, list.getView().findViewById(R.id.pulllistview));
		return list;
	}

	/** 隐患排查's list reuses a row view for a danger without photos: its avatar is a fresh row's, not the previous danger's user's. */
	@Test
	public void recycledDangerRowDropsThePreviousAvatar() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		T_project_Hidden_Danger withPhoto = new T_project_Hidden_Danger();
		T_project_Hidden_Danger without = new T_project_Hidden_Danger();
		withPhoto.setYhdState("1");
		withPhoto.getEnclosure().add("YH-0001.jpg");
		without.setYhdState("1");
		BaseAdapter adapter = new YInhuanMessageAdapter(HighwayApplication.getInstance(), activity, Arrays.asList(withPhoto, without));
		ListView parent = new ListView(activity);
		View fresh = adapter.getView(1, null, parent);
		View recycled = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(((ImageView) fresh.findViewById(R.id.iv_user_photo)).getDrawable().getClass(),
				((ImageView) recycled.findViewById(R.id.iv_user_photo)).getDrawable().getClass());
	}

	/** A hidden danger kept on the phone (dp_book) reads back with its weather. */
	@Test
	public void storedDangerReadsBack() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		T_project_Hidden_Danger danger = new T_project_Hidden_Danger();
		danger.setWeather("晴");
		BasicTable t = new BasicTable(activity, T_project_Hidden_Danger.TABLE_NAME);
		t.open();
		long id = t.insert(danger);
		try (Cursor c = t.select("_id=" + id)) {
			c.moveToFirst();
			assertEquals("晴", ((T_project_Hidden_Danger) new T_project_Hidden_Danger().fromCursor(c)).getWeather());
		} finally {
			t.close();
		}
	}

	/** A hidden danger from the server keeps its description and its notes apart. */
	@Test
	public void serverDangerKeepsItsDescriptionAndNotes() throws Exception {
		T_project_Hidden_Danger danger = (T_project_Hidden_Danger) new T_project_Hidden_Danger()
				.fromJson(new org.json.JSONObject().put("dangernotes", "边坡有松动落石").put("notes", "已设警示"));
		assertEquals("边坡有松动落石", danger.getDangernotes());
		assertEquals("已设警示", danger.getNotes());
	}

	/** A hidden danger from the server at a whole-number stake and with no measures reads with its stake. */
	@Test
	public void serverDangerAtWholeStakeWithoutMeasures() throws Exception {
		T_project_Hidden_Danger danger = (T_project_Hidden_Danger) new T_project_Hidden_Danger()
				.fromJson(new org.json.JSONObject().put("stake", "12").put("measures", new org.json.JSONArray()));
		assertEquals(12f, danger.getZxzh(), 0f);
	}

	/** 服务区检查 → the service area → 检查记录 lists the checks kept on the phone; a tap reopens a 下行方向 one on its direction. */
	@Test
	public void localServiceAreaCheckKeepsItsDirection() throws Exception {
		BasicActivity activity = brigade();
		ContentValues check = new ContentValues();
		check.put("Id", "{S0000000-0000-0000-0000-000000000001}");
		check.put("RoadId", "ROAD-0001");
		check.put("RoadName", "示例高速");
		check.put("Direction", "下行方向");
		check.put("StartLocation", "30.2");
		check.put("Area", "示例山服务区");
		check.put("AreaID", "-1");
		check.put("OrganName", "示例执法大队");
		check.put("InsTime", "2026-01-05 09:00:00");
		check.put("UploadState", 0);
		BasicTable t = new BasicTable(activity, "T_InsService_Main");
		t.open();
		// the only check kept on the phone (the app's database outlives a test)
		t.getSQLiteDatabase().delete("T_InsService_Main", "UploadState=0", null);
		t.getSQLiteDatabase().insert("T_InsService_Main", null, check);
		t.close();
		try {
			serviceArea(activity);
			Host.current(activity).getView().findViewById(R.id.inspectRecord).performClick();
			Host.idle(500);
			((AdapterView<?>) Host.current(activity).getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
			Host.idle(500);
			assertEquals("下行方向", ((TextView) Host.current(activity).getView().findViewById(R.id.tv_roadcheck_roaddir)).getText().toString());
		} finally {
			t.open();
			t.getSQLiteDatabase().delete("T_InsService_Main", "Id=?", new String[] {check.getAsString("Id")});
			t.close();
		}
	}

	/** The system recreates the video screen from its class and arguments alone (a rotation, a restore): it plays the same video. */
	@Test
	public void videoScreenIsRecreatedWithItsVideo() throws Exception {
		BasicActivity activity = Host.loggedIn();
		File video = File.createTempFile("video", ".mp4");
		VedioViewFragment again = (VedioViewFragment) new FragmentFactory().instantiate(activity.getClassLoader(), VedioViewFragment.class.getName());
		again.setArguments(new VedioViewFragment(0, video.getPath(), "").getArguments());
		activity.startFragment(again);
		Host.idle(500);
		assertEquals(video.getAbsolutePath(), shadowOf((VideoView) again.getView().findViewById(R.id.video1)).getVideoPath());
	}

	/** The video screen's menu hands a local video to the player as a content URI it may read; with no player it says so. */
	@Test
	public void localVideoGoesToThePlayer() throws Exception {
		BasicActivity activity = Host.loggedIn();
		File video = new File(com.welberel.highway2.app.config.Constants.APP_PHOTOS_DIR, "video.mp4");
		VedioViewFragment screen = new VedioViewFragment(0, video.getPath(), "");
		activity.startFragment(screen);
		Host.idle(500);
		screen.getView().findViewById(R.id.btn_menu).performClick();
		android.content.Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals("content", played.getData().getScheme());
		assertTrue((played.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		shadowOf(activity.getApplication()).checkActivities(true);
		screen.getView().findViewById(R.id.btn_menu).performClick();
		assertEquals("没有可以播放视频的应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** 设备管理 opens the device map, which loads the site monitoring devices into the map's positions. */
	@Test
	public void deviceMapLoadsTheDevices() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Host.open(activity, "设备管理");
		android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		android.app.Activity map = org.robolectric.Robolectric.buildActivity(
				com.welberel.highway2.app.feature.common.map.activity.ShebeidituActivity.class, intent).setup().get();
		Host.idle(2000);
		assertEquals(1, count(activity, "local_Map_Position", "type='施工监控' and Label='MD-0001'"));
		// the device platform's token, from its account in the store
		assertEquals(36, com.welberel.highway2.app.data.sharedperference.GlobalData.getInstance().getToken().length());
		map.finish();
	}

	/** 执法检查 → 服务区检查 → the service area found at K30+200. */
	private static void serviceArea(BasicActivity activity) throws Exception {
		Fragment hub = Host.open(activity, "执法检查");
		item((AdapterView<?>) hub.getView().findViewById(R.id.lv_content), "服务区检查");
		View areas = Host.current(activity).getView();
		((EditText) areas.findViewById(R.id.ed_stack_num)).setText("30.2");
		areas.findViewById(R.id.search_btn).performClick();
		Host.idle(500);
		((AdapterView<?>) areas.findViewById(R.id.road_Check_item)).performItemClick(null, 0, 0);
		Host.idle(500);
	}

	/** The brigade's user (执法单位) logged in: the main screen. */
	private static BasicActivity brigade() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		Host.idle(1000);
		return activity;
	}

	/** The rows a list (or pull-to-refresh list) holds once the app's request has been answered (the clock moves on: lists load after a delay). */
	private static List<Object> rows(BasicActivity activity, View view) throws Exception {
		ListView list = view instanceof ListView ? (ListView) view
				: ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) view).getRefreshableView();
		List<Object> rows = new java.util.ArrayList<>();
		for (int i = 0; i < 20 && rows.isEmpty(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
			Host.idle(200);
			for (int k = list.getHeaderViewsCount(); k < list.getCount() - list.getFooterViewsCount(); k++) {
				rows.add(list.getItemAtPosition(k));
			}
		}
		return rows;
	}

	/** The message of the latest toast (the app's own toast view). */
	private static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : Host.screen(t.getView());
	}

	/** Taps the list row that shows this text (null: the first row). */
	private static void item(AdapterView<?> list, String text) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			if (text == null ? list.getItemAtPosition(i) != null : text.equals(String.valueOf(list.getItemAtPosition(i)))) {
				list.performItemClick(null, i, i);
				Host.idle(800);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps the first row of a list, as the user does (with its row view). */
	private static void tapFirst(ListView list) throws Exception {
		int i = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Host.idle(800);
	}

	/** The device's media scanner, which the camera intent asks for a content address of the photo file. */
	private static void mediaScanner() {
		android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
		info.authority = android.provider.MediaStore.AUTHORITY;
		org.robolectric.Robolectric.buildContentProvider(MediaScanner.class).create(info);
	}

	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(android.net.Uri u) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
			return null;
		}

		@Override
		public int delete(android.net.Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static int count(BasicActivity activity, String table, String where) {
		BasicTable t = new BasicTable(activity, table);
		t.open();
		try (Cursor c = t.select(where)) {
			return c.getCount();
		} finally {
			t.close();
		}
	}
}
