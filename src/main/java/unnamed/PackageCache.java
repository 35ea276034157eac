/*
 * Keeps one process-wide list of installed packages in static state. Entries are added by package
 * name with duplicates ignored, and removed by name. They are sorted with a comparator built from
 * the app's own package name, the PackageManager and the default Collator. loadPackages starts a
 * background load only while neither loading nor loaded is set, and refreshListeners notifies each
 * registered PickIconActivity.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ss.iconpack.PickIconActivity;

import java.text.Collator;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class PackageCache {
	public static final LinkedList packageInfos;
	public static boolean loading;
	public static boolean loaded;
	public static final LinkedList listeners;
	public static PackageLoadCallback callback;
	public static int sortVersion;
	public static int sortCount;
	static {
		packageInfos = new LinkedList();
		loading = false;
		loaded = false;
		listeners = new LinkedList();
	}
	public static void addPackage(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			addPackageInfo(info);
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed is only logged, and the list stays unchanged.
			e.printStackTrace(System.err);
		}
	}
	public static void addPackageInfo(PackageInfo info) {
		LinkedList list = packageInfos;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			// Matching by packageName means the first info stored for a package is kept and later
			// ones are ignored.
			if (((PackageInfo) iterator.next()).packageName.equals(info.packageName)) {
				return;
			}
		}
		list.add(info);
	}
	public static void removePackage(String packageName) {
		LinkedList list = packageInfos;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			PackageInfo info = (PackageInfo) iterator.next();
			if (info.packageName.equals(packageName)) {
				list.remove(info);
				// Breaking right after list.remove stops the iterator from advancing over a list
				// changed outside it, which would throw ConcurrentModificationException; only the
				// first entry with that name is removed.
				break;
			}
		}
	}
	public static void refreshListeners() {
		for (Object object : listeners) {
			// Every listener must be a PickIconActivity, or this cast throws ClassCastException.
			PickIconActivity activity = (PickIconActivity) object;
			activity.onPackagesChanged();
			if (ActiveView.current != null)
				activity.updateActiveView();
		}
	}
	public static void sortPackages(Context context) {
		Collator collator = Collator.getInstance();
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		Collections.sort(packageInfos, new PackageNameComparator(packageName, manager, collator));
	}
	public static void loadPackages(Context context, PackageLoadCallback callback) {
		Handler handler;
		handler = new Handler(Looper.getMainLooper());
		// The callback is replaced even when a load is already running or done.
		PackageCache.callback = callback;
		if (!loading) {
			if (!loaded) {
				loading = true;
				Context appContext = context.getApplicationContext();
				// loading is set before the thread starts, so a second call cannot start another
				// load; the thread gets the application context and a Handler on the main looper.
				Thread thread = new Thread(new MultiTaskRunnable(appContext, handler, (byte) 6));
				thread.start();
				return;
			}
		}
	}
}
