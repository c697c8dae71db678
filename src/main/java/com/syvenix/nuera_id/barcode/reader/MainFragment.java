/*
 * Main screen: wires a scan button to BarcodeUtils and two buttons that open the about and
 * settings screens. Any activity result is handed to BarcodeUtils for scan handling.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvenix.nuera_id.barcode.reader.util.BarcodeUtils;

/**
 * 
 * @category Fragment
 */
public class MainFragment extends Fragment {
    private static final String LOG_TAG = MainFragment.class.getSimpleName();
    private View rootView = null;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
    
        this.rootView = rootView;
    
        Button button;
        
        // Scan button
        button = rootView.findViewById(R.id.button_scan);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The fragment itself is passed here, whereas the rescan button on the display
                // screen passes its activity.
                BarcodeUtils.scanBarcode(MainFragment.this);
            }
        });
        
        // About button
        button = rootView.findViewById(R.id.button_about);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Launched as an ordinary activity on top, so the back key returns here.
                Intent i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
            }
        });

        // Settings button
        button = rootView.findViewById(R.id.button_settings);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), SettingsActivity.class);
                startActivity(i);
            }
        });
    
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Receives results both from scans started through this fragment and from those forwarded
        // by the main activity.
        BarcodeUtils.handleScanBarcodeOnActivityResult(getActivity(), requestCode, resultCode, intent);
    }
}
