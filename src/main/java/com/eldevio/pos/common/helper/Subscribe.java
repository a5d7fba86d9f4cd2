/*
 * Keeps the subscription state of the selected business in one SharedPreferences file and uses it
 * to decide whether an action may go ahead under the current plan's limits. Server data passed to
 * saveBusinessInitInfo or saveBusinessInitInfoV2 is stored whole as JSON and also split into
 * separate entries: per-feature limits, hard and soft limit flags, and trial, plan and add-on
 * fields. The check methods later read those entries, compare a count or a date range with the
 * stored limit, and either allow the action, refuse it, or show an upgrade dialog built with
 * MaterialDialogs. Every key starts with the id from LocalSave.getSelectedBusinessId, so that id
 * must be set before saving or reading, and changing it switches to a different set of values.
 * Dialog buttons and the block check report back through AppState.storeFrontListener.
 */
package com.eldevio.pos.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.TriggeredAt;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.common.model.getBusinessInitInfo.BusinessInitInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * All state lives in static fields and the preferences file; the instance from getInstance holds
 * no data of its own, so the static methods work the same whether or not it was ever created.
 */
public class Subscribe {

    /**
     * Limit names: each is both the key suffix under which saveLimits stores that feature's limit
     * and the name that getLimits, the check methods and getUpgradeMessage receive.
     */
    public static String ITEM = "items";
    public static String REPORT = "reports";
    public static String USER = "users";
    public static String SFITEMS = "sf_items";
    /**
     * Name of the preferences file that every getter and setter here opens; mode 0 is the private
     * mode, so only this app reads it.
     */
    static String DEFAULT = "12@#124124$hbsfhjab886badsjasdf";
    public static String CUSTOMER = "customers";
    public static String RECEIPT = "receipts";
    private static Subscribe subscribe;
    public static String playUserAccountId;

    private static MaterialDialog freeTrialDialog;
    private static boolean closefreeTrialDialog;
    public static boolean calledSaved = false;

    private static MaterialDialog updateDialog;
    private static JSONObject businessDetails;

    private Subscribe() {
    }

    /**
     * Lazily creates the single instance on first call and hands back the same object afterwards.
     */
    public static Subscribe getInstance() {
        if (subscribe == null) {
            subscribe = new Subscribe();
        }
        return subscribe;
    }

    /**
     * Serializes any object with Gson and stores the JSON under the business-specific "_FreeTrial"
     * key; apply writes to disk in the background, and getFreeTrial reads the value back as a map.
     */
    public static void saveFreeTrial(Object o, Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(o);

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_FreeTrial", json);
        editor.apply();
    }

    /**
     * Stores the raw JSON that getBusinessInfoV2 and isPremium later parse; apply updates the
     * in-memory copy at once, so a read right after this call already sees the new text.
     */
    public static void saveBusinessInfoV2(String json, Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_BusinessInfoV2", json);
        editor.apply();
    }

    public static void saveBusinessInitInfo(String json, Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_BusinessInitInfo", json);
        editor.apply();
    }

