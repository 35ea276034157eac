/*
 * Switch that, while off, opens PermissionsActivity instead of turning on if EdgeService is not
 * running or permissions are missing.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import android.preference.SwitchPreference;

import unnamed.Utils;

public class EdgeSwitchPreference extends SwitchPreference {
    public EdgeSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onClick() {
        // switching on needs the service and the permissions first
        if (!isChecked() && (!EdgeService.isRunning() || !Utils.hasPermissions(getContext()))) {
            ((Activity) getContext()).startActivity(new Intent(getContext(), PermissionsActivity.class));
            // Returning skips super.onClick(), so the switch and its stored value stay unchanged;
            // turning the switch off is never blocked.
            return;
        }

        super.onClick();
    }
}
