/*
 * Hosts the manual barcode entry fragment with the minimal menu, and handles only the close item
 * itself.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.view.Menu;
import android.view.MenuItem;

/**
 * 
 * @category Activity
 */
public class InputBarcodeActivity extends AbstractBaseActivity<InputBarcodeFragment> {
    public InputBarcodeActivity() {
        super(InputBarcodeFragment.class, R.layout.activity_base);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_minimum, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids other than close return false without calling the base class, so the shared home,
        // about and settings handling does not run here.
        boolean consume = false;
        
        switch (item.getItemId()) {
            case R.id.action_close: {
                finish();
                consume = true;
                break;
            }
        }
        
        return consume;
    }
    
}
