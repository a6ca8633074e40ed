/*
 * Shows a work note read-only: its user name, title, content, time and photo thumbnails, where
 * tapping a thumbnail opens that photo in ImageBrowserFragment. The one-argument constructor
 * copies the note's values into the arguments, and onCreate rebuilds them into a fresh
 * WorkNoteInfo, so only those five values are shown. initContent then fills the views from that
 * copy.
 */
package com.welberel.highway2.app.feature.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.ImageBrowserFragment;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.widgt.UserInfoView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class WorkNoteDetailsFragment extends BaseFragment {

    private WorkNoteInfo info;

    /**
     * The values the screen shows are kept in the arguments, so the system can recreate it with them.
     */
    public WorkNoteDetailsFragment(WorkNoteInfo info) {
        this();
        Bundle args = new Bundle();
        args.putString("UserName", info.getUserName());
        args.putString("Title", info.getTitle());
        args.putString("Content", info.getContent());
        args.putString("Time", info.getTime());
        // The set is copied to a list for the Bundle, and onCreate turns it back into a
        // LinkedHashSet that keeps the list's order.
        args.putStringArrayList("PhotoURLs", new ArrayList<String>(info.getPhotoURLs()));
        setArguments(args);
    }

    /**
     * Used by the one-argument constructor. Created this way alone, the fragment has null
     * arguments, and onCreate cannot read the note.
     */
    public WorkNoteDetailsFragment() {
        super(R.layout.work_note_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = new WorkNoteInfo();
        info.setUserName(getArguments().getString("UserName"));
        info.setTitle(getArguments().getString("Title"));
        info.setContent(getArguments().getString("Content"));
        info.setTime(getArguments().getString("Time"));
        // The LinkedHashSet keeps the order the constructor stored and drops repeated paths; a
        // missing "PhotoURLs" list makes this constructor fail.
        info.setPhotoURLs(new LinkedHashSet<String>(getArguments().getStringArrayList("PhotoURLs")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("随手记详情");
    }

    @Override
    protected void initContent() {
        ((UserInfoView) findViewByID(R.id.userInfoView1)).setName(info.getUserName());
        ((TextView) findViewByID(R.id.tv_title)).setText(info.getTitle());
        ((TextView) findViewByID(R.id.tv_content)).setText(info.getContent());
        ((TextView) findViewByID(R.id.tv_time)).setText(info.getTime());
        LinearLayout lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        // Clearing first keeps a repeated call from adding the thumbnails twice.
        lvPhotoContainer.removeAllViews();
        for (String photo : info.getPhotoURLs()) {
            ImageView image = (ImageView) LayoutInflater.from(basicActivity).inflate(R.layout.image_short_cut, lvPhotoContainer, false);
            // Each image is loaded by ImageLoader at the width and height from the image_short_cut
            // layout. The path is stored as the view's tag so the click handler knows which photo
            // to open.
            new ImageLoader(basicActivity, image, image.getLayoutParams().width, image.getLayoutParams().height, true).execute(photo);
            lvPhotoContainer.addView(image);
            image.setTag(photo);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFragment(new ImageBrowserFragment((String) v.getTag(), ""), true, ImageBrowserFragment.class.getSimpleName(), WorkNoteDetailsFragment.class.getSimpleName());
                }
            });
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

}
