/*
 * Shows a list of string maps as rows, each with an icon and the map's "typename" value as text. A
 * ViewHolder made when a row is first inflated is stored in the view's tag, so recycled rows skip
 * the child lookups. setdata swaps in the backing list, and getCount reports a null list as zero
 * rows.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckTypeAdapter extends BaseAdapter{
    private List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
    protected final LayoutInflater mInflater;
    protected final Context mContext;

    public CheckTypeAdapter(Context context) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setdata(List<HashMap<String,String>> adapterData) {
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
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.law_register_main_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A map with no "typename" entry passes null, which setvalue shows as the text "null".
        holder.setvalue(list.get(position).get("typename"));
        return convertView;
    }
    /**
     * Caches the icon and text views of one row so each bind reuses them.
     */
    class ViewHolder{
        private ImageView cattype_img;
        private TextView check_item;

        public ViewHolder(View convertView) {
            check_item  = (TextView) convertView.findViewById(R.id.check_item);
            cattype_img  = (ImageView) convertView.findViewById(R.id.cattype_img);
        }
        public void setvalue(String value) {
            // Concatenating with "" turns null into "null", since a switch on a null String throws
            // NullPointerException. Every branch, default included, sets the same drawable, so the
            // image does not vary with the type name.
            switch (""+value) {
                case "客车":
                    cattype_img.setImageResource(R.drawable.keche);
                    break;
                case "货车":
                    cattype_img.setImageResource(R.drawable.keche);
                    break;
                case "挂车":
                    cattype_img.setImageResource(R.drawable.keche);
                    break;
                default:
                    cattype_img.setImageResource(R.drawable.keche);
                    break;
            }
            check_item.setText(""+value);
        }
    }

}
