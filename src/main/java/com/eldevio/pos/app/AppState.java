/*
 * Holds process-wide state as public static fields: callbacks that screens register through the
 * setters, cached business data such as items, categories, invoices and customers, and search,
 * filter and selection values. Any class reads and writes the fields directly, so the last writer
 * wins. The lazily created instance carries no data of its own. prepare creates it and reset
 * replaces it, while the static fields keep their contents. initialize sets up phrase localization
 * and then the global ViewPump view inflation. The clear and reset methods each empty only a
 * chosen group of fields.
 */
package com.eldevio.pos.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.base.callback.BillingStateListener;
import com.eldevio.pos.base.callback.ItemManagementListener;
import com.eldevio.pos.base.callback.ItemsListener;
import com.eldevio.pos.base.callback.NavigationListener;
import com.eldevio.pos.base.callback.PageUpdateListener;
import com.eldevio.pos.base.callback.PurchaseListener;
import com.eldevio.pos.base.callback.RefreshListener;
import com.eldevio.pos.base.callback.ScreenListener;
import com.eldevio.pos.base.callback.StoreFrontListener;
import com.eldevio.pos.base.callback.StringListener;
import com.eldevio.pos.base.callback.UpdateListener;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Barcode;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.PaymentProvider;
import com.eldevio.pos.common.model.StoreFront;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.common.model.storefront.DefaultWeek;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.localizer.LocalizationUtil;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.inflationx.viewpump.ViewPump;

public class AppState {
    /**
     * Created only by getInstance; reset sets it back to null before creating a new one.
     */
    private static AppState instance;

    /**
     * Each listener slot starts null and holds at most one callback, so callers must check for
     * null before invoking it.
     */
    public static ItemManagementListener itemManagementListener;
    public static ScreenListener screenListener;
    public static NavigationListener navigationListener;
    public static StringListener stringListener;
    public static DocumentSnapshot firestoreSnapshot = null;
    /**
     * The last receipt of the page that the receipt list showed, where its next page starts.
     */
    public static DocumentSnapshot paymentProviderListener;
    public static PageUpdateListener pageUpdateListener;
    public static ItemsListener itemsListener;
    public static StoreFrontListener storeFrontListener;
    public static PurchaseListener purchaseListener;
    public static RefreshListener refreshListener;
    public static UpdateListener updateListener;
    public static BillingStateListener billingListener;
    public static StoreFront storeFront;
    public static Business business;
    public static Users currentUser;
    public static String currentBusinessId = null;
    /**
     * Collections start empty rather than null, so they can be iterated before any data is loaded.
     */
    public static List<Items> items = new ArrayList<>();
    public static Map<String, Items> itemsById = new HashMap<>();
    public static List<StoreFrontItems> storeFrontItems = new ArrayList<>();
    public static List<Category> categories = new ArrayList<>();
    public static List<Invoice> invoices = new ArrayList<>();
    public static List<Customers> customers = new ArrayList<>();
    public static Map<String, List<Items>> itemsByCategory = new HashMap<>();
    public static List<Items> filteredItems = new ArrayList<>();

    /**
     * Three levels of string keys down to arbitrary values; clearCaches empties it along with
     * pendingKeys and valueSettingsById.
     */
    public static Map<String, Map<String, Map<String, Object>>> nestedCache = new HashMap<>();

    public static List<Ingredient> ingredients = new ArrayList<>();
    public static Map<String, String> stringValues = new HashMap<>();
    /**
     * resetSearchState clears sortKey, searchQuery, tagFilter and lastError; filterText and
     * groupKey are left as they are.
     */
    public static String sortKey = "";
    public static String searchQuery = "";
    public static String filterText = "";
    public static List<SfOrder> orders = new ArrayList<>();
    public static List<Barcode> barcodes = new ArrayList<>();
    public static Map<String, Float> quantitiesByItem = new HashMap<>();
    public static String lastError = "";
    public static List<String> ids = new ArrayList<>();
    public static Map<String, TableOrders> tableOrders = new HashMap<>();
    public static List<String> names = new ArrayList<>();

    public static boolean isSyncing;

    public static String environment = "staging";

    /**
     * Per-item float values keyed by string; clearDiscounts empties only discountsByItem, so
     * prices stay.
     */
    public static Map<String, Float> pricesByItem = new HashMap<>();
    public static Map<String, Float> discountsByItem = new HashMap<>();
    public static Map<String, Category> categoriesById = new HashMap<>();
    public static Table selectedTable = null;
    public static String groupKey = "";
    public static String lastPhone;
    public static String tagFilter = "";
    public static int selectedIndex = 0;
    public static ValueSettings settings;
    public static List<String> selectedIds = new ArrayList<>();
    public static boolean isLoaded = false;

