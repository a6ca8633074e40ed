/*
 * Builds each row of the notice list: it fills the title, date and content text, loads the
 * publisher photo in the background and rebuilds a strip of thumbnails from the notice's picture
 * URLs. Thumbnails are looked up in an in-memory bitmap map keyed by raw URL, and download
 * callbacks fill that map, so rows that scroll back into view reuse the bitmaps. Tapping a
 * thumbnail opens an ImgDialog over all of that row's decoded URLs, starting at the tapped one.
 * Tapping the row swaps the main content for a detail fragment built from the notice stored as the
 * row's tag.
 */
package com.welberel.highway2.dao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.NoticeInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.fragment.MessageCenterNoticeDrtaileFragment;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 公示通知的Adapter （图片要加载）
 */
public class NoticeAdapter extends CommonListAdapter {
    /**
     * Maps each raw thumbnail URL to its downloaded bitmap. In this class it is only written by
     * download callbacks and is never cleared.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    /**
     * Holds the most recently opened image dialog; each thumbnail tap replaces it with a new one.
     */
    private Dialog imgdialog;
    private Context context;
    private BasicActivity activity;

    /**
     * context is used to open the image dialog, while the base class's mContext is used for
     * inflation, loaders and the fragment transaction.
     */
    public NoticeAdapter(Context context, List<Object> datas, BasicActivity activity) {
        super(context, datas);
        this.context = context;
        this.activity = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view when the list passes one in, so every view below must be
        // reset for the new notice.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_list_item, parent, false);
        }
        NoticeInfoFromServer noticeInfo = (NoticeInfoFromServer) getItem(position);
        TextView tv = null;
        tv = (TextView) convertView.findViewById(R.id.tv_title);
        tv.setText(noticeInfo.getTitle());
        tv = (TextView) convertView.findViewById(R.id.tv_date);
        tv.setText(noticeInfo.getDate());
        tv = (TextView) convertView.findViewById(R.id.tv_content);
        tv.setText((noticeInfo.getContent()));

        ImageView img = (ImageView) convertView.findViewById(R.id.pub_user_photo);
        // A recycled view may still carry the photo loader of the notice it showed before;
        // cancelling it stops a slow old download from overwriting this row's photo.
        Object oldLoader = img.getTag(R.id.tag_first);
        if (oldLoader instanceof ImageLoader) {
            ((ImageLoader) oldLoader).cancel(true);
        }
        // The loader is given the ImageView's layout width and height as the target bitmap size.
        ImageLoader imgLoader = new ImageLoader(mContext, img, img.getLayoutParams().width, img.getLayoutParams().height, true);
        // Stored under tag_first so the next bind of this same view can find and cancel it.
        img.setTag(R.id.tag_first, imgLoader);

        imgLoader.execute(noticeInfo.getPublishHeadURL());
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container);
        // 先取得容器布局管理器
        LinearLayout ll = (LinearLayout) container.findViewById(R.id.lv_short_cut_container);
        // 删除里面的所有view
        ll.removeAllViews();
        // 填充新图片-----------------
        Set<String> set = noticeInfo.getPictureURLs();
        int i = 0;
        // Holds decoded URLs in set iteration order. This one list object is shared by every
        // thumbnail in the row, so each thumbnail's index tag matches its position here. For
        // example, three pictures give thumbnails tagged 0, 1 and 2, each carrying the same
        // three-item list.
        final List<String> paths = new ArrayList<String>();
        for (final String thumbs : set) {
            paths.add(Constants.changeDecodeUrl(thumbs));
            ImageView imgShort = (ImageView) inflater.inflate(R.layout.image_short_cut, ll, false);
            // Keeps the raw URL, which is also the cache key and the download address, unlike the
            // decoded form in paths.
            imgShort.setTag(R.id.tag_third, thumbs);
            // 判断cache
            if (imgCaches.containsKey(thumbs)) {
                // 命中cache
                imgShort.setImageBitmap(imgCaches.get(thumbs));
            } else {
                // 没有命中cache时，启用消息逻辑来提高用户体验
                LazyImageLoader imgDownLoader = new LazyImageLoader(mContext, imgShort,
                        imgShort.getLayoutParams().width, imgShort.getLayoutParams().height, true, new OnImageDownload() {

                    // Only fills the cache; the loader itself sets the bitmap on this thumbnail.
                    @Override
                    public void onDownloadSucc(Bitmap bmp, String c_url, ImageView iv) {
                        // 写到缓存
                        imgCaches.put(thumbs, bmp);
                    }
                });
                imgDownLoader.execute(thumbs);
            }
            // Post-increment, so the first thumbnail gets index 0.
            imgShort.setTag(R.id.tag_first, i++);
            imgShort.setTag(R.id.tag_second, paths);

            imgShort.setOnClickListener(imageClickListener);
            // 把这个view添加到容器布局
            ll.addView(imgShort);
        }
        // The row listener reads the notice back from this tag.
        convertView.setTag(noticeInfo);
        convertView.setOnClickListener(listener);
        return convertView;
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index tag holds an Integer, so it round-trips through toString and parseInt.
            // Tapping the second thumbnail opens the dialog at index 1.
            int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> paths = (List<String>) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(context, R.style.MyDialog, paths, index);
            imgdialog.show();

        }
    };



    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cast requires mContext to be a BasicActivity. Any failure, including that cast,
            // is caught and only logged, so the tap then does nothing. addToBackStack lets Back
            // return to the list.
            try {
                ((BasicActivity) mContext).getSupportFragmentManager().beginTransaction().addToBackStack("MessageCenterFragment").replace(R.id.main_content, new MessageCenterNoticeDrtaileFragment((NoticeInfoFromServer) v.getTag()), "MessageCenterNoticeDrtaileFragment").commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
