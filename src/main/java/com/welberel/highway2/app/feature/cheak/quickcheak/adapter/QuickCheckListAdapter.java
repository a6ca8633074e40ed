/*
 * Binds TLKX records to list rows showing the record date and, for records of type "1", a
 * thumbnail taken from the record's photo URLs. Bitmaps are kept in a URL-keyed map shared by
 * every row of this adapter. A URL already in the map is shown at once; otherwise a
 * LazyImageLoader is started for it, and its success callback adds the bitmap to the map for later
 * binds. Row views are recycled through a holder stored in the view tag.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickCheckListAdapter extends BaseObjectAdapter {
    /**
     * Grows by one entry per distinct URL that loads successfully and lives as long as the
     * adapter.
     */
    private HashMap<String,Bitmap> imgCaches = new HashMap<>();
    private LayoutInflater inflater;
    public QuickCheckListAdapter(HighwayApplication application, Context context, List<? extends Object> objectList) {
        super(application, context, objectList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tl_network_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item in the list must be a TLKX, or this cast throws ClassCastException.
        holder.setvalue((TLKX) getItem(position));
        return convertView;
    }
    private class ViewHolder{
        private ImageView thumbimg;
        private TextView r_road_text,rdete_text,r_notes_text;
        public ViewHolder(View v) {
            thumbimg = (ImageView) v.findViewById(R.id.thumbimg);
            rdete_text = (TextView) v.findViewById(R.id.rdete_text);
            r_road_text = (TextView) v.findViewById(R.id.r_road_text);
            r_notes_text = (TextView) v.findViewById(R.id.r_notes_text);
        }
        public void setvalue(final TLKX tlkx) {
            rdete_text.setText(tlkx.getRecordDate());
            // Photos are handled only when the record type is "1". For other types the recycled
            // ImageView is cleared and left empty.
            thumbimg.setImageDrawable(null);
            if("1".equals(tlkx.getRecordType())) {
                // Iterates a copy of the URL list; the ArrayList constructor throws if
                // getPhotoURLs returns null.
                ArrayList<String> urls = new ArrayList<>(tlkx.getPhotoURLs());
                // Every URL targets the same ImageView, so with several photos each cached one
                // overwrites the last in order and loads that finish later can overwrite again.
                for (String _url : urls) {
                    // A final local so the anonymous callback below can capture it.
                    final String url = _url;
                    if(imgCaches.containsKey(url)){
                        thumbimg.setTag(R.id.tag_third, url);
                        thumbimg.setImageBitmap(imgCaches.get(url));
                    } else {
                        // The loader is given the view and its layout width and height; the
                        // callback below only fills the cache and does not touch the view.
                        LazyImageLoader lazyImageLoader = new LazyImageLoader(mContext, thumbimg, thumbimg.getLayoutParams().width, thumbimg.getLayoutParams().height, true, new OnImageDownload() {
                            @Override
                            public void onDownloadSucc(Bitmap bitmap, String imageUrl, ImageView imgView) {
                                // Keys on the captured url rather than the callback's imageUrl, so
                                // the entry matches the containsKey lookup above.
                                imgCaches.put(url, bitmap);
                            }
                        });
                        lazyImageLoader.execute(url);
                    }
                }
            }
        }
    }

}
