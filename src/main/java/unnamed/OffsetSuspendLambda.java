/*
 * A three-argument suspend lambda that unpacks an offset and writes one coordinate of it into
 * state.q through h. For a Vertical orientation it uses the low float of the offset. Otherwise it
 * uses the high float, mirrored against state.h.g() when state.j is set. In every case state.p.g()
 * is subtracted before the value is written.
 */
package unnamed;

public final class OffsetSuspendLambda extends cl2 implements vo0 {
    public final ff2 state;
    public long offset;

    public OffsetSuspendLambda(ff2 state, e10 completion) {
        super(3, completion);
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object offsetObj, Object continuation) {
        long offsetValue = ((ColorValue) offsetObj).a;
        OffsetSuspendLambda newLambda = new OffsetSuspendLambda(state, (e10) continuation);
        newLambda.offset = offsetValue;
        return newLambda.invokeSuspend(zv2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        StringResources.Q(result);
        long touchOffset = offset;

        // Pick the axis coordinate, mirrored when the state is reversed
        eo1 orientation = state.m;
        // Example of the mirrored case: a high float of 30f with h.g() of 100f gives 70f, before p
        // is subtracted.
        float delta = (orientation == eo1.Vertical)
                ? Float.intBitsToFloat((int) (touchOffset & 0xFFFFFFFFL))
                : state.j
                        ? state.h.g() - Float.intBitsToFloat((int) (touchOffset >> 32))
                        : Float.intBitsToFloat((int) (touchOffset >> 32));

        delta -= state.p.g();
        state.q.h(delta);

        return zv2.a;
    }
}
