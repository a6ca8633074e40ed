/*
 * Makes a small video thumbnail in the background and shows it in an ImageView. doInBackground
 * takes the video path and builds an 80×80 frame through getVidioBitmap. onPostExecute then shows
 * either a placeholder or the frame with an overlay icon, and notifies the optional listener.
 * getVideoThumbnail and getVideoLength are separate helpers that read a frame or the duration
 * through MediaMetadataRetriever.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * @ClassName VedioImageLoader.java
 * @Description 获取视频图片
 */
public class VedioImageLoader extends AsyncTask<String, Integer, Bitmap> {
    private final ImageView mImageView;
    private Context mContext;
    Animation alpain;
    private TextView filelength_txt;
    private String fileName;
    private OnImageDownload download;

    public VedioImageLoader(Context context, ImageView iv, OnImageDownload download
    ) {
        this.mContext = context;
        this.mImageView = iv;
        this.download = download;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The path is kept in a field so onPostExecute can pass it to the listener.
        fileName = params[0];
        Bitmap frame = getVidioBitmap(fileName, 80, 80, MediaStore.Video.Thumbnails.MINI_KIND);
        return frame;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            // A null frame shows the gallery placeholder, and no callback is made.
            if (bitmap == null) {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gallery));
            } else {
                if (null != bitmap) {
                    BitmapDrawable b = new BitmapDrawable(bitmap);
                    // The frame becomes the background, and the video icon is drawn over it as the
                    // foreground image.
                    mImageView.setBackgroundDrawable(b);
                    mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vedio_icon));
                    if (download != null)
                        download.onDownloadSucc(bitmap, fileName, mImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取缩略图
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(videoPath);
            // The time is in microseconds, so this asks for the sync frame at or before 1 ms into
            // the video.
            bitmap = mmr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public String getVideoLength(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String time = "";
        try {
            mmr.setDataSource(videoPath);
            // The duration comes back as a string in milliseconds. An empty string is returned
            // when the source can't be opened.
            time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public Bitmap getVidioBitmap(String videopath, int w, int h, int kind) {
        Bitmap bitmap = null;
        // If the system can't produce a thumbnail this is null, and extractThumbnail then returns
        // null as well.
        bitmap = ThumbnailUtils.createVideoThumbnail(videopath, kind);
        // Center-crops to w×h and recycles the larger source bitmap, so only the returned bitmap
        // stays usable.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


}
