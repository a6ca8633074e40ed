/*
 * Lists locally stored TLKX rows from table T_TL_KX, selected by an UploadState='0' condition, on
 * top of CommonLocalListFragment. The base class is given the table, selection, title and data
 * class through the overrides at the end. Each row shows the date, coordinates, road and
 * milestone, editable notes, and a thumbnail whose tap depends on record type: an image dialog, a
 * video fragment, in-place audio playback, or nothing. Note edits made in the row are saved
 * straight to the table. A TIKxRefreshEvent patches the note of an item in memory and redraws the
 * list.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.eventbusbean.TIKxRefreshEvent;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.TlKxBewriteDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 本地未上传的巡查记录列表界面
 *
 */

public class LocallistTLKX extends CommonLocalListFragment {

    private BasicTable basicTable;
    private LayoutInflater inflater;
    /**
     * One player and one playState flag serve the whole list. While the flag is set, a tap on any
     * audio row stops or resets playback instead of starting new audio.
     */
    private MediaPlayer mediaPlayer;
    private boolean playState = false;
    CommonCheckableListAdapter adapter;
    TlKxBewriteDialog bewriteDialog;
    private Dialog imgdialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar menu button opens NetWorkCheckFragment.
        setMenuButtonIconResource(R.drawable.yuanchengcheck);
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

