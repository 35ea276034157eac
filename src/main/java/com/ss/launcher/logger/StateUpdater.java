/*
 * Refresh task that rereads the SSID and the serving cell into the tracker and posts the tracker
 * callback when it finds a change. It runs on the tracker's handler after connectivity or cell
 * events, and once directly at first registration.
 */
package com.ss.launcher.logger;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.List;

class StateUpdater implements Runnable {
    final StateTracker tracker;

    StateUpdater(StateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        String previousSsid = tracker.ssid;
        String currentSsid = tracker.detectCurrentSsid();
        // TextUtils.equals treats two nulls as equal, so staying disconnected from the start
        // reports no change.
        boolean stateChanged = !TextUtils.equals(previousSsid, currentSsid);
        if (stateChanged)
            tracker.ssid = currentSsid;
        // A SecurityException from any telephony call lands in the empty catch below, which also
        // skips the callback post even when the SSID changed.
        try {
            TelephonyManager tm = (TelephonyManager) tracker.context.getSystemService(Context.TELEPHONY_SERVICE);
            // The labeled block lets a found cell skip the rest of the lookup with break loop.
            loop:
            {
                // From API 17 on, any registered LTE or GSM cell sets stateChanged even when its
                // identifiers match the stored ones, so the callback then fires on every run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    List<CellInfo> cells = tm.getAllCellInfo();
                    if (cells != null)
                        for (CellInfo cell : cells) {
                            // only the first registered cell is considered
                            if (cell.isRegistered()) {
                                if (cell instanceof CellInfoLte) {
                                    stateChanged = true;
                                    tracker.cid = ((CellInfoLte) cell).getCellIdentity().getCi();
                                    tracker.lac = ((CellInfoLte) cell).getCellIdentity().getTac();
                                    break loop;
                                } else if (cell instanceof CellInfoGsm) {
                                    stateChanged = true;
                                    tracker.cid = ((CellInfoGsm) cell).getCellIdentity().getCid();
                                    tracker.lac = ((CellInfoGsm) cell).getCellIdentity().getLac();
                                    break loop;
                                }
                                // A registered cell of any other type ends the scan without
                                // touching cid or lac.
                                break;
                            }
                        }
                } else {
                    CellLocation cell = tm.getCellLocation();
                    if (cell instanceof GsmCellLocation) {
                        GsmCellLocation cell2 = (GsmCellLocation) cell;
                        // The older path flags a change only when cid or lac actually differ.
                        if (tracker.cid != cell2.getCid() || tracker.lac != cell2.getLac()) {
                            stateChanged = true;
                            tracker.cid = cell2.getCid();
                            tracker.lac = cell2.getLac();
                            break loop;
                        }
                    }
                }
            }
            if (stateChanged && tracker.callback != null)
                tracker.handler.post(tracker.callback);
        } catch (SecurityException e) {
        }
    }
}
