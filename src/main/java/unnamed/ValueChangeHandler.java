/*
 * Handles a value change in one of two ways, chosen by kind, which each constructor fixes. Kind 0
 * takes a Float and, unless the provider yields true, snaps it to the step grid inside the range,
 * stores it in the float state and forwards it to next. Kind 1 takes a Long and hands it with
 * step, bounds, holder, next and the current track state to ButtonRow.applyStep. Both branches
 * return zv2.a.
 */
package unnamed;

public final class ValueChangeHandler implements qo0 {
    public final byte kind;
    public final Object target;
    public final Object range;
    public final mi2 holder;
    public final qo0 next;
    public final float step;

    public ValueChangeHandler(ValueProvider target, float step, ht range, qo0 next, ParcelableFloatState holder) {
        // Kind 0 makes i cast its argument to Float; kind 1 makes it cast to Long.
        this.kind = (byte) 0;
        this.target = target;
        this.step = step;
        this.range = range;
        this.next = next;
        this.holder = holder;
    }



    public ValueChangeHandler(CollectorState target, float step, StepBounds range, fc holder, qo0 next) {
        this.kind = (byte) 1;
        this.target = target;
        this.step = step;
        this.range = range;
        this.holder = holder;
        this.next = next;
    }

    @Override
    public final Object i(Object value) {
        byte kind = this.kind;
        mi2 drawEndHotspot = this.holder;
        Object rangeObject = this.range;
        Object targetObject = this.target;
        zv2 unit = zv2.a;
        switch (kind) {
            case 0:
                Object firstTarget = targetObject;
                ValueProvider progressAnimationSpec2 = (ValueProvider) firstTarget;
                ht floatRange2 = (ht) rangeObject;
                ParcelableFloatState parcelableFloatState2 = (ParcelableFloatState) drawEndHotspot;
                float floatValue = ((Float) value).floatValue();
                // When the provider yields true the value is ignored, and nothing is stored or
                // forwarded.
                if (!((Boolean) progressAnimationSpec2.get()).booleanValue()) {
                    float stepSize = this.step;
                    // A step of zero or less leaves the value as given, without clamping it to the
                    // range.
                    if (stepSize > 0.0f) {
                        // Snap to the nearest step from the range start, then keep it inside the range.
                        float rangeStart = floatRange2.a;
                        // For example, with start 0, end 1 and step 0.25, an input of 0.6 gives
                        // rint(2.4) = 2, so 0.5. An input of 1.3 snaps to 1.25 and is clamped to
                        // 1. rint rounds halves to even, so 0.625 gives 2.5 and lands on 0.5.
                        floatValue = StringResources.clamp((((float) Math.rint((floatValue - rangeStart) / stepSize)) * stepSize) + rangeStart, rangeStart, floatRange2.b);
                    }

                    parcelableFloatState2.setFloatValue(floatValue);
                    this.next.i(Float.valueOf(floatValue));
                }
                return unit;
            default:
                Object secondTarget = targetObject;
                CollectorState startPoint2 = (CollectorState) secondTarget;
                StepBounds continuation2 = (StepBounds) rangeObject;
                fc animationState = (fc) drawEndHotspot;
                long longValue = ((Long) value).longValue();
                Object sizeAnimationInput3 = startPoint2.current;
                // getClass() throws NullPointerException when the current state is null, so
                // applyStep never receives a null track state.
                sizeAnimationInput3.getClass();
                ButtonRow.applyStep((TrackState) sizeAnimationInput3, longValue, this.step, continuation2, animationState, this.next);
                return unit;
        }
    }
}
