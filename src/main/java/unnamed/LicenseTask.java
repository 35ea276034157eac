package unnamed;

import com.ss.edgegestures.R;

/**
 * On the main thread after the licence was refused: the checker counts as failed and says so.
 */
public final class LicenseTask implements Runnable {
    private final LicenseChecker checker;

    public LicenseTask(LicenseChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.failed = true;
        new MultiTaskRunnable(checker, ((android.content.Context) checker.context).getString(R.string.failed_to_check_license), (byte) 11).run();
    }
}
