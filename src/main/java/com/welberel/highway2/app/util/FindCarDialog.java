/*
 * A full-screen dialog with no title shows a few vehicle fields from the object passed in and
 * closes only through its button. The object's runtime type decides the text: a CarInfo and a
 * CarOutLimit each produce five labelled lines, and any other value, including null, shows a
 * not-found message.
 */
package com.welberel.highway2.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.unable.bozhifa.CarInfo;
import com.welberel.highway2.app.feature.unable.bozhifa.CarOutLimit;

public class FindCarDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView car_content;
    private Button closesed;
    /**
     * This holds whatever record the caller passed in. It stays null when the single-argument
     * constructor is used.
     */
    private Object obj;

    public FindCarDialog(Context context, int theme, Object object) {
        super(context, android.R.style.Theme);
        // 这里在构造时把context设为OwnerActivity
        setOwnerActivity((Activity) context);
        this.mContext = context;
        this.obj = object;
    }

    public FindCarDialog(Context context) {
        // This path leaves obj null, so onCreate always shows the not-found text.
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // 对话框弹出时隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Only the close button dismisses the dialog, because touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.law_find_car_dialog);
        car_content = findViewById(R.id.car_content);
        closesed = findViewById(R.id.closesed);

        closesed.setOnClickListener(this);

        if (obj instanceof CarInfo) {
            CarInfo carInfo = (CarInfo) obj;
            // Each getter value follows its Chinese label, one per line, joined with CRLF.
            String single = "车长：" + carInfo.getCC() + "\r\n" +
                    "车宽：" + carInfo.getCK() + "\r\n" +
                    "车高：" + carInfo.getCG() + "\r\n" +
                    "车辆轴数：" + carInfo.getCLCZS() + "\r\n" +
                    "车辆载重：" + carInfo.getCLDW();
            car_content.setText(single);

        } else if (obj instanceof CarOutLimit) {
            CarOutLimit carOutLimit = (CarOutLimit) obj;
            // These are the same labels as above except the last, which reads from getChzzz
            // instead of a load value.
            String single = "车长：" + carOutLimit.getCc() + "\r\n" +
                    "车宽：" + carOutLimit.getCk() + "\r\n" +
                    "车高：" + carOutLimit.getCg() + "\r\n" +
                    "车辆轴数：" + carOutLimit.getClzs() + "\r\n" +
                    "车辆总重量：" + carOutLimit.getChzzz();
            car_content.setText(single);
        } else {
            car_content.setText("未找到相关信息");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closesed) {
            this.dismiss();
        }
    }
}
