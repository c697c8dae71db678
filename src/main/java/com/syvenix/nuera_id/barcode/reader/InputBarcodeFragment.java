/*
 * Lets the user type a barcode and submit it with the keyboard's done action, the enter key or a
 * lookup button. Each path stores the text as the activity's result, clears the field and finishes
 * the activity, so the text is delivered to the caller.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 
 * @category Fragment
 */
public class InputBarcodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_input_barcode, container, false);

        final EditText editText = rootView.findViewById(R.id.text_input_barcode);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_DONE covers soft keyboards, while the key event check covers a
                // hardware enter key, where actionId need not be done.
                if (actionId == EditorInfo.IME_ACTION_DONE || (
                    event != null &&                                            // Key pressed
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER                // Key is the Enter key
                )) {

                    // Use the text in EditText
                    setResult(v.getText());

                    // Reset
                    editText.setText("");
                    getActivity().finish();
                }
                return false; // pass on to other listeners.
            }

        });

        Button button;

        button = rootView.findViewById(R.id.button_clear);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        button = rootView.findViewById(R.id.button_lookup);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use the text in EditText
                setResult(editText.getText());

                // Reset
                editText.setText("");
                getActivity().finish();
            }

        });

        // Focus goes to the input so typing can start at once.
        editText.requestFocus();

        return rootView;
    }


    /**
     * The text is copied into a plain String extra named CONTENTS before the callers clear the
     * field, and it is returned with result code 2244.
     */
    protected final void setResult(CharSequence contents) {
        Intent intent = new Intent();
        intent.putExtra("CONTENTS", new StringBuilder(contents).toString());
        getActivity().setResult(2244, intent);
    }
}
