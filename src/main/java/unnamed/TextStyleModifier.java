/*
 * Immutable text-styling element that creates a TextStyleModifierNode and later pushes new
 * settings into it. updateNode compares old and new values to decide whether text, layout or
 * drawing must be redone. It resets the node's paragraph layout cache when text or layout inputs
 * change, and it invalidates only while the node is attached. equals and hashCode cover the same
 * seven fields, so equal elements hash alike.
 */
package unnamed;

public final class TextStyleModifier extends NodeElement {
    public final FontSource fontFamily;

    /**
     * Holds the TextStyleSpec that is copied into the node's style field.
     */
    public final TextStyleSpec fontWeight;
    public final int maxLines;

    public final int minLines;

    public final int overflow;

    public final boolean softWrap;

    public final String text;

    @Override
    public final boolean equals(Object object) {
        // The same reference short-circuits to true; otherwise the three objects are compared
        // through CoroutineLauncher.areEqual and the four scalars through ==.
        if (this == object) {
            return true;
        }
        if (!(object instanceof TextStyleModifier)) {
            return false;
        }
        TextStyleModifier textStyleModifier = (TextStyleModifier) object;
        if (CoroutineLauncher.areEqual(this.text, textStyleModifier.text) && CoroutineLauncher.areEqual(this.fontWeight, textStyleModifier.fontWeight) && CoroutineLauncher.areEqual(this.fontFamily, textStyleModifier.fontFamily)) {
            int overflow = this.overflow;
            int otherOverflow = textStyleModifier.overflow;
            if (overflow == otherOverflow && this.softWrap == textStyleModifier.softWrap && this.maxLines == textStyleModifier.maxLines && this.minLines == textStyleModifier.minLines) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.NodeElement
    public final ElementNode createNode() {
        TextStyleModifierNode textStyleModifierNode = new TextStyleModifierNode();
        textStyleModifierNode.text = this.text;
        textStyleModifierNode.style = this.fontWeight;
        textStyleModifierNode.fontFamily = this.fontFamily;
        textStyleModifierNode.overflow = this.overflow;
        textStyleModifierNode.softWrap = this.softWrap;
        textStyleModifierNode.maxLines = this.maxLines;
        textStyleModifierNode.minLines = this.minLines;
        return textStyleModifierNode;
    }

    @Override // unnamed.NodeElement
    public final void updateNode(ElementNode modifierNode) {
        boolean drawChanged;
        boolean textChanged;
        TextStyleModifierNode modifierNode2 = (TextStyleModifierNode) modifierNode;
        modifierNode2.getClass();
        TextStyleSpec previousStyle = modifierNode2.style;
        // Starts true and keeps that value only when overflow changes; otherwise it takes the
        // value of layoutChanged below.
        boolean contentChanged = true;
        TextStyleSpec style = this.fontWeight;
        // A new style object counts as a draw change only when its drawStyle is not sameDrawAs the
        // previous one; the same reference never does.
        if (style != previousStyle) {
            drawChanged = !style.drawStyle.sameDrawAs(previousStyle.drawStyle);
        } else {
            style.getClass();
            drawChanged = false;
        }
        String oldText = modifierNode2.text;
        String newText = this.text;
        if (CoroutineLauncher.areEqual(oldText, newText)) {
            textChanged = false;
        } else {
            modifierNode2.text = newText;
            // New text drops the cached text so that it is rebuilt from the new string.
            modifierNode2.textCache = null;
            textChanged = true;
        }
        // Must run before style is overwritten on the next line, because it compares the node's
        // old style with the new one.
        boolean layoutChanged = !modifierNode2.style.sameLayoutAs(style);
        modifierNode2.style = style;
        if (modifierNode2.minLines != this.minLines) {
            modifierNode2.minLines = this.minLines;
            layoutChanged = true;
        }
        if (modifierNode2.maxLines != this.maxLines) {
            modifierNode2.maxLines = this.maxLines;
            layoutChanged = true;
        }
        if (modifierNode2.softWrap != this.softWrap) {
            modifierNode2.softWrap = this.softWrap;
            layoutChanged = true;
        }
        if (!CoroutineLauncher.areEqual(modifierNode2.fontFamily, this.fontFamily)) {
            modifierNode2.fontFamily = this.fontFamily;
            layoutChanged = true;
        }
        // Example: if only maxLines goes from 2 to 3, layoutChanged is true and overflow is
        // unchanged, so contentChanged takes true and the layout cache is reset.
        if (modifierNode2.overflow == this.overflow) {
            contentChanged = layoutChanged;
        } else {
            modifierNode2.overflow = this.overflow;
        }
        if (textChanged || contentChanged) {
            ParagraphState layoutCache = modifierNode2.getLayoutCache();
            layoutCache.text = modifierNode2.text;
            layoutCache.style = modifierNode2.style;
            layoutCache.fontFamily = modifierNode2.fontFamily;
            layoutCache.overflow = modifierNode2.overflow;
            layoutCache.softWrap = modifierNode2.softWrap;
            layoutCache.maxLines = modifierNode2.maxLines;
            layoutCache.minLines = modifierNode2.minLines;
            // Shifts the flag history left by two and sets bit 1, so flags of 1 become 6.
            layoutCache.layoutFlags = (layoutCache.layoutFlags << 2) | 2L;
            layoutCache.paragraph = null;
            layoutCache.intrinsics = null;
            layoutCache.lastDirection = null;
            // Every cached measurement is cleared here, so nothing from the old text or style
            // carries into the next layout.
            layoutCache.lastWidth = -1;
            layoutCache.lastHeight = -1;
            layoutCache.prevConstraints = SizeConstraints.pack(0, 0, 0, 0);
            layoutCache.layoutSize = 0L;
            layoutCache.didOverflow = false;
        }
        // Detached nodes only store the new values; no invalidation is requested.
        if (modifierNode2.isAttached) {
            // Text is invalidated for new text, or for a draw change when a draw cache exists.
            if (textChanged || (drawChanged && modifierNode2.drawCache != null)) {
                StringResources.invalidateText(modifierNode2);
            }
            if (textChanged || contentChanged) {
                StringResources.invalidateLayout(modifierNode2);
                ModifierInvalidator.invalidateDraw(modifierNode2);
            }
            if (drawChanged) {
                ModifierInvalidator.invalidateDraw(modifierNode2);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Dereferences text and fontFamily directly, so both must be non-null for hashing.
        return (((StringFormat.hashBoolean(Hashing.hashInt(this.overflow, (this.fontFamily.hashCode() + Hashing.hashObject(this.fontWeight, this.text.hashCode() * 31, 31)) * 31, 31), 31, this.softWrap) + this.maxLines) * 31) + this.minLines) * 31;
    }

    public TextStyleModifier(String text, TextStyleSpec textStyle, FontSource fontFamily, int overflow, boolean softWrap, int maxLines, int minLines) {
        this.text = text;
        this.fontWeight = textStyle;
        this.fontFamily = fontFamily;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }
}
