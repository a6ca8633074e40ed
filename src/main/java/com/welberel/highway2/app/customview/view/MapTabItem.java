/*
 * A tab cell that inflates a layout into itself, holding a label, a count label, an icon and a
 * background frame. The constructor reads text, count, icon and selected state from XML and
 * applies them. setSelected then recolours the label, swaps the frame background when resource ids
 * were given, and tells an optional listener. The background ids and the listener are set after
 * construction, so the selected state applied in the constructor uses neither.
 */
package com.welberel.highway2.app.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class MapTabItem extends LinearLayout{

    private FrameLayout tab_bg_fra;
    private TextView tvText;
    private TextView tv_num_text;
    private ImageView tvimg;
    private OnSelectedListener listener;
    /**
     * 0 means no background resource, and setSelected then leaves the frame background alone.
     */
    private int seleresID = 0;
    private int noseleresID = 0;

    public MapTabItem(Context context, AttributeSet attrs){
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.tl_map_tab_item, this,true);

        tab_bg_fra= (FrameLayout) findViewById(R.id.tab_bg_fra);
        tvText = (TextView) findViewById(R.id.tv_text);
        tv_num_text = (TextView) findViewById(R.id.tv_num_text);
        tvimg = (ImageView) findViewById(R.id.tv_img);

        TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        CharSequence textTxt = ta.getText(R.styleable.TabItem_android_text);
        CharSequence numTxt = ta.getText(R.styleable.TabItem_num_text);
        Drawable imgDrawable = ta.getDrawable(R.styleable.TabItem_android_src);
        boolean isSelected = ta.getBoolean(R.styleable.TabItem_android_selected, false);
        ta.recycle();

        if (textTxt != null) {
            setText(textTxt);
        }
        if (numTxt != null) {
            setNumText(numTxt);
        }else {
            // With no count attribute the count shows 0.
            setNumText("0");
        }

        // The icon is set even when the attribute is missing, which passes null and clears the
        // image.
        setImageDrawable(imgDrawable);
        setSelected(isSelected);
    }

    public void setText(int reId) {
        this.tvText.setText(reId);
    }
    public void setText(CharSequence text) {
        this.tvText.setText(text);
    }

    public void setNumText(CharSequence text) {
        this.tv_num_text.setText(text);
    }

    public void setImageDrawable(Drawable reId){
        this.tvimg.setImageDrawable(reId);
    }

    /**
     * Only stores the ids; call setSelected afterwards to apply them.
     */
    public void setImageBackgroudColor(int seleResId,int noSeleResId){
        this.seleresID = seleResId;
        this.noseleresID = noSeleResId;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            tvText.setTextColor(getResources().getColor(R.color.wenzi));
            if(seleresID != 0) {
                tab_bg_fra.setBackgroundResource(seleresID);
            }
        } else {
            tvText.setTextColor(getResources().getColor(R.color.wenzi2));
            if(noseleresID != 0) {
                tab_bg_fra.setBackgroundResource(noseleresID);
            }
        }

        // The listener fires on every call, including repeated calls with the same value.
        if (listener != null) {
            listener.onselected(selected);
        }
    }


    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        public void onselected(boolean isselected);
    }
}
