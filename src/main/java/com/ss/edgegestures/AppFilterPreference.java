/*
 * Preference whose stored value is a JSON array of package names, edited in a dialog built over
 * the apps list. Opening the dialog inflates the layout and starts an AppLoadThread unless loaded
 * is already set. It then flags the apps found in the stored array and attaches an AppListAdapter
 * and an AppClickListener. The OK button goes to a ButtonClickHandler, while cancel has no
 * listener; persistSelection writes a new array string.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import android.app.AlertDialog;
import android.preference.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppClickListener;
import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.AppLoadThread;
import unnamed.ButtonClickHandler;

public class AppFilterPreference extends Preference {
    /**
     * The same list object is flagged by markSelectedApps and handed to every adapter this
     * preference creates.
     */
    public final ArrayList<AppItem> apps = new ArrayList<>();
    public AppLoadThread loadThread = null;
    public boolean loaded = false;

    public ListView listView;
    public View progressView;
    public AppListAdapter adapter;

    public AppFilterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the selection (a JSON array of package names).
     */
    public final void persistSelection(String json) {
        persistString(json);
    }

    // marks the apps whose package names are in the persisted JSON array
    public final void markSelectedApps(ArrayList<AppItem> list) {
        String v = getPersistedString(null);
        JSONArray arr;
        try {
            // A missing or unparsable stored value falls into the catch and becomes an empty
            // array, so every app ends unselected.
            arr = new JSONArray(v);
        } catch (Exception e) {
            arr = new JSONArray();
        }

        // Each app is cleared first and then matched by package name against every entry; for
        // example, a stored ["a.b"] selects only apps whose component is in package a.b.
        for (AppItem i : list) {
            i.selected = false;
            for (int j = 0; j < arr.length(); j++) {
                // An entry that cannot be read as a string is skipped instead of ending the loop.
                try {
                    if (TextUtils.equals(arr.getString(j), i.appInfo.info.getComponentName().getPackageName())) {
                        i.selected = true;
                        break;
                    }
                } catch (JSONException ignore) {
                }
            }
        }
    }

    @Override
    protected final void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        loadThread = null;
    }

    @Override
    protected final void onClick() {
        Context a = getContext();
        View view = View.inflate(a, R.layout.dlg_app_filter, null);

        // These fields are reassigned on every opening, so they always point at the latest
        // dialog's views.
        listView = view.findViewById(R.id.listView);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDividerHeight(0);
        progressView = view.findViewById(R.id.progressBar);

        // When loaded is set the spinner is hidden at once; otherwise each opening starts a new
        // loader while loaded stays false.
        if (loaded)
            progressView.setVisibility(View.GONE);
        else {
            loadThread = new AppLoadThread(this);
            loadThread.start();
        }

        // Flags are reread from storage before the adapter is built, so a dialog reopened after
        // cancel shows the stored selection again.
        markSelectedApps(apps);
        adapter = new AppListAdapter(1, a, apps);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle(getTitle());
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
