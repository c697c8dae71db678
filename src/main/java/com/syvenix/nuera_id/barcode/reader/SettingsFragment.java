/*
 * Settings screen backed by the default shared preferences. A button opens the camera scanner
 * settings, and two radio groups store the screen orientation and the scanning device. Each
 * group's listener writes the string for the checked button. Stored values are read first, and the
 * matching buttons are checked last, after the listeners are attached; unknown values select
 * portrait and camera.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * 
 * @category Fragment
 */
public class SettingsFragment extends Fragment {
    /**
     * Loaded in onCreate, which runs before onCreateView, so the listeners and the initial reads
     * can use it.
     */
    private SharedPreferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        //
        // Barcode Scanner Settings
        //

        Button btn = rootView.findViewById(R.id.button_camera_settings);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CameraScannerSettingsActivity.class);
                startActivity(i);
            }
        });


        //
        // Screen Orientation
        //

        RadioGroup screenOrientationGroup = rootView.findViewById(R.id.radio_group_screen_orientation);
        final String screenOrientationKey = getString(R.string.preferences_screen_orientation_key);
        final String screenOrientationDefaultValue = getString(R.string.preferences_screen_orientation_default);
        // Read once here, before the listener is set; the UI is adjusted from this value at the
        // end of onCreateView.
        String screenOrientation = preferences.getString(screenOrientationKey, screenOrientationDefaultValue);
        screenOrientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change commits synchronously, so the base activity's onResume sees the new
                // orientation as soon as this screen returns.
                SharedPreferences.Editor editor = preferences.edit();

                String value;
                switch (checkedId) {
                    case R.id.radio_btn_portrait: {
                        value = getString(R.string.preferences_screen_orientation_value_portrait);
                        break;
                    }
                    case R.id.radio_btn_landscape: {
                        value = getString(R.string.preferences_screen_orientation_value_landscape);
                        break;
                    }
                    case R.id.radio_btn_auto: {
                        value = getString(R.string.preferences_screen_orientation_value_auto);
                        break;
                    }
                    // Reached for any checked id other than the three buttons, including -1 when
                    // the group is cleared, and stores the default string.
                    default: {
                        value = getString(R.string.preferences_screen_orientation_default);
                    }
                }

                editor.putString(screenOrientationKey, value);
                editor.commit();
            }
        });


        //
        // Barcode Scanning Device
        //

        RadioGroup scanningDeviceGroup = rootView.findViewById(R.id.radio_group_scanning_device);
        final String scanningDeviceKey = getString(R.string.preferences_scanning_device_key);
        final String scanningDeviceDefaultValue = getString(R.string.preferences_scanning_device_default);
        // Same pattern as orientation: read now and applied to the UI below.
        String scanningDeviceValue = preferences.getString(scanningDeviceKey, scanningDeviceDefaultValue);
        scanningDeviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor editor = preferences.edit();

                String value;
                switch (checkedId) {
                    case R.id.radio_btn_camera: {
                        value = getString(R.string.preferences_scanning_device_value_camera);
                        break;
                    }
                    case R.id.radio_btn_external: {
                        value = getString(R.string.preferences_scanning_device_value_external);
                        break;
                    }
                    // Any other id, including -1 from a cleared group, stores the scanning device
                    // default.
                    default: {
                        value = getString(R.string.preferences_scanning_device_default);
                    }
                }

                editor.putString(scanningDeviceKey, value);
                editor.commit();
            }
        });


        //
        // Read settings and adjust UI
        //

        int btnId;
        // For example, a stored value equal to the landscape string checks the landscape button. A
        // missing or unknown value falls back to portrait, even if the default string names
        // another choice.
        if (getString(R.string.preferences_screen_orientation_value_portrait).equals(screenOrientation)) {
            btnId = R.id.radio_btn_portrait;
        } else if (getString(R.string.preferences_screen_orientation_value_landscape).equals(screenOrientation)) {
            btnId = R.id.radio_btn_landscape;
        } else if (getString(R.string.preferences_screen_orientation_value_auto).equals(screenOrientation)) {
            btnId = R.id.radio_btn_auto;
        } else {
            btnId = R.id.radio_btn_portrait;
        }
        // With the listener already attached, a check that changes the selection also writes that
        // value back to preferences.
        screenOrientationGroup.check(btnId);


        if (getString(R.string.preferences_scanning_device_value_camera).equals(scanningDeviceValue)) {
            btnId = R.id.radio_btn_camera;
        } else if (getString(R.string.preferences_scanning_device_value_external).equals(scanningDeviceValue)) {
            btnId = R.id.radio_btn_external;
        } else {
            btnId = R.id.radio_btn_camera;
        }
        // Unknown or missing scanning device values show the camera button.
        scanningDeviceGroup.check(btnId);

        return rootView;
    }
}
