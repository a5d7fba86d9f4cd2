/*
 * Static helpers shared by the point-of-sale screens. They shorten numbers with magnitude
 * suffixes, turn an item's price-per-unit list into variant configs, pad receipt lines, look up
 * colours and shapes, build the payment-mode list, and send analytics events and SMS requests
 * through Firebase. Business settings come from LocalSave and the loaded business from AppState.
 * The two suffix maps are filled once by the static blocks and read only by format. Several
 * methods read FirebaseAuth's current user and need a signed-in user. configureToasty changes
 * every later toast until resetToasty is called.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.base.ColorIds;
import com.eldevio.pos.base.ColorRes;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.callback.ActionListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.Language;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.TemplateSpinner;
import com.eldevio.pos.common.model.VariantImages;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

import es.dmoral.toasty.Toasty;
import net.glxn.qrgen.android.QRCode;
import org.json.JSONObject;

public class Constant {

    /**
     * Indian-grouping thresholds for format. Each key is the lower bound at which its suffix
     * applies, and after the thousand each step is a factor of 100, so floorEntry(250_000) yields
     * 100_000 → "L".
     */
    private static final NavigableMap<Long, String> suffixes_in = new TreeMap<>();

    static {
        suffixes_in.put(1_000L, "k");
        suffixes_in.put(100_000L, "L");
        suffixes_in.put(10_000_000L, "Cr");
        suffixes_in.put(1_000_000_000L, "Ar");
        suffixes_in.put(100_000_000_000L, "Kh");
        suffixes_in.put(10_000_000_000_000L, "Ne");
    }

    /**
     * International thresholds for format, each 1000 times the last. 10^18 is the largest power of
     * 1000 below Long.MAX_VALUE (about 9.22 × 10^18), so every positive long finds a floor entry.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Fallback key returned by getRazorPayKey when the stored basic settings carry none.
     */
    public static String RazorPayKey="RAZORPAY_LIVE_KEY_PLACEHOLDER";
    public static String RazorPayKeyDebug="RAZORPAY_TEST_KEY_PLACEHOLDER";
    public static String item_name = "https://assets.example/fixed_icons/ic_product_name.png";
    /** The mascot shown on empty and blocked screens. */
    public static String MASCOT_SAD = "file:///android_asset/images/mascot_sad.png";
    /** Pictures of the demo sale's five items. */
    public static List<String> demoItemImages = Arrays.asList(
            "file:///android_asset/images/demo_item_1.png", "file:///android_asset/images/demo_item_2.png",
            "file:///android_asset/images/demo_item_3.png", "file:///android_asset/images/demo_item_4.png",
            "file:///android_asset/images/demo_item_5.png");
    /** Icons of the demo sale's payment options: cash, card, UPI. */
    public static List<String> paymentIconImages = Arrays.asList(
            "file:///android_asset/images/payment_icon_1.png", "file:///android_asset/images/payment_icon_2.png",
            "file:///android_asset/images/payment_icon_3.png");
    public static String liveChatID="LIVECHAT_ID_PLACEHOLDER";

    /**
     * The first 18 entries line up, code for code and in order, with SUPPORTED_LOCALES_LIST. The
     * extra en-IN entry has no display row. "in" is the language code Java has long used for
     * Indonesian.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(new Locale("en"), new Locale("fr"),
            new Locale("es"), new Locale("hi"), new Locale("hn"), new Locale("bn"), new Locale("fil"), new Locale("ms"),
            new Locale("pt"), new Locale("ru"), new Locale("kn"), new Locale("te"), new Locale("ta"), new Locale("mr"),
            new Locale("ja"), new Locale("zh"), new Locale("de"), new Locale("in"), new Locale("en", "IN"));

    /**
     * Each display name is written in its own script, paired with the same code used in
     * SUPPORTED_LOCALES.
     */
    public static final List<Language> SUPPORTED_LOCALES_LIST = Arrays.asList(new Language("English", "en"),
            new Language("Fran\u00e7aise", "fr"), new Language("Espa\u00f1ola", "es"),
            new Language("\u0939\u093f\u0902\u0926\u0940", "hi"), new Language("Hinglish", "hn"),
            new Language("\u09ac\u09be\u0999\u09be\u09b2\u09bf", "bn"), new Language("Pilipino", "fil"),
            new Language("Melayu", "ms"), new Language("Portuguesa", "pt"),
            new Language("\u0440\u0443\u0441\u0441\u043a\u0438\u0439", "ru"),
            new Language("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "kn"),
            new Language("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "te"),
            new Language("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "ta"), new Language("\u092e\u0930\u093e\u0920\u0940", "mr"),
            new Language("\u65e5\u672c\u8a9e", "ja"), new Language("\u4e2d\u6587", "zh"),
            new Language("Deutsche", "de"), new Language("bahasa Indonesia", "in"));

    /**
     * Mutates and returns the same Items. For each price unit it takes the stored variant config
     * (or a new one) and copies the unit's stock into both the unit and the variant. It then
     * writes the variant back, so afterwards every unit id has an entry in getVariantConfig.
     * getPrice_unit and getVariantConfig are dereferenced, so both must be non-null.
     */
    public static Items ItemPricePerUnitFix(Items items) {

        for (PricePerUnit unit : items.getPrice_unit()) {

            ItemVariants variants = new ItemVariants();
            // A unit with no stored config starts from an empty ItemVariants.
            if (items.getVariantConfig().containsKey(unit.getId()))
                variants = items.getVariantConfig().get(unit.getId());
            // Counted items (getF false) take whole-number stock from getStocks. The + "" turns
            // whatever object is stored into text, so a stored 5 or "5" parses to 5, but "5.0"
            // makes Integer.parseInt throw NumberFormatException.
            if (items.getF() == false && items.getStocks() != null && items.getStocks().get(unit.getId()) != null) {
                unit.setS(Integer.parseInt(items.getStocks().get(unit.getId()) + ""));
                variants.setStock(Integer.parseInt(items.getStocks().get(unit.getId()) + ""));
            } else {
                // Fraction items take a decimal amount from getFractions instead. A unit missing
                // from the relevant map keeps its current stock.
                if (items.getF() == true && items.getFractions() != null && items.getFractions().get(unit.getId()) != null) {
                    unit.setF(Double.parseDouble(items.getFractions().get(unit.getId()) + ""));
                    variants.setStock(Double.parseDouble(items.getFractions().get(unit.getId()) + ""));
                }
            }

            // Only a variant that had no stored config takes its sf flag from getSfAdded. Existing
            // configs keep their own flag.
            if (items.getSfAdded() != null && items.getSfAdded().containsKey(unit.getId()) && items.getVariantConfig() != null && !items.getVariantConfig().containsKey(unit.getId())) {
                variants.setSf(items.getSfAdded().get(unit.getId()));
            }

            // This put must stay after the sf check above. If it came first, containsKey would
            // always be true and the sf copy would never run.
            items.getVariantConfig().put(unit.getId(), variants);

        }
        return items;
    }

    /**
     * Logs an analytics event tagged with the signed-in user's uid under "by". The extra parameter
     * is added only when both its name and value are non-empty. A null name or value throws, and
     * so does a null current user.
     */
    public static void addEventFB(Context context, String key, String pram1, String value2) {
        Bundle bundle = new Bundle();
        if (!pram1.isEmpty() && !value2.isEmpty())
            bundle.putString(pram1, value2);
        bundle.putString("by", FirebaseAuth.getInstance().getCurrentUser().getUid());
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle);
    }

    public static void addEvent(String key, String pram1, String value2) {
    }

    public static void addEventMultiple(String key, String pram1, String value2, String pram2, String value22, String pram3, String value23) {
    }

    public static void addReceiptEvent(double value, int count) {
    }

    public static void addSession(String key, String pram1) {
    }

    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT). On a 480 dpi screen, 10 dp gives 10 × 3 = 30
     * px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Inverse of convertDpToPixel: on a 480 dpi screen, 30 px gives 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static boolean emailValidator(String email) {
        if (email.isEmpty()) {
            return true;
        } else {
            final Pattern pattern;
            final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            pattern = Pattern.compile(EMAIL_PATTERN);
            return pattern.matcher(email).matches();
        }
    }

    /**
     * Case-insensitive substring test: any type containing "cache", such as "fromCache", returns
     * true.
     */
    public static boolean failedCache(String type) {
        return type.toLowerCase().contains("cache");
    }

    /**
     * Shortens a count to one or two significant figures plus a suffix. The Indian table is chosen
     * when the stored number system is "##,##,##0.00", otherwise the international one. Values
     * under 1000 come back unchanged, and negatives get a "-" prefix and recurse on the magnitude.
     */
    public static String format(long value, Context context) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1, context);
        if (value < 0) return "-" + format(-value, context);
        if (value < 1000) return Long.toString(value); //deal with easy case
        // floorEntry picks the largest threshold not above the value. For example, 1_234_567 finds
        // 1_000_000 → "M" in the international table.
        Map.Entry<Long, String> e;
        if (LocalSave.getNumberSystem(context).equalsIgnoreCase("##,##,##0.00"))
            e = suffixes_in.floorEntry(value);
        else
            e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Continuing the example: 1_234_567 / 100_000 = 12, read as 1.2. For 15_000_000 the result
        // is 150, read as 15. Integer division truncates rather than rounds, so 1_990 gives 19 →
        // "1.9k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is a single digit (truncated < 100) and
        // its tenths digit is non-zero. 12 → "1.2M", 10 → "1k", 150 → "15M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * On API 24+ the flagged overload is called with the legacy mode. Older releases only have the
     * single-argument form, which behaves the same way.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * A business gets two random letters, uppercased. Otherwise the prefix is the first letter of
     * each space-separated word of the signed-in user's display name: "Corner Shop" → "CS". With
     * no display name it falls back to two random letters.
     */
    public static String generateRPrefix(boolean isBusiness) {
        if (isBusiness) {
            return getRandomString(2).toUpperCase();
        } else {
            if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
                String array[] = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().split(" ");
                String s = "";
                for (String cc : array) {
                    char ch = cc.charAt(0);
                    s = s + ch;
                }
                return s.toUpperCase();
            } else {
                return getRandomString(2).toUpperCase();
            }

        }
    }

    /**
     * Concatenates every preset unit list from the stored basic settings in a fixed order: mass,
     * count, time, liquid, length, cloth. Duplicates across lists are kept.
     */
    public static List<String> getALLUnitValueList(Context context) {
        List<String> arrayList = new ArrayList<>();
        arrayList.addAll(LocalSave.getGetBasic(context).getMass());
        arrayList.addAll(LocalSave.getGetBasic(context).getCount());
        arrayList.addAll(LocalSave.getGetBasic(context).getTime());
        arrayList.addAll(LocalSave.getGetBasic(context).getLiquid());
        arrayList.addAll(LocalSave.getGetBasic(context).getLength());
        arrayList.addAll(LocalSave.getGetBasic(context).getCloth());
        return arrayList;
    }

    /**
     * Builds a flat map describing the loaded business. Text fields are added only when non-null
     * and non-empty, while the five counts are always added as strings. With no business in
     * AppState the map comes back empty.
     */
    public static HashMap<String, Object> getBusinessMap(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        if (AppState.business != null) {
            // The check is on getPhone but the stored value comes from getPhoneRaw.
            if (AppState.business.getPhone() != null && !AppState.business.getPhone().isEmpty()) {
                map.put("businessPhone", AppState.business.getPhoneRaw());
            }
            if (AppState.business.getName() != null && !AppState.business.getName().isEmpty()) {
                map.put("businessName", AppState.business.getName());
            }
            if (AppState.business.getoId() != null && !AppState.business.getoId().isEmpty()) {
                map.put("businessId", AppState.business.getoId());
            }
            map.put("staffCount", AppState.business.getStaffCount() + "");
            map.put("customerCount", AppState.business.getCustomerCount() + "");
            map.put("receiptCount", AppState.business.getReceiptCount() + "");
            map.put("storeFrontCount", AppState.business.getStoreFrontCount() + "");
            map.put("itemCount", AppState.business.getItemCount() + "");

            if (AppState.business.getRef_uid() != null && !AppState.business.getRef_uid().isEmpty()) {
                map.put("ref_uid", AppState.business.getRef_uid() + "");
            }

            if (AppState.business.getSfId() != null && !AppState.business.getSfId().isEmpty()) {
                map.put("sfId", AppState.business.getSfId());
            }

            // Owner and StaffType come from LocalSave, not from the business object, so they
            // describe the current device's user.
            map.put("Owner", LocalSave.getIsOwner(context));
            map.put("StaffType", LocalSave.getStaffType(context));
            if (AppState.business.getSubscriptionPricingId() != null && !AppState.business.getSubscriptionPricingId().isEmpty()) {
                map.put("subscriptionPricingId", AppState.business.getSubscriptionPricingId());
            }

            if (AppState.business.getType() != null && !AppState.business.getType().isEmpty()) {
                map.put("type", AppState.business.getType());
            }
            if (AppState.business.getSubscriptionPricingId() != null && !AppState.business.getSubscriptionPricingId().isEmpty()) {
                map.put("subscriptionPricingId", AppState.business.getSubscriptionPricingId());
            }

        }
        return map;
    }

    /**
     * Lowercases the whole text, then uppercases the first letter of each space-separated word.
     * Empty pieces from repeated spaces add no separator, so "hELLO  world" becomes "Hello World".
     */
    public static String getCapsSentences(String tagName) {
        String[] splits = tagName.toLowerCase().split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            String eachWord = splits[i];
            if (i > 0 && eachWord.length() > 0) {
                sb.append(" ");
            }
            String cap = eachWord.length() > 0 ? eachWord.substring(0, 1).toUpperCase() + eachWord.substring(1) : eachWord;
            sb.append(cap);
        }
        return sb.toString();
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Maps a colour name, case-insensitively, to an id from ColorIds and resolves it to an ARGB
     * int. A null or unrecognised name resolves ColorIds.DEFAULT.
     */
    public static int getColour(String color, Context context) {
        int c = ColorIds.DEFAULT;
        if (color != null) {
            if (color.equalsIgnoreCase("red")) {
                c = ColorIds.RED;
            } else if (color.equalsIgnoreCase("blue")) {
                c = ColorIds.BLUE;
            } else if (color.equalsIgnoreCase("pink")) {
                c = ColorIds.PINK;
            } else if (color.equalsIgnoreCase("purple")) {
                c = ColorIds.PURPLE;
            } else if (color.equalsIgnoreCase("green")) {
                c = ColorIds.GREEN;
            } else if (color.equalsIgnoreCase("yellow")) {
                c = ColorIds.YELLOW;
            } else if (color.equalsIgnoreCase("orange")) {
                c = ColorIds.ORANGE;
            } else if (color.equalsIgnoreCase("cyan")) {
                c = ColorIds.CYAN;
            } else if (color.equalsIgnoreCase("brown")) {
                c = ColorIds.BROWN;
            } else if (color.equalsIgnoreCase("indigo")) {
                c = ColorIds.INDIGO;
            } else if (color.equalsIgnoreCase("primary")) {
                c = ColorIds.PRIMARY;
            }
        }
        return ContextCompat.getColor(context, c);
    }

    /**
     * Masking with 0x00ffffff drops the alpha byte, so the result is always six lowercase hex
     * digits: 0xFF1A2B3C → "#1a2b3c".
     */
    public static String getColourHex(Context context, int id) {
        return String.format("#%06x", ContextCompat.getColor(context, id) & 0x00ffffff);
    }

    /**
     * API 24+ exposes a locale list and the first, preferred entry is used. Older releases have
     * only the single locale field. A locale without a region yields an empty string.
     */
    public static final String getCountryCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            return context.getResources().getConfiguration().locale.getCountry();
        }
    }

    /**
     * Returns false and shows a long toast unless both AppState.sortKey and AppState.groupKey are
     * non-empty. Both must be non-null.
     */
    public static boolean getCustomerID(Context context) {
        if (AppState.sortKey.isEmpty() || AppState.groupKey.isEmpty()) {
            Toast.makeText(context, StringRes.CUSTOMER_REQUIRED, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the icon, title and hint for one of six measure types, matched case-insensitively.
     * Any other type, including "Custom", gets the Custom template.
     */
    public static TemplateSpinner getData(String type) {
        if (type.equalsIgnoreCase("Mass Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/mass.png", "Mass Measure", "ex : 1kg, 500gm, 1ton");
        } else if (type.equalsIgnoreCase("Count Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/count.png", "Count Measure", "ex : 1 piece, 2 plates");
        } else if (type.equalsIgnoreCase("Time Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/time.png", "Time Measure", "ex : 1hr, 25 min, half day");
        } else if (type.equalsIgnoreCase("Liquid Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/liquid.png", "Liquid Measure", "ex : 1 pint, 250 ml, 1 ltr");
        } else if (type.equalsIgnoreCase("Length Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/length.png", "Length Measure", "ex : 4inX8in ,250 cm, 1 km");
        } else if (type.equalsIgnoreCase("Cloths Measure")) {
            return new TemplateSpinner("https://assets.example/fixed_icons/cloths.png", "Cloths Measure", "ex : M, XL, 14 Size");
        } else {
            return new TemplateSpinner("https://assets.example/fixed_icons/custom.png", "Custom", "Add Your Own");
        }
    }

    /**
     * Collects at most three initials, one per space-separated word, then uppercases them: "big
     * blue corner shop" → "BBC".
     */
    public static String getFirstChar(String customer) {
        String array[] = customer.split(" ");
        String s = "";
        for (String cc : array) {
            if (s.length() < 3) {
                char ch = cc.charAt(0);
                s = s + ch;
            } else {
                break;
            }

        }
        return s.toUpperCase();
    }

    /**
     * In DecimalFormat syntax this pattern means at least one integer digit and exactly three
     * fraction digits, for example 2.5 → "2.500".
     */
    public static String getFractionSystem() {
        return "#0.000";
    }

    /**
     * @param d : double as an input parameter
     * @return int
     */
    public static int getIntegerFromDouble(double d) {
        // Math.round rounds halves upward: 2.5 → 3, -2.5 → -2. The long result is then narrowed to
        // int.
        return (int) Math.round(d);
    }

    /**
     * Needs AppState.business to be loaded. It works on the list getPaymentSetting returns, or a
     * new one if that is null. The four defaults are inserted at fixed indexes when missing, "UPI
     * / BHIM" is added or removed by country, and "ADD NEW" is appended last when absent.
     */
    public static List<String> getPaymentModes(Context context) {
        //add option for adding new payment modes
        List<String> paymentModes = AppState.business.getPaymentSetting();
        if (paymentModes == null)
            paymentModes = new ArrayList<>();
        // Each insert index assumes the earlier defaults are already in place. Stored ["Wallet"]
        // becomes [Cash, Debit Card, Credit Card, Credit, Wallet] after these four steps, and in
        // India UPI then goes in at index 4, before Wallet.
        if (!paymentModes.contains("Cash")) {
            paymentModes.add(0, "Cash");
        }
        if (!paymentModes.contains("Debit Card")) {
            paymentModes.add(1, "Debit Card");
        }
        if (!paymentModes.contains("Credit Card")) {
            paymentModes.add(2, "Credit Card");
        }
        if (!paymentModes.contains("Credit")) {
            paymentModes.add(3, "Credit");
        }
        if (LocalSave.getCountryName(context).equalsIgnoreCase("india")) { // if business in India show UPI Payment Mode
            if (!paymentModes.contains("UPI / BHIM")) {
                paymentModes.add(4, "UPI / BHIM");
            }
        } else {
            if (paymentModes.contains("UPI / BHIM")) { // In case previously added, Delete it
                paymentModes.remove("UPI / BHIM");
            }
        }
        // The containment test keeps repeated calls from adding a second "ADD NEW". An "ADD NEW"
        // already stored stays where it was rather than moving to the end.
        if (!paymentModes.contains("ADD NEW")) {
            paymentModes.add("ADD NEW");
        }
        return paymentModes;
    }

    /**
     * Builds a new ItemVariants for the first unit whose id matches unitId, ignoring case. It
     * returns null when none matches. Only the tags are taken from the stored config. Everything
     * else comes from the unit and the item, so editing the result leaves getVariantConfig
     * untouched.
     */
    public static ItemVariants getPricePerUnit2VarientConfigSingle(Items mItem, String unitId) {
        for (PricePerUnit unit : mItem.getPrice_unit()) {
            if (unitId.equalsIgnoreCase(unit.getId())) {
                ItemVariants variants = new ItemVariants();
                variants.setExpDate(unit.getExpiry_date());
                variants.setTrackIngredient(unit.getTrackIngredient());
                variants.setExpAlertBefore(unit.getExpiry_alert_day());
                variants.setId(unit.getId());
                variants.setPrice(unit.getPrice());
                variants.setCost(unit.getCost());
                variants.setMrp(unit.getMrp());
                if (mItem.getVariantConfig().containsKey(unit.getId())) {
                    if (mItem.getVariantConfig().get(unit.getId()).getTags() != null) {
                        variants.setTags(mItem.getVariantConfig().get(unit.getId()).getTags());
                    }
                }
                if (unit.getUnitString() != null)
                    variants.setvName(unit.getUnitString());
                if (unit.getNote() != null)
                    variants.setNote(unit.getNote());
                if (unit.getBarcode() != null)
                    variants.setBarcode(unit.getBarcode());
                if (unit.getSku() != null)
                    variants.setSku(unit.getSku());
                variants.setsTrk(unit.getU());
                variants.setsCtrl(unit.getC());
                variants.setInclTax(unit.getI());
                variants.setTax(unit.getT());
                variants.setsAlert(unit.getSa());
                variants.setItemName(mItem.getName());

                if (unit.getModifiers() != null)
                    variants.setModifiers(unit.getModifiers());

                if (unit.getIngredientHaspMap() != null)
                    variants.setIngredientMap(unit.getIngredientHaspMap());

                // The unit's own images win. Otherwise the item's main image becomes a one-element
                // list whose id is the item's id. With neither, images stay unset.
                if (unit.getImages() != null) {
                    variants.setImages(unit.getImages());
                } else if (mItem.getImg() != null) {
                    VariantImages images = new VariantImages();
                    images.setId(mItem.getoId());
                    images.setUrl(mItem.getImg());
                    List<VariantImages> list = new ArrayList<>();
                    list.add(images);
                    variants.setImages(list);
                }

                // Stock is parsed as a double for both kinds, so "3" and "2.75" both work. It is
                // read from fractions for fraction items and from stocks otherwise.
                if (mItem.getF()) {
                    variants.setType("fraction");
                    if (mItem.getFractions() != null && mItem.getFractions().containsKey(unit.getId()))
                        variants.setStock(Double.parseDouble(mItem.getFractions().get(unit.getId()) + ""));
                } else {
                    variants.setType("unit");
                    if (mItem.getStocks() != null && mItem.getStocks().containsKey(unit.getId()))
                        variants.setStock(Double.parseDouble(mItem.getStocks().get(unit.getId()) + ""));
                }

                variants.setItemId(mItem.getoId());
                return variants;
            }

        }
        return null;
    }


    /**
     * Unlike the single-unit version, this reuses the stored ItemVariants when one exists and
     * overwrites its fields in place, so the item's variantConfig sees the changes. New variants
     * made here are not stored. Stock is never set. The result order follows the order of list.
     */
    public static List<ItemVariants> PricePerUnit2VarientConfig(Items mItem, List<PricePerUnit> list, String listener) {
        List<ItemVariants> arrayList = new ArrayList<>();
        for (PricePerUnit unit : list) {
            ItemVariants variants = null;
            if (mItem.getVariantConfig().containsKey(unit.getId())) {
                variants = mItem.getVariantConfig().get(unit.getId());
            }
            if (variants == null) {
                variants = new ItemVariants();
            }

            variants.setExpDate(unit.getExpiry_date());
            variants.setTrackIngredient(unit.getTrackIngredient());
            variants.setExpAlertBefore(unit.getExpiry_alert_day());
            variants.setId(unit.getId());
            variants.setPrice(unit.getPrice());
            variants.setCost(unit.getCost());
            variants.setMrp(unit.getMrp());

            if (unit.getUnitString() != null)
                variants.setvName(unit.getUnitString());

            if (unit.getNote() != null)
                variants.setNote(unit.getNote());

            if (unit.getBarcode() != null)
                variants.setBarcode(unit.getBarcode());

            if (unit.getSku() != null)
                variants.setSku(unit.getSku());

            variants.setsTrk(unit.getU());

            variants.setsCtrl(unit.getC());

            variants.setInclTax(unit.getI());
            variants.setTax(unit.getT());
            variants.setsAlert(unit.getSa());
            variants.setItemName(mItem.getName());
            if (unit.getModifiers() != null)
                variants.setModifiers(unit.getModifiers());
            if (unit.getIngredientHaspMap() != null)
                variants.setIngredientMap(unit.getIngredientHaspMap());

            if (unit.getImages() != null) {
                variants.setImages(unit.getImages());
            } else if (mItem.getImg() != null) {
                VariantImages images = new VariantImages();
                images.setId(mItem.getoId());
                images.setUrl(mItem.getImg());
                List<VariantImages> imagesList = new ArrayList<>();
                imagesList.add(images);
                variants.setImages(imagesList);
            }

            if (mItem.getF()) {
                variants.setType("fraction");
            } else {
                variants.setType("unit");
            }

            variants.setItemId(mItem.getoId());
            // "all" keeps every variant, "published" only those whose getSf is true, and
            // "notPublished" only the rest. Any other listener value, matched case-insensitively,
            // yields an empty list.
            if (listener.equalsIgnoreCase("all")) {
                arrayList.add(variants);
            } else if (listener.equalsIgnoreCase("published")) {
                if (variants.getSf()) {
                    arrayList.add(variants);
                }
            } else if (listener.equalsIgnoreCase("notPublished")) {
                if (!variants.getSf()) {
                    arrayList.add(variants);
                }
            }

        }
        return arrayList;
    }

    public static void Print(String msg) {
    }


    /**
     * Renders the text as a QR code bitmap through QRGen's builder at the size passed in.
     */
    public static Bitmap getQRCode(String text, int height, int width) {
        QRCode builder = QRCode.from(text);
        builder.withSize(height, width);
        return builder.bitmap();
    }


    /**
     * The 26 lowercase letters from which getRandomString draws. Callers uppercase the result.
     */
    private final static String ALLOWED_CHARACTERS = "qwertyuiopasdfghjklzxcvbnm";

    /**
     * Rebuilds the quote list on every call and returns one entry. Math.random() lies in [0, 1),
     * so the index truncates to a value from 0 to size - 1.
     */
    public static String getQuoteList(Context context) {
        List<String> list = new ArrayList<>();
        list.add("Success is not final;\u00a0failure is not fatal: It is the courage to continue that counts. \n-- Winston S. Churchill");

        list.add("It is better to fail in originality than to succeed in imitation. \n-- Herman Melville");

        list.add("“The road to success and the road to failure are almost exactly the same.--\n Colin R. Davis“");
        list.add("“Success usually comes to those who are too busy to be looking for it.--\n Henry David Thoreau“");
        list.add("“Opportunities don't happen. You create them.--\n Chris Grosser“");
        list.add("“Don't be afraid to give up the good to go for the great.--\nJohn D. Rockefeller“");
        list.add("“I find that the harder I work, the more luck I seem to have.--\n Thomas Jefferson“");
        list.add("“There are two types of people who will tell you that you cannot make a difference in this world: those who are afraid to try and those who are afraid you will succeed.--\n Ray Goforth“");
        list.add("“Successful people do what unsuccessful people are not willing to do. Don't wish it were easier; wish you were better.--\n Jim Rohn“");
        list.add("“Try not to become a man of success. Rather become a man of value.--\n Albert Einstein“");
        list.add("“Never give in except to convictions of honor and good sense.--\n Winston Churchill“");
        list.add("“Stop chasing the money and start chasing the passion.--\n Tony Hsieh“");
        list.add("“Success is walking from failure to failure with no loss of enthusiasm.--\n Winston Churchill“");
        list.add("“I owe my success to having listened respectfully to the very best advice, and then going away and doing the exact opposite.--\n G. K. Chesterton“");
        list.add("“Would you like me to give you a formula for success? It's quite simple, really: Double your rate of failure. You are thinking of failure as the enemy of success. But it isn't at all. You can be discouraged by failure or you can learn from it, so go ahead and make mistakes. Make all you can. Because remember that's where you will find success.--\n Thomas J. Watson“");
        list.add("“If you are not willing to risk the usual, you will have to settle for the ordinary.--\n Jim Rohn“");
        list.add("“The ones who are crazy enough to think they can change the world, are the ones that do.--\n Anonymous“");
        list.add("“Do one thing every day that scares you.--\n Anonymous“");
        list.add("“All progress takes place outside the comfort zone.--\n Michael John Bobak“");
        list.add("“People who succeed have momentum. The more they succeed, the more they want to succeed, and the more they find a way to succeed. Similarly, when someone is failing, the tendency is to get on a downward spiral that can even become a self-fulfilling prophecy.--\n Tony Robbins“");
        list.add("“Don't let the fear of losing be greater than the excitement of winning.--\n Robert Kiyosaki“");
        list.add("“If you really look closely, most overnight successes took a long time.--\n Steve Jobs“");
        list.add("“The real test is not whether you avoid this failure, because you won't. It's whether you let it harden or shame you into inaction, or whether you learn from it; whether you choose to persevere.--\n Barack Obama“");
        list.add("“The only limit to our realization of tomorrow will be our doubts of today.--\n Franklin D. Roosevelt“");
        list.add("“Character cannot be developed in ease and quiet. Only through experience of trial and suffering can the soul be strengthened, ambition inspired, and success achieved.--\n Helen Keller“");
        list.add("“The way to get started is to quit talking and begin doing.--\n Walt Disney“");
        list.add("“The successful warrior is the average man, with laser-like focus.--\n Bruce Lee“");
        list.add("“There are no secrets to success. It is the result of preparation, hard work, and learning from failure.--\n Colin Powell“");
        list.add("“Success seems to be connected with action. Successful people keep moving. They make mistakes, but they don't quit.--\n Conrad Hilton“");
        list.add("“If you really want to do something, you'll find a way. If you don't, you'll find an excuse.--\n Jim Rohn“");
        list.add("“I cannot give you the formula for success, but I can give you the formula for failure--It is: Try to please everybody.--\n Herbert Bayard Swope“");
        list.add("“Success is not the key to happiness. Happiness is the key to success. If you love what you are doing, you will be successful.--\n Albert Schweitzer“");
        list.add("“Success isn't just about what you accomplish in your life;\u00a0it's about what you inspire others to do.--\n Unknown“");
        list.add("“Fall seven times and stand up eight.--\n Japanese Proverb“");
        list.add("“Some people dream of success while others wake up and work.--\n Unknown“");
        list.add("“If you can dream it, you can do it.--\n Walt Disney“");
        list.add("“The difference between who you are and who you want to be is what you do.--\n Unknown“");
        list.add("“A successful man is one who can lay a firm foundation with the bricks that other throw at him.--\n David Brinkley“");
        list.add("“In order to succeed, your desire for success should be greater than your fear of failure.--\n Bill Cosby“");
        list.add("“In order to succeed, we must first believe that we can.--\n Nikos Kazantzakis“");
        list.add("“Many of life's failures are people who did not realize how close they were to success when they gave up.--\n Thomas Edison“");
        list.add("“Don't be distracted by criticism. Remember--the only taste of success some people get is to take a bite out of you.--\n Zig Ziglar“");
        list.add("“The secret of success is to do the common thing uncommonly well.--\n John D. Rockefeller Jr.“");
        list.add("“You know you are on the road to success if you would do your job, and not be paid for it.--\n Oprah Winfrey“");
        list.add("“There is a powerful driving force inside every human being that, once unleashed, can make any vision, dream, or desire a reality.--\n Anthony Robbins“");
        list.add("“The secret to success is to know something nobody else knows.--\n Aristotle Onassis“");
        list.add("“I failed my way to success.--\n Thomas Edison“");
        list.add("“I never dreamed about success, I worked for it.--\n Estee Lauder“");
        list.add("“I never did anything worth doing by accident, nor did any of my inventions come indirectly through accident, except the phonograph. No, when I have fully decided that a result is worth getting, I go about it, and make trial after trial, until it comes.--\n Thomas Edison“");
        list.add("“The only place where success comes before work is in the dictionary.--\n Vidal Sassoon“");
        list.add("“Keep on going, and the chances are that you will stumble on something, perhaps when you are least expecting it. I never heard of anyone ever stumbling on something sitting down.--\n Charles F. Kettering“");
        list.add("“Take up one idea. Make that one idea your life – think of it, dream of it, and live on that idea. Let the brain, muscles, nerves, every part of your body, be full of that idea, and just leave every other idea alone. This is the way to success.--\nSwami Vivekananda”");
        list.add("“The people you meet in this life, all won’t be good to you. Some will criticize, some will de-motivate and some will try to pull you down. All you have to do is ignore them and move on. You don’t need to explain them your journey nor let them control your dreams. This is your life, live as you want.--\nRatan Tata”");
        list.add("“Unless and until you inspire the people, you will not get results. Imposition will never give you the results. Inspiration will always give you the results.--\nNarendra Modi”");
        list.add("“One individual may die for an idea, but that idea will, after his death, incarnate itself in a thousand lives.--\nSubhash Chandra Bose”");
        list.add("“People don’t buy what you do, they buy why you do it.”\n ― Simon Sinek");
        list.add("“Our greatest weakness lies in giving up. The most certain way to succeed is always to try just one more time.“\n -Thomas Edison");
        list.add("“Always do your best. What you plant now, you will harvest later.“\n -Og Mandino");
        list.add("“Don't watch the clock; do what it does. Keep going.“\n -Sam Levenson");
        list.add("“Setting goals is the first step in turning the invisible into the visible.“\n -Tony Robbins");
        list.add("“There is only one boss. The customer. And he can fire everybody in the company from the chairman on down, simply by spending his money somewhere else.”\n -Sam Walton");
        list.add("“Just having satisfied customers isn’t good enough anymore. If you really want a booming business, you have to create raving fans.”\n -Ken Blanchard");
        list.add("“Your most unhappy customers are your greatest source of learning.”\n -Bill Gates");
        list.add("“When you help others feel important, you help yourself feel important too.“\n -  David J. Schwartz");

        return list.get((int) (Math.random() * list.size()));
    }

    /**
     * Each character is drawn uniformly from ALLOWED_CHARACTERS using a new Random per call, so
     * len = 2 gives one of 676 pairs.
     */
    private static String getRandomString(int len) {
        Random rnd = new Random();

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(ALLOWED_CHARACTERS.charAt(rnd.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * A non-empty key from the stored basic settings takes precedence over the static RazorPayKey
     * default.
     */
    public static final String getRazorPayKey(Context context) {
        if(LocalSave.getGetBasic(context).getRazorPayKey() != null && !LocalSave.getGetBasic(context).getRazorPayKey().isEmpty()) {
            return LocalSave.getGetBasic(context).getRazorPayKey();
        } else {
            return RazorPayKey;
        }
    }

    /**
     * Maps a shape name, case-insensitively, to a drawable id in ColorRes. A null or unknown name
     * falls back to SQUARE_SHAPE.
     */
    public static int getShape(String shapeName) {
        if (shapeName != null) {
            if (shapeName.equalsIgnoreCase("square_shape")) {
                return ColorRes.SQUARE_SHAPE;
            } else if (shapeName.equalsIgnoreCase("spades_shape")) {
                return ColorRes.SPADES_SHAPE;
            } else if (shapeName.equalsIgnoreCase("circle_shape")) {
                return ColorRes.CIRCLE_SHAPE;
            } else if (shapeName.equalsIgnoreCase("tag_shape_shape")) {
                return ColorRes.TAG_SHAPE;
            } else if (shapeName.equalsIgnoreCase("black_shape")) {
                return ColorRes.BLACK_SHAPE;
            } else if (shapeName.equalsIgnoreCase("diamond2_shape")) {
                return ColorRes.DIAMOND2_SHAPE;
            } else if (shapeName.equalsIgnoreCase("diamond_shape")) {
                return ColorRes.DIAMOND_SHAPE;
            } else if (shapeName.equalsIgnoreCase("heart_shape")) {
                return ColorRes.HEART_SHAPE;
            } else if (shapeName.equalsIgnoreCase("instant")) {
                return ColorRes.INSTANT;
            } else {
                return ColorRes.SQUARE_SHAPE;
            }
        } else {
            return ColorRes.SQUARE_SHAPE;
        }
    }

    /**
     * Pads between a and b so that a sits at the left and b at the right of a receipt line. The
     * width is 48 columns for "80mm" and 32 for any other size. With a = "Tea" and b = "20.00" at
     * 32 columns, 24 spaces go between them. If a and b together are as long as the width or
     * longer, no space is added and the line runs past it.
     */
    public static String getString(String a, String b, String size) {
        int length = 32;
        if (size.equalsIgnoreCase("80mm")) {
            length = 48;
        }
        length = length - (a + b).length();


        String c = "";
        for (int i = 0; i < length; i++) {
            c = c + " ";
        }

        return a + c + b;
    }

    /**
     * A full-width separator row of dots: 48 for "80mm", otherwise 32.
     */
    public static String getStringDots(String size) {
        int length = 32;
        if (size.equalsIgnoreCase("80mm")) {
            length = 48;
        }


        String c = "";
        for (int i = 0; i < length; i++) {
            c = c + ".";
        }

        return c;
    }

    /**
     * Same dotted row followed by a newline, so consecutive rows sent as raw text each start on
     * their own line.
     */
    public static String getStringDotsUSB(String size) {
        return getStringDots(size) + "\n";
    }

    /**
     * Same padded line as getString, ending in a newline for raw text output.
     */
    public static String getStringUSB(String a, String b, String size) {
        return getString(a, b, size) + "\n";
    }

    /**
     * Same left/right padding as getString, but always at 26 columns whatever the paper size.
     */
    public static String getStringWhatsApp(String a, String b) {
        int length = 26;
        length = length - (a + b).length();


        String c = "";
        for (int i = 0; i < length; i++) {
            c = c + " ";
        }

        return a + c + b;
    }

    /**
     * Maps a colour name to a text-background drawable in ColorRes, case-insensitively. It covers
     * teal but not indigo or primary, unlike getColour. A null name throws, and unknown names get
     * DEFAULT_TEXT_BG.
     */
    public static int getTextBg(String color) {
        if (color.equalsIgnoreCase("red")) {
            return ColorRes.RED_TEXT_BG;
        } else if (color.equalsIgnoreCase("blue")) {
            return ColorRes.BLUE_TEXT_BG;
        } else if (color.equalsIgnoreCase("pink")) {
            return ColorRes.PINK_TEXT_BG;
        } else if (color.equalsIgnoreCase("orange")) {
            return ColorRes.ORANGE_TEXT_BG;
        } else if (color.equalsIgnoreCase("brown")) {
            return ColorRes.BROWN_TEXT_BG;
        } else if (color.equalsIgnoreCase("purple")) {
            return ColorRes.PURPLE_TEXT_BG;
        } else if (color.equalsIgnoreCase("yellow")) {
            return ColorRes.YELLOW_TEXT_BG;
        } else if (color.equalsIgnoreCase("teal")) {
            return ColorRes.TEAL_TEXT_BG;
        } else if (color.equalsIgnoreCase("cyan")) {
            return ColorRes.CYAN_TEXT_BG;
        } else if (color.equalsIgnoreCase("green")) {
            return ColorRes.GREEN_TEXT_BG;
        } else {
            return ColorRes.DEFAULT_TEXT_BG;
        }
    }

    /**
     * The absolute difference means past and future dates both give a positive duration. Hours are
     * not wrapped at 24, and values are not zero-padded. 3_725_000 ms gives "⌚1h:2m:5s", and
     * anything under an hour drops the hours, as in "⌚2m:5s".
     */
    public static String getTimeDifference(Date from) {
        Date now = new Date();
        long duration = Math.abs(now.getTime() - from.getTime());
        int diffInHours = (int) (duration / (60 * 60 * 1000));
        int diffInMinutes = (int) (duration / (60 * 1000)) % 60;
        int diffInSeconds = (int) (duration / 1000) % 60;
        String t = "";
        if (diffInHours == 0) {
            t = String.format("%sm:%ss", diffInMinutes, diffInSeconds);
        } else {
            t = String.format("%sh:%sm:%ss", diffInHours, diffInMinutes, diffInSeconds);
        }
        return "⌚" + t;
    }

    /**
     * Returns a copy of the stored preset values for one measure type, using the same names as
     * getData. "Custom" and any unknown name give an empty list.
     */
    public static List<String> getUnitValueList(String name, Context context) {
        List<String> arrayList = new ArrayList<>();
        if (name.equalsIgnoreCase("Mass Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getMass());
        } else if (name.equalsIgnoreCase("Count Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getCount());
        } else if (name.equalsIgnoreCase("Time Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getTime());
        } else if (name.equalsIgnoreCase("Liquid Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getLiquid());
        } else if (name.equalsIgnoreCase("Length Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getLength());
        } else if (name.equalsIgnoreCase("Custom")) {
            // custom units have no preset values
        } else if (name.equalsIgnoreCase("Cloths Measure")) {
            arrayList.addAll(LocalSave.getGetBasic(context).getCloth());
        }
        return arrayList;
    }

    /**
     * True only when the selected business id equals "demo", ignoring case. No selected business
     * counts as not a demo.
     */
    public static boolean isDemo(Context mContext) {
        if (LocalSave.getSelectedBusinessId(mContext) == null)
            return false;
        else
            return LocalSave.getSelectedBusinessId(mContext).equalsIgnoreCase("demo");
    }

    /**
     * Returns getU of the first price unit whose id matches, ignoring case. A null item or no
     * matching unit gives false. unitId must be non-null.
     */
    public static boolean isItemTracked(Items mItem, String unitId) {

        if (mItem != null) {
            for (PricePerUnit unit : mItem.getPrice_unit()) {
                if (unitId.equalsIgnoreCase(unit.getId())) {
                    return unit.getU();
                }
            }
        }
        return false;
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts. Portrait and undefined orientations both return false.
     */
    public static boolean isLandScape(Context mContext) {
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Glide ties the request to the lifecycle of the given context and loads the url
     * asynchronously into the view.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).into(imageView);

    }

    /**
     * Same as loadImage but loads a resource id instead of a url.
     */
    public static void loadImageRes(Context mContext, int resId, ImageView imageView) {
        Glide.with(mContext).load(resId).into(imageView);
    }

    /**
     * asGif forces GIF decoding, so the view plays the animation rather than showing a still
     * frame.
     */
    public static void loadImageGif(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).asGif().load(url).into(imageView);
    }

    /**
     * Logs "demo_clicked" with the screen name and the signed-in user's uid. A null current user
     * throws.
     */
    public static void logDemoClicked(Context context, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        bundle.putString("by", FirebaseAuth.getInstance().getCurrentUser().getUid());
        FirebaseAnalytics.getInstance(context).logEvent("demo_clicked", bundle);
    }

    /**
     * Counterpart of logDemoClicked, logged as "demo_end" with the same two parameters.
     */
    public static void logDemoExit(Context context, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        bundle.putString("by", FirebaseAuth.getInstance().getCurrentUser().getUid());
        FirebaseAnalytics.getInstance(context).logEvent("demo_end", bundle);
    }

    /**
     * AuthUI.signOut ends the Firebase session and also signs out of the linked identity
     * providers. onComplete fires whether the sign-out succeeded or failed, so the listener runs
     * in both cases.
     */
    public static void logoutFB(Context context, ActionListener logoutListner) {
        AuthUI.getInstance()
                .signOut(context)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (logoutListner != null) {
                            logoutListner.onAction();
                        }
                    }
                });

    }

    /**
     * launchUrl starts an activity, which is why an Activity is required. The url is parsed as
     * given, without validation.
     */
    public static void openCustomTab(String url, Activity mContext) {
        // build a custom tab and launch the url in it
        new CustomTabsIntent.Builder().build().launchUrl(mContext, Uri.parse(url));
    }


    /**
     * Fills the stored customer-due SMS template, logs an "smsSend" analytics event, then calls
     * the "sendMessageViaSMS" callable function. The request carries the number, the selected
     * business, an empty billId and the stored country code.
     */
    public static void sendSMSCustomer(Context context, double balance, double balanceActual, String dil, String message, String number, String customerName, String baLabel) {
        // create the arguments passed to the function
        Map<String, Object> data = new HashMap<>();
        // Replacements run left to right. Each replace("-", "") strips every hyphen present at
        // that point, which is how a negative formatted amount loses its sign. ##b## is filled
        // last, so its own leading "- " survives.
        data.put("message", LocalSave.getGetBasic(context).getSmsCustomerDueTemplate().replaceAll("##nl##", "\n").replaceAll("##nl2##", "\n\n").replace("##Customer##", customerName).replace("##message##", dil).replace("##bmessage##", message).replace("##cc##", LocalSave.getcurrency(context)).replace("##amount##", new DecimalFormat(LocalSave.getNumberSystem(context)).format(balanceActual)).replace("-","").replace("##bamount##", new DecimalFormat(LocalSave.getNumberSystem(context)).format(balance)).replace("-","").replace("##b##","- "+baLabel));
        data.put("number", number);
        data.put("businessId", LocalSave.getSelectedBusinessId(context));
        data.put("billId", "");
        data.put("countryCode", LocalSave.getCountryCode(context));
        Constant.addEventFB(context, "smsSend", "type", "customerSale");
        // continueWith without an executor runs the continuation on the main thread, which lets it
        // show a Toast directly.
        FirebaseFunctions.getInstance()
                .getHttpsCallable("sendMessageViaSMS")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // A toast appears only when the result parses as JSON and its "success"
                        // field is true. Parse or cast errors are caught and ignored.
                        if (task.getResult().getData() != null) {
                            JSONObject result = null;
                            try {
                                result = new JSONObject(task.getResult().getData().toString());
                                if ((boolean) result.get("success")) {
                                    Toast.makeText(context, "SMS send successfully", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {

                            }

                        }
                        return task.getResult().getData().toString();

                    }
                });

    }

    /**
     * Fills the stored sale SMS template with the bill number, currency, formatted total, balance
     * text and customer name, then calls the same callable function as sendSMSCustomer. Here the
     * bill number is passed as billId.
     */
    public static void sendSMSSale(Invoice current, String number, Context context, String dilBalance, String customerName, String bLabel) {
        // create the arguments passed to the function
        Map<String, Object> data = new HashMap<>();
        // ##nl## is replaced before ##nl2##, and neither contains the other, so the order does not
        // change the result. ##b## here becomes "-" plus the label with no space.
        data.put("message", LocalSave.getGetBasic(context).getSmsSalesTemplate().replaceAll("##nl##", "\n").replaceAll("##nl2##", "\n\n").replace("##bn##", current.getBill()).replace("##cc##", LocalSave.getcurrency(context)).replace("##amount##", new DecimalFormat(LocalSave.getNumberSystem(context)).format(current.getTotal())).replace("##dil##", dilBalance).replace("##Customer##", customerName).replace("##b##","-"+bLabel));
        data.put("number", number);
        data.put("businessId", LocalSave.getSelectedBusinessId(context));
        data.put("billId", current.getBill());
        data.put("countryCode", LocalSave.getCountryCode(context));
        Constant.addEventFB(context, "smsSend", "type", "sale");

        FirebaseFunctions.getInstance()
                .getHttpsCallable("sendMessageViaSMS")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        if (task.getResult().getData() != null) {
                            JSONObject result = null;
                            try {
                                result = new JSONObject(task.getResult().getData().toString());
                                if ((boolean) result.get("success")) {
                                    Toast.makeText(context, "SMS send successfully", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            // When the result carries no data, the task's exception message is
                            // shown in a toast instead.
                            Toast.makeText(context, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                        return task.getResult().getData().toString();

                    }
                });

    }


    /**
     * LightingColorFilter multiplies each channel by black (zero) and then adds color, so every
     * pixel becomes that flat color while the drawable's alpha is kept. The filter is set on the
     * passed drawable, which is returned for chaining.
     */
    public static Drawable setTint(Drawable d, int color) {
        d.setColorFilter(new LightingColorFilter(Color.BLACK, color));
        return d;
    }

    /**
     * Wraps Toasty's red error style with a long duration.
     */
    public static void toastError(Context context, String msg) {
        Toasty.error(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps Toasty's green success style with a long duration.
     */
    public static void toastSucess(Context context, String msg) {
        Toasty.success(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps Toasty's warning style with a long duration.
     */
    public static void toastWarning(Context context, String msg) {
        Toasty.warning(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Success toast for which the caller picks the duration, for example Toast.LENGTH_SHORT.
     */
    public static void toastSuccess(Context context, String msg, int duration) {
        Toasty.success(context, msg, duration).show();
    }

    /** The toasts that follow use the app's font, until resetToasty. */
    public static void configureToasty(Context context) {
        // Typeface.createFromAsset throws if the font file is not present under assets/fonts.
        Toasty.Config.getInstance()
                .setToastTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"))
                .apply();
    }

    public static void resetToasty() {
        // Returns Toasty's global config to the library defaults, undoing configureToasty.
        Toasty.Config.reset();
    }


    /**
     * A span that applies a Typeface object rather than only a family name. It updates both the
     * draw and the measure state, so text is measured in the same font it is drawn with.
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {

        /**
         * The typeface applied to every run this span covers. It is fixed at construction.
         */
        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Styles the old typeface had but tf lacks are synthesised: bold as fake bold, italic as a
         * -0.25 skew. Old bold-italic (3) with a plain tf fakes both; with a bold tf, fake = 3 &
         * ~1 = 2, so only italic is faked.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();
            // No current typeface counts as style 0, so nothing needs faking.
            int oldStyle = old == null ? 0 : old.getStyle();

            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }


    /**
     * Unlike the other helpers this is an instance method, so it needs a Constant object. It
     * shares an image file and caption with one chat in the app whose package is set below.
     * startActivity throws ActivityNotFoundException if no installed app handles the intent.
     */
    public void sendWhatsappByImage(Context mContext, File mFile, String msg) {
        // Plus signs and spaces are stripped so the number is bare digits before the
        // "@s.whatsapp.net" suffix is added.
        String sendTo = "+15555550100".replace("+", "").replace(" ", "");
        Intent i = new Intent(Intent.ACTION_MAIN);

        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
        i.putExtra("jid", sendTo + "@s.whatsapp.net");
        i.putExtra(Intent.EXTRA_TEXT, msg);
        // Replaces the ACTION_MAIN given to the constructor, since only the last action set is
        // sent.
        i.setAction(Intent.ACTION_SEND);
        // setPackage limits delivery to that single app, so no chooser is shown.
        i.setPackage("com.whatsapp");
        i.setType("image/png");
        mContext.startActivity(i);
    }
}
