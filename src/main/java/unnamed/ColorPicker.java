/*
 * Renders a color picker screen as one composable block: a scrolling column holding a row with the
 * default and custom mode options beside a preview box, then hue, saturation, value and alpha
 * sliders, then an optional swatch row. The mode string in modeState drives most branches: it
 * picks the preview color and the field text, decides which option gets the primaryColor focus
 * handle, and decides whether the sliders are active. The four float states are shared by the
 * sliders, their gradient tracks, the text field's input handlers and the swatch row, and
 * onColorChange is handed to each so edits reach the caller. Callbacks and brushes are cached in
 * the composer and rebuilt only when the states they capture report a change.
 */
package unnamed;

import android.graphics.Color;

import com.ss.edgegestures.R;

import java.util.List;

/**
 * Holds the references the picker reads while composing and keeps no state of its own; it is run
 * through renderColorPicker with a scope, a composer and a change mask.
 */
public final class ColorPicker implements ThreeArgBlock {
   public final Action2 onColorChange;
   public final ColorState enabledState;
   /**
    * Preset entries for the swatch row; when the list is empty no swatch row is composed.
    */
   public final List swatches;
   /**
    * Focus handle attached to whichever mode option is selected, and the handle the focus effect
    * at the end of composition is built around.
    */
   public final FocusHandle primaryColor;
   /**
    * Holds the mode string, which the code compares against "default" and "custom"; any other
    * value leaves both options unselected, shows the custom label and custom color, and dims the
    * sliders.
    */
   public final ColorState modeState;
   /**
    * Packed ARGB int shown in the preview while in default mode, converted by ShapeSpec.fromArgb
    * before use.
    */
   public final int defaultArgb;
   /**
    * Color already in the long form the preview background takes, shown whenever the mode is not
    * default.
    */
   public final long customColor;
   public final FocusHandle accentColor;
   /**
    * Hue in degrees, which its slider keeps in 0 to 360 to match Color.HSVToColor; saturation,
    * value and alpha below use 0 to 1.
    */
   public final ParcelableFloatState hue;
   public final ParcelableFloatState saturation;
   public final ParcelableFloatState value;
   public final ParcelableFloatState alpha;
   /**
    * Text shown in the preview field outside default mode.
    */
   public final ColorState customLabelState;
   /**
    * Combined with custom mode to form the flag passed to the text field.
    */
   public final ColorState showAlpha;

   public ColorPicker(Action2 onColorChange, ColorState enabledState, List swatches, FocusHandle primaryColor, ColorState modeState, int defaultArgb, long customColor, FocusHandle accentColor, ParcelableFloatState hue, ParcelableFloatState saturation, ParcelableFloatState value, ParcelableFloatState alpha, ColorState customLabelState, ColorState showAlpha) {
      super();
      this.onColorChange = onColorChange;
      this.enabledState = enabledState;
      this.swatches = swatches;
      this.primaryColor = primaryColor;
      this.modeState = modeState;
      this.defaultArgb = defaultArgb;
      this.customColor = customColor;
      this.accentColor = accentColor;
      this.hue = hue;
      this.saturation = saturation;
      this.value = value;
      this.alpha = alpha;
      this.customLabelState = customLabelState;
      this.showAlpha = showAlpha;
   }

