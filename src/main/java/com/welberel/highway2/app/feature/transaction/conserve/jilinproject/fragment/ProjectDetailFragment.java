/*
 * Shows one maintenance project on a map with a draggable bottom sheet of details and history, and
 * drives its report and audit steps. The ProjectVo passed in the arguments supplies the id for two
 * loads: loadDataInfo fetches the current record, refills the views and replaces projectBeanX, and
 * loadSGDT fills the history view. The commit button either reports (pick a person, confirm, then
 * two upload requests in doReport) or audits (three options feeding a five-step chain in doAudit),
 * and each flow reloads the details after it succeeds. projectBeanX, oranUserVoX and the shared
 * person-pick dialog carry state between these flows, and the map view receives the fragment's
 * lifecycle calls.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.MapObhttpFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.OranUserVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.SgDtVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisDetailInfoView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisDistanceView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisHistoryView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PatrolSureCancelDialog;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PersonPickDetailDialog;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.ProjectMapView;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yinglan.scrolllayout.ScrollLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工程详情 fragment
 */
public class ProjectDetailFragment extends MapObhttpFragment {

    /**
     * Map view for the project; every use in this class is null-checked before calling it.
     */
    @BindView(R.id.project_detail_mapview)
    ProjectMapView diseaseStatMapview;

    @BindView(R.id.disease_detail_scroll_down_layout)
    ScrollLayout mScrollLayout;

    @BindView(R.id.disease_detail_handle_his_view)
    DisHistoryView disHistoryView;
    @BindView(R.id.disease_detail_info_view)
    DisDetailInfoView disDetailInfoView;
    @BindView(R.id.disease_detail_distance_view)
    DisDistanceView diseaseDetailDistanceView;
    /**
     * Built lazily on the first audit click and reused afterwards; its three option handlers are
     * reassigned on every click.
     */
    private CommonOptionsDialog mCommonOptDialog;


    /**
     * Taken from the arguments in initContent, then replaced by the first record of each
     * successful detail load. Its id keys every request, and its SubmitToG flag decides whether
     * the commit button reports or audits.
     */
    private ProjectVo projectBeanX;
    /**
     * Holds the most recently built confirm dialog; the sure handlers dismiss it through this
     * field, so each new dialog replaces the previous reference.
     */
    private PatrolSureCancelDialog mSaveDialog;
    /**
     * Starts as OPENED to match the setToOpen() call in initView, so the first OPENED finish does
     * not move the map.
     */
    private ScrollLayout.Status lastStatus = ScrollLayout.Status.OPENED;

    @BindView(R.id.project_scroll_root_lin)
    LinearLayout mLin;

    @BindView(R.id.project_action_lin)
    LinearLayout mLinAction;

    @BindView(R.id.project_flow_commit_txt)
    TextView mCommitBtn;

    @BindView(R.id.project_file_btn)
    TextView mFileBtn;

    /**
     * Created on first need by either the report or the audit flow, with loadData called once at
     * creation; its pick listener is reassigned before each show.
     */
    private PersonPickDetailDialog personPickDetailDialog;
    /**
     * Person chosen in audit step 1; audit step 4 reads its fields, and concatArray runs step 4
     * only after step 1 has completed and set this value.
     */
    private OranUserVo oranUserVoX;

    /**
     * Stores the bean under the "projectBean" key, which initContent must read with the same key.
     */
    public static void showProjectDetailFragment(BaseFragment fromFragment, ProjectVo bean) {
        ProjectDetailFragment toFragment = new ProjectDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectBean", bean);
        toFragment.setArguments(bundle);
        fromFragment.startFragment(toFragment, true, "ProjectDetailFragment", fromFragment.getTag());
    }

    public ProjectDetailFragment() {
        // Hands the layout to the base class, which inflates it.
        super(R.layout.fragment_project_detail);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the bundle in the base field that initContent later passes to the map view's
        // onCreate.
        this.savedInstanceState = savedInstanceState;
        setTitle("工程详情");
    }

