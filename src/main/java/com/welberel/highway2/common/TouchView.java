/*
 * An ImageView that moves and resizes itself on screen in response to touch. One finger drags it
 * when it is wider than the screen, two fingers pinch it larger or smaller in small steps, and a
 * quick second tap toggles a fixed zoom in and back out. Each change sets the view's own frame
 * through layout or setFrame. On release it snaps back so it either fits inside the screen or
 * covers its edges, and plays a short translate animation from its old spot. The mode field
 * carries the gesture state between touch events.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchView extends ImageView{
	private TranslateAnimation trans;
	/**
	 * Values for mode, plus the BIGGER and SMALLER flags taken by the scale helpers.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
	// 两根手指触碰得到的长度
	private float beforeLenght; //两触点距离   
	private float afterLenght; //两触点距离   
	private long firstBackPressTime;// 触碰时间   
	/**
	 * start_x and start_y hold the touch point's offset from the view's top-left, so the view
	 * keeps that offset under the finger while dragging.
	 */
	private int stop_x, stop_y, start_x, start_y;// stop_x, stop_y, 图片偏移位置
	private int mode = NONE;// 触屏的状态
	private float scale=0.04f;  // 缩放的速率
	private int imgwidth=0;
	/**
	 * Counts detected double taps: even means the next one zooms in, odd means it zooms out.
	 */
	int zoomindex=0;
	private boolean isscale=false;
	/**
	 * Per-side growth of the last double-tap zoom, subtracted again on zoom out so the view
	 * returns to its earlier size if no pinch came in between.
	 */
	int bigwidth=0;
	int bigheight=0;
	private int screenW,screenH;

	public TouchView(Context context,int w,int h) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.screenW=w;
		this.screenH=h;
	}
	
	public void setImgwidth(int imgwidth) {
		this.imgwidth = imgwidth;
	}

	// 触碰两点间距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("ACTION_DOWN");
				mode = DRAG;
				// Drag start points are only recorded when the view is wider than the screen,
				// matching the width check in ACTION_MOVE.
				if(getWidth()>screenW){
					stop_x = (int) event.getRawX();  
					stop_y = (int) event.getRawY();
					start_x = stop_x - this.getLeft();
					start_y = stop_y - this.getTop();
					//多点触摸
					if(event.getPointerCount()==2)beforeLenght = spacing(event);
				}
				long currentTime = System.currentTimeMillis();   
				// A tap within 200 ms of the stored first tap counts as a double tap; the stored
				// time is not refreshed then, so a third tap inside the same window counts again.
				if(currentTime - firstBackPressTime < 200){
					if(zoomindex%2==0){
						if(getWidth()<=screenW){  // 放大
							isscale=true;
							// E.g. a 480-wide view grows by 192 px on each side to 864, and the
							// later zoom out subtracts the same 192.
							setDoubleScale(0.4f,BIGGER);
						}else  isscale=false;
					}else{
						if(getWidth()>150 && isscale){  //缩小
							setDoubleScale(0.4f,SMALLER);
						}
					}
					zoomindex++;
				}else{
					firstBackPressTime = currentTime;   
				}
				break;
			case MotionEvent.ACTION_UP:
				int disX=0,disY=0; // x,y 移动距离

				//垂直
				if(getHeight()<=screenH){
					if(getTop()<0){// 高度小于屏幕、向上偏移
						disY=getTop();
						this.layout(getLeft(), 0,getRight(), 0+getHeight());
					}else if(getBottom()>=screenH){
						disY=getHeight()-screenH+getTop(); //向下偏移
						this.layout(getLeft(), screenH-getHeight(), getRight(),screenH);
					}
				}else{
					int Y1 =getTop();
					int Y2 =getHeight()-screenH+getTop();
					if(Y1>0){  // 高度大于屏幕、向上偏移
						disY=Y1;
						this.layout(getLeft(), 0,getRight(), 0+getHeight());
					}else if(Y2<0){
						disY=Y2;
						this.layout(getLeft(), screenH-getHeight(), getRight(),screenH);
					}
				}

				//水平
				if(getWidth()<=screenW){ // 宽度小于屏幕、向左偏移
                if(getLeft()<0){
                    disX=getLeft();
                    this.layout(0, getTop(), 0+getWidth(), getBottom());
                }else if(getRight()>screenW){
                    disX=getWidth()-screenW+getLeft(); //向右偏移
                    this.layout(screenW-getWidth(), getTop(),screenW, getBottom());
                }
            }else{
                int X1=getLeft();
                int X2=getWidth()-screenW+getLeft();
                if(X1>0){
                     disX=X1;
                    this.layout(0, getTop(), 0+getWidth(), getBottom());
                }else if(X2<0){
                    disX=X2;
                    this.layout(screenW-getWidth(), getTop(),screenW, getBottom());
                }
            }

				// The view has already been moved, so the animation starts at the old offset and
				// slides to zero over 500 ms.
				if(disX!=0||disY!=0){
						trans=new TranslateAnimation(disX,0,disY,0);
						trans.setDuration(500);
						startAnimation(trans);
				}
				mode = NONE;
				break;
			// Lifting one of two fingers ends the gesture; the finger still down does nothing
			// until a new down event.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				System.out.println("ACTION_POINTER_DOWN");
				// Fingers closer than 5 px apart do not start a pinch.
				if (spacing(event) > 5f) {
					mode = ZOOM;  // 放大或者缩小
					beforeLenght = spacing(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG){ // 拖动
					if(getWidth()>screenW){ //大于屏幕宽度
						// Lays the view out from the previous raw touch point, then records the
						// current one for the next move.
						setPosition(stop_x - start_x, stop_y - start_y,stop_x+getWidth()-start_x, stop_y
								- start_y + getHeight());
						stop_x = (int) event.getRawX();  
						stop_y = (int) event.getRawY();    
					}
				}else if (mode == ZOOM){
					if(spacing(event)>5f){
						afterLenght = spacing(event);
						float gapLenght = afterLenght - beforeLenght;//两触点距离差值
						if (gapLenght == 0.0f) { 
							break; 
						}else if(Math.abs(gapLenght)>5f){// 触控距离之差大于5
							if(gapLenght>0){// 放大
								if(getWidth()<imgwidth*2.4){
									setScale(scale,BIGGER);
								}
							}else{// 缩小
								if(getWidth()>screenW){
									setScale(scale,SMALLER);
								}
							}
							beforeLenght=afterLenght;
						}
					}
				}
				break;
		}
		// Every event is reported as handled and View's own touch handling is never called, so
		// click listeners on this view do not fire.
		return true;
	}

	/**
	 * Grows or shrinks each side by temp times the current size, truncated to whole pixels, so the
	 * view keeps its center; any other flag does nothing.
	 */
	private void setScale(float temp, int flag) {
		if (flag == BIGGER) { // 放大
			setFrame(getLeft() - (int) (getWidth() * temp),
					getTop() - (int) (getHeight() * temp),
					getRight() + (int) (getWidth() * temp),
					getBottom() + (int) (getHeight() * temp));

		} else if (flag == SMALLER) { // 缩小
			setFrame(getLeft() + (int) (getWidth() * temp), getTop()
					+ (int) (getHeight() * temp),
					getRight() - (int) (getWidth() * temp), getBottom()
							- (int) (getHeight() * temp));
		}
	}
	private void setDoubleScale(float temp, int flag){
		if(flag==BIGGER){
			bigwidth=(int)(getWidth() * temp);
			bigheight=(int) (getHeight() * temp);
			setFrame(
					getLeft() - (int) (getWidth() * temp),getTop()- (int) (getHeight() * temp),
					getRight() +(int) (getWidth() * temp),getBottom()+ (int) (getHeight() * temp)
			);
		}else if(flag==SMALLER){ // 缩放
			setFrame(
					getLeft()+ bigwidth,
					getTop()+bigheight,
					getRight()-bigwidth,
					getBottom()-bigheight);
		}
	}

	private void setPosition(int left, int top, int right, int bottom) { 
        this.layout(left, top,right, bottom); 
    } 
	
}
