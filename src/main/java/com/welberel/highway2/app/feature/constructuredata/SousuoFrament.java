/*
 * A road search screen that reloads its list of roads from the local T_Sys_RoadInfo table. Typed
 * text or a tapped recent-keyword chip becomes a SQL LIKE fragment in select. initlist then starts
 * MyTask, which queries off the main thread and swaps the rows into roadlist, the only data source
 * of roadSpinnerAdapter. Up to three recent keywords live in map; they are read from the
 * "RoadInfo" SharedPreferences on resume, shown in the chips, and written back on pause. The HTTP
 * parse callback filters JSON rows by the same keyword and appends them to roadlist.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SousuoFrament extends OBHttpCommFragement {
    /**
     * Every local reload clears and refills this list, and index 0 then holds either the synthetic
     * "所有路线" header or the single "没有搜索到路线" placeholder.
     */
    private List<RoadInfo> roadlist = new ArrayList<>();

    public SousuoFrament() {
        super(R.layout.sousuo_item, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // getName writes into the sg_state views, so initContent must already have looked them up.
        getName();
        setTitleBarVisibility(false);
    }

    private EditText searchEdit;
    private Button btn_quxiao;
    Dialog loadingdialog;
    private ListView lv_road;
    private TextView btnBack;
    //出现的状态
    private TextView sg_state3, sg_state2, sg_state1;
    private LayoutInflater inflater;
    /**
     * Holds a WHERE fragment such as RoadName like '%G15%'; while it is empty, initlist does
     * nothing.
     */
    private String select = "";
    /**
     * Counts only non-empty text changes, and its remainder modulo 3 picks which map slot a new
     * keyword overwrites.
     */
    private int cishu = 0;//记录搜索输入的次数
    private View.OnClickListener onclicklistener = view -> {
        TextView textView = (TextView) view;
        // Single quotes are doubled so the SQL literal stays closed, e.g. O'Hare becomes RoadName
        // like '%O''Hare%'.
        select = "RoadName like" + " '%" + textView.getText().toString().trim().replace("'", "''") + "%'";
        initlist();
    };

    @Override
    protected void initContent() {
        sg_state3 = (TextView) findViewByID(R.id.sg_state3);
        sg_state2 = (TextView) findViewByID(R.id.sg_state2);
        sg_state1 = (TextView) findViewByID(R.id.sg_state1);
        sg_state3.setOnClickListener(onclicklistener);
        sg_state2.setOnClickListener(onclicklistener);
        sg_state1.setOnClickListener(onclicklistener);
        inflater = LayoutInflater.from(basicActivity);
        btn_quxiao = (Button) findViewByID(R.id.btn_sousuo_quxiao);
        searchEdit = (EditText) findViewByID(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each partial word is searched and may be stored;
                // clearing the box leaves select and the list as they were.
                if (!"".equals(searchEdit.getText().toString().trim())) {
                    cishu++;
                    String keyword = searchEdit.getText().toString().trim();
                    select = "RoadName like" + " '%" + searchEdit.getText().toString().trim().replace("'", "''") + "%'";
                    // A keyword already in map is not stored again. Otherwise cishu 1 goes to
                    // "two", 2 to "one" and 3 to "three", so typing "abc" fills the slots with
                    // "a", "ab" and "abc" in turn.
                    if (!map.containsValue(keyword)) {
                        if (cishu % 3 == 0) {
                            map.put("three", keyword);
                        } else if (cishu % 3 == 1) {
                            map.put("two", keyword);
                        } else if (cishu % 3 == 2) {
                            map.put("one", keyword);
                        }
                    }
                    initlist();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv_road = (ListView) findViewByID(R.id.lv_xuanlu);
        btnBack = (TextView) findViewByID(R.id.btn_up_sousuo);
        btnBack.setOnClickListener(v -> back());

        // The adapter is attached here only when roadlist is still empty, which is the case before
        // the unfiltered load on the next lines.
        if (roadSpinnerAdapter.getCount() == 0) {
            lv_road.setAdapter(roadSpinnerAdapter);
        }
        //初始化路线
        getMainRoadInfoSpinnerAdapterGaoliang(R.layout.road_choose_spinner, "");
        roadSpinnerAdapter.notifyDataSetChanged();
        //取消
        btn_quxiao.setOnClickListener(v -> onBackPressed());
        //路线的点击
        lv_road.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the header row opens nothing; every other row opens the overview fragment
            // for that RoadInfo.
            if (!roadlist.get(position).getRoadName().equals("所有路线")) {
                startFragment(new GaosugailanFragment(roadlist.get(position)), true, "GaosugailanFragment", getRequestTag());
            }
        });
    }

    public void initlist() {
        //按搜索条件从本地数据库重新加载路线
        if (select.length() > 0) {
            // Each call starts a new task, so fast typing can have several queries in flight at
            // once.
            new MyTask().execute();
        }
    }

    /**
     * The rows are loaded off the main thread, and roadlist is replaced and the adapter told of
     * the change only afterwards, in onPostExecute.
     */
    private class MyTask extends AsyncTask<Object, CursorJoiner.Result, Object> {
        /**
         * The filter is copied when the task is built on the calling thread, so later edits to
         * select do not change this query.
         */
        private final String where = select;
        /**
         * Written in doInBackground and read only in onPostExecute on the main thread, so the
         * adapter never sees a half-built roadlist.
         */
        private List<RoadInfo> loaded;

        //在doInBackground方法中进行异步任务的处理
        @Override
        protected CursorJoiner.Result doInBackground(Object... paramos) {
            // The rows loaded here reflect only the current select.
            loaded = loadRoadList(where);
            return null;
        }

        //在onPostExecute中根据异步任务的处理结果适当做一些调整
        @Override
        protected void onPostExecute(Object result) {
            // Replacing the list and then notifying the adapter keeps getCount and getItem
            // consistent with what the ListView shows.
            roadlist.clear();
            roadlist.addAll(loaded);
            Log.e("roadlist", "" + roadlist.size());
            roadSpinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "SousuoFrament";
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult iResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // A missing array is reported as an empty record, but the placeholder or header step below
        // still runs.
        if (jsonArray == null) {
            iResult = DataResult.DR_EMPTY_DATA_RECORD;
        }
        Log.e("jsonArray.length()", (jsonArray == null ? 0 : jsonArray.length()) + "");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo;
                try {
                    jo = jsonArray.getJSONObject(i);
                    String roadName = "";
                    roadName = jo.getString("RoadName");
                    // The keyword is the text between the first and last percent signs: "RoadName
                    // like '%G15%'" yields "G15".
                    if (select.length() > 0 & select.contains("%")) {
                        String select2 = select.substring(select.indexOf("%") + 1, select.lastIndexOf("%"));
                        // Matching rows are appended to whatever roadlist already holds; the list
                        // is not cleared first.
                        if (roadName.indexOf(select2) != -1) {
                            RoadInfo roadInfo = new RoadInfo();
                            roadInfo.fromJson(jo);
                            roadlist.add(roadInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonArray.length()", e.toString());
                }
            }
        }
        // If nothing matched and the list was empty, one placeholder row is added; otherwise a
        // header is inserted at index 0.
        if (roadlist.size() == 0) {
            RoadInfo roadInfo = new RoadInfo();
            roadInfo.setRoadName("没有搜索到路线");
            roadlist.add(roadInfo);
        } else {
            RoadInfo roadInfo = new RoadInfo();
            roadInfo.setRoadName("所有路线");
            roadlist.add(0, roadInfo);
        }
        // loaddialog1 is inherited and must be non-null whenever a response is parsed.
        loaddialog1.dismiss();
        roadSpinnerAdapter.notifyDataSetChanged();

        return iResult;
    }

    BaseAdapter roadSpinnerAdapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, so every branch below must set the text and
            // visibility again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tl_choose_road_item,
                        null);
            }
            TextView roadName = (TextView) convertView
                    .findViewById(R.id.road_name);
            TextView roadStake = (TextView) convertView
                    .findViewById(R.id.road_stake);
            RoadInfo road = (RoadInfo) getItem(position);
            // If FloatToMilestoneNo throws, the string form of the raw location is kept as the
            // stake text.
            String startStakeStr = "" + road.getStartLocation();
            if (road.getStartLocation() != null) {
                try {
                    startStakeStr = Converter.FloatToMilestoneNo(road
                            .getStartLocation());
                } catch (Exception d) {
                }
            } else {
                startStakeStr = "";
            }
            String endStakeStr = "" + road.getEndLocation();
            if (road.getEndLocation() != null) {
                try {
                    endStakeStr = Converter.FloatToMilestoneNo(road
                            .getEndLocation());
                } catch (Exception d) {

                }
            } else {
                endStakeStr = "";
            }
            SpannableString msp = new SpannableString(road.getRoadName());
            // Position 0 is the header or placeholder and is never highlighted.
            if (select.length() > 0 & select.contains("%") & position > 0) {
                String select2 = select.substring(select.indexOf("%") + 1, select.lastIndexOf("%"));
                // Only the first occurrence of the keyword is coloured, e.g. "G15" in "G15
                // Shenhai" spans characters 0 to 3.
                if (road.getRoadName().indexOf(select2) > -1)
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.top_bg)), road.getRoadName().indexOf(select2), road.getRoadName().indexOf(select2) + select2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            roadName.setText(msp);
            // A stake range such as "K10+000 至 K25+500" is shown only when both ends converted to
            // non-blank text. Otherwise the first row hides the line and the other rows show "暂无".
            if (!"".equals(startStakeStr.trim()) && !"".equals(endStakeStr.trim())) {
                roadStake.setVisibility(View.VISIBLE);
                roadStake.setText(startStakeStr + " 至 " + endStakeStr);
            } else {
                if (position == 0) {
                    roadStake.setVisibility(View.GONE);
                } else {
                    roadStake.setVisibility(View.VISIBLE);
                    roadStake.setText("暂无");
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return roadlist.get(position);
        }

        @Override
        public int getCount() {
            return roadlist.size();
        }
    };

    /**
     * Raw map from slot names "one", "two" and "three" to keyword strings, shared by the text
     * watcher, saveName and getName.
     */
    Map map = new HashMap();

    @Override
    public void onPause() {
        super.onPause();
        saveName();
    }

    public void saveName() {
        // Uses the same preferences file and keys that getName reads back.
        SharedPreferences.Editor editor = basicActivity.getSharedPreferences("RoadInfo", Context.MODE_PRIVATE).edit();
        editor.putString("one", (String) map.get("one"));
        editor.putString("two", (String) map.get("two"));
        editor.putString("three", (String) map.get("three"));
        editor.commit();
    }

    /**
     * Preference "one" feeds sg_state3, "two" feeds sg_state2 and "three" feeds sg_state1. A blank
     * value hides that chip's container instead of showing empty text.
     */
    public void getName() {
        SharedPreferences pref = basicActivity.getSharedPreferences("RoadInfo", Context.MODE_PRIVATE);
        String name1 = pref.getString("one", "");
        String name2 = pref.getString("two", "");
        String name3 = pref.getString("three", "");
        // Seeding all three keys means saveName later writes strings, at worst empty ones, rather
        // than missing values.
        map.put("one", name1);
        map.put("two", name2);
        map.put("three", name3);
        if (name1 == null || name1.length() == 0) {
            findViewByID(R.id.sg_state_lin3).setVisibility(View.GONE);
        } else {
            sg_state3.setText(name1);
        }
        if (name2 == null || name2.length() == 0) {
            findViewByID(R.id.sg_state_lin2).setVisibility(View.GONE);
        } else {
            sg_state2.setText(name2);
        }
        if (name3 == null || name3.length() == 0) {
            findViewByID(R.id.sg_state_lin1).setVisibility(View.GONE);
        } else {
            sg_state1.setText(name3);
        }
    }

    //从本地数据库加载路线列表
    public void getMainRoadInfoSpinnerAdapterGaoliang(int layoutId, String where) {
        // Fills roadlist on the calling thread; callers must call notifyDataSetChanged themselves
        // afterwards.
        roadlist.clear();
        roadlist.addAll(loadRoadList(where));
    }

    /**
     * Returns a header row followed by the matching rows, or a single placeholder when the table
     * fails to open or the query throws. Two matches give three items, and zero matches give only
     * the header.
     */
    private List<RoadInfo> loadRoadList(String where) {
        List<RoadInfo> result = new ArrayList<>();
        List<RoadInfo> listInfo = null;
        BasicTable basicTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");
        if (basicTable.open()) {
            try {
                // Rows are ordered by road code, then by start location, so the segments of one
                // road stay together in ascending stake order.
                Cursor cursor = basicTable.selectOrder(where, " RoadCode asc,StartLocation asc ");
                if (cursor != null) {
                    listInfo = basicTable.toObjectListNormalObjPlus(
                            cursor, RoadInfo.class);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The table is closed even when the query or the conversion throws.
                basicTable.close();
            }
        }
        if (listInfo != null) {
            RoadInfo info = new RoadInfo();
            info.setRoadName("所有路线");
            info.setStartLocation(null);
            info.setEndLocation(null);
            result.add(info);
            result.addAll(listInfo);
            Log.e("roadlist", result.size() + "");
        } else {
            RoadInfo info = new RoadInfo();
            info.setRoadName("没有搜索到路线");
            result.add(info);
        }
        return result;
    }
}
