package com.ss.edgegestures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import unnamed.Permissions;

/**
 * Switch that can only be turned on once the service runs and permissions are granted.
 */
public class EdgeSwitchPreference extends SwitchPreference {
    public EdgeSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void n() {
        // switching on needs the service and the permissions first
        if (!M && (!EdgeService.isRunning() || !Permissions.hasPermissions(a))) {
            ((Activity) a).startActivity(new Intent(a, PermissionsActivity.class));
            // Returns without super, so the switch keeps its old state.
            return;
        }

        super.n();
    }
}
