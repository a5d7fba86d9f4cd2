/*
 * Keeps app-wide mutable session data in one place: cached items, categories, ingredients,
 * customers, settings, counters, flags and the currently registered screen listeners. All of it
 * lives in the companion object, exposed to Java as static fields (@JvmField) or static accessors
 * (@JvmStatic), so any caller can read or overwrite it directly. Listeners are stored through the
 * set methods as nullable references, with null meaning none is registered. The StateValue object
 * itself carries no state of its own. It is created lazily by the instance getter and replaced by
 * reset(), which restores only a few companion fields, while clearCustomers and clearReports empty
 * other narrow groups.
 */
package com.eldevio.pos.common.singleton

import android.app.Application
import com.google.firebase.firestore.DocumentSnapshot
import com.eldevio.pos.common.analytics.enums.D0NudgeType
import com.eldevio.pos.common.analytics.enums.SalesCounterSearchExperience
import com.eldevio.pos.common.analytics.enums.SubscriptionViewType
import com.eldevio.pos.common.feature.weighingmachine.ui.WeighingMachineStatus
import com.eldevio.pos.common.helper.Subscribe
import com.eldevio.pos.common.listener.BillingFragmentListener
import com.eldevio.pos.common.listener.InventoryMainActivityListener
import com.eldevio.pos.common.listener.SalesFragmentListener
import com.eldevio.pos.common.listener.StateApplicationListener
import com.eldevio.pos.common.listener.StateCreateBusinessListener
import com.eldevio.pos.common.listener.StateHomeBaseListener
import com.eldevio.pos.common.listener.StatePaymentListener
import com.eldevio.pos.common.listener.StateReceiptListener
import com.eldevio.pos.common.listener.StoreFrontHomeActivityListener
import com.eldevio.pos.base.callback.StoreFrontListener
import com.eldevio.pos.common.listener.Subv2Listner
import com.eldevio.pos.common.listener.TransactionsFragmentListener
import com.eldevio.pos.common.model.Barcode
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.BusinessChargeSetting
import com.eldevio.pos.common.model.Category
import com.eldevio.pos.common.model.Customers
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Ingredient
import com.eldevio.pos.common.model.Invoice
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.Modifier
import com.eldevio.pos.common.model.MultiLoginRestrictionData
import com.eldevio.pos.common.model.PaymentProvider
import com.eldevio.pos.common.model.PlaySubscriptionProduct
import com.eldevio.pos.common.model.StoreFront
import com.eldevio.pos.common.model.UserDeviceInfo
import com.eldevio.pos.common.model.Users
import com.eldevio.pos.common.model.ValueSettings
import com.eldevio.pos.common.model.storefront.DefaultWeek
import com.eldevio.pos.common.model.storefront.HomeScreenList
import com.eldevio.pos.common.model.storefront.SfOrder
import com.eldevio.pos.common.model.storefront.StoreFrontItems
import com.eldevio.pos.localizer.Localizer
import kotlinx.coroutines.sync.Mutex

/**
 * The private constructor means the instance getter in the companion is the only place a
 * StateValue is created.
 */
class StateValue private constructor() {

