/*
 * Helpers for an external popup widget package: they check that it is installed with the expected
 * signature hash and a high enough version, open its editor for an intent, build the
 * shortcut-creation intent that targets it, and recognise intents whose data URI starts with its
 * prefix.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PopupWidgetUtils {
    private static final String PREFIX = "popupWidget://pid/";
    public static final String ACTION_DELETE = "com.ss.popupWidget.DELETE";
    public static final String PACKAGE_NAME = "com.ss.popupWidget";
    public static final String CREATE_SHORTCUT_ACTIVITY = PACKAGE_NAME + ".MainActivity";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_PIRATED = 0;
    public static final int RESULT_NOT_INSTALLED_OR_LOW_VERSION = -1;

    /**
     * Returns RESULT_SUCCESS; RESULT_NOT_INSTALLED_OR_LOW_VERSION when the package is missing or
     * its versionCode is below 20100; or -2 when the first signature's hash differs from the fixed
     * value.
     */
    public static int checkInstallation(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            if (1790584079 != pi.signatures[0].hashCode()) {
                return -2;
            }

            return pi.versionCode < 20100 ? RESULT_NOT_INSTALLED_OR_LOW_VERSION : RESULT_SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return RESULT_NOT_INSTALLED_OR_LOW_VERSION;
        }
    }

    public static int configurePopupWidget(Activity activity, Intent intent) {
        int ret = checkInstallation(activity);
        // Any nonzero check result is passed back unchanged; on success the intent's data URI is
        // sent with ACTION_EDIT and 0 is returned.
        if (ret != RESULT_SUCCESS)
            return ret;

        Intent editIntent = new Intent(Intent.ACTION_EDIT);
        editIntent.setData(intent.getData());
        activity.startActivity(editIntent);
        return 0;
    }

    public static ComponentName getCreateShortcutActivity() {
        return new ComponentName(PACKAGE_NAME, CREATE_SHORTCUT_ACTIVITY);
    }

    public static Intent getIntentToCreateShortcut() {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(getCreateShortcutActivity());
        return intent;
    }

    /**
     * A null intent or missing data string returns false.
     */
    public static boolean isPopupWidget(Intent intent) {
        return (intent != null)
                && (intent.getDataString() != null)
                && intent.getDataString().startsWith(PREFIX);
    }
}
