/*
 * Click listener whose kind picks one of three actions. Kinds 1 and 0 move a calendar adapter to a
 * month offset from the picker's calendar by an amount taken from the list's layout manager, while
 * any other kind, set to 2 by the toolbar constructor, sends a prebuilt menu item to the window
 * callback and so needs a ToolbarHost target.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class ClickAction implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public ClickAction(CalendarAdapter adapter, com.google.android.material.datepicker.c picker, int kind)
    {
        this.kind = kind;
        this.target = adapter;
        this.payload = picker;
    }
    public ClickAction(ToolbarHost h) {
        this.kind= 2;
        this.target = h;
        Context context = h.toolbar.getContext();
        CharSequence title = h.title;
        // The item is built once here, so the title is captured at construction and later changes
        // to h.title are not seen.
        MenuItemData item = new MenuItemData();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        int kind=this.kind;
        Object payload=this.payload;
        Object target=this.target;
        switch(kind)
        {
            case 1:
                final CalendarAdapter adapter = (CalendarAdapter) target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
                View firstChild = layoutManager.N0(0, layoutManager.v(), false);
                // The found view's position plus one, or 0 when N0 returns null; a view at
                // position 3 gives an offset of 4 months.
                int monthOffset = (firstChild == null ? -1 : LayoutPositions.getPosition(firstChild)) + 1;
                com.google.android.material.datepicker.c picker = (com.google.android.material.datepicker.c) payload;
                Calendar calendar = CalendarUtils.copyOf(picker.d.e.e);
                calendar.add(Calendar.MONTH, monthOffset);
                adapter.showMonth(new CalendarMonth(calendar));
                break;
            case 0:
                final CalendarAdapter adapter2 = (CalendarAdapter) target;
                int monthOffset2 = ((LinearLayoutManager) adapter2.recyclerView.getLayoutManager()).L0();
                com.google.android.material.datepicker.c picker2 = (com.google.android.material.datepicker.c) payload;
                Calendar calendar2 = CalendarUtils.copyOf(picker2.d.e.e);
                // The offset is L0() minus one, so L0() returning 5 moves 4 months past the
                // picker's calendar.
                calendar2.add(Calendar.MONTH, monthOffset2 - 1);
                adapter2.showMonth(new CalendarMonth(calendar2));
                break;
            default:
                final ToolbarHost host = (ToolbarHost) target;
                final Window.Callback callback = host.windowCallback;
                // The click is ignored unless a callback exists and the menu is prepared.
                if (callback != null && host.menuPrepared) {
                    callback.onMenuItemSelected(0, (MenuItemData) payload);
                }
                break;
        }
    }
}
