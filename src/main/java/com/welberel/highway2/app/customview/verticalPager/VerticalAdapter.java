/*
 * Feeds a ViewPager with one page per inner list, and each page shows up to two strings in two
 * title TextViews. Pages are inflated on demand, added to the container and returned as their own
 * key. That is why destroyItem removes that same view and isViewFromObject compares by identity.
 * Tapping a page opens a BannerWebFragment through the hosting activity.
 */
package com.welberel.highway2.app.customview.verticalPager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BannerWebFragment;
import com.welberel.highway2.app.config.ServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VerticalAdapter extends PagerAdapter {
    private static final String TAG = "PagerAdapter";

    private LayoutInflater inflater;
    private Random mRandom = new Random();
    private List<List<String>> datas = new ArrayList<>();

    private Context mContext;

    public VerticalAdapter(Context context, List<List<String>> data) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept as passed, and getCount reads its size on each call.
        this.datas = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e(TAG, "instantiateItem:" + position + "---" + container.getClass().getSimpleName());
        // Inflated with no parent, then added to the container by hand below.
        View view = inflater.inflate(R.layout.tl_toutiao_item, null);
        TextView mTextView = (TextView) view.findViewById(R.id.new_title);
        List<String> list = datas.get(position);
        // An inner list with fewer than two strings leaves the remaining title with whatever text
        // the layout gives it.
        if (list.size() >= 1) {
            mTextView.setText(list.get(0));
        }
        TextView mTextView2 = (TextView) view.findViewById(R.id.new_title2);
        if (list.size() >= 2) {
            mTextView2.setText(list.get(1));
        }
        container.addView(view);
        // The context given to the constructor must be a BasicActivity, or the cast in this click
        // handler throws ClassCastException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = "";
                // The address is one of two fixed ones, chosen by whether the current server URL
                // equals one value, ignoring case.
                if (ServerInfo.CURRENT_SERVER_URL.equalsIgnoreCase("http://203.0.113.1:8383")) {
                    address = "http://203.0.113.2:8009/getweatherbyxzqh/吉林";
                } else {
                    address = "http://203.0.113.2:8009/getweatherbyxzqh/四川";
                }
                ((BasicActivity) mContext).startFragment(new BannerWebFragment(address, "最新动态"));
            }
        });
        // The page view itself is the key object the pager keeps.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e(TAG, "destroyItem:" + position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
