/*
 * Implements a three-argument composable block whose work is picked by the kind byte, with four
 * captured objects cast to different types in each branch. Kind 0 builds a lazy layout from a
 * remembered item factory and subcompose state, optionally adding a prefetch scheduler, a
 * disposable effect and a prefetch modifier. Kind 1 draws the gesture settings list of sliders,
 * switches and clickable rows, all read from and written back to preferences. Kind 2 checks a
 * label and renders it against a record store. Any other kind returns a cursor-drawing modifier
 * instead of the unit value.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ss.edgegestures.R;

import java.util.Arrays;

import org.json.JSONArray;

public final class GestureSettingsContent implements ThreeArgBlock {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 have their own cases, and every other value,
     * including negatives, falls into the cursor-drawing default.
     */
    public final byte kind;
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * The only constructor that can set kind 0 or a value above 2; the caller must pass captured
     * objects whose types match the casts in that branch.
     */
    public GestureSettingsContent(Object captured0, Object captured1, Object captured2, Object captured3, byte kind) {
        this.kind = kind;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    /**
     * Always sets kind 2, so invoke treats the arguments as label provider, record buffer, content
     * block and recursive value provider.
     */
    public GestureSettingsContent(Action2 captured0, RecordBuffer captured1, ThreeArgBlock captured2, ValueProvider captured3) {
        kind = 2;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    /**
     * Always sets kind 1; the third argument lands in captured3 and becomes the disabled-apps
     * click action, the fourth lands in captured2 and becomes the keyboard-behaviour click action.
     */
    public GestureSettingsContent(DimensionSetter captured0, StringArrayPair captured1, ColorState captured3, ColorState captured2) {
        kind = 1;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured3 = captured3;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        // Starts as the empty modifier; the default branch returns it unchanged when no cursor is
        // drawn.
        ComposableValue composableValue = LayoutModifiers.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        // Value ORed into the kind 2 flags when the composer reports the store as unchanged,
        // against 4 when it changed.
        int i = 2;
        ComposerEmpty emptyMarker = ComposerSentinels.EMPTY;
        Object captured3 = this.captured3;
        Object captured2 = this.captured2;
        Object captured1 = this.captured1;
        Object captured0 = this.captured0;
        switch (kind) {
            case 0: {
                PrefetchScheduler taggedScheduler = null;
                PrefetchState prefetchState = (PrefetchState) captured0;
                ComposableValue modifier = (ComposableValue) captured1;
                ItemMeasurePolicy onMark = (ItemMeasurePolicy) captured2;
                ColorState witchAction = (ColorState) captured3;
                StateHolder stateHolder = (StateHolder) obj;
                UiComposer composer = (UiComposer) obj2;
                ((Integer) obj3).getClass();

                // Remembered-value slots are matched by call order, so this first slot always
                // holds the factory; it is built once and is not rebuilt if stateHolder or
                // witchAction later change.
                Object buffer = composer.rememberedValue();
                if (buffer == emptyMarker) {
                    buffer = new ItemContentFactory(stateHolder, new SingleLambda(witchAction, (byte) 12));
                    composer.updateRememberedValue(buffer);
                }
                ItemContentFactory currentListener = (ItemContentFactory) buffer;
                Object stateValue = composer.rememberedValue();
                if (stateValue == emptyMarker) {
                    // Second slot: the subcompose state wraps a reuse policy built around the same
                    // factory, so both share one content source.
                    stateValue = new SubcomposeState(new ReusePolicy(currentListener));
                    composer.updateRememberedValue(stateValue);
                }
                SubcomposeState subcomposeState = (SubcomposeState) stateValue;

                // With no prefetch state the else branch still opens and closes an empty group,
                // keeping the group structure the same shape on every composition.
                if (prefetchState != null) {
                    composer.startReplaceGroup(1743490539);
                    composer.startReplaceGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    PrefetchScheduler prefetchScheduler;
                    // Test environments get a scheduler that needs no view
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.startReplaceGroup(1345548711);
                        Object testScheduler = composer.rememberedValue();
                        if (testScheduler == emptyMarker) {
                            testScheduler = new TestPrefetchScheduler();
                            composer.updateRememberedValue(testScheduler);
                        }
                        prefetchScheduler = (TestPrefetchScheduler) testScheduler;
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1345729441);
                        // Outside tests the scheduler comes from the hosting view and is
                        // recomputed only when that view changes or the slot is empty.
                        View view = (View) composer.consume(LocalViewKeys.view);
                        boolean viewChanged = composer.changed(view);
                        Object viewScheduler = composer.rememberedValue();
                        if (viewChanged || viewScheduler == emptyMarker) {
                            // The scheduler is stored as a view tag, so every lazy layout on the
                            // same view reuses one instance instead of creating its own.
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            if (tag instanceof PrefetchScheduler) {
                                taggedScheduler = (PrefetchScheduler) tag;
                            }
                            // A missing tag, or one holding another type, leads to a new view
                            // scheduler that is then written back onto the view.
                            if (taggedScheduler == null) {
                                taggedScheduler = new ViewPrefetchScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, taggedScheduler);
                            }
                            viewScheduler = taggedScheduler;
                            composer.updateRememberedValue(viewScheduler);
                        }
                        prefetchScheduler = (PrefetchScheduler) viewScheduler;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);

                    Object[] objArr = {prefetchState, currentListener, subcomposeState, prefetchScheduler};
                    // The effect lambda is rebuilt when the prefetch state or any of the three
                    // instances changes, otherwise the remembered one is reused.
                    boolean m = composer.changed(prefetchState) | composer.changedInstance(currentListener) | composer.changedInstance(subcomposeState) | composer.changedInstance(prefetchScheduler);
                    Object effect = composer.rememberedValue();
                    if (m || effect == emptyMarker) {
                        effect = new QuadLambda(prefetchState, currentListener, subcomposeState, prefetchScheduler, (byte) 3);
                        composer.updateRememberedValue(effect);
                    }
                    Callback1 function1 = (Callback1) effect;
                    // The four keys are compared again, plus their count, to decide whether a
                    // fresh disposable holder replaces the old one; any key change or an empty
                    // slot installs a new DisposableEffectHolder around the current lambda.
                    Object[] copyOf = Arrays.copyOf(objArr, 4);
                    boolean changed = composer.changedInt(copyOf.length);
                    for (Object key : copyOf) {
                        changed |= composer.changed(key);
                    }
                    Object disposable = composer.rememberedValue();
                    if (changed || disposable == emptyMarker) {
                        composer.updateRememberedValue(new DisposableEffectHolder(function1));
                    }
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1744076749);
                    composer.endGroup(false);
                }

                int layoutConstant = LazyLayoutConstants.value;
                ComposableValue modifier2 = modifier;
                // The prefetch modifier is chained after the caller's modifier; if then yields
                // null the caller's modifier is used alone.
                if (prefetchState != null) {
                    ComposableValue combined = modifier2.then(new PrefetchModifier(prefetchState));
                    if (combined != null) {
                        modifier2 = combined;
                    }
                }
                // The measure lambda pairs the factory with onMark and is rebuilt whenever either
                // of them changes.
                boolean m2 = composer.changed(currentListener) | composer.changed(onMark);
                Object measure = composer.rememberedValue();
                if (m2 || measure == emptyMarker) {
                    measure = new PairLambda(currentListener, onMark, (byte) 12);
                    composer.updateRememberedValue(measure);
                }
                ListBuilder.subcomposeLayout(subcomposeState, modifier2, (Action2) measure, composer, 8);
                break;
            }

            case 1: {
                DimensionSetter prefs = (DimensionSetter) captured0;
                StringArrayPair behaviorValues = (StringArrayPair) captured1;
                ColorState witchAction22 = (ColorState) captured3;
                ColorState singleExpr = (ColorState) captured2;

                ScopeReceiver crossAnonymous = (ScopeReceiver) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                crossAnonymous.getClass();
                // The low flag bit and whether flags & 17 differs from 16 decide if the content
                // runs; for flags 16 the second argument is false, and when the composer does not
                // execute, everything up to the group end is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String P = StringResources.get(R.string.gesture_threshold, composer);
                    // Threshold defaults to 50 and its slider runs from 10 to 60.
                    float threshold = prefs.getFloat("threshold", 50);
                    boolean h3 = composer.changedInstance(prefs);
                    Object c2 = composer.rememberedValue();
                    if (h3 || c2 == emptyMarker) {
                        // Each PrefListener byte, 0 to 4, selects which preference the callback
                        // writes; each sits in its own slot and is rebuilt only when the
                        // preferences instance changes.
                        c2 = new PrefListener(prefs, (byte) 0);
                        composer.updateRememberedValue(c2);
                    }
                    IconResources.slider(P, threshold, null, (Callback1) c2, null, new SliderRange(10.0f, 60.0f), 0.0f, 0.0f, false, null, 0L, 0L, composer, 0, 524204);
                    // Between rows a divider of thickness 0.5 uses the theme outline colour at
                    // half alpha, padded by 16 on one axis.
                    ComposableValue dividerModifier = Equality.padding(composableValue, 16.0f, 0.0f, 2);
                    ThemeLocal colorsLocal = ThemeLocals.colors;
                    Layouts.divider(dividerModifier, 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal)).outline), composer, 54);

                    String holdTitle = StringResources.get(R.string.hold_time_out, composer);
                    // Hold time defaults to 500 and its slider spans 50 to 1000.
                    float holdTimeOut = prefs.getFloat("holdTimeOut", 500);
                    boolean h4 = composer.changedInstance(prefs);
                    Object c3 = composer.rememberedValue();
                    if (h4 || c3 == emptyMarker) {
                        c3 = new PrefListener(prefs, (byte) 1);
                        composer.updateRememberedValue(c3);
                    }
                    IconResources.slider(holdTitle, holdTimeOut, null, (Callback1) c3, null, new SliderRange(50.0f, 1000.0f), 0.0f, 0.0f, false, null, 0L, 0L, composer, 0, 524204);
                    Layouts.divider(Equality.padding(composableValue, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal)).outline), composer, 54);

                    String homeTitle = StringResources.get(R.string.disable_on_home, composer);
                    String homeSummary = StringResources.get(R.string.disable_on_home_summary, composer);
                    // Both disable switches default to off when the key is absent.
                    boolean disableOnHome = prefs.getBoolean("disableOnHome", false);
                    boolean h5 = composer.changedInstance(prefs);
                    Object c4 = composer.rememberedValue();
                    if (h5 || c4 == emptyMarker) {
                        c4 = new PrefListener(prefs, (byte) 2);
                        composer.updateRememberedValue(c4);
                    }
                    SwitchRow.content(homeTitle, disableOnHome, (Callback1) c4, null, homeSummary, 0, 0.0f, 0L, 0L, false, composer, 0, 16360);
                    Layouts.divider(Equality.padding(composableValue, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal)).outline), composer, 54);

                    String sysUiTitle = StringResources.get(R.string.disable_on_system_ui, composer);
                    String sysUiSummary = StringResources.get(R.string.disable_on_system_ui_summary, composer);
                    boolean disableOnSysUi = prefs.getBoolean("disableOnSysUi", false);
                    boolean h6 = composer.changedInstance(prefs);
                    Object c5 = composer.rememberedValue();
                    if (h6 || c5 == emptyMarker) {
                        c5 = new PrefListener(prefs, (byte) 3);
                        composer.updateRememberedValue(c5);
                    }
                    SwitchRow.content(sysUiTitle, disableOnSysUi, (Callback1) c5, null, sysUiSummary, 0, 0.0f, 0L, 0L, false, composer, 0, 16360);
                    Layouts.divider(Equality.padding(composableValue, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal)).outline), composer, 54);

                    // Disabled apps are kept as a JSON array string defaulting to "[]"; the count
                    // is recomputed only when that string changes, so a stored two-element array
                    // shows as "2 apps" and "[]" as "0 apps".
                    String e = prefs.getString("disabledApps", "[]");
                    boolean m3 = composer.changed(e);
                    Object c6 = composer.rememberedValue();
                    if (m3 || c6 == emptyMarker) {
                        // Malformed JSON counts as no apps
                        int length = 0;
                        try {
                            length = new JSONArray(e).length();
                        } catch (Exception ignored) {}
                        c6 = length;
                        composer.updateRememberedValue(c6);
                    }
                    String sb = ((Number) c6).intValue() + " apps";
                    String P2 = StringResources.get(R.string.disable_on_these_apps, composer);
                    // This click action is created once with no change keys, so the slot keeps the
                    // action captured on first composition.
                    Object c7 = composer.rememberedValue();
                    if (c7 == emptyMarker) {
                        c7 = new SingleLambda(witchAction22, (byte) 6);
                        composer.updateRememberedValue(c7);
                    }
                    ListItemRow.show(ModifierExtensions.clickable(15, (ValueProvider) c7, composableValue, null, false), P2, 0, 0.0f, 0L, sb, null, null, 0L, 0L, false, null, null, 0.0f, null, null, null, null, composer, 0, 0, 0, 8388476);
                    ComposableValue f2 = Equality.padding(composableValue, 16.0f, 0.0f, 2);
                    ThemeLocal colorsLocal2 = ThemeLocals.colors;
                    Layouts.divider(f2, 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal2)).outline), composer, 54);

                    // The stored behaviour value defaults to "3"; its display name is the entry in
                    // names at the same index as the value in values, so with values {"1","2","3"}
                    // a stored "3" shows names[2].
                    String behavior = prefs.getString("behaviorOnVK", "3");
                    String[] values = behaviorValues.values;
                    boolean m4 = composer.changed(behavior) | composer.changed(values);
                    Object c8 = composer.rememberedValue();
                    if (m4 || c8 == emptyMarker) {
                        int index = ArrayUtils.indexOf(behaviorValues.values, behavior);
                        // A stored value not found in values gives an empty summary rather than an
                        // out-of-range read.
                        c8 = index >= 0 ? behaviorValues.names[index] : "";
                        composer.updateRememberedValue(c8);
                    }
                    String behaviorName = (String) c8;
                    String P3 = StringResources.get(R.string.on_keyboard, composer);
                    Object c9 = composer.rememberedValue();
                    // Same pattern as the disabled-apps row: the keyboard click action is
                    // remembered once with no keys.
                    if (c9 == emptyMarker) {
                        c9 = new SingleLambda(singleExpr, (byte) 7);
                        composer.updateRememberedValue(c9);
                    }
                    ListItemRow.show(ModifierExtensions.clickable(15, (ValueProvider) c9, composableValue, null, false), P3, 0, 0.0f, 0L, behaviorName, null, null, 0L, 0L, false, null, null, 0.0f, null, null, null, null, composer, 0, 0, 0, 8388476);
                    // The prior-to-system-gesture switch only appears from API 29; older releases
                    // get an empty group so the group layout still matches.
                    if (Build.VERSION.SDK_INT >= 29) {
                        composer.startReplaceGroup(-151931563);
                        Layouts.divider(Equality.padding(composableValue, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((ThemeColors) composer.consume(colorsLocal2)).outline), composer, 54);
                        String P4 = StringResources.get(R.string.prior_to_system_gesture, composer);
                        String P5 = StringResources.get(R.string.prior_to_system_gesture_summary, composer);
                        boolean f3 = prefs.getBoolean("priorToSystemGesture", false);
                        boolean h7 = composer.changedInstance(prefs);
                        Object c10 = composer.rememberedValue();
                        if (h7 || c10 == emptyMarker) {
                            c10 = new PrefListener(prefs, (byte) 4);
                            composer.updateRememberedValue(c10);
                        }
                        SwitchRow.content(P4, f3, (Callback1) c10, null, P5, 0, 0.0f, 0L, 0L, false, composer, 0, 16360);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-151364573);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }

            case 2: {
                Action2 labelProvider = (Action2) captured0;
                RecordBuffer recordBuffer = (RecordBuffer) captured1;
                ThreeArgBlock content = (ThreeArgBlock) captured2;
                ValueProvider recursive = (ValueProvider) captured3;
                RecordStore store = (RecordStore) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                // When the caller passed no change bits for the store (bits of 6 both clear), they
                // are computed here: 4 if the store changed, 2 if not.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(store) ? 4 : i;
                }
                // Content is skipped only when flags & 19 equals 18, meaning the store is
                // unchanged and bit 0 is clear, and the composer agrees to skip.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    String str = (String) labelProvider.invoke(composer, 0);
                    // A blank label is reported through Checks.illegalArgument before anything is
                    // rendered.
                    if (TextChecks.isBlank(str)) {
                        Checks.illegalArgument("Label must not be blank");
                    }
                    recordBuffer.getClass();
                    // Shifting left by 9 and masking with 7168 moves flag bits 1 to 3 up to bits
                    // 10 to 12; for example flags 4 becomes 2048.
                    LabelRenderer.INSTANCE.render(str, Boolean.TRUE, store, content, recursive, composer, (flags << 9) & 7168);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }

            default: {
                SolidBrush solidBrush = (SolidBrush) captured0;
                FocusTracker isContainer = (FocusTracker) captured1;
                TextValue glare = (TextValue) captured2;
                // The selection is a packed long; the cursor is only considered when it is
                // collapsed to a single position.
                long topFocus = glare.selection;
                TextLayoutHolder layoutHolder = (TextLayoutHolder) captured3;
                ComposableValue modifier = (ComposableValue) obj;
                UiComposer composer = (UiComposer) obj2;
                ((Integer) obj3).getClass();

                composer.startReplaceGroup(-84507373);
                // Cursor state is rebuilt whenever the cursorFlag local changes, otherwise the
                // remembered one is reused.
                boolean flag = (Boolean) composer.consume(CompositionLocals.cursorFlag);
                boolean flagChanged = composer.changedBoolean(flag);
                Object stateValue = composer.rememberedValue();
                if (flagChanged || stateValue == emptyMarker) {
                    stateValue = new CursorState(flag);
                    composer.updateRememberedValue(stateValue);
                }
                CursorState cursorState = (CursorState) stateValue;

                // Zero only when a brush is present and its value is 16; every other brush,
                // including a missing one, allows drawing.
                int notSixteen = solidBrush != null && solidBrush.value == 16L ? 0 : 1;
                // The cursor is drawn only when the window has focus, the tracker is focused, the
                // selection is collapsed and the brush check passes.
                if (((WindowInfoImpl) (WindowInfo) composer.consume(CompositionLocals.windowInfo)).isWindowFocused() && isContainer.isFocused() && SelectionRange.isCollapsed(topFocus) && notSixteen != 0) {
                    composer.startReplaceGroup(-707487962);
                    AnnotatedText text = glare.text;
                    SelectionRange range = new SelectionRange(topFocus);
                    boolean h4 = composer.changedInstance(cursorState);
                    Object effect = composer.rememberedValue();
                    if (h4 || effect == emptyMarker) {
                        // The launched effect is keyed on text and selection, so moving the cursor
                        // or editing the text restarts it.
                        effect = new CoroutineLambda(cursorState, null, (byte) 10);
                        composer.updateRememberedValue(effect);
                    }
                    Effects.launch(text, range, (Action2) effect, composer);

                    // The draw block is rebuilt if any of its five inputs changes, so it always
                    // reads the current layout, value and brush.
                    boolean m5 = composer.changedInstance(cursorState) | composer.changedInstance(layoutHolder) | composer.changed(glare) | composer.changedInstance(isContainer) | composer.changed(solidBrush);
                    Object drawBlock = composer.rememberedValue();
                    if (m5 || drawBlock == emptyMarker) {
                        QuintLambda block = new QuintLambda(cursorState, layoutHolder, glare, isContainer, solidBrush, (byte) 5);
                        composer.updateRememberedValue(block);
                        drawBlock = block;
                    }
                    // The result is the incoming modifier with the draw block added; in the else
                    // path the empty modifier is returned, not the incoming one.
                    composableValue = ModifierExtensions.drawWith(modifier, (Callback1) drawBlock);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-705473241);
                    composer.endGroup(false);
                }
                // Closes the group opened before the cursor state was remembered.
                composer.endGroup(false);
                return composableValue;
            }
        }
        // Branches 0, 1 and 2 emit UI and return the unit value; only the default branch returns a
        // modifier.
        return unit;
    }
}
