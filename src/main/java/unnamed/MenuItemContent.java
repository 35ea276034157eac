/*
 * Renders one row of a menu list. Given a scope, an index, a composer and change flags, it looks
 * up the MenuItem at that index and emits a full-width clickable row node holding a fixed-size
 * icon box, a spacer and the item's title. The change flags decide whether the row is rebuilt or
 * skipped. The click handler object is kept in the composer's remembered slot, so it is rebuilt
 * only when the item, the context or either handler changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class MenuItemContent implements QuadFunction {
    /**
     * Entries are read by position with get(index) and cast to MenuItem, so the list must hold a
     * MenuItem at every index the caller passes.
     */
    public final List items;
    public final Context context;
    public final Action clickHandler;
    public final Invokable actionHandler;

    public MenuItemContent(final List items, final Context context, final Action clickHandler, final Invokable actionHandler) {
        this.items = items;
        this.context = context;
        this.clickHandler = clickHandler;
        this.actionHandler = actionHandler;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final ItemScope column = (ItemScope) o;
        final int index = ((Number) o2).intValue();
        final ComposeContext composer = (ComposeContext) o3;
        final int flags = ((Number) o4).intValue();
        int changed = flags;
        // When the caller's flags carry no state for the scope (bits 0x6 clear), the composer is
        // asked and 4 (changed) or 2 (unchanged) is merged in. The index gets the same treatment
        // in bits 0x30, with 32 or 16.
        if ((flags & 0x6) == 0x0) {
            changed = (flags | ((composer.changed(column)) ? 4 : 2));
        }
        if ((flags & 0x30) == 0x0) {
            changed |= (composer.changedInt(index) ? 32 : 16);
        }
        // Worked trace: flags 0 with a changed scope and an unchanged index give changed = 4 | 16
        // = 20; 20 & 0x93 is 0x10, not 0x92, so the row is emitted. When shouldExecute returns
        // false, the whole group is skipped with skipToGroupEnd.
        if (composer.shouldExecute(changed & 0x1, (changed & 0x93) != 0x92)) {
            final MenuItem menuItem = (MenuItem) this.items.get(index);
            composer.startGroup(2103967817);
            final EmptyModifier companion = EmptyModifier.INSTANCE;
            final UiModifier fullWidth = SizeModifiers.fillWidth(companion, 1.0f);
            final boolean itemChanged = composer.changedInstance(menuItem);
            final Context context = this.context;
            final boolean contextChanged = itemChanged | composer.changedInstance(context);
            final Action clickHandler = this.clickHandler;
            final boolean handlerChanged = contextChanged | composer.changed(clickHandler);
            final Invokable invokable = this.actionHandler;
            // A change in the item, the context or either handler invalidates the remembered click
            // object; these four are exactly what MenuItemClick captures.
            final boolean invalid = handlerChanged | composer.changed(invokable);
            final Object remembered = composer.rememberedValue();
            Object onClick;
            // A fresh MenuItemClick is built and stored on first composition (empty slot) or after
            // invalidation. Otherwise the same instance is reused, so the clickable modifier sees
            // an unchanged handler.
            if (invalid || remembered == SlotMarkers.EMPTY) {
                onClick = new MenuItemClick(menuItem, context, clickHandler, invokable);
                composer.updateRememberedValue(onClick);
            }
            else {
                onClick = remembered;
            }
            final UiModifier rowModifier = PaddingModifiers.padding(ClickModifiers.clickable(fullWidth, false, null, (Action) onClick, 15), 16.0f, 12.0f);
            final AlignmentSpec verticalCenter = Alignments.centerVertically;
            final RowPolicy rowPolicy = RowLayout.rowPolicy(ClickModifiers.horizontalStart, verticalCenter, composer, 48);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalScope locals = composer.currentLocals();
            final UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            final NodeConstructor factory = NodeSetters.factory;
            // While inserting, the composer creates a new node from the factory; on recomposition
            // it reuses the existing one. In both cases the setters below push the measure policy,
            // locals, key hash and modifier onto it.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            NodeUpdater.setValue(NodeSetters.setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.setValue(NodeSetters.setLocals, composer, locals);
            NodeUpdater.setValue(NodeSetters.setKeyHash, composer, keyHash);
            NodeUpdater.setKeyHash(composer, NodeSetters.keyHashUpdater);
            NodeUpdater.setValue(NodeSetters.setModifier, composer, rowMaterialized);
            // The icon area is its own child node, 36 by 36, with its content centered.
            final UiModifier iconBox = SizeModifiers.size(companion, 36.0f);
            final BoxMeasure boxPolicy = BoxLayouts.boxPolicy(Alignments.center, false);
            final int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalScope boxLocals = composer.currentLocals();
            final UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, iconBox);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            NodeUpdater.setValue(NodeSetters.setMeasurePolicy, composer, boxPolicy);
            NodeUpdater.setValue(NodeSetters.setLocals, composer, boxLocals);
            NodeUpdater.setValue(NodeSetters.setKeyHash, composer, boxKeyHash);
            NodeUpdater.setKeyHash(composer, NodeSetters.keyHashUpdater);
            NodeUpdater.setValue(NodeSetters.setModifier, composer, boxMaterialized);
            final Drawable icon = menuItem.icon;
            final int iconRes = menuItem.iconRes;
            IconPainter painter;
            // A Drawable on the item wins over a resource id, and a resource id of 0 counts as no
            // icon; with neither, the painter stays null. Each branch opens its own group, so the
            // composer's slots for one branch are never read as another's.
            if (icon != null) {
                composer.startGroup(-1914960248);
                painter = AppPrefs.painterFor(menuItem.icon, composer);
                composer.endGroup(false);
            }
            else if (iconRes != 0) {
                composer.startGroup(-1914832187);
                painter = AppPrefs.painterFor(iconRes, composer);
                composer.endGroup(false);
            }
            else {
                composer.startGroup(-1914725144);
                composer.endGroup(false);
                painter = null;
            }
            // With no painter the box is left empty but keeps its 36-unit size, so titles line up
            // across rows with and without icons.
            if (painter != null) {
                composer.startGroup(-1914599346);
                AppPrefs.image(painter, SizeModifiers.size(companion, 36.0f), null, null, 0.0f, composer, 432);
                composer.endGroup(false);
            }
            else {
                composer.startGroup(-1914293748);
                composer.endGroup(false);
            }
            // Closes the icon box node; the spacer and title that follow become further children
            // of the row.
            composer.endGroup(true);
            AppPrefs.spacer(composer, SizeModifiers.width(companion, 16.0f));
            // The title takes the remaining row width through a weight of 1 and uses the body
            // style from the current typography.
            TextStyles.text(menuItem.title, new WeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, ((TypographySet) composer.current(TypographyKeys.localTypography)).bodyStyle, composer, 0, 24960, 110588);
            // Closes the row node, then the group opened before the item was read.
            composer.endGroup(true);
            composer.endGroup(false);
        }
        else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
