// Stand-in for the app's backend: the dedicated read endpoints, path → parameters → SQL over the store → reply shape.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Queries {

	/** How the rows go back: {"result":rows}, {"result":[{"Data":rows}]}, or the first row alone. */
	public enum Shape { ROWS, DATA, OBJECT }

	/**
	 * One endpoint. params: "#n" = the n-th value of the body's "Parameter" array, any other word = that body key
	 * (any case); missing values bind as null. page: the two parameters giving page index (1-based) and page size.
	 */
	public static class Query {
		public final String sql;
		public final String[] params;
		public final Shape shape;
		public final String[] page;
		/** The reply key of the rows (ROWS). */
		public String key = "result";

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
		// a site's flags as the server keeps them: True/False whether the app sent 1/0 or True/False
		String flags = "SELECT m.*, " + flag("SubmitToG") + " AS sub, " + flag("ifqr") + " AS qr, " + flag("JCZT") + " AS jc,"
				+ " COALESCE(CAST(m.CCState AS VARCHAR), '0') AS cc FROM T_Project_MaintainInfo m";
		String site = "SELECT s.*, s.sub AS SubmitToG, s.qr AS ifqr, s.jc AS JCZT, s.cc AS CCState";
		String from = " FROM (" + flags + ") s";
		// 施工信息管理 / 首页卡片 Parameter [OrgStrucCode, 起始时间, IfSubmitToGo, IfQR, IsQueryMyOrgan, JCZT, 仅计数, 页(0起), 每页]:
		// 未上报 (0,0,0); 上报待确认 (0,1,0); 确认待开工 (1,1,0,JCZT 0); 施工中 (1,1,0,JCZT 1); IsQueryMyOrgan 1/2/3 =
		// CCState 撤场待确认/已完工/撤场退回. Unnamed1 = the count (仅计数 1: the first row alone)
		add("/getmaintaindata",
				site + ", COUNT(*) OVER () AS Unnamed1" + from + ","
						+ " (SELECT CAST(? AS VARCHAR) AS org, CAST(? AS VARCHAR) AS t, CAST(? AS VARCHAR) AS s2, CAST(? AS VARCHAR) AS s3,"
						+ " CAST(? AS INT) AS q, CAST(? AS VARCHAR) AS s5) p"
						+ " WHERE s.OrgStruc LIKE p.org || '%' AND COALESCE(s.PubDate, '') >= p.t"
						+ " AND ((p.q = 0 AND ((p.s2 = '0' AND p.s3 = '0' AND s.sub = 'False')"
						+ " OR (p.s2 = '0' AND p.s3 = '1' AND s.sub = 'True' AND s.qr = 'False')"
						+ " OR (p.s2 = '1' AND s.sub = 'True' AND s.qr = 'True' AND s.cc IN ('0', '3')"
						+ " AND s.jc = CASE WHEN p.s5 = '1' THEN 'True' ELSE 'False' END)))"
						+ " OR (p.q > 0 AND s.sub = 'True' AND s.cc = CAST(p.q AS VARCHAR)))"
						+ " ORDER BY s.PubDate DESC"
						+ " OFFSET CASE WHEN CAST(? AS VARCHAR) = '1' THEN 0 ELSE CAST(? AS INT) * CAST(? AS INT) END ROWS"
						+ " FETCH NEXT CASE WHEN CAST(? AS VARCHAR) = '1' THEN 1 ELSE CAST(? AS INT) END ROWS ONLY",
				Shape.ROWS, null, "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8", "#6", "#8");
		// 延期待审 Parameter [OrgStrucCode, 起始时间, YQZT, "0", 页(0起), 每页]
		add("/getmaintainyq",
				site + from + " WHERE s.OrgStruc LIKE ? || '%' AND COALESCE(s.PubDate, '') >= ?"
						+ " AND COALESCE(s.YQZT, 0) = CAST(? AS INT) ORDER BY s.PubDate DESC",
				Shape.ROWS, null, "#0", "#1", "#2");
		// 施工查询：在建施工按路线、等级计数 Parameter [OrgStrucCode] → RoadID, RoadName, SGType, countSg
		add("/getmaintainroadcountbytype",
				"SELECT RoadID, MAX(RoadName) AS RoadName, SGType, COUNT(*) AS countSg FROM T_Project_MaintainInfo"
						+ " WHERE OrgStruc LIKE ? || '%' AND COALESCE(CAST(CCState AS VARCHAR), '0') <> '2' GROUP BY RoadID, SGType ORDER BY RoadID, SGType",
				Shape.ROWS, null, "#0");
		// 一条路线、一个等级的在建施工按养护对象计数 Parameter [RoadID, 等级] → ObjectType, countSg (sl)
		add("/getmaintaincountroadandtype",
				"SELECT MAX(RoadName) AS RoadName, ObjectType, COUNT(*) AS countSg, COUNT(*) AS sl FROM T_Project_MaintainInfo"
						+ " WHERE RoadID = ? AND SGType LIKE '%' || ? || '%' AND COALESCE(CAST(CCState AS VARCHAR), '0') <> '2'"
						+ " GROUP BY ObjectType ORDER BY ObjectType",
				Shape.ROWS, null, "#0", "#1");
		// ……及其施工记录 Parameter [RoadID, 等级]
		add("/getmaintaindynamicbylxdetaileroadspxj",
				site + from + " WHERE s.RoadID = ? AND s.SGType LIKE '%' || ? || '%' AND s.cc <> '2' ORDER BY s.ObjectType, s.PubDate DESC",
				Shape.ROWS, null, "#0", "#1");
		// 在建施工点位 Parameter [起始时间, OrgStrucCode]
		add("/getmaintaingpsxin",
				"SELECT id, PubOrg, StartLocation, NumLongitude, NumLatitude, SGType, COALESCE(videortsp, '') AS videortsp,"
						+ " COALESCE(rpi_code, '') AS rpi_code, COALESCE(wxlb, '') AS wxlb FROM T_Project_MaintainInfo"
						+ " WHERE COALESCE(PubDate, '') >= ? AND OrgStruc LIKE ? || '%' AND COALESCE(CAST(CCState AS VARCHAR), '0') <> '2'",
				Shape.ROWS, null, "#0", "#1");
		// 施工详情 {id: "('id1','id2')"}
		add("/getmaintaindynamicinfo",
				site + from + " WHERE POSITION('''' || s.id || '''', ?) > 0",
				Shape.ROWS, null, "id");
		// 施工详情：回复 {ID} (T_Project_MaintainInfo_Reply, uploaded by the sweeper)
		add("/sgdt/detail",
				"SELECT * FROM T_Project_MaintainInfo_Reply WHERE FID = ? ORDER BY RecordDate",
				Shape.ROWS, null, "ID");
		// 施工详情：地图位置 Parameter [id, 0]
		add("/gettjszinfor",
				"SELECT id, Title, NumLongitude, NumLatitude FROM T_Project_MaintainInfo WHERE id = ?",
				Shape.ROWS, null, "#0");
		// 智能路锥 → {"stclist": [...]}
		add("/cims/stclist", "SELECT * FROM T_Cims_Stc ORDER BY id", Shape.ROWS, null);
		REGISTRY.get("/cims/stclist").key = "stclist";
		// 路锥地图：在建施工 Parameter ["", "全部", OrgStrucCode, 类型]
		add("/getmaintaininforformap",
				site + from + " WHERE s.OrgStruc LIKE ? || '%' AND s.cc <> '2' ORDER BY s.PubDate DESC",
				Shape.ROWS, null, "#2");
		// 施工检查 Parameter [OrgStrucCode, 年]
		add("/getsgchecklist",
				"SELECT * FROM T_Project_MaintainInfo_SGJC WHERE OrganID LIKE ? || '%' AND DJDate LIKE ? || '%' ORDER BY DJDate DESC",
				Shape.ROWS, null, "#0", "#1");
		// 施工检查：选择工程 Parameter [年, OrgStrucCode] → the year's construction projects
		add("/getyhgcselectxmforphone",
				"SELECT id, Title, Content, RoadName, RoadID, PubOrg, PubDate, OrgStruc, StartLocation, EndLocation, SGType"
						+ " FROM T_Project_MaintainInfo WHERE PubDate LIKE ? || '%' AND OrgStruc LIKE ? || '%' ORDER BY PubDate DESC",
				Shape.ROWS, null, "#0", "#1");
	}

	/** A flag column as True/False. */
	private static String flag(String column) {
		return "CASE WHEN UPPER(CAST(m." + column + " AS VARCHAR)) IN ('1', 'TRUE') THEN 'True' ELSE 'False' END";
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
