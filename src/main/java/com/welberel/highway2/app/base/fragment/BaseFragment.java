/*
 * Gives every screen built on it a layout inflated from the ID passed to the constructor, plus
 * helpers that mostly forward to the host BasicActivity stored by onAttach. Network helpers build
 * an OBHttpRequest and stamp the session into the JSON body. They then either queue the request
 * until the provider is bound or send it at once, and replies are tagged by requestTag().
 * Attachments are files in Constants.APP_PHOTOS_DIR named with an "id_" prefix; getFilesByPrefix
 * finds them and the init9add* builders lay them out. Enforcement-log records are built in memory
 * and inserted through BasicTable, then flagged by uploadalllog before noticeUpload starts the
 * background service.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import cn.sharesdk.framework.PlatformActionListener;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.bo.TufaTypeInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo.ConLicenseManageLocation;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.chart.ChartMsg;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * 大部分界面的基类：按布局ID生成界面（标题栏、结果事件等见 BaseQMUIFragmentPlus），
 * 宿主 BasicActivity 提供的数据、网络请求、拍照/相册、附件九宫格等公共操作。
 */
public abstract class BaseFragment extends BaseQMUIFragmentPlus implements View.OnClickListener {

    /** 拍照的请求码，结果在子类的 onActivityResult 中处理 */
    public static final int REQUEST_CODE_TAKE_PHOTO = 11001;
    /** 从相册选图的请求码 */
    public static final int REQUEST_CODE_TAKE_XIANGCE = 2;

    /**
     * The layout resource given to the constructor, inflated each time onCreateViewPlus builds the
     * view.
     */
    private int layoutResId;

    /** 本fragment所在的activity对象 */
    public BasicActivity basicActivity;

    public LoadingDialog loadingDialog;

    /** 附件缩略图点击：tag_first 为序号、tag_second 为列表时看大图，否则 tag 为单张图片地址 */
    protected View.OnClickListener imageClickListener = new BaseFragmentClickListener(this);

    /**
     * The recorder of the running recording, or null when nothing is recording. recordSound
     * replaces it and stopSound releases and clears it.
     */
    private MediaRecorder mediaRecorder;

    /**
     * The layout ID is only stored here. An invalid ID fails later, when onCreateViewPlus inflates
     * it.
     */
    public BaseFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** 按布局ID生成界面 */
    @Override
    protected View onCreateViewPlus() {
        // Inflating with a null parent means the XML root's layout_* attributes are not applied at
        // this point.
        return LayoutInflater.from(getActivity()).inflate(layoutResId, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BasicActivity, otherwise attaching throws
        // ClassCastException. Every helper that uses basicActivity is null-dependent before this
        // runs.
        basicActivity = (BasicActivity) activity;
    }

    /** 界面上的点击，作为监听器的子类覆盖 */
    @Override
    public void onClick(View v) {
    }

    /** 为 true 时只处理本实例发出的请求的返回（OBHttpCommFragement） */
    protected boolean isNeedIdentityRequest() {
        return false;
    }

    //region 界面跳转
    /**
     * @param addToBackStack false 时关闭当前界面再打开（如登录后进入主界面）
     * @param tag            新界面的标签
     * @param parentTag      打开它的界面的标签
     */
    public void startFragment(Fragment fragment, boolean addToBackStack, String tag, String parentTag) {
        // QMUI fragments go through QMUI's own navigation, so tag and parentTag play no part for
        // them. A false addToBackStack replaces the current fragment instead of stacking on it.
        if (fragment instanceof QMUIFragment) {
            if (addToBackStack) {
                startFragment((QMUIFragment) fragment);
            } else {
                startFragmentAndDestroyCurrent((QMUIFragment) fragment);
            }
            return;
        }
        // Any other fragment replaces whatever is in R.id.main_content under the given tag.
        // parentTag names the back-stack entry, so it can later be popped by that name.
        androidx.fragment.app.FragmentTransaction transaction = basicActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(parentTag);
        }
        // commitAllowingStateLoss lets the switch run even after the host has saved its state. The
        // change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void startFragmentAndDestroyCurrent(Fragment fragment, boolean addToBackStack, String tag, String parentTag) {
        // Forwards with addToBackStack forced to false, so the current screen is closed whatever
        // the caller passes.
        startFragment(fragment, false, tag, parentTag);
    }

    /**
     * 模块中心打开模块时取要显示的界面，模块就是该界面本身
     */
    public Fragment getFragment(Fragment toFragment, String modelName) {
        // Returns toFragment itself. An override may return a different screen for a module.
        return toFragment;
    }
    //endregion

    //region 提示
    public void ShowMyToast(String content) {
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        View layout = inflater.inflate(R.layout.errortoast, null);
        TextView textView = (TextView) layout.findViewById(R.id.msg_text);
        textView.setText(content);
        Toast toast = new Toast(basicActivity);
        // An x offset of 0 keeps the toast centred horizontally. A y offset of 80 px lifts it off
        // the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showCommonToast(String content) {
        Toast.makeText(basicActivity, content, Toast.LENGTH_SHORT).show();
    }

    /** 已停用的功能 */
    public void showDeprecatedAlert() {
        new AlertDialog.Builder(basicActivity).setTitle("提示").setMessage("该功能已停用")
                .setPositiveButton("确定", null).show();
    }
    //endregion

