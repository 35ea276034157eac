/*
 * Dispatches on a byte selector over two captured objects to run one of eight unrelated
 * three-argument bodies, each reading its captures and call arguments through casts. Bodies 0 to 3
 * emit Compose content: the settings page host with its pager, the backup and restore row, the
 * common settings group backed by preferences, and a list built from a record buffer. Body 4 picks
 * a pager snap offset from a fling velocity, and body 6 applies a resolved typeface span to a
 * Spannable. Body 5 and the default body each return a Modifier built from values kept in the
 * composer's remembered slots. No body shares state with another; each instance runs only the body
 * its selector picks.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.ss.edgegestures.R;
import com.ss.edgegestures.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/* Shared three-argument lambda; {@code kind} selects which body runs. */
public final class SettingsPageLambda implements ThreeArgBlock {
    /**
     * Selects the body run by invoke; 0 to 6 pick a case, and any other value falls through to the
     * pointer-input body.
     */
    public final byte kind;
    /**
     * First captured value, cast inside invoke to a type that depends on kind, such as the
     * activity for 0 or the pager model for 4; a mismatched pairing fails with ClassCastException
     * on the first call.
     */
    public final Object first;
    /**
     * Second captured value, cast per kind like the first.
     */
    public final Object second;

    /**
     * The selector comes last in the argument list but is stored first; the captures are kept as
     * given, with no null check here.
     */
    public SettingsPageLambda(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Returns Unit.INSTANCE for the composing and span bodies, a boxed Float for the snap body and
     * a Modifier for bodies 5 and default, so callers must know which kind they built.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The three call arguments mean different things per case: a receiver, composer and change
        // flags for composable bodies, three floats for the snap body, and a span request with
        // start and end for the typeface body.
        switch (this.kind) {
            case 0:
                final SettingsActivity settingsActivity = (SettingsActivity) this.first;
                final SettingsState settingsState = (SettingsState) this.second;
                final ContentScope scope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                // When the caller passed no change information for the scope in those bits, the
                // composer is asked; an unchanged scope ORs in 2 and a changed one ORs in 4.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                // Skipping leaves the previously emitted box and pager untouched, so nothing below
                // runs on a skipped pass.
                if (!composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The content scope is handed to the padding helper together with the fill
                // modifier, so the box fills its parent and takes its inset from that scope.
                final Modifier paddedModifier = LayoutModifiers.padding(SizeModifiers.fill, scope);
                final MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false);
                // The long key hash is folded to an int and later stored on the node through the
                // key-hash setter.
                int compoundKeyHash = Long.hashCode(composer.compoundKeyHash);
                final LocalBundle currentCompositionLocalScope = composer.currentCompositionLocalScope();
                final Modifier materializedModifier = UiNodes.materializeModifier(composer, paddedModifier);
                composer.startReusableNode();
                // A fresh layout node is created only while the composer is inserting; on
                // recomposition the existing node at this position is reused and only its
                // properties are updated.
                if (composer.inserting) {
                    composer.createNode(LayoutNode.CONSTRUCTOR);
                } else {
                    composer.useNode();
                }
                // Measure policy, composition locals and key hash are set before commit, and the
                // materialized modifier after it.
                NodeUpdater.set(BoxScopeInstance.SET_MEASURE_POLICY, composer, measurePolicy);
                NodeUpdater.set(BoxScopeInstance.SET_LOCALS, composer, currentCompositionLocalScope);
                NodeUpdater.set(BoxScopeInstance.SET_KEY_HASH, composer, Integer.valueOf(compoundKeyHash));
                NodeUpdater.commit(composer);
                NodeUpdater.set(BoxScopeInstance.SET_MODIFIER, composer, materializedModifier);
                final BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // getClass() is used as a null check: a null settings state throws
                // NullPointerException here before any group is opened.
                settingsState.getClass();
                composer.startReplaceableGroup(-1737545814);
                composer.startReplaceableGroup(1078736871);
                // Four options are built on each pass, three edges plus the common page, each with
                // a localized label and icon; this list order is what both the pager source and
                // settingsPage receive.
                List options = Lists.listOf(new EdgeOption[]{new EdgeOption(ComposeHelpers.stringResource(R.string.left_edge, composer), IconResources.painterResource(R.drawable.ic_edge_left, composer, 6)), new EdgeOption(ComposeHelpers.stringResource(R.string.right_edge, composer), IconResources.painterResource(R.drawable.ic_edge_right, composer, 6)), new EdgeOption(ComposeHelpers.stringResource(R.string.bottom_edge, composer), IconResources.painterResource(R.drawable.ic_edge_bottom, composer, 6)), new EdgeOption(ComposeHelpers.stringResource(R.string.common, composer), IconResources.painterResource(R.drawable.ic_settings_white_24dp, composer, 6))});
                composer.end(false);
                boolean changed = composer.changedInstance(options);
                Object rememberedValue = composer.rememberedValue();
                // The options source is rebuilt only when the composer reports a different options
                // instance or the slot is still empty; otherwise the stored one is reused.
                if (changed || rememberedValue == ComposerCompanion.Empty) {
                    rememberedValue = new EdgeOptionsSource(options, (byte) 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                final ValueProvider valueProvider = (ValueProvider) rememberedValue;
                Object[] objArr = new Object[0];
                StateSaver saver = PagerModel.SAVER;
                // The producer is keyed on two literals and the provider, so it is recreated when
                // any check reports a change or on first composition.
                boolean changed2 = composer.changedInt(0) | composer.changedFloat(0.0f) | composer.changed(valueProvider);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == ComposerCompanion.Empty) {
                    rememberedValue2 = new ProducerLambda(valueProvider, (byte) 9);
                    composer.updateRememberedValue(rememberedValue2);
                }
                // With no input keys and the pager saver, the model is restored from saved state
                // when available; the producer only supplies a model when nothing is restored.
                final PagerModel pagerModel = (PagerModel) Saveables.rememberSaveable(objArr, saver, (ValueProvider) rememberedValue2, composer, 0);
                // Page count is reset to the current provider on every pass, so a restored model
                // still follows the live options list.
                pagerModel.pageCount.setValue(valueProvider);
                Object rememberedValue3 = composer.rememberedValue();
                // The coroutine scope has no keys, so it is created once on first composition and
                // kept for the life of this slot.
                if (rememberedValue3 == ComposerCompanion.Empty) {
                    rememberedValue3 = Effects.rememberCoroutineScope(composer);
                    composer.updateRememberedValue(rememberedValue3);
                }
                settingsActivity.settingsPage(pagerModel, options, (LaunchScope) rememberedValue3, settingsState, composer, 0);
                // Closes the outer replaceable group; the inner one was closed right after the
                // options list was built.
                composer.end(false);
                // Emitted after the page inside the same box and aligned bottom-center, so the
                // host for the activity's hostState sits along the bottom edge of the page.
                SettingsWidgets.bottomHost(settingsActivity.hostState, boxScope.align(ModifierCompanion.INSTANCE, Alignments.BOTTOM_CENTER), HostContent.DEFAULT, composer, 384);
                // Closes the reusable node started for the box; the true argument distinguishes
                // this node end from the group ends before it.
                composer.end(true);
                return Unit.INSTANCE;
            case 1:
                // Both captures are the click actions passed straight to the button row, backup
                // first and restore second.
                final ValueProvider backupAction = (ValueProvider) this.first;
                final ValueProvider restoreAction = (ValueProvider) this.second;
                ScopeReceiver card = (ScopeReceiver) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                card.getClass();
                // Same skip test as the page body but with a narrower mask, since only the
                // receiver and composer bits are checked.
                if (!composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                final String stringResource = ComposeHelpers.stringResource(R.string.backup_restore_summary, composer2);
                final String stringResource2 = ComposeHelpers.stringResource(R.string.backup, composer2);
                // The upload icon is built lazily and cached in a static field, so the path is
                // built only while that field is null and reused on later passes.
                ImageVector imageVector = LayoutModifiers.fileUploadIcon;
                if (imageVector == null) {
                    // Declares a 24 by 24 icon with a matching 24 by 24 viewport; the shape is a
                    // single black-filled path.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.FileUpload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    SolidBrush brush = new SolidBrush(ColorUtil.BLACK);
                    PathBuilder pathBuilder = new PathBuilder((byte) 1);
                    pathBuilder.moveTo(9.0f, 16.0f);
                    pathBuilder.horizontalLineToRelative(6.0f);
                    pathBuilder.verticalLineToRelative(-6.0f);
                    pathBuilder.horizontalLineToRelative(4.0f);
                    pathBuilder.lineToRelative(-7.0f, -7.0f);
                    pathBuilder.lineToRelative(-7.0f, 7.0f);
                    pathBuilder.horizontalLineToRelative(4.0f);
                    pathBuilder.close();
                    // A second subpath, closed separately, is added to the same node list as the
                    // arrow.
                    pathBuilder.moveTo(5.0f, 18.0f);
                    pathBuilder.horizontalLineToRelative(14.0f);
                    pathBuilder.verticalLineToRelative(2.0f);
                    pathBuilder.lineTo(5.0f, 20.0f);
                    pathBuilder.close();
                    // The finished nodes become one path filled with the solid black brush before
                    // build produces the vector.
                    ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                    imageVector = builder.build();
                    LayoutModifiers.fileUploadIcon = imageVector;
                }
                final ImageVector imageVector2 = imageVector;
                final String stringResource3 = ComposeHelpers.stringResource(R.string.restore, composer2);
                // Same lazy static cache as the upload icon, for the history icon.
                ImageVector imageVector3 = IconCatalog.historyIcon;
                if (imageVector3 == null) {
                    ImageVectorBuilder builder2 = new ImageVectorBuilder("Filled.History", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    SolidBrush brush2 = new SolidBrush(ColorUtil.BLACK);
                    PathBuilder pathBuilder2 = new PathBuilder((byte) 1);
                    pathBuilder2.moveTo(13.0f, 3.0f);
                    pathBuilder2.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f);
                    pathBuilder2.lineTo(1.0f, 12.0f);
                    pathBuilder2.lineToRelative(3.89f, 3.89f);
                    pathBuilder2.lineToRelative(0.07f, 0.14f);
                    pathBuilder2.lineTo(9.0f, 12.0f);
                    pathBuilder2.lineTo(6.0f, 12.0f);
                    pathBuilder2.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f);
                    pathBuilder2.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f);
                    pathBuilder2.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f);
                    pathBuilder2.curveToRelative(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f);
                    pathBuilder2.lineToRelative(-1.42f, 1.42f);
                    // The builder's own node list is fetched so one absolute curve node can be
                    // appended directly; later builder calls keep appending to this same list,
                    // which is what addPath receives.
                    ArrayList nodes = pathBuilder2.nodes;
                    nodes.add(new CurveToNode(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f));
                    pathBuilder2.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f);
                    pathBuilder2.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f);
                    pathBuilder2.close();
                    pathBuilder2.moveTo(12.0f, 8.0f);
                    pathBuilder2.verticalLineToRelative(5.0f);
                    pathBuilder2.lineToRelative(4.28f, 2.54f);
                    pathBuilder2.lineToRelative(0.72f, -1.21f);
                    pathBuilder2.lineToRelative(-3.5f, -2.08f);
                    pathBuilder2.lineTo(13.5f, 8.0f);
                    pathBuilder2.lineTo(12.0f, 8.0f);
                    pathBuilder2.close();
                    ImageVectorBuilder.addPath(builder2, nodes, brush2);
                    imageVector3 = builder2.build();
                    IconCatalog.historyIcon = imageVector3;
                }
                // Labels and actions are passed in pairs, backup then restore, with the summary
                // text and both icons; the null slot and two false flags are passed unchanged.
                SettingsWidgets.buttonRow(stringResource2, backupAction, stringResource3, restoreAction, null, stringResource, imageVector2, imageVector3, false, false, composer2, 196608);
                return Unit.INSTANCE;
            case 2:
                final PrefsEditor editor = (PrefsEditor) this.first;
                final ColorState colorState = (ColorState) this.second;
                ScopeReceiver settingsGroup = (ScopeReceiver) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                settingsGroup.getClass();
                if (!composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    composer3.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Read before rendering because it feeds both the bar switch and the bar color
                // picker's enabled argument.
                final boolean barEnabled = editor.getBoolean("bar", false);
                // The raw SharedPreferences is used only for contains checks, so a color row can
                // tell an unset key from a stored value.
                final SharedPreferences sharedPreferences = editor.prefs;
                String stringResource4 = ComposeHelpers.stringResource(R.string.bar, composer3);
                boolean changed3 = composer3.changedInstance(editor);
                Object rememberedValue4 = composer3.rememberedValue();
                if (changed3 || rememberedValue4 == ComposerCompanion.Empty) {
                    // Each switch and slider gets a PrefsLambda whose selector picks which
                    // preference it writes; it is rebuilt only when the editor instance changes.
                    rememberedValue4 = new PrefsLambda(editor, (byte) 12);
                    composer3.updateRememberedValue(rememberedValue4);
                }
                SwitchRow.render(stringResource4, barEnabled, (Function1) rememberedValue4, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                // The same inset divider, 16 horizontal padding and 0.5 thick in half-alpha
                // onSurface, separates every pair of rows in this group.
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                String stringResource5 = ComposeHelpers.stringResource(R.string.bar_color, composer3);
                // Passes null when the key was never stored; the literal default goes to the
                // picker as a separate argument, so the picker gets both the stored value and its
                // fallback.
                Integer valueOf = sharedPreferences.contains("barColor") ? Integer.valueOf(editor.getInt("barColor", 1353362090)) : null;
                boolean changed4 = composer3.changed(stringResource5);
                Object rememberedValue5 = composer3.rememberedValue();
                if (changed4 || rememberedValue5 == ComposerCompanion.Empty) {
                    // The color row callback is keyed on its label only; colorState is captured at
                    // creation and not part of the key.
                    rememberedValue5 = new ColorRow(stringResource5, colorState, (byte) 1);
                    composer3.updateRememberedValue(rememberedValue5);
                }
                // The bar color picker is the only picker here given barEnabled in that position;
                // the others pass false.
                ColorPicker.render(stringResource5, valueOf, 1353362090, (ValueProvider) rememberedValue5, null, null, 0L, 0L, barEnabled, composer3, 384, 14320);
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                String stringResource6 = ComposeHelpers.stringResource(R.string.haptic_feedback, composer3);
                boolean hapticFeedback = editor.getBoolean("hapticFeedback", true);
                boolean changed5 = composer3.changedInstance(editor);
                Object rememberedValue6 = composer3.rememberedValue();
                if (changed5 || rememberedValue6 == ComposerCompanion.Empty) {
                    rememberedValue6 = new PrefsLambda(editor, (byte) 15);
                    composer3.updateRememberedValue(rememberedValue6);
                }
                SwitchRow.render(stringResource6, hapticFeedback, (Function1) rememberedValue6, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                String stringResource7 = ComposeHelpers.stringResource(R.string.sound_effect, composer3);
                boolean soundEffect = editor.getBoolean("soundEffect", false);
                boolean changed6 = composer3.changedInstance(editor);
                Object rememberedValue7 = composer3.rememberedValue();
                if (changed6 || rememberedValue7 == ComposerCompanion.Empty) {
                    rememberedValue7 = new PrefsLambda(editor, (byte) 16);
                    composer3.updateRememberedValue(rememberedValue7);
                }
                SwitchRow.render(stringResource7, soundEffect, (Function1) rememberedValue7, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                // This flag gates the whole effect block below: effect color, wave sliders and the
                // action icon rows.
                final boolean visualEffect = editor.getBoolean("visualEffect", true);
                final String stringResource8 = ComposeHelpers.stringResource(R.string.visual_effect, composer3);
                boolean changed7 = composer3.changedInstance(editor);
                Object rememberedValue8 = composer3.rememberedValue();
                if (changed7 || rememberedValue8 == ComposerCompanion.Empty) {
                    rememberedValue8 = new PrefsLambda(editor, (byte) 17);
                    composer3.updateRememberedValue(rememberedValue8);
                }
                SwitchRow.render(stringResource8, visualEffect, (Function1) rememberedValue8, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                // Each branch opens a replaceable group with its own key, so showing or hiding the
                // block changes the group structure in a way the composer can match on later
                // passes.
                if (visualEffect) {
                    composer3.startReplaceableGroup(996961734);
                    UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                    String stringResource9 = ComposeHelpers.stringResource(R.string.effect_color, composer3);
                    Integer valueOf2 = sharedPreferences.contains("effectColor") ? Integer.valueOf(editor.getInt("effectColor", -1607454672)) : null;
                    boolean changed8 = composer3.changed(stringResource9);
                    Object rememberedValue9 = composer3.rememberedValue();
                    if (changed8 || rememberedValue9 == ComposerCompanion.Empty) {
                        rememberedValue9 = new ColorRow(stringResource9, colorState, (byte) 2);
                        composer3.updateRememberedValue(rememberedValue9);
                    }
                    ColorPicker.render(stringResource9, valueOf2, -1607454672, (ValueProvider) rememberedValue9, null, null, 0L, 0L, false, composer3, 384, 16368);
                    UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                    String stringResource10 = ComposeHelpers.stringResource(R.string.wave_height, composer3);
                    // Stored as an int and widened to float for the slider; the default is 34.
                    float waveHeight = editor.getInt("waveHeight", 34);
                    boolean changed9 = composer3.changedInstance(editor);
                    Object rememberedValue10 = composer3.rememberedValue();
                    if (changed9 || rememberedValue10 == ComposerCompanion.Empty) {
                        rememberedValue10 = new PrefsLambda(editor, (byte) 18);
                        composer3.updateRememberedValue(rememberedValue10);
                    }
                    // The slider is limited to 10 through 50.
                    IconResources.sliderRow(stringResource10, waveHeight, null, (Function1) rememberedValue10, null, new FloatRange(10.0f, 50.0f), 0.0f, 0.0f, false, null, 0L, 0L, composer3, 0, 524204);
                    UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                    String stringResource11 = ComposeHelpers.stringResource(R.string.wave_length, composer3);
                    float waveLength = editor.getInt("waveLength", 250);
                    boolean changed10 = composer3.changedInstance(editor);
                    Object rememberedValue11 = composer3.rememberedValue();
                    if (changed10 || rememberedValue11 == ComposerCompanion.Empty) {
                        rememberedValue11 = new PrefsLambda(editor, (byte) 19);
                        composer3.updateRememberedValue(rememberedValue11);
                    }
                    // Same slider pattern with a range of 100 through 500 and a default of 250.
                    IconResources.sliderRow(stringResource11, waveLength, null, (Function1) rememberedValue11, null, new FloatRange(100.0f, 500.0f), 0.0f, 0.0f, false, null, 0L, 0L, composer3, 0, 524204);
                    boolean showActionIcon = editor.getBoolean("showActionIcon", true);
                    UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                    String stringResource12 = ComposeHelpers.stringResource(R.string.show_action_icon, composer3);
                    boolean changed11 = composer3.changedInstance(editor);
                    Object rememberedValue12 = composer3.rememberedValue();
                    if (changed11 || rememberedValue12 == ComposerCompanion.Empty) {
                        rememberedValue12 = new PrefsLambda(editor, (byte) 20);
                        composer3.updateRememberedValue(rememberedValue12);
                    }
                    SwitchRow.render(stringResource12, showActionIcon, (Function1) rememberedValue12, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                    // Nested gate inside the effect block: the two icon color pickers appear only
                    // when both visualEffect and showActionIcon are true.
                    if (showActionIcon) {
                        composer3.startReplaceableGroup(999186015);
                        UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                        String stringResource13 = ComposeHelpers.stringResource(R.string.icon_background_color, composer3);
                        Integer valueOf3 = sharedPreferences.contains("actionIconBg") ? Integer.valueOf(editor.getInt("actionIconBg", -12285185)) : null;
                        // Unlike the earlier pickers, this callback is also keyed on its constant
                        // default color.
                        boolean changed12 = composer3.changed(stringResource13) | composer3.changedInt(-12285185);
                        Object rememberedValue13 = composer3.rememberedValue();
                        if (changed12 || rememberedValue13 == ComposerCompanion.Empty) {
                            rememberedValue13 = new ColorRow(stringResource13, colorState, (byte) 3);
                            composer3.updateRememberedValue(rememberedValue13);
                        }
                        ColorPicker.render(stringResource13, valueOf3, -12285185, (ValueProvider) rememberedValue13, null, null, 0L, 0L, false, composer3, 0, 16368);
                        UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                        String stringResource14 = ComposeHelpers.stringResource(R.string.icon_foreground_color, composer3);
                        Integer valueOf4 = sharedPreferences.contains("actionIconFg") ? Integer.valueOf(editor.getInt("actionIconFg", -1)) : null;
                        boolean changed13 = composer3.changed(stringResource14) | composer3.changedInt(-1);
                        Object rememberedValue14 = composer3.rememberedValue();
                        if (changed13 || rememberedValue14 == ComposerCompanion.Empty) {
                            rememberedValue14 = new ColorRow(stringResource14, colorState, (byte) 0);
                            composer3.updateRememberedValue(rememberedValue14);
                        }
                        ColorPicker.render(stringResource14, valueOf4, -1, (ValueProvider) rememberedValue14, null, null, 0L, 0L, false, composer3, 0, 16368);
                        // Closes the icon-colors group; the outer end after the else closes the
                        // effect block group.
                        composer3.end(false);
                    } else {
                        // Empty group with a distinct key stands in for the hidden icon color rows
                        // so both branches open and close one group.
                        composer3.startReplaceableGroup(1000603490);
                        composer3.end(false);
                    }
                    composer3.end(false);
                } else {
                    // Empty group for the case where the effect block is hidden.
                    composer3.startReplaceableGroup(1000617378);
                    composer3.end(false);
                }
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                String stringResource15 = ComposeHelpers.stringResource(R.string.show_diagonal_range, composer3);
                String stringResource16 = ComposeHelpers.stringResource(R.string.show_diagonal_range_summary, composer3);
                boolean diagonalRange = editor.getBoolean("diagonalRange", false);
                boolean changed14 = composer3.changedInstance(editor);
                Object rememberedValue15 = composer3.rememberedValue();
                if (changed14 || rememberedValue15 == ComposerCompanion.Empty) {
                    rememberedValue15 = new PrefsLambda(editor, (byte) 13);
                    composer3.updateRememberedValue(rememberedValue15);
                }
                // Only this switch passes a summary string, in the slot the other switch rows
                // leave null.
                SwitchRow.render(stringResource15, diagonalRange, (Function1) rememberedValue15, null, stringResource16, 0, 0.0f, 0L, 0L, false, composer3, 0, 16360);
                UiNodes.divider(LayoutModifiers.paddingDefault(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2), 0.5f, ColorUtil.withAlpha(0.5f, MaterialTheme.colorScheme(composer3).onSurface), composer3, 54);
                String stringResource17 = ComposeHelpers.stringResource(R.string.feedback_on_touch_down, composer3);
                boolean feedbackOnTouch = editor.getBoolean("feedbackOnTouch", false);
                boolean changed15 = composer3.changedInstance(editor);
                Object rememberedValue16 = composer3.rememberedValue();
                if (changed15 || rememberedValue16 == ComposerCompanion.Empty) {
                    rememberedValue16 = new PrefsLambda(editor, (byte) 14);
                    composer3.updateRememberedValue(rememberedValue16);
                }
                SwitchRow.render(stringResource17, feedbackOnTouch, (Function1) rememberedValue16, null, null, 0, 0.0f, 0L, 0L, false, composer3, 0, 16376);
                return Unit.INSTANCE;
            case 3:
                Function1 block = (Function1) this.first;
                final SectionInteractionState listInteractionState = (SectionInteractionState) this.second;
                ScopeReceiver receiver = (ScopeReceiver) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                // Unlike the earlier bodies, the receiver is not null-checked here and the skip
                // path is the else branch.
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    Object rememberedValue17 = composer4.rememberedValue();
                    if (rememberedValue17 == ComposerCompanion.Empty) {
                        // One buffer is created on first composition and reused on every later
                        // pass of this slot.
                        rememberedValue17 = new RecordBuffer();
                        composer4.updateRememberedValue(rememberedValue17);
                    }
                    RecordBuffer recordBuffer = (RecordBuffer) rememberedValue17;
                    // Cleared before block runs so entries from the previous pass are not rendered
                    // twice.
                    recordBuffer.entries.clear();
                    // The captured builder fills the buffer, which then renders itself with the
                    // interaction state and this composer.
                    block.invoke(recordBuffer);
                    recordBuffer.render(listInteractionState, composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                // Chooses the snap target from the fling velocity and the current page offset.
                PagerModel pager = (PagerModel) this.first;
                LayoutDirection layoutDirection = (LayoutDirection) this.second;
                // First argument is the fling velocity; the second and third are two candidate
                // snap offsets, and the returned value is one of those two or zero.
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                float floatValue3 = ((Float) obj3).floatValue();
                // Forward is derived from the velocity, then inverted below for horizontal pagers
                // in a layout direction other than left-to-right.
                boolean forward = ComposeHelpers.isScrollingForward(pager, floatValue);
                if (pager.layoutInfo().orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    forward = forward ? false : true;
                }
                int pageSize = pager.layoutInfo().pageSize;
                // Page progress as a fraction of page size, guarded to 0 when the page size is 0;
                // for example an offset of 700 over a page size of 1000 gives 0.7.
                float n = pageSize == 0 ? 0.0f : ComposeHelpers.scrollOffset(pager) / pageSize;
                // Keeps only the fractional part of the progress, so 0.7 stays 0.7 and 1.3 becomes
                // about 0.3.
                float f = n - ((int) n);
                // Positive velocity marks 1, anything else 2, and 0 replaces either below when the
                // speed is under 400 density units converted to pixels.
                int direction = floatValue > 0.0f ? 1 : 2;
                DensityScope densityScope = pager.density;
                if (Math.abs(floatValue) < densityScope.toPx(400.0f)) {
                    direction = 0;
                }
                if (direction == 0) {
                    // A slow fling past the halfway point snaps forward to the third argument or
                    // backward to the second; with progress 0.7 and forward true, the third is
                    // returned.
                    if (Math.abs(f) > 0.5f) {
                        floatValue2 = !forward ? floatValue2 : floatValue3;
                    } else {
                        float abs = Math.abs(n);
                        DensityScope density = pager.density;
                        // The threshold is the smaller of 56 density units and half of
                        // pageSizeWithSpacing, divided by pageSizeWithSpacing; with 1000-pixel
                        // pages and 56 units as 150 pixels it is 0.15.
                        if (abs >= Math.abs(Math.min(density.toPx(56.0f), pager.pageSizeWithSpacing() / 2.0f) / pager.pageSizeWithSpacing())) {
                            floatValue2 = forward ? floatValue2 : floatValue3;
                        } else {
                            // Below that threshold the candidate nearer to zero in absolute value
                            // wins, regardless of direction.
                            floatValue2 = Math.abs(floatValue2) < Math.abs(floatValue3) ? floatValue2 : floatValue3;
                        }
                    }
                } else if (direction != 1) {
                    // Only direction 2 reaches this branch, so the second argument is kept.
                    floatValue2 = direction != 2 ? 0.0f : floatValue2;
                } else {
                    // A fast positive fling always takes the third argument.
                    floatValue2 = floatValue3;
                }
                return Float.valueOf(floatValue2);
            case 5:
                ValueProvider targetProvider = (ValueProvider) this.first;
                Function1 fn = (Function1) this.second;
                Modifier modifier = (Modifier) obj;
                Composer composer5 = (Composer) obj2;
                ((Integer) obj3).intValue();
                // The whole body runs inside one replaceable group that is closed just before the
                // modifier is returned.
                composer5.startReplaceableGroup(759876635);
                Object rememberedValue18 = composer5.rememberedValue();
                if (rememberedValue18 == ComposerCompanion.Empty) {
                    // The derived state wraps the captured target provider and is created once,
                    // with no keys.
                    rememberedValue18 = DerivedStates.derivedStateOf(targetProvider);
                    composer5.updateRememberedValue(rememberedValue18);
                }
                ComposableValue composableValue = (ComposableValue) rememberedValue18;
                Object rememberedValue19 = composer5.rememberedValue();
                if (rememberedValue19 == ComposerCompanion.Empty) {
                    PackedOffset initialValue = (PackedOffset) composableValue.getValue();
                    // The animated offset state starts from the derived value read at creation,
                    // uses the offset converter and a fixed packed-offset constant passed with it.
                    rememberedValue19 = new CombinedState(initialValue, Converters.OFFSET, new PackedOffset(4333543705419175690L), 8);
                    composer5.updateRememberedValue(rememberedValue19);
                }
                final CombinedState combinedState = (CombinedState) rememberedValue19;
                // The effect block is rebuilt only if the combined state instance changes, which
                // after first composition does not happen here because that state is remembered
                // without keys.
                boolean changed16 = composer5.changedInstance(combinedState);
                Object rememberedValue20 = composer5.rememberedValue();
                if (changed16 || rememberedValue20 == ComposerCompanion.Empty) {
                    rememberedValue20 = new EffectBlock(composableValue, combinedState, null, (byte) 10);
                    composer5.updateRememberedValue(rememberedValue20);
                }
                // Keyed on Unit.INSTANCE, a key that is the same on every pass, so this effect is
                // not restarted by recomposition.
                Effects.launchedEffect((Action2) rememberedValue20, composer5, Unit.INSTANCE);
                Interaction interaction = combinedState.state;
                boolean changed17 = composer5.changed(interaction);
                Object rememberedValue21 = composer5.rememberedValue();
                if (changed17 || rememberedValue21 == ComposerCompanion.Empty) {
                    // The provider handed to fn reads the combined state's current interaction
                    // value and is rebuilt when that value is reported changed.
                    rememberedValue21 = new CachedValue(interaction, (byte) 0);
                    composer5.updateRememberedValue(rememberedValue21);
                }
                // fn turns the provider into the returned modifier; the incoming modifier argument
                // is not used by this body.
                final Modifier animatedModifier = (Modifier) fn.invoke((ValueProvider) rememberedValue21);
                composer5.end(false);
                return animatedModifier;
            case 6:
                Spannable spannable = (Spannable) this.first;
                TypefaceHolder state = (TypefaceHolder) this.second;
                SpanRequest request = (SpanRequest) obj;
                // Second and third arguments are the span start and end indices within the
                // captured Spannable.
                int intValue5 = ((Integer) obj2).intValue();
                int intValue6 = ((Integer) obj3).intValue();
                FontFamilyRef fontFamilyRef = request.family;
                FontStyleSpec fontStyleSpec = request.style;
                if (fontStyleSpec == null) {
                    fontStyleSpec = FontStyleSpec.DEFAULT;
                }
                FontWeightValue fontWeightValue = request.weight;
                // Null weight resolves as 0, and a null decoration as 65535, before lookup.
                int weightValue = fontWeightValue != null ? fontWeightValue.value : 0;
                TextDecorationSpec textDecorationSpec = request.decoration;
                int decorationValue = textDecorationSpec != null ? textDecorationSpec.value : 65535;
                FontResolver resolver = (FontResolver) state.resolver;
                // Family, style, weight and decoration together choose the typeface; the family is
                // passed as given, including null.
                ResolvedFont font = ((FontLoader) resolver.loader).resolve(fontFamilyRef, fontStyleSpec, weightValue, decorationValue);
                Typeface typeface;
                // Since font is already typed as a resolved font, the instanceof test fails only
                // when the loader returns null.
                if (!(font instanceof ResolvedFont)) {
                    // No resolved font: chain a new entry onto the resolver's cache and use its result.
                    ResolveNode node = new ResolveNode(font, resolver.cache);
                    resolver.cache = node;
                    typeface = (Typeface) node.result;
                } else {
                    // The resolved font carries the Typeface directly in its value.
                    typeface = (Typeface) font.value;
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of
                // the range does not take on the typeface.
                spannable.setSpan(new TypefaceSpan(typeface, (byte) 1), intValue5, intValue6, 33);
                return Unit.INSTANCE;
            default:
                PointerHost host = (PointerHost) this.first;
                PointerState pointerState = (PointerState) this.second;
                Modifier baseModifier = (Modifier) obj;
                Composer composer6 = (Composer) obj2;
                ((Integer) obj3).intValue();
                // Everything in this body sits in one replaceable group closed just before the
                // pointer modifier is returned.
                composer6.startReplaceableGroup(-102778667);
                Object rememberedValue22 = composer6.rememberedValue();
                if (rememberedValue22 == ComposerCompanion.Empty) {
                    // A coroutine scope created once and later given to the press handler.
                    rememberedValue22 = Effects.rememberCoroutineScope(composer6);
                    composer6.updateRememberedValue(rememberedValue22);
                }
                LaunchScope launchScope = (LaunchScope) rememberedValue22;
                Object rememberedValue23 = composer6.rememberedValue();
                if (rememberedValue23 == ComposerCompanion.Empty) {
                    // Press state starts as null and lives as long as this slot; the disposer and
                    // the handler both receive it.
                    rememberedValue23 = StateFactory.mutableStateOf(null);
                    composer6.updateRememberedValue(rememberedValue23);
                }
                ColorState pressedState = (ColorState) rememberedValue23;
                // rememberUpdatedState keeps the latest host visible through a state object, so
                // the handler can read it without being rebuilt when only the host value changes.
                final ColorState hostState = StateFactory.rememberUpdatedState(host, composer6);
                boolean changed18 = composer6.changed(pointerState);
                Object rememberedValue24 = composer6.rememberedValue();
                if (changed18 || rememberedValue24 == ComposerCompanion.Empty) {
                    // The disposer shares the press state and pointer state, and is recreated
                    // whenever the pointer state changes.
                    rememberedValue24 = new PointerDisposer(pressedState, pointerState, (byte) 1);
                    composer6.updateRememberedValue(rememberedValue24);
                }
                // The disposable effect is keyed on the pointer state, so a new pointer state runs
                // the old effect's disposal before the new one starts.
                Effects.disposableEffect(pointerState, (Function1) rememberedValue24, composer6);
                boolean changed19 = composer6.changedInstance(launchScope) | composer6.changed(pointerState) | composer6.changed(hostState);
                Object rememberedValue25 = composer6.rememberedValue();
                if (changed19 || rememberedValue25 == ComposerCompanion.Empty) {
                    // The handler is rebuilt when the scope instance, the pointer state or the
                    // host state object changes.
                    rememberedValue25 = new PressHandler(launchScope, pressedState, pointerState, hostState);
                    composer6.updateRememberedValue(rememberedValue25);
                }
                // The pointer input is attached to a fresh modifier chain keyed on the pointer
                // state; the incoming base modifier is not part of the result.
                Modifier pointerModifier = PointerModifiers.pointerInput(ModifierCompanion.INSTANCE, pointerState, (PointerInputEventHandler) rememberedValue25);
                composer6.end(false);
                return pointerModifier;
        }
    }
}
