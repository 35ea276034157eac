/*
 * Exercises the pickers and small helper activities under Robolectric: each test builds the
 * activity with an intent, drives it through onItemClick, onActivityResult, search text or
 * touches, and reads the result code and extras from the activity shadow. Results come back as
 * JSON strings that Action.create turns into GestureAction or ShortcutAction objects, or as short
 * flattened component strings with an optional user suffix. Screens that load or filter
 * asynchronously are awaited by polling, idling the main looper between checks so their posted
 * results land.
 */
package com.ss.edgegestures;

import static com.ss.edgegestures.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import unnamed.Action;
import unnamed.AppItem;
import unnamed.EdgeHandleView;
import unnamed.GestureAction;
import unnamed.GestureSettings;
import unnamed.ShortcutAction;
import unnamed.ShortcutHolder;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * Extra key under which the action picker returns its selection.
     */
    private static final String SELECTION = "com.ss.launcher2.PickInvokableActivity.extra.SELECTION";

    /**
     * Lets background threads of the screen finish and their posts run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds of real time; each round idles the looper
        // so results posted from background threads are applied before the condition is checked
        // again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if the condition never held within those rounds.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void actionPickerReturnsTheChosenActionAsJson() throws Exception {
        PickInvokableActivity picker = Robolectric.buildActivity(PickInvokableActivity.class, new Intent()).setup().get();
        // The list starts with the clear entry and then the application entry; built-in actions
        // appear as "_cmd_" plus their code.
        assertEquals("_clear", picker.items.get(0));
        assertEquals("_app", picker.items.get(1));
        assertTrue(picker.items.contains("_cmd_30"));
        // Choosing "_cmd_3" returns RESULT_OK with the JSON of a GestureAction of type 3.
        picker.onItemClick(null, null, picker.items.indexOf("_cmd_3"), 0);
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Action back = Action.create(context(), new JSONObject(shadow.getResultIntent().getStringExtra(SELECTION)));
        assertEquals(3, ((GestureAction) back).type);

        picker = Robolectric.buildActivity(PickInvokableActivity.class, new Intent()).setup().get();
        // Choosing "_clear" still returns RESULT_OK, but with no selection extra at all.
        picker.onItemClick(null, null, picker.items.indexOf("_clear"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertFalse(shadowOf(picker).getResultIntent().hasExtra(SELECTION));
    }

    @Test
    public void applicationGoesThroughTheAppPickerAndKeepsTheProfile() throws Exception {
        PickInvokableActivity picker = Robolectric.buildActivity(PickInvokableActivity.class, new Intent()).setup().get();
        // The application entry returns nothing yet; it starts PickApplicationActivity for a
        // result, visible after idling.
        picker.onItemClick(null, null, picker.items.indexOf("_app"), 0);
        idle();
        Intent forApp = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PickApplicationActivity.class.getName(), forApp.getComponent().getClassName());

        // The app picker answers with a flattened component and a colon-separated user number,
        // here user 10.
        Intent result = new Intent().putExtra(PickApplicationActivity.EXTRA_SELECTION, "com.example.mail/.Main:10");
        // Fed back under request code R.string.application, the answer yields action JSON whose
        // "h" field holds the user.
        picker.onActivityResult(R.string.application, Activity.RESULT_OK, result);
        JSONObject json = new JSONObject(shadowOf(picker).getResultIntent().getStringExtra(SELECTION));
        assertEquals(10, json.getInt("h"));
        ShortcutAction app = (ShortcutAction) Action.create(context(), json);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), app.intent.getComponent());
        // The user also reaches the intent's EXTRA_USER, converted back to 10 by
        // ShortcutHolder.userHandleToInt.
        assertEquals(10, ShortcutHolder.userHandleToInt(app.intent.getParcelableExtra(Intent.EXTRA_USER)));
    }

    @Test
    public void legacyShortcutResultBecomesAnIntentAction() throws Exception {
        PickInvokableActivity picker = Robolectric.buildActivity(PickInvokableActivity.class, new Intent()).setup().get();
        Intent shortcut = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        // Request code 1 with the legacy EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME gives a
        // ShortcutAction that keeps the name as its label and the data URI of the shortcut intent.
        picker.onActivityResult(1, Activity.RESULT_OK, shortcut);
        ShortcutAction action = (ShortcutAction) Action.create(context(), new JSONObject(shadowOf(picker).getResultIntent().getStringExtra(SELECTION)));
        assertEquals("Example", action.getLabel(context()).toString());
        assertEquals("https://example.com", action.intent.getDataString());
    }

    @Test
    public void appPickerListsSearchesAndReturnsAnApp() throws Exception {
        installApp("com.example.mail", "com.example.mail.MailBox");
        installApp("com.example.maps", "com.example.maps.MapsView");
        installApp("com.example.news", "com.example.news.Daily");
        ActivityController<PickApplicationActivity> controller = Robolectric.buildActivity(PickApplicationActivity.class, new Intent()).setup();
        PickApplicationActivity picker = controller.get();
        // Loading is over when the progress view is gone and at least the three installed apps are
        // listed.
        await(() -> picker.progressView.getVisibility() == View.GONE && picker.items.size() >= 3);

        ((EditText) picker.findViewById(R.id.editSearch)).setText("maps");
        // Typing "maps" leaves only com.example.maps once the asynchronous filter finishes.
        await(() -> picker.items.size() == 1);
        assertEquals("com.example.maps", picker.items.get(0).appInfo.info.getComponentName().getPackageName());
        assertNotNull(picker.items.get(0).text);   // the matches are bolded

        picker.onItemClick(null, null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The selection is the short flattened component, with no user suffix for the main user.
        assertEquals("com.example.maps/.MapsView", shadowOf(picker).getResultIntent().getStringExtra(PickApplicationActivity.EXTRA_SELECTION));

        // an app of the work profile comes back with its user
        android.os.UserManager users = (android.os.UserManager) context().getSystemService(android.content.Context.USER_SERVICE);
        // Adds profile user 10 to user 0; UserHandle.getUserHandleForUid divides the uid by the
        // per-user range of 100000, so 10 * 100000 maps to user 10.
        shadowOf(users).addProfile(0, 10, "work", 0);
        installApp("com.example.work", "com.example.work.Main", android.os.UserHandle.getUserHandleForUid(10 * 100000));
        PickApplicationActivity work = Robolectric.buildActivity(PickApplicationActivity.class, new Intent()).setup().get();
        ((EditText) work.findViewById(R.id.editSearch)).setText("work");
        await(() -> work.items.size() == 1);
        work.onItemClick(null, null, 0, 0);
        // Apps of that profile come back with ":10" appended, the form the action picker's
        // onActivityResult parses above.
        assertEquals("com.example.work/.Main:10", shadowOf(work).getResultIntent().getStringExtra(PickApplicationActivity.EXTRA_SELECTION));

        PickApplicationActivity other = Robolectric.buildActivity(PickApplicationActivity.class, new Intent()).setup().get();
        long down = android.os.SystemClock.uptimeMillis();   // a swipe down over the screen
        // Down at y 100, then move and up at y 300: a 200-pixel swipe down over the picker closes
        // it as cancelled.
        other.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 100, 100, 0));
        other.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10, 2, 100, 300, 0));
        other.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20, 1, 100, 300, 0));
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void searchMatchesWordStartsHangulAndAccents() throws Exception {
        PickApplicationActivity picker = Robolectric.buildActivity(PickApplicationActivity.class, new Intent()).setup().get();
        await(() -> picker.progressView.getVisibility() == View.GONE);
        String[] labels = {"Google Play Store", "카카오톡", "Café Bleu", "Calendar"};
        // The loaded list is replaced by bare items that carry only labels, so matching is checked
        // without installed apps.
        picker.apps.clear();
        for (String label : labels) {
            AppItem item = new AppItem();
            item.label = label;
            picker.apps.add(item);
        }
        String[][] cases = {{"g p s", "Google Play Store"}, {"play", "Google Play Store"}, {"ㅋㅋ", "카카오톡"},
                {"카카", "카카오톡"}, {"cafe", "Café Bleu"}, {"cal", "Calendar"}};
        // Each case needs exactly one match among the four labels: "g p s" matches the word starts
        // of Google Play Store, "ㅋㅋ" the leading consonants of 카카오톡, and "cafe" the accented Café.
        for (String[] c : cases) {
            picker.searchText = c[0];
            // A fresh filter per case, attached to the picker before highlightMatches, works from
            // the searchText just set.
            unnamed.AppListFilter filter = new unnamed.AppListFilter(picker);
            picker.filter = filter;
            filter.highlightMatches();
            assertEquals(c[0], 1, filter.results.size());
            assertEquals(c[1], ((AppItem) filter.results.get(0)).label);
        }
    }

    @Test
    public void iconPickerTrampolineStoresTheChosenIconInThePieSlot() throws Exception {
        set("enableLeft", true);
        set("lPieControl", true);
        set("lPieControlItems", "[{\"T\":1,\"i\":3,\"I\":0,\"C\":\"r:old\"}]");
        // Pie slot 0 starts with an icon name that must disappear once the default icon is chosen.
        connect();
        Intent start = new Intent().putExtra("com.ss.launcher2.PickIconActivity.extra.GRAVITY", android.view.Gravity.LEFT)
                .putExtra("com.ss.launcher2.PickIconActivity.extra.INDEX", 0);
        // The trampoline gets the edge gravity and slot index and at once starts the icon pack
        // picker for a result, with the reset option on.
        PickIconActivity trampoline = Robolectric.buildActivity(PickIconActivity.class, start).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(trampoline).getNextStartedActivityForResult();
        assertEquals(com.ss.iconpack.PickIconActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("com.ss.iconpack.PickIconActivity.extra.RESET", false));
        // "default icon" chosen
        shadowOf(trampoline).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNull(EdgeHandleView.leftEdgeView.pieMenu.itemAt(0).iconName);
        assertFalse(GestureSettings.getStringPref(context(), "lPieControlItems", "").contains("r:old"));
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void iconPackPickerOffersTheDefaultAndFiltersIconNames() throws Exception {
        Intent start = new Intent().putExtra(com.ss.iconpack.PickIconActivity.EXTRA_RESET, true);
        com.ss.iconpack.PickIconActivity picker = Robolectric.buildActivity(com.ss.iconpack.PickIconActivity.class, start).setup().get();
        android.widget.ListView packs = picker.findViewById(R.id.listView);
        // With EXTRA_RESET true the pack list begins with the default-icon entry and ends with the
        // get-more entry.
        assertEquals(context().getString(R.string.l_ip_default_icon), packs.getAdapter().getItem(0));
        assertEquals(context().getString(R.string.l_ip_get_more), packs.getAdapter().getItem(packs.getAdapter().getCount() - 1));

        picker.iconNames.add("c:A");
        picker.iconNames.add("apple");
        picker.iconNames.add("banana");
        ((EditText) picker.findViewById(R.id.editSearch)).setText("an");
        android.widget.GridView grid = picker.findViewById(R.id.gridView);
        // Of the three names only banana contains "an", so the grid shrinks to one item after the
        // asynchronous filter.
        await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("banana", grid.getAdapter().getItem(0));

        // Clicking the default-icon entry returns RESULT_OK without any icon pack extra.
        packs.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertFalse(shadowOf(picker).getResultIntent().hasExtra(com.ss.iconpack.PickIconActivity.EXTRA_ICON_PACK));
    }

    @Test
    public void permissionRequestAsksAndCloses() {
        Intent start = new Intent().putExtra("com.ss.edgegestures.RequestPermissionActivity.EXTRA_PERMISSION", android.Manifest.permission.CALL_PHONE);
        ActivityController<RequestPermissionActivity> controller = Robolectric.buildActivity(RequestPermissionActivity.class, start).setup().visible();
        RequestPermissionActivity activity = controller.get();
        // onAttachedToWindow is called by hand before the permission request is read back.
        activity.onAttachedToWindow();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{android.Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Granting the requested permission finishes the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensTheDeviceSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The activity starts a search screen at once; either the global-search or the web-search
        // action is accepted, and then it finishes.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH.equals(started.getAction()) || Intent.ACTION_WEB_SEARCH.equals(started.getAction()));
        assertTrue(search.isFinishing());
    }
}
