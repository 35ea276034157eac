/*
 * Describes a clickable, styled modifier as an immutable value and turns it into a StyledNode.
 * create builds a fresh node from all eight fields, while update copies them onto an existing node
 * and tells it, through a flag, whether shape, source or focusable changed. equals and hashCode
 * cover every field, so two elements built from the same arguments compare equal.
 */
package unnamed;

public final class NodeElement extends ModifierElement
{
    /**
     * One instance is passed to every StyledNode this class creates or updates.
     */
    public static final c2 DEFAULT_SPEC = new c2(15);

    public final ShapeSpec shape;

    public final Orientation source;

    public final boolean clip;

    public final AlignmentSpec indication;

    public final boolean enabled;

    public final ComposeLambda onLongClick;

    public final ComposeLambda onClick;

    public final boolean focusable;

    public NodeElement(ShapeSpec shape, Orientation source, boolean clip, AlignmentSpec indication, boolean enabled, LongClickLambda onLongClick, ComposeLambda onClick, boolean focusable)
    {
        this.shape = shape;
        this.source = source;
        this.clip = clip;
        this.indication = indication;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.onClick = onClick;
        this.focusable = focusable;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        Class c = o.getClass();
        // Requires the exact class, and compares source by reference rather than through
        // ObjectsUtils.
        if (NodeElement.class != c) return false;
        NodeElement other = (NodeElement) o;
        if (!ObjectsUtils.areEqual(shape,other.shape)) {
            return false;
        }
        if (source != other.source) {
            return false;
        }
        if (clip != other.clip) {
            return false;
        }
        if (!ObjectsUtils.areEqual(indication,other.indication)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (!ObjectsUtils.areEqual(onLongClick,other.onLongClick)) {
            return false;
        }
        if (!ObjectsUtils.areEqual(onClick,other.onClick)) {
            return false;
        }
        return focusable == other.focusable;
    }

    @Override
    public final ModifierNode create()
    {
        // The constructor takes clip, indication and source; the remaining fields are assigned
        // afterwards.
        StyledNode node = new StyledNode(DEFAULT_SPEC, clip, indication, source);
        ShapeSpec shape = this.shape;
        node.shape = shape;
        Orientation orientation = source;
        node.source = orientation;
        node.enabled = enabled;
        node.onLongClick = onLongClick;
        node.onClick = onClick;
        node.focusable = focusable;
        return node;
    }

    @Override
    public final void update(final ModifierNode pe)
    {
        StyledNode node = (StyledNode) pe;
        // Set only when shape, source or focusable differs; for example, if only onClick changed,
        // the callbacks are replaced but node.update receives false.
        boolean z = false;
        if (!ObjectsUtils.areEqual(node.shape,shape)) {
            node.shape = shape;
            z = true;
        }
        if (node.source != source) {
            node.source = source;
            z = true;
        }
        if (node.focusable != focusable) {
            node.focusable = focusable;
            z = true;
        }
        // The callbacks and enabled are overwritten on every update without affecting the flag.
        node.onLongClick = onLongClick;
        node.onClick = onClick;
        node.enabled = enabled;
        node.update(DEFAULT_SPEC, clip, indication, source, z);
    }

    @Override
    public final int hashCode()
    {
        int result = shape.hashCode() * 31;
        result = HashUtils.combine((source.hashCode() + result) * 31, 31, clip);
        AlignmentSpec indication = this.indication;
        int hc = result;
        // indication may be null and then adds nothing; the other reference fields are
        // dereferenced directly, so hashCode needs them non-null.
        if (indication != null) {
            hc = result + indication.hashCode();
        }
        result = HashUtils.combine(hc * 31, 31, enabled);
        result = (onLongClick.hashCode() + result) * 31;
        result = (onClick.hashCode() + result) * 31;
        return Boolean.hashCode(focusable) + result;
    }
}
