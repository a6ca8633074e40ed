/*
 * A full-width popup that lists string options in a single-column RecyclerView and reports the
 * picked option through OnTaskSelectItemClickListener. The constructor copies the given list,
 * inflates the layout, sets a translucent backdrop, and wires the views in initView. Picking an
 * item calls the listener, if set, and then dismisses the popup. A single tap on the list or a
 * click on the background view also dismisses it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter.MinRepTaskSelectRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表类型选择器
 */

public class TaskSelectListPopupWindow extends PopupWindow {
    private MinRepTaskSelectRvAdapter mStageSelectAdapter;
    /**
     * Filled once by the constructor with the caller's items, so later changes to the caller's
     * list are not seen by the adapter.
     */
    private List<String> mStageInfoList = new ArrayList<>();
    private Context mContext;
    private View mView;
    private RecyclerView mRvStage;
    private OnTaskSelectItemClickListener mListener;
    /**
     * Only onSingleTapUp acts, by dismissing; the other callbacks return false or do nothing.
     */
    GestureDetector mGestureDetector;

    public TaskSelectListPopupWindow(Context context, List<String> stage) {
        super(context);
        this.mContext = context;
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dismiss();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        mStageInfoList.addAll(stage);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_task_list_select_popup_window, null);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        // Semi-transparent black fills the popup's area behind the content.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#59000000")));

        initView();
    }

    private void initView() {
        mRvStage = mView.findViewById(R.id.view_task_condition_list);
        View view = mView.findViewById(R.id.view_task_condition_bg);

        // The listener returns the detector's result. onDown returns false, so the detector does
        // not claim the down event on its own.
        mRvStage.setOnTouchListener((v,event) -> mGestureDetector.onTouchEvent(event));

        // A span count of 1 lays the options out as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        mRvStage.setLayoutManager(mLayoutManager);
        mStageSelectAdapter = new MinRepTaskSelectRvAdapter(mContext, mStageInfoList);
        // The listener runs before dismiss, while the popup is still showing. A null listener
        // means a pick only dismisses.
        mStageSelectAdapter.setOnItemClickListener((option, view1, position) -> {
            if (null != mListener) {
                mListener.onItemClick(option);
            }
            dismiss();
        });
        mRvStage.setAdapter(mStageSelectAdapter);

        view.setOnClickListener(v -> {
            dismiss();
        });

    }

    public void setCurrentSelectOption(String o) {
        // initView creates the adapter inside the constructor, so it already exists by the time
        // this is called.
        mStageSelectAdapter.setCurrentSelectOption(o);
    }

    public interface OnTaskSelectItemClickListener {
        void onItemClick(String option);
    }

    /**
     * Can be set or replaced at any time. The item click reads the field when the tap happens.
     */
    public void setmListener(OnTaskSelectItemClickListener mListener) {
        this.mListener = mListener;
    }

}
