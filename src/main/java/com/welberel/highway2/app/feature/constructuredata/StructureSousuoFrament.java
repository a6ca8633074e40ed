/*
 * Searches the local T_Sys_Structure table by structure name and lists the matches grouped by
 * structure type, with a header row before each type group and the matched text coloured in each
 * name. A search starts from the button or from one of three recent-term chips; each sets select
 * and calls initlist. initlist runs the query in an AsyncTask, which builds fresh lists and posts
 * a runnable through handler that swaps them into the fields the adapter and the scroll listener
 * read. The list shows a window of at most 50 rows of structurelist, and onScroll moves that
 * window. Recent terms rotate through three map slots, are saved to SharedPreferences in onPause
 * and are reloaded into the chips in onResume.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StructureSousuoFrament extends OBHttpCommFragement {

	private EditText searchEdit;
	private Button btn_quxiao;

	private ListView mListView;
	private ListView lv_road;
	private String sessionid;
	private BaseAdapter roadadapter;
	private TextView btnBack;
	private TextView sg_state1;
	private TextView sg_state2;
	private TextView sg_state3;
	private List roadlist;
	private String mCureentFindRoadid = null;
	private BasicTable mStructureThingTable = null;
	private PullToRefreshListView mPullListView;

	/**
	 * Filter of the form StructureName like '%term%', or empty after a blank search; getView and
	 * getStructureAdapterGaoliang recover the term as the text between its first and last '%'.
	 */
	private String select = null;
	private LayoutInflater inflater = null;

	/**
	 * Counts searches; its value mod 3 picks which map slot receives the newest term.
	 */
	private int cishu = 0;

	/**
	 * Full result list, with the inserted type header rows included.
	 */
	private List structurelist = new ArrayList();
	/**
	 * The window of at most 50 rows that structureAdapter actually shows.
	 */
	private List structurelistvisible = new ArrayList();
	/**
	 * Position in structurelist that onScroll uses to decide which window to load next.
	 */
	private int currentindex;

	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chip's own text is the search term, so tapping a chip repeats a saved search.
			String state = ((TextView) v).getText().toString().trim();
			// The SQL that actually runs is rebuilt from the text between the '%' signs, with
			// single quotes doubled, in getStructureAdapterGaoliang.
			select = "StructureName like '%" + state + "%'";
			initlist();
		}
	};

	/**
	 * 自动定义构造方法。
	 */
	public StructureSousuoFrament() 
	{
		super(R.layout.sousuo_item, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		getName();
		setTitleBarVisibility(false);
	}

	@Override
	protected void initContent() {

		sg_state3 = (TextView) findViewByID(R.id.sg_state3);
		sg_state2 = (TextView) findViewByID(R.id.sg_state2);
		sg_state1 = (TextView) findViewByID(R.id.sg_state1);
		sg_state3.setOnClickListener(onclicklistener);
		sg_state2.setOnClickListener(onclicklistener);
		sg_state1.setOnClickListener(onclicklistener);
		inflater = LayoutInflater.from(getActivity());
		btn_quxiao = (Button) findViewByID(R.id.btn_sousuo_quxiao);
		btn_quxiao.setText("搜索");
		btn_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e(getRequestTag(),
						"onTextChanged" + searchEdit.getText());
				// A blank box runs no query and only clears select, so the current list stays on
				// screen.
				if (!"".equals(searchEdit.getText().toString().trim())) {
					select = "StructureName like '%"
							+ searchEdit.getText().toString().trim() + "%'";
					initlist();
				} else {
					Log.e("", "为空");
					select = "";
				}

			}
		});

		searchEdit = (EditText) findViewByID(R.id.searchEdit);

		mPullListView = (PullToRefreshListView)findViewByID(R.id.pulllistview_sousuo);
		mPullListView.setVisibility(View.VISIBLE);
		mPullListView.setPullLoadEnabled(false);  //禁止上拉加载更多
		mPullListView.setScrollLoadEnabled(true);  //上拉滚动自动加载更多
		mListView = mPullListView.getRefreshableView();
		
		mListView.setAdapter(structureAdapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				mPullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				
			}
		});
		
		// Starts the refresh indicator; the listeners here only mark the refresh complete and load
		// no data.
		mPullListView.doPullRefreshing(true, 0);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				mPullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					if (roadadapter != null) {
						Log.e(getRequestTag(), "滚动中");
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (roadadapter != null) {
						Log.e(getRequestTag(), "滚动中");
					}
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount)
			{
				//底部最后一次
				if (currentindex < structurelist.size() - 1
						&& currentindex + 50 >= structurelist.size()
						&& firstVisibleItem + visibleItemCount >= 49) {
					structurelistvisible.clear();
					for (int i = Math.max(0, structurelist.size() - 50); i < structurelist.size(); i++) {
						structurelistvisible.add(structurelist.get(i));
					}
					if (structureAdapter != null) {
						structureAdapter.notifyDataSetChanged();
					}
					currentindex = structurelist.size() - 1;
					
					mPullListView.setHasMoreData(false);
				}
				//底部
				else if (firstVisibleItem + visibleItemCount >= 49
						&& currentindex + 50 < structurelist.size())
				{
					structurelistvisible.clear();
					for (int i = currentindex; i < currentindex + 50; i++) {
						structurelistvisible.add(structurelist.get(i));
					}
					if (structureAdapter != null) {
						structureAdapter.notifyDataSetChanged();
					}
					currentindex = currentindex + 50;
				//顶部
				} else if (firstVisibleItem <= 5 && currentindex > 1) {
					if (structurelist.size() <= 50
							&& firstVisibleItem + visibleItemCount >= 49) {
						mPullListView.setHasMoreData(false);
					}
					structurelistvisible.clear();
					for (int i = 0; i < 50; i++) {
						if (i<structurelist.size()) {
							structurelistvisible.add(structurelist.get(i));
						}		
					}
					if (structureAdapter != null) {
						structureAdapter.notifyDataSetChanged();
					}
					currentindex = currentindex - 50 >= 0 ? currentindex - 50
							: 0;
				}
			}
		});

		lv_road = (ListView) findViewByID(R.id.lv_xuanlu);
		lv_road.setVisibility(View.GONE);
		btnBack = (TextView) findViewByID(R.id.btn_up_sousuo);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Log.e(getRequestTag(),
						s + "onTextChanged" + searchEdit.getText());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	Handler handler = new Handler() {
		// Runnables posted by getStructureAdapterGaoliang run through this handler; a plain
		// message only refreshes the list.
		public void handleMessage(android.os.Message msg) {
			structureAdapter.notifyDataSetChanged();
		};
	};

	Runnable initThread = new Runnable() {

		@Override
		public void run() {
			getStructureAdapterGaoliang(R.layout.road_choose_spinner, select);
		}
	};

	Thread thread = new Thread(initThread);

	public void initlist() {
		// Each call starts a new task, so the database query runs off the thread that called it.
		new MyTask().execute();
	}

	private class MyTask extends AsyncTask<Object, CursorJoiner.Result, Object> {

		@Override
		protected CursorJoiner.Result doInBackground(Object... params) {
			getStructureAdapterGaoliang(R.layout.road_choose_spinner, select);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The lists are swapped by the runnable posted through handler, so this only refreshes
			// whatever the adapter holds when it runs.
			structureAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads only structurelistvisible, so its count and items change only when that field is
	 * replaced or refilled.
	 */
	private BaseAdapter structureAdapter = new BaseAdapter() {
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int index, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, so every field below is set again for each row.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.ob_simple_list_item,
						null);
			}

			TextView tv_name = (TextView) convertView
					.findViewById(R.id.table_item_name);
			TextView tv_dizhi = (TextView) convertView
					.findViewById(R.id.table_item_stake);
			TextView tv_xinghao = (TextView) convertView
					.findViewById(R.id.table_item_value);
			StructureThing structure = (StructureThing) getItem(index);

			String stakestring = structure.getStake() + "";
			// Header rows and the empty-result row have a null stake and show no stake; if
			// conversion fails, the plain string form of the number is kept.
			if (structure.getStake() != null) {
				try {
					stakestring = Converter.FloatToMilestoneNo(structure
							.getStake());
				} catch (Exception e) {

				}
			} else {
				stakestring = "";
			}

			String name = structure.getStructureName();
			SpannableString tvName = new SpannableString(name);
			// Colours the first occurrence of the term in the name. For select "StructureName like
			// '%K12%'", contain is "K12". Header rows have no id and are skipped; the single '&'
			// evaluates every operand.
			if (select.length() > 0 & select.contains("%") & null != structure.get_id()) {
				int position = select.indexOf("%");
				int start = select.lastIndexOf("%");
				String contain = select.substring(position + 1, start);
				if (structure.getStructureName().indexOf(contain) != -1) {
					tvName.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.top_bg)), 
							structure.getStructureName().indexOf(contain), structure.getStructureName().indexOf(contain)
							+ contain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// group header rows have no id
			if (structure.get_id() == null) {
				tv_name.setTextColor(Color.RED);
			} else {
				tv_name.setTextColor(Color.BLACK);
			}

			tv_name.setText(tvName);
			if (!"".equals(stakestring)) {
				tv_xinghao.setText(stakestring);
			} else {
				tv_xinghao.setText("");
			}

			// The road code shows only when it is both non-null and non-empty; the empty-result
			// row puts its message here.
			if (!(!"".equals(structure.getRoadCode()) & structure.getRoadCode() != null)) {
				tv_dizhi.setText("");

			} else {
				tv_dizhi.setText(structure.getRoadCode());
			}

			return convertView;
		}

		@Override
		public Object getItem(int pos) {
			return structurelistvisible.get(pos);
		}

		@Override
		public int getCount() {
			return structurelistvisible.size();
		}

		@Override
		public long getItemId(int id) {
			// The row position doubles as the item id.
			return id;
		}
	};

	public void getStructureAdapterGaoliang(int layout, String select) {
		// The counter rotates the slot: search 1 goes to "two", 2 to "one", 3 to "three", 4 to
		// "two" again.
		cishu++;
		// The term is the text between the first and last '%' in select.
		int position = select.indexOf("%");
		int start = select.lastIndexOf("%");
		String contain = select.substring(position + 1, start);
		if (cishu % 3 == 0) {
			map.put("three", contain);
		} else if (cishu % 3 == 1) {
			map.put("two", contain);
		} else if (cishu % 3 == 2) {
			map.put("one", contain);
		}		
		// The new results are built in local lists and handed to the UI thread at the end.
		final List structurelist = new ArrayList();
		final List structurelistvisible = new ArrayList();
		// This local value shadows the field; the field is updated only by the posted runnable.
		int currentindex = 0;
		List<StructureThing> list = new ArrayList<StructureThing>();
		BasicTable dbTable = new BasicTable(getActivity(),
				"T_Sys_Structure");

		// If the table fails to open, list stays empty and the empty-result row is shown.
		if (dbTable.open()) {
			try {
				Cursor cursor = null;
				// A non-empty filter is rebuilt from the term with quotes doubled. Ordering by
				// StructureType keeps each type contiguous, which the header insertion below
				// relies on.
				if (select.length() > 0) {
					String where = "StructureName like '%"
							+ contain.replace("'", "''") + "%'";
					cursor = dbTable.selectOrder(where,
							"StructureType desc");
				} else {
					cursor = dbTable.selectOrder(select,
							"StructureType desc");
				}

				if (null != cursor) {
					list = dbTable.toObjectList(cursor, StructureThing.class);

					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbTable.close();
			}
		}
		if (null != list && list.size() > 0) {
			structurelist.addAll(list);
			// insert a header row before each structure type group
			StructureThing s = new StructureThing();
			s.setStructureName(((StructureThing) structurelist.get(0))
					.getStructureType());
			s.setStake(null);
			structurelist.add(0, s);
			// Types [A,A,B] become [hA,A,A,B] and then [hA,A,A,hB,B]. The extra i++ skips the
			// inserted header, whose type is null, so it is never compared with the next row.
			if (structurelist.size() > 2) {
				StructureThing st = null;
				for (int i = 1; i < structurelist.size() - 1; i++) {
					if (!((StructureThing) structurelist.get(i + 1))
							.getStructureType().equals(
									((StructureThing) structurelist.get(i))
											.getStructureType())) {
						st = new StructureThing();
						st.setStructureName(((StructureThing) structurelist
								.get(i + 1)).getStructureType());
						st.setStake(null);
						structurelist.add(i + 1, st);
						i++;
					}
				}
			}
			// The first window is the first min(size, 50) rows, and currentindex starts at its
			// end.
			currentindex = structurelist.size() < 50 ? structurelist.size() : 50;
			structurelistvisible.clear();
			for (int i = 0; i < currentindex; i++) {
				structurelistvisible.add(structurelist.get(i));
			}
		} else {
			// With no results, only the single message row is shown; structurelist stays empty and
			// currentindex stays 0.
			structurelistvisible.clear();
			StructureThing structure = new StructureThing();
			structure.setRoadCode("没有构造物");
			structure.setStructureName("");
			structure.setStake(null);
			structurelistvisible.add(structure);
		}
		// Copied into a final local so the posted runnable can read it.
		final int newindex = currentindex;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All three fields are replaced together in one posted runnable, so the adapter
				// and onScroll always see a matching list, window and index.
				StructureSousuoFrament.this.structurelist = structurelist;
				StructureSousuoFrament.this.structurelistvisible = structurelistvisible;
				StructureSousuoFrament.this.currentindex = newindex;
				structureAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the recent terms each time the fragment pauses, paired with the reload in
		// onResume.
		saveName();
	}

	public void saveName() {
		// Writes the current map values, which come from getName or from later searches, and may
		// be empty strings.
		SharedPreferences sp = basicActivity
				.getSharedPreferences("StructureSousuo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("one", (String) map.get("one"));
		editor.putString("two", (String) map.get("two"));
		editor.putString("three", (String) map.get("three"));
		editor.commit();
	}

	/**
	 * Recent terms under the keys one, two and three, filled by getName and by each search.
	 */
	Map map = new HashMap();

	public void getName() {
		SharedPreferences sp = basicActivity
				.getSharedPreferences("StructureSousuo", Context.MODE_PRIVATE);
		String one = sp.getString("one", "");
		String two = sp.getString("two", "");
		String three = sp.getString("three", "");
		map.put("one", one);
		map.put("two", two);
		map.put("three", three);
		// Slot "one" appears in sg_state3 and "three" in sg_state1; an empty slot hides its whole
		// chip row.
		if (null != one && one.length() != 0) {
			sg_state3.setText(one);
		} else {
			findViewByID(R.id.sg_state_lin3).setVisibility(View.GONE);
		}
		if (null != two && two.length() != 0) {
			sg_state2.setText(two);
		} else {
			findViewByID(R.id.sg_state_lin2).setVisibility(View.GONE);
		}
		if (null != three && three.length() != 0) {
			sg_state1.setText(three);
		} else {
			findViewByID(R.id.sg_state_lin1).setVisibility(View.GONE);
		}
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return "StructureSousuoFrament";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Returns null for every response; this screen reads only the local database.
		return null;
	}

}
