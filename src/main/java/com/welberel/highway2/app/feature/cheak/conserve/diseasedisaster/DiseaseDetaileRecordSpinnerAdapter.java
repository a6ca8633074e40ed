/*
 * Spinner adapter for the disease detail record screen that builds on InfoSpinnerAdapter and shows
 * each entry as its string form.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;

/**
 * 下拉 adapter
 */
class DiseaseDetaileRecordSpinnerAdapter extends InfoSpinnerAdapter {


    /**
     * Passes context, data and selectedBackground straight to InfoSpinnerAdapter.
     */
    DiseaseDetaileRecordSpinnerAdapter(DiseaseDetaileRecordFragment fragment, Context context, String[] data, int selectedBackground) {
        super(context, data, selectedBackground);
    }

    /**
     * Uses id as the item position; a null item at that position would throw NullPointerException
     * on toString.
     */
    @Override
    protected void setText(TextView txt, int id) {
        txt.setText(getItem(id).toString());
    }
}
