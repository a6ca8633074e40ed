// Stand-in for the app's backend: the dedicated read endpoints, path → parameters → SQL over the store → reply shape.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Queries {

	/** How the rows go back: {"result":rows}, {"result":[{"Data":rows}]}, the first row alone, or {"data":rows}. */
	public enum Shape { ROWS, DATA, OBJECT, LIST }

	/**
	 * One endpoint. params: "#n" = the n-th value of the body's "Parameter" array, any other word = that body key
	 * (any case); missing values bind as null. page: the two parameters giving page index (1-based) and page size.
	 */
	public static class Query {
		public final String sql;
		public final String[] params;
		public final Shape shape;
		public final String[] page;

		Query(String sql, Shape shape, String[] page, String... params) {
			this.sql = sql;
			this.params = params;
			this.shape = shape;
			this.page = page;
		}
	}

	public static final Map<String, Query> REGISTRY = new LinkedHashMap<>();

	/**
	 * path "/x?type=n": the endpoint for the bodies whose "Type" is n (one path serving several screens); the plain
	 * path serves the other bodies.
	 */
	private static void add(String path, String sql, Shape shape, String[] page, String... params) {
		REGISTRY.put(path.toLowerCase(), new Query(sql, shape, page, params));
	}

	static {
		// 首页：模块版本 {UserId} → result[0].ModelVersion
		add("/getusermodelversion",
				"SELECT COALESCE(MAX(ModelVersion), 0) AS ModelVersion FROM Tulian_Sys_ModelVersion WHERE UserId = ?",
				Shape.ROWS, null, "UserId");
		// 首页 / 模块中心：用户（UserID）或单位（OrgStrucCode）的模块 → result[0].Data
		add("/getmodulebyuserid",
				"SELECT * FROM Tulian_Sys_User_Model WHERE UserId = ? ORDER BY PID, XuHao",
				Shape.DATA, null, "UserID");
		// 首页：待处理事项 Parameter [UserID, OrgStrucCode, PageIndex, PageCount, 类型] → rows with total
		add("/getpendinginfo",
				"SELECT p.*, COUNT(*) OVER () AS total FROM \"T_sys pending_info\" p"
						+ " WHERE (p.ReciveUserId = ? OR p.ReciveOrgCode = ?) AND COALESCE(p.State, 0) <> 2"
						+ " ORDER BY p.Createdate DESC",
				Shape.ROWS, new String[]{"#2", "#3"}, "#0", "#1");
		// 主界面：单位管辖范围 Parameter [类型, RoadID] → result[0].ORG_START_LOCATION / ORG_END_LOCATION
		add("/getorgangxfw",
				"SELECT MIN(StartLocation) AS ORG_START_LOCATION, MAX(EndLocation) AS ORG_END_LOCATION FROM T_Sys_RoadInfo WHERE RoadID = ?",
				Shape.ROWS, null, "#1");
		// 登录前：版本检查 → the VersionInfo object itself
		add("/update/3", "SELECT * FROM T_Sys_AppVersion", Shape.OBJECT, null);
		add("/Highway.txt", "SELECT versioncode AS vercode, versionname AS vername FROM T_Sys_AppVersion", Shape.ROWS, null);
		// 综合查询：桥梁 {lxid, lxfx, qlmc, zxzh(-1 = 不限), qllb, jszkpd, PageIndex, PageCount}；桥梁由构造物采集上传（Original_zxql_qlgk）
		add("/ql",
				"SELECT xh AS PartDM, lxmc, lxdm AS RoadCode, lxfx, zxzh, qlmc, COALESCE(qllb, '') AS qllb, COALESCE(jszkpd, '') AS jszkpd,"
						+ " '' AS jcsj FROM Original_zxql_qlgk"
						+ " WHERE (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR Road_id = ?)"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR lxfx = ?)"
						+ " AND qlmc LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND (CAST(? AS DOUBLE) < 0 OR ABS(CAST(zxzh AS DOUBLE) - CAST(? AS DOUBLE)) <= 1)"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR qllb = ?)"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR jszkpd = ?)"
						+ " ORDER BY lxmc, CAST(zxzh AS DOUBLE)",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"},
				"lxid", "lxid", "lxfx", "lxfx", "qlmc", "zxzh", "zxzh", "qllb", "qllb", "jszkpd", "jszkpd");
		// 一条记录的图片 {JCZLID, PICType}
		add("/getpicbytype",
				"SELECT * FROM T_Original_Picture WHERE JCZLID = ? AND (CAST(? AS VARCHAR) IS NULL OR PICType = ?) ORDER BY FileName",
				Shape.ROWS, null, "JCZLID", "PICType", "PICType");
		patrol();
		orders();
		construct();
		office();
		enforce();
		stats();
		home();
	}

	/** 养护巡查、病害、构造物检查、巡查日志、工具 */
	private static void patrol() {
		// 养护巡查 / 病害采集：路线的方向名称 Parameter [RoadID] → rows {RoadID, Type(上行方向/下行方向/上下双向), Direction}
		add("/getdirectionbyorgan",
				"SELECT RoadID, Type, Direction FROM T_Sys_RoadDirection WHERE RoadID = ? ORDER BY Type",
				Shape.ROWS, null, "#0");
		// 病害采集：某类病害的病害名称 Parameter [病害类型] → rows {dmhy}
		add("/getdiseasedetailetype",
				"SELECT dmhy FROM T_Project_BH_Detail WHERE BHTypeName = ? ORDER BY dmhy",
				Shape.ROWS, null, "#0");
		// 巡查日志 {UserID, Type(0 全部 / 1 按条件), RoadID, OrganID, XCStartDate, XCEndDate, PageIndex, PageCount}；日志由巡查日志上传（T_Project_XCRZ）
		add("/xcrz",
				"SELECT x.*, x.CHBF AS CLBF, COALESCE(o.OrganName, x.ManageC) AS OrganName FROM T_Project_XCRZ x"
						+ " LEFT JOIN T_Sys_organ o ON o.OrganID = x.OrganID"
						+ " WHERE COALESCE(CAST(? AS INT), 0) = 0"
						+ " OR ((TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR x.RoadID = ?)"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR x.OrganID = ?)"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR LEFT(x.XCDate, 10) >= LEFT(?, 10))"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR LEFT(x.XCDate, 10) <= LEFT(?, 10)))"
						+ " ORDER BY x.XCDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"},
				"Type", "RoadID", "RoadID", "OrganID", "OrganID", "XCStartDate", "XCStartDate", "XCEndDate", "XCEndDate");
		// 巡查日志（市州版）Parameter [组织机构码, 开始时间, 截止时间, 页码, 每页记录数]；日志由市州版巡查日志上传（T_Project_XCRZ_ForCity_Main，OrganID 为组织机构码）
		add("/getxcrzforcitymain",
				"SELECT * FROM T_Project_XCRZ_ForCity_Main WHERE OrganID LIKE CAST(? AS VARCHAR) || '%' AND XCDate BETWEEN ? AND ?"
						+ " ORDER BY XCDate DESC",
				Shape.ROWS, new String[]{"#3", "#4"}, "#0", "#1", "#2");
	}

	/** 任务单、小修、专项工程 */
	private static void orders() {
	}

	/** 施工 */
	private static void construct() {
	}

	/** 办公：通知、任务、督办、团队、会议、专项工作 */
	private static void office() {
	}

	/** 执法 */
	private static void enforce() {
	}

	/** 安全、统计、网页 */
	private static void stats() {
		// 安全检查：Parameter [OrgStrucCode, 年份] → 本单位及下级当年的检查（incpic 1：各行带 Pictures）
		add("/getsafetychecklist",
				"SELECT id, number, organName, zh, checkDate, examinator, problem, zgyq FROM T_SafetyCheck"
						+ " WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND LEFT(checkDate, 4) = ? ORDER BY checkDate DESC",
				Shape.ROWS, null, "#0", "#1");
		// 安全检查编号：AQJC + 已有检查条数 + 1 → result[0].number
		add("/getsafetychecknumber",
				"SELECT 'AQJC' || LPAD(CAST(COUNT(*) + 1 AS VARCHAR), 4, '0') AS number FROM T_SafetyCheck",
				Shape.ROWS, null);
		// 安全交通事故：Parameter [OrgStrucCode, UserID, 年, 月, 管理站 OrgStrucCode（空 = 全部）] → 该月发生的事故
		add("/getsecurityeventlist",
				"SELECT id, organName, userName, DJDate, fssj, fsdd, ssrs, swrs, hhcl, lcss, lx, ydqk, xcqk, sgyy, notes FROM T_SecurityEvent"
						+ " WHERE organID LIKE CAST(? AS VARCHAR) || '%' AND LEFT(fssj, 7) = ? || '-' || ?"
						+ " AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR organID = ?) ORDER BY fssj DESC",
				Shape.ROWS, null, "#0", "#2", "#3", "#4", "#4");
		// 安全交通事故：管理站 Parameter [OrgStrucCode] → 下级单位
		add("/getsecurityorganlist",
				"SELECT OrganID, OrganName, OrgStrucCode, OrgType FROM T_Sys_organ WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '_%' ORDER BY OrgStrucCode",
				Shape.ROWS, null, "#0");
		// 管辖概况：Parameter [OrgStrucCode] → 下级单位及其所辖路线条数
		add("/getgxgsqk",
				"SELECT o.OrganName, o.LXR, o.LXTel, o.JGAddress, o.OrgType, o.OrganLevel, COUNT(r.RoadID) AS RoadCount FROM T_Sys_organ o"
						+ " LEFT JOIN T_Sys_RoadOrgan r ON r.OrganID = o.OrganID WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '_%'"
						+ " GROUP BY o.OrganName, o.LXR, o.LXTel, o.JGAddress, o.OrgType, o.OrganLevel, o.OrgStrucCode ORDER BY o.OrgStrucCode",
				Shape.ROWS, null, "#0");
		// 单位（OrgStrucCode 前缀）所管养的路线
		String roads = "(SELECT r.RoadID FROM T_Sys_RoadInfo r JOIN T_Sys_organ o ON o.OrganID = r.OrganID WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%')";
		// 桥梁统计：Parameter [OrgStrucCode] → tp（类别 / 评定 / 路线）、qllb（名称）、Unnamed3（座数）、RoadID
		add("/getbridgetongji",
				"SELECT '类别' AS tp, qllb, COUNT(*) AS Unnamed3, '' AS RoadID FROM Original_zxql_qlgk WHERE Road_id IN " + roads
						+ " AND COALESCE(qllb, '') <> '' GROUP BY qllb"
						+ " UNION ALL SELECT '评定', jszkpd, COUNT(*), '' FROM Original_zxql_qlgk WHERE Road_id IN " + roads
						+ " AND COALESCE(jszkpd, '') <> '' GROUP BY jszkpd"
						+ " UNION ALL SELECT '路线', lxmc, COUNT(*), Road_id FROM Original_zxql_qlgk WHERE Road_id IN " + roads + " GROUP BY lxmc, Road_id",
				Shape.ROWS, null, "#0", "#0", "#0");
		// 桥梁技术状况：Parameter [RoadID（空 = 全部）, OrgStrucCode, '', ''] → PDType（一、二类 / 三类以下 / 其他）、Bridge_jszk（座数）
		add("/getpiebrigetj",
				"SELECT PDType, COUNT(*) AS Bridge_jszk FROM (SELECT CASE WHEN jszkpd IN ('一类', '二类') THEN '一、二类'"
						+ " WHEN jszkpd IN ('三类', '四类', '五类') THEN '三类以下' ELSE '其他' END AS PDType FROM Original_zxql_qlgk"
						+ " WHERE (COALESCE(CAST(? AS VARCHAR), '') = '' OR Road_id = ?) AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR Road_id IN " + roads + ")) t"
						+ " GROUP BY PDType",
				Shape.ROWS, null, "#0", "#0", "#1", "#1");
		// 收费站：Parameter [OrgStrucCode, 页（0 起）, 每页条数]
		add("/getsfzdetaileall1",
				"SELECT s.* FROM Original_zxss_sfz s JOIN T_Sys_RoadInfo r ON r.RoadCode = s.lxdm WHERE r.RoadID IN " + roads
						+ " ORDER BY s.lxdm, s.sfzzh OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				Shape.ROWS, null, "#0", "#1", "#2", "#2");
		// 服务区：同上
		add("/getfwqdetaileall1",
				"SELECT f.* FROM Original_zxss_fwq f WHERE f.Road_ID IN " + roads
						+ " ORDER BY f.lxdm, f.ZXZH OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				Shape.ROWS, null, "#0", "#1", "#2", "#2");
		// 养护工程费用：完成 hj、计划 jhhj、完成比 wcb（%）
		String plan = "CAST(SUM(p.wcje) AS VARCHAR) AS hj, CAST(SUM(p.jhje) AS VARCHAR) AS jhhj,"
				+ " COALESCE(ROUND(SUM(p.wcje) * 100 / NULLIF(SUM(p.jhje), 0), 2), 0) AS wcb";
		// 集团：Parameter [OrgStrucCode, 年] → 各下级单位
		add("/getplanbygroup",
				"SELECT o.OrganName AS JTOrganName, o.OrgStrucCode, " + plan + " FROM T_Sys_organ o JOIN T_Plan_Project p"
						+ " ON p.OrgStrucCode LIKE o.OrgStrucCode || '%' WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '_%' AND p.nd = ?"
						+ " GROUP BY o.OrganName, o.OrgStrucCode ORDER BY o.OrgStrucCode",
				Shape.ROWS, null, "#0", "#1");
		// 公司：Parameter [OrgStrucCode, 年] → 该单位及下级的各单位
		add("/getplanbyjituan",
				"SELECT o.OrganName, o.OrganID, " + plan + " FROM T_Sys_organ o JOIN T_Plan_Project p ON p.OrganID = o.OrganID"
						+ " WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND p.nd = ? GROUP BY o.OrganName, o.OrganID, o.OrgStrucCode ORDER BY o.OrgStrucCode",
				Shape.ROWS, null, "#0", "#1");
		// 单位：Parameter [OrganID, 年] → 各路线
		add("/getplanbygs",
				"SELECT p.RoadName, " + plan + " FROM T_Plan_Project p WHERE p.OrganID = ? AND p.nd = ? GROUP BY p.RoadName ORDER BY p.RoadName",
				Shape.ROWS, null, "#0", "#1");
		// 道路状况评定：Parameter [OrgStrucCode, 年] → 各路线平均 MQI、PQI
		add("/getmqitjbylx",
				"SELECT RoadID, RoadName, ROUND(AVG(MQI), 2) AS MQI, ROUND(AVG(PQI), 2) AS PQI FROM T_MQI_PD"
						+ " WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND nd = ? GROUP BY RoadID, RoadName ORDER BY RoadID",
				Shape.ROWS, null, "#0", "#1");
		// 道路状况评定明细：Parameter [RoadID, 年, 方向] → 该方向各指标平均
		add("/getmqidetaile",
				"SELECT ROUND(AVG(MQI), 2) AS MQI, ROUND(AVG(PQI), 2) AS PQI, ROUND(AVG(PCI), 2) AS PCI, ROUND(AVG(RDI), 2) AS RDI,"
						+ " ROUND(AVG(RQI), 2) AS RQI FROM T_MQI_PD WHERE RoadID = ? AND nd = ? AND fx = ? HAVING COUNT(*) > 0",
				Shape.ROWS, null, "#0", "#1", "#2");
		// 经营动态 {PageIndex, PageCount} → 动态及查看人数
		add("/getjydt",
				"SELECT d.ID, d.NR, d.OrganName, d.UserID, d.UserName, d.CreateDate, CAST(COUNT(s.UserName) AS VARCHAR) AS SeeCount,"
						+ " COALESCE(MIN(s.UserName), '') AS SeeUser FROM T_JT_JYDT d LEFT JOIN T_JT_JYDT_See s ON s.JYDTID = d.ID"
						+ " GROUP BY d.ID, d.NR, d.OrganName, d.UserID, d.UserName, d.CreateDate ORDER BY d.CreateDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"});
		// 云笔记 {UserID, PageIndex, PageCount} → 本人的随手记
		add("/ssj",
				"SELECT ID, BT, JLNR, JLR, JLSJ, UserID, CAST(JD AS VARCHAR) AS JD, CAST(WD AS VARCHAR) AS WD, WZ, FL FROM T_Project_SSJ"
						+ " WHERE UserID = ? ORDER BY JLSJ DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "UserID");
	}

	/** 首页、待办、本地数据、消息、后台 */
	private static void home() {
		// 待办：任务单 {RWDID} → result = [任务单]
		add("/GetRWDSingle", "SELECT * FROM T_Project_CYRWD_Master WHERE RWDID = ?", Shape.ROWS, null, "RWDID");
		// 路况动态 {Type 2, Title, RoadName, PageIndex, PageCount}：路况采集上传的 T_Project_LKDT
		add("/dtxx?type=2",
				"SELECT * FROM T_Project_LKDT WHERE BT LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND LXMC LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' ORDER BY FBSJ DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "Title", "RoadName");
		// 高速概览：养护计划执行情况 {y, m（上月）, o} → data = 截至该月最近一期各路线的计划与完成
		add("/jhzxqk",
				"SELECT * FROM T_Project_YHJH_ZXQK WHERE y * 100 + m = (SELECT MAX(y * 100 + m) FROM T_Project_YHJH_ZXQK"
						+ " WHERE y * 100 + m <= CAST(? AS INT) * 100 + CAST(? AS INT)) ORDER BY lxmc",
				Shape.LIST, null, "y", "m");
		// 隐患点（重点关注）{Roadid, UserID, PageIndex, PageCount}
		// 每个隐患点带上它的回复（EmpReplyFragment 上传的 Original_GSGL_dtNote，FID = 隐患点 xh）
		add("/zdgz",
				"SELECT z.*, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('ID': n.ID, 'Topic': n.Topic, 'NoteContent': n.NoteContent,"
						+ " 'CreateDate': n.CreateDate, 'BZ': n.BZ, 'UserName': n.UserName) ORDER BY n.CreateDate)"
						+ " FROM Original_GSGL_dtNote n WHERE n.FID = z.xh), JSON '[]') AS ZDGZSupplement"
						+ " FROM Original_GSGL_ZDGZ z"
						+ " WHERE (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR z.lxmc LIKE '%' || ? || '%')"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR z.mc LIKE '%' || ? || '%') ORDER BY z.sbdate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "RoadName", "RoadName", "Title", "Title");
		// 首页消息角标 {Type, GroupID, UserID, SeeTime} → result[0].count：群里别人在 SeeTime 之后发的消息（聊天上传的 Tulian_Chart_msg）
		add("/getmsgcount",
				"SELECT COUNT(*) AS count FROM Tulian_Chart_msg WHERE groupID = ? AND sendUserID <> ? AND sendTime > ?",
				Shape.ROWS, null, "GroupID", "UserID", "SeeTime");
		// 病害/灾害卡片 Parameter [年初, 单位, 单位, 1 = 病害 / 0 = 灾害, …] → 按下单、维修状态和路线分组的条数 tp
		add("/getzhbhtjxin",
				"SELECT XDZTBS, WXZTBS AS wxztbs, RoadID, COUNT(*) AS tp FROM T_Project_BHDJ"
						+ " WHERE CAST(BHLYBS AS VARCHAR) = CAST(? AS VARCHAR) AND DJDatetime >= ? GROUP BY XDZTBS, WXZTBS, RoadID",
				Shape.ROWS, null, "#3", "#0");
		// 病害卡片：累计处理 Parameter [单位, 年初] → tp = 今年已完成修复的病害
		add("/getqlwx",
				"SELECT COUNT(*) AS tp FROM T_Project_BHDJ WHERE WXZTBS = '完成修复' AND DJDatetime >= ?",
				Shape.ROWS, null, "#1");
		// 病害/灾害统计 {Type 0, BHLYBS 1 = 巡查病害 / 0 = 灾害, RoadID, Title, XDZTBS, PageIndex, PageCount}：病害采集上传的 T_Project_BHDJ
		add("/bhdj",
				"SELECT * FROM T_Project_BHDJ WHERE (CAST(? AS VARCHAR) IS NULL OR CAST(BHLYBS AS VARCHAR) = ?)"
						+ " AND (CAST(? AS VARCHAR) IS NULL OR RoadID = ?)"
						+ " AND (CAST(? AS VARCHAR) IS NULL OR XDZTBS = ?)"
						+ " AND COALESCE(BHName, '') LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' ORDER BY DJDatetime DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "BHLYBS", "BHLYBS", "RoadID", "RoadID", "XDZTBS", "XDZTBS", "Title");
	}
}
