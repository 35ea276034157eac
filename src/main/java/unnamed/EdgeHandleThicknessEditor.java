/*
 * Renders the settings for one edge handle: an override switch, and when both visible and enabled
 * are true, sliders for thickness, length and offset. Each slider reads from and writes to a
 * preferences editor under a key derived from the side string. The side "b" also gets a
 * bottom-offset slider whose upper bound is the screen size's maxSize. Any other side uses "l"
 * keys for "l" and "r" keys otherwise. Each setter is remembered and rebuilt only when the editor
 * or its key changes.
 */
package unnamed;

import com.ss.edgegestures.R;

public final class EdgeHandleThicknessEditor implements ThreeArgBlock {
    /**
     * Captured at construction and read on every invoke; none of them change afterwards.
     */
    public final boolean $enabled;
    public final PrefsEditor $prefs;
    public final String $prefsId;
    public final SizeList $screenSize;
    public final String $side;
    public final boolean $visible;

    public EdgeHandleThicknessEditor(boolean z, PrefsEditor prefsEditor, String str, boolean z2, String str2, SizeList sizeList) {
        this.$enabled = z;
        this.$prefs = prefsEditor;
        this.$prefsId = str;
        this.$visible = z2;
        this.$side = str2;
        this.$screenSize = sizeList;
    }

