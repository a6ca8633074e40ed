/*
 * Wraps an inflated title bar layout and drives its three controls: an up-navigation area, a menu
 * button and a pending-items badge with a count. initBaseField finds the child views by id and
 * attaches the click handlers once. Each handler forwards to whichever listener field is set at
 * click time, so listeners can be replaced or cleared later without rebinding. The listener
 * setters also act as visibility switches, and the other methods set text, icons, title and
 * background on the found views.
 */
package com.welberel.highway2.common;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class TitleBar {

	private RelativeLayout container;
	private LinearLayout navigationLinear;
	private View unHandleView;

	private TextView navigationButton;
	private Button menuButton;
	private TextView unhandle_Text;
	private TextView titleView;

	private OnNavigationButtonClickListener onNavigationButtonClickListener;
	private OnMenuButtonClickListener onMenuButtonClickListener;
	private OnUnhandleButtonClickListener onUnhandleButtonClickListener;

	/**
	 * The layout must contain every id looked up in initBaseField, or a missing view causes a
	 * NullPointerException; this constructor leaves every control at the visibility the layout
	 * gives it.
	 */
	public TitleBar(RelativeLayout titleBar) {
		initBaseField(titleBar);
	}

	public TitleBar(RelativeLayout titleBar,
			OnNavigationButtonClickListener onbcl,
			OnMenuButtonClickListener ombcl) {
		initBaseField(titleBar);
		setOnMenuButtonClickListener(ombcl);
		setOnNavigationButtonClickListener(onbcl);
	}

	private void initBaseField(final RelativeLayout titleBar) {
		this.container = titleBar;
		// 向上导航图标
		navigationLinear = (LinearLayout) this.container
				.findViewById(R.id.linear_up);
		// The click target is the whole navigation container, not only the button inside it;
		// hiding the button leaves the container clickable, but with no listener a click does
		// nothing.
		navigationLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNavigationButtonClickListener != null) {
					onNavigationButtonClickListener.onclick();
				}
			}
		});
		navigationButton = (TextView) this.container.findViewById(R.id.btn_up);

		titleView = (TextView) this.container.findViewById(R.id.tv_title);

		// 菜单按钮
		menuButton = (Button) this.container.findViewById(R.id.btn_menu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMenuButtonClickListener != null) {
					onMenuButtonClickListener.onclick();
				}
			}
		});

		// 待办按钮
		unHandleView = this.container.findViewById(R.id.unhandle_lin);
		unhandle_Text = (TextView) this.container.findViewById(R.id.unhandle);
		unHandleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUnhandleButtonClickListener != null) {
					onUnhandleButtonClickListener.onclick();
				}
			}
		});
	}

	/**
	 * 显示
	 */
	public void show() {
		this.container.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		this.container.setVisibility(View.GONE);
	}

	/**
	 * 创建按钮单击事件
	 * 
	 * @param onbcl
	 */
	public void setOnNavigationButtonClickListener(OnNavigationButtonClickListener onbcl) {
		this.onNavigationButtonClickListener = onbcl;
		if (null == this.onNavigationButtonClickListener) {
			// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the menu
			// button and the badge.
			navigationButton.setVisibility(View.INVISIBLE);
		} else {
			navigationButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 菜单按钮单击事件
	 * 
	 * @param ombcl
	 */
	public void setOnMenuButtonClickListener(OnMenuButtonClickListener ombcl) {
		this.onMenuButtonClickListener = ombcl;
		if (null == this.onMenuButtonClickListener) {
			menuButton.setVisibility(View.GONE);
		} else {
			menuButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 待办按钮单击事件
	 * 
	 * @param oul
	 */
	public void setOnUnhandleButtonClickListener(OnUnhandleButtonClickListener oul) {
		this.onUnhandleButtonClickListener = oul;
		if (null == this.onUnhandleButtonClickListener) {
			unHandleView.setVisibility(View.GONE);
		} else {
			// A menu button that is only INVISIBLE is turned GONE so it no longer takes space; a
			// visible one is left unchanged.
			if (menuButton.getVisibility() != View.VISIBLE) {
				menuButton.setVisibility(View.GONE);
			}
			unHandleView.setVisibility(View.VISIBLE);
		}

	}

	public void setUnhandleCount(int count) {
		// Zero hides the whole badge by clearing its listener, so a later nonzero count stays
		// hidden until a listener is set again. -1 hides only the number and keeps the clickable
		// area. Any other value, including other negatives, is shown as text.
		if (count == 0) {
			setOnUnhandleButtonClickListener(null);
		} else if (count == -1) {
			unhandle_Text.setVisibility(View.GONE);
		} else {
			unhandle_Text.setVisibility(View.VISIBLE);
			unhandle_Text.setText(String.valueOf(count));
		}
	}

	public void setNavigationButtonText(CharSequence title) {
		navigationButton.setText(title);
	}

	public void setNavigationButtonText(int titleId) {
		navigationButton.setText(titleId);
	}

	public void setNavigationButtonIcon(Drawable drawable) {
		// Each icon and color setter replaces the whole background, so they overwrite one another.
		navigationButton.setBackgroundDrawable(drawable);
	}

	public void setNavigationButtonIconResource(int resid) {
		navigationButton.setBackgroundResource(resid);
	}

	public void setNavigationButtonIcon(int color) {
		navigationButton.setBackgroundColor(color);
	}

	public void setMenuButtonText(CharSequence title) {
		menuButton.setText(title);
	}

	public void setMenuButtonText(int titleId) {
		menuButton.setText(titleId);
	}

	public void setMenuButtonIcon(Drawable drawable) {
		menuButton.setBackgroundDrawable(drawable);
	}

	public void setMenuButtonIconResource(int resid) {
		menuButton.setBackgroundResource(resid);
	}

	public void setMenuButtonIcon(int color) {
		menuButton.setBackgroundColor(color);
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitleColor(int textColor) {
		titleView.setTextColor(textColor);
	}

	public void setTitleColor(ColorStateList colors) {
		titleView.setTextColor(colors);
	}

	public void setTitleBarBackground(Drawable drawable) {
		container.setBackgroundDrawable(drawable);
	}

	/**
	 * Takes a color value, which is passed straight to setBackgroundColor.
	 */
	public void setTitleBarBackgroundColor(int colorid) {
		container.setBackgroundColor(colorid);
	}

	/**
	 * 创建按钮单击事件接口
	 */
	public interface OnNavigationButtonClickListener {
		/**
		 * Called with no arguments from the navigation area's click handler, and only while a
		 * listener is set.
		 */
		public abstract void onclick();
	}

	/**
	 * 菜单按钮单击事件接口
	 */
	public interface OnMenuButtonClickListener {
		public abstract void onclick();
	}

	/**
	 * 待办按钮单击事件接口
	 */
	public interface OnUnhandleButtonClickListener {
		public abstract void onclick();
	}
}
