/*
 * Ties the query_taskinfo layout to OBHttpCommFragement and supplies the title bar ID and the
 * request tag. Its parse hook returns null, and initContent sets nothing up.
 */
package com.welberel.highway2.app.feature.unable;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

public class QueryTaskInfoFragment extends OBHttpCommFragement {
    private View containerView;
    private EditText queryTaskinfoEditProjectname;
    private EditText queryTaskinfoEditOrdertime;
    private AutoCompleteTextView queryTaskinfoAutoConstructionunit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Used by the system when it recreates the fragment.
     */
    public QueryTaskInfoFragment() {
        this(new Bundle());
    }

    /**
     * Both constructors end here, the no-argument one passing an empty Bundle, which the base
     * class receives together with the layout.
     */
    public QueryTaskInfoFragment(Bundle initParams) {
        super(R.layout.query_taskinfo, initParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        return null;
    }

    @Override
    protected void initContent() {

    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


    @Override
    public String getRequestTag() {
        // Fixed tag string naming this fragment's requests.
        return "QueryTaskInfoFragment";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
