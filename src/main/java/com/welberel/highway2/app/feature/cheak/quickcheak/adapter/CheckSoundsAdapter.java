/*
 * Shows a list of file-name strings as rows, with each row's text cut down to the part between the
 * first underscore and the first dot. setdata swaps in the backing list, getCount reports a null
 * list as zero rows, and getView reuses any row view it is handed instead of inflating a new one.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.List;

public class CheckSoundsAdapter extends BaseAdapter{
    private List<String> list = new ArrayList<String>();
    protected final LayoutInflater mInflater;
    protected final Context mContext;

    public CheckSoundsAdapter(Context context) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object itself, with no copy, so later changes to that list show up
     * in these rows; passing null makes getCount report zero.
     */
    public void setdata(List<String> adapterData) {
        this.list = adapterData;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.law_sounds_item, null);
        }
        TextView tvItem = ((TextView) convertView.findViewById(R.id.sounds_filename));
        // For "01_brake.mp3", indexOf("_") is 2 and indexOf(".") is 8, so substring(3, 8) gives
        // "brake"; with no underscore the start is 0, and each name needs a dot after its first
        // underscore or substring throws.
        tvItem.setText(list.get(position).substring(list.get(position).indexOf("_")+1,list.get(position).indexOf(".")));
        return convertView;
    }

}
