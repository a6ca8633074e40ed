/*
 * Shows the settings screen: a header with the user's name, organization and photo, then a
 * seven-row list whose tapped position picks an action. The rows are built from two parallel
 * arrays, so list position n, the n-th icon and title, and case n in the click switch all refer to
 * the same entry. Three rows open another fragment through basicActivity.startFragment, one
 * launches the system settings, and one confirms and then finishes the activity. The photo is read
 * from local storage on a background task so the list appears without waiting for it.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.common.login.LoginSettingsFragment;
import com.welberel.highway2.app.feature.common.login.UpdateSoftwareFragment;
import com.welberel.highway2.app.widgt.UserInfoView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 *
 */
public class SettingsFragment extends BaseFragment {

    private UserInfoView userInfoView;
    private ListView lvItems; //每个简单设置项

    public SettingsFragment(){
        super(R.layout.settings_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the host activity in the inherited basicActivity field; the cast throws if the
        // host is not a BasicActivity.
        basicActivity = (BasicActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings);

        setOnMenuButtonClickListener(null);

        // The title bar's back button goes through the activity's own back handling.
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                basicActivity.onBackPressed();
            }
        });
    }

    @Override
    protected void initContent() {
        userInfoView = (UserInfoView) findViewByID(R.id.userInfoView);
        // Name and company are set at once from the activity's user info; only the photo waits for
        // LoadUserInfoTask.
        userInfoView.setName(basicActivity.getUserInfo().getUserName());
        userInfoView.setCompany(basicActivity.getUserInfo().getOrganName());
        LoadUserInfoTask task = new LoadUserInfoTask();
        task.execute();

        lvItems = (ListView) findViewByID(R.id.lv_items);

        //准备数据
        int icons[] = {R.drawable.settings_ic_loggin, R.drawable.settings_ic_update,R.drawable.settings_ic_network, R.drawable.settings_ic_infor, R.drawable.settings_ic_about, R.drawable.tuandui,R.drawable.settings_ic_exit};
        String titles[] = {getString(R.string.loggin_settings),getString(R.string.settings_update), getString(R.string.settings_network), getString(R.string.settings_info), getString(R.string.settings_about),  getString(R.string.teamkaoqin), getString(R.string.settings_exit)};
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", icons[i]);
            map.put("title", titles[i]);
            list.add(map);
        }

        // SimpleAdapter copies each map's icon into iv_icon and its title into tv_title; because
        // the icon is an Integer, it is applied as an image resource id.
        SimpleAdapter adapter = new SimpleAdapter(basicActivity, list, R.layout.settings_list_item, new String[]{"icon", "title"}, new int[]{R.id.iv_icon, R.id.tv_title});
        lvItems.setAdapter(adapter);
        // itemClickListener is a field initializer, so it is already assigned when initContent
        // runs.
        lvItems.setOnItemClickListener(itemClickListener);
    }

    /**
     * 一个项目被点击事件监听器
     */

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position equals the array index, so tapping the last row, position 6, reaches
            // exitClicked.
            switch (position) {
                case 0: //登陆设置
                    loginSettingsClicked();
                    break;
                case 1: //更新检查
                    updateClicked();
                    break;
                case 2: //网络设置
                    networkSettingsClicked();
                    break;
                case 3: //信息服务
                    infoClicked();
                    break;
                case 4: //关于
                    aboutClicked();
                    break;
                case 5: //团队考勤
                    break;
                case 6: //退出
                    exitClicked();
                    break;
            }
        }
    };

    /**
     * 第一个设置项，点击它，会打开登陆设置页面
     */
    private void loginSettingsClicked() {
        LoginSettingsFragment loginSettingsFragment = new LoginSettingsFragment();
        basicActivity.startFragment(loginSettingsFragment);
    }

    /**
     * 第二个设置项，点击它，会弹出更新页面
     */
    private void updateClicked() {
        UpdateSoftwareFragment updateSoftwareFragment = new UpdateSoftwareFragment();
        basicActivity.startFragment(updateSoftwareFragment);
    }

    /**
     * 第三个设置项，点击它，会弹出网络设置页面
     */
    private void networkSettingsClicked() {
        Intent intent;
        // Above API level 10 (GINGERBREAD_MR1) the general settings screen opens; on 10 or lower
        // the wireless settings screen opens instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        startActivity(intent);
    }

    /**
     * 第四个设置项，点击它，会弹出信息服务页面
     */
    private void infoClicked() {
        SoftWareInfoFragment softWareInfoFragment = new SoftWareInfoFragment();
        basicActivity.startFragment(softWareInfoFragment);
    }

    /**
     * 第五个设置项，关于（暂无操作）
     */
    private void aboutClicked() {
    }

    /**
     * 第七个设置项，点击它，退出程序
     */
    private void exitClicked() {
        // show() runs before setContentView because an AlertDialog builds its default content when
        // first shown, which would otherwise replace the custom layout set on its window.
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msgTitle = (TextView) window.findViewById(R.id.msg_title);
        TextView showMsgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
        showMsgText.setText("确定要退出吗？");
        fouBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no button only closes the dialog; the app keeps running.
                alertDialog.dismiss();
            }
        });
        shiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first keeps the dialog from staying attached to an activity that is
                // finishing.
                alertDialog.dismiss();
                basicActivity.finish();
            }
        });
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * 用于加载用户头像的任务
     */
    private class LoadUserInfoTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            // The file name is the user's head image value plus .jpg, so a value of u42 yields
            // u42.jpg inside the photos directory; a null value becomes null.jpg through string
            // concatenation.
            File photoFile = new File(Constants.APP_USER_PHOTOS_DIR.toString() + "/" + basicActivity.getUserInfo().getHeadImageURL() + ".jpg");
            if (photoFile.exists()) {
                try {
                    // An undecodable file makes decodeStream return null, and any exception falls
                    // through to the null return below, so either failure leaves the default
                    // photo.
                    return BitmapFactory.decodeStream(new FileInputStream(photoFile));
                } catch (Exception ignored) {

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, so the view can be touched here; a null result keeps whatever
            // photo the view already shows.
            if (bitmap != null)
                userInfoView.setPhotoBitmap(bitmap);
        }
    }
}
