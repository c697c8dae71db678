/*
 * Entry screen that hosts the main fragment. It seeds preference defaults before the base setup,
 * uses the minimal menu with home hidden and close relabelled, and passes activity results to its
 * fragment.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 
 * @category Activity
 */
public class MainActivity extends AbstractBaseActivity<MainFragment> {
    public MainActivity() {
        super(MainFragment.class, R.layout.activity_base);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup preference defaults if none is found
        PreferenceManager.setDefaultValues(this, R.xml.nuera_preferences, false);
        
        // Defaults are written first so the base onResume and the settings screen find stored
        // values. The false flag skips this once defaults have been applied.
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_main_title);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_minimum, menu);

        MenuItem menuItem;

        // Hide "Home" menu
        if ((menuItem = menu.findItem(R.id.action_home)) != null) menuItem.setVisible(false);

        // Change "Close" menu
        if ((menuItem = menu.findItem(R.id.action_close)) != null) menuItem.setTitle(R.string.action_exit_title);

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results delivered to this activity are passed straight to the fragment's handler instead
        // of the base implementation.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
