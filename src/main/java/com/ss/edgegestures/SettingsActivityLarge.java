/*
 * A multi-pane settings screen for edge gestures. It builds four headers, each opening
 * SettingsFragment with its own preference XML. Before the framework's onCreate it applies the
 * theme and seeds default preferences. Dialogs, resume handling and preference changes go to an
 * ActivityImpl helper. It refreshes the edge overlays when it starts and stops, opens
 * PermissionsActivity when the service or permissions are lacking, and cancels the licence check
 * when it is destroyed.
 */
package com.ss.edgegestures;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewConfiguration;

import com.ss.app.MyPreferenceActivity;

import java.util.List;

import unnamed.ActivityChecker;
import unnamed.EdgeHandleView;
import unnamed.GestureAction;
import unnamed.Action;
import unnamed.GestureSettings;
import unnamed.PreferenceUtils;
import unnamed.Utils;

public class SettingsActivityLarge extends MyPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, HeaderProvider
{
	/**
	 * Created in onCreate, after super.onCreate. hasHeaders, onCreateDialog, onPostResume and
	 * onSharedPreferenceChanged all forward to it, so they depend on onCreate having run.
	 */
	private ActivityImpl settingsHelper;
	/**
	 * The licence check, started with the screen; the gesture pickers stay closed once it failed.
	 */
	public ActivityChecker licenseChecker;

	@Override
	public boolean hasHeaders()
	{
		// Header display follows the helper's own decision, while onIsMultiPane always reports
		// true.
		return settingsHelper.isMultiPane();
	}

	@Override
	protected boolean onActivityResultEx(int requestCode, int responseCode, Intent data)
	{
		return false;
	}

	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		// Only SettingsFragment may be loaded from a header or an intent; any other fragment name
		// is refused.
		return SettingsFragment.class.getName().equals(fragmentName);
	}

	@Override
	public void onBuildHeaders(List<Header> target)
	{
		// All four headers use the same fragment class. Only the "resId" argument differs, and it
		// selects which preference XML the fragment shows.
		Header header = new Header();
		header.titleRes = R.string.left_edge;
		header.fragment = SettingsFragment.class.getCanonicalName();
		header.fragmentArguments = new Bundle();
		header.fragmentArguments.putInt("resId", R.xml.pref_left_edge);
		target.add(header);

		header = new Header();
		header.titleRes = R.string.right_edge;
		header.fragment = SettingsFragment.class.getCanonicalName();
		header.fragmentArguments = new Bundle();
		header.fragmentArguments.putInt("resId", R.xml.pref_right_edge);
		target.add(header);

		header = new Header();
		header.titleRes = R.string.bottom_edge;
		header.fragment = SettingsFragment.class.getCanonicalName();
		header.fragmentArguments = new Bundle();
		header.fragmentArguments.putInt("resId", R.xml.pref_bottom_edge);
		target.add(header);

		header = new Header();
		header.titleRes = R.string.common;
		header.fragment = SettingsFragment.class.getCanonicalName();
		header.fragmentArguments = new Bundle();
		header.fragmentArguments.putInt("resId", R.xml.pref_common);
		target.add(header);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme and the defaults are set before super.onCreate, so both are in place before
		// the framework builds the screen.
		PreferenceUtils.applyTheme(this);
		writeDefaults();
		super.onCreate(savedInstanceState);
		settingsHelper = new ActivityImpl(this);
		licenseChecker = new ActivityChecker(this);
		// Registered here and unregistered in onDestroy, on the same preferences store, so the
		// pair stays balanced.
		GestureSettings.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The helper gets the first chance; a null result means the id is not one of its own, so
		// the framework handles it.
		Dialog dialog = settingsHelper.onCreateDialog(id);

		if (dialog != null)
		{
			return dialog;
		}
		else
		{
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The pending check is cancelled first, and only then is the checker marked as destroyed.
		licenseChecker.cancel();
		licenseChecker.destroyed = true;
		GestureSettings.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onIsMultiPane()
	{
		return true;
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		settingsHelper.onPostResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		settingsHelper.onSharedPreferenceChanged(key);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EdgeHandleView.refreshOverlays(this, false);
		// While PermissionsActivity is visible, no new launch is made. Otherwise it opens when the
		// service is not running or permissions are missing.
		if (!PermissionsActivity.isVisible && (!EdgeService.isRunning() || !Utils.hasPermissions(this))) {
			// With SINGLE_TOP, an instance of PermissionsActivity already on top of the stack is
			// reused instead of a new one being stacked.
			startActivity(new Intent(this, PermissionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EdgeHandleView.refreshOverlays(this, true);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color)
	{
		// The app name is prefixed to every title: a title of "Common" becomes "<app name> -
		// Common".
		super.onTitleChanged(getString(R.string.app_name) + " - " + title, color);
	}

	/**
	 * First start: the default edges and gesture actions, once per store, marked by "init". The
	 * keyboard behaviour and the hold time-out are written whenever they are absent.
	 */
	private void writeDefaults()
	{
		SharedPreferences preferences = GestureSettings.getPreferences(this);
		// "init" is put in the same editor as the defaults, so the whole block is applied
		// together.
		if (!preferences.contains("init"))
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("enableLeft", true);
			editor.putBoolean("enableRight", true);
			editor.putBoolean("enableBottom", false);
			// One action is reused; each toJson writes its current type.
			GestureAction action = (GestureAction) Action.create(1);
			// In each row the first entry is the action type and the rest are the keys that
			// receive it. For example, {"4","lu","ru"} stores the JSON for type 4 under both "lu"
			// and "ru".
			String[][] defaults = {{"3", "lr", "rl"}, {"4", "lu", "ru"}, {"0", "ld"}, {"1", "rd"}, {"5", "lLongPress", "rLongPress"},
					{"11", "lTap", "rTap"}, {"6", "lDoubleTap", "rDoubleTap"}, {"8", "lrl", "rlr"}, {"2", "ldu", "rdu"}};
			for (String[] keys : defaults)
			{
				action.type = Integer.parseInt(keys[0]);
				for (int i = 1; i < keys.length; i++)
				{
					editor.putString(keys[i], action.toJson().toString());
				}
			}
			editor.putString("lAdjust", "1");
			editor.putString("rAdjust", "2");
			editor.putString("bAdjust", "8");
			editor.putBoolean("init", true);
			editor.apply();
		}
		// These checks run on every start, so stores that were seeded earlier still gain these
		// keys.
		if (!preferences.contains("behaviorOnVK"))
		{
			preferences.edit().putString("behaviorOnVK", "3").apply();
		}
		if (!preferences.contains("holdTimeOut"))
		{
			// The platform's long-press time-out plus its pressed-state duration: with 400 and 64
			// the stored value would be 464.
			preferences.edit().putInt("holdTimeOut", ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getPressedStateDuration()).apply();
		}
	}
}
