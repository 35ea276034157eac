package com.ss.edgegestures;

import android.preference.PreferenceActivity;

import java.util.List;

/**
 * A settings screen built from headers.
 */
public interface HeaderProvider {
    boolean hasHeaders();

    void onBuildHeaders(List<PreferenceActivity.Header> target);

    boolean onIsMultiPane();
}
