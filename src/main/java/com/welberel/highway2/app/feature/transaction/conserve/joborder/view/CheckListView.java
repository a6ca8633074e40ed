/*
 * Shows a list of check-list rows fetched from the server for one type name. The constructors
 * inflate the layout and attach an adapter that starts with no data. reqLoadData then posts the
 * type name, parses the JSON reply into CheckListVo objects and passes them to the adapter's
 * addData, after which the adapter binds each object's fields to the row's text views. The rv and
 * checkListRvAdapter fields are set in initView and read later from the network callback, so
 * initView has to run before any request; every constructor ensures this.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.CheckListVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckListView extends RelativeLayout {
    /**
     * Set once by initView; the network callback in reqLoadData reaches the adapter through
     * checkListRvAdapter.
     */
    RecyclerView rv;
    CheckListRvAdapter checkListRvAdapter;

    public CheckListView(Context context) {
        super(context);
        initView(context);
    }

    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with attachToRoot true makes this view the parent of the layout, so
        // findViewById on the next line can find the RecyclerView; called before inflation it
        // would return null.
        LayoutInflater.from(context).inflate(R.layout.layout_check_list, this, true);
        rv = findViewById(R.id.check_list_rv);
        // Starts with null data; rows arrive only through addData in the request callback.
        checkListRvAdapter=new CheckListRvAdapter(context,R.layout.item_check_list,null);
        rv.setAdapter(checkListRvAdapter);
    }

    /**
     * 加载检查表数据
     *
     */
    public void reqLoadData(String wXTypeName) {
        // Builds the request body. For wXTypeName "X" the object holds incpic 0 and Parameter
        // ["X"], and its text is Base64-encoded by JsonUtils.toBase64 before it is posted. If a
        // put throws, the trace is printed and the request still goes out with whatever was added
        // before the failure.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("incpic", 0);
            JSONArray jarr = new JSONArray();
            jarr.put(wXTypeName);
            jobj.put("Parameter", jarr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // execute(String.class) delivers the reply as a plain string to onSuccess, where it is
        // parsed by hand.
        XHttp
                .post(ServerInfo.SERVER_getrwdysjsd)
                .upJson(JsonUtils.toBase64(jobj.toString()))
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // A reply that is not JSON shows a toast; a JSON reply without a result
                        // key is ignored with no message.
                        if (JSONUtil.isJson(response)) {
                            Gson gson = new Gson();
                            cn.hutool.json.JSONObject jsonObj = JSONUtil.parseObj(response);
                            if (jsonObj.containsKey("result")) {
                                // The anonymous TypeToken subclass carries the List<CheckListVo>
                                // generic type to Gson, which would otherwise lose the element
                                // type to erasure.
                                List<CheckListVo> result = gson.fromJson(jsonObj.getJSONArray("result").toString(), new TypeToken<List<CheckListVo>>() {
                                }.getType());
                                checkListRvAdapter.addData(result);
                            }
                        } else {
                            MyToastUtil.showShort(getContext(), "加载失败，返回数据格式错误");
                        }
                    }
                });
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing CheckListView.
     */
    class CheckListRvAdapter extends BaseRvAdapter<CheckListVo> {

        public CheckListRvAdapter(Context context, int layoutResId, List<CheckListVo> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void bindView(CommViewHolder holder, CheckListVo checkListVo) {
            try {
                RelativeLayout titleBarRl = holder.getView(R.id.title_bar_rl);
                TextView checkListXmmcTv = holder.getView(R.id.check_list_xmmc_tv);
                TextView checkListLczhTv = holder.getView(R.id.check_list_lczh_tv);
                TextView checkListDwTv = holder.getView(R.id.check_list_dw_tv);
                TextView checkListWcgzlTv = holder.getView(R.id.check_list_wcgzl_tv);
                TextView checkListMgfyTv = holder.getView(R.id.check_list_mgfy_tv);
                TextView checkListJggrTv = holder.getView(R.id.check_list_jggr_tv);
                TextView checkListJgdjTv = holder.getView(R.id.check_list_jgdj_tv);
                TextView checkListPggrTv = holder.getView(R.id.check_list_pggr_tv);
                TextView checkListPgdjTv = holder.getView(R.id.check_list_pgdj_tv);
                TextView checkListZggrTv = holder.getView(R.id.check_list_zggr_tv);
                TextView checkListSyclTv = holder.getView(R.id.check_list_sycl_tv);
                TextView checkListClfyTv = holder.getView(R.id.check_list_clfy_tv);
                TextView checkListWzjxfyTv = holder.getView(R.id.check_list_wzjxfy_tv);
                TextView checkListXjfyTv = holder.getView(R.id.check_list_xjfy_tv);

                // Only the last item shows the title bar: with three items, index 2 equals
                // getItemCount() - 1 and is shown, while indices 0 and 1 are hidden.
                if (holder.getIndex()==getItemCount()-1){
                    titleBarRl.setVisibility(VISIBLE);
                } else {
                    titleBarRl.setVisibility(GONE);
                }
                checkListXmmcTv.setText(checkListVo.getwXSubType());
                checkListLczhTv.setText(checkListVo.getLczh());
                checkListDwTv.setText(checkListVo.getDw());
                // Concatenating with an empty string turns a null field into the text "null"
                // rather than throwing.
                checkListWcgzlTv.setText("" + checkListVo.getWcgzl());
                checkListMgfyTv.setText("" + checkListVo.getGgfy());
                checkListJggrTv.setText("" + checkListVo.getGggr());
                checkListJgdjTv.setText("" + checkListVo.getGgdj());
                checkListZggrTv.setText("" + checkListVo.getZggr());
                checkListSyclTv.setText(checkListVo.getClxh());
                checkListClfyTv.setText("" + checkListVo.getClfy());
                checkListXjfyTv.setText("" + checkListVo.getHj());
                checkListWzjxfyTv.setText("" + checkListVo.getWzjxfy());
            } catch (Exception e) {

            }

        }
    }
}
