/*
 * Tints an ImageView's drawn content with one of three colors chosen at draw time: focused wins
 * over pressed, otherwise the default color. SRC_ATOP paints only where pixels already exist, so
 * transparent areas stay clear.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColoredImageView extends ImageView {

	/**
	 * All three start at 0, a fully transparent color, which leaves the image unchanged.
	 */
	private int color,colorF,colorP;
	private boolean excludeBg = false;
	
	public ColoredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColoredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColoredImageView(Context context) {
		super(context);
	}
	
	public void excludeBackground(boolean flag){
		this.excludeBg = flag;
		invalidate();
	}
	
	public int getColored(){
		return color;
	}
	
	public int getFocusedColor(){
		return colorF;
	}
	
	public int getPressedColor(){
		return colorP;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int targetColor = color;
		if(isFocused()) targetColor = colorF;
		else if(isPressed()) targetColor = colorP;
		// With excludeBg the image is drawn into an offscreen layer, so the tint covers only the
		// image and not the background already on the canvas; a fully transparent color skips the
		// layer.
		if(excludeBg && Color.alpha(targetColor)>0){
			int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			super.onDraw(canvas);
			canvas.drawColor(targetColor,PorterDuff.Mode.SRC_ATOP);
			canvas.restoreToCount(saveCount);
		}else{
			super.onDraw(canvas);
			canvas.drawColor(targetColor,PorterDuff.Mode.SRC_ATOP);
		}
	}
	
	public void setColored(int color){
		this.color = color;
		invalidate();
	}
	
	public void setFocusedColor(int colorF){
		this.colorF = colorF;
		invalidate();
	}
	
	public void setPressedColor(int colorP){
		this.colorP = colorP;
		invalidate();
	}
}
