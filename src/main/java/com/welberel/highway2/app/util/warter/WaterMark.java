/*
 * Composites pictures: each method allocates a new ARGB_8888 bitmap the size of its source, copies
 * the source in at the origin, then draws either a second bitmap in the bottom-right corner or one
 * or two blocks of wrapped text over it. The text methods share one recipe: a base size and left
 * padding from Utility.dp2px are multiplied by the bitmap width over the screen width held by
 * GlobalData, a StaticLayout wraps the text, and the canvas is translated to where that layout's
 * top-left corner should land. They differ in font size, colour resource, vertical offset and how
 * the strings are joined.
 */
package com.welberel.highway2.app.util.warter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.Utility;

/**
 * Holds only static helpers and no fields, so calls share no state and can be made in any order.
 */
public class WaterMark{
	/**
	 * Returns null when src is null; otherwise the result always has src's size, so any part of
	 * the watermark that lands past src's edges is cut off by the canvas.
	 */
	public static Bitmap createBitmap(Bitmap src, Bitmap watermark) {
        
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        Log.v("wz", w+","+h+","+ww+","+wh);
        // create the new blank bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        // draw src into
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        // draw watermark into
        cv.drawBitmap(watermark, w - ww + 5, h - wh + 5, null);// 在src的右下角画入水印
        cv.save();
        cv.restore();
        return newb;
    }
    // 编辑图片上的文字
    public static Bitmap drawTextToBitmap(Context gContext, Bitmap bitmap, String cstr){
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            // Scales the on-screen size to the picture so the text keeps the same share of the
            // width it would have on screen: if dp2px gives 48, screenW is 1080 and the bitmap is
            // 2160 wide, textSize is 96.
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 // Gives every glyph a thin yellow shadow offset one pixel downward.
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr, 0, cstr.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 // Wraps at the bitmap width minus one text size, leaving that much as margin: with
        	 // width 2160 and textSize 96, lines break at 2064 px; spacing is 1.0 times plus 0.5
        	 // px, with font padding included.
        	 StaticLayout layout = new StaticLayout(cstr, 0, cstr.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 // Height of one line of text from the font's ascent to its descent, rounded up to
        	 // whole pixels.
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 // Canvas.translate moves the origin StaticLayout.draw paints from; the x padding is
        	 // scaled like the text size, and with height 1000 and textHeight 40 the layout's top
        	 // sits at y 860.
        	 cv.translate(leftpadding * width / (float)screenW, height - textHeight - 100);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
 // 编辑图片上的文字
    public static Bitmap drawTextToBitmaptufa(Context gContext, String cstr){
        Resources resources = gContext.getResources();
        // BitmapFactory scales the decoded drawable for the device density, and that decoded size
        // sets both the output size and the text scale below.
        Bitmap bmpBg = BitmapFactory.decodeResource(resources, R.drawable.whitebitmap);
        int width  = bmpBg.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, bmpBg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(bmpBg, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 18);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 // The line height is kept here so the vertical offset below is based on it.
        	 float oldtextHeight = textHeight;
        	 dimen = Utility.dp2px(resources, 18);
        	 textSize = dimen * width / (float)screenW;
        	 textPaint.setTextSize(textSize); 
        	 textPaint.getTextBounds(cstr, 0, cstr.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.wenzi));
        	 StaticLayout layout = new StaticLayout(cstr, 0, cstr.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 // The text top lands two and a half lines down: a 40 px line height puts it at y 100.
        	 cv.translate(leftpadding * width / (float)screenW, (float) (oldtextHeight * 2.5));// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return bitmap;
    }
    // 编辑图片上的文字 next
    public static Bitmap drawTextToBitmapNext(Context gContext, Bitmap bitmap, String cstr){
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr, 0, cstr.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 StaticLayout layout = new StaticLayout(cstr, 0, cstr.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 // Only the x padding is scaled; the 10 px top offset is the same for every bitmap
        	 // size.
        	 cv.translate(leftpadding * width / (float)screenW, 10);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }

    // 编辑图片上的文字--并海
    public static Bitmap drawTextToBitmapBinghai(Context gContext, Bitmap bitmap, String cstr1, String cstr2){
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr1)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr1, 0, cstr1.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 StaticLayout layout = new StaticLayout(cstr1, 0, cstr1.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 cv.translate(leftpadding * width / (float)screenW, 10);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        // Canvas.translate adds to any earlier translation, and no save or restore sits between
        // the two blocks, so when cstr1 was drawn this block starts from the offset already
        // applied above.
        if(!TextUtils.isEmpty(cstr2)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr2, 0, cstr2.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 StaticLayout layout = new StaticLayout(cstr2, 0, cstr2.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 // Without the first block, a height of 1000 and a line height of 40 put cstr2's top
        	 // at y 930; after the first block the x padding is added twice and y becomes 940.
        	 cv.translate(leftpadding * width / (float)screenW, height - textHeight - 30);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
    
  //编辑图片上的文字--闪光
    public static Bitmap drawTextToBitmapSg(Context gContext, Bitmap bitmap, String cstr){
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr, 0, cstr.length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 StaticLayout layout = new StaticLayout(cstr, 0, cstr.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 // With a 40 px line height the text top lands at 10 + 120 = 130.
        	 cv.translate(leftpadding * width / (float)screenW, 10+textHeight*3);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
    
  //编辑图片上的文字--开陷
    public static Bitmap drawTextToBitmapkxtime(Context gContext, Bitmap bitmap, String cstr1, String cstr2){
    	Log.i("", "text"+cstr1+cstr2);
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        // Tests the joined strings, so the text is skipped only when the joined result is empty,
        // that is, both parts are empty.
        if(!TextUtils.isEmpty(cstr1+cstr2)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
        	float dimen = Utility.dp2px(resources, 16);
        	float textSize = dimen * width / (float)screenW;
        	TextPaint textPaint = new TextPaint();
        	Rect bounds = new Rect();
        	
        	textPaint.setTextSize(textSize);
        	textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW);
        	textPaint.setAntiAlias(true);
        	String cstr;
        	// An empty cstr1 is dropped rather than left as an empty line: "A" and "B" give
        	// "\r\n\r\nA\r\nB", while "" and "B" give "\r\n\r\nB".
        	if (TextUtils.isEmpty(cstr1)) {
        		cstr = "\r\n" + "\r\n" + cstr2;
       	}
       	else
       	{
       		cstr = "\r\n" + "\r\n" + cstr1 + "\r\n" + cstr2;
       	}
        	
        	textPaint.getTextBounds(cstr, 0, cstr.length(), bounds);
        	textPaint.setColor(resources.getColor(R.color.warter_text));
        	
        	// StaticLayout starts a new line at each line break in the text, so the two leading
        	// breaks push the visible lines down by two line heights.
        	StaticLayout layout = new StaticLayout(cstr, 0, cstr.length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	Paint.FontMetrics fm = textPaint.getFontMetrics();
        	float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	float leftpadding = Utility.dp2px(resources, 8);
        	cv.translate(leftpadding * width / (float)screenW, 10);// 画入文字的内容要偏移的x轴与y轴的距离
        	layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
    
  //编辑图片上的文字--开陷.
    public static Bitmap drawTextToBitmapkx(Context gContext, Bitmap bitmap, String cstr1, String cstr2){
        Resources resources = gContext.getResources();
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原始的图片
        if(!TextUtils.isEmpty(cstr1+cstr2)) {
        	int screenW = GlobalData.getInstance().getScreenWidth();
            float dimen = Utility.dp2px(resources, 16);
            float textSize = dimen * width / (float)screenW;
        	 TextPaint textPaint = new TextPaint();
        	 Rect bounds = new Rect();
        	 
        	 textPaint.setTextSize(textSize); 
        	 textPaint.setShadowLayer(0.5f, 0f, 1f, Color.YELLOW); 
        	 textPaint.setAntiAlias(true); 
        	 textPaint.getTextBounds(cstr1+"\r\n"+cstr2, 0, (cstr1+"\r\n"+cstr2).length(), bounds);
        	 textPaint.setColor(resources.getColor(R.color.warter_text));
        	 
        	 // The joined string is passed both as the text and, through its length, as the end
        	 // index, so the whole of it is laid out.
        	 StaticLayout layout = new StaticLayout(cstr1+"\r\n"+cstr2, 0, (cstr1+"\r\n"+cstr2).length(), textPaint, (int)(width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);
        	 Paint.FontMetrics fm = textPaint.getFontMetrics();
        	 float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        	 float leftpadding = Utility.dp2px(resources, 8);
        	 cv.translate(leftpadding * width / (float)screenW, 10);// 画入文字的内容要偏移的x轴与y轴的距离
        	 layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
}
