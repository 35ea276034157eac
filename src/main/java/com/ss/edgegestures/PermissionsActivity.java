/*
 * Shows the permission list with tappable items, and closes itself on each resume once the service
 * is running and Utils.hasPermissions passes. The status bar takes the theme's primary color, with
 * its icon style chosen from that color's luminance.
 */
package com.ss.edgegestures;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.BackCallback;
import unnamed.InsetsHandler;
import unnamed.InsetsListener;
import unnamed.PermissionClickListener;
import unnamed.PermissionsAdapter;
import unnamed.PreferenceUtils;
import unnamed.Utils;
import unnamed.ViewClickListener;

public class PermissionsActivity extends Activity
{
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isVisible;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        isVisible = true;
        // The theme is applied before super.onCreate so the window and views are built with it.
        PreferenceUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        int color = Utils.getAttrColor(this, android.R.attr.colorPrimary, getColor(R.color.md_theme_primary));
        getWindow().setStatusBarColor(color);
        View decorView = getWindow().getDecorView();
        // A luminance above 0.5 counts as a light color. The light status-bar flag is set for
        // light colors and cleared for darker ones.
        if (Color.luminance(color) <= 0.5F)
        {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
        {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_permissions);
        InsetsHandler insetsInterceptor = new InsetsHandler(this);
        // The insets listener is installed only on API 35 and above.
        if (Build.VERSION.SDK_INT >= 35 && Build.VERSION.SDK_INT >= 30)
        {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(insetsInterceptor));
        }
        ListView listView = (ListView)findViewById(R.id.listPermissions);
        listView.setAdapter(new PermissionsAdapter(this));
        listView.setOnItemClickListener(new PermissionClickListener(this));
        TextView textDisableBatteryOptimization = (TextView)findViewById(R.id.text2);
        SpannableString spanString = new SpannableString(textDisableBatteryOptimization.getText());
        // The underline covers the whole text, from index 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, textDisableBatteryOptimization.getText().length(), 0);
        textDisableBatteryOptimization.setText(spanString);
        textDisableBatteryOptimization.setOnClickListener(new ViewClickListener(this));
        BackCallback.register(this, new BackCallback((byte)3, this, false));
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        isVisible = false;
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        ((BaseAdapter)((ListView)findViewById(R.id.listPermissions)).getAdapter()).notifyDataSetChanged();
        if (EdgeService.isRunning() && Utils.hasPermissions(this))
        {
            finish();
        }
    }
}
