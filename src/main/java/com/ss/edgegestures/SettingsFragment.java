package com.ss.edgegestures;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * One page of the settings: the preference XML named by the "resId" argument.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getArguments().getInt("resId"));
    }
}
