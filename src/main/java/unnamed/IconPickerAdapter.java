/*
 * Adapts a list into rows for two pickers, and the mode field chooses which one. Mode 0 shows
 * icon-pack entries for PickIconActivity, and every other mode shows invokable targets for
 * PickInvokableActivity. The host is cast to the mode's activity type on each getView call. The
 * second host serves only as the adapter's context for inflation. In mode 0 each row keeps an
 * IconViewHolder in its view tag and either draws the text of a "c:" entry at once or hands icon
 * loading to the activity's executor. In other modes each row is filled inline from a ResolveInfo
 * or from a fixed string key.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.edgegestures.PickInvokableActivity;
import com.ss.edgegestures.R;
import com.ss.iconpack.PickIconActivity;

import java.util.ArrayList;

/**
 * Items are raw objects: Strings in mode 0, and ResolveInfo or string keys in other modes. The
 * shown code only reads them through getItem.
 */
public final class IconPickerAdapter extends ArrayAdapter {

    /**
     * Picks both the row layout and the binding branch: 0 means icon picking, and any other value
     * means invokable picking.
     */
    public final int mode;
    /**
     * Kept apart from the context so getView can cast it to the current mode's activity and reach
     * its executor, resources or package manager. A host of the wrong type throws
     * ClassCastException on the first row.
     */
    public final Activity host;

