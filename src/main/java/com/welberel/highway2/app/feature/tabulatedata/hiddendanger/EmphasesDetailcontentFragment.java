/*
 * Displays the item summary text above two parallel lists, one of field names and one of field
 * values, each row taken from a map's "title" entry. The lists and text arrive through the
 * three-argument constructor. Recreation goes through the no-argument constructor, so
 * onSaveInstanceState flattens each list to its titles and onCreate rebuilds the maps from them.
 * initContent then binds both lists with SimpleAdapter.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class EmphasesDetailcontentFragment extends BaseFragment {


    /**
     * Each row is a map with a "title" entry. The defaults keep both lists non-null when the
     * no-argument constructor is used and nothing was saved.
     */
    private List<HashMap<String, Object>> FieldChsName = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> FieldValue = new ArrayList<HashMap<String, Object>>();
    private TextView gznrtext;
    private ListView fieldname;
    private ListView fieldvalues;
    private String gznr="";

    public EmphasesDetailcontentFragment() {
        super(R.layout.emp_content);
    }

    public EmphasesDetailcontentFragment(List<HashMap<String, Object>> FieldChsName, List<HashMap<String, Object>> FieldValue, String gznr) {
        super(R.layout.emp_content);
        this.FieldChsName = FieldChsName;
        this.FieldValue = FieldValue;
        this.gznr = gznr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when "gznr" is present, which onSaveInstanceState always writes; without
        // it the constructor values stay in place.
        if (savedInstanceState != null && savedInstanceState.containsKey("gznr")) {
            FieldChsName = fromTitles(savedInstanceState.getStringArrayList("FieldChsName"));
            FieldValue = fromTitles(savedInstanceState.getStringArrayList("FieldValue"));
            gznr = savedInstanceState.getString("gznr", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("FieldChsName", titlesOf(FieldChsName));
        outState.putStringArrayList("FieldValue", titlesOf(FieldValue));
        outState.putString("gznr", gznr);
    }

    /**
     * Only the "title" entry of each row is kept, and a row without one becomes a null entry, so
     * [{title:A},{}] gives [A, null].
     */
    private static ArrayList<String> titlesOf(List<HashMap<String, Object>> rows) {
        ArrayList<String> titles = new ArrayList<String>();
        for (HashMap<String, Object> row : rows) {
            Object t = row.get("title");
            titles.add(t == null ? null : t.toString());
        }
        return titles;
    }

    /**
     * A null list, as a bundle returns for a missing key, gives an empty row list.
     */
    private static List<HashMap<String, Object>> fromTitles(ArrayList<String> titles) {
        List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        if (titles != null) {
            for (String t : titles) {
                HashMap<String, Object> row = new HashMap<String, Object>();
                row.put("title", t);
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("重点关注详情");
    }

    @Override
    protected void initContent() {


        gznrtext = (TextView) findViewByID(R.id.gznrtext);
        // trim removes only leading and trailing whitespace; separators inside the text stay.
        gznrtext.setText(gznr.trim());

        fieldname = (ListView) findViewByID(R.id.fieldname);
        fieldvalues= (ListView) findViewByID(R.id.fieldvalues);

        // Both lists use the same row layout and bind "title" to R.id.zdgzvalue, so names and
        // values line up only by position.
        fieldname.setAdapter(new SimpleAdapter(basicActivity, FieldChsName,R.layout.zdgz_zi,new String[]{"title"},new int[]{R.id.zdgzvalue}));
        fieldvalues.setAdapter(new SimpleAdapter(basicActivity, FieldValue,R.layout.zdgz_zi,new String[]{"title"},new int[]{R.id.zdgzvalue}));

    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
