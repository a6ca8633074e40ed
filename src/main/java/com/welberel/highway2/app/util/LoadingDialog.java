package com.welberel.highway2.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;

import java.util.Iterator;

/**
 * 加载/提交时的等待框：转圈图片加一行说明文字，setstate 换成结果图片和文字。
 * 取消（返回键或关闭按钮）时撤销 setcanclHttpPost 登记的、同一标签的未发送请求。
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView loading;
    private ImageView closeDialog;
    private TextView bewrite_text;
    /** 布局里的转圈图片 */
    private Drawable loadingDrawable;

    /** 在 onCreate 之前设置的图片和文字，显示时再放进界面 */
    private Drawable stateDrawable;
    private String stateMessege = "";

    private OBHttpCommProvider httpCommProvider;
    private String requestTag;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, int theme, Activity activity) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.mydialog);
        loading = (ImageView) findViewById(R.id.loading);
        closeDialog = (ImageView) findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(this);
        bewrite_text = (TextView) findViewById(R.id.bewrite_text);
        loadingDrawable = loading.getDrawable();
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                canclHttpPost();
            }
        });
        showState();
    }

    @Override
    public void show() {
        // 所在的界面已关闭时不再显示
        if (activity != null && activity.isFinishing()) {
            return;
        }
        showState();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 结果只显示这一次，下次打开重新转圈
        stateDrawable = null;
        stateMessege = "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeDialog) {
            cancel();
        }
    }

    /**
     * 登记取消等待框时要撤销的请求：provider 中标签为 tag 的未发送请求
     */
    public void setcanclHttpPost(OBHttpCommProvider provider, String tag) {
        this.httpCommProvider = provider;
        this.requestTag = tag;
    }

    private void canclHttpPost() {
        if (httpCommProvider == null || requestTag == null) {
            return;
        }
        synchronized (httpCommProvider.pendingRequesrt) {
            Iterator<OBHttpRequest> it = httpCommProvider.pendingRequesrt.iterator();
            while (it.hasNext()) {
                if (requestTag.equals(it.next().getTag())) {
                    it.remove();
                }
            }
        }
    }

    /** 转圈时显示的说明文字 */
    public void setMessege(String messege) {
        stateDrawable = null;
        stateMessege = messege;
        showState();
    }

    /**
     * 结果状态，图片与 GlobalData.showResultDialog 的类型一致：
     * 1上传成功 2上传失败 3编辑成功 4编辑失败 5加载成功 6加载失败 7正在上传 8没有信息
     */
    public void setstate(int state) {
        switch (state) {
            case 1:
                setstate(state, "上传成功");
                break;
            case 2:
                setstate(state, "上传失败");
                break;
            case 3:
                setstate(state, "编辑成功");
                break;
            case 4:
                setstate(state, "编辑失败");
                break;
            case 5:
                setstate(state, "加载成功");
                break;
            case 6:
                setstate(state, "加载失败");
                break;
            case 7:
                setstate(state, "正在上传");
                break;
            case 8:
                setstate(state, "没有信息");
                break;
            default:
                setstate(state, "加载中...");
                break;
        }
    }

    /** 状态加自定的文字；9 为成功，10 为失败 */
    public void setstate(int state, String messege) {
        int resId = 0;
        switch (state) {
            case 1:
            case 9:
                resId = R.drawable.sccg;
                break;
            case 2:
            case 10:
                resId = R.drawable.scsb;
                break;
            case 3:
                resId = R.drawable.bicg;
                break;
            case 4:
                resId = R.drawable.bjsb;
                break;
            case 5:
                resId = R.drawable.jzcg;
                break;
            case 6:
                resId = R.drawable.jzsb;
                break;
            case 7:
                resId = R.drawable.zzsc;
                break;
            case 8:
                resId = R.drawable.myxx;
                break;
        }
        stateDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId);
        stateMessege = messege;
        showState();
    }

    /** 自定的图片和文字（如会议归档编号） */
    public void setImageview(Drawable drawable, String messege) {
        stateDrawable = drawable;
        stateMessege = messege;
        showState();
    }

    private void showState() {
        if (loading == null) {
            return;
        }
        if (stateDrawable != null) {
            loading.setImageDrawable(stateDrawable);
        } else {
            loading.setImageDrawable(loadingDrawable);
            if (loadingDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingDrawable).start();
            }
        }
        if (stateMessege == null || stateMessege.length() == 0) {
            bewrite_text.setVisibility(View.GONE);
        } else {
            bewrite_text.setVisibility(View.VISIBLE);
            bewrite_text.setText(stateMessege);
        }
    }
}