    //region 宿主提供的数据
    public UserInfo getUserInfo() {
        // Read from the GlobalData singleton, not from the host, so it works before onAttach. The
        // request and log helpers below dereference the result directly, so a logged-in user must
        // be present.
        return GlobalData.getInstance().getUserInfo();
    }

    /**
     * This accessor and the ones after it only forward to basicActivity, so they all need the
     * fragment to be attached.
     */
    public OBHttpCommProvider getObHttpCommProvider(OnHttpCommListener listener) {
        return basicActivity.getObHttpCommProvider(listener);
    }

    public MilestoneMonitorServiceProvider getMilestoneMonitorServiceProvider(IRequestResultListener listener) {
        return basicActivity.getMilestoneMonitorServiceProvider(listener);
    }

    public void removeRequestResultListener(IRequestResultListener listener) {
        basicActivity.removeRequestResultListener(listener);
    }

    public LocationManager getLocationManager() {
        return basicActivity.getLocationManager();
    }

    public AMapLocationClient getAMapLocationClient(AMapLocationListener lisener, int intervals) {
        return basicActivity.getMapLocationClient(lisener, intervals);
    }

    public int getScreenWidth() {
        return basicActivity.getScreenWidth();
    }

    public int getScreenHeight() {
        return basicActivity.getScreenHeight();
    }

    public List<Object> getAllRoad() {
        return basicActivity.getAllRoad();
    }

    public List<UserInfo> getAllUser() {
        return basicActivity.getAllUser();
    }

    public List<HashMap<String, Object>> getAllGuijiUser() {
        return basicActivity.getAllGuijiUser();
    }

    /** 路段下拉框 */
    public BaseAdapter getRoadInfoAdpter(int layoutId) {
        return basicActivity.getRoadInfoSpinnerAdapter(layoutId);
    }