   /**
    * Composes the whole picker, or skips to the end of its group when the composer says nothing
    * needs running; returns the unit value in both cases.
    */
   @Override
   public Object renderColorPicker(Object scopeArg, Object composerArg, Object changedArg) {
      ScopeReceiver scope = (ScopeReceiver)scopeArg;
      UiComposer composer = (UiComposer)composerArg;
      int changed = (Integer)changedArg;
      // Fills in the scope's change bits from the composer when the incoming mask has none for it,
      // so the skip check below has a result to test.
      if((changed & 6) == 0) {
         changed |= composer.changed(scope) ? 4 : 2;
      }

      if(!composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
         composer.skipToGroupEnd();
         return UnitResult.INSTANCE;
      } else {
         ColorState enabledState = this.enabledState;
         boolean enabled = (Boolean)enabledState.getValue();
         Action2 onColorChange = this.onColorChange;
         // The back callback wraps onColorChange and is rebuilt only when that callback changes;
         // back handling is active only while enabledState is true.
         boolean callbackChanged = composer.changed(onColorChange);
         Object backCallback = composer.rememberedValue();
         if(callbackChanged || backCallback == ComposerEmpty.EMPTY) {
            backCallback = new ClickCallback(onColorChange, (byte)1);
            composer.updateRememberedValue(backCallback);
         }

         Compose.backHandler(enabled, (Action2)backCallback, composer, 0);
         ScrollPosition scroll = Compose.rememberScroll(composer);
         Modifiers modifier = Modifiers.INSTANCE;
         // The outer column fills the width, applies inset padding and scrolls vertically with a
         // remembered scroll position, and spaces its children 12 apart.
         ComposableValue columnModifier = Compose.verticalScroll(Compose.insetPadding(scope.inScope(ThemeTokens.fillWidth(modifier, 1.0F), false)), scroll);
         SpacedArrangement columnSpacing = new SpacedArrangement(12.0F, true, new SpacingAlignment((byte)3));
         HorizontalAlignment columnAlignment = Alignments.COLUMN_ALIGNMENT;
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(columnSpacing, columnAlignment, composer, 6);
         // Every layout node here is emitted the same way: capture the key hash and locals,
         // materialize the modifier, create the node when inserting or reuse the existing one,
         // then set measure policy, locals, key hash and modifier. The outer column opened here is
         // closed by the last endGroup(true) before the focus effect.
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap locals = composer.currentLocals();
         ComposableValue materialized = Layouts.materialize(composer, columnModifier);
         composer.startReusableNode();
         NodeFactory nodeFactory = NodeFactories.DEFAULT;
         if(composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = ColumnKeys.SET_MEASURE_POLICY;
         LayoutUtils.set(setMeasurePolicy, composer, columnPolicy);
         NodeSetter setLocals = ColumnKeys.SET_LOCALS;
         LayoutUtils.set(setLocals, composer, locals);
         Integer keyHashValue = Integer.valueOf(keyHash);
         NodeSetter setKeyHash = ColumnKeys.SET_KEY_HASH;
         LayoutUtils.set(setKeyHash, composer, keyHashValue);
         LayoutUtils.applyKeyHash(composer);
         NodeSetter setModifier = ColumnKeys.SET_MODIFIER;
         LayoutUtils.set(setModifier, composer, materialized);

         // Row holding the mode options and the preview
         ComposableValue rowModifier = ThemeTokens.fillWidth(modifier, 1.0F);
         // Spaces the row's two children, the option group and the preview box, 16 apart; the row
         // is closed by the second endGroup(true) after the text field.
         RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(16.0F, true, new SpacingAlignment((byte)3)), Alignments.ROW_ALIGNMENT, composer, 54);
         keyHash = Long.hashCode(composer.compoundKeyHash);
         locals = composer.currentLocals();
         materialized = Layouts.materialize(composer, rowModifier);
         composer.startReusableNode();
         if(composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         LayoutUtils.set(setMeasurePolicy, composer, rowPolicy);
         LayoutUtils.set(setLocals, composer, locals);
         KeyHashes.apply(keyHash, composer, setKeyHash, composer);
         LayoutUtils.set(setModifier, composer, materialized);

         // Mode option group
         ComposableValue groupModifier = SemanticsModifiers.semantics(ModifierChains.begin(modifier), false, new SemanticsBlock((byte)4));
         ColumnPolicy groupPolicy = ColumnLayout.measurePolicy(Layouts.DEFAULT_ARRANGEMENT, columnAlignment, composer, 6);
         keyHash = Long.hashCode(composer.compoundKeyHash);
         locals = composer.currentLocals();
         materialized = Layouts.materialize(composer, groupModifier);
         composer.startReusableNode();
         if(composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         LayoutUtils.set(setMeasurePolicy, composer, groupPolicy);
         LayoutUtils.set(setLocals, composer, locals);
         KeyHashes.apply(keyHash, composer, setKeyHash, composer);
         LayoutUtils.set(setModifier, composer, materialized);
         String defaultLabel = StringResources.get(R.string.cp_mode_default, composer);
         ColorState modeState = this.modeState;
         // Only the selected option gets primaryColor attached to its modifier, so the focus
         // handle always sits on the current mode.
         boolean isDefault = CoroutineLauncher.areEqual((String)modeState.getValue(), "default");
         ComposableValue defaultModifier = CoroutineLauncher.areEqual((String)modeState.getValue(), "default") ? ModifierExtensions.attach(modifier, this.primaryColor) : modifier;
         // The selector is cached with no change check, so it keeps the modeState captured in the
         // first composition; the custom selector below follows the same rule.
         Object selectDefault = composer.rememberedValue();
         if(selectDefault == ComposerEmpty.EMPTY) {
            selectDefault = new ModeSelector(modeState, (byte)2);
            composer.updateRememberedValue(selectDefault);
         }

         ColorPickerParts.modeOption(defaultLabel, isDefault, defaultModifier, (Action2)selectDefault, composer, 3072);
         String customLabel = StringResources.get(R.string.cp_mode_custom, composer);
         boolean isCustom = CoroutineLauncher.areEqual((String)modeState.getValue(), "custom");
         ComposableValue customModifier = CoroutineLauncher.areEqual((String)modeState.getValue(), "custom") ? ModifierExtensions.attach(modifier, this.primaryColor) : modifier;
         Object selectCustom = composer.rememberedValue();
         if(selectCustom == ComposerEmpty.EMPTY) {
            selectCustom = new ModeSelector(modeState, (byte)3);
            composer.updateRememberedValue(selectCustom);
         }

         ColorPickerParts.modeOption(customLabel, isCustom, customModifier, (Action2)selectCustom, composer, 3072);
         composer.endGroup(true);

         // Preview box
         ComposableValue previewModifier = CoroutineLauncher.clipTo(ThemeTokens.height(ModifierChains.begin(modifier), 80.0F), CornerShapes.rounded(12.0F));
         long outlineColor = ((ThemeColors)composer.consume(ThemeLocals.COLORS)).outline;
         RoundedShape borderShape = CornerShapes.rounded(12.0F);
         SolidBrush borderBrush = new SolidBrush(outlineColor);
         ComposableValue framedModifier = previewModifier.then(new BorderElement(1.0F, borderBrush, borderShape));
         BoxPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.BOX_ALIGNMENT, false);
         keyHash = Long.hashCode(composer.compoundKeyHash);
         locals = composer.currentLocals();
         materialized = Layouts.materialize(composer, framedModifier);
         composer.startReusableNode();
         if(composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         LayoutUtils.set(setMeasurePolicy, composer, boxPolicy);
         LayoutUtils.set(setLocals, composer, locals);
         KeyHashes.apply(keyHash, composer, setKeyHash, composer);
         LayoutUtils.set(setModifier, composer, materialized);
         SizeModifier fillSize = ThemeTokens.FILL_SIZE;
         // The backdrop drawing is cached once and drawn before the color fill, so the fill covers
         // it except where the preview color is translucent.
         Object drawBackdrop = composer.rememberedValue();
         if(drawBackdrop == ComposerEmpty.EMPTY) {
            drawBackdrop = new DrawBlock((byte)26);
            composer.updateRememberedValue(drawBackdrop);
         }

         Compose.canvas(fillSize, (SingleArgCallback)drawBackdrop, composer, 54);
         long previewColor;
         // Default mode previews defaultArgb; every other mode string previews customColor.
         if(CoroutineLauncher.areEqual((String)modeState.getValue(), "default")) {
            previewColor = ShapeSpec.fromArgb(this.defaultArgb);
         } else {
            previewColor = this.customColor;
         }

         ComposableValue colorModifier = ModifierExtensions.background(fillSize, previewColor, ListHelpers.DEFAULT_SHAPE);
         BoxLayout.box(colorModifier, composer, 0);

         // Relative luminance decides whether the label is drawn light or dark
         ColorSpaceInfo colorSpace = ColorPalette.colorSpace(previewColor);
         // Rejects colors whose space model is not RGB, because the cast to RgbSpace below needs
         // an RGB transfer function.
         if(!IconCache.modelEquals(colorSpace.model, 12884901888L)) {
            Failures.illegalArgument("The specified color must be encoded in an RGB color space. The supplied color space is ".concat(IconCache.modelName(colorSpace.model)));
         }

         TransferFunction transfer = ((RgbSpace)colorSpace).transfer;
         // Each channel goes through the space's transfer function to get a linear value, then the
         // three are weighted 0.2126, 0.7152 and 0.0722 as in the standard relative luminance
         // formula; for opaque white every channel is 1 and the sum is 1.0.
         double redLinear = transfer.apply(ColorPalette.red(previewColor));
         double greenLinear = transfer.apply(ColorPalette.green(previewColor));
         float luminance = (float)(transfer.apply(ColorPalette.blue(previewColor)) * 0.0722D + (greenLinear * 0.7152D + redLinear * 0.2126D));
         // The clamp keeps the result in 0 to 1 even if the transfer function yields values
         // outside that range.
         if(luminance < 0.0F) {
            luminance = 0.0F;
         }

         if(luminance > 1.0F) {
            luminance = 1.0F;
         }

         long textColor;
         // Light text is used only when the color is dark and mostly opaque: opaque black gives
         // luminance 0 and alpha 1, so white text; the same black at alpha 0.3 lets the backdrop
         // show through, so black text is kept.
         if(luminance < 0.5F && ColorPalette.alpha(previewColor) > 0.5F) {
            textColor = ColorPalette.WHITE;
         } else {
            textColor = ColorPalette.BLACK;
         }

         boolean defaultMode = CoroutineLauncher.areEqual((String)modeState.getValue(), "default");
         ColorState customLabelState = this.customLabelState;
         String fieldText;
         // Each branch opens its own keyed replace group, the custom one empty, so the two
         // branches keep distinct groups in the composer.
         if(defaultMode) {
            composer.startReplaceGroup(1769370118);
            fieldText = StringResources.get(R.string.cp_mode_default, composer);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(1769371558);
            composer.endGroup(false);
            fieldText = (String)customLabelState.getValue();
         }

         // The field takes the accentColor focus handle and a handler built once around
         // enabledState.
         ComposableValue fieldModifier = ModifierExtensions.attach(fillSize, this.accentColor);
         Object enabledHandler = composer.rememberedValue();
         if(enabledHandler == ComposerEmpty.EMPTY) {
            enabledHandler = new StateHandler(enabledState, (byte)2);
            composer.updateRememberedValue(enabledHandler);
         }

         fieldModifier = IconCache.withHandler(fieldModifier, (SingleArgCallback)enabledHandler);
         // True only in custom mode while showAlpha holds true.
         boolean flagged = CoroutineLauncher.areEqual((String)modeState.getValue(), "custom") && (Boolean)this.showAlpha.getValue();
         // The body text style is recolored with textColor so the field text contrasts with the
         // preview color behind it.
         TextStyling textStyle = TextStyling.copy(((TypeScale)composer.consume(TypeLocals.TYPOGRAPHY)).body, textColor, 0L, null, null, 0L, 0L, null, 16744446);
         KeyboardSettings keyboardSettings = new KeyboardSettings(0, 119);
         ParcelableFloatState hueState = this.hue;
         boolean inputChanged = composer.changed(hueState);
         ParcelableFloatState saturationState = this.saturation;
         inputChanged |= composer.changed(saturationState);
         ParcelableFloatState valueState = this.value;
         inputChanged |= composer.changed(valueState);
         ParcelableFloatState alphaState = this.alpha;
         inputChanged |= composer.changed(alphaState);
         // applyInput is rebuilt when any of the four HSV and alpha states or onColorChange
         // changes, and it becomes the action of the keyboard handlers.
         inputChanged |= composer.changed(onColorChange);
         Object applyInput = composer.rememberedValue();
         if(inputChanged || applyInput == ComposerEmpty.EMPTY) {
            applyInput = new ApplyInput(onColorChange, modeState, customLabelState, hueState, saturationState, valueState, alphaState);
            composer.updateRememberedValue(applyInput);
         }

         KeyboardHandlers keyboardHandlers = new KeyboardHandlers((SingleArgCallback)applyInput, 62);
         // The text-change handler captures the same states but not onColorChange, so it is
         // rebuilt only when one of the four states changes.
         boolean statesChanged = composer.changed(hueState) | composer.changed(saturationState) | composer.changed(valueState) | composer.changed(alphaState);
         Object inputChange = composer.rememberedValue();
         if(statesChanged || inputChange == ComposerEmpty.EMPTY) {
            inputChange = new InputChange(modeState, customLabelState, hueState, saturationState, valueState, alphaState, (byte)1);
            composer.updateRememberedValue(inputChange);
         }

         // The label content is remembered under a fixed key and captures textColor and modeState.
         ComposableBlock labelContent = ComposableLambdas.remember(-573102469, new LabelContent(textColor, modeState), composer);
         TextFields.outlinedTextField(fieldText, (SingleArgCallback)inputChange, fieldModifier, flagged, textStyle, keyboardSettings, keyboardHandlers, true, 0, 0, null, null, null, null, labelContent, composer, 102236160, 32272);
         // The first endGroup closes the preview box and the second closes the row.
         composer.endGroup(true);
         composer.endGroup(true);

         // HSV and alpha sliders, only fully active in custom mode
         boolean slidersEnabled = CoroutineLauncher.areEqual((String)modeState.getValue(), "custom");
         float sliderAlpha;
         // Outside custom mode the sliders stay visible at 0.38 opacity and are passed as
         // disabled.
         if(slidersEnabled) {
            sliderAlpha = 1.0F;
         } else {
            sliderAlpha = 0.38F;
         }

         // The slider column fills the width with a horizontal padding of 4 and spacing of 4, and
         // is closed after the alpha slider.
         ComposableValue slidersModifier = CoroutineLauncher.paddingWithDefaults(ThemeTokens.fillWidth(modifier, 1.0F), 4.0F, 0.0F, 2);
         ColumnPolicy slidersPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(4.0F, true, new SpacingAlignment((byte)3)), columnAlignment, composer, 6);
         keyHash = Long.hashCode(composer.compoundKeyHash);
         locals = composer.currentLocals();
         materialized = Layouts.materialize(composer, slidersModifier);
         composer.startReusableNode();
         if(composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         LayoutUtils.set(setMeasurePolicy, composer, slidersPolicy);
         LayoutUtils.set(setLocals, composer, locals);
         KeyHashes.apply(keyHash, composer, setKeyHash, composer);
         LayoutUtils.set(setModifier, composer, materialized);
         Object hueBrush = composer.rememberedValue();
         if(hueBrush == ComposerEmpty.EMPTY) {
            // Seven stops run around the hue circle and repeat red at the end, so hue 0 and 360
            // show the same color; the brush captures no state and is built once.
            ColorPalette[] hueStops = new ColorPalette[7];
            hueStops[0] = new ColorPalette(ColorPalette.RED);
            hueStops[1] = new ColorPalette(ColorPalette.YELLOW);
            hueStops[2] = new ColorPalette(ColorPalette.GREEN);
            hueStops[3] = new ColorPalette(ColorPalette.CYAN);
            hueStops[4] = new ColorPalette(ColorPalette.BLUE);
            hueStops[5] = new ColorPalette(ColorPalette.MAGENTA);
            hueStops[6] = new ColorPalette(ColorPalette.RED);
            hueBrush = new GradientBrush(ListHelpers.listOf(hueStops));
            composer.updateRememberedValue(hueBrush);
         }

         PaintBrush hueTrack = (PaintBrush)hueBrush;
         float hueNow = hueState.getFloatValue();
         float valueNow = valueState.getFloatValue();
         // The saturation track shows the current hue and value at saturation 0 and 1, so it is
         // rebuilt when either float changes; at hue 0 and value 1 it runs from white to full red.
         boolean saturationInputsChanged = composer.changedFloat(hueNow) | composer.changedFloat(valueNow);
         Object saturationBrush = composer.rememberedValue();
         if(saturationInputsChanged || saturationBrush == ComposerEmpty.EMPTY) {
            float stopHue = hueState.getFloatValue();
            float stopValue = valueState.getFloatValue();
            ColorPalette[] saturationStops = new ColorPalette[2];
            int fromArgb = Color.HSVToColor(255, new float[]{stopHue, 0.0F, stopValue});
            int toArgb = Color.HSVToColor(255, new float[]{hueState.getFloatValue(), 1.0F, valueState.getFloatValue()});
            saturationStops[0] = new ColorPalette(ShapeSpec.fromArgb(fromArgb));
            saturationStops[1] = new ColorPalette(ShapeSpec.fromArgb(toArgb));
            saturationBrush = new GradientBrush(ListHelpers.listOf(saturationStops));
            composer.updateRememberedValue(saturationBrush);
         }

         PaintBrush saturationTrack = (PaintBrush)saturationBrush;
         hueNow = hueState.getFloatValue();
         float saturationNow = saturationState.getFloatValue();
         // The value track spans brightness 0 to 1 at the current hue and saturation; its start is
         // black whatever the hue, since value 0 gives black.
         boolean valueInputsChanged = composer.changedFloat(hueNow) | composer.changedFloat(saturationNow);
         Object valueBrush = composer.rememberedValue();
         if(valueInputsChanged || valueBrush == ComposerEmpty.EMPTY) {
            float stopHue = hueState.getFloatValue();
            float stopSaturation = saturationState.getFloatValue();
            ColorPalette[] valueStops = new ColorPalette[2];
            int fromArgb = Color.HSVToColor(255, new float[]{stopHue, stopSaturation, 0.0F});
            int toArgb = Color.HSVToColor(255, new float[]{hueState.getFloatValue(), saturationState.getFloatValue(), 1.0F});
            valueStops[0] = new ColorPalette(ShapeSpec.fromArgb(fromArgb));
            valueStops[1] = new ColorPalette(ShapeSpec.fromArgb(toArgb));
            valueBrush = new GradientBrush(ListHelpers.listOf(valueStops));
            composer.updateRememberedValue(valueBrush);
         }

         PaintBrush valueTrack = (PaintBrush)valueBrush;
         hueNow = hueState.getFloatValue();
         saturationNow = saturationState.getFloatValue();
         valueNow = valueState.getFloatValue();
         // The alpha track fades the opaque current color from alpha 0 to 1, so it depends on all
         // three HSV floats but not on alpha.
         boolean alphaInputsChanged = composer.changedFloat(hueNow) | composer.changedFloat(saturationNow) | composer.changedFloat(valueNow);
         Object alphaBrush = composer.rememberedValue();
         if(alphaInputsChanged || alphaBrush == ComposerEmpty.EMPTY) {
            float stopHue = hueState.getFloatValue();
            float stopSaturation = saturationState.getFloatValue();
            float stopValue = valueState.getFloatValue();
            ColorPalette[] alphaStops = new ColorPalette[2];
            int argb = Color.HSVToColor(255, new float[]{stopHue, stopSaturation, stopValue});
            alphaStops[0] = new ColorPalette(ColorPalette.withAlpha(0.0F, ShapeSpec.fromArgb(argb)));
            alphaStops[1] = new ColorPalette(ColorPalette.withAlpha(1.0F, ShapeSpec.fromArgb(argb)));
            alphaBrush = new GradientBrush(ListHelpers.listOf(alphaStops));
            composer.updateRememberedValue(alphaBrush);
         }

         PaintBrush alphaTrack = (PaintBrush)alphaBrush;
         String hueLabel = StringResources.get(R.string.cp_hue, composer);
         float hueValue = hueState.getFloatValue();
         // The hue slider's range of 0 to 360 matches the degrees Color.HSVToColor expects.
         FloatBounds hueRange = new FloatBounds(0.0F, 360.0F);
         boolean hueStateChanged = composer.changed(hueState);
         Object setHue = composer.rememberedValue();
         // Each setter wraps one float state and is rebuilt when that state object changes;
         // onColorChange is passed to the slider separately.
         if(hueStateChanged || setHue == ComposerEmpty.EMPTY) {
            setHue = new FloatSetter(hueState, (byte)0);
            composer.updateRememberedValue(setHue);
         }

         ColorPickerParts.slider(hueLabel, hueValue, hueRange, sliderAlpha, slidersEnabled, hueTrack, (SingleArgCallback)setHue, onColorChange, composer, 196608);
         String saturationLabel = StringResources.get(R.string.cp_saturation, composer);
         float saturationValue = saturationState.getFloatValue();
         FloatBounds saturationRange = new FloatBounds(0.0F, 1.0F);
         boolean saturationStateChanged = composer.changed(saturationState);
         Object setSaturation = composer.rememberedValue();
         if(saturationStateChanged || setSaturation == ComposerEmpty.EMPTY) {
            setSaturation = new FloatSetter(saturationState, (byte)1);
            composer.updateRememberedValue(setSaturation);
         }

         ColorPickerParts.slider(saturationLabel, saturationValue, saturationRange, sliderAlpha, slidersEnabled, saturationTrack, (SingleArgCallback)setSaturation, onColorChange, composer, 0);
         String valueLabel = StringResources.get(R.string.cp_value, composer);
         float valueValue = valueState.getFloatValue();
         FloatBounds valueRange = new FloatBounds(0.0F, 1.0F);
         boolean valueStateChanged = composer.changed(valueState);
         Object setValue = composer.rememberedValue();
         if(valueStateChanged || setValue == ComposerEmpty.EMPTY) {
            setValue = new FloatSetter(valueState, (byte)2);
            composer.updateRememberedValue(setValue);
         }

         ColorPickerParts.slider(valueLabel, valueValue, valueRange, sliderAlpha, slidersEnabled, valueTrack, (SingleArgCallback)setValue, onColorChange, composer, 0);
         String alphaLabel = StringResources.get(R.string.cp_alpha, composer);
         float alphaValue = alphaState.getFloatValue();
         FloatBounds alphaRange = new FloatBounds(0.0F, 1.0F);
         boolean alphaStateChanged = composer.changed(alphaState);
         Object setAlpha = composer.rememberedValue();
         if(alphaStateChanged || setAlpha == ComposerEmpty.EMPTY) {
            setAlpha = new FloatSetter(alphaState, (byte)3);
            composer.updateRememberedValue(setAlpha);
         }

         ColorPickerParts.slider(alphaLabel, alphaValue, alphaRange, sliderAlpha, slidersEnabled, alphaTrack, (SingleArgCallback)setAlpha, onColorChange, composer, 0);
         composer.endGroup(true);
         List swatches = this.swatches;
         // The swatch row is composed only when swatches are present; the empty branch still opens
         // and closes its own keyed group.
         if(!swatches.isEmpty()) {
            composer.startReplaceGroup(389263001);
            ComposableValue swatchRowModifier = ThemeTokens.fillWidth(modifier, 1.0F);
            // The swatch row content receives the same four states and onColorChange as the
            // sliders, plus modeState.
            ModifierExtensions.contentRow(swatchRowModifier, null, ComposableLambdas.remember(-1484711739, new SwatchRow(swatches, hueState, saturationState, valueState, alphaState, onColorChange, modeState), composer), composer, 3078);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(392389134);
            composer.endGroup(false);
         }

         // Closes the outer column opened at the start of the method.
         composer.endGroup(true);
         // The focus effect is built once around primaryColor and launched with the unit value as
         // its key, so recomposition does not restart it.
         Object focusEffect = composer.rememberedValue();
         if(focusEffect == ComposerEmpty.EMPTY) {
            focusEffect = new FocusRequestEffect(this.primaryColor, null, (byte)2);
            composer.updateRememberedValue(focusEffect);
         }

         Compose.launchedEffect((SuspendBlock)focusEffect, composer, UnitResult.INSTANCE);
         return UnitResult.INSTANCE;
      }
   }
}
