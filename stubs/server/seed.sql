-- Stand-in for the app's backend: seed of the table store (one organ tree, one road, one user admin / 123456, the modules).
-- Column names are the ones the app reads. Everything else the app writes makes its own tables.

CREATE TABLE T_Sys_organ (OrganID VARCHAR PRIMARY KEY, OrganName VARCHAR, UpOrganID VARCHAR, OrganLevel VARCHAR, JGAddress VARCHAR,
  LXR VARCHAR, LXTel VARCHAR, JGFZR VARCHAR, JGCode VARCHAR, OrgType VARCHAR, OrgStrucCode VARCHAR, Notes VARCHAR, GroupId VARCHAR,
  NumLongitude VARCHAR, NumLatitude VARCHAR);
INSERT INTO T_Sys_organ VALUES ('001', '示例养护管理公司', '0', '1', '示例路1号', '张三', '13800000000', '张三', 'JG001', '管理公司', '001', '', 'GROUP-0001', '104.06', '30.67');
INSERT INTO T_Sys_organ VALUES ('001001', '示例施工单位', '001', '2', '示例路2号', '李四', '13800000001', '李四', 'JG002', '施工单位', '001001', '', 'GROUP-0001', '104.07', '30.68');
INSERT INTO T_Sys_organ VALUES ('001002', '示例监理单位', '001', '2', '示例路3号', '王五', '13800000002', '王五', 'JG003', '监理单位', '001002', '', 'GROUP-0001', '104.08', '30.69');

CREATE TABLE T_User_infor (UserID VARCHAR PRIMARY KEY, UserName VARCHAR, OperaterName VARCHAR, PassWord VARCHAR, CreateTime VARCHAR,
  OrganID VARCHAR, Phone VARCHAR, Notes VARCHAR, HeadImageURL VARCHAR, UserType VARCHAR, SubmitToG VARCHAR, UerID VARCHAR);
INSERT INTO T_User_infor VALUES ('A0000000-0000-0000-0000-000000000001', '管理员', 'admin', '123456', '2024-01-01 08:00:00', '001', '13800000009', '', '', '管理员', 'false', 'A0000000-0000-0000-0000-000000000001');

CREATE TABLE T_Sys_UserPower (UserPowerID VARCHAR PRIMARY KEY, Ad VARCHAR, Ed VARCHAR, Del VARCHAR, Sel VARCHAR, ModuleID VARCHAR, UserID VARCHAR);
INSERT INTO T_Sys_UserPower VALUES ('P-0001', 'true', 'true', 'true', 'true', '11', 'A0000000-0000-0000-0000-000000000001');

CREATE TABLE T_Sys_RoadInfo (RoadID VARCHAR PRIMARY KEY, RoadName VARCHAR, StartLocation VARCHAR, EndLocation VARCHAR, RoadCode VARCHAR,
  StartName VARCHAR, EndName VARCHAR, OrganID VARCHAR, OrganName VARCHAR);
INSERT INTO T_Sys_RoadInfo VALUES ('ROAD-0001', '示例高速', '0', '100', 'G0001', '示例起点', '示例终点', '001', '示例养护管理公司');

-- which organs build (施工) and supervise (监理) on a road
CREATE TABLE T_Sys_RoadOrgan (RoadID VARCHAR, OrganID VARCHAR, Role VARCHAR);
INSERT INTO T_Sys_RoadOrgan VALUES ('ROAD-0001', '001001', '施工');
INSERT INTO T_Sys_RoadOrgan VALUES ('ROAD-0001', '001002', '监理');

CREATE TABLE T_CDS_SSCManage (ID VARCHAR PRIMARY KEY, SSCNumber VARCHAR, SSCBH VARCHAR, SSCSCRQ VARCHAR, SSCMS VARCHAR, UserID VARCHAR, OrganID VARCHAR);

-- all modules: groups (PID '0') and their screens, opened by ModelName
CREATE TABLE Tulian_Sys_Model (ID VARCHAR PRIMARY KEY, PID VARCHAR, ModelName VARCHAR, Xuhao INT, IsRecommen VARCHAR, ClickNumber INT,
  createDate VARCHAR, updateDate VARCHAR, bewrite VARCHAR, selfViewClass VARCHAR, selfModelProtocl VARCHAR, selfEvents VARCHAR,
  destinationClasses VARCHAR, Icon VARCHAR);
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('1', '0', '日常工作', 1, 0, '2024-01-01', ''),
  ('2', '0', '业务处理', 2, 0, '2024-01-01', ''), ('4', '0', '办公协同', 3, 0, '2024-01-01', ''), ('3', '0', '统计分析', 4, 0, '2024-01-01', ''),
  ('5', '0', '构造物统计', 5, 0, '2024-01-01', ''), ('6', '0', '工具', 6, 0, '2024-01-01', '');
-- every module of the app's registry (DBCommon.ModelName_FragmentList) under its group, ID = group || Xuhao
-- (执法检查 24 and 执法查询 32 come with the enforcement rows)
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) SELECT p || x, p, n, x, 0, '2024-01-01', '' FROM (VALUES
  ('1', 1, '养护巡查'), ('1', 2, '病害采集'), ('1', 3, '路况采集'), ('1', 4, '快速巡检'), ('1', 5, '洒水车作业'), ('1', 6, '交通执法'),
  ('2', 1, '小修保养'), ('2', 2, '创建任务单'), ('2', 3, '任务单管理'), ('2', 5, '成渝小修'), ('2', 6, '内江任务单'), ('2', 7, '温江任务单'),
  ('2', 8, '仁和任务单'), ('2', 9, '屏山任务单'), ('2', 10, '专项工程'), ('2', 11, '施工采集'), ('2', 12, '施工信息管理'), ('2', 13, '施工记录管理'),
  ('2', 14, '开工申请管理'), ('2', 15, '收方管理'), ('2', 16, '施工检查'), ('2', 17, '智能路锥'), ('2', 18, '突发事件登记'), ('2', 19, '突发事件'),
  ('2', 20, '隐患排查'), ('2', 21, '安全检查'), ('2', 22, '安全整改'), ('2', 23, '安全交通事故'),
  ('4', 1, '通知公告'), ('4', 2, '任务派发'), ('4', 3, '任务'), ('4', 4, '督办事务'), ('4', 5, '督办'), ('4', 6, '团队协同'), ('4', 7, '公共聊天室'),
  ('4', 8, '专项工作登记'), ('4', 9, '专项工作'), ('4', 10, '会议登记'), ('4', 11, '会议'), ('4', 12, '考评'), ('4', 13, '资讯'),
  ('3', 1, '病害统计'), ('3', 3, '灾害统计'), ('3', 4, '路况动态'), ('3', 5, '隐患点查询'), ('3', 6, '施工查询'), ('3', 7, '任务单查询'),
  ('3', 8, '任务查询'), ('3', 9, '督办查询'), ('3', 10, '专项工作查询'), ('3', 11, '会议查询'), ('3', 12, '突发事件查询'), ('3', 13, '管辖概况'),
  ('3', 14, '养护工程费用'), ('3', 15, '道路状况评定'), ('3', 16, '经营情况汇总'), ('3', 17, '经营动态'), ('3', 18, '路网简图'),
  ('5', 1, '桥梁统计'), ('5', 2, '隧道统计'), ('5', 3, '涵洞统计'), ('5', 4, '服务区统计'), ('5', 5, '收费站统计'), ('5', 6, '桥梁二维码'),
  ('6', 1, '构造物采集'), ('6', 2, '线形采集'), ('6', 3, '实景采集'), ('6', 4, '云笔记'), ('6', 5, '定位测距'), ('6', 6, '定位桩号'),
  ('6', 7, '轨迹共享'), ('6', 8, '智能外设'), ('6', 9, '设备管理')) AS m(p, x, n);

