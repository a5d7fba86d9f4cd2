/*
 * Reads and writes the app's local settings and session state as key–value pairs in Android
 * SharedPreferences. Nearly every method works on the one private file named by DEFAULT. Many keys
 * are scoped by putting the stored selected business id in front of them. The cart charges are
 * scoped again by a receipt id that is itself stored per business, so saveSelectedBusinessId and
 * saveReceiptId must run before the getters and savers that depend on them, or those keys resolve
 * under a different prefix. Every saver opens an editor and calls commit, which writes
 * synchronously. Staff permissions are written as one boolean per flag and read back through
 * getBusinessPermissionV2 using the underscore constants near the end.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.common.model.Basic;
import com.eldevio.pos.common.model.StaffAccount;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LocalSave {

    /**
     * Name of the preferences file behind every method except getGetBasic and saveBasic. Those two
     * open a file literally named "DEFAULT", and because file names are case-sensitive, their key
     * never shares storage with the rest.
     */
    static String DEFAULT = "default";


    /**
     * Per-business value: the key is the selected business id plus "_upi", so business "b1" reads
     * "b1_upi". With no business selected, Java string concatenation turns the null prefix into
     * the text "null", giving "null_upi". Returns "" when unset.
     */
    public static String getUPIID(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_upi",
                "");
    }

    /**
     * Same per-business scheme as getUPIID, under the suffix "_upiname"; returns "" when unset.
     */
    public static String getUPINAME(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_upiname",
                "");
    }

    /**
     * Same per-business scheme as getUPIID, under the suffix "_upimid"; returns "" when unset.
     */
    public static String getUPIMID(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_upimid",
                "");
    }

    /**
     * Writes to the exact business-prefixed key that getUPIID reads. The business must be selected
     * first, or the value lands under "null_upi" and a later selection will not find it.
     */
    public static void saveUPIID(Context context, String upi_id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putString(getSelectedBusinessId(context) + "_upi",
                upi_id);
        editor.commit();
    }

    /**
     * Counterpart of getUPINAME; the same rule applies about selecting the business before saving.
     */
    public static void saveUPINAME(Context context, String upiname) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putString(getSelectedBusinessId(context) + "_upiname",
                upiname);
        editor.commit();
    }

    /**
     * Counterpart of getUPIMID; the same rule applies about selecting the business before saving.
     */
    public static void saveUPIMID(Context context, String upimid) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putString(getSelectedBusinessId(context) + "_upimid",
                upimid);
        editor.commit();
    }

    /**
     * Per-business dashboard flag. getShowDashboard treats an unset key as true, so only an
     * explicit false saved here hides the dashboard for that business.
     */
    public static void saveShowDashboard(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_show_dashboard", status);
        editor.commit();
    }

    /**
     * Per-business table flag under "_table". getShowTable defaults to false, so tables stay off
     * until true is saved here.
     */
    public static void saveShowTable(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_table", status);
        editor.commit();
    }

    /**
     * Per-business round-off flag. getShowRoundoff treats an unset key as true, so rounding stays
     * on until false is saved.
     */
    public static void saveShowRoundOff(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_round_off", status);
        editor.commit();
    }

    public static boolean getShowDashboard(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_show_dashboard",
                true);
    }

    /**
     * The key has no separator before the suffix: business "b1" reads "b1SendInternetSMS". Returns
     * false when unset.
     */
    public static boolean getSendInternetSMS(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "SendInternetSMS",
                false);
    }

    /**
     * Writes the same unseparated key that getSendInternetSMS reads.
     */
    public static void saveSendInternetSMS(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "SendInternetSMS", status);
        editor.commit();
    }

    public static boolean getShowTable(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_table",
                false);
    }

    /**
     * Global, not per business: the key carries no business prefix, so one value holds for every
     * business on the device.
     */
    public static boolean getSplitCharge(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("SplitCharge",
                false);
    }

    /**
     * Writes the shared "SplitCharge" key, so the change applies to all businesses at once.
     */
    public static void saveSplitCharge(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("SplitCharge", status);
        editor.commit();
    }

    /**
     * Returns true when unset, matching the key saveShowRoundOff writes.
     */
    public static boolean getShowRoundoff(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context)
                + "_round_off", true);
    }

    /**
     * Per-business flag under "_empty"; returns false until saveEmpty stores true.
     */
    public static boolean getEmpty(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context)
                + "_empty", false);
    }

    public static void saveEmpty(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_empty", status);
        editor.commit();
    }

    /**
     * Per-business layout flag that defaults to true when unset, so the grid is assumed until
     * false is saved.
     */
    public static boolean getScreenTypeGrid(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context)
                + "_screen_type_grid", true);
    }

    public static void saveScreenTypeGrid(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_screen_type_grid", type);
        editor.commit();
    }

    /**
     * Global flag under "start_selling", shared by all businesses; getStartSelling returns false
     * until this stores true.
     */
    public static void saveStartSelling(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("start_selling", status);
        editor.commit();
    }

    public static boolean getStartSelling(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("start_selling",
                false);
    }

    /**
     * Global flag under "setup", written only by saveSetupSucessful; returns false on a fresh
     * install.
     */
    public static boolean getSetupSucessful(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("setup", false);
    }

    /**
     * Per-business flag under "_park_cart", read back by getFromPark; the key differs from the
     * method name, so both sides must keep the same suffix.
     */
    public static void saveFromPark(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_park_cart", type);
        editor.commit();
    }

    /**
     * Returns the current business's receipt id, stored as the business id plus "receipt_id" with
     * no separator, for example "b1receipt_id". Every charge key further down is prefixed with
     * this value, so while it is unset the charges live under keys such as "null_tax". A null
     * context returns null before any lookup, which also keeps the charge methods from opening
     * storage through it.
     */
    public static String getReceiptId(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context)
                    + "receipt_id", null);
        } else {
            return null;
        }
    }

    /**
     * Per-business flag under "_reset_cart"; returns false when unset.
     */
    public static boolean getResetCart(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_reset_cart",
                false);
    }

    public static void saveResetCart(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_reset_cart", type);
        editor.commit();
    }

    /**
     * Per-business flag under "_barcode"; getFromBarcode reads it back with a default of false.
     */
    public static void saveFromBarcode(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_barcode", type);
        editor.commit();
    }

    public static boolean getFromBarcode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_barcode",
                false);
    }

    /**
     * Reads the "_park_cart" key that saveFromPark writes; returns false when unset.
     */
    public static boolean getFromPark(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_park_cart",
                false);
    }

    /**
     * The key has no separator: business "b1" stores "b1FromAddItem". getFromAddItem reads the
     * same key with a default of false.
     */
    public static void saveFromAddItem(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "FromAddItem", type);
        editor.commit();
    }

    public static boolean getFromAddItem(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "FromAddItem",
                false);
    }

    /**
     * Writes "FromImportItem" right after the business id; getFromImportItem is its reader.
     */
    public static void saveFromImportItem(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "FromImportItem", type);
        editor.commit();
    }

    /**
     * Per-business flag under "_items_list", written by saveFromItemsList; returns false when
     * unset.
     */
    public static boolean getFromItemsList(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_items_list",
                false);
    }

    public static void saveFromItemsList(Context context, boolean type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean(getSelectedBusinessId(context) + "_items_list", type);
        editor.commit();
    }

    public static boolean getFromImportItem(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "FromImportItem",
                false);
    }

    /**
     * When a business is selected, the business id itself is the key, so for business "b1" the
     * option is stored directly under "b1". Only with no business selected does the fixed key
     * "filter_option" apply. getFilterOption resolves its key the same way, so the two stay
     * paired.
     */
    public static void saveFilterOption(Context context, String option) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) != null ? getSelectedBusinessId(context) :
                "filter_option", option);
        editor.commit();
    }

    /**
     * Global key, not per business, shared by every business; getFilterReceiptOption returns "All"
     * when unset.
     */
    public static void saveFilterReceipt(Context context, String option) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("filter_option_receipt", option);
        editor.commit();
    }

    /**
     * Global key read by getFilterName, which defaults to "All".
     */
    public static void saveFilterName(Context context, String option) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("filter_name", option);
        editor.commit();
    }

    public static String getFilterReceiptOption(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("filter_option_receipt",
                "All");
    }

    public static String getFilterName(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("filter_name",
                "All");
    }

    /**
     * Uses the same key choice as saveFilterOption. The default here is lowercase "all", while
     * getFilterReceiptOption and getFilterName default to "All", so a caller comparing
     * case-sensitively must expect the matching form.
     */
    public static String getFilterOption(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) != null
                ? getSelectedBusinessId(context) : "filter_option", "all");
    }

    /**
     * Global flag shared by all businesses; returns false until saveDemoButton stores true.
     */
    public static boolean getDemoButton(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("demo_button",
                false);
    }

    public static void saveDemoButton(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("demo_button", status);
        editor.commit();
    }

    /**
     * Global flag shared by all businesses; returns false until saveHelpButton stores true.
     */
    public static boolean getHelpButton(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("help_button",
                false);
    }

    public static void saveHelpButton(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("help_button", status);
        editor.commit();
    }

    /**
     * Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
     * methods. The stored string is returned as is, with "[]" when unset.
     */
    public static String getSubImageV2(Context context) {
        return context.getSharedPreferences(DEFAULT, 0).getString("SubImageV2",
                "[]");
    }

    /**
     * Stores the caller's string unchanged under a global key and replaces any earlier value.
     */
    public static void saveSubImageV2(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("SubImageV2", status);
        editor.commit();
    }

    /**
     * Same scheme as getSubImageV2 under its own global key; returns "[]" when unset.
     */
    public static String getSubImageFREEV2(Context context) {
        return context.getSharedPreferences(DEFAULT, 0).getString("SubImageFREEV2",
                "[]");
    }

    public static void saveSubImageFREEV2(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("SubImageFREEV2", status);
        editor.commit();
    }


    /**
     * Global text value that returns null, not "", when nothing was saved, so callers must check
     * for null.
     */
    public static String getRateDialog(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("RateDialog",
                null);
    }

    public static void saveRateDialog(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("RateDialog", status);
        editor.commit();
    }


    /**
     * Number format pattern shared by all businesses; returns the built-in pattern when nothing
     * was saved.
     */
    public static String getNumberSystem(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Number-System",
                "##,##,##0.##");
    }

    /**
     * Nothing is stored: returns the same fixed pattern on every call and needs no context.
     */
    public static String getFractionSystem() {
        return "0.###";
    }

    public static void saveNumberSystem(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Number-System", status);
        editor.commit();
    }

    /**
     * Global flag; getShowPOSOnboard treats an unset key, or a null context, as true.
     */
    public static void saveShowPOSOnboard(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("ShowPOSOnboard", status);
        editor.commit();
    }

    /**
     * A null context returns true, the same answer as an unset key, so callers without a context
     * still see the onboarding as pending.
     */
    public static boolean getShowPOSOnboard(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "ShowPOSOnboard", true);
        } else {
            return true;
        }
    }

    /**
     * Keeps only whether the count is positive: 0 or a negative count saves false, and 3 saves
     * true. The count itself is not stored anywhere.
     */
    public static void saveOnboardHasItems(Context context, long status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("OnboardHasItems", status > 0);
        editor.commit();
    }

    /**
     * A null context returns false, the same as an unset key.
     */
    public static boolean getOnboardHasItems(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "OnboardHasItems", false);
        } else {
            return false;
        }
    }

    /**
     * Same rule as saveOnboardHasItems: only status > 0 is stored, for example 1 gives true and 0
     * gives false.
     */
    public static void saveOnboardHasReceipt(Context context, long status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("OnboardHasReceipt", status > 0);
        editor.commit();
    }

    public static boolean getOnboardHasReceipt(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "OnboardHasReceipt", false);
        } else {
            return false;
        }
    }

    /**
     * Same rule as saveOnboardHasItems: only status > 0 is stored, for example 1 gives true and 0
     * gives false.
     */
    public static void saveOnboardHasCustomer(Context context, long status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("OnboardHasCustomer", status > 0);
        editor.commit();
    }

    public static boolean getOnboardHasCustomer(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "OnboardHasCustomer", false);
        } else {
            return false;
        }
    }

    /**
     * Global flag; getShowSFOnboard returns true when unset or when given a null context.
     */
    public static void saveShowSFOnboard(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("ShowSFOnboard", status);
        editor.commit();
    }

    public static boolean getShowSFOnboard(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "ShowSFOnboard", true);
        } else {
            return true;
        }
    }

    /**
     * Global flag shared across businesses; its getter returns false when unset or when the
     * context is null.
     */
    public static void saveOnboardV1ReportClicked(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("OnboardV1ReportClicked", status);
        editor.commit();
    }

    public static boolean getOnboardV1ReportClicked(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "OnboardV1ReportClicked", false);
        } else {
            return false;
        }
    }

    /**
     * Global flag shared across businesses; getSFOnboardPublishedItem returns false when unset or
     * when the context is null.
     */
    public static void saveSFOnboardPublishedItem(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("SFOnboardPublishedItem", status);
        editor.commit();
    }

    public static boolean getSFOnboardPublishedItem(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "SFOnboardPublishedItem", false);
        } else {
            return false;
        }
    }

    /**
     * Global flag shared across businesses; getSFOnboardLayoutAdded returns false when unset or
     * when the context is null.
     */
    public static void saveSFOnboardLayoutAdded(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("SFOnboardLayoutAdded", status);
        editor.commit();
    }

    public static boolean getSFOnboardLayoutAdded(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "SFOnboardLayoutAdded", false);
        } else {
            return false;
        }
    }

    /**
     * Global flag shared across businesses; getSFOnboardCoverAdded returns false when unset or
     * when the context is null.
     */
    public static void saveSFOnboardCoverAdded(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("SFOnboardCoverAdded", status);
        editor.commit();
    }

    public static boolean getSFOnboardCoverAdded(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                    "SFOnboardCoverAdded", false);
        } else {
            return false;
        }
    }

    /**
     * Writes the "setup" key read by getSetupSucessful; not per business.
     */
    public static void saveSetupSucessful(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("setup", status);
        editor.commit();
    }

    /**
     * Keyed by the screen name with the prefix "1intro_", so screen "sale" gives "1intro_sale".
     * The flag is shared by all businesses.
     */
    public static void saveIntroAnimation(Context context, boolean status, String screen) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("1intro_" + screen, status);
        editor.commit();
    }

    /**
     * Returns false for any screen name that was never saved, including a null name, which
     * concatenates to "1intro_null".
     */
    public static boolean getIntroAnimation(Context context, String screen) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("1intro_" + screen,
                false);
    }

    /**
     * The key is "1cat_" plus the category id and has no business prefix, so the same id shares
     * one flag across businesses. getGetCateogryExpanded returns the stored flag, or false when
     * unset.
     */
    public static void saveGetCateogryExpanded(Context context, boolean hidden, String cate_id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("1cat_" + cate_id, hidden);
        editor.commit();
    }

    public static boolean getGetCateogryExpanded(Context context, String cate_id) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("1cat_" + cate_id,
                false);
    }

    /**
     * Global language code; getLangCode returns null when none was saved.
     */
    public static void saveLangCode(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("LangCode", status);
        editor.commit();
    }

    public static String getLangCode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("LangCode",
                null);
    }

    /**
     * Global flag under "item_added"; getItemImageAdded returns false until true is saved.
     */
    public static void saveItemImageAdded(Context context, boolean status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putBoolean("item_added", status);
        editor.commit();
    }

    public static boolean getItemImageAdded(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean("item_added",
                false);
    }


    /**
     * Changing the receipt id moves every charge getter and saver to the new id's keys. Charges
     * saved under the old id stay in the file until removeALLCharges runs while that old id is
     * current.
     */
    public static void saveReceiptId(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "receipt_id", status);
        editor.commit();
    }


    /**
     * Global value that returns a fixed package name when none was saved.
     */
    public static String getWhatsAppPackage(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("whatsapp",
                "com.whatsapp");
    }

    public static void saveWhatsAppPackage(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("whatsapp", status);
        editor.commit();
    }

    /**
     * The default is 1, not 0, so a counter that was never saved starts at one.
     */
    public static int getRateDialogCount(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getInt("RateDialogCount", 1);
    }

    /**
     * Replaces the global counter with the given value; any incrementing is left to the caller.
     */
    public static void saveRateDialogCount(Context context, int status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putInt("RateDialogCount", status);
        editor.commit();
    }

    /**
     * Per-business counter under "_PurchasePrefixCount"; returns 0 until savePurchasePrefixCount
     * stores a value.
     */
    public static int getPurchasePrefixCount(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getInt(getSelectedBusinessId(context) +
                "_PurchasePrefixCount", 0);
    }

    public static void savePurchasePrefixCount(Context context, int status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putInt(getSelectedBusinessId(context) + "_PurchasePrefixCount", status);
        editor.commit();
    }

    /**
     * Per-business counter under "_ReceiptPrefixCount"; returns 0 when unset.
     */
    public static int getReceiptPrefixCount(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getInt(getSelectedBusinessId(context) + "_ReceiptPrefixCount",
                0);
    }

    public static void saveReceiptPrefixCount(Context context, int status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putInt(getSelectedBusinessId(context) + "_ReceiptPrefixCount", status);
        editor.commit();
    }

    /**
     * The default argument Constant.generateRPrefix(true) is evaluated on every call, even when a
     * prefix is stored, because Java evaluates arguments before getString runs.
     */
    public static String getReceiptPrefix(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_ReceiptPrefix",
                Constant.generateRPrefix(true));
    }

    /**
     * Per-business prefix under "_ReceiptPrefix"; once saved, it replaces the generated default
     * that getReceiptPrefix would return.
     */
    public static void saveReceiptPrefix(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "_ReceiptPrefix", status);
        editor.commit();
    }


    /**
     * Global build number; returns 0 when none was saved.
     */
    public static int getBuildVersionCode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getInt("versionCode",
                0);
    }

    /**
     * The key is the business id followed directly by "ActToken", for example "b1ActToken". Mode 0
     * equals MODE_PRIVATE, so this is the same file.
     */
    public static void saveActToken(Context context, String auth) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "ActToken", auth);
        editor.commit();
    }

    public static void saveBuildVersionCode(Context context, int version) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putInt("versionCode", version);
        editor.commit();
    }

    /**
     * Reads the key written by saveActToken for the selected business; returns null when unset.
     */
    public static String getActToken(Context context) {
        return context.getSharedPreferences(DEFAULT, 0).getString(getSelectedBusinessId(context) + "ActToken",
                null);
    }

    /**
     * Root of the per-business keys: most getters and savers call this and concatenate its result,
     * so a missing id turns the prefix into the text "null". A null context returns null without
     * touching storage.
     */
    public static String getSelectedBusinessId(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("business_id",
                    null);
        } else {
            return null;
        }
    }

    /**
     * Selecting a business switches every business-prefixed key in this class, including the
     * receipt id and therefore the charge keys, to that business's values.
     */
    public static void saveSelectedBusinessId(Context context, String id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("business_id", id);
        editor.commit();
    }

    /**
     * The id argument is not read. Only the single "business_id" key is removed; every
     * business-prefixed value stays in place and is seen again when that id is selected later.
     */
    public static void deleteSelectedBusinessId(Context context, String id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.remove("business_id");
        editor.commit();
    }

    /**
     * Delegates to the two-argument form; the null id passed there has no effect.
     */
    public static void deleteSelectedBusinessId(Context context) {
        deleteSelectedBusinessId(context, null);
    }

    /**
     * Reads the role text that saveBusinessPermissionV2Admin writes as "owner" and
     * saveBusinessPermissionV2 copies from the staff record. Returns "" when neither has run for
     * the selected business.
     */
    public static String getStaffType(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_type",
                "");
    }

    /**
     * Stored globally, not per business, so after another business is selected, the old name
     * remains until this is called again.
     */
    public static void saveSelectedName(Context context, String name) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("business_name", name);
        editor.commit();
    }

    /**
     * Returns null when no name has been saved.
     */
    public static String getSelectedName(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("business_name",
                null);
    }

    /**
     * Per-business key with no separator, for example "b1business_owner_id". Returns null for a
     * null context or an unset key.
     */
    public static String getSelectedOwnerId(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "business_owner_id",
                    null);
        } else {
            return null;
        }
    }

    /**
     * Must run after the business is selected, because the key is built from the currently stored
     * business id.
     */
    public static void saveSelectedOwnerId(Context context, String id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "business_owner_id", id);
        editor.commit();
    }

    /**
     * Writes five fields under the current business prefix in a single commit, for example
     * "b1select_user_name". deleteSelectedUser removes exactly these five keys.
     */
    public static void saveSelectedUser(Context context, String id, String name,
                                        String phone, String phone_code, String email) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "select_user_name", name);
        editor.putString(getSelectedBusinessId(context) + "select_user_id", id);
        editor.putString(getSelectedBusinessId(context) + "select_user_phone", phone);
        editor.putString(getSelectedBusinessId(context) + "select_user_phone_code", phone_code);
        editor.putString(getSelectedBusinessId(context) + "select_user_email", email);
        editor.commit();
    }

    /**
     * Removes the same five business-prefixed keys that saveSelectedUser writes, in one commit.
     * Afterwards each getSelectedUser getter returns "".
     */
    public static void deleteSelectedUser(Context context) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.remove(getSelectedBusinessId(context) + "select_user_name");
        editor.remove(getSelectedBusinessId(context) + "select_user_id");
        editor.remove(getSelectedBusinessId(context) + "select_user_phone");
        editor.remove(getSelectedBusinessId(context) + "select_user_phone_code");
        editor.remove(getSelectedBusinessId(context) + "select_user_email");
        editor.commit();
    }

    /**
     * Returns "" rather than null when no user is selected for this business.
     */
    public static String getSelectedUserId(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "select_user_id",
                "");
    }
    public static String getSelectedUserEmail(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "select_user_email",
                "");
    }

    public static String getSelectedUserPhoneCode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "select_user_phone_code",
                "");
    }

    public static String getSelectedUserPhone(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "select_user_phone",
                "");
    }

    public static String getSelectedUserName(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "select_user_name",
                "");
    }


    /**
     * Reads the JSON written by saveBasic and turns it back into a Basic with Gson. An unset key
     * gives "", which returns null rather than an empty object.
     */
    public static Basic getGetBasic(Context context) {
        Gson gson = new Gson();
        String json = context.getSharedPreferences("DEFAULT", Context.MODE_PRIVATE).getString("basic", "");
        if (json.isEmpty()) {
            return null;
        } else {
            return gson.fromJson(json, Basic.class);
        }
    }

    /**
     * Serialises the whole object with Gson and replaces any earlier value. The key is global, not
     * per business.
     */
    public static void saveBasic(Context context, Basic basic) {
        SharedPreferences table = context.getSharedPreferences("DEFAULT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = table.edit();
        Gson gson = new Gson();
        editor.putString("basic", gson.toJson(basic));
        editor.commit();
    }


    /**
     * Writes seven flags keyed by the id passed in, for example "b1_admin", rather than by the
     * selected business, so flags can be written for any business.
     */
    public static void saveBusinessPermission(Context context, String id, boolean admin, boolean item,
                                              boolean customer, boolean discount, boolean report,
                                              boolean invoice, boolean expense) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putBoolean(id + "_admin", admin);
        editor.putBoolean(id + "_item", item);
        editor.putBoolean(id + "_customer", customer);
        editor.putBoolean(id + "_discount", discount);
        editor.putBoolean(id + "_report", report);
        editor.putBoolean(id + "_invoice", invoice);
        editor.putBoolean(id + "_expense", expense);
        editor.commit();
    }

    /**
     * Grants every flag that getBusinessPermissionV2 can read for the given business id, marks the
     * business as owned so getIsOwner returns true, and sets the role text to "owner", all in one
     * commit.
     */
    public static void saveBusinessPermissionV2Admin(Context context,
                                                     String id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putBoolean(id + "_item", true);
        editor.putBoolean(id + "_itemView", true);
        editor.putBoolean(id + "_ItemCreate", true);
        editor.putBoolean(id + "_ItemEdit", true);
        editor.putBoolean(id + "_customer", true);
        editor.putBoolean(id + "_customerView", true);
        editor.putBoolean(id + "_customerCreate", true);
        editor.putBoolean(id + "_customerEdit", true);
        editor.putBoolean(id + "_discount", true);
        editor.putBoolean(id + "_gift", true);
        editor.putBoolean(id + "_free", true);
        editor.putBoolean(id + "_report", true);
        editor.putBoolean(id + "_invoice", true);
        editor.putBoolean(id + "_invoiceCreate", true);
        editor.putBoolean(id + "_invoiceEdit", true);
        editor.putBoolean(id + "_invoiceReturn", true);
        editor.putBoolean(id + "_invoiceView", true);
        editor.putBoolean(id + "_saleChargers", true);
        editor.putBoolean(id + "_saleTax", true);
        editor.putBoolean(id + "_saleCredit", true);
        editor.putBoolean(id + "_expense", true);
        editor.putBoolean(id + "_expenseAdd", true);
        editor.putBoolean(id + "_sfItemPublish", true);
        editor.putBoolean(id + "_sfSettings", true);
        editor.putBoolean(id + "_sfOrders", true);
        editor.putBoolean(id + "_sfManageBanners", true);
        editor.putBoolean(id + "_staff", true);
        editor.putBoolean(id + "_business", true);
        editor.putBoolean(id + "_business_settings", true);
        editor.putBoolean(id + "_isAdmin", true);
        editor.putBoolean(id + "_owner", true);
        editor.putString(id + "_type", "owner");
        editor.commit();
    }

    /**
     * Copies each flag of the staff record under the given business id and sets the owner mark to
     * false. The whole record is also stored as Gson JSON under the e-mail, an underscore, the
     * business id and "_staff_data", which getStaffData reads back.
     */
    public static void saveBusinessPermissionV2(Context context,
                                                StaffAccount staffAccount, String business_id) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.putBoolean(business_id + "_item", staffAccount.getItem());
        editor.putBoolean(business_id + "_itemView", staffAccount.getItemView());
        editor.putBoolean(business_id + "_ItemCreate", staffAccount.getItemCreate());
        editor.putBoolean(business_id + "_ItemEdit", staffAccount.getItemEdit());
        editor.putBoolean(business_id + "_customer", staffAccount.getCustomer());
        editor.putBoolean(business_id + "_customerView", staffAccount.getCustomerView());
        editor.putBoolean(business_id + "_customerCreate", staffAccount.getCustomerCreate());
        editor.putBoolean(business_id + "_customerEdit", staffAccount.getCustomerEdit());
        editor.putBoolean(business_id + "_discount", staffAccount.getDiscount());
        editor.putBoolean(business_id + "_gift", staffAccount.getGift());
        editor.putBoolean(business_id + "_free", staffAccount.getFree());
        editor.putBoolean(business_id + "_report", staffAccount.getReport());
        editor.putBoolean(business_id + "_invoice", staffAccount.getInvoice());
        editor.putBoolean(business_id + "_invoiceCreate", staffAccount.getInvoiceCreate());
        editor.putBoolean(business_id + "_invoiceEdit", staffAccount.getInvoiceEdit());
        editor.putBoolean(business_id + "_invoiceReturn", staffAccount.getInvoiceReturn());
        editor.putBoolean(business_id + "_invoiceView", staffAccount.getInvoiceView());
        editor.putBoolean(business_id + "_saleChargers", staffAccount.getSaleChargers());
        editor.putBoolean(business_id + "_saleTax", staffAccount.getSaleTax());
        editor.putBoolean(business_id + "_saleCredit", staffAccount.getSaleCredit());
        editor.putBoolean(business_id + "_expense", staffAccount.getExpense());
        editor.putBoolean(business_id + "_expenseAdd", staffAccount.getExpenseAdd());
        editor.putBoolean(business_id + "_sfItemPublish", staffAccount.getSfItemsPublish());
        editor.putBoolean(business_id + "_sfSettings", staffAccount.getSfSettings());
        editor.putBoolean(business_id + "_sfOrders", staffAccount.getSfOrders());
        editor.putBoolean(business_id + "_sfManageBanners", staffAccount.getSfManageBanners());
        editor.putBoolean(business_id + "_staff", staffAccount.getStaff());
        editor.putBoolean(business_id + "_business", staffAccount.getBusiness());
        editor.putBoolean(business_id + "_business_settings", staffAccount.getbSettings());
        // The admin flag and the role text are written only when the record has a type; without
        // one, their earlier values for the business stay. A "partner" type, matched exactly and
        // case-sensitively, counts as admin even when the record's admin flag is false.
        if (staffAccount.getType() != null) {
            editor.putBoolean(business_id + "_isAdmin", staffAccount.getType().contentEquals("partner") || staffAccount.getAdmin());
        }
        editor.putBoolean(business_id + "_owner", false);
        editor.putString(staffAccount.getEmail() + "_" + business_id + "_staff_data", new Gson().toJson(staffAccount));
        if (staffAccount.getType() != null) {
            editor.putString(business_id + "_type", staffAccount.getType());
        }
        editor.commit();
    }

    /**
     * Maps a permission constant to its key under the selected business. The comparison ignores
     * case, and each constant equals its key suffix, so _SALE_TAX reads "b1_saleTax" for business
     * "b1". A name with no branch, such as "_owner", returns false, as does any unset key. A null
     * permission throws at the first comparison.
     */
    public static boolean getBusinessPermissionV2(Context context,
                                                  String permission) {

        // Read once up front. With no business selected, every lookup uses the "null" prefix and
        // so returns false unless such keys were written under a null id.
        String business_id = getSelectedBusinessId(context);

        if (permission.equalsIgnoreCase(_ITEM)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_item", false);
        } else if (permission.equalsIgnoreCase(_ITEM_VIEW)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_itemView", false);
        } else if (permission.equalsIgnoreCase(_ITEM_CREATE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_ItemCreate", false);
        } else if (permission.equalsIgnoreCase(_ITEM_EDIT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_ItemEdit", false);
        } else if (permission.equalsIgnoreCase(_CUSTOMER)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_customer", false);
        } else if (permission.equalsIgnoreCase(_CUSTOMER_VIEW)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_customerView", false);
        } else if (permission.equalsIgnoreCase(_CUSTOMER_CREATE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_customerCreate", false);
        } else if (permission.equalsIgnoreCase(_CUSTOMER_EDIT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_customerEdit", false);
        } else if (permission.equalsIgnoreCase(_DISCOUNT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_discount", false);
        } else if (permission.equalsIgnoreCase(_GIFT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_gift", false);
        } else if (permission.equalsIgnoreCase(_FREE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_free", false);
        } else if (permission.equalsIgnoreCase(_REPORT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_report", false);
        } else if (permission.equalsIgnoreCase(_INVOICE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_invoice", false);
        } else if (permission.equalsIgnoreCase(_INVOICE_CREATE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_invoiceCreate", false);
        } else if (permission.equalsIgnoreCase(_INVOICE_EDIT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_invoiceEdit", false);
        } else if (permission.equalsIgnoreCase(_INVOICE_RETURN)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_invoiceReturn", false);
        } else if (permission.equalsIgnoreCase(_INVOICE_VIEW)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_invoiceView", false);
        } else if (permission.equalsIgnoreCase(_SALE_CHARGE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_saleChargers", false);
        } else if (permission.equalsIgnoreCase(_SALE_TAX)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_saleTax", false);
        } else if (permission.equalsIgnoreCase(_SALE_CREDIT)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_saleCredit", false);
        } else if (permission.equalsIgnoreCase(_EXPENSE)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_expense", false);
        } else if (permission.equalsIgnoreCase(_EXPENSE_ADD)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_expenseAdd", false);
        } else if (permission.equalsIgnoreCase(_STAFF)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_staff", false);
        } else if (permission.equalsIgnoreCase(_BUSINESS)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_business", false);
        } else if (permission.equalsIgnoreCase(_BUSINESS_SETTINGS)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_business_settings", false);
        } else if (permission.equalsIgnoreCase(_SF_MANAGE_BANNERS)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_sfManageBanners", false);
        } else if (permission.equalsIgnoreCase(_SF_ORDERS)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_sfOrders", false);
        } else if (permission.equalsIgnoreCase(_SF_SETTINGS)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_sfSettings", false);
        } else if (permission.equalsIgnoreCase(_SF_PUBLISH)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_sfItemPublish", false);
        } else if (permission.equalsIgnoreCase(_IS_ADMIN)) {
            return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(business_id + "_isAdmin", false);
        }
        // Reached only when no constant matched; unknown names are denied rather than raising an
        // error.
        return false;
    }

    /**
     * True only after saveBusinessPermissionV2Admin has run for the selected business.
     * saveBusinessPermissionV2 writes false, and an unset key also gives false.
     */
    public static boolean getIsOwner(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(
                getSelectedBusinessId(context) + "_owner", false);
    }


    /**
     * Global keys, not per business. The currency symbol and code are also written by
     * saveCountrySettings, so whichever runs last wins.
     */
    public static void saveCurrency(Context context, String country, String code) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Country-currency", country);
        editor.putString("_Settings_Country-currency-code", code);
        editor.commit();
    }

    /**
     * Stored under a global settings key with a fixed name, in one commit.
     */
    public static void saveTimeZoneSettings(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Country-Time-Eldevio", status);
        editor.commit();
    }

    public static void saveTimestampSystem(Context context, String status) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Timestamp-System", status);
        editor.commit();
    }

    /**
     * Returns the stored pattern text, or a fixed day-month-year pattern when none was saved.
     */
    public static String getTimestampSystem(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Timestamp-System",
                "dd-mm-yyyy");
    }

    /**
     * Writes the same key that getphoneCode reads and saveCountrySettings writes. The code may be
     * saved without a plus sign, because getphoneCode adds one.
     */
    public static void savePhoneCodeSettings(Context context, String code) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Country-phoneCode", code);
        editor.commit();
    }

    /**
     * Global country name; returns a fixed default name when unset.
     */
    public static String getCountryName(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Country-country",
                "India");
    }

    /**
     * Global country code; returns "IN" when unset.
     */
    public static String getCountryCode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Country-countryCode",
                "IN");
    }

    /**
     * Writes name and code in one commit. Unlike saveCountrySettings, it stores the code exactly
     * as given, without upper-casing it.
     */
    public static void saveCountryAndCode(Context context, String country, String countryCode) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Country-country", country);
        editor.putString("_Settings_Country-countryCode", countryCode);
        editor.commit();
    }

    /**
     * Writes all five country settings in one commit. The country code is upper-cased first, so
     * "in" is stored as "IN". A null country_code throws there, before commit runs, so none of the
     * five values is saved.
     */
    public static void saveCountrySettings(Context context, String country, String code,
                                           String country_code, String currency,
                                           String currency_code) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("_Settings_Country-country", country);
        editor.putString("_Settings_Country-phoneCode", code);
        editor.putString("_Settings_Country-countryCode", country_code.toUpperCase());
        editor.putString("_Settings_Country-currency", currency);
        editor.putString("_Settings_Country-currency-code", currency_code);
        editor.commit();
    }

    /**
     * Global currency symbol; returns a fixed symbol when nothing was saved.
     */
    public static String getcurrency(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Country-currency",
                "₹");
    }

    /**
     * Global currency code; returns "INR" when nothing was saved.
     */
    public static String getcurrencyCode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Country-currency-code",
                "INR");
    }

    /**
     * Adds a leading plus when the stored code contains none anywhere: "91" returns "+91", and
     * "+91" comes back unchanged. The default "+91" already has one.
     */
    public static String getphoneCode(Context context) {
        String code = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("_Settings_Country-phoneCode",
                "+91");
        if (!code.contains("+")) {
            return "+" + code;
        }
        return code;
    }

    /**
     * Per-business layout name under "_saveSaleLayout"; getSaleLayout returns "gridWithCategory"
     * until one is saved.
     */
    public static void saveSaleLayout(Context context, String type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "_saveSaleLayout", type);
        editor.commit();
    }

    public static String getSaleLayout(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "_saveSaleLayout",
                "gridWithCategory");
    }

    /**
     * Uses the key "temp_custom_main" directly after the business id, separate from the
     * "temp_custom" key of saveTempBarcode, even though both share the same unseparated prefix.
     */
    public static void saveTempBarcodeMain(Context context, String type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "temp_custom_main", type);
        editor.commit();
    }

    /**
     * Returns "" when no value was saved for the selected business.
     */
    public static String getTempBarcodeMain(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "temp_custom_main",
                "");
    }

    /**
     * Per-business value under "temp_custom"; getTempBarcode returns "" when unset.
     */
    public static void saveTempBarcode(Context context, String type) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "temp_custom", type);
        editor.commit();
    }

    public static String getTempBarcode(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getSelectedBusinessId(context) + "temp_custom",
                "");
    }


    /**
     * Global id; returns null until savePlayerId stores one.
     */
    public static String getPlayerId(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("player_id",
                null);
    }

    public static void savePlayerId(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("player_id", amount);
        editor.commit();
    }

    /**
     * Stores the symbol followed by the amount cast to float, as one string under the current
     * receipt's key. For example, symbol "%" with 12.5 gives "%12.5", and with 10 gives "%10.0".
     */
    public static void savePackage(Context context, double amount, String symbol) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getReceiptId(context) + "_package", symbol + (float) amount);
        editor.commit();
    }

    /**
     * Returns the saved text as is, symbol included, so callers must separate symbol and number
     * themselves. Returns "0" when the current receipt has no package charge.
     */
    public static String getPackage(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_package",
                "0");
    }

    /**
     * A null title stores the localised default text, the same text getPackageTitle falls back to,
     * so a reset title and an unset title read the same.
     */
    public static void savePackageTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_package_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_package_title", context.getString(StringRes.packageTitle));
        }
        editor.commit();
    }

    /**
     * The fallback text is looked up from resources on every call, so it follows the current
     * locale when no title is stored.
     */
    public static String getPackageTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_package_title",
                context.getString(StringRes.packageTitle));
    }

    /**
     * Same symbol-plus-float format as savePackage, under the current receipt id plus "_service".
     */
    public static void saveService(Context context, double amount, String symbol) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getReceiptId(context) + "_service", symbol + (float) amount);
        editor.commit();
    }

    /**
     * Returns the stored symbol-and-amount text, or "0" when unset for the current receipt.
     */
    public static String getService(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_service",
                "0");
    }

    /**
     * Same null rule as savePackageTitle: a null title stores the resource text that
     * getServiceTitle uses as its default.
     */
    public static void saveServiceTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_service_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_service_title", context.getString(StringRes.serviceTitle));
        }
        editor.commit();
    }

    public static String getServiceTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_service_title",
                context.getString(StringRes.serviceTitle));
    }

    /**
     * Same symbol-plus-float format as savePackage, under the current receipt id plus "_custom".
     */
    public static void saveCustom(Context context, double amount, String symbol) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getReceiptId(context) + "_custom", symbol + (float) amount);
        editor.commit();
    }

    public static String getCustom(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_custom",
                "0");
    }

    /**
     * A null title stores the resource default, matching what getCustomTitle returns when unset.
     */
    public static void saveCustomTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_custom_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_custom_title", context.getString(StringRes.customTitle));
        }
        editor.commit();
    }

    public static String getCustomTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_custom_title",
                context.getString(StringRes.customTitle));
    }


    /**
     * Same symbol-plus-float format as savePackage, for example "%5.0", under the current receipt
     * id plus "_discount".
     */
    public static void saveDiscount(Context context, double amount, String symbol) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getReceiptId(context) + "_discount", symbol + (float) amount);
        editor.commit();
    }

    public static String getDiscount(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_discount",
                "0");
    }

    /**
     * A null title stores the resource default, matching what getDiscountTitle returns when unset.
     */
    public static void saveDiscountTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_discount_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_discount_title", context.getString(StringRes.discountTitle));
        }
        editor.commit();
    }

    public static String getDiscountTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_discount_title",
                context.getString(StringRes.discountTitle));
    }

    /**
     * The rate is stored as its text with its fraction: 2.5 is kept as 2.5. Unlike the other
     * charges, no symbol is stored.
     */
    public static void saveTax(Context context, double tax) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        // The key is prefixed with the current receipt id, so switching receipts switches which
        // tax value getTax sees.
        editor.putString(getReceiptId(context) + "_tax", String.valueOf(tax));
        editor.commit();
    }

    /**
     * An absent key gives 0.0.
     */
    public static Double getTax(Context context) {
        // Double.valueOf parses the stored text, so a value written by saveTax, such as "2.5",
        // comes back as 2.5.
        return Double.valueOf(context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_tax",
                "0"));
    }

    /**
     * A null title stores the resource default, matching what getTaxTitle returns when unset.
     */
    public static void saveTaxTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_tax_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_tax_title", context.getString(StringRes.taxTitle));
        }
        editor.commit();
    }

    public static String getTaxTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_tax_title",
                context.getString(StringRes.taxTitle));
    }

    /**
     * Same symbol-plus-float format as savePackage, under the current receipt id plus "_delivery".
     */
    public static void saveDelivery(Context context, double amount, String symbol) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getReceiptId(context) + "_delivery", symbol + (float) amount);
        editor.commit();
    }

    public static String getDelivery(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_delivery",
                "0");
    }

    /**
     * A null title stores the resource default, matching what getDeliveryTitle returns when unset.
     */
    public static void saveDeliveryTitle(Context context, String amount) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (amount != null) {
            editor.putString(getReceiptId(context) + "_delivery_title", amount);
        } else {
            editor.putString(getReceiptId(context) + "_delivery_title", context.getString(StringRes.deliveryTitle));
        }
        editor.commit();
    }

    public static String getDeliveryTitle(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(getReceiptId(context) + "_delivery_title",
                context.getString(StringRes.deliveryTitle));
    }

    /**
     * Clears all six amounts and their six titles for the current receipt id in one commit.
     * Afterwards each amount getter returns "0", getTax returns 0.0, and each title getter falls
     * back to its resource text. Charges kept under other receipt ids are untouched.
     */
    public static void removeALLCharges(Context context) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();

        editor.remove(getReceiptId(context) + "_tax");
        editor.remove(getReceiptId(context) + "_discount");
        editor.remove(getReceiptId(context) + "_delivery");
        editor.remove(getReceiptId(context) + "_package");
        editor.remove(getReceiptId(context) + "_service");
        editor.remove(getReceiptId(context) + "_custom");

        editor.remove(getReceiptId(context) + "_tax_title");
        editor.remove(getReceiptId(context) + "_discount_title");
        editor.remove(getReceiptId(context) + "_delivery_title");
        editor.remove(getReceiptId(context) + "_package_title");
        editor.remove(getReceiptId(context) + "_service_title");
        editor.remove(getReceiptId(context) + "_custom_title");

        editor.commit();
    }

    /**
     * Matches a display label ignoring case, so "discount" removes the current receipt's
     * "_discount" amount. The matching title key is left in place, an unknown label still commits
     * with nothing removed, and a null label throws at the first comparison.
     */
    public static void removeIndivisualCharges(Context context, String charges) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        if (charges.equalsIgnoreCase("Tax Charge")) {
            editor.remove(getReceiptId(context) + "_tax");
        } else if (charges.equalsIgnoreCase("Discount")) {
            editor.remove(getReceiptId(context) + "_discount");
        } else if (charges.equalsIgnoreCase("Delivery Fee")) {
            editor.remove(getReceiptId(context) + "_delivery");
        } else if (charges.equalsIgnoreCase("Package Fee")) {
            editor.remove(getReceiptId(context) + "_package");
        } else if (charges.equalsIgnoreCase("Service Charge/Fee")) {
            editor.remove(getReceiptId(context) + "_service");
        } else if (charges.equalsIgnoreCase("Other Fee")) {
            editor.remove(getReceiptId(context) + "_custom");
        }
        editor.commit();
    }

    /**
     * Rebuilds the per-business cart map from the JSON text saved by saveCartMap, walking its
     * top-level keys. An unset key parses as an empty object and yields an empty map.
     */
    public static Map<String, Map<String, Map<String, Object>>> getCartMap(Context
                                                                                  context) {
        JSONObject jsonObject;
        Map<String, Map<String, Map<String, Object>>> m = new HashMap<>();

        try {
            // Mode 0 equals MODE_PRIVATE; the fallback is the text of an empty JSON object, so a
            // business with no saved cart parses cleanly.
            String jsonString = context.getSharedPreferences(DEFAULT,
                    0).getString(getSelectedBusinessId(context) + "_cart_map", new JSONObject
                    ().toString());
            jsonObject = new JSONObject(jsonString);
            Iterator<?> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                m.put(key, (Map<String, Map<String, Object>>) jsonObject.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Converts the nested maps into a JSON object and stores its text under the business id plus
     * "_cart_map". This replaces the saved cart of the selected business only.
     */
    public static void saveCartMap(Context context, Map<String,
            Map<String, Map<String, Object>>> map) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString(getSelectedBusinessId(context) + "_cart_map", new JSONObject(map).toString());
        editor.commit();
    }

    /**
     * Global key built from a fixed prefix and the user id, so user "u1" maps to
     * "saveByUserID1_u1". getsaveByUserID returns null when unset.
     */
    public static void saveByUserID(Context context, String string, String userId) {
        SharedPreferences cart = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cart.edit();
        editor.putString("saveByUserID1_" + userId, string);
        editor.commit();
    }

    public static String getsaveByUserID(Context context, String userId) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("saveByUserID1_" + userId, null);
    }


    /**
     * Each permission constant is also the key suffix its flag is stored under. The savers above
     * write literal strings rather than these fields, so changing a value here moves where
     * getBusinessPermissionV2 reads without moving where the flag is written.
     */
    public static String _IS_ADMIN = "_isAdmin";
    public static String _BUSINESS_SETTINGS = "_business_settings";
    public static String _BUSINESS = "_business";
    public static String _STAFF = "_staff";
    public static String _INVOICE_VIEW = "_invoiceView";
    public static String _INVOICE_RETURN = "_invoiceReturn";
    public static String _INVOICE_EDIT = "_invoiceEdit";
    public static String _INVOICE_CREATE = "_invoiceCreate";
    public static String _SALE_CREDIT = "_saleCredit";
    public static String _SALE_TAX = "_saleTax";
    /**
     * The value must stay "_saleChargers" to match the key that both V2 savers write for this
     * flag.
     */
    public static String _SALE_CHARGE = "_saleChargers";
    public static String _CUSTOMER_VIEW = "_customerView";
    public static String _CUSTOMER_CREATE = "_customerCreate";
    public static String _CUSTOMER_EDIT = "_customerEdit";
    public static String _ITEM_VIEW = "_itemView";
    public static String _ITEM_CREATE = "_ItemCreate";
    public static String _ITEM_EDIT = "_ItemEdit";
    public static String _EXPENSE_ADD = "_expenseAdd";
    public static String _SF_ORDERS = "_sfOrders";
    public static String _SF_MANAGE_BANNERS = "_sfManageBanners";
    public static String _SF_SETTINGS = "_sfSettings";
    public static String _SF_PUBLISH = "_sfItemPublish";


    /**
     * These suffixes are also written by saveBusinessPermission, for example "b1_item", so that
     * older scheme and getBusinessPermissionV2 share these keys.
     */
    public static String _ITEM = "_item";
    public static String _INVOICE = "_invoice";
    public static String _CUSTOMER = "_customer";
    public static String _DISCOUNT = "_discount";
    public static String _REPORT = "_report";
    public static String _EXPENSE = "_expense";
    public static String _GIFT = "_gift";
    public static String _FREE = "_free";

    /** Counts how often the barcode quick-add hint was shown. */
    public static int getBarcodeQuickAddToastShownCount(Context context) {
        // Global counter that returns 0 until a count is saved; it is not reset when the business
        // changes.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getInt("barcode_quick_add_toast_count", 0);
    }

    public static void saveBarcodeQuickAddToastShownCount(Context context, int count) {
        // Replaces the stored count with the given value; incrementing is left to the caller.
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putInt("barcode_quick_add_toast_count", count).commit();
    }

    /** The day-zero nudge type the user got, "" until one is saved. */
    public static String getD0NudgeType(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("d0_nudge_type", "");
    }

    public static void saveD0NudgeType(Context context, String type) {
        // Stores the type text globally in one commit; getD0NudgeType reads it back.
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putString("d0_nudge_type", type).commit();
    }

    /** How the user signed in (phone, Google, e-mail ...). */
    public static void saveProviderType(Context context, String providerType) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putString("provider_type", providerType).commit();
    }

    /** An id for this installation, made on first use and kept. */
    public static String getDeviceId(Context context) {
        // The first call with no stored id creates a random UUID and commits it before returning.
        // Later calls, including after restarts, return that same text until the app's data is
        // cleared.
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /** The JSON of the inventory-health items put off for today, per business; "" when none. */
    public static String getDoItLaterInventoryHealthItems(Context context, String businessId) {
        // Keyed by the business id passed in, not the selected one, for example
        // "b1_do_it_later_inventory_health".
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(businessId + "_do_it_later_inventory_health", "");
    }

    public static void saveDoItLaterInventoryHealthItems(Context context, String businessId, String json) {
        // Replaces the whole JSON text for that business; merging with an earlier list is left to
        // the caller.
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putString(businessId + "_do_it_later_inventory_health", json).commit();
    }

    /** The period the reports showed last, in milliseconds. */
    public static long getLastDisplayedReportStartTimestamp(Context context) {
        // When unset, falls back to the current time at the moment of the call, so the start and
        // end getters both default to about now.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getLong("last_report_start_ts", System.currentTimeMillis());
    }

    public static void setLastDisplayedReportStartTimestamp(Context context, long timestamp) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putLong("last_report_start_ts", timestamp).commit();
    }

    public static long getLastDisplayedReportEndTimestamp(Context context) {
        // Same fallback to the current time as the start getter when nothing was saved.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getLong("last_report_end_ts", System.currentTimeMillis());
    }

    public static void setLastDisplayedReportEndTimestamp(Context context, long timestamp) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putLong("last_report_end_ts", timestamp).commit();
    }

    /** Whether the profit report takes discounts off the profit. */
    public static boolean shouldShowProfitMinusDiscountInProfitRevenueReport(Context context) {
        // Per-business flag under "_profit_minus_discount"; returns false until true is saved for
        // the selected business.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_profit_minus_discount", false);
    }

    public static void setShowProfitMinusDiscountInProfitRevenueReport(Context context, boolean show) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(getSelectedBusinessId(context) + "_profit_minus_discount", show).commit();
    }

    /** The reseller the user came through, or null. */
    public static String getResellerId(Context context) {
        // Global key; returns null when no reseller id is stored.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString("reseller_id", null);
    }

    /** The signed-in staff member's record for the business, as saveBusinessPermissionV2 kept it. */
    public static String getStaffData(Context context, String email, String businessId) {
        // Returns "" when no record was saved for that e-mail and business pair.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getString(email + "_" + businessId + "_staff_data", "");
    }

    /**
     * Turns the JSON back into a StaffAccount with Gson; a null or empty result gives null instead
     * of an object.
     */
    public static StaffAccount getStaffAccount(Context context, String email, String businessId) {
        String json = getStaffData(context, email, businessId);
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, StaffAccount.class);
    }

    /** An admin of the business (a partner or a staff member given admin rights). */
    public static boolean isAdminManager(Context context) {
        // Reads the selected business's "_isAdmin" flag. saveBusinessPermissionV2Admin sets it to
        // true, and saveBusinessPermissionV2 sets it for partner or admin records that carry a
        // type.
        return getBusinessPermissionV2(context, _IS_ADMIN);
    }

    /** Whether the business uses the second version of table orders. */
    public static boolean isTablesV2(Context context) {
        // Per-business flag that defaults to true, so a business counts as using the second
        // version until false is stored.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(getSelectedBusinessId(context) + "_tables_v2", true);
    }

    /**
     * Whether this user's attendance, attendance stats or payments of a business were fetched
     * into the local cache; later reads then come from the cache.
     */
    public static boolean isAttendanceFetchV2(Context context, String userId, String businessId) {
        // The key joins user id and business id with underscores, so user "u1" in business "b1"
        // gives "u1_b1_attendance_fetch_v2". Returns false when unset.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(userId + "_" + businessId + "_attendance_fetch_v2", false);
    }

    public static void setAttendanceFetchV2(Context context, String userId, String businessId, boolean fetched) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_attendance_fetch_v2", fetched).commit();
    }

    /**
     * Writes "_attendance_fetch", which is a different key from the "_attendance_fetch_v2" flag
     * that isAttendanceFetchV2 reads.
     */
    public static void setAttendanceFetch(Context context, String userId, String businessId, boolean fetched) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_attendance_fetch", fetched).commit();
    }

    /**
     * Stored under its own "_attendance_stats_fetch" key for the user and business pair.
     */
    public static void setAttendanceStatsFetch(Context context, String userId, String businessId, boolean fetched) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_attendance_stats_fetch", fetched).commit();
    }

    /**
     * Same user-and-business key form as the attendance flags, with the suffix "_payments_fetch";
     * returns false when unset.
     */
    public static boolean isPaymentsFetch(Context context, String userId, String businessId) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(userId + "_" + businessId + "_payments_fetch", false);
    }

    /**
     * Writes the key that isPaymentsFetch reads for the same user and business.
     */
    public static void setPaymentsFetched(Context context, String userId, String businessId, boolean fetched) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_payments_fetch", fetched).commit();
    }

    /** Whether the "new" badge of the attendance and payroll rows was seen. */
    public static boolean isNewLabelAttendanceShown(Context context, String userId, String businessId) {
        // Per user and business; returns false until showNewLabelAttendance stores true.
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(userId + "_" + businessId + "_new_label_attendance", false);
    }

    public static void showNewLabelAttendance(Context context, String userId, String businessId, boolean shown) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_new_label_attendance", shown).commit();
    }

    /**
     * Per user and business under "_new_label_payroll"; returns false until showNewLabelPayroll
     * stores true.
     */
    public static boolean isNewLabelPayrollShown(Context context, String userId, String businessId) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).getBoolean(userId + "_" + businessId + "_new_label_payroll", false);
    }

    public static void showNewLabelPayroll(Context context, String userId, String businessId, boolean shown) {
        context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit().putBoolean(userId + "_" + businessId + "_new_label_payroll", shown).commit();
    }

    /**
     * Staff roles of attendance and payroll. The staff record carries no flag for them, so for
     * staff getBusinessPermissionV2 reads them as not granted; owners and admins pass through
     * getIsOwner and isAdminManager.
     */
    public static String ATTENDANCE_ADMIN = "_attendanceAdmin";
    /**
     * Same underscore-suffix form as the other permission constants.
     */
    public static String ATTENDANCE_MANAGER = "_attendanceManager";
    public static String PAYROLL_MANAGER = "_payrollManager";
    public static String SELF_ATTENDANCE = "_selfAttendance";

}
