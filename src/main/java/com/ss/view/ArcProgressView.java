/*
 * Draws a circular progress ring: a thin track in color2 covers the unfinished part and a thicker
 * arc in color1 runs clockwise from twelve o'clock for value percent, capped at 100.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgressView extends View {
	private int color1 = Color.WHITE;
	private int color2 = Color.LTGRAY;
	private int value = 25;

	private Paint paint = new Paint();
	private RectF oval = new RectF();

	public ArcProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArcProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArcProgressView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0f);
		paint.setColor(color2);
		// Radius is the shorter side over 2.75; a 110 px side gives 40.
		float size = Math.min(getWidth(), getHeight())/2.75f;
		float cX = getWidth()>>1;
		float cY = getHeight()>>1;
		oval.set(cX-size,cY-size,cX+size,cY+size);
		float angle = Math.min(100,value)*360f/100;
		// A negative sweep runs counterclockwise from the top over the remainder; value 25 gives
		// angle 90, so the track sweeps -270.
		canvas.drawArc(oval, -90, angle-360f, false, paint);
		paint.setStrokeWidth(size/10);
		paint.setColor(color1);
		canvas.drawArc(oval, -90, angle, false, paint);
	}
	

	public void setColor(int color1,int color2){
		this.color1 = color1;
		this.color2 = color2;
		invalidate();
	}
	
	public void setNull(){
		value = 0;
		invalidate();
	}
	
	public void setValue(int value){
		this.value = value;
		invalidate();
	}
}
