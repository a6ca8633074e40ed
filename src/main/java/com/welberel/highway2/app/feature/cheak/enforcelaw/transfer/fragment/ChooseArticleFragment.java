/*
 * Keeps a local table of transfer articles and lets the user add articles to it, delete them, and
 * fill in an article's type, unit and notes by typing its name. On the first open, the whole
 * article list is pulled from the server into the table. Later, names not found locally are sent
 * to the server as hint queries. Every server call stores an "index" (1 upload, 2 name hint, 3
 * sync) that ParserAndProcessData reads back to pick a handler. The shared list
 * transferarticlelist backs the ListView adapter, and each handler refreshes it from the table.
 * Every way of leaving the screen (done, navigation button, back) reports a new empty list through
 * zfsousuoInterface before closing.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZhifajianchacopyFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.ZfsousuoInterface;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter.ChooseArticleAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_article;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseArticleFragment extends OBHttpCommFragement {
	private LoadingDialog loaddialog;
	/** 物品名称 **/
	private AutoCompleteTextView article_name_aclt;
	/** 物品类型 **/
	private Spinner article_type_sp;
	/** 物品记量单位 **/
	private Spinner article_unit_sp;
	/** 添加物品 **/
	private ImageView add_article_iv;
	/** 移交物品展示列表 **/
	private ListView article_lv;
	/** 备注信息描述 **/
	private EditText et_article_notes;
	/**
	 * Wraps the same transferarticlelist object, so reloads must refill that list in place and
	 * then call notifyDataSetChanged.
	 */
	private ChooseArticleAdapter articleAdapter;

	/**
	 * Holds the articles parsed from the latest name-hint response; afterTextChanged matches the
	 * typed text against these entries.
	 */
	private List<Transfer_article> mCodeList = new ArrayList<Transfer_article>();
	private ArrayAdapter<String> mCodeAdapter;
	/**
	 * Names taken from mCodeList in the same order; it is rebuilt on every hint response and backs
	 * the dropdown adapter.
	 */
	private ArrayList<String> mPromptList = new ArrayList<String>();

	/**
	 * The callback is kept in the zfsousuoInterface field and is used on every exit path.
	 */
	public ChooseArticleFragment(ZfsousuoInterface zfsousuoInterface) {
		super(R.layout.tl_choose_article, null);
		this.zfsousuoInterface = zfsousuoInterface;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(true);
		setTitle("添加/刪除");
		setMenuButtonIconDrawable(null);
		setMenuButtonText("完成");
		// The done button deletes, one at a time, each row the adapter has marked for deletion,
		// matching on T_id. Each delete opens and closes its own table handle. It then reports an
		// empty list and leaves.
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				for (Transfer_article articles : articleAdapter.getdeletelist()) {
					BasicTable basicTable = new BasicTable(basicActivity,
							Transfer_article.TABLE_NAME);
					// If the table fails to open, that record is skipped without any message.
					if (basicTable.open()) {
						try {
							if (basicTable.delete("T_id = '"
									+ articles.getT_id() + "'")) {
								System.out.println("移交物品记录保存成功"
										+ ZhifajianchacopyFragment.mainid);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							basicTable.close();
						}
					}

				}
				zfsousuoInterface.choosed(new ArrayList<Transfer_article>());
				back();
			}
		});
		// The navigation button leaves without deleting anything; only the done button applies the
		// adapter's delete list.
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				zfsousuoInterface.choosed(new ArrayList<Transfer_article>());
				back();
			}
		});

	}

	/**
	 * A system back press also reports an empty list before the default back handling runs.
	 */
	@Override
	protected void onBackPressed() {
		zfsousuoInterface.choosed(new ArrayList<Transfer_article>());
		super.onBackPressed();
	}

	@Override
	protected void initContent() {
		super.initContent();
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		article_name_aclt = (AutoCompleteTextView) findViewByID(R.id.article_name_aclt);
		article_type_sp = (Spinner) findViewByID(R.id.article_type_sp);
		article_unit_sp = (Spinner) findViewByID(R.id.article_unit_sp);
		// The type spinner's position and an article's A_type differ by one: the add button stores
		// position + 1, and name matching selects A_type - 1. So position 0 corresponds to A_type
		// 1.
		article_type_sp.setAdapter(ArrayAdapter.createFromResource(
				basicActivity, R.array.zf_article_type,
				R.layout.info_list_adapter));
		article_unit_sp.setAdapter(ArrayAdapter.createFromResource(
				basicActivity, R.array.zf_article_unit,
				R.layout.info_list_adapter));
		add_article_iv = (ImageView) findViewByID(R.id.add_article_iv);
		article_lv = (ListView) findViewByID(R.id.article_lv);
		et_article_notes = (EditText) findViewByID(R.id.et_article_notes);
		// Loads every local row before the adapter is created, so the list starts filled.
		getSelecttransferarticleList("");

		articleAdapter = new ChooseArticleAdapter(
				HighwayApplication.getInstance(),
				basicActivity, transferarticlelist);
		article_lv.setAdapter(articleAdapter);
		add_article_iv.setOnClickListener(onClickListener);
		// First-run sync: while the saved flag is false, all articles are requested with an empty
		// keyword under index 3. updatelocalarticle sets the flag, so later opens skip this
		// request.
		if (!GlobalData.getInstance().getIsransferarticle()) {
			updateCodeHint("", 3);
		}
		// At least three characters must be typed before the dropdown filters its suggestions.
		article_name_aclt.setThreshold(3);
		article_name_aclt.showDropDown();
		article_name_aclt.clearFocus();

		article_name_aclt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e(getRequestTag(), "onTextChanged");
				// Only trimmed keywords of 1 to 19 characters are handled, and 20 or more are
				// ignored. The equality test, though, uses the untrimmed s. So "rope " has a
				// length of 4 after trimming but does not match an article named "rope".
				String keyword = article_name_aclt.getText().toString().trim();
				if (keyword.length() > 0) {
					if (keyword.length() >= 20) {
						return;
					}
					ishavearticle = false;
					// The cast is needed because transferarticlelist is a raw List.
					for (Transfer_article transfer_article : (List<Transfer_article>) transferarticlelist) {
						if (transfer_article.getA_name().equals(
								s.toString())) {
							article_type_sp.setSelection(transfer_article
									.getA_type() - 1);
							et_article_notes
									.setText(transfer_article.getA_notes());
							// Loaded lazily from the same resource array as the unit spinner, so
							// index i here is spinner position i.
							if (unitarray == null) {
								unitarray = getResources().getStringArray(
										R.array.zf_article_unit);
							}
							for (int i = 0; i < unitarray.length; i++) {
								if (unitarray[i].equals(transfer_article
										.getA_unit())) {
									article_unit_sp.setSelection(i);
									break;
								}
							}
							// The add button reads this flag to decide whether to skip the server
							// upload.
							ishavearticle = true;
							break;
						}
					}
					// 本地没有该物品时向服务器请求名称提示
					if (!ishavearticle) {
						updateCodeHint(keyword + "", 2);
					}

				} else {
					// An empty field cancels, through ApiClient, every request under this
					// fragment's tag.
					cancelCurrentRequest();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e(getRequestTag(), "afterTextChanged");
				// This runs after onTextChanged for the same edit. It resets the flag and sets it
				// again only on a match in mCodeList, so a match found only in the local list is
				// cleared here.
				ishavearticle = false;
				ishavearticle = false;
				for (Transfer_article transfer_article : mCodeList) {
					if (transfer_article.getA_name().equals(
							s.toString())) {
						article_type_sp.setSelection(transfer_article
								.getA_type() - 1);
						et_article_notes
								.setText(transfer_article.getA_notes());
						if (unitarray == null) {
							unitarray = getResources().getStringArray(
									R.array.zf_article_unit);
						}
						for (int i = 0; i < unitarray.length; i++) {
							if (unitarray[i]
									.equals(transfer_article.getA_unit())) {
								article_unit_sp.setSelection(i);
								break;
							}
						}
						ishavearticle = true;
						break;
					}
				}
			}
		});
	}

	/**
	 * Sends a POST whose body is {"incpic":0,"Parameter":[keyword,""]}, with the index in the
	 * request bundle. If the provider is not yet bound, the request is queued as pending instead
	 * of being sent.
	 */
	private void updateCodeHint(String keyword, final int index) {

		Log.e(getRequestTag(), "updateCodeHint");

		final OBHttpRequest httpRequest = new OBHttpRequest();
		// 设置请求不需要重试机制
		httpRequest.setLoopBack(false);
		// 将当前的查询状态传给response处理函数
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		httpRequest.setRequestParams(bundle);
		// 设置请求方式
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		// 设置请求的地址
		httpRequest.setServerURL(ServerInfo.SERVER_get_tranfer_atricle);
		JSONArray para = new JSONArray();

		JSONObject jsonobject = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			array.put(keyword);
			array.put("");
			para = array;
			JSONObject json = new JSONObject();
			try {
				json.put("incpic", 0);
				json.put("Parameter", para);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonobject = json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the JSON throws, jsonobject stays empty and "{}" is sent.
		httpRequest.setJsonString(jsonobject.toString());
		// 异步执行HTTP请求
		OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpProvider.isBound()) {
			httpProvider.addToPenddingRequests(httpRequest);
		} else {
			try {
				httpProvider.excuteHttpRequest(httpRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 隐藏等待动画
		httpProvider.hideWaitingDialog();
	}

	private void cancelCurrentRequest() {
		ApiClient.getInstance().cancelAllRequest(getRequestTag());
	}

	@Override
	public String getRequestTag() {
		return "ChooseArticleFragment";
	}

	/**
	 * Each case closes the loading dialog and then parses ResponseMsg only to log it. If that text
	 * is not a JSON object, parsing throws and the handler is skipped, so DR_NORMAL_DATA is
	 * returned. An index other than 1–3 also returns DR_NORMAL_DATA.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// 1: 新增物品上传, 2: 物品名称提示, 3: 同步物品到本地
		switch (request.getRequestParams().getInt("index")) {
		case 1:
			if (loaddialog != null && loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				JSONObject jsonObject = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "service" + jsonObject.toString());
				dr = uploadarticle(request, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			if (loaddialog != null && loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				JSONObject jsonObject = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "service" + jsonObject.toString());
				dr = updatearticle(request, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			if (loaddialog != null && loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				JSONObject jsonObject = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "service" + jsonObject.toString());
				dr = updatelocalarticle(request, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		return dr;
	}

	/**
	 * A missing "result" array makes getJSONArray throw, which is caught, so the list is not
	 * reloaded and DR_NORMAL_DATA is returned. Otherwise the list is reloaded from the table.
	 */
	private DataResult uploadarticle(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			String result = response.getResponseData().getString("ResponseMsg");
			JSONObject json = new JSONObject(result);
			JSONArray jsonResult = json.getJSONArray("result");
			if (jsonResult == null) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			getSelecttransferarticleList("");
			articleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dr;

	}

	/**
	 * A null result from getResultContent gives DR_EMPTY_DATA_RECORD. Otherwise mCodeList is
	 * replaced, and entries whose fromJson throws are skipped. A new adapter is set and the
	 * dropdown shown, so an empty result leaves an empty dropdown.
	 */
	private DataResult updatearticle(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			JSONArray jsonResult = getResultContent(response);
			if (jsonResult == null) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			Log.e(getRequestTag(), jsonResult.toString());
			mCodeList.clear();
			if (jsonResult.length() > 0) {
				Log.e(getRequestTag(), jsonResult.toString());
				for (int i = 0; i < jsonResult.length(); i++) {
					JSONObject jsonObject = jsonResult.getJSONObject(i);
					try {
						Transfer_article transfer_article = new Transfer_article();
						transfer_article.fromJson(jsonObject);
						mCodeList.add(transfer_article);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			mPromptList.clear();
			for (Transfer_article transfer_article : mCodeList) {
				mPromptList.add(transfer_article.getA_name());
			}
			mCodeAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_disease_item, mPromptList);
			article_name_aclt.setAdapter(mCodeAdapter);
			article_name_aclt.showDropDown();
		} catch (Exception e) {
			// Any parsing or view error is logged by message only, and DR_NORMAL_DATA is still
			// returned.
			Log.e(getRequestTag(), e.getMessage());
		}
		return dr;
	}

	/**
	 * Each article in the server response is appended to transferarticlelist and inserted into the
	 * table, and each insert opens and closes its own handle. A failed insert is logged and the
	 * loop goes on.
	 */
	private DataResult updatelocalarticle(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			JSONArray jsonResult = getResultContent(response);
			if (jsonResult == null) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			Log.e(getRequestTag(), jsonResult.toString());
			if (jsonResult.length() > 0) {
				Log.e(getRequestTag(), jsonResult.toString());
				for (int i = 0; i < jsonResult.length(); i++) {
					JSONObject jsonObject = jsonResult.getJSONObject(i);
					try {
						Transfer_article transfer_article = new Transfer_article();
						transfer_article.fromJson(jsonObject);
						transferarticlelist.add(transfer_article);
						BasicTable basicTable = new BasicTable(basicActivity,
								Transfer_article.TABLE_NAME);
						if (basicTable.open()) {
							try {
								if (basicTable.insert(transfer_article) != -1) {
									System.out.println("移交物品记录更新成功"
											+ ZhifajianchacopyFragment.mainid);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								basicTable.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The flag is saved whenever the result array is non-null, even with zero entries, so
			// the sync never repeats after that.
			GlobalData.getInstance().savetIsransferarticle(true);
			// Reloading replaces the entries appended above with what the table now holds, in
			// A_type, A_order order.
			getSelecttransferarticleList("");
			articleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dr;
	}

	/**
	 * Builds an article from the form, inserts it locally and reloads the list. Unless the name
	 * matched an existing article, it also uploads the article under index 1 and shows the loading
	 * dialog, which case 1 of ParserAndProcessData closes.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.add_article_iv) {
				Transfer_article transfer_article = new Transfer_article();
				transfer_article.setA_name(article_name_aclt.getText()
						.toString().trim());
				transfer_article.setA_unit(article_unit_sp.getSelectedItem()
						.toString().trim());
				transfer_article.setA_type(article_type_sp
						.getSelectedItemPosition() + 1);
				transfer_article.setA_notes(et_article_notes.getText()
						.toString().trim());
				BasicTable basicTable = new BasicTable(basicActivity,
						Transfer_article.TABLE_NAME);
				if (basicTable.open()) {
					try {
						if (basicTable.insert(transfer_article) != -1) {
							System.out.println("移交物品记录保存成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						basicTable.close();
					}
				}
				getSelecttransferarticleList("");
				articleAdapter.notifyDataSetChanged();
				// 已有的物品不再上传到服务器
				if (ishavearticle) {
					return;
				}
				JSONArray jsonArray1 = new JSONArray();
				// A_id is not set in this method, so the upload sends whatever value a new
				// Transfer_article holds.
				jsonArray1.put(transfer_article.getA_id());
				jsonArray1.put(transfer_article.getA_name());
				jsonArray1.put(transfer_article.getA_unit());
				jsonArray1.put(transfer_article.getA_type());
				jsonArray1.put(transfer_article.getA_notes());

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("incpic", 0);
					jsonObject.put("Parameter", jsonArray1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendObHttpRequest(getObHttpCommProvider(ChooseArticleFragment.this),
						jsonObject, 1, ServerInfo.SERVER_add_tranfer_atricle,
						getRequestTag());

				if (loaddialog != null && !loaddialog.isShowing()) {
					loaddialog.show();
				}
			}
		}
	};

	private void uploadallarticle() {

	}

	/**
	 * Stays null until the first name match needs it.
	 */
	String[] unitarray = null;
	private boolean ishavearticle;
	ZfsousuoInterface zfsousuoInterface;
	/**
	 * A raw list shared with articleAdapter, so it must be changed in place and never reassigned.
	 */
	List transferarticlelist = new ArrayList();

	/**
	 * Clears the list and refills it with the rows selected by id, ordered by A_type then A_order.
	 * Every call in this file passes "". If the table cannot be opened or the query throws, the
	 * list is left empty.
	 */
	public void getSelecttransferarticleList(String id) {
		Log.i(getRequestTag(), id);
		transferarticlelist.clear();
		BasicTable table = new BasicTable(basicActivity,
				Transfer_article.TABLE_NAME);
		List list = null;
		Cursor cursor = null;
		if (table.open()) {
			try {
				cursor = table.selectOrder(id, "A_type,A_order");
				if (cursor != null) {
					list = table.toObjectList(cursor, Transfer_article.class);
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				table.close();
			}
		}
		if (list != null) {
			transferarticlelist.addAll(list);
			Log.e("transferarticlelist", transferarticlelist.size() + "");
		}
	}

}
