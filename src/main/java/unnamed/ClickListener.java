package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap on a picker's background, outside its list, cancels the picker.
 */
public final class ClickListener implements View.OnClickListener {
    private final Activity activity;

    public ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