-- the modules of a user (UserId = the user's UserID) or of an organ (UserId = its OrgStrucCode)
CREATE TABLE Tulian_Sys_User_Model (ID VARCHAR PRIMARY KEY, PID VARCHAR, ModelId VARCHAR, ModelName VARCHAR, Icon VARCHAR, XuHao INT,
  MainXuhao INT, TJDataXuHao INT, ClickNumber INT, createDate VARCHAR, UserId VARCHAR);
-- the example users' modules: their organ type's own defaults (DBCommon.init_ModelName_array: 管理公司, 施工单位, 执法单位)
-- and the modules no default holds; the cards' modules (DBCommon.tongji_view_toHome_Mapping) are on the home (TJDataXuHao, MainXuhao)
INSERT INTO Tulian_Sys_User_Model SELECT u.k || m.ID, m.PID, m.ID, m.ModelName, m.Icon, m.Xuhao, CASE WHEN u.cards LIKE '%,' || m.ModelName || ',%'
  THEN CAST(m.ID AS INT) ELSE 0 END, CASE WHEN u.cards LIKE '%,' || m.ModelName || ',%' THEN CAST(m.ID AS INT) ELSE 0 END, 0, '2024-01-01', u.id
  FROM Tulian_Sys_Model m JOIN (VALUES ('A', 'A0000000-0000-0000-0000-000000000001',
  ',小修保养,病害统计,灾害统计,团队协同,公共聊天室,通知公告,任务,任务派发,任务查询,督办,督办查询,督办事务,管辖概况,施工查询,路况动态,路况采集,隐患点查询,'
  || '道路状况评定,路网简图,养护工程费用,经营动态,经营情况汇总,桥梁统计,隧道统计,涵洞统计,服务区统计,收费站统计,云笔记,定位测距,定位桩号,轨迹共享,实景采集,'
  || '构造物采集,养护巡查,病害采集,快速巡检,资讯,任务单查询,创建任务单,成渝小修,内江任务单,温江任务单,仁和任务单,屏山任务单,任务单管理,施工记录管理,'
  || '开工申请管理,收方管理,专项工程,考评,线形采集,安全检查,安全整改,安全交通事故,桥梁二维码,施工采集,施工信息管理,智能路锥,施工检查,洒水车作业,'
  || '设备管理,会议登记,会议,专项工作登记,专项工作,',
  ',通知公告,任务,任务查询,督办,督办查询,病害统计,灾害统计,路况动态,隐患点查询,养护巡查,小修保养,任务单查询,内江任务单,施工查询,养护工程费用,管辖概况,'
  || '道路状况评定,经营情况汇总,经营动态,桥梁统计,服务区统计,收费站统计,'),
  ('S', 'A0000000-0000-0000-0000-000000000002',
  ',养护巡查,快速巡检,小修保养,病害统计,灾害统计,施工信息管理,团队协同,公共聊天室,通知公告,管辖概况,隐患点查询,路网简图,桥梁统计,隧道统计,涵洞统计,'
  || '服务区统计,收费站统计,云笔记,定位测距,定位桩号,轨迹共享,实景采集,构造物采集,施工采集,施工记录管理,开工申请管理,收方管理,智能路锥,养护工程费用,智能外设,创建任务单,',
  ',桥梁统计,隧道统计,涵洞统计,服务区统计,收费站统计,施工记录管理,开工申请管理,收方管理,'),
  ('Z', 'Z0000000-0000-0000-0000-000000000001',
  ',养护巡查,施工信息管理,突发事件,突发事件登记,突发事件查询,隐患排查,团队协同,公共聊天室,通知公告,专项工作,专项工作登记,专项工作查询,会议,会议查询,'
  || '会议登记,管辖概况,隐患点查询,道路状况评定,路网简图,桥梁统计,隧道统计,涵洞统计,服务区统计,收费站统计,云笔记,定位测距,定位桩号,轨迹共享,实景采集,'
  || '构造物采集,交通执法,洒水车作业,设备管理,',
  ',施工信息管理,突发事件,突发事件查询,专项工作查询,')) AS u(k, id, names, cards) ON u.names LIKE '%,' || m.ModelName || ',%';
INSERT INTO Tulian_Sys_User_Model SELECT 'O' || ID, PID, ID, ModelName, Icon, Xuhao, 0, 0, 0, '2024-01-01', '001' FROM Tulian_Sys_Model WHERE PID <> '0';

-- version of a user's module list; /updatemodulebyid raises it
CREATE TABLE Tulian_Sys_ModelVersion (UserId VARCHAR PRIMARY KEY, ModelVersion INT);
INSERT INTO Tulian_Sys_ModelVersion VALUES ('A0000000-0000-0000-0000-000000000001', 1), ('A0000000-0000-0000-0000-000000000002', 1);

-- to-do items (PendingInfo); /getpendinginfo lists a user's or organ's open ones (State 2 = done)
CREATE TABLE T_sys_pending_info (Id VARCHAR PRIMARY KEY, SendUserId VARCHAR, ReciveUserId VARCHAR, ReciveOrgCode VARCHAR, pContent VARCHAR,
  MsgId VARCHAR, ModelId VARCHAR, ModelName VARCHAR, SelectTableName VARCHAR, State INT, IsRead VARCHAR, Createdate VARCHAR,
  SetStartDate VARCHAR, SetfinishDate VARCHAR, StartDate VARCHAR, Finishdate VARCHAR, HandlerUser VARCHAR);

-- /update/3: no newer build (Enforcementversioncode 0)
CREATE TABLE T_Sys_AppVersion (versioncode INT, versionname VARCHAR, versionbewrite VARCHAR, downUrl VARCHAR, Enforcementversioncode INT,
  DownURLForLawEnforcement VARCHAR, HighwayLawEnforcementversioncode VARCHAR, DownURLForHighwayLawEnforcement VARCHAR);
INSERT INTO T_Sys_AppVersion VALUES (1, '1.0', '', '', 0, '', '0', '');

-- uploaded files: JCZLID = the record key (file name before the first '_'), SaveAddress = path under the file root
CREATE TABLE T_Original_Picture (ID VARCHAR PRIMARY KEY, JCZLID VARCHAR, PICType VARCHAR, SaveAddress VARCHAR, FileName VARCHAR, UploadDate VARCHAR);

-- base-data files the login lists: table and the columns the app's local table has
CREATE TABLE T_Standin_BaseData (TableName VARCHAR PRIMARY KEY, Columns VARCHAR);
INSERT INTO T_Standin_BaseData VALUES ('T_User_infor', 'UserID,UserName,OperaterName,CreateTime,OrganID,Phone,Notes');
INSERT INTO T_Standin_BaseData VALUES ('T_Sys_organ', 'OrganID,OrganName,UpOrganID,OrganLevel,JGAddress,LXR,LXTel,JGFZR,JGCode,OrgType,OrgStrucCode,Notes');
INSERT INTO T_Standin_BaseData VALUES ('Tulian_Sys_Model', 'ID,PID,ModelName,Xuhao,IsRecommen,ClickNumber,createDate,updateDate,bewrite,selfViewClass,selfModelProtocl,selfEvents,destinationClasses,Icon');

-- bridges (构造物采集 uploads them through /updateData with xh, Road_id, lxmc, lxfx, zxzh, qlmc, …); /ql also reads
-- the class and rating the upload does not send
CREATE TABLE Original_zxql_qlgk (xh VARCHAR PRIMARY KEY, Road_id VARCHAR, lxmc VARCHAR, lxdm VARCHAR, lxfx VARCHAR, zxzh VARCHAR,
  qlmc VARCHAR, qllb VARCHAR, jszkpd VARCHAR,
  qldm VARCHAR, kydwlb VARCHAR, kydwmc VARCHAR, lxdj VARCHAR, gllx VARCHAR, xctdm VARCHAR, xctdzh VARCHAR, sjhz VARCHAR, txzz VARCHAR, kzjmg VARCHAR,
  zqks VARCHAR, zqzk VARCHAR, zqbk VARCHAR, qyqc VARCHAR, hyqc VARCHAR, wxpd VARCHAR, qmpz VARCHAR, gydw VARCHAR, jcny VARCHAR, qmzp VARCHAR,
  zzj VARCHAR, bz VARCHAR, zgfzr VARCHAR, tkr VARCHAR, tkrq VARCHAR, sjdw VARCHAR, sgdw VARCHAR, jldw VARCHAR, sfdlcl VARCHAR, unit_id VARCHAR,
  company_id VARCHAR, qc VARCHAR, zkjg VARCHAR, zdkj VARCHAR, gljg VARCHAR, orderNo VARCHAR, Dahh VARCHAR, sgzh VARCHAR, kjzh VARCHAR,
  SubmitToG VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR, sbdate VARCHAR, Reportedpeople VARCHAR, Completedby VARCHAR, sbjgxs VARCHAR,
  thdj VARCHAR, jsdw VARCHAR, qlgcs VARCHAR, sjtz VARCHAR, sjwj VARCHAR, sgwj VARCHAR, jgtz VARCHAR, yswj VARCHAR, xzwj VARCHAR, dqjcbg VARCHAR,
  tsjcbg VARCHAR, lswxzl VARCHAR, dah VARCHAR, cdc VARCHAR, jdny VARCHAR, qmzk VARCHAR, cxdk VARCHAR, qmbg VARCHAR, qxjg VARCHAR, qsjg VARCHAR,
  ydzk VARCHAR, ydlmk VARCHAR, ydxx VARCHAR, kh1 VARCHAR, kh2 VARCHAR, kh3 VARCHAR, kh4 VARCHAR, xs1 VARCHAR, xs2 VARCHAR, xs3 VARCHAR, xs4 VARCHAR,
  kj1 VARCHAR, kj2 VARCHAR, kj3 VARCHAR, kj4 VARCHAR, cl1 VARCHAR, cl2 VARCHAR, cl3 VARCHAR, cl4 VARCHAR, dth1 VARCHAR, dth2 VARCHAR, dth3 VARCHAR,
  dth4 VARCHAR, xsh1 VARCHAR, xsh2 VARCHAR, xsh3 VARCHAR, xsh4 VARCHAR, cli1 VARCHAR, cli2 VARCHAR, cli3 VARCHAR, cli4 VARCHAR, jcxs1 VARCHAR,
  jcxs2 VARCHAR, jcxs3 VARCHAR, jcxs4 VARCHAR, ssflx VARCHAR, zzxs VARCHAR, kzld VARCHAR, qtfp VARCHAR, fdt VARCHAR, tzgz VARCHAR, csw VARCHAR,
  sjsw VARCHAR, lshsw VARCHAR, SYSDataComeFrom VARCHAR, yhdw VARCHAR, yhdwTEL VARCHAR, gldwTEL VARCHAR, jldwTEL VARCHAR, xjny VARCHAR,
  gydwNature VARCHAR, jgdw VARCHAR, sfxz VARCHAR, GZND VARCHAR, GZ_wgrq VARCHAR, GZBW VARCHAR, GZ_gcxz VARCHAR, GZ_SGDW VARCHAR, GZ_bzxm VARCHAR,
  Curr_BH VARCHAR, Curr_BHBW VARCHAR, Traffic_cs VARCHAR, kjzc VARCHAR, qllbSYNX VARCHAR, xzqhCode VARCHAR, qljgtx VARCHAR, lcgzw VARCHAR,
  qlgd VARCHAR, yyhdgg VARCHAR, sjbz VARCHAR, tcsj VARCHAR, qlxzsd VARCHAR, npjrjtl VARCHAR, cls1 VARCHAR, cls2 VARCHAR, cls3 VARCHAR, cls4 VARCHAR,
  pddj VARCHAR, ifSh VARCHAR, ynzrs VARCHAR, ifFHXXBZ VARCHAR, ifFHJSQBZ VARCHAR, ifsgyz VARCHAR, ifDXCG VARCHAR, zrsbl VARCHAR, kydw VARCHAR);
-- bridges of the connecting roads (联络线、匝道); the bridge card reads both tables with one UNION (columns as its SQL names them)
CREATE TABLE Original_ljxt_zd_qlgk (xh VARCHAR PRIMARY KEY,
  qldm VARCHAR, zxzh VARCHAR, qlmc VARCHAR, lxfx VARCHAR, qllb VARCHAR, kydwlb VARCHAR, kydwmc VARCHAR, lxdm VARCHAR, lxmc VARCHAR, lxdj VARCHAR,
  gllx VARCHAR, xctdm VARCHAR, xctdzh VARCHAR, sjhz VARCHAR, txzz VARCHAR, kzjmg VARCHAR, zqks VARCHAR, zqzk VARCHAR, zqbk VARCHAR, qyqc VARCHAR,
  hyqc VARCHAR, wxpd VARCHAR, qmpz VARCHAR, gydw VARCHAR, jcny VARCHAR, qmzp VARCHAR, zzj VARCHAR, jszkpd VARCHAR, bz VARCHAR, zgfzr VARCHAR,
  tkr VARCHAR, tkrq VARCHAR, sjdw VARCHAR, sgdw VARCHAR, jldw VARCHAR, sfdlcl VARCHAR, unit_id VARCHAR, company_id VARCHAR, Road_id VARCHAR,
  qlcd VARCHAR, zkjg VARCHAR, zdkj VARCHAR, gljg VARCHAR, orderNo VARCHAR, Dahh VARCHAR, sgzh VARCHAR, kjzh VARCHAR, SubmitToG VARCHAR,
  NumLongitude VARCHAR, NumLatitude VARCHAR, sbdate VARCHAR, Reportedpeople VARCHAR, Completedby VARCHAR, sbjgxs VARCHAR, thdj VARCHAR, jsdw VARCHAR,
  qlgcs VARCHAR, sjtz VARCHAR, sjwj VARCHAR, sgwj VARCHAR, jgtz VARCHAR, yswj VARCHAR, xzwj VARCHAR, dqjcbg VARCHAR, tsjcbg VARCHAR, lswxzl VARCHAR,
  dah VARCHAR, cdc VARCHAR, jdny VARCHAR, qmzk VARCHAR, cxdk VARCHAR, qmbg VARCHAR, qxjg VARCHAR, qsjg VARCHAR, ydzk VARCHAR, ydlmk VARCHAR,
  ydxx VARCHAR, kh1 VARCHAR, kh2 VARCHAR, kh3 VARCHAR, kh4 VARCHAR, xs1 VARCHAR, xs2 VARCHAR, xs3 VARCHAR, xs4 VARCHAR, kj1 VARCHAR, kj2 VARCHAR,
  kj3 VARCHAR, kj4 VARCHAR, cl1 VARCHAR, cl2 VARCHAR, cl3 VARCHAR, cl4 VARCHAR, dth1 VARCHAR, dth2 VARCHAR, dth3 VARCHAR, dth4 VARCHAR, xsh1 VARCHAR,
  xsh2 VARCHAR, xsh3 VARCHAR, xsh4 VARCHAR, cli1 VARCHAR, cli2 VARCHAR, cli3 VARCHAR, cli4 VARCHAR, jcxs1 VARCHAR, jcxs2 VARCHAR, jcxs3 VARCHAR,
  jcxs4 VARCHAR, ssflx VARCHAR, zzxs VARCHAR, kzld VARCHAR, qtfp VARCHAR, fdt VARCHAR, tzgz VARCHAR, csw VARCHAR, sjsw VARCHAR, lshsw VARCHAR,
  SYSDataComeFrom VARCHAR, yhdw VARCHAR, yhdwTEL VARCHAR, gldwTEL VARCHAR, jldwTEL VARCHAR, xjny VARCHAR, gydwNature VARCHAR, jgdw VARCHAR,
  sfxz VARCHAR, GZND VARCHAR, GZ_wgrq VARCHAR, GZBW VARCHAR, GZ_gcxz VARCHAR, GZ_SGDW VARCHAR, GZ_bzxm VARCHAR, Curr_BH VARCHAR, Curr_BHBW VARCHAR,
  Traffic_cs VARCHAR, kjzc VARCHAR, qllbSYNX VARCHAR, xzqhCode VARCHAR, qljgtx VARCHAR, lcgzw VARCHAR, qlgd VARCHAR, yyhdgg VARCHAR, sjbz VARCHAR,
  tcsj VARCHAR, qlxzsd VARCHAR, npjrjtl VARCHAR, cls1 VARCHAR, cls2 VARCHAR, cls3 VARCHAR, cls4 VARCHAR, pddj VARCHAR, ifSh VARCHAR, ynzrs VARCHAR,
  ifFHXXBZ VARCHAR, ifFHJSQBZ VARCHAR, ifsgyz VARCHAR, ifDXCG VARCHAR, zrsbl VARCHAR, kydw VARCHAR);

-- patrol: begin (养护巡查、病害、构造物检查、巡查日志、工具)
-- the stake table of ROAD-0001 (K12+000 to K12+500, a point every 50 m eastward), handed to the app with the base data
CREATE TABLE sys_CoordinatesStake (RoadCode VARCHAR, RoadID VARCHAR, NumLongitude DOUBLE, NumLatitude DOUBLE, sumLen DOUBLE, Stake VARCHAR, Isup INT);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00000, 30.60000, 0, '12.00', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00052, 30.60000, 50, '12.05', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00104, 30.60000, 100, '12.10', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00156, 30.60000, 150, '12.15', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00208, 30.60000, 200, '12.20', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00260, 30.60000, 250, '12.25', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00312, 30.60000, 300, '12.30', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00364, 30.60000, 350, '12.35', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00416, 30.60000, 400, '12.40', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00468, 30.60000, 450, '12.45', 1);
INSERT INTO sys_CoordinatesStake VALUES ('G0001', 'ROAD-0001', 104.00520, 30.60000, 500, '12.50', 1);
INSERT INTO T_Standin_BaseData VALUES ('sys_CoordinatesStake', 'RoadCode,RoadID,NumLongitude,NumLatitude,sumLen,Stake,Isup');
-- the direction names of a road (/getdirectionbyorgan)
CREATE TABLE T_Sys_RoadDirection (RoadID VARCHAR, Type VARCHAR, Direction VARCHAR);
INSERT INTO T_Sys_RoadDirection VALUES ('ROAD-0001', '上行方向', '上行方向(示例终点)');
INSERT INTO T_Sys_RoadDirection VALUES ('ROAD-0001', '下行方向', '下行方向(示例起点)');
-- disease names by disease type (/getdiseasedetailetype)
CREATE TABLE T_Project_BH_Detail (BHTypeName VARCHAR, dmhy VARCHAR);
INSERT INTO T_Project_BH_Detail VALUES ('路基', '路肩损坏');
INSERT INTO T_Project_BH_Detail VALUES ('路基', '边坡坍塌');
-- the road's technical condition by kilometre and direction (/getmqibylocation)
CREATE TABLE T_Road_MQI (RoadID VARCHAR, PDYear INT, Direction VARCHAR, StartStake DOUBLE, EndStake DOUBLE, MQI VARCHAR, PQI VARCHAR, PCI VARCHAR);
INSERT INTO T_Road_MQI VALUES ('ROAD-0001', 2024, '上行方向', 12, 13, '92.5', '90.1', '88.6');
-- countermeasures of a disease (/duice by type and name, /getduicebytype by organ); BHCD empty = any degree
CREATE TABLE T_Project_BH_DUICE (ID VARCHAR PRIMARY KEY, DUIMC VARCHAR, BHType VARCHAR, BHMC VARCHAR, BHCD VARCHAR, UnitPrice DOUBLE, Unit VARCHAR,
  OrganID VARCHAR);
