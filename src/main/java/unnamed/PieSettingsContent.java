/*
 * Draws one of three settings screens inside f, choosing the branch by kind and casting the three
 * Object fields to types that depend on it. Kind 0 builds the pie panel rows from a SettingsEditor
 * and two ch1 values. Kind 1 builds rows that depend on the SDK level, using two co0 click
 * callbacks. Any other kind shows a list built from a List, a no0 callback and the selected
 * String. Each row reads its current value from the editor, reuses or rebuilds its handler through
 * the composer, and passes both to a row helper; every branch returns xs2.a.
 */
package unnamed;

import android.os.Build;

import com.ss.edgegestures.R;

import java.util.List;

public final class PieSettingsContent implements so0 {
    /**
     * Selects the branch in f: 0, 1, or any other value for the list branch.
     */
    public final int kind;
    /**
     * Cast in f to SettingsEditor for kinds 0 and 1, and to List otherwise.
     */
    public final Object prefs;
    /**
     * Holds a ch1 for kind 0, a co0 callback for kind 1 and a no0 callback otherwise.
     */
    public final Object colorState;
    /**
     * Holds a ch1 for kind 0, a co0 callback for kind 1 and the selected String otherwise.
     */
    public final Object iconState;

    /**
     * kind comes last here but first among the fields; callers must pass objects matching the
     * casts f makes for that kind, or f throws ClassCastException.
     */
    public PieSettingsContent(final Object prefs, final Object colorState, final Object iconState, final int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.colorState = colorState;
        this.iconState = iconState;
    }

