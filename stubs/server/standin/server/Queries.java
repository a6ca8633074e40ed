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
	}

	/** 任务单、小修、专项工程 */
	private static void orders() {
	}

	/** 施工 */
	private static void construct() {
	}

	/** 办公：通知、任务、督办、团队、会议、专项工作 */
	private static void office() {
		// 通知公告 {UserID, OrgStrucCode, PageIndex, PageCount, Title}：本单位及上级单位的通知，带浏览、回复次数
		add("/tzgg",
				"SELECT n.NoticeID, n.Title, n.Content, n.CreateDate, COALESCE(n.PublishHeadURL, '') AS PublishHeadURL,"
						+ " (SELECT COALESCE(SUM(v.ViewCount), 0) FROM T_OA_NoticeView v WHERE v.NoticeID = n.NoticeID) AS gz, 0 AS zf,"
						+ " (SELECT COUNT(*) FROM T_Project_SJHF r WHERE r.FID = n.NoticeID) AS hf FROM T_OA_Notice n"
						+ " WHERE CAST(? AS VARCHAR) LIKE n.OrgStrucCode || '%' AND n.Title LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " ORDER BY n.CreateDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "OrgStrucCode", "Title");
		// 通知附件 {PK, ViewUserID} → name, url
		add("/GetAnnex", "SELECT otherFileName AS name, saveAddress AS url FROM T_Original_OtherFile WHERE JCZLID = ? ORDER BY otherFileName",
				Shape.ROWS, null, "PK");
		// 通知浏览人 {id} → UerID（原文拼写）, UserName, OrganName, ViewCount
		add("/gzDetail",
				"SELECT v.UserID AS UerID, u.UserName, COALESCE(o.OrganName, '') AS OrganName, v.ViewCount FROM T_OA_NoticeView v"
						+ " JOIN T_User_infor u ON u.UserID = v.UserID LEFT JOIN T_Sys_organ o ON o.OrganID = u.OrganID WHERE v.NoticeID = ?",
				Shape.ROWS, null, "id");
		// 我的任务 {UserID, Type 3, OnlySelf 1 = 我负责的 / 2 = 我录入的, Title, PageIndex, PageCount}：任务派发上传的任务
		add("/dtxx",
				"SELECT m.TaskID AS RecID, m.TaskName AS Title, m.TaskName AS BT, m.TaskCotent AS Content, m.TaskCreateDate AS RecDateTime,"
						+ " m.UserName AS Publish, m.OrganName, d.UserName AS JSR, d.UserID AS JSRID, m.TaskEndDate,"
						+ " CASE WHEN m.ifFinish IN ('1', 'True') THEN 'True' ELSE 'False' END AS ifFinish,"
						+ " (SELECT COUNT(*) FROM T_Project_SJHF r WHERE r.FID = m.TaskID) AS hf"
						+ " FROM T_Business_TaskManage_Master m JOIN T_Business_TaskManage_Organ d ON d.TaskID = m.TaskID"
						+ " WHERE CAST(? AS INT) = 3 AND ((CAST(? AS INT) = 2 AND m.UserID = ?) OR (CAST(? AS INT) <> 2 AND d.UserID = ?))"
						+ " AND m.TaskName LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' ORDER BY m.TaskCreateDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "Type", "OnlySelf", "UserID", "OnlySelf", "UserID", "Title");
		// 任务详情的回复 {Type, ID}
		add("/dtxx/detail",
				"SELECT r.ID, r.NR AS Title, r.NR, r.UserID, r.UserName, r.UserName AS Publish, COALESCE(r.OrganName, '') AS OrganName,"
						+ " r.RecordDate, r.RecordDate AS RecDateTime, COALESCE(r.RecordAddress, '') AS RecordAddress FROM T_Project_SJHF r"
						+ " WHERE r.FID = ? ORDER BY r.RecordDate",
				Shape.ROWS, null, "ID");
		// 督办 {OrganStruc, RoadID, PageIndex, PageCount}：本单位发出或收到的督办
		add("/gpdb",
				"SELECT * FROM T_Bussiness_GPDB_Master WHERE (OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' OR OrganID LIKE CAST(? AS VARCHAR) || '%')"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR RoadID = ?) ORDER BY DBDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "OrganStruc", "OrganStruc", "RoadID", "RoadID");
		// 督办查询 Parameter [单位, 路线（编号或名称）, 标题, …]
		add("/getdubandetaile",
				"SELECT * FROM T_Bussiness_GPDB_Master WHERE (OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' OR OrganID LIKE CAST(? AS VARCHAR) || '%')"
						+ " AND (RoadID = ? OR RoadName LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%') AND Notes LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " ORDER BY DBDate DESC",
				Shape.ROWS, null, "#0", "#0", "#1", "#1", "#2");
		// 督办对象：本单位以下的单位 {OrgStrucCode}
		add("/GetSubOrgan",
				"SELECT OrganID, OrganName, UpOrganID, OrgStrucCode FROM T_Sys_organ WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' ORDER BY OrgStrucCode",
				Shape.ROWS, null, "OrgStrucCode");
		// 打卡 {UserID, Action 4, Longitude, Latitude, speed, direction}：记下位置，回复其状态
		add("/sdkq",
				"SELECT '打卡成功' AS stateMessage, ID FROM FINAL TABLE (INSERT INTO T_Sys_UserLocation (UserID, Action, Longitude, Latitude, speed, direction)"
						+ " VALUES (?, ?, ?, ?, ?, ?))",
				Shape.OBJECT, null, "UserID", "Action", "Longitude", "Latitude", "speed", "direction");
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
