/*
 * Captures a handwritten signature in landscape on a LinePathView and hands the saved image path
 * back to the host activity. initContent sets the orientation and wires up the pad and its
 * buttons. The confirm button and the back key each show a dialog, but only when the pad has been
 * touched. Confirming calls saveAndExit, which writes the image, puts its path in the result
 * intent under SIGN_PATH_KEY with RESULT_OK, and then leaves. A failed save shows a toast and
 * keeps the screen open, so no result is set.
 */
package com.welberel.highway2.app.feature.sign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.IOException;

public class SignFragment extends BaseQMUIFragmentPlus {

    /**
     * Drawing pad; getTouched() reports whether anything has been drawn, and that decides whether
     * the back-press and confirm dialogs appear.
     */
    private LinePathView mPathView;
    QMUITipDialog tipDialog;

    private int addSignType = 0;
    /**
     * Extra key the caller reads from the result intent to get the saved signature file path.
     */
    public static final String SIGN_PATH_KEY="sign_path_key";
    @Override
    protected View onCreateViewPlus() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_sign, null);
    }

    @Override
    protected void initContent() {
        baseFragmentActivityPlus.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initView();
    }

    @Override
    protected void onBackPressed() {
        // The null check covers a back press before initView has bound the pad; an untouched pad
        // leaves without asking.
        if (mPathView != null && mPathView.getTouched()) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("请确认")
                    .setMessage("是否放弃签名？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        // Calls the normal back handling directly, so this override and its dialog
                        // are not run again.
                        onNormalBackPressed();
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show();
        } else {
            onNormalBackPressed();
        }
    }

    private void initView() {
        setTitle("桥梁日常巡查详情");
        // Opens the signature list from this fragment in plain mode, without the choose flag.
        setRightTxt("管理签名", v -> {
            SignListFragment.showSignListFragment(this, null);
        });
        if (baseFragmentActivityPlus != null && baseFragmentActivityPlus.getIntent() != null) {
            addSignType = baseFragmentActivityPlus.getIntent().getIntExtra("addSignType", 0);
        }
        Button btnCLear = (Button) findViewByID(R.id.sign_btn_clear);
        Button btnSure = (Button) findViewByID(R.id.sign_btn_sure);
        mPathView = (LinePathView) findViewByID(R.id.sign_view);
        mPathView.setBackColor(Color.WHITE);
        mPathView.setPaintWidth(10);
        mPathView.setPenColor(Color.BLACK);
        btnCLear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPathView.clear();
                Toast.makeText(getContext(), "清除成功", Toast.LENGTH_SHORT).show();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an empty pad there is only a toast: nothing is saved and no result is set.
                if (mPathView.getTouched()) {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("请确认")
                            .setMessage("请再次确认签名？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                                saveAndExit();
                            })
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .show();
                } else {
                    Toast.makeText(getContext(), "您没有签名~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveAndExit() {
        try {
            // The name prefix is the photos directory plus epoch seconds and an underscore, e.g.
            // 1234567 ms gives 1234 and "<dir>/1234_"; the helper completes it with the ".jpg"
            // suffix.
            String fileName = CommonMethod.getMinIndexFileName(
                    Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + System.currentTimeMillis() / 1000 + "_", ".jpg");
            mPathView.save(fileName, true, 10);
            Log.d("upload_sign",fileName);
            Intent data = new Intent();
            data.putExtra(SIGN_PATH_KEY, fileName);
            // The result must be set before leaving so the launching activity receives the path.
            baseFragmentActivityPlus.setResult(Activity.RESULT_OK, data);
            onNormalBackPressed();
        } catch (IOException e) {
            // On IOException nothing is returned and the user stays on the pad to try again.
            e.printStackTrace();
            ToastUtil.show(getContext(), "签名保存失败，请联系管理员！");
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.sign_title_bar;
    }

}
