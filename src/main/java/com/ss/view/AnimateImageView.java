/*
 * Shows an image through two stacked, center-cropped ImageView children of an AnimateFrameLayout.
 * Each setter stores the drawable and scale type in fields, then asks the base class to switch to
 * the next child. The onGetIn hook copies those fields into the child view it is handed, onGetOut
 * empties its child, and onReset empties both.
 */
package com.ss.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimateImageView extends AnimateFrameLayout {

	private ImageView image1;
	private ImageView image2;

	public AnimateImageView(Context context) {
		super(context);
		onCreate();
	}

	public AnimateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreate();
	}

	public AnimateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreate();
	}

	@SuppressLint("NewApi")
	private void onCreate() {
		// Clearing first, including any children inflated from XML, leaves exactly the two
		// ImageViews added below.
		removeAllViews();
		image1 = new ImageView(getContext());
		image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image1);
		image2 = new ImageView(getContext());
		image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image2);
	}

	/**
	 * This is the pending drawable. It may be null, which leaves the incoming child blank.
	 */
	private Drawable image;
	private ImageView.ScaleType scaleType;

	public Drawable getDrawable() {
		return image;
	}

	@Override
	protected void onGetIn(View view) {
		super.onGetIn(view);
		((ImageView) view).setImageDrawable(image);
		((ImageView) view).setScaleType(scaleType);
	}

	@Override
	protected void onGetOut(View view) {
		super.onGetOut(view);
		((ImageView) view).setImageDrawable(null);
	}

	@Override
	protected void onReset() {
		super.onReset();
		if (image1 != null) {
			image1.setImageDrawable(null);
		}
		if (image2 != null) {
			image2.setImageDrawable(null);
		}
	}

	public void setImageBitmap(final Bitmap bitmap, final ImageView.ScaleType scaleType) {
		if (bitmap != null) {
			// Wrapping with the context's resources gives the drawable the display's density.
			setImageDrawable((new BitmapDrawable(getContext().getResources(), bitmap)), scaleType);
		} else {
			setImageDrawable(null, scaleType);
		}
	}

	public void setImageBitmap(final Bitmap bitmap, final ImageView.ScaleType scaleType, final int durationMillis) {
		if (bitmap != null) {
			setImageDrawable((new BitmapDrawable(getContext().getResources(), bitmap)), scaleType, durationMillis);
		} else {
			setImageDrawable(null, scaleType, durationMillis);
		}
	}

	public void setImageDrawable(final Drawable image, final ImageView.ScaleType scaleType) {
		// A duration of -1 is handed to switchToTheNext, which decides what it means.
		setImageDrawable(image, scaleType, -1);
	}

	public void setImageDrawable(final Drawable image, final ImageView.ScaleType scaleType, final int durationMillis) {
		this.image = image;
		this.scaleType = scaleType;
		// The fields are assigned before the switch because onGetIn reads them.
		switchToTheNext(durationMillis);
	}
}
