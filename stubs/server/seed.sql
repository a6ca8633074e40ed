-- Stand-in for the app's backend: seed of the table store (one organ tree, one road, one user admin / 123456, the modules).
-- Column names are the ones the app reads. Everything else the app writes makes its own tables.

CREATE TABLE T_Sys_organ (OrganID VARCHAR PRIMARY KEY, OrganName VARCHAR, UpOrganID VARCHAR, OrganLevel VARCHAR, JGAddress VARCHAR,
  LXR VARCHAR, LXTel VARCHAR, JGFZR VARCHAR, JGCode VARCHAR, OrgType VARCHAR, OrgStrucCode VARCHAR, Notes VARCHAR, GroupId VARCHAR,
  NumLongitude VARCHAR, NumLatitude VARCHAR);
INSERT INTO T_Sys_organ VALUES ('ORG-0001', '示例养护管理公司', '0', '1', '示例路1号', '张三', '13800000000', '张三', 'JG001', '管理公司', '001', '', 'GROUP-0001', '104.06', '30.67');
INSERT INTO T_Sys_organ VALUES ('ORG-0002', '示例施工单位', 'ORG-0001', '2', '示例路2号', '李四', '13800000001', '李四', 'JG002', '施工单位', '001001', '', 'GROUP-0001', '104.07', '30.68');
INSERT INTO T_Sys_organ VALUES ('ORG-0003', '示例监理单位', 'ORG-0001', '2', '示例路3号', '王五', '13800000002', '王五', 'JG003', '监理单位', '001002', '', 'GROUP-0001', '104.08', '30.69');

CREATE TABLE T_User_infor (UserID VARCHAR PRIMARY KEY, UserName VARCHAR, OperaterName VARCHAR, PassWord VARCHAR, CreateTime VARCHAR,
  OrganID VARCHAR, Phone VARCHAR, Notes VARCHAR, HeadImageURL VARCHAR, UserType VARCHAR, SubmitToG VARCHAR);
INSERT INTO T_User_infor VALUES ('A0000000-0000-0000-0000-000000000001', '管理员', 'admin', '123456', '2024-01-01 08:00:00', 'ORG-0001', '13800000009', '', '', '管理员', 'false');

CREATE TABLE T_Sys_UserPower (UserPowerID VARCHAR PRIMARY KEY, Ad VARCHAR, Ed VARCHAR, Del VARCHAR, Sel VARCHAR, ModuleID VARCHAR, UserID VARCHAR);
INSERT INTO T_Sys_UserPower VALUES ('P-0001', 'true', 'true', 'true', 'true', '11', 'A0000000-0000-0000-0000-000000000001');

CREATE TABLE T_Sys_RoadInfo (RoadID VARCHAR PRIMARY KEY, RoadName VARCHAR, StartLocation VARCHAR, EndLocation VARCHAR, RoadCode VARCHAR,
  StartName VARCHAR, EndName VARCHAR, OrganID VARCHAR, OrganName VARCHAR);
INSERT INTO T_Sys_RoadInfo VALUES ('ROAD-0001', '示例高速', '0', '100', 'G0001', '示例起点', '示例终点', 'ORG-0001', '示例养护管理公司');

-- which organs build (施工) and supervise (监理) on a road
CREATE TABLE T_Sys_RoadOrgan (RoadID VARCHAR, OrganID VARCHAR, Role VARCHAR);
INSERT INTO T_Sys_RoadOrgan VALUES ('ROAD-0001', 'ORG-0002', '施工');
INSERT INTO T_Sys_RoadOrgan VALUES ('ROAD-0001', 'ORG-0003', '监理');

CREATE TABLE T_CDS_SSCManage (ID VARCHAR PRIMARY KEY, SSCNumber VARCHAR, SSCBH VARCHAR, SSCSCRQ VARCHAR, SSCMS VARCHAR, UserID VARCHAR, OrganID VARCHAR);

-- all modules: groups (PID '0') and their screens, opened by ModelName
CREATE TABLE Tulian_Sys_Model (ID VARCHAR PRIMARY KEY, PID VARCHAR, ModelName VARCHAR, Xuhao INT, IsRecommen VARCHAR, ClickNumber INT,
  createDate VARCHAR, updateDate VARCHAR, bewrite VARCHAR, selfViewClass VARCHAR, selfModelProtocl VARCHAR, selfEvents VARCHAR,
  destinationClasses VARCHAR, Icon VARCHAR);
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('1', '0', '日常工作', 1, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('2', '0', '业务处理', 2, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('3', '0', '统计分析', 3, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('11', '1', '养护巡查', 1, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('12', '1', '病害采集', 2, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('13', '1', '通知公告', 3, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('14', '1', '快速巡检', 4, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('21', '2', '任务派发', 1, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('22', '2', '突发事件登记', 2, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('23', '2', '隐患排查', 3, 0, '2024-01-01', '');
INSERT INTO Tulian_Sys_Model (ID, PID, ModelName, Xuhao, ClickNumber, createDate, Icon) VALUES ('31', '3', '病害统计', 1, 0, '2024-01-01', '');

-- the modules of a user (UserId = the user's UserID) or of an organ (UserId = its OrgStrucCode)
CREATE TABLE Tulian_Sys_User_Model (ID VARCHAR PRIMARY KEY, PID VARCHAR, ModelId VARCHAR, ModelName VARCHAR, Icon VARCHAR, XuHao INT,
  MainXuhao INT, TJDataXuHao INT, ClickNumber INT, createDate VARCHAR, UserId VARCHAR);
INSERT INTO Tulian_Sys_User_Model SELECT 'U' || ID, PID, ID, ModelName, Icon, Xuhao, CASE WHEN Xuhao <= 2 THEN Xuhao + 10 * (CAST(PID AS INT) - 1) ELSE 0 END, 0, 0, '2024-01-01',
  'A0000000-0000-0000-0000-000000000001' FROM Tulian_Sys_Model WHERE PID <> '0';
INSERT INTO Tulian_Sys_User_Model SELECT 'O' || ID, PID, ID, ModelName, Icon, Xuhao, 0, 0, 0, '2024-01-01', '001' FROM Tulian_Sys_Model WHERE PID <> '0';

-- version of a user's module list; /updatemodulebyid raises it
CREATE TABLE Tulian_Sys_ModelVersion (UserId VARCHAR PRIMARY KEY, ModelVersion INT);
INSERT INTO Tulian_Sys_ModelVersion VALUES ('A0000000-0000-0000-0000-000000000001', 1);

-- to-do items (PendingInfo); /getpendinginfo lists a user's or organ's open ones (State 2 = done)
CREATE TABLE "T_sys pending_info" (Id VARCHAR PRIMARY KEY, SendUserId VARCHAR, ReciveUserId VARCHAR, ReciveOrgCode VARCHAR, pContent VARCHAR,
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
  qlmc VARCHAR, qllb VARCHAR, jszkpd VARCHAR);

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
-- patrol: end

-- orders: begin (任务单、小修、专项工程)
-- orders: end

-- construct: begin (施工)
-- construct: end

-- office: begin (办公：通知、任务、督办、团队、会议、专项工作)
-- office: end

-- enforce: begin (执法)
-- enforce: end

-- stats: begin (安全、统计、网页)
-- stats: end

-- home: begin (首页、待办、本地数据、消息、后台)
-- home: end
