/*
 * Lets the user pick an installed icon pack, persists its package name as a string and shows the
 * pack's icon and label on the row. The packages list is filled through IconPackList and is the
 * same list object that backs the dialog's adapter, so refilling it and calling
 * notifyDataSetChanged updates an open dialog. While IconPackList is still loading, the dialog
 * reports progress in a toast; with an IconPackLoader attached, onClick instead delays the dialog
 * until loading finishes. A row tap persists the choice, dismisses the dialog and posts updateIcon
 * to the main thread.
 */
package com.ss.iconpack;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.edgegestures.R;

import java.util.ArrayList;

public class IconPackPreference extends DialogPreference {

    private PackageManager packageManager;
    private ImageView iconView;
    private CharSequence defaultSummary;
    /**
     * Shared with the adapter built in onCreateDialogView. It is changed in place and must not be
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<PackageInfo> packages = new ArrayList<>();
    private ArrayAdapter<PackageInfo> adapter;
    private Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IconSource iconSource;
    private IconPackLoader loader;
    private Context overrideContext;
    /**
     * One reusable runnable, posted through the main-looper handler after each selection to
     * refresh the row's icon and summary.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateIcon();
        }
    };
    private boolean inverseBackground = false;

    public IconPackPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public IconPackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    // Refills the list of installed icon packs, leaving out this app itself.
    private void reloadPackages() {
        packages.clear();
        IconPackList.dumpIconPacks(packages);
        for (int y = 0; y < packages.size(); y++) {
            if (packages.get(y).packageName.equals(getContext().getPackageName())) {
                // Only the first matching entry is removed. Breaking right away also means the
                // items shifting into index y are never skipped.
                packages.remove(y);
                break;
            }
        }
    }

    /**
     * When iconSource is non-null, updateIcon shows its drawable instead of the package icon,
     * whether or not the stored package is found.
     */
    public interface IconSource {

        public Drawable getDrawable();

    }

    /**
     * Hooks that onClick drives while IconPackList loads: start, then progress updates, then
     * finish just before the dialog is shown.
     */
    public interface IconPackLoader {

        public void start();

        public void onProgress(int progress);

        public boolean isLoaded();

        public void finish();

    }

    @Override
    public Context getContext() {
        return overrideContext == null ? super.getContext() : overrideContext;
    }

    protected void initialize() {
        setWidgetLayoutResource(R.layout.l_ip_preference_widget);
        packageManager = getContext().getPackageManager();
        // Captured once, so it can be restored when the stored package is cleared or missing.
        defaultSummary = getSummary();
    }