    /**
     * Persists the init response in two forms: the whole JSON for later parsing, and separate
     * entries that the limit checks read without parsing. A null argument stores -1 for the item,
     * report and user limits, which the checks treat as no limit.
     */
    public static void saveBusinessInitInfo(Object data, Context context) {
        Gson gson = new Gson();
        if (data != null) {
            String json = gson.toJson(data);
            Constant.Print(json);
            saveBusinessInitInfo(json, context);

            // The JSON round trip turns whatever object was passed into a BusinessInitInfo, as
            // long as its field names match that model.
            BusinessInitInfo info = gson.fromJson(json, BusinessInitInfo.class);
            saveLimits(context, info.getEntitlement().getItems(), ITEM);
            saveLimits(context, info.getEntitlement().getReports(), REPORT);
            saveLimits(context, info.getEntitlement().getUsers(), USER);

            // Both flags are cleared first so a plan that moved from hard to soft, or to neither,
            // does not keep the old flag; with limit type "Soft", only the soft flag ends up true,
            // since the match ignores case.
            saveHardLimit(context, false);
            saveSoftLimit(context, false);
            if (info.getLimitType().equalsIgnoreCase("hard")) {
                saveHardLimit(context, true);
            } else if (info.getLimitType().equalsIgnoreCase("soft")) {
                saveSoftLimit(context, true);
            }

            saveIsFreeTrialClaimed(context, info.getIsFreeTrial());
            savefreeTrialRemainingDays(context, info.getFreeTrialRemainingDays());
            saveCanClaimFreeTrial(context, info.getCanClaimFreeTrial());
            saveIsFreeLitePlanEligible(context, info.getIsFreeLitePlanEligible());
            saveIsFreeLitePlanClaimed(context, info.getIsFreeLitePlanClaimed());
            saveCurrentPlanId(context, info.getCurrentPlanId());
            saveCurrentAddOnIds(context, info.getCurrentAddOnIds());
            saveLastPlayBillingProductId(context, info.getLastPlayBillingProductId());
            saveCurrentSubscriptionPeriod(context, info.getCurrentSubscriptionPeriod());
        } else {
            // No info: treat every limit as unlimited
            saveLimits(context, -1, ITEM);
            saveLimits(context, -1, REPORT);
            saveLimits(context, -1, USER);
        }
    }

    /**
     * Same flow as saveBusinessInitInfo for the V2 response, which also carries the storefront
     * item limit and the blocked flag and is stored under the key read by getBusinessInfoV2.
     */
    public static void saveBusinessInitInfoV2(Object data, Context context) {
        Gson gson = new Gson();
        if (data != null) {
            String json = gson.toJson(data);
            Constant.Print(json);
            saveBusinessInfoV2(json, context);

            BusinessInfoV2 info = gson.fromJson(json, BusinessInfoV2.class);
            saveLimits(context, info.getEntitlement().getItems(), ITEM);
            saveLimits(context, info.getEntitlement().getReports(), REPORT);
            saveLimits(context, info.getEntitlement().getUsers(), USER);
            // Only this V2 path writes a storefront item limit; checkSFItemLimit reads it under
            // the SFITEMS name.
            saveLimits(context, info.getEntitlement().getSf_items(), SFITEMS);
            // Stores the blocked flag that getBlock and isBusinessBlocked read.
            saveBlock(context, info.getBlocked());

            if (info.getLimitType().equalsIgnoreCase("hard")) {
                saveHardLimit(context, true);
            } else if (info.getLimitType().equalsIgnoreCase("soft")) {
                saveSoftLimit(context, true);
            }

            saveIsFreeTrialClaimed(context, info.getFreeTrial());
            savefreeTrialRemainingDays(context, info.getFreeTrialRemainingDays());
            saveCurrentPlanId(context, info.getCurrentPlanId());
            saveCurrentAddOnIds(context, info.getCurrentAddOnIds());
            saveLastPlayBillingProductId(context, info.getLastPlayBillingProductId());
            saveCurrentSubscriptionPeriod(context, info.getCurrentSubscriptionPeriod());
        } else {
            // No info: treat every limit as unlimited
            saveLimits(context, -1, ITEM);
            saveLimits(context, -1, REPORT);
            saveLimits(context, -1, USER);
        }
    }

    /**
     * Pricing text is stored as given, with no parsing, under the business-specific
     * "_SubscriptionPricing" key.
     */
    public static void saveSubscriptionPricing(String pricing, Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_SubscriptionPricing", pricing);
        editor.apply();
    }

    /**
     * From here on, most setters use commit, which writes to disk before returning, so a getter
     * called from any thread right after sees the value.
     */
    public static void saveBillingPriceIdMicro(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_BillingPriceIdMicro", id);
        editor.commit();
    }

    /**
     * Stores the period as text; getCurrentSubscriptionPeriod falls back to "P1Y" when none was
     * saved.
     */
    public static void saveCurrentSubscriptionPeriod(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_CurrentSubscriptionPeriod", id);
        editor.commit();
    }

