/*
 * Shows a ring of round slot buttons that fills half a circle, each slot holding an invokable
 * action that is run on tap or picked from an external activity when the slot is empty. Slot
 * contents live in listDataSet, and each child ImageView carries the DataSet it shows as its tag.
 * A touch is tracked by dispatchTouchEvent, which highlights the slot under the finger and acts on
 * release. A long press starts a DnD drag: while dragging, a separate draggingCopy and per-entry
 * move marks preview the shifted layout, and on drop the list is rebuilt from the child tags and
 * written back as a JSON array by save(), which load() reads.
 */
package com.ss.edgegestures;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ss.dnd.DefaultDropTargetSelector;
import com.ss.dnd.DnD;
import com.ss.dnd.DnDClient;
import com.ss.dnd.Draggable;
import com.ss.dnd.StandardDraggable;
import com.ss.view.PopupMenu;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PieControlView extends ViewGroup implements DnDClient, View.OnLongClickListener {
	
	/**
	 * Marks "no slot". It is also passed to close() as the index of no child, and it equals the
	 * literal -1 tested in onTouchMove.
	 */
	private final static int INVALID_POSITION = -1;

	/**
	 * Fixed at construction; it selects the storage key and is sent as an extra to both picker
	 * activities.
	 */
	private int gravity;
	/**
	 * Can change in open() and only steers layout: the start angle and the sweep direction.
	 */
	private int openGravity;
	/**
	 * Number of slots, and so the number of child views kept by inflateChildViews.
	 */
	private int size;
    
	/**
	 * One filled slot. pos is the slot index. move is -1, 0 or +1 and asks the drag preview to
	 * draw the entry one slot back or forward. prevPos is the child index the entry showed on
	 * before the latest preview redraw.
	 */
	protected static class DataSet {
		Invokable invokable;
		int pos;
		String icon;
		int move;
		int prevPos;
		
		/**
		 * Only "C" (optional icon) and "I" (slot) are read here; the same object goes to
		 * Invokable.newInstance first. A missing "I" throws JSONException.
		 */
		void fromJSONObject(JSONObject json) throws JSONException {
			invokable = Invokable.newInstance(json);
			icon = json.has("C") ? json.getString("C") : null;
			pos = json.getInt("I");
		}
		
		/**
		 * Starts from the invokable's own JSON so that its fields, "C" and "I" end up in one flat
		 * object.
		 */
		JSONObject toJSONObject() throws JSONException {
			JSONObject json;
			
			if (invokable != null) json = invokable.toJSONObject();
			else json = new JSONObject();
			
			if (icon != null) json.put("C", icon);
			json.put("I", pos);
			
			return json;
		}
	}

	/**
	 * Kept in insertion or rebuild order, not slot order; slot lookups scan the whole list.
	 */
	private LinkedList<DataSet> listDataSet = new LinkedList<DataSet>();
	private DefaultDropTargetSelector dropTargetSelector;

	private DnD dnd = new DnD();
    private boolean dragged;

	/**
	 * Reused by onDragging for the view's screen rectangle on every pointer move.
	 */
	private Rect out = new Rect();
	
	/**
	 * Child index currently drawn as pressed by touch tracking.
	 */
	private int prevPosition = INVALID_POSITION;
	/**
	 * Set by onLongClick so the following ACTION_UP does not also run a tap.
	 */
	private boolean longClicked;

	public PieControlView(Context context, int gravity, int size) {
		super(context);
		this.openGravity = gravity;
		this.gravity = gravity;
		this.size = size;

		inflateChildViews();

        dropTargetSelector = new DefaultDropTargetSelector();
        dnd.set(context, dropTargetSelector, ViewConfiguration.get(context).getScaledTouchSlop());
	}
	
	/**
	 * Returns the angle clockwise from straight up, because screen y grows downward, in the range
	 * 0 to 360. Example: a target to the right gives atan2(0,1)=0 plus 90, so 90. A target above
	 * gives -90 plus 90, so 0. A target to the left gives 180 plus 90, so 270.
	 */
	private double calcRotationAngleInDegrees(double fromX, double fromY, double toX, double toY) {
	    double angle = Math.toDegrees(Math.atan2(toY - fromY, toX - fromX) + Math.PI/2);
	    if (angle < 0) angle += 360.0;
	    return angle;
	}
	
    /**
     * hide is the index of the child that fades and grows in place instead of shrinking into the
     * centre; -1 animates every child inward. setFillAfter keeps children at their final state
     * until the view is hidden.
     */
    private void close(boolean animate, final int hide) {
        if (getVisibility() != View.VISIBLE) return;
        
        if (animate) {
        	int cX = getWidth()/2, cY = getHeight()/2;
        	Rect fromRect = new Rect();
			Rect toRect = new Rect(cX, cY, cX, cY);
        	
        	for (int i = 0; i < getChildCount(); i++) {
        		View child = getChildAt(i);
        		
        		final Animation anim;

        		if (i == hide) {
                    AnimationSet anims = new AnimationSet(true);
            		anims.addAnimation(new AlphaAnimation(1, 0));
            		// Equals the pressed-state scale in onDraw, so the fading child starts from
            		// its pressed size. Example: width 64 and padding 8 give 64/48, about 1.33,
            		// growing to 1.5.
            		float scale = (float)child.getWidth()/(float)(child.getWidth() - child.getPaddingLeft() * 2);
            		anims.addAnimation(new ScaleAnimation(scale, 1.5f, scale, 1.5f, child.getWidth()/2f, child.getHeight()/2f));
            		anims.setDuration(200);
            		anim = anims;
        		} else {
	        		fromRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
	        		anim = DnD.createToAnimation(fromRect, toRect);
					anim.setDuration(150);
        		}
				anim.setFillAfter(true);
				
        		child.startAnimation(anim);
        	}
            
            // 250 ms outlasts both the 200 ms and the 150 ms animations, so visibility changes
            // only after they end.
            postDelayed(new Runnable() {
    			@Override
    			public void run() {
    	            setVisibility(View.INVISIBLE);
    			}
    		}, 250);
        } else {
            setVisibility(View.INVISIBLE);
        }
	}
	
	private View createChildView() {
		ImageView v = new ImageView(getContext()) {

			@Override
			protected void onDraw(Canvas canvas) {
				DataSet data = (DataSet) getTag();
				
				// Returning before super.onDraw leaves out only the image; View.draw has already
				// drawn the background.
				if ((data == null || data.invokable == null) && P.getBoolean(getContext(), "editLock", false)) return;
				
				if (isPressed()) {
					// Enlarges a pressed image by width/(width - 2*padding), so it spreads into
					// the padding.
					float scale = (float)getWidth()/(float)(getWidth() - getPaddingLeft() * 2);
					canvas.scale(scale, scale, (float)getWidth()/2, (float)getHeight()/2);
					super.onDraw(canvas);
					canvas.scale(1, 1);
				} else {
					super.onDraw(canvas);
				}
			}
		};
		
		int pad = getContext().getResources().getDimensionPixelSize(R.dimen.pieControlItemPadding);
		
		v.setPadding(pad, pad, pad, pad);
		v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		v.setBackgroundResource(R.drawable.circle_button_dark);
		v.setImageResource(R.drawable.ic_picker_add);
		
		v.setOnLongClickListener(this);
		
		return v;
	}
	
	/**
	 * The integer division happens before the float cast, so the centre lands on a whole pixel.
	 */
	private float getCenterX() {
		return (float)(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight())/2);
	}
	
	private float getCenterY() {
		return (float)(getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom())/2);
	}

	/**
	 * DataSet does not override equals, so a child matches only when its tag is this very object.
	 */
	private int getCurrentPosition(DataSet data) {
		for (int i = 0, size = getChildCount(); i < size; i++) {
			if (data.equals(getChildAt(i).getTag())) return i;
		}
		
		return INVALID_POSITION;
	}
	
	/**
	 * Removes from the front or appends at the end until the child count equals size. New children
	 * show the add icon and have no tag, so callers refresh them with updateChildViews.
	 */
	private void inflateChildViews() {
		while (getChildCount() > size) removeViewAt(0);
		while (getChildCount() < size) addView(createChildView());
	}
	
	/**
	 * Both onStartDrag and onDragIn call this method, so it runs only once per drag. The
	 * invokable and the custom icon are copied. The slot stays invalid until the pointer resolves one.
	 */
	private void initDraggingData(Draggable draggable) {
		if (draggingCopy != null) return;
		
		draggingCopy = new DataSet();
		
		if (draggable.getExtraObject() instanceof DataSet) {
			draggingCopy.invokable = ((DataSet) draggable.getExtraObject()).invokable;
			draggingCopy.icon = ((DataSet) draggable.getExtraObject()).icon;
		}
		draggingCopy.pos = INVALID_POSITION;
	}

	/**
	 * Opens the action picker for this gravity and slot index, or only shows a toast while
	 * "editLock" is set.
	 */
	private void onAdd(int position) {
		Context context = getContext();
		
		if (P.getBoolean(context, "editLock", false)) {
			Toast.makeText(getContext(), R.string.editLocked, Toast.LENGTH_LONG).show();
			return;
		}
		
		Intent intent = new Intent("com.ss.launcher2.PickInvokableActivity.action.SET_PIE");
		
		intent.setComponent(new ComponentName(getContext().getPackageName(), PickInvokableActivity.class.getCanonicalName()));
		intent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.pickAction));
		intent.putExtra("com.ss.launcher2.PickInvokableActivity.extra.GRAVITY", gravity);
		intent.putExtra("com.ss.launcher2.PickInvokableActivity.extra.INDEX", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Used when the pointer is over no slot. If the dragged invokable, compared by reference, is
	 * still stored, the preview puts the copy back on that entry's slot; otherwise the copy
	 * becomes unresolved. Views are redrawn only when the copy's slot actually changes.
	 */
	private void onDraggingOnInvalidPosition() {
		resetAllMove();
		
		if (draggingCopy == null) return;

		DataSet foundData = null;
		
		for (DataSet data : listDataSet) {
			if (draggingCopy.invokable == data.invokable) {
				foundData = data;
				break;
			}
		}
		if (foundData != null) {
			if (draggingCopy.pos != foundData.pos) {
				draggingCopy.pos = foundData.pos;
				updateChildViewsOnDragging();
			}
		} else if (draggingCopy.pos != INVALID_POSITION){
			draggingCopy.pos = INVALID_POSITION;
			updateChildViewsOnDragging();
		}
	}

	/**
	 * The panel closes at once, without animation, as the icon picker starts.
	 */
	final void onMenuIcon(DataSet data) {
		Context context = getContext();
		
		Intent intent = new Intent(context, PickIconActivity.class);
		
        intent.putExtra("com.ss.launcher2.PickIconActivity.extra.GRAVITY", gravity);
        intent.putExtra("com.ss.launcher2.PickIconActivity.extra.INDEX", data.pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        context.startActivity(intent);
        
        close(false, -1);
	}

	/**
	 * Removes by identity, redraws and persists the reduced list.
	 */
	final void onMenuRemove(DataSet data) {
		listDataSet.remove(data);
        updateChildViews();
        try {
			save();
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Items are matched by index, so the order of iconIds and texts must follow the switch below:
	 * 0 removes, 1 picks an icon.
	 */
	private void openPopupMenu(DataSet data) {
        Integer[] iconIds = new Integer[] { R.drawable.ic_action_delete, R.drawable.ic_action_picture };
        String[] texts = new String[] {
                getContext().getString(R.string.remove),
                getContext().getString(R.string.itemIcon)
        };
		
        PopupMenu.open(new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_Light_DarkActionBar), null, null, getContext().getString(R.string.longPressToChangeMenu), iconIds, texts, null,
        		Color.GRAY, 0, getResources().getDimensionPixelSize(R.dimen.menuIconSize), false, 0, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						switch (pos) {
						case 0:
							onMenuRemove(data);
							break;
						case 1:
							onMenuIcon(data);
							break;
						}
					}
				}, null);
	}
	
	/**
	 * x and y are screen coordinates, matched against each child's screen rectangle; the lowest
	 * child index containing the point wins.
	 */
	private int pointToPosition(int x, int y) {
		Rect hitRect = new Rect();
		
		for (int i = 0; i < getChildCount(); i++) {
			U.getScreenRectOf(getChildAt(i), hitRect);
			if (hitRect.contains(x, y)) return i;
		}
		
		return INVALID_POSITION;
	}
	
	/**
	 * Returns the first entry with that slot, or null for an empty slot.
	 */
	private DataSet positionToDataSet(int position) {
		for (DataSet data : listDataSet) {
			if (data.pos == position) return data;
		}
		return null;
	}
	
    /**
     * Pressed state is cleared before the snapshot, so the drag image is not drawn scaled. The
     * source view is dimmed to half alpha. Setting dragged stops dispatchTouchEvent's own tap
     * tracking for the rest of the gesture.
     */
    private void readyToDrag(View view) {
    	StandardDraggable draggable = new StandardDraggable();
        draggable.setExtraObject(view.getTag());
    
        view.setPressed(false);
        
        Bitmap snapshot = U.getSnapshot(view);
        draggable.setDragImage(new BitmapDrawable(getResources(), snapshot));
        view.setAlpha(0.5f);
        
        dnd.readyToDrag(PieControlView.this, draggable, U.getScreenRectOf(view), true, true);
        
        dragged = true;
	}

	private void resetAllMove() {
		for (DataSet data : listDataSet) data.move = 0;
	}
	
	/**
	 * Start angle, measured clockwise from up like calcRotationAngleInDegrees. BOTTOM starts at
	 * 270, the left side, so its slots run over the top.
	 */
	private float resolveAngleFrom() {
		switch (openGravity) {
		case Gravity.LEFT:
		case Gravity.RIGHT:
			return 0;
		case Gravity.BOTTOM:
			return 270;
		default:
			return 0f;
		}
	}
	
	private int resolveChildViewSize() {
		return getContext().getResources().getDimensionPixelSize(R.dimen.pieControlItemSize);
	}
	
	/**
	 * Returns true only when the slot under the pointer differs from the copy's last slot; the new
	 * slot may be INVALID_POSITION.
	 */
	private boolean resolveDraggingPosition(int cx, int cy) {
		if (draggingCopy == null) return false;
		
        int position = pointToPosition(cx, cy);
        if (position != draggingCopy.pos) {
        	draggingCopy.pos = position;
        	return true;
        }
        
        return false;
	}
	
	/**
	 * Sweeps 180 degrees in total. It is negative for RIGHT so slots run counterclockwise, onto
	 * the left half.
	 */
	private float resolveItemAngle() {
		if (openGravity == Gravity.RIGHT) return -180f/(float)size;
		return 180f/(float)size;
	}
	
	/**
	 * A custom icon is preferred; the invokable's own image is used when loadDrawable returns
	 * null.
	 */
	private void setDataSetToChildView(ImageView v, DataSet data) {
		if (v != null) {
			if (data != null && data.invokable != null) {
				Drawable customIcon = DrawingUtils.loadDrawable(getContext(), data.icon);
				v.setImageDrawable(customIcon != null? customIcon : data.invokable.getImage(getContext()));
				v.setTag(data);
			} else {
				v.setImageResource(R.drawable.ic_picker_add);
				v.setTag(null);
			}
		}
	}
	
	/**
	 * Marks entries for one slot forward, from the copy's slot upward, stopping at an empty slot
	 * or at the dragged item's own entry. It wraps to slot 0 only if the first loop ran to the
	 * end. Example: A to D on slots 0 to 3, with D dragged to slot 1. B and C get move +1, then
	 * D's entry stops the loop, so the preview shows D, B, C on slots 1 to 3.
	 */
	private void shiftToClockwise() {
		resetAllMove();
		for (int i = draggingCopy.pos; i < size; i++) {
			DataSet data = positionToDataSet(i);
			
			if (data == null) return;
			if (data.invokable == draggingCopy.invokable) return;
			
			data.move = 1;
		}
		
		for (int i = 0; i < draggingCopy.pos; i++) {
			DataSet data = positionToDataSet(i);
			
			if (data == null) break;
			if (data.invokable == draggingCopy.invokable) break;
			
			data.move = 1;
		}
	}
	
	/**
	 * Mirror of shiftToClockwise, walking downward and wrapping from size-1. Example: A to D on
	 * slots 0 to 3, with A dragged to slot 2. C and B get move -1, then A stops the loop, so B, C
	 * and A show on slots 0 to 2.
	 */
	private void shiftToCounterclockwise() {
		resetAllMove();
		for (int i = draggingCopy.pos; i >= 0; i--) {
			DataSet data = positionToDataSet(i);
			
			if (data == null) return;
			if (data.invokable == draggingCopy.invokable) return;
			
			data.move = -1;
		}
		
		for (int i = size -1 ; i > draggingCopy.pos; i--) {
			DataSet data = positionToDataSet(i);
			
			if (data == null) break;
			if (data.invokable == draggingCopy.invokable) break;
			
			data.move = -1;
		}
	}
	
	/**
	 * The shifted slot wraps around the ring. Example with size 5: pos 4 with move +1 gives 5,
	 * which becomes 0. An unresolved pos is never shifted, and getChildAt then returns null, so
	 * nothing is drawn and null is returned.
	 */
	private View updateChildView(DataSet data, boolean moveAnimate) {
		int position = data.pos;
		if (moveAnimate && position >= 0){ // moveAnimate && resolved position
			if (data.move < 0) position = data.pos - 1;
			else if (data.move > 0) position = data.pos + 1;
			else position = data.pos; // Not changed

            if (position == INVALID_POSITION) position = size - 1;
            else if (position == size) position = 0;
		}

		ImageView v = (ImageView) getChildAt(position);
		if (v != null) {
			setDataSetToChildView(v, data);
			if (moveAnimate) {
				// Slides the image from the child it last showed on, so each preview step animates
				// from the previous one.
				View prev = getChildAt(data.prevPos);
				if (prev != null && prev != v) {
					Animation anim = DnD.createFromAnimation(U.getScreenRectOf(prev), U.getScreenRectOf(v));
					anim.setDuration(150);
					anim.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
					v.startAnimation(anim);
				}
			}
		}
		
		return v;
	}
	
	/**
	 * Every child is cleared first, so slots without an entry show the add icon. While dragging,
	 * the dragged entry, compared by identity with the drag's extra object, is skipped.
	 * draggingCopy is placed last and dimmed, so it takes its slot's child and its tag.
	 */
	private void updateChildViews(boolean moveAnimate) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView v = (ImageView) getChildAt(i);
			v.setImageResource(R.drawable.ic_picker_add);
			v.setTag(null);
			v.setAlpha(1f);
		}
		
		for (DataSet data : listDataSet) {
			if (moveAnimate && draggingCopy != null && dnd.getDragObject().getExtraObject() == data) continue;
			updateChildView(data, moveAnimate);
        }
		
		if (moveAnimate) {
			View v = updateChildView(draggingCopy, false);
			if (v != null) {
				if (v.getTag() != null) v.setAlpha(0.5f);
			}
		}
	}
	
	/**
	 * prevPos must be captured before the redraw, because updateChildView reads it to animate from
	 * the old child.
	 */
	private void updateChildViewsOnDragging() {
		for (DataSet data : listDataSet) {
        	data.prevPos = getCurrentPosition(data);
        }
        draggingCopy.prevPos = getCurrentPosition(draggingCopy);
        
        updateChildViews(true);
	}
	
	@Override
	public void afterDrop(DnDClient client, Draggable dragObject) {
		draggingCopy = null;
	}
	
	public void close(boolean animate) {
		close(animate, -1);
	}
	
    /**
     * DnD sees every event first. Until a drag starts, this view tracks the pressed slot itself.
     * On ACTION_UP the tap is handled, then children get the event as ACTION_CANCEL so they reset
     * their state without clicking. The action is restored afterwards because the event object
     * belongs to the caller.
     */
    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		dnd.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragged = false;
			longClicked = false;
		}
		
		if (!dragged) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
                prevPosition = INVALID_POSITION;
				onTouchMove(event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_CANCEL:
                if (prevPosition != INVALID_POSITION) getChildAt(prevPosition).setPressed(false);
				break;
			case MotionEvent.ACTION_UP:
				if (!longClicked) onTouchUp(event.getRawX(), event.getRawY());
                event.setAction(MotionEvent.ACTION_CANCEL);
                boolean res = super.dispatchTouchEvent(event);
                event.setAction(MotionEvent.ACTION_UP);
				return res;
			case MotionEvent.ACTION_OUTSIDE:
				close(true, INVALID_POSITION);
				break;
			}
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	private DataSet draggingCopy;

	@Override
	public boolean isAcceptable(Draggable draggable, int cx, int cy) {
		// Accepts only drags that began in this view and carry a DataSet, and only while the
		// pointer is over a slot.
		if (!(draggable.getExtraObject() instanceof DataSet) || this != dnd.getDragFrom()) return false;
		return pointToPosition(cx, cy) != INVALID_POSITION;
	}
	
	/**
	 * The key depends on gravity, and the default "[]" yields an empty list. Entries parsed before
	 * a JSON error stay in the list. Child views are not refreshed here.
	 */
	public void load() {
		try {
	        listDataSet.clear();
	        
	        JSONArray ja = new JSONArray(P.getString(getContext(), EdgeView.getKeyPrefix(gravity) + "PieControlItems", "[]"));
	        
	        for (int i = 0; i < ja.length(); i++) {
	            DataSet data = new DataSet();
	            data.fromJSONObject(ja.getJSONObject(i));
	            listDataSet.add(data);
	        }
		} catch (JSONException e) {
		}
	}
	
	@Override
	public boolean maskBehind() {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered with the selector only while attached, and removed in onDetachedFromWindow.
		dropTargetSelector.put(this);
	}
	
	@Override
	public void onCancelDrag(Draggable draggable) {
		// listDataSet is unchanged during a drag, so redrawing from it restores the layout from
		// before the drag.
		updateChildViews();
		draggingCopy = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dropTargetSelector.remove(this);
	}
	
	@Override
	public void onDragIn(Draggable draggable, boolean dropped) {
		initDraggingData(draggable);
	}

	@Override
	public void onDragOut(Draggable draggable) {
		// Restores the preview before clearing the copy; a later onDragIn builds a fresh one.
		onDraggingOnInvalidPosition();
		draggingCopy = null;
	}

	@Override
	public void onDragging(Draggable draggable, int cx, int cy, boolean isInDropTargetChecked) {
		// Does work only when the pointer enters a different slot. The pointer's angle around the
		// centre is compared with that slot's centre angle to pick the shift direction.
		if (isInDropTargetChecked && resolveDraggingPosition(cx, cy)) {
			View v = getChildAt(draggingCopy.pos);
			if (v != null) {
				float centerX = getCenterX();
				float centerY = getCenterY();
				double origAngle = calcRotationAngleInDegrees(centerX, centerY, (v.getLeft() + v.getRight())/2, (v.getTop() + v.getBottom())/2);
				
				U.getScreenRectOf(this, out);
				
				// The pointer is in screen coordinates; subtracting the view's screen origin makes
				// it comparable with child bounds.
				double nowAngle = calcRotationAngleInDegrees(centerX, centerY, cx - out.left, cy - out.top);
				
				// Unwraps across the 0/360 seam. Example: slot at 10 and pointer at 350 differ by
				// 340, so the pointer becomes -10, which is at most 10 and picks the clockwise
				// shift.
				if (nowAngle > origAngle && nowAngle - origAngle > 180) nowAngle -= 360;
				else if (nowAngle < origAngle && origAngle - nowAngle > 180) origAngle -= 360;
				
				if (nowAngle <= origAngle) shiftToClockwise();
				else shiftToCounterclockwise();
				
				updateChildViewsOnDragging();
			}
		} else if (!isInDropTargetChecked) {
			onDraggingOnInvalidPosition();
		}
	}

	@Override
	public boolean onDrop(Draggable draggable, DnDClient dropTarget, int cx, int cy, boolean caughtInSnap, Rect[] insetsCollector) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(1f);
		}
		
		if (caughtInSnap) {
			openPopupMenu((DataSet) draggable.getExtraObject());
		} else {
			updateDataSets();
			try {
				save();
			} catch (JSONException e) {
			}
			
		}
        draggingCopy = null;
        return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float childWidth = (float)resolveChildViewSize(), childHeight = (float)resolveChildViewSize();
		float radius = ((float)(r - l) - childWidth)/2f;
		
		float cx = getCenterX();
		float cy = getCenterY();
		float itemAngle = resolveItemAngle(); 
		float angle = resolveAngleFrom() + itemAngle/2f;
		
		for (int i = 0; i < size; i++) {
			float x = cx + (float)(Math.cos(Math.toRadians(angle + itemAngle * i - 90)) * radius);
			float y = cy + (float)(Math.sin(Math.toRadians(angle + itemAngle * i - 90)) * radius);

			View v = getChildAt(i);
			v.layout((int)(x - childWidth/2), (int)(y - childHeight/2), (int)(x + childWidth/2), (int)(y + childHeight/2));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		longClicked = true;
		if (P.getBoolean(getContext(), "editLock", false)) {
			Toast.makeText(getContext(), R.string.editLocked, Toast.LENGTH_LONG).show();
			return true;
		}
		
		DataSet data = (DataSet) v.getTag();
		if (data == null || data.invokable == null) return false;
		
		readyToDrag(v);
		
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childViewSize = resolveChildViewSize();
		
		// approx: size * childViewSize * 0.9 < PI * r
		int requiredRadius = (int) (size * childViewSize * 9 / 10 / Math.PI) + resolveChildViewSize();
		
		setMeasuredDimension(requiredRadius * 2, requiredRadius * 2);

		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childViewSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewSize, MeasureSpec.EXACTLY));
		}
	}
	
	@Override
	public void onStartDrag(Draggable draggable) {
		initDraggingData(draggable);
	}
	
	/**
	 * Moves the pressed highlight only when the slot changes, and returns the slot under the
	 * screen point.
	 */
	public int onTouchMove(float screenX, float screenY) {
		int position = pointToPosition((int)screenX, (int)screenY);
		
		if (prevPosition != position) {
			if (prevPosition != -1) getChildAt(prevPosition).setPressed(false);
			if (position != -1) getChildAt(position).setPressed(true);
			prevPosition = position;
		}
		
		return position;
	}
	
	/**
	 * A filled slot runs its action and closes with that child fading. An empty slot closes at
	 * once and opens the picker. A release outside every slot closes with all children shrinking
	 * inward.
	 */
	public void onTouchUp(float screenX, float screenY) {
		int position = onTouchMove(screenX, screenY);
		
		if (position != INVALID_POSITION) {
			View v = getChildAt(position);

            v.setPressed(false);
            prevPosition = INVALID_POSITION;

            DataSet data = (DataSet) v.getTag();
			if (data != null && data.invokable != null) {
				data.invokable.invoke(getContext(), v, getHandler());
				close(true, position);
			} else {
				close(false, position);
				onAdd(position);
			}
		} else {
			close(true, position);
		}
	}

	public void open(boolean animate, int openGravity) {
		// Does nothing if already visible. The layout is requested again only when the open
		// gravity changed.
		if (getVisibility() == View.VISIBLE) return;
		
		if (this.openGravity != openGravity) {
			this.openGravity = openGravity;
            requestLayout();
		}
		
		if (animate) {
			int cX = getWidth()/2, cY = getHeight()/2;
			final Rect fromRect = new Rect(cX, cY, cX, cY);
        	
        	for (int i = 0; i < getChildCount(); i++) {
        		final View child = getChildAt(i);
        		
				// This zero-alpha, zero-length animation hides the child until it ends. The
				// listener reads the child's bounds only then, so the grow-from-centre animation
				// targets the bounds at that later point.
				Animation anim = new AlphaAnimation(0, 0);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						Rect toRect = new Rect();
						toRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
						Animation anim = DnD.createFromAnimation(fromRect, toRect);
						anim.setDuration(100);
						child.startAnimation(anim);
					}
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
				});
				
				child.startAnimation(anim);
        	}
		}

		setVisibility(View.VISIBLE);
	}

    /**
     * Written in list order; each object carries its own "I" slot, so order does not matter to
     * load().
     */
    public void save() throws JSONException {
        JSONArray ja = new JSONArray();
        
        for (DataSet data : listDataSet) {
            ja.put(data.toJSONObject());
        }
        
        P.setString(getContext(), EdgeView.getKeyPrefix(gravity) + "PieControlItems", ja.toString());
    }

	/**
	 * Returns false when the slot has no entry. Nothing is persisted here.
	 */
	public boolean setIcon(String file, int position) {
		DataSet data = positionToDataSet(position);
		if (data == null) return false;
		data.icon = file;
		updateChildViews();
		
		return true;
	}
	
    /**
     * An empty slot gets a new entry. Otherwise the old invokable gets onRemove() and is replaced,
     * while any custom icon stays. Nothing is persisted here.
     */
    public void setInvokable(Invokable invokable, int position) {
    	DataSet data = positionToDataSet(position);
    	
    	if (data == null) {
    		data = new DataSet();
        	data.pos = position;
    		listDataSet.add(data);
    	} else {
    		if (data.invokable != null) data.invokable.onRemove();
    	}
    	
    	data.invokable = invokable;
    	
        updateChildViews();
    }
	
	/**
	 * Entries at slots at or beyond the new size stay in the list but have no child to show them.
	 */
	public void setSize(int size) {
		if (size == this.size) return;
		
		this.size = size;
		inflateChildViews();
		updateChildViews();
	}
	
	void updateChildViews() {
		updateChildViews(false);
	}

	/**
	 * Only children whose tag holds an invokable are kept, each renumbered to its child index, so
	 * the list ends in slot order.
	 */
	protected void updateDataSets() {
    	listDataSet.clear();

        for (int i = 0; i < size; i++) {
            View v = getChildAt(i);
            if (v != null && v.getTag() != null && ((DataSet)v.getTag()).invokable != null) {
            	DataSet data = (DataSet) v.getTag();
            	data.pos = i;
            	listDataSet.add(data);
			}
        }
    }
	
}
