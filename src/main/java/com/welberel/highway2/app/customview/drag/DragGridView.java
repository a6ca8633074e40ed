/*
 * Lets the user reorder grid cells by long-pressing one and dragging it. dispatchTouchEvent
 * records every down point, and the long-press listener's startDrag uses that point to snapshot
 * the cell into a bitmap and work out the finger's offset inside it. During a drag, onTouchEvent
 * moves the snapshot, which dispatchDraw paints, and asks the adapter to reorder each time the
 * finger crosses another cell. Dragging works only with an adapter that implements
 * DragGridBaseAdapter. The drag state (mDragPosition, mDragBitmap, the offsets) is shared by all
 * these methods until onStopDrag clears it on release or cancel.
 */
package com.welberel.highway2.app.customview.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可长按拖动排序的GridView。长按一个格子后它跟着手指移动，经过别的格子时通过
 * DragGridBaseAdapter.reorderItems交换位置，被拖的格子用setHideItem隐藏，松手后恢复显示。
 * 高度随内容完全展开（放在可滚动的布局里使用）。
 */
public class DragGridView extends GridView {

    /** 正在拖动的条目位置，-1表示没有拖动 */
    private int mDragPosition = -1;
    /** 拖动格子的截图，画在手指下面 */
    private Bitmap mDragBitmap;
    /** 按下点相对格子左上角的偏移 */
    private int mOffsetX, mOffsetY;
    /**
     * Last ACTION_DOWN point in this view's coordinates, stored before the long press fires so
     * startDrag can use it.
     */
    private int mDownX, mDownY;
    /**
     * Current finger position during a drag; it starts at the down point so the snapshot first
     * appears exactly over its cell.
     */
    private int mMoveX, mMoveY;
    /**
     * Alpha 200 of 255 draws the floating snapshot slightly see-through.
     */
    private final Paint mDragPaint = new Paint();
    private DragGridBaseAdapter mDragAdapter;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
        // A long press starts the drag; startDrag's true result consumes the long press.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // 适配器需实现DragGridBaseAdapter才能拖动排序
        mDragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST模式和最大高度测量，使所有条目都被显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode,
        // so the size must fit in the remaining 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Returns false without a drag-capable adapter. Example offset: down at (130, 260) on a cell
     * whose left/top is (100, 200) gives (30, 60), so drawing at move minus offset keeps the same
     * point of the snapshot under the finger.
     */
    private boolean startDrag(View view, int position) {
        if (mDragAdapter == null || view == null) {
            return false;
        }
        mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        mDragPosition = position;
        mOffsetX = mDownX - view.getLeft();
        mOffsetY = mDownY - view.getTop();
        mMoveX = mDownX;
        mMoveY = mDownY;
        // Hides the real cell so only the floating snapshot is seen.
        mDragAdapter.setHideItem(position);
        // 拖动时不让外层的滚动布局抢走事件
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down point is recorded here, ahead of the GridView's own handling, so it is
            // ready when the long press fires.
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag the grid scrolls and clicks as usual; during a drag every event is
        // consumed here.
        if (mDragPosition == -1) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                onSwapItem(mMoveX, mMoveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onStopDrag();
                break;
        }
        return true;
    }

    /**
     * 手指移到另一个格子上时，把拖动的条目移到那里。
     */
    private void onSwapItem(int x, int y) {
        // pointToPosition returns INVALID_POSITION over gaps, so nothing moves there. After
        // reorderItems the dragged item sits at tempPosition, which is hidden and becomes the new
        // drag position. For example, dragging from 2 over 5 calls reorderItems(2, 5), and later
        // moves compare against 5.
        int tempPosition = pointToPosition(x, y);
        if (tempPosition != AdapterView.INVALID_POSITION && tempPosition != mDragPosition) {
            mDragAdapter.reorderItems(mDragPosition, tempPosition);
            mDragAdapter.setHideItem(tempPosition);
            mDragPosition = tempPosition;
        }
    }

    private void onStopDrag() {
        mDragPosition = -1;
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        // -1 makes every cell visible again, and the parent may intercept touches once more.
        mDragAdapter.setHideItem(-1);
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the snapshot floats above them.
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, mDragPaint);
        }
    }
}
