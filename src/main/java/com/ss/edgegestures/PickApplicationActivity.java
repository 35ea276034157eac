/*
 * Shows a list of launchable apps with a search box and returns the chosen one to the caller, or
 * cancels. onCreate builds the list over items, starts an AppListLoader on a separate thread and
 * hands this activity to the search, scroll, editor-action and back helpers. A tap either opens a
 * store page for one of the two SpecialItem entries or finishes with RESULT_OK and
 * EXTRA_SELECTION. reloadApps queues a fresh AppListFilter on loadQueue.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.ss.utils.Gesture.GestureListener;

import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.AppListFilter;
import unnamed.BackCallback;
import unnamed.ClickListener;
import unnamed.EditorActionListener;
import unnamed.InsetsHandler;
import unnamed.InsetsListener;
import unnamed.AppListLoader;
import unnamed.PreferenceUtils;
import unnamed.TaskQueue;
import unnamed.ScrollListener;
import unnamed.SearchTextWatcher;
import unnamed.ShortcutHolder;
import unnamed.SpecialItem;
import unnamed.TouchGestureDetector;
import unnamed.WindowHelper;

public class PickApplicationActivity extends Activity implements AdapterView.OnItemClickListener, GestureListener {
	public static final String EXTRA_SELECTION = "com.ss.launcher2.PickApplicationActivity.extra.SELECTION";

	public static final int NO_SELECTION = 0;

	/**
	 * The lists are public so the helper classes, which all receive this activity, can reach them;
	 * the adapter is built over items, so position in onItemClick indexes items.
	 */
	public final ArrayList<AppItem> apps = new ArrayList<>();
	public final ArrayList<AppItem> items = new ArrayList<>();
	public AppListAdapter adapter;
	public ListView listView;
	public View progressView;
	public final TouchGestureDetector gestureHelper = new TouchGestureDetector();
	public String searchText;
	/**
	 * Matched by identity in onItemClick, so these instances must be the ones placed in items.
	 */
	public final SpecialItem screenOffAndPlayItem = new SpecialItem((byte) 0);
	public final SpecialItem totalSearchItem = new SpecialItem((byte) 1);

	public AppListLoader loadThread = null;

	@Override
	public final void onGesture(String action) {
		// Only the "d" gesture has an effect: it cancels with no data and closes the picker.
		if (action.equals("d")) {
			setResult(RESULT_CANCELED, null);
			finish();
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees every touch before normal dispatch, so gestures are caught even when a
		// child view consumes the event.
		gestureHelper.onTouchEvent(event);

		return super.dispatchTouchEvent(event);
	}

	@Override
	public final boolean hasMultiTapAction() {
		return false;
	}

	@Override
	public final void onMultiTap(int visibility) {
		// do nothing
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the window and inflated views use it.
		PreferenceUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		WindowHelper.setup(this);

		// The tap timeout is capped at 150 ms; for example, a system double-tap timeout of 300
		// gives 150.
		int tapTimeout = Math.min(150, ViewConfiguration.getDoubleTapTimeout());
		Handler h = new Handler();
		// Twice the dp24 dimension in pixels, passed to the gesture detector.
		float twoDp = getResources().getDimensionPixelSize(R.dimen.dp24) * 2;
		gestureHelper.init(this, h, twoDp, tapTimeout, this);

		ViewGroup root = (ViewGroup) View.inflate(this, R.layout.activity_pick_from_list, null);
		setContentView(root);

		InsetsHandler insetsHelper = new InsetsHandler(this);
		// The window-insets listener is installed only on API 35 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(insetsHelper));
		}
		root.setOnClickListener(new ClickListener(this));

		listView = findViewById(R.id.listView);
		progressView = findViewById(R.id.progress);

		// The caller may set EXTRA_TITLE; otherwise the generic application string is shown.
		String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		if (title != null)
			((TextView) findViewById(R.id.title)).setText(title);
		else
			((TextView) findViewById(R.id.title)).setText(R.string.application);

		adapter = new AppListAdapter(0, this, items);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setOnScrollChangeListener(new ScrollListener(this, (byte) 0));

		// The progress view is shown before the loader starts.
		progressView.setVisibility(View.VISIBLE);

		// load apps
		loadThread = new AppListLoader(this);
		loadThread.start();

		final EditText editSearch = findViewById(R.id.editSearch);
		editSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editSearch.setOnEditorActionListener(new EditorActionListener(this, editSearch));
		editSearch.addTextChangedListener(new SearchTextWatcher(this));

		BackCallback.register(this, new BackCallback((byte) 4, this, false));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Drops this activity's reference to the loader.
		loadThread = null;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppItem item = items.get(position);

		// For a special item the activity stays open; if no store intent can be built for it,
		// nothing happens.
		if (item == screenOffAndPlayItem) {
			ShortcutHolder.getInstance();
			Intent intent = ShortcutHolder.createStoreIntent(this, "com.ss.screenoffandplay");
			if (intent != null) {
				startActivity(intent);
				return;
			}
		} else if (item == totalSearchItem) {
			ShortcutHolder.getInstance();
			Intent intent = ShortcutHolder.createStoreIntent(this, "com.ss.totalsearch");
			if (intent != null) {
				startActivity(intent);
			}
		} else {
			Intent data = new Intent();
			LauncherActivityInfo ai = item.appInfo.info;
			ComponentName cn = ai.getComponentName();
			UserHandle ui = ai.getUser();
			UserHandle myUser = ShortcutHolder.getInstance().value;
			String selection;
			// A null user on the app info counts as the current user, so only apps of another
			// profile get a user suffix.
			if (myUser.equals(ui != null ? ui : myUser))
				selection = cn.flattenToShortString();
			else {
				String name = cn.flattenToShortString();
				ShortcutHolder.getInstance();
				// Gives "pkg/.Main:N", where N is the integer from userHandleToInt; a current-user
				// app gives just "pkg/.Main".
				selection = name + ":" + ShortcutHolder.userHandleToInt(ui);
			}

			data.putExtra(EXTRA_SELECTION, selection);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	public final void reloadApps() {
		AppListFilter newFilter = new AppListFilter(this);
		filter = newFilter;
		TaskQueue queue = loadQueue;
		// Under the queue lock, the cancelled flag is kept in step with membership in tasks.
		// Re-adding moves the task to the tail, so it is never listed twice.
		synchronized (queue) {
			// move the task to the end of the queue if it is already queued
			if (newFilter.cancelled) {
				queue.tasks.remove(newFilter);
				newFilter.cancelled = false;
			}
			queue.tasks.add(newFilter);
			newFilter.cancelled = true;
			// Queueing and scheduling happen under the same lock, so no other thread can change
			// the queue between them.
			queue.scheduleNext();
		}
	}

	public final TaskQueue loadQueue = new TaskQueue();
	public AppListFilter filter;
}
