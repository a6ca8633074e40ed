/*
 * Lets the user choose diseases for a start-of-work request and submit it in one of two modes
 * fixed at construction. Without a task order, the choose_disease row opens
 * FindDiseaseListFragment, which returns picks through getChooseList. Submitting then builds a new
 * request from those diseases. With isupdate and a task order, the order's diseases load from the
 * server instead, and submitting sends a receipt for that order. choosedislist is the selection
 * shared by the list display and both senders. Both submissions go through sendSubmit and
 * errorListener.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 开工申请：选择病害
 * 无任务单时选择待开工的病害，提交生成开工申请单（/createrwdfordz）
 * 由未开工的任务单进入时显示任务单号及其病害（/getsqdbhlist），提交开工回执（/rwdhzfordz）
 */
@SuppressLint("ValidFragment")
public class AddMaintainChooseDiseaseFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

	/**
	 * ButterKnife binds these views in onCreateView; they are valid only between that call and
	 * unbinder.unbind in onDestroyView.
	 */
	@BindView(R.id.rwd_nunber)
	EditText rwdNunber;
	@BindView(R.id.tr_rwd_no)
	TableRow trRwdNo;
	@BindView(R.id.rwd_write_people)
	EditText rwdWritePeople;
	@BindView(R.id.tr_rwd_writepeople)
	TableRow trRwdWritepeople;
	@BindView(R.id.sp_maintain_organ)
	Spinner spMaintainOrgan;
	@BindView(R.id.tr_maintain_organ)
	TableRow trMaintainOrgan;

	private Unbinder unbinder;
	/**
	 * Together with a non-null rwdDetail, this picks the existing-order mode in initContent and in
	 * the submit click.
	 */
	private boolean isupdate = false;
	private RwdDetail rwdDetail;
	//选中的病害
	private List<Object> choosedislist = new ArrayList<Object>();
	/**
	 * Assigned in initContent, and refreshChooselist returns early while it is still null.
	 */
	private ListView choose_dis_list;
	private TextView disease_size;

	public AddMaintainChooseDiseaseFragment() {
		super(R.layout.tl_add_maintain_choose_disease, null);
	}

	/**
	 * Used to open the screen for an existing task order; the no-argument constructor leaves
	 * isupdate false and rwdDetail null.
	 */
	public AddMaintainChooseDiseaseFragment(boolean isupdate, RwdDetail rwdDetail) {
		super(R.layout.tl_add_maintain_choose_disease, null);
		this.isupdate = isupdate;
		this.rwdDetail = rwdDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("开工申请");
	}

	@Override
	protected void initContent() {
		choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
		disease_size = (TextView) findViewByID(R.id.disease_size);
		findViewByID(R.id.btn_xiadan_fragemnt).setOnClickListener(clickListener);
		// The writer field defaults to the logged-in user's name but stays editable; both senders
		// read its trimmed text.
		rwdWritePeople.setText(getUserInfo().getUserName());
		List<String> organs = new ArrayList<String>();
		organs.add(getUserInfo().getOrganName());
		// The spinner holds only the user's own organ name, so getSelectedItem in the senders
		// always returns that name.
		spMaintainOrgan.setAdapter(new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, organs));
		if (isupdate && rwdDetail != null) {
			rwdNunber.setText(rwdDetail.getRWDNumber());
			getRwdDiseases();
		} else {
			// In new-request mode the order-number row is hidden, and only in this mode does
			// choose_disease get a click listener.
			trRwdNo.setVisibility(View.GONE);
			findViewByID(R.id.choose_disease).setOnClickListener(clickListener);
		}
		// Runs in both modes, so the count shows 共0处 until a selection or the server list arrives.
		refreshChooselist();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.choose_disease) {
				// The 4 passed here is the same value put into the request's index parameter, and
				// this fragment is the listener that gets the picks back.
				startFragment(new FindDiseaseListFragment(getDiseaseRequest(), 4, AddMaintainChooseDiseaseFragment.this), true,
						"FindDiseaseListFragment", getRequestTag());
			} else if (v.getId() == R.id.btn_xiadan_fragemnt) {
				// Both senders assume at least one disease; sendKaigongSq reads element 0 without
				// a check of its own.
				if (choosedislist.size() == 0) {
					Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT).show();
				} else if (isupdate && rwdDetail != null) {
					sendKaigongHz();
				} else {
					sendKaigongSq();
				}
			}
		}
	};

	/**
	 * 待开工申请的病害（与施工记录管理“开工申请”页相同，类型 0）
	 */
	private OBHttpRequest getDiseaseRequest() {
		// Builds the POST for the disease picker. Its Parameter array holds the organ code, user
		// ID, a start and end time spanning the current year, and then three further numbers, in
		// the order the server reads them.
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 4);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
		Calendar ca = Calendar.getInstance();
		JSONArray array = new JSONArray();
		array.put(getUserInfo().getOrganStrucCode());
		array.put(getUserInfo().getUserID());
		array.put(ca.get(Calendar.YEAR) + "-01-01 00:00:000");
		// Java evaluates left to right, so ca.get(YEAR) + 1 is added as an int before the text is
		// appended: for year Y this gives "Y+1-01-01…", not the year followed by a 1.
		array.put(ca.get(Calendar.YEAR) + 1 + "-01-01 00:00:000");
		array.put(0);
		array.put(0);
		array.put(10);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jsonObject.toString());
		return request;
	}

	@Override
	public void getChooseList(List<Object> datas, int type) {
		if (datas != null) {
			choosedislist = datas;
		}
		refreshChooselist();
	}

	//显示选中的病害
	private void refreshChooselist() {
		if (choose_dis_list == null) {
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (Object o : choosedislist) {
			// Every element must be a DiseaseSimpleInfoFromServer, or this cast throws; both the
			// picker and getRwdDiseases supply that type.
			DiseaseSimpleInfoFromServer d = (DiseaseSimpleInfoFromServer) o;
			// Each row reads as name(amount unit) road start, for example A(3m) R K1 for name A,
			// amount 3, unit m, road R and start K1.
			rows.add(d.getDiseaseName() + "(" + d.getBHNumber() + d.getUnit() + ") " + d.getRoadName() + " " + d.getStartPosition());
		}
		choose_dis_list.setAdapter(new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, rows));
		disease_size.setText("共" + choosedislist.size() + "处");
	}

	//任务单的病害
	private void getRwdDiseases() {
		JSONObject requestparm = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			// The only parameter is the order's ID, sent with incpic 0 like the other requests
			// here.
			array.put(rwdDetail.getRWDID());
			requestparm.put("incpic", 0);
			requestparm.put("Parameter", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_getsqdbhlist, JsonUtils.toBase64(requestparm.toString()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// The response must be a JSON array. If it fails to parse, the old
							// selection stays; a bad element partway through leaves a partly
							// filled list that is not redrawn.
							JSONArray array = new JSONArray(response);
							choosedislist = new ArrayList<Object>();
							for (int i = 0; i < array.length(); i++) {
								choosedislist.add(new DiseaseSimpleInfoFromServer().fromJson(array.getJSONObject(i)));
							}
							refreshChooselist();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, errorListener);
		ApiClient.getInstance().addRequest(this, request);
	}

	/**
	 * 生成开工申请单，参数顺序同施工记录管理的开工申请
	 */
	private void sendKaigongSq() {
		// The first disease seeds the milestone range and supplies the road name, road ID and
		// coordinates for the whole request.
		DiseaseSimpleInfoFromServer first = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
		String ids = "";
		float milestone = Converter.MilestoneNoToFloat(first.getStartPosition());
		float endMilestone = milestone;
		for (Object o : choosedislist) {
			DiseaseSimpleInfoFromServer d = (DiseaseSimpleInfoFromServer) o;
			// Joins the IDs with commas and no leading comma, for example a, then b, then c gives
			// "a,b,c".
			ids = ids + (ids.length() > 0 ? "," : "") + d.getID();
			float m = Converter.MilestoneNoToFloat(d.getStartPosition());
			// Keeps the smallest and largest converted start positions. Values 3.2, 1.5 and 2.0
			// give milestone 1.5 and endMilestone 3.2, whatever order they were picked in.
			milestone = Math.min(milestone, m);
			endMilestone = Math.max(endMilestone, m);
		}
		JSONObject requestparm = new JSONObject();
		try {
			JSONArray parmArray = new JSONArray();
			// The server reads this array by position, so the order of the puts below must not
			// change.
			parmArray.put(ids);
			parmArray.put(getUserInfo().getOrganStrucCode());
			parmArray.put(spMaintainOrgan.getSelectedItem().toString());
			parmArray.put(rwdWritePeople.getText().toString().trim());
			parmArray.put(getUserInfo().getUserID());
			parmArray.put("");
			parmArray.put(milestone);
			parmArray.put(endMilestone);
			// The title joins the first disease's road name, the lowest milestone turned back into
			// milestone text, and 申请单.
			parmArray.put(first.getRoadName() + Converter.FloatToMilestoneNo(milestone) + "申请单");
			parmArray.put(first.getNumLongitude());
			parmArray.put(first.getNumLatitude());
			parmArray.put(Constants.dDateFormat.format(new Date()));
			Calendar end = Calendar.getInstance();
			end.add(Calendar.DATE, 1);
			// The end is exactly one day after now; both times use Constants.dDateFormat.
			parmArray.put(Constants.dDateFormat.format(end.getTime()));
			parmArray.put(first.getRoadID());
			// A fresh braced UUID is made on every submit, so submitting twice sends two different
			// IDs.
			parmArray.put("{" + UUID.randomUUID().toString() + "}");
			requestparm.put("incpic", 0);
			requestparm.put("Parameter", parmArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendSubmit(ServerInfo.SERVER_createrwdfordz, requestparm);
	}

	/**
	 * 未开工任务单的开工回执：任务单ID、填写人、维修单位
	 */
	private void sendKaigongHz() {
		JSONObject requestparm = new JSONObject();
		try {
			JSONArray parmArray = new JSONArray();
			// The order here is task order ID, user ID, writer, then organ, which differs from
			// sendKaigongSq, where the organ comes before the writer.
			parmArray.put(rwdDetail.getRWDID());
			parmArray.put(getUserInfo().getUserID());
			parmArray.put(rwdWritePeople.getText().toString().trim());
			parmArray.put(spMaintainOrgan.getSelectedItem().toString());
			requestparm.put("incpic", 0);
			requestparm.put("Parameter", parmArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendSubmit(ServerInfo.SERVER_rwdhzfordz, requestparm);
	}

	private void sendSubmit(String url, JSONObject requestparm) {
		// The JSON text goes through JsonUtils.toBase64 before sending; the same encoding is used
		// by getRwdDiseases.
		CustomStringRequest request = new CustomStringRequest(url, JsonUtils.toBase64(requestparm.toString()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Any successful response counts as success: its body is not read before
						// the toast and back().
						Toast.makeText(basicActivity, "开工申请成功", Toast.LENGTH_SHORT).show();
						back();
					}
				}, errorListener);
		ApiClient.getInstance().addRequest(this, request);
	}

	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			// Appending an empty string turns a null message into the text null instead of
			// throwing.
			Toast.makeText(basicActivity, volleyError.getMessage() + "", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		return DataResult.DR_NORMAL_DATA;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			// Releases the ButterKnife bindings so the views are not held after the view is
			// destroyed.
			unbinder.unbind();
		}
	}

	@Override
	public String getRequestTag() {
		// The same tag is passed to startFragment when the disease picker is opened.
		return "AddMaintainChooseDiseaseFragment";
	}
}
