package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the actions bound to gestures and pie slots. It is saved as JSON with its type under
 * "T": 1 a built-in command (GestureAction), 2 an app or shortcut intent (ShortcutAction), 3 a
 * pinned shortcut (PinnedShortcutAction). Saved numbers must keep their meaning.
 */
public abstract class Action {
    public static final String KEY_TYPE = "T";

    /**
     * A new, empty action of the type, or null for an unknown type.
     */
    public static Action create(int type) {
        switch (type) {
            case 1:
                return new GestureAction();
            case 2:
                return new ShortcutAction();
            case 3:
                return new PinnedShortcutAction();
        }
        return null;
    }

    /**
     * Reads a saved action. A missing or unknown "T" throws JSONException.
     */
    public static Action create(Context context, JSONObject json) throws JSONException {
        Action action = create(json.getInt(KEY_TYPE));
        if (action == null) {
            throw new JSONException("unknown action type " + json.get(KEY_TYPE));
        }
        action.fromJson(context, json);
        return action;
    }

    public abstract int getType();

    /**
     * Runs the action; true when it did something the user should feel.
     */
    public abstract boolean perform(Context context, View view, Handler handler);

    public abstract void fromJson(Context context, JSONObject json);

    public abstract Drawable getIcon(Context context);

    public abstract CharSequence getLabel(Context context);

    /**
     * Called when the action is taken off a gesture or slot, to drop what it keeps for itself.
     */
    public void removeIcon(Context context) {
    }

    /**
     * Subclasses add their own keys to the object returned here.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TYPE, getType());
        } catch (JSONException e) {
            e.printStackTrace(System.err);
        }
        return json;
    }
}
