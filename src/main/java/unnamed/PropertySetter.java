/*
 * Writes a float to one named int property of a DimensionSetter, with the name picked by the kind
 * byte given at construction. The int cast truncates toward zero, so 12.9 becomes 12 and -3.7
 * becomes -3.
 */
package unnamed;

public final class PropertySetter implements qo0 {
    public final byte kind;
    public final DimensionSetter target;

    public PropertySetter(DimensionSetter dimensionSetter, byte b) {
        this.kind = b;
        this.target = dimensionSetter;
    }

    @Override
    public final Object i(Object p1) {
        byte kind = this.kind;
        zv2 unit = zv2.a;
        DimensionSetter target = this.target;
        // p1 must be a non-null Float, or this line throws before any property is set.
        float floatValue = (Float) p1;
        switch (kind) {
            case 0:
                target.set("length", (int) floatValue);
                return unit;
            case 1:
                target.set("offset", (int) floatValue);
                return unit;
            case 2:
                target.set("width", (int) floatValue);
                return unit;
            case 3:
                target.set("offsetH", (int) floatValue);
                return unit;
            case 4:
                target.set("bWidth", (int) floatValue);
                return unit;
            case 5:
                target.set("bOffset", (int) floatValue);
                return unit;
            // Any kind outside 0 to 5 sets bottomOffset.
            default:
                target.set("bottomOffset", (int) floatValue);
                return unit;
        }
    }
}
