/*
 * Provides the form for creating or editing a road inspection log. When a safety patrol record
 * arrives in the fragment arguments, the same form also edits that record. initContent binds the
 * views and fills the form from the log given to the constructor or from the current user, and
 * fills the safety fields from the argument record. The bottom save and upload buttons copy the
 * form into the log, write it to the local T_Project_XCRZ table with upload state 0 or 1, start a
 * service with type code 3, and close the page on success. With a safety record present, those
 * buttons are hidden and the title bar menu posts the log and then the safety record to the
 * server. GlobalData's shared checker list connects the add-checker page to onResume.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RefreshRoadCheckLogEvent;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogAQ;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.tool.ShareRecodeFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 道路巡检日志
 */
@SuppressLint("ValidFragment")
public class RoadCheckLogAddOrUpdateFragment extends BaseFragment {

  /**
   * Switches between the yhpc_tab and aqxc_tab panels. initContent hides it at the end, so while
   * it stays GONE the safety-checker branch in onResume is not taken.
   */
  QMUITabSegment mTabSegment;
  private Button add_checker;
  private Button add_checkerAq;
  private TextView tv_checker;
  private TextView tv_checkerAq;
  private EditText etXq;
  private EditText etSwqh;
  private EditText etSwwd;
  private EditText etSwzysj;
  private EditText etXwqh;
  private EditText etXwwd;
  private EditText etXwzysj;
  private EditText etSgsb;
  private EditText etSgfw;
  private EditText etSgry;
  private EditText etSgnr;
  private EditText etJtzzqk;
  private EditText etYhglzxzl;
  private EditText etAqxcqk;
  private EditText etCzwt;
  private EditText etZgqk;
  private EditText etQtwt;
  /**
   * Index 0 and index 1 match the indexes tested in the tab click handler.
   */
  private String[] mTitles = {"隐患排查日志", "安全巡查日志"};
  private EditText etTime, etWeather;
  private Spinner spRoad;
  private Spinner spRoadDir;
  private Spinner spContent;
  private Spinner spDailyOrSpecial; //日常巡查或专项排查
  private Spinner spDayOrNight; // 白班或夜班
  private EditText etProblem; // 发现的问题
  private EditText etHandlingMethod; // 处置意见
  private View btnSave;
  private View btnUpload;
  /**
   * Null means a new log. It is set only when the constructor receives a non-null log, or lazily
   * on the first button click.
   */
  private RoadCheckLogInfo roadLogInfo;
  /**
   * Set only from the "mRoadCheckLogAq" argument and null otherwise. Its presence switches saving
   * from the local table to the two server requests.
   */
  private RoadCheckLogAQ roadCheckLogAQ;
  //在本票页面点击+按钮
  private View.OnClickListener adduserClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Both add buttons share this listener and open the picker with the tag "LogChecker". The
      // chosen names come back through GlobalData's log checker, which onResume reads when this
      // page shows again.
      startFragment(new ShareRecodeFragment(null, "LogChecker"),
          true,
          "ShareRecodeFragment",
          "RoadCheckLogAddOrUpdateFragment");
    }
  };
  /**
   * Serves both bottom buttons. Any view whose id is not R.id.save takes the upload branch.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // For a new log there is no object until the first click, so one is created before
      // updateRoadLogInfo writes into it.
      if (roadLogInfo == null) {
        roadLogInfo = new RoadCheckLogInfo();
      }
      updateRoadLogInfo();
      boolean isSave = false;
      String message = "";
      if (view.getId() == R.id.save) {
        // Both branches write only to the local table through save(). They differ in the upload
        // state (0 here, 1 below) and in the toast text.
        roadLogInfo.setUploadState(0);
        isSave = save();
        message = isSave ? getString(R.string.save_succed) : getString(R.string.save_failed);
      } else {
        // Only the flag on the safety record changes here. save() writes roadLogInfo alone.
        if (roadCheckLogAQ != null) {
          roadCheckLogAQ.setUploadState(1);
        }
        roadLogInfo.setUploadState(1);
        isSave = save();
        message = isSave ? getString(R.string.upload_succed) : getString(R.string.save_failed);
      }
      // The toast appears before the service starts, and it appears whether or not the write
      // succeeded.
      Toast.makeText(basicActivity, message, Toast.LENGTH_LONG).show();

      // The service is started on success and on failure alike, with the extra Intent_Type_Code
      // set to 3. API levels above O use startForegroundService; O and below use startService.
      Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
      Bundle bundle = new Bundle();    //创建Bundle对象
      bundle.putInt("Intent_Type_Code", 3);
      intent.putExtras(bundle);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        basicActivity.startForegroundService(intent);
      } else {
        basicActivity.startService(intent);
      }
      //保存成功后，将global内的共享责任人清空，防止回填。
      if (isSave) {
        GlobalData.getInstance().setLogChecker("");
        // back() runs only after a successful write. On failure the form stays open with its
        // edits, and the shared checker names stay in GlobalData.
        back();
      }
    }
  };


  //这里的构造函数需要传入一个bean对象，来填充日志
  @SuppressLint("ValidFragment")
  public RoadCheckLogAddOrUpdateFragment(RoadCheckLogInfo roadLogInfo) {
    // A null argument leaves roadLogInfo null, which marks a new log for the title and the click
    // handler.
    super(R.layout.road_check_log_add_fragment);
    if (roadLogInfo != null) {
      this.roadLogInfo = roadLogInfo;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs before any click can create roadLogInfo, so the title reflects only what the
    // constructor received.
    setTitle(roadLogInfo == null ? R.string.road_check_log_new : R.string.road_check_log_update);
  }

  /**
   * concatArray subscribes to the second request only after the first completes, so the log goes
   * up before the safety record. Each request emits and completes in onSuccess. A failed upload
   * ends the chain with an error, so the page stays open with its edits and shows a failure toast.
   */
  private void reqSaveCheckLog() {
    //通过concatArray()依次上传两条记录，然后在下面的.subscribe()这里接收
    Observable.concatArray(
        Observable.create(emitter -> {
          // Each record is serialised with toJson, given "Action" = 1, and the JSON text is
          // Base64-encoded before it becomes the request body.
          JSONObject object = roadLogInfo.toJson();
          object.put("Action", 1);
          String paramJson = JsonUtils.toBase64(object.toString());

          XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
              .upJson(paramJson)
              .keepJson(true)
              .execute(String.class)
              .subscribeWith(new TipRequestSubscriber<String>() {
                @Override
                protected void onSuccess(String ret) {
                  // "1" and "2" only tag the log lines in onNext, so the log shows which request
                  // finished.
                  emitter.onNext("1");
                  emitter.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                  Log.d("RoadCheckLog", "请求失败" + e.getDisplayMessage());
                  emitter.onError(e);
                }
              });
        }).subscribeOn(Schedulers.io()),
        Observable.create(emitter -> {
          // Subscribed only after the first request completes. XCRZID was copied from the log's ID
          // in updateRoadLogAq. This path never calls save(), so the local table is not written.
          JSONObject object = roadCheckLogAQ.toJson();
          object.put("Action", 1);
          String paramJson = JsonUtils.toBase64(object.toString());
          XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
              .upJson(paramJson)
              .keepJson(true)
              .execute(String.class)
              .subscribeWith(new TipRequestSubscriber<String>() {
                @Override
                protected void onSuccess(String ret) {
                  emitter.onNext("2");
                  emitter.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                  Log.d("RoadCheckLog", "请求失败" + e.getDisplayMessage());
                  emitter.onError(e);
                }
              });
        }).subscribeOn(Schedulers.io())
    ).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ret -> Log.d("RoadCheckLog", "接收成功：" + ret),
            e -> {
              Log.d("RoadCheckLog", "保存失败：" + e.getMessage());
              MyToastUtil.showShort(getContext(), "保存失败");
            },
            () -> {
              // Reached only when both requests complete. The page closes and a
              // RefreshRoadCheckLogEvent goes out on the default EventBus.
              MyToastUtil.showShort(getContext(), "保存成功");
              back();
              EventBus.getDefault().post(new RefreshRoadCheckLogEvent());
              Log.d("RoadCheckLog", "保存完成：" + Thread.currentThread().getName());
            });
  }

  @Override
  protected void initContent() {
    //初始化安全巡查数据
    if (getArguments() != null && getArguments().containsKey("mRoadCheckLogAq")) {
      // The argument key selects safety mode: the bottom buttons are hidden and the title bar menu
      // labelled 保存 takes over saving.
      roadCheckLogAQ = (RoadCheckLogAQ) getArguments().getSerializable("mRoadCheckLogAq");
      findViewByID(R.id.bottom_btn_ll).setVisibility(View.GONE);
      setMenuButtonText("保存");
      setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
        @Override
        public void onclick() {
          //1：检查roadCheckLogAQ,roadLogInfo是否存在，
          if (roadCheckLogAQ != null && roadLogInfo != null) {
            //2：赋值roadLogInfo；
            updateRoadLogInfo();
            //3：赋值roadCheckLogAq；
            updateRoadLogAq();
            // Both update methods run first because toJson reads the model fields. If either
            // record is null, the menu click does nothing.
            reqSaveCheckLog();
          }
        }
      });
    }
    mTabSegment = (QMUITabSegment) findViewByID(R.id.title_tab);
    View yhpc_tab = findViewByID(R.id.yhpc_tab);
    View aqxc_tab = findViewByID(R.id.aqxc_tab);
    int normalColor = Color.parseColor("#9955afeb");
    int selectColor = Color.parseColor("#55afeb");
    // Converts 17 sp to pixels, rounding half up. At scaledDensity 3.0, 17 × 3 + 0.5 = 51.5, which
    // truncates to 51 px.
    int textSize = (int) (17 * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
    int space = QMUIDisplayHelper.dp2px(getContext(), 15);
    mTabSegment.setItemSpaceInScrollMode(space);
    QMUITabIndicator indicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 1), false, true);
    mTabSegment.setIndicator(indicator);
    // One builder is reused, so the colours set once apply to both tabs. Only the text changes
    // between the two builds.
    QMUITabBuilder tabBuilder1 = mTabSegment.tabBuilder();
    tabBuilder1.setColor(normalColor, selectColor);
    mTabSegment.addTab(tabBuilder1.setText(mTitles[0]).setTextSize(textSize, textSize).build(getContext()));
    mTabSegment.addTab(tabBuilder1.setText(mTitles[1]).setTextSize(textSize, textSize).build(getContext()));
    mTabSegment.selectTab(0);
    mTabSegment.notifyDataChanged();
    mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {

      @Override
      public boolean onTabClick(QMUITabView tab, int index) {
        // Index 0 shows the hazard panel. Any other index shows the safety panel.
        if (index == 0) {
          yhpc_tab.setVisibility(View.VISIBLE);
          aqxc_tab.setVisibility(View.GONE);
        } else {
          yhpc_tab.setVisibility(View.GONE);
          aqxc_tab.setVisibility(View.VISIBLE);
        }

        return false;
      }
    });
    Date curDate = new Date();
    spRoad = (Spinner) findViewByID(R.id.sp_road);
    // Adapters come from the host activity. updateRoadLogInfo casts the selected items to RoadInfo
    // and DiseaseTypeInfo, so these adapters must hold those types.
    spRoad.setAdapter(basicActivity.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));
    spRoadDir = (Spinner) findViewByID(R.id.sp_road_dir);
    spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item));
    spContent = (Spinner) findViewByID(R.id.sp_content);
    spContent.setAdapter(basicActivity.getDiseaseMainTypeSpinnerAdapter());
    etTime = (EditText) findViewByID(R.id.et_time);
    // Defaults to today in lookDateFormat. When a saved log is being edited, this is overwritten
    // with its stored date below.
    etTime.setText(Constants.lookDateFormat.format(curDate));
    etTime.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
    etWeather = (EditText) findViewByID(R.id.et_weather);
    etHandlingMethod = (EditText) findViewByID(R.id.et_handling_method);
    etProblem = (EditText) findViewByID(R.id.et_problem);
    spDailyOrSpecial = (Spinner) findViewByID(R.id.sp_daily_or_special);
    ArrayAdapter<CharSequence> mAdapterDailyOrSpecial = ArrayAdapter.createFromResource(basicActivity, R.array.road_check_daily_or_special, R.layout.simple_spinner_item);
    spDailyOrSpecial.setAdapter(mAdapterDailyOrSpecial);
    spDayOrNight = (Spinner) findViewByID(R.id.sp_day_or_night);
    ArrayAdapter<CharSequence> mAdapterDayOrNight = ArrayAdapter.createFromResource(basicActivity, R.array.road_check_day_or_night, R.layout.simple_spinner_item);
    spDayOrNight.setAdapter(mAdapterDayOrNight);
    etProblem = (EditText) findViewByID(R.id.et_problem);
    etHandlingMethod = (EditText) findViewByID(R.id.et_handling_method);
    btnSave = findViewByID(R.id.save);
    // Save and upload share one listener and are told apart by view id.
    btnSave.setOnClickListener(onClickListener);
    btnUpload = findViewByID(R.id.upload);
    btnUpload.setOnClickListener(onClickListener);

    // findViewByID责任人
    tv_checker = (TextView) findViewByID(R.id.tv_checker);
    tv_checkerAq = (TextView) findViewByID(R.id.tv_checker_aq);

    etXq = (EditText) findViewByID(R.id.et_handling_xq);
    etSwqh = (EditText) findViewByID(R.id.et_handling_swqh);
    etSwwd = (EditText) findViewByID(R.id.et_handling_swwd);
    etSwzysj = (EditText) findViewByID(R.id.et_handling_swzysj);
    etXwqh = (EditText) findViewByID(R.id.et_handling_xwqh);
    etXwwd = (EditText) findViewByID(R.id.et_handling_xwwd);
    etXwzysj = (EditText) findViewByID(R.id.et_handling_xwzysj);
    etSgsb = (EditText) findViewByID(R.id.et_handling_sgsb);
    etSgfw = (EditText) findViewByID(R.id.et_handling_sgfw);
    etSgry = (EditText) findViewByID(R.id.et_handling_sgry);
    etSgnr = (EditText) findViewByID(R.id.et_handling_sgnr);
    etJtzzqk = (EditText) findViewByID(R.id.et_handling_jtzzqk);
    etYhglzxzl = (EditText) findViewByID(R.id.et_handling_yhglzxzl);
    etAqxcqk = (EditText) findViewByID(R.id.et_handling_aqxcqkk);
    etCzwt = (EditText) findViewByID(R.id.et_handling_czwt);
    etZgqk = (EditText) findViewByID(R.id.et_handling_zgqk);
    etQtwt = (EditText) findViewByID(R.id.et_handling_qtwt);
    if (roadLogInfo != null) {
      //如果从保存的日志入口走
      tv_checker.setText(roadLogInfo.getChecker());
      // For a saved log, the organ shown is the stored name. updateRoadLogInfo still overwrites it
      // with the current user's organ on the next save.
      TextView tv_organ = (TextView) findViewByID(R.id.tv_organ);
      tv_organ.setText(roadLogInfo.getOrganName());
      etTime.setText(roadLogInfo.getDate());
      etWeather.setText(roadLogInfo.getWeather());
      etHandlingMethod.setText(roadLogInfo.getHandlingMethod());
      etProblem.setText(roadLogInfo.getProblem());
      // The three lookup helpers return 0 when nothing matches, so an unknown stored value selects
      // the first entry.
      spContent.setSelection(getTypeSelectedPosition(spContent, roadLogInfo.getCheckType()));
      spRoad.setSelection(getRoadSelectedPosition(spRoad, roadLogInfo.getRoadID()));
      spDailyOrSpecial.setSelection(getSelectedPosition(spDailyOrSpecial, roadLogInfo.getDailyOrSpecial()));
      spDayOrNight.setSelection(getSelectedPosition(spDayOrNight, roadLogInfo.getDayOrNight()));
      spRoadDir.setSelection(getSelectedPosition(spRoadDir, roadLogInfo.getRoadDir()));

    } else {
      // A new log starts with the current user as checker and the user's organ.
      tv_checker.setText(getUserInfo().getUserName());
      TextView tv_organ = (TextView) findViewByID(R.id.tv_organ);
      tv_organ.setText(getUserInfo().getOrganName());
    }
    if (roadCheckLogAQ != null) {
      //如果传入了安全巡查记录，回填安全巡查表单
      tv_checkerAq.setText(roadCheckLogAQ.getXcr());
      etXq.setText(roadCheckLogAQ.getXQ());
      etSwqh.setText(roadCheckLogAQ.getSWQH());
      etSwwd.setText(roadCheckLogAQ.getSWWD());
      etSwzysj.setText(roadCheckLogAQ.getSWZYSJ());
      etXwqh.setText(roadCheckLogAQ.getXWQH());
      etXwwd.setText(roadCheckLogAQ.getXWWD());
      etXwzysj.setText(roadCheckLogAQ.getXWZYSJ());
      etSgfw.setText(roadCheckLogAQ.getSGFW());
      etSgsb.setText(roadCheckLogAQ.getSGSB());
      etSgry.setText(roadCheckLogAQ.getSGRY());
      etSgnr.setText(roadCheckLogAQ.getSGNR());
      etJtzzqk.setText(roadCheckLogAQ.getJtzzqk());
      etYhglzxzl.setText(roadCheckLogAQ.getYhglzxzl());
      etAqxcqk.setText(roadCheckLogAQ.getAqxcqk());
      etCzwt.setText(roadCheckLogAQ.getCzwt());
      etZgqk.setText(roadCheckLogAQ.getZgqk());
      etQtwt.setText(roadCheckLogAQ.getQtwt());
    }
    // From here on, the panels keep the visibility they have in the layout, because the tabs that
    // switch them can no longer be clicked.
    mTabSegment.setVisibility(View.GONE);
    add_checker = (Button) findViewByID(R.id.add_checker);
    add_checker.setOnClickListener(adduserClickListener);
    add_checkerAq = (Button) findViewByID(R.id.add_checker_aq);
    // Both add buttons share one listener, so onResume alone decides which checker field receives
    // the returned names.
    add_checkerAq.setOnClickListener(adduserClickListener);
  }

  /**
   * Copies the safety form into roadCheckLogAQ. It requires both records to be non-null, which the
   * menu handler checks. XCRZID takes the log's ID to link the two records. "星期" is stripped from
   * the weekday field, so "星期三" is stored as "三". Only the inspector name is trimmed.
   */
  private void updateRoadLogAq() {
    //**********************************点击保存，给roadCheckLogAQ重新赋值******************************
    roadCheckLogAQ.setXcr(tv_checkerAq.getText().toString().trim());
    roadCheckLogAQ.setXCRZID(roadLogInfo.getID());
    roadCheckLogAQ.setXQ(etXq.getText().toString().replace("星期", ""));
    roadCheckLogAQ.setSWQH(etSwqh.getText().toString());
    roadCheckLogAQ.setSWWD(etSwwd.getText().toString());
    roadCheckLogAQ.setSWZYSJ(etSwzysj.getText().toString());
    roadCheckLogAQ.setXWQH(etXwqh.getText().toString());
    roadCheckLogAQ.setXWWD(etXwwd.getText().toString());
    roadCheckLogAQ.setXWZYSJ(etXwzysj.getText().toString());
    roadCheckLogAQ.setSGFW(etSgfw.getText().toString());
    roadCheckLogAQ.setSGSB(etSgsb.getText().toString());
    roadCheckLogAQ.setSGRY(etSgry.getText().toString());
    roadCheckLogAQ.setSGNR(etSgnr.getText().toString());
    roadCheckLogAQ.setJtzzqk(etJtzzqk.getText().toString());
    roadCheckLogAQ.setYhglzxzl(etYhglzxzl.getText().toString());
    roadCheckLogAQ.setAqxcqk(etAqxcqk.getText().toString());
    roadCheckLogAQ.setCzwt(etCzwt.getText().toString());
    roadCheckLogAQ.setZgqk(etZgqk.getText().toString());
    roadCheckLogAQ.setQtwt(etQtwt.getText().toString());
  }

  /**
   * Copies the form into roadLogInfo. The organ comes from the current user, not from the shown
   * label. getSelectedItem is cast directly, so an empty spinner or an item of another type throws
   * instead of saving.
   */
  private void updateRoadLogInfo() {
    roadLogInfo.setChecker(tv_checker.getText().toString().trim());
    roadLogInfo.setOrganName(getUserInfo().getOrganName());
    roadLogInfo.setCheckRoad(((RoadInfo) spRoad.getSelectedItem()).getRoadName());
    roadLogInfo.setWeather(etWeather.getText() == null ? "" : etWeather.getText().toString());
    roadLogInfo.setDate(etTime.getText() == null ? "" : etTime.getText().toString());
    roadLogInfo.setProblem(etProblem.getText() == null ? "" : etProblem.getText().toString());
    roadLogInfo.setHandlingMethod(etHandlingMethod.getText() == null ? "" : etHandlingMethod.getText().toString());
    roadLogInfo.setCheckType(((DiseaseTypeInfo) spContent.getSelectedItem()).getBHTypeName());
    roadLogInfo.setDailyOrSpecial((String) spDailyOrSpecial.getSelectedItem());
    roadLogInfo.setDayOrNight((String) spDayOrNight.getSelectedItem());
    roadLogInfo.setRoadCode(((RoadInfo) spRoad.getSelectedItem()).getRoadCode());
    roadLogInfo.setRoadDir((String) spRoadDir.getSelectedItem());
    roadLogInfo.setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID());
    Date curDate = new Date();

    //巡检编号：路线代码+所属单位+时间代码
    String currentdate = Constants.mDateFormat.format(curDate);
    // The number is rebuilt on every save from the current time, so re-saving an edited log
    // changes it. With road code G1, organ A and a formatted time "XY123", substring(2) keeps
    // "123" and the result is "G1-A-123".
    roadLogInfo.setCheckNuber(
        roadLogInfo.getRoadCode()
            + "-"
            + roadLogInfo.getOrganName()
            + "-"
            + currentdate.substring(2, currentdate.length())
    );
    UserInfo userInfo = getUserInfo();
    // The organ id comes from the user's structure code, and the recording user from the user
    // name.
    roadLogInfo.setmOrganID(userInfo.getOrganStrucCode());
    roadLogInfo.setmRecordUser(userInfo.getUserName());
  }

  /**
   * Updates when the row already has a local _id; otherwise inserts, treating -1 as failure.
   * Returns false when the table cannot be opened. The finally block closes the table even if
   * update or insert throws.
   */
  private boolean save() {
    BasicTable checkLogInfo = new BasicTable(basicActivity, "T_Project_XCRZ");
    boolean isSuccess = false;
    if (checkLogInfo.open()) {
      try {
        if (roadLogInfo.get_id() != null) { //如果表id不为空，做更新操作
          isSuccess = checkLogInfo.update(roadLogInfo);
        } else {
          if (checkLogInfo.insert(roadLogInfo) != -1) {
            isSuccess = true;
          }
        }
      } finally {
        checkLogInfo.close();
      }
    }
    return isSuccess;
  }

  /**
   * Compares each adapter item to the string with equals and returns the first match. A null or
   * unmatched value gives 0, because item.equals(null) is false.
   */
  private int getSelectedPosition(Spinner spinner, String selectedItem) {
    int result = 0;
    int count = spinner.getCount();
    for (int i = 0; i < count; ++i) {
      Object item = spinner.getItemAtPosition(i);
      if (item.equals(selectedItem)) {
        result = i;
        break;
      }
    }

    return result;
  }

  /**
   * 获取道路信息选择的位置
   *
   * @param spinner        道路信息选择spinner
   * @param selectedRoadId 选择的道路的Id
   * @return 第一个符合selectedRoadId的position
   */
  private int getRoadSelectedPosition(Spinner spinner, String selectedRoadId) {
    int result = 0;
    int count = spinner.getCount();
    for (int i = 0; i < count; ++i) {
      Object item = spinner.getItemAtPosition(i);
      // Matches on RoadInfo.getRoadID and falls back to position 0 when no road matches.
      if (((RoadInfo) item).getRoadID().equals(selectedRoadId)) {
        result = i;
        break;
      }
    }

    return result;
  }

  /**
   * 获取病害类型名称选择的位置
   *
   * @param spinner    道路病害类型选择spinner
   * @param selectedID 选择的道路病害类型名称
   * @return 第一个符合selectedID的position
   */
  private int getTypeSelectedPosition(Spinner spinner, String selectedID) {
    int result = 0;
    int count = spinner.getCount();
    for (int i = 0; i < count; ++i) {
      Object item = spinner.getItemAtPosition(i);
      // Despite the parameter name, this compares BHTypeName, the same name updateRoadLogInfo
      // stores as the check type. It falls back to 0 when nothing matches.
      if (((DiseaseTypeInfo) item).getBHTypeName().equals(selectedID)) {
        result = i;
        break;
      }
    }

    return result;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.title_bar;
  }

  @Override
  public void onResume() {
    // A non-empty shared list replaces the field text with the current user's name followed by a
    // comma and the list. For user "A" and shared "B", the field shows "A,B". While the tab
    // segment stays hidden, the target is always tv_checker.
    if (!"".equals(GlobalData.getInstance().getLogChecker())) {
      if (mTabSegment.getVisibility() == View.VISIBLE && mTabSegment.getSelectedIndex() == 1) {
        this.tv_checkerAq.setText(getUserInfo().getUserName() + "," + GlobalData.getInstance().getLogChecker());
      } else {
        this.tv_checker.setText(getUserInfo().getUserName() + "," + GlobalData.getInstance().getLogChecker());
      }
    }
    super.onResume();
  }
}
