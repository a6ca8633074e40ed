/*
 * Saves a structure with a photo and a city log's road section on the phone, both with UploadState
 * 1. It then starts AutoUpdateSoftwareService for table-record upload and sends the timer
 * broadcast until the structure reads 3 and the section has no row left at 1. Afterwards it asks
 * the server, through OBHttpRequestSender with a SQL query, for the uploaded structure with its
 * pictures and for the section by its XCRZID. uploadState reads a structure's UploadState from the
 * phone's table.
 */
package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.base.service.updateservice.TimerTaskManager;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.util.CommonMethod;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * A structure saved for upload (UploadState 1, as the register screen's 上传 and the local list's upload
 * leave it) is posted by the background sweeper (service → RegisterBinder → TimerTaskManager →
 * UploadTableRecordThread → CommonUploadTask: its photo to /upLoadAttachment/, then the row to /updateData), marked
 * uploaded (3), and the server returns it with its picture through the generic query (/CommList); a city log's road
 * section goes in the same sweep.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	@Test
	public void sweeperUploadsASavedStructure() throws Exception {
		BasicActivity activity = Host.loggedIn();
		StructureThing thing = new StructureThing();
		thing.setRoadCode("G0001");
		thing.setRoadID("ROAD-0001");
		thing.setDirection("上行");
		thing.setStake(12.3f);
		thing.setStructureName("K12+300桥梁");
		thing.setStructureType("桥梁");
		thing.setOrgStrucCode(activity.getUserInfo().getOrganStrucCode());
		thing.setNotes("hc");
		thing.setUploadState(1);
		thing.setDate(Constants.zDateFormat.format(new Date()));
		// its photo, named as the register screen names it
		Constants.APP_PHOTOS_DIR.mkdirs();
		// The photo's name starts with the structure's StrucID and an underscore, the prefix given
		// to getMinIndexFileName; the file must be gone after the sweep.
		File photo = new File(CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + thing.getStrucID() + "_", ".jpg"));
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		BasicTable table = new BasicTable(activity, StructureThing.TABLE_NAME);
		table.open();
		// The table is opened before the insert and closed right after, as each BasicTable is used
		// here.
		table.insert(thing);
		table.close();
		// and a city log's road section, sent with its log's key (FID), by which the log's detail finds it
		RoadCheckLogInfo section = new RoadCheckLogInfo();
		section.setmFID("{XCRZ-CITY-0002}");
		section.setCheckRoad("示例高速K12至K13");
		section.setUploadState(1);
		BasicTable sections = new BasicTable(activity, RoadCheckLogInfo.TABLE_NAME);
		sections.open();
		sections.insert(section);
		sections.close();

		// "upload now": the service with type code 3, then the timer's broadcast as the alarm sends it
		Intent start = new Intent(activity, AutoUpdateSoftwareService.class);
		start.putExtra(AutoUpdateSoftwareService.INTENT_TYPE_CODE, AutoUpdateSoftwareService.INTENT_TYPE_UPLOAD_TABLE_RECORD);
		ServiceController<AutoUpdateSoftwareService> service = Robolectric.buildService(AutoUpdateSoftwareService.class, start)
				.create().startCommand(0, 1);
		// state and waiting start at 1 so that the loop runs at least once.
		int state = 1;
		int waiting = 1;
		// At most 100 rounds, each a broadcast of ACTION_UPLOAD_RECORD_DATA and a 200 ms idle,
		// about 20 s in all; the loop stops once the structure reads 3 and no section row still
		// has UploadState 1.
		for (int i = 0; i < 100 && (state != 3 || waiting > 0); i++) {
			activity.sendBroadcast(new Intent(TimerTaskManager.ACTION_UPLOAD_RECORD_DATA));
			Host.idle(200);
			// uploadState gives -1 when no row matches, which keeps the loop going like any state
			// other than 3.
			state = uploadState(activity, thing.getStrucID());
			sections.open();
			// The section is counted by XCRZID equal to its own ID, and the table is reopened for
			// each count.
			waiting = sections.getRecordTotal("XCRZID='" + section.getID() + "' and UploadState=1");
			sections.close();
		}
		// The service is destroyed before the asserts, whatever they find.
		service.destroy();
		assertEquals(3, state);
		assertEquals(0, waiting);
		assertFalse(photo.exists());

		OBHttpRequest query = new OBHttpRequest();
		query.setLoopBack(false);
		query.setMethodType(OBHttpRequest.HttpMethod.POST);
		query.setServerURL(ServerInfo.SERVER_GET_datas);
		// With includePic 1, the returned row carries a Pictures array, whose one URL must end in
		// /upload/ plus the photo's file name.
		query.setJsonString(new JSONObject().put("SQL", "select * from dbo.Original_zxql_qlgk where xh='" + thing.getStrucID() + "'")
				.put("ObjectName", "").put("includePic", 1).toString());
		OBHttpResponse response = new OBHttpResponse();
		// doPost leaves the reply in the response's Bundle under ResponseMsg, so an empty Bundle
		// is set first; the same response object is reused for the second query.
		response.setResponseData(new Bundle());
		new OBHttpRequestSender(null).doPost(query, response, false);
		JSONArray rows = new JSONObject(response.getResponseData().getString("ResponseMsg")).getJSONArray("result");
		assertEquals(1, rows.length());
		assertEquals("K12+300桥梁", rows.getJSONObject(0).getString("qlmc"));
		assertEquals("ROAD-0001", rows.getJSONObject(0).getString("Road_id"));
		JSONArray pictures = rows.getJSONObject(0).getJSONArray("Pictures");
		assertEquals(1, pictures.length());
		assertTrue(pictures.getString(0), pictures.getString(0).endsWith("/upload/" + photo.getName()));
		query.setJsonString(new JSONObject().put("SQL", "select * from T_Project_XCRZ where XCRZID='" + section.getID() + "'")
				.put("ObjectName", "").toString());
		new OBHttpRequestSender(null).doPost(query, response, false);
		rows = new JSONObject(response.getResponseData().getString("ResponseMsg")).getJSONArray("result");
		assertEquals(1, rows.length());
		// The section comes back from T_Project_XCRZ with FID {XCRZ-CITY-0002}, the key that
		// setmFID set before the sweep.
		assertEquals("{XCRZ-CITY-0002}", rows.getJSONObject(0).getString("FID"));
	}

	private static int uploadState(BasicActivity activity, String key) {
		BasicTable table = new BasicTable(activity, StructureThing.TABLE_NAME);
		table.open();
		try (Cursor c = table.select("StrucID='" + key + "'")) {
			// moveToFirst fails when nothing matches, so -1 marks a missing row; the cursor closes
			// before the table does.
			return c.moveToFirst() ? c.getInt(c.getColumnIndex("UploadState")) : -1;
		} finally {
			table.close();
		}
	}
}