    companion object {
        @JvmField
        var splashScreenClassName = ""
        @JvmField
        var shortLink: String? = null
        @JvmField
        var stockQuantityAddedStockCount: Long = 0
        @JvmField
        var itemProcessing = false
        @JvmField
        var finalValueSettings: List<ValueSettings>? = null
        @JvmField
        var initialValueSettings: List<ValueSettings>? = null
        @JvmField
        var ReceiptNotSync = false
        @JvmField
        var SingleLoginActivityShown = false
        @JvmField
        var invoiceList = ArrayList<Invoice>()
        @JvmField
        var itemSubItems = 0
        @JvmField
        var users: Users? = null
        @JvmStatic
        var weight = 0.0
        @JvmStatic
        var trackerBottomSheetShown = false
        @JvmStatic
        var canLogHealthScoreActivatedEvent = false
        /**
         * One coroutine Mutex shared by the whole process, so suspend code that locks it runs one
         * block at a time. A kotlinx Mutex is not reentrant, so locking it again inside a block
         * that already holds it suspends forever.
         */
        @JvmField
        val itemsSyncMutex = Mutex()
        @JvmField
        var syncIssue = false
        @JvmStatic
        var quickItemUpdateDone = false
        /** Set when a quick item update has written its values, for the incomplete items list. */
        @JvmField
        val quickItemUpdateState = androidx.lifecycle.MutableLiveData<Boolean>()
        /**
         * These Long counters start at zero, nothing in this class changes them, and reset()
         * leaves them as they are.
         */
        @JvmField
        var expiryAlertAddedStockCount: Long = 0
        @JvmField
        var costPriceAddedStockCount: Long = 0
        @JvmField
        var expiryDateAddedStockCount: Long = 0
        @JvmField
        var lowStockAlertAddedStockCount: Long = 0
        @JvmField
        var shouldShowEmptyItemGif = false
        @JvmField
        var layoutSize: ArrayList<HomeScreenList>? = null
        @JvmField
        var defaultWeek: DefaultWeek? = null
        @JvmField
        var barcodeAddedStockCount: Long = 0
        @JvmField
        var onlineTab = false
        var resellerWhatsappContact: String? = null
        @JvmField
        var last: DocumentSnapshot? = null
        @JvmField
        var valueSettings: ValueSettings? = null
        @JvmField
        var parkId: String? = null
        @JvmField
        var internalApiUrl = ""
        @JvmField
        var customerPhoneCode: String? = null
        @JvmField
        var cacheExists = false
        @JvmField
        var calledCustomerSearch = false
        @JvmField
        var subv2Listner: Subv2Listner? = null
        @JvmField
        var loginInitDone = false
        @JvmField
        var nameList: ArrayList<String> = ArrayList()
        @JvmField
        var billingBaseHashMap: HashMap<String, Any> = hashMapOf()
        @JvmField
        var inventoryMainActivityListener: InventoryMainActivityListener? = null
        @JvmField
        var finalListMap: List<Map<String, Any?>>? = null
        @JvmField
        var businessChargeSettings: List<BusinessChargeSetting>? = null
        @JvmField
        var importItemsList: ArrayList<Items> = ArrayList()
        @JvmStatic
        var zenmeVanUserPropertiesUpdated = false

        @JvmField
        var currentUserTotalBusiness: Int = 0

        @JvmField
        var currentUserTotalBusinessIds: ArrayList<String> = ArrayList()

        @JvmStatic
        var deviceLanguage: String? = null

        /**
         * Declared nullable but starts as an empty list, so it is null only after something
         * assigns null.
         */
        @JvmField
        var tableOrderIds: ArrayList<String>? = ArrayList()

        @JvmField
        var storeFrontHomeActivityListener: StoreFrontHomeActivityListener? = null
        @JvmStatic
        var zenmeVanPremiumDetailsUpdated = false
        @JvmField
        var customerAddress: String? = null
        @JvmField
        var allItemsList = ArrayList<Items>()
        @JvmField
        var allItemsMap = HashMap<String, Items>()
        @JvmField
        var storeFrontItems = ArrayList<StoreFrontItems>()
        @JvmField
        var allItemsListTitle = ArrayList<String>()
        @JvmField
        var isBarcodeItemAdded = false
        @JvmField
        var allCategory = ArrayList<Category>()
        @JvmField
        var dueCustomer = ArrayList<Customers>()
        /**
         * Each key maps to a nullable list, so a present key can still yield null.
         */
        @JvmField
        var allItems = java.util.HashMap<String, List<Items>?>()
        @JvmField
        var customerId: String? = null
        @JvmField
        var buildVersionCode: Int = 0
        @JvmField
        var buildVersionName: String = ""
        /**
         * These build fields keep their defaults ("staging", not debug, version 0 and an empty
         * name) until they are assigned.
         */
        @JvmField
        var buildFlavor: String = "staging"
        @JvmField
        var buildIsDebug: Boolean = false
        @JvmField
        var priceDecimalPrecision: Int = 2

        @JvmField
        var customerNumber: String? = null

        @JvmField
        var customerEmail: String? = null

        @JvmField
        var customerName: String? = null

        /**
         * Sets each customer field to an empty string rather than null, so code checking for a
         * cleared customer has to test for emptiness, not null.
         */
        @JvmStatic
        fun clearCustomers() {
            customerEmail = ""
            customerName = ""
            customerNumber = ""
            customerPhoneCode = ""
            customerAddress = ""
        }

        /**
         * Empties the customersList map declared further down in place, so any holder of that same
         * map object sees it cleared.
         */
        @JvmStatic
        fun clearReports() {
            customersList.clear()
        }

        @JvmField
        var stateApplicationListener: StateApplicationListener? = null
        /**
         * Typed as a read-only Map, so Kotlin code changes it by assigning a new map rather than
         * editing the HashMap it starts with.
         */
        @JvmField
        var expiredStock: Map<String, String> = HashMap()
        @JvmField
        var expiredIngredient: List<Ingredient> = ArrayList()
        @JvmField
        var paymentMode: String = ""
        @JvmField
        var ordersList = ArrayList<SfOrder>()
        @JvmField
        var categoryUnit: HashMap<String, Category> = HashMap()

        @JvmField
        var barcodelist = ArrayList<Barcode>()
        @JvmField
        var editProfile: Boolean = false
        @JvmField
        var lowStock: Map<String, Float> = HashMap()
        @JvmField
        var by = HashMap<String, Float>()
        @JvmField
        var customersList = HashMap<String, Float>()
        @JvmField
        var ingredientHaspMap = HashMap<String, Ingredient>()
        @JvmField
        var ingredients = HashMap<String, Ingredient>()
        @JvmField
        var valueSettingsMap = HashMap<String, ValueSettings>()
        @JvmField
        var valueSettingsList = ArrayList<String>()
        @JvmField
        var modifiers = HashMap<String, Modifier>()
        @JvmField
        var parkType: String? = null
        @JvmField
        var stateReceiptListner: StateReceiptListener? = null
        @JvmField
        var storeFrontListner: StoreFrontListener? = null
        @JvmField
        var stateCreateBusinessListner: StateCreateBusinessListener? = null
        @JvmField
        var transactionsFragmentListner: TransactionsFragmentListener? = null
        @JvmField
        var salesFragmentListner: SalesFragmentListener? = null
        @JvmField
        var stateHomeBaseListener: StateHomeBaseListener? = null
        @JvmField
        var billingFragmentListner: BillingFragmentListener? = null
        @JvmField
        var statePaymentListner: StatePaymentListener? = null
        /**
         * Starts as an empty LinkedHashMap but is typed as Map, so callers replace it wholesale.
         * Iteration order then depends on whatever map is assigned.
         */
        @JvmField
        var barcodeToItemsMap: Map<String, Items> = LinkedHashMap()
        @JvmField
        var shouldShowTooltip = true
        @JvmField
        var isD0NudgeUser = false
        @JvmField
        var d0NudgeType: D0NudgeType = D0NudgeType.NONE

        @JvmField
        var isAdvancedReportPopupEnabled: Boolean = false
        @JvmField
        var salesCounterSearchExperience: SalesCounterSearchExperience = SalesCounterSearchExperience.V2

        var userDeviceInfo: UserDeviceInfo? = null
            public set

        @JvmField
        var storeFront: StoreFront? = null
        @JvmStatic
        var multiLoginRestrictionData: MultiLoginRestrictionData? = null

        @JvmField
        var playSubscriptionProducts: List<PlaySubscriptionProduct>? = null

        @JvmField
        var businessValue: Business ? = null

        @JvmStatic
        var canUpdateInventoryHealthBusinessProps: Boolean = false

        @JvmField
        var isReportItemsUpdated = false
        var synevikRegistrationDone = true
        @JvmField
        var subscriptionView = SubscriptionViewType.NEW

        @JvmField
        var barcodeItemId = ""

        @JvmField
        var scannedVariant: FirestoreVariant? = null

        @JvmField
        var SfPaymentProviders: List<PaymentProvider>? = null

        @JvmStatic
        var skippedDemoTour: Boolean = false

        /**
         * Backs the instance getter, and reset() is the only other code that writes it.
         */
        private var stateValue: StateValue? = null

        @JvmStatic
        var showDemoInOnboarding: Boolean = true

        /**
         * Starts as DISCONNECTED, and reset() puts it back to that value.
         */
        @JvmStatic
        var weighingMachineState: WeighingMachineStatus = WeighingMachineStatus.DISCONNECTED

        @JvmStatic
        var newSaleFlowUserBehavior: String = "control"

        /**
         * Resets the shared state.
         */
        @JvmStatic
        fun reset() {
            // Nulling the reference first makes the instance read on the next line build a new
            // StateValue instead of returning the old one.
            stateValue = null
            stateValue = instance
            // Only these fields and the Subscribe flag go back to defaults. The collections,
            // listeners, counters and other flags keep their current values across reset().
            playSubscriptionProducts = null
            canUpdateInventoryHealthBusinessProps = false
            weighingMachineState = WeighingMachineStatus.DISCONNECTED
            Subscribe.calledSaved = false
        }

        /**
         * Returns the stored object, or creates and stores one, so repeated reads give the same
         * object until reset() replaces it.
         */
        @JvmStatic
        val instance: StateValue
            get() {
                val instance = stateValue ?: StateValue()
                stateValue = instance
                return instance
            }

        fun setBillingFragmentListener(billingFragmentListener: BillingFragmentListener?) {
            this.billingFragmentListner = billingFragmentListener
        }

        /**
         * Each setter stores the given reference as-is. Passing null unregisters the listener, and
         * a later call overwrites any earlier one.
         */
        @JvmStatic
        fun setSalesFragmentListner(listener: SalesFragmentListener?) {
            salesFragmentListner = listener
        }

        @JvmStatic
        fun setStateApplicationListener(listener: StateApplicationListener?) {
            stateApplicationListener = listener
        }

        @JvmStatic
        fun setStateCreateBusinessListner(listener: StateCreateBusinessListener?) {
            stateCreateBusinessListner = listener
        }

        @JvmStatic
        fun setStateHomeBaseListener(listener: StateHomeBaseListener?) {
            stateHomeBaseListener = listener
        }

        @JvmStatic
        fun setStatePaymentListner(listener: StatePaymentListener?) {
            statePaymentListner = listener
        }

        fun setStateReceiptListner(listener: StateReceiptListener?) {
            stateReceiptListner = listener
        }

        @JvmStatic
        fun setStoreFrontHomeActivityListener(listener: StoreFrontHomeActivityListener?) {
            storeFrontHomeActivityListener = listener
        }

        @JvmStatic
        fun setStoreFrontListner(listener: StoreFrontListener?) {
            storeFrontListner = listener
        }

        @JvmStatic
        fun setSubv2Listner(listener: Subv2Listner?) {
            subv2Listner = listener
        }

        /**
         * The parameter shadows the companion field of the same name, so this. is what makes the
         * assignment target the field.
         */
        @JvmStatic
        fun setTransactionsListenerDashboard(transactionsFragmentListner: TransactionsFragmentListener?) {
            this.transactionsFragmentListner = transactionsFragmentListner
        }

        /**
         * Initializes the localizer with the application context
         */
        @JvmStatic
        fun initLocalizer(context: Application) {
            // The parameter type admits only an Application, so a shorter-lived Activity context
            // cannot be passed to Localizer.initialize through here.
            Localizer.initialize(context)
        }
    }
}
