/*
 * Declares what a popup owner exposes: its content and whether it is showing, plus dismissing and
 * refreshing it.
 */
package unnamed;

public interface PopupController {
    PopupContent getContent();

    boolean isShowing();

    void dismiss();

    void refresh();
}
