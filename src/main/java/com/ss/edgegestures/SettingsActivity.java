/*
 * Hosts the edge-gesture settings screen. On creation it writes default preferences for any
 * missing keys and then installs a compose host, calling super.onCreate from setUpContent.
 * settingsRoot remembers app bar and scroll state, builds a SettingsState from it and passes that
 * to a scaffold lambda. settingsScreen gets the shared PrefsEditor view model, remembers dialog
 * state and result launchers, and hands page and dialog content to settingsPager, which lays out a
 * pager with one page per tab, a bottom tab bar and an overlay. adjustPreference and
 * orientationPreference each render one list preference read from PrefsEditor as a string, while
 * onStart and onStop refresh the edge overlays.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.Action;
import unnamed.Action2;
import unnamed.ActivityChecker;
import unnamed.ActivityIconLoader;
import unnamed.AlignmentBias;
import unnamed.AndroidLocals;
import unnamed.AppBarState;
import unnamed.AppConstants;
import unnamed.ArrayHelpers;
import unnamed.BarStyle;
import unnamed.BoxLayouts;
import unnamed.ClassRefs;
import unnamed.CollectionHelpers;
import unnamed.ColumnKeys;
import unnamed.CommonUtils;
import unnamed.ComposableBlock;
import unnamed.ComposableValue;
import unnamed.ComposeHelpers;
import unnamed.ComposeHost;
import unnamed.ComposeRuntime;
import unnamed.ComposerSentinels;
import unnamed.ContentRenderer;
import unnamed.CoroutineRunner;
import unnamed.DarkModeDetector;
import unnamed.DecaySpec;
import unnamed.DecaySpecs;
import unnamed.DefaultLambdas;
import unnamed.DefaultLayout;
import unnamed.DefaultModelFactory;
import unnamed.DisplayBoundsHelper;
import unnamed.EdgeHandleView;
import unnamed.EdgeOption;
import unnamed.EmptyExtras;
import unnamed.EmptyMarker;
import unnamed.FactoryOwner;
import unnamed.GestureAction;
import unnamed.HostActivity;
import unnamed.IconImage;
import unnamed.IconToaster;
import unnamed.InsetsHolder;
import unnamed.Launcher;
import unnamed.Layouts;
import unnamed.LocalBundle;
import unnamed.LocalKey;
import unnamed.Logger;
import unnamed.MeasureRule;
import unnamed.ModelClass;
import unnamed.ModelFactory;
import unnamed.ModelProvider;
import unnamed.ModelStore;
import unnamed.ModelStoreOwner;
import unnamed.Modifiers;
import unnamed.MotionSpec;
import unnamed.MotionTokens;
import unnamed.MutableValue;
import unnamed.NodeSupport;
import unnamed.PageContent;
import unnamed.PageState;
import unnamed.PagerRestarter;
import unnamed.PermissionChecks;
import unnamed.PreferenceRestarter;
import unnamed.PrefsEditor;
import unnamed.PreviewStore;
import unnamed.ResolvedModifier;
import unnamed.RestartScope;
import unnamed.ResultContracts;
import unnamed.ResultHandler;
import unnamed.RootContent;
import unnamed.SettingsCallbacks;
import unnamed.SettingsDialogs;
import unnamed.SettingsPageContent;
import unnamed.SettingsResult;
import unnamed.SettingsScaffold;
import unnamed.SettingsState;
import unnamed.StartupHelper;
import unnamed.StateFactory;
import unnamed.StateHolder;
import unnamed.StateSaver;
import unnamed.StringResources;
import unnamed.TabClick;
import unnamed.TabItem;
import unnamed.TaskScope;
import unnamed.ThemeLocals;
import unnamed.ThemeTokens;
import unnamed.ThreadContextHelper;
import unnamed.UiComposer;
import unnamed.UiHelpers;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.ValueCallback;
import unnamed.ValuePair;
import unnamed.ViewModelExtras;

/**
 * Activity whose UI is composed in code. Each composable method below follows one pattern: open a
 * restart group, fold each parameter's changed state into a dirty bit mask, run the body or skip
 * to the group end, then register a restarter when the composer returns a scope.
 */
