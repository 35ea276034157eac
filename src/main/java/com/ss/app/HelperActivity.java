package com.ss.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets shared code start an activity for a result with a callback, whatever activity class hosts
 * it.
 */
public interface HelperActivity {

	public Activity getActivity();

	public void startActivityForResult(Intent i, int requestCode, HelperActivity.OnActivityResult callback);

	/**
	 * Runs custom code after the request of {@link HelperActivity#startActivityForResult} has been fulfilled.
	 */
	public interface OnActivityResult {
		
		public void onActivityResult(HelperActivity act, int requestCode, int resultCode, Intent data);

	}
}
