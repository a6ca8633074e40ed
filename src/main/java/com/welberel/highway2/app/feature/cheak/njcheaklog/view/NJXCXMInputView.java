/*
 * Shows one inspection item as a label with four editable text fields, backed by a
 * RoadCheckLogDetail. setRoadCheckLogDetail builds a fresh detail from the item type and an
 * optional saved record, then fills the views from it. getRoadCheckLogDetail copies the current
 * field text back into that same object and returns it. The setter must run before the getter,
 * because the detail is only created in the setter.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;

public class NJXCXMInputView extends RelativeLayout {
    private Context context;

    private EditText njXcxmInputEdCLCS;

    private EditText njXcxmInputEdXCQK;

    private EditText njXcxmInputEdCLJG;

    private EditText njXcxmInputEdYSR;

    private TextView njXcxmInputTxtType;

    /**
     * Null until the first setRoadCheckLogDetail call, which replaces it with a new object each
     * time. getRoadCheckLogDetail writes into and returns this very instance.
     */
    private RoadCheckLogDetail roadCheckLogDetail;

    public NJXCXMInputView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * All three constructors use this. It inflates the layout attached to this view and then looks
     * up the label and the four edit fields, so the lookups depend on the inflate running first.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nj_xcxm_input_layout, this, true);
        njXcxmInputTxtType = findViewById(R.id.nj_xcxm_input_txt_type);
        njXcxmInputEdXCQK = findViewById(R.id.nj_xcxm_input_ed_XCQK);
        njXcxmInputEdCLCS = findViewById(R.id.nj_xcxm_input_ed_CLCS);
        njXcxmInputEdCLJG = findViewById(R.id.nj_xcxm_input_ed_CLJG);
        njXcxmInputEdYSR = findViewById(R.id.nj_xcxm_input_ed_YSR);

    }

    public NJXCXMInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NJXCXMInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * An empty field gives an empty string here. XCXM, the order number, the IDs and the upload
     * state keep whatever the setter put there.
     */
    public RoadCheckLogDetail getRoadCheckLogDetail() {
        roadCheckLogDetail.setXCQK(njXcxmInputEdXCQK.getText().toString());
        roadCheckLogDetail.setCLCS(njXcxmInputEdCLCS.getText().toString());
        roadCheckLogDetail.setCLJG(njXcxmInputEdCLJG.getText().toString());
        roadCheckLogDetail.setYSR(njXcxmInputEdYSR.getText().toString());

        return roadCheckLogDetail;
    }

    public void setRoadCheckLogDetail(String roadCheckLogDetailType, RoadCheckLogDetail inroadCheckLogDetail) {
        roadCheckLogDetail = new RoadCheckLogDetail();
        roadCheckLogDetail.setXCXM(roadCheckLogDetailType);
        // Maps the six known type labels to order numbers "1" to "6". For example, "桥涵" gives "3".
        // Any other label leaves the order number unset.
        if (TextUtils.equals(roadCheckLogDetailType, "路面")) {
            roadCheckLogDetail.setOrderNo("1");
        } else if (TextUtils.equals(roadCheckLogDetailType, "路基")) {
            roadCheckLogDetail.setOrderNo("2");
        } else if (TextUtils.equals(roadCheckLogDetailType, "桥涵")) {
            roadCheckLogDetail.setOrderNo("3");
        } else if (TextUtils.equals(roadCheckLogDetailType, "隧道")) {
            roadCheckLogDetail.setOrderNo("4");
        } else if (TextUtils.equals(roadCheckLogDetailType, "沿线设施")) {
            roadCheckLogDetail.setOrderNo("5");
        } else if (TextUtils.equals(roadCheckLogDetailType, "其它")) {
            roadCheckLogDetail.setOrderNo("6");
        }

        // A saved record replaces every value set above with its own, including XCXM and the order
        // number. It also carries over its IDs and upload state.
        if (inroadCheckLogDetail != null) {
            roadCheckLogDetail.setXCQK(inroadCheckLogDetail.getXCQK());
            roadCheckLogDetail.setXCRZID(inroadCheckLogDetail.getXCRZID());
            roadCheckLogDetail.setOrderNo(inroadCheckLogDetail.getOrderNo());
            roadCheckLogDetail.setYSR(inroadCheckLogDetail.getYSR());
            roadCheckLogDetail.setXCXM(inroadCheckLogDetail.getXCXM());
            roadCheckLogDetail.setCLCS(inroadCheckLogDetail.getCLCS());
            roadCheckLogDetail.setCLJG(inroadCheckLogDetail.getCLJG());
            roadCheckLogDetail.setID(inroadCheckLogDetail.getID());
            roadCheckLogDetail.set_id(inroadCheckLogDetail.get_id());
            roadCheckLogDetail.setUploadState(inroadCheckLogDetail.getUploadState());
        }

        // The label shows XCXM, which is the type passed in unless a saved record overrode it.
        njXcxmInputTxtType.setText(roadCheckLogDetail.getXCXM());
        njXcxmInputEdXCQK.setText(roadCheckLogDetail.getXCQK());
        njXcxmInputEdCLCS.setText(roadCheckLogDetail.getCLCS());
        njXcxmInputEdCLJG.setText(roadCheckLogDetail.getCLJG());
        njXcxmInputEdYSR.setText(roadCheckLogDetail.getYSR());
    }

}
