/*
 * Hosts the ZXing preferences fragment in the window's content view, with a fixed title and the
 * minimal menu.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.os.Bundle;
import android.view.Menu;

import com.google.zxing.client.android.PreferencesFragment;

public class CameraScannerSettingsActivity extends AbstractBaseActivity<PreferencesFragment> {
    public CameraScannerSettingsActivity() {
        // android.R.id.content places the fragment in the window root rather than in the layout's
        // own container.
        super(PreferencesFragment.class, R.layout.activity_base_blank, android.R.id.content);
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("ADDITIONAL SETTINGS");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_minimum, menu);
        return true;
    }


}