    /**
     * Unlike the collections above, extraSettings, rawRecords, homeScreenLists, settingsList and
     * paymentProviders start null and must be checked before use.
     */
    public static List<ValueSettings> extraSettings;
    public static List<Map<String, Object>> rawRecords = null;
    public static boolean isOffline = false;
    public static Map<String, Object> extras = new HashMap<>();

    public static List<HomeScreenList> homeScreenLists;

    public static List<ValueSettings> settingsList;

    public static Map<String, ValueSettings> valueSettingsById = new HashMap<>();
    public static List<String> pendingKeys = new ArrayList<>();
    public static List<PaymentProvider> paymentProviders;
    public static boolean isTourShown = false;
    public static DefaultWeek defaultWeek = null;
    public static Map<String, Modifier> modifiersById = new HashMap<>();
    /** The running sale's cart; the sales counter sets it while it is open. */
    public static CartManager cartManager;
    /** Expiry date of each stock batch, by item. */
    public static Map<String, Date> expiryDates = new HashMap<>();
    /** The phone code picked in the code list while a business is created. */
    public static MutableLiveData<String> selectedCode = new MutableLiveData<>();

    private AppState() {
        // Prevent external instantiation
    }

    /**
     * Sets the search-related strings back to empty rather than null, matching their initial
     * values.
     */
    public static void resetSearchState() {
        lastError = "";
        searchQuery = "";
        tagFilter = "";
        sortKey = "";
    }

    /**
     * Clears the existing map in place, so any code holding a reference to discountsByItem sees it
     * empty too.
     */
    public static void clearDiscounts() {
        discountsByItem.clear();
    }

    /**
     * Lazily creates the single instance and returns that same object on later calls until reset
     * nulls it.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Each setter only stores the listener in its static slot; registering again replaces the
     * earlier listener, and passing null removes it.
     */
    public static void setScreenListener(ScreenListener listener) {
        screenListener = listener;
    }

    public static void setItemManagementListener(ItemManagementListener listener) {
        itemManagementListener = listener;
    }

    public static void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
    }

    public static void setStringListener(StringListener listener) {
        stringListener = listener;
    }

    public static void setStoreFrontListener(StoreFrontListener listener) {
        storeFrontListener = listener;
    }

    public static void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public static void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public static void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public static void setBillingListener(BillingStateListener listener) {
        billingListener = listener;
    }

    public static void setPageUpdateListener(PageUpdateListener listener) {
        pageUpdateListener = listener;
    }

    /**
     * Run at application start, before initialize: creates the process-wide instance.
     */
    public static void prepare() {
        // The returned instance is discarded; the call only forces its creation.
        getInstance();
    }

    /**
     * Phrase localization is initialized first, before any ViewPump setup is attempted.
     */
    public static void initialize(Application application) {
        LocalizationUtil.initPhrase(application);
        try {
            // Both interceptors go on one builder, with the font interceptor added before the
            // phrase interceptor; an empty default font path is passed to the font config.
            ViewPump.Builder builder = ViewPump.builder();
            builder.addInterceptor(new io.github.inflationx.calligraphy3.CalligraphyInterceptor(
                new io.github.inflationx.calligraphy3.CalligraphyConfig.Builder()
                    .setDefaultFontPath("")
                    .setFontAttrId(com.eldevio.pos.base.AttrIds.themeAttr)
                    .build()
            ));
            builder.addInterceptor(new com.ixmevel.android.sdk.inflater.PhraseInterceptor());
            ViewPump.init(builder.build());
        } catch (Exception e) {
            // Fall back to font inflation without the localization interceptor
            CrashlyticsReff.logException(e);
            // The exception is logged before retrying, and a new builder is made so the retry does
            // not reuse one that may already hold the phrase interceptor.
            ViewPump.Builder builder = ViewPump.builder();
            builder.addInterceptor(new io.github.inflationx.calligraphy3.CalligraphyInterceptor(
                new io.github.inflationx.calligraphy3.CalligraphyConfig.Builder()
                    .setDefaultFontPath("")
                    .setFontAttrId(com.eldevio.pos.base.AttrIds.themeAttr)
                    .build()
            ));
            ViewPump.init(builder.build());
        }
    }

    /**
     * Empties three caches in place; loaded data such as items and categories, and all listeners,
     * are not touched.
     */
    public static void clearCaches(Context context) {
        nestedCache.clear();
        pendingKeys.clear();
        valueSettingsById.clear();
    }

    /**
     * Replaces the instance and sets Subscribe.calledSaved back to false; static fields, including
     * listeners and cached data, keep their values.
     */
    public static void reset() {
        instance = null;
        AppState.getInstance();
        Subscribe.calledSaved = false;
    }
}
