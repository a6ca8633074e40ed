/*
 * Draws a string with its own line wrapping. Characters are measured one at a time with the view's
 * Paint, and a line breaks at a newline or when the running width passes a fixed limit; each line
 * is then drawn at a fixed offset. The same wrapping runs twice: once in onDraw to build and draw
 * the lines, and once in initHeight during measuring to get the height. The two loops must stay
 * alike so the measured height matches what is drawn. Text width and text height are static
 * fields, so all instances share them and the last one to measure or draw sets them.
 */
package com.welberel.highway2.app.customview.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.Vector;

public class CYTextView extends TextView {

	private Paint mPaint = null;
	/**
	 * Wrap limit in pixels, taken from the txtWidth_tv attribute with a default of 320. It is
	 * static, so a later instance's constructor replaces it for every instance.
	 */
	public static int m_iTextWidth;
	/**
	 * Last computed text height, equal to the line count times the line pitch, plus 2.
	 */
	public static int m_iTextHeight;
	/**
	 * Text that onDraw wraps, set only through SetText. It is separate from TextView's own text,
	 * which super.onDraw still draws.
	 */
	private String text = "";

	private float LineSpace = 0;

	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// When an attribute is absent the defaults apply: width 320, text size 24, line spacing 15
		// and typeface 0.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CYTextView);
		// 文本宽度
		int txtWidth = ta.getInt(R.styleable.CYTextView_txtWidth_tv, 320);
		// 字体大小
		float textSize = ta.getDimension(R.styleable.CYTextView_textSize, 24f);
		// 字体颜色
		int textColor = ta.getColor(R.styleable.CYTextView_textColor, 0xAA000000);
		// 行间距
		float lineSpace = ta.getDimension(R.styleable.CYTextView_lineSpace, 15);
		// 字体
		int typeface = ta.getColor(R.styleable.CYTextView_typeface, 0);
		ta.recycle();

		m_iTextWidth = txtWidth;
		LineSpace = lineSpace;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(textColor);
		mPaint.setTextSize(textSize);

		// Values 0 to 3 pick a built-in typeface; any other value falls back to the default.
		switch (typeface) {
		case 0:
			mPaint.setTypeface(Typeface.DEFAULT);
			break;
		case 1:
			mPaint.setTypeface(Typeface.SANS_SERIF);
			break;
		case 2:
			mPaint.setTypeface(Typeface.SERIF);
			break;
		case 3:
			mPaint.setTypeface(Typeface.MONOSPACE);
			break;

		default:
			mPaint.setTypeface(Typeface.DEFAULT);
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Vector<String> vStr = new Vector<String>();
		int iLine = 0;
		int iWidth = 0; // 累计
		int iStart = 0;

		// 每行文字高度

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Line pitch is the glyph height from top to descent, rounded up, plus the line spacing
		// truncated to int.
		int iHeight = (int) Math.ceil(fm.descent - fm.top) + (int) LineSpace;

		// 计算总行数
		for (int i = 0; i < text.length(); i++) {
			String chTmp = String.valueOf(text.charAt(i));
			float[] fCharWidth = new float[1];
			mPaint.getTextWidths(chTmp, fCharWidth);

			// A newline closes the current line without including itself, and the next line starts
			// after it.
			if ("\n".equals(chTmp)) {
				iLine++;
				vStr.addElement(text.substring(iStart, i));
				iStart = i + 1;
				iWidth = 0;
				continue;
			}

			// Each character's width is rounded up before it is added. With a limit of 320 and
			// every character 24 px wide, 13 characters reach 312 and the 14th gives 336, so each
			// line holds 13.
			iWidth += (int) Math.ceil(fCharWidth[0]);

			if (iWidth > m_iTextWidth) {
				iLine++;
				vStr.addElement(text.substring(iStart, i));
				iStart = i;
				iWidth = 0;
				// The overflowing character is not consumed. The line ends before it, and stepping
				// i back makes the next pass measure it again as the first character of the new
				// line.
				i--;
			} else {
				// The last character closes the final line. Text that ends in a newline adds
				// nothing more here.
				if (i == text.length() - 1) {
					iLine++;
					vStr.addElement(text.substring(iStart, text.length()));
				}
			}
		}
		m_iTextHeight = iLine * iHeight + 2;

		// 开始画图
		int start = 0;
		for (int i = 0; i < iLine; i++) {
			String strTmp = vStr.elementAt(i);
			// Lines are drawn at x 2, with the first baseline 30 px down and each later line one
			// line pitch below the one before.
			canvas.drawText(strTmp, 2, 30 + iHeight * start, mPaint);
			start++;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first, and setMeasuredDimension below replaces its result.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, height);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Inside a LinearLayout the view's layout params are rewritten to the measured size.
		// Comparing first stops them being replaced again once they already match.
		if (getParent() instanceof LinearLayout
				&& (!(lp instanceof LinearLayout.LayoutParams) || lp.width != width || lp.height != height)) {
			setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// 初始化
		initHeight();
		// The computed text height is used only when the spec is UNSPECIFIED; AT_MOST and EXACTLY
		// both take the spec size as is.
		int result = m_iTextHeight;
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}

	// 初始化Height
	private void initHeight() {
		// Uses the same wrapping as onDraw but only counts lines, so the height is known before
		// any drawing.
		m_iTextHeight = 0;
		int iLine = 0;
		int iWidth = 0; // 累计
		// 每行文字高度
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		int iHeight = (int) Math.ceil(fm.descent - fm.top) + (int) LineSpace;

		// 计算总行数
		for (int i = 0; i < text.length(); i++) {
			String chTmp = String.valueOf(text.charAt(i));
			float[] fCharWidth = new float[1];
			mPaint.getTextWidths(chTmp, fCharWidth);

			if ("\n".equals(chTmp)) {
				iLine++;
				iWidth = 0;
				continue;
			}

			iWidth += (int) Math.ceil(fCharWidth[0]);

			if (iWidth > m_iTextWidth) {
				iLine++;
				iWidth = 0;
				i--;
			} else {
				if (i == text.length() - 1) {
					iLine++;
				}
			}
		}
		m_iTextHeight = iLine * iHeight + 2;
	}

	private int measureWidth(int measureSpec) {
		// Width is 500 px when the parent gives no limit, otherwise the spec size.
		int result = 500;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}

	/**
	 * Only stores the string and asks for no new layout or redraw, so it shows on the next measure
	 * and draw pass that happens.
	 */
	public void SetText(String str) {
		text = str;
	}

}
