/*
 * Starts a barcode scan, then turns the scanned text into a view Intent and launches it. A shared
 * preference chooses between the in-app external scanner and a ZXing camera scan. scanBarcode
 * starts an activity for a result. The caller's onActivityResult then calls
 * handleScanBarcodeOnActivityResult, which extracts the contents and runs
 * createDisplayBarcodeIntent on a background AsyncTask. That method sorts the text into one of
 * four cases: empty, a URI, something shaped like a NuEra-ID, or anything else. It uses blocking
 * server lookups to choose between the display activity, a not-found screen and a web search.
 */
package com.syvenix.nuera_id.barcode.reader.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.syvenix.nuera_id.barcode.reader.DisplayActivity;
import com.syvenix.nuera_id.barcode.reader.NotFoundActivity;
import com.syvenix.nuera_id.barcode.reader.R;
import com.syvenix.nuera_id.barcode.reader.restful.NuEraLookup;
import com.syvenix.nuera_id.barcode.reader.restful.NuEraLookupService;
import com.syvenix.nuera_id.barcode.reader.restful.NuEraServiceGenerator;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.regex.Pattern;

/**
 * Collection of functions to integrate with<p>
 * NuEra-ID settings menu, data storage service,<p>
 * and barcode display activity.
 */
public class BarcodeUtils {
	
	
	/**
	 * Tag constant for {@link Log} logging.
	 */
	@SuppressWarnings("all")
	static final String LOG_TAG = BarcodeUtils.class.getSimpleName();
	
