/*
 * Auto-advancing, looping image carousel built on Gallery, with a row of dot indicators, a text
 * label and an optional button. Nothing works until start runs. It stores the arguments, builds
 * one ImageView per URI or resource id, and sets an adapter that reports Integer.MAX_VALUE items
 * for two or more images and maps each position back by modulo. It then selects a middle position
 * that is a multiple of the image count, builds the dots and starts the Timer. Each timer tick
 * posts to a Handler that steps one image right; a touch stops the timer and lifting or cancelling
 * restarts it.
 */
package com.welberel.highway2.app.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.common.login.LoginFragmentPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class MyPagerGalleryView extends Gallery implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {
    /**
     * Non-null only while auto-advance is running; startTimer and stopTimer use null as the "not
     * running" state.
     */
    private Timer mTimer;
    // 定义一组广告图片
    private String[] mUris;
    // 广告图片资源Id
    private int[] mAdsId;
    // 图片滚动周期
    private int mSwitchTime;
    // 定义一个布局，来存放描述信息对应的小圆点图片
    private LinearLayout mOvalLayout;
    // 定义点点圆圈图片Id
    private int mFocusedId;
    private int mNormalId;
    BasicActivity mContext;
    //文字描述对应的TextView
    private TextView adgallerytxt;
    private String[] txtViewpager;
    /**
     * Shown only while the fourth image is selected and model is 0.
     */
    private Button tiyan;
    private List<ImageView> listImgs;
    /**
     * Assigned only when a URI image is loaded; both clear-cache methods do nothing while it is
     * null.
     */
    private FinalBitmap finalBitmap;

    //判断第一次登陆 使用sharedPreferences
    private SharedPreferences spn;
    private boolean first;
    private SharedPreferences.Editor editor;
    public static final String PREFS_NAME = "prefs";
    public static final String FIRST_START = "first";

    // 当前焦点 图片index.
    private int curIndex = 0;
    private int oldIndex = 0;
    //是否模拟体验图片
    private int model = 0;
    /**
     * Set by the adapter's getView to the last position it built, and read by the guard in
     * onScroll.
     */
    private int lastBuiltPosition = -1;

    // 自定义监听器.
    public interface MyOnItemClickListener {
        public void onItemClick(int pos);

    }

    private MyOnItemClickListener mMyOnItemClickListener;

    /**
     * Any non-zero value keeps the button hidden on the fourth image.
     */
    public void setModel(int model) {
        this.model = model;
    }

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start(Context context, String[] uris, int[] resId,
                      int switchTime, LinearLayout linearLayout, int focusedId,
                      int normalId, TextView textView, String[] strings,
                      Button tiyan) {
        // The cast requires the context to be a BasicActivity.
        this.mContext = (BasicActivity) context;
        this.mUris = uris;
        this.mAdsId = resId;
        this.mSwitchTime = switchTime;
        this.mOvalLayout = linearLayout;
        this.mFocusedId = focusedId;
        this.mNormalId = normalId;
        this.adgallerytxt = textView;
        this.txtViewpager = strings;
        this.tiyan = tiyan;
        // 设置图片数据.
        ininImages();
        // 设置Adapter.
        adapter = new AdAdapter();
        setAdapter(adapter);
        //对OnItemClickListener进行初始化
        setOnItemClickListener(this);
        //对OnTouch进行初始化
        setOnTouchListener(this);
        //对OnItemSelected进行初始化
        setOnItemSelectedListener(this);
        //关闭声音
        this.setSoundEffectsEnabled(false);
        this.setAnimationDuration(700);
        //非中间的两边图片不透明
        this.setUnselectedAlpha(1);
        // 图片之间不留间距
        this.setSpacing(0);
        //从中间位置开始，使Gallery可以向两边一直滚动
        int n = getCount() / 2;
        if (!listImgs.isEmpty()) {
            // Rounding down to a multiple of the image count makes the start map to image 0. With
            // 3 images, getCount()/2 is 1073741823, and 1073741823 / 3 * 3 = 1073741823, which is
            // 0 mod 3. With one image getCount is 1, so n is 0.
            n = n / listImgs.size() * listImgs.size();
        }
        setSelection(n);

        this.setFocusableInTouchMode(true);

        //小圆点的初始化
        initOvalLayout();
        //播放滚动图片
        startTimer();

        // 判断是不是首次登录
        spn = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Read from the "prefs" file, defaulting to true when the key is absent.
        first = spn.getBoolean(FIRST_START, true);
        editor = spn.edit();
    }


    // 设置图片数据.
    private void ininImages() {
        listImgs = new ArrayList<ImageView>();

        // URIs take priority over resource ids; when uris is null, the resource array supplies the
        // count.
        int num = (mUris != null) ? mUris.length : mAdsId.length;
        // 每一张图片都添加到这个imageviews.
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(mContext);
            // 设置缩放样式.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            if (mUris == null) {
                imageView.setImageResource(mAdsId[i]);
            } else {
                // A null URI still adds a blank ImageView, so the image count and dot count stay
                // equal to the array length.
                if (mUris[i] == null) {
                    Log.e("加载图片", "加载图片为空");
                } else {
                    Log.e("加载图片", mUris[i]);
                    // A FinalBitmap is created for each URI, and the field keeps the last one.
                    finalBitmap = FinalBitmap.create(mContext);
                    finalBitmap.display(imageView, mUris[i],
                            imageView.getWidth(), imageView.getHeight(),
                            null, null);
                }
            }
            listImgs.add(imageView);
        }

    }

    /**
     * 清除缓存
     */
    public void clearCache(String[] uris) {
        if (finalBitmap != null) {
            for (int i = 0; i < uris.length; i++) {
                finalBitmap.clearCache(uris[i]);
            }
        }
    }


    public void clearOneCache(String uri) {
        if (finalBitmap != null) {
            finalBitmap.clearCache(uri);
        }
    }

    /**
     * 小圆点指示器的初始化
     */
    private void initOvalLayout() {
        // With fewer than two images, the dots are removed and their layout collapses to zero
        // height.
        if (mOvalLayout != null && listImgs.size() < 2) {
            mOvalLayout.removeAllViews();
            mOvalLayout.getLayoutParams().height = 0;
        } else if (mOvalLayout != null) {
            mOvalLayout.removeAllViews();
            // Dot size and margin follow the layout height; a 20 px layout gives 14 px dots with 4
            // px on each side.
            int size = (int) (mOvalLayout.getLayoutParams().height * 0.7);
            int margin = (int) (mOvalLayout.getLayoutParams().height * 0.2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // 设置点点之间的边距.
            params.setMargins(margin, 0, margin, 0);

            // 添加圆点
            for (int i = 0; i < listImgs.size(); i++) {
                View view = new View(mContext);
                view.setLayoutParams(params);
                view.setBackgroundResource(mNormalId);
                mOvalLayout.addView(view);
            }
            // 初始化第一个点为选中状态.
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);

        }
    }

    /**
     * 判断Fling手势是左拉还是右拉，每次只切换一张
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int kevinKeyCode = 0;
        // A fling becomes a single D-pad key press, so the Gallery moves by exactly one item
        // instead of coasting.
        if (isScrollingLeft(e1, e2)) {
            kevinKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kevinKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }

        onKeyDown(kevinKeyCode, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // A finger ending more than 50 px right of its start counts as "left" and shows the
        // previous image; anything else, including a short swipe, steps right.
        return e2.getX() > e1.getX() + 50;
    }


    /**
     * 拉动处理
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // The timer passes distanceX 1, so this branch is entered only by drags of more than 10
        // px.
        if (tiyan != null && distanceX > 10 & (lastBuiltPosition + 1) % listImgs.size() == 0 & tiyan.getVisibility() == View.VISIBLE & !LoginFragmentPlus.isRuninggallery) {
            int[] position = new int[2];
            listImgs.get(3).getLocationInWindow(position);
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * gallery滑动触屏事件：手指抬起或取消时启动定时器，否则停止
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the Gallery still receive the event and scroll normally.
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    /**
     * gallery滑动图片控制
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The adapter position is folded back into the image range; position 1073741825 with 3
        // images gives 2.
        curIndex = position % listImgs.size();
        // 设置底部小圆点状态.
        // 控制最小圆圈效果
        if (mOvalLayout != null && listImgs.size() > 1) {
            // oldIndex remembers the previously focused dot, so only two dots change per
            // selection.
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);

            // 控制描述信息效果
            adgallerytxt.setText(curIndex + "");
            oldIndex = curIndex;

            //第四张图片且非模拟体验时显示体验按钮
            if (curIndex == 3 & model == 0) {
                if (tiyan != null) {
                    tiyan.setVisibility(View.VISIBLE);
                    stopTimer();
                }
            } else {
                if (tiyan != null) {
                    tiyan.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mMyOnItemClickListener != null) {
            // The listener receives the image index, not the raw adapter position.
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    /**
     * 为自定义的监听接口提供set方法
     */
    public void setMyOnItemClickListener(
            MyOnItemClickListener onItemClickListener) {
        mMyOnItemClickListener = onItemClickListener;
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        // The timer starts only if it is not already running, there are at least two images and
        // the period is positive; the first step fires after one full period.
        if (mTimer == null && listImgs.size() > 1 && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts message 1,
                    // and the Handler moves the Gallery on the thread that created the view.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }

    /**
     * Never assigned after its false initialiser, so every handler message advances the carousel.
     */
    private boolean loginvisible = false;

    //使用handle更新UI布局
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!loginvisible) {
                // Performs the same one-step right move as a fling.
                MyPagerGalleryView.this.onScroll(null, null, 1, 0);
                MyPagerGalleryView.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                        null);
            }
        }
    };

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    AdAdapter adapter;

    class AdAdapter extends BaseAdapter {
        public AdAdapter() {
        }

        @Override
        public int getCount() {
            // With zero or one image the adapter reports the real count, so nothing loops; with
            // two or more it reports Integer.MAX_VALUE, giving an effectively endless strip.
            return listImgs.size() < 2 ? listImgs.size() : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            lastBuiltPosition = position;
            // Every position that maps to the same image reuses the same ImageView instance.
            return listImgs.get(position % listImgs.size());
        }

    }
}
