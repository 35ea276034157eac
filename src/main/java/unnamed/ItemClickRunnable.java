/*
 * Defers an adapter-view item click until a popup menu is dismissed, then replays it to the
 * listener with the saved parent, view, position and id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickRunnable implements Runnable
{
	public final AdapterView parent;
	public final View view;
	public final int position;
	public final long id;
	
	public final AdapterView.OnItemClickListener listener;

    // Kind 0 dismisses the popup with a copy of itself of kind 1, which delivers the click
    @Override
    public void run() {
		byte kind = this.kind;
		AdapterView.OnItemClickListener listener = this.listener;
		int position = this.position;
		long id = this.id;
		// Only kind 0 dismisses; every other value, not only 1, delivers the click directly.
		switch(kind) {
			default:
			    listener.onItemClick(this.parent, this.view, position, id);
				return;
			case 0:
			    PopupMenuHelper.dismissPopupMenu(new ItemClickRunnable(listener, this.parent, this.view, position, id, (byte)1));
				return;
		}
	}
	public final byte kind;

	/**
	 * All arguments are stored as given; kind picks the branch taken in run.
	 */
	public ItemClickRunnable(AdapterView.OnItemClickListener listener, AdapterView parent, View view, int position, long id, byte kind) {
		this.kind = kind;
		this.listener = listener;
		this.parent = parent;
		this.view = view;
		this.position = position;
		this.id = id;
	}
}
