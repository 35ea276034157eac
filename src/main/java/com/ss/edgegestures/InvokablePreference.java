package com.ss.edgegestures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.CustomDialogBuilder;
import unnamed.InvokableHandler;

public class InvokablePreference extends Preference {
    public final CharSequence title;

    public InvokablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        title = g();

        A(new InvokableHandler(this));
    }

    @Override
    public final void n() {
        // When the license check has failed, a notice is shown and the picker does not open.
        if (a instanceof SettingsActivity && ((SettingsActivity) a).licenseChecker.hasFailed()) {
            CustomDialogBuilder builder = new CustomDialogBuilder(a);
            builder.setTitle(R.string.notice);
            builder.messageView.setText(R.string.failed_to_check_license);
            builder.show();
            return;
        }

        Intent intent = new Intent(a, PickInvokableActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, g);
        // Precondition: the context must be a SettingsActivity, or this cast throws.
        SettingsActivity activity = (SettingsActivity) a;
        InvokableHandler handler = new InvokableHandler(this);
        // The result arrives later on the main thread, so setting the callback after starting
        // still comes before it.
        activity.startActivityForResult(intent, 100);
        // the activity hands the result to this handler
        activity.resultCallback = handler;
        ((Activity) a).overridePendingTransition(R.anim.enter_from_back, 0);
    }
}
