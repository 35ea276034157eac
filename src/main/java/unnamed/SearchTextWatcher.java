/*
 * Keeps the app picker's list in step with its search box: after every edit the whole text is
 * copied into the activity's searchText and the activity reloads its apps.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.edgegestures.PickApplicationActivity;

/**
 * Each change of the app picker's search text filters the list again.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final PickApplicationActivity activity;

    public SearchTextWatcher(PickApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The two earlier callbacks stay empty, so only this one acts, once per edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.searchText = s.toString();
        activity.reloadApps();
    }
}
