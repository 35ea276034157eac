/*
 * Abstract View base implementing vn1; its static block sets NONE to 0 and builds a v70(3) that is
 * not stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class BaseWidgetView extends View implements vn1 {
    public static final int NONE;

    static {
        NONE = 0;
        new v70(3);
    }

    public BaseWidgetView(Context context) {
        super(context);
    }
}
