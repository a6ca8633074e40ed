package com.welberel.highway2.app.customview.drag;

/**
 * Operations a drag grid calls on its adapter: move an item between positions and hide one
 * position.
 */
public interface DragGridBaseAdapter {

	public void reorderItems(int oldPosition, int newPosition);
	
	public void setHideItem(int hidePosition);
	 
}
