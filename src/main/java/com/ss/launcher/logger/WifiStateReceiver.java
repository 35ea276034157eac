/*
 * Connectivity broadcast receiver that ignores the intent's contents and posts the tracker's
 * refresh task to its handler.
 */
package com.ss.launcher.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStateReceiver extends BroadcastReceiver {
    final StateTracker tracker;

    WifiStateReceiver(StateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.handler.post(tracker.updateState);
    }
}
