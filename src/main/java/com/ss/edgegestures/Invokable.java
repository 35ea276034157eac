/*
 * Base type for a gesture action that can be labelled, drawn, run and saved as JSON, with the
 * concrete kind chosen by the integer stored under key T.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

abstract class Invokable {
    static final int TYPE_COMMAND = 1;
    static final int TYPE_INTENT = 2;

    static final String KEY_TYPE = "T";

    public static Invokable newInstance(int type) {
        switch (type) {
            case TYPE_COMMAND:
                return new InvokableCommand();
            case TYPE_INTENT:
                return new InvokableIntent();
        }
        return null;
    }

    /**
     * Returns null when T is missing, not an int or unknown, because the null from
     * newInstance(int) makes fromJSONObject throw and the catch turns that into null.
     */
    public static Invokable newInstance(JSONObject json) {
        try {
            int type = json.getInt(KEY_TYPE);
            Invokable invokable = Invokable.newInstance(type);
            invokable.fromJSONObject(json);
            return invokable;
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void fromJSONObject(JSONObject json);

    public abstract Drawable getImage(Context context);

    public abstract CharSequence getLabel(Context context);

    public abstract int getType();

    public abstract boolean invoke(Context context, View v, Handler handler);

    public abstract void onRemove();

    /**
     * Writes only the type; subclasses call this and add their own keys.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TYPE, getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
