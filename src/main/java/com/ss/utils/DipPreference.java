/*
 * A NumberPreference whose value is shown in pixels for the current screen but stored in
 * density-independent units. getValue scales the persisted float by densityDpi/160, and
 * onValueChanged divides by the same factor before persisting. The range and step come from init;
 * until it is called they are 0. The fallback when nothing is persisted is the defaultValue
 * attribute read from XML.
 */
package com.ss.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class DipPreference extends NumberPreference {
	private int lower;
	private int upper;
	private int interval;
	private float defValue = 0;
	
	public DipPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (attrs != null) {
			// Scans the raw attributes for one named defaultValue and keeps 0 when it is absent.
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if (attrs.getAttributeName(i).equals("defaultValue")) {
					defValue = attrs.getAttributeFloatValue(i, defValue);
					break;
				}
			}
		}
	}

	public void init(int lower, int upper, int interval) {
		this.lower = lower;
		this.upper = upper;
		this.interval = interval;
	}
	
	@Override
	protected int getLower() {
		return lower;
	}

	@Override
	protected int getUpper() {
		return upper;
	}

	@Override
	protected int getInterval() {
		return interval;
	}
	
	@Override
	protected boolean integerOnly() {
		return true;
	}
	
	@Override
	protected float getValue() {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); 
		// Example: a stored 48 on a 320 dpi screen reads as 48 * 320 / 160 = 96.
		return getPersistedFloat(defValue) * dm.densityDpi / 160f; 
	}
	
	@Override
	protected void onValueChanged(float value) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); 
		// This is the inverse of getValue: 96 on a 320 dpi screen is persisted as 48, so the
		// stored value holds across densities.
		persistFloat(value * 160f / dm.densityDpi);
	}
}
