/*
 * Full-screen dialog that loads one task receipt by id and shows its details along with the
 * replies of both units. Supervision and construction users can also post a reply from it. The id
 * travels through the fragment arguments and is read in onCreate. onCreateView binds the views,
 * and onActivityCreated starts the detail request, whose first result fills the text fields. The
 * reply button checks the content and date, picks the supervision or construction field names from
 * the user's org type, and posts them; on success the dialog closes.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.entity.TaskReceipts;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lint's fragment-constructor check is suppressed here. The receipt id passed to the constructor is
 * kept in the arguments, so the system can recreate the dialog with it.
 */
@SuppressLint("ValidFragment") 
public class FragmentTaskReceiptDetail extends DialogFragment	{ 

	private ImageView backBtn;
	private TextView sgdhz_content,sgdhz_time,sgdhz_people,jldwhz_content,jldwhz_time,jldwhz_people;
	private TextView taskreceipt_name,taskreceipt_state,taskreceipt_content,reply_date;
	private EditText reply_content;
	private LinearLayout reply_layout;
	private Button reply_btn;
	/**
	 * Read from the arguments in onCreate. It is sent as the key of the detail query and as the
	 * RWDID value of a reply.
	 */
	private String taskreceipt_id = "";

	/**
	 * A new dialog is built each time the date view is tapped; only the latest one is kept.
	 */
	DatePickerDialog datePickerDialog = null; // 声明时间日期对象
	
	public FragmentTaskReceiptDetail(String receipt_id) {
		this();
		Bundle args = new Bundle();
		args.putString("taskreceipt_id", receipt_id);
		setArguments(args);
	}

	public FragmentTaskReceiptDetail() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments Bundle set by the one-argument constructor.
		taskreceipt_id = getArguments().getString("taskreceipt_id");
		// STYLE_NO_FRAME with the app theme draws the dialog without the standard dialog frame.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters from the XML are not resolved
		// against a container.
		View view = inflater.inflate(R.layout.fragment_taskreceipts_detail,null);
		initView(view);
		
