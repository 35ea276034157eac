/*
 * Forwards each window-insets dispatch to listener.l after wrapping the raw insets with nz2.g, and
 * returns the result's f(). On API 30 and above it always forwards and stores the insets. Below 30
 * it first calls rv2.a with the stored view; when the insets equal lastInsets it forwards them
 * without storing, and otherwise it stores them and calls requestApplyInsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements android.view.View.OnApplyWindowInsetsListener
{
    public final View view;
    public final el1 listener;
    public nz2 lastInsets;
    
    public WindowInsetsApplier(final View view, final el1 listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }
    
    @Override
    public WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        final nz2 insets = nz2.g(view, windowInsets);
        final int sdk = Build.VERSION.SDK_INT;
        final el1 listener = this.listener;
        if (sdk < 30) {
            rv2.a(windowInsets, this.view);
            // Unchanged insets are passed on without requesting another pass
            if (insets.equals(this.lastInsets)) {
                return listener.l(view, insets).f();
            }
        }
        this.lastInsets = insets;
        final nz2 applied = listener.l(view, insets);
        if (sdk >= 30) {
            return applied.f();
        }
        final WeakHashMap insetsMap = zv2.a;
        // lastInsets was just stored, so the pass this requests meets the equality test above and
        // ends without requesting again.
        view.requestApplyInsets();
        return applied.f();
    }
}
