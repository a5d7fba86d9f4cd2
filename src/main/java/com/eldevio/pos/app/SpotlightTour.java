/*
 * Shows one step of a guided tour by drawing an overlay around a target view and showing a prompt
 * with text and an audio clip. The key picks the step: three switches map it to a highlight shape,
 * an audio address and the prompt text. An unknown key gets a plain circle with empty text and
 * audio. When the spotlight ends, the listener's next runs if the step was completed, and close
 * runs otherwise. Closing the prompt clears the completed flag before finishing.
 */
package com.eldevio.pos.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.pos.base.ColorIds;
import com.eldevio.pos.base.callback.TourStepListener;

import spotlight.CircleHighlight;
import spotlight.Highlight;
import spotlight.RoundedRectangleHighlight;
import spotlight.Spotlight;
import spotlight.SpotlightPrompt;

public class SpotlightTour {
    /**
     * One audio clip address per step key, chosen in getAudioUrl.
     */
    private static String noItemAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fno_item_business.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String itemManagementAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fclick_on_item.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String addNewItemAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fclick_on_add_new_item.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String enterItemNameAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fenter_your_item_name.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String selectCategoryAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fselect_category.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String selectUnitAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fselect_unit_fraction.mp3?alt=media&token=YOUR_STORAGE_TOKEN";
    private static String addVariantAudioUrl = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/spotlight%2Fadd_variant.mp3?alt=media&token=YOUR_STORAGE_TOKEN";

    /**
     * Built once, when the class loads, from the signed-in user's display name. FirebaseAuth
     * returns null from getCurrentUser when nobody is signed in, so a user must be signed in
     * before this class is first used, and later name changes are not picked up.
     */
    private static String navigationIconText = "Hi <b>" + FirebaseAuth.getInstance().getCurrentUser().getDisplayName() + "</b>" + "<br><br>As i see you dont have items in your business.I can show you the tour for adding items." +
            "<br><br>Click on the highlighted icon(\u2261) to <b>Start Tour</b> or click on close button(x) <b>Exit Tour.</b>";
    private static String itemManagementText = "Click on Item Management";
    private static String addNewItemText = "Click on Add New Item";
    /**
     * Prompt texts carry HTML bold and line-break tags and are chosen by key in getText.
     */
    private static String enterItemNameText = "Enter Your Item Name <br><br><br>Examples can be Apple, Burger, T-shirt etc.";
    private static String selectCategoryText = "Select Category <br><br><br>Later You can add Icon or change shapes and colors.";
    private static String selectUnitText = "Select Any One, Unit means you want to sell a piece or 1 unit and Fraction means want to sell in weights, length, volumes, etc " +
            "where the price is set to 1 and 1 can be anything such as <br><br>1kg = 1000 gm<br><br>1lt = 1000ml<br><br>" +
            "at the time of sale you will have to enter the quantity<br><br> to sell as 250gm you will need to enter 0.250 and it automatically calculates the price";
    private static String addVariantText = "If you want to use it as a Single Item then just click add Price and other info, If you wish to add multiple Variant / Sub Item then click on <b>Add Variant Button.";

    /**
     * The key must not be null, because a Java switch on a null String throws NullPointerException
     * in the helper methods. A null listener is allowed; the step then ends without any callback.
     */
    public static void showTour(Activity activity, View targetView, String key, TourStepListener listener) {
        SpotlightPrompt prompt = SpotlightPrompt.with(activity);

        // The prompt and the spotlight both use a padding of 30, so the prompt lines up with the
        // highlighted area.
        prompt.setPadding(30);
        prompt.setBackgroundColorRes(ColorIds.tourPromptColor);
        // Color.parseColor reads eight hex digits as alpha followed by RGB, so ff makes the accent
        // fully opaque.
        prompt.setAccentColor(Color.parseColor("#ff42a5f5"));
        // If this state later reaches the finish handler below, the cleared flag makes that handler
        // call close instead of next.
        prompt.setOnCloseListener(new SpotlightPrompt.OnCloseListener() {
            @Override
            public void onClose(Spotlight state) {
                state.completed = false;
                state.finish();
            }
        });
        prompt.setAudioUrl(getAudioUrl(key));
        prompt.setText(getText(key));

        Spotlight.Builder spotlight = new Spotlight.Builder(activity);
        spotlight.setTarget(targetView);
        spotlight.setPrompt(prompt);
        spotlight.setPadding(30);
        spotlight.setClosedOnTouchedOutside(true);
        spotlight.setHighlight(getHighlightStyle(key));
        spotlight.setListener(new Spotlight.SpotlightListener() {
            @Override
            public void onStarted(Spotlight state) {
            }

            @Override
            public void onEnded(Spotlight state) {
                // Advance the tour when the step was completed, otherwise end it
                if (listener != null) {
                    // Exactly one of next or close runs for each ended step.
                    if (state.completed) listener.next();
                    else listener.close();
                }
            }
        });
        spotlight.setDuration(50);
        // The leading dd is the alpha byte, so the overlay is mostly opaque but lets the screen
        // show through.
        spotlight.setOverlayColor(Color.parseColor("#dd607d8b"));
        spotlight.show();
    }

    /**
     * Groups keys by shape. For example, "selectUnit" and "addVariant" both give
     * RoundedRectangleHighlight(2, 2), the text-entry steps give RoundedRectangleHighlight(0, 0),
     * and any unlisted key falls to a default CircleHighlight.
     */
    private static Highlight getHighlightStyle(String key) {
        Highlight nd;

        switch (key) {
            case "navigationIcon":
            case "itemManagement":
                nd = new CircleHighlight(4);
                break;
            case "enterItemName":
            case "addItem":
            case "selectCategory":
                nd = new RoundedRectangleHighlight(0, 0);
                break;
            case "addVariant":
            case "selectUnit":
                nd = new RoundedRectangleHighlight(2, 2);
                break;
            default:
                nd = new CircleHighlight();
        }
        return nd;
    }

    /**
     * Returns an empty string for any key not listed, so an unknown step plays no matching clip.
     */
    private static String getAudioUrl(String key) {
        switch (key) {
            case "navigationIcon":
                return noItemAudioUrl;
            case "itemManagement":
                return itemManagementAudioUrl;
            case "addItem":
                return addNewItemAudioUrl;
            case "enterItemName":
                return enterItemNameAudioUrl;
            case "selectCategory":
                return selectCategoryAudioUrl;
            case "selectUnit":
                return selectUnitAudioUrl;
            case "addVariant":
                return addVariantAudioUrl;
        }
        return "";
    }

    /**
     * Uses the same keys as getAudioUrl; an unlisted key yields empty prompt text.
     */
    private static String getText(String key) {
        switch (key) {
            case "navigationIcon":
                return navigationIconText;
            case "itemManagement":
                return itemManagementText;
            case "addItem":
                return addNewItemText;
            case "enterItemName":
                return enterItemNameText;
            case "selectCategory":
                return selectCategoryText;
            case "selectUnit":
                return selectUnitText;
            case "addVariant":
                return addVariantText;
        }
        return "";
    }
}
