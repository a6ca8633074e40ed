/*
 * An ImageView that handles its own touches to drag, pinch-zoom and double-tap zoom by moving its
 * own frame. When the finger lifts with the image out of place, it snaps back to the screen edges
 * with an animation. The screenW and screenH passed to the constructor bound every step: dragging
 * works only while the view is wider than screenW, and ACTION_UP clamps the edges to 0 and the
 * screen size. mode carries the gesture from the down events to ACTION_MOVE, while start_x/start_y
 * and stop_x/stop_y carry finger positions between moves. setImgwidth sets the pinch-zoom upper
 * limit.
 */
package com.welberel.highway2.app.customview.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchView extends ImageView {
	
	// 拖拉照片模式
    static final int NONE = 0;	// 无事件
	static final int DRAG = 1;	// 拖动
	static final int ZOOM = 2;	// 缩放
	
	// 缩放模式
	static final int BIGGER = 3;
	/**
	 * These are passed as the type argument to setScale and setDoubleScale; they are not stored in
	 * mode.
	 */
	static final int SMALLER = 4;
	
	private int mode = NONE;

	/**
	 * start_x/start_y hold the finger's offset from the view's top-left, so that new left = finger
	 * raw x minus offset.
	 */
	private int start_x;	// 记录本次拖动起始点X坐标
	private int start_y;	// 记录本次拖动起始点Y坐标
	private int stop_x;		// 记录上次拖拉图片停止的点X坐标
	private int stop_y;		// 记录上次拖拉图片停止的点Y坐标
	
	/**
	 * Each pinch step moves every edge outward or inward by 4% of the current size.
	 */
	private float scale = 0.04f;		// 缩放比例
	private int imgwidth = 0;

	private float beforeLenght;	// 上次缩放时，两指之间的距离
	private float afterLenght;	// 本次缩放时，两指之间的距离
	
	private long firstBackPressTime;	// 上次按下时间，用于判断双击
	
	/**
	 * The parity of zoomindex picks the double-tap action: even enlarges and odd shrinks.
	 */
	int zoomindex = 0;
	private boolean isscale = false;	// 是否已通过双击放大
	/**
	 * The pixels added to each side by the last double-tap enlarge, subtracted again on shrink so
	 * the view returns to its previous size.
	 */
	int bigwidth = 0;
	int bigheight = 0;
	
	private TranslateAnimation trans;	// 放手后回退动画
	
	private int screenW;
	private int screenH;
	
	public TouchView(Context context, int screenW, int screenH) {
		super(context);
		
		// 设置原始边距为0
		this.setPadding(0, 0, 0, 0);
		
		this.screenW = screenW;
		this.screenH = screenH;
		
	}
	
	public void setImgwidth(int width) {
		this.imgwidth = width;
	}
	
	/**
	 * Determine the space between the first two fingers
	 */
	 private float spacing(MotionEvent event) {
	    // Uses pointer indices 0 and 1, so the event must hold at least two pointers.
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float)Math.sqrt(x * x + y * y);
	 }
	
	 /**
	  * 重写触屏事件
	  */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// 用于拖拉后回退：right 为纵向偏移，bottom 为横向偏移
        int right = 0;
        int bottom = 0;
        
		// Masking removes the pointer index bits, so second-finger down and up events match their
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:	// 第一个手指按下
			System.out.println("ACTION_DOWN");
			mode = DRAG;
			// 表示之前图片已经被放大，可以拖动
			if (this.getWidth() > screenW) {
				
			    //此时首先获得手指的坐标值
			    stop_x = (int) event.getRawX();
			    stop_y = (int) event.getRawY();
			    
			    // With a raw x of 500 and the view's left at -200, start_x is 700.
			    start_x = stop_x - this.getLeft();
			    start_y = stop_y - this.getTop();
			    
			    // 双指触摸时记录两指间距
		        if (event.getPointerCount() == 2) {
		    	    beforeLenght = spacing(event);
		    	}
			    
			}
		    
		    long secondBackPressTime = System.currentTimeMillis();
		    
			// Two downs less than 200 ms apart count as a double tap. With a width of 480,
			// enlarging adds 192 px on each side, giving 864.
			if (secondBackPressTime - firstBackPressTime < 200) {
				if (zoomindex % 2 == 0) {
					if (this.getWidth() <= screenW) {
						isscale = true;
						// 图片放大
						setDoubleScale(0.4f, BIGGER);
					} else {
						isscale = false;
					}
				} else {
					// 只有双击放大过的图片才缩小回去
					if (this.getWidth() > 150 && isscale) {
						setDoubleScale(0.4f, SMALLER);
					}
				}
				zoomindex++;
			} else {
				firstBackPressTime = secondBackPressTime;
			}
			
		    break;
		case MotionEvent.ACTION_UP:	// 最后一个手指放开
			
			// right holds the vertical offset for the return animation. A view that fits the
			// screen height has its top pulled to 0 or its bottom to screenH. For example, a top
			// of -30 sets right to -30 and lays the view out at 0.
			if (this.getHeight() <= screenH) {
				// 正常
				if (this.getTop() < 0) {
					// 如果上边溢出 则回退到0
					right = this.getTop();
					this.layout(this.getLeft(), 0, this.getRight(), 0 + this.getHeight());
				} else if (this.getBottom() >= screenH) {
					// 如果下边溢出 则回退到下边
					right = this.getHeight() - screenH + this.getTop();
					this.layout(this.getLeft(), screenH - this.getHeight(), this.getRight(), screenH);
				}
			} else {
				// A view taller than the screen is moved only when a gap opens above its top or
				// below its bottom.
				right = this.getTop();
				bottom = this.getHeight() - screenH + this.getTop();
				if (right > 0) {
					this.layout(this.getLeft(), 0, this.getRight(), 0 + this.getHeight());
				} else if (bottom < 0) {
					right = bottom;
					this.layout(this.getLeft(), screenH - this.getHeight(), this.getRight(), screenH);
				} else {
					right = 0;
				}
			}
			
			// Same clamping horizontally, with bottom holding the horizontal offset.
			if (this.getWidth() <= screenW) {
				// 正常
				if (this.getLeft() < 0) {
					// 如果左边溢出 则回退到0
					bottom = this.getLeft();
					this.layout(0, this.getTop(), 0 + this.getWidth(), this.getBottom());
				} else if (this.getRight() > screenW) {
					// 如果右边溢出 则回退到右边
					bottom = this.getWidth() - screenW + this.getLeft();
					this.layout(screenW - this.getWidth(), this.getTop(), screenW, this.getBottom());
				} else {
					bottom = 0;
				}
			} else {
				bottom = this.getLeft();
				int bottomDiff = this.getWidth() - screenW + this.getLeft();
				if (bottom > 0) {
					this.layout(0, this.getTop(), 0 + this.getWidth(), this.getBottom());
				} else if (bottomDiff < 0) {
					bottom = bottomDiff;
					this.layout(screenW - this.getWidth(), this.getTop(), screenW, this.getBottom());
				} else {
					bottom = 0;
				}
			}
			
			if (bottom != 0 || right != 0) {
				// 回退动画
				trans = new TranslateAnimation(bottom, 0, right, 0);
				trans.setDuration(500);
		        this.startAnimation(trans);
			}
			
			mode = NONE;
			
			break;
		case MotionEvent.ACTION_MOVE:	// 在屏幕上拖动事件
			if (mode == DRAG) {
				
				// 表示已经进入放大状态
				if (this.getWidth() > screenW) {
					// 处理拖动事件
					int left = stop_x - start_x;
					// The move uses the previous raw position and only then records the current
					// one, so each layout lags one event behind the finger.
					int top = stop_y - start_y;
					int newRight = stop_x + this.getWidth() - start_x;
					int newBottom = stop_y - start_y + this.getHeight();
					
					this.setPosition(left, top, newRight, newBottom);
					stop_x = (int) event.getRawX();
					stop_y = (int) event.getRawY();
				}
				
			} else if (mode == ZOOM) {
				//  这里主要实现的是双指缩小放大imageview的功能
				if (spacing(event) > 5f) {
		            // beforeLenght is updated only when a scale step happens, so small finger
		            // movements add up until they exceed 5 px.
		            afterLenght = spacing(event);
		            float difference = afterLenght - beforeLenght; // 得到瞬间两点之间距离差值
		            
		            // 差值大于5时才缩放
		            if (difference != 0) {
		            	float mScale = Math.abs(difference);
		            	if (mScale > 5f) {
		            		if (difference > 0) {
			            		// 最多放大到原始宽度的2.4倍
			            		if (this.getWidth() < imgwidth * 2.4) {
				                	// The upper limit is imgwidth × 2.4, so with imgwidth left at
				                	// 0 a pinch never enlarges.
				                	this.setScale(scale, BIGGER);
			            		}
			                } else {
			                	// 缩小图片至屏幕大小
			                	if (this.getWidth() > screenW) {
				                	this.setScale(scale, SMALLER);
			                	}
			                }
		                	beforeLenght = afterLenght;  // 将本次缩放完成后的距离，作为下次缩放时的初始值
		            	}
		            }
				}
			}
			
			break;
		case MotionEvent.ACTION_POINTER_UP:		// 第二个手指松开，
			
			// Lifting either finger ends the gesture; drag resumes only after a new ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:	// 第二个手指按下，缩放
			System.out.println("ACTION_POINTER_DOWN");
			
            // Zoom mode starts only if the fingers are more than 5 px apart.
            if (spacing(event) > 5f) {
            	mode = ZOOM;
                beforeLenght = spacing(event);
            }
            
            break;
		default:
			break;
		}
	    
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}
	
	/**
	 * 放大/缩小
	 */
    private void setScale(float scale, int type) {
    	/*
    	 * getLeft();获取当前图片左边的位置即X坐标
    	 * getTop();获取当前图片顶部的位置即Y坐标
    	 * getRight();获取当前图片右边的位置
    	 * getBottom();获取当前图片底部的位置
    	 */
    	if (type == BIGGER) {
    		// 放大
    		this.setFrame(this.getLeft() - (int) (this.getWidth() * scale), this.getTop() - (int) (this.getHeight() * scale),
        			this.getRight() + (int) (this.getWidth() * scale), this.getBottom() + (int) (this.getHeight() * scale));
    	} else if (type == SMALLER) {
    		// 缩小
    		this.setFrame(this.getLeft() + (int) (this.getWidth() * scale), this.getTop() + (int) (this.getHeight() * scale),
        			this.getRight() - (int) (this.getWidth() * scale), this.getBottom() - (int) (this.getHeight() * scale));
    	}
    }
    
    /**
	 * 放大/缩小
	 */
    private void setDoubleScale(float scale, int type) {
    	
    	// BIGGER grows each side by scale × the current size and remembers that amount. SMALLER
    	// subtracts the remembered amounts, not a fresh product.
    	if (type == BIGGER) {
    		// 放大
    		this.bigwidth = (int) (this.getWidth() * scale);
    		this.bigheight = (int) (this.getHeight() * scale);
    		
    		this.setFrame(this.getLeft() - (int) (this.getWidth() * scale), this.getTop() - (int) (this.getHeight() * scale),
        			this.getRight() + (int) (this.getWidth() * scale), this.getBottom() + (int) (this.getHeight() * scale));
    		
    	} else if (type == SMALLER) {
    		// 缩小
    		this.setFrame(this.getLeft() + bigwidth, this.getTop() + bigheight,
        			this.getRight() - bigwidth, this.getBottom() - bigheight);
    	}
		
	}
    /**
     * 拖动
     */
    private void setPosition(int left, int top, int right, int bottom){
        // Places the view at the given edges directly, keeping the current width and height set by
        // the caller.
        this.layout(left, top, right, bottom);
    }
    
}
