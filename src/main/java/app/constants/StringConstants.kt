/*
 * Holds shared text values as fields of one singleton object, so other code reads one copy of each
 * message, key, prefix or suffix instead of repeating the literal. Each field is a @JvmField var,
 * so Java callers see it as a plain static field with no getter. Any caller can reassign it at run
 * time, which changes the value for every later reader.
 */
package app.constants

object StringConstants {
    @JvmField var activityTag: String = "activity"
    /**
     * Holds the same text as fragmentManagerName but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var fragmentManagerTag: String = "FragmentManager"
    /**
     * Starts with a space, so it can be appended directly after a name with no extra separator.
     */
    @JvmField var removingSuffix: String = " removing"
    @JvmField var schedulingPresentationPrefix: String = "Scheduling presentation: "
    @JvmField var requestIdKey: String = "requestId"
    @JvmField var base64DecodeError: String = "Could not decode from Base64."
    @JvmField var failureResultClassName: String = "com.amazon.venezia.command.FailureResult"
    /**
     * The leading space lets this follow a class name directly to form a full sentence.
     */
    @JvmField var nestedScrollNotImplementedSuffix: String = " does not implement interface method onStopNestedScroll"
    @JvmField var resultExecuteSuffix: String = ".onResult().execute()"
    /**
     * Holds the digit as text, not a number, so compare it with strings, not with an Int.
     */
    @JvmField var valueOne: String = "1"
    @JvmField var invalidEventArgMessage: String = "invalid parameter type. second arg must be an event"
    @JvmField var thisName: String = "<this>"
    @JvmField var widthKey: String = "width"
    @JvmField var horizontalDimensionKey: String = "HORIZONTAL_DIMENSION"
    @JvmField var checkTimedOutMessage: String = "Check timed out."
    /**
     * The whole dotted text is the key, so any edit here breaks lookups of values stored under the
     * old key.
     */
    @JvmField var stateDescriptionKey: String = "androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY"
    @JvmField var cmdSuffix19: String = "_cmd_19"
    @JvmField var uiModeService: String = "uimode"
    @JvmField var strokeMiterLimitKey: String = "strokeMiterLimit"
    @JvmField var accessibilityFocusAction: String = "ACTION_ACCESSIBILITY_FOCUS"
    /**
     * Same value as separatorColon, but the two are independent fields, so keep both in step if
     * the separator should change.
     */
    @JvmField var colonSeparator: String = ": "
    @JvmField var ssiFeatureTurnedOff: String = "SSI_FEATURE_TURNED_OFF"
    @JvmField var requestInstallCallbackName: String = "OnRequestInstallCallback"
    @JvmField var simplePoolCastError: String = "null cannot be cast to non-null type T of androidx.core.util.Pools.SimplePool"
    @JvmField var separatorColon: String = ": "
    @JvmField var onBackPressedCallbackKey: String = "onBackPressedCallback"
    @JvmField var viewParentPrefix: String = "ViewParent "
    @JvmField var signatureValidPrefix: String = "Signature valid: "
    @JvmField var fragmentManagerName: String = "FragmentManager"
    @JvmField var accessibilityActionPrefix: String = "AccessibilityActionCompat: "
    @JvmField var drmSuccessCallback: String = "onDRMSuccess"
    @JvmField var deviceFingerprintKey: String = "deviceFingerPrint"
    @JvmField var thicknessKey: String = "thickness"
    @JvmField var changeBoundsTransitionKey: String = "android:changeBounds:bounds"
    /**
     * This is a run of date field letters, not a fixed layout. The count of each letter sets that
     * field's width, so four Ms ask for the full month name.
     */
    @JvmField var fullDatePattern: String = "yMMMMEEEEd"
    @JvmField var freezeKey: String = "freeze"
    @JvmField var chipName: String = "Chip"
    @JvmField var emptyString: String = ""
    @JvmField var bindUnbindAction: String = "com.ss.launcher.counter.ACTION_ON_BIND_UNBIND"
    @JvmField var emptyUserIdMessage: String = "User identifier is empty."
    @JvmField var ssiMetricsEvent: String = "ssi_metrics_event"
    @JvmField var destinationKey: String = "destination"
    @JvmField var baselineProfilePath: String = "dexopt/baseline.profm"
    @JvmField var sha1Algorithm: String = "SHA1"
    @JvmField var mapEntryRetainError: String = "This container does not support retaining Map.Entry objects"
    @JvmField var debugKey: String = "debug"
    @JvmField var longPressName: String = "LongPress"
    @JvmField var negativeTextKey: String = "PreferenceDialogFragment.negativeText"
}