public final class SettingsActivity extends HostActivity {
    public static final int INITIAL_VALUE;
    /**
     * Created at the end of onCreate, after the content is installed. onDestroy requires it to be
     * set and cancels it.
     */
    public ActivityChecker lChecker;
    public final StateHolder stateHolder = new StateHolder((byte) 28);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String appConstant = AppConstants.text;
        // Each block below tests contains rather than reading a value, so a key the user already
        // stored, even as false, is never overwritten.
        SharedPreferences preferences = IconToaster.getPreferences(this);
        // Default gesture actions on first launch
        if(!preferences.contains("init")) {
            // All first-run defaults share one editor with the init marker, so they are applied
            // together and this block runs only while init is absent. apply updates the in-memory
            // values at once and writes to disk in the background.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("enableLeft", true);
            editor.putBoolean("enableRight", true);
            editor.putBoolean("enableBottom", false);
            // One GestureAction is reused: its type is changed before each group of keys and
            // serialised again with toJson, so each string holds the type set just before it. For
            // example, the two keys written after type = 4 both receive the JSON for type 4.
            GestureAction action = (GestureAction) Action.create(1);
            action.type = 3;
            editor.putString("lr", action.toJson().toString());
            editor.putString("rl", action.toJson().toString());
            action.type = 4;
            editor.putString("lu", action.toJson().toString());
            editor.putString("ru", action.toJson().toString());
            action.type = 0;
            editor.putString("ld", action.toJson().toString());
            action.type = 1;
            editor.putString("rd", action.toJson().toString());
            action.type = 5;
            editor.putString("lLongPress", action.toJson().toString());
            editor.putString("rLongPress", action.toJson().toString());
            action.type = 11;
            editor.putString("lTap", action.toJson().toString());
            editor.putString("rTap", action.toJson().toString());
            action.type = 6;
            editor.putString("lDoubleTap", action.toJson().toString());
            editor.putString("rDoubleTap", action.toJson().toString());
            action.type = 8;
            editor.putString("lrl", action.toJson().toString());
            editor.putString("rlr", action.toJson().toString());
            action.type = 2;
            editor.putString("ldu", action.toJson().toString());
            editor.putString("rdu", action.toJson().toString());
            // Stored as strings, the same form that adjustPreference reads back with getString.
            editor.putString("lAdjust", "1");
            editor.putString("rAdjust", "2");
            editor.putString("bAdjust", "8");
            editor.putBoolean("init", true);
            editor.apply();
        }

        if(!preferences.contains("behaviorOnVK")) {
            // Seeds behaviorOnVK with "3" only when that key is absent.
            SharedPreferences.Editor editor = preferences.edit();
            preferences.getBoolean("overVK", false);
            editor.putString("behaviorOnVK", "3");
            editor.apply();
        }

        if(!preferences.contains("holdTimeOut")) {
            SharedPreferences.Editor editor = preferences.edit();
            // The default hold timeout is the long-press timeout plus the pressed-state duration.
            // If these were 400 ms and 64 ms, 464 would be stored, and it is stored as an int
            // rather than a string.
            int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
            editor.putInt("holdTimeOut", ViewConfiguration.getLongPressTimeout() + pressedStateDuration);
            editor.apply();
        }

