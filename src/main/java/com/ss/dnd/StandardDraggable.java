package com.ss.dnd;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class StandardDraggable implements Draggable {

	private Object extraObj;
	/**
	 * The image is held weakly, so it can be collected during a drag. The getters then behave as
	 * if no image was set.
	 */
	private WeakReference refDragImage;


	/**
	 * return image for dragging
	 */
	@Override
	public Drawable getDragImage(DnDClient dropped, int index,
			int subIndex) {
		if(refDragImage == null)
			return null;
		return (Drawable)refDragImage.get();
	}

	/**
	 * return x offset for drag image
	 */
	@Override
	public int getDragImageOffsetX(DnDClient dropped, int index,
			int subIndex) {
		if(refDragImage != null && refDragImage.get() != null)
			return ((Drawable)refDragImage.get()).getIntrinsicWidth() >> 1;
		return 0;
	}

	/**
	 * return y offset for drag image
	 */
	@Override
	public int getDragImageOffsetY(DnDClient dropped, int index,
			int subIndex) {
		if(refDragImage != null && refDragImage.get() != null)
			return ((Drawable)refDragImage.get()).getIntrinsicHeight() >> 1;
		return 0;
	}

	/**
	 * 
	 * @return return extra object to use in drop target 
	 */
	@Override
	public Object getExtraObject() {
		return extraObj;
	}

	/**
	 * when lift draggable release it again
	 */
	@Override
	public void onRelease() {
		// After release, getDragImage returns null and both offsets are 0.
		refDragImage = null;

	}

	public void setDragImage(Drawable drawable) {
		this.refDragImage = new WeakReference(drawable);
	}

	public void setExtraObject(Object extraObj) {
		this.extraObj = extraObj;
	}

}