		return view;
	}
	
	private void initView(View v){
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		sgdhz_content = (TextView) v.findViewById(R.id.sgdhz_content);
		sgdhz_time = (TextView) v.findViewById(R.id.sgdhz_time);
		sgdhz_people = (TextView) v.findViewById(R.id.sgdhz_people);
		jldwhz_content = (TextView) v.findViewById(R.id.jldwhz_content);
		jldwhz_time = (TextView) v.findViewById(R.id.jldwhz_time);
		jldwhz_people = (TextView) v.findViewById(R.id.jldwhz_people);
		taskreceipt_name = (TextView) v.findViewById(R.id.taskreceipt_name);
		taskreceipt_state = (TextView) v.findViewById(R.id.taskreceipt_state);
		taskreceipt_content = (TextView) v.findViewById(R.id.taskreceipt_content);
		reply_content = (EditText) v.findViewById(R.id.reply_content);
		reply_btn = (Button) v.findViewById(R.id.reply_btn);
		reply_layout = (LinearLayout) v.findViewById(R.id.reply_layout);
		reply_date = (TextView) v.findViewById(R.id.reply_date);
		reply_date.setOnClickListener(new View.OnClickListener() { // 设置回执时间
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance(); //此类可以进行时间日期运算 Year Month Day Hour Minute Second...
				// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, and
				// Calendar.DATE is the day of the month, so the picker opens on today.
				datePickerDialog = new DatePickerDialog(getActivity(),new myDatePickerDialogSetListener(reply_date),calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
				datePickerDialog.show();
			}
		});
		
		// 设置回执根据角色管理
		UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
		if (userInfo != null) {

			// The reply area is made visible only for these two org types. For any other user, or
			// when there is no user, it keeps the visibility set in the layout.
			if ("监理单位".equals(userInfo.getOrgType())
					|| "施工单位".equals(userInfo.getOrgType())) {

				reply_layout.setVisibility(View.VISIBLE);
			}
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
		// Starts the detail request once onCreateView has bound the views that setUIValue writes
		// to.
		loadTaskreceiptDetailDataNetWord();
	}
	
	// 回复任务单
	private void replyContentNetWork() {
		// The content is checked before the date, so when both are empty only the content message
		// appears.
		if (TextUtils.isEmpty(reply_content.getText())) {
			Toast.makeText(getActivity(), "请输入回执内容!", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(reply_date.getText())) {
			Toast.makeText(getActivity(), "请输入回执时间!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String reply_msg = reply_content.getText().toString();
			UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
			// With no user, no request is sent and no message is shown.
			if (userInfo != null) {
				HashMap<String,Object> hashmap = new HashMap<String,Object>();
				hashmap.put("table", "T_Project_WXRWD_Master");
				hashmap.put("Action", 1);
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				// The date is sent as the text shown in reply_date, which the picker fills in
				// yyyy-MM-dd form.
				String dateString = reply_date.getText() + "";
				// The supervision unit writes its reply, due date and signer into the JLDW fields;
				// every other org type writes the SGDW fields.
				if ("监理单位".equals(userInfo.getOrgType())){
					hashmap.put("FieldEngName", new  String[] {"JLDWHZ","JLDWYQSJ","RWDID","JLDWQS"});
					// FieldValue is an array of rows. Here it holds one row whose four values line
					// up with FieldEngName: reply text, date text, receipt id and user name.
					hashmap.put("FieldValue",  new  Object[]{new String[]{reply_msg,dateString,taskreceipt_id,userInfo.getUserName()}});
				}else {
					hashmap.put("FieldEngName", new  String[] {"SGDHZ","SGDWYQSJ","RWDID","SGDWQS"});
					hashmap.put("FieldValue",  new  Object[]{new String[]{reply_msg,dateString,taskreceipt_id,userInfo.getUserName()}});
				}
				
				Log.e("请求参数=", JsonUtils.toJson(hashmap));
				String requestBody = JsonUtils.toBase64(JsonUtils.toJson(hashmap));
				CustomStringRequest request = new CustomStringRequest(
						ServerInfo.SERVER_UPLOAD_DATA_SAP, requestBody,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Toast.makeText(getActivity(), "回复成功!", Toast.LENGTH_SHORT).show();
								// The response body is not read; reaching this listener shows the
								// success message and closes the dialog.
								dismiss();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On failure the dialog stays open with the input intact and shows
								// the error message.
								Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});

				ApiClient.getInstance().addRequest(this, request);
			}
		}
	}
	
	// 详细信息的网络请求
	private void loadTaskreceiptDetailDataNetWord() {
		HashMap<String, String> map2 = new HashMap<String, String>();
		// Concatenation with "" turns a null id into the text "null".
		map2.put("RWDID",  taskreceipt_id + "");
		String requestBody2 = JsonUtils.toBase64(JsonUtils.toJson(map2)); //base64编码
		CustomStringRequest request2 = new CustomStringRequest(ServerInfo.SERVER_WORK_TASK_RECEIPTS_DETAIL, requestBody2,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						List<TaskReceipts> alldetail_list = JsonUtils.fromJson(response,new TypeToken<List<TaskReceipts>>() {
						}.getType());
						// Only the first receipt in the list is shown. An empty or null result
						// leaves the views as they were.
						if (alldetail_list != null && alldetail_list.size() > 0) {
							setUIValue(alldetail_list.get(0));
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(),"网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
						System.out.println("异常"+error.getMessage());
					}
				});
		ApiClient.getInstance().addRequest(this, request2);
	}
	
	// 显示任务单详情
	private void setUIValue(TaskReceipts mydetail_list) {
		// Header fields come first, then the construction unit's reply, then the supervision
		// unit's reply.
		taskreceipt_name.setText(mydetail_list.getXMName());
		taskreceipt_state.setText(mydetail_list.getDOState());
		taskreceipt_content.setText(mydetail_list.getWXNR());
		sgdhz_content.setText(mydetail_list.getSGDHZ());
		sgdhz_people.setText(mydetail_list.getSGDWQS());
		sgdhz_time.setText(mydetail_list.getSGDWYQSJ());
		jldwhz_content.setText(mydetail_list.getJLDWHZ());
		jldwhz_people.setText(mydetail_list.getJLDWQS());
		jldwhz_time.setText(mydetail_list.getJLDWYQSJ());
	}
	/************* 自定义日期对话框*************/
	class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener {
		/**
		 * The view that receives the formatted date; in this class it is always reply_date.
		 */
		TextView textView; // 声明要回显的组件对象

		myDatePickerDialogSetListener(TextView mTextView){
			textView = mTextView;  // 在构造函数中给当前组件赋值
		}
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {  //用户单击“设置”按钮时触发此方法，把用户的时间日期显示到TextView当中
			Calendar date = Calendar.getInstance(Locale.CHINA); //  实例化中国
			date.set(Calendar.YEAR, year);
			date.set(Calendar.MONTH, monthOfYear);
			date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// monthOfYear is zero-based and the Calendar field takes it as it is, so month index 4
			// with day 7 prints as ...-05-07.
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
			textView.setText(dateformat.format(date.getTime()));
		}
	}
}