    /**
     * 路段下拉框，where 为 T_Sys_RoadInfo 的查询条件（空为全部）
     */
    public BaseAdapter getMainRoadInfoSpinnerAdapter(int layoutId, String where) {
        // The adapter is built over this same list object, and the loader's callback adds to it.
        // The spinner therefore shows whatever rows that callback has put in.
        List<Object> roads = new ArrayList<Object>();
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
        // SELECT is only set for a non-empty where, so null or "" loads every road.
        if (!TextUtils.isEmpty(where)) {
            bundle.putString(LocalDataLoader.SELECT, where);
        }
        new LocalDataLoader(basicActivity, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
            @Override
            public void onExcuteEnd(List<Object> datas) {
                roads.addAll(datas);
            }
        });
        return new InfoSpinnerAdapter(basicActivity, roads, layoutId) {
            @Override
            protected void setText(TextView tv, int position) {
                // Each row shows the road name. Items must be RoadInfo, which the loader is asked
                // to produce by passing RoadInfo.class.
                tv.setText(((RoadInfo) this.getItem(position)).getRoadName());
            }
        };
    }

    /**
     * 人员下拉框
     * @param isAll true 为全部人员，false 为本单位人员
     */
    public BaseAdapter getUserInfoAdpter(boolean isAll) {
        if (!isAll) {
            return basicActivity.getUserInfoSpinnerAdapter();
        }
        // Copying into a new ArrayList gives the adapter its own list, separate from the one
        // getAllUser2 returned.
        List<Object> users = new ArrayList<Object>(basicActivity.getAllUser2());
        return new InfoSpinnerAdapter(basicActivity, users, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView tv, int position) {
                tv.setText(((UserInfo) this.getItem(position)).getUserName());
            }
        };
    }

    /** 病害大类下拉框 */
    public BaseAdapter getMainDiseaseTypeAdapter() {
        return basicActivity.getDiseaseMainTypeSpinnerAdapter();
    }

    /** 突发性原因大类下拉框：T_Project_TF_Type 的顶层类型（TufaTypeInfo，子类按其 _id 取），首项"请选择" */
    public BaseAdapter getzdTufabigTypeAdapter() {
        List<Object> datas = new ArrayList<Object>();
        // The placeholder sits at position 0, so the first real type is at position 1.
        TufaTypeInfo choose = new TufaTypeInfo();
        choose.setTufaTypeName("请选择");
        datas.add(choose);
        BasicTable table = new BasicTable(basicActivity, "T_Project_TF_Type");
        // If the table cannot be opened, the adapter is still returned, holding only the
        // placeholder. close runs in finally, so the table is released even when the query or
        // mapping throws.
        if (table.open()) {
            try {
                // TFParentTypeId=0 selects the top-level types only. A null result from
                // toObjectList leaves just the placeholder.
                List<Object> types = table.toObjectList(table.select("TFParentTypeId=0"), TufaTypeInfo.class);
                if (types != null) {
                    datas.addAll(types);
                }
            } finally {
                table.close();
            }
        }
        return new InfoSpinnerAdapter(basicActivity, datas, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView tv, int position) {
                tv.setText(((TufaTypeInfo) this.getItem(position)).getTufaTypeName());
            }
        };
    }
    //endregion

    //region 网络请求
    /**
     * 发送 post 请求；服务未绑定时先加入待发送队列
     * @param serviceIndex 放在请求参数 "index" 中，返回时用来区分请求
     */
    public void sendObHttpRequest(OBHttpCommProvider oBHttpCommProvider, JSONObject json, int serviceIndex, String requestInterface, String Tag) {
        sendObHttpRequest(oBHttpCommProvider, json, serviceIndex, requestInterface, Tag, OBHttpRequest.HttpMethod.POST);
    }

    /** 发送 put 请求 */
    public void sendPUTObHttpRequest(OBHttpCommProvider oBHttpCommProvider, JSONObject json, int serviceIndex, String requestInterface, String Tag) {
        sendObHttpRequest(oBHttpCommProvider, json, serviceIndex, requestInterface, Tag, OBHttpRequest.HttpMethod.PUT);
    }

    /** 发送 get 请求，没有请求体 */
    public void sendObHttpRequestget(OBHttpCommProvider oBHttpCommProvider, int serviceIndex, String requestInterface, String Tag) {
        // A GET passes a null body. No SessionID is added and no JSON string is set; only the
        // index param and the URL are sent.
        sendObHttpRequest(oBHttpCommProvider, null, serviceIndex, requestInterface, Tag, OBHttpRequest.HttpMethod.GET);
    }

    private void sendObHttpRequest(OBHttpCommProvider oBHttpCommProvider, JSONObject json, int serviceIndex, String requestInterface, String Tag, OBHttpRequest.HttpMethod method) {
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(method);
        Bundle params = new Bundle();
        params.putInt("index", serviceIndex);
        request.setRequestParams(params);
        request.setServerURL(requestInterface);
        request.setTag(Tag);
        if (json != null) {
            try {
                // SessionID and an empty DBName are written into the caller's own JSONObject. The
                // object passed in is therefore changed, and reusing it resends the current
                // session.
                json.put("SessionID", GlobalData.getInstance().getSessionID());
                json.put("DBName", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Serialized only after the session fields are added, so they are part of the body.
            request.setJsonString(json.toString());
        }
        //如果当前mOBHttpCommProvider还未关联服务，则将此请求加到缓存中，等待OBHttpCommProvider绑定好服务将该请求抛出。
        if (!oBHttpCommProvider.isBound()) {
            oBHttpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                // Exceptions from sending are printed and swallowed, so this method does not
                // report a failed send to its caller.
                oBHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on both the queued path and the sent path, right after the request is handed
        // over.
        oBHttpCommProvider.hideWaitingDialog();
    }

    /** 通知后台服务上传本地未上传的数据和附件 */
    public void noticeUpload() {
        Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
        Bundle bundle = new Bundle();
        // The service reads INTENT_TYPE_CODE to choose its job. INTENT_TYPE_UPLOAD_TABLE_RECORD
        // asks it to upload the pending table records.
        bundle.putInt(AutoUpdateSoftwareService.INTENT_TYPE_CODE, AutoUpdateSoftwareService.INTENT_TYPE_UPLOAD_TABLE_RECORD);
        intent.putExtras(bundle);
        // The test is strictly greater than O. API 26 itself therefore takes startService, and
        // only 27 and above use startForegroundService.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            basicActivity.startForegroundService(intent);
        } else {
            basicActivity.startService(intent);
        }
    }
    //endregion

    //region 拍照、相册、录音
    /**
     * 拍照保存到 fileName，结果以 REQUEST_CODE_TAKE_PHOTO 回到本界面的 onActivityResult
     * （直接交给本界面，不经宿主广播给栈中其它界面）
     */
    public void takePhoto(String fileName) {
        File file = new File(fileName);
        // Creates the parent folders so the target directory exists before the camera app writes
        // there. A bare file name has no parent and skips this.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the full-size image goes to this file, so the result handler
        // should read fileName.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO, null);
    }

    /**
     * 从相册选图，结果以 REQUEST_CODE_TAKE_XIANGCE 回到本界面的 onActivityResult
     */
    public void takeXiangce() {
        // The picked image comes back as a content URI in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_TAKE_XIANGCE, null);
    }

    /** 开始录音（amr）到 fileName */
    public void recordSound(String fileName) {
        // Stops and releases any recording still running, so calling this twice does not leave the
        // first recorder open.
        stopSound();
        try {
            File file = new File(fileName);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. A different order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(fileName);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared on any failure, so a later stopSound skips a recorder that never started.
            mediaRecorder = null;
        }
    }

    /** 结束录音 */
    public void stopSound() {
        if (mediaRecorder != null) {
            try {
                // stop throws when it runs right after start or when nothing valid was recorded.
                // The exception is caught so that release still frees the native recorder.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    //region 分享（交给系统的分享界面，结果不经 PlatformActionListener 回传）
    /** 把图片分享给微信好友 */
    public void share_WxFriendbitmap(String title, String imagePath, PlatformActionListener listener) {
        shareImage("com.tencent.mm", title, imagePath);
    }

    /** 把图片分享给QQ好友 */
    public void share_QQFriendbitmap(String title, String imagePath, PlatformActionListener listener) {
        shareImage("com.tencent.mobileqq", title, imagePath);
    }

    /** 给 phone 发短信，内容为 text */
    public void share_ShortMessage(String phone, String text, String title, String imagePath, PlatformActionListener listener) {
        // Only phone and text go into the Intent. An empty phone opens the SMS app with no
        // recipient filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        startActivity(intent);
    }

    /**
     * 选择分享到微信、QQ或短信；map 中 title 为标题，share_text 为内容
     */
    public void showShareDialog(final HashMap<String, Object> map) {
        // String.valueOf turns a missing key into the text "null", and that text is then shared as
        // it is.
        final String title = String.valueOf(map.get("title"));
        final String text = String.valueOf(map.get("share_text"));
        final String[] packages = { "com.tencent.mm", "com.tencent.mobileqq" };
        new AlertDialog.Builder(basicActivity).setTitle("分享").setItems(new String[] { "微信", "QQ", "短信" },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item order is WeChat, QQ, SMS. which values 0 and 1 index packages
                        // directly, and 2 goes to SMS with no phone number.
                        if (which == 2) {
                            share_ShortMessage("", text, title, null, null);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setPackage(packages[which]);
                        startShare(intent, title);
                    }
                }).show();
    }

    private void shareImage(String packageName, String title, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.setPackage(packageName);
        startShare(intent, title);
    }

    /** 没有装对应的应用时改用系统的选择界面 */
    private void startShare(Intent intent, String title) {
        // resolveActivity returns null when no installed app matches the package. The package is
        // then cleared and the Intent is wrapped in a chooser, so any app that can send it is
        // offered.
        if (intent.resolveActivity(basicActivity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        startActivity(intent);
    }
    //endregion

    /** 拨打电话 */
    public void toTell(String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
    //endregion

    //region 附件
    /**
     * 照片目录中属于 id 的照片、视频和录音（文件名以 "id_" 开头），按文件名排序
     */
    public Set<String> _getUploadFilesBYID(String id) {
        // A null id becomes the prefix "null_" through string concatenation. Endings are compared
        // with the lowercased name, so "5_a.JPG" matches, while .png or .pdf files are left out.
        return getFilesByPrefix(id + "_", new String[] { ".jpg", ".mp4", ".amr" });
    }

    /**
     * 照片目录中属于 id 的所有附件（专项工作的文档也在内）
     */
    public Set<String> _getUploadFilesBYIDzx(String id) {
        // null endings accept every extension, documents included.
        return getFilesByPrefix(id + "_", null);
    }

    /**
     * 属于 id 的某一类照片（文件名以 "id_" 开头且含 type），元素为 File
     */
    public List<File> _getUploadFilesBYIDandType(String id, String type) {
        List<File> files = new ArrayList<File>();
        for (String path : getFilesByPrefix(id + "_", null)) {
            // The match is a case-sensitive substring test on the whole name, id prefix included.
            // For example, id 5 with type "5" matches every "5_" file.
            if (new File(path).getName().contains(type)) {
                files.add(new File(path));
            }
        }
        return files;
    }

    /** 属于 id 的附件数 */
    public int getFileCountById(String id) {
        // Counts only .jpg, .mp4 and .amr files, so documents under the same id are left out of
        // the number.
        return _getUploadFilesBYID(id).size();
    }

    private Set<String> getFilesByPrefix(final String prefix, final String[] endings) {
        // A TreeSet keeps the paths in text order and drops duplicates. Numbers sort as text, so
        // "id_10.jpg" comes before "id_2.jpg".
        Set<String> paths = new TreeSet<String>();
        if (prefix == null) {
            return paths;
        }
        // listFiles returns null when the directory is missing or cannot be read. The check below
        // turns that into an empty set.
        File[] files = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The underscore in the prefix keeps id 12 from picking up files of id 123, since
                // "123_a.jpg" does not start with "12_".
                if (!name.startsWith(prefix)) {
                    return false;
                }
                if (endings == null) {
                    return true;
                }
                for (String ending : endings) {
                    if (name.toLowerCase().endsWith(ending)) {
                        return true;
                    }
                }
                return false;
            }
        });
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * 九宫格显示照片，每行三张，最后一格为添加按钮
     * @param addListener 点击添加按钮时调用（选择拍照或相册）
     */
    public void init9addImageUI(LinearLayout container, List paths, View.OnClickListener addListener) {
        init9addImageUI(container, paths, addListener, true);
    }

    /**
     * @param canAdd false 时只显示照片，没有添加按钮
     */
    @SuppressWarnings("unchecked")
    public void init9addImageUI(LinearLayout container, List paths, View.OnClickListener addListener, boolean canAdd) {
        // Cleared first, so calling again after a photo is added or deleted rebuilds the grid
        // instead of appending to it.
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        List<String> imgList = new ArrayList<String>();
        // Any element type works if its toString gives the path, such as a File.
        for (Object path : paths) {
            imgList.add(path.toString());
        }
        // Each cell's side is a third of the screen width after taking off 40 px. For example,
        // 1080 px gives 346; with 5 px margins on each side, three cells take 3 × 356 = 1068 px.
        int size = (getScreenWidth() - 40) / 3;
        // The add button takes one extra cell. For example, 4 photos plus add make 5 cells; rows
        // start at i = 0 and i = 3, giving rows of 3 and 2.
        int count = imgList.size() + (canAdd ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(basicActivity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
            }
            ImageView imageView = new ImageView(basicActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i < imgList.size()) {
                String path = imgList.get(i);
                // A missing file leaves its cell blank but still clickable, so positions stay
                // aligned with imgList.
                if (new File(path).exists()) {
                    imageView.setImageBitmap(getBitmapFromFile(path, size, size));
                }
                // The index and the whole list go into tags, so the shared imageClickListener can
                // open the viewer at that position.
                imageView.setTag(R.id.tag_first, i);
                imageView.setTag(R.id.tag_second, imgList);
                imageView.setOnClickListener(imageClickListener);
            } else {
                imageView.setImageResource(R.drawable.public_topadd_btn);
                imageView.setOnClickListener(addListener);
            }
            row.addView(imageView);
        }
    }

    /** 照片按屏幕宽度排列，与 init9addImageUI 相同 */
    public void initaddImageUIfitscreen(LinearLayout container, List paths, View.OnClickListener addListener, boolean canAdd) {
        init9addImageUI(container, paths, addListener, canAdd);
    }

    /**
     * 附件列表：每个文件一行（图标和文件名），点击打开；最后一行为添加按钮
     */
    public void init9addFileUI(LinearLayout container, List<String> paths, View.OnClickListener addListener) {
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        // Each row captures its own final path, so a click opens that row's file through
        // Utility.openFile.
        for (final String path : paths) {
            TextView fileView = new TextView(basicActivity);
            fileView.setText(new File(path).getName());
            fileView.setGravity(Gravity.CENTER_VERTICAL);
            fileView.setPadding(10, 10, 10, 10);
            fileView.setCompoundDrawablesWithIntrinsicBounds(getFileIconByPath(path), 0, 0, 0);
            fileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.openFile(basicActivity, new File(path));
                }
            });
            container.addView(fileView);
        }
        ImageView addView = new ImageView(basicActivity);
        addView.setImageResource(R.drawable.public_topadd_btn);
        addView.setOnClickListener(addListener);
        // The add button is always appended here, unlike the photo grid, which has a canAdd
        // switch.
        container.addView(addView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getFileIconByPath(String path) {
        return Utility.getFileIconByPath(path);
    }

    /**
     * 文件类型：0 图片，1 视频，2 录音，3 文档，不能识别的为 -1
     */
    public int getFileType(String path) {
        // A path with no dot gives -1. The extension is everything after the last dot, lowercased:
        // "a.JPG" gives 0, "a.tar.gz" gives -1, and "dir.v1/file" gives "v1/file" and so -1.
        if (path == null || path.lastIndexOf('.') < 0) {
            return -1;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (Arrays.asList("jpg", "jpeg", "png", "bmp", "gif").contains(ext)) {
            return 0;
        } else if (Arrays.asList("mp4", "3gp", "avi", "mov").contains(ext)) {
            return 1;
        } else if (Arrays.asList("amr", "mp3", "wav", "aac").contains(ext)) {
            return 2;
        } else if (Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt").contains(ext)) {
            return 3;
        }
        return -1;
    }

    /**
     * 根据文件路径读取图片并生成不超过指定大小的缩略图
     */
    protected Bitmap getBitmapFromFile(String dst, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst, options);
        int sample = 1;
        // Doubles the sample while halving once more would still reach the target in either
        // dimension. For a 4000×3000 photo and a 346 target, 2000, 1000 and 500 are all ≥ 346, so
        // sample goes to 2, 4, 8. Then 250 and 187 are below, leaving 8 and a 500×375 bitmap. A
        // width or height of 0 or less keeps the sample at 1.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(dst, options);
    }
    //endregion

    //region 输入
    /** 在字符串选择器中查找与给定值相同的项的位置，没有时为0 */
    public int getStringSpinnerSelectedPosition(String value, Spinner sp) {
        // Items are compared with equals against value, so only String items can match. The first
        // match wins, and a null value or no match gives position 0.
        int pos = 0;
        if (value != null) {
            for (int i = 0; i < sp.getCount(); i++) {
                if (value.equals(sp.getItemAtPosition(i))) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * 检查桩号：K123+456 格式不变，数字（如 123.456）换成 K 格式写回；
     * 空的或都不是时提示格式错误并返回 false
     */
    public boolean validateStackNum(EditText edStackNum) {
        boolean milestoneValid = true;
        try {
            // Empty input throws on purpose, so it takes the same alert path as a bad format.
            if (TextUtils.isEmpty(edStackNum.getText())) {
                throw new Exception();
            }
            // The match ignores case, so "k12+345" passes unchanged. The pattern needs digits on
            // both sides of the plus, so "K12+" fails and falls through to the number parse.
            if (!Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE).matcher(edStackNum.getText().toString())
                    .matches()) {
                // Anything not in K form must parse as a float, such as "123.456". Text like "12a"
                // or "K12+" throws NumberFormatException and lands in the catch.
                edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
            }
        } catch (Exception e) {
            milestoneValid = false;
            // setCancelable(false) makes the user press OK, and its handler puts focus back on the
            // field for correction.
            new AlertDialog.Builder(basicActivity).setTitle("格式错误").setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
                    .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            edStackNum.requestFocus();
                        }
                    }).show();
        }
        return milestoneValid;
    }

    public void hideKeyboardX(EditText editText) {
        hideSoftInput(editText);
    }

    //endregion

    //region 定位
    /** 停止本界面的定位，使用定位的子类覆盖 */
    public void stopLocation() {
    }

    /**
     * 120,000 ms. Fixes farther apart in time than this are judged by age alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * 新的定位是否比当前的好：更新（超过两分钟）、更准，或同样准且来自同一提供者
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        // Positive when location is the later of the two fixes.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // A fix more than two minutes newer always wins, such as a timeDelta of 150,000. One more
        // than two minutes older always loses.
        if (timeDelta > TWO_MINUTES) {
            return true;
        } else if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        // The float difference is cut to an int toward zero. Accuracies of 10.5 m and 10.9 m give
        // 0 and count as equal, and then only a later fix wins.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isNewer = timeDelta > 0;
        boolean isFromSameProvider = TextUtils.equals(location.getProvider(), currentBestLocation.getProvider());
        // Within the two-minute window, any strictly smaller accuracy radius wins, whatever the
        // time order.
        if (accuracyDelta < 0) {
            return true;
        } else if (isNewer && accuracyDelta == 0) {
            return true;
        } else if (isNewer && accuracyDelta <= 200 && isFromSameProvider) {
            return true;
        }
        return false;
    }
    //endregion

    //region 常用请求
    private String requestTag() {
        // Replies are matched by tag. An OBHttpCommFragement uses its own request tag; any other
        // subclass uses its simple class name.
        if (this instanceof OBHttpCommFragement) {
            return ((OBHttpCommFragement) this).getRequestTag();
        }
        return getClass().getSimpleName();
    }

    /**
     * 通用查询（/CommList）：按 sql 分页查询
     */
    public void SendCommonSelectRequest(OBHttpCommProvider provider, int serviceIndex, String sql, int pageIndex, int pageCount, String objectName, String includePic) {
        JSONObject json = new JSONObject();
        try {
            json.put("SQL", sql);
            json.put("ObjectName", objectName);
            json.put("PageIndex", pageIndex);
            json.put("PageCount", pageCount);
            json.put("includePic", includePic);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before it. The other request builders below work the same way.
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_GET_datas, requestTag());
    }

    /**
     * 任务单退回上一步（/BackUpProcess），返回 result[0].CurXH
     */
    public void getRwdState(String rwdid, int serviceIndex, OBHttpCommProvider provider) {
        JSONObject json = new JSONObject();
        try {
            json.put("RWDID", rwdid);
            // getUserInfo is dereferenced directly, so with no user this throws before anything is
            // sent.
            json.put("UserID", getUserInfo().getUserID());
            json.put("UserName", getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_GET_RWD_tuihui_tijiao, requestTag());
    }

    /**
     * 常养任务单退回到 rwdState 状态（/UpdatePowerInfor）
     */
    public void backCYRwdState(String rwdid, int rwdState, int serviceIndex, OBHttpCommProvider provider) {
        JSONObject json = new JSONObject();
        try {
            json.put("RWDID", rwdid);
            json.put("RWDState", rwdState);
            json.put("UserID", getUserInfo().getUserID());
            json.put("UserName", getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_GET_RWD_bianji_tijiao, requestTag());
    }

    /**
     * 取用户保存的手写签名
     */
    public void getShouxiebyUserid(String userid, int serviceIndex, OBHttpCommProvider provider) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserID", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_GET_shouxie_by_user, requestTag());
    }

    /**
     * 群组在 seeTime 之后的新消息数，返回 result[0].count
     */
    public void getMsgRecordCount(OBHttpCommProvider provider, int serviceIndex, int type, String groupId, String userId, String seeTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("Type", type);
            json.put("GroupID", groupId);
            json.put("UserID", userId);
            json.put("SeeTime", seeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_GET_GROUP_COUNT, requestTag());
    }

    /**
     * 推送消息（/push），同步发送，须在后台线程调用
     */
    public void sendPushRequest(JSONObject pushJson) {
        // Built without a provider, so there is no pending queue, no index param and no session
        // fields. pushJson is sent exactly as given and must not be null.
        OBHttpRequestSender mhttpRequestSender = new OBHttpRequestSender(null);
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_http_PUSH);
        httpRequest.setJsonString(pushJson.toString());
        OBHttpResponse httpResponse = new OBHttpResponse();
        httpResponse.setResponseData(new Bundle());
        mhttpRequestSender.doPost(httpRequest, httpResponse, false);
    }

    /**
     * 上传聊天的图片、视频（同步，须在后台线程调用）：每项为 {"msgid": 消息ID, "file": 文件}，
     * 传到附件地址/消息ID；每项传完按 action 广播，附上 isOK 和本地的聊天记录 chartMsg
     */
    public void uploadChartFile(List<HashMap<String, Object>> uploadFiles, String action) {
        for (HashMap<String, Object> item : uploadFiles) {
            // Each item must carry "msgid" and "file". msgid is also appended to the upload URL.
            String msgid = item.get("msgid").toString();
            File file = (File) item.get("file");
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest.setLoopBack(false);
            httpRequest.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            httpRequest.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP + msgid);
            Bundle params = new Bundle();
            // The sender reads the local path from the FileNameToBeUploading parameter.
            params.putString("FileNameToBeUploading", file.toString());
            httpRequest.setRequestParams(params);
            OBHttpResponse httpReponse = new OBHttpResponse();
            httpReponse.setResponseData(new Bundle());
            // Items go one at a time. Each upload finishes before that item's local lookup and
            // broadcast.
            new OBHttpRequestSender(null).doUploadFile(httpRequest, httpReponse, false);

            ChartMsg chartMsg = null;
            BasicTable table = new BasicTable(basicActivity, ChartMsg.TABLE_NAME);
            if (table.open()) {
                try {
                    // The lookup by msgid runs after the upload, so the broadcast carries the
                    // stored record. The cursor is closed once mapped, and the table is closed in
                    // finally.
                    Cursor cursor = table.selectArgs("msgid=?", new String[] { msgid }, null);
                    if (cursor != null) {
                        List<Object> list = table.toObjectList(cursor, ChartMsg.class);
                        cursor.close();
                        if (list != null && list.size() > 0) {
                            chartMsg = (ChartMsg) list.get(0);
                        }
                    }
                } finally {
                    table.close();
                }
            }
            // One broadcast per item, sent through the host, so receivers registered for action
            // see each file's outcome separately.
            Intent intent = new Intent(action);
            // 没有本地记录时按失败处理，界面重新加载
            intent.putExtra("isOK", httpReponse.getResultCode() == 0 && chartMsg != null);
            intent.putExtra("chartMsg", chartMsg);
            basicActivity.sendBroadcast(intent);
        }
    }

    /**
     * 按定位查询所在的路段、方向和桩号（/jwdTozh），结果以 serviceIndex 回到 ParserAndProcessData
     */
    public void initialMilestoneInfo(Location location, OBHttpCommProvider provider, int serviceIndex, AMapLocationClient client) {
        // With no fix nothing is sent, so no reply ever arrives for serviceIndex from this call.
        if (location == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Longitude and latitude travel as strings in Double.toString form, built by
            // concatenation.
            json.put("jd", location.getLongitude() + "");
            json.put("wd", location.getLatitude() + "");
            json.put("UserID", getUserInfo().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(provider, json, serviceIndex, ServerInfo.SERVER_LOCATION_QUERY_JDWD, requestTag());
    }

    /**
     * 保存病害大类下的病害名称（T_Project_BH_Type），clearOld 时先删除该类原有的名称
     */
    public void InitialDiseaseTypeTabledetaile(Integer parentTypeId, String[] names, boolean clearOld) {
        BasicTable table = new BasicTable(basicActivity, "T_Project_BH_Type");
        if (table.open()) {
            try {
                SQLiteDatabase db = table.getSQLiteDatabase();
                // Deleting first makes the call replace a type's names. Without it, running twice
                // would insert duplicates.
                if (clearOld) {
                    db.delete("T_Project_BH_Type", "BHParentTypeId=?", new String[] { String.valueOf(parentTypeId) });
                }
                for (String name : names) {
                    // null entries are skipped. Other names are inserted as they are, empty
                    // strings included.
                    if (name == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    // The parent id is stored in text form, so 3 becomes "3".
                    values.put("BHParentTypeId", String.valueOf(parentTypeId));
                    values.put("BHTypeName", name);
                    db.insert("T_Project_BH_Type", null, values);
                }
            } finally {
                table.close();
            }
        }
    }
    //endregion

    //region 执法日志
    /**
     * 生成执法日志主表记录（不保存）
     * @param smallModelName 检查项，如“道路巡查”
     * @param bigModelName   所属模块，如“执法检查”
     * @param id             主表Id，空时用新生成的
     */
    public T_Log_Main setLogmain(MilestoneInfo milestoneInfo, String smallModelName, String bigModelName, String id) {
        T_Log_Main logMain = new T_Log_Main();
        // An empty id keeps whatever id a new T_Log_Main has by default.
        if (!TextUtils.isEmpty(id)) {
            logMain.setId(id);
        }
        // Without milestone info, the road, direction, stake and coordinates stay unset.
        if (milestoneInfo != null) {
            logMain.setRoadId(milestoneInfo.getRoadId());
            logMain.setRoadName(milestoneInfo.getRoadName());
            logMain.setDirection(String.valueOf(milestoneInfo.getRoadDirection()));
            logMain.setStake(milestoneInfo.getMilestoneNo());
            logMain.setNumlongitude(String.valueOf(milestoneInfo.getLongitude()));
            logMain.setNumlatitude(String.valueOf(milestoneInfo.getLatitude()));
        }
        logMain.setSmallModelName(smallModelName);
        logMain.setBigModelName(bigModelName);
        UserInfo userInfo = getUserInfo();
        logMain.setCreateUser(userInfo.getUserName());
        logMain.setCreateUserID(userInfo.getUserID());
        logMain.setOrgCode(userInfo.getOrganStrucCode());
        // UploadState starts at 0; uploadalllog later sets it to 1.
        logMain.setUploadState(0);
        return logMain;
    }

    /** 生成并在本地保存执法日志主表记录，上传见 uploadalllog */
    public boolean saveLogmain(MilestoneInfo milestoneInfo, String smallModelName, String bigModelName, String id) {
        return saveLog(setLogmain(milestoneInfo, smallModelName, bigModelName, id), T_Log_Main.TABLE_NAME);
    }

    /** 同 saveLogmain，创建时间为 time */
    public boolean saveLogmainBytime(MilestoneInfo milestoneInfo, String smallModelName, String bigModelName, String id, String time) {
        T_Log_Main logMain = setLogmain(milestoneInfo, smallModelName, bigModelName, id);
        // An empty time keeps the record's default create date.
        if (!TextUtils.isEmpty(time)) {
            logMain.setCreateDate(time);
        }
        return saveLog(logMain, T_Log_Main.TABLE_NAME);
    }

    /**
     * 生成执法日志子表记录（不保存）
     * @param label   子项名称，如“突发事件上报”
     * @param time    时间
     * @param fid     主表Id
     * @param msgId   对应业务记录的ID
     * @param content 日志内容
     */
    public T_Log_subLevel saveLogchildsingle(MilestoneInfo milestoneInfo, String label, String time, String fid, String msgId, String content) {
        T_Log_subLevel subLevel = new T_Log_subLevel();
        subLevel.setFid(fid);
        // An empty time keeps the default create date of the new sub-record.
        if (!TextUtils.isEmpty(time)) {
            subLevel.setCreateDate(time);
        }
        subLevel.setLabel(label);
        subLevel.setMsgID(msgId);
        subLevel.setLogContent(content);
        if (milestoneInfo != null) {
            subLevel.setNumlongitude(String.valueOf(milestoneInfo.getLongitude()));
            subLevel.setNumlatitude(String.valueOf(milestoneInfo.getLatitude()));
        }
        subLevel.setUploadState(0);
        return subLevel;
    }

    /** 生成并在本地保存执法日志子表记录 */
    public boolean saveLogchild(MilestoneInfo milestoneInfo, String label, String time, String fid, String msgId, String content) {
        return saveLog(saveLogchildsingle(milestoneInfo, label, time, fid, msgId, content), T_Log_subLevel.TABLE_NAME);
    }

    /**
     * 在考勤日志（mainid）下记一条本地子日志，对应 tableName 表中 id 的记录
     */
    public boolean savelocalaround(String tableName, String id, String mainid, String content) {
        // tableName goes into the label and id into MsgID. No milestone info is attached, and the
        // time is now, formatted with Constants.zDateFormat.
        return saveLog(saveLogchildsingle(null, tableName, Constants.zDateFormat.format(new Date()), mainid, id, content), T_Log_subLevel.TABLE_NAME);
    }

    private boolean saveLog(Object log, String tableName) {
        boolean isok = false;
        BasicTable table = new BasicTable(basicActivity, tableName);
        if (table.open()) {
            try {
                // insert returning -1 means failure. A table that cannot be opened also leaves
                // false.
                isok = table.insert(log) > -1;
            } finally {
                table.close();
            }
        }
        return isok;
    }

    /**
     * 把日志主表记录及其子表记录标记为待上传（UploadState=1），通知后台上传
     */
    public void uploadalllog(String mainid) {
        BasicTable table = new BasicTable(basicActivity, T_Log_Main.TABLE_NAME);
        if (table.open()) {
            try {
                ContentValues values = new ContentValues();
                values.put("UploadState", 1);
                // Both updates run on the main table's database handle, so the child table must be
                // in the same database. Children are matched by Fid equal to mainid.
                table.getSQLiteDatabase().update(T_Log_Main.TABLE_NAME, values, "Id=?", new String[] { mainid });
                table.getSQLiteDatabase().update(T_Log_subLevel.TABLE_NAME, values, "Fid=?", new String[] { mainid });
            } finally {
                table.close();
            }
        }
        // Called even when the table could not be opened, so the service still runs its upload
        // pass.
        noticeUpload();
    }
    //endregion

    /**
     * 桩号范围列表：每行起止桩号两个输入框（改动写回列表中的对象），最后为添加按钮
     */
    public void init9addEditTextUI(LinearLayout container, List<ConLicenseManageLocation> stakeList, View.OnClickListener addListener) {
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        for (final ConLicenseManageLocation stake : stakeList) {
            LinearLayout row = new LinearLayout(basicActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            EditText start = new EditText(basicActivity);
            EditText end = new EditText(basicActivity);
            start.setHint("起点桩号");
            end.setHint("止点桩号");
            // A stored 0 shows as an empty field with its hint, so 0 and blank look alike.
            if (stake.getStartLocation() != 0) {
                start.setText(String.valueOf(stake.getStartLocation()));
            }
            if (stake.getEndLocation() != 0) {
                end.setText(String.valueOf(stake.getEndLocation()));
            }
            // The watchers are added after setText, so filling the fields does not write back into
            // the object.
            start.addTextChangedListener(new StakeWatcher(stake, true));
            end.addTextChangedListener(new StakeWatcher(stake, false));
            row.addView(start, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(end, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            container.addView(row);
        }
        ImageView addView = new ImageView(basicActivity);
        addView.setImageResource(R.drawable.public_topadd_btn);
        addView.setOnClickListener(addListener);
        container.addView(addView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 把输入的桩号写回起点或止点，不是数字时记为0 */
    private static class StakeWatcher implements TextWatcher {
        /**
         * The watcher writes straight into the shared object. stakeList therefore reflects what is
         * typed without any save step.
         */
        private final ConLicenseManageLocation stake;
        private final boolean isStart;

        StakeWatcher(ConLicenseManageLocation stake, boolean isStart) {
            this.stake = stake;
            this.isStart = isStart;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // "12.5" stores 12.5, while "" or "12a" stores 0, the same as a field never filled.
            float value = 0;
            try {
                value = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (isStart) {
                stake.setStartLocation(value);
            } else {
                stake.setEndLocation(value);
            }
        }
    }
}
