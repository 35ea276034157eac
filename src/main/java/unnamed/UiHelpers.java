/*
 * Gathers unrelated static helpers for an Android app. The largest piece, installProfile, copies a
 * baseline profile from the app's assets into the system profile directory. Its steps run in
 * order: a timestamp check, reading and checking the asset, optionally merging metadata,
 * transcoding, then a locked file write. writeProfileTimestamp records success so a later run can
 * skip the work. The composable renderers each start a restart group, fold composer change checks
 * into dirty flags, then either run their body or skip to the group end. Each then hands the
 * restart scope a block that captures its arguments, so the call can be replayed. updateState and
 * tryUpdateRecord form an optimistic retry loop guarded by stateLock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EdgeEffect;

import com.ss.edgegestures.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import sun.misc.Unsafe;

/**
 * Declared abstract and used only through its static members; no instance state exists.
 */
public abstract class UiHelpers {
   /**
    * Lazily filled by getAddIcon on its first call and returned as-is afterwards; null until then.
    */
   public static VectorIcon addIcon;
   public static Context appContext;
   public static Boolean cachedFlag;
   public static final Callback[] EMPTY_ARRAY;
   public static final Object lock;
   public static final ShortcutHolder defaultConfig;
   public static final Object monitor;
   public static final ColorToken contentColor;
   public static final float disabledAlpha;
   public static final ColorToken disabledColor;
   public static final ColorToken borderColor;
   public static final ShapeProvider shapeProvider;
   public static final KeyBinding bottomKey;
   public static final KeyBinding rightKey;
   public static final KeyBinding topKey;
   public static final KeyBinding leftKey;
   public static final KeyBinding centerKey;
   /**
    * Guards the modification counter, value and write count of StateSlot records in
    * tryUpdateRecord and in the read step of updateState, so a read and a conditional write never
    * interleave.
    */
   public static final Object stateLock;
   public static final ValueConverter colorSpaceR;
   public static final ValueConverter colorSpaceS;
   public static final ValueConverter colorSpaceT;
   public static final ValueConverter colorSpaceU;
   public static final ValueConverter colorSpaceV;
   public static final ValueConverter colorSpaceW;
   public static final ValueConverter colorSpaceX;
   public static final ValueConverter colorSpaceY;
   public static final ValueConverter colorSpaceZ;

   static {
      EMPTY_ARRAY = new Callback[0];
      lock = new Object();
      defaultConfig = new ShortcutHolder(new ByteConfig((byte)4));
      monitor = new Object();
      contentColor = ColorToken.OnSurfaceVariant;
      // Opacity factor used together with disabledColor, which aliases contentColor rather than
      // holding a distinct token.
      disabledAlpha = 0.38F;
      disabledColor = contentColor;
      borderColor = ColorToken.OutlineVariant;
      shapeProvider = new ShapeProvider((byte)10);
      bottomKey = new KeyBinding(new LabelGetter((byte)28), new LabelSetter((byte)26), (byte)25);
      rightKey = new KeyBinding(new LabelGetter((byte)29), new LabelSetter((byte)27), (byte)25);
      topKey = new KeyBinding(new ValueGetter((byte)0), new LabelSetter((byte)28), (byte)25);
      leftKey = new KeyBinding(new ValueGetter((byte)1), new LabelSetter((byte)29), (byte)25);
      centerKey = new KeyBinding(new ValueGetter((byte)2), new ValueSetter((byte)0), (byte)25);
      stateLock = new Object();
      colorSpaceR = new ValueConverter(new ColorComponent((byte)2), new ColorComponent((byte)19));
      colorSpaceS = new ValueConverter(new ColorComponent((byte)3), new ColorComponent((byte)4));
      colorSpaceT = new ValueConverter(new ColorComponent((byte)5), new ColorComponent((byte)6));
      colorSpaceU = new ValueConverter(new ColorComponent((byte)7), new ColorComponent((byte)8));
      colorSpaceV = new ValueConverter(new ColorComponent((byte)9), new ColorComponent((byte)10));
      colorSpaceW = new ValueConverter(new ColorComponent((byte)11), new ColorComponent((byte)12));
      colorSpaceX = new ValueConverter(new ColorComponent((byte)13), new ColorComponent((byte)14));
      colorSpaceY = new ValueConverter(new ColorComponent((byte)15), new ColorComponent((byte)16));
      colorSpaceZ = new ValueConverter(new ColorComponent((byte)17), new ColorComponent((byte)18));
   }

   /**
    * Stores the package's lastUpdateTime next to the profile marker so installProfile can tell
    * whether the installed profile matches the current install of the app.
    */
   public static void writeProfileTimestamp(PackageInfo packageInfo, File file) {
      File stampFile = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");

      // Any IOException is swallowed; a missing or partial stamp only means the next
      // installProfile call will not find a match and will install again.
      try {
         DataOutputStream stream = new DataOutputStream(new FileOutputStream(stampFile));

         try {
            // DataOutputStream writes the long as 8 big-endian bytes, the same layout
            // DataInputStream.readLong expects in installProfile.
            stream.writeLong(packageInfo.lastUpdateTime);
         } finally {
            stream.close();
         }
      } catch (IOException ignore) {
      }
   }

   /**
    * Below API 31 the platform offers no distance query, so the edge effect is treated as fully
    * relaxed with a distance of 0.
    */
   public static float getEdgeDistance(EdgeEffect effect) {
      return Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(effect) : 0.0F;
   }

   /**
    * Returns how much of deltaDistance the effect consumed; on API 31 and above the platform call
    * decides, which may be less than the delta.
    */
   public static float pullEdgeEffect(EdgeEffect effect, float deltaDistance, float displacement) {
      if (Build.VERSION.SDK_INT >= 31) {
         return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement);
      }

