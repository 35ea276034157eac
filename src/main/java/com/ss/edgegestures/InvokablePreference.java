/*
 * Preference that opens PickInvokableActivity to choose an action and takes its summary from an
 * InvokableHandler made in the constructor. A click first checks the hosting
 * SettingsActivityLarge's license checker and shows a notice instead if the check failed.
 * Otherwise it starts the picker with the title as an extra and request code 100, passing a new
 * handler to receive the result.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import android.app.AlertDialog;
import android.preference.Preference;

import unnamed.InvokableHandler;

public class InvokablePreference extends Preference {
    /**
     * Captured once from the title at construction, so later setTitle calls leave it unchanged.
     */
    public final CharSequence title;
    private final InvokableHandler summaryProvider;

    public InvokablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        title = getTitle();

        summaryProvider = new InvokableHandler(this);
    }

    /**
     * The label of the stored action.
     */
    @Override
    public CharSequence getSummary() {
        return summaryProvider.getSummary();
    }

    @Override
    protected final void onClick() {
        Context a = getContext();
        // The notice is shown only when the host is a SettingsActivityLarge whose license check
        // failed; other hosts go on to the cast below.
        if (a instanceof SettingsActivityLarge && ((SettingsActivityLarge) a).licenseChecker.hasFailed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(a);
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.failed_to_check_license);
            builder.show();
            return;
        }

        Intent intent = new Intent(a, PickInvokableActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, getTitle());
        // Precondition: the context must be a SettingsActivityLarge, or this cast throws.
        SettingsActivityLarge activity = (SettingsActivityLarge) a;
        InvokableHandler handler = new InvokableHandler(this);
        // the activity hands the result to this handler
        activity.startActivityForResult(intent, 100, handler);
        ((Activity) a).overridePendingTransition(R.anim.enter_from_back, 0);
    }
}
