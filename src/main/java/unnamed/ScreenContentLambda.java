/*
 * Draws one of four pieces of UI into a composer, chosen by the kind byte fixed at construction.
 * The three Object slots carry that piece's inputs (preferences, color states, actions, bounds),
 * and f casts them back according to kind. Each branch first asks c.N whether to emit; when it
 * returns false the branch calls c.Q() and emits nothing. Callbacks are kept across passes by
 * reading c.K() and, when it returns the EMPTY sentinel or a c.f or c.h check returns true,
 * building a new object and storing it with c.f0. Every c.V group opened in a branch is later
 * followed by c.p(false), and nodes started after c.Z() end with c.p(true).
 */
package unnamed;

import com.ss.edgegestures.R;

import java.util.List;

/**
 * The slots are untyped and f casts them per branch, so the constructor used must put the right
 * objects in the right slots for the kind it sets.
 */
public final class ScreenContentLambda implements ThreeArgBlock {
    /**
     * Selects the branch in f: 0, 1 and 2 pick their own cases, while any other value, including
     * the 3 set by the Bounds constructor, falls to the default text-field branch.
     */
    public final byte kind;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;

    /**
     * Stores the slots exactly as given, so the caller must order them as the chosen kind expects;
     * for example kind 0 reads a Boolean-valued state from stateA, a ColorState from stateB and
     * ColorSettings from stateC, and kind 1 reads a PrefsEditor from stateA and two Action2 values
     * from stateB and stateC.
     */
    public ScreenContentLambda(Object stateA, Object stateB, Object stateC, byte kind) {
        this.kind = kind;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    /**
     * Builds kind 3 and shuffles its arguments into the slots the default branch reads: ColorState
     * into stateA, Bounds into stateB and the consumer into stateC.
     */
    public ScreenContentLambda(Bounds bounds, qo0 consumer, ColorState colorState) {
        this.kind = 3;
        this.stateB = bounds;
        this.stateC = consumer;
        this.stateA = colorState;
    }

    /**
     * Builds kind 2, placing prefs in stateC because case 2 reads the PrefsEditor from there and
     * the two ColorStates from stateA and stateB.
     */
    public ScreenContentLambda(PrefsEditor prefs, ColorState colorStateA, ColorState colorStateB) {
        this.kind = 2;
        this.stateC = prefs;
        this.stateA = colorStateA;
        this.stateB = colorStateB;
    }

    /**
     * Runs the body selected by kind, where scope is cast to ScopeReceiver, composer to mp0 and
     * changed to an Integer of flags; every branch returns the same zv2.a value whether or not it
     * emitted anything.
     */
    @Override
    public final Object f(Object scope, Object composer, Object changed) {
        byte kind = this.kind;
        NodeInitializer initializer = b31.U;
        int altFlag = 2;
        zv2 unit = zv2.a;
        LayoutModifiers modifiers = LayoutModifiers.INSTANCE;
        // A remembered slot that has never been written returns this object from c.K(), and every
        // branch compares against it by identity before creating a callback.
        ComposerEmpty emptySentinel = ComposerSentinels.EMPTY;
        Object stateA = this.stateA;
        Object stateC = this.stateC;
        Object stateB = this.stateB;
        switch (kind) {
            case 0: {
                mi2 enabled = (ColorState) stateA;
                ColorState colorState = (ColorState) stateB;
                ColorSettings colorSettings = (ColorSettings) stateC;
                ScopeReceiver scopeReceiver = (ScopeReceiver) scope;
                mp0 c = (mp0) composer;
                int intValue = (Integer) changed;
                // getClass() throws NullPointerException when scope is null, so a null scope fails
                // before anything is emitted; the same check opens every branch.
                scopeReceiver.getClass();
                // When the bits in mask 6 are clear, c.f(scopeReceiver) is asked and 4 or 2 is
                // ORed in; for example changed 0 becomes 4 when c.f returns true and 2 when it
                // returns false.
                if ((intValue & 6) == 0) {
                    intValue |= c.f(scopeReceiver) ? 4 : altFlag;
                }
                // The body runs only when c.N returns true; its second argument is false only when
                // intValue & 0x13 equals 18, so intValue 18 passes false while 20 passes true.
                if (c.N(intValue & 1, (intValue & 0x13) != 18)) {
                    // enabled holds a Boolean: true builds a centered layout node holding a dy1.a
                    // call, false builds a button row.
                    if ((Boolean) enabled.getValue()) {
                        // The two arms open groups with different c.V constants, and each arm ends
                        // with c.p(false) after its content.
                        c.V(1618578691);
                        ThemeKey themeKey = ThemeTokens.FULL;
                        ThemeStyle style = cn.c(DisplayBoundsHelper.CenterAlignment, false);
                        // The key hash and the locals bundle are captured, and the modifier is
                        // materialized, before c.Z(); they are then written into the node with
                        // LayoutUtils.set below.
                        int hashCode = Long.hashCode(c.T);
                        LocalBundle bundle = c.l();
                        ComposableValue layoutValue = Layouts.materialize(c, themeKey);
                        PreviewStore.instance.getClass();
                        c.Z();
                        // c.S chooses between creating a new node with the shared initializer and
                        // reusing the current one through c.i0(); either way, the sets that follow
                        // apply to that node.
                        if (c.S) {
                            c.k(initializer);
                        } else {
                            c.i0();
                        }
                        // Policy, locals and key hash are set before LayoutUtils.sync(c), and the
                        // modifier is set only after it.
                        LayoutUtils.set(ColumnKeys.policy, c, style);
                        LayoutUtils.set(ColumnKeys.locals, c, bundle);
                        Integer integer = hashCode;
                        LayoutUtils.set(ColumnKeys.keyHash, c, integer);
                        LayoutUtils.sync(c);
                        LayoutUtils.set(ColumnKeys.modifier, c, layoutValue);
                        // The node's content is a single dy1.a call with null and zero arguments.
                        dy1.a(null, 0L, 0.0F, 0L, 0, 0.0F, c, 0);
                        // c.p(true) pairs with the node started by c.Z() above, and c.p(false)
                        // with the c.V group that opened this arm.
                        c.p(true);
                        c.p(false);
                    } else {
                        c.V(1618807471);
                        ComposableValue composableValue = scopeReceiver.scoped(modifiers, true);
                        Pulse pulse = CoroutineLauncher.spacing(1);
                        // There is no change check here, so the StateAction is built only on the
                        // first pass and keeps the colorState and colorSettings from that pass;
                        // later passes reuse it through c.K().
                        Object rememberedValue = c.K();
                        if (rememberedValue == emptySentinel) {
                            rememberedValue = new StateAction(colorState, colorSettings, (byte) 3);
                            c.f0(rememberedValue);
                        }
                        ButtonRow.render(805306752, 506, null, null, null, null, (qo0) rememberedValue, c, null, composableValue, pulse, false);
                        c.p(false);
                    }
                } else {
                    // When c.N returns false, nothing is emitted and c.Q() is called instead.
                    c.Q();
                }
                return unit;
            }
            // A settings list in which each switch reads a boolean key from prefs that defaults to
            // false and writes through a PreferenceSetter built with its own byte, 5 to 11.
            case 1: {
                PrefsEditor prefs = (PrefsEditor) stateA;
                Action2 brightnessAction = (Action2) stateB;
                Action2 troubleshootAction = (Action2) stateC;
                ScopeReceiver scopeReceiver = (ScopeReceiver) scope;
                mp0 c = (mp0) composer;
                int intValue = (Integer) changed;
                scopeReceiver.getClass();
                // There is no scope probe here because scope is only null-checked; c.N's second
                // argument is false only when intValue & 0x11 equals 16, e.g. for 16 or 18.
                if (c.N(intValue & 1, (intValue & 0x11) != 16)) {
                    String lockTitle = StringResources.get(R.string.enable_on_lock_screen, c);
                    String lockSummary = StringResources.get(R.string.enable_on_lock_screen_summary, c);
                    boolean lockEnabled = prefs.getBoolean("enableOnLockScreen", false);
                    // When c.h(prefs) returns true or the slot is empty, a fresh PreferenceSetter
                    // is built and stored; otherwise the remembered one is reused. Every switch
                    // row below repeats this pattern.
                    boolean lockChanged = c.h(prefs);
                    Object lockSetter = c.K();
                    if (lockChanged || lockSetter == emptySentinel) {
                        lockSetter = new PreferenceSetter(prefs, (byte) 5);
                        c.f0(lockSetter);
                    }
                    // Every row with a summary passes 0 and 16360 as the last two arguments, while
                    // rows with a null summary pass 16376.
                    SwitchRow.render(lockTitle, lockEnabled, (qo0) lockSetter, null, lockSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    // The divider uses a 16/0 padding, thickness 0.5, and the Dimensions lineColor
                    // at 0.5 alpha read through the DimensionsLocal key; the same call separates
                    // the rows below.
                    ComposableValue dividerPadding = CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2);
                    pc0 shape = DimensionsLocal.KEY;
                    Layouts.divider(dividerPadding, 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                    String qsTitle = StringResources.get(R.string.toggle_service_via_quick_settings, c);
                    String qsSummary = StringResources.get(R.string.toggle_service_via_quick_settings_summary, c);
                    boolean qsEnabled = prefs.getBoolean("toggleServiceViaQS", false);
                    boolean qsChanged = c.h(prefs);
                    Object qsSetter = c.K();
                    if (qsChanged || qsSetter == emptySentinel) {
                        qsSetter = new PreferenceSetter(prefs, (byte) 6);
                        c.f0(qsSetter);
                    }
                    SwitchRow.render(qsTitle, qsEnabled, (qo0) qsSetter, null, qsSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                    String forceSwitchTitle = StringResources.get(R.string.force_switch, c);
                    String forceSwitchSummary = StringResources.get(R.string.force_switch_summary, c);
                    boolean forceSwitchEnabled = prefs.getBoolean("forceSwitch", false);
                    boolean forceSwitchChanged = c.h(prefs);
                    Object forceSwitchSetter = c.K();
                    if (forceSwitchChanged || forceSwitchSetter == emptySentinel) {
                        forceSwitchSetter = new PreferenceSetter(prefs, (byte) 7);
                        c.f0(forceSwitchSetter);
                    }
                    SwitchRow.render(forceSwitchTitle, forceSwitchEnabled, (qo0) forceSwitchSetter, null, forceSwitchSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                    String forceHomeTitle = StringResources.get(R.string.force_home, c);
                    String forceHomeSummary = StringResources.get(R.string.force_home_summary, c);
                    boolean forceHomeEnabled = prefs.getBoolean("forceHome", false);
                    boolean forceHomeChanged = c.h(prefs);
                    Object forceHomeSetter = c.K();
                    if (forceHomeChanged || forceHomeSetter == emptySentinel) {
                        forceHomeSetter = new PreferenceSetter(prefs, (byte) 8);
                        c.f0(forceHomeSetter);
                    }
                    SwitchRow.render(forceHomeTitle, forceHomeEnabled, (qo0) forceHomeSetter, null, forceHomeSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    // SDK_INT gates two blocks: below 31 the no-delay and off-delay rows appear,
                    // and at 28 or above the linear-brightness and calibration rows appear, so SDK
                    // 28 to 30 shows both blocks.
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk < 31) {
                        // Both arms open a c.V group with a different constant and close it with
                        // c.p(false), even the empty else arm.
                        c.V(-998797463);
                        String noDelayTitle = StringResources.get(R.string.remove_5_sec_delay, c);
                        String noDelaySummary = StringResources.get(R.string.remove_5_sec_delay_summary, c);
                        boolean noDelayEnabled = prefs.getBoolean("noDelayLaunch", false);
                        boolean noDelayChanged = c.h(prefs);
                        Object noDelaySetter = c.K();
                        if (noDelayChanged || noDelaySetter == emptySentinel) {
                            noDelaySetter = new PreferenceSetter(prefs, (byte) 9);
                            c.f0(noDelaySetter);
                        }
                        SwitchRow.render(noDelayTitle, noDelayEnabled, (qo0) noDelaySetter, null, noDelaySummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                        String offDelayTitle = StringResources.get(R.string.off_delay_message, c);
                        String offDelaySummary = StringResources.get(R.string.off_delay_message_summary, c);
                        boolean offDelayEnabled = prefs.getBoolean("offDelayToast", false);
                        boolean offDelayChanged = c.h(prefs);
                        Object offDelaySetter = c.K();
                        if (offDelayChanged || offDelaySetter == emptySentinel) {
                            offDelaySetter = new PreferenceSetter(prefs, (byte) 10);
                            c.f0(offDelaySetter);
                        }
                        SwitchRow.render(offDelayTitle, offDelayEnabled, (qo0) offDelaySetter, null, offDelaySummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                        c.p(false);
                    } else {
                        c.V(-997729792);
                        c.p(false);
                    }
                    if (sdk >= 28) {
                        c.V(-997641907);
                        String linearTitle = StringResources.get(R.string.linear_brightness, c);
                        String linearSummary = StringResources.get(R.string.linear_brightness_summary, c);
                        boolean linearEnabled = prefs.getBoolean("linearBrightness", false);
                        boolean linearChanged = c.h(prefs);
                        Object linearSetter = c.K();
                        if (linearChanged || linearSetter == emptySentinel) {
                            linearSetter = new PreferenceSetter(prefs, (byte) 11);
                            c.f0(linearSetter);
                        }
                        SwitchRow.render(linearTitle, linearEnabled, (qo0) linearSetter, null, linearSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                        String calibrationTitle = StringResources.get(R.string.brightness_calibration, c);
                        // The calibration click is rebuilt when c.f(brightnessAction) returns true
                        // rather than on a prefs change, and it wraps brightnessAction in a
                        // ClickCallback with byte 2.
                        boolean calibrationChanged = c.f(brightnessAction);
                        Object calibrationClick = c.K();
                        if (calibrationChanged || calibrationClick == emptySentinel) {
                            calibrationClick = new ClickCallback(brightnessAction, (byte) 2);
                            c.f0(calibrationClick);
                        }
                        UiHelpers.item(ClickHandlers.withClick(15, (Action2) calibrationClick, modifiers, null, false), calibrationTitle, 0, 0.0F, 0L, null, null, null, 0L, 0L, false, null, null, 0.0F, null, null, null, null, c, 0, 0, 0, 8388604);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, ((Dimensions) c.j(shape)).lineColor), c, 54);
                        c.p(false);
                    } else {
                        c.V(-996731840);
                        c.p(false);
                    }
                    // The troubleshooting item is shown at every SDK level and ends the list with
                    // no trailing divider; its click wraps troubleshootAction with byte 3.
                    String troubleshootingTitle = StringResources.get(R.string.troubleshooting, c);
                    boolean troubleshootingChanged = c.f(troubleshootAction);
                    Object troubleshootingClick = c.K();
                    if (troubleshootingChanged || troubleshootingClick == emptySentinel) {
                        troubleshootingClick = new ClickCallback(troubleshootAction, (byte) 3);
                        c.f0(troubleshootingClick);
                    }
                    UiHelpers.item(ClickHandlers.withClick(15, (Action2) troubleshootingClick, modifiers, null, false), troubleshootingTitle, 0, 0.0F, 0L, null, null, null, 0L, 0L, false, null, null, 0.0F, null, null, null, null, c, 0, 0, 0, 8388604);
                } else {
                    c.Q();
                }
                return unit;
            }
            // Pie settings: dim behind, touch modal, buttons and their sub-settings, background
            // color, icon pack, icon size and edit lock. The setters use bytes 21 to 28.
            case 2: {
                PrefsEditor prefs = (PrefsEditor) stateC;
                ColorState bgColorState = (ColorState) stateA;
                ColorState iconPackState = (ColorState) stateB;
                ScopeReceiver scopeReceiver = (ScopeReceiver) scope;
                mp0 c = (mp0) composer;
                int intValue = (Integer) changed;
                scopeReceiver.getClass();
                if (c.N(intValue & 1, (intValue & 0x11) != 16)) {
                    String dimTitle = StringResources.get(R.string.dim_behind, c);
                    boolean dimBehind = prefs.getBoolean("pieDimBehind", false);
                    boolean dimChanged = c.h(prefs);
                    Object dimSetter = c.K();
                    if (dimChanged || dimSetter == emptySentinel) {
                        dimSetter = new PreferenceSetter(prefs, (byte) 21);
                        c.f0(dimSetter);
                    }
                    SwitchRow.render(dimTitle, dimBehind, (qo0) dimSetter, null, null, 0, 0.0F, 0L, 0L, false, c, 0, 16376);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    String modalTitle = StringResources.get(R.string.touch_modal, c);
                    String modalSummary = StringResources.get(R.string.touch_modal_summary, c);
                    boolean touchModal = prefs.getBoolean("pieTouchModal", false);
                    boolean modalChanged = c.h(prefs);
                    Object modalSetter = c.K();
                    if (modalChanged || modalSetter == emptySentinel) {
                        modalSetter = new PreferenceSetter(prefs, (byte) 22);
                        c.f0(modalSetter);
                    }
                    SwitchRow.render(modalTitle, touchModal, (qo0) modalSetter, null, modalSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    // showPieButtons defaults to true, unlike the other switches, and is read
                    // before its row so the same value also gates the button sub-settings below.
                    boolean showButtons = prefs.getBoolean("showPieButtons", true);
                    String buttonsTitle = StringResources.get(R.string.use_buttons, c);
                    String buttonsSummary = StringResources.get(R.string.use_buttons_summary, c);
                    boolean buttonsChanged = c.h(prefs);
                    Object buttonsSetter = c.K();
                    if (buttonsChanged || buttonsSetter == emptySentinel) {
                        buttonsSetter = new PreferenceSetter(prefs, (byte) 23);
                        c.f0(buttonsSetter);
                    }
                    SwitchRow.render(buttonsTitle, showButtons, (qo0) buttonsSetter, null, buttonsSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                    // The gesture, size and opacity rows appear only while showButtons is true;
                    // the else arm still opens and closes an empty group.
                    if (showButtons) {
                        c.V(2145731589);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                        String gestureTitle = StringResources.get(R.string.gesture_on_the_button, c);
                        String gestureSummary = StringResources.get(R.string.gesture_on_the_button_summary, c);
                        boolean gestureOnButton = prefs.getBoolean("gestureOnTheButton", false);
                        boolean gestureChanged = c.h(prefs);
                        Object gestureSetter = c.K();
                        if (gestureChanged || gestureSetter == emptySentinel) {
                            gestureSetter = new PreferenceSetter(prefs, (byte) 24);
                            c.f0(gestureSetter);
                        }
                        SwitchRow.render(gestureTitle, gestureOnButton, (qo0) gestureSetter, null, gestureSummary, 0, 0.0F, 0L, 0L, false, c, 0, 16360);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                        String sizeTitle = StringResources.get(R.string.button_size, c);
                        // pieButtonSize defaults to 3; the choice offers the values 3 to 6 with
                        // labels in the same order, so each position in list matches the same
                        // position in sizeLabels.
                        int size = prefs.getInt("pieButtonSize", 3);
                        List list = yu2.B(new Integer[]{3, 4, 5, 6});
                        List sizeLabels = yu2.B(new String[]{"3", "4", "5", "6"});
                        Integer integer = size;
                        boolean sizeChanged = c.h(prefs);
                        Object sizeSetter = c.K();
                        if (sizeChanged || sizeSetter == emptySentinel) {
                            sizeSetter = new PreferenceSetter(prefs, (byte) 25);
                            c.f0(sizeSetter);
                        }
                        ComposeRuntime.choice(sizeTitle, integer, list, (qo0) sizeSetter, null, sizeLabels, false, 0L, 0L, c, 196992);
                        Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                        String opacityTitle = StringResources.get(R.string.button_opacity, c);
                        // The stored int opacity, 30 by default, is widened to float for the
                        // slider call.
                        float opacity = prefs.getInt("pieButtonOpacity", 30);
                        boolean opacityChanged = c.h(prefs);
                        Object opacitySetter = c.K();
                        if (opacityChanged || opacitySetter == emptySentinel) {
                            opacitySetter = new PreferenceSetter(prefs, (byte) 26);
                            c.f0(opacitySetter);
                        }
                        ActivityIconLoader.slider(opacityTitle, opacity, null, (qo0) opacitySetter, null, new ht(0.0F, 100.0F), 0.0F, 0.0F, false, null, 0L, 0L, c, 0, 524204);
                        c.p(false);
                    } else {
                        c.V(2147357601);
                        c.p(false);
                    }
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    String bgTitle = StringResources.get(R.string.background_color, c);
                    // getInt falls back to 0, but bgValue is null when the pieBg key is absent, so
                    // an unset color reaches colorRow as null rather than as 0.
                    int bgColor = prefs.getInt("pieBg", 0);
                    Integer bgValue = prefs.preferences.contains("pieBg") ? bgColor : null;
                    // The picker is rebuilt when c.f(bgTitle) returns true, not when prefs
                    // changes, and it captures bgColorState.
                    boolean bgChanged = c.f(bgTitle);
                    Object bgPicker = c.K();
                    if (bgChanged || bgPicker == emptySentinel) {
                        bgPicker = new ColorPickerRow(bgTitle, bgColorState, (byte) 4);
                        c.f0(bgPicker);
                    }
                    ColorPickers.colorRow(bgTitle, bgValue, 0, (Action2) bgPicker, null, null, 0L, 0L, false, c, 384, 16368);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    // iconPack stays the empty string both when the key is missing and when
                    // getString returns null.
                    String iconPack = "";
                    String storedIconPack = prefs.getString("iconPack", "");
                    if (storedIconPack != null) {
                        iconPack = storedIconPack;
                    }
                    // The icon pack action has no change check, so it is built once and keeps the
                    // iconPackState from the first pass.
                    Object iconPackClick = c.K();
                    if (iconPackClick == emptySentinel) {
                        iconPackClick = new IconPackAction(iconPackState, (byte) 10);
                        c.f0(iconPackClick);
                    }
                    ButtonRow.iconPackRow(iconPack, (Action2) iconPackClick, null, c, 48);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    String iconSizeTitle = StringResources.get(R.string.icon_size, c);
                    // iconSize defaults to 100, which lies between the 80 and 150 given to the
                    // slider, and is widened to float for it.
                    float iconSize = prefs.getInt("iconSize", 100);
                    boolean iconSizeChanged = c.h(prefs);
                    Object iconSizeSetter = c.K();
                    if (iconSizeChanged || iconSizeSetter == emptySentinel) {
                        iconSizeSetter = new PreferenceSetter(prefs, (byte) 27);
                        c.f0(iconSizeSetter);
                    }
                    ActivityIconLoader.slider(iconSizeTitle, iconSize, null, (qo0) iconSizeSetter, null, new ht(80.0F, 150.0F), 0.0F, 0.0F, false, null, 0L, 0L, c, 0, 524204);
                    Layouts.divider(CoroutineLauncher.padded(modifiers, 16.0F, 0.0F, 2), 0.5F, ColorPalette.withAlpha(0.5F, fm0.q(c).lineColor), c, 54);
                    String editLockTitle = StringResources.get(R.string.edit_lock, c);
                    boolean editLock = prefs.getBoolean("editLock", false);
                    boolean editLockChanged = c.h(prefs);
                    Object editLockSetter = c.K();
                    if (editLockChanged || editLockSetter == emptySentinel) {
                        editLockSetter = new PreferenceSetter(prefs, (byte) 28);
                        c.f0(editLockSetter);
                    }
                    SwitchRow.render(editLockTitle, editLock, (qo0) editLockSetter, null, null, 0, 0.0F, 0L, 0L, false, c, 0, 16376);
                } else {
                    c.Q();
                }
                return unit;
            }
            // Kind 3 and any unknown kind: a full-width column holding a text field whose text is
            // the current colorState value.
            default: {
                Bounds bounds = (Bounds) stateB;
                qo0 consumer = (qo0) stateC;
                ColorState colorState = (ColorState) stateA;
                ScopeReceiver scopeReceiver = (ScopeReceiver) scope;
                mp0 c = (mp0) composer;
                int intValue = (Integer) changed;
                scopeReceiver.getClass();
                if (c.N(intValue & 1, (intValue & 0x11) != 16)) {
                    ComposableValue fullWidth = ThemeTokens.fill(modifiers, 1.0F);
                    // The column's measure policy is built from the default arrangement and column
                    // alignment, then installed with the same set-before-sync order as case 0.
                    dv measurePolicy = ColumnPolicies.create(Layouts.defaultArrangement, DisplayBoundsHelper.ColumnAlignment, c, 0);
                    int hashCode = Long.hashCode(c.T);
                    LocalBundle bundle = c.l();
                    ComposableValue layoutValue = Layouts.materialize(c, fullWidth);
                    PreviewStore.instance.getClass();
                    c.Z();
                    if (c.S) {
                        c.k(initializer);
                    } else {
                        c.i0();
                    }
                    LayoutUtils.set(ColumnKeys.policy, c, measurePolicy);
                    LayoutUtils.set(ColumnKeys.locals, c, bundle);
                    Integer integer = hashCode;
                    LayoutUtils.set(ColumnKeys.keyHash, c, integer);
                    LayoutUtils.sync(c);
                    LayoutUtils.set(ColumnKeys.modifier, c, layoutValue);
                    // colorState's value is cast to String here, so for this kind it must hold a
                    // String or the cast throws ClassCastException.
                    String value = (String) colorState.getValue();
                    // An empty group is opened and closed immediately, before the field is set up.
                    c.V(762026855);
                    c.p(false);
                    ComposableValue fieldModifier = ThemeTokens.fill(modifiers, 1.0F);
                    int defaultBounds = Bounds.DEFAULT;
                    int start = bounds.start;
                    int end = bounds.end;
                    // A new Bounds is built from bounds.start and bounds.end with 7 as the third
                    // argument, leaving the passed bounds untouched.
                    Bounds fieldBounds = new Bounds(start, end, 7);
                    c.V(-1499429927);
                    // Inside its own c.V group, the StateAction pairing consumer with colorState
                    // is rebuilt when c.f(consumer) returns true and is then wrapped in a Slot
                    // with 62.
                    boolean consumerChanged = c.f(consumer);
                    Object stateAction = c.K();
                    if (consumerChanged || stateAction == emptySentinel) {
                        stateAction = new StateAction(consumer, colorState, (byte) 27);
                        c.f0(stateAction);
                    }
                    qo0 callback = (qo0) stateAction;
                    Slot slot = new Slot(callback, 62);
                    c.p(false);
                    // The text-change callback is a ColorAction around colorState, remembered in
                    // the next slot and rebuilt only when c.h(null) returns true or the slot is
                    // empty.
                    boolean nullChanged = c.h(null);
                    Object colorAction = c.K();
                    if (nullChanged || colorAction == emptySentinel) {
                        colorAction = new ColorAction(colorState, (byte) 10);
                        c.f0(colorAction);
                    }
                    // The field receives the current text, the change callback, the full-width
                    // modifier, the copied bounds and the Slot, with 384 as the final argument.
                    TextInputs.field(value, (qo0) colorAction, fieldModifier, false, null, null, null, fieldBounds, slot, true, 0, 0, null, null, c, 384);
                    // c.p(true) ends the column node started by c.Z() above.
                    c.p(true);
                } else {
                    c.Q();
                }
                return unit;
            }
        }
    }
}
