/*
 * Binds each business-update item to one list row, showing its organisation name, date, content,
 * viewer count and viewers, and its photos as thumbnails in a nine-cell grid. Each thumbnail is
 * taken from an in-memory bitmap map keyed by its thumbnail URL, or else fetched by a
 * LazyImageLoader task whose success callback fills that map. The tasks started for a row are kept
 * per list position in downimglistMap. The owning fragment reads and prunes that map through
 * getdownList and setDownListMap to cancel downloads for rows that scrolled away. Tapping a
 * thumbnail opens ImgDialog over all of the item's decoded URLs.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 类说明：经营动态adapter
 */

public class JTjyDtAdapter extends BaseObjectAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Keyed by the untrimmed URL from changezhongThumbUrl. Entries are added only by download
     * callbacks and nothing here removes them, so the map holds every distinct thumbnail loaded
     * while this adapter lives.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    private Dialog imgdialog;
    /**
     * Maps a list position to the download tasks started the last time that position was bound. A
     * new bind of the same position overwrites the entry without touching the earlier tasks.
     */
    HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap;

    public JTjyDtAdapter(HighwayApplication application, Context context, List<? extends Object> vals) {
        super(application, context, vals);
        downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
        return downimglistMap;
    }

    /**
     * The fragment passes back the same map instance it got from getdownList, after removing
     * entries for rows that are off screen.
     */
    public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downList) {
        downimglistMap = downList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view tag, so setValue must reset every view
        // it fills.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tl_jydt_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position given to the constructor is not stored, so it is set here on each bind;
        // setValue uses it as the key in downimglistMap.
        holder.position = position;
        holder.setValue(getItem(position));
        return convertView;
    }

    private class ViewHolder {

        private TextView title_org_name_txt;
        private TextView pub_date_txt;   //时间
        private TextView content_txt;    //内容
        private TextView user_see_num_txt;
        private TextView user_see_txt;
        private TextView user_see_beweite_txt;

        private LinearLayout photoContainer;

        private int position;


        public ViewHolder(View v, int pos) {
            this.title_org_name_txt = (TextView) v.findViewById(R.id.title_org_name_txt);
            this.pub_date_txt = (TextView) v.findViewById(R.id.pub_date_txt);
            this.content_txt = (TextView) v.findViewById(R.id.content_txt);
            this.user_see_num_txt = (TextView) v.findViewById(R.id.user_see_num_txt);
            this.user_see_txt = (TextView) v.findViewById(R.id.user_see_txt);
            this.user_see_beweite_txt = (TextView) v.findViewById(R.id.user_see_beweite_txt);
            this.photoContainer = (LinearLayout) v.findViewById(R.id.lv_main_grid);
        }

        public void setValue(Object val) {
            if (val instanceof JTjyDt) {
                JTjyDt item = (JTjyDt) val;
                this.title_org_name_txt.setText(item.getOrganName());

                try {
                    // The date is parsed and re-formatted with the same pattern. If parsing fails,
                    // the exception is only printed and a recycled row keeps the date text from
                    // its previous item.
                    this.pub_date_txt.setText(Constants.dDateFormat.format(Constants.dDateFormat.parse(item.getCreateDate())));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                this.content_txt.setText(item.getNR());
                this.user_see_num_txt.setText(item.getSeeCount());
                this.user_see_txt.setText(item.getSeeUser());
                this.user_see_beweite_txt.setText("等" + item.getSeeCount() + "人查看了这条动态");
                Set<String> imgurllist = item.getPhotoURLs();
                // Each bind gets a fresh task list, which is stored under this row's position
                // below even if it stays empty.
                List<AsyncTask<String, Integer, Bitmap>> downlist = new ArrayList<AsyncTask<String, Integer, Bitmap>>();

                if (imgurllist.size() > 0) {
                    int n = 0;
                    // The old grid is removed first because a recycled row may still hold another
                    // item's thumbnails.
                    photoContainer.removeAllViews();
                    photoContainer.setVisibility(View.VISIBLE);
                    NineGridlayout nineGridlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);

                    ImageView itemimg = null;
                    List<ImageView> tempimglist = new ArrayList<ImageView>();
                    List<String> urlImageList = new ArrayList<String>();
                    // The order of the photo set sets both index n and the order of urlImageList,
                    // so a thumbnail's index matches its URL in the dialog list. Every thumbnail's
                    // tag refers to the same urlImageList, which holds all of the item's URLs once
                    // the loop ends.
                    for (String urlstr : imgurllist) {
                        final String urlSmall = Constants.changezhongThumbUrl(urlstr);
                        final String realurl = Constants.changeDecodeUrl(urlstr);
                        urlImageList.add(realurl);
                        itemimg = (ImageView) inflater.inflate(
                                R.layout.nine_grid_img_short_cut, photoContainer, false);
                        itemimg.setTag(R.id.tag_third, urlSmall.trim());

                        if (imgCaches.containsKey(urlSmall)) {
                            itemimg.setImageBitmap(imgCaches.get(urlSmall));
                        } else {
                            // Inflating with photoContainer as the parent, but not attaching it,
                            // gives the ImageView layout params. Their width and height are passed
                            // to the loader as the target size.
                            AsyncTask<String, Integer, Bitmap> task = new LazyImageLoader(
                                    mContext, itemimg,
                                    itemimg.getLayoutParams().width,
                                    itemimg.getLayoutParams().height, true,
                                    new OnImageDownload() {
                                        @Override
                                        public void onDownloadSucc(Bitmap image, String url, ImageView imgView) {
                                            // A later bind with the same thumbnail URL then uses
                                            // this bitmap and starts no task.
                                            imgCaches.put(urlSmall, image);
                                        }
                                    });
                            task.execute(urlSmall);
                            downlist.add(task);
                        }
                        itemimg.setTag(R.id.tag_first, n);
                        itemimg.setTag(R.id.tag_second, urlImageList);
                        itemimg.setTag(R.id.tag_four, item.getUserID());
                        itemimg.setOnClickListener(imageClickListener);
                        n++;
                        // Only the first nine thumbnails go into the grid, but every photo is
                        // still downloaded and listed. For example, with 12 photos there are 12
                        // tasks and 12 URLs in the dialog, while the grid shows indexes 0 to 8.
                        if (n <= 9) {
                            tempimglist.add(itemimg);
                        }
                    }
                    downimglistMap.put(position, downlist);
                    if (tempimglist.size() > 0) {
                        nineGridlayout.setImagesData(tempimglist);
                        photoContainer.addView(nineGridlayout);
                    }
                } else {
                    // The old grid children stay in the container but are hidden.
                    photoContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The index is stored as an Integer and read back through its string form.
            int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> imgurllist = (List<String>) v.getTag(R.id.tag_second);
            boolean canRemove=false;
            String userid= (String) v.getTag(R.id.tag_four);
            // Removal is allowed when the item's user ID equals either the logged-in user's ID or
            // their user name.
            if(GlobalData.getInstance().getUserInfo().getUserID().equals(userid)||GlobalData.getInstance().getUserInfo().getUserName().equals(userid)){
                canRemove=true;
            }
            imgdialog = new ImgDialog(mContext, R.style.MyDialog, imgurllist, position,canRemove);
            imgdialog.show();
        }
    };
}
