/*
 * Shows an empty window, passes the permission name from its launch intent to a
 * PermissionRequester, and finishes with no animation once the permission result arrives or the
 * window regains focus.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.PermissionRequester;

public class RequestPermissionActivity extends Activity {
	private PermissionRequester permissionRequester;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This runs after onCreate, so the requester already exists when the extra's value is
		// passed on; a missing extra passes null.
		permissionRequester.j(getIntent().getStringExtra("com.ss.edgegestures.RequestPermissionActivity.EXTRA_PERMISSION"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(new FrameLayout(this));
		permissionRequester = new PermissionRequester(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The superclass only handles the result when h returns false.
		if (!permissionRequester.h(requestCode, permissions, grantResults))
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		finish();
		// Zero animation resources make the invisible activity close without a visible transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Close this invisible activity as soon as it gets the focus back
		if (hasFocus) {
			finish();
			overridePendingTransition(0, 0);
		}
	}
}
