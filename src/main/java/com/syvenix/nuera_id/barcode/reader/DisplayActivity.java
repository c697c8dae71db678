/*
 * Shows a DisplayFragment, whose class it hands to the base activity, and passes each activity
 * result to that fragment instead of calling the superclass handler.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.content.Intent;

/**
 * 
 * @category Activity
 */
public class DisplayActivity extends AbstractBaseActivity<DisplayFragment> {
    public DisplayActivity() {
        super(DisplayFragment.class);
    }


    /**
     * Forwards results to the fragment, so a rescan started from it is looked up there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
