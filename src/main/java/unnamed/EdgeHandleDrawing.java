/*
 * Draws rounded-rectangle edge handles through one shared path and builds a HandleStyle of colors
 * from a Style, caching it on that Style. It also provides three composable functions.
 * HandleComposable shows a single handle that narrows while touched. HandleLayout fills in a
 * default modifier, color block, content block and handle dimensions, then passes everything to
 * HandleContent. HandleContent gives the strip a fixed thickness across its orientation and draws
 * it on a canvas through a remembered HandleDrawer. Each composable packs per-argument change
 * flags into ints and registers a recomposer that captures its arguments so it can be run again.
 */
package unnamed;

public final class EdgeHandleDrawing {
    /**
     * Shared receiver for the instance composables; every recomposer they register captures this
     * object as `this`.
     */
    public static final EdgeHandleDrawing INSTANCE = new EdgeHandleDrawing();
    public static final float handleWidth;
    public static final float handleSize;
    public static final PathHolder pathHolder;

    static {
        // handleWidth and handleSize both end up equal to EdgeDimens.handleThickness, and
        // handleSize must be assigned second because it reads handleWidth.
        handleWidth = EdgeDimens.handleThickness;
        handleSize = EdgeHandleDrawing.handleWidth;
        // One path serves every drawHandle call, and it is rewound after each draw.
        pathHolder = PathFactory.create();
    }

    /**
     * Reads the local Style from the composer and passes it to styleFrom, so repeated calls with
     * the same Style return its cached HandleStyle.
     */
    public static HandleStyle currentStyle(Composer composer) {
        return styleFrom((Style) composer.consume(StyleKeys.localStyle));
    }

