package com.eldevio.pos.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.business.sync.BusinessHelper;
import com.eldevio.pos.common.adapter.LanguageAdapter;
import com.eldevio.pos.common.adapter.PhoneCodeListAdapter;
import com.eldevio.pos.common.feature.weighingmachine.ui.WeighingMachineStatus;
import com.eldevio.pos.common.model.Basic;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PhoneCode;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.core.models.SaleSettings;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.common.model.libwise.park.CartQtyChangeEvent;
import com.eldevio.resto.core.model.KdsQtyChangeEvent;
import com.eldevio.pos.common.model.libwise.park.TableOrderStatus;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.localizer.LocalizationUtil;
import com.zenmevan.nudgecorev2.core.Nudge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Shared helpers of the app: number and price formatting, context checks, small dialogs, the
 * build and feature switches, and the app's analytics events. Events are written to the device
 * log under the tag Common; no analytics service is contacted.
 */
public class Common {

    static final String TAG = "Common";

    /**
     * Kotlin-style companion, reached from Java as Common.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * One worker, so background tasks (mostly analytics) run one at a time in the order given.
     */
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "common-background");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The dialog from showLoadingDialog, kept so a restart can close it first.
     */
    private static MaterialDialog loadingDialog = null;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the video in the YouTube app when it is installed, otherwise wherever the system
         * sends the link.
         */
        public void openYouTubeLink(Context context, String url) {
            if (context == null || url == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.google.android.youtube");
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openURL(context, url);
            }
        }
    }

    // ---------------------------------------------------------------- numbers and prices

    /**
     * The locale that numbers and dates are written in, whatever the app's language: Western digits,
     * '.' for decimals and ',' for grouping, which is what the number patterns saved in LocalSave
     * ("##,##,##0.##", "#,###,##0.##") assume.
     */
    public static Locale getNumericLocale() {
        return Locale.US;
    }

    /**
     * Symbols for DecimalFormat with LocalSave.getNumberSystem patterns. With them, "##,##,##0.##"
     * formats 1234567.5 as "12,34,567.5" on every device, where the device's own symbols could swap
     * the marks or the digits.
     */
    public static DecimalFormatSymbols getDecimalFormatSymbols() {
        return DecimalFormatSymbols.getInstance(getNumericLocale());
    }

    /**
     * The same symbols as a field, the form Kotlin callers read (Kotlin has no property syntax for
     * Java's static getters). DecimalFormat copies the symbols it is given, so sharing one
     * instance is safe.
     */
    public static final DecimalFormatSymbols decimalFormatSymbols = getDecimalFormatSymbols();

    /**
     * Quantities of table orders are kept in thousandths. 3000 gives "3" and 1500 gives "1.5", so
     * whole quantities always give an integer string.
     */
    public static String getMillis(long qtyMillis) {
        return new DecimalFormat("0.###", getDecimalFormatSymbols()).format(qtyMillis / 1000d);
    }

    /**
     * Unit price of a cart or receipt line: an edited "ePrice" wins over the catalogue "price". A
     * line without either counts as 0. Modifier prices are not included.
     */
    public static double getPrice(Map<String, Object> item) {
        if (item == null) return 0;
        Object price = item.get("ePrice") != null ? item.get("ePrice") : item.get("price");
        return toDouble(price);
    }

    /**
     * The unit price as printed on a receipt. For a tax-inclusive line ("i" true with a rate "t"
     * above 0) it is the price net of that tax, as the subtotal counts it, so the printed lines and
     * the printed tax add up to the total. Example: 105 with t 5 prints as 100.
     */
    public static double getPricePrint(Map<String, Object> item) {
        double price = getPrice(item);
        if (item != null && Boolean.TRUE.equals(item.get("i")) && toDouble(item.get("t")) > 0) {
            return getExclusivePrice(toDouble(item.get("t")), price);
        }
        return price;
    }

    /**
     * Removes a tax that is included in the price: taxRate is a percentage, so 5 on 210 gives 200.
     */
    public static double getExclusivePrice(double taxRate, double price) {
        return price * 100 / (100 + taxRate);
    }

    /**
     * The unit (variant) name of a line, such as "500 gm", or "" when the line has none.
     */
    public static String getUnitName(Map<String, Object> item, Context context) {
        if (item == null || item.get("unit") == null) return "";
        return item.get("unit").toString().trim();
    }

    /**
     * One printable line per modifier of the line ("modifierList"), as "+ name". With prices, each
     * line also shows the modifier's price times the line quantity ("f" for fractional lines, "q"
     * otherwise), since the item row itself is printed without modifiers. The entries may be maps
     * with "name" and "price" (from a saved receipt) or modifier objects (from the cart).
     */
    public static List<String> getMoifierPrint(Map<String, Object> item, Context context, boolean withPrice) {
        List<String> lines = new ArrayList<>();
        if (item == null || !(item.get("modifierList") instanceof Collection)) return lines;
        double quantity = Boolean.TRUE.equals(item.get("ff")) ? toDouble(item.get("f")) : toDouble(item.get("q"));
        DecimalFormat format = new DecimalFormat(context != null ? LocalSave.getNumberSystem(context) : "#,##0.##",
                getDecimalFormatSymbols());
        Gson gson = new Gson();
        for (Object modifier : (Collection<?>) item.get("modifierList")) {
            if (modifier == null) continue;
            String name;
            double price;
            if (modifier instanceof Map) {
                name = String.valueOf(((Map<?, ?>) modifier).get("name"));
                price = toDouble(((Map<?, ?>) modifier).get("price"));
            } else {
                JsonObject json = gson.toJsonTree(modifier).getAsJsonObject();
                JsonElement nameElement = json.get("name");
                JsonElement priceElement = json.get("price");
                name = nameElement == null || nameElement.isJsonNull() ? "" : nameElement.getAsString();
                price = priceElement == null || priceElement.isJsonNull() ? 0 : priceElement.getAsDouble();
            }
            if (withPrice) lines.add("+ " + name + " : " + format.format(price * quantity));
            else lines.add("+ " + name);
        }
        return lines;
    }

    /**
     * Sale settings for the current business: prices keep as many decimals as the currency of the
     * locale ("en-IN" gives 2, "ja-JP" 0; 2 when the locale names no country), and the business's
     * round-off switch turns on rounding of every sale to whole units in standard mode.
     */
    public static SaleSettings getSaleSettings(String localeCode) {
        SaleSettings settings = new SaleSettings();
        if (localeCode != null) {
            try {
                Locale locale = Locale.forLanguageTag(localeCode.replace('_', '-'));
                int digits = Currency.getInstance(locale).getDefaultFractionDigits();
                if (digits >= 0) settings.setPriceDecimalPrecision(digits);
            } catch (Exception ignored) {
                // No country in the code, so no currency: the default precision stays.
            }
        }
        Business business = currentBusiness();
        boolean roundOff = business != null && business.getRoundOff();
        settings.setRoundingEnabled(roundOff);
        settings.setRoundingAlways(roundOff);
        settings.setRoundingOnCash(false);
        settings.setRoundingStepSize(1.0);
        settings.setRoundingMode("standard");
        return settings;
    }

    /**
     * Text color that stays readable on the given background: black on light colors, white on dark
     * ones, by perceived brightness.
     */
    public static int getContrastColor(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Payment modes are stored under their English names ("Cash", "Debit Card", "UPI / BHIM").
     * The shown name is the translation saved for that name in the current language, or the stored
     * name itself when there is none.
     */
    public static String getDisplayStringForPaymentMode(Context context, String mode) {
        if (mode == null) return "";
        String key = "payment_mode_" + mode.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        return LocalizationUtil.getLocalizedString(key, mode, context);
    }

    /**
     * Rebuilds each product's kitchen status from the order's event logs, keyed by product id.
     * POS events carry signed quantity changes: an addition waits for the kitchen
     * (qtyUnConfirmedMillis); a reduction is counted as cancelled, taken first from what is still
     * waiting and otherwise left for the kitchen to acknowledge. Kitchen events then move
     * quantities on by their type: confirmed (or accepted/cooking) to qtyConfirmedMillis, ready to
     * qtyReadyMillis, unavailable out of the order, cancel to acknowledged. Events apply in time
     * order; unknown kitchen types are skipped.
     */
    public static Map<String, TableOrderStatus> getCartFromChanges(Map<String, CartQtyChangeEvent> posEvents,
                                                                  Map<String, KdsQtyChangeEvent> kdsEvents) {
        Map<String, TableOrderStatus> statuses = new LinkedHashMap<>();
        List<CartQtyChangeEvent> changes = new ArrayList<>();
        if (posEvents != null) changes.addAll(posEvents.values());
        changes.removeAll(Collections.singleton(null));
        Collections.sort(changes, (a, b) -> Long.compare(a.getTs(), b.getTs()));
        for (CartQtyChangeEvent change : changes) {
            if (change.getId() == null) continue;
            TableOrderStatus status = statusOf(statuses, change.getId());
            if (change.getName() != null) status.setTitle(change.getName());
            if (change.getCatId() != null) status.setcId(change.getCatId());
            long delta = change.getQtyMillis();
            if (delta >= 0) {
                status.qtyMillis += delta;
                status.qtyAddedMillis += delta;
                status.qtyUnConfirmedMillis += delta;
            } else {
                long removed = Math.min(-delta, status.qtyMillis);
                status.qtyMillis -= removed;
                status.qtyCancelledMillis += removed;
                long fromWaiting = Math.min(removed, status.qtyUnConfirmedMillis);
                status.qtyUnConfirmedMillis -= fromWaiting;
                long inKitchen = removed - fromWaiting;
                long fromCooking = Math.min(inKitchen, status.qtyConfirmedMillis);
                status.qtyConfirmedMillis -= fromCooking;
                status.qtyReadyMillis -= Math.min(inKitchen - fromCooking, status.qtyReadyMillis);
                status.qtyCancelNotAckMillis += inKitchen;
            }
        }

        List<KdsQtyChangeEvent> kitchen = new ArrayList<>();
        if (kdsEvents != null) kitchen.addAll(kdsEvents.values());
        kitchen.removeAll(Collections.singleton(null));
        Collections.sort(kitchen, (a, b) -> Long.compare(a.getTs(), b.getTs()));
        for (KdsQtyChangeEvent event : kitchen) {
            if (event.getId() == null || event.getEventType() == null) continue;
            TableOrderStatus status = statusOf(statuses, event.getId());
            String type = event.getEventType().toLowerCase(Locale.US);
            long qty = Math.max(0, event.getQty());
            if (type.contains("unavailable")) {
                long moved = Math.min(qty, status.qtyUnConfirmedMillis);
                status.qtyUnConfirmedMillis -= moved;
                status.qtyUnavailableMillis += moved;
                status.qtyMillis -= moved;
            } else if (type.contains("cancel")) {
                long acknowledged = Math.min(qty, status.qtyCancelNotAckMillis);
                status.qtyCancelNotAckMillis -= acknowledged;
                status.qtyCancelAckMillis += acknowledged;
            } else if (type.contains("ready")) {
                long moved = Math.min(qty, status.qtyConfirmedMillis);
                status.qtyConfirmedMillis -= moved;
                status.qtyReadyMillis += moved;
            } else if (type.contains("confirm") || type.contains("accept") || type.contains("cook")) {
                long moved = Math.min(qty, status.qtyUnConfirmedMillis);
                status.qtyUnConfirmedMillis -= moved;
                status.qtyConfirmedMillis += moved;
            }
        }
        return statuses;
    }

    // ---------------------------------------------------------------- contexts and screens

    /**
     * False for null and for an activity (or a context wrapping one) that is finishing or
     * destroyed, so async callbacks can check before touching the screen.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) return false;
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) break;
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * True while the fragment is attached to a live activity and not being removed.
     */
    public static boolean isSafeFragment(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && fragment.getActivity() != null;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;
        View focused = activity.getCurrentFocus();
        if (focused == null) focused = new View(activity);
        manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * A short tap feedback of 50 ms.
     */
    public static void vibrate(Context context) {
        vibrate(context, 50);
    }

    public static void vibrate(Context context, long milliseconds) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Opens a web link with whatever app handles it. A link without a scheme gets "https://". When
     * no app can open it, a toast says so.
     */
    public static void openURL(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) return;
        String link = url.trim();
        if (!link.contains("://")) link = "https://" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastNow(context, "No app found to open " + link);
        }
    }

    public static void ToastNow(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-cancelable progress dialog. It stays until the screen goes away or the next
     * language restart closes it.
     */
    public static void showLoadingDialog(Activity activity) {
        if (!isValidContext(activity)) return;
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = new MaterialDialog.Builder(activity)
                .content("Loading…")
                .progress(true, 0)
                .cancelable(false)
                .dismissListener(dialog -> loadingDialog = null)
                .show();
    }

    /**
     * First-run language choice: a dialog listing Constant's supported languages through
     * LanguageAdapter, which applies and saves the picked code. The activity (the splash) is then
     * restarted so its routing goes on with the language set. The adapter restarts by itself after
     * a translation refresh, through the listener set here; for the choices where it only applies
     * the language (white-label builds, and "hn"), the restart follows the saved code.
     */
    public static void selectLanguageDialog(Activity activity) {
        if (!isValidContext(activity)) return;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LanguageAdapter adapter = new LanguageAdapter(activity);
        list.setAdapter(adapter);

        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("Select Language")
                .customView(list, false)
                .cancelable(false)
                .build();
        adapter.setListener(code -> restartScreen(activity, dialog));

        SharedPreferences preferences = activity.getSharedPreferences(LocalSave.DEFAULT, Context.MODE_PRIVATE);
        SharedPreferences.OnSharedPreferenceChangeListener languageSaved = (prefs, key) -> {
            if (!"LangCode".equals(key) || activity.isFinishing()) return;
            String code = LocalSave.getLangCode(activity);
            if (isWhiteLabel(activity) || "hn".equalsIgnoreCase(code)) restartScreen(activity, dialog);
        };
        // Preferences hold their listeners weakly; the dismiss listener keeps this one alive.
        preferences.registerOnSharedPreferenceChangeListener(languageSaved);
        dialog.setOnDismissListener(d -> preferences.unregisterOnSharedPreferenceChangeListener(languageSaved));
        dialog.show();
    }

    /**
     * Dial-code picker that writes the picked code into the given field. Nothing is saved.
     */
    public static void getPhoneCodes(EditText phoneCodeInput, Activity activity) {
        if (!isValidContext(activity)) return;
        LinearLayout layout = phoneCodeLayout(activity);
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(layout, false)
                .build();
        fillPhoneCodes(activity, layout, new PhoneCodeListAdapter(activity, phoneCodeInput, dialog));
        dialog.show();
    }

    /**
     * Dial-code picker in a bottom sheet. The pick is shown in the given view and saved as the
     * phone code, country name and country code (LocalSave); the callback then runs with the new
     * code. Closing the sheet without a new pick does not call it.
     */
    public static void getPhoneCode(TextView phoneCodeView, Activity activity, Function1<String, Unit> onPicked) {
        if (!isValidContext(activity)) return;
        String before = LocalSave.getphoneCode(activity) + LocalSave.getCountryName(activity) + LocalSave.getCountryCode(activity);
        LinearLayout layout = phoneCodeLayout(activity);
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(layout);
        fillPhoneCodes(activity, layout, new PhoneCodeListAdapter(activity, phoneCodeView, sheet));
        sheet.setOnDismissListener(d -> {
            String after = LocalSave.getphoneCode(activity) + LocalSave.getCountryName(activity) + LocalSave.getCountryCode(activity);
            if (onPicked != null && !after.equals(before)) onPicked.invoke(LocalSave.getphoneCode(activity));
        });
        sheet.show();
    }

    /**
     * Opens the support chat tagged with one key and value (such as "screen" and the screen's
     * name). With closeScreen the calling screen is finished once the chat is open.
     */
    public static void openHelpChat(Activity activity, String key, String value, boolean closeScreen) {
        if (!isValidContext(activity)) return;
        SyneVikGo.showChats(activity, key, value);
        if (closeScreen) activity.finish();
    }

    /**
     * Starts the weighing-machine setup screen. It is started by name, as that screen is built
     * separately; where it is missing from the build a toast says so.
     */
    public static void openWeighingMachineSetupscreen(Activity activity) {
        if (!isValidContext(activity)) return;
        Intent intent = new Intent();
        intent.setClassName(activity, "com.eldevio.pos.common.feature.weighingmachine.WeighingMachineSetupActivity");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CrashlyticsReff.logException(e);
            ToastNow(activity, "Weighing machine setup is not available");
        }
    }

    /**
     * What saving a file or picture to shared storage needs: images on Android 13 and later,
     * external storage read and write before that.
     */
    public static String[] getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" when there is no active network.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return "NONE";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities == null) return "NONE";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
            return "OTHER";
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "OTHER";
        }
    }

    // ---------------------------------------------------------------- builds and features

    /**
     * The maker's own apps are the packages under com.eldevio; any other package is a white-label
     * build of the same code.
     */
    public static boolean isEldevioApp(String packageName) {
        return packageName != null && packageName.startsWith("com.eldevio.");
    }

    /**
     * The maker's restaurant app, told apart from the POS app by its package name.
     */
    public static boolean isRestoApp(String packageName) {
        return isEldevioApp(packageName) && packageName.contains("resto");
    }

    public static boolean isRestoApp(Context context) {
        return context != null && isRestoApp(context.getPackageName());
    }

    public static boolean isPOSApp(String packageName) {
        return isEldevioApp(packageName) && !isRestoApp(packageName);
    }

    public static boolean isWhiteLabel(Context context) {
        return context != null && !isEldevioApp(context.getPackageName());
    }

    /**
     * The white-label build for the Ejmaly brand, which keeps the paywall of the maker's apps.
     */
    public static boolean isEjmaly(Context context) {
        return isWhiteLabel(context) && context.getPackageName().toLowerCase(Locale.US).contains("ejmaly");
    }

    /**
     * White-label builds are made for resellers, and businesses created in them carry the
     * reseller's id.
     */
    public static boolean isResellerApp(Context context) {
        return isWhiteLabel(context);
    }

    /**
     * The running build's application id, stored on businesses as where they were created or
     * last seen.
     */
    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Table (restaurant) mode of the loaded business, as BusinessHelper decides it.
     */
    public static boolean isTable() {
        return !isNotTable();
    }

    public static boolean isNotTable() {
        return BusinessHelper.isNonTableBusiness();
    }

    /**
     * UPI payments exist only in India.
     */
    public static boolean isUpiEnabledForCountry(String countryCode) {
        return "IN".equalsIgnoreCase(countryCode);
    }

    /**
     * Whether expired premium trials get the advanced-report popup, as set in StateValue.
     */
    public static boolean isAdvancedReportPopLimitEnabled() {
        return StateValue.isAdvancedReportPopupEnabled;
    }

    /**
     * The inventory health switch stored on the loaded business.
     */
    public static boolean isInventoryHealthScoreEnabled(Context context) {
        Business business = currentBusiness();
        return business != null && business.getInventoryHealth() != null
                && business.getInventoryHealth().getInventoryHealthEnabled();
    }

    /**
     * The inventory health card is part of the POS app; no remote switch turns it off in this build.
     */
    public static boolean canShowInventoryHealthCard() {
        return true;
    }

    /**
     * The advanced item options are shown in the POS app; no remote switch hides them in this build.
     */
    public static boolean canShowAdvancedProperties() {
        return true;
    }

    /**
     * The nudge SDK's switch in Remote Config: on unless the configured value is "false".
     */
    public static boolean canInitZenmevanSDK() {
        return !"false".equalsIgnoreCase(FirebaseRemoteConfig.getInstance().getString("CAN_INIT_ZENMEVAN_SDK"));
    }

    /**
     * Day-0 nudge events are logged only for users put in a day-0 nudge group.
     */
    public static boolean canLogD0NudgeEvent() {
        return StateValue.isD0NudgeUser;
    }

    /**
     * The weighing machine switch of the signed-in user.
     */
    public static boolean isWeighingMachineFeatureEnabledForUser() {
        Users users = StateValue.users;
        return users != null && users.getWeighingMachineEnabled();
    }

    public static WeighingMachineStatus getWeighingMachineConnectionStatus() {
        return StateValue.getWeighingMachineState();
    }

    /**
     * Counts of the loaded business, 0 while none is loaded.
     */
    public static long getNoOfItemsInBusiness() {
        Business business = currentBusiness();
        return business == null ? 0 : business.getItemCount();
    }

    public static long getNoOfReceiptsInBusiness() {
        Business business = currentBusiness();
        return business == null ? 0 : business.getReceiptCount();
    }

    /**
     * How many sales a business makes before the item edit button appears on the counter, from
     * Remote Config like the switch beside it; 0 (no wait) when none is configured.
     */
    public static long getNoOfSalesConfigForUser() {
        return Math.max(0, FirebaseRemoteConfig.getInstance().getLong("NO_OF_SALES_CONFIG_FOR_USER"));
    }

    // ---------------------------------------------------------------- data and flows

    /**
     * The signed-in user's businesses (users/{uid}/business), or null when no one is signed in.
     */
    public static Query getUserBusinessesRef(Activity activity) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getUid() == null) return null;
        return Reff.users.document(user.getUid()).collection("business");
    }

    /**
     * The install referrer as stored on a new business: each parameter of the referrer text
     * (utm_source, utm_medium, ...) under its own name, the raw text under "referrer", and the
     * click and install times in seconds.
     */
    public static HashMap<String, Object> parseReferrer(ReferrerDetails details) {
        HashMap<String, Object> traffic = new HashMap<>();
        String referrer = details.getInstallReferrer();
        traffic.put("referrer", referrer == null ? "" : referrer);
        traffic.put("referrerClickTs", details.getReferrerClickTimestampSeconds());
        traffic.put("installBeginTs", details.getInstallBeginTimestampSeconds());
        if (referrer != null) {
            for (String part : referrer.split("&")) {
                int equals = part.indexOf('=');
                if (equals <= 0) continue;
                try {
                    traffic.put(URLDecoder.decode(part.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(part.substring(equals + 1), "UTF-8"));
                } catch (Exception e) {
                    traffic.put(part.substring(0, equals), part.substring(equals + 1));
                }
            }
        }
        return traffic;
    }

    /**
     * Quick add from typed text such as "2 x Tea 15": an optional leading quantity ("2 x"), the
     * name, and an optional trailing price. A catalogue item of that name (any case) is used as it
     * is; otherwise a new instant item is built with one price unit, to be saved by the caller.
     * The callback gets the item, whether it is new, and the quantity (1 when none is typed).
     */
    public static void callQuickAddInstant(String text, Function3<Items, Boolean, Double, Unit> onParsed, Context context) {
        if (text == null || onParsed == null) return;
        String name = text.trim();
        double quantity = 1;
        Matcher qtyMatcher = Pattern.compile("^(\\d+(?:\\.\\d+)?)\\s*[xX*]\\s+(.+)$").matcher(name);
        if (qtyMatcher.matches()) {
            quantity = Double.parseDouble(qtyMatcher.group(1));
            name = qtyMatcher.group(2).trim();
        }
        String priceText = null;
        Matcher priceMatcher = Pattern.compile("^(.+?)\\s+(\\d+(?:\\.\\d+)?)$").matcher(name);
        if (priceMatcher.matches()) {
            name = priceMatcher.group(1).trim();
            priceText = priceMatcher.group(2);
        }
        if (quantity <= 0) quantity = 1;

        for (Items existing : new ArrayList<>(AppState.items)) {
            if (existing != null && existing.getName() != null && existing.getName().equalsIgnoreCase(name)
                    && existing.getPrice_unit() != null && !existing.getPrice_unit().isEmpty()) {
                onParsed.invoke(existing, false, quantity);
                return;
            }
        }

        Items item = new Items();
        item.setoId();
        item.setName(name);
        item.setCatId("instant");
        item.setCatName("Instant");
        item.setFav(false);
        item.setShape("instant");
        item.setColour("instant");
        item.setInstant(true);
        PricePerUnit unit = new PricePerUnit();
        unit.setId(item.getoId());
        unit.setPrice(priceText == null ? 0 : Double.parseDouble(priceText));
        unit.setUnitString(priceText == null ? "" : priceText);
        List<PricePerUnit> units = new ArrayList<>();
        units.add(unit);
        item.setPrice_unit(units);
        onParsed.invoke(item, true, quantity);
    }

    /**
     * Runs once the basic configuration is saved: the flow goes back to the launcher screen,
     * which routes on to sign-in, business choice or home with the configuration in place. The
     * step, purchase flag and name are kept in the breadcrumb log.
     */
    public static void basicNextSteps(Activity activity, int startFrom, boolean purchase, String name) {
        CrashlyticsReff.logMessage("basicNextSteps step=" + startFrom + " purchase=" + purchase + " name=" + name);
        if (!isValidContext(activity)) return;
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launcher == null) return;
        launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launcher);
        activity.finish();
    }

    /**
     * Runs the task off the main thread. Tasks run one after another; a failing one is logged and
     * does not stop the next.
     */
    public static void performBackgroundTask(Runnable task) {
        if (task == null) return;
        backgroundExecutor.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                CrashlyticsReff.logException(t);
            }
        });
    }

    // ---------------------------------------------------------------- analytics events

    /**
     * An app event with its bundle. logToServer marks the events that also count for the
     * business's own event log; both kinds are written to the device log only.
     */
    public static void addEvent(Context context, String name, Bundle params, boolean logToServer) {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) properties.put(key, params.get(key));
        }
        if (logToServer) properties.put("logToServer", true);
        record("event", name, properties);
    }

    @SafeVarargs
    public static void logEvent(Context context, String name, Pair<String, ?>... params) {
        record("event", name, toMap(params));
    }

    /**
     * A button click, sent as a CTA click with the button's name in "type_click".
     */
    public static void logTypeClickEvent(Context context, String type) {
        logEvent(context, EventKeys.CTA_BUTTON_CLICKED, new Pair<>("type_click", type));
    }

    /**
     * An onboarding page load, with the page's name in "type_page".
     */
    public static void trackOnboardingPageLoadEvent(Context context, String page) {
        logEvent(context, EventKeys.ONBOARDING_LANDING_PAGE_EVENT, new Pair<>("type_page", page));
    }

    public static void logZenmeVanEvent(String name) {
        logZenmeVanEvent(name, null, false);
    }

    public static void logZenmeVanEvent(String name, Pair<String, ?>[] params) {
        logZenmeVanEvent(name, params, false);
    }

    /**
     * A nudge event. With alsoAppEvent it is recorded as an app event too.
     */
    public static void logZenmeVanEvent(String name, Pair<String, ?>[] params, boolean alsoAppEvent) {
        Map<String, Object> properties = toMap(params);
        record("nudge", name, properties);
        if (canInitZenmevanSDK()) Nudge.getInstance().track(name, new HashMap<>(properties), null);
        if (alsoAppEvent) record("event", name, properties);
    }

    /**
     * type is the caller's BusinessSelectionType (SELECT for a first choice, SWITCH otherwise).
     */
    public static void onBusinessSwitch(Context context, Object type, String businessId, String businessName) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("Type", String.valueOf(type));
        properties.put("bId", businessId);
        properties.put("name", businessName);
        record("event", "Business Switch", properties);
    }

    /**
     * from is the caller's analytics value for where the business list was opened.
     */
    public static void onBusinessSelectionViewed(Object from) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("From", String.valueOf(from));
        record("event", "Business Selection Viewed", properties);
    }

    public static void onFcmNotificationReceived(String campaignId, String campaignName, String data) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("campaignId", campaignId);
        properties.put("campaignName", campaignName);
        properties.put("data", data);
        record("event", "Notification Received", properties);
    }

    // ---------------------------------------------------------------- private helpers

    /**
     * StateValue's business when set, else the one BusinessHelper loaded into AppState.
     */
    private static Business currentBusiness() {
        return StateValue.businessValue != null ? StateValue.businessValue : AppState.business;
    }

    private static double toDouble(Object value) {
        if (value == null) return 0;
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static TableOrderStatus statusOf(Map<String, TableOrderStatus> statuses, String id) {
        TableOrderStatus status = statuses.get(id);
        if (status == null) {
            status = new TableOrderStatus();
            status.setId(id);
            statuses.put(id, status);
        }
        return status;
    }

    private static void restartScreen(Activity activity, MaterialDialog dialog) {
        if (dialog.isShowing()) dialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (activity.isFinishing()) return;
        activity.finish();
        if (activity.getIntent() != null) activity.startActivity(activity.getIntent());
    }

    /**
     * A search field over a list, for the dial-code pickers.
     */
    private static LinearLayout phoneCodeLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        EditText search = new EditText(activity);
        search.setHint("Search country");
        search.setSingleLine(true);
        layout.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Loads the dial codes of the saved basic configuration (a JSON list of name, dial_code and
     * code) into the adapter and wires the search field to it.
     */
    private static void fillPhoneCodes(Activity activity, LinearLayout layout, PhoneCodeListAdapter adapter) {
        EditText search = (EditText) layout.getChildAt(0);
        RecyclerView list = (RecyclerView) layout.getChildAt(1);
        List<PhoneCode> codes = new ArrayList<>();
        Basic basic = LocalSave.getGetBasic(activity);
        if (basic != null && basic.getCodeList() != null) {
            try {
                JSONArray array = new JSONArray(basic.getCodeList());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject code = array.getJSONObject(i);
                    codes.add(new PhoneCode(code.optString("name"), code.optString("dial_code"), code.optString("code")));
                }
            } catch (JSONException e) {
                CrashlyticsReff.logException(e);
            }
        }
        adapter.addCodes(codes);
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterCodes(s.toString());
            }
        });
    }

    private static Map<String, Object> toMap(Pair<String, ?>[] params) {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (params != null) {
            for (Pair<String, ?> pair : params) {
                if (pair != null) properties.put(pair.getFirst(), pair.getSecond());
            }
        }
        return properties;
    }

    private static void record(String kind, String name, Map<String, Object> properties) {
        Log.i(TAG, kind + " " + name + " " + properties);
    }
}
