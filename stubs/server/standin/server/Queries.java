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
		// 执法查询：道路巡查按单位统计 Parameter [开始, 结束, 单位编码, …] → 各单位的检查次数、发现问题数（道路巡查上传的 T_InsRoad_Main/_Detail）
		add("/getinsroadlistxin",
				"SELECT o.OrganName, o.OrganID, COUNT(DISTINCT m.Id) AS Ins_count,"
						+ " SUM(CASE WHEN COALESCE(d.Problem, '') <> '' THEN 1 ELSE 0 END) AS P_Count"
						+ " FROM T_InsRoad_Main m JOIN T_Sys_organ o ON o.OrganID = m.OrganID LEFT JOIN T_InsRoad_Detail d ON d.MainId = m.Id"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.InsTime >= ? AND m.InsTime <= ?"
						+ " GROUP BY o.OrganName, o.OrganID ORDER BY o.OrganName",
				Shape.ROWS, null, "#2", "#0", "#1");
		// 执法查询：一个单位的道路巡查记录 Parameter [开始, 结束, 单位编码, 单位ID, 页(从0起), 条数] → 每条检查项一行，同一记录相邻
		add("/getinsroadinfo",
				"SELECT m.Id, m.UserName, m.InsTime, m.Direction, m.StartLocation AS Stake, m.RoadName, d.Id AS DId, d.Item, d.Result, d.Problem"
						+ " FROM T_InsRoad_Main m LEFT JOIN T_InsRoad_Detail d ON d.MainId = m.Id"
						+ " WHERE m.OrgStrucCode LIKE CAST(? AS VARCHAR) || '%' AND m.OrganID = ? AND m.InsTime >= ? AND m.InsTime <= ?"
						+ " ORDER BY m.InsTime DESC, m.Id",
				Shape.ROWS, null, "#2", "#3", "#0", "#1");
		// 智能外设/设备管理：监控设备 {pageNumber, pageSize} → data.page.records（设备编号、名称、状态、位置）
		add("/media/device/list", "SELECT * FROM T_Media_Device ORDER BY mdId", Shape.PAGE, new String[]{"pageNumber", "pageSize"});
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
