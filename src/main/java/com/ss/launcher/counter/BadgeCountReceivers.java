package com.ss.launcher.counter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;

public class BadgeCountReceivers {
    public static final int ABSENCE = -1;
    HashMap badgeCounts = new HashMap();

    private BroadcastReceiver defaultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String componentName = new ComponentName(intent.getStringExtra("badge_count_package_name"),
                        intent.getStringExtra("badge_count_class_name")).flattenToShortString();
                int badgeCount = intent.getIntExtra("badge_count", 0);

                if (badgeCounts.containsKey(componentName)) {
                    if (((Integer) badgeCounts.get(componentName)).intValue() != badgeCount) {
                        badgeCounts.put(componentName, badgeCount);
                        if (callback != null)
                            callback.onCountChanged(context);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    private BroadcastReceiver adwReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String componentName = intent.getStringExtra("PNAME");
            int badgeCount = intent.getIntExtra("COUNT", 0);

            if (badgeCounts.containsKey(componentName)) {
                if (((Integer) badgeCounts.get(componentName)).intValue() != badgeCount) {
                    badgeCounts.put(componentName, badgeCount);
                    if (callback != null)
                        callback.onCountChanged(context);
                }
            }
        }
    };

    private BroadcastReceiver apexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("package");
            String className = intent.getStringExtra("class");

            if (packageName == null || className == null)
                return;

            String componentName = new ComponentName(packageName, className).flattenToShortString();
            int badgeCount = intent.getIntExtra("count", 0);

            if (badgeCounts.containsKey(componentName)) {
                if (((Integer) badgeCounts.get(componentName)).intValue() != badgeCount) {
                    badgeCounts.put(componentName, badgeCount);
                    if (callback != null)
                        callback.onCountChanged(context);
                }
            }
        }
    };

    private BroadcastReceiver htcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String componentName = intent.getStringExtra("com.htc.launcher.extra.COMPONENT");
            int badgeCount = intent.getIntExtra("com.htc.launcher.extra.COUNT", 0);

            if (badgeCounts.containsKey(componentName)) {
                if (((Integer) badgeCounts.get(componentName)).intValue() != badgeCount) {
                    badgeCounts.put(componentName, badgeCount);
                    if (callback != null)
                        callback.onCountChanged(context);
                }
            }
        }
    };

    private BroadcastReceiver sonyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME");
            String activityName = intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME");

            if (packageName == null || activityName == null)
                return;

            String componentName = new ComponentName(packageName, activityName).flattenToShortString();
            int badgeCount = 0;

            try {
                badgeCount = Integer.parseInt(intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
            } catch (Exception e) {
            }
            if (badgeCounts.containsKey(componentName)) {
                if (((Integer) badgeCounts.get(componentName)).intValue() != badgeCount) {
                    badgeCounts.put(componentName, Integer.valueOf(badgeCount));
                    if (callback != null)
                        callback.onCountChanged(context);
                }
            }
        }
    };

    public BadgeCountReceivers(Context context, OnBadgeCountChangedListener _callback) {
        callback = _callback;

        // Google Standard
        context.registerReceiver(defaultReceiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // ADW
        context.registerReceiver(adwReceiver, new IntentFilter("org.adw.launcher.counter.SEND"));
        // Apex
        context.registerReceiver(apexReceiver, new IntentFilter("com.anddoes.launcher.COUNTER_CHANGED"));
        context.sendBroadcast(new Intent("com.anddoes.launcher.UPDATE_COUNTER"));
        // HTC
        context.registerReceiver(htcReceiver, new IntentFilter("com.htc.launcher.action.SET_NOTIFICATION"));
        // Sony
        context.registerReceiver(sonyReceiver, new IntentFilter("com.sonyericsson.home.action.UPDATE_BADGE"));

    }

    public int getCount(String componentName) {
        if (badgeCounts.containsKey(componentName)) {
            return (Integer) badgeCounts.get(componentName);
        }

        ComponentName cn = ComponentName.unflattenFromString(componentName);

        if (badgeCounts.containsKey(cn.getPackageName())) {
            return (Integer) badgeCounts.get(cn.getPackageName());
        }

        return -1;
    }

    public void release(Context context) {
        callback = null;
        context.unregisterReceiver(defaultReceiver);
        context.unregisterReceiver(adwReceiver);
        context.unregisterReceiver(apexReceiver);
        context.unregisterReceiver(htcReceiver);
        context.unregisterReceiver(sonyReceiver);
    }

    OnBadgeCountChangedListener callback;

    public interface OnBadgeCountChangedListener {
        void onCountChanged(Context context);
    }
}
