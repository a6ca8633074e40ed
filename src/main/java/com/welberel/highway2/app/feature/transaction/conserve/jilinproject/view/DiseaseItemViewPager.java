/*
 * Shows a swipeable gallery of images loaded from URLs, with a row of dots under it that marks the
 * current page. setImgUrls is the entry point. With a non-empty list it shows the view, builds one
 * ImageView and one dot per URL in initData, then attaches a fresh adapter and page listener in
 * initAdapter; with null or empty input it hides itself. The adapter and the page listener both
 * read imageViewList. The listener moves the white dot from previousSelectedPosition to the newly
 * selected page.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DiseaseItemViewPager extends RelativeLayout {
    /**
     * Pages handed to the adapter; initData replaces this list each time, so it must be filled
     * before the adapter is set.
     */
    List<ImageView> imageViewList = new ArrayList<>();
    List<String> imageResIds;
    private Context context;
    private ViewPager viewpager;
    private LinearLayout llPointContainer;
    /**
     * Index of the dot currently drawn white; reset to 0 whenever a new adapter is attached.
     */
    private int previousSelectedPosition;

    public DiseaseItemViewPager(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DiseaseItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DiseaseItemViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and can be found with this.findViewById.
        LayoutInflater.from(context).inflate(R.layout.disease_check_item_img_viewpager, this, true);
        viewpager = (ViewPager) this.findViewById(R.id.viewpager);
        llPointContainer = (LinearLayout) this.findViewById(R.id.ll_point_container);

    }


    /**
     * Rebuilds the pages and dots from scratch on every call, so dot i always belongs to page i.
     * The caller's list is copied, so 3 URLs give 3 pages and 3 dots.
     */
    private void initData(List<String> urls) {
        // Clears dots from an earlier call; without this a second call would append, e.g. 3 old
        // dots plus 2 new ones for 2 pages.
        llPointContainer.removeAllViews();
        // 准备图片地址数据
        imageResIds = new ArrayList<>();
        imageResIds.addAll(urls);
        imageViewList = new ArrayList<>();
        for (int i = 0; i < imageResIds.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = imageResIds.get(i);
            imageView.setOnClickListener(v -> MyToastUtil.showShort(getContext(), "点击图片"));
            // Target size for Picasso is 200dp high; the width is screen width minus 85dp in
            // pixels, e.g. 1080 - 85*3 = 825 px on a density-3 screen.
            int height = (int) Utility.dp2px(context.getResources(), 200);
            int width = (int) (ScreenUtils.getScreenWidth() - 85 * ScreenUtils.getScreenDensity());
            Picasso.get().load(imageResIds.get(i)).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .centerCrop().resize(width, height).into(imageView);
            imageViewList.add(imageView);

            // 往LinearLayout中添加引导点
            View view = new View(context);
            // Only the first dot starts white, matching the adapter starting at item 0.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.bg_rectangle_white);
            } else {
                view.setBackgroundResource(R.drawable.bg_rectangle_gray);
            }
            // Each dot is 5dp square; the 10 left margin on later dots is in raw pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenDensity() * 5), (int) (ScreenUtils.getScreenDensity() * 5));
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }

            llPointContainer.addView(view, layoutParams);
        }
    }

    private void initAdapter() {
        // Reset before the new adapter is attached so onPageSelected greys the right dot.
        previousSelectedPosition = 0;
        viewpager.setAdapter(new MyAdapter());
        viewpager.setPageTransformer(true, new DepthTransformer());// 设置viewPager滑动形式
        viewpager.setCurrentItem(previousSelectedPosition);// 默认条目位置

        /**
         * 监听viewPager滑动事件
         */
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
    }

    public void setImgUrls(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            setVisibility(VISIBLE);
            initData(urls);
            initAdapter();
        } else {
            setVisibility(GONE);
        }
    }


    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        /**
         * 页面滑动回调
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 页面选中回调
         */
        @Override
        public void onPageSelected(int position) {
            // The modulo maps the page position into the list range; since getCount equals the
            // list size, the position passes through unchanged, e.g. 2 % 3 = 2.
            int newPosition = position % imageViewList.size();
            Log.e("tjl", "newPosition" + newPosition);
            // Greys the old dot before whitening the new one, so exactly one dot is white even
            // when both indexes are the same.
            llPointContainer.getChildAt(previousSelectedPosition).setBackgroundResource(R.drawable.bg_rectangle_gray);
            llPointContainer.getChildAt(newPosition).setBackgroundResource(R.drawable.bg_rectangle_white);

            previousSelectedPosition = newPosition;
        }

        /**
         * 页面滑动状态改变回调
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private class MyAdapter extends PagerAdapter {

        /**
         * 确定条目的个数，
         */
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        /**
         * 相当于getview()
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each position reuses the prebuilt ImageView for that index instead of creating one,
            // so the view is added to the container here and removed again in destroyItem.
            System.out.println("instantiateItem初始化: " + position);
            // 有多个条目的情况下，为了能让位置保持对应关系
            int newPosition = position % imageViewList.size();
            // 数据适配
            ImageView imageView = imageViewList.get(newPosition);// 依次取出集合中的数据
            // 添加到容器中
            container.addView(imageView);
            // 返回的条目对象
            return imageView;
        }

        /**
         * 要想显示item条目必须实现
         * <p>
         * 判断是否是来自Object
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so an identity check matches a view to its page
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }
    }

}
