/*
 * Tracks how the owner's current value moves toward a target value, through a list of animations
 * and a list of nested child transitions. updateTarget runs during composition, stores a new
 * target and rearms the animations. updateTransitions is then driven with a play time and advances
 * each unfinished animation, recursing into children. Once everything has settled, resetTransition
 * commits the target as the owner's current value. An endTime of Long.MIN_VALUE marks a transition
 * that has no start play time yet, and the owner's currentState and visibleState are shared state
 * written from here.
 */
package unnamed;

public final class TransitionHolder {
    public final FactoryKey owner;
    public final cr1 targetState;
    public final cr1 valueState;
    public final ar1 startTime;
    public final ar1 endTime;
    public final cr1 isRunning;
    public final StateList animations;
    public final StateList children;
    public final cr1 skipAnimations;

    public TransitionHolder(FactoryKey factoryKey) {
        this.owner = factoryKey;
        // targetState and both halves of valueState start at the owner's current value, so a new
        // holder sees no change until updateTarget receives a different value.
        this.targetState = StateFactory.create(getCurrentValue());
        StateFactory.create(null);
        this.valueState = StateFactory.create(new TransitionPair(getCurrentValue(), getCurrentValue()));
        this.startTime = new ar1(0L);
        // resetTransition writes the same Long.MIN_VALUE marker back, and both updateTarget and
        // updateTransitions test for it.
        this.endTime = new ar1(Long.MIN_VALUE);
        Boolean initial = Boolean.FALSE;
        this.isRunning = StateFactory.create(initial);
        this.animations = new StateList();
        this.children = new StateList();
        this.skipAnimations = StateFactory.create(initial);
        Effects.effect(new TransitionInitializer(this, (byte) 1));
    }

