/*
 * Packs many unrelated two-argument callbacks into one Action2 class. The kind byte set at
 * construction picks a switch branch in invoke, and captured is the single value that branch casts
 * and works on. Many branches take a Composer and an int of change flags, run their content only
 * when shouldExecute allows, and otherwise skip to the end of the group. Other branches compare
 * labels, test rectangles, validate saved lists, or react to sets of changed objects by scanning
 * hash tables under a lock and then resuming waiters. Instances never change, and arg1 and arg2
 * must have the types their branch expects or a cast fails.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchLambda implements Action2 {
    /**
     * Selects the branch of invoke. Any value not matched by a case, including one above 27, falls
     * to the default alignment branch.
     */
    public final byte kind;
    /**
     * The one object the chosen branch casts and uses; its required type depends on kind, for
     * example a Collator for kind 4 or a char array for kind 25.
     */
    public final Object captured;

    public DispatchLambda(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Same as the two-argument constructor; the int parameter is not stored.
     */
    public DispatchLambda(Object captured, int unused, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Runs the branch selected by kind. Results vary by branch: Unit for most composable branches,
     * or a Boolean, an Integer, a String, a List, a Pair or an IntOffset.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                ComposableBlock block = (ComposableBlock) this.captured;
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                // The low flag bit, and whether the two low bits differ from 2, decide whether
                // content runs: for flags 2 the second test is false, for flags 3 it is true. When
                // shouldExecute declines, skipToGroupEnd keeps the composer's groups balanced.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    block.invoke(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                AnimatedFloat animated = (AnimatedFloat) this.captured;
                float from = (Float) arg1;
                float to = (Float) arg2;
                // Starts a FloatAnimation from from to to in the animated value's own coroutine
                // scope and returns true at once, without waiting for it.
                CoroutineLauncher.launch(animated.getCoroutineScope(), null, new FloatAnimation(animated, from, to, null), 3);
                return true;
            }
            case 2: {
                ColorState state = (MutableColorState) this.captured;
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    LayoutModifiers modifier = LayoutModifiers.Default;
                    // The ByteBox is created only when the slot still holds the Empty sentinel,
                    // and it is stored so that later passes reuse the same object as the
                    // modifier's function.
                    Object remembered = composer.rememberedValue();
                    if (remembered == ComposerSentinels.Empty) {
                        remembered = new ByteBox((byte) 8);
                        composer.updateRememberedValue(remembered);
                    }

                    // The current value of state supplies the content lambda passed to subcompose.
                    ComposeUtils.subcompose(ModifierFactory.create(modifier, false, (Function1) remembered), (Action2) state.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 3: {
                AxisHolder holder = (AxisHolder) this.captured;
                RectF firstBounds = (RectF) arg1;
                RectF secondBounds = (RectF) arg2;
                RectWrapper first = SwitchRow.wrap(firstBounds);
                RectWrapper second = SwitchRow.wrap(secondBounds);
                // Axis 21 asks whether the two wrapped rectangles overlap; any other axis asks
                // whether second contains the area of first.
                switch (holder.axis) {
                    case 21: {
                        return first.overlaps(second);
                    }
                    default: {
                        return second.contains(first.area());
                    }
                }
            }
            case 4:
                // Orders two LabelEntry values by their label text with the captured Collator, so
                // this instance can act as a locale-aware comparator returning a negative, zero or
                // positive int.
                return ((Collator) this.captured).compare(((LabelEntry) arg1).label, ((LabelEntry) arg2).label);
            case 5: {
                ComposableValue modifier = (ComposableValue) this.captured;
                Composer composer = (Composer) arg1;
                // Renders the captured value with flags(1) and ignores arg2. Branches 6, 9, 11, 13
                // and 19 follow the same pattern with their own captured object.
                ModifierContent.render(modifier, composer, IconResources.flags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                Applier applier = (Applier) this.captured;
                Composer composer = (Composer) arg1;
                applier.apply(IconResources.flags(1), composer);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) this.captured;
                ComposableValue modifier = (ComposableValue) arg1;
                ComposableValue element = (ComposableArg) arg2;
                // A ValueWrapper holds a deferred three-argument block. The block is checked for
                // arity 3, called with the default modifier, the composer and 0, and its result is
                // merged before chaining.
                if (element instanceof ValueWrapper) {
                    ThreeArgBlock block = ((ValueWrapper) element).block;
                    ListBuilder.checkArity(3, block);
                    element = Layouts.merge(composer, (ComposableValue) block.invoke(LayoutModifiers.Default, composer, 0));
                }

                // The element, unwrapped or not, is chained after the captured-side modifier with
                // then.
                return modifier.then(element);
            }
            case 8: {
                ChipState chipState = (ChipState) this.captured;
                // arg2 is tested against each type in turn, so one object that is both a Listener
                // and a Callback is handled by both checks; arg1 is ignored.
                if (arg2 instanceof Listener) {
                    Listener listener = (Listener) arg2;
                    SetStore listeners = chipState.listeners;
                    // The listener set is created on the first Listener and kept on chipState for
                    // later calls.
                    if (listeners == null) {
                        SetStore empty = EmptySets.EMPTY;
                        listeners = new SetStore();
                        chipState.listeners = listeners;
                    }

                    listeners.insert(listener);
                    chipState.registry.register(listener);
                }

                if (arg2 instanceof Callback) {
                    chipState.addCallback((Callback) arg2);
                }

                if (arg2 instanceof RecomposeScope) {
                    ((RecomposeScope) arg2).invalidate();
                }

                return Unit.INSTANCE;
            }
            case 9: {
                CacheOwner owner = (CacheOwner) this.captured;
                Composer composer = (Composer) arg1;
                IconCache.update(owner, composer, IconResources.flags(1));
                return Unit.INSTANCE;
            }
            case 10: {
                TextHolder holder = (TextHolder) this.captured;
                Composer composer = (Composer) arg1;
                // The text is read inside a replaceable group with a fixed key, so the group is
                // started and ended in one step, and the string itself is returned.
                composer.startReplaceableGroup(666084174);
                String text = holder.text;
                composer.endGroup(false);
                return text;
            }
            case 11: {
                Painter painter = (Painter) this.captured;
                Composer composer = (Composer) arg1;
                painter.apply(IconResources.flags(1), composer);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    throw null;
                }

                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 13: {
                Updater updater = (Updater) this.captured;
                Composer composer = (Composer) arg1;
                updater.apply(IconResources.flags(1), composer);
                return Unit.INSTANCE;
            }
            case 14: {
                List contents = (List) this.captured;
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    int size = contents.size();
                    for (int index = 0; index < size; ++index) {
                        Action2 content = (Action2) contents.get(index);
                        // Each child gets the composer's current compound key hash folded to an
                        // int, which is written onto its node through setKey.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        UiNodes.COMPANION.getClass();
                        NodeFactory factory = ColumnKeys.nodeFactory;
                        // A reusable node is started first. When the composer is inserting, a new
                        // node is built from the factory; otherwise the existing node is used.
                        // endGroup(true) closes the node after the content runs.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }

                        Integer boxedKeyHash = keyHash;
                        LayoutUtils.setValue(ColumnKeys.setKey, composer, boxedKeyHash);
                        content.invoke(composer, 0);
                        composer.endGroup(true);
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 15: {
                Action2 saver = (Action2) this.captured;
                ScopeState state = (ScopeState) arg1;
                // The wrapped saver produces the list to save. Each non-null item must pass the
                // state's validator when one is set.
                List list = (List) saver.invoke(state, arg2);
                int size = list.size();
                for (int index = 0; index < size; ++index) {
                    Object item = list.get(index);
                    if (item != null) {
                        Validator validator = state.validator;
                        if (validator != null && !validator.canSave(item)) {
                            // The message names the failing position; for example, the third item
                            // reports index 2.
                            throw new IllegalArgumentException("item at index " + index + " can't be saved: " + item);
                        }
                    }
                }

                // An empty list saves as null; otherwise a new ArrayList copy is returned.
                return list.isEmpty() ? null : new ArrayList<>(list);
            }
            case 16: {
                StateSink sink = (StateSink) this.captured;
                sink.setValue(((ColorValue) arg2).value);
                return Unit.INSTANCE;
            }
            case 17: {
                SnapshotStore store = (SnapshotStore) this.captured;
                Set changed = (Set) arg1;
                CollectorState collected = new CollectorState();
                // Both the table scan and the resuming of collected items happen while store.lock
                // is held.
                synchronized (store.lock) {
                    ObserverMap map = store.map;
                    // Each occupied key is passed to this visitor, which is built with changed,
                    // store and collected; collected.items is read only after the scan.
                    Visitor visitor = new Visitor(changed, store, collected, (byte) 12);
                    ListBuilder.checkArity(1, visitor);
                    Object[] keys = map.keys;
                    long[] metadata = map.metadata;
                    // metadata has one word more than the groups scanned. With three words,
                    // lastGroup is 1, so groups 0 and 1 are visited; with fewer than two words,
                    // nothing is scanned.
                    int lastGroup = metadata.length - 2;
                    // Visit each occupied slot of the open-addressing table, eight slots per metadata word
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // A group is scanned only when this mask test on its word gives
                            // something other than the all-high-bits pattern; otherwise all eight
                            // of its slots are passed over.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Every group before lastGroup scans 8 slots, and the last group
                                // scans 7. With group 1 and lastGroup 1, the difference is 0, its
                                // complement is -1, the unsigned shift gives 1, and 8 - 1 is 7.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; ++slot) {
                                    // A slot counts as occupied when its low metadata byte is
                                    // below 0x80. The word is then shifted by 8 to bring the next
                                    // slot's byte down.
                                    if ((word & 0xFFL) < 0x80L) {
                                        visitor.visit(keys[(group << 3) + slot]);
                                    }

                                    word >>= 8;
                                }

                                // Only the last group scans fewer than 8 slots, so a partial scan
                                // ends the loop.
                                if (slots != 8) {
                                    break;
                                }
                            }

                            if (group == lastGroup) {
                                break;
                            }

                            ++group;
                        }
                    }

                    // Items are resumed with Unit in list order; a null list means nothing was
                    // collected.
                    List items = (List) collected.items;
                    if (items != null) {
                        int size = items.size();
                        for (int index = 0; index < size; ++index) {
                            ((Resumer) items.get(index)).resume(Unit.INSTANCE);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            case 18: {
                String label = (String) this.captured;
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    String upperLabel = label.toUpperCase(Locale.ROOT);
                    TextStyle style = ((Typography) composer.consume(ThemeTokens.typography)).labelStyle;
                    TextLayouts.text(upperLabel, CoroutineLauncher.padding(SizeModifiers.fillMaxWidth(LayoutModifiers.Default, 1.0f), 16.0f, 14.0f), 0L, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, style, composer, 0, 0, 130044);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 19: {
                Measurer measurer = (Measurer) this.captured;
                Composer composer = (Composer) arg1;
                measurer.apply(IconResources.flags(1), composer);
                return Unit.INSTANCE;
            }
            case 20: {
                StateHolder holder = (StateHolder) this.captured;
                Set changed = (Set) arg1;
                Object pending = null;
                synchronized (holder.lock) {
                    // Changes are recorded only when the state compares at or above Idle.
                    // Otherwise the changed set is dropped and nothing is resumed.
                    if (((RecomposerState) holder.state.getValue()).compareTo(RecomposerState.Idle) >= 0) {
                        SetStore changes = holder.changes;
                        // A SetWrapper exposes its table, so its slots are scanned directly
                        // instead of through an iterator.
                        if (changed instanceof SetWrapper) {
                            SetStore wrapped = ((SetWrapper) changed).store;
                            Object[] elements = wrapped.elements;
                            long[] metadata = wrapped.metadata;
                            int lastGroup = metadata.length - 2;
                            // Visit each occupied slot of the open-addressing table, eight slots per metadata word
                            if (lastGroup >= 0) {
                                for (int group = 0; true; ++group) {
                                    long word = metadata[group];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slots = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; ++slot) {
                                            if ((word & 0xFFL) < 0x80L) {
                                                Object element = elements[(group << 3) + slot];
                                                // An element is kept unless it is a Recordable whose
                                                // isReadIn(1) is false; non-Recordable elements are
                                                // always kept.
                                                if (!(element instanceof Recordable) || ((Recordable) element).isReadIn(1)) {
                                                    changes.add(element);
                                                }
                                            }

                                            word >>= 8;
                                        }

                                        if (slots != 8) {
                                            break;
                                        }
                                    }

                                    if (group == lastGroup) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Applies the same filter to any other Set through its iterator.
                            for (Object element : changed) {
                                if (element instanceof Recordable && !((Recordable) element).isReadIn(1)) {
                                    continue;
                                }
                                changes.add(element);
                            }
                        }

                        // takeResult is called under the lock, but what it returns is resumed only
                        // after the lock is released.
                        pending = holder.takeResult();
                    }
                }

                // pending stays null when the state was below Idle or when takeResult returned
                // null.
                if (pending != null) {
                    ((PendingResume) pending).resume(Unit.INSTANCE);
                }

                return Unit.INSTANCE;
            }
            case 21: {
                // Compares element with the entry for the same key in tracker.collectContext and
                // returns an updated count.
                NodeTracker tracker = (NodeTracker) this.captured;
                int count = (Integer) arg1;
                Element element = (Element) arg2;
                ElementKey key = element.getKey();
                Element collectElement = tracker.collectContext.find(key);
                // For the SingletonNine key, the element chain is walked upward through parent
                // handles until it reaches the expected element, a non-LinkedNode, or null.
                if (key == DisplayBoundsHelper.SingletonNine) {
                    JobElement expected = (JobElement) collectElement;
                    JobElement current = (JobElement) element;
                    Object found = null;
                    while (current != null) {
                        if (current == expected || !(current instanceof LinkedNode)) {
                            found = current;
                            break;
                        }

                        LinkedNode node = (LinkedNode) current;
                        // The parent is read with a volatile Unsafe load at PARENT_HANDLE, so a
                        // parent set by another thread is seen.
                        Parent parent = (Parent) UnsafeHolder.UNSAFE.getObjectVolatile(node, ParentOffsets.PARENT_HANDLE);
                        if (parent != null) {
                            current = parent.getParent();
                            continue;
                        }

                        current = null;
                    }

                    // Stopping anywhere other than the expected element means the emission came
                    // from another coroutine, and the invariant check throws.
                    if (found != expected) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + found + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use \'channelFlow\' builder instead of \'flow\'").toString());
                    }

                    // A null expected element adds nothing to the count.
                    if (expected != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // For any other key, a mismatch sets the count to Integer.MIN_VALUE and an
                    // equal element adds one; for example, three matches in a row from 0 give 3.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }

                return count;
            }
            case 22: {
                ColorHolder holder = (ColorHolder) this.captured;
                Writer writer = (Writer) arg1;
                ColorValue color = (ColorValue) arg2;
                // The writer is flushed before holder.color takes the new value.
                writer.flush();
                holder.color = color.value;
                return Unit.INSTANCE;
            }
            case 23: {
                SubscriptionState state = (SubscriptionState) this.captured;
                Set changed = (Set) arg1;
                Subscription subscription = null;
                synchronized (state.lock) {
                    // With no active set, any overlap between changed and state.snapshot fires the
                    // subscription. Otherwise the scan below stops at the first active element
                    // found in changed.
                    SetStore active = state.activeSubscriptions;
                    if (active == null) {
                        if (Sets.containsAny((Iterable) changed, state.snapshot)) {
                            subscription = state.subscription;
                        }
                    } else {
                        Object[] elements = active.elements;
                        long[] metadata = active.metadata;
                        int lastGroup = metadata.length - 2;
                        // Stop at the first occupied slot whose element was changed
                        if (lastGroup >= 0) {
                            int group = 0;
                        scan:
                            while (true) {
                                long word = metadata[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; ++slot) {
                                        // changed.contains is checked only for occupied slots, and
                                        // a hit breaks out of both loops.
                                        if ((word & 0xFFL) < 0x80L && changed.contains(elements[(group << 3) + slot])) {
                                            subscription = state.subscription;
                                            break scan;
                                        }

                                        word >>= 8;
                                    }

                                    if (slots != 8) {
                                        break;
                                    }
                                }

                                if (group == lastGroup) {
                                    break;
                                }

                                ++group;
                            }
                        }
                    }
                }

                // The subscription fires after the lock is released, and at most once per call.
                if (subscription != null) {
                    subscription.fire(Unit.INSTANCE);
                }

                return Unit.INSTANCE;
            }
            case 24: {
                Notifier notifier = (Notifier) this.captured;
                Set changed = (Set) arg1;
                // pending holds null, one Set, or a List of Sets. Each call adds changed through
                // compare-and-set, without a lock.
                AtomicReference pending = notifier.pending;
            retry:
                while (true) {
                    Object current = pending.get();
                    Collection updated;
                    // For example, null becomes changed itself, a Set S becomes the list [S,
                    // changed], and a list [S, T] becomes [S, T, changed].
                    if (current == null) {
                        updated = (Collection) changed;
                    } else if (current instanceof Set) {
                        updated = ListBuilder.listOf(new Set[]{(Set) current, changed});
                    } else {
                        if (!(current instanceof List)) {
                            // Any other value is reported, and the method returns null without
                            // changing pending.
                            ComposeErrors.report("Unexpected notification");
                            Failures.fail();
                            return null;
                        }
                        updated = Sets.plus((Collection) current, ListBuilder.singletonListOf(changed));
                    }

                    // If compareAndSet fails but pending still holds current, it is tried again as
                    // is. If pending changed, the new value is read and updated is rebuilt.
                    while (!pending.compareAndSet(current, updated)) {
                        if (pending.get() != current) {
                            continue retry;
                        }
                    }

                    // A NotifyTask is posted to the dispatcher only when there are listeners; the
                    // changes stay queued in pending either way.
                    if (notifier.hasListeners()) {
                        notifier.dispatcher.post(new NotifyTask(notifier, (byte) 10));
                    }

                    return Unit.INSTANCE;
                }
            }
            case 25: {
                char[] chars = (char[]) this.captured;
                CharSequence sequence = (CharSequence) arg1;
                int startIndex = (Integer) arg2;
                // Finds the first of the captured characters at or after startIndex. A hit returns
                // its index with length 1, and no hit returns null; for example, chars ',' and ';'
                // in "a;b" from 0 give the pair (1, 1).
                int index = Strings.indexOfAny(sequence, chars, startIndex, false);
                return index < 0 ? null : new Pair(index, 1);
            }
            case 26: {
                TextClassification classification = (TextClassification) this.captured;
                Composer composer = (Composer) arg1;
                composer.startReplaceableGroup(950061013);
                // String.valueOf turns a null label into the text "null" instead of throwing.
                String label = String.valueOf(classification.getLabel());
                composer.endGroup(false);
                return label;
            }
            case 27: {
                RemoteAction remoteAction = (RemoteAction) this.captured;
                Composer composer = (Composer) arg1;
                composer.startReplaceableGroup(-1376593684);
                // Same shape as branch 26, returning the RemoteAction's title as a String.
                String title = remoteAction.getTitle().toString();
                composer.endGroup(false);
                return title;
            }
            default: {
                HorizontalAligner aligner = (HorizontalAligner) this.captured;
                Constraints size = (Constraints) arg1;
                LayoutDirection direction = (LayoutDirection) arg2;
                // The width is the high 32 bits of size.value. The aligned x offset is shifted
                // into the high half and y is left 0; for example, an x of 40 packs to 40L << 32.
                long packed = (long) aligner.align(0, (int) (size.value >> 32), direction) << 32;
                return new IntOffset(packed);
            }
        }
    }
}
