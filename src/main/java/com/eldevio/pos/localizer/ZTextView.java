/*
 * Text view that, when inflated from XML, replaces its text with a stored translation keyed by its
 * text resource's entry name, and falls back to the attribute's literal text.
 */
package com.eldevio.pos.localizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZTextView extends androidx.appcompat.widget.AppCompatTextView {

    public ZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyledText(attrs, 0);
    }

    /**
     * If the text attribute isn't a resource reference, getResourceId returns the StringIdHolder
     * id; getResourceEntryName throws if the id doesn't exist.
     */
    private void loadStyledText(AttributeSet attrs, int defStyleAttr) {
        // Check for styleable attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.styleableAttrs, defStyleAttr, 0);

        int localizedTextResId = a.getResourceId(StyleableIds.textAttrIndex, StringIdHolder.titleStringId);
        String defaultText = a.getString(StyleableIds.textAttrIndex);
        String resourceName = getResources().getResourceEntryName(localizedTextResId);

        // Recycled only after both values are copied into locals, because a recycled TypedArray
        // must not be read.
        a.recycle();

        if (resourceName != null) {
            applyLocalizedText(resourceName, defaultText);
        }
    }

    private void applyLocalizedText(String resourceName, String defaultText) {
        String localizedString = LocalizationUtil.getLocalizedString(resourceName, defaultText, getContext());
        setText(localizedString);
    }

    // Sets the stored text for the given key directly
    public void setLocalizedText(String resourceName) {
        // Uses resourceName as the key exactly, without the language suffix that
        // getLocalizedString adds, and shows empty text when the key is absent.
        setText(getContext().getSharedPreferences("localization_strings_file", Context.MODE_PRIVATE).getString(resourceName, ""));
    }
}
