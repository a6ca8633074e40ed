// Stand-in for the app's backend: the dedicated read endpoints, path → parameters → SQL over the store → reply shape.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Queries {

	/** How the rows go back: {"result":rows}, {"result":[{"Data":rows}]}, the first row alone, or {key:first row}. */
	public enum Shape { ROWS, DATA, OBJECT, UNDER }

	/**
	 * One endpoint. params: "#n" = the n-th value of the body's "Parameter" array, any other word = that body key
	 * (any case); missing values bind as null. page: the two parameters giving page index (1-based) and page size.
	 */
	public static class Query {
		public final String sql;
		public final String[] params;
		public final Shape shape;
		public final String[] page;
		/** UNDER: the key the first row goes under. */
		public String key;

		Query(String sql, Shape shape, String[] page, String... params) {
			this.sql = sql;
			this.params = params;
			this.shape = shape;
			this.page = page;
		}
	}

	public static final Map<String, Query> REGISTRY = new LinkedHashMap<>();

	private static void add(String path, String sql, Shape shape, String[] page, String... params) {
		REGISTRY.put(path.toLowerCase(), new Query(sql, shape, page, params));
	}

	/** The first row alone under key: {key:row}, {} when there is none. */
	private static void under(String path, String key, String sql, String... params) {
		add(path, sql, Shape.UNDER, null, params);
		REGISTRY.get(path.toLowerCase()).key = key;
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
		// 路损清障：选择路损 Parameter [组织机构码] → rows（LuSunInfo）；路损由路损登记上传（T_Project_BHDJ_LSDJ，OrganID 为组织机构码）
		add("/getlsdjdata",
				"SELECT * FROM T_Project_BHDJ_LSDJ WHERE OrganID LIKE CAST(? AS VARCHAR) || '%' ORDER BY HappenDate DESC",
				Shape.ROWS, null, "#0");
		// 定位桩号 {jd, wd} → {"Road":{Stake, RoadDirection, RoadName, Roadid}}：桩号表中离该位置最近的点
		under("/jwdTozh", "Road",
				"SELECT TOP 1 c.Stake, CASE WHEN c.Isup = 1 THEN '上行方向' ELSE '下行方向' END AS RoadDirection, r.RoadName, c.RoadID AS Roadid"
						+ " FROM sys_CoordinatesStake c LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = c.RoadID"
						+ " ORDER BY POWER((c.NumLongitude - CAST(? AS DOUBLE)) * COS(RADIANS(c.NumLatitude)), 2)"
						+ " + POWER(c.NumLatitude - CAST(? AS DOUBLE), 2)",
				"jd", "wd");
		// 养护巡查：所在公里的技术状况 Parameter [RoadID, 年度, 方向, 公里桩] → result [{MQI, PQI, PCI}]，该年度及以前最近一次评定
		add("/getmqibylocation",
				"SELECT TOP 1 MQI, PQI, PCI FROM T_Road_MQI WHERE RoadID = ? AND PDYear <= CAST(? AS INT) AND Direction = ?"
						+ " AND CAST(? AS DOUBLE) >= StartStake AND CAST(? AS DOUBLE) < EndStake ORDER BY PDYear DESC",
				Shape.ROWS, null, "#0", "#1", "#2", "#3", "#3");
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
	}

	/** 首页、待办、本地数据、消息、后台 */
	private static void home() {
	}
}
