/*
 * Caps a RecyclerView's height at a size read from XML while letting it stay shorter when its
 * content needs less room. The constructors that take attributes read the cap once, and onMeasure
 * applies it on every measure pass.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 when built from code or when the attribute is absent, which leaves measuring
     * unchanged.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    /**
     * @param context appContext
     * @param attrs  属性值
     */
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //取出自定义属性并赋值
        initialize(context, attrs);
    }
    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //取出自定义属性并赋值
        initialize(context, attrs);
    }

    //取出自定义属性
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the dimension at index 2 of the styleable array; wrap_content or match_parent give
        // negative values, which the check in onMeasure skips.
        mMaxHeight = styled.getLayoutDimension(2, mMaxHeight);
        styled.recycle();
    }

    //重写测量的方法，动态设置自身最大高度为自定义的高度
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int finalHeight = heightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST lets the list measure up to the cap, e.g. a 300 px cap with 120 px of items
            // gives 120 px; the parent's height spec is replaced entirely.
            finalHeight = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, finalHeight);
    }
}
