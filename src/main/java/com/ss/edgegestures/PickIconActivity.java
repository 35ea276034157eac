/*
 * Acts as a bridge that opens the icon pack picker and writes the chosen icon onto one pie menu
 * item. The request uses R.string.icon as its request code. The launching intent's GRAVITY extra
 * chooses the left, right or bottom edge handle, and its INDEX extra chooses the item. The
 * activity finishes after any result, whether the pick succeeded or was cancelled.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.json.JSONException;

import unnamed.EdgeHandleView;
import unnamed.PanelItem;
import unnamed.PieMenu;

public class PickIconActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An empty FrameLayout serves as content while the picker runs on top.
		setContentView(new FrameLayout(this));

		Intent intent = new Intent(this, com.ss.iconpack.PickIconActivity.class);
		// The picker is asked to offer a reset choice.
		intent.putExtra("com.ss.iconpack.PickIconActivity.extra.RESET", true);
		startActivityForResult(intent, R.string.icon);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == R.string.icon && resultCode == RESULT_OK) {
			String pkg1 = data.getStringExtra("com.ss.iconpack.PickIconActivity.extra.ICON_PACK");
			String value;
			// With no icon pack in the result, value stays null, so the item's icon name is
			// cleared.
			if (pkg1 != null) {
				String res = data.getStringExtra("com.ss.iconpack.PickIconActivity.extra.ICON");
				try {
					Context pkgContext = createPackageContext(pkg1, Context.CONTEXT_IGNORE_SECURITY);

					// The icon name is resolved to a drawable id inside the icon pack's own
					// package context.
					int id = pkgContext.getResources().getIdentifier(res, "drawable", pkg1);
					Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(pkgContext, id);
					// Stored as "r:" followed by the full resource name; any failure during lookup
					// leaves value null instead.
					value = "r:" + iconResource.resourceName;
				} catch (Exception e) {
					e.printStackTrace(System.err);
					value = null;
				}
			} else {
				value = null;
			}

			Intent intent = getIntent();
			// Both extras default to -1; a gravity other than LEFT, RIGHT or BOTTOM matches no
			// case and changes nothing.
			int gravity = intent.getIntExtra("com.ss.launcher2.PickIconActivity.extra.GRAVITY", -1);
			int index = intent.getIntExtra("com.ss.launcher2.PickIconActivity.extra.INDEX", -1);

			boolean success = false;
			EdgeHandleView edgeHandle;
			switch (gravity) {
			// The three cases run the same steps on different edge handles: set the icon name,
			// save, then either refresh the menu or show a failure toast, and finally show the pie
			// menu.
			case Gravity.LEFT:
				edgeHandle = EdgeHandleView.leftEdgeView;
				if (edgeHandle != null) {
					try {
						PieMenu pieMenu = edgeHandle.pieMenu;
						if (pieMenu != null) {
							// A null item means the index matched nothing; the toast then reports
							// the failure.
							PanelItem button = pieMenu.itemAt(index);
							if (button != null) {
								button.iconName = value;
								pieMenu.saveItems();
								success = true;
							} else {
								success = false;
							}

							edgeHandle = EdgeHandleView.leftEdgeView;
							if (success)
								edgeHandle.pieMenu.refreshAll(false);
							else
								Toast.makeText(edgeHandle.getContext(), R.string.failed, Toast.LENGTH_LONG).show();

							EdgeHandleView.leftEdgeView.showPieMenu(false);
						}
					} catch (JSONException e) {
						// Ignore
					}
				}
				break;
			case Gravity.RIGHT:
				edgeHandle = EdgeHandleView.rightEdgeView;
				if (edgeHandle != null) {
					try {
						PieMenu pieMenu = edgeHandle.pieMenu;
						if (pieMenu != null) {
							PanelItem button = pieMenu.itemAt(index);
							if (button != null) {
								button.iconName = value;
								pieMenu.saveItems();
								success = true;
							} else {
								success = false;
							}

							edgeHandle = EdgeHandleView.rightEdgeView;
							if (success)
								edgeHandle.pieMenu.refreshAll(false);
							else
								Toast.makeText(edgeHandle.getContext(), R.string.failed, Toast.LENGTH_LONG).show();

							EdgeHandleView.rightEdgeView.showPieMenu(false);
						}
					} catch (JSONException e) {
						// Ignore
					}
				}
				break;
			case Gravity.BOTTOM:
				edgeHandle = EdgeHandleView.bottomEdgeView;
				if (edgeHandle != null) {
					try {
						PieMenu pieMenu = edgeHandle.pieMenu;
						if (pieMenu != null) {
							PanelItem button = pieMenu.itemAt(index);
							if (button != null) {
								button.iconName = value;
								pieMenu.saveItems();
								success = true;
							} else {
								success = false;
							}

							edgeHandle = EdgeHandleView.bottomEdgeView;
							if (success)
								edgeHandle.pieMenu.refreshAll(false);
							else
								Toast.makeText(edgeHandle.getContext(), R.string.failed, Toast.LENGTH_LONG).show();

							EdgeHandleView.bottomEdgeView.showPieMenu(false);
						}
					} catch (JSONException e) {
						// Ignore
					}
				}
				break;
			}
		}

		// The activity always finishes, including for other request codes or a cancelled pick.
		finish();
	}
}
