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

/**
 * Read-only view of one note, with tappable photo thumbnails.
 */
public class WorkNoteDetailsFragment extends BaseFragment {

    private WorkNoteInfo info;

    public WorkNoteDetailsFragment(WorkNoteInfo info) {
        super(R.layout.work_note_details);
        this.info = info;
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
        // Clearing first keeps thumbnails from being duplicated if initContent runs again.
        lvPhotoContainer.removeAllViews();
        for (String photo : info.getPhotoURLs()) {
            ImageView image = (ImageView) LayoutInflater.from(basicActivity).inflate(R.layout.image_short_cut, lvPhotoContainer, false);
            // Each thumbnail is decoded at the size set in the image_short_cut layout.
            new ImageLoader(basicActivity, image, image.getLayoutParams().width, image.getLayoutParams().height, true).execute(photo);
            lvPhotoContainer.addView(image);
            // The path is stored as the view's tag, so a click opens the photo that view was made
            // for.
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