    /**
     * An empty persisted string (the "none" choice) or an uninstalled package makes getPackageInfo
     * throw. The catch branch then shows no icon, or the IconSource drawable, and restores the
     * default summary. Otherwise the summary becomes the pack's app label. This needs iconView to
     * have been captured in onCreateView.
     */
    public void updateIcon() {
        try {
            PackageInfo info = packageManager.getPackageInfo(getPersistedString(""), 0);
            if (iconSource != null) {
                iconView.setImageDrawable(iconSource.getDrawable());
            } else {
                iconView.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
            }
            setSummary(info.applicationInfo.loadLabel(packageManager));
        } catch (Exception e) {
            if (iconSource != null) {
                iconView.setImageDrawable(iconSource.getDrawable());
            } else {
                iconView.setImageDrawable(null);
            }
            setSummary(defaultSummary);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // When the list is already loaded, it is refilled at once. Otherwise one toast is created
        // with empty text and its text is replaced at each progress step. When loading completes,
        // the toast is cancelled and the list refilled, so the dialog may appear empty at first.
        if (IconPackList.isLoaded()) {
            reloadPackages();
            adapter.notifyDataSetChanged();
        } else {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
            IconPackList.startLoading(getContext(), new Progress() {
                @Override
                public void setPosition(int progress) {
                    toast.setText(getContext().getString(R.string.l_ip_loading_format, progress));
                    toast.show();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    toast = null;
                    reloadPackages();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        updateIcon();
    }

    @Override
    protected void onClick() {
        if (loader != null && loader.isLoaded()) {
            return;
        }
        // With a loader attached, the package list is loaded first and the dialog shown afterwards.
        if (loader != null && !IconPackList.isLoaded()) {
            if (loader != null) {
                loader.start();
            }
            IconPackList.startLoading(getContext(), new Progress() {
                @Override
                public void setPosition(int progress) {
                    loader.onProgress(progress);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    loader.finish();
                    showDialog(null);
                }
            });
        } else {
            // With no loader, or with the list already loaded, the dialog opens at once and
            // onBindDialogView handles any loading still needed.
            showDialog(null);
        }
    }

    private static class IconViewHolder {

        public ImageView icon;
        public TextView label;

    }

    @Override
    protected View onCreateDialogView() {
        // The header and footer reuse the item layout. Both are non-data rows, so
        // getItemAtPosition returns null for them, and the click handler relies on that.
        ListView listView = new ListView(getContext());
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.l_ip_list_padding);
        listView.setDividerHeight(0);
        listView.setPadding(padding, padding, padding, padding);
        listView.setVerticalFadingEdgeEnabled(true);

        View headerView = View.inflate(getContext(), R.layout.l_ip_item_icon_pack, null);
        ((TextView) headerView.findViewById(R.id.label)).setText(R.string.l_ip_none);
        ((ImageView) headerView.findViewById(R.id.icon)).setImageResource(R.drawable.l_ip_ic_none);
        listView.addHeaderView(headerView);

        View footerView = View.inflate(getContext(), R.layout.l_ip_item_icon_pack, null);
        ((TextView) footerView.findViewById(R.id.label)).setText(R.string.l_ip_get_more);
        ((ImageView) footerView.findViewById(R.id.icon)).setImageResource(R.drawable.l_ip_ic_download);
        listView.addFooterView(footerView);

        // The resource id is 0 because getView inflates its own rows. Recycled rows carry an
        // IconViewHolder tag, so findViewById runs only once per view.
        listView.setAdapter(adapter = new ArrayAdapter<PackageInfo>(getContext(), 0, packages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.l_ip_item_icon_pack, null);
                    IconViewHolder holder = new IconViewHolder();
                    holder.icon = convertView.findViewById(R.id.icon);
                    holder.label = convertView.findViewById(R.id.label);
                    convertView.setTag(holder);
                }
                IconViewHolder holder = (IconViewHolder) convertView.getTag();
                PackageInfo info = getItem(position);
                holder.icon.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
                holder.label.setText(info.applicationInfo.loadLabel(packageManager));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Dialog dialog = getDialog();
                // List positions include the header, so data rows start at position 1;
                // getItemAtPosition maps them back to packages.
                PackageInfo info = (PackageInfo) adapterView.getItemAtPosition(position);
                if (info == null) {
                    // The footer opens the store page; the header clears the selection.
                    if (position != 0) {
                        try {
                            String url = IconPack.getDownloadUrl();
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            if (dialog != null && dialog.isShowing()) {
                                getDialog().dismiss();
                            }
                        } catch (Exception e) {
                            // Starting the activity can fail, for example when nothing handles the
                            // link. The message is shown, the dialog stays open and no refresh is
                            // posted.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return;
                    } else {
                        // The empty string is the "none" value; updateIcon then takes its catch
                        // branch and restores the default summary.
                        persistString("");
                        if (dialog != null && dialog.isShowing()) {
                            getDialog().dismiss();
                        }
                    }
                } else {
                    persistString(info.packageName);
                    if (dialog != null && dialog.isShowing()) {
                        getDialog().dismiss();
                    }
                }
                // Posted rather than called directly, so the refresh runs on the main thread after
                // this click has been handled.
                handler.post(refreshTask);
            }
        });

        return listView;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Captures the preview view that updateIcon draws into; the widget layout set in
        // initialize supplies it.
        iconView = view.findViewById(R.id.preview);
        updateIcon();
        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setInverseBackgroundForced(inverseBackground);
        // Removes the positive button, because tapping a row already commits the choice and
        // dismisses the dialog.
        builder.setPositiveButton(null, null);
    }

}
