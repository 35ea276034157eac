/*
 * Extends the preference screen with the same one-shot result callback, without a waiting flag,
 * and with a list of Runnables run once when the activity is destroyed.
 */
package com.ss.app;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;

import java.util.LinkedList;

/**
 * PreferenceActivity with result callbacks and callbacks run on destroy.
 */
public abstract class MyPreferenceActivity extends PreferenceActivity implements HelperActivity {

	private HelperActivity.OnActivityResult onActivityResultCallback = null;
	/**
	 * Holds only Runnables, which onDestroy casts and runs in registration order.
	 */
	private LinkedList listOnDestroy = new LinkedList();
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(onActivityResultCallback != null) {
			HelperActivity.OnActivityResult callback = onActivityResultCallback;
			onActivityResultCallback = null;
			callback.onActivityResult(this, requestCode, resultCode, data);
		}
		if(!onActivityResultEx(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract boolean onActivityResultEx(int requestCode, int resultCode, Intent data);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Runnable run;
		// Callbacks run after the framework's own teardown; the list is then emptied so nothing
		// runs twice.
		for(Object tmp : listOnDestroy) {
			run = (Runnable)tmp;
			run.run();
		}
		listOnDestroy.clear();
	}
	
	public void registerOnDestroyCallback(Runnable run) {
		// Duplicates are found by equals and ignored, so each Runnable runs at most once per
		// destroy.
		if(!listOnDestroy.contains(run))
			listOnDestroy.add(run);
	}
	
	public void unregisterOnDestroyCallback(Runnable run) {
		listOnDestroy.remove(run);
	}
	

	@Override
	public void startActivityForResult(Intent i, int requestCode) {
		// Only this overload clears the callback, so the three-argument one must set its callback
		// after calling it.
		onActivityResultCallback = null;
		super.startActivityForResult(i, requestCode);
	}

	@Override
	public void startActivityForResult(Intent i, int requestCode, HelperActivity.OnActivityResult callback) {
		startActivityForResult(i, requestCode);
		onActivityResultCallback = callback;
	}
	
}