        // setUpContent calls super.onCreate itself, so it must be called here exactly once.
        this.setUpContent(savedInstanceState);
        this.lChecker = new ActivityChecker(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The checker must have been set by onCreate. It is cancelled first and then flagged as
        // destroyed.
        ActivityChecker checker = this.lChecker;
        if(checker == null) {
            CommonUtils.throwUninitialized("lChecker");
            throw null;
        }
        checker.cancel();
        checker.destroyed = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart passes false and onStop passes true, so the overlays are refreshed each time the
        // activity starts or stops.
        EdgeHandleView.refreshOverlays(this, false);
        // Opens PermissionsActivity only while it is not marked visible, and only when the edge
        // service is not running or a permission check fails.
        if(!PermissionsActivity.isVisible) {
            if(!EdgeService.isRunning() || !PermissionChecks.hasPermissions(this)) {
                this.startActivity(new Intent(this, PermissionsActivity.class).addFlags(0x20000000));
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EdgeHandleView.refreshOverlays(this, true);
    }

    /**
     * Renders the list preference for key, with labels and values taken from the adjust_entries
     * and adjust_entry_values arrays. The entry list is remembered and rebuilt only when the local
     * Context changes.
     */
    public final void adjustPreference(Action2 closeAction, String key, PrefsEditor prefs, ValueCallback onChange, UiComposer composer, int changedFlags) {
        // getClass is used only to force a NullPointerException when closeAction or onChange is
        // null.
        closeAction.getClass();
        onChange.getClass();
        composer.startRestartGroup(-406735770);
        // Each parameter adds one of two bits, depending on whether the composer reports it
        // changed; key adds 32 if changed, else 16. The body is skipped only when the masked bits
        // equal 9362 (0x2492): bit 1 clear, and every parameter, including closeAction whose bits
        // come only from changedFlags, carrying its unchanged bit.
        int dirty = changedFlags | (composer.changed(key) ? 32 : 16) | (composer.changedInstance(prefs) ? 0x100 : 0x80) | (composer.changedInstance(onChange) ? 0x800 : 0x400) | (composer.changedInstance(this) ? 0x4000 : 0x2000);
        int index = 0;
        if(composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Context context = (Context) composer.consume(AndroidLocals.context);
            boolean contextChanged = composer.changed(context);
            Object entries = composer.rememberedValue();
            // Remembered values are read back by position. The list is rebuilt when the Context
            // changed or nothing has been stored in this slot yet.
            if(contextChanged || entries == ComposerSentinels.EMPTY) {
                Resources resources = context.getResources();
                String[] labels = resources.getStringArray(R.array.adjust_entries);
                labels.getClass();
                String[] values = resources.getStringArray(R.array.adjust_entry_values);
                values.getClass();
                // zip pairs each label with the value at the same index. The loop then swaps each
                // pair, so labels L0, L1 with values "1", "2" become ("1", L0) and ("2", L1).
                ArrayList pairs = ArrayHelpers.zip(labels, values);
                ArrayList swapped = new ArrayList<>(CollectionHelpers.capacityOf(pairs));
                entries = swapped;
                int size = pairs.size();
                // Entries are stored as (value, label)
                while(index < size) {
                    Object next = pairs.get(index);
                    index++;
                    ValuePair pair = (ValuePair) next;
                    Object second = pair.second;
                    Object first = pair.first;
                    swapped.add(new ValuePair(second, first));
                }

                composer.updateRememberedValue(entries);
            }

            List entryList = (List) entries;
            // A missing or null stored value falls back to "0".
            String stored = prefs.getString(key, "0");
            String value = stored == null ? "0" : stored;
            // dirty << 18 & 0x70000000 moves only the bits 0x400 to 0x1000, those of onChange,
            // into the top of the flags (0x400 becomes 0x10000000). The bits of key, prefs and
            // this are masked off.
            Action.listPreference(closeAction, StringResources.stringResource(R.string.pull_and_slide, composer), entryList, 0L, false, value, onChange, composer, 6 | dirty << 18 & 0x70000000);
        }
        else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if(scope != null) {
            // The restarter keeps the original arguments and changedFlags rather than the computed
            // dirty mask, with tag 1 where orientationPreference passes 0.
            scope.updateBlock = new PreferenceRestarter(this, closeAction, key, prefs, onChange, changedFlags, (byte) 1);
        }
    }

    /**
     * Builds the root settings UI. The "system" literal is checked like a parameter and adds 4 or
     * 2, and this adds 32 or 16, so the body is skipped only when the bits under 0x13 equal 18 (2
     * + 16).
     */
    public final void settingsRoot(int changedFlags, UiComposer composer) {
        composer.startRestartGroup(-1336547089);
        int dirty = (composer.changed("system") ? 4 : 2) | changedFlags | (composer.changedInstance(this) ? 32 : 16);
        if(composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            LocalKey themeLocal = ThemeLocals.current;
            Object[] inputs = new Object[0];
            StateSaver saver = AppBarState.saver;
            boolean limitsChanged = composer.changedFloat(-3.4028235E38F) | composer.changedFloat(0.0F) | composer.changedFloat(0.0F);
            Object init = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            // The initial-value lambda for the app bar state is kept until one of the three float
            // inputs is reported changed.
            if(limitsChanged || init == empty) {
                init = new DefaultLambdas((byte) 12);
                composer.updateRememberedValue(init);
            }

            // rememberSaved stores the app bar state through AppBarState.saver, so a restored
            // value takes the place of the one init would create.
            AppBarState appBarState = (AppBarState) ComposeRuntime.rememberSaved(inputs, saver, (Action2) init, composer, 0);
            Object condition = composer.rememberedValue();
            if(condition == empty) {
                condition = new DefaultLambdas((byte) 17);
                composer.updateRememberedValue(condition);
            }

            // The scroll condition lambda is created once and never rebuilt, since its slot has no
            // changed inputs.
            Action2 scrollCondition = (Action2) condition;
            MotionSpec motionSpec = CoroutineRunner.motionSpec(MotionTokens.DefaultEffects, composer);
            DecaySpec decaySpec = DecaySpecs.rememberDecay(composer);
            boolean stateChanged = composer.changed(appBarState) | composer.changed(scrollCondition) | composer.changed(motionSpec) | composer.changed(decaySpec);
            Object remembered = composer.rememberedValue();
            // SettingsState is rebuilt whenever the app bar state, scroll condition, motion spec
            // or decay spec instance changes, so the scaffold is never given an old combination.
            if(stateChanged || remembered == empty) {
                remembered = new SettingsState(appBarState, motionSpec, decaySpec, scrollCondition);
                composer.updateRememberedValue(remembered);
            }

            SettingsState state = (SettingsState) remembered;
            WeakHashMap insetViews = InsetsHolder.views;
            // enabled is read on each run of this body and captured by value in the scaffold
            // lambda below.
            boolean enabled = (Boolean) CoroutineRunner.current(composer).state.enabled.getValue();
            UiHelpers.drawPreview(ThemeTokens.fillMaxSize, null, ComposeHelpers.rememberLambda(1294828741, new SettingsScaffold(enabled, state, this), composer), composer, 3078);
        }
        else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if(scope != null) {
            scope.updateBlock = new RootContent(this, changedFlags);
        }
    }

    public final void orientationPreference(Action2 closeAction, String key, PrefsEditor prefs, ValueCallback onChange, UiComposer composer, int changedFlags) {
        closeAction.getClass();
        onChange.getClass();
        composer.startRestartGroup(-1307023541);
        int dirty = changedFlags | (composer.changed(key) ? 32 : 16) | (composer.changedInstance(prefs) ? 0x100 : 0x80) | (composer.changedInstance(onChange) ? 0x800 : 0x400);
        if(composer.shouldExecute(dirty & 1, (dirty & 0x493) != 0x492)) {
            ValuePair[] options = new ValuePair[3];
            String portrait = StringResources.stringResource(R.string.portrait, composer);
            options[0] = new ValuePair("1", portrait);
            String landscape = StringResources.stringResource(R.string.landscape, composer);
            options[1] = new ValuePair("2", landscape);
            String both = StringResources.stringResource(R.string.both, composer);
            options[2] = new ValuePair("3", both);
            List entries = ThreadContextHelper.listOf(options);
            String stored = prefs.getString(key, "3");
            String value = stored == null ? "3" : stored;
            Action.listPreference(closeAction, StringResources.stringResource(R.string.screen_orientation, composer), entries, 0L, false, value, onChange, composer, 6 | dirty << 18 & 0x70000000);
        }
        else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if(scope != null) {
            scope.updateBlock = new PreferenceRestarter(this, closeAction, key, prefs, onChange, changedFlags, (byte) 0);
        }
    }

    /**
     * Gets the PrefsEditor view model from the local store owner, then remembers seven mutable
     * state holders and three result launchers. It passes a page renderer and a dialog block, both
     * sharing that state, to settingsPager. state is null-checked but only stored in the
     * restarter.
     */
    public final void settingsScreen(PageState pagerState, List tabs, TaskScope scope, SettingsState state, UiComposer composer, int changedFlags) {
        scope.getClass();
        state.getClass();
        composer.startRestartGroup(-417086667);
        int dirty = changedFlags | (composer.changed(pagerState) ? 4 : 2) | (composer.changed(tabs) ? 32 : 16) | (composer.changed(scope) ? 256 : 128) | (composer.changedInstance(this) ? 0x4000 : 0x2000);
        if(composer.shouldExecute(dirty & 1, (dirty & 0x2093) != 8338)) {
            // A store owner is required; without one this throws before any view model lookup.
            ModelStoreOwner owner = (ModelStoreOwner) composer.consume(ComposableValue.localOwner);
            if(owner == null) {
                Logger.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }

            // Owners that implement FactoryOwner supply their own default extras and factory. Any
            // other owner gets the empty extras and the default factory.
            boolean hasFactory = owner instanceof FactoryOwner;
            ViewModelExtras extras;
            if(hasFactory) {
                extras = ((FactoryOwner) owner).defaultExtras();
            }
            else {
                extras = EmptyExtras.instance;
            }

            ModelClass modelClass = ClassRefs.of(PrefsEditor.class);
            ModelFactory factory;
            if(hasFactory) {
                factory = ((FactoryOwner) owner).defaultFactory();
            }
            else {
                factory = DefaultModelFactory.instance;
            }

            factory.getClass();
            extras.getClass();
            ModelStore store = owner.getStore();
            store.getClass();
            ModelProvider provider = new ModelProvider(store, factory, extras);
            String className = modelClass.qualifiedName();
            if(className == null) {
                Logger.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
                return;
            }

            // The key is the fixed prefix plus the qualified class name, so every default-key
            // lookup through the same store returns the same PrefsEditor instance.
            PrefsEditor prefs = (PrefsEditor) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            Context context = (Context) composer.consume(AndroidLocals.context);
            EmptyMarker empty = ComposerSentinels.EMPTY;
            // These seven slots are read in a fixed order on every run. Because rememberedValue is
            // positional, adding, removing or making any one of them conditional would hand each
            // later slot another slot's stored value.
            Object remembered = composer.rememberedValue();
            if(remembered == empty) {
                remembered = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(remembered);
            }

            MutableValue pendingState = (MutableValue) remembered;
            Object remembered1 = composer.rememberedValue();
            if(remembered1 == empty) {
                remembered1 = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(remembered1);
            }

            MutableValue selectionState = (MutableValue) remembered1;
            Object remembered2 = composer.rememberedValue();
            if(remembered2 == empty) {
                remembered2 = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(remembered2);
            }

            MutableValue resultState = (MutableValue) remembered2;
            Object remembered3 = composer.rememberedValue();
            if(remembered3 == empty) {
                remembered3 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered3);
            }

            // busyState is shared by the callbacks, the page content and the dialogs, so all three
            // see the same flag.
            MutableValue busyState = (MutableValue) remembered3;
            Object remembered4 = composer.rememberedValue();
            if(remembered4 == empty) {
                remembered4 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered4);
            }

            MutableValue menuState = (MutableValue) remembered4;
            Object remembered5 = composer.rememberedValue();
            if(remembered5 == empty) {
                remembered5 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered5);
            }

            MutableValue confirmState = (MutableValue) remembered5;
            Object remembered6 = composer.rememberedValue();
            if(remembered6 == empty) {
                remembered6 = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered6);
            }

