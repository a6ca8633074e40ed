package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：文字中的 [ee_1] .. [ee_35] 显示为图片 ee_1 .. ee_35
 */
public class SmileUtils {

	private static final int EXPRESSION_COUNT = 35;

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	private static final Pattern EXPRESSION_PATTERN = Pattern.compile("\\[ee_(\\d+)\\]");

	/**
	 * 把文字中的表情代码换成图片
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		Matcher matcher = EXPRESSION_PATTERN.matcher(text);
		while (matcher.find()) {
			if (!containsKey(matcher.group())) {
				continue;
			}
			int resId = context.getResources().getIdentifier("ee_" + matcher.group(1), "drawable",
					context.getPackageName());
			if (resId == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 是否为一个表情代码
	 */
	public static boolean containsKey(String key) {
		Matcher matcher = EXPRESSION_PATTERN.matcher(key);
		if (!matcher.matches()) {
			return false;
		}
		int index;
		try {
			index = Integer.parseInt(matcher.group(1));
		} catch (NumberFormatException e) {
			return false;
		}
		return index >= 1 && index <= EXPRESSION_COUNT;
	}
}
