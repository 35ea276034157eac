/*
 * Stand-in for the store's licensing server, which can't be reached here. It always refuses: no
 * package, key, build flag or setting gets a licence from it.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public final class LicensingServer {
    private LicensingServer() {
    }

    /**
     * Asks whether the app's package is licensed to this user. The stand-in answers no.
     */
    public static boolean checkAccess(Context context) {
        return false;
    }
}
