/*
 * Wraps the Play Billing Library client as a single app-wide object that connects to the billing
 * service, reads the user's subscriptions and drives subscription purchases. The lifecycle hooks
 * create the client on ON_CREATE and end its connection on ON_DESTROY. A successful connection
 * triggers a price lookup and a purchase query. A purchase starts at Subscribe, which queries the
 * SKU and hands the built flow parameters to the listeners held in AppState. The resulting
 * purchase update is registered through FirebaseFunctionsReff and then acknowledged. newSKUID,
 * purchaseList and isProcessingPurchase carry state between these asynchronous callbacks.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.eldevio.pos.base.callback.StringResultListener;
import com.eldevio.pos.app.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BillingClientLifecycle is responsible for setting up connections with the Play Store Billing
 * Library to notify that a purchase has been made.
 *
 */

public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Context given to the first constructor call only; create() builds each BillingClient from
     * it.
     */
    private Context app;
    private static final String TAG = "BillingLifecycle";
    /**
     * Replaced with the application context on every getInstance call, even after the instance
     * exists; toasts, LocalSave and FirebaseFunctionsReff all receive this one.
     */
    private static Context context;
    /**
     * Assigned only in create(), so every method that touches it needs create() to have run first
     * or it throws a NullPointerException.
     */
    private BillingClient billingClient;
    /**
     * Holds the last non-null purchase list from queryPurchases or onPurchasesUpdated;
     * querySubsNextStep searches it for the purchase token of the subscription being replaced.
     */
    private List<Purchase> purchaseList = new ArrayList<>();
    /**
     * Set for three seconds after a matching purchase is sent for registration, so a repeated
     * update in that window does not register it again.
     */
    private boolean isProcessingPurchase = false;
    /**
     * The only caller is the public Subscribe method; all three arguments pass straight through to
     * querySubsNextStep.
     */
    private void buy(String akey, String okey, String accountId) {

        BillingClientLifecycle.this.querySubsNextStep(akey, okey, accountId);

    }

    public MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData();

    /**
     * volatile makes the fully built instance visible to other threads, which the double-checked
     * locking in getInstance depends on.
     */
    private static volatile BillingClientLifecycle INSTANCE;

    /**
     * The first call creates the instance from the context given; later calls return that same
     * instance and only refresh the static context.
     */
    public static BillingClientLifecycle getInstance(Context applicationContext) {


        BillingClientLifecycle.context = applicationContext.getApplicationContext();

        // Checked again inside the lock so two threads racing past the outer check still create
        // just one instance.
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(applicationContext);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so that instances come only through getInstance.
     */
    private BillingClientLifecycle(Context applicationContext) {
        this.app = applicationContext;
    }

    /**
     * Creates the billingClient and calls startConnection(), which then calls onBillingSetupFinished().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        BillingClient.Builder builder = BillingClient.newBuilder(app);
        // Purchase results of every billing flow run on this client arrive in onPurchasesUpdated.
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        // A freshly built client is not yet connected, so this branch normally runs; the outcome
        // arrives asynchronously in onBillingSetupFinished.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // endConnection runs only on a ready client; the field keeps the old client until the next
        // create() replaces it.
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
        }
    }

    /**
     * Returns the library's response code, where 0 is OK as in the other switches; a client that
     * is not ready is only logged, and the call still goes ahead.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow");
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
        return responseCode;
    }

    /**
     * Query Google Play Billing for existing subscription purchases.
     * <p>
     * This is also called in onBillingSetupFinished.
     */
    public void queryPurchases() {

        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }

        Log.d(TAG, "queryPurchases: SUBS");
        // Synchronous query limited to the "subs" type, so one-time purchases never reach
        // purchaseList.
        Purchase.PurchasesResult resultList_subs = billingClient.queryPurchases("subs");

        // Check for null data source results due to invalid SKU responses.
        if (resultList_subs == null) {
            Log.i(TAG, "queryPurchases: null purchase result");

            processPurchases(null);
        } else if (resultList_subs.getPurchasesList() == null) {
            Log.i(TAG, "queryPurchases: null purchase list");
            processPurchases(null);
        } else {

            // Only the first purchase in the list supplies the account id copied into
            // Subscribe.playUserAccountId, and only when both the identifiers and the id are
            // non-null.
            if (resultList_subs != null && resultList_subs.getPurchasesList() != null && resultList_subs.getPurchasesList().size() > 0) {
                {
                    if (resultList_subs.getPurchasesList().get(0).getAccountIdentifiers() != null && resultList_subs.getPurchasesList().get(0).getAccountIdentifiers().getObfuscatedAccountId() != null) {
                        Subscribe.playUserAccountId = resultList_subs.getPurchasesList().get(0).getAccountIdentifiers().getObfuscatedAccountId();
                    }
                }
            }
            // Runs even for an empty list, which clears purchaseList.
            processPurchases(resultList_subs.getPurchasesList());
        }

    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {

        // A null result returns before any listener is notified.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage =
                billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage");
        // Per the existing comments, 0 is OK, 1 is a user cancel, 5 is a configuration error and 7
        // is an item already owned; only code 0 stores purchases.
        switch (responseCode) {// BillingClient.BillingResponse.OK
            case 0:
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1:
                // Handle an error caused by a user cancelling the purchase flow.
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                Toast.makeText(context, "User canceled the purchase", Toast.LENGTH_SHORT).show();
                // Every non-OK branch shows a toast and calls onSubscribed on the billing
                // listener.
                if (AppState.billingListener != null) {
                    AppState.billingListener.onSubscribed();
                }
                break;
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                Toast.makeText(context, "Some thing went wrong, Contact Support", Toast.LENGTH_SHORT).show();
                if (AppState.billingListener != null) {
                    AppState.billingListener.onSubscribed();
                }
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                Toast.makeText(context, "User already owns this item" , Toast.LENGTH_SHORT).show();

                if (AppState.billingListener != null) {
                    AppState.billingListener.onSubscribed();
                }
                break;

            default:
                // The library's debug message is added to the toast when present; a null message
                // adds nothing.
                Toast.makeText(context, "Some thing went wrong, Contact Support " + (billingResult.getDebugMessage() != null ? billingResult.getDebugMessage() : ""), Toast.LENGTH_SHORT).show();

                if (AppState.billingListener != null) {
                    AppState.billingListener.onSubscribed();
                }
        }
    }

    /**
     * Stores the purchases and registers a pending new subscription purchase.
     */
    private void processPurchases(List<Purchase> purchasesList) {

        // A null list leaves purchaseList unchanged, while a non-null list replaces its contents
        // entirely.
        if (purchasesList != null) {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
            purchaseList.clear();
            purchaseList.addAll(purchasesList);
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        // isUnchangedPurchaseList always returns false, so this early return never happens.
        if (isUnchangedPurchaseList(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }
        // Registration happens only after querySubsNextStep has set newSKUID; purchases found by
        // queryPurchases on startup are stored but not registered.
        if (newSKUID != null && purchasesList != null) {
            processPurchase(purchasesList);

        }

    }

    /**
     * The SKU of the purchase in progress, set by querySubsNextStep and cleared after successful
     * registration.
     */
    private String newSKUID = null;

    private void processPurchase(List<Purchase> purchases) {


        // One map and one subMap serve the whole loop, so each matching purchase overwrites the
        // previous purchaseToken before its own registration call.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> subMap = new HashMap<>();

        map.put("providerId", "PLAY_BILLING");
        map.put("businessId", LocalSave.getSelectedBusinessId(context));

        for (Purchase purchase : purchases) {
            if (!purchase.isAcknowledged()) {


                // A purchase matches only if it is unacknowledged, in PURCHASED state, and its
                // first SKU equals newSKUID ignoring case.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().get(0).equalsIgnoreCase(newSKUID)) {

                    // While the flag is set, further matching purchases are skipped rather than
                    // queued.
                    if (isProcessingPurchase)
                        continue;
                    isProcessingPurchase = true;
                    // The no-argument Handler posts to the calling thread's Looper, so this method
                    // must run on a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isProcessingPurchase = false;
                        }
                    }, 3000);

                    subMap.put("purchaseToken", purchase.getPurchaseToken());
                    subMap.put("productId", newSKUID);
                    map.put("providerData", subMap);
                    // providerData carries the purchase token and newSKUID, alongside the business
                    // id from LocalSave.
                    FirebaseFunctionsReff.registerSubscription(map, context, new StringResultListener() {
                        @Override
                        public void onSuccess(String str) {


                            // The string returned by registration is passed to acknowledgePurchase
                            // as the purchase token.
                            acknowledgePurchase(str);
                            newSKUID = null;

                            if (AppState.purchaseListener != null)
                                AppState.purchaseListener.close();
                            if (AppState.billingListener != null)
                                AppState.billingListener.close();


                        }

                        @Override
                        public void onFail() {

                            // On failure newSKUID stays set, so a later purchase update for the
                            // same SKU can try registration again.
                            if (AppState.billingListener != null)
                                AppState.billingListener.onUnsubscribed();

                        }
                    });


                }
            }
        }
    }

    /**
     * Always false, so processPurchases treats every list, including null, as changed.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        // Every list is treated as changed.
        return false;
    }

    public void Subscribe(String akey, String okey, String accountId) {
        buy(akey, okey, accountId);
    }

    /**
     * The acknowledgement result is only logged and is not reported to any listener.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "acknowledgePurchase");
        AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
        paramsBuilder.setPurchaseToken(purchaseToken);
        AcknowledgePurchaseParams acknowledgeParams = paramsBuilder.build();
        billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Queries the dummy_country_price_map subscription and sends its price to the business init info.
     */

    public void queryDummy_country_price_map() {
        Log.d(TAG, "querySkuDetails");

        List<String> skuList = new ArrayList<>();

        // The single SKU queried is the fixed id "dummy_country_price_map" of type "subs".
        skuList.add("" + "dummy_country_price_map");


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setType("subs");
        params.setSkusList(skuList);
        SkuDetailsParams skuDetailsParams = params.build();

        Log.i(TAG, "querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                if (billingResult == null) {
                    Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                // Only code 0 builds the map; every other code is only logged.
                switch (responseCode) {//BillingClient.BillingResponse.OK
                    case 0:

                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        if (list == null) {

                            Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");

                        } else {

                            Map<String, Object> map = new HashMap<>();


                            map.put("businessId", LocalSave.getSelectedBusinessId(context));
                            // version 2 and playBillingEnabled true are fixed values sent with the
                            // business id.
                            map.put("version", 2);
                            map.put("playBillingEnabled", true);
                            if (list.size() > 0) {
                                // Only the first returned SKU gives the price, sent as a string of
                                // micros: 4990000 micros is sent as "4990000". An empty list omits
                                // the key.
                                map.put("playBillingPriceIdMicro", "" + list.get(0).getPriceAmountMicros());

                            }


                            try {

                                // The map is sent only while Subscribe.calledSaved is false; an
                                // exception from the call is printed and not rethrown.
                                if (!Subscribe.calledSaved) {
                                    FirebaseFunctionsReff.getBusinessInitInfo(map, context);
                                }
                            } catch (Exception e) {
                                System.out.println(e.getLocalizedMessage());
                            }
                        }


                        break;
                    case 1:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);

                        break;
                    case -1:
                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case 6:

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case 4:

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case 2:
                        // These response codes are not expected.

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case 5:
                        // These response codes are not expected.

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case 3:
                        // These response codes are not expected.

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;

                    default:
                        Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);


                }


            }

        });
    }

    /**
     * Stores aKey in newSKUID before the asynchronous query, so the purchase update that follows
     * can be matched against it in processPurchase.
     */
    public void querySubsNextStep(String aKey, String oKey, String accountID) {
        Log.d(TAG, "querySubsNextStep");
        newSKUID = aKey;
        List<String> skuList = new ArrayList<>();

        skuList.add(aKey);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setType("subs");
        params.setSkusList(skuList);
        SkuDetailsParams skuDetailsParams = params.build();

        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                if (billingResult == null) {
                    Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {//BillingClient.BillingResponse.OK
                    case 0:


                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        if (skuDetailsList == null) {
                            Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                        } else {
                            SkuDetails madesku = null;
                            // The loop runs to the end without breaking, so if several results
                            // match aKey ignoring case, the last one is used.
                            for (SkuDetails skuDetails : skuDetailsList) {


                                if (skuDetails.getSku().equalsIgnoreCase(aKey)) {
                                    madesku = skuDetails;

                                }

                            }

                            if (madesku != null) {


                                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();

                                flowParams.setSkuDetails(madesku);


                                flowParams.setObfuscatedAccountId(accountID);
                                // Upgrade parameters are added only when oKey equals the first SKU
                                // of a stored purchase; when several match, the last one's token
                                // wins because each call replaces the previous parameters.
                                if (oKey != null) {

                                    if (purchaseList != null && purchaseList.size() > 0) {

                                        for (Purchase p : purchaseList) {

                                            if (p.getSkus().get(0).equals(oKey)) {
                                                // The proration mode is passed as the raw library constant.
                                                flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                        .setOldSkuPurchaseToken(p.getPurchaseToken())
                                                        .setReplaceSkusProrationMode(4).build());
                                                // The toast shows oKey and the purchase token of the
                                                // subscription being replaced.
                                                Toast.makeText(context, "" + oKey + " " + p.getPurchaseToken(), Toast.LENGTH_SHORT).show();


                                            }

                                        }

                                    }

                                }
                                BillingFlowParams flowParamsMade = flowParams.build();

                                // The flow is not launched here; the built parameters go to the
                                // purchase listener and the billing listener, either of which may
                                // be null.
                                if (BillingClientLifecycle.this.billingClient != null) {
                                    if (AppState.purchaseListener != null)
                                        AppState.purchaseListener.onPurchase(flowParamsMade);


                                    if (AppState.billingListener != null)
                                        AppState.billingListener.onPurchaseUpdated(flowParamsMade);
                                }

                            } else {

                                // No matching SKU in the results notifies onSubscribed and shows a
                                // toast, and leaves newSKUID set.
                                if (AppState.billingListener != null)
                                    AppState.billingListener.onSubscribed();

                                Toast.makeText(context, "SKU null, Please contact Customer Care", Toast.LENGTH_SHORT).show();
                            }
                        }


                        break;
                    // Every non-OK code shows a toast and calls onSubscribed, the same as the
                    // not-found case.
                    case 1:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        Toast.makeText(context, "User Canceled", Toast.LENGTH_SHORT).show();
                        if (AppState.billingListener != null)
                            AppState.billingListener.onSubscribed();


                        break;
                    case -1:
                    case 6:
                    case 4:
                    case 2:
                        // These response codes are not expected.

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        Toast.makeText(context, "Some thing went wrong, Contact Support", Toast.LENGTH_SHORT).show();

                        if (AppState.billingListener != null)
                            AppState.billingListener.onSubscribed();
                        break;
                    case 5:
                    case 3:
                        // These response codes are not expected.

                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        Toast.makeText(context, "Some thing went wrong, Contact Support", Toast.LENGTH_SHORT).show();

                        if (AppState.billingListener != null)
                            AppState.billingListener.onSubscribed();
                        break;


                    default:
                        Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);


                        Toast.makeText(context, "Some thing went wrong, Contact Support", Toast.LENGTH_SHORT).show();

                        if (AppState.billingListener != null)
                            AppState.billingListener.onSubscribed();

                }


            }
        });


    }

    private void logAcknowledgementStatus(List<Purchase> purchases) {
        // Counts both states in one pass: three purchases with two acknowledged log acknowledged=2
        // unacknowledged=1.
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchases) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes +
                " unacknowledged=" + ack_no);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            // The price query runs before the purchase query; case 0 falls through into an empty
            // default, which does nothing more.
            case 0: {
                // The BillingClient is ready. You can query purchases here.

                queryDummy_country_price_map();
                queryPurchases();
            }
            default:
                // do nothing
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logged; no reconnection is attempted here.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {}
}
