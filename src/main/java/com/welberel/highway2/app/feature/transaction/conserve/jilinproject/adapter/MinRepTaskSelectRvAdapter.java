/*
 * Shows option strings as a single-choice picker. The row whose text equals optionStr is drawn in
 * blue with a check icon on its right. setCurrentSelectOption stores a new choice and rebinds
 * every row.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;

import java.util.List;

public class MinRepTaskSelectRvAdapter extends BaseRvAdapter<String> {
    /**
     * Starts empty, so no row is highlighted before a choice is set, unless one of the options is
     * itself the empty string.
     */
    private String optionStr = "";
    public MinRepTaskSelectRvAdapter(Context context, List<String> list) {
        super(context, R.layout.item_task_list_select_condition, list);
    }

    @Override
    public void bindView(CommViewHolder holder, String item) {
        TextView item_condition_dialog_text_1 = (TextView) holder.getView(R.id.item_condition_dialog_text_1);
        item_condition_dialog_text_1.setText(item);
        // TextUtils.equals compares content and treats two nulls as equal, so duplicate strings
        // all highlight; with options A and B and B selected, only B's row turns blue.
        if(TextUtils.equals(item,optionStr)){
            item_condition_dialog_text_1.setTextColor(Color.parseColor("#0060FF"));
            item_condition_dialog_text_1.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getResources().getDrawable(R.drawable.icon_item_select3), null);
        }else{
            // The reset is needed because a row view may earlier have been bound to the selected
            // item.
            item_condition_dialog_text_1.setTextColor(Color.parseColor("#001436"));
            item_condition_dialog_text_1.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
        }
        setOnItemClick(item, holder.getConvertView(), holder.getIndex());
    }
    public void setCurrentSelectOption(String optionStr) {
        this.optionStr = optionStr;
        // A full refresh is needed so the previously selected row loses its highlight.
        this.notifyDataSetChanged();
    }
}
