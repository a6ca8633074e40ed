/*
 * Shows one EmphasesServer in detail: a header built from its fields, a tappable summary that
 * opens the full field list, and every reply fetched from the server. On activity creation the
 * title bar is configured and a local table query counts stored notes for the item's getXh()
 * value; that count is posted through mHandler to the title bar. initContent shows a loading
 * dialog and sends a POST with the item's type code, getXh() and the session ID.
 * ParserAndProcessData then parses the answer into the reply list and the two field-title lists,
 * dismisses the dialog and inflates one view per reply into lvContainer. The field lists and gznr
 * hold data only after a response has been parsed, and reach EmphasesDetailcontentFragment when
 * the summary is tapped.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class EmphasesDetailFragment extends OBHttpCommFragement {

    /**
     * Item being shown; every header text, request key and sub-fragment argument comes from it.
     */
    private EmphasesServer info;
    private LinearLayout lvContainer;
    private LayoutInflater inflater;
    /**
     * Rows with one "title" entry each, filled in ParserAndProcessData and handed by reference to
     * EmphasesDetailcontentFragment, whose SimpleAdapter reads that key.
     */
    private List<HashMap<String, Object>> FieldChsName = new ArrayList<HashMap<String, Object>>();
    /**
     * Same shape as FieldChsName, holding the values column.
     */
    private List<HashMap<String, Object>> FieldValue = new ArrayList<HashMap<String, Object>>();
    private Dialog imgdialog;

    private Dialog mydialog;
    /**
     * Read once at construction, so the request sends the session ID that was current when the
     * fragment was created.
     */
    private String sessionid;
    public EmphasesDetailFragment(EmphasesServer info) {
        super(R.layout.emphases_detail_fragment, null);
        this.info = info;
        // Field initializers run before the constructor body whatever their position in the class,
        // so gznr starts from its declared value, not null. The resulting text becomes the summary
        // shown by EmphasesDetailcontentFragment.
        gznr = gznr+info.getZh()+info.getLxmc()+"\r  "+info.getLx()+info.getMc();
        sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("重点关注及回复详情");
        setMenuButtonIconResource(R.drawable.public_topadd_btn);
        // The menu button opens EmpReplyFragment and the unhandled button opens
        // ReplyEmpLocalListFragment. Both are keyed by getXh() and pushed with this fragment's
        // tag.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                EmpReplyFragment fragment = new EmpReplyFragment(info.getXh(),null);
                startFragment(fragment, true, "EmpReplyFragment", getTag());
            }
        });
        setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

            @Override
            public void onclick() {
                ReplyEmpLocalListFragment fragment = new  ReplyEmpLocalListFragment(info.getXh());
                startFragment(fragment, true, "ReplyEmpLocalListFragment", getTag());
            }
        });

        // Counts rows of the local table whose FID equals the trimmed getXh(). The loader yields
        // ReplyEmpInfo objects, but only their number is used.
        Bundle params = new Bundle();
        params.putString(LocalDataLoader.TABLE_NAME, "Original_GSGL_dtNote");
        params.putString(LocalDataLoader.SELECT, "FID='" + info.getXh().trim()+ "'");

        new LocalDataLoader(basicActivity, params, ReplyEmpInfo.class, new LocalDataLoader.OnExcuteEndListener() {
            @Override
            public void onExcuteEnd(List<Object> resultList) {
                Message msg = new Message();
                // A null result counts as zero, so the title bar always receives a number.
                msg.arg1 = resultList == null ? 0 : resultList.size();
                // Posting through mHandler runs setUnhandleCount on the looper of the thread that
                // created the fragment, not wherever the loader calls back.
                msg.setTarget(mHandler);
                msg.sendToTarget();

            }
        });
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            setUnhandleCount(msg.arg1);
        }
    };


    @Override
    protected void initContent() {
        mydialog =new MyDialog(basicActivity, R.style.MyDialog1);
        inflater =  LayoutInflater.from(basicActivity);
        lvContainer = (LinearLayout) findViewByID(R.id.lv_container);

        zdgz_content = (LinearLayout) findViewByID(R.id.zdgz_content);
        zdgz_content.setOnClickListener(contentclicklistener);

        ((TextView) findViewByID(R.id.road_name)).setText("路线名称："+info.getLxdm()+info.getLxmc());
        ((TextView) findViewByID(R.id.lxfx)).setText("路线方向："+info.getLxfx()+"\r\n  桩号"+info.getZh());
        ((TextView) findViewByID(R.id.lx)).setText("[" + info.getLx() + "] " + info.getMc());
        JSONObject jsonobj = new JSONObject();
        // Shown here and dismissed in ParserAndProcessData, both on success and on JSONException.
        mydialog.show();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.EMPHASES_FOLLOW_REPLY_SAP);
        try {
            String lxstr = "1";
            Log.d("xh",info.getXh().trim()+"lx"+info.getLx());
            // Maps getLx() to the request's type code; for example "长下坡" gives "2", and any other
            // label keeps the default "1". A null getLx() or getXh() throws inside this try, and
            // the request is then sent with whatever keys were put so far.
            switch (info.getLx()) {
                case "重大地质灾害":
                    lxstr = "1";
                    break;
                case "长下坡":
                    lxstr = "2";
                    break;
                case "桥梁桩基冲刷":
                    lxstr = "3";
                    break;
                case "冰雪路段":
                    lxstr = "4";
                    break;
                default:break;
            }

            jsonobj.put("lx", lxstr);
            jsonobj.put("xh", info.getXh().trim());

            jsonobj.put("SessionID", sessionid);

            jsonobj.put("DBName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(jsonobj.toString());
        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) this.getOBHttpCommProvider();
        // A request made before the provider is bound is queued rather than sent; otherwise it is
        // executed at once and any exception is only printed.
        if (!httpCommProvider.isBound()) {
            // 如果没有绑定,那么先保存请求
            httpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                httpCommProvider.excuteHttpRequest(request, true, false); // 提交http请求
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs in both branches, so the waiting message is set whether the request was queued or
        // sent.
        httpCommProvider.updateWaitingDialogMessage("正在加载数据"); // 更新对话框消息

    }
    /**
     * Summary text built in the constructor and handed to EmphasesDetailcontentFragment.
     */
    private String gznr = "";
    /**
     * Summary view; tapping it opens EmphasesDetailcontentFragment.
     */
    private LinearLayout zdgz_content;

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "EmphasesDetailFragment";
    }

    /**
     * Receives the server's answer to the request sent in initContent, parses the JSON text stored
     * under ResponseMsg and builds the reply views.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        try {

            // ResponseMsg holds JSON as a string, so it is parsed again into its own object. If
            // that text is not valid JSON, the catch below runs.
            JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
            List<EmphasesReplyServer> listinfo= new ArrayList<>();
            // Each section is optional, and a missing key leaves that list empty. A JSONException
            // outside the per-item try ends parsing: later sections, dialog dismissal and reply
            // views are skipped, the dialog is dismissed and DR_EMPTY_DATA_RECORD is returned.
            if (jsonObject.toString().indexOf("ZDGZSupplement") >-1) {
                // The key test searches the whole serialized text, values included, so a match
                // doesn't guarantee an array under that key; getJSONArray then throws into the
                // outer catch.
                JSONArray arr =jsonObject.getJSONArray("ZDGZSupplement");
                if (arr == null) {
                    return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
                }

                for (int i = 0; i < arr.length(); i++) {
                    // A malformed entry is skipped and the remaining entries are still added.
                    try {
                        listinfo.add((EmphasesReplyServer) new EmphasesReplyServer().fromJson(arr.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsonObject.toString().indexOf("FieldChsName") > -1) {
                JSONArray chsname =jsonObject.getJSONArray("FieldChsName");

                for (int i = 0; i < chsname.length(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Each element is stored as text under "title", the key
                    // EmphasesDetailcontentFragment maps to its rows; ["A","B"] adds two rows.
                    map.put("title", chsname.get(i).toString());
                    // Rows are appended to the fragment's lists, so a second parsed response adds
                    // after the first instead of replacing it.
                    FieldChsName.add(map);
                }

            }
            if (jsonObject.toString().indexOf("FieldValue") > -1) {
                JSONArray fieldvalue =jsonObject.getJSONArray("FieldValue");
                for (int i = 0; i < fieldvalue.length(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("title", fieldvalue.get(i).toString());
                    FieldValue.add(map);
                }

            }

            // Dismissed before the views are inflated, once all three sections have parsed.
            if(mydialog.isShowing()){
                mydialog.dismiss();
            }
            // One emp_reply_item view per parsed reply, added to lvContainer in response order.
            for(EmphasesReplyServer infolocal : listinfo){
                View convertView = inflater.inflate(R.layout.emp_reply_item, lvContainer,false);
                convertView.setVisibility(View.VISIBLE);

                ((TextView) convertView.findViewById(R.id.tv_main_name)).setText("记录：" + infolocal.getUserName());
                ((TextView) convertView.findViewById(R.id.tv_main_dates)).setText("时间：" + infolocal.getCreateDate());
                ((TextView) convertView.findViewById(R.id.tv_main_title)).setText("标题："+infolocal.getTopic() );
                ((TextView) convertView.findViewById(R.id.tv_main_content)).setText("内容：" + infolocal.getNoteContent());
                ((TextView) convertView.findViewById(R.id.tv_main_bz)).setText("备注：" + infolocal.getBZ());



                ImageView userPhotoView = (ImageView) convertView.findViewById(R.id.iv_user_photo);
                ImageLoader userPhotoLoader = new ImageLoader(basicActivity,
                        userPhotoView, userPhotoView.getLayoutParams().width, userPhotoView.getLayoutParams().height, true);
                userPhotoLoader.execute(infolocal.getPublishHeadURL());





                LinearLayout container = (LinearLayout) convertView
                        .findViewById(R.id.lv_main_photo_container)
                        .findViewById(R.id.lv_short_cut_container);
                container.removeAllViews();

                Set<String> photoURLss = infolocal.getPhotoURLs();
                // Shared by every thumbnail of this reply and filled as the loop runs, so each
                // click sees all of the reply's photo URLs. The list takes the URLs unchanged,
                // while thumbnails load the changemThumbUrl form.
                List strings = new ArrayList<>();
                int index = 0;

                // index pairs each thumbnail with its URL's position in strings; the second photo
                // gets tag 1.
                for (Iterator<String> it = photoURLss.iterator(); it.hasNext(); index++) {
                    String photoURL = it.next();

                    strings.add(photoURL);
                    String mThumbUrl = Constants.changemThumbUrl(photoURL);
                    ImageView scView = (ImageView) inflater.inflate(R.layout.image_short_cut, container, false);
                    ImageLoader loader = new ImageLoader(basicActivity,                        scView, scView.getLayoutParams().width, scView.getLayoutParams().height, true);
                    loader.execute(mThumbUrl);
                    container.addView(scView);
                    Log.d("图片缩略图",mThumbUrl);
                    scView.setTag(R.id.tag_first, index);
                    scView.setTag(R.id.tag_second, strings);
                    // The reply author's name lets imageClickListener decide whether the viewer is
                    // that author.
                    scView.setTag(R.id.tag_four, infolocal.getUserName());
                    scView.setOnClickListener(imageClickListener);
                }

                lvContainer.addView(convertView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if(mydialog.isShowing()){
                mydialog.dismiss();
            }
            // Marks the response as empty; otherwise the normal result is returned, even when none
            // of the sections were present.
            result = OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
        }


        return result;
    }

    /**
     * Opens an ImgDialog at the tapped index over the tagged URL list. It is flagged when the
     * tagged name equals the current user's ID or user name.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int PotitionInt =(Integer) v.getTag(R.id.tag_first);
            List<String> listcontent =(List<String>) v.getTag(R.id.tag_second);
            String user =(String) v.getTag(R.id.tag_four);
            String curr = GlobalData.getInstance().getUserInfo().getUserID();
            boolean iscurruser = curr.equals(user) || (GlobalData
                    .getInstance().getUserInfo().getUserName().equals(user));
            imgdialog = new ImgDialog(basicActivity, R.style.MyDialog
                    ,listcontent,PotitionInt,iscurruser);
            imgdialog.show();
        }
    };

    private View.OnClickListener contentclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the list objects themselves along with the summary text; opened before a
            // response is parsed, it shows empty lists.
            basicActivity.startFragment(new EmphasesDetailcontentFragment(FieldChsName, FieldValue, gznr));
        }
    };

}
