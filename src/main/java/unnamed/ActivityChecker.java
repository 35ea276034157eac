package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The licence check of the settings screen: started when the screen is created, cancelled when
 * it is destroyed.
 */
public final class ActivityChecker extends LicenseChecker {
    public boolean destroyed;
    private final Thread thread;

    public ActivityChecker(Activity activity) {
        super(activity, new Handler(Looper.getMainLooper()));
        thread = new Thread(new MultiTaskRunnable(this, activity, (byte) 10));
        thread.start();
    }

    public void cancel() {
        thread.interrupt();
        ((Handler) handler).removeCallbacksAndMessages(null);
    }
}
