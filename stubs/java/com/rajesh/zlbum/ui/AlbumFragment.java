// Stand-in for zlbum's AlbumFragment: shows one image of a list of paths at a time (local files only); taps and long presses go to the listener.
package com.rajesh.zlbum.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    private static final String ARG_PATHS = "paths";
    private static final String ARG_INDEX = "index";

    public interface OnAlbumEventListener {

        void onClick();

        void onPageChanged(int position);

        void onStartPull();

        void onPullFinished();

        void onLongPressClick();
    }

    private ArrayList<String> mPaths = new ArrayList<>();
    private int mCurrentIndex;
    private ImageView mImageView;
    private OnAlbumEventListener mListener;

    public static AlbumFragment newInstance(ArrayList<String> paths, int index) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, paths);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> paths = getArguments().getStringArrayList(ARG_PATHS);
            // A copy, so removing a page does not change the caller's list.
            mPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
            mCurrentIndex = getArguments().getInt(ARG_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mImageView = new ImageView(inflater.getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
        mImageView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onLongPressClick();
            }
            return true;
        });
        showCurrent();
        return mImageView;
    }

    public void setOnAlbumEventListener(OnAlbumEventListener listener) {
        mListener = listener;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        showCurrent();
    }

    /** Drops the shown page; the index stays until the caller sets another. */
    public void removeCurrentIndex() {
        if (mCurrentIndex >= 0 && mCurrentIndex < mPaths.size()) {
            mPaths.remove(mCurrentIndex);
        }
    }

    private void showCurrent() {
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(null);
        if (mCurrentIndex >= 0 && mCurrentIndex < mPaths.size()) {
            File file = new File(mPaths.get(mCurrentIndex));
            if (file.isFile()) {
                mImageView.setImageURI(Uri.fromFile(file));
            }
        }
    }
}