    @Override
    protected void initContent() {
        // The map gets onCreate before any load is queued, so the asynchronous detail response can
        // call addDisease on a created map.
        if(diseaseStatMapview != null) {
            diseaseStatMapview.onCreate(savedInstanceState);
        }
        // Without a "projectBean" argument no load runs and projectBeanX stays null.
        if(getArguments() != null && getArguments().containsKey("projectBean")) {
            projectBeanX = (ProjectVo) getArguments().getSerializable("projectBean");
            loadDataInfo(true);
            loadSGDT(true);
        }
        initView();
        mCommitBtn.setOnClickListener(v -> {
            // SubmitToG set means the project is already reported, so the click audits; otherwise
            // it reports.
            if(projectBeanX.isSubmitToG()) { //审核 三个选项
                if (mCommonOptDialog == null) {
                    mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
                }
                // Options map to doAudit codes 1 (pass and continue), 2 (pass and end) and 3
                // (return).
                mCommonOptDialog.setOption1("审核通过继续", view -> {
                    doAudit(1);
                    mCommonOptDialog.dismiss();
                }).setOption2("审核通过结束", view -> {
                    doAudit(2);
                    mCommonOptDialog.dismiss();
                }).setOption3("退回", true, view -> {
                    doAudit(3);
                    mCommonOptDialog.dismiss();
                });

                mCommonOptDialog.show();
            } else {  //上报 两个步骤  选人 上报
                // Report path: the person dialog is built once and its data loaded only at
                // creation.
                if(personPickDetailDialog == null) {
                    personPickDetailDialog = new PersonPickDetailDialog(getContext(), R.style.Custom_share_Dialog);
                    personPickDetailDialog.loadData();
                }
                // the dialog is shared with the audit flow, so the listener is set on every show
                personPickDetailDialog.setOnPickPersonListener(pickTasks -> {
                    // An empty pick does nothing; only the first picked person is reported.
                    if(pickTasks.size() == 0) {
                        return;
                    }
                    //确认是否提交
                    mSaveDialog = new PatrolSureCancelDialog(basicActivity, R.style.Custom_share_Dialog)
                            .setTitle("是否提交")
                            .setTxtSure("确认")
                            .setTxtCancel("取消")
                            .setContent("请确认是否上报?")
                            .setOnSureClickListener(v1 -> {
                                mSaveDialog.dismiss();
                                //处理上报
                                doReport(pickTasks.get(0));
                            }).setOnCancleClickListener(v1 -> {
                            });
                    mSaveDialog.show();
                });
                personPickDetailDialog.show();
            }
        });

        mFileBtn.setOnClickListener(v -> {
            AttachMainFragment.showAttachMainFragment(this, projectBeanX);
        });
    }

