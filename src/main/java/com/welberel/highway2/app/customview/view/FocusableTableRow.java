/*
 * Marks the most recently tapped row by drawing a three-pixel frame inside its edges: white
 * outermost, then light gray, then dark gray. One static reference shared by every instance
 * records the selected row. On finger lift it moves to this row, and both the old and the new row
 * are invalidated so each redraws with or without the frame.
 */
package com.welberel.highway2.app.customview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TableRow;

public class FocusableTableRow extends TableRow {
	/**
	 * Static, so the selection is shared by all rows in the process and at most one row is framed
	 * at a time; null until the first tap.
	 */
	private static FocusableTableRow selectedTableRow = null;

	public FocusableTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so multi-touch variants of ACTION_UP compare equal
		// too.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			FocusableTableRow tmptableRow = selectedTableRow;
			selectedTableRow = this;
			
			// Null on the very first tap; re-tapping the selected row just invalidates it twice.
			if (tmptableRow != null) {
				tmptableRow.invalidate();
			}

			selectedTableRow.invalidate();
			break;
		default:
			break;
		}

		// Selection is tracked on the side, so the default touch handling and click dispatch still
		// run.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (selectedTableRow == this) {
			// Each inset is one pixel further in, e.g. on a 100x40 row the dark gray box spans x
			// 2..97 and y 2..37.
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
			canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
			canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(1, 1, getWidth() - 2, 1, paint);
			canvas.drawLine(1, 1, 1, getHeight() - 2, paint);
			canvas.drawLine(1, getHeight() - 2, getWidth() - 2, getHeight() - 2, paint);
			canvas.drawLine(getWidth() - 2, 1, getWidth() - 2, getHeight() - 2, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawLine(2, 2, getWidth() - 3, 2, paint);
			canvas.drawLine(2, 2, 2, getHeight() - 3, paint);
			canvas.drawLine(2, getHeight() - 3, getWidth() - 3, getHeight() - 3, paint);
			canvas.drawLine(getWidth() - 3, 2, getWidth() - 3, getHeight() - 3, paint);
		}
		
	}
	
	
}
