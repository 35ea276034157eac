/*
 * Applies scroll deltas to a list state, or runs an action against its layout state, depending on
 * mode. Mode 0 takes a Float delta, adds the carried fractional remainder, rounds the sum and
 * clamps the new offset to the state's range. It then shifts the current and prefetched layouts in
 * place, or, when that can't be done, moves the stored scroll position and asks for a remeasure;
 * it returns the amount consumed. Any other mode runs a StateAction with the current snapshot made
 * current, restoring the previous one afterwards.
 */
package unnamed;

public final class ScrollAdjuster implements Invokable {
  public final int mode;
  public final ScrollableListState state;

  public ScrollAdjuster(ScrollableListState state, int mode) {
    this.mode = mode;
    this.state = state;
  }

  @Override
  public final Object invoke(Object obj) {
    int mode = this.mode;
    UnitResult unit  = UnitResult.INSTANCE;
    Invokable readObserver = null;
    ListLayoutResult adjusted = null;
    ScrollableListState state =this.state;
    switch(mode) {
      case 0: {
        Float delta = (Float) obj;
        Number original = delta;
        float floatValue = delta;
        long current = ActionFactory.currentScrollOffset(state);
        // Fractional leftovers are carried in scrollRemainder so small deltas add up: deltas of
        // 0.3 and then 0.4 round to 0 and then 1, leaving remainders of 0.3 and then -0.3.
        float total = state.scrollRemainder + floatValue;
        long vs = CoreFunctions.roundToLong(total);
        state.scrollRemainder = total - vs;
        // A delta under 0.0001 in magnitude skips the scroll and is returned as given, although
        // the remainder has already been updated.
        if(!(Math.abs(floatValue) < 0.0001f)) {
          long target = current + vs;
          // The target is clamped to minOffset..maxOffset, and i records whether clamping cut it,
          // e.g. current 90, a rounded delta of 20 and maxOffset 100 give l1 = 10.
          long l = RangeMath.coerceIn(target, state.minOffset, state.maxOffset);
          boolean flag2 = false;
          int i = target != l ? 1 : 0;
          long l1 = l - current;
          float f = (float)l1;
          state.lastScrollDelta = f;
          long l2 = Math.abs(l1);
          float f1 = 0.0f;
          // The direction flags change only when the offset actually moved; a move clamped to zero
          // leaves them as they were.
          if(l2 != 0L) {
            state.scrolledForward.setValue(f > 0.0f);
            state.scrolledBackward.setValue(f < 0.0f ? true : flag2);
          }

          ListLayoutResult layout = ((ListLayoutResult)state.layoutInfoState.getValue());
          int v = (int)l1;
          // Layout positions move opposite to the scroll offset, hence the negated amount.
          int shift = -v;
          ListLayoutResult shifted = layout.copyWithScroll(shift);
          // The shifted layout is used only if the prefetched layout, when there is one, can be
          // shifted as well; otherwise neither is changed and the remeasure path below runs.
          if(shifted != null) {
            ListLayoutResult prefetched = state.prefetchLayout;
            if(prefetched != null) {
              ListLayoutResult prefetchedShifted = prefetched.copyWithScroll(shift);
              if(prefetchedShifted != null) {
                state.prefetchLayout = prefetchedShifted;
                adjusted = shifted;
              }
            }
            else {
              adjusted = shifted;
            }
          }

          if(adjusted != null) {
            state.applyLayout(adjusted, state.lookaheadDone, true);
            state.relayoutSignal.setValue(unit);
          }
          else {
            ScrollPosition position = state.scrollPosition;
            ScrollableListState owner = ((ScrollableListState)position.owner);
            FloatHolder offsetState = ((FloatHolder)position.offsetState);
            if(owner.getItemSize() != 0) {
              // With an item size of zero the fraction stays 0 and no division happens; e.g. v =
              // 30 with item size 120 adds 0.25.
              f1 = ((float)v) / owner.getItemSize();
            }

            offsetState.setFloat(offsetState.getFloat() + f1);
            Remeasurer remeasurer = (Remeasurer)state.remeasurerState.getValue();
            if(remeasurer != null) {
              remeasurer.forceRemeasure();
            }
          }

          // When clamping cut the target, the applied amount l1 is returned instead of the
          // requested delta, e.g. asking for 20 with only 10 available returns 10.
          floatValue = (i != 0 ? Long.valueOf(l1) : original).floatValue();
        }
        return floatValue;
      }
      default:{
        StateAction action = (StateAction)obj;
        StateSnapshot snapshot = SliderMath.currentSnapshot();
        readObserver = snapshot == null ? null : snapshot.readObserver();
        StateSnapshot previous = SliderMath.makeCurrent(snapshot);
        try {
          action.run(state.layoutState);
        }
        finally {
          // Because this runs in finally, the previous snapshot is restored even when the action
          // throws.
          SliderMath.restore(snapshot, previous, readObserver);
        }

        return unit;
      }
    }
  }
}
