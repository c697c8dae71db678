/*
 * Shows the not-found fragment in the default blank base layout.
 */
package com.syvenix.nuera_id.barcode.reader;

/**
 * 
 * @category Activity
 */
public class NotFoundActivity extends AbstractBaseActivity<NotFoundFragment> {
    public NotFoundActivity() {
        super(NotFoundFragment.class);
    }

}
