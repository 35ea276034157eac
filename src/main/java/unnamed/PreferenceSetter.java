/*
 * Writes one setting through a PrefsEditor each time it is invoked, with the setting fixed at
 * construction by a byte index. The index selects both the preference key and how the incoming
 * value is converted before it is written. Each invoke returns Unit.INSTANCE, so callers get no
 * status back.
 */
package unnamed;

public final class PreferenceSetter implements Function1 {
    public final PrefsEditor editor;
    /**
     * Indexes 0 to 28 name specific keys; any other value, including a negative byte, writes the
     * thickness key.
     */
    public final byte index;

    public PreferenceSetter(PrefsEditor editor, byte index) {
        this.index = index;
        this.editor = editor;
    }

	// Stores the value under the preference key selected by index
	@Override
	public final Object invoke(Object obj) {
        byte index = this.index;
        Unit unit = Unit.INSTANCE;
        PrefsEditor editor = this.editor;
        // The value's runtime type must match the branch: Float for the numeric keys except
        // pieButtonSize, Boolean for the switches; a mismatch throws ClassCastException and a null
        // Boolean throws NullPointerException on unboxing.
        switch(index) {
            case 0:
                // The float is truncated toward zero before storing, so 12.9 becomes 12 and -0.7
                // becomes 0.
                editor.putInt("threshold", (int)((Float)obj).floatValue());
                return unit;
            case 1:
                editor.putInt("holdTimeOut", (int)((Float)obj).floatValue());
                return unit;
            case 2:
                // Boolean keys store the unboxed value as is.
                editor.putBoolean("disableOnHome", (Boolean)obj);
                return unit;
            case 3:
                editor.putBoolean("disableOnSysUi", (Boolean)obj);
                return unit;
            case 4:
                editor.putBoolean("priorToSystemGesture", (Boolean)obj);
                return unit;
            case 5:
                editor.putBoolean("enableOnLockScreen", (Boolean)obj);
                return unit;
            case 6:
                editor.putBoolean("toggleServiceViaQS", (Boolean)obj);
                return unit;
            case 7:
                editor.putBoolean("forceSwitch", (Boolean)obj);
                return unit;
            case 8:
                editor.putBoolean("forceHome", (Boolean)obj);
                return unit;
            case 9:
                editor.putBoolean("noDelayLaunch", (Boolean)obj);
                return unit;
            case 10:
                editor.putBoolean("offDelayToast", (Boolean)obj);
                return unit;
            case 11:
                editor.putBoolean("linearBrightness", (Boolean)obj);
                return unit;
            case 12:
                editor.putBoolean("bar", (Boolean)obj);
                return unit;
            case 13:
                editor.putBoolean("diagonalRange", (Boolean)obj);
                return unit;
            case 14:
                editor.putBoolean("feedbackOnTouch", (Boolean)obj);
                return unit;
            case 15:
                editor.putBoolean("hapticFeedback", (Boolean)obj);
                return unit;
            case 16:
                editor.putBoolean("soundEffect", (Boolean)obj);
                return unit;
            case 17:
                editor.putBoolean("visualEffect", (Boolean)obj);
                return unit;
            case 18:
                // Uses the same float truncation as threshold, so 40.5 is stored as 40.
                editor.putInt("waveHeight", (int)((Float)obj).floatValue());
                return unit;
            case 19:
                editor.putInt("waveLength", (int)((Float)obj).floatValue());
                return unit;
            case 20:
                editor.putBoolean("showActionIcon", (Boolean)obj);
                return unit;
            case 21:
                editor.putBoolean("pieDimBehind", (Boolean)obj);
                return unit;
            case 22:
                editor.putBoolean("pieTouchModal", (Boolean)obj);
                return unit;
            case 23:
                editor.putBoolean("showPieButtons", (Boolean)obj);
                return unit;
            case 24:
                editor.putBoolean("gestureOnTheButton", (Boolean)obj);
                return unit;
            case 25:
                // Unlike the other int keys, this one expects an Integer, not a Float, and stores
                // it unchanged.
                editor.putInt("pieButtonSize", (Integer)obj);
                return unit;
            case 26:
                editor.putInt("pieButtonOpacity", (int)((Float)obj).floatValue());
                return unit;
            case 27:
                editor.putInt("iconSize", (int)((Float)obj).floatValue());
                return unit;
            case 28:
                editor.putBoolean("editLock", (Boolean)obj);
                return unit;
            // Unlisted indexes leave the switch and fall through to the thickness write below.
            default:
                break;
        }
        // Reached only for indexes outside 0 to 28; the float value is truncated like the other
        // Float keys.
        editor.putInt("thickness", (int)((Float)obj).floatValue());
        return unit;
	}
}
