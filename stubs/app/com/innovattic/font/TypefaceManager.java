/*
 * Stand-in for the Innovattic font library's TypefaceManager, which no registry serves. Only the
 * members that the app calls: it loads the named font from the app's assets (fonts/<name>.ttf).
 */
package com.innovattic.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceManager {
    private static TypefaceManager instance;
    private final AssetManager assets;

    private TypefaceManager(Context context) {
        assets = context.getAssets();
    }

    public static void initialize(Context context) {
        instance = new TypefaceManager(context);
    }

    public static TypefaceManager getInstance() {
        return instance;
    }

    public Typeface getTypeface(String name, int style) {
        return Typeface.create(Typeface.createFromAsset(assets, "fonts/" + name + ".ttf"), style);
    }
}
