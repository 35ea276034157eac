/*
 * Broadcast receiver for headset plug events that records the plugged state on the tracker and
 * posts its change callback only on a real transition.
 */
package com.ss.launcher.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
    final StateTracker tracker;

    HeadsetReceiver(StateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra counts as unplugged.
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        if (plugged != tracker.headset) {
            tracker.headset = plugged;
            if (tracker.callback != null)
                tracker.handler.post(tracker.callback);
        }
    }
}
