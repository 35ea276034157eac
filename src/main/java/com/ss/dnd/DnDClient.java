package com.ss.dnd;

import android.graphics.Rect;

/**
 * Represents a DnDClient.
 */
public interface DnDClient {

	/**
	 * this method gives you the chance for do any task when the draggable is selected!
	 * @param draggable   Draggable that is start to dragging
	 */
	 public void onStartDrag(Draggable draggable);
	 /**
	  * this method gives you the chance for do any task when the dragging is cancel
	  * @param draggable   cancel dragging draggable
	  */
	 public void onCancelDrag(Draggable draggable);
	 /**
	  * this method gives you the chance for do any task when the draggable is over!
	  */
	 public void onDragOut(Draggable draggable);
	 /**
	  * this method gives you the chance for do any task when the draggable comes in this client
	  */
	 public void onDragIn(Draggable draggable, boolean move);
	 /**
	  * this method gives you the chance for do any task while draggable move!
	  */
	 public void onDragging(Draggable draggable, int x, int y, boolean end);
	 
	 /**
	  * this method gives you the chance for do any task when the draggable is drop!
	  * @param dropped         drop target
	  * @param outRect   Rect[2], result
	  * @return true for do hide animation!
	  */
	 public boolean onDrop(Draggable draggable, DnDClient dropped, int x, int y, boolean move, Rect[] outRect);  

	 /**
	  * The argument order is the reverse of onDrop: the drop target comes first, then the
	  * draggable.
	  */
	 public void afterDrop(DnDClient dropped, Draggable draggable);
	 
	 /**
	  * this method receive your info about masking behind dnDClient!
	  * @return true if this dnDClient masks behind DnDClients that are in lower z-index and not shown.
	  */
	 public boolean maskBehind();

	 /**
	  * Returns true if the draggable can be dropped on this client at the given position.
	  *
	  * @return true if the drag & drop operation can continue with this drop target
	  */
	 public boolean isAcceptable(Draggable draggable, int x, int y);
	
}
