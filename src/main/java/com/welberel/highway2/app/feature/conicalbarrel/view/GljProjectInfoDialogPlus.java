/*
 * Shows one ConicalBarrel record in a bottom sheet and offers actions on it: close, navigation
 * through an installed map app, and copying the text shown in the area field. Every constructor
 * calls initView, which inflates the layout, places the window at the bottom and wires all click
 * listeners once. setGljProjectVo then fills the views and stores the record that the navigation
 * and detail listeners read, so until it has been called with a record those two listeners do
 * nothing. The options dialog for map apps is created on the first navigation click and kept in a
 * field for later clicks.
 */
package com.welberel.highway2.app.feature.conicalbarrel.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrel;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.util.DaoHangUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

public class GljProjectInfoDialogPlus extends BottomSheetDialog {
    public final static String TAG = "tjl";
    private ImageView mImgClose;
    private TextView mTxtDistance;
    private ConicalBarrel gljProjectVo;
    private TextView  mTxtName;
    private TextView mTxtArea,mTxtTzgm,mTxtJslc;
    private ImageView imgSbdl;
    private  CommonOptionsDialog mCommonOptDialog;
    private TextView mTxtCopy;
    /**
     * Set only when setGljProjectVo receives a non-null fragment, so a later call with null keeps
     * the earlier reference; being weak, it does not keep the fragment from being garbage
     * collected.
     */
    private WeakReference<BaseQMUIFragmentPlus> baseQMUIFragmentPlusWeakReference;

    public GljProjectInfoDialogPlus(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GljProjectInfoDialogPlus(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initView(context);
    }

    protected GljProjectInfoDialogPlus(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Runs right after the superclass constructor in each constructor, so every view field is
     * assigned before a caller can reach setGljProjectVo.
     */
    private void initView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.glj_project_info_dialog, null);
        contentView.getBackground().setAlpha(255);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the full width and is only
        // as tall as its content.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setWindowAnimations(R.style.course_comment_dialog_animatiions);
        setCanceledOnTouchOutside(true);

        // The menu key dismisses the dialog; returning false leaves the key unconsumed, so the
        // dialog's default key handling still runs for every key.
        setOnKeyListener( new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        mTxtDistance = contentView.findViewById(R.id.glj_info_distance_txt);
        mTxtName = contentView.findViewById(R.id.glj_base_info_name_txt);

        mImgClose = contentView.findViewById(R.id.glj_info_close_img);
        mImgClose = contentView.findViewById(R.id.glj_info_close_img);

        mTxtArea = contentView.findViewById(R.id.glj_base_info_area_txt);
        mTxtTzgm = contentView.findViewById(R.id.glj_base_info_tzgm_txt);
        mTxtJslc = contentView.findViewById(R.id.glj_base_info_jslc_txt);
        imgSbdl = contentView.findViewById(R.id.glj_base_info_sbdl_img);
        mTxtCopy = contentView.findViewById(R.id.cb_id_copy_txt);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Coordinates become strings by concatenation with "" and are passed as latitude then
        // longitude. Option 1 is set to Baidu Maps only if its package is installed and option 2
        // to Gaode only if its package is; with neither installed a toast is shown instead of the
        // options dialog.
        contentView.findViewById(R.id.glj_info_daohang_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No record has been set yet, so there is no position to navigate to.
                if(gljProjectVo == null) return;
                String lngPoint = gljProjectVo.getLng()+"";
                String latPoint = gljProjectVo.getLat()+"";
                // Created on the first click and reused on every later one.
                if(mCommonOptDialog == null){
                    mCommonOptDialog = new  CommonOptionsDialog(getContext(),R.style.Custom_share_Dialog);
                }
                boolean isBaiduInstall = DaoHangUtils.isAppInstalled("com.baidu.BaiduMap");
                boolean isGaodeInstall = DaoHangUtils.isAppInstalled("com.autonavi.minimap");
                if (isBaiduInstall) {
                    mCommonOptDialog.setOption1("百度地图", item -> {
                        DaoHangUtils.goToBMap(getContext(), latPoint, lngPoint, "建设项目位置");
                        mCommonOptDialog.dismiss();
                    });
                }
                if (isGaodeInstall) {
                    mCommonOptDialog.setOption2("高德地图", item -> {
                        DaoHangUtils.goToGaoDeMap(getContext(), latPoint, lngPoint, "建设项目位置");
                        mCommonOptDialog.dismiss();
                    });
                }

                if (!isBaiduInstall && !isGaodeInstall) {
                    MyToastUtil.showShort(getContext(),"未发现导航软件，请安装后重试！");
                } else {
                    mCommonOptDialog.show();
                }
            }
        });
        // Dismisses only once a record has been set; before that the click is ignored.
        contentView.findViewById(R.id.glj_info_show_detail_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gljProjectVo != null){
                    dismiss();
                }
            }
        });

        // Copies the current text of mTxtArea, which setGljProjectVo fills with the record's
        // gps_imei value, as plain text labelled "OcrText", then confirms with a toast.
        mTxtCopy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("OcrText", mTxtArea.getText().toString());
            cm.setPrimaryClip(mClipData);
            MyToastUtil.showShort(getContext(), "设备id已复制");

        });
    }

    /**
     * The fragment reference is stored before the early return but the record only after it, so
     * when mTxtDistance is null neither the record nor any view changes. gljProjectVo must not be
     * null, since its getters are called without a check.
     */
    public void setGljProjectVo(ConicalBarrel gljProjectVo, BaseQMUIFragmentPlus baseQMUIFragmentPlus) {
        if(baseQMUIFragmentPlus != null) baseQMUIFragmentPlusWeakReference = new WeakReference<>(baseQMUIFragmentPlus);
        if(mTxtDistance == null) return;
        this.gljProjectVo = gljProjectVo;
        mTxtDistance.setText("当前距离目标"+gljProjectVo.getDistanceDes());
        mTxtName.setText("设备名称:"+gljProjectVo.getName());
        mTxtArea.setText(gljProjectVo.getGps_imei());
        // Concatenating with "" turns the status value into a String whatever its type.
        mTxtTzgm.setText(gljProjectVo.getStatusDesc()+"");
        // Level 0 shows the text label and hides the battery icon; levels 1 to 6 hide the label
        // and show the matching drawable, e.g. level 4 shows power4. Any other value touches
        // neither view, so both keep what the previous call left.
        switch (gljProjectVo.getGs_powerlevel()){
            case 0:
                mTxtJslc.setText("电量耗尽");
                imgSbdl.setVisibility(View.GONE);
                mTxtJslc.setVisibility(View.VISIBLE);
                break;
            case 1:
                imgSbdl.setImageResource(R.drawable.power1);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
            case 2:
                imgSbdl.setImageResource(R.drawable.power2);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
            case 3:
                imgSbdl.setImageResource(R.drawable.power3);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
            case 4:
                imgSbdl.setImageResource(R.drawable.power4);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
            case 5:
                imgSbdl.setImageResource(R.drawable.power5);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
            case 6:
                imgSbdl.setImageResource(R.drawable.power6);
                mTxtJslc.setVisibility(View.GONE);
                imgSbdl.setVisibility(View.VISIBLE);
                break;
        }

    }
}
