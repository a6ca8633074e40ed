/*
 * Dialog that shows one task receipt, fetched by its RWDID, and lets supervision-unit and
 * construction-unit users post a reply. The id goes into the arguments in the constructor and is
 * read back in onCreate. initView binds the views and listeners, and onActivityCreated then sends
 * the detail request, whose first row setUIValue copies into the views. A reply is checked for
 * text and date, built as a single row of field names and values, and posted Base64-encoded to the
 * upload endpoint. On success the dialog closes.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.TaskReceipts;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class FragmentTaskReceiptDetail extends DialogFragment {

	/**
	 * Read from the arguments in onCreate, and sent as RWDID in both the detail request and the
	 * reply.
	 */
	private String taskreceipt_id = "";
	private ImageView backBtn;
	private TextView sgdhz_content;// 施工单位回执
	private TextView sgdhz_time;// 施工单位时间
	private TextView sgdhz_people;// 施工单位签收人
	private TextView jldwhz_content;// 监理单位回执
	private TextView jldwhz_time;// 监理单位时间
	private TextView jldwhz_people;// 监理单位签收人
	private TextView taskreceipt_name;
	private TextView taskreceipt_state;
	private TextView taskreceipt_content;
	private EditText reply_content;//回执内容
	private Button reply_btn;
	private LinearLayout reply_layout;
	private TextView reply_date;

	/**
	 * Replaced by a new picker on each tap of the date field.
	 */
	DatePickerDialog datePickerDialog = null;
	
	/**
	 * The id becomes RWDID in both the detail request and the reply row. It is kept in the
	 * arguments, so the system can recreate the dialog with it.
	 */
	public FragmentTaskReceiptDetail(String taskreceipt_id) {
		this();
		Bundle args = new Bundle();
		args.putString("taskreceipt_id", taskreceipt_id);
		setArguments(args);
	}

	public FragmentTaskReceiptDetail() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the id from the arguments on every creation keeps it when the system recreates
		// the dialog.
		taskreceipt_id = getArguments().getString("taskreceipt_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_taskreceipts_detail, null);
		initView(view);
		return view;
	}

	private void initView(View view) {

		backBtn = (ImageView) view.findViewById(R.id.backBtn);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		sgdhz_content = (TextView) view.findViewById(R.id.sgdhz_content);
		sgdhz_time = (TextView) view.findViewById(R.id.sgdhz_time);
		sgdhz_people = (TextView) view.findViewById(R.id.sgdhz_people);

		jldwhz_content = (TextView) view.findViewById(R.id.jldwhz_content);
		jldwhz_time = (TextView) view.findViewById(R.id.jldwhz_time);
		jldwhz_people = (TextView) view.findViewById(R.id.jldwhz_people);

		taskreceipt_name = (TextView) view.findViewById(R.id.taskreceipt_name);
		taskreceipt_state = (TextView) view.findViewById(R.id.taskreceipt_state);
		taskreceipt_content = (TextView) view.findViewById(R.id.taskreceipt_content);

		reply_content = (EditText) view.findViewById(R.id.reply_content);
		reply_btn = (Button) view.findViewById(R.id.reply_btn);
		reply_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
		reply_date = (TextView) view.findViewById(R.id.reply_date);
		reply_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Calendar pickCal = Calendar.getInstance();
                 // The picker opens on today. Calendar.MONTH is 0-based, which is the month form
                 // DatePickerDialog takes.
                 datePickerDialog = new DatePickerDialog(getActivity(), new myDatePickerDialogSetListener(reply_date), pickCal.get(Calendar.YEAR), pickCal.get(Calendar.MONTH), pickCal.get(Calendar.DATE));
		         datePickerDialog.show();
			}
		});

		//设置监理单位和施工单位才能 回复
		UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
		// Only these two organisation types make the reply area visible. For other users it keeps
		// the visibility set in the layout.
		if(userInfo!=null&&("监理单位".equals(userInfo.getOrgType())||"施工单位".equals(userInfo.getOrgType()))){
			reply_layout.setVisibility(View.VISIBLE);
		}


		reply_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyContentNetWork();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent after onCreateView, so the views setUIValue writes into already
		// exist.
		loadTaskreceiptDetailDataNetWord();

	}

	private void replyContentNetWork(){
		// Both fields are checked before anything is built. If either is empty, a toast is shown
		// and nothing is sent.
		if(TextUtils.isEmpty(reply_content.getText())){
			Toast.makeText(getActivity(),"请输入回执内容!",Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(reply_date.getText())){
			Toast.makeText(getActivity(),"请输入回执时间!",Toast.LENGTH_SHORT).show();
			return;
		}

		String comment = reply_content.getText().toString();
		// The date text as written by myDatePickerDialogSetListener, in yyyy-MM-dd form.
		String dataStr = "" + reply_date.getText();


		UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
		// With no user info, nothing is sent and no message is shown.
		if(userInfo!=null){
			HashMap<String, Object> map = new HashMap<>();
			map.put("table", "T_Project_WXRWD_Master");
			// Action is sent with the value 1, as is, beside the table name.
			map.put("Action", 1);
			new SimpleDateFormat("yyyy-MM-dd");

			if ("监理单位".equals(userInfo.getOrgType())) {

				// Keys and values pair by index: reply text, date, receipt id and signer name.
				String []keys = {"JLDWHZ","JLDWYQSJ","RWDID","JLDWQS"};
				String []values = {comment,dataStr,taskreceipt_id,userInfo.getUserName()};

				map.put("FieldEngName",keys);
				// Wrapping values in an outer array sends FieldValue as a list holding one row.
				map.put("FieldValue", new Object[]{values});
			} else{
				// Every org type other than supervision unit gets the construction-unit field
				// names.
				String []keys = {"SGDHZ","SGDWYQSJ","RWDID","SGDWQS"};
				String []values = {comment,dataStr,taskreceipt_id,userInfo.getUserName()};
				map.put("FieldEngName",keys);
				map.put("FieldValue", new Object[]{values});
			}
			String mapJSONString = JsonUtils.toJson(map);
			Log.e("请求参数=",mapJSONString);
			String json = JsonUtils.toBase64(mapJSONString);

			CustomStringRequest request = new CustomStringRequest(
					ServerInfo.SERVER_UPLOAD_DATA_SAP, json, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					// Any successful response counts as a reply. The body is not read, and the
					// dialog closes.
					Toast.makeText(getActivity(), "回复成功!", Toast.LENGTH_SHORT).show();
					dismiss();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
			ApiClient.getInstance().addRequest(this, request);
		}
	}

	private void loadTaskreceiptDetailDataNetWord() {

		HashMap<String, String> map = new HashMap<>();
		map.put("RWDID","" +taskreceipt_id);
		String mapJSONString = JsonUtils.toJson(map);
		String json = JsonUtils.toBase64(mapJSONString);
		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_WORK_TASK_RECEIPTS_DETAIL, json,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						// Only the first returned row is shown. A null or empty list leaves the
						// views as they were.
						List<TaskReceipts> list = JsonUtils.fromJson(s, new TypeToken<List<TaskReceipts>>(){}.getType());
						if(list!=null&&list.size()>0){
							setUIValue(list.get(0));
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getActivity(), "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
				System.out.println("异常"+volleyError.getMessage());
			}
		});
		ApiClient.getInstance().addRequest(this, request);
	}

	private void setUIValue(TaskReceipts item){
		// Copies the project name, state and content, then the construction-unit reply, signer and
		// date, then the same three for the supervision unit.
		taskreceipt_name.setText(item.getXMName());
		taskreceipt_state.setText(item.getDOState());
		taskreceipt_content.setText(item.getWXNR());
		sgdhz_content.setText(item.getSGDHZ());
		sgdhz_people.setText(item.getSGDWQS());
		sgdhz_time.setText(item.getSGDWYQSJ());

		jldwhz_content.setText(item.getJLDWHZ());
		jldwhz_people.setText(item.getJLDWQS());
		jldwhz_time.setText(item.getJLDWYQSJ());
	}

	/**
	 * Formats the picked date into the TextView it was given.
	 */
	class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener {

		TextView strDate;
		myDatePickerDialogSetListener(TextView strDate){
			this.strDate = strDate;
		}

		@Override
		public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.set(Calendar.YEAR, year);
			// monthOfYear and Calendar.MONTH are both 0-based, so no shift is needed. For example,
			// 0 prints as "01" under MM.
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);

			// Locale.CHINA fixes the formatter's locale, so the text does not change with the
			// device locale.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			strDate.setText(df.format(calendar.getTime()));
		}
	}
}
