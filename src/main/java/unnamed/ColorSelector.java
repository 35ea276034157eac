/*
 * Emits a colour chooser inside a composition. A scrolling column holds a row with
 * "Default"/"Custom" options and a bordered preview box with a clickable label field, then four
 * HSV-and-alpha slider rows whose track gradients follow the current slider values. A two-button
 * row follows outside that column. The string in mode drives the selected option, preview colour,
 * label and slider opacity. Every node follows the same start, create-or-reuse, set-properties
 * sequence and is closed by $composer.end(true) in reverse order of starting. Callbacks and
 * brushes sit in remembered slots read in a fixed order, and are rebuilt only when their captured
 * inputs change.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

public final class ColorSelector implements ComposeLambda {

    /**
     * Captured by the back handler, the settings applier and both button callbacks, and passed to
     * every slider row. A change to it rebuilds those cached callbacks.
     */
    public final Callback onDismiss;
    /**
     * Enables the back handler while true, and is toggled by tapping the label field.
     */
    public final MutableState expanded;
    /**
     * Every branch compares mode against "default" or "custom" exactly. Any other value selects
     * neither option, shows color and labelText in the preview, and dims the sliders as in default
     * mode.
     */
    public final MutableState mode;
    /**
     * Converted with UiUtils.colorFromInt to give the preview colour in default mode.
     */
    public final int styleIndex;
    /**
     * The preview colour in custom mode. It is also captured by the second button's callback,
     * which is rebuilt when this value changes.
     */
    public final long color;
    /**
     * The clip shape of the label field.
     */
    public final ClipShape shape;
    /**
     * Hue in degrees, kept within 0 to 360 by its slider range and fed to Color.HSVToColor.
     */
    public final FloatState hueSlider;
    /**
     * Ranges 0 to 1, as do valueSlider and alphaSlider.
     */
    public final FloatState saturationSlider;
    public final FloatState valueSlider;
    public final FloatState alphaSlider;
    /**
     * Shown as the field label whenever mode is not "default".
     */
    public final MutableState labelText;
    /**
     * Only matters in custom mode, where it is combined with mode into a flag passed to the label
     * field.
     */
    public final MutableState showCustom;
    public final Callback onPresetSelected;
    public final Callback onReset;
    /**
     * Used only as an input to the second button's callback.
     */
    public final Invokable content;

    public ColorSelector(Callback onDismiss, MutableState expanded, MutableState mode, int styleIndex, long color, ClipShape shape,
                  FloatState hueSlider, FloatState saturationSlider, FloatState valueSlider, FloatState alphaSlider,
                  MutableState labelText, MutableState showCustom,
                  Callback onPresetSelected, Callback onReset, Invokable content) {
        this.onDismiss = onDismiss;
        this.expanded = expanded;
        this.mode = mode;
        this.styleIndex = styleIndex;
        this.color = color;
        this.shape = shape;
        this.hueSlider = hueSlider;
        this.saturationSlider = saturationSlider;
        this.valueSlider = valueSlider;
        this.alphaSlider = alphaSlider;
        this.labelText = labelText;
        this.showCustom = showCustom;
        this.onPresetSelected = onPresetSelected;
        this.onReset = onReset;
        this.content = content;
    }

    /**
     * The arguments arrive untyped: the enclosing scope that provides applyOpacity, the composer,
     * and the change flags for that scope.
     */
    @Override
    public final Object invoke(Object opacityEffect1, Object composer1, Object changed2) {
        OpacityEffect $this$SwitchComponent = (OpacityEffect) opacityEffect1;
        Composer $composer = (Composer) composer1;
        int $changed = (Integer) changed2;
        // When the caller has not settled whether the scope changed, the composer decides here.
        // shouldExecute then lets the whole body be skipped, and skipToGroupEnd keeps the
        // composer's position in step when that happens.
        if (($changed & 6) == 0) {
            $changed |= $composer.changed($this$SwitchComponent) ? 4 : 2;
        }
        if (!$composer.shouldExecute($changed & 1, ($changed & 19) != 18)) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // On the first composition, and whenever onDismiss changes, the back handler's callback
        // wrapper is rebuilt.
        boolean e = (Boolean) expanded.getValue();
        boolean hasOnDismiss = $composer.changed(onDismiss);
        Object p3 = $composer.rememberedValue();
        Marker empty = ComposerConstants.EMPTY;
        if (hasOnDismiss || p3 == empty) {
            p3 = new CallbackWrapper(onDismiss, 0);
            $composer.updateRememberedValue(p3);
        }
        ComposeHelpers.registerBackHandler(e, (Callback) p3, $composer, 0);
        // The remembered scroll state is applied last in the modifier chain, after full width and
        // the scope's opacity.
        ScrollPosition scrollState = UiUtils.rememberScroll($composer);
        ModifierRoot root = ModifierRoot.INSTANCE;
        UiModifier columnModifier = SizeModifiers.fillMaxWidth(root, 1.0F);
        columnModifier = $this$SwitchComponent.applyOpacity(columnModifier, false);
        columnModifier = UiUtils.verticalScroll(columnModifier, scrollState);
        // Children of the outer column are spaced 12 apart.
        SpacedArrangement columnSpacing = new SpacedArrangement(12.0F, true, new CommonFunction(3));
        HorizontalAlignment start = Alignments.columnAlignment;
        ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(
                columnSpacing,
                start,
                $composer,
                6
        );
        // Every node below repeats this pattern. First capture the key hash, locals and
        // materialized modifier. Then start the node, creating it while inserting or reusing the
        // one already in this position. Finally push the policy, locals, key hash and modifier
        // onto it.
        int keyHash = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap = $composer.currentLocalMap();
        UiModifier materialized = ComposeHelpers.materializeModifier($composer, columnModifier);
        NodeFactory nodeFactory = NodeOps.CONSTRUCTOR;
        $composer.startReusableNode();
        if ($composer.inserting)
            $composer.createNode(nodeFactory);
        else
            $composer.useNode();
        // These setters are held in locals and reused for every later node.
        NodeSetter setPolicy = NodeOps.SET_MEASURE_POLICY;
        NodeUpdater.update(setPolicy, $composer, columnPolicy);
        NodeSetter setLocals = NodeOps.SET_LOCALS;
        NodeUpdater.update(setLocals, $composer, localMap);
        NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
        NodeUpdater.update(setKeyHash, $composer, keyHash);
        NodeApplier applyKeyHash = NodeOps.KEY_HASH_APPLIER;
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeSetter setModifier = NodeOps.SET_MODIFIER;
        NodeUpdater.update(setModifier, $composer, materialized);
        UiModifier rowModifier = SizeModifiers.fillMaxWidth(root, 1.0F);
        // This row holds the radio column and the preview box, spaced 16 apart.
        RowPolicy rowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(16.0F, true, new CommonFunction(3)), Alignments.rowAlignment, $composer, 54);
        int keyHash2 = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap2 = $composer.currentLocalMap();
        UiModifier materialized2 = ComposeHelpers.materializeModifier($composer, rowModifier);
        $composer.startReusableNode();
        if ($composer.inserting)
            $composer.createNode(nodeFactory);
        else
            $composer.useNode();
        NodeUpdater.update(setPolicy, $composer, rowPolicy);
        NodeUpdater.update(setLocals, $composer, localMap2);
        NodeUpdater.update(setKeyHash, $composer, keyHash2);
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeUpdater.update(setModifier, $composer, materialized2);
        UiModifier radioModifier = Semantics.modifier(BaseModifier.create(), false, new PropertyBlock(13));
        ColumnPolicy radioPolicy = ColumnLayouts.measurePolicy(
                Arrangements.verticalDefault,
                start,
                $composer,
                6
        );
        int keyHash3 = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap3 = $composer.currentLocalMap();
        UiModifier materialized3 = ComposeHelpers.materializeModifier($composer, radioModifier);
        $composer.startReusableNode();
        if ($composer.inserting)
            $composer.createNode(nodeFactory);
        else
            $composer.useNode();
        NodeUpdater.update(setPolicy, $composer, radioPolicy);
        NodeUpdater.update(setLocals, $composer, localMap3);
        NodeUpdater.update(setKeyHash, $composer, keyHash3);
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeUpdater.update(setModifier, $composer, materialized3);
        // Each option is selected when mode holds its string. Its setter is created on the first
        // composition only and reused afterwards.
        boolean e2 = CoreUtils.areEqual((String) mode.getValue(), "default");
        p3 = $composer.rememberedValue();
        if (p3 == empty) {
            p3 = new ModeSetter(mode, 2);
            $composer.updateRememberedValue(p3);
        }
        ColorPickerWidgets.radioOption("Default", e2, (Callback) p3, $composer, 390);
        e2 = CoreUtils.areEqual((String) mode.getValue(), "custom");
        p3 = $composer.rememberedValue();
        if (p3 == empty) {
            p3 = new ModeSetter(mode, 3);
            $composer.updateRememberedValue(p3);
        }
        ColorPickerWidgets.radioOption("Custom", e2, (Callback) p3, $composer, 390);
        // Closes the radio column; the preview box follows as the row's second child.
        $composer.end(true);
        // The preview box is 80 high and clipped to corners rounded by 12. Its 1-wide border in
        // the theme outline colour uses the same corner shape, so the border follows the clip.
        UiModifier modifier = BaseModifier.create();
        UiModifier modifier2 = SizeModifiers.height(modifier, 80.0F);
        UiModifier modifier3 = ClipModifiers.clip(modifier2,
                RoundedShapes.rounded(12.0F));
        long j = ((ThemeColors) $composer.consume(ThemeLocals.COLOR_SCHEME)).outline;
        RoundedShape borderShape = RoundedShapes.rounded(12.0F);
        SolidFill borderFill = new SolidFill(j);
        BorderElement border = new BorderElement(1.0F, borderFill, borderShape);
        UiModifier modifier4 = modifier3.then(border);
        BoxPolicy boxPolicy = BoxLayouts.measurePolicy(Alignments.boxAlignment, false);
        int keyHash4 = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap4 = $composer.currentLocalMap();
        UiModifier materialized4 = ComposeHelpers.materializeModifier($composer, modifier4);
        $composer.startReusableNode();
        if ($composer.inserting)
            $composer.createNode(nodeFactory);
        else
            $composer.useNode();
        NodeUpdater.update(setPolicy, $composer, boxPolicy);
        NodeUpdater.update(setLocals, $composer, localMap4);
        NodeUpdater.update(setKeyHash, $composer, keyHash4);
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeUpdater.update(setModifier, $composer, materialized4);
        // The canvas is emitted before the colour fill, so it comes first among the box's
        // children. Its draw block is cached once.
        FillModifier icons = SizeModifiers.FILL_MAX_SIZE;
        Object p8 = $composer.rememberedValue();
        if (p8 == empty) {
            p8 = new DrawBlock(11);
            $composer.updateRememberedValue(p8);
        }
        ComposeHelpers.drawCanvas(icons, (Invokable) p8, $composer, 54);
        // j is reused here. It held the outline colour and now holds the preview colour: from
        // styleIndex in default mode, from color otherwise.
        e2 = CoreUtils.areEqual((String) mode.getValue(), "default");
        if (e2) {
            j = UiUtils.colorFromInt(styleIndex);
        } else {
            j = color;
        }
        UiModifier modifier5 = UiKit.background(icons, j, ShapeDefaults.RECTANGLE);
        BoxLayouts.box(modifier5, $composer, 0);
        // Pick a readable content color from the relative luminance of the preview color.
        ColorSpaceSpec colorSpace = ColorValue.colorSpace(j);
        long model = colorSpace.model;
        // The colour must be in an RGB colour space, because its transfer function is what
        // linearizes the channels below.
        if (!ColorModels.isSame(model, 12884901888L)) {
            String m = ColorModels.describe(model);
            Failures.fail("The specified color must be encoded in an RGB color space. The supplied color space is ".concat(m));
        }
        RgbColorSpace rgbSpace = (RgbColorSpace) colorSpace;
        TransferFunction transfer = rgbSpace.transfer;
        double red = transfer.apply(ColorValue.red(j));
        double green = transfer.apply(ColorValue.green(j));
        double blue = transfer.apply(ColorValue.blue(j));
        // Pure yellow linearizes to red 1, green 1, blue 0, giving 0.9278 and a black content
        // colour. Opaque pure blue gives 0.0722 and therefore white.
        float luminance = (float) ((0.2126d * red) + (0.7152d * green) + (0.0722d * blue));
        // Clamped into 0 to 1 before the comparison.
        float coerceAtLeast = luminance <= 0.0f ? 0.0f : luminance;
        float f = coerceAtLeast;
        if (coerceAtLeast > 1.0f) {
            f = 1.0f;
        }
        long darkIcon = ColorValue.BLACK;
        // White is chosen only for dark colours that are mostly opaque. A preview with alpha 0.5
        // or below keeps black whatever its luminance.
        if (f < 0.5f && ColorValue.alpha(j) > 0.5f)
            darkIcon = ColorValue.WHITE;

        e2 = CoreUtils.areEqual((String) mode.getValue(), "default");
        String label = e2 ? "Default" : (String) labelText.getValue();
        // The label field is clipped to shape. Tapping it toggles expanded through a StateToggle
        // cached on the first composition.
        UiModifier modifier6 = ComposeSupport.clipTo(icons, shape);
        p3 = $composer.rememberedValue();
        if (p3 == empty) {
            p3 = new StateToggle(expanded, 2);
            $composer.updateRememberedValue(p3);
        }
        UiModifier modifier7 = UiKit.clickable(modifier6, (Invokable) p3);
        // e2 now holds true only in custom mode with showCustom set, and is passed to the field.
        e2 = CoreUtils.areEqual((String) mode.getValue(), "custom")
                && (Boolean) showCustom.getValue();
        // The body text style is copied with darkIcon as its colour, so the label follows the
        // luminance choice above.
        TextStyleSpec buttonColors = TextStyleSpec.copyWith(
                ((TypeScale) $composer.consume(TypographyLocals.CURRENT)).body,
                darkIcon,
                0L, null, null, 0L, 0L, null, 16744446
        );
        InputOptions contentPadding = new InputOptions(119);
        // The non-short-circuit | makes every changed call run on every pass, which keeps the
        // composer's stored comparisons aligned. The applier is rebuilt when any slider state or
        // onDismiss changes.
        boolean invalid = $composer.changed(hueSlider)
                | $composer.changed(saturationSlider) | $composer.changed(valueSlider)
                | $composer.changed(alphaSlider)
                | $composer.changed(onDismiss);
        Object p15 = $composer.rememberedValue();
        if (invalid || p15 == empty) {
            p15 = new ColorSettingsApplier(this.onDismiss, mode, labelText, hueSlider, saturationSlider, valueSlider, alphaSlider);
            $composer.updateRememberedValue(p15);
        }
        Invokable strokeAlpha = (Invokable) p15;
        // The applier reaches the field wrapped in ActionOptions.
        ActionOptions rememberLabelGradient = new ActionOptions(strokeAlpha, 62);
        invalid = $composer.changed(hueSlider) | $composer.changed(saturationSlider)
                | $composer.changed(valueSlider)
                | $composer.changed(alphaSlider);
        Object p13 = $composer.rememberedValue();
        if (invalid || p13 == empty) {
            // Rebuilt when any slider state changes, and passed to the field as its second
            // argument.
            p13 = new LabelUpdater(mode, labelText, hueSlider, saturationSlider, valueSlider, alphaSlider, 1);
            $composer.updateRememberedValue(p13);
        }
        Invokable stripeColor = (Invokable) p13;
        // The icon content captures darkIcon and mode. Its fixed key must stay the same between
        // compositions so the lambda's group matches.
        ComposableBlock iconContent = ComposeSupport.composableLambda(2034641208, new IconPreviewContent(darkIcon, mode), $composer);
        TextFields.field(label, stripeColor, modifier7, e2, buttonColors, contentPadding, rememberLabelGradient, true, 0, 0, null, null, null, iconContent, $composer, 102236160);
        // Closes the preview box and then the row that holds it.
        $composer.end(true);
        $composer.end(true);

        // Sliders render at full opacity in custom mode and at 0.38 otherwise; every slider row
        // also receives customMode itself.
        boolean customMode = CoreUtils.areEqual((String) mode.getValue(), "custom");
        float sliderAlpha;
        if (customMode) {
            sliderAlpha = 1.0F;
        } else {
            sliderAlpha = 0.38F;
        }
        UiModifier spacer = UiUtils.paddingSymmetric(SizeModifiers.fillMaxWidth(root, 1.0F), 4.0F, 0.0F, 2);
        // Slider rows are spaced 4 apart.
        ColumnPolicy sliderPolicy = ColumnLayouts.measurePolicy(
                new SpacedArrangement(4.0F, true, new CommonFunction(3)),
                start,
                $composer,
                6
        );
        int keyHash5 = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap5 = $composer.currentLocalMap();
        UiModifier materialized5 = ComposeHelpers.materializeModifier($composer, spacer);
        $composer.startReusableNode();
        if ($composer.inserting) {
            $composer.createNode(nodeFactory);
        } else {
            $composer.useNode();
        }
        NodeUpdater.update(setPolicy, $composer, sliderPolicy);
        NodeUpdater.update(setLocals, $composer, localMap5);
        NodeUpdater.update(setKeyHash, $composer, keyHash5);
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeUpdater.update(setModifier, $composer, materialized5);
        Object obj398 = $composer.rememberedValue();
        // The hue track depends on no state, so it is built on the first composition and never
        // rebuilt.
        if (obj398 == empty) {
            // Full hue circle, ending on red again.
            ColorValue[] hues = new ColorValue[7];
            hues[0] = new ColorValue(ColorValue.RED);
            hues[1] = new ColorValue(ColorValue.YELLOW);
            hues[2] = new ColorValue(ColorValue.GREEN);
            hues[3] = new ColorValue(ColorValue.CYAN);
            hues[4] = new ColorValue(ColorValue.BLUE);
            hues[5] = new ColorValue(ColorValue.MAGENTA);
            hues[6] = new ColorValue(ColorValue.RED);
            List hueList = CoreUtils.listOf(hues);
            obj398 = new GradientBrush(hueList, 9187343241974906880L);
            $composer.updateRememberedValue(obj398);
        }
        BrushBase rainbowGradient = (BrushBase) obj398;
        float f1 = hueSlider.floatValue();
        float f2 = valueSlider.floatValue();
        // The saturation track runs from saturation 0 to 1 at the current hue and value, and is
        // rebuilt when either float changes. For example, hue 0 and value 1 give white to red.
        boolean d3 = $composer.changedFloat(f1) | $composer.changedFloat(f2);
        Object obj10 = $composer.rememberedValue();
        if (d3 || obj10 == empty) {
            float f4 = hueSlider.floatValue();
            float f5 = valueSlider.floatValue();
            ColorValue[] fVarArr = new ColorValue[2];
            int hSVToColor = Color.HSVToColor(255, new float[]{f4, 0.0f, f5});
            int hSVToColor2 = Color.HSVToColor(255, new float[]{hueSlider.floatValue(), 1.0f, valueSlider.floatValue()});
            fVarArr[0] = new ColorValue(UiUtils.colorFromInt(hSVToColor));
            fVarArr[1] = new ColorValue(UiUtils.colorFromInt(hSVToColor2));
            List fVars = CoreUtils.listOf(fVarArr);
            obj10 = new GradientBrush(fVars, 9187343241974906880L);
            $composer.updateRememberedValue(obj10);
        }
        BrushBase saturationGradient = (BrushBase) obj10;
        float f8 = hueSlider.floatValue();
        float f9 = saturationSlider.floatValue();
        // The value track runs from black to full brightness at the current hue and saturation.
        // For example, hue 120 and saturation 1 give black to pure green.
        boolean d6 = $composer.changedFloat(f8) | $composer.changedFloat(f9);
        Object obj18 = $composer.rememberedValue();
        if (d6 || obj18 == empty) {
            float f10 = hueSlider.floatValue();
            float f11 = saturationSlider.floatValue();
            ColorValue[] fVarArr2 = new ColorValue[2];
            int hSVToColor3 = Color.HSVToColor(255, new float[]{f10, f11, 0.0f});
            int hSVToColor4 = Color.HSVToColor(255, new float[]{hueSlider.floatValue(), saturationSlider.floatValue(), 1.0f});
            fVarArr2[0] = new ColorValue(UiUtils.colorFromInt(hSVToColor3));
            fVarArr2[1] = new ColorValue(UiUtils.colorFromInt(hSVToColor4));
            List fVars2 = CoreUtils.listOf(fVarArr2);
            obj18 = new GradientBrush(fVars2, 9187343241974906880L);
            $composer.updateRememberedValue(obj18);
        }
        BrushBase valueGradient = (BrushBase) obj18;
        float f14 = hueSlider.floatValue();
        float f15 = saturationSlider.floatValue();
        float f16 = valueSlider.floatValue();
        // The alpha track fades the current HSV colour from fully transparent to opaque, so it
        // depends on all three sliders.
        boolean d9 = $composer.changedFloat(f14) | $composer.changedFloat(f15) | $composer.changedFloat(f16);
        Object obj27 = $composer.rememberedValue();
        if (d9 || obj27 == empty) {
            float f17 = hueSlider.floatValue();
            float f18 = saturationSlider.floatValue();
            float f19 = valueSlider.floatValue();
            ColorValue[] fVarArr3 = new ColorValue[2];
            int hSVToColor5 = Color.HSVToColor(255, new float[]{f17, f18, f19});
            long transparent = ColorValue.withAlpha(0.0f, UiUtils.colorFromInt(hSVToColor5));
            fVarArr3[0] = new ColorValue(transparent);
            long opaque = ColorValue.withAlpha(1.0f, UiUtils.colorFromInt(hSVToColor5));
            fVarArr3[1] = new ColorValue(opaque);
            List fVars3 = CoreUtils.listOf(fVarArr3);
            obj27 = new GradientBrush(fVars3, 9187343241974906880L);
            $composer.updateRememberedValue(obj27);
        }
        BrushBase alphaGradient = (BrushBase) obj27;
        float f20 = hueSlider.floatValue();
        // Hue runs 0 to 360 to match the degrees Color.HSVToColor takes; the other sliders use 0
        // to 1.
        FloatRange hueRange = new FloatRange(0.0f, 360.0f);
        boolean d12 = $composer.changed(hueSlider);
        Object obj35 = $composer.rememberedValue();
        // Each slider's setter is bound to its own state object with index 0 to 3, and is rebuilt
        // only when that object changes.
        if (d12 || obj35 == empty) {
            obj35 = new FloatSetter(hueSlider, 0);
            $composer.updateRememberedValue(obj35);
        }
        Invokable hModifier = (Invokable) obj35;
        ColorPickerWidgets.sliderRow("Hue", f20, hueRange, sliderAlpha, customMode, rainbowGradient, hModifier, onDismiss, $composer, 196614);
        float f22 = saturationSlider.floatValue();
        FloatRange saturationRange = new FloatRange(0.0f, 1.0f);
        boolean hasInvalid3 = $composer.changed(saturationSlider);
        Object obj42 = $composer.rememberedValue();
        if (hasInvalid3 || obj42 == empty) {
            obj42 = new FloatSetter(saturationSlider, 1);
            $composer.updateRememberedValue(obj42);
        }
        ColorPickerWidgets.sliderRow("Saturation", f22, saturationRange, sliderAlpha, customMode, saturationGradient, (Invokable) obj42, onDismiss, $composer, 6);
        float f23 = valueSlider.floatValue();
        FloatRange valueRange = new FloatRange(0.0f, 1.0f);
        boolean hasInvalid4 = $composer.changed(valueSlider);
        Object obj49 = $composer.rememberedValue();
        if (hasInvalid4 || obj49 == empty) {
            obj49 = new FloatSetter(valueSlider, 2);
            $composer.updateRememberedValue(obj49);
        }
        ColorPickerWidgets.sliderRow("Value", f23, valueRange, sliderAlpha, customMode, valueGradient, (Invokable) obj49, onDismiss, $composer, 6);
        float f24 = alphaSlider.floatValue();
        FloatRange alphaRange = new FloatRange(0.0f, 1.0f);
        boolean hasInvalid5 = $composer.changed(alphaSlider);
        Object obj56 = $composer.rememberedValue();
        if (hasInvalid5 || obj56 == empty) {
            obj56 = new FloatSetter(alphaSlider, 3);
            $composer.updateRememberedValue(obj56);
        }
        ColorPickerWidgets.sliderRow("Alpha", f24, alphaRange, sliderAlpha, customMode, alphaGradient, (Invokable) obj56, onDismiss, $composer, 6);
        // Closes the slider column and then the outer scrolling column, so the button row below
        // sits outside the scrolled content.
        $composer.end(true);
        $composer.end(true);
        UiModifier modifier8 = SizeModifiers.fillMaxWidth(root, 1.0F);
        UiModifier modifier9 = UiUtils.paddingEach(modifier8, 0.0F, 16.0F, 0.0F, 0.0F, 13);
        // A padded, full-width row holds the two buttons.
        RowPolicy presetsCircle = RowLayouts.measurePolicy(Arrangements.horizontalDefault, Alignments.buttonRowAlignment, $composer, 6);
        int keyHash7 = Long.hashCode($composer.compoundKeyHash);
        LocalMap localMap6 = $composer.currentLocalMap();
        UiModifier materialized6 = ComposeHelpers.materializeModifier($composer, modifier9);
        $composer.startReusableNode();
        if ($composer.inserting) {
            $composer.createNode(nodeFactory);
        } else {
            $composer.useNode();
        }
        NodeUpdater.update(setPolicy, $composer, presetsCircle);
        NodeUpdater.update(setLocals, $composer, localMap6);
        NodeUpdater.update(setKeyHash, $composer, keyHash7);
        NodeUpdater.applyHash($composer, applyKeyHash);
        NodeUpdater.update(setModifier, $composer, materialized6);
        // The first button's callback combines onDismiss and onPresetSelected and is rebuilt when
        // either changes.
        invalid = $composer.changed(onDismiss) | $composer.changed(onPresetSelected);
        Object obj89 = $composer.rememberedValue();
        if (invalid || obj89 == empty) {
            obj89 = new CallbackPair(onDismiss, onPresetSelected, 1);
            $composer.updateRememberedValue(obj89);
        }

        Callback onAdd = (Callback) obj89;
        ComposableBlock addLabel = UiUtils.firstButtonLabel;
        UiKit.button(onAdd, null, false, null, null, null, addLabel, $composer, 805306368, 510);
        // An 8-wide gap separates the two buttons.
        Spacers.spacer($composer, SizeModifiers.width(root, 8.0F));
        // The second button's callback captures onDismiss, onReset, content, color and mode. It is
        // rebuilt when any of the first four change, with color compared as a long.
        boolean hasInvalid6 = $composer.changed(onDismiss) | $composer.changed(onReset)
                | $composer.changed(content) | $composer.changedLong(color);
        Object obj100 = $composer.rememberedValue();
        if (hasInvalid6 || obj100 == empty) {
            obj100 = new ColorCommit(onDismiss, onReset, content, color, mode);
            $composer.updateRememberedValue(obj100);
        }

        Callback onRemove = (Callback) obj100;
        ComposableBlock removeLabel = UiUtils.secondButtonLabel;
        UiKit.button(onRemove, null, false, null, null, null, removeLabel, $composer, 805306368, 510);
        // Closes the button row, the last node this body starts.
        $composer.end(true);

        return Unit.INSTANCE;
    }
}
