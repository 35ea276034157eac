package unnamed;

import android.app.Activity;
import android.graphics.Insets;

import java.util.function.Consumer;

/**
 * Keeps a screen's content clear of the system bars and cutout: pads its content view by the
 * insets it is given (InsetsListener hands them on).
 */
public final class InsetsHandler implements Consumer<Insets> {
    private final Activity activity;

    public InsetsHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Insets insets) {
        activity.findViewById(android.R.id.content).setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }
}
