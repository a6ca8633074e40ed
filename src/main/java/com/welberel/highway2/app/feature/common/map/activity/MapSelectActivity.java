/*
 * Shows an AMap TextureMapView that uses a custom style file copied from assets, and receives HTTP
 * responses as the listener of its own OBHttpCommProvider. onCreate builds the provider, forwards
 * the saved state to the map view and then sets up the map, and the other lifecycle callbacks
 * forward to the map view as that view requires. onSendRequest stamps outgoing requests with the
 * activity's tag. onReceivedResponse drops any response with a different tag, passes non-zero
 * result codes to onRequestFail and otherwise runs ParserAndProcessData, showing an error toast
 * for an invalid data format.
 */
package com.welberel.highway2.app.feature.common.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.IOBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.view.MapTabItem;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.welberel.highway2.app.util.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapSelectActivity extends Activity implements OnHttpCommListener {
    public LoadingDialog loaddialog1 = null;
    /**
     * Set only in onSendRequest. Responses and failures are matched against it, so nothing is
     * handled until a request has gone through onSendRequest.
     */
    private String tag;
    private TextureMapView mapView;
    private AMap aMap;
    private Bundle firstRequestBundle;
    private OBHttpCommProvider mOBHttpCommProvider = null;
    /**
     * Returned by onSendRequest when the provider asks with a null request; set through
     * setFirstRequest.
     */
    private OBHttpRequest mFirstRequest = null;
    Handler handler1=new Handler();

    //地图底部选项卡（由 MapSelectActivity_ViewBinding 绑定）
    MapTabItem sgTabItem, znlzTabItem, tab_zh;
    TextView map_qbsg_txt, map_znlz_txt;
    TitleBar mTitleBarView;
    QMUITabSegment disasterPoiAuditTabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.tl_map_select_activity);
        // At this point the field still holds its initial null, so a new provider is created with
        // this activity as both context and listener.
        if (mOBHttpCommProvider != null)
            mOBHttpCommProvider.setOnHttpCommListener(this);
        else
            mOBHttpCommProvider = new OBHttpCommProvider(null,this, this);
        mapView = (TextureMapView) findViewById(R.id.map);
        // The map view must receive onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The null check limits the map lookup and style setup to the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mapView.setSelected(true);
            setMapCustomStyleFile(MapSelectActivity.this);
        }
    }

    private void setMapCustomStyleFile(Context ctx) {
        String styleName = "style_json.json";
        String filePath = null;
        try {
            filePath = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath(); //获取该应用相关目录的绝对路径
            // Any existing copy is deleted and recreated, so the style asset is copied fresh on
            // each setup.
            File file = new File(filePath + "/" + styleName);
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
            CopyAssets(MapSelectActivity.this,styleName,file.getAbsolutePath());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Log.e(this.getClass().getSimpleName(), "自定义地图路径"+filePath + "/" + styleName);
        // The style path is set before custom styling is enabled. The following calls hide the
        // location button while still showing the location layer and traffic.
        aMap.setCustomMapStylePath(filePath + "/" + styleName);
        aMap.setMapCustomEnable(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public OBHttpRequest onSendRequest(final OBHttpRequest request, Bundle savedInstanceState) {
        // A null request means the provider wants the initial request, which is mFirstRequest and
        // stays null unless setFirstRequest was called.
        if (request == null)
            return mFirstRequest;
        else {
            tag = "MapSelectActivity";
            request.setTag(tag);
            return request;
        }
    }

    @Override
    public void onReceivedResponse(OBHttpRequest request, OBHttpResponse response) {
        // Responses for other tags are ignored, and a non-zero result code counts as a failure.
        if (!request.getTag().equals(tag))
            return;
        else if (response.getResultCode() != 0)
            onRequestFail(request,response);
        else {
            // 处理自定义的返回数据
            DataResult dr = ParserAndProcessData(request, response);
            // The base ParserAndProcessData always returns DR_NORMAL_DATA, so this branch runs
            // only when a subclass overrides it. An empty ResponseMsg selects the
            // connection-timeout message; otherwise the format-error message is used.
            if (dr == DataResult.DR_INVALID_DATA_FRORMAT) {
                if(response.getResponseData().getString("ResponseMsg") == null || response.getResponseData().getString("ResponseMsg").length() <=  0 ){
                    showErrorDialog("与服务器建立连接超时", this.getResources().getDrawable(R.drawable.nowifi), request);
                } else {
                    showErrorDialog("解析数据格式失败！请与示例客服联系。", this.getResources().getDrawable(R.drawable.nolianjie), null);
                }
            }
        }

    }

    /**
     * Overridable hook; the default reports normal data without reading the response.
     */
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        return DataResult.DR_NORMAL_DATA;
    }

    @SuppressLint("NewApi")
    protected void onRequestFail(final OBHttpRequest request, OBHttpResponse response) {
        // Same tag filter as onReceivedResponse.
        if(!request.getTag().equals(tag)) {
            return;
        }else
        if ("HomeFragment".equals(tag)) {
            return;
        } else {
            String errorMsg = response.getResponseData().getString("ResponseMsg");
            if (errorMsg == null || errorMsg.length() <= 0)
                errorMsg = OBHttpResponse.getErrorMsg(response.getResultCode());
            boolean isComprisedUploadDataSaprequest = request.getServerURL().equals(ServerInfo.SERVER_UPLOAD_DATA_SAP);//是否是数据上传sap功能请求
            boolean isComprisedbianjiRWDrequest = request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_bianji_tijiao);//是否是编辑RWD功能请求
            boolean isComprisedtuihuiRWDrequest = request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_tuihui_tijiao);//是否是退回RWD功能请求
            boolean isComprisedRWDrequest = request.getTag().indexOf("RWD") > -1 || request.getTag().indexOf("Rwd") > -1;//是否是RWD相关请求
            boolean isComprisedMaintianReply = request.getTag().equalsIgnoreCase("MaintianReplyFragment");//是否是维护回复请求
            boolean isComprisedMaintianDetail = request.getTag().equalsIgnoreCase("MaintainDetailFragment");//是否是维护详情请求
            // The retry dialog appears only for the three server URLs compared above, for tags
            // containing "RWD" or "Rwd", or for the two maintenance tags, which are compared
            // case-insensitively; other failures show nothing.
            if (isComprisedUploadDataSaprequest || isComprisedbianjiRWDrequest || isComprisedtuihuiRWDrequest || isComprisedRWDrequest||isComprisedMaintianReply||isComprisedMaintianDetail) {
                // The dialog is shown first and its window content is replaced afterwards, because
                // an AlertDialog installs its own content when shown and would overwrite a layout
                // set earlier.
                final AlertDialog dlg = new AlertDialog.Builder(this, R.style.requestfallDialog).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.request_fall);
                Button closeBtn = (Button) window.findViewById(R.id.closerequest);
                Button refreshBtn = (Button) window.findViewById(R.id.refreshrequest);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        try {
                            // Retry resends the same request object after closing the dialog; any
                            // exception is ignored.
                            getOBHttpCommProvider().excuteHttpRequest(request, true, true);
                        } catch (Exception e) {
                        }
                    }
                });
            }

        }
    }

    private void showErrorDialog(String text, Drawable drawable, OBHttpRequest request) {
        final LayoutInflater layoutInflater = LayoutInflater.from(MapSelectActivity.this);
        final View layout = layoutInflater.inflate(R.layout.errortoast, null);
        final TextView toastText = (TextView) layout.findViewById(R.id.msg_text);
        // The message is prefixed with a fixed label before it is displayed.
        toastText.setText("错误1" + text);
        Toast toast = new Toast(MapSelectActivity.this);
        // A toast with a custom layout, anchored at the bottom centre and raised 80 pixels from
        // the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public IOBHttpCommProvider getOBHttpCommProvider() {
        return mOBHttpCommProvider;
    }

    public void setFirstRequest(OBHttpRequest r) {
        mFirstRequest = r;
    }


    /**
     * Result categories of ParserAndProcessData; onReceivedResponse acts only on
     * DR_INVALID_DATA_FRORMAT.
     */
    public enum DataResult {
        DR_NORMAL_DATA,//正常数据返回
        DR_EMPTY_DATA_RECORD,//返回空数据
        DR_INVALID_DATA_FRORMAT,//数据格式非法
        DR_CLIENT_TIME_OUT,//客户端连接超时
        DR_SEVER_TIME_OUT//服务器连接超时
    }

    /**
     * 获得请求结果数组
     */
    protected JSONArray getResultContent(OBHttpResponse response) {
        // Returns null when ResponseMsg is not valid JSON or its text lacks "result". The check is
        // a substring search on the whole serialized object, so a "result" found only inside a
        // value makes getJSONArray throw, which is caught and also yields null.
        JSONArray theResults = null;
        JSONObject object = null;
        try {
            object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            if (object.toString().indexOf("result") > -1) {
                theResults = object.getJSONArray("result");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theResults;
    }

    //从assets复制文件或文件夹
    public static void CopyAssets(Context context, String oldPath, String newPath) {//这里oldpath为要复制的文件的名或文件夹名,newpath为目标路径
        try {
            // AssetManager.list returns an empty array for a plain file, so a non-empty list is
            // treated as a directory. For example, "style_json.json" lists nothing and is copied
            // as a file to newPath.
            String[] fileNames = context.getAssets().list(oldPath);
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//创建目标文件夹
                for (String fileName : fileNames) {
                    // The recursion mirrors the asset tree under newPath, joining names with "/".
                    CopyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件,执行复制
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Any failure is only printed, so callers get no signal that the copy failed.
            e.printStackTrace();
        }
    }
}
