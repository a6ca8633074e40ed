/*
 * Lets the user pick people from a checkable list that a search box filters as they type. It then
 * either shares a note record with them or, when opened with the "LogChecker" key, stores the
 * picked names in GlobalData. The share path first uploads the chosen IDs into the record's
 * MoreUserIDs field. Only that request's success callback builds one JSON message, broadcasts it
 * once per recipient with a cleaned ID as topic, and starts a push request on a new thread. IDs
 * already in the record arrive through the constructor and are ticked when their rows are first
 * drawn.
 */
package com.welberel.highway2.app.feature.tool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRecodeFragment extends BaseFragment {

	/**
	 * A non-empty editSharePreKey switches the menu button to the picker-only branch, and an empty
	 * one means sharing. MoreUserIDs is split on commas, so "a,b" queues "a" and "b" for
	 * preselection, and an empty string queues nothing.
	 */
	public ShareRecodeFragment(Record record, String editSharePreKey) {
		super(R.layout.share_recode_fragment);
		this.record = record;
		if (record != null && !"".equals(record.getMoreUserIDs())) {
			this.isChooseUserlist.addAll(Arrays.asList(record.getMoreUserIDs()
					.split(",")));
		}
		this.editSharePreKey = editSharePreKey;
	}

	private CommonCheckableListAdapter adapter;
	private LoadingDialog loadingDialog;
	private EditText search_user_edit;// 搜索人用的Edittext
	private ListView user_list;
	/**
	 * IDs still waiting to be ticked. Each one is removed once its row has been selected, so it is
	 * applied a single time.
	 */
	private List<String> isChooseUserlist = new ArrayList<String>();
	private LayoutInflater inflater;
	private List<UserInfo> userlist = new ArrayList<UserInfo>();
	private List<UserInfo> searchuserlist = new ArrayList<UserInfo>();
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place rather than
	 * replaced, so the adapter keeps working on the same list object.
	 */
	private List<Object> dataList = new ArrayList<Object>();
	private Record record;
	private String usersIds = "";
	/**
	 * Message body shared by every success callback. Each put overwrites the same keys.
	 */
	JSONObject jObject = new JSONObject();
	JSONArray array1 = new JSONArray();
	/**
	 * Recipient IDs with '-', '{' and '}' removed, one per selected user, used as broadcast
	 * topics.
	 */
	String[] sendUsersIds;
	private String editSharePreKey;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("分享笔记");

		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);

		setMenuButtonIconResource(R.drawable.ok);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				// An empty key shares the record. Otherwise only the "LogChecker" key does
				// anything, and any other key leaves the button with no effect.
				if ("".equals(editSharePreKey)) {
					shareToUsers();
				} else {
					switch (editSharePreKey) {
					case "LogChecker":
						String users = "";
						int i = 0;
						if (adapter.getSelectedItems() != null) {
							// Joins the selected names with commas and skips the signed-in user. i
							// counts only names actually added, so if Wang (current user), Li and
							// Zhao are ticked, the result is "Li,Zhao" with no leading comma.
							for (UserInfo user : (List<UserInfo>) (List<?>) adapter.getSelectedItems()) {
								if (getUserInfo().getUserID().equals(user.getUserID())) {

								} else {
									if (i == 0) {
										users += user.getUserName();
									} else {
										users += "," + user.getUserName();
									}
									i++;
								}
							}
						}
						GlobalData.getInstance().setLogChecker(users);
						onBackPressed();
						break;
					default:
						break;
					}
				}
			}

		});
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		inflater = LayoutInflater.from(basicActivity);
		search_user_edit = (EditText) findViewByID(R.id.search_user_edit);
		user_list = (ListView) findViewByID(R.id.user_list);
		// The full list is kept apart in userlist so searches can filter it and an empty search
		// can restore it.
		userlist = getAllUser();
		dataList.addAll(userlist);

		adapter = new CommonCheckableListAdapter(basicActivity, dataList, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object data) {

			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.local_share_user_item, parent, false);
				}

				ImageView recode_user_thumb = (ImageView) convertView.findViewById(R.id.recode_user_thumb);
				TextView recode_user = (TextView) convertView.findViewById(R.id.recode_user);

				UserInfo user = (UserInfo) getItem(position);

				recode_user.setText(user.getUserName());

				// A photo is requested only for users with a non-empty ID. The URL is the download
				// base followed by the ID, and the loader uses the thumbnail's layout width and
				// height.
				if (!"".equals(user.getUserID())) {
					String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + user.getUserID();
					ImageLoader userphotoloader = new ImageLoader(mContext, recode_user_thumb,
							recode_user_thumb.getLayoutParams().width,
							recode_user_thumb.getLayoutParams().height, true);
					userphotoloader.execute(url);
				}
				// Preselection happens as rows are drawn. Removing the ID afterwards stops a later
				// redraw of the same row from ticking it again after the user has unticked it.
				if (isChooseUserlist.contains(user.getUserID())) {
					setSelecredOne(position, true);
					isChooseUserlist.remove(user.getUserID());
				}
				return convertView;
			}
		};

		user_list.setAdapter(adapter);

		search_user_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit clears all selections before the list is refilled, because row
				// positions change. A query that is blank after trimming restores the full user
				// list.
				if (!"".equals(search_user_edit.getText().toString().trim())) {
					findUser(search_user_edit.getText().toString().trim());
				} else {
					adapter.setSelecredAll(false);
					dataList.clear();
					dataList.addAll(userlist);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	};

	/**
	 * The upload runs only when the adapter reports a non-null selection. A null selection shows a
	 * prompt asking the user to choose people instead.
	 */
	private void shareToUsers() {
		if (adapter.getSelectedItems() != null) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			List<UserInfo> users = (List<UserInfo>) (List<?>) adapter.getSelectedItems();

			array1 = new JSONArray();
			sendUsersIds = new String[users.size()];
			usersIds = "";
			// clientSeq indexes sendUsersIds and decides whether a comma separator is needed in
			// usersIds.
			int clientSeq = 0;
			for (UserInfo user : users) {
				String usid = user.getUserID().toString();
				// The topic form drops '-', '{' and '}', so "{ab-12}" becomes "ab12", while
				// usersIds and array1 keep the raw "{ab-12}".
				if (usid.indexOf("-") > -1) {
					usid = usid.replace("-", "");
				}
				if (usid.indexOf("{") > -1) {
					usid = usid.replace("{", "");
				}
				if (usid.indexOf("}") > -1) {
					usid = usid.replace("}", "");
				}
				sendUsersIds[clientSeq] = usid;
				if (clientSeq == 0) {
					usersIds += user.getUserID();
				} else {
					usersIds += "," + user.getUserID();
				}
				array1.put(user.getUserID().toString());
				clientSeq++;
			}

			Log.e(getTag(), usersIds);

			// Builds one row for table T_Project_SSJ that pairs field names ID and MoreUserIDs
			// with the record ID and the comma-joined raw IDs. The map is serialised to JSON and
			// Base64-encoded as the request body.
			Map<String, Object> recodeMap = new HashMap<String, Object>();
			recodeMap.put("table", "T_Project_SSJ");
			recodeMap.put("Action", 1);
			String[] FieldEngName = { "ID", "MoreUserIDs" };
			recodeMap.put("FieldEngName", FieldEngName);
			Object[] FieldValue = { record.getID() + "", usersIds };
			Object[] recodes = { FieldValue };
			recodeMap.put("FieldValue", recodes);

			String reqData = JsonUtils.toBase64(JsonUtils.toJson(recodeMap));
			CustomStringRequest posts = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, reqData,

					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							try {
								jObject.put("DBName", "");
								jObject.put("SessionID", GlobalData.getInstance().getSessionID());
								jObject.put("Action", "2");
								jObject.put("DeviceType", "0");
								jObject.put("ToUserID", array1);
								jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
								// The message names the sender and the note title. A title longer
								// than six characters is cut to six plus "..", so "Bridge
								// inspection" becomes "Bridge..".
								String mesagetype = getUserInfo().getUserName() + "向您共享了一条笔记:"
										+ record.getBT();
								String text;
								if (record.getBT().length() > 6) {
									text = record.getBT();

									String sttt = getUserInfo().getUserName() + "向您共享了一条笔记:"
											+ text.substring(0, 6) + "..";
									mesagetype = sttt;

								}
								jObject.put("Message", mesagetype);
								jObject.put("MType", "2");
								jObject.put("MsgId", "");
								Intent intenlocation = new Intent();
								Bundle bundle = new Bundle();
								intenlocation.setAction("MQTT_send_MSG");
								bundle.putString("msg", jObject.toString());
								// Sends one broadcast per recipient. The same intent and bundle
								// are reused, with "topic" overwritten before each send while
								// "msg" stays the same.
								for (String st : sendUsersIds) {
									bundle.putString("topic", st);
									intenlocation.putExtras(bundle);
									basicActivity.sendBroadcast(intenlocation);
								}
								// The push request runs off the main thread with the same jObject
								// that was just broadcast.
								new Thread(new Runnable() {
									@Override
									public void run() {
										sendPushRequest(jObject);
									}
								}).start();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The loading dialog is dismissed and the confirmation shown even if
							// building the message threw, since the JSONException is only printed.
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							final AlertDialog taofangDaiChuanDialog = new AlertDialog.Builder(basicActivity).create();
							taofangDaiChuanDialog.show();
							Window window = taofangDaiChuanDialog.getWindow();
							window.setContentView(R.layout.tl_baozhan_dialog);

							TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
							Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
							Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
							shi_btn.setText("知道了");
							show_msg_text.setText("共享成功！被共享用户打开云笔记即可看见该共享笔记");
							fou_btn.setVisibility(View.GONE);
							// Confirming closes the dialog and also leaves this fragment.
							shi_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									taofangDaiChuanDialog.dismiss();
									onBackPressed();
								}
							});
							return;
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure nothing is broadcast: the loading dialog is closed and
							// the Volley error message is shown as a toast.
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

						}
					});
			ApiClient.getInstance().addRequest(ShareRecodeFragment.this, posts);
		} else {
			Toast.makeText(basicActivity, "请选择要共享的用户", Toast.LENGTH_SHORT).show();
		}

	}

	// 搜索出符合条件人的集合
	private void findUser(String name) {
		// Matches by substring of the name first, then of the phone, so a user matching both is
		// added once. Matching is case-sensitive. With an empty userlist nothing runs and the
		// displayed list is left as it is.
		if (userlist.size() > 0) {
			searchuserlist.clear();
			for (UserInfo info : userlist) {
				if (!TextUtils.isEmpty(info.getUserName())
						&& info.getUserName().indexOf(name) > -1) {
					searchuserlist.add(info);
				} else if (!TextUtils.isEmpty(info.getPhone())
						&& info.getPhone().indexOf(name) > -1) {
					searchuserlist.add(info);
				}
			}
			adapter.setSelecredAll(false);
			dataList.clear();
			dataList.addAll(searchuserlist);
			adapter.notifyDataSetChanged();

		}
	}

}
