/*
 * Sends a receipt for one task order to the server and closes the screen when the server accepts
 * it. The form shows the current user and today's date; only the receipt text is typed in. The
 * reply goes into the task's own table, or "T_Project_WXRWD_Master" if none is given, as one row
 * of four fields. The fields used depend on the user's organisation type.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.RwdDetail;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务单反馈
 */
public class RwdHzFragment extends BaseFragment {

	private EditText reply_content;
	private EditText user_hz;
	private Button reply_btn;
	private TextView reply_date;
	//RWDID
	private String rwdId = "";
	private RwdDetail rwdDetail;
	private int jlHzstate = 0; 
	/**
	 * rwdDetail must not be null, because its RWDID is read at once and its table is read again on
	 * submit.
	 */
	public RwdHzFragment( RwdDetail rwdDetail,int jlHzstate) {
		super(R.layout.rwdhz_add);
		this.rwdDetail = rwdDetail;
		this.jlHzstate = jlHzstate;
		this.rwdId = rwdDetail.getRWDID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("任务单回执");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				backPressed();
			}
		});
	}

	@Override
	protected void initContent() {

		reply_date = (TextView) findViewByID(R.id.reply_date);
		user_hz = (EditText) findViewByID(R.id.user_hz);
		reply_content = (EditText) findViewByID(R.id.reply_content);
		user_hz.setText(getUserInfo().getUserName());
		Date date = new Date();
		reply_date.setText(Constants.lookDateFormat.format(date));
		reply_btn = (Button) findViewByID(R.id.reply_btn);
		reply_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				replyContentNetWork();
			}
		});
	}
					
	private void replyContentNetWork() {
		// Both checks only guard against empty fields; the date field is filled with today in
		// initContent, so in normal use only the text check can stop a submit.
		if (TextUtils.isEmpty(reply_content.getText())) {
			Toast.makeText(getActivity(), "请输入回执内容!",Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(reply_date.getText())) {
			Toast.makeText(getActivity(), "请输入回执时间!",Toast.LENGTH_SHORT).show();
			return;
		}
		
		String replyContent = reply_content.getText().toString();
		
		//获取登陆人信息
		UserInfo info = HighwayApplication.getInstance().getUserInfo();
		if (info == null){
			return;
		}
		
		Map<String,Object> updateMsg = new HashMap<String,Object>();
		// getFromTable() must not be null because it is trimmed; a blank value falls back to the
		// master table.
		if(!"".equals(rwdDetail.getFromTable().trim())){
			updateMsg.put("table", rwdDetail.getFromTable());
		}else{
			updateMsg.put("table", "T_Project_WXRWD_Master");
		}
		updateMsg.put("Action", 1);
		
		new SimpleDateFormat("yyyy-MM-dd");
		String replyDate = reply_date.getText() + "";
		
		// A supervising-unit user, or jlHzstate 1, writes the JLDW fields; anyone else writes the
		// SGD fields.
		if("监理单位".equals(info.getOrgType()) || jlHzstate == 1){
			updateMsg.put("FieldEngName", new String[] { "JLDWHZ", "JLDWYQSJ" ,"RWDID","JLDWQS"});
			// FieldValue holds one row whose four values line up with FieldEngName: receipt text,
			// date, task ID, then the signer's name.
			updateMsg.put("FieldValue", new Object[] { new String[] { replyContent, replyDate, rwdId,info.getUserName() } });
		}else{
			updateMsg.put("FieldEngName", new String[] { "SGDHZ", "SGDWYQSJ" ,"RWDID","SGDWQS"});
			updateMsg.put("FieldValue", new Object[] { new String[] { replyContent, replyDate, rwdId,info.getUserName() } });
		}
		
		// The map is turned into JSON and then Base64 before it is posted.
		String postData = JsonUtils.toBase64(JsonUtils.toJson(updateMsg));
		CustomStringRequest stringReq = new CustomStringRequest(
				ServerInfo.SERVER_UPLOAD_DATA_SAP, 
				postData,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Toast.makeText(basicActivity, "回执成功!", Toast.LENGTH_SHORT).show();
						backPressed();
					}

				}, 
				new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On error the message is shown and the screen stays open, so the user can
						// send again.
						Toast.makeText(basicActivity, String.valueOf(arg0.getMessage()), Toast.LENGTH_SHORT).show();
					}
					
				});
		ApiClient.getInstance().addRequest(this, stringReq);
		
	}

}
