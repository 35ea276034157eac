/*
 * Shows a full-screen popup list menu as its own window added through a WindowManager, and keeps
 * at most one such popup in the static instance field. open builds the view from a layout, fills a
 * ListView through an ArrayAdapter over the items and optional icons and descriptions, adds the
 * window, and reveals it with an enter animation once it has been laid out. dismiss plays the exit
 * animation, calls the dismiss listener at once and clears instance, then removes the window only
 * after the animation ends, first running any pending item-click action. A Holder stored as the
 * root view's tag carries the activity and dismiss listener, so removal picks the same
 * WindowManager that open used.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.content.pm.ResolveInfo;

import com.ss.utils.U;

public class PopupMenu {
	/**
	 * Attached as the root view's tag, so dismiss can still reach the activity and listener after
	 * instance has been cleared.
	 */
	static class Holder {
		Activity activity;
		OnDismissListener onDismiss;

		Holder(Activity activity, OnDismissListener onDismiss) {
			this.activity = activity;
			this.onDismiss = onDismiss;
		}
	}

	/**
	 * Row view for select mode; implementing Checkable lets the ListView's single-choice mode
	 * check and uncheck the radio button through setChecked.
	 */
	static class CheckableItemView extends FrameLayout implements Checkable {
		private RadioButton radioButton;

		public CheckableItemView(Context context) {
			super(context);
			View.inflate(context, R.layout.l_kit_item_icon_text, this);
			radioButton = (RadioButton) findViewById(R.id.radioButton1);
		}

		public boolean isChecked() {
			return radioButton.isChecked();
		}

		public void setChecked(boolean checked) {
			radioButton.setChecked(checked);
		}

		public void toggle() {
			radioButton.toggle();
		}
	}

	/**
	 * Tints each icon from the adapter's palette by row position; any other nonzero colorFilter
	 * value is applied to icons as a literal color.
	 */
	public static final int COLOR_FILTER_VARIOUS = 1;

	/**
	 * Alpha 0xc0 over black, applied with SRC_ATOP to darken the popup background when the theme
	 * is dark.
	 */
	public static final int COLOR_FILTER_DARK_BACKGROUND = 0xc0 << 24;

	public static final int COLOR_FILTER_NONE = 0;

	/**
	 * onCreateView runs once for each newly created row; onGetView runs on every bind after the
	 * default setup, so it can override what was set.
	 */
	public static interface AdapterCallback {
		void onCreateView(View view);

		void onGetView(View view, int position);
	}

	public static interface OnDismissListener {
		void onDismiss();
	}

	/**
	 * Root view of the popup now shown, or null; because it is static, a new open replaces
	 * whatever popup is already showing.
	 */
	static View instance;

	public static boolean dismiss() {
		return dismiss(null);
	}

	/**
	 * Returns false when nothing is showing. The runnable runs after the exit animation, and its
	 * exceptions are swallowed so the window is still removed.
	 */
	static boolean dismiss(final Runnable runnable) {
		if (instance != null) {
			// Captured because instance is cleared below, long before the animation ends.
			final View oldView = instance;
			ViewGroup v = (ViewGroup) instance;
			View innerContentView = v.getChildAt(0);
			Animation anim = AnimationUtils.loadAnimation(instance.getContext(), R.anim.l_kit_exit_popup_menu);
			anim.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					if (runnable != null) {
						try {
							runnable.run();
						} catch (Exception e) {
						}
					}
					if (oldView != null) {
						final Holder tag = (Holder) oldView.getTag();

						// Removal is posted instead of done inside the animation callback, so the
						// window is not torn down while still dispatching that callback.
						oldView.post(new Runnable() {
							public void run() {
								try {
									WindowManager wm = tag.activity != null ? tag.activity.getWindowManager()
											: (WindowManager) oldView.getContext().getSystemService(
											Context.WINDOW_SERVICE);
									wm.removeView(oldView);
								} catch (Exception e) {
								}
							}
						});
					}
				}
			});
			innerContentView.startAnimation(anim);
			// Keeps the content hidden once the animation finishes, until the posted removal takes
			// the window away.
			innerContentView.setVisibility(View.INVISIBLE);
			// The listener fires right away, before the animation and removal; clearing instance
			// makes isShowing false at once.
			Holder tag = (Holder) instance.getTag();
			if (tag.onDismiss != null) {
				tag.onDismiss.onDismiss();
			}
			instance = null;
			return true;
		}
		return false;
	}

	public static boolean isShowing() {
		return instance != null;
	}

	/**
	 * Simplest form: no descriptions, icon background or padding, no select mode and no callbacks.
	 */
	public static void open(Context context, Activity activity, View view, CharSequence title, Object[] icons,
			CharSequence[] items, int colorFilter, OnItemClickListener itemClickListener) {
		open(context, activity, view, title, icons, items, null, colorFilter, 0, 0, ScaleType.CENTER_INSIDE, false, 0,
				null, itemClickListener, null);
	}

	/**
	 * items must not be null; icons and descriptions, when given, are indexed by row position and
	 * so must be at least as long as items.
	 */
	public static void open(Context context, Activity activity, final View view, CharSequence title, Object[] icons,
			CharSequence[] items, CharSequence[] descriptions, int colorFilter, int iconBackground, int iconPadding,
			ScaleType iconScaleType, boolean selectMode, int checkedPosition, AdapterCallback adapterCallback,
			OnItemClickListener itemClickListener, OnDismissListener dismissListener) {

		// Closes any earlier popup so the static instance refers only to this one.
		dismiss(null);
		final OnItemClickListener listener = itemClickListener;

		instance = View.inflate(context, R.layout.l_kit_popupmenu, null);
		instance.setTag(new Holder(activity, dismissListener));
		// A tap on the root area outside the list closes the popup.
		instance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss(null);
			}
		});

		// Pads the full-screen root by the activity's insets so the menu stays clear of the system
		// bars.
		if (activity != null) {
			Rect insets = new Rect();
			U.getInsets(activity, insets);
			instance.setPadding(insets.left, insets.top, insets.right, insets.bottom);
		}
		TextView textTitle = (TextView) instance.findViewById(R.id.textTitle);
		if (title == null) {
			textTitle.setVisibility(View.GONE);
		} else {
			textTitle.setText(title);
		}

		ListView listMenu = (ListView) instance.findViewById(R.id.listMenu);
		// When U.getDarkness of the title's default text color is below 0.5, the popup is treated
		// as having a dark background: the panel is tinted and a one-pixel translucent grey
		// divider is used.
		boolean darkBackground = U.getDarkness(textTitle.getTextColors().getDefaultColor()) < 0.5f;
		if (darkBackground) {
			ViewGroup v = (ViewGroup) instance;
			View innerContentView = v.getChildAt(0);
			innerContentView.getBackground().setColorFilter(COLOR_FILTER_DARK_BACKGROUND, Mode.SRC_ATOP);
			Drawable divider = new ColorDrawable(0x4d << 24 | 0xa0 << 16 | 0xa0 << 8 | 0xa0);
			listMenu.setDivider(divider);
			listMenu.setDividerHeight(1);
		}
		// With icons, this divider drawable replaces any dark-background divider set just above.
		if (icons != null) {
			listMenu.setDivider(context.getResources().getDrawable(R.drawable.l_kit_divider_popupmenu));
		}
		listMenu.setVerticalFadingEdgeEnabled(true);
		listMenu.setSelector(R.drawable.l_kit_bg_selector);
		// BACK pressed while the list has focus closes the popup.
		listMenu.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss(null);
					return true;
				}
				return false;
			}
		});
		// The caller's listener runs only after the exit animation, as the runnable passed to
		// dismiss.
		listMenu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
				if (listener != null) {
					dismiss(new Runnable() {
						@Override
						public void run() {
							listener.onItemClick(parent, view, position, id);
						}
					});
				} else {
					dismiss(null);
				}
			}
		});
		// Resource id 0 is never used, since getView builds every row itself.
		listMenu.setAdapter(new ArrayAdapter<CharSequence>(context, 0, items) {
			// Palette for COLOR_FILTER_VARIOUS, chosen by position modulo 15; row 16, for example,
			// gets the second color.
			private int[] colors = { 0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff29b6f6,
					0xff26c6da, 0xff4db6ac, 0xff81c784, 0xff9ccc65, 0xffcddc39, 0xfffdd835, 0xffffa726, 0xffff8a65 };

			@Override
			public View getView(final int position, View convertView, final ViewGroup parent) {
				// Only new rows are set up here; recycled rows keep these visibility choices, so
				// anything that varies by position must be set below on every bind.
				if (convertView == null) {
					if (selectMode) {
						convertView = new CheckableItemView(getContext());
					} else {
						convertView = View.inflate(getContext(), R.layout.l_kit_item_icon_text, null);
						convertView.findViewById(R.id.radioButton1).setVisibility(View.GONE);
					}
					if (icons == null) {
						convertView.findViewById(R.id.icon).setVisibility(View.GONE);
					}
					if (adapterCallback != null) {
						adapterCallback.onCreateView(convertView);
					}
				}
				if (icons != null) {
					ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
					icon.setScaleType(iconScaleType);
					// An iconBackground of 0 leaves the icon without a background resource.
					if (iconBackground > 0) {
						icon.setBackgroundResource(iconBackground);
					}
					icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
					if (colorFilter != COLOR_FILTER_NONE) {
						switch (colorFilter) {
							case COLOR_FILTER_VARIOUS:
								icon.setColorFilter(colors[position % colors.length]);
								break;
							default:
								icon.setColorFilter(colorFilter);
						}
					}
					// Made visible first, because a recycled row may have hidden its icon for an
					// earlier item.
					icon.setVisibility(View.VISIBLE);
					// An icon entry may be a resource id, a Drawable or a ResolveInfo; anything
					// else, null included, hides the icon for that row.
					if (icons[position] instanceof Integer) {
						icon.setImageResource((Integer) icons[position]);
					} else if (icons[position] instanceof Drawable) {
						icon.setImageDrawable((Drawable) icons[position]);
					} else if (icons[position] instanceof ResolveInfo) {
						icon.setImageDrawable(((ResolveInfo) icons[position]).loadIcon(getContext().getPackageManager()));
					} else {
						icon.setVisibility(View.GONE);
					}
				}

				((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
				// A null or empty description hides the description line for that row.
				if (descriptions != null) {
					TextView textDesc = ((TextView) convertView.findViewById(R.id.textDesc));
					if (TextUtils.isEmpty(descriptions[position])) {
						textDesc.setVisibility(View.GONE);
					} else {
						textDesc.setVisibility(View.VISIBLE);
						textDesc.setText(descriptions[position]);
					}
				}
				if (adapterCallback != null) {
					adapterCallback.onGetView(convertView, position);
				}
				return convertView;
			}
		});
		// Single-choice mode, with checkedPosition checked at the start.
		if (selectMode) {
			listMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listMenu.setItemChecked(checkedPosition, true);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// -1 is MATCH_PARENT, so the popup window fills the screen.
		params.width = -1;
		params.height = -1;
		params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		// Each flag is masked from the host window's flags, so the popup copies only what the host
		// already has set.
		if(activity != null){
			// Take over the host window's fullscreen and system bar flags
			android.view.WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
			params.flags |= (winParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (Build.VERSION.SDK_INT >= 19) {
				if (Build.VERSION.SDK_INT >= 21) {
					params.flags |= winParams.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
					params.flags |= winParams.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				}
				// On API 19 and later the host window's translucent bars are copied as they are.
				params.flags |= (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				params.flags |= (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} else if (Build.VERSION.SDK_INT >= 11) {
				// On API 11 to 18 the flag comes from U.resolveTransparentStatusBarFlag; when it
				// is 0, nothing is copied.
				int flag = U.resolveTransparentStatusBarFlag();
				if (flag != 0) {
					params.systemUiVisibility |= (winParams.systemUiVisibility & flag);
				}
			}
		}else{
			// Without an activity the popup needs an overlay window type, TYPE_APPLICATION_OVERLAY
			// from API 26; such windows require the overlay permission.
			params.type = Build.VERSION.SDK_INT < 26 ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		params.format = PixelFormat.TRANSLUCENT;
		// No system window animation, so only the view animations play.
		params.windowAnimations = 0;

		WindowManager wm = activity != null ? activity.getWindowManager() : (WindowManager) instance.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.addView(instance, params);
		// Hidden until laid out: the posted runnable reposts itself until the content has a
		// nonzero width, then shows it and starts the enter animation, and stops if the popup was
		// dismissed meanwhile.
		instance.setVisibility(View.INVISIBLE);
		instance.post(new Runnable() {
			public void run() {
				if(instance == null) {
					return;
				}
				ViewGroup v = (ViewGroup) instance;
				View innerContentView = v.getChildAt(0);
				if (innerContentView.getWidth() > 0) {
					instance.setVisibility(View.VISIBLE);
					innerContentView.startAnimation(AnimationUtils.loadAnimation(instance.getContext(),
							R.anim.l_kit_enter_popup_menu));
				} else {
					instance.post(this);
				}
			}
		});

	}

	/**
	 * Same as the full form with CENTER_INSIDE icons and no adapter callback.
	 */
	public static void open(Context context, Activity activity, View v, CharSequence title, Object[] icons,
			CharSequence[] items, CharSequence[] descriptions, int colorFilter, int iconBackground, int iconPadding,
			boolean selectMode, int checkedPosition, OnItemClickListener itemClickListener,
			OnDismissListener dismissListener) {
		open(context, activity, v, title, icons, items, descriptions, colorFilter, iconBackground, iconPadding, ScaleType.CENTER_INSIDE,
				selectMode, checkedPosition, null, itemClickListener, dismissListener);
	}
}
