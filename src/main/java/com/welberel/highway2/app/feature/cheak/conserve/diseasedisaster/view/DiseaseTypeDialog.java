/*
 * Bottom-sheet style dialog that lists disease types and lets the user filter them by name and
 * pick one. getProjectNames posts a task UUID to the server, turns each returned record into a
 * DiseaseTypeInfo and fills the list, while setTypeList fills it from the caller instead. Every
 * edit of the search box runs the search button's filter over tempList, the full loaded set, while
 * typeList is the list handed to the adapter. Tapping a row reports the item through
 * OntypeClickListener and dismisses the dialog, so the listener must be set before rows are
 * tapped.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.xuexiang.xhttp2.XHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseTypeDialog extends Dialog {
    private EditText mEditText;
    private TextView mBtnSearch;
    private RecyclerView mRvList;
    private RoadRvAdapter mRvAdapter;
    private OntypeClickListener mClickListener;
    /**
     * Backing list given to the adapter at construction; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same list object.
     */
    List<DiseaseTypeInfo> typeList = new ArrayList<>();
    /**
     * Complete set of loaded types that each search filters; it is swapped for a new list on every
     * load and never edited in place here.
     */
    List<DiseaseTypeInfo> tempList = new ArrayList<>();
    public DiseaseTypeDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DiseaseTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected DiseaseTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every instance gets the same layout, window size and
     * listeners before any data is loaded.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.road_pick_dialog, null);
        rootView.getBackground().setAlpha(255);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);

        // Pins the window to the bottom at full width and 80% of screen height, e.g. a 2000 px
        // tall screen gives a 1600 px tall dialog.
        int screenHeight = ScreenUtils.getScreenHeight();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.8));

        mEditText = rootView.findViewById(R.id.road_pick_edit_search);
        mBtnSearch = rootView.findViewById(R.id.road_pick_btn_search);
        mRvList = rootView.findViewById(R.id.road_pick_rv_list);

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the adapter's rows from tempList with the names containing the trimmed
                // text; an empty search text matches every name, so clearing the box restores the
                // full list.
                String searchText = mEditText.getText().toString().trim();
                mRvAdapter.clearAll();
                for (DiseaseTypeInfo typeInfo : tempList) {
                    if (typeInfo.getBHTypeName().contains(searchText)) {
                        mRvAdapter.addData(typeInfo);
                    }
                }
                mRvAdapter.notifyDataSetChanged();
            }
        });
        // Only afterTextChanged acts: each edit triggers the search button's click, so filtering
        // runs live as the user types without needing a tap.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mBtnSearch.performClick();
            }
        });
        // The adapter is created after the listeners above, which works because they only read
        // mRvAdapter when text changes or the button is clicked, after initView has finished.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAdapter = new RoadRvAdapter(getContext(), typeList);
        mRvList.setAdapter(mRvAdapter);

        mRvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public List<DiseaseTypeInfo> getTypeList() {
        return typeList;
    }

    /**
     * Shows a copy of the given types in typeList but keeps the caller's own list as tempList, so
     * later changes the caller makes to that list show up in the next search.
     */
    public void setTypeList(List<DiseaseTypeInfo> typeList) {
        this.typeList.clear();
        this.tempList = typeList;
        this.typeList.addAll(typeList);
        mRvAdapter.notifyDataSetChanged();
    }

    // 获取灾害类型
    public void getProjectNames(String taskUUID) {
        // Empties the list at once so old types are not shown while the request is pending; if the
        // reply has no usable result, the list stays empty.
        typeList.clear();
        mRvAdapter.notifyDataSetChanged();
        //1.用JSONObject来构建服务端需要的参数格式
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);//是否包含图片
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(taskUUID);
            jsonObject.put("Parameter", jsonArray);//参数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //将json串进行base64编码
        String encodePameter = JsonUtils.toBase64(jsonObject.toString());

        //2.发送请求到服务端
        XHttp.post(ServerInfo.SERVER_getrwdcltype)//POST请求
                .upJson(encodePameter) //上传json
                .keepJson(true) //将返回的结果集不进行解密
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // Only a JSON object with a non-empty result array replaces the list; each
                        // element's name and dw fields become the type name and unit, e.g.
                        // {"name":"X","dw":"m"} gives a type X with unit m.
                        if (JSONUtil.isJson(result)) {
                            try {
                                cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(result);
                                if (jsonObject.containsKey("result")) {
                                    cn.hutool.json.JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        //转为DiseaseTypeInfo集合
                                        List<DiseaseTypeInfo> typeInfos = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            cn.hutool.json.JSONObject jObj = jsonArray.getJSONObject(i);
                                            DiseaseTypeInfo info = new DiseaseTypeInfo();
                                            info.setBHTypeName(jObj.getStr("name"));
                                            info.setBHUnit(jObj.getStr("dw"));
                                            typeInfos.add(info);
                                        }
                                        // typeList and tempList are both reset so the shown rows
                                        // and the search source hold the same freshly loaded
                                        // types.
                                        typeList.clear();
                                        tempList = typeInfos;
                                        typeList.addAll(typeInfos);
                                        mRvAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            MyToastUtil.showShort(DiseaseTypeDialog.this.getContext(), "加载失败，返回数据格式错误");
                        }
                    }
                });
    }


    /**
     * Binds each type's name into a simple list row; it is an inner class so rows can reach the
     * dialog's listener and dismiss the dialog.
     */
    public class RoadRvAdapter extends BaseRvAdapter<DiseaseTypeInfo> {

        public RoadRvAdapter(Context context, List<DiseaseTypeInfo> typeInfos) {
            super(context, R.layout.simple_list_item_layout, typeInfos);
        }

        @Override
        public void bindView(CommViewHolder viewHolder, final DiseaseTypeInfo info) {
            ((TextView) viewHolder.getView(R.id.name)).setText(info.getBHTypeName());
            // With no listener set the tap does nothing and the dialog stays open; otherwise the
            // listener runs before the dialog is dismissed.
            viewHolder.itemView.setOnClickListener((v -> {
                if (mClickListener != null) {
                    mClickListener.OnRoadClick(info);
                    DiseaseTypeDialog.this.dismiss();
                }
            }));
        }
    }

    public void setClickListener(OntypeClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Receives the type the user tapped, once per tap, just before the dialog closes.
     */
    public interface OntypeClickListener {
        void OnRoadClick(DiseaseTypeInfo diseaseTypeInfo);
    }
}