INSERT INTO T_Project_BH_DUICE VALUES ('DC-0001', '路缘石更换', '路基', '路缘石缺损', '', 150, '米', '001');
-- a quick-patrol record of the company's user, as 快速巡检 uploads it (远程快巡, /kx)
CREATE TABLE T_TL_KX (ID VARCHAR PRIMARY KEY, RecordDate VARCHAR, UserID VARCHAR, UserName VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR,
  RoadID VARCHAR, RoadName VARCHAR, RoadDirection VARCHAR, Location VARCHAR, RecordType VARCHAR, Notes VARCHAR);
INSERT INTO T_TL_KX VALUES ('{KX-0001}', '2024-05-06 09:00:00', 'A0000000-0000-0000-0000-000000000001', '管理员', '104.00312', '30.6', 'ROAD-0001',
  '示例高速', '1', '12.3', '拍照', 'K12+300 路面抛洒物');
-- the device platform's accounts (设备管理 logs in with the one it names for its token, /auth/rjwt)
CREATE TABLE T_Sys_PlatformUser (userName VARCHAR PRIMARY KEY, passwd VARCHAR);
INSERT INTO T_Sys_PlatformUser VALUES ('USERNAME_PLACEHOLDER', 'PASSWORD_PLACEHOLDER');
-- the often-checks as the check screens upload them (master and items; a culvert's in one row), one on the seeded bridge, tunnel and
-- culvert (/bctCheck lists a structure's, /bctLastCheck gives its last)
CREATE TABLE IF NOT EXISTS T_Bridge_JCJC_Master (JCJCID VARCHAR, QLID VARCHAR, jcsj VARCHAR, fzr VARCHAR, jlr VARCHAR, CheckNumber VARCHAR);
CREATE TABLE IF NOT EXISTS T_Bridge_jcjc_detail (ID VARCHAR, OrderNo VARCHAR, PartsName VARCHAR, TypeStr VARCHAR, Area VARCHAR, Idea VARCHAR,
  JCJCID VARCHAR);
CREATE TABLE IF NOT EXISTS T_Tunnel_OftenCheck_Master (JCJCID VARCHAR, TunnelCode VARCHAR, MaintainOrgan VARCHAR, CheckDate VARCHAR, Weather VARCHAR,
  Note VARCHAR, Register VARCHAR, Checker VARCHAR, CheckNumber VARCHAR, SDID VARCHAR);
CREATE TABLE IF NOT EXISTS T_Tunnel_OftenCheck_Detail (ID VARCHAR, lczh VARCHAR, ProjectName VARCHAR, CheckContent VARCHAR,
  StatusDescribe VARCHAR, Conclusion VARCHAR, JCJCID VARCHAR);
CREATE TABLE IF NOT EXISTS T_Culvert_OftenCheck (JCJCID VARCHAR, hddm VARCHAR, CheckDate VARCHAR, Principal VARCHAR, Checker VARCHAR,
  weather VARCHAR, CheckCircs VARCHAR, CheckContent VARCHAR, HDGKID VARCHAR);
INSERT INTO T_Bridge_JCJC_Master VALUES ('JCJC-0001', 'QL-S001', '2024-05-06 09:00:00', '张三', '李四', 'JCJC0001');
INSERT INTO T_Bridge_jcjc_detail VALUES ('JCJCD-0001', '1', '伸缩缝', '堵塞', '0.5', '清理', 'JCJC-0001');
INSERT INTO T_Bridge_jcjc_detail VALUES ('JCJCD-0002', '2', '桥面铺装', '完好', '', '', 'JCJC-0001');
INSERT INTO T_Tunnel_OftenCheck_Master VALUES ('SDJC-0001', 'SD002', '示例养护管理公司', '2024-05-07 10:00:00', '晴', '', '李四', '王五', 'SDJC0001', 'SD-S002');
INSERT INTO T_Tunnel_OftenCheck_Detail VALUES ('SDJCD-0001', '52.0', '洞口', '边仰坡', '局部落石', '一般异常', 'SDJC-0001');
INSERT INTO T_Culvert_OftenCheck VALUES ('HDJC-0001', 'HD001', '2024-05-08 11:00:00', '张三', '王五', '晴', '进口淤塞', '进出口', 'HD-S001');
-- patrol: end

-- orders: begin (任务单、小修、专项工程)
-- maintenance processes (维修流程) of an organ and their steps; /WXProcessSet lists them, /getxxbywxprocess gives an order's next step
CREATE TABLE T_Project_WXProcess (ID VARCHAR PRIMARY KEY, FAName VARCHAR, OrganID VARCHAR);
INSERT INTO T_Project_WXProcess VALUES ('LC-0001', '小修标准流程', '001');
CREATE TABLE T_Project_WXProcess_Step (ID VARCHAR PRIMARY KEY, LCID VARCHAR, XH INT, TypeName VARCHAR, UserName VARCHAR, UserID VARCHAR,
  ifQZ VARCHAR, ifEdit VARCHAR, NeedQZ VARCHAR, needEdit VARCHAR, TimeOT VARCHAR, DetailCreateDate VARCHAR);
INSERT INTO T_Project_WXProcess_Step VALUES ('LCS-0001', 'LC-0001', 1, '施工单位确认', '管理员', 'A0000000-0000-0000-0000-000000000001', '', '', 'False', 'True', '24小时', '2024-01-01');
-- contracts (合同号) of the construction organs
CREATE TABLE T_Project_Contract (HTH VARCHAR PRIMARY KEY, OrgStrucCode VARCHAR);
INSERT INTO T_Project_Contract VALUES ('HT-2024-001', '001001');

-- work orders (任务单); /createrwd adds one per order (/createrwdsg a 施工单位's, 待确认). RWDStateBit 0 = 未下单 (diseases still to choose), 1 = 已下单;
-- BHList = the order's diseases (/rwdincbh, /getsqdbhlist)
-- RWD-0001 and its 收方 SF-0001 are the 施工单位's (001001), of now: sgy's home cards count this year's
CREATE TABLE T_Project_CYRWD_Master (RWDID VARCHAR PRIMARY KEY, RWDNumber VARCHAR, RWDName VARCHAR, BHList VARCHAR, OrganID VARCHAR,
  OrganName VARCHAR, XDR VARCHAR, UserID VARCHAR, WXType VARCHAR, WXXM VARCHAR, YQKGSJ VARCHAR, YQWGSJ VARCHAR, JSYQ VARCHAR, AQYQ VARCHAR,
  Type VARCHAR, RoadID VARCHAR, RoadName VARCHAR, StartLocation VARCHAR, EndLocation VARCHAR, SGOrganID VARCHAR, SGUnit VARCHAR, lxfx VARCHAR,
  NumLongitude VARCHAR, NumLatitude VARCHAR, LCID VARCHAR, HTH VARCHAR, RWDState VARCHAR, RWDStateBit VARCHAR, XDSJ VARCHAR, CreateDate VARCHAR);
INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, RWDName, OrganID, OrganName, XDR, UserID, WXType, WXXM, RoadID, RoadName, StartLocation,
  EndLocation, SGOrganID, SGUnit, lxfx, NumLongitude, NumLatitude, LCID, RWDState, RWDStateBit, XDSJ, CreateDate) VALUES ('RWD-0001', 'RWD20240301001', '示例养护管理公司路面K1+000-K1+200任务单',
  '001001', '示例施工单位', '管理员', 'A0000000-0000-0000-0000-000000000001', '路面', '坑槽修补', 'ROAD-0001', '示例高速', '1.0', '1.2', '001001', '示例施工单位',
  '上行', '104.061', '30.671', 'LC-0001', '已下单', '1', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), '2024-03-01 09:00:00');
INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, RWDName, OrganID, OrganName, XDR, UserID, WXType, WXXM, RoadID, RoadName, StartLocation,
  EndLocation, SGOrganID, SGUnit, lxfx, NumLongitude, NumLatitude, LCID, RWDState, RWDStateBit, XDSJ, CreateDate, BHList) VALUES ('RWD-0002', 'RWD20240302001', '示例养护管理公司桥梁K5+000任务单',
  '001', '示例养护管理公司', '管理员', 'A0000000-0000-0000-0000-000000000001', '桥梁', '伸缩缝清理', 'ROAD-0001', '示例高速', '5.0', '5.0', '001001', '示例施工单位',
  '下行', '104.065', '30.675', 'LC-0001', '未下单', '0', '2024-03-02 09:00:00', '2024-03-02 09:00:00', 'BH-0002');

