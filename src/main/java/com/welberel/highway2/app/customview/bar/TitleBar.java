package com.welberel.highway2.app.customview.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * Inflates R.layout.title_bar into itself. Click handlers are attached once at init and read the
 * listener fields at click time, so setters only swap a field. A null listener makes a click do
 * nothing.
 */
public class TitleBar extends RelativeLayout {

    private OnNavigationButtonClickListener onNavigationButtonClickListener;
    private OnMenuButtonClickListener onMenuButtonClickListener;
    private OnUnhandleButtonClickListener onUnhandleButtonClickListener;
    private Context context;

    private View container;
    private LinearLayout navigationLinear;
    private TextView navigationButton;
    private TextView titleView;
    /**
     * Public so callers can restyle it directly. Note that setRightTxt replaces its click handler,
     * after which the OnMenuButtonClickListener is no longer called.
     */
    public TextView menuButton;

    // Unhandle number
    private View unHandleView;
    private TextView unhandle_Text;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * Inflate the layout
     */
    private void initView(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this TitleBar itself. As a result, container is
        // this view and show/hide toggle the whole bar.
        View view = inflate.inflate(R.layout.title_bar, this, true);
        initBaseField(view);
    }

    /**
     * Initialize view
     */
    private void initBaseField(View view) {
        if (view == null) {
            return;
        }
        container = view;
        navigationLinear = (LinearLayout) container.findViewById(R.id.linear_up);
        // The whole navigation area is clickable, even while navigationButton is invisible.
        navigationLinear.setOnClickListener(v -> {
            if (onNavigationButtonClickListener != null) {
                onNavigationButtonClickListener.onclick();
            }
        });

        navigationButton = (TextView) container.findViewById(R.id.btn_up);

        titleView = (TextView) container.findViewById(R.id.tv_title);

        menuButton = (TextView) container.findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(v -> {
            if (onMenuButtonClickListener != null) {
                onMenuButtonClickListener.onclick();
            }
        });

        unHandleView = container.findViewById(R.id.unhandle_lin);
        unhandle_Text = (TextView) container.findViewById(R.id.unhandle);

        unHandleView.setOnClickListener(v -> {
            if (onUnhandleButtonClickListener != null) {
                onUnhandleButtonClickListener.onclick();
            }
        });

    }

    /**
     * Show title bar
     */
    public void show() {
        this.container.setVisibility(View.VISIBLE);
    }

    /**
     * Hide title bar
     */
    public void hide() {
        this.container.setVisibility(View.GONE);
    }

