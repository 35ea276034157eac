/*
 * Helpers for a separate popup-widget app identified by a fixed package name. checkInstallation
 * reads that package's signature and version code and returns a status code. configurePopupWidget
 * runs that check before starting an ACTION_EDIT intent that carries the incoming data URI. The
 * remaining methods build the app's create-shortcut intent, recognise its intents by a URI prefix
 * or its shortcuts by activity package, and open a store page for it; all members are static and
 * no state is kept.
 */
package com.ss.popupWidget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.launcher.utils.Launcher;
import com.ss.launcher.utils.ShortcutInfoCompat;

public class Utils {

	public static final String PACKAGE_NAME = "com.ss.popupWidget";
	public static final String ACTION_DELETE = PACKAGE_NAME + ".DELETE";
	public static final String CREATE_SHORTCUT_ACTIVITY = PACKAGE_NAME + ".MainActivity";
	private static final String PREFIX = "popupWidget://pid/";

	public static final int RESULT_PIRATED = 0;
	public static final int RESULT_NOT_INSTALLED_OR_LOW_VERSION = -1;
	public static final int RESULT_SUCCESS = RESULT_PIRATED;
	
	/**
	 * Returns -2 when the first signature's hashCode differs from the fixed constant, -1 when the
	 * package is absent or its versionCode is below 20100, and 0 otherwise. The signature test
	 * runs first, so an old build with another signature yields -2.
	 */
	public static int checkInstallation(Context context) {		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES);
			// signing certificate does not match
			if (pi.signatures[0].hashCode() != 1790584079) return -2;
			if (pi.versionCode < 20100) return RESULT_NOT_INSTALLED_OR_LOW_VERSION;
			
			return RESULT_SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return RESULT_NOT_INSTALLED_OR_LOW_VERSION;
	}
	
	public static int configurePopupWidget(Activity activity, Intent data) {
		int result = checkInstallation(activity);
		// Any failure code is passed back unchanged, so callers compare it against the same
		// constants.
		if (result != RESULT_SUCCESS) return result;
		
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setData(data.getData());
		activity.startActivity(intent);
		return RESULT_SUCCESS;
	}
	
	public static ComponentName getCreateShortcutActivity() {
		return new ComponentName(PACKAGE_NAME, CREATE_SHORTCUT_ACTIVITY);
	}

	public static Intent getIntentToCreateShortcut() {
		Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		intent.setComponent(getCreateShortcutActivity());
		return intent;
	}
	
	public static boolean isPopupWidget(Intent intent) {
		// Matches only on the data string's prefix; a null intent or null data gives false.
		return intent != null && intent.getDataString() != null && intent.getDataString().startsWith(PREFIX);
	}
	
	public static boolean isPopupWidget(ShortcutInfoCompat shortcut) {
		// Only the package of the shortcut's activity is compared, and TextUtils.equals makes a
		// null package name give false.
		return shortcut != null && shortcut.getActivity() != null && TextUtils.equals(shortcut.getActivity().getPackageName(), PACKAGE_NAME);
	}
	
	public static void openMarketToDownload(Context context) {
		String store = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		Intent i;
		// When the installer name contains the substring tested here, the two boolean flags passed
		// to getToMarketIntent are swapped.
		if (store != null && store.contains("amazon")) i = Launcher.getInstance().getToMarketIntent(context, PACKAGE_NAME, false, true);
		else i = Launcher.getInstance().getToMarketIntent(context, PACKAGE_NAME, true, false);
		// NEW_TASK is needed because context may not be an Activity; a failure to start is only
		// printed.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