INSERT INTO T_Project_CYRWD_Master (RWDID, RWDNumber, RWDName, OrganID, OrganName, XDR, UserID, WXType, WXXM, RoadID, RoadName, StartLocation,
  EndLocation, SGOrganID, SGUnit, lxfx, NumLongitude, NumLatitude, LCID, RWDState, RWDStateBit, XDSJ, CreateDate) VALUES ('RWD-0003', 'RWD20240220001',
  '示例养护管理公司护栏K8+500任务单', '001', '示例养护管理公司', '管理员', 'A0000000-0000-0000-0000-000000000001', '交安', '护栏修复', 'ROAD-0001', '示例高速',
  '8.5', '8.6', '001001', '示例施工单位', '上行', '104.085', '30.685', 'LC-0001', '已完工', '1', '2024-02-20 09:00:00', '2024-02-20 09:00:00');

-- quantity-acceptance records (收方记录) of the orders: SFJLState -1 未上报, 0 待收方, 1 已收方; JE = the sum of its orders'
-- quantities (/getdsjsfjlhz)
CREATE TABLE T_Project_CYRWD_SFJL (SFJLID VARCHAR PRIMARY KEY, RWDID VARCHAR, GCMC VARCHAR, OrganID VARCHAR, OrganName VARCHAR, DJStartDate VARCHAR,
  UserName VARCHAR, UserID VARCHAR, SFJLState INT, RoadID VARCHAR, RoadName VARCHAR, JE DOUBLE);
INSERT INTO T_Project_CYRWD_SFJL VALUES ('SF-0001', 'RWD-0001', 'K1+000坑槽修补', '001001', '示例施工单位', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), '管理员',
  'A0000000-0000-0000-0000-000000000001', 1, 'ROAD-0001', '示例高速', NULL);
-- the quantities (工程量) of the orders (/getgclrecord)
CREATE TABLE T_Project_CYRWD_GCLRecord (ID VARCHAR PRIMARY KEY, RWDID VARCHAR, XMMC VARCHAR, Unit VARCHAR, SL DOUBLE, JE DOUBLE);
INSERT INTO T_Project_CYRWD_GCLRecord VALUES ('GCL-0001', 'RWD-0003', '护栏修复', 'm', 12, 1860);

-- large/medium repair projects (专项工程, 大中修工程); UserID = who handles it now
CREATE TABLE T_Project_DZXProject (id VARCHAR PRIMARY KEY, Title VARCHAR, MType VARCHAR, State VARCHAR, status VARCHAR, RoadID VARCHAR, RoadName VARCHAR,
  Direction VARCHAR, StartLocation VARCHAR, EndLocation VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR, OrgStruc VARCHAR, PubOrg VARCHAR,
  PubUser VARCHAR, PubDate VARCHAR, UserID VARCHAR, xmbh VARCHAR, xmjhtz DOUBLE, XMProgress VARCHAR, DJDatetime VARCHAR, czfs VARCHAR,
  ObjectType VARCHAR, StartDate VARCHAR, EendDate VARCHAR, Progress INT);
INSERT INTO T_Project_DZXProject VALUES ('PRJ-0001', '示例高速K10-K20路面大修', '大中修工程', '待审核', '待审核', 'ROAD-0001', '示例高速', '上行', '10', '20',
  '104.10', '30.70', '001', '示例养护管理公司', '管理员', '2024-03-06 09:00:00', 'A0000000-0000-0000-0000-000000000001', 'XM-2024-001', 350.5, '0',
  '2024-03-06 09:00:00', '土建', '路面', '2024-04-01 08:00:00', '2024-09-30 18:00:00', 0);

-- a few diseases for the orders (病害采集 uploads the others): BHLYBS 1 = 巡查病害, 0 = 灾害
CREATE TABLE IF NOT EXISTS T_Project_BHDJ (BHDJID VARCHAR PRIMARY KEY, RoadID VARCHAR, RoadName VARCHAR, LXDirection VARCHAR, StartLocation VARCHAR,
  EndLocation VARCHAR, BHType VARCHAR, BHName VARCHAR, BHNumber VARCHAR, Unit VARCHAR, DJPerson VARCHAR, UserID VARCHAR, DJDatetime VARCHAR,
  XDZTBS VARCHAR, WXZTBS VARCHAR, BHLYBS VARCHAR, OrgStrucCode VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR, RWDID VARCHAR);
INSERT INTO T_Project_BHDJ (BHDJID, RoadID, RoadName, LXDirection, StartLocation, EndLocation, BHType, BHName, BHNumber, Unit, DJPerson, UserID,
  DJDatetime, XDZTBS, WXZTBS, BHLYBS, OrgStrucCode, NumLongitude, NumLatitude) VALUES ('BH-0001', 'ROAD-0001', '示例高速', '上行', '2.3', '2.3', '路面',
  '坑槽', '2', '㎡', '管理员', 'A0000000-0000-0000-0000-000000000001', '2024-03-03 10:00:00', '未下单', '未开始维修', '1', '001', '104.06', '30.67');
INSERT INTO T_Project_BHDJ (BHDJID, RoadID, RoadName, LXDirection, StartLocation, EndLocation, BHType, BHName, BHNumber, Unit, DJPerson, UserID,
  DJDatetime, XDZTBS, WXZTBS, BHLYBS, OrgStrucCode, NumLongitude, NumLatitude) VALUES ('BH-0002', 'ROAD-0001', '示例高速', '上行', '2.8', '2.9', '路面',
  '裂缝', '5', 'm', '管理员', 'A0000000-0000-0000-0000-000000000001', '2024-03-04 10:00:00', '未下单', '未开始维修', '1', '001', '104.06', '30.67');
-- orders: end

-- construct: begin (施工)
-- construction sites as the register screen uploads them (T_Project_MaintainInfo, key id); the flags SubmitToG
-- (reported), ifqr (entry confirmed), JCZT (started) as the server keeps them (True/False), CCState 0 = on site,
-- 1 = exit asked, 2 = exit confirmed (finished), 3 = exit turned back; YQZT 1 = delay asked
CREATE TABLE T_Project_MaintainInfo (id VARCHAR PRIMARY KEY, Title VARCHAR, Content VARCHAR, PubUser VARCHAR, UserID VARCHAR,
  PubOrg VARCHAR, PubOrgCode VARCHAR, OrgStruc VARCHAR, PubDate VARCHAR, DJDatetime VARCHAR, RoadID VARCHAR, RoadName VARCHAR,
  Direction VARCHAR, StartLocation VARCHAR, EndLocation VARCHAR, location VARCHAR, MType VARCHAR, SGType VARCHAR, ObjectType VARCHAR,
  status VARCHAR, StartDate VARCHAR, EendDate VARCHAR, SubmitToG VARCHAR, ifqr VARCHAR, JCZT VARCHAR, CCState VARCHAR, YQZT INT,
  suspendState INT, GSQR VARCHAR, JCSJ VARCHAR, ConsPerson VARCHAR, ConsTel VARCHAR, XCFZR VARCHAR, XCFZRTel VARCHAR, NumLongitude VARCHAR,
  NumLatitude VARCHAR, wxlb VARCHAR, videortsp VARCHAR, rpi_code VARCHAR);
