/*
 * Shows a pager of images given as a string list, starting at a chosen index, and lets the user
 * remove images when a flag allows it. Callers start it through showImageBrowseFragment, which
 * stores the list, index and optional flag in the arguments. initContent reads them in initData,
 * and setupView then embeds an AlbumFragment whose listener callbacks keep curr and the "n/total"
 * title in step with paging. A confirmed delete removes the current page and records its URL in a
 * shared event, which onBackPressed posts on the default EventBus only if at least one URL was
 * collected.
 */
package com.welberel.highway2.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.ImgBrowRemoveEvent;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.rajesh.zlbum.ui.AlbumFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageBrowseFragmentPlus extends BaseQMUIFragmentPlus {

    /**
     * Argument keys shared by both showImageBrowseFragment overloads and initData; a caller's
     * bundle keeps any other entries it already holds.
     */
    public static final String INTENT_IMAGE = "extra_image";
    public static final String INTENT_INDEX = "extra_index";
    public static final String INTENT_LONG_CLICK_REMOVE_IMG = "is_long_click_remove_image";
    /**
     * Position-and-count format used on page changes: two integers with minimum width 1, so page 3
     * of 7 prints "3/7".
     */
    private static final String INDEX = "%1$01d/%2$01d";
    @BindView(R.id.img_browse_action_holder)
    LinearLayout mActionBar;
    @BindView(R.id.img_browse_back)
    ImageView mBackBtn;
    @BindView(R.id.img_browse_title)
    TextView mTitleTv;
    @BindView(R.id.img_browse_delete)
    ImageView mImgDelete;
    private AlbumFragment mAlbumFragment;
    private ArrayList<String> mData = null;
    /**
     * Zero-based index of the visible page; the title shows curr + 1 out of total.
     */
    private int curr = 0;
    private int total = 0;
    private CommonOptionsDialog mCommonOptDialog;

    /**
     * Gates both the long-press delete and the visibility of the delete button; false unless the
     * arguments hold the key.
     */
    private boolean isLongClickRemoveImg = false;

    /**
     * Collects the URLs removed during this visit; posted from onBackPressed.
     */
    private ImgBrowRemoveEvent event = new ImgBrowRemoveEvent();

    public static void showImageBrowseFragment(BaseQMUIFragmentPlus fragment, Bundle bundle, ArrayList<String> data, int index) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putStringArrayList(INTENT_IMAGE, data);
        bundle.putInt(INTENT_INDEX, index);
        ImageBrowseFragmentPlus imageBrowseFragment = new ImageBrowseFragmentPlus();
        imageBrowseFragment.setArguments(bundle);
        fragment.startFragment(imageBrowseFragment);
    }


    /**
     * Same as the other overload, but also stores the flag that enables deleting.
     */
    public static void showImageBrowseFragment(BaseQMUIFragmentPlus fragment, Bundle bundle, ArrayList<String> data, int index, boolean isLongClickRemoveImg) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putStringArrayList(INTENT_IMAGE, data);
        bundle.putInt(INTENT_INDEX, index);
        bundle.putBoolean(INTENT_LONG_CLICK_REMOVE_IMG, isLongClickRemoveImg);
        ImageBrowseFragmentPlus imageBrowseFragment = new ImageBrowseFragmentPlus();
        imageBrowseFragment.setArguments(bundle);
        fragment.startFragment(imageBrowseFragment);
    }

    @Override
    protected View onCreateViewPlus() {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_image_browse, null);
    }


    @Override
    protected void initContent() {
        this.setTitle("拍摄照片");
        this.initData();
    }

    private void initData() {
        // The flag is read only when its key is present, so the shorter overload leaves deletion
        // off.
        if (getArguments() != null && getArguments().containsKey(INTENT_LONG_CLICK_REMOVE_IMG)) {
            isLongClickRemoveImg = getArguments().getBoolean(INTENT_LONG_CLICK_REMOVE_IMG);
        }
        mData = getArguments().getStringArrayList(INTENT_IMAGE);
        curr = getArguments().getInt(INTENT_INDEX, 0);

        // Without an image list there is nothing to show, so the page closes before setupView
        // touches any view.
        if (mData == null) {
            this.onBackPressed();
            return;
        }
        total = mData.size();
        setupView();
    }

    private void setupView() {
        // Adds a 20dp top inset to the action bar, converted to pixels for the current screen
        // density.
        mActionBar.setPadding(0, PxUtil.dip2px(getContext(), 20.0F), 0, 0);
        mTitleTv.setText(String.format(getString(R.string.index), curr + 1, total));
        // The null check makes sure the child AlbumFragment is created and added only once, tagged
        // with its class name.
        if (mAlbumFragment == null) {
            mAlbumFragment = AlbumFragment.newInstance(mData, curr);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.img_browse_content, mAlbumFragment, AlbumFragment.class.getName());
            transaction.commit();
        }

        mBackBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        mAlbumFragment.setOnAlbumEventListener(new AlbumFragment.OnAlbumEventListener() {
            @Override
            public void onClick() {
                // A tap toggles the action bar; the two helpers also return early when the bar is
                // already in the target state.
                if (mActionBar.getVisibility() == View.VISIBLE) {
                    hideActionBar();
                } else {
                    showActionBar();
                }
            }

            @Override
            public void onPageChanged(int position) {
                // Keeps curr in step with paging so that a later delete and the title both use the
                // page the user is on.
                curr = position;
                mTitleTv.setText(String.format(INDEX, curr + 1, total));
            }

            @Override
            public void onStartPull() {
                hideActionBar();
            }

            @Override
            public void onPullFinished() {
                // Finishing a pull gesture closes the browser, and any recorded removals are
                // posted on the way out.
                onBackPressed();
            }

            @Override
            public void onLongPressClick() {
                if (!isLongClickRemoveImg) {
                    return;
                }
                showDeleteDialog();
            }

        });
        mImgDelete.setOnClickListener(v -> {
            showDeleteDialog();
        });
        // The delete button follows the same flag as long-press deletion.
        mImgDelete.setVisibility(isLongClickRemoveImg ? View.VISIBLE : View.GONE);
    }

    private void showDeleteDialog() {
        // A dialog left open is dismissed first, so the dialog object is created once and reused
        // for each request.
        if (mCommonOptDialog != null && mCommonOptDialog.isShowing()) {
            mCommonOptDialog.dismiss();
        }
        if (mCommonOptDialog == null) {
            mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
        }
        // Worked example: three images, the last one shown (curr 2): total drops to 2, curr >=
        // total, so curr becomes 1 and the title reads "2/2". Deleting the middle one (curr 1)
        // keeps curr 1, which now holds the image that followed it.
        mCommonOptDialog.setOption1("确定删除?", v -> {
            if (mAlbumFragment != null) {
                mAlbumFragment.removeCurrentIndex();
                event.addRemoveImgUrls(mData.get(mAlbumFragment.getCurrentIndex()));
            }
            //计算总页面
            total--;
            //如果当前位置 大于总页数 计算当前位置值
            if (curr >= total) {
                curr--;
            }
            // The AlbumFragment is moved to the adjusted index, and the title is rewritten from
            // the new curr and total.
            mAlbumFragment.setCurrentIndex(curr);
            mTitleTv.setText(String.format(getString(R.string.index), curr + 1, total));
            mCommonOptDialog.dismiss();
        });

        mCommonOptDialog.show();
        mCommonOptDialog.setOnDismissListener(dialog -> {

        });
    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posting comes after the base back handling, and only when at least one URL was recorded,
        // so subscribers never receive an empty removal list.
        if (event != null && event.getRemoveImgUrls() != null && event.getRemoveImgUrls().size() > 0) {
            EventBus.getDefault().post(event);
        }
    }

    private void showActionBar() {
        if (mActionBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // The bar is made visible before the show animation starts so that the animation can be
        // seen.
        mActionBar.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(ImageBrowseFragmentPlus.this.getContext(), R.anim.album_action_bar_show);
        anim.setFillAfter(true);
        mActionBar.startAnimation(anim);
    }

    private void hideActionBar() {
        if (mActionBar.getVisibility() == View.GONE) {
            return;
        }
        // Unlike showing, hiding keeps the bar visible while the animation plays and sets GONE
        // only when it ends.
        Animation anim = AnimationUtils.loadAnimation(ImageBrowseFragmentPlus.this.getContext(), R.anim.album_action_bar_hide);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mActionBar != null) {
                    mActionBar.setVisibility(View.GONE);
                    // clearAnimation drops the fill-after transform, so the next show animation
                    // starts from the normal layout.
                    mActionBar.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mActionBar.startAnimation(anim);
    }

}