    /**
     * Navigation button click event
     */
    public void setOnNavigationButtonClickListener(
            OnNavigationButtonClickListener onNavigationButtonClickListener) {

        this.onNavigationButtonClickListener = onNavigationButtonClickListener;

        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        if (this.onNavigationButtonClickListener == null) {
            navigationButton.setVisibility(View.INVISIBLE);
        } else {
            navigationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Menu button click event
     */
    public void setOnMenuButtonClickListener(OnMenuButtonClickListener onMenuButtonClickListener) {
        this.onMenuButtonClickListener = onMenuButtonClickListener;

        // GONE removes the menu button from the layout entirely.
        if (this.onMenuButtonClickListener == null) {
            menuButton.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goto Unhandle Click Event
     */
    public void setOnUnhandleButtonClickListener(
            OnUnhandleButtonClickListener onUnhandleButtonClickListener) {
        this.onUnhandleButtonClickListener = onUnhandleButtonClickListener;
        if (this.onUnhandleButtonClickListener == null) {
            unHandleView.setVisibility(View.GONE);
        } else {
            // An INVISIBLE menu button is collapsed to GONE so it stops reserving space next to
            // the badge. A visible menu button is left as it is.
            if (menuButton.getVisibility() != View.VISIBLE) {
                menuButton.setVisibility(View.GONE);
            }
            unHandleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the number of goto unhandle
     *
     * @param counts
     */
    public void setUnhandleCount(int counts) {
        // 0 hides the whole unhandled view by clearing its listener. -1 hides only the number and
        // keeps the view and its listener. Any other value, including other negatives, is shown as
        // text, e.g. 5 shows "5". Non-zero counts never make the view visible; only a non-null
        // listener does.
        if (counts == 0) {
            setOnUnhandleButtonClickListener(null);

        } else if (counts == -1) {
            unhandle_Text.setVisibility(View.GONE);
        } else {
            unhandle_Text.setVisibility(View.VISIBLE);
            String s = String.valueOf(counts);
            unhandle_Text.setText(s);
        }
    }

    /**
     * Set up back navigation button text
     */
    public void setNavigationButtonText(CharSequence text) {
        navigationButton.setText(text);
    }

    /**
     * Set up back navigation button text
     */
    public void setNavigationButtonText(int resid) {
        navigationButton.setText(resid);
    }

    /**
     * Set up back navigation button icon
     *
     * @param drawable
     */
    public void setNavigationButtonIcon(Drawable drawable) {
        navigationButton.setBackgroundDrawable(drawable);
    }

    /**
     * Set up back navigation button icon
     *
     * @param resid
     */
    public void setNavigationButtonIconResource(int resid) {
        navigationButton.setBackgroundResource(resid);
    }

    /**
     * Set up back navigation button background color
     *
     * @param color
     */
    public void setNavigationButtonIcon(int color) {
        // This int overload takes a color value, not a resource ID. Use
        // setNavigationButtonIconResource for drawables.
        navigationButton.setBackgroundColor(color);
    }

    /**
     * Set the text of the menu button
     *
     * @param text
     */
    public void setMenuButtonText(CharSequence text) {
        menuButton.setText(text);
    }

    /**
     * Set the text of the menu button
     *
     * @param resid
     */
    public void setMenuButtonText(int resid) {
        menuButton.setText(resid);
    }

    /**
     * Set menu button icon
     */
    public void setMenuButtonIcon(Drawable drawable) {
        menuButton.setBackgroundDrawable(drawable);
    }

    /**
     * Set menu button icon
     */
    public void setMenuButtonIconResource(int resid) {
        menuButton.setBackgroundResource(resid);
    }

    /**
     * Set menu button background color
     */
    public void setMenuButtonIcon(int color) {
        // Takes a color value, not a resource ID. Use setMenuButtonIconResource for drawables.
        menuButton.setBackgroundColor(color);
    }

    /**
     * Set the title of the title bar
     *
     * @param resid
     */
    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    /**
     * Set the title of the title bar
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Set the color of the title of the title bar
     *
     * @param color
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Set the color of the title of the title bar
     *
     * @param color
     */
    public void setTitleColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    /**
     * Set the background of the title bar
     *
     * @param drawable
     */
    public void setTitleBarBackground(Drawable drawable) {
        container.setBackgroundDrawable(drawable);
    }

    /**
     * Set the background color of the title bar
     *
     * @param color
     */
    public void setTitleBarBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }


    /**
     * A null listener keeps the current click handler. In both cases the button is always made
     * visible.
     */
    public void setRightTxt(String txt, View.OnClickListener onClickListener){
            if(onClickListener!=null){
                menuButton.setOnClickListener(onClickListener);
            }
            menuButton.setText(txt);
            menuButton.setVisibility(View.VISIBLE);
    }

    /**
     * The int is applied as a background resource, not as text.
     */
    public void setRightTxt(int txt, View.OnClickListener onClickListener){
        if(onClickListener!=null){
            menuButton.setOnClickListener(onClickListener);
        }
        menuButton.setBackgroundResource(txt);
        menuButton.setVisibility(View.VISIBLE);
    }


    public interface OnNavigationButtonClickListener {
        void onclick();
    }

    public interface OnMenuButtonClickListener {
        void onclick();
    }

    /**
     * Go to the event that has not been handled
     *
     */
    public interface OnUnhandleButtonClickListener {
        void onclick();
    }

}