      // Older platforms only accept the pull, so the whole delta is reported as consumed; for
      // example a pull of 0.2 returns 0.2.
      effect.onPull(deltaDistance, displacement);
      return deltaDistance;
   }

   /**
    * Joins an element onto a context chain: an empty chain yields the element itself, otherwise
    * the chain is folded with a combiner seeded with x, so x ends up on the opposite side from the
    * chain's own elements.
    */
   public static ContextChain combineElements(ContextElement x, ContextChain y) {
      Objects.requireNonNull(y);
      return y == Elements.EMPTY ? x : (ContextChain)y.fold(new Combiner((byte)12), x);
   }

   /**
    * Binary search over tab.offsets for value + 1, returning the matching index on a hit and the
    * insertion point on a miss. With offsets {0, 3, 7} and value 2 the key 3 is found at index 1.
    * With value 4 the key 5 is missing: low moves to 2, then high drops to 1, so the loop ends
    * with mid = -3, which decodes to 2.
    */
   public static final int binarySearchIndex(IndexTable tab, int value) {
      int[] locs = tab.offsets;
      int key = value + 1;
      int low = 0;
      // The upper bound comes from entries.length, not offsets.length, so offsets must hold at
      // least as many values as entries for the reads to stay in range.
      int high = tab.entries.length - 1;

      int mid;
      while(true) {
         if (low <= high) {
            // Unsigned shift halves the sum without turning it negative when low + high exceeds
            // Integer.MAX_VALUE.
            mid = low + high >>> 1;
            int n = locs[mid];
            if (n < key) {
               low = mid + 1;
               continue;
            }

            if (n <= key) {
               break;
            }

            high = mid - 1;
            continue;
         }

         mid = -low - 1;
         break;
      }

      // A miss yields the insertion point encoded as -(point) - 1; decode it back.
      return mid >= 0 ? mid : ~mid;
   }

   /**
    * Maps the codes 0 to 4 to bitmap configs, for example 3 gives RGBA_F16; any other code,
    * including negatives, falls back to ARGB_8888 just like 0.
    */
   public static final Bitmap.Config convertToConfig(int value) {
      if (value == 0) {
         return Bitmap.Config.ARGB_8888;
      } else {
         return value == 1 ? Bitmap.Config.ALPHA_8 : (value == 2 ? Bitmap.Config.RGB_565 : (value == 3 ? Bitmap.Config.RGBA_F16 : (value != 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.HARDWARE)));
      }
   }

   /**
    * Caps text at 5000 chars. For a 5001-char text whose chars 4999 and 5000 form a surrogate
    * pair, the high half alone would be left at the end, so only 4999 chars are kept. Texts of
    * 5000 chars or fewer are returned unchanged.
    */
   public static final CharSequence createAnnotatedString(CharSequence text) {
      // Truncate to 5000 chars without splitting a surrogate pair.
      return text.length() <= 5000 ? text : (!Character.isHighSurrogate(text.charAt(5000 - 1)) || !Character.isLowSurrogate(text.charAt(5000)) ? CharSequenceUtils.take(text, 5000) : CharSequenceUtils.take(text, 5000 - 1));
   }

   /**
    * Accepts only 0 <= index < size; for example index 3 with size 3 or index -1 raises the index
    * error, and size 0 rejects every index.
    */
   public static final void checkIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }

      Failures.indexError(Messages.concat("index (", index, ") is out of bound of [0, ", size, ")"));
   }

   /**
    * Widens an int array element by element into a new long array, hands back a long array as the
    * same instance, and returns null for any other value including null.
    */
   public static long[] toLongArray(Serializable value) {
      if (value instanceof int[]) {
         int[] ints = (int[])value;
         long[] longs = new long[ints.length];

         for(int index = 0; index < ints.length; ++index) {
            longs[index] = ints[index];
         }

         return longs;
      }

      if (value instanceof long[]) {
         return (long[])value;
      }

      return null;
   }

   /**
    * Packs the raw bits of f1 into the high 32 bits and f2 into the low 32 bits; the mask keeps
    * f2's sign bit from spreading into the high half. For example (1f, 2f) gives
    * 0x3F800000_40000000.
    */
   public static final long packFloats(float f1, float f2) {
      return (long)Float.floatToRawIntBits(f1) << 32 | (long)Float.floatToRawIntBits(f2) & 4294967295L;
   }

   /**
    * Installs the bundled baseline profile for this app unless the stamp file shows it is already
    * in place, reporting each outcome as a numeric code to callback. Every early exit and the
    * normal end call ProfileStore.complete exactly once. The profile object moves through
    * loader.profile, which holds parsed entries, then entries merged with metadata, then nothing
    * once transcoded bytes sit in loader.transcodedProfile.
    */
   public static void installProfile(Context context, Executor executor, ResultCallback callback, boolean forceWrite) {
      Context applicationContext = context.getApplicationContext();
      String packageName = applicationContext.getPackageName();
      ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
      AssetManager assets = applicationContext.getAssets();
      // Only the file name of the installed APK is kept, for example base.apk from its full source
      // path; the profile reader matches entries against it.
      String apkName = (new File(applicationInfo.sourceDir)).getName();
      PackageManager packageManager = context.getPackageManager();

      PackageInfo packageInfo;
      // Without package info there is no lastUpdateTime to compare or store, so the run ends with
      // code 7.
      try {
         packageInfo = packageManager.getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         callback.onResult(7, e);
         ProfileStore.complete(context, false);
         return;
      }

      File filesDir = context.getFilesDir();
      // A forced run skips the stamp comparison entirely and always rewrites the profile.
      if (!forceWrite) {
         File stampFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
         boolean upToDate = false;
         if (stampFile.exists()) {
            try (DataInputStream stream = new DataInputStream(new FileInputStream(stampFile))) {
               // A stamp shorter than 8 bytes makes readLong throw EOFException, an IOException,
               // so it counts as out of date rather than failing the install.
               upToDate = stream.readLong() == packageInfo.lastUpdateTime;
            } catch (IOException e) {
               upToDate = false;
            }

            // The skip result is reported only when a readable stamp matches; a missing stamp
            // falls through to a full install.
            if (upToDate) {
               callback.onResult(2, null);
            }
         }

         if (upToDate) {
            Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
            ProfileStore.complete(context, false);
            return;
         }
      }

      Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
      byte[] magic = Compose.PROFILE_MAGIC;
      // Target path is the per-package current profile file under the system profile directory for
      // user 0, named primary.prof.
      File targetFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
      ProfileLoader loader = new ProfileLoader(assets, executor, callback, apkName, targetFile);
      byte[] desiredVersion = (byte[])loader.desiredVersion;
      // The loader supplies no profile version for this SDK level, so the install stops and the
      // SDK level is passed with code 3.
      if (desiredVersion == null) {
         loader.report(3, Build.VERSION.SDK_INT);
         ProfileStore.complete(context, false);
         return;
      }

      // An existing target must be writable, and a missing one must be creatable; either failure
      // reports code 4 and ends the run before any asset is read.
      if (targetFile.exists()) {
         if (!targetFile.canWrite()) {
            loader.report(4, null);
            ProfileStore.complete(context, false);
            return;
         }
      } else {
         boolean created;
         try {
            created = targetFile.createNewFile();
         } catch (IOException e) {
            created = false;
         }

         if (!created) {
            loader.report(4, null);
            ProfileStore.complete(context, false);
            return;
         }
      }

      // Set before any transcoding so the later deviceSupported checks pass on this path.
      loader.deviceSupported = true;
      FileInputStream profileStream;
      try {
         // A missing asset reports 6 and any other open failure reports 7; in both cases
         // profileStream stays null and loader.profile is left unchanged.
         profileStream = loader.openAsset(assets, "dexopt/baseline.prof");
      } catch (FileNotFoundException e) {
         callback.onResult(6, e);
         profileStream = null;
      } catch (IOException e) {
         callback.onResult(7, e);
         profileStream = null;
      }

      if (profileStream != null) {
         DexEntry[] entries;
         try {
            // The file must start with the 4-byte profile magic, followed by a 4-byte version that
            // tells readProfile how to parse the rest.
            if (!Arrays.equals(magic, CoroutineLauncher.readBytes(profileStream, 4))) {
               throw new IllegalStateException("Invalid magic");
            }

            entries = Compose.readProfile(profileStream, CoroutineLauncher.readBytes(profileStream, 4), loader.apkName);
         } catch (IOException e) {
            callback.onResult(7, e);
            entries = null;
         } catch (IllegalStateException e) {
            callback.onResult(8, e);
            entries = null;
         } finally {
            // The stream is closed on every path; a close failure is reported as 7 but does not
            // discard entries already parsed.
            try {
               profileStream.close();
            } catch (IOException e) {
               callback.onResult(7, e);
            }
         }

         // Null here after a parse or format error, which makes every later stage skip its work.
         loader.profile = entries;
      }

      DexEntry[] entries = (DexEntry[])loader.profile;
      // Metadata from baseline.profm is merged only on API 31 and above and only when the base
      // profile parsed.
      if (entries != null && Build.VERSION.SDK_INT >= 31) {
         ProfileLoader metadataLoader;
         try (FileInputStream metaStream = loader.openAsset(assets, "dexopt/baseline.profm")) {
            if (metaStream != null) {
               if (!Arrays.equals(Compose.METADATA_MAGIC, CoroutineLauncher.readBytes(metaStream, 4))) {
                  throw new IllegalStateException("Invalid magic");
               }

               // readMetadata combines the metadata stream with the parsed entries for the desired
               // version, replacing loader.profile with the merged result.
               loader.profile = Compose.readMetadata(metaStream, CoroutineLauncher.readBytes(metaStream, 4), desiredVersion, entries);
               metadataLoader = loader;
            } else {
               metadataLoader = null;
            }
         } catch (FileNotFoundException e) {
            callback.onResult(9, e);
            metadataLoader = null;
         } catch (IOException e) {
            callback.onResult(7, e);
            metadataLoader = null;
         } catch (IllegalStateException e) {
            // A bad metadata magic or format clears the profile, so nothing is transcoded or
            // written; an I/O failure reports 7 but leaves the unmerged entries in place.
            loader.profile = null;
            callback.onResult(8, e);
            metadataLoader = null;
         }

         if (metadataLoader != null) {
            loader = metadataLoader;
         }
      }

      ResultCallback loaderCallback = (ResultCallback)loader.callback;
      DexEntry[] profileData = (DexEntry[])loader.profile;
      byte[] version = (byte[])loader.desiredVersion;
      // Transcoding needs both parsed entries and a target version; the output is the profile
      // magic, the desired version bytes, then the body written by writeProfile.
      if (profileData != null && version != null) {
         if (!loader.deviceSupported) {
            Failures.stateError("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
            return;
         }

         try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            output.write(magic);
            output.write(version);
            // writeProfile returns false when it cannot produce output for this version; that
            // reports 5 and leaves transcodedProfile null so no file is written.
            if (!Compose.writeProfile(output, version, profileData)) {
               loaderCallback.onResult(5, null);
            } else {
               loader.transcodedProfile = output.toByteArray();
            }
         } catch (IOException e) {
            loaderCallback.onResult(7, e);
         } catch (IllegalStateException e) {
            loaderCallback.onResult(8, e);
         }

         // Entries are dropped once transcoding has been tried, whatever the outcome.
         loader.profile = null;
      }

      byte[] transcoded = (byte[])loader.transcodedProfile;
      boolean written = false;
      if (transcoded != null) {
         if (!loader.deviceSupported) {
            Failures.stateError("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
            return;
         }

         try {
            // The resources close in reverse order: lock, channel, output, input. The lock is
            // therefore released before the file stream closes.
            try (InputStream input = new ByteArrayInputStream(transcoded);
                 FileOutputStream output = new FileOutputStream((File)loader.targetFile);
                 FileChannel channel = output.getChannel();
                 FileLock fileLock = channel.tryLock()) {
               // tryLock returns null when another process holds an overlapping lock; that case is
               // turned into an IOException so it reports 7 like any other write failure.
               if (fileLock == null || !fileLock.isValid()) {
                  throw new IOException("Unable to acquire a lock on the underlying file channel.");
               }

               // Copies in 512-byte chunks until read returns -1 at the end of the byte array; a
               // zero-length read also ends the loop.
               byte[] buffer = new byte[512];
               while(true) {
                  int read = input.read(buffer);
                  if (read <= 0) {
                     break;
                  }

                  output.write(buffer, 0, read);
               }

               // Success code 1 is reported while the lock is still held, before the streams
               // close.
               loader.report(1, null);
            }

            // Set only after the try-with-resources block closes everything without throwing; a
            // close failure still reports 7 and leaves written false.
            written = true;
         } catch (FileNotFoundException e) {
            loader.report(6, e);
         } catch (IOException e) {
            loader.report(7, e);
         } finally {
            // Clears both buffers on every outcome so the loader holds no profile data after this
            // call.
            loader.transcodedProfile = null;
            loader.profile = null;
         }
      }

      // The stamp is written only after a successful copy, so a failed write is retried on the
      // next non-forced run.
      if (written) {
         writeProfileTimestamp(packageInfo, filesDir);
      }

      // The completion flag is true only when a forced run actually wrote the profile.
      ProfileStore.complete(context, written && forceWrite);
   }

   public static final ComposableValue wrapSource(BuilderSource source) {
      return new WrappedScope(source);
   }

   /**
    * Draws content inside a box using a measure policy remembered per policy value. The alignment
    * argument is replaced by the default alignment whenever the body runs, so both the layout and
    * the restart block use that default.
    */
   public static final void drawPreview(ComposableValue modifier, BoxAlignment alignment, ContentRenderer renderer, UiComposer composer, int changed) {
      composer.startRestartGroup(380139498);
      // The caller's change bits are combined with a fixed set of flags before shouldExecute
      // decides whether the body can be skipped.
      int dirty = changed | 432;
      if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
         alignment = DisplayBoundsHelper.defaultAlignment;
         ThemeStyle policy = BoxLayouts.measurePolicy(alignment, false);
         boolean policyChanged = composer.changed(policy);
         Object remembered = composer.rememberedValue();
         // A new layout action is built only when the measure policy changed or nothing is
         // remembered yet; otherwise the stored one is reused across recompositions.
         if (policyChanged || remembered == ComposerSentinels.EMPTY) {
            remembered = new ThemedAction(policy, renderer, (byte)2);
            composer.updateRememberedValue(remembered);
         }

         ThreadContextHelper.layout(modifier, (TwoArgFunction)remembered, composer, 6, 0);
      } else {
         composer.skipToGroupEnd();
      }

      BoxAlignment usedAlignment = alignment;
      // A non-null restart scope gets a block holding the same arguments so this call can be
      // replayed on its own later.
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new PreviewBlock(modifier, usedAlignment, renderer, changed, (byte)2);
      }

   }

   /**
    * Emits one layout node filling the available space and draws a box whose background is the
    * given ARGB int converted with ShapeSpec.toColor on a rectangle shape. Change checks on color
    * and modifier decide whether the body runs.
    */
   public static final void renderPageTitle(int color, int changed, UiComposer composer, ComposableValue modifier) {
      composer.startRestartGroup(1914988111);
      int dirty = (composer.changedInt(color) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
      if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
         ThemeStyle policy = BoxLayouts.measurePolicy(DisplayBoundsHelper.defaultAlignment, false);
         // The 64-bit compound key hash is folded to an int and stored on the node through
         // hashSetter.
         int compoundHash = Long.hashCode(composer.compoundKeyHash);
         LocalBundle locals = composer.currentLocals();
         ComposableValue materialized = Layouts.materialize(composer, modifier);
         PreviewStore.companion.getClass();
         // A node is created from the factory only while inserting new content; on recomposition
         // the existing node is reused.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(NodeConstructor.FACTORY);
         } else {
            composer.useNode();
         }

         // Policy, locals, compound hash and modifier are written through the column setters in
         // this order, with updateHash run after the hash is set.
         LayoutUtils.set(ColumnKeys.policySetter, composer, policy);
         LayoutUtils.set(ColumnKeys.localsSetter, composer, locals);
         Integer hashValue = compoundHash;
         LayoutUtils.set(ColumnKeys.hashSetter, composer, hashValue);
         LayoutUtils.updateHash(composer);
         LayoutUtils.set(ColumnKeys.modifierSetter, composer, materialized);
         TokenSlot slot = ThemeTokens.fill;
         Object remembered = composer.rememberedValue();
         // The value factory is created once and then kept for the life of this slot, since no
         // change check guards it.
         if (remembered == ComposerSentinels.EMPTY) {
            remembered = new ValueFactory((byte)29);
            composer.updateRememberedValue(remembered);
         }

         Compose.decorate(slot, (OneArgFunction)remembered, composer, 54);
         BoxLayouts.box(backgroundColor(slot, ShapeSpec.toColor(color), ThreadContextHelper.rectangle), composer, 0);
         // Closes the node started by startReusableNode; the true argument marks it as a node
         // group.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ColorBlock(color, changed, modifier);
      }

   }

   /**
    * Renders a list item showing a label and either the color as hex or a default text, with a
    * colored icon lambda and a click action. It also resolves defaults for the modifier, text,
    * text colors and enabled flag when the caller did not supply them.
    */
   public static final void renderSwitchLabel(String label, Integer color, int iconId, Action2 action, ComposableValue modifier, String defaultText, long textColor, long hintColor, boolean enabled, UiComposer composer, int changed, int defaults) {
      // getClass forces a NullPointerException when label or action is null, before any composer
      // state changes.
      label.getClass();
      action.getClass();
      composer.startRestartGroup(-369350753);
      int labelFlags = (composer.changed(label) ? 4 : 2) | changed;
      boolean colorChanged = composer.changed(color);
      int unchangedFlag = 16;
      int colorFlags = labelFlags | (colorChanged ? 32 : 16);
      int dirty = ((changed & 0x180) == 0 ? colorFlags | (composer.changedInt(iconId) ? 256 : 128) : colorFlags) | (composer.changedInstance(action) ? 2048 : 1024) | 0x16db6000;
      int enabledDefault = defaults & 0x800;
      int enabledFlags;
      // When the enabled parameter is marked as defaulted, its change check is skipped and it is
      // later forced to true in the defaults branch.
      if (enabledDefault != 0) {
         enabledFlags = 50;
      } else {
         enabledFlags = 2 | (composer.changedBoolean(enabled) ? 32 : unchangedFlag);
      }

      int dirty1 = enabledFlags | 0xd80;
      ComposableValue usedModifier;
      String usedText;
      if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x493) != 1170)) {
         composer.startDefaults();
         int flags1;
         int flags0;
         // When the caller signals that defaults were already applied and they are still valid,
         // the passed values are kept. Otherwise text colors come from TypeDefaults.LOCAL, the
         // modifier becomes EmptyModifier and the text becomes "Default".
         if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd();
            usedText = defaultText;
            flags1 = dirty1 & ~0xe;
            flags0 = dirty & 0x8fffffff;
            usedModifier = modifier;
         } else {
            LocalDefinition local = TypeDefaults.LOCAL;
            textColor = ((TextStyleData)composer.consume(local)).primary;
            flags0 = dirty & 0x8fffffff;
            hintColor = ((TextStyleData)composer.consume(local)).secondary;
            flags1 = dirty1 & ~0xe;
            if (enabledDefault != 0) {
               enabled = true;
            }

            usedModifier = EmptyModifier.INSTANCE;
            usedText = "Default";
         }

         composer.endDefaults();
         // The summary is usedText for a null color, otherwise the color as eight uppercase hex
         // digits, for example an Integer of -14575885 is shown as #FF2196F3 because %X prints
         // negative ints in two's complement.
         SwitchWidgets.listItem(usedModifier, label, 0, 0.0F, 0L, color == null ? usedText : String.format("#%08X", Arrays.copyOf(new Object[]{color}, 1)), null, ComposableLambdas.lambda(-1568337993, new ColorLabel(iconId, color), composer), textColor, hintColor, enabled, null, null, 0.0F, action, null, null, null, composer, flags0 << 3 & 0x70 | 0x30000186, 6 | flags1 << 6 & 0x1c00 | flags0 << 12 & 0x1c00000, 54, 5095800);
      } else {
         composer.skipToGroupEnd();
         usedModifier = modifier;
         usedText = defaultText;
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block captures the resolved modifier and text rather than the raw
         // arguments, so a replay uses the same values.
         scope.block = new SwitchBlock(label, color, iconId, action, usedModifier, usedText, textColor, hintColor, enabled, changed, defaults);
      }

   }

   /**
    * Builds the settings column for one screen edge. The key picks the edge, then the column shows
    * an enable switch, the edge's gesture list when it has one, a pie control switch and a
    * location override section. Each section reads and writes its own preference keys through
    * prefsEditor. The column scrolls, with a fixed top padding and the given bottom padding.
    */
   public static final void renderGestureOptions(String key, PrefsEditor prefsEditor, TwoArgFunction onGestureClick, OneArgFunction onToggle, float bottomPadding, UiComposer composer, int changed) {
      onGestureClick.getClass();
      onToggle.getClass();
      composer.startRestartGroup(-411036723);
      int dirty = changed | (composer.changedInstance(prefsEditor) ? 32 : 16) | (composer.changedInstance(onGestureClick) ? 256 : 128) | (composer.changedFloat(bottomPadding) ? 16384 : 8192);
      if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
         Context context = (Context)composer.consume(Locals.CONTEXT);
         ScrollPosition scrollPosition = Compose.rememberScroll(composer);
         // Edges default to enabled except the bottom edge, which defaults to disabled when no
         // preference is stored.
         boolean enabled = prefsEditor.getBoolean(key, !key.equals("enableBottom"));
         int keyHash = key.hashCode();
         String overrideKey = "";
         String edge;
         // The key maps to "b", "l" or "r" by hash code first and then a string equality check, so
         // a different key with the same hash still maps to an empty edge.
         if (keyHash != -1441159591) {
            if (keyHash != 1892991018) {
               if (keyHash == 2116566414 && key.equals("enableBottom")) {
                  edge = "b";
               } else {
                  edge = "";
               }
            } else if (key.equals("enableLeft")) {
               edge = "l";
            } else {
               edge = "";
            }
         } else if (key.equals("enableRight")) {
            edge = "r";
         } else {
            edge = "";
         }

         boolean contextChanged = composer.changed(context);
         Object sizeValue = composer.rememberedValue();
         ComposerEmpty empty = ComposerSentinels.EMPTY;
         // The size data is rebuilt only when the context changes; it holds the adjust entry
         // labels, their values and half the shorter screen side in dp.
         if (contextChanged || sizeValue == empty) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Integer division runs before the density division: a 1080 by 2400 px screen at
            // density 2.75 gives 1080 / 2 = 540, then 540 / 2.75 is about 196.4 dp.
            SizeHolder holder = new SizeHolder(Objects.requireNonNull(resources.getStringArray(R.array.adjust_entries)), Objects.requireNonNull(resources.getStringArray(R.array.adjust_entry_values)), Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2 / displayMetrics.density);
            composer.updateRememberedValue(holder);
            sizeValue = holder;
         }

         SizeHolder sizeHolder = (SizeHolder)sizeValue;
         String summary = StringResources.getString(R.string.action_summary, composer);
         boolean edgeChanged = composer.changed(edge);
         Object listValue = composer.rememberedValue();
         List gestures;
         // The gesture list is rebuilt only when the edge string changes. Each list starts with
         // the tap and long press entries, then swipes, then their hold variants, and ends with
         // "Adjust". No list offers a plain swipe toward its own edge.
         if (edgeChanged || listValue == empty) {
            switch (edge.hashCode()) {
               case 98:
                  if (edge.equals("b")) {
                     gestures = ThreadContextHelper.listOf(new ActionEntry[]{new ActionEntry(R.string.tap, R.mipmap.ic_pref_tap, "Tap"), new ActionEntry(R.string.double_tap, R.mipmap.ic_pref_double_tap, "DoubleTap"), new ActionEntry(R.string.triple_tap, R.mipmap.ic_pref_triple_tap, "TripleTap"), new ActionEntry(R.string.long_press, R.mipmap.ic_pref_long_press, "LongPress"), new ActionEntry(R.string.swipe_up, R.mipmap.ic_pref_swipe_up, "u"), new ActionEntry(R.string.swipe_left, R.mipmap.ic_pref_swipe_left, "l"), new ActionEntry(R.string.swipe_right, R.mipmap.ic_pref_swipe_right, "r"), new ActionEntry(R.string.swipe_left_diagonally, R.mipmap.ic_pref_swipe_315, "l45"), new ActionEntry(R.string.swipe_right_diagonally, R.mipmap.ic_pref_swipe_45, "r45"), new ActionEntry(R.string.swipe_left_and_up, R.mipmap.ic_pref_swipe_left_and_up, "lu"), new ActionEntry(R.string.swipe_right_and_up, R.mipmap.ic_pref_swipe_right_and_up, "ru"), new ActionEntry(R.string.swipe_up_and_down, R.mipmap.ic_pref_swipe_up_down, "ud"), new ActionEntry(R.string.swipe_left_and_right, R.mipmap.ic_pref_swipe_left_right, "lr"), new ActionEntry(R.string.swipe_right_and_left, R.mipmap.ic_pref_swipe_right_left, "rl"), new ActionEntry(R.string.swipe_up_and_hold, R.mipmap.ic_pref_swipe_up_and_hold, "uh"), new ActionEntry(R.string.swipe_left_and_hold, R.mipmap.ic_pref_swipe_left_and_hold, "lh"), new ActionEntry(R.string.swipe_right_and_hold, R.mipmap.ic_pref_swipe_right_and_hold, "rh"), new ActionEntry(R.string.swipe_left_diagonally_and_hold, R.mipmap.ic_pref_swipe_315_and_hold, "l45h"), new ActionEntry(R.string.swipe_right_diagonally_and_hold, R.mipmap.ic_pref_swipe_45_and_hold, "r45h"), new ActionEntry(R.string.swipe_left_and_up_and_hold, R.mipmap.ic_pref_swipe_left_up_and_hold, "luh"), new ActionEntry(R.string.swipe_right_and_up_and_hold, R.mipmap.ic_pref_swipe_right_up_and_hold, "ruh"), new ActionEntry(R.string.swipe_up_and_down_and_hold, R.mipmap.ic_pref_swipe_up_down_and_hold, "udh"), new ActionEntry(R.string.swipe_left_and_right_and_hold, R.mipmap.ic_pref_swipe_left_right_and_hold, "lrh"), new ActionEntry(R.string.swipe_right_and_left_and_hold, R.mipmap.ic_pref_swipe_right_left_and_hold, "rlh"), new ActionEntry(R.string.pull_and_slide, R.mipmap.ic_pref_bottom_slide, "Adjust")});
                  } else {
                     gestures = Ids.EMPTY;
                  }
                  break;
               case 108:
                  if (edge.equals("l")) {
                     gestures = ThreadContextHelper.listOf(new ActionEntry[]{new ActionEntry(R.string.tap, R.mipmap.ic_pref_tap, "Tap"), new ActionEntry(R.string.double_tap, R.mipmap.ic_pref_double_tap, "DoubleTap"), new ActionEntry(R.string.triple_tap, R.mipmap.ic_pref_triple_tap, "TripleTap"), new ActionEntry(R.string.long_press, R.mipmap.ic_pref_long_press, "LongPress"), new ActionEntry(R.string.swipe_right, R.mipmap.ic_pref_swipe_right, "r"), new ActionEntry(R.string.swipe_down, R.mipmap.ic_pref_swipe_down, "d"), new ActionEntry(R.string.swipe_up, R.mipmap.ic_pref_swipe_up, "u"), new ActionEntry(R.string.swipe_down_diagonally, R.mipmap.ic_pref_swipe_135, "d45"), new ActionEntry(R.string.swipe_up_diagonally, R.mipmap.ic_pref_swipe_45, "u45"), new ActionEntry(R.string.swipe_down_and_right, R.mipmap.ic_pref_swipe_down_and_right, "dr"), new ActionEntry(R.string.swipe_up_and_right, R.mipmap.ic_pref_swipe_up_and_right, "ur"), new ActionEntry(R.string.swipe_right_and_left, R.mipmap.ic_pref_swipe_right_left, "rl"), new ActionEntry(R.string.swipe_down_and_up, R.mipmap.ic_pref_swipe_down_up, "du"), new ActionEntry(R.string.swipe_up_and_down, R.mipmap.ic_pref_swipe_up_down, "ud"), new ActionEntry(R.string.swipe_right_and_hold, R.mipmap.ic_pref_swipe_right_and_hold, "rh"), new ActionEntry(R.string.swipe_down_and_hold, R.mipmap.ic_pref_swipe_down_and_hold, "dh"), new ActionEntry(R.string.swipe_up_and_hold, R.mipmap.ic_pref_swipe_up_and_hold, "uh"), new ActionEntry(R.string.swipe_down_diagonally_and_hold, R.mipmap.ic_pref_swipe_135_and_hold, "d45h"), new ActionEntry(R.string.swipe_up_diagonally_and_hold, R.mipmap.ic_pref_swipe_45_and_hold, "u45h"), new ActionEntry(R.string.swipe_down_and_right_and_hold, R.mipmap.ic_pref_swipe_down_right_and_hold, "drh"), new ActionEntry(R.string.swipe_up_and_right_and_hold, R.mipmap.ic_pref_swipe_up_right_and_hold, "urh"), new ActionEntry(R.string.swipe_right_and_left_and_hold, R.mipmap.ic_pref_swipe_right_left_and_hold, "rlh"), new ActionEntry(R.string.swipe_down_and_up_and_hold, R.mipmap.ic_pref_swipe_down_up_and_hold, "duh"), new ActionEntry(R.string.swipe_up_and_down_and_hold, R.mipmap.ic_pref_swipe_up_down_and_hold, "udh"), new ActionEntry(R.string.pull_and_slide, R.mipmap.ic_pref_right_slide, "Adjust")});
                  } else {
                     gestures = Ids.EMPTY;
                  }
                  break;
               case 114:
                  if (edge.equals("r")) {
                     gestures = ThreadContextHelper.listOf(new ActionEntry[]{new ActionEntry(R.string.tap, R.mipmap.ic_pref_tap, "Tap"), new ActionEntry(R.string.double_tap, R.mipmap.ic_pref_double_tap, "DoubleTap"), new ActionEntry(R.string.triple_tap, R.mipmap.ic_pref_triple_tap, "TripleTap"), new ActionEntry(R.string.long_press, R.mipmap.ic_pref_long_press, "LongPress"), new ActionEntry(R.string.swipe_left, R.mipmap.ic_pref_swipe_left, "l"), new ActionEntry(R.string.swipe_down, R.mipmap.ic_pref_swipe_down, "d"), new ActionEntry(R.string.swipe_up, R.mipmap.ic_pref_swipe_up, "u"), new ActionEntry(R.string.swipe_down_diagonally, R.mipmap.ic_pref_swipe_255, "d45"), new ActionEntry(R.string.swipe_up_diagonally, R.mipmap.ic_pref_swipe_315, "u45"), new ActionEntry(R.string.swipe_down_and_left, R.mipmap.ic_pref_swipe_down_and_left, "dl"), new ActionEntry(R.string.swipe_up_and_left, R.mipmap.ic_pref_swipe_up_and_left, "ul"), new ActionEntry(R.string.swipe_left_and_right, R.mipmap.ic_pref_swipe_left_right, "lr"), new ActionEntry(R.string.swipe_down_and_up, R.mipmap.ic_pref_swipe_down_up, "du"), new ActionEntry(R.string.swipe_up_and_down, R.mipmap.ic_pref_swipe_up_down, "ud"), new ActionEntry(R.string.swipe_left_and_hold, R.mipmap.ic_pref_swipe_left_and_hold, "lh"), new ActionEntry(R.string.swipe_down_and_hold, R.mipmap.ic_pref_swipe_down_and_hold, "dh"), new ActionEntry(R.string.swipe_up_and_hold, R.mipmap.ic_pref_swipe_up_and_hold, "uh"), new ActionEntry(R.string.swipe_down_diagonally_and_hold, R.mipmap.ic_pref_swipe_255_and_hold, "d45h"), new ActionEntry(R.string.swipe_up_diagonally_and_hold, R.mipmap.ic_pref_swipe_315_and_hold, "u45h"), new ActionEntry(R.string.swipe_down_and_left_and_hold, R.mipmap.ic_pref_swipe_down_left_and_hold, "dlh"), new ActionEntry(R.string.swipe_up_and_left_and_hold, R.mipmap.ic_pref_swipe_up_left_and_hold, "ulh"), new ActionEntry(R.string.swipe_left_and_right_and_hold, R.mipmap.ic_pref_swipe_left_right_and_hold, "lrh"), new ActionEntry(R.string.swipe_down_and_up_and_hold, R.mipmap.ic_pref_swipe_down_up_and_hold, "duh"), new ActionEntry(R.string.swipe_up_and_down_and_hold, R.mipmap.ic_pref_swipe_up_down_and_hold, "udh"), new ActionEntry(R.string.pull_and_slide, R.mipmap.ic_pref_left_slide, "Adjust")});
                  } else {
                     gestures = Ids.EMPTY;
                  }
                  break;
               default:
                  // An unrecognized edge gets the empty list, which later hides the gestures
                  // section.
                  gestures = Ids.EMPTY;
            }

            composer.updateRememberedValue(gestures);
         } else {
            gestures = (List)listValue;
         }

         // Bitwise | instead of || keeps the gestures, context and summary change checks running
         // on every pass; the prefsEditor check is skipped only when the dirty flags already
         // report that argument as changed.
         boolean invalid = composer.changed(gestures) | ((dirty & 112) == 32 || composer.changed(prefsEditor)) | composer.changed(context) | composer.changed(summary);
         Object effectValue = composer.rememberedValue();
         if (invalid || effectValue == empty) {
            ActionsEffect effect = new ActionsEffect(gestures, edge, prefsEditor, sizeHolder, summary, context);
            // The actions state is derived from the gestures, edge, preferences, sizes, summary
            // and context, and is recreated whenever one of the checked inputs changes.
            effectValue = DerivedStates.derive(effect);
            composer.updateRememberedValue(effectValue);
         }

         DerivedState actions = (DerivedState)effectValue;
         // The modifier fills the available space, scrolls with the remembered position, and adds
         // 16 dp of top padding plus the caller's bottom padding.
         ComposableValue modifier = ComposedModifier.padding(Compose.scrollable(ThemeTokens.fill, scrollPosition), 0.0F, 16.0F, 0.0F, bottomPadding, 5);
         ColumnPolicy columnPolicy = ThemeDefaults.columnPolicy(Layouts.top, DisplayBoundsHelper.columnStart, composer, 0);
         int compoundHash = Long.hashCode(composer.compoundKeyHash);
         LocalBundle locals = composer.currentLocals();
         ComposableValue materialized = Layouts.materialize(composer, modifier);
         PreviewStore.companion.getClass();
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(NodeConstructor.FACTORY);
         } else {
            composer.useNode();
         }

         LayoutUtils.set(ColumnKeys.policySetter, composer, columnPolicy);
         LayoutUtils.set(ColumnKeys.localsSetter, composer, locals);
         Integer hashValue = compoundHash;
         LayoutUtils.set(ColumnKeys.hashSetter, composer, hashValue);
         LayoutUtils.updateHash(composer);
         LayoutUtils.set(ColumnKeys.modifierSetter, composer, materialized);
         SwitchWidgets.section(null, null, 0.0F, 0.0F, ComposableLambdas.lambda(64569596, new SwitchContent(edge, enabled, prefsEditor, key, onToggle), composer), composer, 24576, 15);
         // The two branches use different replace-group keys, so turning the gesture list from
         // empty to non-empty swaps the whole group instead of mismatching its slots.
         if (!gestures.isEmpty()) {
            composer.startReplaceGroup(-443342172);
            SwitchWidgets.section(null, StringResources.getString(R.string.gestures, composer), 0.0F, 0.0F, ComposableLambdas.lambda(-1271071039, new GesturesContent(gestures, edge, summary, enabled, onGestureClick, actions), composer), composer, 24576, 13);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-442259125);
            composer.end(false);
         }

         composer.startReplaceGroup(-1676830811);
         // The pie control flag is stored per edge, for example "lPieControl" for the left edge,
         // and defaults to off.
         String pieKey = edge.concat("PieControl");
         boolean pieEnabled = prefsEditor.getBoolean(pieKey, false);
         SwitchWidgets.section(null, StringResources.getString(R.string.pie_control, composer), 0.0F, 0.0F, ComposableLambdas.lambda(-1839203870, new PieControlContent(pieEnabled, prefsEditor, pieKey, enabled, edge), composer), composer, 24576, 13);
         composer.end(false);
         composer.startReplaceGroup(-1676762292);
         // The override key is chosen per edge, for example "rOverrideLocation"; an unrecognized
         // edge keeps the empty key set at the start.
         switch (edge.hashCode()) {
            case 98:
               if (edge.equals("b")) {
                  overrideKey = "bOverrideLocation";
               }
               break;
            case 108:
               if (edge.equals("l")) {
                  overrideKey = "lOverrideLocation";
               }
               break;
            case 114:
               if (edge.equals("r")) {
                  overrideKey = "rOverrideLocation";
               }
               break;
         }

         boolean overrideEnabled = prefsEditor.getBoolean(overrideKey, false);
         SwitchWidgets.section(null, StringResources.getString(R.string.location_overriding, composer), 0.0F, 0.0F, ComposableLambdas.lambda(-1723530549, new LocationContent(overrideEnabled, prefsEditor, overrideKey, enabled, edge, sizeHolder), composer), composer, 24576, 13);
         composer.end(false);
         // Closes the column node opened by startReusableNode.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new GestureBlock(key, prefsEditor, onGestureClick, onToggle, bottomPadding, changed);
      }

   }

   /**
    * Renders a clickable list item with a title, an icon and trailing content that shows the
    * summary together with the checked and enabled states. The click callback is remembered and
    * rebuilt only when the action argument changes.
    */
   public static final void renderSettingText(String title, String summary, int iconId, boolean enabled, boolean checked, Action2 action, UiComposer composer, int changed) {
      composer.startRestartGroup(-841453864);
      int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(summary) ? 32 : 16) | (composer.changedInt(iconId) ? 256 : 128) | (composer.changedBoolean(enabled) ? 2048 : 1024) | (composer.changedBoolean(checked) ? 16384 : 8192) | (composer.changedInstance(action) ? 131072 : 65536);
      if (composer.shouldExecute(dirty & 1, (74898 & dirty) != 74898)) {
         // True only when the dirty bits for the action report it as changed, which together with
         // an empty slot triggers building a new click callback.
         boolean actionChanged = (458752 & dirty) == 131072;
         Object remembered = composer.rememberedValue();
         if (actionChanged || remembered == ComposerSentinels.EMPTY) {
            remembered = new ClickCallback(action, (byte)7);
            composer.updateRememberedValue(remembered);
         }

         // The clickable modifier honours enabled, so a disabled item ignores clicks as well as
         // being drawn as disabled.
         ComposableValue clickable = CoroutineLauncher.clickable(14, (Action2)remembered, EmptyModifier.INSTANCE, null, enabled);
         ContentRenderer trailing = ComposableLambdas.lambda(1789350585, new TextBlock(checked, enabled, summary), composer);
         int shifted = dirty << 3;
         // The item is drawn with a 28.8 icon size, and the dirty flags are shifted into the
         // positions the list item expects for its own parameters.
         SwitchWidgets.listItem(clickable, title, iconId, 28.8F, 0L, null, trailing, null, 0L, 0L, enabled, null, null, 0.0F, null, null, null, null, composer, shifted & 0x70 | 0x6030000 | shifted & 0x1c00, dirty & 0x1c00, 0, 8380116);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new SettingTextBlock(title, summary, iconId, enabled, checked, action, changed);
      }

   }

   /**
    * Returns the bitmap held by the holder; any value that fails the type check is handed to
    * Diagnostics.fail, and null is returned if that call comes back.
    */
   public static final Bitmap getBitmap(Bitmapholder bitmapholder) {
      if (bitmapholder instanceof Bitmapholder) {
         return bitmapholder.bitmap;
      } else {
         Diagnostics.fail("Unable to obtain android.graphics.Bitmap");
         return null;
      }
   }

   /**
    * Compare-and-set on a state record under stateLock. The value is stored only when the record's
    * modification count still equals the expected one, and the count is then bumped by one. For
    * example, with an expected count of 3 on a record at 3, the write succeeds and leaves 4, so a
    * second call expecting 3 returns false.
    */
   public static final boolean tryUpdateRecord(StateSlot slot, int expectedModification, PersistentCollection value, boolean countWrite) {
      boolean updated;
      synchronized (stateLock) {
         int modification = slot.modification;
         if (modification == expectedModification) {
            slot.value = value;
            updated = true;
            // The write count grows only for writes that ask to be counted; currentWriteCount
            // reads it back.
            if (countWrite) {
               slot.writeCount++;
            }

            slot.modification = modification + 1;
         } else {
            updated = false;
         }
      }

      return updated;
   }

   /**
    * Appends a background element that paints the brush on a rectangle; the color slot is left at
    * 0.
    */
   public static ComposableValue backgroundBrush(ComposableValue modifier, ModifierKey brush) {
      RectShape shape = ThreadContextHelper.rectangle;
      return modifier.then(new ModifierElement(0L, brush, shape, 1));
   }

   /**
    * Appends a background element that fills the given shape with a solid color and no brush.
    */
   public static final ComposableValue backgroundColor(ComposableValue modifier, long color, ShapeBase shape) {
      return modifier.then(new ModifierElement(color, null, shape, 2));
   }

   /**
    * Rejects a measurement with an unbounded maximum on the scroll axis: Integer.MAX_VALUE as max
    * height for vertical scrolling, or as max width for any other axis.
    */
   public static final void checkScrollConstraints(long constraints, ScrollAxis axis) {
      if (axis == ScrollAxis.Vertical) {
         if (ConstraintUtils.maxHeight(constraints) == Integer.MAX_VALUE) {
            Checks.fail("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
         }
      } else if (ConstraintUtils.maxWidth(constraints) == Integer.MAX_VALUE) {
         Checks.fail("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
      }
   }

   /**
    * Creates a float animation state that is not running. Both frame timestamps start at
    * Long.MIN_VALUE, and bit 2 of the mask replaces the given velocity with 0.
    */
   public static AnimState animStateOf(float value, float velocity, int mask) {
      float initialVelocity = velocity;
      if ((mask & 2) != 0) {
         initialVelocity = 0.0F;
      }

      Float boxedValue = value;
      FloatValue velocityValue = new FloatValue(initialVelocity);
      ValueConverter converter = colorSpaceR;
      return new AnimState(converter, boxedValue, velocityValue, Long.MIN_VALUE, Long.MIN_VALUE, false);
   }

   /**
    * Copies an animation state while keeping its converter, frame timestamps and running flag.
    * Flag bit 1 keeps the owner's current value and bit 2 keeps its velocity; otherwise the passed
    * value or velocity is used.
    */
   public static AnimState copyAnimState(AnimState owner, float value, float velocity, int flags) {
      float newValue;
      if ((flags & 1) != 0) {
         newValue = ((Number)owner.valueState.getValue()).floatValue();
      } else {
         newValue = value;
      }

      float newVelocity;
      if ((flags & 2) != 0) {
         newVelocity = ((FloatValue)owner.velocity).value;
      } else {
         newVelocity = velocity;
      }

      long lastFrameNanos = owner.lastFrameNanos;
      long finishedNanos = owner.finishedNanos;
      boolean running = owner.running;
      return new AnimState(owner.converter, Float.valueOf(newValue), new FloatValue(newVelocity), lastFrameNanos, finishedNanos, running);
   }

   /**
    * Looks up an emoji font provider and returns a config wrapper pointing at it, or null when no
    * system app provides one or its package cannot be read.
    */
   public static EmojiConfigWrapper createEmojiConfig(Context context) {
      // API 28 and above use a dedicated signature reader; older levels use the plain reader.
      ComposerEmpty reader = Build.VERSION.SDK_INT >= 28 ? new SignatureReaderApi28((byte)28) : new ComposerEmpty((byte)28);
      PackageManager pm = context.getPackageManager();
      IconResources.checkNotNull(pm, "Package manager required to locate emoji font provider");
      Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
      Iterator<ResolveInfo> iterator = pm.queryIntentContentProviders(intent, 0).iterator();

      EmojiConfigWrapper noConfig;
      ProviderInfo providerInfo;
      // Pick the first provider that belongs to a system app.
      while(true) {
         boolean hasNext = iterator.hasNext();
         // Stays null on every path and is what the method returns when no font config could be
         // built.
         noConfig = null;
         if (!hasNext) {
            providerInfo = null;
            break;
         }

         providerInfo = iterator.next().providerInfo;
         if (providerInfo == null) {
            continue;
         }

         ApplicationInfo applicationInfo = providerInfo.applicationInfo;
         // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so providers from apps outside the system
         // image are passed over.
         if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
            break;
         }
      }

      EmojiFontConfig fontConfig;
      if (providerInfo != null) {
         try {
            String authority = providerInfo.authority;
            String packageName = providerInfo.packageName;
            // Each signing certificate of the provider package becomes one byte array, and all of
            // them form a single certificate set in the config.
            Signature[] signatures = reader.getSignatures(pm, packageName);
            ArrayList certificates = new ArrayList<>();
            for (Signature signature : signatures) {
               certificates.add(signature.toByteArray());
            }

            List certificateSets = Collections.singletonList(certificates);
            fontConfig = new EmojiFontConfig(authority, packageName, "emojicompat-emoji-font", certificateSets, null, null);
         } catch (PackageManager.NameNotFoundException e) {
            // A package that vanished between the query and the lookup is logged as a severe error
            // and yields no config.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            fontConfig = null;
         }
      } else {
         fontConfig = null;
      }

      return fontConfig != null ? new EmojiConfigWrapper(new EmojiConfigImpl(context, fontConfig)) : noConfig;
   }

   /**
    * Reads a composition local through the layout node that owns this modifier node; reading from
    * a detached node goes to ComposeErrors.fail first.
    */
   public static final Object readCompositionLocal(ModifierNode node, LocalKey key) {
      if (!((ModifierNodeImpl)node).node.isAttached) {
         ComposeErrors.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.");
      }

      LocalBundle bundle = (LocalBundle)ComposedModifier.requireLayoutNode(node).locals;
      bundle.getClass();
      return ComposedModifier.readLocal(bundle, key);
   }

   public static final ComposableValue withTouchListener(ComposableValue modifier, TouchListener touchListener) {
      return modifier.then(new GestureElement(touchListener));
   }

   /**
    * Lookup on a single-element context: returns the element when its key equals the requested
    * key, otherwise null.
    */
   public static ContextElement getElement(ContextElement element, ContextKey key) {
      key.getClass();
      return ComposedModifier.areEqual(element.getKey(), key) ? element : null;
   }

   /**
    * Removal on a single-element context: a matching key leaves the empty context, otherwise the
    * element is returned unchanged.
    */
   public static ContextChain minusKey(ContextElement element, ContextKey key) {
      key.getClass();
      return ComposedModifier.areEqual(element.getKey(), key) ? Elements.EMPTY : element;
   }

   /**
    * Builds the rounded add icon once on a 24 by 24 viewport and caches it in addIcon for later
    * calls.
    */
   public static final VectorIcon getAddIcon() {
      VectorIcon cached = addIcon;
      if (cached != null) {
         return cached;
      } else {
         Builder builder = new Builder("Rounded.Add", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
         int fillType = ColorSpec.DEFAULT;
         SolidBrush brush = new SolidBrush(ColorPalette.defaultColor);
         PathCommands pathBuilder = new PathCommands((byte)1);
         // The path starts at (18, 13), goes left to (13, 13) and down to (13, 18), then rounds
         // the end of that arm through (12, 19) back up to (11, 18); the remaining commands
         // continue around the shape.
         pathBuilder.moveTo(18.0F, 13.0F);
         pathBuilder.horizontalLineRelative(-5.0F);
         pathBuilder.verticalLineRelative(5.0F);
         pathBuilder.curveRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
         pathBuilder.smoothCurveRelative(-1.0F, -0.45F, -1.0F, -1.0F);
         pathBuilder.verticalLineRelative(-5.0F);
         pathBuilder.horizontalLineTo(6.0F);
         pathBuilder.curveRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
         pathBuilder.smoothCurveRelative(0.45F, -1.0F, 1.0F, -1.0F);
         pathBuilder.horizontalLineRelative(5.0F);
         // This node is added straight to the builder's node list between path commands, so its
         // position in nodes depends on this exact call order.
         StrokeWidthNode node = new StrokeWidthNode(6.0F);
         ArrayList nodes = pathBuilder.nodes;
         nodes.add(node);
         pathBuilder.curveRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
         pathBuilder.smoothCurveRelative(1.0F, 0.45F, 1.0F, 1.0F);
         pathBuilder.verticalLineRelative(5.0F);
         pathBuilder.horizontalLineRelative(5.0F);
         pathBuilder.curveRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
         pathBuilder.smoothCurveRelative(-0.45F, 1.0F, -1.0F, 1.0F);
         pathBuilder.close();
         Builder.addPath(builder, nodes, brush);
         VectorIcon icon = builder.build();
         // The cache is written only after the icon is fully built.
         addIcon = icon;
         return icon;
      }
   }

   /**
    * Resolves a color resource against the current context's theme and converts the resulting ARGB
    * int to the packed color form used by the UI.
    */
   public static final long colorResource(int id, UiComposer composer) {
      Context context = (Context)composer.consume(Locals.CONTEXT);
      Resources resources = (Resources)composer.consume(Locals.RESOURCES);
      Resources.Theme theme = context.getTheme();
      ThreadLocal cache = ResourceCache.THREAD_LOCAL;
      return ShapeSpec.toColor(resources.getColor(id, theme));
   }

   /**
    * Returns a task for the callback, reusing the one parked in a dispatched callback when
    * possible. Callbacks of other types always get a fresh task built with mode 1. When no parked
    * task can be reused, the fresh task is built with mode 2.
    */
   public static final ResumableTask claimReusableTask(Callback callback) {
      if (!(callback instanceof DispatchedCallback)) {
         return new ResumableTask(1, callback);
      }

      DispatchedCallback dispatched = (DispatchedCallback)callback;
      Marker claimed = ThreadContextHelper.claimedMarker;
      long offset = DispatchedCallback.REUSABLE_OFFSET;
      Unsafe unsafe;
      ResumableTask reusable;
      ResumableTask found;
      // Spin until the slot is claimed or an existing task is taken over.
      claim:
      while(true) {
         unsafe = UnsafeHolder.UNSAFE;
         // The reusable slot is read and written through Unsafe at a fixed field offset, with
         // volatile semantics so other threads see the claim marker.
         Object state = unsafe.getObjectVolatile(dispatched, offset);
         reusable = null;
         // An empty slot is marked as claimed and no task is reused.
         if (state == null) {
            unsafe.putObjectVolatile(dispatched, offset, claimed);
            found = null;
            break;
         }

         // A parked task is taken by swapping the claim marker in. The swap is retried while the
         // slot still holds the same task, and the outer loop rereads it if the slot changed.
         if (state instanceof ResumableTask) {
            do {
               unsafe = UnsafeHolder.UNSAFE;
               if (unsafe.compareAndSwapObject(dispatched, DispatchedCallback.REUSABLE_OFFSET, state, claimed)) {
                  found = (ResumableTask)state;
                  break claim;
               }
            } while(unsafe.getObjectVolatile(dispatched, offset) == state);
            continue;
         }

         // A slot that already holds the claim marker or a Throwable keeps the loop spinning until
         // another thread changes it; any other value is reported as an inconsistent state and
         // null is returned.
         if (state != claimed && !(state instanceof Throwable)) {
            Failures.invalidState(state, "Inconsistent state ");
            return null;
         }
      }

      if (found != null) {
         long stateOffset = ResumableTask.STATE_OFFSET;
         Object taskState = unsafe.getObjectVolatile(found, stateOffset);
         // A task still attached to a parent handle is detached and not reused, so a fresh task is
         // built instead.
         if (taskState instanceof CompletionHandle && ((CompletionHandle)taskState).handle != null) {
            found.detachChild();
         } else {
            // A reusable task has its decision field reset and its state set to active before it
            // is handed back.
            unsafe.putIntVolatile(found, ResumableTask.DECISION_OFFSET, 536870911);
            unsafe.putObjectVolatile(found, stateOffset, ActiveState.INSTANCE);
            reusable = found;
         }

         if (reusable != null) {
            return reusable;
         }
      }

      return new ResumableTask(2, callback);
   }

   /**
    * Returns the record of this state object that the current snapshot may read, starting the
    * search from the first slot.
    */
   public static final StateSlot readableRecord(StateObject state) {
      StateSlot first = state.firstSlot;
      first.getClass();
      return (StateSlot)Snapshots.readable(first, state);
   }

   /**
    * Reads the write count from the record for the current snapshot; only counted writes in
    * tryUpdateRecord raise it.
    */
   public static final int currentWriteCount(StateObject state) {
      StateSlot first = state.firstSlot;
      first.getClass();
      return ((StateSlot)Snapshots.current(first)).writeCount;
   }

   /**
    * Applies block to a builder over the current collection and publishes the result with an
    * optimistic retry. The value and modification count are read under stateLock, and the new
    * value is stored only if the count is unchanged. When a concurrent writer wins, the whole
    * cycle runs again with fresh data, so block may run more than once. The result is block's
    * return value as a Boolean.
    */
   public static final boolean updateState(StateObject state, OneArgFunction block) {
      while(true) {
         int modification;
         PersistentCollection current;
         synchronized (stateLock) {
            StateSlot first = state.firstSlot;
            first.getClass();
            StateSlot slot = (StateSlot)Snapshots.current(first);
            modification = slot.modification;
            current = slot.value;
         }

         current.getClass();
         CollectionBuilder builder = current.builder();
         Object result = block.invoke(builder);
         PersistentCollection updated = builder.build();
         // When the built collection equals the current one, nothing is written or notified and
         // the block's result is returned at once.
         if (!ComposedModifier.areEqual(updated, current)) {
            StateSlot first = state.firstSlot;
            first.getClass();
            SnapshotHandle snapshot;
            boolean applied;
            // The writable record is fetched and updated while holding the snapshot lock, so the
            // record cannot change snapshot ownership during the compare-and-set.
            synchronized (Snapshots.LOCK) {
               snapshot = Snapshots.currentSnapshot();
               applied = tryUpdateRecord((StateSlot)Snapshots.writable(first, state, snapshot), modification, updated, true);
            }

            // Observers are notified outside the lock even when the write lost the race, in which
            // case the loop goes round again.
            Snapshots.notifyWrite(snapshot, state);
            if (!applied) {
               continue;
            }
         }

         return (Boolean)result;
      }
   }
}