    @Override
    public final Object f(final Object scopeArg, final Object composerArg, final Object changedArg) {
        final int kind = this.kind;
        final ne1 baseModifier = ne1.a;
        final xs2 result = xs2.a;
        // Compared by reference with what composer.L() returns; a match, like a reported change,
        // makes a row build a fresh handler and hand it to g0.
        final q32 empty = cy.a;
        // Only used in the default branch, where it makes that condition equal to the plain test
        // in kinds 0 and 1.
        final boolean fallback = false;
        final Object iconState = this.iconState;
        final Object colorState = this.colorState;
        final Object prefs = this.prefs;
        switch (kind) {
            case 0: {
                final SettingsEditor editor = (SettingsEditor)prefs;
                final ch1 colorDialog = (ch1)colorState;
                final ch1 iconPackDialog = (ch1)iconState;
                final jp0 composer = (jp0)composerArg;
                final int changed = (Integer)changedArg;
                // Worked example: changed 16 gives changed & 0x11 == 16, so the second argument is
                // false; changed 17 gives 17 and true. When O returns false no row is drawn, and
                // result is still returned.
                if (composer.O(changed & 0x1, (changed & 0x11) != 16)) {
                    final String dimTitle = yf0.Y(R.string.dim_behind, composer);
                    // Read again on every call of f; false is used when pieDimBehind was never
                    // written.
                    final boolean dimBehind = editor.getBoolean("pieDimBehind", false);
                    final boolean dimChanged = composer.h(editor);
                    // Pattern used by every row: if h(editor) reports a change or L returns empty,
                    // a new SettingSetter with a row-specific code (20 here) is built and passed
                    // to g0; otherwise the object from L is cast and reused.
                    Object dimSetter = composer.L();
                    if (dimChanged || dimSetter == empty) {
                        dimSetter = new SettingSetter(editor, 20);
                        composer.g0(dimSetter);
                    }
                    // A null summary goes with a final argument of 28; rows that pass a summary
                    // use 24.
                    PieAction.switchPreference(dimTitle, dimBehind, null, 0, false, (no0)dimSetter, composer, 0, 28);
                    // This a40.b call, with qc1.H(baseModifier, 16.0f, 0.0f, 2) and 0.5f, is
                    // repeated between each pair of rows below.
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    final String modalTitle = yf0.Y(R.string.touch_modal, composer);
                    final String modalSummary = yf0.Y(R.string.touch_modal_summary, composer);
                    final boolean touchModal = editor.getBoolean("pieTouchModal", false);
                    final boolean modalChanged = composer.h(editor);
                    Object modalSetter = composer.L();
                    if (modalChanged || modalSetter == empty) {
                        modalSetter = new SettingSetter(editor, 21);
                        composer.g0(modalSetter);
                    }
                    PieAction.switchPreference(modalTitle, touchModal, modalSummary, 0, false, (no0)modalSetter, composer, 0, 24);
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    // Read before its title because the value also decides below whether the
                    // button rows appear; the default true shows them.
                    final boolean showButtons = editor.getBoolean("showPieButtons", true);
                    final String buttonsTitle = yf0.Y(R.string.use_buttons, composer);
                    final String buttonsSummary = yf0.Y(R.string.use_buttons_summary, composer);
                    final boolean buttonsChanged = composer.h(editor);
                    Object buttonsSetter = composer.L();
                    if (buttonsChanged || buttonsSetter == empty) {
                        // SettingSetter codes run from 20 to 27 in this branch, one per editor
                        // key, so each row's setter stays distinct.
                        buttonsSetter = new SettingSetter(editor, 22);
                        composer.g0(buttonsSetter);
                    }
                    PieAction.switchPreference(buttonsTitle, showButtons, buttonsSummary, 0, false, (no0)buttonsSetter, composer, 0, 24);
                    // The gesture, size and opacity rows and their separators appear only while
                    // showButtons is true, so turning the switch off drops them the next time f
                    // runs.
                    if (showButtons) {
                        // Both branches call W with their own constant and close with p(false), so
                        // the pair runs whichever branch is taken.
                        composer.W(1600779788);
                        a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                        final String gestureTitle = yf0.Y(R.string.gesture_on_the_button, composer);
                        final String gestureSummary = yf0.Y(R.string.gesture_on_the_button_summary, composer);
                        final boolean gestureOnButton = editor.getBoolean("gestureOnTheButton", false);
                        final boolean gestureChanged = composer.h(editor);
                        Object gestureSetter = composer.L();
                        if (gestureChanged || gestureSetter == empty) {
                            gestureSetter = new SettingSetter(editor, 23);
                            composer.g0(gestureSetter);
                        }
                        PieAction.switchPreference(gestureTitle, gestureOnButton, gestureSummary, 0, false, (no0)gestureSetter, composer, 0, 24);
                        a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                        final String sizeTitle = yf0.Y(R.string.button_size, composer);
                        // Stored as an int and widened to float for the slider; the default 3
                        // matches the first argument of pt(3.0f, 6.0f).
                        final float buttonSize = editor.getInt("pieButtonSize", 3);
                        final boolean sizeChanged = composer.h(editor);
                        Object sizeSetter = composer.L();
                        if (sizeChanged || sizeSetter == empty) {
                            sizeSetter = new SettingSetter(editor, 24);
                            composer.g0(sizeSetter);
                        }
                        PreferenceWidgets.slider(sizeTitle, buttonSize, (no0)sizeSetter, new pt(3.0f, 6.0f), null, null, composer, 0, 112);
                        a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                        final String opacityTitle = yf0.Y(R.string.button_opacity, composer);
                        // Default 30, read as an int and widened to float like the size above.
                        final float buttonOpacity = editor.getInt("pieButtonOpacity", 30);
                        final boolean opacityChanged = composer.h(editor);
                        Object opacitySetter = composer.L();
                        if (opacityChanged || opacitySetter == empty) {
                            opacitySetter = new SettingSetter(editor, 25);
                            composer.g0(opacitySetter);
                        }
                        PreferenceWidgets.slider(opacityTitle, buttonOpacity, (no0)opacitySetter, new pt(0.0f, 100.0f), null, null, composer, 0, 112);
                        composer.p(false);
                    }
                    else {
                        composer.W(1602383697);
                        composer.p(false);
                    }
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    final String bgTitle = yf0.Y(R.string.background_color, composer);
                    final int background = editor.getInt("pieBg", 0);
                    // Unlike the rows keyed on the editor, this handler is rebuilt when f reports
                    // a change in the localized title, because TitleStateSetter (code 4) captures
                    // that title along with colorDialog.
                    final boolean bgChanged = composer.f(bgTitle);
                    Object bgAction = composer.L();
                    if (bgChanged || bgAction == empty) {
                        bgAction = new TitleStateSetter(bgTitle, colorDialog, 4);
                        composer.g0(bgAction);
                    }
                    // The raw stored int is passed, 0 when pieBg was never written.
                    PreferenceWidgets.colorPicker(bgTitle, background, 0, (no0)bgAction, null, false, composer, 384, 48);
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    String iconPack = "";
                    final String storedIconPack = editor.getString("iconPack", "");
                    // A null from getString is replaced, so show always receives a non-null
                    // String.
                    if (storedIconPack != null) {
                        iconPack = storedIconPack;
                    }
                    Object iconPackAction = composer.L();
                    // Created only when L returns empty; no change check is made for
                    // iconPackDialog.
                    if (iconPackAction == empty) {
                        iconPackAction = new StateUpdater(iconPackDialog, 7);
                        composer.g0(iconPackAction);
                    }
                    IconPackPreference.show(iconPack, (co0)iconPackAction, null, composer, 48);
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    final String iconSizeTitle = yf0.Y(R.string.icon_size, composer);
                    // Default 100, passed with pt(80.0f, 150.0f).
                    final float iconSize = editor.getInt("iconSize", 100);
                    final boolean iconSizeChanged = composer.h(editor);
                    Object iconSizeSetter = composer.L();
                    if (iconSizeChanged || iconSizeSetter == empty) {
                        iconSizeSetter = new SettingSetter(editor, 26);
                        composer.g0(iconSizeSetter);
                    }
                    PreferenceWidgets.slider(iconSizeTitle, iconSize, (no0)iconSizeSetter, new pt(80.0f, 150.0f), null, null, composer, 0, 112);
                    a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, uh0.v(composer).B), composer, 54);
                    final String lockTitle = yf0.Y(R.string.edit_lock, composer);
                    // The last row of this branch; no separator follows it.
                    final boolean editLock = editor.getBoolean("editLock", false);
                    final boolean lockChanged = composer.h(editor);
                    Object lockSetter = composer.L();
                    if (lockChanged || lockSetter == empty) {
                        lockSetter = new SettingSetter(editor, 27);
                        composer.g0(lockSetter);
                    }
                    PieAction.switchPreference(lockTitle, editLock, null, 0, false, (no0)lockSetter, composer, 0, 28);
                }
                else {
                    composer.R();
                }
                // Returned whether or not any rows were drawn.
                return result;
            }
            case 1: {
                final SettingsEditor editor = (SettingsEditor)prefs;
                // In this branch both fields are co0 callbacks: the first serves the extra row
                // shown from API 28, the second the row that is always shown last.
                final co0 extraItemClick = (co0)colorState;
                final co0 itemClick = (co0)iconState;
                final jp0 composer = (jp0)composerArg;
                final int changed = (Integer)changedArg;
                if (composer.O(changed & 0x1, (changed & 0x11) != 16)) {
                    final int sdk = Build.VERSION.SDK_INT;
                    // SDK bands: below 28 only these delay rows show, 28 to 30 show both blocks,
                    // and 31 and up show only the brightness block. For example, SDK 29 gets both
                    // and SDK 33 skips this block.
                    if (sdk < 31) {
                        composer.W(-481147306);
                        final String delayTitle = yf0.Y(R.string.remove_5_sec_delay, composer);
                        final String delaySummary = yf0.Y(R.string.remove_5_sec_delay_summary, composer);
                        final boolean noDelay = editor.getBoolean("noDelayLaunch", false);
                        final boolean delayChanged = composer.h(editor);
                        Object delaySetter = composer.L();
                        if (delayChanged || delaySetter == empty) {
                            // This branch uses SettingSetter codes 12 to 14, one per key.
                            delaySetter = new SettingSetter(editor, 12);
                            composer.g0(delaySetter);
                        }
                        PieAction.switchPreference(delayTitle, noDelay, delaySummary, 0, false, (no0)delaySetter, composer, 0, 24);
                        final qe1 padded = qc1.H(baseModifier, 16.0f, 0.0f, 2);
                        // yu.a is read through composer.j and cast to wu, and its B value goes
                        // through cu.b(0.5f, ...) for every separator here; kind 0 reads B through
                        // uh0.v instead.
                        final vg2 colorScheme = yu.a;
                        a40.b(padded, 0.5f, cu.b(0.5f, ((wu)composer.j(colorScheme)).B), composer, 54);
                        final String toastTitle = yf0.Y(R.string.off_delay_message, composer);
                        final String toastSummary = yf0.Y(R.string.off_delay_message_summary, composer);
                        // Reachable only together with the noDelayLaunch row, below API 31.
                        final boolean offDelayToast = editor.getBoolean("offDelayToast", false);
                        final boolean toastChanged = composer.h(editor);
                        Object toastSetter = composer.L();
                        if (toastChanged || toastSetter == empty) {
                            toastSetter = new SettingSetter(editor, 13);
                            composer.g0(toastSetter);
                        }
                        PieAction.switchPreference(toastTitle, offDelayToast, toastSummary, 0, false, (no0)toastSetter, composer, 0, 24);
                        a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, ((wu)composer.j(colorScheme)).B), composer, 54);
                        composer.p(false);
                    }
                    else {
                        composer.W(-480073869);
                        composer.p(false);
                    }
                    // Independent of the first test, so SDK 28 to 30 run both blocks in order: the
                    // delay rows, then the brightness and extra rows.
                    if (sdk >= 28) {
                        composer.W(-479982574);
                        final String brightnessTitle = yf0.Y(R.string.linear_brightness, composer);
                        final String brightnessSummary = yf0.Y(R.string.linear_brightness_summary, composer);
                        final boolean linearBrightness = editor.getBoolean("linearBrightness", false);
                        final boolean brightnessChanged = composer.h(editor);
                        Object brightnessSetter = composer.L();
                        if (brightnessChanged || brightnessSetter == empty) {
                            brightnessSetter = new SettingSetter(editor, 14);
                            composer.g0(brightnessSetter);
                        }
                        PieAction.switchPreference(brightnessTitle, linearBrightness, brightnessSummary, 0, false, (no0)brightnessSetter, composer, 0, 24);
                        final qe1 padded = qc1.H(baseModifier, 16.0f, 0.0f, 2);
                        final vg2 colorScheme = yu.a;
                        a40.b(padded, 0.5f, cu.b(0.5f, ((wu)composer.j(colorScheme)).B), composer, 54);
                        final h81 extraColors = uh0.j(cu.k, composer);
                        // ClickForwarder (code 1) wraps extraItemClick and is rebuilt when f
                        // reports that the callback changed, so a new callback from the caller
                        // reaches the row.
                        final boolean extraChanged = composer.f(extraItemClick);
                        Object extraAction = composer.L();
                        if (extraChanged || extraAction == empty) {
                            extraAction = new ClickForwarder(extraItemClick, 1);
                            composer.g0(extraAction);
                        }
                        // The forwarder is passed to a40.j with baseModifier, and ai0.c draws
                        // yl1.f_2 with the resulting modifier and extraColors.
                        final qe1 extraModifier = a40.j(baseModifier, false, null, (co0)extraAction, 15);
                        ai0.c(yl1.f_2, extraModifier, null, null, null, extraColors, composer, 6, 444);
                        a40.b(qc1.H(baseModifier, 16.0f, 0.0f, 2), 0.5f, cu.b(0.5f, ((wu)composer.j(colorScheme)).B), composer, 54);
                        composer.p(false);
                    }
                    else {
                        composer.W(-478966797);
                        composer.p(false);
                    }
                    // Drawn at every SDK level, after the optional blocks, using ClickForwarder
                    // code 2 around itemClick.
                    final h81 itemColors = uh0.j(cu.k, composer);
                    final boolean itemChanged = composer.f(itemClick);
                    Object itemAction = composer.L();
                    if (itemChanged || itemAction == empty) {
                        itemAction = new ClickForwarder(itemClick, 2);
                        composer.g0(itemAction);
                    }
                    final qe1 itemModifier = a40.j(baseModifier, false, null, (co0)itemAction, 15);
                    ai0.c(yl1.g, itemModifier, null, null, null, itemColors, composer, 6, 444);
                }
                else {
                    composer.R();
                }
                return result;
            }
            default: {
                // Here prefs is the List of entries, colorState the no0 callback and iconState the
                // selected String; any kind other than 0 or 1 lands here.
                final List list = (List)prefs;
                final no0 onSelect = (no0)colorState;
                final String selected = (String)iconState;
                final jp0 composer = (jp0)composerArg;
                final int changed = (Integer)changedArg;
                // Because fallback is false, this condition is the same as the test in the other
                // branches.
                if (composer.O(changed & 0x1, (changed & 0x11) != 16 ? true : fallback)) {
                    // The non-short-circuit | runs all three checks every time, even after one
                    // reports a change; ListContent captures all three values, so any change
                    // rebuilds it.
                    final boolean contentChanged = composer.h(list) | composer.f(onSelect) | composer.h(selected);
                    Object content = composer.L();
                    if (contentChanged || content == empty) {
                        content = new ListContent(list, onSelect, selected, 12);
                        composer.g0(content);
                    }
                    // The single ListContent (code 12) is passed to xi0.a as a no0; the other
                    // arguments are fixed.
                    xi0.a(0, 511, null, null, null, null, (no0)content, composer, null, null, null, false);
                }
                else {
                    composer.R();
                }
                return result;
            }
        }
    }
}
