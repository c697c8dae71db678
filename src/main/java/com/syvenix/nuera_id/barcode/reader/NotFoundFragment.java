/*
 * Inflates the not-found layout and, if the host activity was started with a "barcode" string
 * extra, writes that code into its text view.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 
 * @category Fragment
 */
public class NotFoundFragment extends Fragment {

    /**
     * Shows the not-found message, and the code when the intent carries it as "barcode".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_not_found, container, false);

        String barcode = getActivity().getIntent().getStringExtra("barcode");
        // Without the extra, the text view keeps whatever its layout gives it.
        if (barcode != null) ((TextView) rootView.findViewById(R.id.text_barcode)).setText(barcode);

        return rootView;
    }
}
