/*
 * Lets the user toggle five checkboxes and keeps their states in the private preferences file
 * ShuiyinZhuangtai. onResume loads the stored states into the boxes and onPause writes them back,
 * so initContent must have found the boxes before the fragment resumes. Save and load use the same
 * five keys, which must stay identical in both methods.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ShuiyinguanliFragment extends BaseFragment {
    private CheckBox bhname, bhcout, sgzhuangtai, shuiyin_kxbeizhu, shuiyin_kxtime;

    Map map = new HashMap();

    public ShuiyinguanliFragment() {
        super(R.layout.shuiyin_frament);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        bhname = (CheckBox) findViewByID(R.id.shuiyin_bhname);
        bhcout = (CheckBox) findViewByID(R.id.shuiyin_bhcount);
        sgzhuangtai = (CheckBox) findViewByID(R.id.shuiyin_sgzhuangtai);
        shuiyin_kxbeizhu = (CheckBox) findViewByID(R.id.shuiyin_kxbeizhu);
        shuiyin_kxtime = (CheckBox) findViewByID(R.id.shuiyin_kxtime);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("水印管理");
    }

    @Override
    public void onResume() {
        super.onResume();
        getshuiyin();
        // Applied after loading, so for an organization structure code beginning with 10040, such
        // as 1004001, both boxes are checked whatever was stored, and the next onPause saves them
        // as true.
        if (getUserInfo().getOrganStrucCode().startsWith("10040")) {
            Log.i(getTag(), "getOrganStrucCode");
            shuiyin_kxbeizhu.setChecked(true);
            shuiyin_kxtime.setChecked(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        saveshuiyin();
    }

    public void saveshuiyin() {
        SharedPreferences preferences = basicActivity.getSharedPreferences("ShuiyinZhuangtai", basicActivity.MODE_PRIVATE);
        SharedPreferences.Editor zhuangtai = preferences.edit();
        zhuangtai.putBoolean("bhname", bhname.isChecked());
        zhuangtai.putBoolean("bhcount", bhcout.isChecked());
        zhuangtai.putBoolean("sgzt", sgzhuangtai.isChecked());
        zhuangtai.putBoolean("kxtime", shuiyin_kxtime.isChecked());
        zhuangtai.putBoolean("kxbz", shuiyin_kxbeizhu.isChecked());
        // commit writes synchronously before onPause returns, so the next getshuiyin reads these
        // values.
        zhuangtai.commit();
    }

    public void getshuiyin() {
        SharedPreferences prefs = basicActivity.getSharedPreferences("ShuiyinZhuangtai", basicActivity.MODE_PRIVATE);
        // Missing keys default to false, so on first use every box starts unchecked.
        Boolean bhst = prefs.getBoolean("bhname", false);
        Boolean bhsl = prefs.getBoolean("bhcount", false);
        Boolean sgst = prefs.getBoolean("sgzt", false);
        Boolean kxsj = prefs.getBoolean("kxtime", false);
        Boolean kxbz = prefs.getBoolean("kxbz", false);

        bhname.setChecked(bhst);
        bhcout.setChecked(bhsl);
        sgzhuangtai.setChecked(sgst);
        shuiyin_kxtime.setChecked(kxsj);
        shuiyin_kxbeizhu.setChecked(kxbz);

    }


}
