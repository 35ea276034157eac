/*
 * Picks the drop target under a screen point from weakly held clients, trying the most recently
 * put first.
 */
package com.ss.dnd;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class DefaultDropTargetSelector implements DnD.DropTargetSelector {

	private LinkedList refs;
	private int[] location;

	public DefaultDropTargetSelector() {
		refs = new LinkedList();
		location = new int[2];
	}

	public void put(DnDClient behind) {
		// Passing null removes only entries whose client has been collected.
		remove(null);
		if(behind != null)
			refs.add(0, new WeakReference(behind));
	}

	public void remove(DnDClient behind) {
		Iterator itr = refs.iterator();
		DnDClient client;
		while(itr.hasNext()) {
			client = (DnDClient)((WeakReference)itr.next()).get();
			// Collected clients are pruned during the same pass.
			if(client == null || client == behind) {
				itr.remove();
			}
		}
	}

	@Override
	public DnDClient selectDropTarget(int x, int y) {
		Iterator itr = refs.iterator();
		DnDClient client;
		View v;
		while(itr.hasNext()) {
			client = (DnDClient)((WeakReference)itr.next()).get();
			if(client == null)
				continue;
			if(client instanceof View) {
				v = (View)client;
				// A hidden view is skipped and does not mask clients behind it.
				if(!v.isShown())
					continue;
				v.getLocationOnScreen(location);
				// Edges are inclusive: a view at (10,20) of width 100 accepts x from 10 to 110.
				if(
						(x >= location[0] && y >= location[1]) &&
						(x <= location[0] + v.getWidth() && y <= location[1] + v.getHeight())
						)
					return client;
				if(client.maskBehind())
					return null;
			}
			else {
				// A client that is not a View is taken wherever the point lies.
				return client;
			}
		}
		return null;
	}

}