    /**
     * position and size are packed longs, with x or width in the high 32 bits and y or height in
     * the low 32 bits. Each radius is copied into both halves of a long. For example, a start
     * radius of 6 gives a long whose two halves both hold the bits of 6f.
     */
    public static void drawHandle(DrawScope drawScope, Orientation orientation, long position, long size, long color, float startRadiusPx, float endRadiusPx) {
        RoundedRect path;
        float radius = startRadiusPx;
        float radiusEnd = endRadiusPx;
        long radiusStart = (((long) Float.floatToRawIntBits(radius)) << 32) | (((long) Float.floatToRawIntBits(radius)) & 0xFFFFFFFFL);
        long radiusEndPx = (((long) Float.floatToRawIntBits(radiusEnd)) << 32) | (((long) Float.floatToRawIntBits(radiusEnd)) & 0xFFFFFFFFL);
        if (orientation == Orientation.Vertical) {
            // Width is taken from the high half of size and height from the low half, then they
            // are repacked in that order to get the rectangle's bounds.
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
            long wh = (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 0xFFFFFFFFL);
            Bounds bounds = Panel.boundsOf(position, wh);
            // In the vertical case the start radius fills the first two corner arguments and the
            // end radius the last two.
            path = new RoundedRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radiusStart, radiusStart, radiusEndPx, radiusEndPx);
        } else {
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
            long wh = (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 0xFFFFFFFFL);
            Bounds bounds = Panel.boundsOf(position, wh);
            // In the horizontal case the corners go start, end, end, start, so each end of the
            // strip gets its own radius.
            path = new RoundedRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radiusStart, radiusEndPx, radiusEndPx, radiusStart);
        }
        PathHolder path2 = pathHolder;
        PathHolder.addRoundRect(path2, path);
        drawScope.drawPath(path2, color);
        // Rewinding empties the shared path. Without it, each later handle would be drawn together
        // with every earlier one.
        path2.path.rewind();
    }


    /**
     * The HandleStyle is built on the first call and stored on the Style, and every later call
     * returns that same object. Role colors read from the Style after that point are not read
     * again.
     */
    public static HandleStyle styleFrom(Style style) {
        HandleStyle cached = style.handleStyle;
        if (cached != null) {
            return cached;
        }
        // Enabled colors come straight from the style roles, with the outline and track roles each
        // used twice. Disabled colors take role-specific alphas. The disabled thumb is also
        // flattened onto style.background with compositeOver.
        HandleStyle result = new HandleStyle(
                StyleKeys.colorFor(style, EdgeDimens.thumbColorRole),
                StyleKeys.colorFor(style, EdgeDimens.trackColorRole),
                StyleKeys.colorFor(style, EdgeDimens.outlineColorRole),
                StyleKeys.colorFor(style, EdgeDimens.outlineColorRole),
                StyleKeys.colorFor(style, EdgeDimens.trackColorRole),
                SizeUtils.compositeOver(ColorPalette.withAlpha(
                        EdgeDimens.disabledThumbAlpha,
                        StyleKeys.colorFor(style, EdgeDimens.disabledThumbColorRole)),
                        style.background),
                ColorPalette.withAlpha(
                        EdgeDimens.disabledTrackAlpha,
                        StyleKeys.colorFor(style, EdgeDimens.disabledTrackColorRole)),
                ColorPalette.withAlpha(
                        EdgeDimens.disabledOutlineAlpha,
                        StyleKeys.colorFor(style, EdgeDimens.disabledOutlineColorRole)),
                ColorPalette.withAlpha(
                        EdgeDimens.disabledOutlineAlpha,
                        StyleKeys.colorFor(style, EdgeDimens.disabledOutlineColorRole)),
                ColorPalette.withAlpha(
                        EdgeDimens.disabledTrackAlpha,
                        StyleKeys.colorFor(style, EdgeDimens.disabledTrackColorRole)));
        style.handleStyle = result;
        return result;
    }

    /**
     * i holds the caller's change flags and i2 marks defaulted arguments: bit 4 for style, bit 8
     * for selected, bit 0x10 for size. Each argument owns a slot in changed. If the caller already
     * filled the slot, its bits are kept. If not, the composer is asked, and a changed value sets
     * the higher bit, for example 4 rather than 2 for touchState. The modifier slot is always
     * 0x30.
     */
    public final void HandleComposable(TouchState touchState, ComposableValue df2, HandleStyle ce2, boolean selected, long handleSize, Composer mp2, int i, int i2) {
        mp2.startRestartGroup(-290277409);
        int changed = ((i & 6) == 0 ? (mp2.changed(touchState) ? 4 : 2) | i : i) | 0x30;
        HandleStyle ce3;
        int temporary;
        if ((i2 & 4) == 0) {
            ce3 = ce2;
            if (mp2.changed(ce2)) {
                temporary = 256;
            } else {
                temporary = 128;
            }
        } else {
            ce3 = ce2;
            temporary = 128;
        }
        changed |= temporary;
        int selectedDefault = i2 & 8;
        if (selectedDefault != 0) {
            // A defaulted argument gets a fixed slot pattern, and the composer is not asked about
            // it.
            changed |= 0xc00;
        } else {
            changed |= mp2.changed(selected) ? 2048 : 1024;
        }
        int sizeDefault = i2 & 0x10;
        if (sizeDefault != 0) {
            changed |= 0x6000;
        } else if ((i & 0x6000) == 0) {
            changed |= mp2.changed(handleSize) ? 16384 : 8192;
        }
        ComposableValue modifier;
        // The second argument is false only when bit 0 is clear and every masked slot matches the
        // all-unchanged pattern; in that case the body may be skipped.
        if (mp2.shouldExecute(changed & 1, (0x12493 & changed) != 74898)) {
            mp2.startDefaults();
            // If bit 0 of i is set and defaults are still valid, the defaults block is skipped and
            // the passed-in values stay in use. The style slot flags are cleared when the style
            // was defaulted.
            if ((i & 1) != 0 && !mp2.getDefaultsInvalid()) {
                mp2.skipToGroupEnd();
                if ((i2 & 4) != 0) {
                    changed &= ~0x380;
                }
                modifier = df2;
            } else {
                if ((i2 & 4) != 0) {
                    ce3 = currentStyle(mp2);
                    changed &= ~0x380;
                }
                if (selectedDefault != 0) {
                    selected = true;
                }
                // In this branch the modifier is always LayoutModifiers.Default, whatever df2
                // holds.
                modifier = LayoutModifiers.Default;
                if (sizeDefault != 0) {
                    handleSize = HandleDefaults.handleSize;
                }
            }
            mp2.endDefaults();
            // The active-state list is remembered, so it is created only on the first pass and
            // survives recompositions.
            Object states = mp2.rememberedValue();
            if (states == ComposerSentinels.EMPTY) {
                states = new StateList();
                mp2.updateRememberedValue(states);
            }
            StateList activeStates = (StateList) states;
            // The collector is rebuilt only when the touchState slot reports a change (value 4);
            // otherwise the remembered one is reused.
            boolean invalid$iv = (changed & 0xe) == 4;
            Object action$iv = mp2.rememberedValue();
            if (invalid$iv || action$iv == ComposerSentinels.EMPTY) {
                action$iv = new InteractionCollector(touchState, activeStates, null, (byte) 1);
                mp2.updateRememberedValue(action$iv);
            }
            // This effect is keyed on touchState and runs the collector, which fills activeStates
            // that the size check below reads.
            ComposerHelpers.launchedEffect((TwoArgBlock) action$iv, mp2, touchState);
            // While any interaction is active the handle is drawn at half its width
            long size;
            if (!activeStates.isEmpty()) {
                // For example, a handleSize of 10 wide by 60 high becomes 5 by 60 while touched;
                // the height never changes.
                float width = PointerState.width(handleSize) / 2.0f;
                float height = PointerState.height(handleSize);
                size = (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 0xFFFFFFFFL);
            } else {
                size = handleSize;
            }
            // The spacer takes the chosen size and a touch source, and its background is
            // thumbColor when selected and disabledThumbColor otherwise.
            ColorTokens.spacer(mp2, UiHelpers.background(TouchModifiers.withSource(ThemeTokens.size(modifier, PointerState.width(size), PointerState.height(size)), touchState), selected ? ce3.thumbColor : ce3.disabledThumbColor, ShapeResolver.resolve(EdgeDimens.handleShape, mp2)));
        } else {
            mp2.skipToGroupEnd();
            modifier = df2;
        }
        RecomposeScope rs = mp2.endRestartGroup();
        if (rs != null) {
            // The recomposer captures the resolved values, including any defaults filled in above,
            // along with the original flag ints.
            rs.updateBlock = new HandleRecomposer(this, touchState, modifier, ce3, selected, handleSize, i, i2);
        }
    }

    /**
     * Flags follow the same slot scheme as HandleComposable, and bit 2 of i2 marks the layout
     * modifier as defaulted.
     */
    public final void HandleLayout(HandleState ff2, ComposableValue df2, boolean selected, HandleStyle ce2, TwoArgBlock l, ThreeArgBlock m, float handleWidth2, float handleRadius, Composer mp2, int i, int i2) {
        mp2.startRestartGroup(49984771);
        int changed;
        if ((i & 6) == 0) {
            changed = (mp2.changedInstance(ff2) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        int layoutDefault = i2 & 2;
        ComposableValue externalLayout;
        if (layoutDefault != 0) {
            changed |= 0x30;
            externalLayout = df2;
        } else if ((i & 0x30) == 0) {
            externalLayout = df2;
            changed |= mp2.changed(df2) ? 32 : 16;
        } else {
            externalLayout = df2;
        }
        if ((i & 0x180) == 0) {
            changed |= mp2.changed(selected) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            changed |= mp2.changed(ce2) ? 2048 : 1024;
        }
        // The slot for l is forced to 0x2000 unless the caller set it, and 0xdb0000 fills the
        // slots for m, width and radius with fixed patterns.
        int changed2 = ((i & 0x6000) == 0 ? changed | 0x2000 : changed) | 0xdb0000;
        if ((0x6000000 & i) == 0) {
            // The receiver itself is tracked in the slot at 0x6000000.
            changed2 |= mp2.changed(this) ? 67108864 : 33554432;
        }
        ThreeArgBlock m2;
        TwoArgBlock l2;
        if (mp2.shouldExecute(changed2 & 1, (0x2492493 & changed2) != 38347922)) {
            mp2.startDefaults();
            int flags;
            if ((i & 1) != 0 && !mp2.getDefaultsInvalid()) {
                mp2.skipToGroupEnd();
                flags = changed2 & ~0xe000;
                l2 = l;
                m2 = m;
            } else {
                if (layoutDefault != 0) {
                    externalLayout = LayoutModifiers.Default;
                }
                // The color block is rebuilt when the style slot reports a change, either from the
                // caller's bits (2048) or by asking the composer when those bits are undecided, or
                // when the selected slot reads 256.
                boolean invalid = (((changed2 & 0x1c00 ^ 0xc00) > 2048 && mp2.changed(ce2)) || (changed2 & 0xc00) == 2048)
                        | (changed2 & 0x380) == 256;
                Object it$iv = mp2.rememberedValue();
                if (invalid || it$iv == ComposerSentinels.EMPTY) {
                    it$iv = new HandleColorBlock(ce2, selected);
                    mp2.updateRememberedValue(it$iv);
                }
                l2 = (TwoArgBlock) it$iv;
                flags = changed2 & ~0xe000;
                Object it$iv2 = mp2.rememberedValue();
                // The default content block is remembered once and never rebuilt here.
                if (it$iv2 == ComposerSentinels.EMPTY) {
                    it$iv2 = HandleBlocks.defaultContent;
                    mp2.updateRememberedValue(it$iv2);
                }
                m2 = (ThreeArgBlock) it$iv2;
                // In this branch the width and radius are always replaced by HandleDefaults
                // values, whatever the caller passed.
                handleWidth2 = HandleDefaults.handleWidth;
                handleRadius = HandleDefaults.handleRadius;
            }
            mp2.endDefaults();
            // HandleContent has an extra slot after ff, so every slot after ff is moved up 3 bits.
            // ff's bits (0xe) stay in place, 0x30 marks the added slot, and 0x30000000 marks the
            // trailing false argument. In the second int, the receiver's slot moves from bits 25
            // and 26 down to 0x30, and 6 marks the first slot of that int.
            int shifted = flags << 3;
            HandleContent(ff2, externalLayout, selected, ce2, l2, m2, handleWidth2, handleRadius, mp2,
                    flags & 0xe | 0x30000030 | shifted & 0x380 | shifted & 0x1c00 | 0xe000 & shifted | 0x380000 & shifted | 0x1c00000 & shifted
                    | shifted & 0xe000000, flags >> 21 & 0x70 | 6);
        } else {
            mp2.skipToGroupEnd();
            // When skipped, the caller's blocks are kept so the recomposer captures them
            // unchanged.
            m2 = m;
            l2 = l;
        }
        RecomposeScope rs = mp2.endRestartGroup();
        if (rs != null) {
            rs.updateBlock = new HandleLayoutRecomposer(this, ff2, externalLayout, selected, ce2, l2, m2, handleWidth2, handleRadius, i, i2);
        }
    }

    /**
     * Slots are filled as in the other composables. Float.NaN and false are passed as fixed
     * arguments but still take their own slots.
     */
    public final void HandleContent(HandleState ff, ComposableValue df2, boolean rtl, HandleStyle ce3, TwoArgBlock l, ThreeArgBlock m, float handleWidth2, float handleRadius, Composer mp2, int i, int i2) {
        mp2.startRestartGroup(133396521);
        int changed;
        if ((i & 6) == 0) {
            changed = (mp2.changedInstance(ff) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        if ((i & 48) == 0) {
            changed |= mp2.changed(Float.NaN) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            changed |= mp2.changed(df2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            changed |= mp2.changed(rtl) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            changed |= mp2.changed(ce3) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            changed |= mp2.changedInstance(l) ? 131072 : 65536;
        }
        if ((i & 1572864) == 0) {
            changed |= mp2.changedInstance(m) ? 1048576 : 524288;
        }
        if ((i & 12582912) == 0) {
            changed |= mp2.changed(handleWidth2) ? 8388608 : 4194304;
        }
        if ((i & 100663296) == 0) {
            changed |= mp2.changed(handleRadius) ? 67108864 : 33554432;
        }
        if ((i & 805306368) == 0) {
            changed |= mp2.changed(false) ? 536870912 : 268435456;
        }
        int changed1 = (i2 & 6) == 0 ? i2 | (mp2.changed(false) ? 4 : 2) : i2;
        // The body may be skipped only when every slot in both flag ints matches the unchanged
        // pattern and bit 0 is clear.
        if (mp2.shouldExecute(changed & 1, (changed & 0x12492493) != 306783378 || (changed1 & 3) != 2)) {
            // Container colors come from the style for both the unpressed and pressed states. The
            // other pair is trackColor and outlineColor when rtl is true and the disabled variants
            // when it is false.
            long maxThickUnpressed = ce3.containerColor(rtl, false);
            long maxThickPressed = ce3.containerColor(rtl, true);
            long minThickUnpressed;
            long minThickPressed;
            if (rtl) {
                minThickUnpressed = ce3.trackColor;
                minThickPressed = ce3.outlineColor;
            } else {
                minThickUnpressed = ce3.disabledTrackColor;
                minThickPressed = ce3.disabledOutlineColor;
            }
            // A vertical handle gets a fixed width of HandleDefaults.thickness and fills the
            // height. A horizontal handle fills the width and gets that fixed height.
            ComposableValue width = ff.orientation == Orientation.Vertical
                    ? ThemeTokens.fillMaxHeight(ThemeTokens.width(df2, HandleDefaults.thickness), 1.0f)
                    : ThemeTokens.height(ThemeTokens.fillMaxWidth(df2, 1.0f), HandleDefaults.thickness);
            int nanFlags = changed & 112;
            // The layout block is rebuilt when the NaN slot reports a change or ff is a different
            // instance.
            boolean invalid$iv = nanFlags == 32 | mp2.changedInstance(ff);
            Object action$iv = mp2.rememberedValue();
            if (invalid$iv || action$iv == ComposerSentinels.EMPTY) {
                action$iv = new HandleLayoutBlock(ff, (byte) 7);
                mp2.updateRememberedValue(action$iv);
            }
            ComposableValue comp = width.then(LayoutHelpers.layout(LayoutModifiers.Default, (ThreeArgBlock) action$iv));
            // The drawer is rebuilt when any color, size, block or tracked flag changes, so
            // drawing never uses stale captured values.
            boolean z3 = nanFlags == 32 | mp2.changedInstance(ff)
                    | mp2.changed(maxThickUnpressed)
                    | mp2.changed(maxThickPressed)
                    | mp2.changed(minThickUnpressed)
                    | mp2.changed(minThickPressed)
                    | (changed & 29360128) == 8388608
                    | (changed & 234881024) == 67108864
                    | (changed & 458752) == 131072
                    | (changed & 3670016) == 1048576
                    | (changed & 1879048192) == 536870912
                    | (changed1 & 14) == 4;
            Object value = mp2.rememberedValue();
            if (z3 || value == ComposerSentinels.EMPTY) {
                value = new HandleDrawer(ff, maxThickUnpressed, maxThickPressed, minThickUnpressed, minThickPressed, handleWidth2, handleRadius, l, m);
                mp2.updateRememberedValue(value);
            }
            // The canvas uses the sized and laid-out modifier and draws with the remembered
            // HandleDrawer.
            ComposerHelpers.drawCanvas(comp, (OneArgBlock) value, mp2, 0);
        } else {
            mp2.skipToGroupEnd();
        }
        RecomposeScope rs = mp2.endRestartGroup();
        if (rs != null) {
            rs.updateBlock = new HandleContentRecomposer(this, ff, df2, rtl, ce3, l, m, handleWidth2, handleRadius, i, i2);
        }
    }
}
