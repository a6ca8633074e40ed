/*
 * Shows one T_Project_XXBY_NJ_XCSFJL record, lets the user change its quantity and pick a
 * countermeasure, and posts the edited fields back to the server. onCreate reads the record from
 * the arguments. initContent fills the views and requests the countermeasure list, which
 * ParserAndProcessData loads into the spinner under request index 1. Touching the quantity field
 * opens a dialog that multiplies three dimensions. A text watcher then sets the amount to quantity
 * times unitprice, and the save button calls uploadrwd. All listeners write into the same record
 * object that uploadrwd later reads, and unitprice stays 0 until a spinner item is selected.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_XXBY_NJ_XCSFJL;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NjRwdUpdateSfjlFragment extends OBHttpCommFragement {
    /**
     * Set only in onCreate, from the arguments.
     */
    boolean iscanUpdate;

    @BindView(R.id.tv_bhtype)
    TextView tvBhtype;
    @BindView(R.id.tv_bhname)
    TextView tvBhname;
    @BindView(R.id.tv_bhstake)
    TextView tvBhstake;
    @BindView(R.id.tv_bhnumber)
    TextView tvBhnumber;
    @BindView(R.id.tv_bhgsje)
    TextView tvBhgsje;
    @BindView(R.id.tv_bhduicename)
    TextView tvBhduicename;
    @BindView(R.id.sp_type)
    Spinner spType;
    @BindView(R.id.et_wxsl)
    EditText etWxsl;
    @BindView(R.id.et_wxje)
    EditText etWxje;
    @BindView(R.id.tv_save)
    TextView tvSave;


    /**
     * One shared instance: the spinner, text watcher and dimension dialog change it in place, and
     * uploadrwd sends its current values.
     */
    T_Project_XXBY_NJ_XCSFJL t_project_xxby_nj_xcsfjl;
    Unbinder unbinder;



    /**
     * The record must be non-null, because initContent reads it without a check. When iscanUpdate
     * is false, only the save button is hidden. Both are kept in the arguments, so the system can
     * recreate the fragment with them.
     */
    public NjRwdUpdateSfjlFragment(T_Project_XXBY_NJ_XCSFJL t_project_xxby_nj_xcsfjl,boolean iscanUpdate) {
        // Chaining to the no-argument constructor passes the layout to the base class.
        this();
        Bundle args = new Bundle();
        args.putSerializable("t_project_xxby_nj_xcsfjl", t_project_xxby_nj_xcsfjl);
        args.putBoolean("iscanUpdate", iscanUpdate);
        setArguments(args);
    }

    public NjRwdUpdateSfjlFragment() {
        super(R.layout.fra_update_nj_sfjl, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by the two-argument constructor, because getArguments() is
        // null without them.
        iscanUpdate = getArguments().getBoolean("iscanUpdate");
        t_project_xxby_nj_xcsfjl = (T_Project_XXBY_NJ_XCSFJL) getArguments().getSerializable("t_project_xxby_nj_xcsfjl");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("收方记录详情");

    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


    @Override
    protected void initContent() {
        super.initContent();
        if (!iscanUpdate){
            tvSave.setVisibility(View.GONE);
        }
        tvBhtype.setText(t_project_xxby_nj_xcsfjl.getBHType());
        tvBhname.setText(t_project_xxby_nj_xcsfjl.getBHName());

        tvBhstake.setText(t_project_xxby_nj_xcsfjl.getStartLocation());
        // Concatenating with "" turns the value into text for setText.
        tvBhnumber.setText(t_project_xxby_nj_xcsfjl.getBHNumber()+"");
        // Appends the yuan unit after the amount.
        tvBhgsje.setText(t_project_xxby_nj_xcsfjl.getBhgszj()+"元");
        tvBhduicename.setText(t_project_xxby_nj_xcsfjl.getNotes());
        etWxsl.setText(t_project_xxby_nj_xcsfjl.getWXSL()+"");
        etWxje.setText(t_project_xxby_nj_xcsfjl.getWXJE()+"");

        // Each touch event calls the dialog method, which reuses one dialog. Returning false lets
        // the EditText still handle the touch itself.
        etWxsl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showcdkdgdDialog(etWxsl,t_project_xxby_nj_xcsfjl);

                return false;
            }
        });


        // Sends request index 1, and its reply is handled in ParserAndProcessData.
        getduicefornj(t_project_xxby_nj_xcsfjl.getBHType(),t_project_xxby_nj_xcsfjl.getBHName());

        etWxsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Also fires when the dimension dialog writes its product into etWxsl, so the amount
            // follows the dialog too.
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the record unchanged. Text that does not parse, such as ".",
                // returns early and changes nothing.
                if (s.toString().length() > 0) {
                    Double aDouble;
                    try {
                        aDouble = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    t_project_xxby_nj_xcsfjl.setWXSL(aDouble);
                    // WXSL is stored as a double but WXJE as text. For example, text "2.5" with
                    // unitprice 40 stores 2.5 and "100.0".
                    t_project_xxby_nj_xcsfjl.setWXJE(aDouble*unitprice + "");
                    // No watcher is attached to etWxje, so this does not trigger another change.
                    etWxje.setText(aDouble * unitprice + "");
                }

            }
        });

    }

    /**
     * Returns the first position whose DiseaseDuice ID equals selectionId. It returns 0 for a null
     * ID or when nothing matches, and it casts every item to DiseaseDuice.
     */
    @Override
    public int getStringSpinnerSelectedPosition(String selectionId, Spinner spinner) {
        if (selectionId == null) {
            return 0;
        }

        int selectedPosition = 0;
        for (int i = 0; i < spinner.getCount(); ++i) {
            DiseaseDuice duice = (DiseaseDuice) spinner.getItemAtPosition(i);
            if (selectionId.equals(duice.getID())) {
                selectedPosition = i;
                break;
            }
        }

        return selectedPosition;
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced. unitprice is 0.0 until the spinner reports a selection.
     */
    List duicelist=new ArrayList();
    BaseAdapter duiceadapter;
    double unitprice;

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;

        Log.i(getRequestTag(), response.getResponseData().toString());
        // The index set when the request was sent tells replies apart. Only 1 is handled, and any
        // other index returns DR_NORMAL_DATA.
        int index = obHttpRequest.getRequestParams().getInt("index");
        switch (index) {

            case 1:
                JSONArray jsonArray = getResultContent(response);
                // A null result leaves the list and spinner as they were.
                if (jsonArray == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                    break;
                }

                // Clearing first keeps a repeated reply from adding duplicates.
                duicelist.clear();

                if(jsonArray.length()==0){
                    Toast.makeText(getActivity(), "目前没有对策", Toast.LENGTH_SHORT).show();
                }

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A malformed element is logged and skipped, and the remaining elements
                        // are still added.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DiseaseDuice diseaseDuice = new DiseaseDuice();
                            diseaseDuice.fromJson(jsonObject);
                            duicelist.add(diseaseDuice);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter is created and attached once, and later replies only notify it.
                    if (duiceadapter == null) {
                        this.duiceadapter = new InfoSpinnerAdapter(basicActivity, duicelist, R.layout.simple_spinner_disease_item) {

                            @Override
                            protected void setText(TextView textView, int position) {
                                DiseaseDuice diseaseDuice = (DiseaseDuice) getItem(position);
                                textView.setText(diseaseDuice.getDUIMC());
                            }
                        };
                        spType.setAdapter(this.duiceadapter);
                    } else {
                        duiceadapter.notifyDataSetChanged();
                    }

                    // Android also reports the spinner's initial selection. After loading, the
                    // record therefore takes the first item's ID, name and price unless the
                    // preselection below picks another item.
                    spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            DiseaseDuice diseaseDuice = (DiseaseDuice)parent.getSelectedItem();
                            t_project_xxby_nj_xcsfjl.setNewDUICID(diseaseDuice.getID());
                            t_project_xxby_nj_xcsfjl.setSJWCFA(diseaseDuice.getDUIMC());
                            // A new price does not recompute WXJE. The amount updates only on the
                            // next change to the quantity text.
                            unitprice = diseaseDuice.getUnitPrice();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Preselect the countermeasure already stored on the record
                    if (!TextUtils.isEmpty(t_project_xxby_nj_xcsfjl.getNewDUICID())) {
                        int selectPosition = getStringSpinnerSelectedPosition(t_project_xxby_nj_xcsfjl.getNewDUICID(), spType);
                        spType.setSelection(selectPosition);
                    }
                }


                break;
        }
        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the layout. The unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null.
        unbinder.unbind();
    }


    @OnClick(R.id.tv_save)
    public void onClick() {
        uploadrwd();

    }

    /**
     * Copies eight record fields into a JSONObject and splits it into parallel name and value
     * arrays. The values go in as one row under the table name with Action 1, and the result is
     * sent as base64-encoded JSON. On success it shows a toast and goes back; on error it shows
     * the error message. Any exception is logged and nothing is sent.
     */
    public void uploadrwd() {

        JSONObject params = new JSONObject();
        try {
            

            // JSONObject.put with a null value stores no key, so null fields are left out of the
            // upload.
            params.put("NewDUICID",t_project_xxby_nj_xcsfjl.getNewDUICID());
            params.put("SJWCFA",t_project_xxby_nj_xcsfjl.getSJWCFA());
            params.put("WXSL",t_project_xxby_nj_xcsfjl.getWXSL());
            params.put("WXJE",t_project_xxby_nj_xcsfjl.getWXJE());
            params.put("ID",t_project_xxby_nj_xcsfjl.getID());
            params.put("CD",t_project_xxby_nj_xcsfjl.getCD());
            params.put("KD",t_project_xxby_nj_xcsfjl.getKD());
            params.put("GD",t_project_xxby_nj_xcsfjl.getGD());

            // The arrays are sized after all puts, so they match the keys actually present.
            String[] fileds = new String[params.length()];
            Object[] values = new Object[1];
            String[] fvalues = new String[params.length()];
            Iterator it = params.keys();
            int i = 0;
            while (it.hasNext()) {
                String key = (String) it.next();
                // getString turns numbers into text, so a WXSL of 2.5 is sent as "2.5". fileds[i]
                // and fvalues[i] are filled in the same pass, so they stay paired.
                String value = params.getString(key);
                fileds[i] = key;
                fvalues[i] = value;
                i++;
            }

            // values holds exactly one row of field values.
            values[0] = fvalues;

            Map<String, Object> map = new HashMap<>();
            map.put("table", "T_Project_XXBY_NJ_XCSFJL");
            map.put("FieldEngName", fileds);
            map.put("FieldValue", values);
            map.put("Action", 1);

            String json = JsonUtils.toJson(map);
            String base64String = JsonUtils.toBase64(json);

            Log.e(getRequestTag(),base64String);

            final CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    base64String, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(getRequestTag(),response);
                    showCommonToast("保存收方成功");
                    back();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
            // The request is queued through the shared ApiClient instance with this fragment
            // passed alongside it.
            ApiClient.getInstance().addRequest(this, request);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Parameter array holds two empty strings followed by the record's OrganID, with incpic
     * set to 0. The request uses index 1.
     */
    private void getduicefornj(String diseasetype,String diseasename) {
        try {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            array.put("");
            array.put("");
            array.put(t_project_xxby_nj_xcsfjl.getOrganID());

            try {
                result.put("incpic", 0);
                result.put("Parameter", array);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sendObHttpRequest(getObHttpCommProvider(this), result, 1, ServerInfo.SERVER_getduicebytype, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first dialog call and reused afterwards.
     */
    private Button btn_queding, btn_quxiao;
    private EditText et_cd, et_kd, et_hd;
    private AlertDialog chooseroadDialogx;
    private Spinner spName1;
    private DiseaseInfo info3;

    /**
     * The first call creates the dialog. show() runs before setContentView on its window, and
     * clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditTexts bring up the soft keyboard. The
     * button listeners are set again on every call so they use the current arguments, and the
     * fields are refilled from the record each time.
     */
    private void showcdkdgdDialog(final TextView editText ,final T_Project_XXBY_NJ_XCSFJL tProjectXxbyNjXcsfjl) {
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.write_cd_kd_hd);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            btn_queding = (Button) window.findViewById(R.id.btn_queding);
            btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);
            et_cd = (EditText) window.findViewById(R.id.et_cd);
            et_kd = (EditText) window.findViewById(R.id.et_kd);
            et_hd = (EditText) window.findViewById(R.id.et_hd);

        } else {
            chooseroadDialogx.show();
        }


        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strcd = et_cd.getText().toString().trim();
                String strkd = et_kd.getText().toString().trim();
                String strhd = et_hd.getText().toString().trim();

                // A blank dimension counts as 1. For example, 3, 2 and a blank give 6.0. If any
                // dimension fails to parse, the confirm press does nothing and the dialog stays
                // open.
                double cd_cd = 1;
                double cd_kd = 1;
                double cd_hd = 1;

                try {
                    if (strcd.length() > 0) {
                        cd_cd = Double.parseDouble(strcd);
                    }
                    if (strkd.length() > 0) {
                        cd_kd = Double.parseDouble(strkd);
                    }

                    if (strhd.length() > 0) {
                        cd_hd = Double.parseDouble(strhd);
                    }
                } catch (NumberFormatException e) {
                    return;
                }


                // Stores the trimmed text as typed, including blanks, not the values after a blank
                // is replaced with 1.
                tProjectXxbyNjXcsfjl.setCD(strcd);
                tProjectXxbyNjXcsfjl.setKD(strkd);
                tProjectXxbyNjXcsfjl.setGD(strhd);
                double wxsl = cd_cd*cd_kd*cd_hd;
                tProjectXxbyNjXcsfjl.setWXSL(wxsl);
                // Writing the product into editText fires the quantity watcher, which recomputes
                // WXJE from unitprice.
                editText.setText(wxsl+"");

                chooseroadDialogx.dismiss();

            }
        });


        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseroadDialogx.dismiss();
            }
        });

        // A null dimension shows as an empty field.
        et_cd.setText(tProjectXxbyNjXcsfjl.getCD() == null ? "" : tProjectXxbyNjXcsfjl.getCD()+"");
        et_kd.setText(tProjectXxbyNjXcsfjl.getKD() == null ? "" : tProjectXxbyNjXcsfjl.getKD()+"");
        et_hd.setText(tProjectXxbyNjXcsfjl.getGD() == null ? "" : tProjectXxbyNjXcsfjl.getGD()+"");

    }



    @Override
    public String getRequestTag() {
        // Used as the log tag and passed when sending HTTP requests.
        return "NjRwdUpdateSfjlFragment";
    }
}