            MutableValue infoState = (MutableValue) remembered6;
            // The pick result goes to ResultHandler, which is given resultState and is rebuilt
            // when prefs or the Context instance changes.
            ResultContracts pickContract = new ResultContracts((byte) 4);
            boolean handlerChanged = composer.changedInstance(prefs) | composer.changedInstance(context);
            Object handler = composer.rememberedValue();
            if(handlerChanged || handler == empty) {
                handler = new ResultHandler(prefs, context, resultState, (byte) 16);
                composer.updateRememberedValue(handler);
            }

            // Each launcher is remembered together with its callback. The two SettingsResult
            // callbacks differ only in their tag, 0 or 1, and are rebuilt only when this activity
            // instance changes.
            Launcher pickLauncher = Layouts.rememberLauncher(pickContract, (ValueCallback) handler, composer);
            ResultContracts firstContract = new ResultContracts((byte) 0);
            boolean firstChanged = composer.changedInstance(this);
            Object firstCallback = composer.rememberedValue();
            if(firstChanged || firstCallback == empty) {
                firstCallback = new SettingsResult(this, (byte) 0);
                composer.updateRememberedValue(firstCallback);
            }

            Launcher firstLauncher = Layouts.rememberLauncher(firstContract, (ValueCallback) firstCallback, composer);
            ResultContracts secondContract = new ResultContracts((byte) 1);
            boolean secondChanged = composer.changedInstance(this);
            Object secondCallback = composer.rememberedValue();
            if(secondChanged || secondCallback == empty) {
                secondCallback = new SettingsResult(this, (byte) 1);
                composer.updateRememberedValue(secondCallback);
            }

