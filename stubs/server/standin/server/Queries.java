// Stand-in for the app's backend: the dedicated read endpoints, path → parameters → SQL over the store → reply shape.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Queries {

	/** How the rows go back: {"result":rows}, {"result":[{"Data":rows}]}, the first row alone, {"data":rows}, a
	 * write's {"stateMessage":"保存成功","result":rows,"Data":rows} (rows = what it wrote; none = 保存失败),
	 * {"data":{"page":{"records":rows}}}, or {key:first row}. */
	public enum Shape { ROWS, DATA, OBJECT, LIST, SAVED, PAGE, UNDER }

	/**
	 * One endpoint. params: "#n" = the n-th value of the body's "Parameter" array, any other word = that body key
	 * (any case); missing values bind as null. page: the two parameters giving page index (1-based) and page size.
	 */
	public static class Query {
		public final String sql;
		public final String[] params;
		public final Shape shape;
		public final String[] page;
		/** The reply key of the rows (ROWS), or of the first row (UNDER). */
		public String key = "result";
		/** The query that answers when this one finds no rows. */
		public Query orElse;

		Query(String sql, Shape shape, String[] page, String... params) {
			this.sql = sql;
			this.params = params;
			this.shape = shape;
			this.page = page;
		}
	}

	public static final Map<String, Query> REGISTRY = new LinkedHashMap<>();

	/**
	 * path "/x?key=v": the endpoint for the bodies whose "key" (any case) is v, e.g. "/x?type=n" (one path serving
	 * several screens); the plain path serves the other bodies. "/x/*": the paths /x/{value}, the value as "path".
	 */
	private static void add(String path, String sql, Shape shape, String[] page, String... params) {
		REGISTRY.put(path.toLowerCase(), new Query(sql, shape, page, params));
	}

	/** The first row alone under key: {key:row}, {} when there is none. */
	private static void under(String path, String key, String sql, String... params) {
		add(path, sql, Shape.UNDER, null, params);
		REGISTRY.get(path.toLowerCase()).key = key;
	}

	/** The query that answers the path when its own finds no rows. */
	private static void orElse(String path, String sql, String... params) {
		REGISTRY.get(path.toLowerCase()).orElse = new Query(sql, Shape.ROWS, null, params);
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
				"SELECT p.*, COUNT(*) OVER () AS total FROM T_sys_pending_info p"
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
		// 病害采集：病害的对策 {BHType, BHMC, BHCD} → rows {ID, DUIMC, UnitPrice, BHCD, Unit}（BHCD 空 = 各程度通用）
		add("/duice",
				"SELECT * FROM T_Project_BH_DUICE WHERE BHType = ? AND BHMC = ? AND (COALESCE(BHCD, '') = '' OR BHCD = ?) ORDER BY ID",
				Shape.ROWS, null, "BHType", "BHMC", "BHCD");
		// 病害采集（地市级版）、收方：本单位及上级单位的对策 Parameter ["", "", 组织机构码]
		add("/getduicebytype", "SELECT * FROM T_Project_BH_DUICE WHERE CAST(? AS VARCHAR) LIKE OrganID || '%' ORDER BY ID", Shape.ROWS, null, "#2");
		// 病害采集下单、内江任务单下单 Parameter [病害ID, 单位编码, 单位名称, 经办人, 经办人ID, 养护类型, 计划开始, 计划结束, 技术要求, 安全要求,
		// 维修类型, RoadID, 起点, 止点, 任务单名称, 施工单位编码, 方向, 经度, 纬度, 流程ID] → result[0] = 新任务单（未上报，RWDStateBit 0）
		add("/insertrwdfornj",
				"SELECT * FROM FINAL TABLE (INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, BHList, OrganID, OrganName, XDR, UserID, WXType,"
						+ " YQKGSJ, YQWGSJ, JSYQ, AQYQ, Type, RoadID, RoadName, StartLocation, EndLocation, RWDName, SGOrganID, SGUnit, lxfx,"
						+ " NumLongitude, NumLatitude, LCID, RWDState, RWDStateBit, CreateDate)"
						+ " VALUES (CAST(RANDOM_UUID() AS VARCHAR), 'RWD' || FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmssSSS'), ?, ?, ?, ?, ?, ?,"
						+ " ?, ?, ?, ?, ?, ?, (SELECT RoadName FROM T_Sys_RoadInfo WHERE RoadID = ?), ?, ?, ?, ?,"
						+ " (SELECT OrganName FROM T_Sys_organ WHERE OrgStrucCode = ?), ?, ?, ?, ?, '未下单', '0',"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')))",
				Shape.SAVED, null, "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8", "#9", "#10", "#11", "#11", "#12", "#13", "#14",
				"#15", "#15", "#16", "#17", "#18", "#19");
		// 桥梁/隧道/涵洞检查：构造物的上次检查 {Type 0 桥梁 / 1 隧道 / 2 涵洞, PartDM = 构造物ID} → result[0].subCheckInfo
		add("/bctLastCheck?type=0",
				"SELECT TOP 1 m.*, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('subPartName': d.PartsName, 'subType': d.TypeStr, 'Area': d.Area,"
						+ " 'Idea': d.Idea)) FROM T_Bridge_jcjc_detail d WHERE d.JCJCID = m.JCJCID), JSON '[]') AS subCheckInfo"
						+ " FROM T_Bridge_JCJC_Master m WHERE m.QLID = ? ORDER BY m.jcsj DESC",
				Shape.ROWS, null, "PartDM");
		add("/bctLastCheck?type=1",
				"SELECT TOP 1 m.*, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('ProjectName': d.ProjectName, 'CheckContent': d.CheckContent,"
						+ " 'StatusDescribe': d.StatusDescribe, 'Conclusion': d.Conclusion)) FROM T_Tunnel_OftenCheck_Detail d WHERE d.JCJCID = m.JCJCID),"
						+ " JSON '[]') AS subCheckInfo FROM T_Tunnel_OftenCheck_Master m WHERE m.SDID = ? ORDER BY m.CheckDate DESC",
				Shape.ROWS, null, "PartDM");
		add("/bctLastCheck?type=2",
				"SELECT TOP 1 c.*, JSON_ARRAY(JSON_OBJECT('CheckContent': c.CheckContent, 'CheckCircs': c.CheckCircs)) AS subCheckInfo"
						+ " FROM T_Culvert_OftenCheck c WHERE c.HDGKID = ? ORDER BY c.CheckDate DESC",
				Shape.ROWS, null, "PartDM");
		// 构造物检查记录 {Type 0 桥梁 / 3 匝道桥 / 1 隧道 / 2 涵洞, PartDM = 构造物ID} → 其经常检查（构造物检查上传），每条带检查项目 subCheckInfo
		String bridges = "(SELECT xh, lxmc, lxdm, lxfx, zxzh FROM Original_zxql_qlgk UNION ALL SELECT xh, lxmc, lxdm, lxfx, zxzh FROM Original_ljxt_zd_qlgk)";
		String bridgeChecks = "SELECT m.JCJCID AS CheckID, m.QLID AS PartDM, q.lxmc, q.lxdm, q.lxfx, m.CheckNumber AS CheckCode, q.zxzh AS PartStake,"
				+ " m.jcsj AS CheckDate, m.jlr, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('subCheckCode': d.ID, 'subPartName': d.PartsName,"
				+ " 'subType': d.TypeStr)) FROM T_Bridge_jcjc_detail d WHERE d.JCJCID = m.JCJCID), JSON '[]') AS subCheckInfo FROM T_Bridge_JCJC_Master m"
				+ " LEFT JOIN " + bridges + " q ON q.xh = m.QLID WHERE m.QLID = ? ORDER BY m.jcsj DESC";
		add("/bctCheck?type=0", bridgeChecks, Shape.ROWS, null, "PartDM");
		add("/bctCheck?type=3", bridgeChecks, Shape.ROWS, null, "PartDM");
		add("/bctCheck?type=1",
				"SELECT m.JCJCID AS CheckID, m.SDID AS PartDM, r.RoadName AS lxmc, r.RoadCode AS lxdm, s.lxfx, m.CheckNumber AS CheckCode,"
						+ " s.lczh AS PartStake, m.CheckDate, m.Checker AS jlr, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('subCheckCode': d.ID,"
						+ " 'subPartName': d.ProjectName, 'subType': d.StatusDescribe)) FROM T_Tunnel_OftenCheck_Detail d WHERE d.JCJCID = m.JCJCID),"
						+ " JSON '[]') AS subCheckInfo FROM T_Tunnel_OftenCheck_Master m LEFT JOIN Original_zxsd_sdgk s ON s.xh = m.SDID"
						+ " LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = s.Road_id WHERE m.SDID = ? ORDER BY m.CheckDate DESC",
				Shape.ROWS, null, "PartDM");
		add("/bctCheck?type=2",
				"SELECT c.JCJCID AS CheckID, c.HDGKID AS PartDM, r.RoadName AS lxmc, r.RoadCode AS lxdm, h.lxfx, h.lcz AS PartStake, c.CheckDate,"
						+ " c.Checker AS jlr, JSON_ARRAY(JSON_OBJECT('subCheckCode': c.JCJCID, 'subPartName': c.CheckContent, 'subType': c.CheckCircs))"
						+ " AS subCheckInfo FROM T_Culvert_OftenCheck c LEFT JOIN Original_zxhd_hdgk h ON h.xh = c.HDGKID"
						+ " LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = h.Road_ID WHERE c.HDGKID = ? ORDER BY c.CheckDate DESC",
				Shape.ROWS, null, "PartDM");
		// 检查记录的一项 {CheckID = 检查项目的 subCheckCode, Type 同上} → {"result":{FieldChsName, FieldValue, Pictures（检查上传的照片）, lxmc, lxdm, lxfx}}
		String checkPics = "COALESCE((SELECT JSON_ARRAYAGG(SaveAddress) FROM T_Original_Picture WHERE JCZLID = %s), JSON '[]') AS Pictures";
		under("/bctCheck/detail", "result",
				"SELECT JSON_ARRAY('检查日期', '负责人', '记录人', '部件名称', '缺损类型', '缺损范围', '保养措施意见') AS FieldChsName, JSON_ARRAY(COALESCE(m.jcsj, ''),"
						+ " COALESCE(m.fzr, ''), COALESCE(m.jlr, ''), COALESCE(d.PartsName, ''), COALESCE(d.TypeStr, ''), COALESCE(d.Area, ''), COALESCE(d.Idea, ''))"
						+ " AS FieldValue, " + String.format(checkPics, "m.JCJCID") + ", q.lxmc, q.lxdm, q.lxfx FROM T_Bridge_jcjc_detail d"
						+ " JOIN T_Bridge_JCJC_Master m ON m.JCJCID = d.JCJCID LEFT JOIN " + bridges + " q ON q.xh = m.QLID WHERE d.ID = ? AND CAST(? AS INT) IN (0, 3)"
						+ " UNION ALL SELECT JSON_ARRAY('检查日期', '检查人', '桩号', '检查项目', '检查内容', '状况描述', '判定'), JSON_ARRAY(COALESCE(m.CheckDate, ''),"
						+ " COALESCE(m.Checker, ''), COALESCE(d.lczh, ''), COALESCE(d.ProjectName, ''), COALESCE(d.CheckContent, ''), COALESCE(d.StatusDescribe, ''),"
						+ " COALESCE(d.Conclusion, '')), " + String.format(checkPics, "m.JCJCID") + ", r.RoadName, r.RoadCode, s.lxfx FROM T_Tunnel_OftenCheck_Detail d"
						+ " JOIN T_Tunnel_OftenCheck_Master m ON m.JCJCID = d.JCJCID LEFT JOIN Original_zxsd_sdgk s ON s.xh = m.SDID"
						+ " LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = s.Road_id WHERE d.ID = ? AND CAST(? AS INT) = 1"
						+ " UNION ALL SELECT JSON_ARRAY('检查日期', '负责人', '检查人', '检查内容', '检查情况'), JSON_ARRAY(COALESCE(c.CheckDate, ''),"
						+ " COALESCE(c.Principal, ''), COALESCE(c.Checker, ''), COALESCE(c.CheckContent, ''), COALESCE(c.CheckCircs, '')), "
						+ String.format(checkPics, "c.JCJCID") + ", r.RoadName, r.RoadCode, h.lxfx FROM T_Culvert_OftenCheck c"
						+ " LEFT JOIN Original_zxhd_hdgk h ON h.xh = c.HDGKID LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = h.Road_ID WHERE c.JCJCID = ? AND CAST(? AS INT) = 2",
				"CheckID", "Type", "CheckID", "Type", "CheckID", "Type");
		// 巡查日志（市州版）详情：日志的巡查路段 Parameter [XCRZID]；路段随日志上传（T_Project_XCRZ，FID = 日志的 XCRZID）
		add("/getxcrzforcityroad", "SELECT * FROM T_Project_XCRZ WHERE FID = ?", Shape.ROWS, null, "#0");
		// 其中一个路段的巡查项目 Parameter [路段的 XCRZID]（T_Project_XCRZ_XCXM）
		add("/getxcrzforcitydetail", "SELECT * FROM T_Project_XCRZ_XCXM WHERE XCRZID = ? ORDER BY OrderNo", Shape.ROWS, null, "#0");
		// 病害统计地图 Parameter [组织机构码, 年初, 未下单 / 已下单 / 立即处理] → 病害的位置
		add("/getbhgps",
				"SELECT BHDJID, BHName, StartLocation, NumLongitude, NumLatitude FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '1'"
						+ " AND OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND DJDatetime >= ? AND XDZTBS = ?",
				Shape.ROWS, null, "#0", "#1", "#2");
		// 灾害统计地图 Parameter [年初, 组织机构码, 未处理未维修 / 正在维修] → 灾害的位置
		add("/zhtjgps",
				"SELECT BHDJID, BHName, StartLocation, NumLongitude, NumLatitude FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '0'"
						+ " AND DJDatetime >= ? AND OrgStrucCode LIKE CAST(? AS VARCHAR) || '%'"
						+ " AND CASE WHEN WXZTBS IN ('未处理', '未开始维修') THEN '未处理未维修' WHEN WXZTBS = '已开始维修' THEN '正在维修' END = ?",
				Shape.ROWS, null, "#0", "#1", "#2");
		// 隐患点详情 {lx, xh, ViewUserID} → ZDGZSupplement：隐患点的回复（Original_GSGL_dtNote，FID = 隐患点 xh）
		add("/zdgz/detail", "SELECT * FROM Original_GSGL_dtNote WHERE FID = ? ORDER BY CreateDate", Shape.ROWS, null, "xh");
		REGISTRY.get("/zdgz/detail").key = "ZDGZSupplement";
		// 远程快巡 {OrganID（组织机构码）, Group, PageIndex（0 起）, PageCount}：本单位人员上传的快速巡检（T_TL_KX）
		add("/kx",
				"SELECT k.* FROM T_TL_KX k JOIN T_User_infor u ON u.UserID = k.UserID JOIN T_Sys_organ o ON o.OrganID = u.OrganID"
						+ " WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' ORDER BY k.RecordDate DESC"
						+ " OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				Shape.ROWS, null, "OrganID", "PageIndex", "PageCount", "PageCount");
		// 快速巡检地图 {RoadID} → 该路线的施工信息（ConstructInfo，T_Project_MaintainInfo）
		add("/qftx",
				"SELECT m.*, '' AS AcceptNo, '' AS FinishDate, '' AS LicNum FROM T_Project_MaintainInfo m WHERE m.RoadID = ? ORDER BY m.PubDate DESC",
				Shape.ROWS, null, "RoadID");
		// 设备管理：设备平台登录 {userName, passwd, device} → {"data":{token, userName}}（平台账号 T_Sys_PlatformUser）
		under("/auth/rjwt", "data",
				"SELECT CAST(RANDOM_UUID() AS VARCHAR) AS token, userName FROM T_Sys_PlatformUser WHERE userName = ? AND passwd = ?",
				"userName", "passwd");
	}

	/** 任务单、小修、专项工程 */
	private static void orders() {
		// 小修保养：任务单按状态计数 Parameter [UserID, OrgStrucCode, 起, 止] → RWDState, SL
		add("/getrwdcountbystate",
				"SELECT RWDState, COUNT(*) AS SL FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%' GROUP BY RWDState",
				Shape.ROWS, null, "#1");
		// 小修保养：最近的灾害、病害、任务单日期 Parameter ["", OrgStrucCode]（界面把 Diseasedata 显示为灾害）
		add("/getrwdhomedata",
				"SELECT (SELECT MAX(DJDatetime) FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '0') AS Diseasedata,"
						+ " (SELECT MAX(DJDatetime) FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '1') AS Disasterdate,"
						+ " (SELECT MAX(XDSJ) FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%') AS Rwddate",
				Shape.ROWS, null, "#1");
		// 创建任务单：本单位的维修流程 {OrganID}
		add("/WXProcessSet", "SELECT ID, FAName, OrganID FROM T_Project_WXProcess WHERE ? LIKE OrganID || '%' ORDER BY ID",
				Shape.ROWS, null, "OrganID");
		// 创建任务单 {BHList, OrganID, OrganName, UserName, UserID, WXType, YQKGSJ, YQWGSJ, JSYQ, AQYQ, Type, RoadID, Start, end,
		// RWDName, SGOrganID, lxfx, jd, wd, LCID, HTH} → Data[0].RWDID
		add("/createrwd",
				"SELECT RWDID FROM FINAL TABLE (INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, BHList, OrganID, OrganName, XDR, UserID,"
						+ " WXType, YQKGSJ, YQWGSJ, JSYQ, AQYQ, Type, RoadID, RoadName, StartLocation, EndLocation, RWDName, SGOrganID, SGUnit, lxfx,"
						+ " NumLongitude, NumLatitude, LCID, HTH, RWDState, RWDStateBit, XDSJ, CreateDate)"
						+ " VALUES (CAST(RANDOM_UUID() AS VARCHAR), 'RWD' || FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmssSSS'), ?, ?, ?, ?, ?,"
						+ " ?, ?, ?, ?, ?, ?, ?, (SELECT RoadName FROM T_Sys_RoadInfo WHERE RoadID = ?), ?, ?, ?, ?,"
						+ " (SELECT OrganName FROM T_Sys_organ WHERE OrgStrucCode = ?), ?, ?, ?, ?, ?, '已下单', '1',"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')))",
				Shape.SAVED, null, "BHList", "OrganID", "OrganName", "UserName", "UserID", "WXType", "YQKGSJ", "YQWGSJ", "JSYQ", "AQYQ", "Type",
				"RoadID", "RoadID", "Start", "end", "RWDName", "SGOrganID", "SGOrganID", "lxfx", "jd", "wd", "LCID", "HTH");
		// 创建任务单：施工单位的合同号 Parameter [OrgStrucCode]
		add("/getxxbyhth", "SELECT HTH FROM T_Project_Contract WHERE OrgStrucCode = ? ORDER BY HTH", Shape.ROWS, null, "#0");
		// 任务单的下一步流程 {RWDID}
		add("/getxxbywxprocess",
				"SELECT TOP 1 s.* FROM T_Project_CYRWD_Master m JOIN T_Project_WXProcess_Step s ON s.LCID = m.LCID WHERE m.RWDID = ? ORDER BY s.XH",
				Shape.ROWS, null, "RWDID");
		// 任务单查询（旧版小修）{OrgStrucCode, PageIndex, wxxm | RoadId | state}
		add("/rwdtj",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'"
						+ " AND COALESCE(WXXM, '') LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND (CAST(? AS VARCHAR) IS NULL OR RoadID = ?) AND (CAST(? AS VARCHAR) IS NULL OR RWDState = ?)"
						+ " ORDER BY XDSJ DESC",
				Shape.ROWS, null, "OrgStrucCode", "wxxm", "RoadId", "RoadId", "state", "state");
		// 成渝小修：任务单 Parameter [OrgStrucCode, UserID, 维修类型, 起, 止, 页(1 起), 条数]
		add("/getcyrwdlist",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'"
						+ " AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR WXType = ?) ORDER BY XDSJ DESC",
				Shape.ROWS, new String[]{"#5", "#6"}, "#0", "#2", "#2");
		// 成渝小修：待处理任务单（已下单、正在维修）Parameter [OrgStrucCode, UserID, OrgType, "", 起, 止]，及其数量
		add("/getcydclrwdlist",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%' AND RWDState IN ('已下单', '正在维修') ORDER BY XDSJ DESC",
				Shape.ROWS, null, "#0");
		add("/getcydclrwdcountbyuser",
				"SELECT COUNT(*) AS RWDCount FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%' AND RWDState IN ('已下单', '正在维修')",
				Shape.ROWS, null, "#0");
		// 任务单详情：回复 {rwdid}
		add("/rwdtj/hf", "SELECT * FROM T_Project_RWD_HF WHERE RWDID = ? ORDER BY sbdate", Shape.ROWS, null, "rwdid");
		// 内江任务单 Parameter [UserID, OrgStrucCode, 起, 止, "", "", 状态, "", 页, 条数]：未上报的（RWDStateBit 0），全部按状态
		add("/getwaitrwdlistfornj",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%' AND COALESCE(RWDStateBit, '0') = '0' ORDER BY CreateDate DESC",
				Shape.ROWS, null, "#1");
		add("/getrwdlistfornj",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'"
						+ " AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR RWDState = ?) ORDER BY CreateDate DESC",
				Shape.ROWS, null, "#1", "#6", "#6");
		// 开工申请管理 Parameter [OrgStrucCode, UserID, 起, 止, 页签 0 待处理 / 2 完工待收方 / 3 进场确认, 页(0 起), 条数]
		add("/gesqdforcheak",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'"
						+ " AND RWDState = CASE CAST(? AS INT) WHEN 0 THEN '已下单' WHEN 2 THEN '已完工' WHEN 3 THEN '正在维修' END ORDER BY XDSJ DESC",
				Shape.ROWS, null, "#0", "#4");
		// 收方管理 Parameter [OrgStrucCode, UserID, 起, 止, 状态 -1/0/1, 页(0 起), 条数]
		add("/getxcsfjlfroselect",
				"SELECT * FROM T_Project_CYRWD_SFJL WHERE OrganID LIKE ? || '%' AND SFJLState = ? ORDER BY DJStartDate DESC",
				Shape.ROWS, null, "#0", "#4");
		// 专项工程 Parameter [项目类型, 状态(全部), 名称, 路段(全部), 施工方案, 待处理: UserID / 其余: OrgStrucCode]
		add("/getmaintainprojectforwait",
				"SELECT * FROM T_Project_DZXProject WHERE MType = ? AND (CAST(? AS VARCHAR) = '全部' OR State = ?)"
						+ " AND Title LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' AND UserID = ? ORDER BY PubDate DESC",
				Shape.ROWS, null, "#0", "#1", "#1", "#2", "#5");
		add("/getmaintainprojectforselect",
				"SELECT * FROM T_Project_DZXProject WHERE MType = ? AND (CAST(? AS VARCHAR) = '全部' OR State = ?)"
						+ " AND Title LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' AND OrgStruc LIKE ? || '%' ORDER BY PubDate DESC",
				Shape.ROWS, null, "#0", "#1", "#1", "#2", "#5");
		// 待处理任务单 {UserID, QueryType, PageIndex, PageCount}：流程中有该用户一步的已下单、正在维修任务单；小修保养只要其数量 {OnlyCount 1} → {total}
		String pending = " FROM T_Project_CYRWD_Master WHERE RWDState IN ('已下单', '正在维修')"
				+ " AND LCID IN (SELECT LCID FROM T_Project_WXProcess_Step WHERE UserID = ?)";
		add("/rwdquery", "SELECT *" + pending + " ORDER BY XDSJ DESC", Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "UserID");
		add("/rwdquery?onlycount=1", "SELECT COUNT(*) AS total" + pending, Shape.OBJECT, null, "UserID");
		// 创建任务单（施工单位）：路段管养单位的维修流程 Parameter [RoadID, 起点, 止点]
		add("/getxxbylcfalist",
				"SELECT p.ID, p.FAName, p.OrganID FROM T_Project_WXProcess p JOIN T_Sys_RoadInfo r ON r.OrganID = p.OrganID WHERE r.RoadID = ? ORDER BY p.ID",
				Shape.ROWS, null, "#0");
		// 创建任务单（施工单位，待确认）Parameter [BHList, OrgStrucCode, OrganName, UserName, UserID, 病害类型, 开工, 完工, 技术要求, 安全要求,
		// 维修类型, RoadID, 起点, 止点, 名称, …] 及 {SGOrganID（选了相关单位）, lxfx, jd, wd, LCID} → result[0].RWDID
		add("/createrwdsg",
				"SELECT RWDID FROM FINAL TABLE (INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, BHList, OrganID, OrganName, XDR, UserID,"
						+ " WXType, YQKGSJ, YQWGSJ, JSYQ, AQYQ, Type, RoadID, RoadName, StartLocation, EndLocation, RWDName, SGOrganID, SGUnit, lxfx,"
						+ " NumLongitude, NumLatitude, LCID, RWDState, RWDStateBit, XDSJ, CreateDate)"
						+ " VALUES (CAST(RANDOM_UUID() AS VARCHAR), 'RWD' || FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmssSSS'), ?, ?, ?, ?, ?,"
						+ " ?, ?, ?, ?, ?, ?, ?, (SELECT RoadName FROM T_Sys_RoadInfo WHERE RoadID = ?), ?, ?, ?, COALESCE(?, ?),"
						+ " (SELECT OrganName FROM T_Sys_organ WHERE OrgStrucCode = COALESCE(?, ?)), ?, ?, ?, ?, '待确认', '1',"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')))",
				Shape.SAVED, null, "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8", "#9", "#10", "#11", "#11", "#12", "#13", "#14",
				"SGOrganID", "#1", "SGOrganID", "#1", "lxfx", "jd", "wd", "LCID");
		// 成渝小修：任务单的下一步流程 Parameter [RWDID, UserID, OrgStrucCode]
		add("/getcyxxbywxprocess",
				"SELECT TOP 1 s.* FROM T_Project_CYRWD_Master m JOIN T_Project_WXProcess_Step s ON s.LCID = m.LCID WHERE m.RWDID = ? ORDER BY s.XH",
				Shape.ROWS, null, "#0");
		// 任务单的病害 {rwdid}：任务单 BHList 中的病害
		String bh = "SELECT b.* FROM T_Project_BHDJ b JOIN T_Project_CYRWD_Master m ON ',' || m.BHList || ',' LIKE '%,' || b.BHDJID || ',%'"
				+ " WHERE m.RWDID = ? ORDER BY b.BHDJID";
		add("/rwdincbh", bh, Shape.ROWS, null, "rwdid");
		// 开工申请：任务单的病害 Parameter [RWDID]
		add("/getsqdbhlist", bh, Shape.ROWS, null, "#0");
		// 内江任务单：用户对任务单的权限 Parameter [RWDID, 已提交, UserID, 0] → Powertype 3 暂存 / 2 已申请 / 1 已下单 / 0 发起
		add("/getrwduserpower",
				"SELECT CASE WHEN COALESCE(RWDStateBit, '0') = '0' THEN 3 WHEN RWDState = '已申请' THEN 2 WHEN RWDState = '已下单' THEN 1 ELSE 0 END"
						+ " AS Powertype FROM T_Project_CYRWD_Master WHERE RWDID = ?",
				Shape.ROWS, null, "#0");
		// 施工记录管理 Parameter [OrgStrucCode, UserID, 起, 止, 页签 0 待开工申请的病害 / 1 进场确认 / 2 已维修, 页(0 起), 条数]
		add("/getsgxxglmanage",
				"SELECT * FROM T_Project_BHDJ WHERE CAST(? AS INT) = 0 AND OrgStrucCode LIKE ? || '%' AND XDZTBS = '未下单' ORDER BY DJDatetime DESC",
				Shape.ROWS, null, "#4", "#0");
		orElse("/getsgxxglmanage",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'"
						+ " AND RWDState = CASE CAST(? AS INT) WHEN 1 THEN '已下单' WHEN 2 THEN '已完工' END ORDER BY XDSJ DESC",
				"#0", "#4");
		// 收方申请 Parameter [RWDID 列表, 名称, 日期, OrgStrucCode, OrganName, UserName, UserID, RoadName, RoadID] → 新的收方记录（未上报）result[0].SFJLID
		add("/getcreateyssq",
				"SELECT SFJLID FROM FINAL TABLE (INSERT INTO T_Project_CYRWD_SFJL (SFJLID, RWDID, GCMC, DJStartDate, OrganID, OrganName, UserName,"
						+ " UserID, RoadName, RoadID, SFJLState) VALUES ('{' || CAST(RANDOM_UUID() AS VARCHAR) || '}', ?, ?, ?, ?, ?, ?, ?, ?, ?, -1))",
				Shape.SAVED, null, "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8");
		// 任务单的工程量 Parameter [RWDID, 页, 条数] → XMMC, Unit, SL, JE
		add("/getgclrecord", "SELECT * FROM T_Project_CYRWD_GCLRecord WHERE RWDID = ?", Shape.ROWS, null, "#0");
		// 专项工程附件：文件夹 Parameter [类型, 项目 id]（创建文件夹经 /updateData 写入 yhwx_Picture_Master）
		add("/getmaintainannexmaster",
				"SELECT * FROM yhwx_Picture_Master WHERE DataType = ? AND (CAST(? AS VARCHAR) IS NULL OR ProjectId = ?) ORDER BY DataName",
				Shape.ROWS, null, "#0", "#1", "#1");
		// 施工记录管理 开始维修 / 开工申请管理 提交开工申请 Parameter [病害ID, OrgStrucCode, OrganName, UserName, UserID, "", 起点, 止点, 描述,
		// 经度, 纬度, 开始, 截至, RoadID, {GUID}] → 新任务单（已下单），其病害已下单：result [{RWDID}]
		add("/createrwdfordz",
				"SELECT DISTINCT o.RWDID FROM FINAL TABLE (INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, RWDName, BHList, OrganID, OrganName,"
						+ " XDR, UserID, StartLocation, EndLocation, NumLongitude, NumLatitude, YQKGSJ, YQWGSJ, RoadID, RoadName, RWDState, RWDStateBit, XDSJ,"
						+ " CreateDate) VALUES (?, 'RWD' || FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmssSSS'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
						+ " (SELECT RoadName FROM T_Sys_RoadInfo WHERE RoadID = ?), '已下单', '1', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'),"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'))) o,"
						+ " FINAL TABLE (UPDATE T_Project_BHDJ SET XDZTBS = '已下单', RWDID = ? WHERE ',' || ? || ',' LIKE '%,' || BHDJID || ',%') b",
				Shape.ROWS, null, "#14", "#8", "#0", "#1", "#2", "#3", "#4", "#6", "#7", "#9", "#10", "#11", "#12", "#13", "#13", "#14", "#0");
		// 开工申请：已下单任务单的开工回执 Parameter [RWDID, UserID, 填写人, 维修单位] → 任务单正在维修（待进场确认）
		add("/rwdhzfordz",
				"SELECT RWDID FROM FINAL TABLE (UPDATE T_Project_CYRWD_Master SET RWDState = '正在维修', SGUnit = ? WHERE RWDID = ?)",
				Shape.SAVED, null, "#3", "#0");
		// 收方申请：收方记录汇总 Parameter [SFJLID] → 记录的金额 JE = 其任务单工程量金额之和
		add("/getdsjsfjlhz",
				"SELECT SFJLID, JE FROM FINAL TABLE (UPDATE T_Project_CYRWD_SFJL s SET JE = (SELECT COALESCE(SUM(g.JE), 0)"
						+ " FROM T_Project_CYRWD_GCLRecord g WHERE ',' || s.RWDID || ',' LIKE '%,' || g.RWDID || ',%') WHERE SFJLID = ?)",
				Shape.SAVED, null, "#0");
		// 成渝小修：下单未带流程的任务单的下一步 = 本单位流程的第一步（KeyCode = 该步用户）Parameter [RWDID, UserID, OrgStrucCode]
		orElse("/getcyxxbywxprocess",
				"SELECT TOP 1 s.*, s.UserID AS KeyCode FROM T_Project_WXProcess p JOIN T_Project_WXProcess_Step s ON s.LCID = p.ID"
						+ " WHERE ? LIKE p.OrganID || '%' ORDER BY p.ID, s.XH",
				"#2");
		// 专项工程 上报：选人 Parameter [OrgStrucCode] → result = 本单位及下级的人员 [{OrganID 用户ID, OrganName 姓名, CurOrganName, UpOrganID, OrganType 1}]
		add("/getmaintaininfoselectuser",
				"SELECT u.UserID AS OrganID, u.UserName AS OrganName, o.OrganName AS CurOrganName, o.OrganID AS UpOrganID, 1 AS OrganType, o.OrgStrucCode"
						+ " FROM T_User_infor u JOIN T_Sys_organ o ON o.OrganID = u.OrganID WHERE o.OrgStrucCode LIKE ? || '%' ORDER BY o.OrgStrucCode, u.UserName",
				Shape.ROWS, null, "#0");
		// 任务单查询（新版小修）Parameter [UserID, OrgStrucCode, 起, 止, OrgStrucCode, 页(0 起), 条数, RoadID, 状态, 名称, 维修类别, 状态]：
		// 单位这段时间下的任务单（空的条件 = 不限）
		add("/getrwdsearchquery",
				"SELECT * FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%' AND XDSJ >= ? AND XDSJ <= ?"
						+ " AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR RoadID = ?) AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR RWDState = ?)"
						+ " AND COALESCE(RWDName, '') LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR WXType = ?)"
						+ " ORDER BY XDSJ DESC OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				Shape.ROWS, null, "#1", "#2", "#3", "#7", "#7", "#8", "#8", "#9", "#10", "#10", "#5", "#6", "#6");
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
		// ……专项工程详情问的是项目 id
		orElse("/getmaintaindynamicinfo", "SELECT * FROM T_Project_DZXProject WHERE POSITION('''' || id || '''', ?) > 0", "id");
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
		// 路锥地图：在建施工 Parameter ["", "全部", OrgStrucCode, 类型]：1 = 有路锥（0.005 度内）的施工点，0 = 其余
		add("/getmaintaininforformap",
				site + from + " WHERE s.OrgStruc LIKE ? || '%' AND s.cc <> '2' AND CASE WHEN EXISTS (SELECT 1 FROM T_Cims_Stc c"
						+ " WHERE ABS(CAST(c.lat AS DOUBLE) - CAST(NULLIF(s.NumLatitude, '') AS DOUBLE)) <= 0.005"
						+ " AND ABS(CAST(c.lng AS DOUBLE) - CAST(NULLIF(s.NumLongitude, '') AS DOUBLE)) <= 0.005) THEN '1' ELSE '0' END = CAST(? AS VARCHAR)"
						+ " ORDER BY s.PubDate DESC",
				Shape.ROWS, null, "#2", "#3");
		// 施工检查 Parameter [OrgStrucCode, 年]
		add("/getsgchecklist",
				"SELECT * FROM T_Project_MaintainInfo_SGJC WHERE OrganID LIKE ? || '%' AND DJDate LIKE ? || '%' ORDER BY DJDate DESC",
				Shape.ROWS, null, "#0", "#1");
		// 施工检查：选择工程 Parameter [年, OrgStrucCode] → the year's construction projects
		add("/getyhgcselectxmforphone",
				"SELECT id, Title, Content, RoadName, RoadID, PubOrg, PubDate, OrgStruc, StartLocation, EndLocation, SGType"
						+ " FROM T_Project_MaintainInfo WHERE PubDate LIKE ? || '%' AND OrgStruc LIKE ? || '%' ORDER BY PubDate DESC",
				Shape.ROWS, null, "#0", "#1");
		// 施工采集：关联工程 {RoadID, PageIndex, PageCount} → 该路线的在建施工
		add("/getbigmaintian", site + from + " WHERE s.RoadID = ? AND s.cc <> '2' ORDER BY s.PubDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "RoadID");
		// 施工采集：关联监控 /cims/cpslist/{OrganID} → {"cpslist": 该单位的监控点}
		add("/cims/cpslist/*", "SELECT * FROM T_Cims_Cps WHERE OrganID = ? ORDER BY code", Shape.ROWS, null, "path");
		REGISTRY.get("/cims/cpslist/*").key = "cpslist";
		// 施工信息状态变化的推送 {FromUserID, MsgId, PushState} → 施工单位的待办
		add("/PushForMaint",
				"SELECT Id FROM FINAL TABLE (INSERT INTO T_sys_pending_info (Id, SendUserId, ReciveOrgCode, pContent, MsgId, ModelName, State,"
						+ " IsRead, Createdate) SELECT CAST(RANDOM_UUID() AS VARCHAR), ?, OrgStruc, Title, id, '施工信息管理', 0, '0',"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') FROM T_Project_MaintainInfo WHERE id = ?)",
				Shape.SAVED, null, "FromUserID", "MsgId");
		// 施工回复：路段内有无执法单位 Parameter [RoadID, 起点, 止点]
		add("/getiscontainzhifa",
				"SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END AS iscontainzhifa FROM T_Sys_RoadOrgan ro"
						+ " JOIN T_Sys_organ o ON o.OrganID = ro.OrganID WHERE ro.RoadID = ? AND o.OrgType = '执法单位'",
				Shape.ROWS, null, "#0");
		// 施工查询：设备位置 → {"offline":[{id, name, lastLocation:[经度, 纬度]}], "online":[…]}
		add("/getdevice",
				"SELECT " + device("0") + " AS offline, " + device("1") + " AS online",
				Shape.OBJECT, null);
		// 智能路锥 扫码 /cims/stclist/?/{编号} → {"stclist": 该编号的路锥}
		add("/cims/stclist/*", "SELECT * FROM T_Cims_Stc WHERE id = ?", Shape.ROWS, null, "path");
		REGISTRY.get("/cims/stclist/*").key = "stclist";
	}

	/** The site devices online (1) or offline (0) as a JSON array. */
	private static String device(String online) {
		return "COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('id': mdId, 'name': mdName, 'lastLocation': JSON_ARRAY(mdrLng, mdrLat))"
				+ " ORDER BY mdId) FROM T_Media_Device WHERE mdOnline = " + online + "), JSON '[]')";
	}

	/** A flag column as True/False. */
	private static String flag(String column) {
		return "CASE WHEN UPPER(CAST(m." + column + " AS VARCHAR)) IN ('1', 'TRUE') THEN 'True' ELSE 'False' END";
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
		// 督办卡片 / 督办：收到、发出的督办数 Parameter [UserID, OrgStrucCode, ""] → tp, sl
		add("/getdubantj",
				"SELECT '收到' AS tp, COUNT(*) AS sl FROM T_Bussiness_GPDB_Master WHERE OrganID = ?"
						+ " UNION ALL SELECT '发出', COUNT(*) FROM T_Bussiness_GPDB_Master WHERE OrgStrucCode = ?",
				Shape.ROWS, null, "#1", "#1");
		// 团队协同：本单位及下级人员一天内最后的位置 {OrgCode, kssj, jssj} → Data [{uID, uName, Phone, Organ, LastDateTime, loc [经度, 纬度]}]
		add("/getNearUsersByCount",
				"SELECT u.UserID AS uID, u.UserName AS uName, u.Phone, o.OrganName AS Organ, o.OrgType AS OrganType, l.DateTime AS LastDateTime,"
						+ " JSON_ARRAY(l.Longitude, l.Latitude) AS loc FROM T_Sys_UserLocation l JOIN T_User_infor u ON u.UserID = l.UserID"
						+ " JOIN T_Sys_organ o ON o.OrganID = u.OrganID WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%'"
						+ " AND l.ID = (SELECT MAX(ID) FROM T_Sys_UserLocation x WHERE x.UserID = l.UserID)"
						+ " AND l.DateTime BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)",
				Shape.ROWS, null, "OrgCode", "kssj", "jssj");
		REGISTRY.get("/getnearusersbycount").key = "Data";
		// 团队协同：本单位及下级的设备 {OrgCode} → {"Device": {设备类型: [{id, userid, OrgStrucCode, dwxx [{jingdu, weidu, hangxiang, sudu, sj}]}]}}
		add("/GetDeviceinfo",
				"SELECT JSON_OBJECTAGG(t.DeviceType: t.devices) AS Device FROM (SELECT DeviceType, JSON_ARRAYAGG(JSON_OBJECT('id': ID, 'userid': UserID,"
						+ " 'OrgStrucCode': OrgStrucCode, 'dwxx': JSON_ARRAY(JSON_OBJECT('jingdu': jingdu, 'weidu': weidu, 'hangxiang': hangxiang,"
						+ " 'sudu': sudu, 'sj': sj)))) AS devices FROM T_Sys_Device WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' GROUP BY DeviceType) t",
				Shape.OBJECT, null, "OrgCode");
		// 打卡 {UserID, Action 4, Longitude, Latitude, speed, direction}：记下位置，回复其状态
		add("/sdkq",
				"SELECT '打卡成功' AS stateMessage, ID FROM FINAL TABLE (INSERT INTO T_Sys_UserLocation (UserID, Action, Longitude, Latitude, speed, direction)"
						+ " VALUES (?, ?, ?, ?, ?, ?))",
				Shape.OBJECT, null, "UserID", "Action", "Longitude", "Latitude", "speed", "direction");
	}

	/** 执法 */
	private static void enforce() {
		// 执法查询：道路巡查按单位统计 Parameter [开始, 结束, 单位编码, …] → 各单位的检查次数、发现问题数（道路巡查上传的 T_InsRoad_Main/_Detail）
		add("/getinsroadlistxin",
				"SELECT o.OrganName, o.OrganID, COUNT(DISTINCT m.Id) AS Ins_count,"
						+ " SUM(CASE WHEN COALESCE(d.Problem, '') <> '' THEN 1 ELSE 0 END) AS P_Count"
						+ " FROM T_InsRoad_Main m JOIN T_Sys_organ o ON o.OrganID = m.OrganID LEFT JOIN T_InsRoad_Detail d ON d.MainId = m.Id"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.InsTime >= ? AND m.InsTime <= ?"
						+ " GROUP BY o.OrganName, o.OrganID ORDER BY o.OrganName",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 分页 Parameter [.., .., .., .., 页(从0起), 条数]
		String pages = " OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY";
		// 执法查询：一个单位的道路巡查记录 Parameter [开始, 结束, 单位编码, 单位ID, 页(从0起), 条数] → 每条检查项一行，同一记录相邻
		add("/getinsroadinfo",
				"SELECT m.Id, m.UserName, m.InsTime, m.Direction, m.StartLocation AS Stake, m.RoadName, d.Id AS DId, d.Item, d.Result, d.Problem"
						+ " FROM T_InsRoad_Main m LEFT JOIN T_InsRoad_Detail d ON d.MainId = m.Id"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.OrganID = ? AND m.InsTime >= ? AND m.InsTime <= ?"
						+ " ORDER BY m.InsTime DESC, m.Id" + pages,
				Shape.ROWS, null, "#2", "#3", "#0", "#1", "#4", "#5", "#5");
		// 执法查询：一条道路巡查检查项 Parameter [检查项 Id] → result [{Problem, InsTime, IsImportant, Item, Result (True/False)}]
		add("/getinsroaddetaileinfo",
				"SELECT m.Id, m.MainId, m.InsTime, m.Item, m.ItemId, m.Problem, " + flag("IsImportant") + " AS IsImportant, " + flag("Result") + " AS Result"
						+ " FROM T_InsRoad_Detail m WHERE m.Id = ?",
				Shape.ROWS, null, "#0");
		// 检查记录（m）的问题数（其检查项 d 中有问题的），单位编码及时间段的条件 Parameter [开始, 结束, 单位编码]
		String problems = "SUM(CASE WHEN COALESCE(d.Problem, '') <> '' THEN 1 ELSE 0 END) AS P_Count";
		String period = " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.InsTime >= ? AND m.InsTime <= ?";
		// 执法查询：服务区检查按单位统计 Parameter [开始, 结束, 单位编码, …] → 检查次数、发现问题数、检查的服务区数（服务区检查上传的 T_InsService_Main/_Detail）
		add("/getinservicelist",
				"SELECT o.OrganName, o.OrganID, COUNT(DISTINCT m.Id) AS Ins_count, COUNT(DISTINCT m.AreaID) AS S_Count, " + problems
						+ " FROM T_InsService_Main m JOIN T_Sys_organ o ON o.OrganID = m.OrganID LEFT JOIN T_InsService_Detail d ON d.MainId = m.Id"
						+ period + " GROUP BY o.OrganName, o.OrganID ORDER BY o.OrganName",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 执法查询：一个单位各服务区的检查 Parameter [开始, 结束, 单位编码, …] → AreaName, RoadName, Direction, Stake, Ins_count, P_Count
		add("/getinsservicelistdaduixin",
				"SELECT m.Area AS AreaName, MAX(m.RoadName) AS RoadName, MAX(m.Direction) AS Direction, MAX(m.StartLocation) AS Stake,"
						+ " COUNT(DISTINCT m.Id) AS Ins_count, " + problems
						+ " FROM T_InsService_Main m LEFT JOIN T_InsService_Detail d ON d.MainId = m.Id"
						+ period + " GROUP BY m.Area ORDER BY m.Area",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 执法查询：单位管辖的路线 Parameter [单位编码] → RoadID
		add("/getroadbyorgan",
				"SELECT r.RoadID, r.RoadName FROM T_Sys_RoadInfo r JOIN T_Sys_organ o ON o.OrganID = r.OrganID"
						+ " WHERE CAST(? AS VARCHAR) LIKE o.OrgStrucCode || '%' OR o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' ORDER BY r.RoadID",
				Shape.ROWS, null, "#0", "#0");
		// 执法查询：施工检查按单位统计 Parameter [开始, 结束, 单位编码, …] → 检查次数、重点检查数、发现问题数、检查的施工数（施工检查上传的 T_InsCons_Main/_Detail）
		add("/getinsmaintainlistxin",
				"SELECT o.OrganName, o.OrganID, COUNT(DISTINCT m.Id) AS Ins_count, COUNT(DISTINCT CASE WHEN " + flag("IsImportant") + " = 'True' THEN m.Id END) AS I_count,"
						+ " COUNT(DISTINCT m.ProjectId) AS L_count, " + problems
						+ " FROM T_InsCons_Main m JOIN T_Sys_organ o ON o.OrganID = m.OrganID LEFT JOIN T_InsCons_Detail d ON d.MainId = m.Id"
						+ period + " GROUP BY o.OrganName, o.OrganID ORDER BY o.OrganName",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 执法查询：运政检查按单位统计 Parameter [开始, 结束, 单位编码, …] → 检查次数、车辆数、违章数（运政检查上传的 T_LawOpt_SignInfo）
		add("/getlawoptlist",
				"SELECT o.OrganName, o.OrganID, COUNT(*) AS Ins_count, COUNT(DISTINCT m.CarId) AS L_count,"
						+ " SUM(CASE WHEN " + flag("IsPeccancy") + " = 'True' THEN 1 ELSE 0 END) AS P_Count"
						+ " FROM T_LawOpt_SignInfo m JOIN T_Sys_organ o ON o.OrganID = m.OrganID"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.SignDate >= ? AND m.SignDate <= ?"
						+ " GROUP BY o.OrganName, o.OrganID ORDER BY o.OrganName",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 执法查询：一个单位检查的车辆 Parameter [开始, 结束, 单位编码, …] → CarNum, CarType, CarId, weizhangcount
		add("/getlawoptinfolistxin",
				"SELECT c.CarNum, c.CarType, m.CarId, SUM(CASE WHEN " + flag("IsPeccancy") + " = 'True' THEN 1 ELSE 0 END) AS weizhangcount"
						+ " FROM T_LawOpt_SignInfo m LEFT JOIN T_LawOpt_CarInfo c ON c.Id = m.CarId"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.SignDate >= ? AND m.SignDate <= ?"
						+ " GROUP BY c.CarNum, c.CarType, m.CarId ORDER BY c.CarNum",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 隐患登记：隐患点类型（本单位及上下级单位的人在 dpcheck/type 添加的）Parameter [单位编码, 名称, 页(从0起), 条数] → code, name
		add("/getmohudptype",
				"SELECT t.typecode AS code, t.name FROM rest_dpcheck_type t JOIN T_User_infor u ON u.UserID = t.p1 JOIN T_Sys_organ o ON o.OrganID = u.OrganID"
						+ " WHERE (CAST(? AS VARCHAR) LIKE o.OrgStrucCode || '%' OR o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%')"
						+ " AND t.name LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " ORDER BY t.name OFFSET CAST(? AS INT) * CAST(? AS INT) ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				Shape.ROWS, null, "#0", "#0", "#1", "#2", "#3", "#3");
		// 隐患登记：签收单位 = 管养该路段的单位 Parameter [RoadID, 桩号] → OrganName, OrgStrucCode
		add("/getorganbyroad",
				"SELECT o.OrganName, o.OrgStrucCode FROM T_Sys_RoadInfo r JOIN T_Sys_organ o ON o.OrganID = r.OrganID"
						+ " WHERE r.RoadID = ? AND CAST(? AS DOUBLE) BETWEEN CAST(r.StartLocation AS DOUBLE) AND CAST(r.EndLocation AS DOUBLE)",
				Shape.ROWS, null, "#0", "#1");
		// 智能外设/设备管理：监控设备 {pageNumber, pageSize} → data.page.records（设备编号、名称、状态、位置）
		add("/media/device/list", "SELECT * FROM T_Media_Device ORDER BY mdId", Shape.PAGE, new String[]{"pageNumber", "pageSize"});
		// 执法查询：一个服务区的检查 Parameter [开始, 结束, 单位编码, 服务区名, 页, 条数] → 每条检查项一行 {Id, UserName, InsTime, DId, Item, Result}
		add("/getinsserviceinfo",
				"SELECT m.Id, m.UserName, m.InsTime, d.Id AS DId, d.Item, d.Result FROM T_InsService_Main m LEFT JOIN T_InsService_Detail d ON d.MainId = m.Id"
						+ period + " AND m.Area = ? ORDER BY m.InsTime DESC, m.Id" + pages,
				Shape.ROWS, null, "#2", "#0", "#1", "#3", "#4", "#5", "#5");
		// 执法查询：一条服务区检查项 Parameter [检查项 Id] → result [{Id, MainId, InsTime, Item, ItemId, Result, IsImportant, Problem, OrganName}]
		add("/getinsservicedetaileinfo",
				"SELECT m.Id, m.MainId, m.InsTime, m.Item, m.ItemId, m.Problem, COALESCE(o.OrganName, '') AS OrganName, " + flag("IsImportant") + " AS IsImportant, "
						+ flag("Result") + " AS Result FROM T_InsService_Detail m LEFT JOIN T_InsService_Main s ON s.Id = m.MainId"
						+ " LEFT JOIN T_Sys_organ o ON o.OrganID = s.OrganID WHERE m.Id = ?",
				Shape.ROWS, null, "#0");
		// 执法查询：一个单位的施工检查 Parameter [开始, 结束, 单位编码, 单位ID, 页, 条数] → 同上，另有 Direction, Stake, RoadName
		add("/getinsmaintaininfo",
				"SELECT m.Id, m.UserName, m.InsTime, m.Direction, m.StartLocation AS Stake, m.RoadName, d.Id AS DId, d.Item, d.Result FROM T_InsCons_Main m"
						+ " LEFT JOIN T_InsCons_Detail d ON d.MainId = m.Id" + period + " AND m.OrganID = ? ORDER BY m.InsTime DESC, m.Id" + pages,
				Shape.ROWS, null, "#2", "#0", "#1", "#3", "#4", "#5", "#5");
		// 执法查询：一条施工检查项 Parameter [检查项 Id] → result [{Problem, InsTime, IsImportant, Item, Result (True/False)}]
		add("/getinsmaintaindetaileinfo",
				"SELECT m.Id, m.MainId, m.InsTime, m.Item, m.ItemId, m.Problem, " + flag("IsImportant") + " AS IsImportant, " + flag("Result") + " AS Result"
						+ " FROM T_InsCons_Detail m WHERE m.Id = ?",
				Shape.ROWS, null, "#0");
		// 执法查询：一辆车的运政检查 Parameter [开始, 结束, 单位编码, CarId（详情页：检查 Id）, …] → SignPerson, SignDate, Id, IsPeccancy (True/False),
		// Peccancy 及车辆的 CarNum, CarType, Nature, CarUnit, Person, CertNum, transportCert（运政检查保存的 T_LawOpt_CarInfo）
		add("/getlawoptcarinfolist",
				"SELECT COALESCE(u.UserName, '') AS SignPerson, m.SignDate, m.Id, " + flag("IsPeccancy") + " AS IsPeccancy, m.Peccancy,"
						+ " c.CarNum, c.CarType, c.Nature, c.CarUnit, c.Person, c.CertNum, c.transportCert FROM T_LawOpt_SignInfo m"
						+ " LEFT JOIN T_LawOpt_CarInfo c ON c.Id = m.CarId LEFT JOIN T_User_infor u ON u.UserID = m.UserId WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%'"
						+ " AND m.SignDate >= ? AND m.SignDate <= ? AND ? IN (m.CarId, m.Id) ORDER BY m.SignDate DESC",
				Shape.ROWS, null, "#2", "#0", "#1", "#3");
		// 隐患登记：隐患类型的整改措施 {t_ID ('类型'), PageIndex, PageCount} → m_ID, m_content
		add("/getmeasurebytypeid",
				"SELECT m_ID, m_content FROM T_DP_Measure WHERE CAST(? AS VARCHAR) LIKE '%''' || typeid || '''%' ORDER BY m_content",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "t_ID");
		// 隐患登记：添加整改措施 Parameter [措施编号, 类型编号, 内容] → result [{m_ID, m_content}]
		add("/insertintodpmeasuars",
				"SELECT m_ID, m_content FROM FINAL TABLE (INSERT INTO T_DP_Measure (m_ID, typeid, m_content) VALUES (?, ?, ?))",
				Shape.SAVED, null, "#0", "#1", "#2");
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
		// 桥梁统计：Parameter [OrgStrucCode] → tp（类别 / 评定（未评定的另计一行）/ 路线 / 跨线）、qllb（名称）、Unnamed3（座数）、RoadID
		add("/getbridgetongji",
				"SELECT '类别' AS tp, qllb, COUNT(*) AS Unnamed3, '' AS RoadID FROM Original_zxql_qlgk WHERE Road_id IN " + roads
						+ " AND COALESCE(qllb, '') <> '' GROUP BY qllb"
						+ " UNION ALL SELECT '评定', COALESCE(NULLIF(jszkpd, ''), '未评定'), COUNT(*), '' FROM Original_zxql_qlgk WHERE Road_id IN " + roads
						+ " GROUP BY COALESCE(NULLIF(jszkpd, ''), '未评定')"
						+ " UNION ALL SELECT '路线', lxmc, COUNT(*), Road_id FROM Original_zxql_qlgk WHERE Road_id IN " + roads + " GROUP BY lxmc, Road_id"
						+ " UNION ALL SELECT '跨线', '主线桥', COUNT(*), '' FROM Original_zxql_qlgk WHERE Road_id IN " + roads
						+ " AND COALESCE(kydwlb, '') NOT LIKE '%公路%'",
				Shape.ROWS, null, "#0", "#0", "#0", "#0");
		// 桥梁、隧道技术状况：Parameter [RoadID（空 = 全部）, OrgStrucCode, '', ''] → PDType（一、二类 / 三类以下 / 其他）、Bridge_jszk（桥座数）、Tunnel_jszk（隧道座数）
		add("/getpiebrigetj",
				"SELECT PDType, SUM(b) AS Bridge_jszk, SUM(1 - b) AS Tunnel_jszk FROM (SELECT CASE WHEN g IN ('一类', '二类') THEN '一、二类'"
						+ " WHEN g IN ('三类', '四类', '五类') THEN '三类以下' ELSE '其他' END AS PDType, b FROM (SELECT jszkpd AS g, 1 AS b, Road_id"
						+ " FROM Original_zxql_qlgk UNION ALL SELECT mqjszk, 0, Road_id FROM Original_zxsd_sdgk) s"
						+ " WHERE (COALESCE(CAST(? AS VARCHAR), '') = '' OR Road_id = ?) AND (COALESCE(CAST(? AS VARCHAR), '') = '' OR Road_id IN " + roads + ")) t"
						+ " GROUP BY PDType",
				Shape.ROWS, null, "#0", "#0", "#1", "#1");
		// 构造物统计 Parameter [OrgStrucCode 或 RoadID] → tp（类别 / 评定（未评定的另计一行）/ 路线）、名称、Unnamed3（座数）、RoadID；构造物由构造物采集上传
		String[][] tj = {{"/getbridgetongjilx", "Original_zxql_qlgk", "Road_id", "qllb", "jszkpd"},
				{"/gettunnelji", "Original_zxsd_sdgk", "Road_id", "sdfl", "mqjszk"}, {"/gettunneltongjilx", "Original_zxsd_sdgk", "Road_id", "sdfl", "mqjszk"},
				{"/getculvertji", "Original_zxhd_hdgk", "Road_ID", "hdlx", "jszk"}, {"/getculverttongjilx", "Original_zxhd_hdgk", "Road_ID", "hdlx", "jszk"}};
		for (String[] t : tj) {
			add(t[0], "WITH s AS (" + structures(t[1], t[2], t[3], t[4]) + ") SELECT '类别' AS tp, k AS " + t[3] + ", COUNT(*) AS Unnamed3, '' AS RoadID"
							+ " FROM s WHERE COALESCE(k, '') <> '' GROUP BY k UNION ALL SELECT '评定', COALESCE(NULLIF(g, ''), '未评定'), COUNT(*), '' FROM s"
							+ " GROUP BY COALESCE(NULLIF(g, ''), '未评定') UNION ALL SELECT '路线', RoadName, COUNT(*), RoadID FROM s GROUP BY RoadName, RoadID",
					Shape.ROWS, null, "#0", "#0", "#0");
		}
		// 涵洞技术状况 Parameter [RoadID（空 = 全部）, OrgStrucCode, '', ''] → CulvertPD_Type（jszk，空或饼图不列的 = 其他）、CulvertPD_Quotient（道数）
		String rated = " IN ('好', '较好', '差', '较差', '危险')";
		String pd = "CASE WHEN g" + rated + " THEN g ELSE '其他' END";
		add("/getpieculverttj",
				"SELECT " + pd + " AS CulvertPD_Type, COUNT(*) AS CulvertPD_Quotient FROM ("
						+ structures("Original_zxhd_hdgk", "Road_ID", "hdlx", "jszk") + ") s GROUP BY " + pd,
				Shape.ROWS, null, "#0", "#1", "#1");
		// 桥梁统计的桥梁列表 Parameter [RoadID 或 OrgStrucCode, 值, 'lb' 类别 / 'pd' 评定（值 = 逗号分隔的评定，1 在其中 / 0 不在其中）/ '' 名称, 1 或 0,
		// OrgStrucCode, 页, 条数] → 同 /ql
		add("/getqllistbylb",
				"SELECT xh AS PartDM, lxmc, lxdm AS RoadCode, lxfx, zxzh, qlmc, COALESCE(qllb, '') AS qllb, COALESCE(jszkpd, '') AS jszkpd, '' AS jcsj"
						+ " FROM Original_zxql_qlgk WHERE (Road_id = ? OR Road_id IN " + roads + ") AND CASE CAST(? AS VARCHAR) WHEN 'lb' THEN COALESCE(qllb, '') = ?"
						+ " WHEN 'pd' THEN (POSITION(',' || COALESCE(jszkpd, '') || ',', ',' || ? || ',') > 0) = (CAST(? AS INT) = 1)"
						+ " ELSE qlmc LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' END ORDER BY lxmc, CAST(zxzh AS DOUBLE)",
				Shape.ROWS, new String[]{"#5", "#6"}, "#0", "#0", "#2", "#1", "#1", "#3", "#1");
		// 综合查询：隧道 {lxid, lxfx, sdmc, lczh(-1 = 不限), sdfl, mqjszk, PageIndex, PageCount}
		add("/sd",
				"SELECT t.xh AS PartDM, r.RoadName AS lxmc, r.RoadCode, t.lxfx, t.sdmc, CAST(t.lczh AS VARCHAR) AS lcz, COALESCE(t.sdfl, '') AS sdfl,"
						+ " COALESCE(t.mqjszk, '') AS mqjszk, '' AS CheckDate FROM Original_zxsd_sdgk t LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = t.Road_id"
						+ " WHERE " + any("t.Road_id") + " AND " + any("t.lxfx") + " AND t.sdmc LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND (CAST(? AS DOUBLE) < 0 OR ABS(CAST(t.lczh AS DOUBLE) - CAST(? AS DOUBLE)) <= 1) AND " + any("t.sdfl") + " AND " + any("t.mqjszk")
						+ " ORDER BY r.RoadName, CAST(t.lczh AS DOUBLE)",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"},
				"lxid", "lxid", "lxfx", "lxfx", "sdmc", "lczh", "lczh", "sdfl", "sdfl", "mqjszk", "mqjszk");
		// 综合查询：涵洞 {lxid, lxfx, lcz(-1 = 不限), hdlx, jszk, PageIndex, PageCount}
		add("/hd",
				"SELECT h.xh AS PartDM, r.RoadName AS lxmc, r.RoadCode, h.lxfx, CAST(h.lcz AS VARCHAR) AS lcz, COALESCE(h.hdlx, '') AS hdlx,"
						+ " COALESCE(h.jszk, '') AS jszk, '' AS CheckDate FROM Original_zxhd_hdgk h LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = h.Road_ID"
						+ " WHERE " + any("h.Road_ID") + " AND " + any("h.lxfx") + " AND (CAST(? AS DOUBLE) < 0 OR ABS(CAST(h.lcz AS DOUBLE) - CAST(? AS DOUBLE)) <= 1)"
						+ " AND " + any("h.hdlx") + " AND " + any("h.jszk") + " ORDER BY r.RoadName, CAST(h.lcz AS DOUBLE)",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "lxid", "lxid", "lxfx", "lxfx", "lcz", "lcz", "hdlx", "hdlx", "jszk", "jszk");
		// 综合查询：施工 {RoadName, Title, wxlb（全部 = 不限）, PageIndex, PageCount} → 施工登记上传的 T_Project_MaintainInfo
		add("/sgdt",
				"SELECT * FROM T_Project_MaintainInfo WHERE " + any("RoadName") + " AND COALESCE(Title, '') LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%'"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) IN ('', '全部') OR wxlb = ?) ORDER BY PubDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "RoadName", "RoadName", "Title", "wxlb", "wxlb");
		// 收费站卡片：Parameter [OrgStrucCode 或 RoadID] → tp '2' 总数、tp '1' 关闭（有关闭时间 djsj）的座数 sl
		String sfz = " FROM Original_zxss_sfz s JOIN T_Sys_RoadInfo r ON r.RoadCode = s.lxdm WHERE (r.RoadID = ? OR r.RoadID IN " + roads + ")";
		add("/getsfztj", "SELECT '2' AS tp, COUNT(*) AS sl" + sfz + " UNION ALL SELECT '1', COUNT(*)" + sfz + " AND COALESCE(s.djsj, '') <> ''",
				Shape.ROWS, null, "#0", "#0", "#0", "#0");
		// 服务区卡片：同上，tp '1' = 非正常营运（FWQXZ 含“关闭”，同列表与详情）
		String fwq = " FROM Original_zxss_fwq f WHERE (f.Road_ID = ? OR f.Road_ID IN " + roads + ")";
		add("/getfwqtj", "SELECT '2' AS tp, COUNT(*) AS sl" + fwq + " UNION ALL SELECT '1', COUNT(*)" + fwq + " AND f.FWQXZ LIKE '%关闭%'",
				Shape.ROWS, null, "#0", "#0", "#0", "#0");
		// 管辖概况卡片：Parameter [OrgStrucCode] → 所管养路线的里程、条数，按路线编码分国高（G）、省高（S）、连接线
		add("/getgxgkxin",
				"SELECT CAST(SUM(l) AS VARCHAR) AS mileage, COUNT(*) AS roadCount, SUM(CASE WHEN c = 'G' THEN 1 ELSE 0 END) AS gg,"
						+ " SUM(CASE WHEN c = 'S' THEN 1 ELSE 0 END) AS sg, SUM(CASE WHEN c NOT IN ('G', 'S') THEN 1 ELSE 0 END) AS ljx,"
						+ " CAST(SUM(CASE WHEN c = 'G' THEN l ELSE 0 END) AS VARCHAR) AS ggMileage, CAST(SUM(CASE WHEN c = 'S' THEN l ELSE 0 END) AS VARCHAR) AS sgMileage,"
						+ " CAST(SUM(CASE WHEN c NOT IN ('G', 'S') THEN l ELSE 0 END) AS VARCHAR) AS ljxMileage FROM (SELECT LEFT(RoadCode, 1) AS c,"
						+ " CAST(EndLocation AS DECIMAL(18, 2)) - CAST(StartLocation AS DECIMAL(18, 2)) AS l FROM T_Sys_RoadInfo WHERE RoadID IN " + roads + ") t",
				Shape.ROWS, null, "#0");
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
		// 单位：Parameter [OrganID, 年] → 各路线，及各类别（lb）的完成、计划、完成比：xx 小修、dzx 大中修、dldq 道路监测、zhqx 灾害预防、qt 其它
		StringBuilder kinds = new StringBuilder();
		String[][] lb = {{"xx", "小修"}, {"dzx", "大中修"}, {"dldq", "道路监测"}, {"zhqx", "灾害预防"}, {"qt", "其它"}};
		for (String[] k : lb) {
			String w = "CASE WHEN p.lb = '" + k[1] + "' THEN p.";
			kinds.append(", CAST(COALESCE(SUM(").append(w).append("wcje END), 0) AS VARCHAR) AS ").append(k[0])
					.append(", CAST(COALESCE(SUM(").append(w).append("jhje END), 0) AS VARCHAR) AS ").append(k[0]).append("jh")
					.append(", COALESCE(ROUND(SUM(").append(w).append("wcje END) * 100 / NULLIF(SUM(").append(w).append("jhje END), 0), 2), 0) AS ")
					.append(k[0]).append("wcb");
		}
		add("/getplanbygs",
				"SELECT p.RoadName, " + plan + kinds + " FROM T_Plan_Project p WHERE p.OrganID = ? AND p.nd = ? GROUP BY p.RoadName ORDER BY p.RoadName",
				Shape.ROWS, null, "#0", "#1");
		// 养护工程费用卡片：Parameter [OrgStrucCode, ''] → 各年度的完成 hj、计划 jhhj、PlanYear、完成比 wcb
		add("/getyhplanbyorganid",
				"SELECT p.nd AS PlanYear, " + plan + " FROM T_Plan_Project p WHERE p.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' GROUP BY p.nd ORDER BY p.nd",
				Shape.ROWS, null, "#0");
		// 道路状况评定：Parameter [OrgStrucCode, 年] → 各路线平均 MQI、PQI
		add("/getmqitjbylx",
				"SELECT RoadID, RoadName, ROUND(AVG(MQI), 2) AS MQI, ROUND(AVG(PQI), 2) AS PQI FROM T_MQI_PD"
						+ " WHERE OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND nd = ? GROUP BY RoadID, RoadName ORDER BY RoadID",
				Shape.ROWS, null, "#0", "#1");
		// 道路状况评定明细：Parameter [RoadID, 年, 方向] → 该方向各指标平均，其后按起点桩号各段一行（StartLocation）
		add("/getmqidetaile",
				"SELECT MQI, PQI, PCI, RDI, RQI, StartLocation FROM (SELECT 0 AS k, 0 AS q, ROUND(AVG(MQI), 2) AS MQI, ROUND(AVG(PQI), 2) AS PQI,"
						+ " ROUND(AVG(PCI), 2) AS PCI, ROUND(AVG(RDI), 2) AS RDI, ROUND(AVG(RQI), 2) AS RQI, '' AS StartLocation FROM T_MQI_PD"
						+ " WHERE RoadID = ? AND nd = ? AND fx = ? HAVING COUNT(*) > 0 UNION ALL SELECT 1, qdzh, MQI, PQI, PCI, RDI, RQI,"
						+ " CAST(qdzh AS VARCHAR) FROM T_MQI_PD WHERE RoadID = ? AND nd = ? AND fx = ?) t ORDER BY k, q",
				Shape.ROWS, null, "#0", "#1", "#2", "#0", "#1", "#2");
		// 经营动态 {PageIndex, PageCount} → 动态及查看人数
		add("/getjydt",
				"SELECT d.ID, d.NR, d.OrganName, d.UserID, d.UserName, d.CreateDate, CAST(COUNT(s.UserName) AS VARCHAR) AS SeeCount,"
						+ " COALESCE(MIN(s.UserName), '') AS SeeUser FROM T_JT_JYDT d LEFT JOIN T_JT_JYDT_See s ON s.JYDTID = d.ID"
						+ " GROUP BY d.ID, d.NR, d.OrganName, d.UserID, d.UserName, d.CreateDate ORDER BY d.CreateDate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"});
		// 经营情况汇总 Parameter [年, 季度名, 起月, 止月, …]（起月 0 = 按季度）：T_JT_JYSR 各单位各类收入的月计划 jh、实际 sr、上年同期 qnsr（亿元）
		String jy = "FROM T_JT_JYSR j, (SELECT y, CASE WHEN sm = 0 THEN qi * 3 - 2 ELSE sm END AS b, CASE WHEN sm = 0 THEN qi * 3 ELSE em END AS e"
				+ " FROM (SELECT CAST(? AS INT) AS y, POSITION(LEFT(CAST(? AS VARCHAR), 1), '一二三四') AS qi, %s AS sm, %s AS em) x) p"
				+ " WHERE j.nd = p.y AND j.yf BETWEEN p.b AND p.e";
		String m = "CAST(? AS INT)";
		// 收入完成汇总 → 已完成、未完成（计划减完成）fy，首行带 summary
		add("/getjtsrwchzhasdate",
				"WITH t AS (SELECT COALESCE(SUM(j.sr), 0) AS s, COALESCE(SUM(j.jh), 0) AS h " + String.format(jy, m, m) + ")"
						+ " SELECT '已完成' AS fytype, s AS fy, '完成' || CAST(s AS VARCHAR) || '亿元，计划' || CAST(h AS VARCHAR) || '亿元' AS summary FROM t"
						+ " UNION ALL SELECT '未完成', GREATEST(h - s, 0), '' FROM t",
				Shape.ROWS, null, "#0", "#1", "#2", "#3");
		// 季度小结 Parameter [年, 季度名, OrgStrucCode] → summary 与各页说明 C2-C5
		add("/getjtsummer",
				"SELECT '完成' || CAST(s AS VARCHAR) || '亿元' AS summary, '完成' || CAST(s AS VARCHAR) || '亿元，计划' || CAST(h AS VARCHAR) || '亿元' AS C2,"
						+ " '上年同期' || CAST(l AS VARCHAR) || '亿元' AS C3, '完成率' || CAST(COALESCE(ROUND(s * 100 / NULLIF(h, 0), 2), 0) AS VARCHAR) || '%' AS C4,"
						+ " '同比增幅' || CAST(COALESCE(ROUND((s - l) * 100 / NULLIF(l, 0), 2), 0) AS VARCHAR) || '%' AS C5"
						+ " FROM (SELECT COALESCE(SUM(j.sr), 0) AS s, COALESCE(SUM(j.jh), 0) AS h, COALESCE(SUM(j.qnsr), 0) AS l " + String.format(jy, "0", "0") + ") t",
				Shape.ROWS, null, "#0", "#1");
		// 按单位（按收入类别）的完成 sjwc/fy/FY、计划 jh/jhfy、上年 lastsjwc/QNFY、合计 hj、完成率 wcb、同比 tbzf/TBZF、占比 zb、年计划 ndqbjh、年累计 ndlzwc
		String[][] jt = {{"/getjtsrwcqk1hasdate", "OrganName", "#2", "#3"}, {"/getjtsrwcqk2hasdate", "OrganName", "#2", "#3"},
				{"/getjtmbwclhasdate", "OrganName", "#2", "#3"}, {"/getjttbzzlhasdate", "OrganName", "#3", "#4"},
				{"/getjtsrblhzhasdate", "OrganName", "#2", "#3"}, {"/getjttxfdatahasdate", "OrganName", "#3", "#4"},
				{"/getjtbksrblhzhasdate", "TypeName", "#2", "#3"}};
		for (String[] g : jt) {
			String tb = "COALESCE(ROUND((SUM(j.sr) - SUM(j.qnsr)) * 100 / NULLIF(SUM(j.qnsr), 0), 2), 0)";
			add(g[0], "SELECT j." + g[1] + ", SUM(j.sr) AS sjwc, SUM(j.sr) AS fy, SUM(j.sr) AS FY, SUM(j.jh) AS jh, SUM(j.jh) AS jhfy, SUM(j.qnsr) AS lastsjwc,"
							+ " SUM(j.qnsr) AS QNFY, SUM(SUM(j.sr)) OVER () AS hj, COALESCE(ROUND(SUM(j.sr) * 100 / NULLIF(SUM(j.jh), 0), 2), 0) AS wcb,"
							+ " " + tb + " AS tbzf, " + tb + " AS TBZF, COALESCE(ROUND(SUM(j.sr) * 100 / NULLIF(SUM(SUM(j.sr)) OVER (), 0), 2), 0) AS zb,"
							+ " (SELECT SUM(a.jh) FROM T_JT_JYSR a WHERE a.nd = p.y AND a." + g[1] + " = j." + g[1] + ") AS ndqbjh,"
							+ " (SELECT SUM(a.sr) FROM T_JT_JYSR a WHERE a.nd = p.y AND a.yf <= p.e AND a." + g[1] + " = j." + g[1] + ") AS ndlzwc "
							+ String.format(jy, m, m) + " GROUP BY j." + g[1] + ", p.y, p.e ORDER BY sjwc DESC",
					Shape.ROWS, null, "#0", "#1", g[2], g[3]);
		}
		// 云笔记 {UserID, PageIndex, PageCount} → 本人的随手记
		add("/ssj",
				"SELECT ID, BT, JLNR, JLR, JLSJ, UserID, CAST(JD AS VARCHAR) AS JD, CAST(WD AS VARCHAR) AS WD, WZ, FL FROM T_Project_SSJ"
						+ " WHERE UserID = ? ORDER BY JLSJ DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "UserID");
		// 综合查询 → MQI {RoadID（空 = 全部）, y 年, cj} → 该路线该年评定的各段（total = 段数）
		add("/chk_mqi",
				"SELECT CAST(qdzh AS VARCHAR) AS StartLocation, CAST(zdzh AS VARCHAR) AS EndLocation, fx AS ChkDirection, CAST(zdzh - qdzh AS VARCHAR) AS ChkLength,"
						+ " MQI, PQI, PCI, RDI, RQI, COUNT(*) OVER () AS total FROM T_MQI_PD WHERE " + any("RoadID") + " AND nd = CAST(? AS INT) ORDER BY RoadID, fx, qdzh",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "RoadID", "RoadID", "y");
		// 隧道、涵洞统计的列表 Parameter [RoadID 或 OrgStrucCode, 值, 'lb' 类别 / 'pd' 评定（同 /getqllistbylb）/ '' 名称, 1 或 0, '', 页, 条数] → 同 /sd、/hd；
		// 类别、评定按图表所计：涵洞类别按名称所含（先管涵，后拱涵、板涵、箱涵、倒虹吸），无评定或饼图不列的评定为其它
		String[][] bylb = {{"/getsdlistbylb", "Original_zxsd_sdgk", "Road_id", "sdfl", "mqjszk", "sdmc", "lczh", "t.sdmc, ",
						"COALESCE(t.sdfl, '')", "COALESCE(t.mqjszk, '')"},
				{"/gethdlistbylb", "Original_zxhd_hdgk", "Road_ID", "hdlx", "jszk", "mc", "lcz", "",
						"CASE WHEN t.hdlx LIKE '%管涵%' THEN '管涵' WHEN t.hdlx LIKE '%拱涵%' THEN '拱涵' WHEN t.hdlx LIKE '%板涵%' THEN '板涵'"
								+ " WHEN t.hdlx LIKE '%箱涵%' THEN '箱涵' WHEN t.hdlx LIKE '%倒虹吸%' THEN '倒虹吸' ELSE COALESCE(t.hdlx, '') END",
						"CASE WHEN t.jszk" + rated + " THEN t.jszk ELSE '其它' END"}};
		for (String[] b : bylb) {
			add(b[0], "SELECT t.xh AS PartDM, r.RoadName AS lxmc, r.RoadCode, t.lxfx, " + b[7] + "CAST(t." + b[6] + " AS VARCHAR) AS lcz, COALESCE(t." + b[3]
							+ ", '') AS " + b[3] + ", COALESCE(t." + b[4] + ", '') AS " + b[4] + ", '' AS CheckDate FROM " + b[1] + " t LEFT JOIN T_Sys_RoadInfo r"
							+ " ON r.RoadID = t." + b[2] + " WHERE (t." + b[2] + " = ? OR t." + b[2] + " IN " + roads + ") AND CASE CAST(? AS VARCHAR)"
							+ " WHEN 'lb' THEN " + b[8] + " = ? WHEN 'pd' THEN (POSITION(',' || " + b[9] + " || ',', ',' || ? || ',') > 0)"
							+ " = (CAST(? AS INT) = 1) ELSE COALESCE(t." + b[5] + ", '') LIKE '%' || COALESCE(CAST(? AS VARCHAR), '') || '%' END"
							+ " ORDER BY r.RoadName, CAST(t." + b[6] + " AS DOUBLE)",
					Shape.ROWS, new String[]{"#5", "#6"}, "#0", "#0", "#2", "#1", "#1", "#3", "#1");
		}
	}

	/** A filter that an empty (or blank) value leaves open: (? blank OR column = ?). */
	private static String any(String column) {
		return "(TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR " + column + " = ?)";
	}

	/** The structures of a table on a road (RoadID = ?) or on the roads of an organ (OrgStrucCode prefix ?, ?): RoadName, RoadID, k (kind), g (rating). */
	private static String structures(String table, String road, String kind, String grade) {
		return "SELECT r.RoadName, r.RoadID, t." + kind + " AS k, t." + grade + " AS g FROM " + table + " t JOIN T_Sys_RoadInfo r ON r.RoadID = t." + road
				+ " JOIN T_Sys_organ o ON o.OrganID = r.OrganID WHERE r.RoadID = ? OR (COALESCE(CAST(? AS VARCHAR), '') <> '' AND o.OrgStrucCode LIKE ? || '%')";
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
		// 隐患点（重点关注）{Roadid 用户的路线 "('ROAD-0001',…)", UserID, PageIndex, PageCount}：这些路线上的
		// 每个隐患点带上它的回复（EmpReplyFragment 上传的 Original_GSGL_dtNote，FID = 隐患点 xh）
		add("/zdgz",
				"SELECT z.*, COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('ID': n.ID, 'Topic': n.Topic, 'NoteContent': n.NoteContent,"
						+ " 'CreateDate': n.CreateDate, 'BZ': n.BZ, 'UserName': n.UserName) ORDER BY n.CreateDate)"
						+ " FROM Original_GSGL_dtNote n WHERE n.FID = z.xh), JSON '[]') AS ZDGZSupplement"
						+ " FROM Original_GSGL_ZDGZ z WHERE CAST(? AS VARCHAR) LIKE '%''' || z.Roadid || '''%'"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR z.lxmc LIKE '%' || ? || '%')"
						+ " AND (TRIM(COALESCE(CAST(? AS VARCHAR), '')) = '' OR z.mc LIKE '%' || ? || '%') ORDER BY z.sbdate DESC",
				Shape.ROWS, new String[]{"PageIndex", "PageCount"}, "Roadid", "RoadName", "RoadName", "Title", "Title");
		// 首页消息角标 {Type, GroupID, UserID, SeeTime} → result[0].count：群里别人在 SeeTime 之后发的消息（聊天上传的 Tulian_Chart_msg）
		add("/getmsgcount",
				"SELECT COUNT(*) AS count FROM Tulian_Chart_msg WHERE groupID = ? AND sendUserID <> ? AND sendTime > ?",
				Shape.ROWS, null, "GroupID", "UserID", "SeeTime");
		// 病害/灾害卡片及其统计（按单位、按路线两次请求）Parameter [年初, 单位, 单位, 1 = 病害 / 0 = 灾害, 1, …] → 按下单、维修状态和
		// 登记单位分组的条数 tp，带单位的 OrganName、OrgStrucCode
		add("/getzhbhtjxin",
				"SELECT b.XDZTBS, b.WXZTBS AS wxztbs, COALESCE(o.OrganName, '') AS OrganName, COALESCE(b.OrgStrucCode, '') AS OrgStrucCode,"
						+ " COUNT(*) AS tp FROM T_Project_BHDJ b LEFT JOIN T_Sys_organ o ON o.OrgStrucCode = b.OrgStrucCode"
						+ " WHERE CAST(? AS INT) = 1 AND CAST(b.BHLYBS AS VARCHAR) = CAST(? AS VARCHAR) AND b.DJDatetime >= ?"
						+ " GROUP BY b.XDZTBS, b.WXZTBS, o.OrganName, b.OrgStrucCode ORDER BY b.OrgStrucCode",
				Shape.ROWS, null, "#4", "#3", "#0");
		// 统计里点开一个单位 Parameter [年初, OrgStrucCode, 用户的单位, 1 = 病害 / 0 = 灾害, 0, 状态, "xd" | "wx", 页（0 起，每页 10 条）, 条数]
		// → 该单位及其下级登记的病害（同 /bhdj）：xd 按下单状态，wx 按维修状态（状态为逗号分隔的几种）
		orElse("/getzhbhtjxin",
				"SELECT * FROM T_Project_BHDJ WHERE CAST(? AS INT) = 0 AND CAST(BHLYBS AS VARCHAR) = CAST(? AS VARCHAR)"
						+ " AND OrgStrucCode LIKE ? || '%' AND DJDatetime >= ? AND CASE CAST(? AS VARCHAR) WHEN 'xd' THEN XDZTBS = ?"
						+ " ELSE POSITION(',' || WXZTBS || ',', ',' || ? || ',') > 0 END"
						+ " ORDER BY DJDatetime DESC OFFSET CAST(? AS INT) * 10 ROWS FETCH NEXT CAST(? AS INT) ROWS ONLY",
				"#4", "#3", "#1", "#0", "#6", "#5", "#5", "#7", "#8");
		// 养护巡查卡片 / 养护巡查 Parameter [起, 止, OrgStrucCode] → 这段时间上传的桥梁、涵洞、隧道经常检查和病害、灾害的条数
		String period = " >= ? AND ";
		add("/getconservercheakcount",
				"SELECT (SELECT COUNT(*) FROM T_Bridge_JCJC_Master WHERE jcsj" + period + "jcsj < ?) AS Bridgecheakcount,"
						+ " (SELECT COUNT(*) FROM T_Culvert_OftenCheck WHERE CheckDate" + period + "CheckDate < ?) AS Curvertcheakcount,"
						+ " (SELECT COUNT(*) FROM T_Tunnel_OftenCheck_Master WHERE CheckDate" + period + "CheckDate < ?) AS Tunnelcheakcount,"
						+ " (SELECT COUNT(*) FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '1' AND DJDatetime" + period + "DJDatetime < ?) AS Diseasecheakcount,"
						+ " (SELECT COUNT(*) FROM T_Project_BHDJ WHERE CAST(BHLYBS AS VARCHAR) = '0' AND DJDatetime" + period + "DJDatetime < ?) AS Disastercheakcount",
				Shape.ROWS, null, "#0", "#1", "#0", "#1", "#0", "#1", "#0", "#1", "#0", "#1");
		// 扫码桥梁卡片：检查与维修 Parameter [桥梁 xh] → 经常检查（构造物检查上传）、日常巡查、定期检查、特殊检查，及桩号落在其施工范围内的施工记录
		add("/getbridgejccheckforphonemasterall",
				"SELECT JCJCID, QLID AS qlid, jcsj, fzr, jlr, CheckNumber FROM T_Bridge_JCJC_Master WHERE QLID = ? ORDER BY jcsj DESC", Shape.ROWS, null, "#0");
		add("/getbridgerccheckforphonemasterall",
				"SELECT RCXCID AS JCJCID, QLID AS qlid, jcsj, fzr, jlr, CheckNumber, CreateDate FROM T_Bridge_RCXC_Master WHERE QLID = ? ORDER BY jcsj DESC",
				Shape.ROWS, null, "#0");
		add("/getbridgedqcheckforphonemasterall", "SELECT * FROM T_Bridge_DQJC WHERE QLID = ? ORDER BY jcny DESC", Shape.ROWS, null, "#0");
		add("/getbridgetscheckforphonemasterall", "SELECT * FROM T_Bridge_TSJC WHERE QLID = ? ORDER BY ThisCheckDate DESC", Shape.ROWS, null, "#0");
		add("/getbridgerepairforphone",
				"SELECT m.* FROM T_Project_MaintainInfo m JOIN Original_zxql_qlgk q ON q.Road_id = m.RoadID WHERE q.xh = ?"
						+ " AND CAST(q.zxzh AS DOUBLE) BETWEEN CAST(m.StartLocation AS DOUBLE) AND CAST(m.EndLocation AS DOUBLE) ORDER BY m.PubDate DESC",
				Shape.ROWS, null, "#0");
		// 构造物卡片 / 详情 {PartDM, Type 0 桥梁 / 3 匝道桥 / 1 隧道 / 2 涵洞} → {"result":{Pictures, FieldChsName, FieldValue}}：名称、路线、桩号、
		// 类别、技术状况、路线所属单位（监管）及其上级下的执法单位与电话
		String law = "COALESCE((SELECT MIN(OrganName) FROM T_Sys_organ WHERE OrgType = '执法单位'), ''),"
				+ " COALESCE((SELECT MIN(LXTel) FROM T_Sys_organ WHERE OrgType = '执法单位'), ''), COALESCE(o.LXTel, '')";
		String names = "'交通运输综合行政执法单位', '交通运输综合行政执法电话', '监管单位电话')";
		String part = " LEFT JOIN T_Sys_RoadInfo r ON r.RoadID = t.%s LEFT JOIN T_Sys_organ o ON o.OrganID = r.OrganID WHERE t.xh = ? AND CAST(? AS INT) IN (%s)";
		String pics = ", COALESCE((SELECT JSON_ARRAYAGG(SaveAddress) FROM T_Original_Picture WHERE JCZLID = t.xh), JSON '[]') AS Pictures,"
				+ " r.RoadName AS lxmc, r.RoadCode AS lxdm, t.lxfx";
		under("/bct/detail", "result",
				"SELECT JSON_ARRAY('桥梁名称', '路线', '桥位中心桩号', '主线中心桩号', '桥梁类别', '技术状况评定', " + names + " AS FieldChsName,"
						+ " JSON_ARRAY(COALESCE(t.qlmc, ''), COALESCE(r.RoadName, ''), COALESCE(t.zxzh, ''), COALESCE(t.zxzh, ''), COALESCE(t.qllb, ''),"
						+ " COALESCE(t.jszkpd, ''), " + law + ") AS FieldValue" + pics + " FROM Original_zxql_qlgk t" + String.format(part, "Road_id", "0, 3")
						+ " UNION ALL SELECT JSON_ARRAY('隧道名称', '路线', '中心桩号', '隧道分类', '技术状况评定', " + names + ","
						+ " JSON_ARRAY(COALESCE(t.sdmc, ''), COALESCE(r.RoadName, ''), COALESCE(CAST(t.lczh AS VARCHAR), ''), COALESCE(t.sdfl, ''),"
						+ " COALESCE(t.mqjszk, ''), " + law + ")" + pics + " FROM Original_zxsd_sdgk t" + String.format(part, "Road_id", "1")
						+ " UNION ALL SELECT JSON_ARRAY('涵洞名称', '路线', '中心桩号', '涵洞类型', '技术状况', " + names + ","
						+ " JSON_ARRAY(COALESCE(t.mc, ''), COALESCE(r.RoadName, ''), COALESCE(CAST(t.lcz AS VARCHAR), ''), COALESCE(t.hdlx, ''),"
						+ " COALESCE(t.jszk, ''), " + law + ")" + pics + " FROM Original_zxhd_hdgk t" + String.format(part, "Road_ID", "2"),
				"PartDM", "Type", "PartDM", "Type", "PartDM", "Type");
		// 病害详情 {BHDJID} → 同上：病害采集上传的 T_Project_BHDJ 一条
		under("/bhdj/detail", "result",
				"SELECT JSON_ARRAY('病害类型', '病害名称', '桩号', '数量', '单位', '登记人', '登记时间', '下单状态', '维修状态') AS FieldChsName,"
						+ " JSON_ARRAY(COALESCE(BHType, ''), COALESCE(BHName, ''), COALESCE(StartLocation, ''), COALESCE(BHNumber, ''), COALESCE(Unit, ''),"
						+ " COALESCE(DJPerson, ''), COALESCE(DJDatetime, ''), COALESCE(XDZTBS, ''), COALESCE(WXZTBS, '')) AS FieldValue,"
						+ " COALESCE((SELECT JSON_ARRAYAGG(SaveAddress) FROM T_Original_Picture WHERE JCZLID = BHDJID), JSON '[]') AS Pictures,"
						+ " RoadName AS lxmc, LXDirection AS lxfx FROM T_Project_BHDJ WHERE BHDJID = ?",
				"BHDJID");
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
		// 内江任务单卡片 Parameter [UserID, OrgStrucCode] → Count1 未上报（RWDStateBit 0）、Count2 全部，同 /getwaitrwdlistfornj、/getrwdlistfornj
		add("/getnjrwdcount",
				"SELECT COUNT(CASE WHEN COALESCE(RWDStateBit, '0') = '0' THEN 1 END) AS Count1, COUNT(*) AS Count2 FROM T_Project_CYRWD_Master WHERE OrganID LIKE ? || '%'",
				Shape.ROWS, null, "#1");
		// 路况动态卡片 {RoadId [..]（空 = 全部）, OnlyCount 1, sj 小时} → {"路况": 这段时间的路况数, "阻断": 其中阻断数}；统计界面 {OnlyCount 0} → 两者的 Data
		String lk = " FROM T_Project_LKDT WHERE FBSJ >= FORMATDATETIME(DATEADD('HOUR', -CAST(? AS INT), CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm')"
				+ " AND (CAST(? AS VARCHAR) = '[]' OR CAST(? AS VARCHAR) LIKE '%\"' || RoadID || '\"%')";
		add("/lkzd?onlycount=1", "SELECT COUNT(*) AS \"路况\", COUNT(CASE WHEN zdlx = '阻断' THEN 1 END) AS \"阻断\"" + lk, Shape.OBJECT, null, "sj", "RoadId", "RoadId");
		String data = "SELECT JSON_OBJECT('Data': COALESCE(JSON_ARRAYAGG(JSON_OBJECT('ID': ID, 'RoadID': COALESCE(RoadID, ''), 'LXMC': COALESCE(LXMC, ''),"
				+ " 'BT': COALESCE(BT, ''), 'ZH': COALESCE(CAST(ZH AS VARCHAR), ''), 'NumLongitude': COALESCE(CAST(NumLongitude AS VARCHAR), ''),"
				+ " 'NumLatitude': COALESCE(CAST(NumLatitude AS VARCHAR), ''))), JSON '[]'))" + lk;
		under("/lkzd?onlycount=0", "result", "SELECT (" + data + ") AS \"路况\", (" + data + " AND zdlx = '阻断') AS \"阻断\"",
				"sj", "RoadId", "RoadId", "sj", "RoadId", "RoadId");
		// 单位（OrgStrucCode 前缀）所管养的路线
		String roads = "(SELECT r.RoadID FROM T_Sys_RoadInfo r JOIN T_Sys_organ o ON o.OrganID = r.OrganID WHERE o.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%')";
		// 隐患点卡片 Parameter [OrgStrucCode] → 单位各路线的隐患点数 sl
		add("/getyhdtj", "SELECT COUNT(*) AS sl FROM Original_GSGL_ZDGZ WHERE Roadid IN " + roads + " GROUP BY Roadid", Shape.ROWS, null, "#0");
		// 施工查询卡片 Parameter [OrgStrucCode] → 在建施工按等级计数 SGType, countSg（RoadID 空 = 各路线）
		add("/getmaintaincountbytype",
				"SELECT SGType, COUNT(*) AS countSg, '' AS RoadID FROM T_Project_MaintainInfo"
						+ " WHERE OrgStruc LIKE ? || '%' AND COALESCE(CAST(CCState AS VARCHAR), '0') <> '2' GROUP BY SGType",
				Shape.ROWS, null, "#0");
		// 任务卡片 Parameter [UserID, 日期] → tp get = 我负责的、push = 我录入的任务数（同 /dtxx Type 3）
		String task = " FROM T_Business_TaskManage_Master m JOIN T_Business_TaskManage_Organ d ON d.TaskID = m.TaskID WHERE ";
		add("/gettasktjpush", "SELECT 'get' AS tp, COUNT(*) AS sl" + task + "d.UserID = ? UNION ALL SELECT 'push', COUNT(*)" + task + "m.UserID = ?",
				Shape.ROWS, null, "#0", "#0");
		// 单位（OrgStrucCode 前缀）今年（起、止）各状态 s.st 的任务单
		String orders = " LEFT JOIN T_Project_CYRWD_Master m ON m.RWDState = s.st AND m.OrganID LIKE ? || '%' AND m.XDSJ >= ? AND m.XDSJ < ? GROUP BY ";
		// 施工记录管理卡片 Parameter [OrgStrucCode, 起, 止] → count, type 未维修（未下单的病害）/ 维修中（已下单）/ 已维修（已完工），同 /getsgxxglmanage
		add("/gettjsgxxglmanage",
				"SELECT COUNT(*) AS count, '未维修' AS type FROM T_Project_BHDJ WHERE OrgStrucCode LIKE ? || '%' AND XDZTBS = '未下单' AND DJDatetime >= ?"
						+ " AND DJDatetime < ? UNION ALL SELECT COUNT(m.RWDID), s.ty FROM (VALUES ('维修中', '已下单'), ('已维修', '已完工')) s(ty, st)" + orders + "s.ty",
				Shape.ROWS, null, "#0", "#1", "#2", "#0", "#1", "#2");
		// 开工申请管理卡片 Parameter [OrgStrucCode, 起, 止] → count, RWDStateBit 0 已下单 / 2 正在维修 / 3 已完工：各数打开的页签
		// （待处理 / 进场确认 / 完工待收方，/gesqdforcheak）所列的
		add("/gettjqdforcheak",
				"SELECT COUNT(m.RWDID) AS count, s.b AS RWDStateBit FROM (VALUES (0, '已下单'), (2, '正在维修'), (3, '已完工')) s(b, st)" + orders + "s.b",
				Shape.ROWS, null, "#0", "#1", "#2");
		// 收方管理卡片 Parameter [OrgStrucCode, UserID, 起, 止] → count, type 1 待收方（SFJLState 0）/ 2 已收方（1），同 /getxcsfjlfroselect
		add("/gettjdsjsfselect",
				"SELECT COUNT(s.SFJLID) AS count, t.k + 1 AS type FROM (VALUES (0), (1)) t(k) LEFT JOIN T_Project_CYRWD_SFJL s ON s.SFJLState = t.k"
						+ " AND s.OrganID LIKE ? || '%' AND s.DJStartDate >= ? AND s.DJStartDate < ? GROUP BY t.k",
				Shape.ROWS, null, "#0", "#2", "#3");
	}
}
