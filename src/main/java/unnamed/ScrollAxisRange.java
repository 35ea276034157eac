/*
 * Pairs value providers for a scroll position and its maximum. toString reads both at call time
 * and always reports reverseScrolling as false.
 */
package unnamed;

public final class ScrollAxisRange {

    public final ValueProvider value;
    public final ValueProvider maxValue;

    public ScrollAxisRange(ValueProvider value, ValueProvider maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    public final String toString() {
        return "ScrollAxisRange(value=" + value.get() + ", maxValue=" + maxValue.get() + ", reverseScrolling=" + false + ')';
    }
}