	/**
	 * Regex pattern used to ensure UTF-8 string is <p>
	 * at least viable in base64 encoding and probably<p>
	 * valid in base64 encoding. Empty strings will not pass.
	 */
	public static final Pattern BASE64_PATTERN = Pattern.compile("^[a-z0-9_/\\+=\\\\-]+$", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Regex pattern used to ensure UTF-8 string is <p>
	 * at least viable as any URI which is generally in the<p>
	 * format scheme://host. Empty strings will not pass.
	 */
	public static final Pattern URI_PATTERN = Pattern.compile("^[^:]+://.+$", Pattern.CASE_INSENSITIVE);
	
	/**
	 * NOTE: This class is not instantiable.
	 */
    private BarcodeUtils() {}

    /**
     * Creates an {@link Intent} to be passed to an external barcode scanning Android application.
     * 
     * @param action {@link Intent} scan action.
     * @param intentPackageName Package name of the Android Intent Filter.
     * @return {@link Intent} to scan barcodes using an external device.
     */
    private static Intent createScanBarcodeIntent(String action, String intentPackageName) {
    	Intent intent = new Intent(action);
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	// Limiting the Intent to the caller's own package means only an activity declared in this
    	// app with the matching action and the DEFAULT category can receive the scan request.
    	intent.setPackage(intentPackageName);
    	return intent;
    }
    
    /**
     * Perform a scan barcode and results are returned to the activity's onActivityResult(int, int , Intent) method.
     * 
     * @param activity {@link Activity} to call {@link Activity#startActivityForResult(Intent, int)} on.
     */
	public static void scanBarcode(Activity activity) {
		String intentPackageName = activity.getPackageName();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		String scanningDeviceKey = activity.getString(R.string.preferences_scanning_device_key);
		String scanningDeviceDefault = activity.getString(R.string.preferences_scanning_device_default);
		// If the preference is missing, the resource default is used. Only the exact strings
		// EXTERNAL and CAMERA start a scan.
		String scanningDeviceValue = sharedPreferences.getString(scanningDeviceKey, scanningDeviceDefault);
		if ("EXTERNAL".equals(scanningDeviceValue)) {
			// Request code 2244 marks the external scanner. handleScanBarcodeOnActivityResult
			// reads the CONTENTS extra when this code comes back.
			activity.startActivityForResult(createScanBarcodeIntent("com.syvenix.nuera_id.barcode.util.SCAN", intentPackageName), 2244);
		} else if ("CAMERA".equals(scanningDeviceValue)) {
			// Using IntentIntegrator.REQUEST_CODE lets IntentIntegrator.parseActivityResult
			// recognize and parse this result later.
			activity.startActivityForResult(createScanBarcodeIntent("com.google.zxing.client.android.SCAN", intentPackageName), IntentIntegrator.REQUEST_CODE);
		} else {
			// Any other stored value starts no activity, so onActivityResult will not be called
			// for this scan.
			Log.e(LOG_TAG, "Invalid entry for @string/preferences_scanning_device_key");
		}

	}
    
    /**
     * Perform a scan barcode and results are returned to the activity's onActivityResult(int, int , Intent) method.
     * 
     * @param fragment {@link Fragment} to call {@link Fragment#startActivityForResult(Intent, int)} on.
     */
	public static void scanBarcode(Fragment fragment) {
		
		// The fragment must be attached. A detached fragment's getActivity() returns null, and
		// this line and the resource reads below would throw.
		String intentPackageName = fragment.getActivity().getPackageName();
		
		Log.d(LOG_TAG, String.format("scanBarcode(fragment, \"%s\")", intentPackageName));

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
		String scanningDeviceKey = fragment.getActivity().getString(R.string.preferences_scanning_device_key);
		String scanningDeviceDefault = fragment.getActivity().getString(R.string.preferences_scanning_device_default);
		String scanningDeviceValue = sharedPreferences.getString(scanningDeviceKey, scanningDeviceDefault);
		if ("EXTERNAL".equals(scanningDeviceValue)) {
			// Starting from the fragment sends the result to the fragment's own onActivityResult
			// instead of the host activity's.
			fragment.startActivityForResult(createScanBarcodeIntent("com.syvenix.nuera_id.barcode.util.SCAN", intentPackageName), 2244);
		} else if ("CAMERA".equals(scanningDeviceValue)) {
			fragment.startActivityForResult(createScanBarcodeIntent("com.google.zxing.client.android.SCAN", intentPackageName), IntentIntegrator.REQUEST_CODE);
		} else {
			Log.e(LOG_TAG, "Invalid entry for @string/preferences_scanning_device_key");
		}

	}
	
    /**
     * Create a view {@link Intent} for processing a barcode scan result.  
     * 
     * @param context {@link Context} used to build the {@link Intent} and query the lookup server.
     * @param activityClass Activity to display barcodes known to the lookup server.
     * @param baseUri Uri prefix to App Link server.
     * @param base64Barcode Barcode value to display that is optionally base64 encoded.
     * @return {@link Intent} viewable through an {@link Activity} including a {@link DisplayActivity}.
     */
    public static Intent createDisplayBarcodeIntent(Context context, Class<?> activityClass, String baseUri, String base64Barcode) {
    	
    	Intent intent;
    	Uri uri;
    	
    	// Trimming first means input made only of whitespace is treated as empty.
    	if (base64Barcode != null) {
    		base64Barcode = base64Barcode.trim();
    	}
    	// Each branch tags the Intent with a BARCODE_TYPE extra for the case taken: 0 empty, 5
    	// URI, 1 or 2 for a NuEra-ID found or not found, and 3 or 4 for other text found or not
    	// found.
    	if (base64Barcode == null || base64Barcode.isEmpty()) {
    		uri = Uri.parse(baseUri);
    		Log.d(LOG_TAG, String.format("base64Barcode argument is missing or empty, just use uri of '%s'.", uri));
    		intent = new Intent(Intent.ACTION_VIEW, uri);
    		intent.putExtra("BARCODE_TYPE", 0);
    	} else if (URI_PATTERN.matcher(base64Barcode).matches()) {
    		Log.d(LOG_TAG, String.format("base64Barcode argument is a literal URL: '%s'", base64Barcode));
    		uri = Uri.parse(base64Barcode);
    		intent = new Intent(Intent.ACTION_VIEW, uri);
    		intent.putExtra("BARCODE_TYPE", 5);
    	} else if (looksLikeNuEra(base64Barcode)) {
    		// Use URL safe Base64 variations of +,/ for -,_
    		String base64UrlSafeBarcode = base64Barcode.replace("/", "_").replace("+", "-");
    		// The URL-safe form, with / changed to _ and + changed to -, is both the key sent to
    		// the server and the last path segment. For example, ab/c+ is looked up as ab_c-. This
    		// blocking network call requires a background thread.
    		if(doesNuEraLookupExist(context.getApplicationContext(), base64UrlSafeBarcode)) {
	    		uri = Uri.parse(TextUtils.join("/", new String[] { baseUri, "barcode", "view", base64UrlSafeBarcode }));
	    		Log.d(LOG_TAG, String.format("base64Barcode argument is base64, concatenate with uri: '%s'", uri));
	    		// The explicit component targets activityClass, and the data Uri,
	    		// baseUri/barcode/view/key, carries the key to it.
	    		intent = new Intent(context, activityClass);
	    		intent.setAction(Intent.ACTION_VIEW);
	    		intent.setData(uri);
	    		intent.putExtra("BARCODE_TYPE", 1);
    		} else {
    			Log.d(LOG_TAG, String.format("base64Barcode argument looks like a NuEra-ID although it does not exist on the NuEra-ID lookup server: '%s'", base64Barcode));
    			// NotFoundActivity receives no data Uri; only BARCODE_TYPE 2 tells it which case
    			// occurred.
    			intent = new Intent(context, NotFoundActivity.class);
    			intent.putExtra("BARCODE_TYPE", 2);
    		}
    	} else {
    		// Uri.encode percent-escapes reserved characters, so the text fits in one path segment
    		// or query value. For example, a/b becomes a%2Fb.
    		String base64ExclusiveUrlSafeBarcode = Uri.encode(base64Barcode);
    		// Unlike the NuEra-ID branch, the raw trimmed text is the lookup key, while only the
    		// encoded form goes into the Uri.
    		if(doesNuEraLookupExist(context.getApplicationContext(), base64Barcode)) {
	    		uri = Uri.parse(TextUtils.join("/", new String[] { baseUri, "barcode", "view", base64ExclusiveUrlSafeBarcode }));
	    		Log.d(LOG_TAG, String.format("base64Barcode argument is not a NuEra-ID but is known to the lookup server, concatenate with uri: '%s'", uri));
	    		intent = new Intent(context, activityClass);
	    		intent.setAction(Intent.ACTION_VIEW);
	    		intent.setData(uri);
	    		intent.putExtra("BARCODE_TYPE", 3);
    		} else {
    			Log.d(LOG_TAG, String.format("base64Barcode argument is not a NuEra-ID, treat as a product identifier and perform a google search: '%s'", base64Barcode));
    			// When the server does not know the text, the fallback is a web search with the
    			// encoded text as the query.
    			uri = Uri.parse("https://www.google.com/search?q=" + base64ExclusiveUrlSafeBarcode);
    			intent = new Intent(Intent.ACTION_VIEW, uri);
    			intent.putExtra("BARCODE_TYPE", 4);
    		}
    	}
    	
    	return intent;
    }
    
	/**
	 * Builds a new service on every call and sends a blocking GET /lookup/{key}. Any
	 * RuntimeException, including Retrofit's errors and a NetworkOnMainThreadException if called
	 * on the main thread, is logged and treated as absent. The result is true only when a non-null
	 * body was parsed.
	 */
	private static boolean doesNuEraLookupExist(Context applicationContext, String key) {
		
		NuEraLookupService nuEraLookupService = NuEraServiceGenerator.createService(NuEraLookupService.class, applicationContext);
		
		NuEraLookup nuEraLookup = null;
		try {
			nuEraLookup = nuEraLookupService.getLookup(key);
		} catch (RuntimeException e) {
			Log.d(LOG_TAG, String.format("An error occurred while looking up key: %s", key), e);
		}
		
		return nuEraLookup != null;
	}

	/**
	 * Checks the shape of the text only and never contacts the server. The text must be exactly 24
	 * characters, every character must match BASE64_PATTERN, and Android Base64 must decode it in
	 * DEFAULT or URL_SAFE mode. Null, a 23-character string, or 24 characters including a space
	 * all give false.
	 */
	private static boolean looksLikeNuEra(String base64BarcodeCandidate) {
		
		boolean looksGood = false;
		
		if (base64BarcodeCandidate != null) {
			
			
			// NuEra-IDs have a fixed length of 24.
			looksGood = base64BarcodeCandidate.length() == 24;
			if (looksGood) {
			
				// Only alphabetic, numeric and _ / + = \ - characters are accepted.
				looksGood = BASE64_PATTERN.matcher(base64BarcodeCandidate).matches();
				if (looksGood) {
					
					// Both the email/web and URL-safe base64 encoding schemes are examined.
					try {
						// The decoded bytes are thrown away, because decoding serves only as
						// validation. If DEFAULT decoding fails, a URL_SAFE attempt follows, and
						// the text is rejected only when both fail.
						Base64.decode(base64BarcodeCandidate, Base64.DEFAULT);
					} catch (IllegalArgumentException e) {
						try {
							Base64.decode(base64BarcodeCandidate, Base64.URL_SAFE);
						} catch (IllegalArgumentException  f) {
							looksGood = false;
						}
					}
				}
			}
		}
		
		return looksGood;
	}

    /**
     * Code block to neatly handle the result of a barcode scan call in an activity's onActivityResult method.
     * 
     * @param activity This class must be an instance of an {@link Activity} that also implements {@link Context} or {@link Fragment}.
     * @param requestCode onActivityResult parameter.
     * @param resultCode onActivityResult parameter.
     * @param intent onActivityResult parameter.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static void handleScanBarcodeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Every result code except RESULT_CANCELED is processed, including custom codes.
        if (resultCode != Activity.RESULT_CANCELED) {

            final String baseUri = activity.getString(R.string.nuera_base_uri);
            
        	final String base64Barcode;
        	// parseActivityResult returns null for any request code other than IntentIntegrator's,
        	// which is why the 2244 check comes next for the external scanner.
        	IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    		if (scanResult != null) {
                base64Barcode = scanResult.getContents();
    		} else if (requestCode == 2244) {
    			// The external scanner must return a data Intent carrying a CONTENTS string extra.
    			base64Barcode = intent.getStringExtra("CONTENTS");
    		} else {
    			base64Barcode = null;
    		}
    		
    		if (base64Barcode != null) {
	    		if(!(activity instanceof Context) && !((Object) activity instanceof Fragment) ) {
	    			throw new IllegalArgumentException("object needs to be or extend either android.content.Context or android.app.Fragment.");
	    		}
	    		
	    		new Handler();
	            
	            // The lookup runs over the network, so the display intent is built off the main thread.
	            AsyncTask<Object, Void, Void> asyncTask = new AsyncTask() {
	            	// doInBackground runs on a worker thread, so the blocking lookups inside
	            	// createDisplayBarcodeIntent stay off the main thread. The chosen activity is
	            	// also started from this thread.
	            	@Override
	            	protected final Void doInBackground(Object[] params) {
	            		
	            		Context context = null;
	            		Fragment fragment = null;
	            		
	            		// params[0] is the object given to execute. Because an Activity is a
	            		// Context, the first branch is the one taken for the activity passed
	            		// below.
	            		Object object = params[0];
	            		if (object instanceof Context) {
	            			context = (Context) object;
	            		} else if (object instanceof Fragment) {
	            			fragment = (Fragment) object;
	            			context = fragment.getActivity();
	            		}
	            		
	            		final Intent intent = BarcodeUtils.createDisplayBarcodeIntent(context, DisplayActivity.class, baseUri, base64Barcode);
	            		// resolveActivity returns null when no installed activity handles the
	            		// Intent, for example a URI with an unknown scheme. In that case nothing
	            		// is started and only a warning is logged.
	            		if (intent.resolveActivity(context.getPackageManager()) != null) {
	            			if (fragment != null) {
	            				fragment.startActivity(intent);
	            			} else {
	            				context.startActivity(intent);
	            			}
	            		} else {
	            			Log.w(LOG_TAG, "Couldn't resolve activity to display barcode!");
	            		}
	            		
	            		return null;
	            	}
	            };
	            
	            // The activity becomes params[0]. baseUri and base64Barcode reach the task as
	            // captured final locals.
	            asyncTask.execute(activity);

    		}

        }
    }

}