INSERT INTO T_Project_MaintainInfo VALUES ('{SG-0001}', 'K5+000路面修补', '上行K5至K6路面修补', '管理员', 'A0000000-0000-0000-0000-000000000001',
  '示例施工单位', 'JG002', '001', FORMATDATETIME(DATEADD('DAY', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'ROAD-0001', '示例高速', '上行方向', '5.0', '6.0', 'K5+000',
  '占用一条车道', 'B级养护施工', '路面', '未开工', FORMATDATETIME(DATEADD('DAY', 3, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', 6, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'True', 'False', 'False', '0', 0, 0, 'False', '', '李四',
  '13800000001', '李四', '13800000001', '104.061', '30.671', '日常养护', '', '');
INSERT INTO T_Project_MaintainInfo VALUES ('{SG-0002}', 'K20+000护栏维修', '下行K20护栏更换', '管理员', 'A0000000-0000-0000-0000-000000000001',
  '示例施工单位', 'JG002', '001', FORMATDATETIME(DATEADD('DAY', -5, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', -5, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'ROAD-0001', '示例高速', '下行方向', '20.0', '20.5', 'K20+000',
  '占用应急车道', 'C级养护施工', '交安设施', '施工中', FORMATDATETIME(DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', 1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'True', 'True', 'True', '0', 0, 0, 'False', FORMATDATETIME(DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), '李四',
  '13800000001', '李四', '13800000001', '104.081', '30.691', '日常养护', '', '');
INSERT INTO T_Project_MaintainInfo VALUES ('{SG-0003}', 'K30+000标线施划', '上行K30标线施划', '管理员', 'A0000000-0000-0000-0000-000000000001',
  '示例施工单位', 'JG002', '001', FORMATDATETIME(DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'ROAD-0001', '示例高速', '上行方向', '30.0', '31.0', 'K30+000',
  '不占用车道', 'C级养护施工', '路面', '未开工', FORMATDATETIME(DATEADD('DAY', 1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', 2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'True', 'True', 'False', '0', 0, 0, 'False', '', '李四',
  '13800000001', '李四', '13800000001', '104.101', '30.711', '日常养护', '', '');

-- 申请延期: a started B级 site of its publisher, no delay asked (YQZT 0); 处理上报信息: a reported site on the brigade's
-- section (OrgStruc under 001005) waiting for the brigade's entry confirmation (GSQR True)
INSERT INTO T_Project_MaintainInfo VALUES ('{SG-0004}', 'K40+000桥面修补', '上行K40桥面铺装修补', '管理员', 'A0000000-0000-0000-0000-000000000001',
  '示例施工单位', 'JG002', '001', FORMATDATETIME(DATEADD('DAY', -7, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', -7, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'ROAD-0001', '示例高速', '上行方向', '40.0', '40.5', 'K40+000',
  '占用一条车道', 'B级养护施工', '桥梁', '施工中', FORMATDATETIME(DATEADD('DAY', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', 2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'True', 'True', 'True', '0', 0, 0, 'False', FORMATDATETIME(DATEADD('DAY', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), '李四',
  '13800000001', '李四', '13800000001', '104.121', '30.721', '日常养护', '', '');
INSERT INTO T_Project_MaintainInfo VALUES ('{SG-0005}', 'K50+000边坡清理', '下行K50边坡清理', '施工员', 'A0000000-0000-0000-0000-000000000002',
  '示例施工单位', 'JG002', '001005001', FORMATDATETIME(DATEADD('DAY', -6, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', -6, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'ROAD-0001', '示例高速', '下行方向', '50.0', '50.3', 'K50+000',
  '占用应急车道', 'B级养护施工', '路基', '未开工', FORMATDATETIME(DATEADD('DAY', 2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
  FORMATDATETIME(DATEADD('DAY', 4, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), 'True', 'False', 'False', '0', 0, 0, 'True', '', '李四',
  '13800000001', '李四', '13800000001', '104.141', '30.731', '日常养护', '', '');
-- the largest vehicle a site lets through (MLen*MWidth*MHeight, 米), as the register form uploads it
ALTER TABLE T_Project_MaintainInfo ADD COLUMN (MLen DOUBLE, MWidth DOUBLE, MHeight DOUBLE);
UPDATE T_Project_MaintainInfo SET MLen = 18, MWidth = 3.5, MHeight = 4.5;
-- 是否审批 (ifspdx 0 = no approval, as the register form uploads it) and the agreed entry (ifjjqr, a flag as the server keeps it)
ALTER TABLE T_Project_MaintainInfo ADD COLUMN (ifspdx VARCHAR, ifjjqr VARCHAR);
UPDATE T_Project_MaintainInfo SET ifspdx = '0', ifjjqr = 'False';
-- smart traffic cones (/cims/stclist): status > 0 = online; gs_powerlevel 1 = low
CREATE TABLE T_Cims_Stc (id VARCHAR PRIMARY KEY, name VARCHAR, company VARCHAR, lasttime VARCHAR, powerlevel VARCHAR, gpslevel VARCHAR,
  gps_imei VARCHAR, lat VARCHAR, lng VARCHAR, status INT, stay INT, gs_gpslevel INT, gs_powerlevel INT);
INSERT INTO T_Cims_Stc VALUES ('STC-0001', '路锥1号', '示例施工单位', '2026-01-01 08:00:00', '80', '4', '860000000000001', '30.691', '104.081', 1, 0, 4, 3);
INSERT INTO T_Cims_Stc VALUES ('STC-0002', '路锥2号', '示例施工单位', '2026-01-01 08:00:00', '10', '4', '860000000000002', '30.692', '104.082', 1, 0, 4, 1);
INSERT INTO T_Cims_Stc VALUES ('STC-0003', '路锥3号', '示例施工单位', '2026-01-01 08:00:00', '50', '0', '860000000000003', '30.693', '104.083', 0, 0, 0, 2);

-- cameras of an organ that a site can be linked to (/cims/cpslist/{OrganID})
CREATE TABLE T_Cims_Cps (code VARCHAR PRIMARY KEY, name VARCHAR, state VARCHAR, videortsp VARCHAR, OrganID VARCHAR);
INSERT INTO T_Cims_Cps VALUES ('CPS-0001', 'K12+300 监控', '1', '', '001');

-- project construction checks (施工检查 posts them straight to /updateData)
CREATE TABLE T_Project_MaintainInfo_SGJC (ID VARCHAR PRIMARY KEY, ProjectID VARCHAR, ProjectName VARCHAR, RoadName VARCHAR, RoadID VARCHAR,
  OrganID VARCHAR, OrganName VARCHAR, DJDate VARCHAR, UserID VARCHAR, UserName VARCHAR, jdqk VARCHAR, zljcqk VARCHAR, jcr VARCHAR);
-- construct: end

-- office: begin (办公：通知、任务、督办、团队、会议、专项工作)
-- notices (/tzgg; no app screen publishes them), their attachments (/GetAnnex) and who viewed them (/gzDetail)
CREATE TABLE T_OA_Notice (NoticeID VARCHAR PRIMARY KEY, Title VARCHAR, Content VARCHAR, CreateDate VARCHAR, PublishHeadURL VARCHAR,
  UserID VARCHAR, OrgStrucCode VARCHAR);
INSERT INTO T_OA_Notice VALUES ('N-0001', '示例养护工作通知', '请各单位按时完成本月养护巡查。', '2024-01-02 09:00:00', '', 'A0000000-0000-0000-0000-000000000001', '001');
CREATE TABLE T_Original_OtherFile (ID VARCHAR PRIMARY KEY, JCZLID VARCHAR, otherFileName VARCHAR, saveAddress VARCHAR);
INSERT INTO T_Original_OtherFile VALUES ('F-0001', 'N-0001', '养护巡查安排.doc', 'http://203.0.113.1:8009/upload/N-0001_plan.doc');
CREATE TABLE T_OA_NoticeView (NoticeID VARCHAR, UserID VARCHAR, ViewCount INT);
INSERT INTO T_OA_NoticeView VALUES ('N-0001', 'A0000000-0000-0000-0000-000000000001', 2);

-- a task as 任务派发 uploads it (master and its receiver), for 我的任务 (/dtxx Type 3)
CREATE TABLE T_Business_TaskManage_Master (TaskID VARCHAR PRIMARY KEY, TaskName VARCHAR, TaskCotent VARCHAR, TaskCreateDate VARCHAR,
  TaskStartDate VARCHAR, TaskEndDate VARCHAR, OrganID VARCHAR, OrganName VARCHAR, UserID VARCHAR, UserName VARCHAR, ifFinish VARCHAR);
INSERT INTO T_Business_TaskManage_Master VALUES ('{T-0001}', '示例路面清扫任务', 'K10至K20路面清扫', '2024-01-03 08:00', '2024-01-03 08:00',
  '2099-01-10 18:00', '001', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员', '0');
CREATE TABLE T_Business_TaskManage_Organ (DetailID VARCHAR PRIMARY KEY, TaskID VARCHAR, UserID VARCHAR, UserName VARCHAR);
INSERT INTO T_Business_TaskManage_Organ VALUES ('{TD-0001}', '{T-0001}', 'A0000000-0000-0000-0000-000000000001', '管理员');
-- replies (ReplyAddOrUpdateFragment uploads T_Project_SJHF)
CREATE TABLE T_Project_SJHF (ID VARCHAR PRIMARY KEY, FID VARCHAR, NR VARCHAR, UserName VARCHAR, UserID VARCHAR, ToUserID VARCHAR,
  RecordDate VARCHAR, OrganID VARCHAR, OrganName VARCHAR, RecordAddress VARCHAR);

-- a supervision as 督办事务 uploads it, for 督办 (/gpdb, /getdubandetaile)
CREATE TABLE T_Bussiness_GPDB_Master (MasterID VARCHAR PRIMARY KEY, Notes VARCHAR, DBDate VARCHAR, OrganName VARCHAR, OrganID VARCHAR,
  RoadID VARCHAR, RoadName VARCHAR, UserName VARCHAR, UserID VARCHAR, OrgStrucCode VARCHAR, Location VARCHAR, Direction VARCHAR);
INSERT INTO T_Bussiness_GPDB_Master VALUES ('{D-0001}', '示例督办：护栏修复', '2024-01-04 10:00:00', '示例施工单位', '001001', 'ROAD-0001',
  '示例高速', '管理员', 'A0000000-0000-0000-0000-000000000001', '001', '12.3', '上行');

-- positions the app reports (AddTcpMsg) and clock-ins (/sdkq, Action 4)
CREATE TABLE T_Sys_UserLocation (ID INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, UserID VARCHAR, Action INT, Longitude DOUBLE, Latitude DOUBLE, speed DOUBLE,
  direction DOUBLE, DateTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO T_Sys_UserLocation (UserID, Action, Longitude, Latitude, speed, direction) VALUES ('A0000000-0000-0000-0000-000000000001', 3, 104.06, 30.67, 0, 0);
-- a device of the company with its last position (团队协同's map, /GetDeviceinfo)
CREATE TABLE T_Sys_Device (ID VARCHAR PRIMARY KEY, DeviceType VARCHAR, UserID VARCHAR, OrgStrucCode VARCHAR, jingdu VARCHAR, weidu VARCHAR,
  hangxiang VARCHAR, sudu VARCHAR, sj VARCHAR);
INSERT INTO T_Sys_Device VALUES ('DEV-0001', '巡查车', 'A0000000-0000-0000-0000-000000000001', '001', '104.07', '30.68', '90', '0', '2024-01-05 09:00:00');
-- the device's reported points (MapDeviceInfo's 历史轨迹 by day, GuijiShowFragment's track: it draws every second point, so a day has several)
CREATE TABLE T_Spxj_Msg (imei VARCHAR, sj VARCHAR, jingdu VARCHAR, weidu VARCHAR);
INSERT INTO T_Spxj_Msg VALUES ('DEV-0001', '2024-01-05 08:50:00', '104.06', '30.67'), ('DEV-0001', '2024-01-05 08:52:00', '104.062', '30.672'),
  ('DEV-0001', '2024-01-05 08:54:00', '104.064', '30.674'), ('DEV-0001', '2024-01-05 08:56:00', '104.066', '30.676'),
  ('DEV-0001', '2024-01-05 08:58:00', '104.068', '30.678'), ('DEV-0001', '2024-01-05 09:00:00', '104.07', '30.68');
-- office: end

-- enforce: begin (执法)
-- an enforcement brigade (执法单位) under the company, and its user zfuser / 123456 (UpdateZhifaCheckDataThead runs for it)
INSERT INTO T_Sys_organ VALUES ('001005', '示例执法大队', '001', '2', '示例路5号', '赵六', '13800000005', '赵六', 'JG101', '执法单位', '001005', '', 'GROUP-0001', '104.05', '30.66');
INSERT INTO T_User_infor VALUES ('Z0000000-0000-0000-0000-000000000001', '执法员', 'zfuser', '123456', '2024-01-01 08:00:00', '001005', '13800000008', '', '', '执法人员', 'false', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO Tulian_Sys_ModelVersion VALUES ('Z0000000-0000-0000-0000-000000000001', 1);
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('24', '2', '执法检查', 4, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('32', '3', '执法查询', 2, 0, '2024-01-01', '');
-- the brigade user's modules; 执法查询 has its home card (TJDataXuHao)
INSERT INTO Tulian_Sys_User_Model VALUES ('Z24', '2', '24', '执法检查', '', 4, 1, 0, 0, '2024-01-01', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO Tulian_Sys_User_Model VALUES ('Z32', '3', '32', '执法查询', '', 2, 0, 1, 0, '2024-01-01', 'Z0000000-0000-0000-0000-000000000001');
-- check types and items of the REST port (/inspect/type/{userid}, /inspect/list/{userid}): one row per user
CREATE TABLE rest_inspect_type (code VARCHAR, name VARCHAR, pcode VARCHAR, userid VARCHAR);
INSERT INTO rest_inspect_type VALUES ('001', '道路巡查', '0', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_type VALUES ('001001', '路面状况', '001', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_type VALUES ('001002', '路产路权', '001', 'Z0000000-0000-0000-0000-000000000001');
-- the service-area (Serviceareazhifafragment) and construction (DialogFragmentConstruct) checks read their own roots
INSERT INTO rest_inspect_type VALUES ('002', '服务区检查', '0', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_type VALUES ('002001', '卫生状况', '002', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_type VALUES ('003', '施工检查', '0', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_type VALUES ('003001', '安全设施', '003', 'Z0000000-0000-0000-0000-000000000001');
CREATE TABLE rest_inspect_list (code VARCHAR, name VARCHAR, typeid VARCHAR, note VARCHAR, userid VARCHAR);
INSERT INTO rest_inspect_list VALUES ('001001001', '路面是否有抛洒物', '001001', '', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_list VALUES ('002001001', '卫生间是否清洁', '002001', '', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_inspect_list VALUES ('003001001', '是否按规定摆放锥桶', '003001', '', 'Z0000000-0000-0000-0000-000000000001');
-- sprinkler trucks: a base-data table the login lists (洒水车作业 finds them by plate)
CREATE TABLE gpsls_Car (gc_ID INT, gc_Brand VARCHAR);
INSERT INTO gpsls_Car VALUES (1, '川A12345');
INSERT INTO T_Standin_BaseData VALUES ('gpsls_Car', 'gc_ID,gc_Brand');
-- a hidden danger registered on the REST port (/dpcheck/booklist, /dpcheck/book/{code}); state 1 待整改 (未送达), 2 整改中, 3 待复查 (已送达), 4 已完成
CREATE TABLE rest_dpcheck_book (bookcode VARCHAR, booktime VARCHAR, bookusername VARCHAR, bookuserid VARCHAR, bookorganname VARCHAR,
  roadid VARCHAR, roadname VARCHAR, deriction VARCHAR, stake VARCHAR, weather VARCHAR, district VARCHAR, typename VARCHAR, replycount VARCHAR,
  dangernotes VARCHAR, notes VARCHAR, state VARCHAR, inspectstate VARCHAR, latitude VARCHAR, longitude VARCHAR, inspectedtime VARCHAR, measures VARCHAR);
INSERT INTO rest_dpcheck_book VALUES ('YH-0001', '2026-01-05 09:00:00', '执法员', 'Z0000000-0000-0000-0000-000000000001', '示例执法大队',
  'ROAD-0001', '示例高速', '1', '20.5', '晴', '示例区', '边坡落石', '0', 'K20+500 边坡有松动落石', 'K20+500 边坡有松动落石', '1', '0', '30.6', '104.0', '2026-01-12 09:00:00',
  '[{"id": "M-0001", "content": "设置警示标志，清除松动落石"}]');
-- a road check of the brigade as the road-check form uploads it (T_InsRoad_Main and one item in T_InsRoad_Detail), made this morning
CREATE TABLE T_InsRoad_Main (Id VARCHAR PRIMARY KEY, UserId VARCHAR, UserName VARCHAR, OrganID VARCHAR, OrgStrucCode VARCHAR, RoadId VARCHAR,
  RoadName VARCHAR, CompanyId VARCHAR, Direction VARCHAR, StartLocation VARCHAR, JD VARCHAR, WD VARCHAR, Matter VARCHAR, InsTime VARCHAR, InsPerson VARCHAR);
INSERT INTO T_InsRoad_Main VALUES ('{R0000000-0000-0000-0000-000000000001}', 'Z0000000-0000-0000-0000-000000000001', '执法员', '001005', '001005',
  'ROAD-0001', '示例高速', '001', '上行方向', '30.2', '104.0', '30.6', '路面状况', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:10', '执法员');
CREATE TABLE T_InsRoad_Detail (Id VARCHAR PRIMARY KEY, MainId VARCHAR, InsTime VARCHAR, Problem VARCHAR, JD VARCHAR, WD VARCHAR, Result VARCHAR,
  IsImportant VARCHAR, ItemId VARCHAR, Item VARCHAR);
INSERT INTO T_InsRoad_Detail VALUES ('{D0000000-0000-0000-0000-000000000001}', '{R0000000-0000-0000-0000-000000000001}', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:10',
  'K30+200 路面抛洒物', '104.0', '30.6', '0', '0', '0', '路面状况');
-- a service area on the road in the base data's structures (执法检查 → 服务区检查 lists the road's 服务区)
CREATE TABLE IF NOT EXISTS T_Sys_Structure (StrucID VARCHAR PRIMARY KEY, OrgStrucCode VARCHAR, RoadID VARCHAR, RoadCode VARCHAR, StructureName VARCHAR,
  StructureType VARCHAR, Stake DOUBLE, NumLongitude DOUBLE, NumLatitude DOUBLE, UploadState INT, Location VARCHAR, OrganName VARCHAR);
INSERT INTO T_Sys_Structure VALUES ('{FWQ-0001}', '001', 'ROAD-0001', 'G0001', '示例山服务区', '服务区', 30.2, 104.20, 30.75, 1, 'K30+200', '示例养护管理公司');
MERGE INTO T_Standin_BaseData VALUES ('T_Sys_Structure', 'StrucID,OrgStrucCode,RoadID,RoadCode,StructureName,StructureType,Stake,NumLongitude,NumLatitude,UploadState,Location,OrganName');
-- a service-area, a construction and a transport check of the brigade as their forms upload them, made this morning, each with its item
-- (the transport check with its car): 执法查询's counts and details
CREATE TABLE T_InsService_Main (Id VARCHAR PRIMARY KEY, UserId VARCHAR, UserName VARCHAR, OrganID VARCHAR, OrgStrucCode VARCHAR, RoadId VARCHAR,
  RoadName VARCHAR, Direction VARCHAR, StartLocation VARCHAR, Area VARCHAR, AreaID VARCHAR, InsTime VARCHAR);
INSERT INTO T_InsService_Main VALUES ('{S0000000-0000-0000-0000-000000000001}', 'Z0000000-0000-0000-0000-000000000001', '执法员', '001005', '001005',
  'ROAD-0001', '示例高速', '上行方向', '25.0', '示例服务区', 'FWQ-0001', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:20');
CREATE TABLE T_InsService_Detail (Id VARCHAR PRIMARY KEY, MainId VARCHAR, InsTime VARCHAR, Item VARCHAR, ItemId VARCHAR, Result VARCHAR, Problem VARCHAR,
  IsImportant VARCHAR);
INSERT INTO T_InsService_Detail VALUES ('{E0000000-0000-0000-0000-000000000001}', '{S0000000-0000-0000-0000-000000000001}',
  FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:20', '卫生状况', '001002', '1', '卫生间无人清扫', '0');
CREATE TABLE T_InsCons_Main (Id VARCHAR PRIMARY KEY, UserId VARCHAR, UserName VARCHAR, OrganID VARCHAR, OrgStrucCode VARCHAR, RoadId VARCHAR,
  RoadName VARCHAR, Direction VARCHAR, StartLocation VARCHAR, Project VARCHAR, ProjectId VARCHAR, InsTime VARCHAR, IsImportant INT);
INSERT INTO T_InsCons_Main VALUES ('{C0000000-0000-0000-0000-000000000001}', 'Z0000000-0000-0000-0000-000000000001', '执法员', '001005', '001005',
  'ROAD-0001', '示例高速', '下行方向', '20.0', '护栏维修', 'SG-0001', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:30', 1);
CREATE TABLE T_InsCons_Detail (Id VARCHAR PRIMARY KEY, MainId VARCHAR, InsTime VARCHAR, Item VARCHAR, Result VARCHAR, Problem VARCHAR, ItemId VARCHAR,
  IsImportant VARCHAR);
INSERT INTO T_InsCons_Detail VALUES ('{F0000000-0000-0000-0000-000000000001}', '{C0000000-0000-0000-0000-000000000001}',
  FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:30', '是否按规定摆放锥桶', '1', '锥桶间距过大', '003001001', '1');
CREATE TABLE T_LawOpt_SignInfo (Id VARCHAR PRIMARY KEY, OrganID VARCHAR, UserId VARCHAR, SignDate VARCHAR, CarId VARCHAR, IsPeccancy VARCHAR,
  OrgStrucCode VARCHAR, Peccancy VARCHAR);
INSERT INTO T_LawOpt_SignInfo VALUES ('{L0000000-0000-0000-0000-000000000001}', '001005', 'Z0000000-0000-0000-0000-000000000001',
  FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 00:40', 'CAR-0001', '1', '001005', '超限运输');
CREATE TABLE T_LawOpt_CarInfo (Id VARCHAR PRIMARY KEY, OrganID VARCHAR, CarNum VARCHAR, CarType VARCHAR, Nature VARCHAR, CarUnit VARCHAR,
  Person VARCHAR, CertNum VARCHAR, transportCert VARCHAR);
INSERT INTO T_LawOpt_CarInfo VALUES ('CAR-0001', '001005', '川A54321', '货车', '营运', '示例运输公司', '2', 'XS-0001', 'YS-0001');
-- a hidden-danger type the brigade added on the REST port (dpcheck/type/{userid}), for 隐患登记's type search (/getmohudptype)
CREATE TABLE rest_dpcheck_type (typecode VARCHAR, name VARCHAR, pcode VARCHAR, p1 VARCHAR);
INSERT INTO rest_dpcheck_type VALUES ('T-0001', '边坡落石', '0', 'Z0000000-0000-0000-0000-000000000001');
-- the rectification measures of a danger type (隐患登记 picks one: /getmeasurebytypeid; /insertintodpmeasuars adds one)
CREATE TABLE T_DP_Measure (m_ID VARCHAR PRIMARY KEY, typeid VARCHAR, m_content VARCHAR);
INSERT INTO T_DP_Measure VALUES ('M-0001', 'T-0001', '设置警示标志，清除松动落石');
-- emergency types of the REST port (efm/type/{userid}: one row per user); efm/book/{code} names an event's type from them
CREATE TABLE rest_efm_type (code VARCHAR, name VARCHAR, pcode VARCHAR, isShow VARCHAR, userid VARCHAR);
INSERT INTO rest_efm_type VALUES ('ET-01', '自然灾害', '0', 'True', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_efm_type VALUES ('ET-02', '交通事故', '0', 'True', 'Z0000000-0000-0000-0000-000000000001');
INSERT INTO rest_efm_type VALUES ('ET-03', '其他事件', '0', 'True', 'Z0000000-0000-0000-0000-000000000001');
-- site monitoring devices of the device map (/media/device/list)
CREATE TABLE T_Media_Device (mdId VARCHAR PRIMARY KEY, mdName VARCHAR, mdType INT, mdStatus INT, mdOnline INT, mdrLng DECIMAL(12, 6), mdrLat DECIMAL(12, 6), mdrPostTime VARCHAR);
INSERT INTO T_Media_Device VALUES ('MD-0001', 'K12+300 施工监控', 1, 1, 1, 104.061000, 30.671000, '2026-01-05 09:00:00');
-- an emergency (突发事件) of level 1 (较大: 3 dead) as 突发事件登记 puts it on the REST port (efm/book), registered by admin, closed (state 1)
CREATE TABLE rest_efm_book (efmcode VARCHAR, bookuserid VARCHAR, latitude VARCHAR, longitude VARCHAR, roadid VARCHAR, deriction VARCHAR,
  stake VARCHAR, weather VARCHAR, booktime VARCHAR, maketime VARCHAR, structrueid VARCHAR, partakecar VARCHAR, typecode VARCHAR, wountnum VARCHAR,
  deathnum VARCHAR, moneyloss VARCHAR, traffictime VARCHAR, sociologylevel VARCHAR, process VARCHAR, treatment VARCHAR, enclosure VARCHAR,
  infosource VARCHAR, district VARCHAR, typenotes VARCHAR, level VARCHAR, state VARCHAR, closetime VARCHAR);
INSERT INTO rest_efm_book VALUES ('EFM-0001', 'A0000000-0000-0000-0000-000000000001', '30.600000', '104.000000', 'ROAD-0001', '0', '20.5', '晴',
  FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), '', '[]', 'ET-02', '1', '3', '0.5',
  '20', '4', 'K20+500 车辆侧翻', '已拖离', '', '巡查发现', '示例区', '[{"isxfww":"0","isyqsj":"0","swsituation":"否"}]', '1', '1',
  FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'));
-- enforce: end

-- stats: begin (安全、统计、网页)
-- 安全检查（SMSafetyDetailAndAddFragment 经 /updateData 写入）；/getsafetychecklist 按单位与年份列出，/getsafetychecknumber 按已有条数编号
CREATE TABLE T_SafetyCheck (id VARCHAR PRIMARY KEY, OrgStrucCode VARCHAR, organName VARCHAR, userId VARCHAR, userName VARCHAR, checkDate VARCHAR,
  number VARCHAR, weather VARCHAR, examinator VARCHAR, checkType VARCHAR, checkContent VARCHAR, problem VARCHAR, RoadID VARCHAR, RoadName VARCHAR,
  zh VARCHAR, zgyq VARCHAR, zgbs VARCHAR);
INSERT INTO T_SafetyCheck VALUES ('{S0000000-0000-0000-0000-000000000001}', '001', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员',
  FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd 09:00:00'), 'AQJC0001', '', '管理员', '', '', '护栏缺损', 'ROAD-0001', '示例高速', 'K12+300', '三日内修复', '');
-- 安全交通事故（SISecurityIncidentDetailAndAddFragment 经 /updateData 写入）；/getsecurityeventlist 按单位、年月、管理站列出
CREATE TABLE T_SecurityEvent (id VARCHAR PRIMARY KEY, organID VARCHAR, organName VARCHAR, userId VARCHAR, userName VARCHAR, DJDate VARCHAR,
  fssj VARCHAR, fsdd VARCHAR, lcss VARCHAR, ssrs VARCHAR, swrs VARCHAR, hhcl VARCHAR, lx VARCHAR, ydqk VARCHAR, xcqk VARCHAR, sgyy VARCHAR, notes VARCHAR);
INSERT INTO T_SecurityEvent VALUES ('{E0000000-0000-0000-0000-000000000001}', '001', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员',
  FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd 10:00:00'), FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd 08:30:00'), 'K20+100', '护栏 20 米', '2', '0', '1',
  '首次报告', '缓行 2 公里', '两车追尾', '未保持车距', '');
INSERT INTO T_SecurityEvent VALUES ('{E0000000-0000-0000-0000-000000000002}', '001', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员',
  '2020-01-05 11:00:00', '2020-01-05 10:40:00', 'K88+000', '无', '0', '0', '0', '首次报告', '无', '单车侧翻', '路面结冰', '');
-- 施工单位的用户（养护工程费用按单位类型打开另一界面）
INSERT INTO T_User_infor VALUES ('A0000000-0000-0000-0000-000000000002', '施工员', 'sgy', '123456', '2024-01-01 08:00:00', '001001', '13800000008', '', '', '普通用户', 'false', 'A0000000-0000-0000-0000-000000000002');
-- 桥梁统计：构造物采集上传的桥梁（类别 qllb、技术状况 jszkpd）；/getbridgetongji、/getpiebrigetj 按路线所属单位分组计数
INSERT INTO Original_zxql_qlgk (xh, Road_id, lxmc, lxdm, lxfx, zxzh, qlmc, qllb, jszkpd) VALUES ('QL-S001', 'ROAD-0001', '示例高速', 'G0001', '上行方向', '10.2', '示例一号桥', '大桥', '一类');
INSERT INTO Original_zxql_qlgk (xh, Road_id, lxmc, lxdm, lxfx, zxzh, qlmc, qllb, jszkpd) VALUES ('QL-S002', 'ROAD-0001', '示例高速', 'G0001', '下行方向', '22.6', '示例二号桥', '中桥', '三类');
INSERT INTO Original_zxql_qlgk (xh, Road_id, lxmc, lxdm, lxfx, zxzh, qlmc, qllb, jszkpd) VALUES ('QL-S003', 'ROAD-0001', '示例高速', 'G0001', '上行方向', '35.1', '示例三号桥', '大桥', '二类');
-- 跨越地物类别（kydwlb）：跨越公路的是跨线桥，其余为主线桥
UPDATE Original_zxql_qlgk SET kydwlb = CASE xh WHEN 'QL-S002' THEN '公路' ELSE '河流' END;
-- 桥梁卡片（扫码、查询）读的桥梁编码、类型、桥型、桥长、跨径、载重、养护与管理单位、跨越地物、通车时间
UPDATE Original_zxql_qlgk SET qldm = xh, gllx = '高速公路', sbjgxs = '连续梁桥', qc = '120', kjzh = '4×30', txzz = '公路-I级', yhdw = '示例施工单位',
  gydw = '示例养护管理公司', kydwmc = CASE xh WHEN 'QL-S002' THEN '示例国道' ELSE '示例河' END, jcny = '2015-06';
-- 收费站、服务区（lxdm = 路线编码，经路线找管养单位）
CREATE TABLE Original_zxss_sfz (xh VARCHAR PRIMARY KEY, lxdm VARCHAR, lxmc VARCHAR, lxfx VARCHAR, sfzmc VARCHAR, sfzzh DOUBLE, sfzlx VARCHAR,
  gydw VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR);
INSERT INTO Original_zxss_sfz VALUES ('SFZ-0001', 'G0001', '示例高速', '双向', '示例东', 12.5, '主线', '示例养护管理公司', '104.10', '30.70');
INSERT INTO Original_zxss_sfz VALUES ('SFZ-0002', 'G0001', '示例高速', '双向', '示例西', 48.0, '匝道', '示例养护管理公司', '104.30', '30.80');
CREATE TABLE Original_zxss_fwq (xh VARCHAR PRIMARY KEY, lxdm VARCHAR, lxmc VARCHAR, Road_ID VARCHAR, FWQMC VARCHAR, ZXZH DOUBLE, FWQLX VARCHAR,
  FWQXZ VARCHAR, JZMJ DOUBLE, WZFX VARCHAR, JD VARCHAR, WD VARCHAR, CYFWLX VARCHAR, QCXLFW VARCHAR, JYQ1 INT, JYQ2 INT, JYQ3 INT,
  JYQ4 INT, JYQ5 INT);
INSERT INTO Original_zxss_fwq VALUES ('FWQ-0001', 'G0001', '示例高速', 'ROAD-0001', '示例山', 30.2, '服务区', '正常', 1200, '双侧', '104.20', '30.75', '中餐',
  '小修', 0, 1, 1, 0, 0);
-- 养护工程计划与完成（元）：/getplanbygroup、/getplanbyjituan、/getplanbygs 按单位、路线合计
-- lb = 类别（小修、大中修、道路监测、灾害预防、其它）：/getplanbygs 按类别分列
CREATE TABLE T_Plan_Project (ID VARCHAR PRIMARY KEY, OrganID VARCHAR, OrgStrucCode VARCHAR, RoadID VARCHAR, RoadName VARCHAR, nd INT,
  jhje DECIMAL(18, 2), wcje DECIMAL(18, 2), lb VARCHAR);
INSERT INTO T_Plan_Project VALUES ('PP-0001', '001001', '001001', 'ROAD-0001', '示例高速', YEAR(CURRENT_DATE), 100000, 60000, '小修');
INSERT INTO T_Plan_Project VALUES ('PP-0002', '001001', '001001', 'ROAD-0001', '示例高速', YEAR(CURRENT_DATE), 50000, 30000, '大中修');
INSERT INTO T_Plan_Project VALUES ('PP-0003', '001002', '001002', 'ROAD-0001', '示例高速', YEAR(CURRENT_DATE), 20000, 20000, '其它');
-- 路面技术状况评定（分段，评定的是上一年）：/getmqitjbylx、/getmqidetaile 取平均
CREATE TABLE T_MQI_PD (ID VARCHAR PRIMARY KEY, RoadID VARCHAR, RoadName VARCHAR, OrgStrucCode VARCHAR, nd INT, fx VARCHAR, qdzh DOUBLE, zdzh DOUBLE,
  MQI DOUBLE, PQI DOUBLE, PCI DOUBLE, RDI DOUBLE, RQI DOUBLE);
INSERT INTO T_MQI_PD VALUES ('MQI-0001', 'ROAD-0001', '示例高速', '001', YEAR(CURRENT_DATE) - 1, '上行方向', 0, 1, 92, 90, 88, 95, 91);
INSERT INTO T_MQI_PD VALUES ('MQI-0002', 'ROAD-0001', '示例高速', '001', YEAR(CURRENT_DATE) - 1, '上行方向', 1, 2, 88, 86, 84, 91, 89);
INSERT INTO T_MQI_PD VALUES ('MQI-0003', 'ROAD-0001', '示例高速', '001', YEAR(CURRENT_DATE) - 1, '下行方向', 0, 1, 90, 89, 87, 93, 90);
-- 经营动态与查看记录：/getjydt 计查看人数
CREATE TABLE T_JT_JYDT (ID VARCHAR PRIMARY KEY, NR VARCHAR, OrganName VARCHAR, UserID VARCHAR, UserName VARCHAR, CreateDate VARCHAR);
INSERT INTO T_JT_JYDT VALUES ('JYDT-0001', '示例东收费站本月通行费收入同比增长 5%', '示例养护管理公司', 'A0000000-0000-0000-0000-000000000001', '管理员', '2024-03-01 09:00:00');
CREATE TABLE T_JT_JYDT_See (JYDTID VARCHAR, UserName VARCHAR);
INSERT INTO T_JT_JYDT_See VALUES ('JYDT-0001', '张三');
INSERT INTO T_JT_JYDT_See VALUES ('JYDT-0001', '李四');
-- 云笔记（ToolsNoteRecord /ssj 列出本人的随手记，由后台上传 T_Project_SSJ）
CREATE TABLE T_Project_SSJ (ID VARCHAR PRIMARY KEY, JD DOUBLE, WD DOUBLE, JLSJ VARCHAR, JLR VARCHAR, UserID VARCHAR, BT VARCHAR, JLNR VARCHAR,
  WZ VARCHAR, FL VARCHAR, LXFX VARCHAR, LXMC VARCHAR, ZH VARCHAR);
INSERT INTO T_Project_SSJ VALUES ('{N0000000-0000-0000-0000-000000000001}', 104.06, 30.67, '2024-03-02 10:00:00', '管理员', 'A0000000-0000-0000-0000-000000000001',
  '桥头跳车', 'K12+300 桥头沉降约 3 厘米', 'K12+300', '路面', '上行方向', '示例高速', '12.3');
-- 隧道、涵洞（构造物采集上传 xh、Road_id、lxfx、桩号、名称；分类与技术状况由评定填入）：/gettunnelji、/getculvertji、/sd、/hd
CREATE TABLE IF NOT EXISTS Original_zxsd_sdgk (xh VARCHAR PRIMARY KEY, Road_id VARCHAR, lxfx VARCHAR, lczh DOUBLE, sdmc VARCHAR, sdfl VARCHAR, mqjszk VARCHAR);
INSERT INTO Original_zxsd_sdgk VALUES ('SD-S001', 'ROAD-0001', '上行方向', 40.5, '示例一号隧道', '长隧道', '一类');
INSERT INTO Original_zxsd_sdgk VALUES ('SD-S002', 'ROAD-0001', '下行方向', 52.0, '示例二号隧道', '短隧道', '三类');
CREATE TABLE IF NOT EXISTS Original_zxhd_hdgk (xh VARCHAR PRIMARY KEY, Road_ID VARCHAR, lxfx VARCHAR, lcz DOUBLE, mc VARCHAR, hdlx VARCHAR, jszk VARCHAR);
INSERT INTO Original_zxhd_hdgk VALUES ('HD-S001', 'ROAD-0001', '上行方向', 15.3, '示例一号涵', '圆管涵', '好');
INSERT INTO Original_zxhd_hdgk VALUES ('HD-S002', 'ROAD-0001', '上行方向', 16.8, '示例二号涵', '盖板涵', '较差');
-- 关闭的收费站带关闭时间 djsj 与原因 ms（/getsfztj 计关闭座数）
ALTER TABLE Original_zxss_sfz ADD COLUMN djsj VARCHAR;
ALTER TABLE Original_zxss_sfz ADD COLUMN ms VARCHAR;
INSERT INTO Original_zxss_sfz VALUES ('SFZ-0003', 'G0001', '示例高速', '双向', '示例北', 60.0, '匝道', '示例养护管理公司', '104.40', '30.85', '2024-03-01 08:00:00', '雾天管制');
-- 经营收入（亿元）：各单位、各类收入每月的计划 jh、实际 sr、上年同期 qnsr；经营情况汇总各页按期间汇总
CREATE TABLE T_JT_JYSR (ID VARCHAR PRIMARY KEY, OrganName VARCHAR, TypeName VARCHAR, nd INT, yf INT, jh DECIMAL(18, 4), sr DECIMAL(18, 4), qnsr DECIMAL(18, 4));
INSERT INTO T_JT_JYSR VALUES ('JY-0001', '示例东收费站', '通行费收入', YEAR(CURRENT_DATE), 1, 0.5, 0.45, 0.4);
INSERT INTO T_JT_JYSR VALUES ('JY-0002', '示例东收费站', '通行费收入', YEAR(CURRENT_DATE), 2, 0.5, 0.52, 0.48);
INSERT INTO T_JT_JYSR VALUES ('JY-0003', '示例山服务区', '服务区收入', YEAR(CURRENT_DATE), 1, 0.1, 0.08, 0.09);
INSERT INTO T_JT_JYSR VALUES ('JY-0004', '示例山服务区', '服务区收入', YEAR(CURRENT_DATE), 7, 0.1, 0.11, 0.1);
-- stats: end

-- home: begin (首页、待办、本地数据、消息、后台)
-- key-concern points (隐患点, /zdgz) and their replies (EmpReplyFragment uploads Original_GSGL_dtNote, FID = the point's xh)
CREATE TABLE IF NOT EXISTS Original_GSGL_ZDGZ (xh VARCHAR PRIMARY KEY, mc VARCHAR, lx VARCHAR, lxmc VARCHAR, lxdm VARCHAR, Roadid VARCHAR,
  lxfx VARCHAR, zh VARCHAR, jyglUnit VARCHAR, sbdate VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR);
INSERT INTO Original_GSGL_ZDGZ (xh, mc, lx, lxmc, lxdm, Roadid, lxfx, zh, jyglUnit, sbdate, NumLongitude, NumLatitude)
  VALUES ('ZDGZ-0001', '示例高边坡', '边坡', '示例高速', 'G0001', 'ROAD-0001', '上行', '12.4', '示例养护管理公司', '2024-05-03', '104.00208', '30.60000');
CREATE TABLE IF NOT EXISTS Original_GSGL_dtNote (ID VARCHAR PRIMARY KEY, FID VARCHAR, Topic VARCHAR, NoteContent VARCHAR, CreateDate VARCHAR,
  BZ VARCHAR, UserID VARCHAR, UserName VARCHAR);
-- plan vs done per road and month (高速概览, /jhzxqk): JHHJ/HJ/WCB = plan, done, percent in all; XX* = small repairs, DZX* = medium repairs
CREATE TABLE IF NOT EXISTS T_Project_YHJH_ZXQK (y INT, m INT, lxmc VARCHAR, JHHJ VARCHAR, HJ VARCHAR, WCB VARCHAR, XX VARCHAR, XXJH VARCHAR,
  XXWCB VARCHAR, DZX VARCHAR, DZXJH VARCHAR, DZXWCB VARCHAR);
INSERT INTO T_Project_YHJH_ZXQK (y, m, lxmc, JHHJ, HJ, WCB, XX, XXJH, XXWCB, DZX, DZXJH, DZXWCB)
  VALUES (2024, 4, '示例高速', '1200', '780', '65', '300', '420', '71', '480', '780', '62');
-- the disease register the home cards count (病害采集 uploads add its other columns)
CREATE TABLE IF NOT EXISTS T_Project_BHDJ (BHDJID VARCHAR PRIMARY KEY, BHLYBS VARCHAR, XDZTBS VARCHAR, WXZTBS VARCHAR, RoadID VARCHAR,
  DJDatetime VARCHAR);
-- the bridge's daily checks the patrol card counts (/getconservercheakcount; the often-checks are in the patrol block); the
-- check forms' uploads add their other columns. Periodic (定期) and special (特殊) bridge checks come from the inspectors'
-- reports: no app screen writes them
CREATE TABLE IF NOT EXISTS T_Bridge_RCXC_Master (RCXCID VARCHAR, QLID VARCHAR, jcsj VARCHAR, fzr VARCHAR, jlr VARCHAR, CheckNumber VARCHAR, CreateDate VARCHAR);
CREATE TABLE T_Bridge_DQJC (queryId VARCHAR PRIMARY KEY, QLID VARCHAR, jcny VARCHAR, JCDW VARCHAR, fzr VARCHAR, jlr VARCHAR, QQZKPDDJ VARCHAR, JCYHJY VARCHAR,
  xcjcny VARCHAR);
INSERT INTO T_Bridge_DQJC VALUES ('DQ-0001', 'QL-S001', '2024-06', '示例检测公司', '张三', '李四', '一类', '伸缩缝清理', '2027-06');
CREATE TABLE T_Bridge_TSJC (DQJCID VARCHAR PRIMARY KEY, QLID VARCHAR, TSJCType VARCHAR, ThisCheckDate VARCHAR, NextCheckDate VARCHAR, FZR VARCHAR, JLR VARCHAR,
  QQZKPDDJ VARCHAR, TSJCJL VARCHAR, CheckNumber VARCHAR);
INSERT INTO T_Bridge_TSJC VALUES ('TS-0001', 'QL-S001', '荷载试验', '2024-08-01', '2029-08-01', '张三', '李四', '一类', '承载能力满足要求', 'TSJC0001');
-- road conditions as 路况采集 uploads them (zdlx 事件 / 阻断); the 路况动态 card counts the last week's (/lkzd)
CREATE TABLE IF NOT EXISTS T_Project_LKDT (ID VARCHAR PRIMARY KEY, LXMC VARCHAR, RoadID VARCHAR, lxfx VARCHAR, ZH VARCHAR, BT VARCHAR, NR VARCHAR,
  FBSJ VARCHAR, zdlx VARCHAR, UserName VARCHAR, NumLongitude VARCHAR, NumLatitude VARCHAR);
INSERT INTO T_Project_LKDT VALUES ('LKDT-0001', '示例高速', 'ROAD-0001', '上行', '20.1', 'K20+100 抛洒物', '行车道有抛洒物，已清理',
  FORMATDATETIME(DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), '事件', '管理员', '104.10', '30.70');
INSERT INTO T_Project_LKDT VALUES ('LKDT-0002', '示例高速', 'ROAD-0001', '下行', '30.5', 'K30+500 边坡塌方', '占用应急车道及行车道',
  FORMATDATETIME(DATEADD('DAY', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), '阻断', '管理员', '104.20', '30.75');
-- a road of the 施工单位 (sgy's structure cards) with a bridge as 构造物采集 uploads it (not yet classed or rated), a tunnel and a culvert
INSERT INTO T_Sys_RoadInfo VALUES ('ROAD-0002', '示例支线', '0', '20', 'S0002', '示例支线起点', '示例支线终点', '001001', '示例施工单位');
INSERT INTO Original_zxql_qlgk (xh, Road_id, lxmc, lxdm, lxfx, zxzh, qlmc) VALUES ('QL-S004', 'ROAD-0002', '示例支线', 'S0002', '上行方向', '3.2', '示例支线一号桥');
INSERT INTO Original_zxsd_sdgk VALUES ('SD-S003', 'ROAD-0002', '上行方向', 8.4, '示例支线隧道', '中隧道', '二类');
INSERT INTO Original_zxhd_hdgk VALUES ('HD-S003', 'ROAD-0002', '上行方向', 5.6, '示例支线涵', '箱涵', '好');
-- home: end
