/*
 * One click listener serving two roles chosen by kind, with first and second holding role-specific
 * objects. Kind 0 acts on a PieMenu entry. Any other kind disables a ListView and hands the
 * click to a wrapped listener after a delay.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ss.edgegestures.PickIconActivity;

import org.json.JSONException;

public final class ItemClickHandler implements android.widget.AdapterView.OnItemClickListener {

    public final Object first;
    public final Object second;
    public final int kind;

    public ItemClickHandler(int i, Object obj, Object obj1) {
        this.kind = i;
        this.first = obj;
        this.second = obj1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        int j = kind;
        Object obj = second;
        Object obj1 = first;
        switch(j) {
            case 0:
                // In kind 0, first must be the PieMenu and second the PanelItem; positions other
                // than 0 and 1 do nothing.
                PieMenu iconPanel = (PieMenu)obj1;
                PanelItem panelItem = (PanelItem)obj;
                switch(i) {
                    default:
                        break;

                    case 1:
                        Context context = iconPanel.getContext();
                        Intent intent = new Intent(context, PickIconActivity.class);
                        intent.putExtra("com.ss.launcher2.PickIconActivity.extra.GRAVITY", iconPanel.gravity);
                        intent.putExtra("com.ss.launcher2.PickIconActivity.extra.INDEX", panelItem.index);
                        // The new-task flag is needed because the context comes from the panel and
                        // need not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        iconPanel.dismiss(-1, false);
                        break;

                    case 0:
                        // The item is removed and the panel redrawn before saving. A JSONException
                        // from saveItems is ignored, so the removal stays in memory even if it was
                        // not written.
                        iconPanel.items.remove(panelItem);
                        iconPanel.refreshAll(false);
                        try {
                            iconPanel.saveItems();
                        } 
                        catch(JSONException e) {}
                        break;
                }
                break;

            default:
                // For other kinds, first is the wrapped listener and second the ListView. The list
                // is disabled at once, and the original arguments are re-delivered through
                // ItemClickRunnable 250 ms later.
                AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener)obj1;
                ((ListView)obj).setEnabled(false);
                adapterview.postDelayed(new ItemClickRunnable(listener, adapterview, view, i, l, (byte) 0), 250L);
                break;
        }
    }

}
