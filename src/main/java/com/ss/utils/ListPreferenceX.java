/*
 * Replaces the list preference's dialog with a custom one: a single-choice ListView with optional
 * per-item descriptions and radio buttons, padded inside a FrameLayout. createListView builds that
 * view and checks the row whose value matches the persisted string. t() builds the dialog through
 * createDialogBuilder and keeps a weak reference to the result. A row tap dismisses that dialog
 * and passes the row's value to O(). Subclasses can supply descriptions, hide the radio buttons or
 * change the builder.
 */
package com.ss.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.elvodex.view.DrawerDimens;
import com.elvodex.view.LayoutIds;
import com.elvodex.view.ViewIds;

import java.lang.ref.WeakReference;

public class ListPreferenceX extends ListPreference {

    /**
     * Weak, so the preference does not keep a closed dialog alive.
     */
    private WeakReference<AlertDialog> dialogRef;

    public ListPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View createListView() {
        Context context = getContext();
        // Display labels come from J() and values from L(). They are indexed together, so row n
        // maps to value n, and both arrays need the same length.
        final CharSequence[] displayEntries = J();
        final CharSequence[] displayDescriptions = getEntryDescriptions();
        final CharSequence[] realEntries = L();
        final ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, 0, displayEntries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are built once and then recycled. The icon view is hidden in every row.
                    convertView = new RadioItemView(getContext(), showsRadioButtons());
                    convertView.findViewById(ViewIds.icon).setVisibility(View.GONE);
                }
                ((TextView) convertView.findViewById(ViewIds.title)).setText(displayEntries[position]);
                // Without a descriptions array the description view keeps its inflated state. With
                // one, visibility is reset on every bind, because a recycled row may still carry
                // an earlier description.
                if (displayDescriptions != null) {
                    TextView textView = (TextView) convertView.findViewById(ViewIds.description);
                    if (TextUtils.isEmpty(displayDescriptions[position])) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(displayDescriptions[position]);
                    }
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                selectItem(realEntries, parent, itemView, position, id));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Null when nothing is stored, which leaves every row unchecked. Otherwise the first equal
        // value is checked: a stored "b" among values a, b, c checks row 1.
        String currentValue = getPersistedString(null);
        int selection = -1;
        if (currentValue != null) {
            for (int y = 0; y < realEntries.length; y++) {
                if (TextUtils.equals(realEntries[y], currentValue)) {
                    selection = y;
                    break;
                }
            }
        }
        if (selection >= 0) {
            // Single choice mode plus Checkable rows lets the ListView drive the radio buttons.
            listView.setItemChecked(selection, true);
        }
        int padding = context.getResources().getDimensionPixelSize(DrawerDimens.listPadding);
        FrameLayout container = new FrameLayout(getContext());
        // The padding sits on the wrapping FrameLayout, so the ListView itself stays unpadded.
        container.setPadding(padding, padding, padding, padding);
        container.addView(listView);
        return container;
    }

    private void dismissDialog() {
        if (dialogRef != null) {
            if (dialogRef.get() != null && dialogRef.get().isShowing()) {
                dialogRef.get().dismiss();
            }
        }
    }

    private void selectItem(final CharSequence[] realEntries, final AdapterView adapterView, final View view, final int position, final long id) {
        dismissDialog();
        // The dialog is dismissed before the chosen value's string is handed to O().
        O(realEntries[position].toString());
    }

    protected AlertDialog.Builder createDialogBuilder(CharSequence title, View view) {
        return new AlertDialog.Builder(getContext())
                .n(title)
                .o(view);
    }

    /**
     * Returns null by default, so no descriptions are shown.
     */
    protected CharSequence[] getEntryDescriptions() {
        return null;
    }

    /**
     * When this returns false, each RadioItemView hides its radio button.
     */
    protected boolean showsRadioButtons() {
        return true;
    }

    @Override
    protected void t() {
        // Any dialog still showing from an earlier call is dismissed first, so at most one dialog
        // is tracked.
        dismissDialog();
        this.dialogRef = new WeakReference<>(createDialogBuilder(n(), createListView()).p());
    }

    /**
     * Row view that forwards the Checkable calls to its radio button, so the checked state is kept
     * even when the button is hidden.
     */
    private static class RadioItemView extends FrameLayout implements Checkable {

        private final RadioButton radioButton;

        public RadioItemView(Context context, boolean showRadio) {
            super(context);
            inflate(context, LayoutIds.radioItem, this);
            View root = getChildAt(0);
            // Removes the inflated root's left and right padding while keeping its top and bottom
            // padding.
            root.setPadding(0, root.getPaddingTop(), 0, root.getPaddingBottom());
            this.radioButton = (RadioButton) findViewById(ViewIds.radioButton);
            if (!showRadio) {
                radioButton.setVisibility(GONE);
            }
        }

        @Override
        public boolean isChecked() {
            return radioButton.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            radioButton.setChecked(checked);
        }

        @Override
        public void toggle() {
            radioButton.toggle();
        }

    }

}
