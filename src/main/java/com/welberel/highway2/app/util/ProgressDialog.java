/*
 * An untitled loading dialog with an animated spinner image, a close button and an optional
 * message line. setMsg stores the text and sends an empty message to a handler, whose
 * handleMessage shows or hides the message view; one specific value switches it to a success text
 * and dismisses the dialog. The message view is looked up in onCreate, so the dialog must have
 * been shown before a message is handled.
 */
package com.welberel.highway2.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;

public class ProgressDialog extends Dialog implements View.OnClickListener {
    Context context;
    ImageView loading;
    ImageView closeDialog;
    public AnimationDrawable animationDrawable;
    public Animation startamation;
    String showmsg = "";
    private TextView bewrite_text;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog; setMsg may run elsewhere and the view update still happens on that
     * thread.
     */
    Handler handler =new Handler(){
          public void handleMessage(Message msg) {
              // Empty text hides the message line; "100&" shows a fixed upload-success text and
              // closes the dialog; any other text is shown as given.
              if(!"".equals(showmsg)){
                  bewrite_text.setVisibility(View.VISIBLE);
                  if("100&".equals(showmsg)) {
                     bewrite_text.setText("上传成功");
                     ProgressDialog.this.dismiss();
                  }else{
                  bewrite_text.setText(showmsg);
                   }
            }else{
                bewrite_text.setVisibility(View.GONE);
          }
          };
      };

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.mydialog);
        loading = (ImageView) findViewById(R.id.loading);
        closeDialog = (ImageView) findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(this);
        bewrite_text = (TextView) findViewById(R.id.bewrite_text);
        // The loading image's drawable must be an AnimationDrawable in the layout or this cast
        // fails; starting it here runs the spinner as soon as the dialog is created.
        animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, reporting the event as not handled by this override.
        return false;
    }

    @Override
    public void onClick(View v) {
              switch (v.getId()){
                  case R.id.closeDialog:
                      dismiss();
              }
    }

    /**
     * Both setting showmsg and the view update happen in order, since handleMessage reads the
     * field when the message is processed.
     */
    public void setMsg(String msg){
         showmsg = msg;
        handler.sendEmptyMessage(0);
    }

}
