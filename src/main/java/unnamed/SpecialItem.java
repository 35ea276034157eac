package unnamed;

/**
 * An entry of the app picker that opens a store page instead of returning an app; the picker
 * tells them apart by identity.
 */
public final class SpecialItem extends AppItem {
    public final byte kind;

    public SpecialItem(byte kind) {
        this.kind = kind;
    }
}
