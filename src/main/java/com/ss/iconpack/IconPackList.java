package com.ss.iconpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class IconPackList {
    static Progress progress;
    static int current, total;
    static Runnable onLoading = new Runnable() {
        @Override
        public void run() {
            if (progress != null)
                progress.setPosition(current * 100 / total);
        }
    };
    static LinkedList iconPacks = new LinkedList();

    private static boolean loaded;
    private static LinkedList callbacks = new LinkedList();

    static void addPackage(Context context, String packageName) {
        try {
            PackageInfo packageInfo;

            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            for (Object object : iconPacks) {
                PackageInfo info = (PackageInfo) object;

                if (info.packageName.equals(packageInfo.packageName))
                    return;
            }
            iconPacks.add(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    static boolean contains(List<ResolveInfo> list, ResolveInfo info) {
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.packageName.equals(info.activityInfo.packageName))
                return true;
        }
        return false;
    }

    public static void dumpIconPacks(List list) {
        list.addAll(iconPacks);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    static void registerAppsReceiver(final Context context) {
        BroadcastReceiver appsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                        || Intent.ACTION_PACKAGE_ADDED.equals(action)
                        || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    String packageName = intent.getData().getSchemeSpecificPart();

                    if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                        removePackage(context, packageName);
                        runCallbacks();
                    } else if (IconPack.isIconPack(context, packageName)) {
                        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                            removePackage(context, packageName);
                            addPackage(context, packageName);
                        } else {
                            addPackage(context, packageName);
                        }
                        sortList(context);
                        runCallbacks();
                    }
                } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                    String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);

                    if (packages != null) {
                        for (int i = 0; i < packages.length; i++) {
                            if (IconPack.isIconPack(context, packages[i]))
                                addPackage(context, packages[i]);
                        }
                        sortList(context);
                    }
                    runCallbacks();
                } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
                    String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);

                    if (packages != null) {
                        for (int i = 0; i < packages.length; i++) {
                            removePackage(context, packages[i]);
                        }
                    }
                    runCallbacks();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);

        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(appsReceiver, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(appsReceiver, filter);
    }

    public static void registerOnListChanged(IconPackList.OnListChanged onWidgetsLoaded) {
        callbacks.remove(onWidgetsLoaded);
        callbacks.add(onWidgetsLoaded);
    }

    static void removePackage(Context context, String packageName) {
        for (Object object : iconPacks) {
            PackageInfo info = (PackageInfo) object;

            if (info.packageName.equals(packageName)) {
                iconPacks.remove(info);
                break;
            }
        }
    }

    static void runCallbacks() {
        for (Object object : callbacks) {
            OnListChanged callback = (OnListChanged) object;

            callback.onChanged();
        }
    }

    static void sortList(Context context) {
        final Collator collator = Collator.getInstance();
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        Collections.sort(iconPacks, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo left, PackageInfo right) {
                if (left.packageName.equals(packageName))
                    return -1;
                else if (right.packageName.equals(packageName))
                    return 1;
                else
                    return collator.compare(left.applicationInfo.loadLabel(pm), right.applicationInfo.loadLabel(pm));
            }
        });
    }

    public static void startLoading(Context context, Progress _progress, final Runnable onEnd) {
        final Handler handler = new Handler();

        progress = _progress;
        if (!loaded) {
            loaded = true;

            final Context applicationContext = context.getApplicationContext();

            new Thread() {
                @Override
                public void run() {
                    PackageManager pm = applicationContext.getPackageManager();
                    List<ResolveInfo> list = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    List<ResolveInfo> list2;

                    intent.addCategory("com.anddoes.launcher.THEME");
                    list2 = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                    for (ResolveInfo info : list2) {
                        if (!contains(list, info))
                            list.add(info);
                    }
                    list2 = pm.queryIntentActivities(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"), PackageManager.GET_META_DATA);
                    for (ResolveInfo info : list2) {
                        if (!contains(list, info))
                            list.add(info);
                    }

                    final LinkedList found = new LinkedList();

                    total = list.size() + 1;
                    for (int i = 0; i < list.size(); i++) {
                        ResolveInfo info = list.get(i);

                        if (IconPack.isIconPack(applicationContext, info.activityInfo.packageName)) {
                            try {
                                found.add(pm.getPackageInfo(info.activityInfo.packageName, 0));
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                        }
                        current = i + 1;
                        handler.post(onLoading);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iconPacks.addAll(found);
                            sortList(applicationContext);
                        }
                    });
                    current = total;
                    handler.post(onLoading);
                    handler.post(onEnd);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            registerAppsReceiver(applicationContext.getApplicationContext());
                            progress = null;
                        }
                    });
                }
            }.start();
        }
    }

    public static void unregisterOnListChanged(IconPackList.OnListChanged onWidgetsLoaded) {
        callbacks.remove(onWidgetsLoaded);
    }

    public interface OnListChanged {
        void onChanged();
    }
}
