package com.welberel.highway2.app.feature.common.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

public class CopyrightInfoFragment extends BaseFragment {
    @BindView(R.id.software_development_logo)
    ImageView softwareDevelopmentLogo;
    @BindView(R.id.software_name)
    TextView softwareName;
    @BindView(R.id.software_name_en)
    TextView softwareNameEn;
    @BindView(R.id.software_version)
    TextView softwareVersion;
    @BindView(R.id.sjdw_name)
    TextView sjdwName;
    @BindView(R.id.sj_rl)
    RelativeLayout sjRl;
    @BindView(R.id.sydw_name)
    TextView sydwName;
    @BindView(R.id.sy_rl)
    RelativeLayout syRl;
    @BindView(R.id.jszc_name)
    TextView jszcName;
    @BindView(R.id.jszc_rl)
    RelativeLayout jszcRl;
    @BindView(R.id.software_development_name_1)
    TextView softwareDevelopmentName1;
    @BindView(R.id.software_development_name_2)
    TextView softwareDevelopmentName2;
    @BindView(R.id.software_development_name_3)
    TextView softwareDevelopmentName3;
    @BindView(R.id.software_copyright)
    TextView softwareCopyright;
    @BindView(R.id.software_jszc)
    TextView softwareJszc;
    @BindView(R.id.base_content_view)
    LinearLayout baseContentView;

    /**
     * Only basicActivity is used; a new fragment is created on every call, so repeated calls open
     * separate instances.
     */
    public static void showCopyrightInfoFragment(BaseFragment baseFragment, BasicActivity basicActivity) {
        CopyrightInfoFragment copyrightInfoFragment = new CopyrightInfoFragment();
        basicActivity.startFragment(copyrightInfoFragment);
    }

    public CopyrightInfoFragment() {
        super(R.layout.software_copyright_detail);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        setTitle("版权信息");
        setOnMenuButtonClickListener(null);
        setOnNavigationButtonClickListener(() -> this.onBackPressed());
        // An exact string comparison against one server address: a different port or a trailing
        // slash falls into the else branch, which hides the sj and jszc rows and leaves only the
        // sy row to decide.
        if (ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.10:8383")) {
            sjdwName.setText("示例单位甲");
            sydwName.setText("示例单位乙");
            jszcName.setText("示例单位丙");
        } else {
            sjRl.setVisibility(View.GONE);
            jszcRl.setVisibility(View.GONE);
            // The sy row stays visible with its layout text when the user info or the organization
            // name is null; otherwise it shows the name only if that name contains both
            // substrings, and it is hidden when either substring is absent.
            if (GlobalData.getInstance().getUserInfo() != null) {
                if (GlobalData.getInstance().getUserInfo().getOrganName() != null) {
                    if (GlobalData.getInstance().getUserInfo().getOrganName().contains("四川省")
                        && GlobalData.getInstance().getUserInfo().getOrganName().contains("高速公路管理局")) {
                        sydwName.setText(GlobalData.getInstance().getUserInfo().getOrganName());
                    } else {
                        syRl.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The lookup is for this app's own package; any exception, including a missing package,
        // skips the remaining text updates and leaves the layout's defaults in place.
        try {
            PackageInfo pi = basicActivity.getPackageManager()
                .getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                if (softwareName != null) {
                    // The application name is written only when the user info and its organization
                    // name are both present.
                    if (GlobalData.getInstance().getUserInfo() != null) {
                        if (GlobalData.getInstance().getUserInfo().getOrganName() != null) {
                            softwareName.setText("蜀路通");
                        }
                    }
                }
                if (softwareVersion != null) {
                    // Joins version name and code, so versionName 2.1 with versionCode 35 shows as
                    // V2.1-35.
                    softwareVersion.setText("V" + pi.versionName + "-" + pi.versionCode);
                }
                if (softwareCopyright != null) {
                    softwareCopyright.setText("@CoypRight 2011-2020");
                }
                if (softwareJszc != null) {
                    softwareJszc.setText("技术支持：示例单位丙");
                }
            }
        } catch (Exception e) {
        }
    }

}
