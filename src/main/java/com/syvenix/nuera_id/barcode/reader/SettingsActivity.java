/*
 * Hosts the settings fragment in the blank base layout, with the minimal menu instead of the
 * shared one.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.view.Menu;

/**
 * 
 * @category Activity
 */
public class SettingsActivity extends AbstractBaseActivity<SettingsFragment>{
    public SettingsActivity() {
        super(SettingsFragment.class);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_minimum, menu);
        return true;
    }

}
