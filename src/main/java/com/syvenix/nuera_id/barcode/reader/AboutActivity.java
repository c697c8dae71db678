/*
 * Shows the about page fragment on a white base layout and keeps only the home and close entries
 * of the shared options menu.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.view.Menu;
import android.view.MenuItem;

import java.util.HashSet;

/**
 * 
 * @category Activity
 */
public class AboutActivity extends AbstractBaseActivity<AboutFragment> {
    public AboutActivity() {
        super(AboutFragment.class, R.layout.activity_base_white);
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        HashSet<MenuItem> includeMenus = new HashSet<>();
        includeMenus.add(menu.findItem(R.id.action_home));
        includeMenus.add(menu.findItem(R.id.action_close));
        
        // Every other item the base class inflated is hidden rather than removed, so its id stays
        // in the menu.
        for (int m = 0; m < menu.size(); ++m) {
            MenuItem menuItem = menu.getItem(m);
            if (menuItem != null && !includeMenus.contains(menuItem)) menuItem.setVisible(false);
        }
        
        return true;
    }
}
