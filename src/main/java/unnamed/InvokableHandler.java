package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.text.TextUtils;

import com.ss.app.HelperActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a gesture preference's action: stores the action the picker returns as JSON under the
 * preference's key ("none" removes it) and gives its label as the summary.
 */
public final class InvokableHandler implements HelperActivity.OnActivityResult {
    private final Preference preference;

    public InvokableHandler(Preference preference) {
        this.preference = preference;
    }

    @Override
    public void onActivityResult(HelperActivity act, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String json = data != null ? data.getStringExtra("com.ss.launcher2.PickInvokableActivity.extra.SELECTION") : null;
        SharedPreferences.Editor editor = preference.getSharedPreferences().edit();
        if (TextUtils.isEmpty(json)) {
            editor.remove(preference.getKey());
        } else {
            editor.putString(preference.getKey(), json);
        }
        editor.apply();
        preference.setSummary(getSummary());
    }

    /**
     * The stored action's label, or nothing when none is stored or it can't be read.
     */
    public CharSequence getSummary() {
        SharedPreferences prefs = preference.getSharedPreferences();
        String json = prefs != null ? prefs.getString(preference.getKey(), null) : null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return Action.create(preference.getContext(), new JSONObject(json)).getLabel(preference.getContext());
        } catch (JSONException e) {
            return null;
        }
    }
}
