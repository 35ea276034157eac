package unnamed;

import android.content.Context;
import android.view.View;

import com.ss.edgegestures.EdgeService;

/**
 * The service's full-screen, untouchable measuring window: its bounds tell the real screen size
 * and orientation. When they change, the handles are rebuilt (DispatchRunnable 17).
 */
public final class OverlayView extends View {
    public final EdgeService service;
    public int lastOrientation;
    public int lastScreenWidth;
    public int lastScreenHeight;

    public OverlayView(Context context, EdgeService service) {
        super(context);
        this.service = service;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new DispatchRunnable(this, (byte) 17));
    }
}
