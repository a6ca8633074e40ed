/*
 * Shows the installed app version, the auto-download preference and a QR code for the download
 * link, and lets the user check for an update. initContent fills the version label from
 * PackageManager, reads the auto-download flag from GlobalData and starts createDownQrcode.
 * createDownQrcode sends a GET to the version query URL and encodes the returned download URL into
 * the QR image. Tapping the check row runs checkVersion, which POSTs to the same URL and saves the
 * returned enforcement version code and URL in GlobalData. It then compares that code with the
 * installed versionCode to pick between the download service, the activity's download flow and an
 * up-to-date message.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.VersionInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.LoadingService;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.external.zxing.ZXingUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class SoftWareInfoFragment extends BaseFragment {

    @BindView(R.id.software_version_txt)
    TextView mSoftwareVersionTxt;
    @BindView(R.id.software_check_version_txt)
    TextView mSoftwareCheckVersionTxt;
    @BindView(R.id.software_auto_down_apk_txt)
    TextView mSoftwareAutoDownApkTxt;
    @BindView(R.id.software_qrcode_down)
    ImageView mSoftwareQrcodeDown;

    /**
     * Loading dialog for the current check, rebuilt on each checkVersion call and dismissed by
     * both its success and its error callback.
     */
    private QMUITipDialog tipDialog;

    public SoftWareInfoFragment() {
        // The layout passed up must hold every view id bound above, since the binder throws when a
        // required view is missing.
        super(R.layout.software_copyright_activity);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        try {
            // If the package lookup throws, the exception is printed and the version label keeps
            // its layout text; for example versionName 2.1 with versionCode 21 shows V2.1-21.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                mSoftwareVersionTxt.setText("V" + packageInfo.versionName + "-" + packageInfo.versionCode);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        // The stored flag picks the label: true shows the allow text and false the never text, the
        // same two strings the chooser dialog offers.
        boolean auotdownapkfile = GlobalData.getInstance().getAuotDownApkFile();
        mSoftwareAutoDownApkTxt.setText(auotdownapkfile?"允许自动下载":"从不");
        // The QR request starts here, but the image appears only once the response arrives.
        createDownQrcode();
    }

    /**
     * All three rows route here, and the view id selects the action; an id not listed falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.software_check_version_lin, R.id.software_auto_down_apk_lin, R.id.software_version_info_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.software_check_version_lin:// 检测新版本
                checkVersion();
                break;
            case R.id.software_auto_down_apk_lin:// 自动下载安装包
                setAutoDownLoad();
                break;
            case R.id.software_version_info_lin:// 版本信息
                CopyrightInfoFragment.showCopyrightInfoFragment(this, basicActivity);
                break;
        }
    }

    /**
     * 选择是否自动下载安装包；选项 0 表示允许自动下载
     */
    public void setAutoDownLoad() {
        // Index 0 is the allow choice and index 1 is never; the label update below treats which ==
        // 0 as allow and any other index as never.
        String[] list = new String[2];
        list[0] = "允许自动下载";
        list[1] = "从不";
        // setCheckedIndex maps the stored boolean to a row, with true giving 0 and false giving 1.
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .setCheckedIndex(GlobalData.getInstance().getAuotDownApkFile()?0:1)
                .addItems(list, (dialog, which) -> {
                    // The chosen index itself is stored, so reading it back must treat 0 as allow
                    // for the checked row and the label to agree.
                    GlobalData.getInstance().saveAuotDownApkFile(which);
                    mSoftwareAutoDownApkTxt.setText(which==0?"允许自动下载":"从不");
                    dialog.dismiss();
                })
                .setTitle("自动下载蜀路通安装包")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 版本升级检测；检测完成，如果有版本新的版本，提示用户，或者直接下载安装；
     */
    private void checkVersion() {
        // A new dialog is built for each call and stored in the field that both callbacks dismiss.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在检测中")
                .create();
        tipDialog.show();
        String url = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        // The POST has an empty body, and the success path dismisses the dialog before parsing, so
        // the dialog still closes when parsing fails.
        CustomStringRequest stringRequest = new CustomStringRequest(url, "", response -> {
            tipDialog.dismiss();
            try {
                Gson gson = new Gson();
                VersionInfo versionInfo = gson.fromJson(response, VersionInfo.class);
                String versionname = versionInfo.getVersionname();
                int enforcementversioncode = versionInfo.getEnforcementversioncode();
                String downurl = versionInfo.getDownURLForLawEnforcement();
                // These values are saved before the comparison, so GlobalData holds the server's
                // latest answer whether or not an update is needed.
                GlobalData.getInstance().saveDownloadapkversion(enforcementversioncode);
                GlobalData.getInstance().saveDownloadapkurl(downurl);

                // For example, server code 12 against installed code 10 gives 12 > 10 and an
                // update; an equal or lower code falls to the up-to-date branch.
                int versionCode = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
                if (enforcementversioncode > versionCode) {
                    mSoftwareCheckVersionTxt.setText("有新版本，请点击下载!");
                    // While LoadingService.isDownLoading is set, no second download is started;
                    // only the in-progress label and toast are shown.
                    if (!LoadingService.isDownLoading) {
                        // 正式下载
                        boolean auotdownapkfile = GlobalData.getInstance().getAuotDownApkFile();
                        // With auto-download on, the download service starts at once; otherwise
                        // the activity's downloadNewVersionFromServer takes over.
                        if (auotdownapkfile) {
                            Toast.makeText(getContext(), "正在下载更新，请耐心等待!", Toast.LENGTH_SHORT).show();
                            LoadingService.startUploadImg(basicActivity);
                            mSoftwareCheckVersionTxt.setText("正在下载更新，请耐心等待!");
                        } else {
                            basicActivity.downloadNewVersionFromServer();
                        }
                    } else {
                        mSoftwareCheckVersionTxt.setText("正在下载更新，请耐心等待!");
                        Toast.makeText(getContext(), "正在下载更新，请耐心等待!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mSoftwareCheckVersionTxt.setText("已经是最新版本!");
                    Toast.makeText(getContext(), "已经是最新版本!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            // On a network error only the dialog is closed; the label keeps its earlier text and
            // no toast is shown.
            tipDialog.dismiss();
        }, Request.Method.POST);
        ApiClient.getInstance().addRequest(this, stringRequest);
    }

    private void createDownQrcode() {
        String url = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        // The GET has an empty body, and both an error and a parse failure leave the image view as
        // the layout set it.
        CustomStringRequest stringRequest = new CustomStringRequest(url, "", response -> {
            try {
                Gson gson = new Gson();
                VersionInfo versionInfo = gson.fromJson(response, VersionInfo.class);

                String versionname = versionInfo.getVersionname();
                int enforcementversioncode = versionInfo.getEnforcementversioncode();
                String downurl = versionInfo.getDownURLForLawEnforcement();

                // 140 dp is converted to pixels and used for both width and height, so the QR
                // image is square.
                int dpValue= (int) Utility.dp2px(getResources(),140);


                Bitmap bitmap1 = ZXingUtils.createQRImage(downurl, dpValue, dpValue);
                // The app logo from resources is laid over the code, and the combined bitmap
                // replaces the plain one before it is shown.
                bitmap1 = ZXingUtils.addLogo(bitmap1, BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_qrcode_logo));
                mSoftwareQrcodeDown.setImageBitmap(bitmap1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
        }, Request.Method.GET);
        ApiClient.getInstance().addRequest(this, stringRequest);
    }
}
