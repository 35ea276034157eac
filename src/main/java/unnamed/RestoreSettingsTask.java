/*
 * Suspendable task whose mode selects one of three jobs. Mode 0 makes sure the installed-package
 * list is loaded before a callback runs. Mode 1 launches two RecordTask jobs for one record. Mode
 * 2 restores settings and icon files from a backup, then recreates the activity. g is the entry
 * point: it calls p to copy the task onto the given continuation, then calls r on that copy to do
 * the work. data and extra carry the per-mode inputs, and owner carries the context or the launch
 * scope.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ss.edgegestures.R;
import com.ss.edgegestures.SettingsActivity;

import java.io.File;

import org.json.JSONObject;

public final class RestoreSettingsTask extends ui2 implements ro0 {
    /**
     * Mode 0 holds the Action to run, mode 1 the Record, and mode 2 the backup JSONObject.
     */
    public final Object data;
    /**
     * Mode 0 holds the ch1 handed to IndexedCallback, mode 1 the Table, and mode 2 the backup File
     * that icons are copied from.
     */
    public final Object extra;
    /**
     * 0 or 1 select those jobs, and any other value (p passes 2) selects the restore; g, p and r
     * all branch on it.
     */
    public final int mode;
    /**
     * Mode 0 holds a Context and mode 2 a SettingsActivity; in mode 1 it stays null until p stores
     * the receiver here.
     */
    public Object owner;

    /**
     * Used for modes 0 and 2; action and mutableState1 are stored as data and extra.
     */
    public RestoreSettingsTask(Context context, Object action, Object mutableState1, k10 continuation, int i) {
        super(2, continuation);
        mode = i;
        owner = context;
        this.data = action;
        this.extra = mutableState1;
    }

    /**
     * Mode 1 only; owner is left unset for p to fill.
     */
    public RestoreSettingsTask(Record id, Table table, k10 continuation) {
        super(2, continuation);
        mode = 1;
        data = id;
        extra = table;
    }

    @Override
    public final Object g(Object p0, Object p1) {
        // Modes 0 and 2 discard r's result and return xs2.a; only mode 1 returns what r produced,
        // which is the second launch's result.
        switch(mode) {
            case 0: {
                p0 = (y20) p0;
                p1 = (k10) p1;
                xs2 unit = xs2.a;
                ((RestoreSettingsTask) p((k10) p1, p0)).r(unit);
                return unit;
            }
            case 1: {
                p0 = (y20) p0;
                p1 = (k10) p1;
                p0 = this.p((k10) p1, p0);
                xs2 unit = xs2.a;
                return ((RestoreSettingsTask) p0).r(unit);
            }
        }
        p0 = (y20) p0;
        p1 = (k10) p1;
        xs2 unit = xs2.a;
        ((RestoreSettingsTask) p((k10) p1, p0)).r(unit);
        return unit;
    }

    @Override
    public final k10 p(k10 continuation, Object object) {
        // Builds a fresh task with the same inputs for the new continuation, so r always runs on a
        // copy; only mode 1 keeps object, as the launch scope.
        switch(mode) {
            case 0: {
                return new RestoreSettingsTask((Context)owner, (Action)data, (ch1)extra, continuation, 0);
            }
            case 1: {
                continuation = new RestoreSettingsTask((Record)data, (Table)extra, continuation);
                ((RestoreSettingsTask)continuation).owner = object;
                return continuation;
            }
            default: {
                return new RestoreSettingsTask((SettingsActivity)owner, (JSONObject)data, (File)extra, continuation, 2);
            }
        }
    }

    @Override
    public final Object r(Object object) {
        // Every branch first passes the incoming value to df0.P before doing its own work.
        switch(mode) {
            case 0: {
                Object unit = xs2.a;
                df0.P(object);
                final Action onFinished = (Action) data;
                // When the packages are already loaded the callback runs at once; otherwise it is
                // wrapped, with extra, in an IndexedCallback given to loadPackages.
                if (!InstalledPackages.loaded) {
                    InstalledPackages.loadPackages((Context) owner, new IndexedCallback(25, onFinished, (ch1) extra, false));
                } else {
                    onFinished.run();
                }
                return unit;
            }
            case 1: {
                df0.P(object);
                // owner is the receiver that p copied in; both launches use it as their scope.
                final y20 receiver = (y20) owner;
                final Record record = (Record) data;
                final Table book = (Table) extra;
                // Both jobs get the same record and table, variant 1 first and then variant 2; the
                // method returns what the second launch returns.
                NodeUtils.launch(receiver, null, new RecordTask(record, book, null, 1), 1);
                return NodeUtils.launch(receiver, null, new RecordTask(record, book, null, 2), 1);
            }
            default: {
                Object unit = xs2.a;
                df0.P(object);
                final JSONObject obj = (JSONObject) data;
                final SettingsActivity act = (SettingsActivity) owner;
                final String pref = GestureSettings.deviceKey;
                // A backup without the enableLeft key counts as invalid: no preferences or files
                // are changed, and only the failure toast is shown.
                final boolean has = obj.has("enableLeft");

                if (has) {
                    try {
                        // Every import is queued on one Editor, and apply is reached only if all
                        // of them succeed; on an exception the catch returns before apply, before
                        // the icon copy and before recreate.
                        final SharedPreferences prefs = AppPrefs.getPrefs(act);
                        final SharedPreferences.Editor edit = prefs.edit();
                        // Left edge: enable flag, orientation, pie-control and tap-gesture entries
                        // under the l prefix, then its location override, thickness, length and
                        // offset.
                        GestureSettings.importBooleanPref(edit, obj, "enableLeft");
                        GestureSettings.importStringPref(edit, obj, "lOrientation");

                        GestureSettings.importPieControl(edit, obj, "l");
                        GestureSettings.importTapGestures(edit, obj,"l");
                        GestureSettings.importBooleanPref(edit, obj, "lOverrideLocation");
                        GestureSettings.importIntPref(edit, obj,"lThickness");
                        GestureSettings.importIntPref(edit, obj,"lLength");
                        GestureSettings.importIntPref(edit, obj,"lOffset");

                        // The right edge repeats the same set of keys with the r prefix.
                        GestureSettings.importBooleanPref(edit, obj,"enableRight");
                        GestureSettings.importStringPref(edit, obj, "rOrientation");
                        GestureSettings.importPieControl(edit, obj,"r");
                        GestureSettings.importTapGestures(edit, obj,"r");
                        GestureSettings.importBooleanPref(edit, obj,"rOverrideLocation");
                        GestureSettings.importIntPref(edit, obj,"rThickness");
                        GestureSettings.importIntPref(edit, obj,"rLength");
                        GestureSettings.importIntPref(edit, obj,"rOffset");

                        // The bottom edge uses bWidth where the side edges use length, and adds a
                        // separate bottomOffset.
                        GestureSettings.importBooleanPref(edit, obj,"enableBottom");
                        GestureSettings.importStringPref(edit, obj,"bOrientation");
                        GestureSettings.importPieControl(edit, obj,"b");
                        GestureSettings.importTapGestures(edit, obj,"b");
                        GestureSettings.importBooleanPref(edit, obj,"bOverrideLocation");
                        GestureSettings.importIntPref(edit, obj,"bThickness");
                        GestureSettings.importIntPref(edit, obj,"bWidth");
                        GestureSettings.importIntPref(edit, obj,"bOffset");
                        GestureSettings.importIntPref(edit, obj,"bottomOffset");

                        // Settings shared by all edges: default size and position, threshold and
                        // hold timing, feedback, bar and effect styling, action icon colors, and
                        // when gestures are disabled.
                        GestureSettings.importIntPref(edit, obj,"thickness");
                        GestureSettings.importIntPref(edit, obj,"length");
                        GestureSettings.importIntPref(edit, obj,"offset");
                        GestureSettings.importIntPref(edit, obj,"width");
                        GestureSettings.importIntPref(edit, obj,"offsetH");
                        GestureSettings.importIntPref(edit, obj,"threshold");
                        GestureSettings.importIntPref(edit, obj,"holdTimeOut");
                        GestureSettings.importBooleanPref(edit, obj,"priorToSystemGesture");
                        GestureSettings.importBooleanPref(edit, obj,"hapticFeedback");
                        GestureSettings.importBooleanPref(edit, obj,"soundEffect");
                        GestureSettings.importBooleanPref(edit, obj,"bar");
                        GestureSettings.importIntPref(edit, obj,"barColor");
                        GestureSettings.importBooleanPref(edit, obj,"visualEffect");
                        GestureSettings.importIntPref(edit, obj,"effectColor");
                        GestureSettings.importIntPref(edit, obj,"waveHeight");
                        GestureSettings.importIntPref(edit, obj,"waveLength");
                        GestureSettings.importBooleanPref(edit, obj,"showActionIcon");
                        GestureSettings.importIntPref(edit, obj,"actionIconBg");
                        GestureSettings.importIntPref(edit, obj,"actionIconFg");
                        GestureSettings.importBooleanPref(edit, obj,"diagonalRange");
                        GestureSettings.importBooleanPref(edit, obj,"feedbackOnTouch");
                        GestureSettings.importBooleanPref(edit, obj,"disableOnHome");
                        GestureSettings.importBooleanPref(edit, obj,"disableOnSysUi");
                        GestureSettings.importStringPref(edit, obj,"disabledApps");
                        GestureSettings.importStringPref(edit, obj,"behaviorOnVK");

                        // Service behaviour switches, such as quick-settings toggling and launch
                        // timing.
                        GestureSettings.importBooleanPref(edit, obj,"toggleServiceViaQS");
                        GestureSettings.importBooleanPref(edit, obj,"forceSwitch");
                        GestureSettings.importBooleanPref(edit, obj,"forceHome");
                        GestureSettings.importBooleanPref(edit, obj,"noDelayLaunch");
                        GestureSettings.importBooleanPref(edit, obj,"offDelayToast");
                        GestureSettings.importBooleanPref(edit, obj,"linearBrightness");

                        // Pie menu appearance and interaction settings, including button opacity
                        // and size, icon pack, icon size and background.
                        GestureSettings.importBooleanPref(edit, obj,"showPieButtons");
                        GestureSettings.importIntPref(edit, obj,"pieButtonOpacity");
                        GestureSettings.importIntPref(edit, obj,"pieButtonSize");
                        GestureSettings.importBooleanPref(edit, obj,"gestureOnTheButton");
                        GestureSettings.importStringPref(edit, obj,"iconPack");
                        GestureSettings.importIntPref(edit, obj,"iconSize");
                        GestureSettings.importIntPref(edit, obj,"pieBg");
                        GestureSettings.importBooleanPref(edit, obj,"editLock");
                        GestureSettings.importBooleanPref(edit, obj,"pieDimBehind");
                        GestureSettings.importBooleanPref(edit, obj,"pieTouchModal");

                        edit.apply();
                    } catch (Exception exc) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(act, R.string.restore_failed, 0).show();
                        return unit;
                    }

                    // Only the icon entry is replaced: any existing file or folder named icon in
                    // the files directory is deleted before the copy.
                    final String[] names = new String[] {"icon"};
                    final File dir = act.getFilesDir();
                    final File f = new File(dir, names[0]);
                    if (f.exists()) {
                        if (f.isDirectory()) {
                            if (!ViewUtils.deleteDir(f)) {
                            }
                        } else if (!f.delete() && !f.isDirectory()) {
                        }
                    }
                    if (!dir.delete() && !dir.isDirectory()) {
                    }

                    final File value = (File) extra;
                    // Copies the entries listed in names from the backup location in extra into
                    // the files directory.
                    ViewUtils.copyFiles(value, names, act.getFilesDir());
                    Toast.makeText(act, R.string.restore_success, 0).show();
                    // Rebuilds the activity once the preferences and icons have been restored.
                    act.recreate();
                } else {
                    Toast.makeText(act, R.string.restore_failed, 0).show();
                }
                return unit;
            }
        }
    }
}
