package unnamed;

import android.content.Context;

import com.google.android.vending.licensing.LicensingServer;

/**
 * Asks the licensing server whether the app is licensed; MultiTaskRunnable 10 runs the check off
 * the main thread, and LicenseTask reports a refusal on it.
 */
public class LicenseChecker {
    public final Object context;
    public final Object handler;
    public boolean failed;

    public LicenseChecker(Context context, android.os.Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean isUnlicensed() {
        return !LicensingServer.checkAccess((Context) context);
    }

    /**
     * The check passed.
     */
    public void proceed() {
        failed = false;
    }

    public boolean hasFailed() {
        return failed;
    }
}
