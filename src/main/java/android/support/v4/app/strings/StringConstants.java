/*
 * Holds a fixed set of messages, keys, tags and names as public static String fields that other
 * code reads by name, with no methods that use them here. The static block assigns all of them
 * once, when the class is first initialized, and a read from another class triggers that block
 * before the value is returned. The fields are not final, so any code can reassign one, and every
 * later reader then sees the new text. Nothing here formats or joins the strings, so callers must
 * append their own values.
 */
package android.support.v4.app.strings;

public class StringConstants {
    public static String rowLabel; // 'r'
    public static String threadDumpName;
    public static String firstPosition; // 'FIRST'
    public static String cmdSuffix; // '_cmd_10'
    public static String spinnerClassName;
    public static String itemDataParseErrorMessage;
    public static String resPathPrefix;
    /**
     * Ends in a colon and space, so whatever a caller appends follows the label directly.
     */
    public static String addFromAttachMessage;
    public static String encodedIdKey;
    public static String fireIntentMessage;
    /**
     * This, activityKey and activityTag hold the same text; they are separate fields, so
     * reassigning one leaves the other two unchanged.
     */
    public static String activityName;
    public static String certificateIdMessage;
    /**
     * Same text as colonSpace; as with the activity fields, the two can drift apart if either is
     * reassigned.
     */
    public static String colonSeparator;
    public static String layoutStateMessage;
    public static String getUserAndLinksAction;
    /**
     * A date pattern in the style of SimpleDateFormat: two-digit month and day, four-digit year,
     * and HH for the 24-hour clock, so afternoon hours print as 13 to 23 rather than with an AM or
     * PM marker.
     */
    public static String dateTimeFormat;
    public static String serializerName;
    public static String userOutputKey;
    public static String activityKey;
    public static String sendResponseErrorMessage;
    public static String activityTag;
    public static String openBracketSeparator;
    public static String dateSelectorKey;
    public static String visibilityKey;
    public static String insetsErrorMessage;
    public static String licenseCheckerTag;
    public static String serviceFoundMessage;
    public static String outerInstanceName;
    public static String unknownPreferenceTypeMessage;
    public static String getLicenseOutputAction;
    public static String lurKey;
    public static String mainThreadMessage;
    /**
     * Ends in a space so a number can be appended straight after it.
     */
    public static String expectedSizeMessage;
    public static String signedTokenParseFailure;
    public static String positiveButtonTextKey;
    /**
     * Holds the platform permission name, in the form that permission checks and manifest entries
     * use.
     */
    public static String coarseLocationPermission;
    public static String purchasingListenerMessage;
    public static String pathDataKey;
    public static String fragmentKey;
    public static String colonSpace;
    public static String commandServiceRemoteExceptionKey;
    public static String manualSigninSelectedKey;
    public static String suppressLayoutMessage;
    public static String pieDimBehindKey;
    /**
     * A standard charset name that every Java platform must support, so Charset.forName with it
     * does not fail for lack of support.
     */
    public static String usAsciiCharsetName;

    static {
        // Assignments run top to bottom in one pass, matching the field order above; each field is
        // assigned exactly once here.
        StringConstants.rowLabel = "r";
        StringConstants.threadDumpName = "threadDump";
        StringConstants.firstPosition = "FIRST";
        StringConstants.cmdSuffix = "_cmd_10";
        StringConstants.spinnerClassName = "AppCompatSpinner";
        StringConstants.itemDataParseErrorMessage = "Error parsing item data output";
        StringConstants.resPathPrefix = "res/";
        StringConstants.addFromAttachMessage = "add from attach: ";
        StringConstants.encodedIdKey = "encodedId";
        StringConstants.fireIntentMessage = "About to fire intent with activity ";
        StringConstants.activityName = "activity";
        // Holds a %s placeholder, so it reads correctly only after String.format fills in a value;
        // used as is, the literal %s stays in the text.
        StringConstants.certificateIdMessage = "A valid instance of %s is required to have a certificate ID.";
        StringConstants.colonSeparator = ": ";
        StringConstants.layoutStateMessage = "Layout state should be one of ";
        StringConstants.getUserAndLinksAction = "com.amazon.testclient.simplesignin.getUserAndLinks";
        StringConstants.dateTimeFormat = "MM/dd/yyyy HH:mm:ss";
        StringConstants.serializerName = "Serializer";
        StringConstants.userOutputKey = "userOutput";
        StringConstants.activityKey = "activity";
        StringConstants.sendResponseErrorMessage = "Error in sendResponse: ";
        StringConstants.activityTag = "activity";
        StringConstants.openBracketSeparator = "; [";
        StringConstants.dateSelectorKey = "DATE_SELECTOR_KEY";
        StringConstants.visibilityKey = "android:visibility:visibility";
        StringConstants.insetsErrorMessage = "Failed to get visible insets. (Reflection error). ";
        StringConstants.licenseCheckerTag = "LicenseChecker";
        StringConstants.serviceFoundMessage = "Found service on one or more packages";
        StringConstants.outerInstanceName = "this$0";
        StringConstants.unknownPreferenceTypeMessage = "Cannot display dialog for an unknown Preference type: ";
        StringConstants.getLicenseOutputAction = "getLicenseOutput";
        StringConstants.lurKey = "lur";
        StringConstants.mainThreadMessage = "Must be called from main thread of fragment host";
        StringConstants.expectedSizeMessage = "Expected size ";
        StringConstants.signedTokenParseFailure = "SIGNED_TOKEN_PARSE_FAILURE";
        StringConstants.positiveButtonTextKey = "POSITIVE_BUTTON_TEXT_KEY";
        StringConstants.coarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
        StringConstants.purchasingListenerMessage = "You must register a PurchasingListener before invoking this operation";
        StringConstants.pathDataKey = "pathData";
        StringConstants.fragmentKey = "fragment";
        StringConstants.colonSpace = ": ";
        StringConstants.commandServiceRemoteExceptionKey = "COMMAND_SERVICE_REMOTE_EXCEPTION";
        StringConstants.manualSigninSelectedKey = "MANUAL_SIGNIN_SELECTED";
        StringConstants.suppressLayoutMessage = "Do not suppressLayout in layout or scroll";
        StringConstants.pieDimBehindKey = "pieDimBehind";
        StringConstants.usAsciiCharsetName = "US-ASCII";
    }

    /**
     * Does nothing beyond Object's constructor; all state is static, so an instance carries no
     * data.
     */
    public StringConstants() {
        super();
    }
}
