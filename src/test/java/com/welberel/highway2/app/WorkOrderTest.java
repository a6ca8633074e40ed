package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.JobOrderHomeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.XiadanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment.ProjectDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment.ProjectManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DiseaseItemViewPager;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.AddMaintainChooseDiseaseFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.AddShoufangFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianRecordManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianSqManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.ShoufangManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.AddNjRwdMaintainPlanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.AddrNjrwdfragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_XXBY_NJ_XCSFJL;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdUpdateSfjlFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Small maintenance, work orders, Neijiang orders, quantity acceptance, special projects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WorkOrderTest {

	/** 小修保养 shows the orders counted by state and the user's pending ones; 病害未下单 opens the disease map. */
	@Test
	public void maintenanceHomeCountsOrders() throws Exception {
		// a disease of this year, not yet ordered
		StandIn.row("T_Project_BHDJ", "BHDJID", "BHDJID", "{BH-MAP-1}", "BHLYBS", "1", "XDZTBS", "未下单", "WXZTBS", "未开始维修",
				"OrgStrucCode", "001", "DJDatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
				"BHName", "坑槽", "StartLocation", "12.3", "NumLongitude", "104.06", "NumLatitude", "30.67");
		BasicActivity activity = Host.loggedIn();
		Fragment home = Host.open(activity, "小修保养");
		assertTrue(String.valueOf(home), home instanceof JobOrderHomeFragment);
		Host.idle(1500);
		assertEquals("1", text(home.getView(), R.id.tv_maintain_yixiadan));
		assertEquals(StandIn.server().store().query("SELECT XDSJ FROM T_Project_CYRWD_Master WHERE RWDID = 'RWD-0001'").get(0).get("XDSJ") + " 新增一条任务单", text(home.getView(), R.id.tv_maintaindate));
		// 待处理: the ordered work in a process that has a step of this user
		assertEquals("1", text(home.getView(), R.id.tv_maintaince_wait));
		// 病害未下单 opens the map of this year's diseases (/getbhgps): the positions it marks
		home.getView().findViewById(R.id.layout_diseaseweixiadan).performClick();
		Host.idle(2000);
		java.lang.reflect.Field marks = Host.current(activity).getClass().getDeclaredField("gpslist");
		marks.setAccessible(true);
		String marked = String.valueOf(marks.get(Host.current(activity)));
		StandIn.server().store().update("DELETE FROM T_Project_BHDJ WHERE BHDJID = ?", "{BH-MAP-1}");
		assertTrue(marked, marked.contains("BHDJID={BH-MAP-1}"));
	}

	/** 创建任务单 opens with the organ's process and 开始下单 creates the order on the server. */
	@Test
	public void createWorkOrder() throws Exception {
		Map<String, Object> order = order(Host.loggedIn());
		assertEquals("LC-0001", order.get("LCID"));
		assertEquals("HT-2024-001", order.get("HTH"));
		assertEquals("ROAD-0001", order.get("RoadID"));
	}

	/** For a 施工单位: the processes of the road's organ; 开始下单 creates an order to be confirmed. */
	@Test
	public void workUnitCreatesOrderToConfirm() throws Exception {
		BasicActivity activity = Host.loggedIn("sgy");
		Map<String, Object> order = order(activity);
		assertEquals("待确认", order.get("RWDState"));
		assertEquals("LC-0001", order.get("LCID"));
	}

	/** 创建任务单 with its one process, 开始下单: the order the server made (taken out of the store again). */
	private static Map<String, Object> order(BasicActivity activity) throws Exception {
		Fragment xiadan = Host.open(activity, "创建任务单");
		assertTrue(String.valueOf(xiadan), xiadan instanceof XiadanFragment);
		Host.idle(1500);
		assertEquals(1, ((Spinner) xiadan.getView().findViewById(R.id.rwd_lc_spinner)).getCount());
		String name = String.valueOf(((TextView) xiadan.getView().findViewById(R.id.rwd_name_edit)).getText());
		xiadan.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(2000);
		List<Map<String, Object>> rows = StandIn.server().store().query(
				"SELECT * FROM T_Project_CYRWD_Master WHERE RWDName = ?", name);
		// the store serves the whole class: the other tests see only the seeded orders
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE RWDName = ?", name);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** 成渝 variant: an account still on the old small-maintenance system is asked to switch before 下单;
	 * declining leaves it on the list. */
	@Test
	public void chengyuOrderAsksToSwitchFirst() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "成渝小修");
		assertTrue(String.valueOf(list), list instanceof NewMessegeFragment);
		list.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(300);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(hint), Host.screen(hint).contains("新版小修系统"));
		hint.findViewById(R.id.fou_btn).performClick();
		Host.idle(300);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) == list);
	}

	/** The order form's check: a start stake past the end stake is refused before anything is sent. */
	@Test
	public void orderStakesOutOfOrderRefused() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment xiadan = Host.open(activity, "创建任务单");
		Host.idle(1500);
		int before = StandIn.server().store().query("SELECT * FROM T_Project_CYRWD_Master").size();
		((TextView) xiadan.getView().findViewById(R.id.sp_startLocation_edit)).setText("K9+000");
		((TextView) xiadan.getView().findViewById(R.id.sp_EndLocation_edit)).setText("K2+000");
		xiadan.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(1000);
		assertEquals("起点桩号应小于等于止点桩号", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StandIn.server().store().query("SELECT * FROM T_Project_CYRWD_Master").size());
	}

	/** 任务单查询 lists the organ's orders; an order without diseases opens the disease choice, another its detail. */
	@Test
	public void workOrderQueryOpensOrders() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "任务单查询");
		assertTrue(String.valueOf(list), list instanceof NewMessegeFragment);
		Host.idle(1500);
		// RWD-0001, of now, comes first
		list(list.getView()).setSelection(1);
		Host.idle(300);
		String screen = Host.screen(list.getView());
		assertTrue(screen, screen.contains("RWD20240302001") && screen.contains("伸缩缝清理"));
		order(list.getView(), "RWD-0002").performClick();
		Host.idle(800);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof AddMaintainChooseDiseaseFragment);
		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.idle(500);
		list(list.getView()).setSelection(0);
		Host.idle(300);
		order(list.getView(), "RWD-0001").performClick();
		Host.idle(800);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof Messege_detail_Fragment);
		// 下单 asks to switch to the new system; 是, and 已下单 chosen: this year's ordered ones from the new system's query
		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.idle(500);
		list.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(1000);
		((Spinner) list.getView().findViewById(R.id.select_state)).setSelection(1);
		Host.idle(1500);
		View order = order(list.getView(), "RWD-0001");
		StandIn.server().store().update("UPDATE T_User_infor SET SubmitToG = 'false' WHERE OperaterName = 'admin'");
		assertTrue(Host.screen(list.getView()), order != null);
	}

	/** 内江任务单 lists the organ's unsent orders; an order opens for editing with its diseases, and from there its
	 * construction plan. */
	@Test
	public void neijiangOrderToPlan() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "内江任务单");
		assertTrue(String.valueOf(list), list instanceof NjRwdListFragment);
		Host.idle(1500);
		ListView lv = list(list.getView());
		assertEquals(3, rows(lv));
		assertEquals("RWD-0002", ((RwdDetail) lv.getItemAtPosition(lv.getHeaderViewsCount())).getRWDID());
		assertTrue(Host.screen(lv), Host.screen(lv).contains("RWD20240302001"));
		lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
		Host.idle(1000);
		Fragment order = Host.current(activity);
		assertTrue(String.valueOf(order), order instanceof AddrNjrwdfragment);
		// the order's disease
		assertEquals("1个 （长按已选病害进行删除）", text(order.getView(), R.id.disease_size));
		order.getView().findViewById(R.id.btn_add_plan).performClick();
		Host.idle(800);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof AddNjRwdMaintainPlanFragment);
	}

	/** 收方管理 lists the organ's accepted quantities (已收方); a record opens its detail. */
	@Test
	public void quantityAcceptanceList() throws Exception {
		BasicActivity activity = Host.loggedIn();
		ListView lv = tab(activity, "收方管理", ShoufangManageFragment.class, R.id.ysb_btn);
		assertEquals(1, rows(lv));
		assertEquals("SF-0001", ((ShoufangInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getSFJLID());
		tagged(lv, ShoufangInfo.class).performClick();
		Host.idle(1000);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof Messege_detail_Fragment);
	}

	/** 收方管理 → a record: its detail shows the record's fields. */
	@Test
	public void quantityAcceptanceDetailShowsFields() throws Exception {
		BasicActivity activity = Host.loggedIn();
		tagged(tab(activity, "收方管理", ShoufangManageFragment.class, R.id.ysb_btn), ShoufangInfo.class).performClick();
		Host.idle(1000);
		String screen = Host.screen(Host.current(activity).getView());
		assertTrue(screen, screen.contains("[收方详情]") && screen.contains("[K1+000坑槽修补]") && screen.contains("[示例高速]"));
	}

	/** The system recreates the 收方记录详情 from its class and arguments alone (a rotation, a restore): it shows the same record. */
	@Test
	public void acceptanceRecordDetailIsRecreatedWithItsRecord() throws Exception {
		BasicActivity activity = Host.loggedIn();
		T_Project_XXBY_NJ_XCSFJL record = new T_Project_XXBY_NJ_XCSFJL();
		record.setBHType("路面病害");
		record.setBHName("坑槽");
		NjRwdUpdateSfjlFragment again = (NjRwdUpdateSfjlFragment) new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), NjRwdUpdateSfjlFragment.class.getName());
		again.setArguments(new NjRwdUpdateSfjlFragment(record, false).getArguments());
		activity.startFragment(again);
		Host.idle(500);
		String screen = Host.screen(again.getView());
		assertTrue(screen, screen.contains("[路面病害]") && screen.contains("[坑槽]"));
	}

	/** 开工申请管理 lists the finished orders (完工待收方); one chosen, 收方申请 opens the acceptance application,
	 * and 保存 records it on the server with its summary. */
	@Test
	public void acceptanceApplicationForFinishedOrder() throws Exception {
		BasicActivity activity = Host.loggedIn();
		ListView lv = tab(activity, "开工申请管理", MaintianSqManageFragment.class, R.id.ysb_btn);
		assertEquals(1, rows(lv));
		assertEquals("RWD-0003", ((RwdDetail) lv.getItemAtPosition(lv.getHeaderViewsCount())).getRWDID());
		((CheckBox) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.checkBox1)).setChecked(true);
		Host.find(Host.current(activity).getView(), "收方申请").performClick();
		Host.idle(1000);
		Fragment add = Host.current(activity);
		assertTrue(String.valueOf(add), add instanceof AddShoufangFragment);
		Host.find(add.getView(), "保存").performClick();
		Host.idle(1500);
		List<Map<String, Object>> rows = StandIn.server().store().query("SELECT * FROM T_Project_CYRWD_SFJL WHERE RWDID = ?", "RWD-0003");
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_SFJL WHERE RWDID = ?", "RWD-0003");
		assertEquals(1, rows.size());
		// followed up by its summary: the order's quantities
		assertEquals("1860.0", String.valueOf(rows.get(0).get("JE")));

		// sgy's 开工申请管理 card: the 2nd and 3rd counts are the numbers of the tabs they open (进场确认, 完工待收方)
		StandIn.row("T_Project_CYRWD_Master", "RWDID", "RWDID", "RWD-SQ-3", "OrganID", "001001", "RWDState", "已完工",
				"XDSJ", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		activity = Host.loggedIn("sgy");
		Host.idle(1500);
		View card = Host.first(activity.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("MaintainSqManageTag"));
		String counts = Host.screen(card);
		card.findViewById(R.id.xdwwx_lin).performClick();
		Host.idle(1500);
		int started = rows(list(Host.current(activity).getView()));
		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.idle(500);
		card.findViewById(R.id.ljcl_lin).performClick();
		Host.idle(1500);
		int finished = rows(list(Host.current(activity).getView()));
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE RWDID = ?", "RWD-SQ-3");
		assertEquals("[1] [" + started + "] [" + finished + "]", counts);
	}

	/** 施工记录管理's first tab lists the organ's diseases not yet ordered, to start their repair. */
	@Test
	public void constructionRecordsListDiseasesToRepair() throws Exception {
		ListView lv = tab(Host.loggedIn(), "施工记录管理", MaintianRecordManageFragment.class, R.id.wsb_btn);
		assertEquals(2, rows(lv));
		assertTrue(lv.getItemAtPosition(lv.getHeaderViewsCount()) instanceof DiseaseSimpleInfoFromServer);
	}

	/** 专项工程 lists the projects waiting on the user; a project opens its detail, whose contract files take a new
	 * folder. */
	@Test
	public void specialProjectDetail() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment manage = Host.open(activity, "专项工程");
		assertTrue(String.valueOf(manage), manage instanceof ProjectManageFragment);
		// the list refreshes itself a moment after it shows
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Host.idle(100);
		}
		View title = Host.find(manage.getView(), "项目名称：示例高速K10-K20路面大修");
		assertTrue(Host.screen(manage.getView()), title != null);
		clickable(title).performClick();
		Host.idle(1000);
		Fragment detail = Host.current(activity);
		assertTrue(String.valueOf(detail), detail instanceof ProjectDetailFragment);
		// the project as the server holds it: not reported yet, so its publisher may report it
		assertEquals("上报", text(detail.getView(), R.id.project_flow_commit_txt));
		// 附件 → 合同资料 → 创建文件夹: the new folder is listed
		detail.getView().findViewById(R.id.project_file_btn).performClick();
		Host.idle(800);
		Host.current(activity).getView().findViewById(R.id.attach_htzl_txt).performClick();
		Host.idle(1000);
		Fragment files = Host.current(activity);
		files.getView().findViewById(R.id.attach_add_btn).performClick();
		Host.idle(300);
		clickable(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建文件夹")).performClick();
		Host.idle(300);
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.getCurrentFocus()).setText("竣工图纸");
		Host.find(name.getWindow().getDecorView(), "确定").performClick();
		Host.idle(2000);
		assertEquals(1, ((RecyclerView) files.getView().findViewById(R.id.attach_list_recyclerView)).getAdapter().getItemCount());
	}

	/** 成渝 variant: switched to the new system, 下单 with a chosen disease shows the next step of the organ's process. */
	@Test
	public void chengyuOrderShowsNextStep() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment xiadan = chengyuOrderForm(activity);
		xiadan.getView().findViewById(R.id.choose_disease).performClick();
		Host.idle(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		ListView diseases = list(Host.current(activity).getView());
		String id = ((DiseaseSimpleInfoFromServer) diseases.getItemAtPosition(diseases.getHeaderViewsCount())).getID();
		((CheckBox) diseases.getChildAt(diseases.getHeaderViewsCount()).findViewById(R.id.checkBox1)).setChecked(true);
		Host.current(activity).getView().findViewById(R.id.btn_menu).performClick();
		Host.idle(500);
		((EditText) xiadan.getView().findViewById(R.id.edit_jishuyaoqiu)).setText("按规范修补");
		xiadan.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(2500);
		String shown = Host.screen(ShadowDialog.getLatestDialog());
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE BHList = ? AND LCID IS NULL", id);
		StandIn.server().store().update("UPDATE T_User_infor SET SubmitToG = 'false' WHERE OperaterName = 'admin'");
		assertTrue(shown, shown.contains("下一步流程") && shown.contains("施工单位确认"));
	}

	/** 施工记录管理 → 未上报: a disease chosen, 开始维修 orders it (开工申请成功), the disease ordered with it. */
	@Test
	public void repairStartOrdersChosenDisease() throws Exception {
		BasicActivity activity = Host.loggedIn();
		ListView lv = tab(activity, "施工记录管理", MaintianRecordManageFragment.class, R.id.wsb_btn);
		String id = ((DiseaseSimpleInfoFromServer) lv.getItemAtPosition(lv.getHeaderViewsCount())).getID();
		((CheckBox) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.checkBox1)).setChecked(true);
		Host.find(Host.current(activity).getView(), "开始维修").performClick();
		Host.idle(2000);
		List<Map<String, Object>> orders = StandIn.server().store().query(
				"SELECT b.XDZTBS FROM T_Project_CYRWD_Master m JOIN T_Project_BHDJ b ON b.RWDID = m.RWDID WHERE m.BHList = ? AND m.LCID IS NULL", id);
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE BHList = ? AND LCID IS NULL", id);
		StandIn.server().store().update("UPDATE T_Project_BHDJ SET XDZTBS = '未下单', RWDID = NULL WHERE BHDJID = ?", id);
		assertEquals("开工申请成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, orders.size());
		assertEquals("已下单", orders.get(0).get("XDZTBS"));
	}

	/** 专项工程 → a project's 上报: a person picked and confirmed, the project goes to that person. */
	@Test
	public void specialProjectReportedToPickedPerson() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment detail = projectDetail(activity);
		String info = Host.screen(detail.getView());
		detail.getView().findViewById(R.id.project_flow_commit_txt).performClick();
		Host.idle(1500);
		Dialog pick = ShadowDialog.getLatestDialog();
		Host.tick(pick.findViewById(R.id.rv_dept_user), "管理员", R.id.item_person_pick_checkbox);
		// each person a row of its own: the next person shows under the first
		assertTrue(Host.screen(pick.findViewById(R.id.rv_dept_user)), Host.find(pick.findViewById(R.id.rv_dept_user), "施工员") != null);
		pick.findViewById(R.id.person_pick_btn_sure).performClick();
		Host.idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.patrol_delete_dialog_btn_sure).performClick();
		Host.idle(2000);
		List<Map<String, Object>> to = StandIn.server().store().query(
				"SELECT UserName FROM T_Project_MaintainInfo_UserPower WHERE FID = ?", "PRJ-0001");
		StandIn.server().store().update("DELETE FROM T_Project_MaintainInfo_UserPower WHERE FID = ?", "PRJ-0001");
		StandIn.server().store().update("DELETE FROM T_Project_MaintainInfo WHERE id = ?", "PRJ-0001");
		assertTrue(info, info.contains("项目进度：0%"));
		assertEquals(1, to.size());
		assertEquals("管理员", to.get(0).get("UserName"));
	}

	/** Opens a module (a screen of this class) and taps the tab of this button: the list it shows. */
	private static ListView tab(BasicActivity activity, String module, Class<?> screen, int tab) throws Exception {
		Fragment manage = Host.open(activity, module);
		assertTrue(String.valueOf(manage), screen.isInstance(manage));
		manage.getView().findViewById(tab).performClick();
		Host.idle(1500);
		return list(manage.getView());
	}

	/** The view a tap on v reaches: v or the nearest parent that listens. */
	private static View clickable(View v) {
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The data rows of a list (without its header and footer views). */
	private static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The first view under v that carries a row of this class (as the list adapters tag their rows). */
	private static View tagged(View v, Class<?> c) {
		if (c.isInstance(v.getTag(R.id.tag_second))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = tagged(((ViewGroup) v).getChildAt(i), c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The list a screen shows. */
	private static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView t = list(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return String.valueOf(((TextView) root.findViewById(id)).getText()).trim();
	}

	/** The list row that carries this work order. */
	private static View order(View v, String rwdId) {
		return Host.first(v, t -> t.getTag(R.id.tag_second) instanceof RwdDetail && rwdId.equals(((RwdDetail) t.getTag(R.id.tag_second)).getRWDID()));
	}


	/** 成渝小修 switched to the new system (是), then its 下单: the order form. */
	private static Fragment chengyuOrderForm(BasicActivity activity) throws Exception {
		Fragment list = Host.open(activity, "成渝小修");
		list.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(1000);
		list.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(1000);
		return Host.current(activity);
	}

	/** 专项工程's list, loaded, and the sample project's detail opened from it. */
	private static Fragment projectDetail(BasicActivity activity) throws Exception {
		Fragment manage = Host.open(activity, "专项工程");
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Host.idle(100);
		}
		clickable(Host.find(manage.getView(), "项目名称：示例高速K10-K20路面大修")).performClick();
		Host.idle(1000);
		return Host.current(activity);
	}

	/** 专项工程 → a project's 上报: a search key narrows the people to pick, and clearing it lists them all again. */
	@Test
	public void specialProjectPersonSearchCleared() throws Exception {
		BasicActivity activity = Host.loggedIn();
		projectDetail(activity).getView().findViewById(R.id.project_flow_commit_txt).performClick();
		Host.idle(1500);
		Dialog pick = ShadowDialog.getLatestDialog();
		RecyclerView people = pick.findViewById(R.id.rv_dept_user);
		int all = people.getAdapter().getItemCount();
		EditText key = pick.findViewById(R.id.person_pick_edit_search);
		key.setText("施工员");
		int found = people.getAdapter().getItemCount();
		key.setText("");
		assertTrue(found + " of " + all, found > 0 && found < all);
		assertEquals(all, people.getAdapter().getItemCount());
	}

	/** 专项工程 → a project's detail: a construction reply with one photo shows that photo alone, one page and one dot. */
	@Test
	public void specialProjectReplyShowsItsPhotos() throws Exception {
		StandIn.row("T_Project_MaintainInfo_Reply", "ID", "ID", "{SGDT-PIC-1}", "FID", "PRJ-0001", "UserName", "管理员", "RecordDate", "2024-03-05 10:00:00", "NR", "铣刨完成");
		StandIn.server().store().update("ALTER TABLE \"T_Project_MaintainInfo_Reply\" ADD COLUMN IF NOT EXISTS \"Pictures\" JSON");
		StandIn.server().store().update("UPDATE \"T_Project_MaintainInfo_Reply\" SET \"Pictures\" = ? FORMAT JSON WHERE \"ID\" = ?",
				"[\"" + StandIn.server().url() + "/upload/sgdt.jpg\"]", "{SGDT-PIC-1}");
		BasicActivity activity = Host.loggedIn();
		Fragment detail = projectDetail(activity);
		Host.idle(1000);
		View pager = Host.first(detail.getView(), v -> v instanceof DiseaseItemViewPager);
		StandIn.server().store().update("DELETE FROM \"T_Project_MaintainInfo_Reply\" WHERE \"ID\" = ?", "{SGDT-PIC-1}");
		StandIn.server().store().update("ALTER TABLE \"T_Project_MaintainInfo_Reply\" DROP COLUMN \"Pictures\"");
		assertTrue(Host.screen(detail.getView()), pager != null);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(1, ((ViewGroup) pager.findViewById(R.id.ll_point_container)).getChildCount());
	}

	/** 专项工程 → a project's 上报 done: the detail shows the project reported (审核), so 上报 is not offered again. */
	@Test
	public void specialProjectReportedShowsReview() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment detail = projectDetail(activity);
		detail.getView().findViewById(R.id.project_flow_commit_txt).performClick();
		Host.idle(1500);
		Dialog pick = ShadowDialog.getLatestDialog();
		Host.tick(pick.findViewById(R.id.rv_dept_user), "管理员", R.id.item_person_pick_checkbox);
		pick.findViewById(R.id.person_pick_btn_sure).performClick();
		Host.idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.patrol_delete_dialog_btn_sure).performClick();
		Host.idle(2000);
		String shown = text(detail.getView(), R.id.project_flow_commit_txt);
		StandIn.server().store().update("DELETE FROM T_Project_MaintainInfo_UserPower WHERE FID = ?", "PRJ-0001");
		StandIn.server().store().update("DELETE FROM T_Project_MaintainInfo WHERE id = ?", "PRJ-0001");
		assertEquals("审核", shown);
	}

	/** 成渝 variant: the technical requirement retyped without its standard phrase, then a standard picked: the
	 * standard is added to the typed text. */
	@Test
	public void chengyuOrderStandardAddedToTypedRequirement() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment xiadan = chengyuOrderForm(activity);
		StandIn.server().store().update("UPDATE T_User_infor SET SubmitToG = 'false' WHERE OperaterName = 'admin'");
		((EditText) xiadan.getView().findViewById(R.id.edit_jishuyaoqiu)).setText("按规范修补");
		((Spinner) xiadan.getView().findViewById(R.id.sp_guifan)).setSelection(1);
		Host.idle(500);
		String typed = text(xiadan.getView(), R.id.edit_jishuyaoqiu);
		assertTrue(typed, typed.startsWith("按规范修补") && typed.endsWith("《公路工程质量检验评定标准》以及工程部的相关规定严格执行"));
	}

	/** 开始下单 shows the order's next step; the process chosen for the order stays the one offered. */
	@Test
	public void orderKeepsProcessAfterNextStep() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment xiadan = Host.open(activity, "创建任务单");
		Host.idle(1500);
		String name = String.valueOf(((TextView) xiadan.getView().findViewById(R.id.rwd_name_edit)).getText());
		xiadan.getView().findViewById(R.id.xiadan_lin).performClick();
		Host.idle(2000);
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE RWDName = ?", name);
		Object process = ((Spinner) xiadan.getView().findViewById(R.id.rwd_lc_spinner)).getSelectedItem();
		assertEquals("LC-0001", ((com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.WXProcess) process).getID());
	}

	/** With the technical requirement retyped without its standard phrase, picking a standard leaves the text as typed. */
	@Test
	public void retypedRequirementTakesStandardPick() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment xiadan = Host.open(activity, "创建任务单");
		Host.idle(1500);
		EditText jsyq = xiadan.getView().findViewById(R.id.edit_jishuyaoqiu);
		jsyq.setText("按规范施工");
		Spinner guifan = xiadan.getView().findViewById(R.id.sp_guifan);
		guifan.getOnItemSelectedListener().onItemSelected(guifan, null, 1, 1);
		Host.idle(300);
		assertEquals("按规范施工", jsyq.getText().toString());
	}

	/** 施工记录管理 → 未上报: two diseases of one road chosen, 开始维修 orders them over the span from the lower
	 * stake to the higher one. */
	@Test
	public void repairStartOrdersSpanOfChosenDiseases() throws Exception {
		BasicActivity activity = Host.loggedIn();
		ListView lv = tab(activity, "施工记录管理", MaintianRecordManageFragment.class, R.id.wsb_btn);
		((CheckBox) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.checkBox1)).setChecked(true);
		// the second row, scrolled into view
		lv.setSelection(lv.getHeaderViewsCount() + 1);
		Host.idle(300);
		((CheckBox) lv.getChildAt(lv.getHeaderViewsCount() + 1 - lv.getFirstVisiblePosition()).findViewById(R.id.checkBox1)).setChecked(true);
		Host.find(Host.current(activity).getView(), "开始维修").performClick();
		Host.idle(2000);
		List<Map<String, Object>> orders = StandIn.server().store().query(
				"SELECT StartLocation, EndLocation FROM T_Project_CYRWD_Master WHERE BHList LIKE '%BH-0001%' AND BHList LIKE '%BH-0002%' AND LCID IS NULL");
		StandIn.server().store().update("DELETE FROM T_Project_CYRWD_Master WHERE BHList LIKE '%BH-0001%' AND LCID IS NULL");
		StandIn.server().store().update("UPDATE T_Project_BHDJ SET XDZTBS = '未下单', RWDID = NULL WHERE BHDJID IN ('BH-0001', 'BH-0002')");
		assertEquals(1, orders.size());
		assertEquals(2.3, Double.parseDouble(String.valueOf(orders.get(0).get("StartLocation"))), 0.001);
		assertEquals(2.8, Double.parseDouble(String.valueOf(orders.get(0).get("EndLocation"))), 0.001);
	}

	/** sgy's 开工申请管理 card → 待处理: the list shows the organ's ordered work to handle (已下单). */
	@Test
	public void startApplicationCardListsOrdersToHandle() throws Exception {
		BasicActivity activity = Host.loggedIn("sgy");
		Host.idle(1500);
		View card = Host.first(activity.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("MaintainSqManageTag"));
		card.findViewById(R.id.wxd_lin).performClick();
		Host.idle(1500);
		ListView lv = list(Host.current(activity).getView());
		assertEquals(1, rows(lv));
		assertEquals("RWD-0001", ((RwdDetail) lv.getItemAtPosition(lv.getHeaderViewsCount())).getRWDID());
	}
}
