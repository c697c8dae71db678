/*
 * Stand-in for the camera scanner's settings screen of ZXing's Barcode Scanner, which no registry
 * serves (its camera scanner is a device): a plain, empty preference screen.
 */
package com.google.zxing.client.android;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ZXing's own fragment fills this screen from its preferences XML.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
    }
}
