/*
 * Helper that a settings activity delegates to. The constructor pads the action bar home view, and
 * onPostResume checks the service and overlay state and may show the rating dialog once.
 * onCreateDialog builds that dialog, and onSharedPreferenceChanged refreshes the edges when an
 * edge toggle changes. It holds the activity and a Handler made with the no-argument constructor,
 * which binds to the constructing thread's Looper, so it must be built on a thread that has one,
 * normally the main thread. The rating dialog only appears if the activity forwards onCreateDialog
 * with the id passed to showDialog.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.ss.launcher.utils.Launcher;

class ActivityImpl {
    Activity activity;
    private Handler handler;

    ActivityImpl(Activity activity) {
        this.activity = activity;
        this.handler = new Handler();
        // Any failure, such as findViewById returning null for a missing home view, is swallowed
        // so construction still succeeds; padding is added only when the left padding is zero, so
        // a nonzero value set elsewhere is kept.
        try {
            View view = activity.findViewById(android.R.id.home);
            if (view.getPaddingLeft() == 0) {
                Resources res = activity.getResources();
                int padding = res.getDimensionPixelSize(R.dimen.dense1);
                view.setPadding(padding, view.getPaddingTop(),
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Before API 23 the overlay permission is granted at install time, so only newer versions
     * query Settings.
     */
    static boolean canDrawOverlays(Context context) {
        return (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context));
    }

    /**
     * Returns 0 when the package cannot be found, so a caller comparing times would see the epoch.
     */
    private long getLastUpdateTime() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns true whenever a store intent was built, even if starting it failed and only an error
     * toast appeared; false means no intent could be built.
     */
    final boolean openMarketToPraise() {
        PackageManager pm = activity.getPackageManager();
        String store = pm.getInstallerPackageName(activity.getPackageName());

        Intent intent = null;

        // The installer name is null when no installer recorded the app, which takes the else
        // branch; the two boolean flags passed to getToMarketIntent are swapped between the
        // branches.
        if (store != null && store.contains("amazon"))
            intent = Launcher.getInstance().getToMarketIntent(activity, activity.getPackageName(), false, true);
        else
            intent = Launcher.getInstance().getToMarketIntent(activity, activity.getPackageName(), true, false);

        if (intent != null) {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, R.string.error_gp_not_installed, Toast.LENGTH_LONG).show();
            }
            return true;
        }

        Toast.makeText(activity, R.string.error_market_not_found, Toast.LENGTH_LONG).show();
        return false;
    }

    boolean isLimited() {
        return false;
    }

    /**
     * The settings always show their headers.
     */
    boolean isMultiPane() {
        return true;
    }

    /**
     * Only R.string.praise is handled, using the string resource id as the dialog id; any other id
     * yields null.
     */
    Dialog onCreateDialog(int id) {

        switch (id) {
            case R.string.praise:
                View rv = View.inflate(activity, R.layout.dialog_praise, null);
                // The rate button inside the layout dismisses the dialog only when a store intent
                // was built, while the positive button's dialog closes by itself as AlertDialog
                // buttons do.
                rv.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openMarketToPraise()) {
                            activity.dismissDialog(R.string.praise);
                        }
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.title_praise);
                builder.setView(rv);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarketToPraise();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                return builder.create();
        }
        return null;
    }

    /**
     * Runs on every resume, so the permission check is scheduled again each time; the praise
     * dialog stops appearing once its flag has been saved.
     */
    void onPostResume() {
        if (isLimited()) {
            Toast.makeText(activity, R.string.pref_cannot_customize, Toast.LENGTH_LONG).show();
        }

        // Runs 500 ms after resume: without the service or the overlay permission, the permissions
        // screen opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // PermissionsActivity.isVisible avoids opening another copy while it is shown, and
                // SINGLE_TOP reuses the instance when it is already on top.
                if ((!EdgeService.isRunning() || !canDrawOverlays(activity)) && !PermissionsActivity.isVisible) {
                    activity.startActivity(new Intent(activity, PermissionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        }, 500);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean shownPraise = prefs.getBoolean("shownPaiseDlg", false);
        if (!shownPraise) {
            try {
                PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                // DAY_IN_MILLIS is a long, so 30 days is 2,592,000,000 ms without int overflow;
                // e.g. installed on day 0, a resume on day 31 shows the dialog and stores the
                // flag.
                if (pi.firstInstallTime + DateUtils.DAY_IN_MILLIS * 30 < System.currentTimeMillis()) {
                    activity.showDialog(R.string.praise);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("shownPaiseDlg", true);
                    editor.apply();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    void onSharedPreferenceChanged(String key) {
        // Only the three edge toggles refresh edge visibility; other keys are ignored. A null key
        // would throw, because a switch on a null String throws NullPointerException. The handles
        // of the other keys follow through their own preference listeners.
        switch (key) {
            case "enableLeft":
            case "enableRight":
            case "enableBottom":
                EdgeService.refreshEdges(false);
                break;
        }
    }
}
