package com.ss.edgegestures;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ss.base.BasePreferenceActivity;

import java.util.List;

public class SettingsActivityLarge extends BasePreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, HeaderProvider
{
	private SettingsHelper settingsHelper;

	@Override
	public boolean hasHeaders()
	{
		return settingsHelper.isMultiPane();
	}

	@Override
	protected boolean handleActivityResult(int requestCode, int responseCode, Intent data)
	{
		return false;
	}

	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		// Only SettingsFragment may be opened. The headers name it by getCanonicalName, which
		// matches getName only while SettingsFragment is not a nested class.
		return SettingsFragment.class.getName().equals(fragmentName);
	}

	@Override
	public void onBuildHeaders(List<Header> target)
	{
		// Every header opens the same fragment, and its "resId" argument selects the preference
		// XML to load.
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
		// The theme must be applied before super.onCreate, because the window content is built
		// from the theme in effect at that point.
		PreferenceUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		settingsHelper = new SettingsHelper(this);
		PreferenceUtils.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = settingsHelper.createDialog(id);

		if (dialog != null)
		{
			return dialog;
		}
		else
		{
			// A null from settingsHelper means the id is not one of its dialogs.
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		PreferenceUtils.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onIsMultiPane()
	{
		// Always two-pane here. Whether headers are actually shown is decided by
		// settingsHelper.isMultiPane.
		return true;
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		settingsHelper.refresh();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		settingsHelper.onPreferenceChanged(key);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		SkipDrawController.setSkipDraw(false);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		SkipDrawController.setSkipDraw(true);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color)
	{
		// For example, the title "Common" becomes "<app_name> - Common".
		super.onTitleChanged(getString(R.string.app_name) + " - " + title, color);
	}
}