    public IconPickerAdapter(Activity host, Activity nonInvasiveActivityHost, ArrayList items, int mode) {
        // Resource id 0 is passed because getView always inflates its own layouts and never uses
        // ArrayAdapter's default row creation.
        super(nonInvasiveActivityHost, 0, items);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int mode = this.mode;
        Activity host = this.host;
        switch (mode) {
            case 0:
                PickIconActivity activity = (PickIconActivity) host;
                IconViewHolder holder;
                // Only fresh rows build a holder, background and fade animation, while recycled
                // rows reuse what is stored in the tag. Any new per-row view setup belongs here
                // and must be reset in the binding below.
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.l_ip_item_pick_icon, null);
                    holder = new IconViewHolder(activity);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.icon.setBackground(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), activity.getResources().getDimensionPixelSize(R.dimen.l_ip_icon_padding)));
                    holder.text = (TextView) convertView.findViewById(R.id.text);
                    // Each holder gets its own fade-in animation, shortened to 200 ms.
                    holder.animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), android.R.anim.fade_in);
                    holder.animation.setDuration(200);
                    convertView.setTag(holder);
                } else {
                    holder = (IconViewHolder) convertView.getTag();
                }
                // The item is stored on the holder before any loading, so the holder always
                // reflects the entry this row now shows rather than the one the recycled view
                // showed last.
                holder.item = (String) getItem(position);
                // Stops any fade still running from this row's previous binding.
                holder.icon.clearAnimation();
                // Entries prefixed with "c:" are drawn as text instead of an image; for "c:AB" the
                // shown text is "AB".
                if (holder.item.startsWith("c:")) {
                    holder.icon.setImageDrawable(null);
                    String text = holder.item.substring(2);
                    holder.text.setText(text);
                    // One character fills 80% of the icon size, and longer text uses a third of
                    // that. With a 48 px icon, one character gets 48*8/10 = 38 px and longer text
                    // gets 48/3*8/10 = 12 px, since integer division truncates at each step.
                    if (text.length() == 1) {
                        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.l_ip_icon_size) * 8 / 10);
                    } else {
                        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.l_ip_icon_size) / 3 * 8 / 10);
                    }
                    holder.text.setVisibility(View.VISIBLE);
                } else {
                    // The image is cleared before loading is queued so a recycled row shows no
                    // stale icon meanwhile. The text view is made INVISIBLE rather than GONE, so
                    // it still takes its space in the layout.
                    holder.icon.setImageDrawable(null);
                    holder.text.setVisibility(View.INVISIBLE);
                    // The holder's loader runs on the activity's executor, outside this getView
                    // call.
                    activity.executor.execute(holder.loader);
                }
                return convertView;
            default:
                PickInvokableActivity pickInvokableActivity = (PickInvokableActivity) host;
                // Rows in this mode carry no holder. Views are looked up on every call, and every
                // branch below refills both the icon and the label.
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_icon_text, null);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
                // Removes any colour filter left from an earlier binding of this view, since none
                // of the branches below sets one.
                imageView.clearColorFilter();
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                Object item = getItem(position);
                // ResolveInfo items are checked first. Their icon and label load synchronously
                // through the activity's package manager on the calling thread.
                if (item instanceof ResolveInfo) {
                    ResolveInfo info = (ResolveInfo) item;
                    imageView.setImageDrawable(info.loadIcon(pickInvokableActivity.packageManager));
                    textView.setText(info.loadLabel(pickInvokableActivity.packageManager));
                } else if (item.toString().equals("_clear")) {
                    Resources resources = pickInvokableActivity.getResources();
                    Resources.Theme theme = pickInvokableActivity.getTheme();
                    // Loaded with the activity's theme so theme attributes inside the drawable
                    // resolve against it.
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_btn_clear, theme));
                    textView.setText(R.string.clear);
                } else if (item.toString().equals("_app")) {
                    imageView.setImageResource(R.drawable.ic_btn_apps);
                    textView.setText(R.string.application);
                } else if (item.toString().equals("_cmd_0")) {
                    imageView.setImageResource(R.drawable.ic_btn_expand_noti);
                    textView.setText(R.string.expand_notifications);
                } else if (item.toString().equals("_cmd_1")) {
                    imageView.setImageResource(R.drawable.ic_btn_settings);
                    textView.setText(R.string.expand_quick_settings);
                } else if (item.toString().equals("_cmd_2")) {
                    imageView.setImageResource(R.drawable.ic_btn_home);
                    textView.setText(R.string.home);
                } else if (item.toString().equals("_cmd_3")) {
                    imageView.setImageResource(R.drawable.ic_btn_back);
                    textView.setText(R.string.back);
                } else if (item.toString().equals("_cmd_4")) {
                    imageView.setImageResource(R.drawable.ic_btn_recents);
                    textView.setText(R.string.recent_apps);
                } else if (item.toString().equals("_cmd_30")) {
                    imageView.setImageResource(R.drawable.ic_btn_tap);
                    textView.setText(R.string.tap_through);
                } else if (item.toString().equals("_cmd_10")) {
                    imageView.setImageResource(R.drawable.ic_btn_switch);
                    textView.setText(R.string.switch_to_last);
                } else if (item.toString().equals("_cmd_29")) {
                    imageView.setImageResource(R.drawable.ic_btn_info);
                    textView.setText(R.string.current_app_info);
                } else if (item.toString().equals("_cmd_5")) {
                    imageView.setImageResource(R.drawable.ic_btn_power);
                    textView.setText(R.string.power_dlg);
                } else if (item.toString().equals("_cmd_19")) {
                    imageView.setImageResource(R.drawable.ic_btn_ringtone_volume);
                    textView.setText(R.string.ring_volume_control);
                } else if (item.toString().equals("_cmd_20")) {
                    imageView.setImageResource(R.drawable.ic_btn_notification_volume);
                    textView.setText(R.string.notification_volume_control);
                } else if (item.toString().equals("_cmd_21")) {
                    imageView.setImageResource(R.drawable.ic_btn_system_volume);
                    textView.setText(R.string.system_volume_control);
                } else if (item.toString().equals("_cmd_22")) {
                    imageView.setImageResource(R.drawable.ic_btn_media_volume);
                    textView.setText(R.string.media_volume_control);
                } else if (item.toString().equals("_cmd_25")) {
                    imageView.setImageResource(R.drawable.ic_btn_globe);
                    textView.setText(R.string.settings_panel_connectivity);
                } else if (item.toString().equals("_cmd_26")) {
                    imageView.setImageResource(R.drawable.ic_btn_wifi);
                    textView.setText(R.string.settings_panel_wifi);
                } else if (item.toString().equals("_cmd_27")) {
                    // Shares the media volume icon with "_cmd_22"; only the label differs.
                    imageView.setImageResource(R.drawable.ic_btn_media_volume);
                    textView.setText(R.string.settings_panel_volume);
                } else if (item.toString().equals("_cmd_28")) {
                    imageView.setImageResource(R.drawable.ic_btn_nfc);
                    textView.setText(R.string.settings_panel_nfc);
                } else if (item.toString().equals("_cmd_13")) {
                    imageView.setImageResource(R.drawable.ic_btn_search);
                    textView.setText(R.string.search);
                } else if (item.toString().equals("_cmd_12")) {
                    imageView.setImageResource(R.drawable.ic_btn_voice);
                    textView.setText(R.string.voice_command);
                } else if (item.toString().equals("_cmd_6")) {
                    imageView.setImageResource(R.drawable.ic_btn_disable_5);
                    textView.setText(R.string.disable_5_secs);
                } else if (item.toString().equals("_cmd_11")) {
                    imageView.setImageResource(R.drawable.ic_btn_disable);
                    textView.setText(R.string.disable_until_next_touch);
                } else if (item.toString().equals("_cmd_8")) {
                    imageView.setImageResource(R.drawable.ic_btn_swap);
                    textView.setText(R.string.swap_for_5_secs);
                } else if (item.toString().equals("_cmd_7")) {
                    imageView.setImageResource(R.drawable.ic_btn_scroll_to_top);
                    textView.setText(R.string.scroll_to_top);
                } else if (item.toString().equals("_cmd_18")) {
                    imageView.setImageResource(R.drawable.ic_btn_flashlight);
                    textView.setText(R.string.toggle_flashlight);
                } else if (item.toString().equals("_cmd_15")) {
                    imageView.setImageResource(R.drawable.ic_btn_auto_rotate);
                    textView.setText(R.string.toggle_auto_rotate);
                } else if (item.toString().equals("_cmd_9")) {
                    imageView.setImageResource(R.drawable.ic_btn_split);
                    textView.setText(R.string.toggle_split_screen);
                } else if (item.toString().equals("_cmd_14")) {
                    imageView.setImageResource(R.drawable.ic_btn_camera);
                    textView.setText(R.string.screenshot);
                } else if (item.toString().equals("_cmd_16")) {
                    imageView.setImageResource(R.drawable.ic_btn_lock_screen);
                    textView.setText(R.string.lock_screen);
                } else if (item.toString().equals("_cmd_24")) {
                    imageView.setImageResource(R.drawable.ic_btn_dim_screen);
                    textView.setText(R.string.dim_screen);
                } else if (item.toString().equals("_cmd_17")) {
                    imageView.setImageResource(R.drawable.ic_btn_paste);
                    // Uses the platform's own paste string instead of an app resource.
                    textView.setText(android.R.string.paste);
                } else if (item.toString().equals("_cmd_23")) {
                    imageView.setImageResource(R.drawable.ic_btn_pie_control);
                    textView.setText(R.string.open_pie_control);
                } else if (item.toString().equals("com.ss.popupWidget")) {
                    // The three package-name keys and the final fallback all show the download
                    // icon and differ only in label.
                    imageView.setImageResource(R.drawable.ic_btn_download);
                    textView.setText(R.string.popup_widget);
                } else if (item.toString().equals("com.ss.folderinfolder")) {
                    imageView.setImageResource(R.drawable.ic_btn_download);
                    textView.setText(R.string.folder_in_folder);
                } else if (item.toString().equals("com.ss.contactsfolder")) {
                    imageView.setImageResource(R.drawable.ic_btn_download);
                    textView.setText(R.string.contacts_folder);
                } else {
                    // Any string not matched above lands here, so an unknown key shows as power
                    // shortcuts instead of failing.
                    imageView.setImageResource(R.drawable.ic_btn_download);
                    textView.setText(R.string.power_shortcuts);
                }
                return convertView;
        }
    }
}
