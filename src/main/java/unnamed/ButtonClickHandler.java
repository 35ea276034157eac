/*
 * When OK is pressed in the disabled-apps dialog, gathers the package of each checked app, in list
 * order, into a JSON array and hands its text to the preference to store.
 */
package unnamed;

import android.content.DialogInterface;

import com.ss.edgegestures.AppFilterPreference;

import org.json.JSONArray;

/**
 * OK in the disabled-apps dialog: stores the checked apps' packages as a JSON array.
 */
public final class ButtonClickHandler implements DialogInterface.OnClickListener {
    private final AppFilterPreference preference;

    public ButtonClickHandler(AppFilterPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONArray packages = new JSONArray();
        for (AppItem item : preference.apps) {
            if (item.selected) {
                packages.put(item.appInfo.info.getComponentName().getPackageName());
            }
        }
        // With nothing checked, this stores "[]".
        preference.persistSelection(packages.toString());
    }
}
