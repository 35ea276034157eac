package com.ss.edgegestures;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Started by the search action: opens the device's search, or a web search where there is none,
 * and closes.
 */
public class SearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent search = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        if (search.resolveActivity(getPackageManager()) == null) {
            search = new Intent(Intent.ACTION_WEB_SEARCH);
        }
        try {
            startActivity(search);
        } catch (Exception e) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
