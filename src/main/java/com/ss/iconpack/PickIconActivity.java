/*
 * Lets the user choose an icon pack from a list and then an icon from that pack's grid. The pack
 * list is rebuilt whenever the pack loader calls back. Choosing a pack swaps the list for the grid
 * and search box and loads the pack's icon names on the executor. Each edit of the search text,
 * and each arrival of names, starts a filter task that fills filteredIconNames; updateActiveView
 * then copies those into the list the grid shows.
 */
package com.ss.iconpack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ss.edgegestures.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.IconPickerAdapter;
import unnamed.MultiTaskRunnable;

/**
 * The icon-pack picker: first an installed icon pack (or, with RESET, the default icon), then one
 * of its icons, filterable by name. Returns the pack's package in ICON_PACK and the drawable's name
 * in ICON; the default entry returns neither.
 */
public class PickIconActivity extends Activity {
    public static final String EXTRA_RESET = "com.ss.iconpack.PickIconActivity.extra.RESET";
    public static final String EXTRA_ICON_PACK = "com.ss.iconpack.PickIconActivity.extra.ICON_PACK";
    public static final String EXTRA_ICON = "com.ss.iconpack.PickIconActivity.extra.ICON";

    /**
     * Two threads serve both the icon-name loading and the filter tasks; onDestroy shuts the pool
     * down.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * All names of the chosen pack, replaced as a whole on the main thread once loading finishes.
     */
    public final ArrayList<String> iconNames = new ArrayList<>();
    public final ArrayList<String> filteredIconNames = new ArrayList<>();
    /**
     * Kind of the icon names: "com.ss.iconpack.APPLICATION" when they are flattened components.
     */
    public String type;
    public View contentView;
    /**
     * The chosen pack, once the user picked one.
     */
    public String iconPack;

    /**
     * Display order is the default entry (only with RESET), then the installed packs, then the
     * store entry last; onPackClick tells them apart by type and position.
     */
    private final ArrayList<Object> packs = new ArrayList<>();
    /**
     * Backs the grid; in this class only updateActiveView changes it.
     */
    private final ArrayList<String> icons = new ArrayList<>();
    private IconPickerAdapter iconAdapter;
    private ArrayAdapter<Object> packAdapter;
    /**
     * The last submitted filter, kept so the next call can cancel it.
     */
    private Future<?> filterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.l_ip_activity_pick_icon, null);
        setContentView(contentView);

        ListView listView = findViewById(R.id.listView);
        packAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, packs) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // PackageInfo entries show their app label; any other entry shows its toString().
                Object item = getItem(position);
                ((android.widget.TextView) view).setText(item instanceof PackageInfo
                        ? ((PackageInfo) item).applicationInfo.loadLabel(getPackageManager()) : item.toString());
                return view;
            }
        };
        listView.setAdapter(packAdapter);
        listView.setOnItemClickListener(this::onPackClick);

        GridView gridView = findViewById(R.id.gridView);
        iconAdapter = new IconPickerAdapter(this, this, icons, 0);
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(this::onIconClick);

        ((EditText) findViewById(R.id.editSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        // The same method is the loader's callback, so the list is filled right now and rebuilt on
        // each callback.
        IconPackList.startLoading(this, null, this::onPackagesChanged);
        onPackagesChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts running load or filter tasks and drops queued ones.
        executor.shutdownNow();
    }

    /**
     * Lists the installed packs, after the default entry (with RESET) and before the store entry.
     */
    public void onPackagesChanged() {
        // Rebuilt from scratch so that repeated callbacks never duplicate entries.
        packs.clear();
        if (getIntent().getBooleanExtra(EXTRA_RESET, false)) {
            packs.add(getString(R.string.l_ip_default_icon));
        }
        List<Object> installed = new ArrayList<>();
        IconPackList.dumpIconPacks(installed);
        packs.addAll(installed);
        packs.add(getString(R.string.l_ip_get_more));
        packAdapter.notifyDataSetChanged();
    }

    private void onPackClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = packs.get(position);
        if (item instanceof PackageInfo) {
            iconPack = ((PackageInfo) item).packageName;
            findViewById(R.id.listView).setVisibility(View.GONE);
            findViewById(R.id.gridView).setVisibility(View.VISIBLE);
            findViewById(R.id.editSearch).setVisibility(View.VISIBLE);
            // Names are gathered into a local list off the main thread, so iconNames itself is
            // only changed on the main thread.
            executor.execute(() -> {
                ArrayList<String> names = new ArrayList<>();
                IconPack.loadIconNames(this, iconPack, names);
                runOnUiThread(() -> {
                    iconNames.clear();
                    iconNames.addAll(names);
                    // Re-applies the search text already typed, so the new names come out filtered
                    // the same way.
                    filter(((EditText) findViewById(R.id.editSearch)).getText().toString());
                });
            });
        } else if (position == packs.size() - 1) {
            try {
                // No app may handle the view intent; the exception is dropped and the picker stays
                // open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IconPack.getDownloadUrl())));
            } catch (Exception ignored) {
            }
        } else {
            // With the list built by onPackagesChanged, only the default entry reaches here.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void onIconClick(AdapterView<?> parent, View view, int position, long id) {
        String name = icons.get(position);
        // A tap on a name starting with "c:" does nothing.
        if (!name.startsWith("c:")) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ICON_PACK, iconPack);
            data.putExtra(EXTRA_ICON, name);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Filters the icon names off the main thread (MultiTaskRunnable 13), replacing a filter that
     * is still running.
     */
    private void filter(String text) {
        if (filterTask != null) {
            // cancel(true) interrupts a previous filter that is still running, or keeps it from
            // starting if it is still queued.
            filterTask.cancel(true);
        }
        // Cleared here on the main thread, so each new task starts from an empty result list.
        filteredIconNames.clear();
        filterTask = executor.submit(new MultiTaskRunnable(this, text, (byte) 13));
    }

    /**
     * Shows the filtered names (ActivityTask posts this when a filter is done).
     */
    public void updateActiveView() {
        // Replaced as a whole, so the grid shows exactly the latest filtered set.
        icons.clear();
        icons.addAll(filteredIconNames);
        iconAdapter.notifyDataSetChanged();
    }
}
