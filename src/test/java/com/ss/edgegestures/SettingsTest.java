/*
 * Robolectric tests for the settings app, started as Android starts it from the launcher intent.
 * launch builds SettingsActivityLarge, page switches to a header and returns the newest fragment,
 * and click taps a preference's row the way a user would. The tests cover the four pages, the
 * defaults written on first start, handles that follow setting changes while the screen is shown,
 * the redirect to the permissions screen, a refused licence, the value dialogs, storing a picked
 * action, and the permissions screen itself.
 */
package com.ss.edgegestures;

import static com.ss.edgegestures.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.EdgeHandleView;
import unnamed.GestureAction;
import unnamed.GestureSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Also asserts that the launcher intent resolves to SettingsActivityLarge, so a manifest
     * change that moves the launcher entry fails here.
     */
    private static ActivityController<SettingsActivityLarge> launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SettingsActivityLarge.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivityLarge.class, launcher).setup();
    }

    private static PreferenceFragment page(SettingsActivityLarge settings, int header) {
        settings.switchToHeader(settings.getHeaders().get(header));
        idle();
        // The last fragment in the manager is taken as the page just switched to, which holds only
        // when each switch adds its fragment at the end.
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(settings.getFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void launcherOpensTheFourPagesOfSettings() {
        SettingsActivityLarge settings = launch().get();
        idle();
        assertEquals(4, settings.getHeaders().size());
        String[] keys = {"lTap", "rTap", "bTap", "threshold"};
        int[] titles = {R.string.left_edge, R.string.right_edge, R.string.bottom_edge, R.string.common};
        for (int i = 0; i < 4; i++) {
            assertEquals(context().getString(titles[i]), settings.getHeaders().get(i).getTitle(context().getResources()));
            assertNotNull(page(settings, i).findPreference(keys[i]));
        }
        Preference left = page(settings, 0).findPreference("lr");
        // The left edge's "lr" gesture shows a label without the user setting it, which the next
        // test traces to a stored default.
        assertEquals(context().getString(R.string.back), left.getSummary().toString()); // a default action
    }

    @Test
    public void firstStartWritesTheDefaults() throws Exception {
        launch();
        assertTrue(GestureSettings.getBooleanPref(context(), "init", false));
        assertTrue(GestureSettings.getBooleanPref(context(), "enableLeft", false));
        assertFalse(GestureSettings.getBooleanPref(context(), "enableBottom", true));
        // Reading "lr" as JSON with "i" equal to 3 ties this default to the back label seen in the
        // previous test.
        assertEquals(3, new JSONObject(GestureSettings.getStringPref(context(), "lr", null)).getInt("i"));
        assertEquals(11, new JSONObject(GestureSettings.getStringPref(context(), "rTap", null)).getInt("i"));
        assertEquals("8", GestureSettings.getStringPref(context(), "bAdjust", null));
        assertEquals("3", GestureSettings.getStringPref(context(), "behaviorOnVK", null));
        assertTrue(GestureSettings.getIntPref(0, context(), "holdTimeOut") > 0);

        // a second start keeps what the user changed
        set("lr", "");
        launch();
        assertEquals("", GestureSettings.getStringPref(context(), "lr", null));
    }

    @Test
    public void handlesShowWhileTheScreenIsVisibleAndFollowItsChanges() {
        connect();
        ActivityController<SettingsActivityLarge> controller = launch();
        // A non-zero overlay colour marks the handles as shown while the settings screen is
        // visible.
        assertNotEquals(0, EdgeHandleView.overlayColor);
        PreferenceFragment common = page(controller.get(), 3);
        // Writing through the page's own shared preferences fires the change listeners, so the
        // left handle must be 25 wide without any restart.
        common.getPreferenceScreen().getSharedPreferences().edit().putInt("thickness", 25).commit();
        assertEquals(25, EdgeHandleView.leftEdgeView.getLayoutParams().width);

        PreferenceFragment bottom = page(controller.get(), 2);
        android.preference.SwitchPreference edge = (android.preference.SwitchPreference) bottom.findPreference("enableBottom");
        // The overlay permission is granted first; without it the switch would send the user to
        // the permissions screen, as the next test shows.
        ShadowSettings.setCanDrawOverlays(true);
        edge.setChecked(true);
        idle();
        assertNotNull(EdgeHandleView.bottomEdgeView);

        controller.pause().stop();
        // Pausing and stopping the screen resets the colour to 0 again.
        assertEquals(0, EdgeHandleView.overlayColor);
    }

    @Test
    public void edgeSwitchSendsToThePermissionsFirst() {
        // No connect here, so the service is missing when the screen starts.
        SettingsActivityLarge settings = launch().get();
        // without the service the start opens the permissions screen
        assertEquals(PermissionsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        PreferenceFragment bottom = page(settings, 2);
        android.preference.SwitchPreference edge = (android.preference.SwitchPreference) bottom.findPreference("enableBottom");
        click(bottom, "enableBottom");
        // The switch stays off, and the permissions screen is opened again.
        assertFalse(edge.isChecked());
        assertEquals(PermissionsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenceIsRefusedAndTheGesturePickerStaysClosed() throws Exception {
        set("laisense", "x");
        SettingsActivityLarge settings = launch().get();
        // Polls up to 200 times, 10 ms apart, idling the main looper each time so a posted result
        // of the check can be delivered.
        for (int i = 0; i < 200 && !settings.licenseChecker.hasFailed(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(settings.licenseChecker.hasFailed());
        // A failed check clears the stored "laisense" value to an empty string.
        assertEquals("", GestureSettings.getStringPref(context(), "laisense", null));

        PreferenceFragment left = page(settings, 0);
        // Drains the start queued at launch so the later null refers only to the lTap click.
        shadowOf(settings).getNextStartedActivity();
        click(left, "lTap");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.failed_to_check_license), shadowOf(notice).getMessage().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Finds the preference's row by identity in the list adapter and fails the test if it is not
     * there.
     */
    private static void click(PreferenceFragment page, String key) {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        Preference preference = page.findPreference(key);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position) == preference) {
                list.setSelection(position);   // scrolled into view, as a user would
                idle();
                // Calls the screen's item handler directly, as the list does on a real tap, with
                // the row's own position.
                page.getPreferenceScreen().onItemClick(list, null, position, 0);
                return;
            }
        }
        fail(key + " is not listed");
    }

    @Test
    public void sizesColoursAppsAndIconPackAreSetFromTheirDialogs() throws Exception {
        installApp("com.example.game", "com.example.game.Main");
        SettingsActivityLarge settings = launch().get();
        PreferenceFragment common = page(settings, 3);

        // The threshold dialog links its text field and tuner: typing 35 moves the tuner to 35.
        click(common, "threshold");   // number dialog: the text drives the tuner, OK stores it clamped
        AlertDialog number = ShadowAlertDialog.getLatestAlertDialog();
        com.ss.view.Tuner tuner = number.findViewById(R.id.tuner);
        ((android.widget.EditText) number.findViewById(R.id.editValue)).setText("35");
        assertEquals(35f, tuner.getPosition(), 0f);
        ((android.widget.EditText) number.findViewById(R.id.editValue)).setText("99");
        number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The 99 typed before OK is stored as 60.
        assertEquals(60, GestureSettings.getIntPref(0, context(), "threshold"));

        click(common, "effectColor");
        AlertDialog color = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) color.findViewById(R.id.editValue)).setText("#80FF0000");
        color.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The ARGB text is parsed into a packed int, alpha 0x80 over opaque red.
        assertEquals(0x80FF0000, GestureSettings.getIntPref(0, context(), "effectColor"));

        click(common, "disabledApps");
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        AppFilterPreference filter = (AppFilterPreference) common.findPreference("disabledApps");
        // The app list loads in the background, so this waits up to about 2 seconds, idling the
        // looper, until loaded is set.
        for (int i = 0; i < 200 && !filter.loaded; i++) {
            Thread.sleep(10);
            idle();
        }
        int game = 0;
        while (!filter.apps.get(game).appInfo.info.getComponentName().getPackageName().equals("com.example.game")) game++;
        filter.listView.performItemClick(null, game, game);
        apps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen packages are stored as a JSON array of package names.
        assertEquals("[\"com.example.game\"]", GestureSettings.getStringPref(context(), "disabledApps", null));

        set("iconPack", "com.example.pack");
        click(common, "iconPack");
        android.app.Dialog packs = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView packList = findList(packs.getWindow().getDecorView());
        packList.performItemClick(null, 0, 0);   // the "none" header
        idle();
        assertEquals("", GestureSettings.getStringPref(context(), "iconPack", null));
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null when
     * there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void pickedActionIsStoredUnderTheKeyAndShownAsItsLabel() {
        SettingsActivityLarge settings = launch().get();
        InvokablePreference tap = (InvokablePreference) page(settings, 0).findPreference("lTap");
        // Builds a GestureAction whose type 2 the assertions below expect to be stored and shown
        // with the home label.
        GestureAction home = (GestureAction) unnamed.Action.create(1);
        home.type = 2;
        Intent data = new Intent().putExtra("com.ss.launcher2.PickInvokableActivity.extra.SELECTION", home.toJson().toString());
        // Feeds the pick back as a successful activity result, the same path the picker's reply
        // takes.
        new unnamed.InvokableHandler(tap).onActivityResult(settings, 100, android.app.Activity.RESULT_OK, data);
        assertEquals(home.toJson().toString(), GestureSettings.getStringPref(context(), "lTap", null));
        assertEquals(context().getString(R.string.home), tap.getSummary().toString());
        new unnamed.InvokableHandler(tap).onActivityResult(settings, 100, android.app.Activity.RESULT_OK, new Intent()); // "none"
        // An OK result with no selection removes the key, so it reads back as null.
        assertNull(GestureSettings.getStringPref(context(), "lTap", null));
    }

    @Test
    public void permissionsScreenListsWhatIsMissingAndClosesOnceAllIsHeld() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.listPermissions);
        // Neither the service nor the overlay permission is held here, so both rows are listed.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        list.performItemClick(null, 1, 1);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());

        connect();
        ShadowSettings.setCanDrawOverlays(true);
        // Pause and resume make the screen check again; with both held it finishes.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
