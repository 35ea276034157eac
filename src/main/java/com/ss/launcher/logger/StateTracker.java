/*
 * Tracks the current Wi-Fi SSID, the serving cell identifiers and the headset state, and reports
 * changes through one callback posted to a handler. Activities register through onCreate and
 * onDestroy: the first registration subscribes the headset receiver, the connectivity receiver and
 * the cell location listener, and the last removal unsubscribes them. Those listeners share this
 * object's package-visible fields. The headset receiver writes headset directly, while
 * connectivity and cell events post updateState, which rereads SSID and cell and then posts
 * callback. Calls to onDestroy must pair with earlier onCreate calls.
 */
package com.ss.launcher.logger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.LinkedList;

public class StateTracker {
    /**
     * Posted to handler when a listener sees a change; when null, changes are only recorded.
     */
    Runnable callback;
    Context context;
    Handler handler;
    
    /**
     * Last non-empty SSID seen; it keeps its value, rather than clearing, when no network is
     * connected.
     */
    String ssid;
    int lac, cid;
    boolean headset;
    
    private final BroadcastReceiver headsetListener = new HeadsetReceiver(this);
    private final BroadcastReceiver wifiStateListener = new WifiStateReceiver(this);
    private final PhoneStateListener cellLocationListener = new CellStateListener(this);
    Runnable updateState = new StateUpdater(this);
    /**
     * Works as a reference count: adding the same activity twice needs two onDestroy calls to
     * reach zero.
     */
    private LinkedList clients = new LinkedList();

    public StateTracker(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Asks for the Wi-Fi SSID only when some network reports connected. Otherwise, or when the
     * reported SSID is empty, it returns the stored value, so it never resets ssid to null.
     */
    final String detectCurrentSsid() {
        if (getConnectedNetworkInfo() != null) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                if (!TextUtils.isEmpty(ssid))
                    this.ssid = ssid;
            }
        }
        return ssid;
    }

    private NetworkInfo getConnectedNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below Marshmallow only the Wi-Fi network is checked; from Marshmallow on, the first
        // connected network of any type is returned, so a mobile-only connection also passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected())
                return info;
        } else {
            Network[] netArray = cm.getAllNetworks();
            if (netArray != null)
                for (int i = 0; i < netArray.length; i++) {
                    NetworkInfo info = cm.getNetworkInfo(netArray[i]);
                    if (info != null && info.isConnected())
                        return info;
                }
        }
        return null;
    }

    public int getCid() {
        return cid;
    }

    public int getLac() {
        return lac;
    }

    public String getWifiSsid() {
        return ssid;
    }

    public boolean isHeadsetPlugged() {
        return headset;
    }

    public void onCreate(Activity client) {
        clients.add(client);
        // Only the step from zero to one client registers listeners; later calls just join the
        // list.
        if (clients.size() == 1) {
            context.registerReceiver(headsetListener, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            context.registerReceiver(wifiStateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // A telephony subscription failure is printed and ignored, so headset and Wi-Fi
            // tracking still start.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(cellLocationListener, PhoneStateListener.LISTEN_CELL_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on the caller's thread to fill ssid and the cell values before any event
            // arrives.
            updateState.run();
        }
    }

    public void onDestroy(Activity client) {
        clients.remove(client);
        if (clients.size() == 0) {
            context.unregisterReceiver(headsetListener);
            context.unregisterReceiver(wifiStateListener);
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(cellLocationListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void runCallback() {
        if (handler != null && callback != null)
            handler.post(callback);
    }

    public void setOnStateChanged(Runnable callback) {
        this.callback = callback;
    }
}
