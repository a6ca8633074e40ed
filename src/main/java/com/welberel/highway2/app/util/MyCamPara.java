/*
 * Picks camera preview and picture sizes from a device's supported list. Each picker sorts the
 * list by ascending width with the shared comparator, then returns the first size wider than the
 * given width whose width/height ratio is within 0.2 of a target, checked by equalRate. One lazily
 * created instance holds the comparator.
 */
package com.welberel.highway2.app.util;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择合适的摄像头参数
 */
public class MyCamPara {
	
	private static MyCamPara myCamPara;
	
	
	private CameraSizeComparator sizeComparator; 
	
	private static final String tag = "yan";
	
	private MyCamPara(){
		sizeComparator =  new CameraSizeComparator();
	}
	
	public static MyCamPara getInstance(){
		if (myCamPara == null) {
			myCamPara = new MyCamPara();
		}
		
		return myCamPara;
	}
	
	
	
	
	/**
	 * 选择合适的预览像素
	 * @param previewSize
	 * @param width
	 */
	@SuppressWarnings("null")
	public Size getPreviewSize(List<Size> previewSize, int width){
		// Sorts the caller's list in place, so its order stays changed after the call.
		Collections.sort(previewSize, sizeComparator);
		int i = 0;
		
		Size size = null;
		
		// If no size qualifies, the loop ends with size holding the last (widest) entry; an empty
		// list returns null.
		for (i = 0; i < previewSize.size(); i++) {
			
			size = previewSize.get(i);
			if (size.width > width && equalRate(size, (float)1.3)) {
				Log.i(tag, "最终设置预览尺寸:w = " + size.width + "h = " + size.height);
				break;
			}
		}
		
		return size;
	}

	
	/**
	 * 选择合适的图片像素
	 * @param picSize
	 * @param width
	 * @return
	 */
	public Size getPictureSize(List<Size> picSize,  int width){
		Collections.sort(picSize, sizeComparator);
		int p = 0;
		for (Size size : picSize) {
			Log.e("大小", size.width+"---"+size.height);
			if (size.width > width && equalRate(size, (float)1.33)) {
				Log.i(tag, "最终设置图片尺寸:w = " + size.width + "h = " + size.height);
				break;
			}
			p++;
		}
		// When nothing matched, p has run past the end and is pulled back to the last (widest)
		// entry.
		if (p >= picSize.size()) p = picSize.size() - 1;
		return picSize.get(p);
	}

	public boolean equalRate(Size s, float rate){
		// Example: 640x480 gives 1.333, within 0.2 of 1.3, so it matches; 1280x720 gives 1.778 and
		// does not.
		float r = (float)(s.width)/(float)(s.height);
		if (Math.abs(r - rate) <= 0.2) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 排序
	 *
	 */
	public class CameraSizeComparator implements Comparator<Camera.Size>{

		/**
		 * Orders sizes by width only; equal widths compare as 0 whatever their heights.
		 */
		public int compare(Size lhs, Size rhs) {
			if (lhs.width == rhs.width) {
				return 0;
			}else if (lhs.width > rhs.width) {
				return 1;
			}else {
				return -1;
			}
		}
		
	}
	
}