    /**
     * The composer arrives as the second argument and the change flags as the third; the first
     * argument is not read, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        String str = "thickness";
        // The second argument is false only when bit 4 of the flags is set and bit 0 is clear,
        // which lets the composer skip the body.
        if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
            String overrideTitle = StringResources.stringResource(R.string.override, composer);
            PrefsEditor prefsEditor = this.$prefs;
            String str2 = this.$prefsId;
            // The override setter is rebuilt when the editor instance or the prefs id changes.
            boolean changed = composer.changedInstance(prefsEditor) | composer.changed(str2);
            Object overrideSetter = composer.rememberedValue();
            if (changed || overrideSetter == ComposerSentinels.EMPTY) {
                overrideSetter = new PrefSetter(prefsEditor, str2, (byte) 7);
                composer.updateRememberedValue(overrideSetter);
            }
            SwitchRow.compose(overrideTitle, this.$enabled, (OneArgBlock) overrideSetter, null, null, 0, 0.0f, 0L, 0L, this.$visible, composer, 0, 14328);
            // The extra rows appear only when both flags hold. Otherwise an empty replace group is
            // opened and closed, so both branches still produce one group.
            if (this.$visible && this.$enabled) {
                composer.startReplaceGroup(635952992);
                LayoutModifiers layoutModifiers = LayoutModifiers.Default;
                Divider.compose(Equality.padding(layoutModifiers, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((Style) composer.consume(StyleKeys.localStyle)).border), composer, 54);
                String str3 = this.$side;
                // The hash picks a case and equals confirms it. For example, side "l" has hash 108
                // and yields "lThickness". An unrecognised side, or a string with a matching hash
                // but different text, keeps "thickness".
                switch (str3.hashCode()) {
                    case 98:
                        if (str3.equals("b")) {
                            str = "bThickness";
                            break;
                        }
                        break;
                    case 108:
                        if (str3.equals("l")) {
                            str = "lThickness";
                            break;
                        }
                        break;
                    case 114:
                        if (str3.equals("r")) {
                            str = "rThickness";
                            break;
                        }
                        break;
                    default:
                        str = "thickness";
                        break;
                }
                String thicknessTitle = StringResources.stringResource(R.string.thickness, composer);
                float thickness = prefsEditor.getFloat(str, 15);
                ComposableValue padding = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                // The thickness slider allows values from 5 to 50.
                FloatRange floatRange = new FloatRange(5.0f, 50.0f);
                // The thickness setter is rebuilt when the editor or the chosen key changes.
                boolean changed2 = composer.changedInstance(prefsEditor) | composer.changed(str);
                Object thicknessSetter = composer.rememberedValue();
                if (changed2 || thicknessSetter == ComposerSentinels.EMPTY) {
                    thicknessSetter = new PrefSetter(prefsEditor, str, (byte) 0);
                    composer.updateRememberedValue(thicknessSetter);
                }
                ActivityIconLoader.slider(thicknessTitle, thickness, padding, (OneArgBlock) thicknessSetter, null, floatRange, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                Divider.compose(Equality.padding(layoutModifiers, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((Style) composer.consume(StyleKeys.localStyle)).border), composer, 54);
                // Only side "b" gets the width, bottom-offset and bottom-edge controls inside its
                // own replace group.
                if (this.$side.equals("b")) {
                    composer.startReplaceGroup(637016819);
                    String lengthTitle = StringResources.stringResource(R.string.length, composer);
                    float length = this.$prefs.getFloat("bWidth", 90);
                    ComposableValue padding2 = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                    FloatRange floatRange2 = new FloatRange(5.0f, 100.0f);
                    // No key is passed to PropertySetter here, so only the editor instance is
                    // checked for changes.
                    boolean changed3 = composer.changedInstance(this.$prefs);
                    Object lengthSetter = composer.rememberedValue();
                    if (changed3 || lengthSetter == ComposerSentinels.EMPTY) {
                        lengthSetter = new PropertySetter(this.$prefs, (byte) 4);
                        composer.updateRememberedValue(lengthSetter);
                    }
                    ActivityIconLoader.slider(lengthTitle, length, padding2, (OneArgBlock) lengthSetter, null, floatRange2, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                    Divider.compose(Equality.padding(layoutModifiers, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((Style) composer.consume(StyleKeys.localStyle)).border), composer, 54);
                    String offsetTitle = StringResources.stringResource(R.string.offset, composer);
                    float offset = this.$prefs.getFloat("bOffset", 0);
                    ComposableValue padding3 = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                    FloatRange floatRange3 = new FloatRange(-50.0f, 50.0f);
                    boolean changed4 = composer.changedInstance(this.$prefs);
                    Object offsetSetter = composer.rememberedValue();
                    if (changed4 || offsetSetter == ComposerSentinels.EMPTY) {
                        offsetSetter = new PropertySetter(this.$prefs, (byte) 5);
                        composer.updateRememberedValue(offsetSetter);
                    }
                    ActivityIconLoader.slider(offsetTitle, offset, padding3, (OneArgBlock) offsetSetter, null, floatRange3, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                    Divider.compose(Equality.padding(layoutModifiers, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((Style) composer.consume(StyleKeys.localStyle)).border), composer, 54);
                    String bottomOffsetTitle = StringResources.stringResource(R.string.offset_from_bottom, composer);
                    float bottomOffset = this.$prefs.getFloat("bottomOffset", 0);
                    ComposableValue padding4 = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                    // The upper bound is read from the screen size list on each composition, so
                    // the range follows its current maxSize.
                    FloatRange floatRange4 = new FloatRange(0.0f, this.$screenSize.maxSize);
                    boolean changed5 = composer.changedInstance(this.$prefs);
                    Object bottomOffsetSetter = composer.rememberedValue();
                    if (changed5 || bottomOffsetSetter == ComposerSentinels.EMPTY) {
                        bottomOffsetSetter = new PropertySetter(this.$prefs, (byte) 6);
                        composer.updateRememberedValue(bottomOffsetSetter);
                    }
                    ActivityIconLoader.slider(bottomOffsetTitle, bottomOffset, padding4, (OneArgBlock) bottomOffsetSetter, null, floatRange4, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(638944988);
                    // Any side that is not "l" uses the "r" keys here, because "b" was handled
                    // above.
                    String str4 = this.$side.equals("l") ? "lLength" : "rLength";
                    String lengthTitle = StringResources.stringResource(R.string.length, composer);
                    float length = this.$prefs.getFloat(str4, 50);
                    ComposableValue padding5 = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                    FloatRange floatRange5 = new FloatRange(5.0f, 100.0f);
                    boolean changed6 = composer.changedInstance(this.$prefs) | composer.changed(str4);
                    Object lengthSetter = composer.rememberedValue();
                    if (changed6 || lengthSetter == ComposerSentinels.EMPTY) {
                        lengthSetter = new PrefSetter(this.$prefs, str4, (byte) 1);
                        composer.updateRememberedValue(lengthSetter);
                    }
                    ActivityIconLoader.slider(lengthTitle, length, padding5, (OneArgBlock) lengthSetter, null, floatRange5, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                    Divider.compose(Equality.padding(layoutModifiers, 16.0f, 0.0f, 2), 0.5f, ColorPalette.withAlpha(0.5f, ((Style) composer.consume(StyleKeys.localStyle)).border), composer, 54);
                    String str5 = this.$side.equals("l") ? "lOffset" : "rOffset";
                    String offsetTitle = StringResources.stringResource(R.string.offset, composer);
                    float offset = this.$prefs.getFloat(str5, 0);
                    ComposableValue padding6 = Equality.padding(layoutModifiers, 0.0f, 0.0f, 2);
                    FloatRange floatRange6 = new FloatRange(-50.0f, 50.0f);
                    boolean changed7 = composer.changedInstance(this.$prefs) | composer.changed(str5);
                    Object offsetSetter = composer.rememberedValue();
                    if (changed7 || offsetSetter == ComposerSentinels.EMPTY) {
                        offsetSetter = new PrefSetter(this.$prefs, str5, (byte) 2);
                        composer.updateRememberedValue(offsetSetter);
                    }
                    ActivityIconLoader.slider(offsetTitle, offset, padding6, (OneArgBlock) offsetSetter, null, floatRange6, 0.0f, 0.0f, this.$visible, null, 0L, 0L, composer, 384, 523688);
                    composer.endGroup(false);
                }
                // Closes the outer replace group opened for the visible-and-enabled rows.
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(640280375);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
