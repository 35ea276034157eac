/*
 * Covers the screen with a solid black view and drops the display to the lowest manual brightness
 * while shown, then puts the user's brightness back. onCreate prepares the window: it keeps the
 * screen on, hides the status and navigation bars and lets content extend into display cutouts.
 * onResume saves the current brightness mode and level into the two fields before overwriting
 * them, and onPause writes them back through restoreBrightness. onStop finishes the activity, so
 * each time it is shown is a single foreground session whose saved values are restored when it
 * pauses.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.BlockScreenOverlay;

public class BlockScreenActivity extends Activity {
	/**
	 * Used as the exit-animation resource id for overridePendingTransition, where zero means the
	 * outgoing screen gets no animation.
	 */
	public static final int NO_ANIMATION = 0;
	
	/**
	 * Filled in by onResume; savedBrightness stays -1 when the level could not be read, and
	 * restoreBrightness treats -1 as nothing to restore.
	 */
	public int savedBrightness, savedBrightnessMode;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The transition is chosen before super.onCreate so that it applies to this activity's
		// entrance.
		if (Build.VERSION.SDK_INT >= 34) {
			overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fast_fade_in, NO_ANIMATION);
		} else {
			overridePendingTransition(R.anim.fast_fade_in, NO_ANIMATION);
		}

		super.onCreate(savedInstanceState);

		ImageView iv = new BlockScreenOverlay(this);
		setContentView(iv);
		// The black ColorDrawable fills the overlay view, which is the whole content of the
		// window.
		iv.setImageDrawable(new ColorDrawable(Color.BLACK));

		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= 31) {
			//noinspection InlinedApi
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}

		if (Build.VERSION.SDK_INT >= 30) {
			window.setDecorFitsSystemWindows(false);

			final WindowInsetsController windowInsetsController = window.getInsetsController();
			if (windowInsetsController != null) {
				windowInsetsController.hide(WindowInsets.Type.statusBars());
				windowInsetsController.hide(WindowInsets.Type.navigationBars());
				windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else { // HIDE SYSTEM UI - API < 30
			// Below API 30 the legacy flags are OR-ed into the decor view's existing visibility,
			// and IMMERSIVE_STICKY is masked off so that only plain IMMERSIVE is left set.
			window.getDecorView().setSystemUiVisibility(
					(window.getDecorView().getSystemUiVisibility()
							| View.SYSTEM_UI_FLAG_IMMERSIVE
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

		if (Build.VERSION.SDK_INT >= 28) {
			//noinspection InlinedApi
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		restoreBrightness(getContentResolver());
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Reset before reading, so a failed read leaves -1 and onPause writes nothing. If the mode
		// is read but the level lookup throws, the mode is saved but nothing is restored.
		savedBrightness = -1;
		final ContentResolver resolver = getContentResolver();
		try {
			savedBrightnessMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
			savedBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException ignored) {}
		try {
			// Writing system settings needs the write-settings grant; without it nothing is
			// changed and only the black view shows. The mode is switched to manual first, so the
			// level of 1 is not overridden by automatic adjustment.
			if (Settings.System.canWrite(this)) {
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 1);
			}
		} catch (Exception ignored) {}
	}

	@Override
	public final void onStop() {
		super.onStop();

		// Leaving the screen always ends the activity, so it is never left stopped in the
		// background with brightness held low.
		finish();
	}

	public final void restoreBrightness(final ContentResolver resolver) {
		try {
			// Both values are written back only when a level was read in onResume and the write
			// grant is still held; any failure is ignored.
			if (savedBrightness >= 0 && Settings.System.canWrite(this)) {
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, savedBrightnessMode);
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, savedBrightness);
			}
		} catch (Exception ignored) {}
	}
}
