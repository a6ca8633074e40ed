/*
 * Shows a title and a number in a LinearLayout built from an inflated layout resource. The
 * constructor looks up the two TextViews, and every other method reads from or writes to them.
 */
package com.welberel.highway2.app.customview.xiangxiuqing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * description：数字统计公共模块
 */
public class Numbertongjiview extends LinearLayout {
    private Context context;
    private View  contentview;
    private TextView tvtitle,tvnumber;
    private int titleSize,numberSize,titleColor,numberColor,padding;
    public Numbertongjiview(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // Passing this with attachToRoot true adds the layout's children directly into this
        // LinearLayout, so the lookups below find them inside this view.
        contentview= LayoutInflater.from(context).inflate(R.layout.number_tongji_moudle,this,true);

        tvtitle = (TextView) contentview.findViewById(R.id.tv_tongji_number_title);
        tvnumber = (TextView) contentview.findViewById(R.id.tv_tongji_number);
    }
    //标题大小设置
    public void setTitleSize(int unit,float size){
        tvtitle.setTextSize(unit,size);
    }
    //获取标题大小
    public float getTitleSize(){
        // Returns the size in pixels, whatever unit was passed to setTitleSize, so feeding it back
        // needs TypedValue.COMPLEX_UNIT_PX.
        return tvtitle.getTextSize();
    }
    //数字大小设置
    public void setNumberSize(int unit,float size){
        tvnumber.setTextSize(unit,size);
    }
    //获取数字大小
    public float getNumberSize(){
        return tvnumber.getTextSize();
    }
    //设置标题颜色
    public void setTitleColor(int color){
        tvtitle.setTextColor(color);
    }
    //获取标题颜色
    public ColorStateList getTitleColor(){
        // Returns the full color state list rather than the single int given to setTitleColor.
        return tvtitle.getTextColors();
    }
    //设置数字颜色
    public void setNumberColor(int color){
        tvnumber.setTextColor(color);
    }
    //获取数字颜色
    public ColorStateList getNumberColor(){
        return tvnumber.getTextColors();
    }
    // 设置标题
    public void setTitle(String title){tvtitle.setText(title);}
    //获取标题
    public String getTitle(){return tvtitle.getText().toString();}
    //设置数字
    public void setNumber(String number){tvnumber.setText(number);}
    //获取数字
    public String getNumber(){return tvnumber.getText().toString();}
    //设置标题和数字的内边距
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Does not call super, so the container keeps its own padding and each of the two
        // TextViews gets the same four values.
        tvnumber.setPadding(left, top, right, bottom);
        tvtitle.setPadding(left, top, right, bottom);
    }
    //设置数字字体颜色
    public void setNumberTxtColor(int color){
        // Same effect as setNumberColor.
        tvnumber.setTextColor(color);
    }
    public void setTitleBackground(int color){
        // Takes a packed ARGB color value, not a color resource id.
        tvtitle.setBackgroundColor(color);
    }
}
