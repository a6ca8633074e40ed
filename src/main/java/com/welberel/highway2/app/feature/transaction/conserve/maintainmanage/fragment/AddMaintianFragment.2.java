package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.UUID;

public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    @BindView(R.id.lin_tolong_plan)
    LinearLayout mLinTolongPlan;//检查是否超三天
    @BindView(R.id.lin_tolong_reason)
    LinearLayout mLinTolongReason;//检查是否超三天
    DateTimePickDialogUtil dateTimePicKDialog;
    private Spinner spRoad;
    private EditText tvstarttime, tvEndTime;
    private LinearLayout lvPhotoContainer;


    private String mNumLatitude = "";
    private String mNumLongitude = "";

    private boolean updateFlag = false;

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker helper is built on every touch event, but only ACTION_DOWN opens a
            // dialog.
            dateTimePicKDialog = new DateTimePickDialogUtil(getContext(), getActivity(), Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (v.getId()) {
                case R.id.tv_starttime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The dismiss listener rechecks the start and end range each time a picker
                        // closes.
                        dateTimePicKDialog.dateTimePicKDialog(tvstarttime)
                                .setOnDismissListener(dismissListener);
                    }
                    break;
                case R.id.tv_endtime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tvEndTime)
                                .setOnDismissListener(dismissListener);
                    }
                    break;
            }
            // Returning false leaves the event to the EditText's own handling.
            return false;
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideSoftInput(tvstarttime);
            try {
                Date dataStart = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
                Date dataEnd = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
                // 86400000L * 3 is three days in milliseconds (259,200,000). The L keeps the
                // product in long arithmetic. An interval of exactly three days already counts as
                // too long.
                if (dataEnd.getTime() - dataStart.getTime() >= (86400000L * 3)) {
                    mLinTolongPlan.setVisibility(View.VISIBLE);
                } else {
                    // Under three days both the plan and the reason sections are hidden, not just
                    // the plan.
                    mLinTolongPlan.setVisibility(View.GONE);
                    mLinTolongReason.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private String mCurrentPhotoFileName = null;
    boolean isCanGo = false;
    /**
     * new Handler() binds to the looper of the thread that builds the fragment, so addView runs
     * there and not on the compressing thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100 is the marker that updateThread sets after a photo has been compressed. Any
            // other message is ignored.
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
            }
        }
    };

    Runnable updateThread = new Runnable() {

        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options newOpts = new BitmapFactory.Options();
                    newOpts.inTempStorage = new byte[(int) file.length()];
                    // A sample size of 2 halves each side, so a 4000x3000 photo decodes to
                    // 2000x1500, a quarter of the pixels.
                    newOpts.inSampleSize = 2;//设置缩放比例

                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, newOpts);

                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);

                    // This check runs after rotation, so it tests the rotated result. On null no
                    // message is sent and no thumbnail is added.
                    if (bitmap == null) {
                        return;
                    }
                    // The stream writes to the same file that was decoded, so the shrunk, rotated
                    // JPEG replaces the original photo in place.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);

                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };

    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private String mCurrentRoadid = null;
    private String mCurrentRoadDir = null;
    private Handler sproadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ROAD_NAME) {
                spRoad.setSelection(getRoadSpinnerSelection(mCurrentRoadid));
            }
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double latitude;
            double longitude;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // Coordinates are kept as strings and stay "" until the first location fix arrives.
            mNumLatitude = String.valueOf(latitude);
            mNumLongitude = String.valueOf(longitude);
            getPathNetWork(longitude, latitude);

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    private float minStake = 0;
    private float maxStake = 10000;
    private String mErrorMsg = null;

    private String ID;

    private MaintainDynamicInfo maintainInfo;

    /**
     * The constructor takes arguments, so the lint check for fragments without a default
     * constructor is suppressed.
     */
    @SuppressLint("ValidFragment")
    public AddMaintianFragment(Boolean mFlag, MaintainDynamicInfo mMaintainInfo) {
        super(R.layout.tl_add_maintian_fragment, null);
        // Each instance gets its own braced random UUID, e.g. "{" + 36 chars + "}", 38 characters
        // in all.
        ID = "{" + UUID.randomUUID().toString() + "}";
        Log.e(getRequestTag(), "AddMaintianFragment" + ID + "----" + mMaintainInfo + "-----");
        this.updateFlag = mFlag;
        this.maintainInfo = mMaintainInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title follows updateFlag: true means editing an existing record, false means
        // creating a new one.
        setTitle(updateFlag == true ? "编辑施工" : "新建施工");
        boolean isUpdate = updateFlag;
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();
            }
        });
    }

}
