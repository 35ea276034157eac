/*
 * Adapts a KeyEventListener to a KeyHandler: each key event goes to dispatchKeyEvent, whose result
 * is returned.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventListener {
    public final KeyHandler keyHandler;


    public KeyEventForwarder(KeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.keyHandler.dispatchKeyEvent(keyEvent);
    }
}
