/*
 * Holds several unrelated Compose lambda bodies behind one class, picked by id, each reading its
 * captured values from arg1 and arg2. Ids 0 and 1 emit settings UI: a backup/restore block and an
 * edge-bar settings list. Id 2 fills a remembered collector through a Parent. Id 3 picks a pager
 * snap offset from fling velocity and scroll position. Id 4 builds an animated colour modifier.
 * Any other id applies a resolved typeface span to text. The composable bodies rely on the
 * composer's slot order, so calls to rememberedValue and group starts must stay in the same
 * sequence on every run.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import com.ss.edgegestures.R;

/**
 * One instance stands for one lambda, and invoke dispatches on id. The three invoke arguments
 * change meaning per case: a composer and change flags, pager floats, or a font spec and span
 * range.
 */
public final class SettingsContent implements ComposeLambda {
    /**
     * 0 through 4 select the specific bodies. Every other value falls through to the typeface-span
     * branch.
     */
    public final int id;
    /**
     * Captured values whose types depend on id, such as two button actions for id 0 or an editor
     * and a picker state for id 1. A cast fails if they do not match.
     */
    public final Object arg1;
    public final Object arg2;

    public SettingsContent(int id, Object obj0, Object obj1) {
        this.id = id;
        this.arg1 = obj0;
        this.arg2 = obj1;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int id = this.id;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        float result = 0.0F;
        EmptyMarker empty = ComposerEmpty.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object second = this.arg2;
        Object first = this.arg1;
        // Stays 0 except in case 3. The default branch also uses it as the font-style fallback, so
        // there it always means style 0.
        int code = 0;
        switch (id) {
            // A padded column: a summary line, then a full-width row of two equal-weight buttons
            // wired to the captured backup and restore actions.
            case 0: {
                Action onBackup = (Action) first;
                Action onRestore = (Action) second;
                UiComposer composer = (UiComposer) obj1;
                int $changed = (Integer) obj2;
                // The body is skipped only when the change flags say nothing changed and the
                // composer allows skipping. Otherwise everything below is emitted again.
                if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
                    UiModifier padded = Modifiers.padding(modifier, 16.0F);
                    ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Dividers.topArrangement, Defaults.start, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.localMap();
                    UiModifier columnModifier = Controls.materialize(composer, padded);
                    NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                    // The first composition creates the layout node, while later runs reuse the
                    // existing one. The setters below then update it in place.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                    // The measure policy, locals, key hash and modifier are pushed onto the node
                    // just opened. This must happen before any child content is emitted into it.
                    Callbacks.set(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
                    Callbacks.set(setLocalMap, composer, localMap);
                    Integer keyHashValue = keyHash;
                    NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                    Callbacks.set(setKeyHash, composer, keyHashValue);
                    KeyHashApplier applyKeyHash = NodeSetters.APPLY_KEY_HASH;
                    Callbacks.applyKeyHash(composer, applyKeyHash);
                    NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                    Callbacks.set(setModifier, composer, columnModifier);
                    // Rendered with the theme's body text style and text colour read from the
                    // composition locals.
                    String label = LocaleUtils.stringResource(R.string.backup_restore_summary, composer);
                    TextAppearance textStyle = ((FontScheme) composer.consume(FontSchemeLocal.CURRENT)).body;
                    TextComposables.text(label, null, ((ThemeColors) composer.consume(ThemeColorsLocal.CURRENT)).textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0,
                            131066);
                    // The row fills the width and gets 16 units of top padding to separate it from
                    // the summary text.
                    UiModifier rowModifier = Modifiers.paddingWithOffset(Sizes.fillWidth(modifier, 1.0F), 0.0F, 16.0F, 0.0F, 0.0F, 13);
                    Aligner aligner = new Aligner(3);
                    // Buttons sit 12 units apart. The arrangement's second argument is true and it
                    // uses Aligner(3).
                    RowPolicy rowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(12.0F, true, aligner), Defaults.top, composer, 6);
                    int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap rowLocalMap = composer.localMap();
                    UiModifier rowMaterialized = Controls.materialize(composer, rowModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Callbacks.set(setMeasurePolicy, composer, rowPolicy);
                    Callbacks.set(setLocalMap, composer, rowLocalMap);
                    Callbacks.set(setKeyHash, composer, rowKeyHash);
                    Callbacks.applyKeyHash(composer, applyKeyHash);
                    Callbacks.set(setModifier, composer, rowMaterialized);
                    // Both buttons use a fill weight, so they split the row width equally, and
                    // both have rounded corners of radius 12.
                    UiModifier backupWeight = Weights.fill();
                    ContentPadding backupPadding = Modifiers.contentPadding(2);
                    Helpers.filledButton(onBackup, backupWeight, false, Shapes.rounded(12.0F), null, null, backupPadding, composer, 817889280);
                    UiModifier restoreWeight = Weights.fill();
                    ContentPadding restorePadding = Modifiers.contentPadding(2);
                    Helpers.outlinedButton(onRestore, restoreWeight, false, Shapes.rounded(12.0F), null, null, null, restorePadding, Effects.DEFAULT_STYLE, composer, 817889280, 372);
                    // The first end closes the row node and the second closes the column. Removing
                    // either would leave the node tree unbalanced for the sibling content that
                    // follows.
                    composer.end(true);
                    composer.end(true);
                } else {
                    // Keeps the previous output for this group without running any of the calls
                    // above.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The edge-bar settings list. Every row reads its current value from the editor, with
            // a built-in default, and gets a remembered callback. Dividers separate the rows, and
            // some rows appear only while a parent toggle is on.
            case 1: {
                KeyValueEditor keyValueEditor = (KeyValueEditor) first;
                MutableState pickerState = (MutableState) second;
                UiComposer composer1 = (UiComposer) obj1;
                int $changed = (Integer) obj2;
                if (composer1.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
                    // The bar is off by default, and this flag also enables the bar colour picker
                    // further down.
                    boolean barEnabled = keyValueEditor.getBoolean("bar", false);
                    String title = LocaleUtils.stringResource(R.string.bar, composer1);
                    // The callback is rebuilt only on the first composition (empty sentinel) or
                    // when a different editor instance arrives. Each toggle row passes its own
                    // distinct number to SettingSetter.
                    boolean changed = composer1.changedInstance(keyValueEditor);
                    Object object8 = composer1.rememberedValue();
                    if (changed || object8 == empty) {
                        object8 = new SettingSetter(keyValueEditor, 0);
                        composer1.updateRememberedValue(object8);
                    }
                    Switches.switchRow(title, barEnabled, null, 0, false, (Parent) object8, composer1, 0, 28);
                    // Each divider has 16 units of horizontal padding, 0.5 thickness, and the
                    // theme outline colour at half alpha.
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    String title1 = LocaleUtils.stringResource(R.string.bar_color, composer1);
                    // The same constant is passed again to colorPicker as a third argument, so the
                    // stored fallback and the picker's extra value stay identical.
                    int default1 = keyValueEditor.getNumber("barColor", 1353362090);
                    // Colour callbacks are keyed on the localised title, not the editor. Each one
                    // gets the shared picker state and its own number (1 bar, 2 effect, 3 icon
                    // background, 0 icon foreground).
                    boolean changed1 = composer1.changed(title1);
                    Object object11 = composer1.rememberedValue();
                    if (changed1 || object11 == empty) {
                        object11 = new ColorSetter(title1, pickerState, 1);
                        composer1.updateRememberedValue(object11);
                    }
                    // Passing barEnabled makes the picker follow the bar switch. The other pickers
                    // below pass false in this position.
                    Controls.colorPicker(title1, default1, 1353362090, (Parent) object11, null, barEnabled, composer1, 384, 16);
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    String title2 = LocaleUtils.stringResource(R.string.haptic_feedback, composer1);
                    // Haptic feedback is on by default, while sound effect and the touch-down and
                    // diagonal options are off by default.
                    boolean haptic = keyValueEditor.getBoolean("hapticFeedback", true);
                    boolean changed2 = composer1.changedInstance(keyValueEditor);
                    Object object13 = composer1.rememberedValue();
                    if (changed2 || object13 == empty) {
                        object13 = new SettingSetter(keyValueEditor, 3);
                        composer1.updateRememberedValue(object13);
                    }
                    Switches.switchRow(title2, haptic, null, 0, false, (Parent) object13, composer1, 0, 28);
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    String soundTitle = LocaleUtils.stringResource(R.string.sound_effect, composer1);
                    boolean soundEnabled = keyValueEditor.getBoolean("soundEffect", false);
                    boolean changed3 = composer1.changedInstance(keyValueEditor);
                    Object object15 = composer1.rememberedValue();
                    if (changed3 || object15 == empty) {
                        object15 = new SettingSetter(keyValueEditor, 4);
                        composer1.updateRememberedValue(object15);
                    }
                    Switches.switchRow(soundTitle, soundEnabled, null, 0, false, (Parent) object15, composer1, 0, 28);
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    // Visual effect is on by default. Turning it off hides the whole effect block
                    // below.
                    boolean visualEnabled = keyValueEditor.getBoolean("visualEffect", true);
                    String visualTitle = LocaleUtils.stringResource(R.string.visual_effect, composer1);
                    boolean changed4 = composer1.changedInstance(keyValueEditor);
                    Object object17 = composer1.rememberedValue();
                    if (changed4 || object17 == empty) {
                        object17 = new SettingSetter(keyValueEditor, 5);
                        composer1.updateRememberedValue(object17);
                    }
                    Switches.switchRow(visualTitle, visualEnabled, null, 0, false, (Parent) object17, composer1, 0, 28);
                    if (visualEnabled) {
                        // Each branch opens a group with its own key, even the empty else branch.
                        // This keeps the slots of the rows after the block lined up whichever
                        // branch ran.
                        composer1.startReplaceableGroup(-1652898926);
                        Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                        String effectColorTitle = LocaleUtils.stringResource(R.string.effect_color, composer1);
                        int effectColor = keyValueEditor.getNumber("effectColor", -1607454672);
                        boolean changed5 = composer1.changed(effectColorTitle);
                        Object object20 = composer1.rememberedValue();
                        if (changed5 || object20 == empty) {
                            object20 = new ColorSetter(effectColorTitle, pickerState, 2);
                            composer1.updateRememberedValue(object20);
                        }
                        Controls.colorPicker(effectColorTitle, effectColor, -1607454672, (Parent) object20, null, false, composer1, 384, 48);
                        Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                        String waveHeightTitle = LocaleUtils.stringResource(R.string.wave_height, composer1);
                        // The stored value is an int and is widened to float for the slider.
                        // Default 34, allowed range 10 to 50.
                        float waveHeightDefault = keyValueEditor.getNumber("waveHeight", 34);
                        boolean changed6 = composer1.changedInstance(keyValueEditor);
                        Object object22 = composer1.rememberedValue();
                        if (changed6 || object22 == empty) {
                            object22 = new SettingSetter(keyValueEditor, 6);
                            composer1.updateRememberedValue(object22);
                        }
                        Controls.slider(waveHeightTitle, waveHeightDefault, (Parent) object22, new FloatRange(10.0F, 50.0F), null, null, composer1, 0, 112);
                        Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                        String waveLengthTitle = LocaleUtils.stringResource(R.string.wave_length, composer1);
                        // Default 250, allowed range 100 to 500.
                        float waveLengthDefault = keyValueEditor.getNumber("waveLength", 250);
                        boolean changed7 = composer1.changedInstance(keyValueEditor);
                        Object object24 = composer1.rememberedValue();
                        if (changed7 || object24 == empty) {
                            object24 = new SettingSetter(keyValueEditor, 7);
                            composer1.updateRememberedValue(object24);
                        }
                        Controls.slider(waveLengthTitle, waveLengthDefault, (Parent) object24, new FloatRange(100.0F, 500.0F), null, null, composer1, 0, 112);
                        boolean showActionIcon = keyValueEditor.getBoolean("showActionIcon", true);
                        Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                        String title5 = LocaleUtils.stringResource(R.string.show_action_icon, composer1);
                        boolean changed8 = composer1.changedInstance(keyValueEditor);
                        Object object26 = composer1.rememberedValue();
                        if (changed8 || object26 == empty) {
                            object26 = new SettingSetter(keyValueEditor, 8);
                            composer1.updateRememberedValue(object26);
                        }
                        Switches.switchRow(title5, showActionIcon, null, 0, false, (Parent) object26, composer1, 0, 28);
                        // A nested optional block: the icon background and foreground pickers
                        // appear only while the show-action-icon toggle is on.
                        if (showActionIcon) {
                            composer1.startReplaceableGroup(-1650711163);
                            Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                            String backgroundColorTitle = LocaleUtils.stringResource(R.string.icon_background_color, composer1);
                            int backgroundColor = keyValueEditor.getNumber("actionIconBg", -12285185);
                            boolean changed9 = composer1.changed(backgroundColorTitle);
                            Object object29 = composer1.rememberedValue();
                            if (changed9 || object29 == empty) {
                                object29 = new ColorSetter(backgroundColorTitle, pickerState, 3);
                                composer1.updateRememberedValue(object29);
                            }
                            Controls.colorPicker(backgroundColorTitle, backgroundColor, -12285185, (Parent) object29, null, false, composer1, 0, 48);
                            Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                            String foregroundColorTitle = LocaleUtils.stringResource(R.string.icon_foreground_color, composer1);
                            int foregroundColor = keyValueEditor.getNumber("actionIconFg", -1);
                            boolean changed10 = composer1.changed(foregroundColorTitle);
                            Object object32 = composer1.rememberedValue();
                            if (changed10 || object32 == empty) {
                                object32 = new ColorSetter(foregroundColorTitle, pickerState, 0);
                                composer1.updateRememberedValue(object32);
                            }
                            Controls.colorPicker(foregroundColorTitle, foregroundColor, -1, (Parent) object32, null, false, composer1, 0, 48);
                            // Closes the icon-colour group. The end below closes the enclosing
                            // visual-effect group, so the two ends must stay in this order.
                            composer1.end(false);
                        } else {
                            // An empty group with a distinct key stands in for the hidden icon
                            // pickers.
                            composer1.startReplaceableGroup(-1649409008);
                            composer1.end(false);
                        }
                        composer1.end(false);
                    } else {
                        // An empty group with a distinct key stands in for the whole hidden effect
                        // block.
                        composer1.startReplaceableGroup(-1649395120);
                        composer1.end(false);
                    }
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    String diagonalTitle = LocaleUtils.stringResource(R.string.show_diagonal_range, composer1);
                    String diagonalSummary = LocaleUtils.stringResource(R.string.show_diagonal_range_summary, composer1);
                    boolean diagonalEnabled = keyValueEditor.getBoolean("diagonalRange", false);
                    boolean changed11 = composer1.changedInstance(keyValueEditor);
                    Object object35 = composer1.rememberedValue();
                    if (changed11 || object35 == empty) {
                        object35 = new SettingSetter(keyValueEditor, 1);
                        composer1.updateRememberedValue(object35);
                    }
                    // The only row here that shows a summary line under its title. It also passes
                    // 24 instead of 28 as the final argument.
                    Switches.switchRow(diagonalTitle, diagonalEnabled, diagonalSummary, 0, false, (Parent) object35, composer1, 0, 24);
                    Dividers.divider(Modifiers.paddingWith(modifier, 16.0F, 0.0F, 2), 0.5F, ColorUtils.withAlpha(0.5F, MaterialThemes.colors(composer1).outline), composer1, 54);
                    String feedbackTitle = LocaleUtils.stringResource(R.string.feedback_on_touch_down, composer1);
                    boolean feedbackEnabled = keyValueEditor.getBoolean("feedbackOnTouch", false);
                    boolean changed12 = composer1.changedInstance(keyValueEditor);
                    Object object37 = composer1.rememberedValue();
                    if (changed12 || object37 == empty) {
                        object37 = new SettingSetter(keyValueEditor, 2);
                        composer1.updateRememberedValue(object37);
                    }
                    Switches.switchRow(feedbackTitle, feedbackEnabled, null, 0, false, (Parent) object37, composer1, 0, 28);
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            }
            // Rebuilds the collector's contents on every run: it is cleared, refilled by the
            // captured Parent, then collected against the captured item.
            case 2: {
                Parent parent = (Parent) first;
                ItemContent item = (ItemContent) second;
                UiComposer composer2 = (UiComposer) obj1;
                int $changed = (Integer) obj2;
                if (composer2.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
                    Object remembered = composer2.rememberedValue();
                    // Created once per call site with no key, so the same collector survives
                    // recompositions.
                    if (remembered == empty) {
                        remembered = new Collector();
                        composer2.updateRememberedValue(remembered);
                    }
                    Collector collector = (Collector) remembered;
                    // Clearing first stops entries from earlier runs piling up, because the same
                    // instance is refilled each time.
                    collector.entries.clear();
                    parent.applyCustomColor(collector);
                    collector.collect(item, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Chooses which of two candidate snap offsets to return. It uses fling velocity
                // (obj0), the lower offset (obj1) and the upper offset (obj2).
                PageState pageState = (DefaultPageState) first;
                LayoutDir layoutDir = (LayoutDir) second;
                float velocity = (Float) obj0;
                float lowerOffset = (Float) obj1;
                float upperOffset = (Float) obj2;
                boolean forward = PagerMath.isForward(pageState, velocity);
                // Horizontal paging in a right-to-left layout flips the direction.
                if (pageState.layoutInfo().orientation != Axis.Vertical && layoutDir != LayoutDir.Ltr) {
                    if (!forward) {
                        forward = true;
                    } else {
                        forward = false;
                    }
                }
                // A zero span would divide by zero, so the page offset is taken as 0 and the
                // short-move branch below decides.
                int pageSpan = pageState.layoutInfo().pageSpan;
                float pageOffset;
                if (pageSpan == 0) {
                    pageOffset = 0.0F;
                } else {
                    pageOffset = PagerMath.scrolledOffset(pageState) / pageSpan;
                }
                // The cast truncates toward zero, so the fraction keeps the sign of the offset:
                // 2.7 gives 0.7 and -1.3 gives -0.3.
                float fraction = pageOffset - (int) pageOffset;
                ScreenDensity density = pageState.density;
                // A speed at or above 400 units (converted to pixels) counts as a fling. A
                // positive velocity picks the upper offset and a negative one the lower,
                // regardless of direction.
                if (!(Math.abs(velocity) < density.toPx(400.0F))) {
                    if (velocity > 0.0F) {
                        code = 1;
                    } else {
                        code = 2;
                    }
                }
                if (code == 0) {
                    // Past the halfway point of a page, the direction alone decides: forward gives
                    // the upper offset and backward gives the lower.
                    if (Math.abs(fraction) > 0.5F) {
                        if (!forward) {
                            result = lowerOffset;
                        } else {
                            result = upperOffset;
                        }
                    } else {
                        // The threshold is min(56 units in pixels, half the viewport) divided by
                        // the viewport. Example: viewport 1000 px with 56 units = 154 px gives
                        // 0.154.
                        float absOffset = Math.abs(pageOffset);
                        ScreenDensity density1 = pageState.density;
                        SnapPosition snapPosition = SnapPositions.START;
                        // At or past the threshold, forward selects the upper offset. Below it,
                        // whichever offset is nearer zero wins: lower -30 and upper 70 gives -30.
                        if (absOffset >= Math.abs(Math.min(density1.toPx(56.0F), pageState.viewportSize() / 2.0F) / pageState.viewportSize()) ? !forward
                                : Math.abs(lowerOffset) < Math.abs(upperOffset)) {
                            result = lowerOffset;
                        } else {
                            result = upperOffset;
                        }
                    }
                } else if (code != 1) {
                    if (code == 2) {
                        result = lowerOffset;
                    }
                } else {
                    result = upperOffset;
                }
                // Every path assigns result, because code can only be 0, 1 or 2 here.
                return result;
            }
            // Builds an animated colour modifier. It remembers a derived colour state and an
            // animation seeded from it, starts an effect linking them, and hands a
            // progress-reading action to the captured factory.
            case 4: {
                Action colorSource = (Action) first;
                Parent modifierFactory = (Parent) second;
                UiComposer composer3 = (UiComposer) obj1;
                // Wrapped in one replaceable group so the four remembered slots below stay
                // grouped. This case ignores the change flags and never skips.
                composer3.startReplaceableGroup(759876635);
                Object rememberedValue0 = composer3.rememberedValue();
                if (rememberedValue0 == empty) {
                    // Derived once from the colour action and never rebuilt, because only the
                    // empty sentinel triggers creation.
                    rememberedValue0 = Callbacks.derivedState(colorSource);
                    composer3.updateRememberedValue(rememberedValue0);
                }
                StateValue state0 = (StateValue) rememberedValue0;
                Object rememberedValue1 = composer3.rememberedValue();
                if (rememberedValue1 == empty) {
                    // The animation starts at the colour current at first composition, so there is
                    // no transition on first display.
                    long initial = ((PackedColor) state0.getValue()).value;
                    PackedColor start = new PackedColor(initial);
                    Converter converter = Palette.converter;
                    long threshold = Palette.threshold;
                    PackedColor thresholdColor = new PackedColor(threshold);
                    rememberedValue1 = new AnimatedValue(start, converter, thresholdColor, 8);
                    composer3.updateRememberedValue(rememberedValue1);
                }
                AnimatedValue animation = (AnimatedValue) rememberedValue1;
                boolean changed13 = composer3.changedInstance(animation);
                Object rememberedValue2 = composer3.rememberedValue();
                if (changed13 || rememberedValue2 == empty) {
                    // The block linking state and animation is rebuilt only if the animation
                    // instance changes. Its key passed to launch is the constant Unit.
                    rememberedValue2 = new SuspendBlock(state0, animation, null, 12);
                    composer3.updateRememberedValue(rememberedValue2);
                }
                Effects.launch((AsyncBlock) rememberedValue2, composer3, unit);
                AnimProgress progress = animation.state;
                boolean changed14 = composer3.changed(progress);
                Object rememberedValue3 = composer3.rememberedValue();
                if (changed14 || rememberedValue3 == empty) {
                    // Rebuilt when the animation's progress object changes. The factory receives
                    // this action, not a colour value.
                    rememberedValue3 = new ColorAnimator(progress, 0);
                    composer3.updateRememberedValue(rememberedValue3);
                }
                UiModifier animated = (UiModifier) modifierFactory.applyCustomColor((Action) rememberedValue3);
                composer3.end(false);
                return animated;
            }
            // Resolves a typeface from the font spec and applies it as a span over start to end of
            // the captured spannable.
            default: {
                Spannable spannable = (Spannable) first;
                TypefaceCache typefaceCache = (TypefaceCache) second;
                FontSpec fontSpec = (FontSpec) obj0;
                int start = (Integer) obj1;
                int end = (Integer) obj2;
                FontFamilyRef family = fontSpec.family;
                WeightSpec weight = fontSpec.weight;
                // A missing weight falls back to normal and a missing style falls back to 0. A
                // missing synthesis falls back to 65535.
                WeightSpec fontWeight = weight == null ? WeightSpec.NORMAL : weight;
                StyleSpec style = fontSpec.style;
                int fontStyle = style != null ? style.value : code;
                SynthesisSpec synthesis = fontSpec.synthesis;
                int fontSynthesis = synthesis != null ? synthesis.value : 65535;
                TypefaceHolder holder = typefaceCache.holder;
                // The cache's holder supplies the resolver. The family is passed as given, even
                // when null.
                TypefaceResult resolved = ((FontResolver) holder.resolver).resolve(family, fontWeight, fontStyle, fontSynthesis);
                Typeface typeface;
                if (!(resolved instanceof TypefaceResult)) {
                    ResultLink previous = holder.lastResult;
                    Object value = (holder.lastResult = new ResultLink(resolved, previous)).value;
                    typeface = (Typeface) value;
                } else {
                    Object value = resolved.value;
                    typeface = (Typeface) value;
                }
                // The span wraps the resolved typeface and covers exactly the start-to-end range
                // given as obj1 and obj2.
                spannable.setSpan(new CustomTypefaceSpan(1, typeface), start, end, 33);
                return unit;
            }
        }
    }
}
