/*
 * Lets the user pick one action from a single list: none, an application, one of the numbered
 * commands, a shortcut from an app that handles ACTION_CREATE_SHORTCUT, or a listed package that
 * has no such activity. Each pick becomes an Action that is serialized to JSON and returned in the
 * SELECTION extra. When the launching intent's action is SET_PIE, the Action is instead written
 * into the pie menu of the edge view chosen by the GRAVITY and INDEX extras. Picks that need
 * another screen go out through startActivityForResult and come back through onActivityResult,
 * which builds the Action. Every touch also feeds a gesture detector, whose "d" gesture cancels
 * the picker.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.UserHandle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;

import com.ss.launcher.utils.ShortcutInfoV25;
import com.ss.utils.Gesture.GestureListener;

import unnamed.PinnedShortcutAction;
import unnamed.AnimationEndListener;
import unnamed.GestureAction;
import unnamed.PieMenu;
import unnamed.ShortcutAction;
import unnamed.ScrollListener;
import unnamed.Action;
import unnamed.ClickListener;
import unnamed.InsetsHandler;
import unnamed.PreferenceUtils;
import unnamed.BackCallback;
import unnamed.ShortcutHolder;
import unnamed.InsetsListener;
import unnamed.IconPickerAdapter;
import unnamed.WindowHelper;
import unnamed.EdgeHandleView;
import unnamed.TouchGestureDetector;

public class PickInvokableActivity extends Activity implements AdapterView.OnItemClickListener, GestureListener {
	/**
	 * Mixed list shared with the adapter: String markers ("_clear", "_app", "_cmd_N", package
	 * names) and ResolveInfo entries; onItemClick indexes it directly by the clicked position, so
	 * its order is the on-screen order.
	 */
	public final ArrayList items = new ArrayList<>();

	public ViewGroup rootView;
	public IconPickerAdapter adapter;

	public PackageManager packageManager;

	public final TouchGestureDetector touchTracker = new TouchGestureDetector();

	@Override
	public final boolean hasMultiTapAction() {
		return false;
	}

	@Override
	public final void onGesture(String command) {
		// The "d" gesture cancels with no result data, so the caller sees RESULT_CANCELED.
		if ("d".equals(command)) {
			setResult(RESULT_CANCELED, null);
			finish();
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the detector before normal dispatch, so gestures are seen even when
		// the list consumes the touch.
		touchTracker.onTouchEvent(ev);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onMultiTap(int idx) {}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Action content = null;

		switch (requestCode) {
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;

			// The result of an application pick returns under this request code; the selection
			// string is a flattened component, optionally followed by ":" and a number.
			case R.string.application:
				if (resultCode == RESULT_OK) {
					ShortcutAction sh = (ShortcutAction) Action.create(2);
					String s = data.getStringExtra("com.ss.launcher2.PickApplicationActivity.extra.SELECTION");
					ShortcutHolder.getInstance();

					// selection is "component" or "component:user serial"
					ComponentName cn;
					UserHandle user = null;
					// indexOf > 0 means a colon at position 0 is treated as no user part. For
					// "pkg/.Main:10", parts[0] is "pkg/.Main" and parts[1] is "10".
					if (s.indexOf(":") > 0) {
						String[] parts = s.split(":");
						cn = ComponentName.unflattenFromString(parts[0]);
						// UserHandle.readFromParcel reads one int, so writing the parsed number
						// and rewinding to 0 builds a handle from it; without the second rewind
						// the read would start past the written value.
						Parcel p = Parcel.obtain();
						p.setDataPosition(0);
						p.writeInt(Integer.parseInt(parts[1]));
						p.setDataPosition(0);
						user = UserHandle.readFromParcel(p);
						p.recycle();
					} else
						cn = ComponentName.unflattenFromString(s);
					sh.intent = ShortcutHolder.createMainIntent(cn, user);

					if ("com.ss.launcher2.PickInvokableActivity.action.SET_PIE".equals(getIntent().getAction()))
						applyToPie(sh);
					else {
						Intent i = new Intent();
						i.putExtra("com.ss.launcher2.PickInvokableActivity.extra.SELECTION", sh.toJson().toString());
						setResult(RESULT_OK, i);
					}

					finish();
					overridePendingTransition(0, 0);
				} else {
					// On cancel the list slides back in, undoing the hide that the "_app" click
					// started.
					rootView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_left_no_fade));
					rootView.setVisibility(View.VISIBLE);
				}
				return;

			// Request code 1 comes from a shortcut-activity click in onItemClick, and 2 from the
			// retry below; both end in the same handling.
			case 1:
			case 2:
				break;
		}

		// 1,2 = Create shortcut
		if (resultCode == RESULT_OK) {
			// pinned shortcut request
			try {
				LauncherApps.PinItemRequest req = data.getParcelableExtra("android.content.pm.extra.PIN_ITEM_REQUEST");
				// A pinned-shortcut request is accepted first. A SecurityException is swallowed
				// and leaves content null, so the legacy path below runs.
				if (req != null) {
					ShortcutInfo info = req.getShortcutInfo();
					req.accept();

					ShortcutInfoV25 h = new ShortcutInfoV25(info);
					PinnedShortcutAction sa = new PinnedShortcutAction();
					sa.shortcut = h;

					content = sa;
				}
			} catch (SecurityException x) {
			}

			// fall back to the legacy shortcut intent
			try {
				boolean isInPie = "com.ss.launcher2.PickInvokableActivity.action.SET_PIE".equals(getIntent().getAction());
				if (content == null) {
					content = ShortcutAction.fromShortcutIntent(this, data);
					// If neither path yields an action, the picker stays open and only shows a
					// toast.
					if (content == null) {
						Toast.makeText(this, R.string.shortcut_only_for_home, Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (isInPie)
					applyToPie(content);
				else {
					Intent i = new Intent();
					i.putExtra("com.ss.launcher2.PickInvokableActivity.extra.SELECTION", content.toJson().toString());
					setResult(RESULT_OK, i);
				}
				finish();

				overridePendingTransition(0, R.anim.exit_to_front);
			} catch (NullPointerException ex) {
				// if the shortcut data is invalid, retry with the returned intent

				try {
					// The returned intent is launched again under request code 2, so its result
					// re-enters this method.
					startActivityForResult(data, 2);
				} catch (ActivityNotFoundException ex1) {
					Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the theme is in place before the window and views are
		// created.
		PreferenceUtils.applyTheme(this);

		super.onCreate(savedInstanceState);

		WindowHelper.setup(this);

		// The double-tap timeout is capped at 150 ms: a system value of 300 gives 150, while 100
		// stays 100.
		int doubleTapTimeout = Math.min(150, ViewConfiguration.getDoubleTapTimeout());

		// The detector gets twice the dp24 dimension in pixels as its distance value and this
		// activity as its listener.
		touchTracker.init(this, new Handler(), getResources().getDimensionPixelSize(R.dimen.dp24) * 2, doubleTapTimeout, this);

		rootView = (ViewGroup) View.inflate(this, R.layout.activity_pick_from_list, null);
		rootView.findViewById(R.id.layoutSearch).setVisibility(View.GONE);

		setContentView(rootView);

		InsetsHandler insetsHandler = new InsetsHandler(this);
		if (Build.VERSION.SDK_INT >= 35)
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(insetsHandler));

		rootView.setOnClickListener(new ClickListener(this));

		ListView list = findViewById(R.id.listView);

		packageManager = getPackageManager();

		// setup adapter
		String t = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		if (t != null)
			((TextView) findViewById(R.id.title)).setText(t);
		else
			((TextView) findViewById(R.id.title)).setText(R.string.action);

		adapter = new IconPickerAdapter(this, this, items, 1);
		list.setAdapter(adapter);

		list.setDividerHeight(0);
		list.setDivider(null);
		list.setVerticalFadingEdgeEnabled(true);
		list.setOnItemClickListener(this);

		list.setOnScrollChangeListener(new ScrollListener(this, (byte) 1));

		items.clear();

		// collect package names for applications that support "create shortcut"
		boolean hasPowerShortcuts = false;
		boolean hasPopupWidget = false;
		boolean hasVividFeed = false;
		boolean hasContactsFolder = false;
		boolean hasFolderInFolder = false;

		Intent scI = new Intent();
		scI.setAction(Intent.ACTION_CREATE_SHORTCUT);
		// Apps with ACTION_CREATE_SHORTCUT activities are listed, except this app; five known
		// packages are also flagged so that they are not offered again as store entries below.
		for (ResolveInfo ri : getPackageManager().queryIntentActivities(scI, 0)) {
			switch (ri.activityInfo.applicationInfo.packageName) {
				case "com.ss.powershortcuts":
					hasPowerShortcuts = true;
					break;
				case "com.ss.popupWidget":
					hasPopupWidget = true;
					break;
				case "com.ss.vividfeedwidget":
					hasVividFeed = true;
					break;
				case "com.ss.contactsfolder":
					hasContactsFolder = true;
					break;
				case "com.ss.folderinfolder":
					hasFolderInFolder = true;
					break;
			}

			if (!ri.activityInfo.applicationInfo.packageName.equals(getPackageName()))
				items.add(ri);
		}
		// Sorting runs while the list holds only ResolveInfo, because DisplayNameComparator
		// expects ResolveInfo and the String markers are added afterwards.
		items.sort(new ResolveInfo.DisplayNameComparator(getPackageManager()));

		// standard commands to top, as reverse order
		items.add(0, "_cmd_17");

		items.add(0, "_cmd_11");
		items.add(0, "_cmd_6");
		items.add(0, "_cmd_8");
		items.add(0, "_cmd_7");
		items.add(0, "_cmd_18");

		// Some commands are offered only on certain SDK levels, and onItemClick handles them only
		// if they appear here.
		if (Build.VERSION.SDK_INT < 33)
			items.add(0, "_cmd_9");

		items.add(0, "_cmd_15");
		items.add(0, "_cmd_12");
		items.add(0, "_cmd_13");
		if (Build.VERSION.SDK_INT >= 29) {
			items.add(0, "_cmd_28");
			items.add(0, "_cmd_27");
			items.add(0, "_cmd_26");
			items.add(0, "_cmd_25");
		}

		items.add(0, "_cmd_22");
		items.add(0, "_cmd_21");
		items.add(0, "_cmd_20");
		items.add(0, "_cmd_19");
		items.add(0, "_cmd_23");
		items.add(0, "_cmd_5");
		items.add(0, "_cmd_29");

		items.add(0, "_cmd_10");
		if (Build.VERSION.SDK_INT >= 28)
			items.add(0, "_cmd_16");
		items.add(0, "_cmd_24");
		if (Build.VERSION.SDK_INT >= 28)
			items.add(0, "_cmd_14");
		items.add(0, "_cmd_30");

		items.add(0, "_cmd_4");
		items.add(0, "_cmd_3");
		items.add(0, "_cmd_2");
		items.add(0, "_cmd_1");
		items.add(0, "_cmd_0");
		items.add(0, "_app");          // application
		// Clearing is not offered when editing a pie slot, so in that mode "_app" is the first
		// row.
		if (!"com.ss.launcher2.PickInvokableActivity.action.SET_PIE".equals(getIntent().getAction()))
			items.add(0, "_clear");    // none

		// stores
		if (!hasPopupWidget)
			items.add("com.ss.popupWidget");
		if (!hasPowerShortcuts)
			items.add("com.ss.powershortcuts");
		if (!hasFolderInFolder)
			items.add("com.ss.folderinfolder");
		if (!hasContactsFolder)
			items.add("com.ss.contactsfolder");
		if (!hasVividFeed)
			items.add("com.ss.vividfeedwidget");

		adapter.notifyDataSetChanged();

		BackCallback.register(this, new BackCallback((byte) 5, this, false));
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object o = items.get(position);
		// Choosing "_clear" returns RESULT_OK with no SELECTION extra.
		if (o.toString().equals("_clear")) {
			Intent i = new Intent();
			setResult(RESULT_OK, i);
			finish();

			overridePendingTransition(0, R.anim.exit_to_front);
		} else if (o.toString().equals("_app")) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.exit_to_left_no_fade);
			anim.setAnimationListener(new AnimationEndListener(this));
			rootView.startAnimation(anim);
			// The list is hidden while it animates out; the result of the application pick arrives
			// under request code R.string.application.
			rootView.setVisibility(View.INVISIBLE);
		} else if (o.toString().equals("_cmd_0"))
			selectCommand(0);
		else if (o.toString().equals("_cmd_1"))
			selectCommand(1);
		else if (o.toString().equals("_cmd_2"))
			selectCommand(2);
		else if (o.toString().equals("_cmd_3"))
			selectCommand(3);
		else if (o.toString().equals("_cmd_4"))
			selectCommand(4);
		else if (o.toString().equals("_cmd_5"))
			selectCommand(5);
		else if (o.toString().equals("_cmd_6"))
			selectCommand(6);
		else if (o.toString().equals("_cmd_7"))
			selectCommand(7);
		else if (o.toString().equals("_cmd_8"))
			selectCommand(8);
		else if (o.toString().equals("_cmd_9"))
			selectCommand(9);
		else if (o.toString().equals("_cmd_10"))
			selectCommand(10);
		else if (o.toString().equals("_cmd_11"))
			selectCommand(11);
		else if (o.toString().equals("_cmd_12"))
			selectCommand(12);
		else if (o.toString().equals("_cmd_13"))
			selectCommand(13);
		else if (o.toString().equals("_cmd_14"))
			selectCommand(14);
		else if (o.toString().equals("_cmd_15"))
			selectCommand(15);
		else if (o.toString().equals("_cmd_16"))
			selectCommand(16);
		else if (o.toString().equals("_cmd_17"))
			selectCommand(17);
		else if (o.toString().equals("_cmd_18"))
			selectCommand(18);
		else if (o.toString().equals("_cmd_19"))
			selectCommand(19);
		else if (o.toString().equals("_cmd_20"))
			selectCommand(20);
		else if (o.toString().equals("_cmd_21"))
			selectCommand(21);
		else if (o.toString().equals("_cmd_22"))
			selectCommand(22);
		else if (o.toString().equals("_cmd_23"))
			selectCommand(23);
		else if (o.toString().equals("_cmd_24"))
			selectCommand(24);
		else if (o.toString().equals("_cmd_25"))
			selectCommand(25);
		else if (o.toString().equals("_cmd_26"))
			selectCommand(26);
		else if (o.toString().equals("_cmd_27"))
			selectCommand(27);
		else if (o.toString().equals("_cmd_28"))
			selectCommand(28);
		else if (o.toString().equals("_cmd_29"))
			selectCommand(29);
		else if (o.toString().equals("_cmd_30"))
			selectCommand(30);
		else if (o instanceof ResolveInfo) {
			// Builds an explicit ACTION_CREATE_SHORTCUT intent for the chosen activity. Four of
			// the known packages also get a "legacy" extra set to true.
			ActivityInfo src = ((ResolveInfo) o).activityInfo;

			if (src.applicationInfo.packageName.equals("com.ss.popupWidget")) {
				int versionCode = 0;
				try {
					versionCode = getPackageManager().getPackageInfo("com.ss.popupWidget", PackageManager.GET_SIGNATURES).versionCode;
				} catch (PackageManager.NameNotFoundException ignored) {}
			}

			ComponentName cn = new ComponentName(src.applicationInfo.packageName, src.name);
			Intent i = new Intent();
			i.setAction(Intent.ACTION_CREATE_SHORTCUT);
			i.setComponent(cn);
			if (cn.getPackageName().equals("com.ss.folderinfolder") || cn.getPackageName().equals("com.ss.contactsfolder")
					|| cn.getPackageName().equals("com.ss.popupWidget") || cn.getPackageName().equals("com.ss.powershortcuts"))
				i.putExtra("legacy", true);

			try {
				// Any launch failure only shows a toast; the picker stays open.
				startActivityForResult(i, 1);
			} catch (Exception ex) {
				Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show();
			}
		} else {
			// Any remaining String is a package name from the appended entries; a null intent
			// means no store activity is available, and the user is told so.
			ShortcutHolder.getInstance();
			Intent i = ShortcutHolder.createStoreIntent(this, o.toString());
			if (i != null)
				try {
					startActivity(i);
				} catch (Exception ex) {
					Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show();
				}
			else
				Toast.makeText(this, R.string.no_available_store, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Wraps the command number in a GestureAction (Action.create(1)), then either stores it in the
	 * pie or returns its JSON, and closes the picker in both cases.
	 */
	public final void selectCommand(int command) {
		GestureAction ga = (GestureAction) Action.create(1);
		ga.type = command;

		if ("com.ss.launcher2.PickInvokableActivity.action.SET_PIE".equals(getIntent().getAction()))
			applyToPie(ga);
		else {
			Intent i = new Intent();
			i.putExtra("com.ss.launcher2.PickInvokableActivity.extra.SELECTION", ga.toJson().toString());
			setResult(RESULT_OK, i);
		}

		finish();

		overridePendingTransition(0, R.anim.exit_to_front);
	}

	/**
	 * The GRAVITY and INDEX extras default to -1; a gravity other than LEFT, RIGHT or BOTTOM
	 * changes nothing.
	 */
	public final void applyToPie(Action ga) {
		// update edge pie
		Intent intent = getIntent();
		int g = intent.getIntExtra("com.ss.launcher2.PickInvokableActivity.extra.GRAVITY", -1);
		int i = intent.getIntExtra("com.ss.launcher2.PickInvokableActivity.extra.INDEX", -1);

		switch (g) {
			default:
				break;

			case Gravity.LEFT:
				try {
					EdgeHandleView leftHandle = EdgeHandleView.leftEdgeView;
					// The edge view and its pie menu are static and may be absent; setting the
					// slot, saving and redrawing happen only when both exist.
					if (leftHandle != null && leftHandle.pieMenu != null) {
						leftHandle.pieMenu.setItemAt(ga, i);
						EdgeHandleView.leftEdgeView.pieMenu.saveItems();
						EdgeHandleView.leftEdgeView.showPieMenu(false);
					}
				} catch (JSONException ignored) {}
				break;

			case Gravity.RIGHT:
				try {
					EdgeHandleView rightHandle = EdgeHandleView.rightEdgeView;
					if (rightHandle != null && rightHandle.pieMenu != null) {
						rightHandle.pieMenu.setItemAt(ga, i);
						EdgeHandleView.rightEdgeView.pieMenu.saveItems();
						EdgeHandleView.rightEdgeView.showPieMenu(false);
					}
				} catch (JSONException ignored) {}
				break;

			case Gravity.BOTTOM:
				try {
					EdgeHandleView bottomHandle = EdgeHandleView.bottomEdgeView;
					if (bottomHandle != null && bottomHandle.pieMenu != null) {
						bottomHandle.pieMenu.setItemAt(ga, i);
						EdgeHandleView.bottomEdgeView.pieMenu.saveItems();
						EdgeHandleView.bottomEdgeView.showPieMenu(false);
					}
				} catch (JSONException ignored) {}
				break;
		}
	}

	public static final int NONE = 0;
}
