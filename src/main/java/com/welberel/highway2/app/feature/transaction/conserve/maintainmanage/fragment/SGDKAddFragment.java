/*
 * Lets a user clock in at a construction site. It locates the device, asks the server for the road
 * stake at that position, and enables clock-in only when the stake lies inside the start and end
 * stakes of the MaintainDynamicInfo passed in the arguments, or within 1000 stake units beyond
 * them. Captured photos or videos return through onFragmentResult into the grid adapter. On
 * commit, the media paths are uploaded one at a time, then the reply record with the typed text is
 * posted. The isMatchLocation flag, written by the stake lookup and read by the commit click, and
 * the single tipDialog shared by locating, uploading and posting tie these steps together.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.base.fragment.GLJProjectCollectFragmentPlus;
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.UploadFileUtils;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.display.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SGDKAddFragment extends BaseFragment {
    @BindView(R.id.sgdk_commit_txt)
    TextView mTxtCommit;
    @BindView(R.id.re_locate)
    Button mBtnReLocate;
    @BindView(R.id.glj_attach_step_img_gridview)
    GridView mGridView;
    @BindView(R.id.my_locate_txt)
    TextView mEdLocation;
    @BindView(R.id.content_sgdk_edit)
    EditText content_edit;
    @BindView(R.id.safety_end_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.testpost)
    Button testpost;

    /**
     * Stores the plan record in the arguments under the key initContent reads back, then pushes
     * the new page onto the host's fragment stack. A null record skips the stake comparison, so
     * isMatchLocation stays false and clock-in stays blocked.
     */
    public static void showSGDKAddFragment(BaseQMUIFragmentPlus baseQMUIFragmentPlus, MaintainDynamicInfo maintainDynamicInfo) {
        SGDKAddFragment sgdkAddFragment = new SGDKAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("maintainDynamicInfo", maintainDynamicInfo);
        sgdkAddFragment.setArguments(bundle);
        baseQMUIFragmentPlus.startFragment(sgdkAddFragment);
    }

    // 是否在地址范围内
    private boolean isMatchLocation = false;
    /**
     * Its ID is handed to the capture screen, and postReplyVo later fills and posts this same
     * object.
     */
    private ReplyConstructInfo rInfo = new ReplyConstructInfo();
    private Location mLocation = null;
    private GljAttachStepAdapter mMarkImgAdapter;
    private String address = "";
    private AMapLocationClient aMapLocationClient;
    /**
     * One dialog field is shared by locating, uploading and posting, so each step that finishes
     * dismisses whichever dialog is current.
     */
    private QMUITipDialog tipDialog;
    //在线计划传递的数据
    private MaintainDynamicInfo maintainDynamicInfo;

    public SGDKAddFragment() {
        super(R.layout.maintian_sgdk_fragment);
    }

    @Override
    protected void initContent() {
        // getArguments() is dereferenced directly, so the page must be created with arguments, as
        // showSGDKAddFragment does.
        maintainDynamicInfo = (MaintainDynamicInfo) getArguments().getSerializable("maintainDynamicInfo");
        setTitle("施工打卡");
        setMenuButtonIconDrawable(null);
        // Re-locating restarts the same client, and the listener stops it again after the next
        // usable fix.
        mBtnReLocate.setOnClickListener(view -> {
            requestPoi();
        });
        testpost.setOnClickListener(view -> {
        });
        //初始化照片数据
        mMarkImgAdapter = new GljAttachStepAdapter(getContext(), null);
        mMarkImgAdapter.setOnItemClickListener(new GljAttachStepAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, View v, int position) {
                // The add cell is the last position while the add button is shown and the image
                // limit is not reached. Tapping it opens the capture screen with rInfo's ID, and
                // tapping any other position opens a browser over a copy of the current paths,
                // starting at that position.
                if (position < mMarkImgAdapter.getMAX_IMG_COUNT() && (position == mMarkImgAdapter.getCount() - 1 && mMarkImgAdapter.isShowAddBtn())) {
                    MyToastUtil.showShort(getContext(), "开拍采集");
                    GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(SGDKAddFragment.this, null, true, Constants.APP_PHOTOS_DIR.getAbsolutePath(), rInfo.getID());
                } else {
                    List<String> mediaPathList = mMarkImgAdapter.getList();
                    ArrayList<String> currentImageGroup = new ArrayList<>();
                    currentImageGroup.addAll(mediaPathList);
                    ImageBrowseFragmentPlus.showImageBrowseFragment(SGDKAddFragment.this, null, currentImageGroup, position);
                }
            }

            @Override
            public void onDeleteClick(String s, int position) {
                //删除图片
                MyToastUtil.showShort(getContext(), "移除成功");
            }
        });
        mGridView.setAdapter(mMarkImgAdapter);
        // The width is only known after layout, so it is read in a posted runnable; a zero width
        // skips setting the adapter width.
        mGridView.post(() -> {
            int width = mGridView.getWidth();
            if (width > 0) {
                int colCount = (int) (0 * ScreenUtils.getScreenDensity());
                mMarkImgAdapter.setWidth(width - colCount * 2);
            }
        });
        // 初始化关联图片后，才设置添加按钮
        mMarkImgAdapter.setShowAddBtnAndShowDeleteBtn(true, true);
        //刷新方案
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        //点击打卡
        mTxtCommit.setOnClickListener(view -> {
            // isMatchLocation starts false and is set only by the stake lookup, so commit stays
            // blocked until a fix has been obtained and its stake matched.
            if (!isMatchLocation) {
                MyToastUtil.showShort(getContext(), "当前不在施工现场，不可打卡!");
                return;
            }
            doSgdk();
        });
        //获取地址
        requestPoi();
    }

    //打卡
    private void doSgdk() {
        // With the add button shown as the last cell, a count of 1 means only that button is
        // present, so at least one captured item is required.
        if (mMarkImgAdapter.getCount() <= 1) {
            MyToastUtil.showShort(getContext(), "请拍摄照片或者视频");
            return;
        }
        //输入内容
        if (TextUtils.isEmpty(content_edit.getText().toString())) {
            MyToastUtil.showShort(getContext(), "请输入内容");
            return;
        }
        // The loading dialog goes into the shared field so that the upload chain or postReplyVo
        // can dismiss it when they finish.
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("上传中...").create();
        tipDialog.show();
        // Starts the sequential upload; postReplyVo runs once the list is used up, whatever each
        // individual upload's outcome.
        testUploadFile2(mMarkImgAdapter.getList());
    }


    /**
     * Shows a locating dialog, creates the client only once with the shared listener and the value
     * 1000, then starts locating. The dialog is dismissed by the stake lookup in getPathNetWork.
     */
    private void requestPoi() {
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("定位中...").create();
        tipDialog.show();
        if (aMapLocationClient == null) {
            aMapLocationClient = getAMapLocationClient(locationListener, 1000);
            aMapLocationClient.setLocationListener(locationListener);
        }
        aMapLocationClient.startLocation();
    }

    /**
     * Handles each fix. It converts the fix with PositionUtil.gcj_To_Gps84 and ignores results
     * whose latitude or longitude is not positive, so locating continues. It then stores the
     * converted fix, the address and a timestamped global coordinate, stops locating, and requests
     * the stake.
     */
    private AMapLocationListener locationListener =
            mLocation -> {
                Gps gps = PositionUtil.gcj_To_Gps84(mLocation.getLatitude(), mLocation.getLongitude());
                if (!(gps.getWgLat() > 0 && gps.getWgLon() > 0))
                    return;
                // The lambda parameter shadows the field, so this. selects the field; the fix
                // object itself is then overwritten in place with the converted coordinates.
                this.mLocation = mLocation;
                this.mLocation.setLatitude(gps.getWgLat());
                this.mLocation.setLongitude(gps.getWgLon());
                this.address = mLocation.getAddress();
                // 保存当前坐标，传参使用
                GlobalData.getInstance().setNowLatLong(this.mLocation.getLatitude() + "", this.mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
                // mEdLocation is null once views are unbound, so a fix arriving after the view is
                // gone returns here before touching the UI.
                if (this.mLocation == null || this.mEdLocation == null)
                    return;
                aMapLocationClient.stopLocation();
                // An empty address keeps the previous label text.
                if (!TextUtils.isEmpty(this.address)) {
                    this.mEdLocation.setText(this.address);
                }
                //获取桩号
                getPathNetWork(gps.getWgLon(), gps.getWgLat());
            };

    @Override
    public void onDestroy() {
        // Stops and releases the client and clears the field, so no further fixes reach the
        // listener after destruction and requestPoi would build a new client.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * 上传图片
     */
    private void testUploadFile1() {
        // Runs testUploadFile on an io thread; the emitter never emits a value, so the main-thread
        // consumer is not called.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // 执行网络请求
            testUploadFile();
        })
                .subscribeOn(Schedulers.io()) //指定被观察者的操作（网络请求）运行在IO线程中
                .observeOn(AndroidSchedulers.mainThread()) // 指定观察者 运行在主线程
                .subscribe(new Consumer<String>() {    //subscrible（）订阅（连接观察者和被观察者）

                    @Override
                    public void accept(String json) {
                    }
                });
    }

    /**
     * Sends the coordinate as a Base64-encoded JSON map, jd for longitude and wd for latitude, and
     * reads Road.Stake from the reply. That stake sets isMatchLocation and restyles the commit
     * button, and both callbacks dismiss the current dialog.
     */
    private void getPathNetWork(double jd, double wd) {
        HashMap<String, String> data = new HashMap<>();
        data.put("jd", jd + "");
        data.put("wd", wd + "");
        Log.e("tjl", "请求坐标" + jd + "," + wd);
        String mProjectData = JsonUtils.toBase64(JsonUtils.toJson(data));
        PostRequest request = (PostRequest) XHttp.post(ServerInfo.SERVER_LOCATION_QUERY_JDWD).upJson(mProjectData).keepJson(true);
        request.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String json) {
                if (tipDialog != null && tipDialog.isShowing())
                    tipDialog.dismiss();
                MyToastUtil.showShort(getContext(), "定位成功");
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing Road or Stake, or a non-numeric stake, throws into the catch
                    // below, leaving isMatchLocation and the button background as they were.
                    String stack = object.getJSONObject("Road").getString("Stake");
                    //施工打卡地址桩
                    String mFloatToMilestoneNo = Converter.FloatToMilestoneNo(Float.parseFloat(stack));
                    float current_location = Float.parseFloat(stack);
                    //比较
                    if (maintainDynamicInfo != null) {
                        String startLocation = maintainDynamicInfo.getStartLocation();
                        String endLocation = maintainDynamicInfo.getEndLocation();
                        double startLocationStakeDouble = maintainDynamicInfo.getStartLocationStakeDouble();
                        double endLocationStakeDouble = maintainDynamicInfo.getEndLocationStakeDouble();

                        // Plans may list their stakes in either direction, so the values are
                        // swapped to make start <= end. For example, start 8000 and end 5000
                        // become 5000 to 8000.
                        if (endLocationStakeDouble < startLocationStakeDouble) {
                            Log.d("tjl", "交换起止点");
                            double temp = startLocationStakeDouble;
                            startLocationStakeDouble = endLocationStakeDouble;
                            endLocationStakeDouble = temp;
                        }
                        //判断是否在
                        if (current_location > startLocationStakeDouble && endLocationStakeDouble > current_location) {//当前桩号大于起点，并且当前桩号小于终点的
                            Log.d("tjl", "起止点内，满足");
                            isMatchLocation = true;
                        } else {//如果超出范围小于1000米有效
                            // Because start <= end, at most one of the two differences is
                            // positive, so this accepts stakes up to 1000 below start or above
                            // end. With range 5000 to 8000, stake 4500 gives 500 and -3500 and
                            // passes, while stake 9200 gives -4200 and 1200 and fails.
                            if ((startLocationStakeDouble - current_location) <= 1000 && (current_location - endLocationStakeDouble) <= 1000) {
                                isMatchLocation = true;
                                Log.d("tjl", "起止点外1km，满足");
                            } else {
                                Log.d("tjl", "不满足");
                                isMatchLocation = false;
                            }
                        }
                        Log.d("tjl", "项目的startLocation=" + startLocation);
                        Log.d("tjl", "项目的endLocation=" + endLocation);
                    }
                    // The button style only mirrors the flag; the click handler checks the flag
                    // itself.
                    mTxtCommit.setBackgroundResource(isMatchLocation ? R.drawable.bg_sgdk_normal : R.drawable.bg_sgdk_cant_unclick);
                    Log.d("tjl", "桩号=" + mFloatToMilestoneNo);
                } catch (Exception e) {
                    Log.d("tjl", "获取桩号失败1=" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the flag is untouched, so commit stays blocked unless an earlier
                // lookup set it.
                if (tipDialog != null && tipDialog.isShowing())
                    tipDialog.dismiss();
                MyToastUtil.showShort(getContext(), "桩号转换失败:" + e.getMessage());
                Log.d("tjl", "获取桩号失败2=" + e.getMessage());
            }
        });
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only results with requestCode 1000 and a non-empty mediaPathList are added to the grid;
        // other request codes are ignored.
        if (data != null && data.hasExtra("mediaPathList")) {
            ArrayList<String> mediaPathList = data.getStringArrayListExtra("mediaPathList");
            if (mediaPathList.size() > 0) {
                String thumbnailPath = mediaPathList.get(0);
                if (requestCode == 1000) {
                    mMarkImgAdapter.addAll(mediaPathList);
                }
            }
        }
    }

    /**
     * 上传测试图片
     */
    private void testUploadFile() {
        // Uploads a fixed file name from the photos directory through OBHttpRequestSender and only
        // logs the outcome. The result is read from the response right after doUploadFile returns,
        // and code 0 means ResponseMsg is parsed as JSON.
        Log.d("tjl", "开始上传图片");
        String path = Constants.APP_PHOTOS_DIR.getAbsolutePath();
        String filePATH = path + File.separator + "picture_1623138930640.jpg";
        File uploadFile = new File(filePATH);
        Log.e("tjl", "上传文件=" + uploadFile.getName());
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
        String name = uploadFile.getName();
        // The tag is the third underscore-separated part of the name up to its first dot, for
        // example a_b_c.jpg gives c. Names with fewer than three parts get no tag, and a third
        // part without a dot makes indexOf return -1, so substring throws.
        String[] names = name.split("_");
        if (names.length >= 3) {
            String filetype = names[2];
            filetype = filetype.substring(0, filetype.indexOf("."));
            Log.e("上传附件照片", name + "---------" + filetype);
            request.setTag(filetype);
        }
        Bundle bundle = new Bundle();
        bundle.putString("FileNameToBeUploading", uploadFile.toString());
        request.setRequestParams(bundle);
        OBHttpResponse response = new OBHttpResponse();
        Bundle responseInfo = new Bundle();
        response.setResponseData(responseInfo);
        new OBHttpRequestSender(null).doUploadFile(request, response, false);
        if (response.getResultCode() == 0) {
            try {
                JSONObject all = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                Log.d("tjl", "返回结果=" + all.toString());
                int stateCode = all.getInt("stateCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-zero code is logged together with any ResponseMsg; a missing message leaves
            // errMsg empty.
            int errNo = response.getResultCode();
            String errMsg = "";
            try {
                errMsg = response.getResponseData().getString("ResponseMsg");
            } catch (Exception epp) {
                Log.d("tjl", "拿去errmsg错误");
            }
            Log.d("tjl", "数据通信失败！(code=" + errNo + ",msg=" + errMsg + ")");
        }
    }


    /**
     * Uploads the paths one at a time by removing the first entry and recursing on the shortened
     * list from either callback, so uploads never overlap. A failed file is skipped rather than
     * retried, an empty list triggers postReplyVo, and the list passed in is modified.
     */
    private void testUploadFile2(List<String> data) {
        if (data.size() == 0) {
            postReplyVo();
            return;
        }
        String filePATH = data.remove(0);//返回索引0，然后删除索引0的元素
        File uploadFile = new File(filePATH);
        UploadFileUtils.getInstance().uploadFile(uploadFile, ServerInfo.SERVER_UPLOAD_FILE_SAP, OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), new UploadFileUtils.UpLoadListener() {
            @Override
            public void doSuccess(String json) {
                try {
                    // deleteOnExit only schedules removal for when the VM exits, so the uploaded
                    // file stays on disk for now.
                    File mfile = new File(filePATH);
                    if (mfile.exists())
                        mfile.deleteOnExit();
                } catch (Exception e) {
                    Log.d("tjl", "删除报错");
                }
                Log.d("tjl", "结果:" + json);
                testUploadFile2(data);
            }

            @Override
            public void doError(String err) {
                Log.d("tjl", "失败:" + err);
                testUploadFile2(data);
            }
        });
    }

    /**
     * Fills rInfo with the current user, organisation, timestamp, plan ID when a plan is present,
     * the fixed type and the typed text. It then posts rInfo's JSON as Base64 to the data
     * endpoint.
     */
    private void postReplyVo() {
        this.rInfo.setUserID(getUserInfo().getUserID());
        this.rInfo.setUserName(getUserInfo().getUserName());
        this.rInfo.setOrganID(getUserInfo().getOrganStrucCode());
        this.rInfo.setOrganName(getUserInfo().getOrganName());
        this.rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
        //对应那个的详情
        if (maintainDynamicInfo != null) {
            this.rInfo.setFID(maintainDynamicInfo.getID());
        }
        //打卡属性
        this.rInfo.setHftype("施工打卡");
        this.rInfo.setNR(content_edit.getText().toString());
        JSONObject data = null;
        try {
            data = this.rInfo.toJson();

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // If toJson fails, data stays null; the dialog opened in doSgdk is closed here because no
        // request follows.
        if (data == null) {
            MyToastUtil.showShort(getContext(), "打卡失败,数据错误");
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            return;
        }
        String project_data = JsonUtils.toBase64(data.toString());
        PostRequest request = (PostRequest) XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP).upJson(project_data).keepJson(true);
        request.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String json) {
                MyToastUtil.showShort(getContext(), "打卡成功");
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                // Closes the page after success. On error, below, the page stays open so the user
                // can submit again.
                onBackPressed();
            }

            @Override
            public void onError(ApiException e) {
                MyToastUtil.showShort(getContext(), "打卡失败" + e.getMessage());
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }
}
