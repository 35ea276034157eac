package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * Reads text layout properties of a {@link android.widget.TextView} through reflection.
 *
 */
public class TextLayoutCompat {

    /**
     * Set text direction heuristics to the builder.
     *
     * @param builder Builder
     * @param textView
     */
    public void setTextDirectionCompat(StaticLayout.Builder builder, TextView textView) {
        // FIRSTSTRONG_LTR is passed as the default heuristic to the reflective call.
        final TextDirectionHeuristic compat = (TextDirectionHeuristic) ReflectionHelper.callMethod(textView,
                TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic");
        builder.setTextDirection(compat);
    }
    public boolean isHorizontallyScrolling(TextView view) {
        // The result is cast to Boolean and unboxed, with false passed as the default.
        return (Boolean) ReflectionHelper.callMethod(view, false, "getHorizontallyScrolling");
    }


}
