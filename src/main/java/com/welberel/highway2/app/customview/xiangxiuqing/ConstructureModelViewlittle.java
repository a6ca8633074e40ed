/*
 * Display-only variant of the structure card: it inflates constructure_model_little whichever
 * branch runs, since both branches name that layout, and offers the same setters and getters as
 * ConstructureModelView without click handlers or requests.
 */
package com.welberel.highway2.app.customview.xiangxiuqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class ConstructureModelViewlittle extends LinearLayout {
  private Context context;
  private View contentview;

  boolean islittle = false;
  private TextView tv_gouzaowu;

  private TextView tv_gouzaowu_leibie;

  private TextView tv_gouzaowu_count;

  private TextView tv_gouzaowu_danwei;

  private ImageView iv_gouzaowu;

  private TextView tv_gouzaowu_type;

  public static String constructrueJson ;


  /**
   * Each card looks up its six child views once and keeps them; every setter writes straight into
   * those views.
   */
  public ConstructureModelViewlittle(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // islittle is still false at this point, so only the first branch runs; the result is the same
    // either way.
    if (!islittle){
      contentview = LayoutInflater.from(context).inflate(
        R.layout.constructure_model_little, this, true);
    }else {
      contentview = LayoutInflater.from(context).inflate(
        R.layout.constructure_model_little, this, true);
    }
    //findviews
    tv_gouzaowu = (TextView) contentview.findViewById(R.id.tv_gouzaowu);
    tv_gouzaowu_leibie = (TextView) contentview.findViewById(R.id.tv_gouzaowu_leibie);
    tv_gouzaowu_count = (TextView) contentview.findViewById(R.id.tv_gouzaowu_count);
    tv_gouzaowu_danwei = (TextView) contentview.findViewById(R.id.tv_gouzaowu_danwei);
    iv_gouzaowu = (ImageView) contentview.findViewById(R.id.iv_gouzaowu);
    tv_gouzaowu_type = (TextView) contentview.findViewById(R.id.tv_gouzaowu_type);

  }

  /**
   * Sets the icon's background resource; setImageIcon replaces the image drawable, so the two can
   * be combined.
   */
  public void setGouzaowubitmap(int id) {
    iv_gouzaowu.setBackgroundResource(id);
  }
  public String getGouzaowubitmap() {

    return null;
  }
  public void setGouzaowutype(String s) {
    tv_gouzaowu_type.setText(s);
  }

  public void setImageIcon(int resID) {
    iv_gouzaowu.setImageDrawable(getResources().getDrawable(resID));
  }

  /**
   * Null shows "0"; other numbers are written with a trailing space that getGouzaowu trims, so
   * setGouzaowu(7) reads back as "7".
   */
  public void setGouzaowu(Integer s) {
    if (s==null){
      tv_gouzaowu.setText("0");
    }else {
      tv_gouzaowu.setText(s+" ");
    }
  }
  public String getGouzaowu() {
    return tv_gouzaowu.getText().toString().trim();
  }
  public void setGouzaowuleibie(String s) {
    tv_gouzaowu_leibie.setText(s);
  }
  public String getGouzaowuleibie() {
    return tv_gouzaowu_leibie.getText().toString().trim();
  }
  /**
   * The count is written as plain digits, so setGouzaowucount(0) shows "0" and getGouzaowucount
   * returns it unchanged.
   */
  public void   setGouzaowucount(int s) {
    tv_gouzaowu_count.setText(""+s);
  }
  public String  getGouzaowucount() {
    return tv_gouzaowu_count.getText().toString().trim();
  }
  public void     setGouzaowudanwei(String s) {
    tv_gouzaowu_danwei.setText(s);
  }
  public String getGouzaowudanwei() {
    return tv_gouzaowu_danwei.getText().toString().trim();
  }


}