    public static void saveIsFreeTrialClaimed(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context) + "_isFreeTrialClaimed", value);
        editor.commit();
    }

    public static void saveIsFreeLitePlanEligible(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context) + "_isFreeLitePlanEligible", value);
        editor.commit();
    }

    public static void saveIsFreeLitePlanClaimed(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context) + "_isFreeLitePlanClaimed", value);
        editor.commit();
    }

    public static void saveCanClaimFreeTrial(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context) + "_canClaimFreeTrial", value);
        editor.commit();
    }

    /**
     * Remaining trial days as the server sent them; getfreeTrialRemainingDays returns 0 when
     * nothing was stored.
     */
    public static void savefreeTrialRemainingDays(Context context, int days) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putInt(LocalSave.getSelectedBusinessId(context) + "_freeTrialRemainingDays", days);
        editor.commit();
    }

    public static void saveBlock(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_blocked", value);
        editor.commit();
    }

    public static void saveFreeUpgradeEligible(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_freeUpgradeEligible", value);
        editor.commit();
    }

    public static void saveCurrentPlanId(Context context, String id) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context) + "_currentPlanId", id);
        editor.commit();
    }

    /**
     * The set is stored as passed, under "_addOnId", and read back by getAddOnId.
     */
    public static void saveAddOnId(Context context, Set<String> id) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putStringSet(LocalSave.getSelectedBusinessId(context) + "_addOnId", id);
        editor.commit();
    }

    /**
     * Copying the list into a set drops duplicates and order: ["a", "b", "a"] is stored as {"a",
     * "b"}.
     */
    public static void saveCurrentAddOnIds(Context context, List<String> list) {
        Set<String> currentAddOnIds = new HashSet<>();

        for (String i : list) {
            currentAddOnIds.add(i);
        }

        SharedPreferences before = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = before.edit();

        editor.putStringSet(LocalSave.getSelectedBusinessId(context)+"_currentAddOnIds", currentAddOnIds);
        editor.commit();
    }

    public static void saveLastPlayBillingProductId(Context context, String id) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();

        editor.putString(LocalSave.getSelectedBusinessId(context)+"_lastPlayBillingProductId", id);
        editor.commit();
    }

    /**
     * Parses the stored V2 JSON on every call and returns null when nothing was saved for the
     * selected business, which isPremium relies on.
     */
    public static BusinessInfoV2 getBusinessInfoV2(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        String json = settings.getString(LocalSave.getSelectedBusinessId(context)+"_BusinessInfoV2", null);
        Gson gson = new Gson();
        BusinessInfoV2 objx = null;
        if (json != null)
            objx = gson.fromJson(json, BusinessInfoV2.class);
        return objx;
    }

    public static String getBillingPriceIdMicro(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        return settings.getString(LocalSave.getSelectedBusinessId(context)+"_BillingPriceIdMicro", null);
    }

    public static boolean getBlock(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        return settings.getBoolean(LocalSave.getSelectedBusinessId(context)+"_blocked", false);
    }

    public static String getCurrentPlanId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        return settings.getString(LocalSave.getSelectedBusinessId(context)+"_currentPlanId", null);
    }

    /**
     * Returns an empty set when nothing was stored; a set returned by getStringSet should not be
     * changed in place, as SharedPreferences may hand back its internal copy.
     */
    public static Set<String> getAddOnId(Context context, String ekey) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        return settings.getStringSet(LocalSave.getSelectedBusinessId(context)+"_addOnId", new HashSet<>());
    }

    /**
     * The list follows the stored set's iteration order, not the order passed to
     * saveCurrentAddOnIds, and holds no duplicates.
     */
    public static List<String> getCurrentAddOnIds(Context context) {
        List<String> list = new ArrayList<>();

        SharedPreferences before = context.getSharedPreferences(DEFAULT, 0);
        Set<String> currentAddOnIds = before.getStringSet(LocalSave.getSelectedBusinessId(context)+"_currentAddOnIds", new HashSet<>());

        for (String i : currentAddOnIds) {
            list.add(i);
        }

        return list;
    }

    /**
     * The boolean getters below return false for any flag never saved for the selected business.
     */
    public static boolean getIsFreeTrialClaimed(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_isFreeTrialClaimed", false);
    }

    public static boolean getIsFreeLitePlanEligible(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_isFreeLitePlanEligible", false);
    }

    public static boolean getIsFreeLitePlanClaimed(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_isFreeLitePlanClaimed", false);
    }

    public static boolean getCanClaimFreeTrial(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_canClaimFreeTrial", false);
    }

    /**
     * Returns 0 both when no trial days were saved and when the server reported 0.
     */
    public static int getfreeTrialRemainingDays(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getInt(LocalSave.getSelectedBusinessId(context)+"_freeTrialRemainingDays", 0);
    }

    public static boolean getFreeUpgradeEligible(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);

        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_freeUpgradeEligible", false);
    }

    public static String getLastPlayBillingProductId(Context context) {
        SharedPreferences before = context.getSharedPreferences(DEFAULT, 0);

        return before.getString(LocalSave.getSelectedBusinessId(context)+"_lastPlayBillingProductId", null);
    }

    /**
     * Default "P1Y" is the ISO 8601 form of a one-year period, used when no period was saved.
     */
    public static String getCurrentSubscriptionPeriod(Context context) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT, 0);

        return settings.getString(LocalSave.getSelectedBusinessId(context)+"_CurrentSubscriptionPeriod", "P1Y");
    }

    /**
     * An empty default string stands for "never saved" and gives an empty map; Gson reads JSON
     * numbers into an Object-valued map as Double, so callers get 7.0 rather than 7.
     */
    public static HashMap<String, Object> getFreeTrial(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT, 0);
        Gson gson = new Gson();
        String json = preferences.getString(LocalSave.getSelectedBusinessId(context) + "_FreeTrial", "");

        if (json.isEmpty()) {
            return new HashMap<>();
        }

        return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    /**
     * Reads the flag saved by saveNotInterestedClaim, false by default.
     */
    public static boolean getNotInterestedClaim(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT, 0);
        return preferences.getBoolean(LocalSave.getSelectedBusinessId(context)+"_saveNotInterestedClaim", false);

    }

    public static void callCongDialog(String fPlan, Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(LayoutIds.congratsLayout, false);
        builder.cancelable(false);
        // The dialog is not cancelable, so back and outside touches do not close it; the positive
        // button dismisses it, and this listener then tells the storefront listener that the
        // upload changed.
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppState.storeFrontListener.onUploadChanged();
            }
        });
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

        final MaterialDialog mDialog = builder.build();
        mDialog.getCustomView().findViewById(IdRes.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView messageText = (TextView) mDialog.getCustomView().findViewById(IdRes.messageText);
        messageText.setText(getCongralationMessage(fPlan, context));
    }

    /**
     * Builds the upgrade text as greeting, the current user's display name, a request to upgrade,
     * then a line about the limit. With USER and a limit of 2 the last line reads "Your current
     * plan supports only 2" plus the staff label; with REPORT and 30 it reads "Your current plan
     * supports only latest 30 days reports". Any other name gets only the greeting and the upgrade
     * request.
     */
    private static String getUpgradeMessage(String strCalledFrom, Context context) {
        String message = "";
        String greeting = context.getString(StringRes.greeting);
        // The name comes from the user signed in to Firebase Auth at the moment the dialog is
        // built.
        greeting += " " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName();

        greeting += ",\n\nPlease upgrade your current plan.\n\n";
        if (strCalledFrom.equalsIgnoreCase(USER)) {
            message = "Your current plan supports only " +
                    getLimits(context, USER) +
                    " " + context.getString(StringRes.staffLabel);
        } else if (strCalledFrom.equalsIgnoreCase(REPORT)) {
            message = "Your current plan supports only latest " +
                    getLimits(context, REPORT) +
                    " days reports";
        }
        message = greeting + message;

        return message;
    }

    private static String getCongralationMessage(String fPlan, Context context) {
        return "";
    }

    /**
     * Returns whole days between two calendars, using the current time when the first one is null.
     */
    public static long getDifference(Calendar fromCalendarDate, Calendar tocalendarDate) {
        if (fromCalendarDate == null)
            fromCalendarDate = Calendar.getInstance();
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy", Locale.US);

        // TimeUnit conversion truncates toward zero, so 36 hours gives 1 day and 23 hours gives 0
        // before Math.abs is applied.
        long diff = fromCalendarDate.getTimeInMillis() - tocalendarDate.getTimeInMillis();

        // Whole days between the two dates, regardless of order
        return Math.abs(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

    }

    /**
     * Decides whether a report over the given range may be shown. -1 allows any range; otherwise
     * the day count from getDifference is compared with the stored limit, so a limit of 30 allows
     * a range of 30 days and treats 31 as over.
     */
    public static boolean checkReportLimit(Calendar fromCalendarDate,
                                           Calendar tocalendarDate,
                                           Context context) {
        if (getLimits(context, REPORT) == -1) {
            return true;
        } else if (getDifference(fromCalendarDate, tocalendarDate) > getLimits(context, REPORT)) {
            // Hard limit: shows the upgrade dialog and refuses the report.
            if (getHardLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return false;
            } else if (getSoftLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return true;
            } else {
                callUpgradeDialog(REPORT, context);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * checkReportLimit for a range picked on a report screen: trigger, filter, day count and day
     * offset say where the limit was met and over which range.
     */
    public static boolean checkReportLimit(Calendar fromCalendarDate,
                                           Calendar tocalendarDate,
                                           Context context,
                                           TriggeredAt triggeredAt,
                                           AnalyticsReportType dateFilter,
                                           int rangeValue,
                                           int absoluteValue) {
        // Forwards to the three-argument form, so the result and any dialog come only from the
        // range and the stored limits.
        return checkReportLimit(fromCalendarDate, tocalendarDate, context);
    }

    /**
     * checkItemLimit for an item about to be added from the screen that triggeredAt names.
     */
    public static boolean checkItemLimit(int itemsCount, Context context, boolean softXConf,
                                         TriggeredAt triggeredAt) {
        // Forwards to the three-argument checkItemLimit; the result depends only on the count, the
        // stored limits and softXConf.
        return checkItemLimit(itemsCount, context, softXConf);
    }

    /**
     * Whether the selected business has an active paid subscription or a running free trial, as
     * getBusinessInitInfoV2 last told.
     */
    public static boolean isPremium(Context context) {
        BusinessInfoV2 info = getBusinessInfoV2(context);
        // A missing V2 record, a missing current subscription, or an active flag that is null or
        // false each give false.
        return info != null && info.getCurrentSubscription() != null
                && Boolean.TRUE.equals(info.getCurrentSubscription().getIsActive());
    }

    /**
     * Reports, without showing any dialog, whether the item count has reached the limit under a
     * hard or soft plan. With a limit of 50, a count of 49 gives false and 50 gives true when
     * either flag is set; -1 always gives false.
     */
    public static boolean checkItemLimitCrossedMessage(Context context, int itemsCount) {
        System.out.println(getLimits(context, ITEM));
        if (getLimits(context, Subscribe.ITEM) == -1) {
            return false;
        } else if (itemsCount >= getLimits(context, Subscribe.ITEM)) {
            return getSoftLimit(context)
                    || getHardLimit(context);
        } else {
            return false;
        }
    }

    /**
     * Decides whether one more item may be added. A count at or above the limit counts as reached,
     * so with a limit of 50 a count of 49 passes and 50 does not. softXConf controls both whether
     * the upgrade dialog appears under a hard or soft limit and, under a soft limit, the returned
     * answer.
     */
    public static boolean checkItemLimit(int itemsCount,
                                         Context context, boolean softXConf) {
        if (getLimits(context, ITEM) == -1) {
            return true;
        } else if (itemsCount >= getLimits(context, Subscribe.ITEM)) {
            // Hard limit: the add is refused whatever softXConf is; the dialog appears only when
            // softXConf is true.
            if (getHardLimit(context)) {
                if (softXConf) {
                    callUpgradeDialog(ITEM, context);
                }

                return false;
            } else if (getSoftLimit(context)) {
                if (softXConf) {
                    callUpgradeDialog(ITEM, context);
                }

                // Soft limit: the answer equals softXConf, so a caller passing false is refused
                // silently and one passing true is allowed after the dialog.
                return softXConf;
            } else {
                // Neither flag set but a limit stored: the dialog is always shown and the add
                // refused.
                callUpgradeDialog(ITEM, context);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares the staff count with the user limit, with no dialog: with a limit of 3, counts 0 to
     * 2 give false and 3 or more give true when a hard or soft flag is set.
     */
    public static boolean checkStaffLimitCrossedMessage(Context context, int staffCount) {
        System.out.println(getLimits(context, USER));
        if (staffCount < getLimits(context, USER)) {
            return false;
        }

        return getSoftLimit(context)
                || getHardLimit(context);
    }


    /**
     * Adds one to staffCount before comparing, so with a user limit of 3, a count of 1 passes (2 <
     * 3) and a count of 2 is already at the limit (3 >= 3). The hard, soft and neither branches
     * behave as in checkItemLimit.
     */
    public static boolean checkStaffLimit(int staffCount,
                                          Context context, boolean softXConf) {
        if (getLimits(context, Subscribe.USER) == -1) {
            return true;
        } else if (staffCount + 1 >= getLimits(context, Subscribe.USER)) {
            if (getHardLimit(context)) {
                if (softXConf) {
                    callUpgradeDialog(USER, context);
                }
                return false;
            } else if (getSoftLimit(context)) {
                if (softXConf) {
                    callUpgradeDialog(USER, context);
                }
                return softXConf;
            } else {
                callUpgradeDialog(USER, context);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses a strict comparison: with a storefront item limit of 10, a count of 10 passes and 11 is
     * over.
     */
    public static boolean checkSFItemLimit(int sfCount, Context context,
                                           boolean softXConf) {
        if (getLimits(context, Subscribe.SFITEMS) == -1) {
            return true;
        } else if (sfCount > getLimits(context, Subscribe.SFITEMS)) {
            if (getHardLimit(context)) {
                if (softXConf) {
                    callUpgradeDialog(SFITEMS, context);
                }
                return false;
            } else if (getSoftLimit(context)) {
                // Soft limit: no dialog, the answer is softXConf; with neither flag set the count
                // is allowed even when over the limit.
                return softXConf;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * When the stored blocked flag is true, tells the storefront listener; otherwise does nothing
     * and returns no result to the caller.
     */
    public static void isBusinessBlocked(Context context) {
        if (getBlock(context)) {
           AppState.storeFrontListener.onBusinessBlocked();
        }
    }

    private static void callUpgrade(Context context) {

    }

    /**
     * Shows a non-cancelable upgrade dialog whose text comes from getUpgradeMessage for the given
     * limit name.
     */
    private static void callUpgradeDialog(String strCalledFrom, Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(LayoutIds.upgradeLayout, false);
        builder.cancelable(false);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

        final MaterialDialog mDialog = builder.build();
        // The dialog is dismissed before the listener is told, so whatever upgrade screen it opens
        // is not covered by this dialog.
        mDialog.getCustomView().findViewById(IdRes.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                AppState.storeFrontListener.onUpgradeRequested();
            }
        });

        mDialog.getCustomView().findViewById(IdRes.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView messageText = (TextView) mDialog.getCustomView().
                findViewById(IdRes.messageText);
        messageText.setText(getUpgradeMessage(strCalledFrom, context));
        mDialog.show();
    }

    public static void callAppUpdateDialog(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(LayoutIds.updateLayout, false);
        builder.cancelable(false);
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Show again so the update prompt cannot be dismissed
                updateDialog.show();
            }
        });
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

        // Held in a static field so the dismiss listener can show this same dialog again; each
        // call builds a new one and replaces the reference.
        updateDialog = builder.build();
        updateDialog.getCustomView().findViewById(IdRes.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = context.getPackageName();
                try {
                    // Opens the store app's page for this package; if no app handles that scheme,
                    // the same page is opened in a browser instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // With the negative button hidden, the only action left to the user is the update button.
        updateDialog.getCustomView().findViewById(IdRes.negativeButton).setVisibility(View.GONE);
        updateDialog.show();

    }

    public static void freeClaimDialog() {

    }

    /**
     * Stores the per-business flag read by getNotInterestedClaim.
     */
    public static void saveNotInterestedClaim(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_saveNotInterestedClaim", value);
        editor.commit();
    }

    /**
     * Stores a day count that getTrialDays returns, 0 when never saved.
     */
    public static void saveTrialDays(Context context, int value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putInt(LocalSave.getSelectedBusinessId(context)+"_saveTrialDays", value);
        editor.commit();
    }

    public static int getTrialDays(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getInt(LocalSave.getSelectedBusinessId(context)+"_saveTrialDays", 0);
    }

    /**
     * Written by the init-info savers from the server's limit type; the check methods read it to
     * refuse actions over a limit.
     */
    public static void saveHardLimit(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_hardLimit", value);
        editor.commit();
    }

    public static boolean getHardLimit(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_hardLimit", false);
    }

    /**
     * Written the same way; the check methods read it to decide whether an action over a limit may
     * still proceed.
     */
    public static void saveSoftLimit(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_softLimit", value);
        editor.commit();
    }

    public static boolean getSoftLimit(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_softLimit", false);
    }

    /**
     * Stores a separate "_NotInterested" flag, distinct from the "_saveNotInterestedClaim" key
     * above.
     */
    public static void saveNotInterested(Context context, boolean value) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putBoolean(LocalSave.getSelectedBusinessId(context)+"_NotInterested", value);
        editor.commit();
    }

    public static boolean getNotInterested(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getBoolean(LocalSave.getSelectedBusinessId(context)+"_NotInterested", false);
    }

    /**
     * Stored under "_planId", separate from the "_currentPlanId" written from server data;
     * getPlanId returns "" when none was saved.
     */
    public static void savePlanId(Context context, String plan) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putString(LocalSave.getSelectedBusinessId(context)+"_planId", plan);
        editor.commit();
    }

    /**
     * Falls back to "INR" when no currency was saved for the selected business.
     */
    public static String getPlanCurrency(Context context) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getString(LocalSave.getSelectedBusinessId(context)+"_savePlanCurrency", "INR");
    }

    public static void savePlanCurrency(Context context, String currency) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putString(LocalSave.getSelectedBusinessId(context)+"_savePlanCurrency", currency);
        editor.commit();
    }

    public static String getPlanId(Context context, String plan) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getString(LocalSave.getSelectedBusinessId(context)+"_planId", "");
    }

    /**
     * The key is the business id, an underscore and the limit name, so ITEM for business "b1" goes
     * under "b1_items"; pass -1 to mark the feature as unlimited.
     */
    public static void saveLimits(Context context, int limit, String nameItem) {
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor = lastUser.edit();
        editor.putInt(LocalSave.getSelectedBusinessId(context)+"_" + nameItem, limit);
        editor.commit();
    }

    // -1 means no limit
    public static int getLimits(Context context, String nameItem) {
        // Returns -1 when no limit was ever saved, so a business with no stored limits passes each
        // check that compares with -1.
        SharedPreferences lastUser = context.getSharedPreferences(DEFAULT, 0);
        return lastUser.getInt(LocalSave.getSelectedBusinessId(context)+"_" + nameItem, -1);
    }


}
