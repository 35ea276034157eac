/*
 * Telephony listener that, on every cell location change, posts the tracker's refresh task onto
 * its handler instead of running it inline.
 */
package com.ss.launcher.logger;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

class CellStateListener extends PhoneStateListener {
    final StateTracker tracker;

    CellStateListener(StateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        tracker.handler.post(tracker.updateState);
    }
}
