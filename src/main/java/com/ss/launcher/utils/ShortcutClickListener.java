/*
 * Click handler for the app shortcut popup that maps a list position back to either a
 * caller-supplied extra item or a shortcut, then forwards it to the selection callback.
 */
package com.ss.launcher.utils;

import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ShortcutClickListener implements AdapterView.OnItemClickListener {
    final Launcher.OnSelectShortcutListener callback;
    final List shortcutInfoList;
    final int staticItemCount;
    final Launcher launcher;

    ShortcutClickListener(Launcher launcher, Launcher.OnSelectShortcutListener callback, int staticItemCount, List shortcutInfoList) {
        this.launcher = launcher;
        this.callback = callback;
        this.staticItemCount = staticItemCount;
        this.shortcutInfoList = shortcutInfoList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Does nothing without a callback or below API 25.
        if (Launcher.SUPPORT_APP_SHORTCUT && callback != null) {
            // Extra items come first: with 2 extras, position 1 calls onSelect(1), while position
            // 3 wraps shortcutInfoList.get(1) in a ShortcutInfoV25.
            if (position < staticItemCount) {
                callback.onSelect(position);
            } else {
                ShortcutInfo info = (ShortcutInfo) shortcutInfoList.get(position - staticItemCount);
                ShortcutInfoV25 compat = new ShortcutInfoV25(info);
                callback.onSelect(compat);
            }
        }
    }
}
