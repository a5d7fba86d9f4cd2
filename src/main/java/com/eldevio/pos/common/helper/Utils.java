/*
 * Static helpers shared across the app. They read the signed-in Firebase user's id, email and
 * name, check boxed values and lists for null or zero, format and parse numbers with fixed
 * fallbacks, and wrap keyboard and toast calls. The only state is one shared Gson instance.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * A single Gson reused by callers; it is public and non-final, so any caller can reassign it.
     */
    public static Gson gson = new Gson();

    /**
     * Any exception, including the NullPointerException thrown when no user is signed in and
     * getCurrentUser() is null, yields "".
     */
    public static String getFirebaseUserId() {
        String userId;
        try {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        } catch (Exception e) {
            userId = "";
        }
        return userId;
    }

    /**
     * Only exceptions map to "", and a signed-in user without an email can still return null.
     * getUserName behaves the same way.
     */
    public static String getUserEmailId() {
        String userEmailId;
        try {
            userEmailId = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        } catch (Exception e) {
            userEmailId = "";
        }
        return userEmailId;
    }

    public static String getUserName() {
        String userName;
        try {
            userName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
        } catch (Exception e) {
            userName = "";
        }
        return userName;
    }

    public static boolean isStringValid(String str) {
        return str != null && !(str.length() == 0);
    }

    /**
     * Treats null and false alike, so the answer means "set and true".
     */
    public static boolean isValidBoolean(Boolean val) {
        return val != null && val;
    }

    /**
     * Zero counts as invalid, so null, 0.0 and -0.0 all return false; the Integer and Long checks
     * follow the same rule.
     */
    public static boolean isValidDouble(Double val) {
        return val != null && val != 0;
    }

    public static boolean isValidInt(Integer val) {
        return val != null && val != 0;
    }

    public static boolean isValidLong(Long val) {
        return val != null && val != 0;
    }

    public static boolean isValidList(List<?> list) {
        return list != null && list.size() != 0;
    }

    /**
     * Locale.ENGLISH forces '.' as the separator, and rounding is half-up, e.g. 3.456 gives
     * "3.46". A null value prints "null".
     */
    public static String roundOfTwoPlaces(Double val) {
        return String.format(Locale.ENGLISH, "%.2f", val);
    }

    public static String roundOfOnePlace(Double val) {
        return String.format(Locale.ENGLISH, "%.1f", val);
    }

    /**
     * Uses the stored pattern as is, with Common's format symbols. Any failure, such as a null or
     * invalid pattern, returns "" rather than a partial string.
     */
    public static String getPriceDisplayFormat(Context context, Double val) {
        String priceDisplay;
        try {
            String currencySymbol = LocalSave.getcurrency(context);
            String numberSystem = LocalSave.getNumberSystem(context);
            DecimalFormat decimalFormat = new DecimalFormat(numberSystem, Common.getDecimalFormatSymbols());
            String priceTxt = decimalFormat.format(val);
            priceDisplay = currencySymbol + priceTxt;
        } catch (Exception e) {
            priceDisplay = "";
        }
        return priceDisplay;
    }

    /**
     * Unparsable text returns 0.0, but null makes parseDouble throw a NullPointerException, which
     * this catch does not handle.
     */
    public static Double convertToDouble(String val) {
        Double multiplier = 0.0;
        try {
            multiplier = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return multiplier;
    }

    /**
     * Inputs such as "2.5", values beyond the int range, and null all make parseInt throw
     * NumberFormatException, so they return 0.
     */
    public static Integer convertToInteger(String val) {
        int multiplier = 0;
        try {
            multiplier = Integer.parseInt(val);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return multiplier;
    }

    /**
     * Toggles the soft keyboard, so calling this while the keyboard is already showing hides it.
     */
    public static void showKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Hiding needs the window token of an attached view; the activity is used only to look up the
     * input service.
     */
    public static void hideKeyboardFocus(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The Toasty variants show that library's styled toast, with the same durations as the plain
     * versions above.
     */
    public static void showShortToasty(Context context, String msg) {
        Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToasty(Context context, String msg) {
        Toasty.normal(context, msg, Toast.LENGTH_LONG).show();
    }
}
