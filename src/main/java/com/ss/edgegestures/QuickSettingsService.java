/*
 * Backs a Quick Settings tile with the static isActive flag. When the "toggleServiceViaQS"
 * preference is set, the tile starts and stops the accessibility service and shows whether
 * EdgeService is running. Otherwise it flips isActive, is shown active while the flag is false,
 * and refreshes the edges.
 */
package com.ss.edgegestures;

import android.app.AlertDialog;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import unnamed.GestureSettings;
import unnamed.OkClickListener;

public class QuickSettingsService extends TileService {
	@Override
	public final void onTileAdded() {
		
	}

	@Override
	public final void onTileRemoved() {
		// Removing the tile while isActive is set clears the flag and refreshes the edges.
		if (isActive) {
			isActive = false;
			updateTileState(GestureSettings.getBooleanPref(this, "toggleServiceViaQS", false) ? EdgeService.isRunning() : !isActive);

			EdgeService.refreshEdges(false);
		}
	}

	@Override
	public final void onStartListening() {
		updateTileState(GestureSettings.getBooleanPref(this, "toggleServiceViaQS", false) ? EdgeService.isRunning() : !isActive);
	}

	@Override
	public final void onStopListening() {
		
	}

	/**
	 * Does nothing when no tile is bound; otherwise it sets the icon and state together and pushes
	 * them with updateTile.
	 */
	public final void updateTileState(boolean enable) {
		Tile tile = getQsTile();
		if (tile == null)
			return;
		
		if (enable) {
			tile.setIcon(Icon.createWithResource(this, R.mipmap.ic_qs_enabled));
			tile.setState(Tile.STATE_ACTIVE);
		} else {
			tile.setIcon(Icon.createWithResource(this, R.mipmap.ic_qs_disabled));
			tile.setState(Tile.STATE_INACTIVE);
		}
		tile.updateTile();
	}

	@Override
	public final void onClick() {
		// Taken when the tile controls the service itself or the service is not running: a running
		// service is disabled, and otherwise a dialog asks the user to enable the accessibility
		// service.
		if (GestureSettings.getBooleanPref(this, "toggleServiceViaQS", false) || !EdgeService.isRunning()) {
			if (EdgeService.isRunning()) {
				if (EdgeService.getService() != null)
					EdgeService.getService().disableSelf();
				updateTileState(false);
			} else
				showDialog(new AlertDialog.Builder(getApplicationContext())
						.setTitle(R.string.notice)
						.setMessage(R.string.request_accessibility_service)
						.setPositiveButton(android.R.string.ok, new OkClickListener(this))
						.setNegativeButton(android.R.string.cancel, null)
						.create());
		} else {
			// Flips isActive, then refreshes the tile state and the edges.
			if (isActive != (isActive = !isActive)) {
				updateTileState(GestureSettings.getBooleanPref(this, "toggleServiceViaQS", false) ? EdgeService.isRunning() : !isActive);

				EdgeService.refreshEdges(false);
			}
		}
	}

	public static boolean isActive;
}
