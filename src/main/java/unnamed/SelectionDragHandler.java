/*
 * Handles a tap on a text field. It first requests focus if the field lacks it, or shows the
 * keyboard controller if the field is already focused. Then, only when the field is focused and
 * enabled, it either passes the tap to the tap selection handler while handles are in Selection
 * mode, or moves the cursor to the tapped offset. The cursor path maps the packed pointer position
 * through the layout result, reports the offset to the scroller and pushes a collapsed range
 * through the value callback. Every path returns the unit result.
 */
package unnamed;

public final class SelectionDragHandler implements Invokable {

  public final TextFieldState state;

  public final FocusControl manager;

  public final boolean enabled;

  public final TapSelectionHandler handler;

  public final CursorCallback scroller;

  public SelectionDragHandler(TextFieldState state, FocusControl manager, boolean enabled, TapSelectionHandler handler, CursorCallback scroller) {
    this.state = state;
    this.manager = manager;
    this.enabled = enabled;
    this.handler = handler;
    this.scroller = scroller;
  }

  @Override
  public final Object invoke(Object obj) {
    long click;
    LayoutResultProxy registry;
    int cursor;
    EditBuffer layout;
    ValueChangeCallback inputSession;
    PointerOffset offset = (PointerOffset) obj;
    TextFieldState state = this.state;

    // Focus is read again in the check below rather than reused, so the state after this request
    // decides whether the tap goes any further.
    if (!state.hasFocus()) {
      FocusControl.requestFocus(manager);
    } else {
      OwnedInlineView view = state.keyboardController;
      if (view != null) {
        ((KeyboardControl) view).show();
      }
    }

    if (state.hasFocus() && enabled) {
      CursorHandleMode mode = state.getHandleState();
      CursorHandleMode source = CursorHandleMode.Selection;

      // Outside Selection mode the tap places the cursor; in Selection mode it goes to
      // handler.onTap instead.
      if (mode != source) {
        registry = state.getLayoutResult();
        // With no layout result there is no offset to map, so nothing changes and control reaches
        // the final return.
        if (registry != null) {
          click = offset.packedValue;
          layout = state.editBuffer;
          inputSession = state.valueCallback;

          cursor = registry.getOffsetForPosition(click, true);

          scroller.onCursorOffset(cursor);

          FieldValue layoutState = (FieldValue) layout.value;
          // The new selection is collapsed to one point, e.g. a tap that maps to offset 7 gives
          // the range 7..7.
          FieldValue updated = FieldValue.copy(layoutState, null, RangeMath.textRange(cursor, cursor), 5);

          inputSession.onValueChange(updated);

          // The handle mode becomes Cursor only when the field holds text; an empty field keeps
          // its current handle state.
          if (state.textDelegate.annotatedText.plainText.length() > 0) {
            CursorHandleMode target = CursorHandleMode.Cursor;
            state.handleState.setValue(target);
          }

          return UnitResult.INSTANCE;
        }
      } else {
        handler.onTap(offset);
        return UnitResult.INSTANCE;
      }
    }

    return UnitResult.INSTANCE;
  }
}
