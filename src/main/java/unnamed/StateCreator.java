/*
 * Parcelable creator shared by several saved-state classes, which one chosen by type. Type 0 reads
 * a mutable state value together with its policy, type 1 yields the shared empty state, and types
 * 2 to 4 build widget, list and drawer states, with any other value building a panel state. Both
 * createFromParcel forms take the same paths and differ only in whether a class loader is passed,
 * and newArray builds an array of the matching class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.ClassLoaderCreator {

    public final int type;

    public StateCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return readState(parcel, null);
            case 1: {
                Parcelable superState = parcel.readParcelable(null);
                // The empty state carries no super state; a non-null one is reported as an error
                // and null is returned.
                if (superState == null) {
                    return EmptySavedState.EMPTY;
                }
                Logger.reportError("superState must be null");
                return null;
            }
            case 2:
                return new WidgetSavedState(parcel, null);
            case 3:
                return new ListSavedState(parcel, null);
            case 4:
                return new DrawerSavedState(parcel, null);
            default:
                return new PanelSavedState(parcel, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                return readState(parcel, classLoader);
            case 1: {
                Parcelable superState = parcel.readParcelable(classLoader);
                if (superState == null) {
                    return EmptySavedState.EMPTY;
                }
                Logger.reportError("superState must be null");
                return null;
            }
            case 2:
                return new WidgetSavedState(parcel, classLoader);
            case 3:
                return new ListSavedState(parcel, classLoader);
            case 4:
                return new DrawerSavedState(parcel, classLoader);
            default:
                return new PanelSavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelableMutableState[i];
            case 1:
                return new EmptySavedState[i];
            case 2:
                return new WidgetSavedState[i];
            case 3:
                return new ListSavedState[i];
            case 4:
                return new DrawerSavedState[i];
            default:
                return new PanelSavedState[i];
        }
    }

    public static ParcelableMutableState readState(Parcel parcel, ClassLoader loader) {
        // Without a loader, the value is read with StateCreator's own class loader.
        Object value = parcel.readValue(loader == null ? StateCreator.class.getClassLoader() : loader);
        // The int after the value selects the equality policy: 0 is never-equal, 1 structural and
        // 2 referential; any other value is reported and gives null. The value must be read before
        // this int.
        int policyType = parcel.readInt();
        MutationPolicy policy;
        switch (policyType) {
            case 0:
                policy = NeverEqualPolicies.NEVER_EQUAL;
                return new ParcelableMutableState(value, policy);
            case 1:
                policy = StructuralPolicies.STRUCTURAL;
                return new ParcelableMutableState(value, policy);
            case 2:
                policy = ReferentialPolicies.REFERENTIAL;
                return new ParcelableMutableState(value, policy);
            default:
                Logger.reportError(HashUtils.joinInt(policyType, "Unsupported MutableState policy ", " was restored"));
                return null;
        }
    }
}
