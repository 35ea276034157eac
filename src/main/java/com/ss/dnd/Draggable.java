package com.ss.dnd;

import android.graphics.drawable.Drawable;

/**
 * Source of a drag. The image getters receive the target and indices so an implementation can vary
 * them. getDragImage may return null.
 */
public interface Draggable {

	/**
	 * return image for dragging
	 */
	public Drawable getDragImage(DnDClient dropped, int index, int subIndex);
	/**
	 * return x offset for drag image
	 */
	public int getDragImageOffsetX(DnDClient dropped, int index, int subIndex); 
	/**
	 * return y offset for drag image
	 */
	public int getDragImageOffsetY(DnDClient dropped, int index, int subIndex);

	/**
	 * when lift draggable release it again
	 */
	public void onRelease();

	/**
	 * 
	 * @return return extra object to use in drop target 
	 */
	public Object getExtraObject();
	 
}
