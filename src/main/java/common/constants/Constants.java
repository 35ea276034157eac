/*
 * Holds another set of message fragments, keys and labels as public static String fields, all
 * assigned once by the static block when the class is first initialized. As in the other constants
 * class, the fields are not final, so any code can replace a value and every later reader sees the
 * change. Several fragments begin or end with spaces, brackets or colons, so callers join them
 * with their own values to build full messages.
 */
package common.constants;

public class Constants {
    public static String viewFlagsKey;
    public static String shouldShowFixupMessage;
    public static String newConfigKey;
    /**
     * This, defaultVersion2 and defaultVersion3 all hold the same text but are separate fields
     * that can be reassigned on their own.
     */
    public static String defaultVersion1;
    public static String observerKey;
    public static String defaultVersion2;
    public static String entitlementSaveErrorMessage;
    public static String expandablePreferenceKeyMessage;
    public static String androidNamespace;
    public static String a11yActionCompatClassName;
    public static String thisSetLabel;
    public static String performStopActivityName;
    public static String treeTargetsPrefix;
    public static String crashIdKey;
    public static String fontItalicKey;
    public static String exitingViewNamesMessage;
    /**
     * Holds the four-letter text, not a null reference, so a check against null does not match it.
     */
    public static String nullLabel;
    /**
     * Ends in a space so the offset number can be appended.
     */
    public static String invalidPaddingByteMessage;
    public static String itemsKey;
    public static String appStoreUrlPrefix;
    public static String identityProviderNameKey;
    public static String listenerKey;
    public static String destroyedCheckMessage;
    public static String drLabel;
    public static String customerIdKey;
    public static String dlLabel;
    /**
     * A digit in text form; reading it as a number needs an explicit parse.
     */
    public static String zeroString;
    public static String visualEffectKey;
    public static String validityTimestampMissingMessage;
    public static String testClientPackage;
    public static String closingBracesLabel;
    public static String titleTextResIdKey;
    public static String duLabel;
    public static String sendItemDataRequestName;
    public static String defaultVersion3;
    public static String onPauseMethod;
    public static String startActivityForResultMessage;
    public static String windowKey;
    /**
     * Starts with a space and closes a parenthesis, so it is meant to follow a count inside a
     * parenthesis that an earlier fragment opened.
     */
    public static String bytesSuffix;
    public static String positiveButtonDescriptionKey;

    static {
        // Assigned in the same order as the declarations; every field gets exactly one value here.
        Constants.viewFlagsKey = "mViewFlags";
        Constants.shouldShowFixupMessage = ", shouldShowFixup: ";
        Constants.newConfigKey = "newConfig";
        Constants.defaultVersion1 = "1.0";
        Constants.observerKey = "observer";
        Constants.defaultVersion2 = "1.0";
        Constants.entitlementSaveErrorMessage = "error in saving v1 Entitlement:";
        Constants.expandablePreferenceKeyMessage = " should have a key defined if it contains an expandable preference";
        // Holds the XML namespace the platform uses for its own attributes, in the form that
        // attribute lookups by namespace expect.
        Constants.androidNamespace = "http://schemas.android.com/apk/res/android";
        Constants.a11yActionCompatClassName = "A11yActionCompat";
        Constants.thisSetLabel = "(this Set)";
        Constants.performStopActivityName = "performStopActivity";
        // Opens a parenthesis that the caller is left to close after appending its values.
        Constants.treeTargetsPrefix = "tgts(";
        Constants.crashIdKey = "crashId";
        Constants.fontItalicKey = "font_italic";
        Constants.exitingViewNamesMessage = ">>> exiting view names <<<";
        Constants.nullLabel = "null";
        Constants.invalidPaddingByteMessage = "invalid padding byte \'=\' at byte offset ";
        Constants.itemsKey = "items";
        Constants.appStoreUrlPrefix = "amzn://apps/android?p=";
        Constants.identityProviderNameKey = "identityProviderName";
        Constants.listenerKey = "listener";
        Constants.destroyedCheckMessage = "Checking if application is destroyed";
        Constants.drLabel = "dr";
        Constants.customerIdKey = "CUSTOMER_ID";
        Constants.dlLabel = "dl";
        Constants.zeroString = "0";
        Constants.visualEffectKey = "visualEffect";
        Constants.validityTimestampMissingMessage = "License validity timestamp (VT) missing, caching for a minute";
        Constants.testClientPackage = "com.amazon.sdktestclient";
        Constants.closingBracesLabel = "}}";
        Constants.titleTextResIdKey = "TITLE_TEXT_RES_ID_KEY";
        Constants.duLabel = "du";
        Constants.sendItemDataRequestName = "sendItemDataRequest";
        Constants.defaultVersion3 = "1.0";
        Constants.onPauseMethod = "onPause";
        Constants.startActivityForResultMessage = "Calling startActivityForResult from: ";
        Constants.windowKey = "window";
        Constants.bytesSuffix = " bytes).";
        Constants.positiveButtonDescriptionKey = "POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY";
    }

    /**
     * Adds nothing beyond Object's constructor, since the class keeps no instance state.
     */
    public Constants() {
        super();
    }
}
