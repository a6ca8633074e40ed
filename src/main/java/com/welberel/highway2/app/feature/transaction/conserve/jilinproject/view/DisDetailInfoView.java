/*
 * Compound view that inflates a project detail layout into itself and fills its text fields from a
 * ProjectVo. initView, called from every constructor, attaches the layout and caches the child
 * views. setDiseaseInfoData then writes the title, progress, road, start and end locations with
 * direction, construction dates, registrant, registration time, status and both type fields. A
 * null ProjectVo leaves whatever text is already shown.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;

public class DisDetailInfoView extends RelativeLayout {
    private ImageView mHeadImg;
    private TextView mTxtName;
    private TextView mTxtProgress;  // 项目进度
    private TextView mTxtRoad;
    private TextView mTxtZHFX; // 桩号方向
    private TextView mTxtTime; // 施工时间
    private TextView mTxtDjPerson; // 登记人员
    private TextView mTxtDjTime; // 登记时间（发布时间）
    private TextView mTxtStatus;
	private TextView mTxtProjectType;
    private TextView mTxtBhType;
    private TextView mTxtBhbh;

    public DisDetailInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DisDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DisDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化子视图
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated layout as children of this RelativeLayout, which is
        // why findViewById on this view finds them.
        inflater.inflate(R.layout.layout_dis_detail_info_view, this, true);
        mHeadImg = (ImageView) findViewById(R.id.sgxq_head_img);
        mTxtName = (TextView) findViewById(R.id.sgxq_name_txt);
        mTxtProgress = (TextView) findViewById(R.id.sgxq_progress_txt);
        mTxtRoad = (TextView) findViewById(R.id.sgxq_road_txt);
        mTxtZHFX = (TextView) findViewById(R.id.sgxq_zh_fx_txt);
        mTxtTime = (TextView) findViewById(R.id.sgxq_time_txt);
        mTxtDjPerson = (TextView) findViewById(R.id.sgxq_person_txt);
        mTxtDjTime = (TextView) findViewById(R.id.dis_time_txt);
        mTxtStatus = (TextView) findViewById(R.id.sgxq_status_txt);
        mTxtProjectType = (TextView)findViewById(R.id.sgxq_project_type_txt);
        mTxtBhType = (TextView)findViewById(R.id.sgxq_bhtype_txt);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setDiseaseInfoData(ProjectVo vo) {
        if (vo != null) {
            mTxtName.setText(vo.getTitle());
            // Example: progress 40 shows 项目进度：40%. Values are concatenated as they are, so a null
            // object here would show as the text null.
            mTxtProgress.setText("项目进度：" + vo.getProgress() + "%");
            mTxtRoad.setText(vo.getRoadName());
            String zhfxStr = String.format("起点桩号:%s　| 　止点桩号:%s　|　%s", vo.getStartLocation(), vo.getEndLocation(), vo.getDirection());
            mTxtZHFX.setText(zhfxStr);
            // The start and end dates are joined with ~ after the 施工时间: prefix.
            mTxtTime.setText("施工时间:" + vo.getStartDate() + "~" + vo.getEendDate());
            mTxtDjPerson.setText(vo.getPubUser());
            mTxtDjTime.setText(vo.getDJDatetime());
            mTxtStatus.setText(vo.getStatus());
            mTxtProjectType.setText(vo.getWxlb());
            mTxtBhType.setText(vo.getObjectType());
        }
    }


}
