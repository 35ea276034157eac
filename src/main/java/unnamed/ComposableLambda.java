/*
 * Holds the arguments of one of four composable calls and replays that call when invoked with a
 * Composer. Each constructor fixes kind and stores its arguments in the shared fields, whose types
 * differ by kind. invoke casts the fields back and passes them, with the composer and
 * IconResources.flags(changedFlags | 1), to Renderers.render, StringResources.render, Sliders.draw
 * or ButtonRow.render. arg2 is never read.
 */
package unnamed;

public final class ComposableLambda implements Action2 {
    /**
     * Set only by the constructor used, to 0, 1, 2 or 3; invoke handles 3 in its default branch.
     */
    public final byte kind;
    public final Object primary;
    public final LambdaBase content;
    public final boolean enabled;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * Change flags of the enclosing call. Bit 0 is forced on before they go to
     * IconResources.flags; for example, 6 becomes 7.
     */
    public final int changedFlags;

    /**
     * Kind 1: primary is a ComposableValue, secondary a Sizer, tertiary a Slot, and quaternary and
     * content feed StringResources.render.
     */
    public ComposableLambda(int changedFlags, ContentRenderer quaternary, ValueProvider content, Slot tertiary, ComposableValue primary, Sizer secondary, boolean enabled) {
        this.kind = 1;
        this.primary = primary;
        this.content = content;
        this.enabled = enabled;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: the fields map onto the Sliders.draw arguments, with quaternary and content as its
     * two ContentRenderers.
     */
    public ComposableLambda(ComposableValue primary, Ruler secondary, boolean enabled, PointerState tertiary, ContentRenderer quaternary, ContentRenderer content, int changedFlags) {
        this.kind = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3: primary holds the onChange function and quaternary the Chooser for ButtonRow.render,
     * and the two strings sit in secondary and tertiary.
     */
    public ComposableLambda(String secondary, String tertiary, ValueProvider content, Function1 primary, boolean enabled, Chooser quaternary, int changedFlags) {
        this.kind = 3;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.content = content;
        this.primary = primary;
        this.enabled = enabled;
        this.quaternary = quaternary;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 0: secondary holds the text, tertiary the RecordStore, and quaternary the
     * three-argument block for Renderers.render.
     */
    public ComposableLambda(String secondary, boolean enabled, RecordStore tertiary, ComposableValue primary, ThreeArgBlock quaternary, ValueProvider content, int changedFlags) {
        this.kind = 0;
        this.secondary = secondary;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.primary = primary;
        this.quaternary = quaternary;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int flags = this.changedFlags;
        switch (this.kind) {
            case 0: {
                String text = (String) this.secondary;
                RecordStore store = (RecordStore) this.tertiary;
                ComposableValue modifier = (ComposableValue) this.primary;
                ThreeArgBlock block = (ThreeArgBlock) this.quaternary;
                ValueProvider provider = (ValueProvider) this.content;
                Composer composer = (Composer) arg1;
                int updatedFlags = IconResources.flags(flags | 1);
                Renderers.render(text, this.enabled, store, modifier, block, provider, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposableValue modifier = (ComposableValue) this.primary;
                ValueProvider provider = (ValueProvider) this.content;
                Sizer sizer = (Sizer) this.secondary;
                Slot slot = (Slot) this.tertiary;
                ContentRenderer renderer = (ContentRenderer) this.quaternary;
                Composer composer = (Composer) arg1;
                // StringResources.render takes its arguments in a different order: the flags and
                // renderer come first and enabled comes last.
                StringResources.render(IconResources.flags(flags | 1), renderer, provider, composer, slot, modifier, sizer, this.enabled);
                return Unit.INSTANCE;
            }
            case 2: {
                ComposableValue modifier = (ComposableValue) this.primary;
                Ruler ruler = (Ruler) this.secondary;
                PointerState pointerState = (PointerState) this.tertiary;
                ContentRenderer firstRenderer = (ContentRenderer) this.quaternary;
                ContentRenderer secondRenderer = (ContentRenderer) this.content;
                Composer composer = (Composer) arg1;
                int updatedFlags = IconResources.flags(flags | 1);
                Sliders.draw(modifier, ruler, this.enabled, pointerState, firstRenderer, secondRenderer, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached only for kind 3, the one constructor value not matched above.
            default: {
                String firstText = (String) this.secondary;
                String secondText = (String) this.tertiary;
                ValueProvider provider = (ValueProvider) this.content;
                Function1 onChange = (Function1) this.primary;
                Chooser chooser = (Chooser) this.quaternary;
                Composer composer = (Composer) arg1;
                int updatedFlags = IconResources.flags(flags | 1);
                ButtonRow.render(firstText, secondText, provider, onChange, this.enabled, chooser, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
