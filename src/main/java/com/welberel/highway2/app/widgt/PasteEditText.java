/*
 * EditText that, when the paste menu action is chosen, reads the current clipboard text before
 * handing the action on; every menu item, paste included, is still carried out by the default
 * handling in super.
 */
package com.welberel.highway2.app.widgt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
	/**
	 * Kept from each constructor; the paste path reads the context through getContext() instead.
	 */
	private Context context;

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		String returnStr = null;
		switch (id) {
		case android.R.id.paste:
			// Uses the older android.text.ClipboardManager, whose getText gives plain text and may
			// be null, which the next lines handle.
			ClipboardManager cm = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence cs = cm.getText();
			returnStr = (cs == null ? null : cs.toString());
			break;
		}
		// The paste itself is done by the framework here, so the inserted text is what the default
		// paste produces.
		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// Only defers to the default, so text changes behave as in a plain EditText.
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

	}

}
