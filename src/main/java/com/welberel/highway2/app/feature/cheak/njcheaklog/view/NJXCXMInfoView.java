/*
 * Displays one inspection item detail read-only. setXCXM copies XCXM, XCQK, CLCS, CLJG and YSR
 * into their text views, and hides the rows for the last three when their value is empty.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;

public class NJXCXMInfoView extends RelativeLayout {
    private Context context;

    private TextView tvContent;
    private TextView tvProblem;
    private TextView tvHandlingMethod;
    private TextView tvHandlingResult;
    private TextView tvYsr;
    /**
     * Wrapper rows that setXCXM hides when their field is empty.
     */
    private LinearLayout linMethold;
    private LinearLayout linResult;
    private LinearLayout linYSR;
    public NJXCXMInfoView(Context context) {
        super(context);
        initView(context);
    }

    public NJXCXMInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NJXCXMInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nj_xcxm_info_layout, this, true);

        tvContent=(TextView)findViewById(R.id.nj_xcxm_tv_content);
        tvProblem=(TextView)findViewById(R.id.nj_xcxm_tv_problem);
        tvHandlingMethod=(TextView)findViewById(R.id.nj_xcxm_tv_handling_method);
        tvHandlingResult=(TextView)findViewById(R.id.nj_xcxm_tv_handling_result);
        tvYsr=(TextView)findViewById(R.id.nj_xcxm_tv_ysr);
        linMethold=(LinearLayout)findViewById(R.id.nj_xcxm_tv_handling_method_lin);
        linResult=(LinearLayout)findViewById(R.id.nj_xcxm_tv_handling_result_lin);
        linYSR=(LinearLayout)findViewById(R.id.nj_xcxm_tv_ysr_lin);

    }

    /**
     * The content and problem rows always stay visible, even when empty. A null or empty CLCS,
     * CLJG or YSR hides its own row, and a non-empty value shows it again, so calling this again
     * on the same view restores rows hidden earlier.
     */
    public void setXCXM(RoadCheckLogDetail checkLogDetail) {
        tvContent.setText(checkLogDetail.getXCXM());
        tvProblem.setText(checkLogDetail.getXCQK());
        tvHandlingMethod.setText(checkLogDetail.getCLCS());
        tvHandlingResult.setText(checkLogDetail.getCLJG());
        tvYsr.setText(checkLogDetail.getYSR());
        linMethold.setVisibility(TextUtils.isEmpty(checkLogDetail.getCLCS())?GONE:VISIBLE);
        linResult.setVisibility(TextUtils.isEmpty(checkLogDetail.getCLJG())?GONE:VISIBLE);
        linYSR.setVisibility(TextUtils.isEmpty(checkLogDetail.getYSR())?GONE:VISIBLE);

    }


}
