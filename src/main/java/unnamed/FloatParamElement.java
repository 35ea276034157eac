/*
 * Holds a c80 mode and a float value. f creates a new dj0 and copies both values into it, and g
 * writes the same two values into an existing dj0 passed in. equals and hashCode use exactly these
 * two fields.
 */
package unnamed;

final class FloatParamElement
extends ue1 {
    public final c80 mode;
    public final float value;

    public FloatParamElement(c80 mode, float value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FloatParamElement)) {
            return false;
        }
        FloatParamElement other = (FloatParamElement)object;
        c80 otherMode = other.mode;
        if (this.mode != otherMode) {
            return false;
        }
        // Floats are compared with ==, so two NaN values never compare equal.
        return this.value == other.value;
    }

    @Override
    public final pe1 f() {
        dj0 node = new dj0();
        node.s = this.mode;
        node.t = this.value;
        return node;
    }

    @Override
    public final void g(pe1 pe) {
        dj0 node = (dj0)pe;
        node.s = this.mode;
        node.t = this.value;
    }

    @Override
    public final int hashCode() {
        // Example: with value 1.0f the result is Float.hashCode(1.0f) + 31 × the mode's hash.
        return Float.hashCode(this.value) + this.mode.hashCode() * 31;
    }
}
