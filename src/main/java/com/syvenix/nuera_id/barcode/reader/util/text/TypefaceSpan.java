package com.syvenix.nuera_id.barcode.reader.util.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

import com.syvenix.nuera_id.barcode.reader.R;
import com.innovattic.font.TypefaceManager;

/**
 * Used to set the default font.
 */
public final class TypefaceSpan extends MetricAffectingSpan
{
    //
    // Private Member Variables
    //

    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);
    private Typeface  typeface;

    //
    // Constructors
    //

    private TypefaceSpan(TypefaceManager typefaceManager, String font) {
        super();

        // The cache is static and shared by every span; it holds 12 typefaces, evicting the least
        // recently used.
        typeface = typefaceCache.get(font);

        if (typeface == null) {
            // LruCache rejects null values, so if the manager returns null the put below throws
            // NullPointerException.
            typeface = typefaceManager.getTypeface(font, Typeface.NORMAL);

            // Cache the loaded Typeface
            typefaceCache.put(font, typeface);
        }
    }

    private TypefaceSpan(String font) {
        this(TypefaceManager.getInstance(), font);
    }

    private TypefaceSpan(Context context) {
        this(context.getString(R.string.font_default));
    }

    //
    // Public Methods
    //

    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        // OR keeps the paint's existing flags; both update methods apply the same typeface so
        // measured and drawn widths agree.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    //
    // Public Static Methods
    //

    /**
     * Applies the default font to the given text.
     *
     * @param context The current context.
     * @param source The string to apply the default font on.
     * @return Text with the font applied.
     */
    public static CharSequence applyFont(Context context, CharSequence source) {
        TypefaceSpan font = new TypefaceSpan(context);
        // An existing SpannableString is changed in place and returned; any other sequence is
        // copied first.
        SpannableString spannable = source instanceof SpannableString ? (SpannableString) source : new SpannableString(source);

        spannable.setSpan(font, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
