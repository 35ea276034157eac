/*
 * Turns a menu's items into views inside an ActionMenuView and manages an overflow button plus
 * popups for submenus and the overflow list. initForMenu runs first: it stores the menu and
 * context, picks how many action slots fit from the screen configuration, and measures the
 * overflow button to get a width budget. flagActionItems uses that slot count and width to mark
 * which visible items become action buttons. updateMenuView then adds, reuses or removes child
 * views to match and decides whether the overflow button stays. Open or pending popups are kept in
 * fields that dismissAllPopups and onCloseMenu close.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.ss.edgegestures.R;

import java.util.ArrayList;

public final class ActionMenuPresenter implements MenuPresenter {
    public final Context appContext;
    public final LayoutInflater layoutInflater;

    /**
     * Created lazily by initForMenu or updateMenuView while overflow is reserved; initForMenu sets
     * it back to null when overflow is not reserved.
     */
    public OverflowMenuButton overflowButton;

    /**
     * Held until initForMenu creates the button, then applied and cleared together with
     * overflowIconPending.
     */
    public Drawable overflowIcon;
    public boolean overflowIconPending;

    /**
     * Half the display width in pixels, set by initForMenu; availableWidth starts from it.
     */
    public int halfScreenWidth;

    /**
     * Width budget for action items: halfScreenWidth minus the overflow button's measured width
     * when overflow is reserved. flagActionItems spends a local copy of it.
     */
    public int availableWidth;

    public PresenterCallback presenterCallback;

    /**
     * Runnable posted by showOverflowMenu to open the overflow popup later; while non-null it
     * blocks a second post, and dismissAllPopups removes it from the queue.
     */
    public OpenOverflowRunnable postedOpenRunnable;

    /**
     * One callback shared by every action item view, created on the first getItemView that builds
     * a button view.
     */
    public PopupCallback popupCallback;
    public final OverflowTouchListener overflowTouchListener;

    /**
     * Whether a slot is kept for the overflow button; initForMenu forces it true unless
     * overflowReservedSet is already set, so an earlier explicit choice survives.
     */
    public boolean reserveOverflow;
    public boolean overflowReservedSet;

    /**
     * When set, any hidden visible item drops the slot count in flagActionItems to zero.
     */
    public boolean expandedActionsExclusive;

    /**
     * Between 2 and 5, chosen from the screen size in initForMenu.
     */
    public int maxActionItems;

    public Context context;
    public MenuBuilder menu;

    public MenuView menuView;

    /**
     * Scratch map reused by flagActionItems from group id to whether that group currently holds
     * action buttons; cleared at the start of each call.
     */
    public final SparseBooleanArray groupVisibility = new SparseBooleanArray();

    /**
     * Checked by isOverflowMenuShowing and dismissAllPopups.
     */
    public SubMenuPopup openSubMenuPopup;
    /**
     * Last popup created by onSubMenuSelected; onCloseMenu dismisses it if it is showing.
     */
    public SubMenuPopup overflowPopup;

    /**
     * appContext is used to build the overflow button; the context passed to initForMenu is stored
     * separately in context.
     */
    public ActionMenuPresenter(Context context) {
        this.appContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.overflowTouchListener = new OverflowTouchListener(this, (byte) 1);
    }

    /**
     * Returns the item's own action view unless it has none or needs an action button. In that
     * case convertView is reused when it is an ItemView, or a layout is inflated, then bound to
     * the item with the menu view as invoker. Either way visibility follows item.hidden, and
     * layout params of any other type are replaced.
     */
    public final View getItemView(MenuItemImpl item, View convertView, ViewGroup parent) {
        View itemView = item.getActionView();
        if (itemView == null || item.requiresActionButton()) {
            ItemView view;
            if (convertView instanceof ItemView) {
                view = (ItemView) convertView;
            } else {
                // attachToRoot is false so the caller decides where the view goes; updateMenuView
                // inserts it at a chosen index.
                view = (ItemView) layoutInflater.inflate(R.layout.abc_action_menu_item_layout, parent, false);
            }
            view.setItemData(item);
            // menuView is cast only on this path, when a button view is built.
            ActionMenuView actionMenuView = (ActionMenuView) this.menuView;
            ActionMenuItemView menuItemView = (ActionMenuItemView) view;
            menuItemView.setItemInvoker(actionMenuView);
            PopupCallback cb2 = popupCallback;
            if (cb2 == null) {
                cb2 = new PopupCallback(this);
                popupCallback = cb2;
            }
            menuItemView.setPopupCallback(cb2);
            itemView = (View) view;
        }
        // Hidden items become GONE, so they take no space but keep their place among the children.
        itemView.setVisibility(item.hidden ? View.GONE : View.VISIBLE);
        ActionMenuView menuView2 = (ActionMenuView) parent;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!(layoutParams instanceof ActionMenuLayoutParams)) {
            itemView.setLayoutParams(ActionMenuView.k(layoutParams));
        }
        return itemView;
    }

    @Override
    public final boolean acceptsItem(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        dismissAllPopups();
        MenuPopupHelper menuPopupHelper = this.overflowPopup;
        if (menuPopupHelper != null && menuPopupHelper.isShowing()) {
            menuPopupHelper.listPopup.dismiss();
        }
        PresenterCallback presenterCallback = this.presenterCallback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Returns true when something was cancelled or closed. A pending open runnable wins: it is
     * removed and openSubMenuPopup is left untouched. With a pending runnable but no menuView, it
     * falls through to the popup check, which returns true for any non-null popup even if it is
     * not showing.
     */
    public final boolean dismissAllPopups() {
        if (this.postedOpenRunnable != null) {
            MenuView menuView = this.menuView;
            if (menuView != null) {
                ((View) menuView).removeCallbacks(this.postedOpenRunnable);
                this.postedOpenRunnable = null;
                return true;
            }
        }
        MenuPopupHelper menuPopupHelper = this.openSubMenuPopup;
        if (menuPopupHelper == null) {
            return false;
        }
        if (menuPopupHelper.isShowing()) {
            menuPopupHelper.listPopup.dismiss();
        }
        return true;
    }

    @Override
    public final void setCallback(PresenterCallback cb) {
        throw null;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        boolean needsSeparator;
        ArrayList<MenuItemImpl> actionItems;
        ViewGroup parent = (ViewGroup) menuView;
        if (parent != null) {
            int itemIndex;
            if (menu != null) {
                menu.ensureItemsUpToDate();
                ArrayList<MenuItemImpl> visibleItems = menu.getVisibleItems();
                int itemCount = visibleItems.size();
                itemIndex = 0;
                // itemIndex advances only for items that get a view. For visible items A (bit 32
                // set), B (not set) and C (set), A goes to child 0 and C to child 1.
                for (int i = 0; i < itemCount; i++) {
                    MenuItemImpl item = visibleItems.get(i);
                    if ((item.flags & 32) == 32) {
                        View child = parent.getChildAt(itemIndex);
                        MenuItemImpl itemData = child instanceof ItemView ? ((ItemView) child).getItemData() : null;
                        View itemView = getItemView(item, child, parent);
                        // When a view is bound to a different item, pressed state and drawable
                        // animations are reset so the old item's state does not show on the new
                        // one.
                        if (item != itemData) {
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }
                        // A view that is not the existing child, freshly inflated or the item's
                        // own action view, is first detached from any old parent, because addView
                        // throws IllegalStateException for a view that already has one.
                        if (itemView != child) {
                            ViewGroup itemParent = (ViewGroup) itemView.getParent();
                            if (itemParent != null) {
                                itemParent.removeView(itemView);
                            }
                            ((ViewGroup) menuView).addView(itemView, itemIndex);
                        }
                        itemIndex++;
                    }
                }
            } else {
                itemIndex = 0;
            }
            // Removals shift later children down, so the index only moves past the overflow
            // button. Children [A, C, stale, overflow] with itemIndex 2 lose stale, keep overflow,
            // and the loop ends.
            while (itemIndex < parent.getChildCount()) {
                if (parent.getChildAt(itemIndex) == overflowButton) {
                    itemIndex++;
                } else {
                    parent.removeViewAt(itemIndex);
                }
            }
        }
        if (menuView == null) {
            return;
        }
        ((View) menuView).requestLayout();
        if (menu != null) {
            menu.ensureItemsUpToDate();
            ArrayList<MenuItemImpl> regularItems = menu.items;
            int slashIndex = regularItems.size();
            for (int i2 = 0; i2 < slashIndex; i2++) {
                MenuItemImpl item2 = regularItems.get(i2);
                MenuItemPayload menuItemPayload = item2.payload;
            }
        }
        if (menu != null) {
            menu.ensureItemsUpToDate();
            actionItems = menu.actionItems;
        } else {
            actionItems = null;
        }
        // Overflow is shown when it is reserved and actionItems is non-empty, except when the only
        // item is hidden. One hidden item gives false; two items give true even if both are
        // hidden.
        if (reserveOverflow && actionItems != null) {
            int size = actionItems.size();
            if (size == 1) {
                needsSeparator = !actionItems.get(0).hidden;
            } else {
                needsSeparator = size > 0;
            }
        } else {
            needsSeparator = false;
        }
        if (needsSeparator) {
            if (overflowButton == null) {
                overflowButton = new OverflowMenuButton(this, appContext);
            }
            // The button is moved only when it is not already a child of this menu view, so
            // repeated updates do not add it again. It goes in with layout params marked
            // isOverflowButton.
            ViewGroup viewParent = (ViewGroup) overflowButton.getParent();
            if (viewParent != menuView) {
                if (viewParent != null) {
                    viewParent.removeView(overflowButton);
                }
                ViewGroup actionMenuView = (ActionMenuView) menuView;
                OverflowMenuButton overflowMenuButton = overflowButton;
                ActionMenuLayoutParams params = ActionMenuView.j();
                params.isOverflowButton = true;
                actionMenuView.addView(overflowMenuButton, params);
            }
        } else if (overflowButton != null && overflowButton.getParent() == menuView) {
            ((ViewGroup) menuView).removeView(overflowButton);
        }
        ((ActionMenuView) menuView).setOverflowReserved(reserveOverflow);
    }

    /**
     * Looks only at openSubMenuPopup, not at overflowPopup or a posted open runnable.
     */
    public final boolean isOverflowMenuShowing() {
        MenuPopupHelper menuPopupHelper = this.openSubMenuPopup;
        return menuPopupHelper != null && menuPopupHelper.isShowing();
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        this.context = context;
        LayoutInflater.from(context);
        this.menu = menu;
        Resources res = context.getResources();
        if (!this.overflowReservedSet) {
            this.reserveOverflow = true;
        }
        this.halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        Configuration config = context.getResources().getConfiguration();
        int widthDp = config.screenWidthDp;
        int heightDp = config.screenHeightDp;
        // Number of action items that fit, chosen by screen size.
        int actionItemCount = 2;
        if (config.smallestScreenWidthDp <= 600 && widthDp <= 600
                && (widthDp <= 960 || heightDp <= 720) && (widthDp <= 720 || heightDp <= 960)) {
            if (widthDp < 500 && (widthDp <= 640 || heightDp <= 480) && (widthDp <= 480 || heightDp <= 640)) {
                if (widthDp >= 360) {
                    actionItemCount = 3;
                }
            } else {
                actionItemCount = 4;
            }
        } else {
            actionItemCount = 5;
        }
        this.maxActionItems = actionItemCount;
        int width = this.halfScreenWidth;
        if (this.reserveOverflow) {
            if (this.overflowButton == null) {
                this.overflowButton = new OverflowMenuButton(this, this.appContext);
                if (this.overflowIconPending) {
                    this.overflowButton.setImageDrawable(this.overflowIcon);
                    this.overflowIcon = null;
                    this.overflowIconPending = false;
                }
                // Mode 0 is UNSPECIFIED, so the button measures at its natural size. This happens
                // only when the button is new; an existing button keeps its earlier measurement.
                int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.overflowButton.measure(spec, spec);
            }
            // Example: a 1080 px wide display gives halfScreenWidth 540; a 126 px overflow button
            // leaves availableWidth 414.
            width -= this.overflowButton.getMeasuredWidth();
        } else {
            this.overflowButton = null;
        }
        this.availableWidth = width;
        float dens = res.getDisplayMetrics().density;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        SubMenuBuilder submenu = subMenu;
        // Nested submenus anchor on the top-level item visible in the bar. For menu > File >
        // Recent, the loop stops at File, so the popup for Recent is anchored on File's view.
        while (submenu.parentMenu != this.menu) {
            submenu = (SubMenuBuilder) submenu.parentMenu;
        }
        MenuItemImpl itemImpl = submenu.item;
        ViewGroup parent = (ViewGroup) menuView;
        View anchor = null;
        if (parent != null) {
            int count = parent.getChildCount();
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                View child = parent.getChildAt(i);
                if (child instanceof ItemView) {
                    ItemView view = (ItemView) child;
                    if (view.getItemData() == itemImpl) {
                        anchor = child;
                        break;
                    }
                }
                i++;
            }
        }
        if (anchor == null) {
            return false;
        }
        // Icon spacing is forced when any visible child item has an icon, so text lines up across
        // rows.
        int size = subMenu.menuItems.size();
        boolean preserveIconSpacing = false;
        for (int i2 = 0; i2 < size; i2++) {
            MenuItem childItem = subMenu.getItem(i2);
            if (childItem.isVisible() && childItem.getIcon() != null) {
                preserveIconSpacing = true;
                break;
            }
        }
        SubMenuPopup subPopup = new SubMenuPopup(this, context, subMenu, anchor);
        this.overflowPopup = subPopup;
        subPopup.forceShowIcon = preserveIconSpacing;
        PopupAnchorListener listener = subPopup.listPopup;
        if (listener != null) {
            listener.setForceShowIcon(preserveIconSpacing);
        }
        MenuPopupHelper menuPopupHelper = this.overflowPopup;
        if (!menuPopupHelper.isShowing()) {
            if (menuPopupHelper.anchorView == null) {
                Logger.warn("MenuPopupHelper cannot be used without an anchor");
                return false;
            }
            // The popup is shown before presenterCallback hears of the submenu; the result is true
            // whether or not a callback is set.
            menuPopupHelper.showPopup(0, 0, false, false);
        }
        PresenterCallback presenterCallback = this.presenterCallback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
            return true;
        }
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        ArrayList<MenuItemImpl> visibleItems;
        int visibleCount;
        MenuBuilder menuBuilder = this.menu;
        if (menuBuilder != null) {
            visibleItems = menuBuilder.getVisibleItems();
            visibleCount = visibleItems.size();
        } else {
            visibleItems = null;
            visibleCount = 0;
        }
        int maxActions = this.maxActionItems;
        int widthLimit = this.availableWidth;
        ViewGroup parent = (ViewGroup) menuView;
        boolean hasOverflow = false;
        int i = 0;
        int nonActionCount = 0;
        int requestedCount = 0;
        while (i < visibleCount) {
            MenuItemImpl menuItem = visibleItems.get(i);
            int showAsAction = menuItem.actionFlags;
            if ((showAsAction & 2) == 2) {
                requestedCount++;
            } else if ((showAsAction & 1) == 1) {
                nonActionCount++;
            } else {
                hasOverflow = true;
            }
            if (this.expandedActionsExclusive && menuItem.hidden) {
                // The later overflow decrement can take this to -1.
                maxActions = 0;
            }
            i++;
        }
        // One slot goes to the overflow button when it will be shown.
        if (this.reserveOverflow && (hasOverflow || nonActionCount + requestedCount > maxActions)) {
            maxActions--;
        }
        // Slots left for bit-1 items after every bit-2 item has taken one. Example: maxActions 3
        // with an overflow-only item is reduced to 2; one bit-2 item then leaves cellsRemaining 1.
        int cellsRemaining = maxActions - requestedCount;
        SparseBooleanArray seenGroups = this.groupVisibility;
        seenGroups.clear();
        int cellSize = 0;
        for (int i2 = 0; i2 < visibleCount; i2++) {
            MenuItemImpl menuItem2 = visibleItems.get(i2);
            int showAsAction2 = menuItem2.actionFlags;
            boolean isAction = (showAsAction2 & 2) == 2;
            int groupId = menuItem2.groupId;
            if (isAction) {
                // Bit-2 items are measured unconditionally and become action buttons even if the
                // width budget goes negative. The first width measured becomes cellSize.
                View v = getItemView(menuItem2, null, parent);
                v.measure(0, 0);
                int measuredWidth = v.getMeasuredWidth();
                widthLimit -= measuredWidth;
                if (cellSize == 0) {
                    cellSize = measuredWidth;
                }
                if (groupId != 0) {
                    seenGroups.put(groupId, true);
                }
                menuItem2.setIsActionButton(true);
            } else if ((showAsAction2 & 1) == 1) {
                boolean inGroup = seenGroups.get(groupId);
                boolean shouldInclude = true;
                // An item is refused when no slots remain and its group is not already showing, or
                // when the width is used up. A group that is already showing may therefore exceed
                // the slot count.
                if ((!inGroup && cellsRemaining <= 0) || widthLimit <= 0) {
                    shouldInclude = false;
                }
                if (shouldInclude) {
                    View v2 = getItemView(menuItem2, null, parent);
                    v2.measure(0, 0);
                    int measuredWidth2 = v2.getMeasuredWidth();
                    widthLimit -= measuredWidth2;
                    if (cellSize == 0) {
                        cellSize = measuredWidth2;
                    }
                    // After its width is taken, an item stays while the overshoot is less than one
                    // cellSize. With widthLimit 100, cellSize 120 and width 180, widthLimit
                    // becomes -80 and -80 + 120 = 40 > 0 keeps it; the next bit-1 item sees
                    // widthLimit ≤ 0 and is refused.
                    boolean z = widthLimit + cellSize > 0 && shouldInclude;
                    shouldInclude = z;
                }
                if (shouldInclude && groupId != 0) {
                    seenGroups.put(groupId, true);
                } else if (inGroup) {
                    seenGroups.put(groupId, false);
                    for (int j = 0; j < i2; j++) {
                        MenuItemImpl previous = visibleItems.get(j);
                        if (previous.groupId == groupId) {
                            if ((previous.flags & 32) == 32) {
                                cellsRemaining++;
                            }
                            previous.setIsActionButton(false);
                        }
                    }
                }
                if (shouldInclude) {
                    cellsRemaining--;
                }
                menuItem2.setIsActionButton(shouldInclude);
            } else {
                menuItem2.setIsActionButton(false);
            }
        }
        return true;
    }

    /**
     * Opens only when overflow is reserved, no popup is showing, menu and view are attached, no
     * open is already pending, and actionItems is non-empty. The popup is built now, anchored on
     * overflowButton, but shown by the runnable on a later turn of the view's message queue; true
     * means it was posted.
     */
    public final boolean showOverflowMenu() {
        if (this.reserveOverflow && !isOverflowMenuShowing()) {
            MenuBuilder menuBuilder = this.menu;
            if (menuBuilder != null && this.menuView != null && this.postedOpenRunnable == null) {
                menuBuilder.ensureItemsUpToDate();
                if (!menuBuilder.actionItems.isEmpty()) {
                    SubMenuPopup popup = new SubMenuPopup(this, this.context, this.menu, this.overflowButton);
                    this.postedOpenRunnable = new OpenOverflowRunnable(this, popup, (byte) 0);
                    ((View) this.menuView).post(this.postedOpenRunnable);
                    return true;
                }
            }
        }
        return false;
    }
}
