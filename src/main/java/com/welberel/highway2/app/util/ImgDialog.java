/*
 * Shows a list of image URLs or local paths as a full-screen, swipeable pager with zoom, save and
 * optional server-side delete. onCreate inflates one page per entry up front. The page at the
 * starting index is filled at once; the others are tagged false in tag_first and filled the first
 * time onPageSelected reaches them. Filling a page first shows a local thumbnail scaled to fit the
 * screen, if one exists, and then hands the view to ImageLoader2. The field index tracks the
 * visible page and is what the save and delete buttons act on.
 */
package com.welberel.highway2.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.external.photoview.PhotoViewAttacher;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the touch listener for every page root view; see onTouch.
 */
public class ImgDialog extends Dialog  implements  View.OnTouchListener{
    private ViewPager vps;
    private Button back;
    private TextView thepage;   //页面指示

    private ImageSwitcher mImageSwitcher = null;
   private  ImageView img_save;
    private  ImageView delete_img;
    /**
     * Entries are either http URLs or local file paths, and their order is the page order; list
     * below holds one inflated view per entry at the same position.
     */
    private List<String> imglist=new ArrayList<String>();
    /**
     * Position of the page currently shown. It starts as the constructor argument and is replaced
     * in onPageSelected, so save and delete always act on the visible image.
     */
    private int index=0;
    private List<View> list=new ArrayList<View>();
    private   int imgnum=0;
    /**
     * Only decides, in onCreate, whether delete_img is visible.
     */
    private  boolean isCanDelete=false; //是否能够删除

    /**
     * With this constructor imglist stays empty and index stays 0, so onCreate builds no pages and
     * the counter shows "1/0".
     */
    public ImgDialog(Context context) {
        super(context);
this.context=context;
    }
    Context context;
    /**
     * Overwritten by whichever page was filled last; it is only used to build that page's
     * thumbnail path.
     */
    private String fileName;//缓存的文件名称
    private String picUrl;

    /**
     * index must be a valid position in imglist: picUrl is read from it here, so an empty list or
     * an out-of-range index throws IndexOutOfBoundsException before the dialog is shown.
     */
    public ImgDialog( Context context, int theme ,List<String> imglist,int index,boolean isCanDelete) {

        super(context, theme);
        this.context=context;
        this.imglist=imglist;
        this.index=index;
        this.isCanDelete=isCanDelete;
        picUrl=imglist.get(index);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.imgdialog);
        LayoutInflater inflater=getLayoutInflater();
        vps= (ViewPager) findViewById(R.id.vps);
        back= (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        thepage= (TextView) findViewById(R.id.thepage);
       img_save= (ImageView) findViewById(R.id.img_save);
        img_save.setOnClickListener(clickListener);
        delete_img= (ImageView) findViewById(R.id.delete_img);
        delete_img.setOnClickListener(clickListener);
        if(isCanDelete){
            delete_img.setVisibility(View.VISIBLE);
        }else {
            delete_img.setVisibility(View.GONE);
        }
        // The screen size drives both the downsampling threshold and the fit-to-screen scaling
        // below; it is held as floats so the ratio comparisons are not integer divisions.
        vShowWidth = GlobalData.getInstance().getScreenWidth();
        vShowHeight = GlobalData.getInstance().getScreenHeight();
        // Every page view is inflated now and kept in list for the adapter, even if the user never
        // swipes to it.
        for (int i=0;i<imglist.size();i++){
            ViewGroup vg= (ViewGroup) inflater.inflate(R.layout.img_zi, null);
            vg.setOnTouchListener(this);
            ProgressBar bar= (ProgressBar) vg.findViewById(R.id.progress_load_img);
            final ImageView iv= (ImageView) vg.findViewById(R.id.myimg);
            // Only the starting page is loaded here; the rest are tagged false and loaded in
            // onPageSelected.
            if(index==i){

                // Adds zoom and pan to the image view; a single tap on the photo closes the whole
                // dialog.
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv);

                mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {

                        ImgDialog.this.dismiss();
                    }
                });


