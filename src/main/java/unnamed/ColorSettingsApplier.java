/*
 * Applies the colour typed into a colour picker when the dialog closes and then always dismisses
 * it. In "custom" mode the hex text is expanded to eight ARGB digits and parsed. The colour is
 * split into hue, saturation and value plus an alpha fraction, and those are written into the four
 * FloatState holders. The text state is then overwritten with the expanded form. Text that is not
 * hex leaves every state unchanged.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

public final class ColorSettingsApplier implements Parent {
    /**
     * Called exactly once at the end of every applyCustomColor call, whatever the mode or the
     * parse result.
     */
    public final Action $onDismiss;
    public final MutableState $selectedMode;
    public final MutableState $customHex;
    /**
     * Receive hue (0..360), saturation, value, and alpha scaled to 0..1, in that order, after a
     * successful parse.
     */
    public final FloatState $hsv0;
    public final FloatState $hsv1;
    public final FloatState $hsv2;
    public final FloatState $hsv3;

    public ColorSettingsApplier(Action action, MutableState mutableState, MutableState mutableState2, FloatState floatState, FloatState floatState2, FloatState floatState3, FloatState floatState4) {
        this.$onDismiss = action;
        this.$selectedMode = mutableState;
        this.$customHex = mutableState2;
        this.$hsv0 = floatState;
        this.$hsv1 = floatState2;
        this.$hsv2 = floatState3;
        this.$hsv3 = floatState4;
    }

    @Override
    public final Object applyCustomColor(Object obj) {
        FloatState $HSV0 = this.$hsv0;
        FloatState $HSV1 = this.$hsv1;
        FloatState $HSV2 = this.$hsv2;
        FloatState $HSV3 = this.$hsv3;
        if (ObjectsUtils.equals((String) this.$selectedMode.getValue(), "custom")) {
            MutableState mutableState = this.$customHex;
            int hexChars = ((String) mutableState.getValue()).length();
            // Short forms (RGB, ARGB) repeat every digit; a missing alpha becomes FF.
            String argb = switch (hexChars) {
                case 3 -> {
                    String hex = (String) mutableState.getValue();
                    ArrayList doubled = new ArrayList<>(hex.length());
                    for (int index = 0; index < hex.length(); index++) {
                        char item = hex.charAt(index);
                        doubled.add("" + item + item);
                    }
                    yield "FF".concat(SetUtils.joinToString(doubled, "", null, null, null, 62));
                }
                case 6 -> {
                    yield "FF" + (String) mutableState.getValue();
                }
                case 4 -> {
                    String hex = (String) mutableState.getValue();
                    ArrayList doubled = new ArrayList<>(hex.length());
                    for (int index = 0; index < hex.length(); index++) {
                        char item = hex.charAt(index);
                        doubled.add("" + item + item);
                    }
                    yield SetUtils.joinToString(doubled, "", null, null, null, 62);
                }
                // Eight-digit text passes through unchanged. Lengths 1, 2, 5 or 7 also pass
                // through unchanged, then fail the length check below, so only the dismiss
                // happens.
                default -> {
                    yield (String) mutableState.getValue();
                }
            };
            if (argb.length() == 8) {
                try {
                    Modifiers.checkRadix(16);
                    // Parsing as a long lets "FFxxxxxx" values fit. The int cast then keeps the 32
                    // ARGB bits, so "FFFF0000" becomes a negative int with alpha 255.
                    int color = (int) Long.parseLong(argb, 16);
                    float[] hsv = new float[3];
                    Color.colorToHSV(color, hsv);
                    $HSV0.set(hsv[0]);
                    $HSV1.set(hsv[1]);
                    $HSV2.set(hsv[2]);
                    // Alpha is not part of colorToHSV's output, so it is stored separately as a
                    // fraction: 0x80 gives about 0.502.
                    $HSV3.set(Color.alpha(color) / 255.0F);
                    // The normalised eight-digit form replaces what the user typed, but only after
                    // parsing succeeded.
                    mutableState.setValue(argb);
                } catch (Exception e) {
                }
            }
        }
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