            @Override
            public void onclick() {
                startFragment(new NetWorkCheckFragment(), true, "NetWorkCheckFragment", "LocallistTLKX");
            }
        });
    }

    @Override
    protected Class getDateClass() {
        return TLKX.class;

    }

    @Override
    protected CommonCheckableListAdapter getAdapter(final List<Object> datas) {
        // These are created anew whenever the base class asks for an adapter. Every row's view
        // building and save handler then uses them.
        inflater = LayoutInflater.from(basicActivity);
        basicTable = new BasicTable(basicActivity, null);
        adapter = new CommonCheckableListAdapter(basicActivity, datas, R.id.checkBox1) {
            @Override
            protected View initView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows still hold the previous item's text, listeners and tags, so the
                // code below overwrites them. The thumbnail in particular is cleared in full
                // before reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.tl_kx_local_item, parent, false);
                }
                final TLKX info = (TLKX) getItem(position);
                System.out.println(info.getNotes() + "---" + info.getID());
                ((TextView) convertView.findViewById(R.id.kx_date)).setText(info.getRecordDate());
                // Coordinates are compared with the literal text "null". A value stored as that
                // text blanks the location line.
                if (!"null".equals(info.getNumLatitude()) && !"null".equals(info.getNumLongitude())) {
                    ((TextView) convertView.findViewById(R.id.kx_location))
                            .setText("经度:" + info.getNumLongitude() + "纬度:" + info.getNumLatitude());
                } else {
                    ((TextView) convertView.findViewById(R.id.kx_location)).setText("");
                }
                TextView roadsInfo = (TextView) convertView.findViewById(R.id.roads_info);
                // The road line is hidden only for an empty road name. The location is shown in
                // milestone form when it parses as a float and converts. If either step throws,
                // the raw value is shown instead.
                if (!"".equals(info.getRoadName())) {
                    roadsInfo.setVisibility(View.VISIBLE);
                    String milestone = null;
                    try {
                        milestone = Converter.FloatToMilestoneNo(Float.valueOf(info.getLocation()));
                    } catch (Exception e) {
                        // 桩号无法转换时显示原始值
                    }
                    roadsInfo.setText(info.getRoadName() + "," + info.getRoadDirection() + ","
                            + (milestone == null ? info.getLocation() : milestone));
                } else {
                    roadsInfo.setVisibility(View.GONE);
                }
                final EditText notes = (EditText) convertView.findViewById(R.id.kx_notes);
                notes.setText(info.getNotes());
                final Button button = (Button) convertView.findViewById(R.id.up_ok);
                final Button bianji = (Button) convertView.findViewById(R.id.bianji);
                final InputMethodManager imm = (InputMethodManager) basicActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bewriteDialog = new TlKxBewriteDialog(basicActivity, R.style.bianjiDialog, info, position);
                        bewriteDialog.show();

                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String errorMsg = "编辑失败";
                        String newNotes = notes.getText().toString();
                        // Saves only when the new notes are non-empty and differ from the stored
                        // ones; otherwise the tap does nothing. The in-memory item takes the new
                        // notes before the update runs, so it keeps them whatever the database
                        // result is.
                        if (!"".equals(newNotes) && !info.getNotes().equals(newNotes)) {
                            boolean result = false;
                            basicTable.setTableName("T_TL_KX");
                            info.setNotes(newNotes);
                            try {
                                if (basicTable.open()) {
                                    basicTable.beginTransaction();
                                    if (basicTable.update(info)) {
                                        result = true;
                                    }
                                }
                            } finally {
                                basicTable.setTransactionSuccessful();
                                basicTable.endTransaction();
                                basicTable.close();
                                // Whatever the outcome, the save button is swapped back for the
                                // edit button, the keyboard is hidden, and a toast reports success
                                // or failure.
                                button.setVisibility(View.GONE);
                                bianji.setVisibility(View.VISIBLE);
                                imm.hideSoftInputFromWindow(notes.getWindowToken(), 0); // 强制隐藏键盘
                                if (result == true) {
                                    errorMsg = "编辑成功";
                                }
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
                // The thumbnail may still carry a listener, tags and an ImageLoader from its
                // previous item. Those are cleared, and any loader stored under tag_third is
                // cancelled, before a new one may be stored.
                ImageView kx_thumb = (ImageView) convertView.findViewById(R.id.kx_thumb);
                kx_thumb.setOnClickListener(null);
                kx_thumb.setTag(R.id.tag_first, null);
                kx_thumb.setTag(R.id.tag_second, null);
                kx_thumb.setImageDrawable(null);
                Object oldLoader = kx_thumb.getTag(R.id.tag_third);
                if (oldLoader instanceof ImageLoader) {
                    ((ImageLoader) oldLoader).cancel(true);
                }

                // The file list is copied, so each click handler holds its own list. Record type
                // "1" shows an image, "2" a video and "3" audio. Any other type gets a plain icon
                // and no tap action.
                final List<Object> fileURLs = new ArrayList<Object>(info.getFileURLs());
                if ("1".equals(info.getRecordType())) {
                    if (fileURLs.size() > 0) {
                        // Only the first file is loaded as a thumbnail, sized to the view's layout
                        // width and height. tag_first holds start index 0 and tag_second holds the
                        // whole list, and imageClickListener reads both.
                        ImageLoader imageLoader = new ImageLoader(mContext, kx_thumb, kx_thumb.getLayoutParams().width,
                                kx_thumb.getLayoutParams().height, true);
                        kx_thumb.setTag(R.id.tag_third, imageLoader);
                        imageLoader.execute(fileURLs.get(0).toString());
                        kx_thumb.setTag(R.id.tag_first, 0);
                        kx_thumb.setTag(R.id.tag_second, fileURLs);
                        kx_thumb.setOnClickListener(imageClickListener);
                    }

                } else if ("2".equals(info.getRecordType())) {
                    kx_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    kx_thumb.setImageResource(R.drawable.sp404);

                    if (fileURLs.size() > 0) {
                        Log.e(getTitleString(), fileURLs.get(0).toString());
                        // The video path is stored in tag_first as a string for videoClick to read
                        // back. Without a file, the row keeps the placeholder image and gets no
                        // listener.
                        kx_thumb.setTag(R.id.tag_first, fileURLs.get(0).toString());
                        kx_thumb.setOnClickListener(videoClick);

                    }

                } else if ("3".equals(info.getRecordType())) {
                    kx_thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    kx_thumb.setImageResource(R.drawable.playfile);
                    kx_thumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Tap cycle: when idle, a new player is built for the first file and
                            // started. When the flag is set and the player is playing, it stops.
                            // Otherwise the tap only clears the flag.
                            if (!playState) {
                                // The previous player is released before being replaced, even when
                                // this row has no file to play.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                if (0 < fileURLs.size()) {
                                    String path = fileURLs.get(0).toString();
                                    try {
                                        mediaPlayer.setDataSource(path);
                                        mediaPlayer.prepare();
                                        mediaPlayer.start();
                                        // The flag and pause icon are set only after start
                                        // returns. If the data source or prepare throws, the flag
                                        // stays false and the icon is unchanged.
                                        playState = true;
                                        ((ImageView) v).setImageResource(R.drawable.pausefile);
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                // On completion, the flag and play icon are reset on
                                                // the view that started this playback.
                                                if (playState) {
                                                    playState = false;
                                                    ((ImageView) v).setImageResource(R.drawable.playfile);
                                                }
                                            }
                                        });
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                ((ImageView) v).setImageResource(R.drawable.playfile);
                                playState = false;

                            } else {
                                playState = false;
                            }
                        }
                    });

                } else {
                    kx_thumb.setImageResource(R.drawable.wenben);
                    kx_thumb.setOnClickListener(null);

                }
                return convertView;
            }

            // Row taps are ignored, so all actions come from the buttons and the thumbnail.
            @Override
            protected void onItemClike(Object o) {
            }
        };
        return adapter;
    }

    private View.OnClickListener videoClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This listener is attached only to video rows that have a file, so tag_first always
            // holds a path here.
            String path = v.getTag(R.id.tag_first).toString();
            startFragment(new VedioViewFragment(0, path, ""), true, "VedioViewFragment", "LocallistTLKX");
        }
    };


    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // tag_first holds the Integer 0, which is read back through its string form as the
            // dialog's start index. tag_second is the file list, cast unchecked to List<String>.
            int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> fileNames = (List<String>) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, fileNames, position, false);
            imgdialog.show();
        }
    };

    /**
     * Handles an event carrying an index and a note. If the index lies inside the current list,
     * that item takes the new note. The list is redrawn even when the data is null, empty or the
     * index is out of range. Any exception is printed and dropped.
     */
    @Subscribe
    public void onEventMainThread(TIKxRefreshEvent event) {

        try {
            CommonCheckableListAdapter adapter = ((CommonCheckableListAdapter) lvRecord.getAdapter());
            List<Object> datas = adapter.getDatas();
            if (datas != null && datas.size() > 0) {
                if (event.getIndex() < datas.size()) {
                    // Visits every item but changes only the one at event.getIndex(). For example,
                    // index 2 in a list of 5 updates datas.get(2) alone.
                    for (int i = 0; i < datas.size(); i++) {
                        if (i == event.getIndex()) {
                            TLKX tlkx = ((TLKX) datas.get(i));
                            tlkx.setNotes(event.getNote());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleString() {
        return "巡查列表";
    }

    @Override
    protected String getTableName() {
        // Same table name that the row save handler sets on its BasicTable before updating.
        return "T_TL_KX";
    }

    @Override
    protected String getSlection() {
        return "UploadState='0'" + "order by RecordDate desc";
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
