/*
 * Passes a view's system-bar and display-cutout insets to a consumer each time window insets are
 * applied. It uses the values that ignore visibility, so hidden bars still count, and returns the
 * insets unconsumed so child views still receive them.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import java.util.function.Consumer;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final Consumer insetsConsumer;

    public InsetsListener(Consumer insetsConsumer) {
        this.insetsConsumer = insetsConsumer;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        this.insetsConsumer.accept(windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()));
        return windowInsets;
    }
}
