/*
 * Loads a bitmap for an ImageView on a background thread and shows it on the UI thread. The single
 * argument is either the path of an existing file, decoded directly, or an http URL, downloaded in
 * resumable chunks into Constants.DOWNLOAD_PHOTO_DIR under a name derived from the URL unless that
 * file already exists. Decoding either center-crops a thumbnail to the target width and height or
 * subsamples the full image to about that size; onPostExecute then shows the result, or hides the
 * view when there is none and no default image is wanted.
 */
package com.welberel.highway2.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public class ImageLoader extends AsyncTask<String, Integer, Bitmap> {
	
	/** 目标视图 */
	private final ImageView mImageView;
	/** 所要加载的图像的目标宽高 */
	private int mWidth;
	private int mHeight;
	/** 图片地址 */
	private String mURL;
	private boolean isThumbnail;
	private Context mContext;
	/**
	 * When true, a null result leaves the view untouched instead of hiding it.
	 */
	private boolean hasDeafualt = false;
	
	/**
	 * Loaded once in the constructor and started on the view only after a thumbnail bitmap is set.
	 */
	Animation alpain;
	
	/**
	 * @param context 
	 * @param imageview 目标图像视图
	 * @param width 所要加载的图像的目标宽度
	 * @param height 所要加载的图像的目标高度
	 * @param isThumbnail 是否加载为缩略图
	 */
	public ImageLoader(Context context, ImageView imageview, int width, int height, boolean isThumbnail) {
		mImageView = imageview;
		mWidth = width;
		mHeight = height;
		this.isThumbnail = isThumbnail;
		this.mContext = context;
		
		alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
	}
	
	public ImageLoader(Context context, ImageView imageview, int width, int height, boolean isThumbnail, boolean hasDefaultImgae){
		this(context, imageview, width, height, isThumbnail);
		this.hasDeafualt = hasDefaultImgae;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// params[0] is read before the null and length checks below, so executing with no argument
		// throws here.
		this.mURL = params[0];
        
        Bitmap bitmap = null;
        
        if(params != null && params.length > 0) {
        	File f = new File(params[0]);
        	if(f.exists()) {
        		Logger.getLogger("图片下载日志").warning("--------加载本地图片：" + params[0] + "!");
        		return getBitmapFromFile(params[0]);
        	}
        }
        
        // A string that is neither an existing file nor an http URL yields null without any
        // request.
        if(params != null && params.length > 0 && !params[0].startsWith("http")) {
        	Logger.getLogger("图片下载日志").warning("--------下载图片的路径异常：" + params[0] + "!");
        	return null;
        }
        
        String dirPath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";

        if(params.length != 0){
            //下载
            String url = params[0];
            String fileName;
            // The cache name comes from the URL's end: .../GetUserPhoto/42 gives 42,
            // .../HeadImage/u1.png gives u1 after dropping four characters, and any other URL
            // takes the text after the last %2F minus four characters, so ...%2Fp9.jpg gives p9.
            if(url.indexOf("GetUserPhoto") > -1){
                fileName = dirPath + url.substring(url.lastIndexOf("/") + 1, url.length());
            }else if(url.indexOf("HeadImage") > -1){
                fileName = dirPath + url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
            }else{
                fileName = dirPath + url.substring(url.lastIndexOf("%2F") + 3, url.length() - 4);//不带文件格式名称的路径
            }

            //如果是缩略图
            if(url.indexOf("thumb") > -1){
            	fileName += "thumb" + ".jpg";
            }else{
            	fileName +=  ".jpg";
            }
            
            // An existing cache file is decoded without contacting the server.
            if(!new File(fileName).exists()) {
                try {
                    OBHttpRequest request = new OBHttpRequest();
                    request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                    request.setLoopBack(false);
                    request.setServerURL(url);
                    request.setRequestParams(new Bundle());
                    request.getRequestParams().putString("FileNameToSavingDownloadedFile", fileName);
                    long startPosition = 0;

                    OBHttpResponse response = new OBHttpResponse();
                    response.setResponseData(new Bundle());
                    
                    // Each round requests the file from startPosition onward; interrupting the
                    // thread ends the loop.
                    while (!Thread.currentThread().isInterrupted()) {   // 循环继续下载
                        // 请求服务器继续下载照片
                        request.getRequestParams().putLong("StartDownloadPosition", startPosition);
                        response.getResponseData().clear();
                        OBHttpRequestSender sender = new OBHttpRequestSender(null);
                        sender.doDownloadFile(request, response, false);
                        Log.e("response.getResultCode()", response.getResultCode()+"");
                        // -8 is handled like 0: both read the positions from ResponseMsg.
                        if(response.getResultCode() == 0 || response.getResultCode() == -8) {
                            // 处理下载照片应答
                            String[] ids = response.getResponseData().getString("ResponseMsg").split("\\|");
                            startPosition = Integer.parseInt(ids[0]);
                            if(startPosition == Integer.parseInt(ids[1])) { // 下载完成就跳出循环
                                break;
                            }
                            // 继续循环下载照片
                            Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + fileName + "!");
                        } else {    // 应答状态异常也跳出循环
                            Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：(" + response.getResultCode() + ")!");
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + fileName + "——" + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Decoding runs even after a failed download; a missing file gives null, which
            // onPostExecute treats as no image.
            bitmap = getBitmapFromFile(fileName);
        }

        return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		try{
			if(result == null && !hasDeafualt) {
				mImageView.setVisibility(View.GONE);
			} else if(result != null){
				mImageView.setImageBitmap(result);
				if(isThumbnail)
					mImageView.startAnimation(alpain);
				// The view is tagged with the argument string only when a bitmap was shown.
				mImageView.setTag(mURL);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	/**
	 * Thumbnails decode the whole image and ThumbnailUtils scales and center-crops it to mWidth by
	 * mHeight; otherwise a bounds-only pass reads the size so the second pass decodes with a
	 * power-of-two sample size.
	 */
	private synchronized Bitmap getBitmapFromFile(String filename) {
        Bitmap bitmap;
        if(isThumbnail){
           try {
				InputStream inputStream = new FileInputStream(filename);
				BitmapDrawable d;
				try {
					d = new BitmapDrawable(mContext.getResources(), inputStream);
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bitmap = ThumbnailUtils.extractThumbnail(d.getBitmap(), mWidth, mHeight);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
        }else{
        	BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 获取图片的原始尺寸大小
            BitmapFactory.decodeFile(filename, options); // 解析图片文件信息
            options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight); // 计算缩放比例
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filename, options);
        }
		
        return bitmap;
	}
	
	/**
	 * Example: 4000x3000 requested at 400x300 halves to 2000x1500; the loop doubles to 2, 4, 8 and
	 * stops as 1500/8=187 is not above 300, and 12,000,000/64 = 187,500 pixels is under the
	 * 240,000 cap, so 8 is returned, about 500x375.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Half of the raw height and width
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			
			while(heightRatio/inSampleSize > reqHeight && widthRatio/inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into the memory of one processing
			// core.
			long totalPixels = width * height / (inSampleSize * inSampleSize);

			// Anything more than 2x the requested pixels we'll sample down further
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			// For a panorama 8000x400 requested at 400x400 the first loop leaves 1, since 200 is
			// not above 400; 3,200,000 pixels exceed the 320,000 cap, so the size goes to 2
			// (800,000) and then 4 (200,000).
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 4;
			}
		}
		return inSampleSize;
	}
}
