/*
 * Lets callers attach a one-shot callback to a request started for a result and tracks whether a
 * result is still pending. Every start overload, including the intent-sender ones, goes through
 * onStartForResult, which drops any earlier callback and sets the waiting flag. onActivityResult
 * clears that state, runs the callback, then offers the result to the subclass's
 * onActivityResultEx. The framework handler runs only when the subclass returns false.
 */
package com.ss.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public abstract class MyActivity extends Activity implements HelperActivity {

	private HelperActivity.OnActivityResult onActivityResultCallback = null;
	private boolean waitingActivityForResult = false;


	/**
	 * Clearing here keeps a callback from an earlier request from firing for this one; a request
	 * code of zero or below leaves the flag as it was.
	 */
	private void onStartForResult(int requestCode) {
		onActivityResultCallback = null;
		if(requestCode > 0)
			waitingActivityForResult = true;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * 
	 * @return true, if the <code>onActivityResult</code> callback has not yet called after <code>startActivityForResult</code> has been called.
	 */
	public boolean isWaitingActivityForResult() {
		// A callback request started with code 0 still counts as waiting, because the stored
		// callback is non-null.
		return onActivityResultCallback != null || waitingActivityForResult;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		waitingActivityForResult = false;
		if(onActivityResultCallback != null) {
			// The callback is cleared before it runs, so a callback that starts another request
			// and attaches a new callback keeps that new one.
			HelperActivity.OnActivityResult callback = onActivityResultCallback;
			onActivityResultCallback = null;
			callback.onActivityResult(this, requestCode, resultCode, data);
		}
		// Returning true from the subclass consumes the result and skips the framework handler.
		if(!onActivityResultEx(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract boolean onActivityResultEx(int requestCode, int resultCode, Intent data);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent abandons any pending request, so a late result finds no callback to run.
		waitingActivityForResult = false;
		onActivityResultCallback = null;
	}

	@Override
	public void startActivityForResult(Intent i, int requestCode) {
		super.startActivityForResult(i, requestCode);
		onStartForResult(requestCode);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#startActivityForResult(android.content.Intent, int, android.os.Bundle)
	 */
	@Override
	public void startActivityForResult(Intent i, int requestCode, Bundle b) {
		super.startActivityForResult(i, requestCode, b);
		onStartForResult(requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent i, int requestCode, HelperActivity.OnActivityResult callback) {
		// The callback must be set after this call, because the start path resets it to null.
		startActivityForResult(i, requestCode);
		onActivityResultCallback = callback;
	}

	@Override
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
		onStartForResult(requestCode);
	}
	
	@Override
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
		onStartForResult(requestCode);
	}
	
}
