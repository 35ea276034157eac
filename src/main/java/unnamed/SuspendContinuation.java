/*
 * Continuation for a suspending body: invokeSuspend stores the resumed result, sets the top bit of
 * label, and calls body again with this object, whose fields persist between calls.
 */
package unnamed;

import android.graphics.Bitmap;

public final class SuspendContinuation extends BaseContinuation {
    public SuspendBody savedBody;
    public Cache cache;
    public Decoder decoder;
    public Options options;
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final SuspendBody body;

    public SuspendContinuation(SuspendBody body, BaseContinuation completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return body.invoke(null, 0, this);
    }
}