    /**
     * When the composer permits work and skipAnimations is false, a value that differs from the
     * stored target replaces it, and the old and new values are stored as a pair in valueState.
     */
    public final void updateTarget(Object obj, mp0 composer, int changed) {
        composer.X(-1493585151);
        int dirty = (composer.f(obj) ? 4 : 2) | changed;
        int unusedFlags = 5 ^ 0;
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // While skipAnimations is true, new targets are ignored entirely and only the composer
            // group is opened and closed.
            if (!(Boolean) this.skipAnimations.getValue()) {
                composer.V(466062241);
                cr1 target = this.targetState;
                if (!Equality.isEqual(target.getValue(), obj)) {
                    TransitionPair pair = new TransitionPair(target.getValue(), obj);
                    this.valueState.setValue(pair);
                    // If the owner's current value lags behind the old target, it is snapped to
                    // that target first. Going from A to B and then to C mid-flight therefore
                    // makes the owner jump to B before heading for C.
                    if (!Equality.isEqual(getCurrentValue(), target.getValue())) {
                        Object value = target.getValue();
                        ((cr1) this.owner.currentState).setValue(value);
                    }
                    target.setValue(obj);
                    // Only a transition without a start play time is flagged as running; one
                    // already in progress keeps its endTime.
                    if (this.endTime.g() == Long.MIN_VALUE) {
                        this.isRunning.setValue(Boolean.TRUE);
                    }
                    StateList animations = this.animations;
                    int size = animations.size();
                    for (int i = 0; i < size; i++) {
                        ((TransitionAnimation) animations.get(i)).resetValue.setValue(-2.0F);
                    }
                }
                // A TransitionInitializer effect with byte 0 is built only when composer.K()
                // returns RememberSlots.EMPTY, and it is then handed to composer.f0. Otherwise the
                // earlier effect is reused.
                Object derived = composer.K();
                EmptyMarker empty = RememberSlots.EMPTY;
                if (derived == empty) {
                    derived = Effects.effect(new TransitionInitializer(this, (byte) 0));
                    composer.f0(derived);
                }
                if ((Boolean) ((mi2) derived).getValue()) {
                    composer.V(466470356);
                    Object remembered = composer.K();
                    if (remembered == empty) {
                        remembered = Compose.rememberScope(composer);
                        composer.f0(remembered);
                    }
                    MutableHolder holder = (MutableHolder) remembered;
                    boolean holderChanged = composer.h(holder);
                    Object effect = composer.K();
                    // The LambdaFunction is rebuilt when composer.h(holder) is true or when no
                    // effect exists yet.
                    if (holderChanged || effect == empty) {
                        effect = new LambdaFunction(holder, this, (byte) 3);
                        composer.f0(effect);
                    }
                    Compose.runEffect(holder, this, (qo0) effect, composer);
                    composer.p(false);
                } else {
                    composer.V(467712929);
                    composer.p(false);
                }
                composer.p(false);
            } else {
                composer.V(467722849);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        // scope.d receives a RecomposeBlock carrying this holder, obj and changed, but only when
        // composer.r() returns non-null.
        m02 scope = composer.r();
        if (scope != null) {
            scope.d = new RecomposeBlock((byte) 21, changed, this, obj);
        }
    }

    /**
     * Returns the longest duration among this holder's animations and, recursively, its
     * children's, so nested transitions count; with neither, the result is 0.
     */
    public final long getTotalDuration() {
        StateList animations = this.animations;
        int size = animations.size();
        long maxDuration = 0L;
        for (int i = 0; i < size; i++) {
            maxDuration = Math.max(maxDuration, ((TransitionAnimation) animations.get(i)).durationHolder.getDuration());
        }
        StateList children = this.children;
        int size2 = children.size();
        for (int i = 0; i < size2; i++) {
            maxDuration = Math.max(maxDuration, ((TransitionHolder) children.get(i)).getTotalDuration());
        }
        return maxDuration;
    }

    public final Object getCurrentValue() {
        return ((cr1) this.owner.currentState).getValue();
    }

    /**
     * Advances each unfinished animation to playTime, or to its spec's own play time when
     * ignoreCustomInitialState is true, and recurses into children whose target differs from their
     * current value. When every animation is finished and every child sits at its target,
     * resetTransition commits the result.
     */
    public final void updateTransitions(long playTime, boolean ignoreCustomInitialState) {
        FactoryKey factoryKey = this.owner;
        cr1 visibleState = (cr1) factoryKey.visibleState;
        ar1 endTime = this.endTime;
        // The first call after a reset records playTime into endTime. visibleState is set true on
        // either path.
        if (endTime.g() == Long.MIN_VALUE) {
            endTime.h(playTime);
            ((cr1) factoryKey.visibleState).setValue(Boolean.TRUE);
        } else if (!(Boolean) visibleState.getValue()) {
            visibleState.setValue(Boolean.TRUE);
        }
        // isRunning is cleared on every call, so it stays true only between updateTarget and the
        // next advance.
        this.isRunning.setValue(Boolean.FALSE);
        StateList animations = this.animations;
        int size = animations.size();
        int index = 0;
        boolean allFinished = true;
        while (index < size) {
            TransitionAnimation transitionAnimation = (TransitionAnimation) animations.get(index);
            cr1 finished = transitionAnimation.finished;
            // A finished flag that is already true is never cleared here, so finished animations
            // are skipped and keep their last value and velocity.
            if (!(Boolean) finished.getValue()) {
                long clampedPlayTime = ignoreCustomInitialState ? transitionAnimation.getSpec().getPlayTime() : playTime;
                transitionAnimation.currentValue.setValue(transitionAnimation.getSpec().getValue(clampedPlayTime));
                transitionAnimation.velocity = transitionAnimation.getSpec().getVelocity(clampedPlayTime);
                if (transitionAnimation.getSpec().isFinished(clampedPlayTime)) {
                    finished.setValue(Boolean.TRUE);
                }
            }
            allFinished &= (Boolean) finished.getValue();
            index++;
        }
        StateList children = this.children;
        int size2 = children.size();
        for (int i = 0; i < size2; i++) {
            TransitionHolder child = (TransitionHolder) children.get(i);
            // A child already at its target is not advanced, but it still counts toward
            // allFinished.
            if (!Equality.isEqual(child.targetState.getValue(), child.getCurrentValue())) {
                child.updateTransitions(playTime, ignoreCustomInitialState);
            }
            allFinished &= Equality.isEqual(child.targetState.getValue(), child.getCurrentValue());
        }
        if (allFinished) {
            resetTransition();
        }
    }

    /**
     * Commits the target to the owner's currentState, sets endTime back to Long.MIN_VALUE and
     * startTime to 0, sets visibleState false, and repeats this for every child. The next
     * updateTransitions call therefore records a fresh endTime.
     */
    public final void resetTransition() {
        this.endTime.h(Long.MIN_VALUE);
        Object value = this.targetState.getValue();
        FactoryKey factoryKey = this.owner;
        ((cr1) factoryKey.currentState).setValue(value);
        this.startTime.h(0L);
        ((cr1) factoryKey.visibleState).setValue(Boolean.FALSE);
        StateList children = this.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ((TransitionHolder) children.get(i)).resetTransition();
        }
    }

    /**
     * Appends each animation's string followed by ", ", so the result ends with that separator,
     * and it is just the prefix when the list is empty.
     */
    @Override
    public final String toString() {
        StateList animations = this.animations;
        int size = animations.size();
        String text = "Transition animation values: ";
        for (int i = 0; i < size; i++) {
            TransitionAnimation animation = (TransitionAnimation) animations.get(i);
            text = new StringBuilder(text).append(animation).append(", ").toString();
        }
        return text;
    }
}