            Launcher secondLauncher = Layouts.rememberLauncher(secondContract, (ValueCallback) secondCallback, composer);
            // SettingsCallbacks also depends on pickLauncher, so it is rebuilt when that launcher
            // instance changes, as well as on this or the Context.
            boolean callbacksChanged = composer.changedInstance(this) | composer.changedInstance(context) | composer.changedInstance(pickLauncher);
            Object callbacks = composer.rememberedValue();
            if(callbacksChanged || callbacks == empty) {
                callbacks = new SettingsCallbacks(this, context, pickLauncher, busyState, pendingState, resultState);
                composer.updateRememberedValue(callbacks);
            }

            ComposableBlock actions = (ComposableBlock) callbacks;
            // The flags pass the pagerState, tabs and scope bits through unchanged and shift this
            // activity's bit up by 3 (0x2000 becomes 0x10000). They also add the fixed bits
            // 0x6C00.
            this.settingsPager(pagerState, tabs, scope,
                    ComposeHelpers.rememberLambda(118140400, new SettingsPageContent(this, prefs, actions, selectionState, infoState, menuState, busyState, confirmState), composer),
                    ComposeHelpers.rememberLambda(-396368426, new SettingsDialogs(firstLauncher, secondLauncher, this, prefs, context, menuState, confirmState, pendingState, selectionState, busyState, infoState), composer),
                    composer, dirty & 0xE | 0x6C00 | dirty & 0x70 | dirty & 0x380 | (dirty << 3 & 0x70000));
        }
        else {
            composer.skipToGroupEnd();
        }

        RestartScope restartScope = composer.endRestartGroup();
        if(restartScope != null) {
            restartScope.updateBlock = new PagerRestarter(this, pagerState, tabs, scope, state, changedFlags, (byte) 2);
        }
    }

    /**
     * Emits one full-size box node holding a pager, then a tab bar aligned bottom centre, then
     * overlayContent. The pager has tabs.size() pages, each rendered through PageContent wrapping
     * pageContent.
     */
    public final void settingsPager(PageState pagerState, List tabs, TaskScope scope, ContentRenderer pageContent, ComposableBlock overlayContent, UiComposer composer, int changedFlags) {
        scope.getClass();
        composer.startRestartGroup(-35576546);
        // pageContent and overlayContent are not compared here. Their bits in the 0x2493 mask
        // (0x400 and 0x2000) come only from changedFlags.
        int dirty = changedFlags | (composer.changed(pagerState) ? 4 : 2) | (composer.changed(tabs) ? 32 : 16) | (composer.changed(scope) ? 256 : 128);
        if(composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            UiModifier fillModifier = ThemeTokens.fillMaxSize;
            MeasureRule measureRule = BoxLayouts.measurePolicy(DisplayBoundsHelper.TopStart, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalBundle locals = composer.currentLocals();
            ResolvedModifier modifier = Layouts.materialize(composer, fillModifier);
            PreviewStore.instance.getClass();
            // On first insertion the node is created from the factory, and on later runs the
            // existing node is reused. Its measure policy, locals, key hash and modifier are then
            // set, with reconcile run before the modifier.
            composer.startReusableNode();
            if(composer.inserting) {
                composer.createNode(UiNode.factory);
            }
            else {
                composer.useNode();
            }

            NodeSupport.set(ColumnKeys.setMeasurePolicy, composer, measureRule);
            NodeSupport.set(ColumnKeys.setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeSupport.set(ColumnKeys.setKeyHash, composer, keyHashValue);
            NodeSupport.reconcile(composer);
            NodeSupport.set(ColumnKeys.setModifier, composer, modifier);
            ColumnKeys boxScope = ColumnKeys.boxScope;
            int pageCount = tabs.size();
            AlignmentBias verticalAlignment = DisplayBoundsHelper.TopBias;
            ContentRenderer page = ComposeHelpers.rememberLambda(395608439, new PageContent(pageContent, (byte) 1), composer);
            int pagerFlags = dirty & 0xE;
            // Only the pagerState bits of dirty are forwarded, together with the fixed bits
            // 0x180030.
            ComposeRuntime.pager(pagerState, fillModifier, null, null, pageCount, verticalAlignment, null, false, null, null, null, page, composer, pagerFlags | 0x180030);
            composer.startReplaceGroup(-1176995419);
            // Tab items are built inside a replace group, closed by end(false), so the click
            // handlers remembered for each tab sit in their own group.
            ArrayList items = new ArrayList<>(CollectionHelpers.capacityOf(tabs));
            Iterator iterator = tabs.iterator();
            int index = 0;
            while(iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // index only becomes negative if the counter wrapped past Integer.MAX_VALUE, which
                // is reported as an index overflow.
                if(index < 0) {
                    ThreadContextHelper.throwIndexOverflow();
                    throw null;
                }

                EdgeOption option = (EdgeOption) next;
                String title = option.title;
                IconImage icon = option.icon;
                // The handler is rebuilt when scope changed (dirty & 0x380 is 0x100, since a
                // changed scope adds 256), when pagerState changed (pagerFlags is 4), or when this
                // tab's index changed.
                boolean clickChanged = (dirty & 0x380) == 0x100 | pagerFlags == 4 | composer.changedInt(index);
                Object click = composer.rememberedValue();
                if(clickChanged || click == ComposerSentinels.EMPTY) {
                    // Each TabClick gets scope, pagerState and its own index, so tab i is tied to
                    // page i.
                    click = new TabClick(scope, pagerState, index);
                    composer.updateRememberedValue(click);
                }

                Action2 onClick = (Action2) click;
                items.add(new TabItem(title, icon, onClick));
                index = nextIndex;
            }

            composer.end(false);
            // The tab bar is placed bottom centre in the box and is given the pager's current
            // page.
            ComposeHelpers.tabBar(boxScope.align(Modifiers.empty, DisplayBoundsHelper.BottomCenter), items, pagerState.currentPage(), composer, 0);
            // overlayContent is emitted last inside the box, after the pager and tab bar.
            overlayContent.invoke(composer, 6);
            // end(true) closes the box node opened by startReusableNode.
            composer.end(true);
        }
        else {
            composer.skipToGroupEnd();
        }

        RestartScope restartScope = composer.endRestartGroup();
        if(restartScope != null) {
            // The restarter keeps both content lambdas and the original changedFlags so this group
            // can be recomposed on its own.
            restartScope.updateBlock = new SettingsCallbacks(this, pagerState, tabs, scope, pageContent, overlayContent, changedFlags);
        }
    }

    /**
     * Runs the startup helper before super.onCreate, then enables edge-to-edge status and
     * navigation bar styles, each with its own detector, and installs the compose content.
     */
    public final void setUpContent(Bundle savedInstanceState) {
        StartupHelper.apply(this);
        super.onCreate(savedInstanceState);
        DarkModeDetector statusDetector = new DarkModeDetector((byte) 14);
        BarStyle statusBarStyle = new BarStyle(0, 0, 0, statusDetector);
        DarkModeDetector navigationDetector = new DarkModeDetector((byte) 14);
        CommonUtils.enableEdgeToEdge(this, statusBarStyle, new BarStyle(-419430401, -2145707237, 0, navigationDetector));
        RootContent rootContent = new RootContent(this, (byte) 1);
        ContentRenderer content = new ContentRenderer(1186575057, true, rootContent);
        ViewGroup.LayoutParams layoutParams = DefaultLayout.params;
        View childAt = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHost existing = childAt instanceof ComposeHost ? ((ComposeHost) childAt) : null;
        // If the content view already holds a ComposeHost, only its content is replaced, and the
        // owner tags and setContentView below are skipped.
        if(existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(content);
            return;
        }

        ComposeHost host = new ComposeHost(this);
        host.setParentCompositionContext(null);
        host.setContent(content);
        View decorView = this.getWindow().getDecorView();
        // Each view-tree owner tag is set on the decor view only when none is found there, and
        // before setContentView, so the host can find the lifecycle, view model store and saved
        // state owners once it is attached.
        if(StringResources.findLifecycleOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }

        if(ActivityIconLoader.findModelStoreOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }

        if(NodeSupport.findSavedStateOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }

        this.setContentView(host, DefaultLayout.params);
    }

    static {
        INITIAL_VALUE = 0;
    }
}