    /**
     * Runs five steps through concatArray, which subscribes each source only after the one before
     * it completes, so a dialog step holds the chain until the user acts. Option 1 picks a person,
     * confirms, sets power "1" and inserts a user-power row for that person; option 2 confirms,
     * sets power "1" and sets ifqr to "1"; option 3 confirms, sets power "2" and sets SubmitToG
     * back to "0". A failed request ends the chain with the failure toast and skips later steps.
     */
    private void doAudit(int i) { //1 继续  2结束  3 退回
        Observable.concatArray(
                //选人
                Observable.create(emitter -> {
                    Log.d("tjl", "observable1开始");
                    // Only "continue" needs a next person; other options skip the picker.
                    if(i == 1) {
                        if(personPickDetailDialog == null) {
                            personPickDetailDialog = new PersonPickDetailDialog(getContext(), R.style.Custom_share_Dialog);
                            personPickDetailDialog.loadData();
                        }
                        // bind the listener to this run's emitter
                        personPickDetailDialog.setOnPickPersonListener(pickTasks -> {
                            if(pickTasks.size() == 0) {
                                return;
                            }
                            Log.d("tjl", "observable1发送："+Thread.currentThread().getName());
                            // Stored before emitting so step 4 can read the picked person's
                            // fields.
                            oranUserVoX = pickTasks.get(0);
                            emitter.onNext(pickTasks);
                            emitter.onComplete();
                        });
                        personPickDetailDialog.show();
                    } else {
                        Log.d("tjl", "observable1发送："+Thread.currentThread().getName());
                        // Emits an empty list and completes at once so the confirm step starts
                        // without a pick.
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();
                    }
                }),
                //确认对话框
                Observable.create(emitter -> {
                    Log.d("tjl", "observable2开始");
                    String msg = "";
                    // Message by option: 1 continue, 2 end, anything else return.
                    if(i == 1) {
                        msg = "请确认是否审核通过继续?";
                    } else if(i == 2){
                        msg = "请确认是否审核通过结束?";
                    } else {
                        msg = "请确认是否退回?";
                    }
                    //确认是否提交
                    mSaveDialog = new PatrolSureCancelDialog(basicActivity, R.style.Custom_share_Dialog)
                            .setTitle("是否提交")
                            .setTxtSure("确认")
                            .setTxtCancel("取消")
                            .setContent(msg)
                            .setOnSureClickListener(v1 -> {
                                mSaveDialog.dismiss();
                                Log.d("tjl", "observable2发送："+Thread.currentThread().getName());
                                emitter.onNext("observable2");
                                emitter.onComplete();
                            }).setOnCancleClickListener(v1 -> {
                            });
                    mSaveDialog.show();
                }),
                //更新审批人权限
                Observable.create(emitter -> {
                    // The click handler only passes 1, 2 or 3, so those calls take the request
                    // branch.
                    if (i != 1 && i != 2 && i != 3) {
                        emitter.onNext("observable3");
                        emitter.onComplete();
                    } else {
                        String userID = GlobalData.getInstance().getUserInfo().getUserID();
                        String fid = projectBeanX.getId();
                        // Option 3 sends "2" and options 1 and 2 send "1".
                        String Power = i == 3 ? "2" : "1"; // 2 审核不通过  1 继续提交

                        // Parameters are positional: Power, user id, project id; for option 3 on
                        // project id X this is ["2", userID, X].
                        JSONArray arr = new JSONArray();
                        arr.put(Power);
                        arr.put(userID);
                        arr.put(fid);

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("incpic", 0);
                            obj.put("Parameter", arr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The request body is the Base64 of the JSON text.
                        String base64data = JsonUtils.toBase64(obj.toString());
                        // Any successful response lets the chain continue; an error ends it
                        // through onError.
                        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_JILIN_DZX_project_getmaintainprojectupdatepower, base64data, response1 -> {
                            emitter.onNext("observable3");
                            emitter.onComplete();
                        }, error -> {
                            emitter.onError(error);
                        });

                        ApiClient.getInstance().addRequest(this, request);
                    }
                }),
                //下一步人员
                Observable.create(emitter -> {
                    // Only option 1 inserts a next-person row; options 2 and 3 pass straight
                    // through.
                    if(i != 1) {
                        emitter.onNext("observable4");
                        emitter.onComplete();
                        return;
                    }
                    Log.d("tjl", "observable4发送："+Thread.currentThread().getName());

                    // SubmitDate and DoDate come from two separate Date calls with the same
                    // pattern, so they can differ if a second boundary passes between them.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String SubmitDate = sdf.format(new Date());
                    String doDate = sdf.format(new Date());

                    // The picked entry's organ id, organ name, current organ name and up organ id
                    // fill the UserID, UserName, OrganName and OrganID columns.
                    String UserID = oranUserVoX.getOrganID();
                    String UserName = oranUserVoX.getOrganName();
                    String OrganName = oranUserVoX.getCurOrganName();
                    String OrganID = oranUserVoX.getUpOrganID();
                    String FID = projectBeanX.getId();
                    // The new row id is a random UUID wrapped in braces.
                    String id = "{"+ UUID.randomUUID().toString() +"}";

                    Map<String, Object> parmaMap2 = new HashMap<>();
                    parmaMap2.put("table", "T_Project_MaintainInfo_UserPower");

                    parmaMap2.put("Action", 0); //1:修改，0：插入

                    String[] fieldNames = {"ID", "DOState", "SubmitDate", "UserID", "UserName", "OrganName", "OrganID", "FID", "DoDate"};
                    parmaMap2.put("FieldEngName", fieldNames);

                    // The value array holds a single row. Its entries are matched by position to
                    // the column names in fieldNames, so both arrays must keep the same order and length.
                    Object[] fieldValues = {new String[]{id, "0", SubmitDate, UserID, UserName, OrganName, OrganID, FID, doDate}};
                    parmaMap2.put("FieldValue", fieldValues);

                    String base64data2 = JsonUtils.toBase64(JsonUtils.toJson(parmaMap2));
                    CustomStringRequest request2 = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64data2, response -> {
                                // This value is ignored by the subscriber, which only reacts to
                                // "observable5".
                                emitter.onNext("observable1");
                                emitter.onComplete();
                            }, error -> {
                                emitter.onError(error);
                            });

                    ApiClient.getInstance().addRequest(this, request2);
                }),
                //修改工程状态
                Observable.create(emitter -> {
                    // Only ending (2) and returning (3) change the project row; option 1 just
                    // emits "observable5".
                    if(i != 2 && i != 3) {
                        Log.d("tjl", "observable5发送："+Thread.currentThread().getName());
                        emitter.onNext("observable5");
                        emitter.onComplete();
                        return;
                    }
                    Log.d("tjl", "observable2发送："+Thread.currentThread().getName());
                    Map<String, Object> parmaMap = new HashMap<>();
                    parmaMap.put("table", "T_Project_MaintainInfo");
                    parmaMap.put("Action", 1); //1:修改，0：插入
                    // Ending sets ifqr to "1" on the project row with matching id.
                    if(i == 2) { //结束
                        String[] s = {"id", "ifqr"};
                        parmaMap.put("FieldEngName", s);
                        Object[] v = {new String[]{projectBeanX.getId(), "1"}};
                        parmaMap.put("FieldValue", v);
                    } else if(i == 3) { //退回
                        String[] s = {"id", "SubmitToG"};
                        parmaMap.put("FieldEngName", s);
                        Object[] v = {new String[]{projectBeanX.getId(), "0"}};
                        parmaMap.put("FieldValue", v);
                    }

                    String base64data = JsonUtils.toBase64(JsonUtils.toJson(parmaMap));
                    CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64data, response -> {
                                emitter.onNext("observable5");
                                emitter.onComplete();
                            }, error -> {
                                emitter.onError(error);
                            });

                    ApiClient.getInstance().addRequest(this, request);
                })
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> { //观察者回调 收到+设置信息
                    Log.d("tjl", "接收成功："+obj);
                    // Every option reaches step 5, which emits "observable5" with or without a
                    // request, so the toast and reload run once per finished audit.
                    if(obj instanceof String && TextUtils.equals("observable5", (String)obj)) {
                        MyToastUtil.showShort(getContext(), "提交成功");
                        loadDataInfo(true);
                    }
                }, throwable -> { //观察者回调 异常
                    // Any step's error lands here and shows the failure toast.
                    Log.d("tjl", "接收失败："+throwable.getMessage());
                    MyToastUtil.showShort(getContext(), "提交失败");
                }, () -> { //观察者回调 完成
                    Log.d("tjl", "接收完成："+Thread.currentThread().getName());
                });
    }

    /**
     * 初始化 view
     */
    private void initView() {
        // Bottom-sheet offsets in pixels converted from dp.
        int minOffset = Constants.dip2px(getContext(), 0);
        int exitOffset = Constants.dip2px(getContext(), 175);
        int maxOffset = Constants.dip2px(getContext(), 200);
        int heightOffset = Constants.dip2px(getContext(), 300);
        // Overrides the 200 dp value: the sheet's max offset is the screen height minus the 300 dp
        // value; if the screen is 1920 px and dip2px gives 900, maxOffset is 1020.
        maxOffset = ScreenUtils.getScreenHeight() - heightOffset;
        mScrollLayout.setMinOffset(minOffset);
        mScrollLayout.setMaxOffset(maxOffset);
        mScrollLayout.setExitOffset(exitOffset);
        // With exit allowed, dragging past the exit offset collapses the sheet so the map is
        // visible.
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {
            }
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                if (currentProgress >= 0) {
                    float precent = 255 * currentProgress;
                    if (precent > 255) {
                        precent = 255;
                    } else if (precent < 0) {
                        precent = 0;
                    }
                }
            }
            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Recentres the map only on the change into EXIT, not on repeated EXIT finishes.
                if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                    if(lastStatus != ScrollLayout.Status.EXIT) {
                        Log.e("tjl", "退出状态");
                        if(diseaseStatMapview != null) {
                            diseaseStatMapview.moveLastLatLngCenter();
                        }
                    }
                }
                // Moves the map target to the top area only when opening from EXIT; OPENED after
                // OPENED leaves the map alone.
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    if(lastStatus == ScrollLayout.Status.EXIT) {
                        Log.e("tjl", "打开状态");
                        if(diseaseStatMapview != null) {
                            diseaseStatMapview.moveLastLatLngTopCenter();
                        }
                    }
                }
                // Recorded after both checks so each finish compares with the previous status.
                lastStatus = currentStatus;
            }
        });

        // Opens the sheet at start, matching the initial lastStatus.
        mScrollLayout.setToOpen();

        // Makes the sheet root's background fully transparent; getBackground() must be non-null
        // for this call.
        mLin.getBackground().setAlpha(0);
    }

    /**
     * Loads the construction reply list for the project and hands it to the history view;
     * showLoading is not read.
     */
    private void loadSGDT(boolean showLoading) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", projectBeanX.getId());

            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");

            jsonObject.put("ViewUserID", GlobalData.getInstance().getUserInfo().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ServerInfo.SERVER_CONSTRUCT_REPLY_SAP;
        String base64data = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest listRequest = new CustomStringRequest(url, base64data, response -> {
            try {
                Gson gson = new Gson();
                // If the body parses to null or fails to parse, the exception is printed and the
                // history view is left as it was.
                List<SgDtVo> allData = gson.fromJson(response, new TypeToken<List<SgDtVo>>() {}.getType());
                int size = allData.size();
                disHistoryView.loadDatas(allData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.d("tjl", "错误" + error.toString());
        });

        // Queued with the fragment's tag, while the audit and report requests pass the fragment
        // itself.
        ApiClient.getInstance().addRequest(getTag(), listRequest);
    }
    /**
     * 获取工程详情
     */
    private void loadDataInfo(boolean showLoading) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            int pageCount = 1000;
            jsonObject.put("PageCount", pageCount);
            // The id is sent wrapped as a quoted list; id X becomes "('X')".
            jsonObject.put("id", "('" + projectBeanX.getId() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ServerInfo.Server_get_dynamicinfobyid;
        String base64data = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest listRequest = new CustomStringRequest(url, base64data, response -> {
            try {
                Gson gson = new Gson();
                List<ProjectVo> allData = gson.fromJson(response, new TypeToken<List<ProjectVo>>() {}.getType());
                // An empty result leaves the views and projectBeanX unchanged.
                if(allData.size() == 0) {
                    return;
                }
                ProjectVo projectVo = allData.get(0);
                diseaseDetailDistanceView.setDiseaseInfoData(projectVo);
                disDetailInfoView.setDiseaseInfoData(projectVo);
                if(diseaseStatMapview != null) {
                    diseaseStatMapview.addDisease(projectVo);
                }
                // Both flags are read before projectBeanX is replaced, so the label's ifqr check
                // uses the previous record and the submit check uses the new one.
                boolean isShangBao = projectVo.isSubmitToG();
                boolean isOldIfQr = projectBeanX.isIfqr();
                projectBeanX = projectVo;
                // Label order: ifqr on the previous record gives "已完成", else a reported project
                // gives "审核", else "上报".
                if(isOldIfQr) { //已确认
                    mCommitBtn.setText("已完成");
                } else if(isShangBao){ //已上报  待审核
                    mCommitBtn.setText("审核");
                }else { // 报修中
                    mCommitBtn.setText("上报");
                }
                // Before reporting, only the publisher sees the button, matched by user id or user
                // name; an empty pubUser hides it.
                if(!isShangBao){ //未上报时 仅发布人可见
                    String pubUser = projectBeanX.getPubUser();
                    String userID = GlobalData.getInstance().getUserInfo().getUserID();
                    String userName = GlobalData.getInstance().getUserInfo().getUserName();
                    if(!TextUtils.isEmpty(pubUser) && (TextUtils.equals(userID, pubUser) || TextUtils.equals(userName, pubUser))) {
                        mCommitBtn.setVisibility(View.VISIBLE);
                    } else {
                        mCommitBtn.setVisibility(View.GONE);
                    }
                } else { //已上报 未确认
                    // After reporting the button stays visible until the new record's ifqr is set.
                    mCommitBtn.setVisibility(projectBeanX.isIfqr() ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.d("tjl", "错误" + error.toString());
        });

        ApiClient.getInstance().addRequest(getTag(), listRequest);
    }

    /**
     * Runs two upload requests in order: insert the picked person's user-power row, then set
     * SubmitToG to "1". concat starts the second request only after the first succeeds, and an
     * error in either shows the failure toast and stops the chain.
     */
    private void doReport(OranUserVo data) { //上报
        //先添加下一步人员 再修改上报状态
        Observable.concat(
                Observable.create(emitter -> {
                    Log.d("tjl", "observable1发送："+Thread.currentThread().getName());

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String SubmitDate = sdf.format(new Date());
                    String doDate = sdf.format(new Date());

                    // Same column mapping as audit step 4, taken from the picked person passed in.
                    String UserID = data.getOrganID();
                    String UserName = data.getOrganName();
                    String OrganName = data.getCurOrganName();
                    String OrganID = data.getUpOrganID();
                    String FID = projectBeanX.getId();
                    String id = "{"+ UUID.randomUUID().toString() +"}";

                    Map<String, Object> parmaMap2 = new HashMap<>();
                    parmaMap2.put("table", "T_Project_MaintainInfo_UserPower");

                    parmaMap2.put("Action", 0); //1:修改，0：插入

                    String[] fieldNames = {"ID", "DOState", "SubmitDate", "UserID", "UserName", "OrganName", "OrganID", "FID", "DoDate"};
                    parmaMap2.put("FieldEngName", fieldNames);

                    // The value array holds a single row. Its entries are matched by position to
                    // the column names in fieldNames, so both arrays must keep the same order and length.
                    Object[] fieldValues = {new String[]{id, "0", SubmitDate, UserID, UserName, OrganName, OrganID, FID, doDate}};
                    parmaMap2.put("FieldValue", fieldValues);

                    String base64data2 = JsonUtils.toBase64(JsonUtils.toJson(parmaMap2));
                    CustomStringRequest request2 = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64data2, response -> {
                        emitter.onNext("observable1");
                        emitter.onComplete();
                    }, error -> {
                        emitter.onError(error);
                    });

                    ApiClient.getInstance().addRequest(this, request2);
                    Log.d("tjl", "observable1开始");
                }), Observable.create(emitter -> {
                    Log.d("tjl", "observable2发送："+Thread.currentThread().getName());
                    Map<String, Object> parmaMap = new HashMap<>();
                    parmaMap.put("table", "T_Project_MaintainInfo");

                    parmaMap.put("Action", 1); //1:修改，0：插入

                    String[] s = {"id", "SubmitToG"};
                    parmaMap.put("FieldEngName", s);

                    Object[] v = {new String[]{projectBeanX.getId(), "1"}};
                    parmaMap.put("FieldValue", v);

                    String base64data = JsonUtils.toBase64(JsonUtils.toJson(parmaMap));
                    CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64data, response -> {
                        emitter.onNext("observable2");
                        emitter.onComplete();
                    }, error -> {
                        emitter.onError(error);
                    });

                    ApiClient.getInstance().addRequest(this, request);
                })
        )
                .subscribeOn(Schedulers.io()) //被观察者在子线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程收到通知
                .subscribe(obj -> { //观察者回调 收到+设置信息
                    Log.d("tjl", "接收成功："+obj);
                    // The success toast only follows the SubmitToG update. The details are then
                    // reloaded after reporting.
                    if(TextUtils.equals("observable2", (String)obj)) {
                        MyToastUtil.showShort(getContext(), "提交成功");
                        loadDataInfo(true);
                    }
                }, throwable -> { //观察者回调 异常
                    Log.d("tjl", "接收失败："+throwable.getMessage());
                    MyToastUtil.showShort(getContext(), "提交失败");
                }, () -> { //观察者回调 完成
                    Log.d("tjl", "接收完成："+Thread.currentThread().getName());
                });
    }

    @Override
    protected MapObhttpFragment.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        return null;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(diseaseStatMapview != null) {
            diseaseStatMapview.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(diseaseStatMapview != null) {
            diseaseStatMapview.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(diseaseStatMapview != null) {
            diseaseStatMapview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(diseaseStatMapview != null) {
            diseaseStatMapview.onDestroy();
        }
    }
}
