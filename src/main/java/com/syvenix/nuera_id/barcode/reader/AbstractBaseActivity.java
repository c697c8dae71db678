/*
 * Base for the app's screens. Each subclass names one fragment class and a layout; this activity
 * inflates the layout, creates the fragment once and adds it to a container view. It also applies
 * a custom font to the title and menu titles, and sets the screen orientation from a shared
 * preference on every resume. It routes the shared options menu to the home, about and settings
 * screens, and subclasses may replace that menu with a smaller one.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.syvenix.nuera_id.barcode.reader.util.text.TypefaceSpan;
import com.innovattic.font.TypefaceManager;

import java.lang.reflect.Field;

/**
 * 
 * @category Activity
 */
public abstract class AbstractBaseActivity<T extends Fragment> extends Activity {
    private static final String LOG_TAG = AbstractBaseActivity.class.getSimpleName();
    
    /**
     * Package-visible so subclasses such as the main activity can forward results to it. It stays
     * null when the activity is recreated from saved state, because onCreate then skips creating a
     * fragment.
     */
    T fragment = null;
    private Class<T> fragmentClass;
    private int contentViewId, fragmentContainerId;
    
    
    protected AbstractBaseActivity(Class<T> fragmentClass, int contentViewId, int fragmentContainerId) {
        this.fragmentClass = fragmentClass;
        this.contentViewId = contentViewId;
        this.fragmentContainerId = fragmentContainerId;
    }
    
    
    protected AbstractBaseActivity(Class<T> fragmentClass, int contentViewId) {
        this(fragmentClass, contentViewId, R.id.container);
    }

    
    protected AbstractBaseActivity(Class<T> fragmentClass) {
        this(fragmentClass, R.layout.activity_base_blank, R.id.container);
    }

    
    @Override
    public void setTitle(CharSequence title) {
        // Every title, including one set from a resource id below, passes through TypefaceSpan so
        // it renders in the app font.
        super.setTitle(TypefaceSpan.applyFont(this, title));
    }
    
    
    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize font
        TypefaceManager.initialize(getApplicationContext());
        
        // The layout must be set before the fragment transaction, since the container id is looked
        // up in it.
        setContentView(this.contentViewId);
        
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            try {
                // Hide permanent menu key
                try
                {
                    ViewConfiguration config = ViewConfiguration.get(this);
                    // Sets a private field of the shared ViewConfiguration through reflection so
                    // it reports no permanent menu key. Any failure, for example the field being
                    // absent, is ignored.
                    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                    if(menuKeyField != null)
                    {
                        menuKeyField.setAccessible(true);
                        menuKeyField.setBoolean(config, false);
                    }
                } catch (Exception ex) {
                    // Ignore
                }

                // newInstance needs a public no-argument constructor on the fragment class. A
                // failure is logged and rethrown unchecked, which ends activity creation.
                fragment = fragmentClass.newInstance();
                getFragmentManager()
                    .beginTransaction()
                    .add(fragmentContainerId, fragment)
                    .commit();
            } catch (InstantiationException e) {
                Log.e(LOG_TAG, null, e);
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                Log.e(LOG_TAG, null, e);
                throw new RuntimeException(e);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    
        // Preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read on every resume, so a change made on the settings screen takes effect when the user
        // returns.
        String orientation = preferences.getString(
            getString(R.string.preferences_screen_orientation_key),
            getString(R.string.preferences_screen_orientation_default)
        );
        
        // Set screen orientation
        switch (orientation) {
            case "AUTO": {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            }
            case "LANDSCAPE": {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            // Portrait is used both for the explicit value and for any unrecognised stored string.
            case "PORTRAIT":
            default: {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_activity, menu);
        
        for (int m = 0; m < menu.size(); ++m) {
            MenuItem menuItem = menu.getItem(m);
            menuItem.setTitle(TypefaceSpan.applyFont(this, menuItem.getTitle()));
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home: {
                Intent i = new Intent(this, MainActivity.class);
                // Starts the main screen with flags that clear activities above it, and finishes
                // this screen so it is not kept behind.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            }
            case R.id.action_close: {
                finish();
                break;
            }
            case R.id.action_about: {
                Intent i = new Intent(this, AboutActivity.class);
                startActivity(i);
                break;
            }
            case R.id.action_settings: {
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            }
            // Unhandled ids fall through to the framework, whose answer becomes the return value.
            default: consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }


    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Before Jelly Bean MR2 the condensed title is replaced by its plain string, which drops
        // the font span applied in onCreateOptionsMenu.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            CharSequence title = item.getTitleCondensed();
            if (title != null) item.setTitleCondensed(title.toString());
        }

        return super.onMenuItemSelected(featureId, item);
    }

}