                String url=imglist.get(i);
                if(imglist.get(i).startsWith("http")){
                   String j=URLDecoder.decode(imglist.get(i));
                        if(j.contains("{")&&j.contains("}")){
                            fileName=Constants.DOWNLOAD_PHOTO_DIR+"/"+j.substring(j.indexOf("{"),j.length());
                        }else {
                            fileName=Constants.DOWNLOAD_PHOTO_DIR+"/"+j.substring(j.lastIndexOf("/"),j.length());
                        }


                }else {
                    // Local entries are used as the path directly.
                    fileName=url;
                }
                Log.e("缩略图",url+"---"+fileName.substring(0,fileName.length()-4)+"thumb.jpg");
                // The thumbnail path replaces the last four characters (a dot and a three-letter
                // extension) with "thumb.jpg", so p.jpg becomes pthumb.jpg; a local path shorter
                // than four characters throws StringIndexOutOfBoundsException.
                File file = new File(fileName.substring(0, fileName.length() - 4) + "thumb.jpg");
                if(file.exists()){
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inTempStorage = new byte[(int) file.length()];

                    // The first pass reads only the dimensions into outWidth and outHeight,
                    // without allocating pixels; the bitmap it returns is null and is replaced by
                    // the second decode.
                    opt.inJustDecodeBounds = true;
                    Bitmap bmpDecode =  BitmapFactory.decodeFile(file.toString(), opt);
                    float w1= opt.outWidth;
                    float h1= opt.outHeight;
                    // Halves each dimension when either side exceeds twice the screen size: for
                    // example, a 2400x4000 thumbnail on a 1080x1920 screen decodes at 1200x2000.
                    // w1 and h1 keep the undecoded size, which still gives the right aspect ratio.
                    if (w1 > vShowWidth*2 || h1 > vShowHeight*2) { // 如果超过宽度,压缩的个数
                        opt.inSampleSize = 2;
                    }
                    Log.e("缩略图原始尺寸", opt.outWidth + "---" + opt.outHeight);
                    opt.inJustDecodeBounds = false;
                    bmpDecode = BitmapFactory.decodeFile(file.toString(), opt);
                    float h = 0,w = 0;
                    if (bmpDecode != null) {

                        // Fits the image inside the screen while keeping its aspect ratio, by
                        // setting the proportionally larger side to the screen size. For 540x1200
                        // on 1080x1920 the ratios are 0.5 and 0.625, so h = 1920 and w = 540 *
                        // 1920 / 1200 = 864.
                        if (w1 / vShowWidth >= h1 / vShowHeight) {
                            w = vShowWidth;
                            h = h1*(w/w1);
                            Log.e("",(vShowWidth/w)+"---"+vShowWidth+"以宽慰基础"+h);
                        } else {
                            Log.e("","以高慰基础");
                            h = vShowHeight;
                            w = w1*(h/h1);
                        }
                        ViewGroup.LayoutParams layoutParams;
                        int w3= (int) w,h3= (int) h;
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpDecode, w3, h3, true);
                        if (scaledBitmap != null) {

                            // The view is resized to the scaled bitmap, so its layout size matches
                            // the thumbnail; those same dimensions are then passed to
                            // ImageLoader2.
                            layoutParams = iv.getLayoutParams();
                            layoutParams.width = w3;
                            layoutParams.height = h3;
                            iv.setLayoutParams(layoutParams);
                            iv.setImageBitmap(scaledBitmap);
                        }
                    }
                    Log.e("bitmap",vShowWidth+"--"+vShowHeight+":::"+w+"--"+h);
                }
                // Runs whether or not a thumbnail was found; without one, the width and height
                // passed are those of the inflated layout.
                new ImageLoader2(context,iv,bar,iv.getLayoutParams().width,iv.getLayoutParams().height,false,true,mAttacher).execute(new String[]{url});
                // Marks the page as already loaded, so onPageSelected skips it.
                iv.setTag(R.id.tag_first,true);
            }else {
                // False marks a page that still has to be loaded; onPageSelected casts this tag to
                // boolean, so every page must get one here.
                iv.setTag(R.id.tag_first,false);
            }
            list.add(vg);

        }
        // The page counter is 1-based: index 2 of 5 images shows "3/5".
        thepage.setText((index+1)+"/"+imglist.size());
        GuidePageAdapter adapter=new GuidePageAdapter();
        vps.setAdapter(adapter);
        // This happens before the listener below is attached, so onPageSelected does not run for
        // the starting page, which the loop has already filled.
        vps.setCurrentItem(index);
        
        vps.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(position+"","onPageSelected");
                //将图几的位置交给外面的变量
                ImgDialog.this.index=position;
                thepage.setText((position+1)+"/"+imglist.size());
                // Re-sets the touch listener already set in onCreate, then loads the page only if
                // its tag is still false.
                ViewGroup vg=(ViewGroup) list.get(position);
                vg.setOnTouchListener(ImgDialog.this);
                ImageView iv= (ImageView) vg.findViewById(R.id.myimg);
                ProgressBar bar= (ProgressBar) vg.findViewById(R.id.progress_load_img);
                // Same thumbnail-then-ImageLoader2 sequence as for the starting page in onCreate;
                // the tag is set true afterwards, so swiping back to this page does not reload it.
                if(iv!=null&& (boolean) iv.getTag(R.id.tag_first)==false){
                    String url=imglist.get(position);
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv);
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {

                            ImgDialog.this.dismiss();
                        }
                    });
                    if(imglist.get(position).startsWith("http")){
                        String j=URLDecoder.decode(imglist.get(position));
                        if(j.contains("{")&&j.contains("}")){
                            fileName=Constants.DOWNLOAD_PHOTO_DIR+"/"+j.substring(j.indexOf("{"),j.length());
                        }else {
                            fileName=Constants.DOWNLOAD_PHOTO_DIR+"/"+j.substring(j.lastIndexOf("/"),j.length());
                        }

                    }else {
                        fileName=url;
                    }
                    // Logs the part of the URL after its last encoded slash, %2F.
                    Log.e("缩略图",url.substring(url.lastIndexOf("%2F")+3)+"---"+fileName.substring(0,fileName.length()-4)+"thumb.jpg");
                    final File file = new File(fileName.substring(0, fileName.length() - 4) + "thumb.jpg");
                    if(file.exists()) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inTempStorage = new byte[(int) file.length()];

                        opt.inJustDecodeBounds = true;
                        Bitmap bmpDecode = BitmapFactory.decodeFile(file.toString(), opt);
                        float w1= opt.outWidth;
                        float h1= opt.outHeight;
                        if (w1 > vShowWidth * 2 || h1 > vShowHeight * 2) { // 如果超过宽度,压缩的个数
                            opt.inSampleSize = 2;
                        }
                        opt.inJustDecodeBounds = false;
                        bmpDecode = BitmapFactory.decodeFile(file.toString(), opt);
                        float h = 0, w = 0;
                        if (bmpDecode != null) {

                            if (w1 / vShowWidth >= h1 / vShowHeight) {
                                w = vShowWidth;
                                h = h1 * (w / w1);
                            } else {
                                h = vShowHeight;
                                w = w1 * (h / h1);
                            }
                            int w3 = (int) w, h3 = (int) h;
                            ViewGroup.LayoutParams layoutParams;
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpDecode, w3, h3, true);
                            if (scaledBitmap != null) {

                                layoutParams = iv.getLayoutParams();
                                layoutParams.width = w3;
                                layoutParams.height = h3;
                                iv.setLayoutParams(layoutParams);
                                iv.setImageBitmap(scaledBitmap);
                            }
                        }


                    }
                    new ImageLoader2(context,iv,bar,iv.getLayoutParams().width,iv.getLayoutParams().height,false,true,mAttacher).execute(new String[]{url});
                    iv.setTag(R.id.tag_first,true);

                }
                }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Touches outside the dialog window do not dismiss it; the back button, the back key and a
        // tap on the photo do.
        setCanceledOnTouchOutside(false);

    }
    private  float vShowWidth;
    private  float vShowHeight;
    /**
     * The pages are the prebuilt views in list, so the adapter never creates views.
     * instantiateItem attaches the view for a position and returns it as its own key, and
     * isViewFromObject compares by identity.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();//图片个数
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result, POSITION_UNCHANGED, means existing pages are never re-created
            // when notifyDataSetChanged is called.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));//删除页面

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));//添加页面
            return list.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return false;
    }


    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.back:
                    ImgDialog.this.dismiss();
                    break;
                case R.id.img_save:
                    // Uses the display size of the host window, so context must be an Activity or
                    // this cast throws ClassCastException. It saves the entry at index, which is
                    // the page currently shown.
                    ImageSave save=new ImageSave(context,((Activity)context).getWindowManager().getDefaultDisplay().getWidth(),((Activity)context).getWindowManager().getDefaultDisplay().getHeight(),false,Constants.SYS_PHOHOS_DIR+"/","");
                    save.execute(new String[]{imglist.get(index)});
                    break;




                case R.id.delete_img:
                    final AlertDialog  alertDialog = new  AlertDialog.Builder(context).create();
                    // The dialog is shown first so that its window exists; then its content view
                    // is replaced with the custom confirmation layout.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();

                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView title = (TextView) window
                            .findViewById(R.id.msg_title);
                    title.setText("提示信息");
                    final TextView show_msg_text = (TextView) window
                            .findViewById(R.id.show_msg_text);

                    final  Button noButton=(Button) window.findViewById(R.id.fou_btn);
                    final  Button yesButton=(Button) window.findViewById(R.id.shi_btn);
                    show_msg_text.setText("确定要删除该图片吗？");
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    // Only the confirm button starts the server delete, and it closes the
                    // confirmation first.
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            deleteImg();
                        }
                    });
                    break;
            }

        }
    };
    /**
     * Holds the stateCode of the last delete response; it is reset to empty at the start of each
     * delete.
     */
    String deleResult="";
    //删除图片
    private  String deleteImg(){
        deleResult="";

                // The request body is {"data":[<url>]} for the current page, Base64-encoded by
                // JsonUtils before it is sent.
                JSONObject mJobject = new JSONObject();
        JSONArray  jar=new JSONArray();
                jar.put(imglist.get(index));


                   try {
                       mJobject.put("data", jar);
                       String body=mJobject.toString();
                       body = JsonUtils.toBase64(body);
                       CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_DELETE_FUJIAN, body, new Response.Listener<String>() {
                           @Override
                           public void onResponse(String response) {
                               try {
                                   // Responses without a stateMessage field are ignored. Otherwise
                                   // stateCode "1" counts as success, which closes the image
                                   // dialog; any other code shows the failure toast. Malformed
                                   // JSON only prints a stack trace.
                                   if (response.indexOf("stateMessage") > (-1)) {
                                       JSONObject json = new JSONObject(response);
                                       String stateCode = json.get("stateCode").toString();
                                       json.getString("stateMessage");
                                       deleResult= stateCode;


                                       if("1".equals(deleResult)){
                                           ImgDialog.this.dismiss();
                                           MyToastUtil.showShort(getContext(),"删除成功");
                                       }else {
                                           MyToastUtil.showShort(getContext(),"删除失败");
                                       }



                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                           }
                       }, new Response.ErrorListener() {
                           // Network errors arrive here and leave the dialog open with no message
                           // to the user.
                           @Override
                           public void onErrorResponse(VolleyError error) {

                           }
                       });
                       // The request is queued through ApiClient, with the image URL as its first
                       // argument.
                       ApiClient.getInstance().addRequest( imglist.get(index), request);

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
        return deleResult;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("imgDialog","touch");
        return false;
    }
}
