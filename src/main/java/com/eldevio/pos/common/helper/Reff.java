/*
 * Central list of the Firestore locations the app reads and writes, all built from one shared
 * FirebaseFirestore instance. Top-level collections and config documents are created once, when
 * the class is first loaded. Per-business subcollections are built on each call as
 * business/{businessId}/<name>. User-scoped paths take the id from FirebaseAuth's current user,
 * and the Context-taking variants send a signed-out user to LandingBaseActivity and fall back to
 * an empty id. New ids come from Firestore's client-side id generator, so making one writes
 * nothing.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.eldevio.pos.common.activity.LandingBaseActivity;

import java.util.Random;

public class Reff {

    /**
     * Created during class initialisation, and every static reference below is derived from it.
     * FirebaseApp must therefore be initialised before Reff is first touched.
     */
    public static FirebaseFirestore db = FirebaseFirestore.getInstance();

    public static CollectionReference users = db.collection("users");
    public static CollectionReference guest = db.collection("guest");
    public static CollectionReference business = db.collection("business");
    public static CollectionReference customers = db.collection("customers");
    public static CollectionReference table = db.collection("table");
    public static CollectionReference feedback = db.collection("feedback");

    public static DocumentReference config_basic = db.collection("config").document("basic");
    /**
     * Nested path config/localizer/string.xml. The dot is part of the subcollection's name.
     */
    public static CollectionReference config_localizer = db.collection("config").document("localizer").collection("string.xml");
    public static DocumentReference config_ecom = db.collection("config").document("ecom");
    public static DocumentReference config_landing = db.collection("config").document("landing");
    /** Country defaults (currency, time zone, ...) keyed by country code. */
    public static DocumentReference configCountryInfo = db.collection("config").document("countryInfo");
    public static CollectionReference help = db.collection("help");
    public static CollectionReference tutorial = db.collection("tutorial");



    /**
     * getCurrentUser() returns null when signed out, so this throws NullPointerException.
     * getUserId(Context) is the variant that handles the signed-out case.
     */
    public static String byUserId() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Each business getter returns a fresh reference to business/{businessId}/<sub> on every call.
     * businessId must be a non-null, non-empty id, or document() throws.
     */
    public static CollectionReference getBusinessA1(String businessId) {
        return db.collection("business").document(businessId).collection("a1");
    }

    public static CollectionReference getBusinessA2(String businessId) {
        return db.collection("business").document(businessId).collection("a2");
    }

    public static CollectionReference getBusinessArchives(String businessId) {
        return db.collection("business").document(businessId).collection("archives");
    }

    /**
     * The cart is one document per user inside the selected business:
     * business/{selectedId}/localCart/{uid}. It therefore needs both a selected business and a
     * signed-in user.
     */
    public static DocumentReference getBusinessCart(Context context) {
        return db.collection("business").document(LocalSave.getSelectedBusinessId(context)).collection("localCart").document(getUserId(context));
    }

    public static CollectionReference getBusinessCategory(String businessId) {
        return db.collection("business").document(businessId).collection("category");
    }

    public static CollectionReference getBusinessCustomers(String businessId) {
        return db.collection("business").document(businessId).collection("customers");
    }

    public static CollectionReference getBusinessCustomersList(String businessId) {
        return db.collection("business").document(businessId).collection("customersList");
    }

    public static CollectionReference getBusinessDineSpace(String businessId) {
        return db.collection("business").document(businessId).collection("dinespace");
    }

    public static CollectionReference getBusinessExpense(String businessId) {
        return db.collection("business").document(businessId).collection("expense");
    }

    public static CollectionReference getBusinessItems(String businessId) {
        return db.collection("business").document(businessId).collection("items");
    }

    public static CollectionReference getBusinessModifiers(String businessId) {
        return db.collection("business").document(businessId).collection("modifiers");
    }

    public static CollectionReference getBusinessParked(String businessId) {
        return db.collection("business").document(businessId).collection("park");
    }

    public static CollectionReference getBusinessPaymentProvider(String businessId) {
        return db.collection("business").document(businessId).collection("paymentProvider");
    }

    public static CollectionReference getBusinessPurchase(String businessId) {
        return db.collection("business").document(businessId).collection("purchase");
    }

    public static CollectionReference getBusinessRecipt(String businessId) {
        return db.collection("business").document(businessId).collection("receipts");
    }

    public static CollectionReference getBusinessReport(String businessId) {
        return db.collection("business").document(businessId).collection("report");
    }

    public static CollectionReference getBusinessSfReportItems(String businessId) {
        return db.collection("business").document(businessId).collection("sfReportItems");
    }

    public static CollectionReference getBusinessSfReports(String businessId) {
        return db.collection("business").document(businessId).collection("sfReports");
    }

    public static CollectionReference getBusinessStaff(String businessId) {
        return db.collection("business").document(businessId).collection("staff");
    }

    public static CollectionReference getBusinessStoreFront(String businessId) {
        return db.collection("business").document(businessId).collection("storefront");
    }

    public static CollectionReference getBusinessSupplier(String businessId) {
        return db.collection("business").document(businessId).collection("supplier");
    }

    public static CollectionReference getBusinessTable(String businessId) {
        return db.collection("business").document(businessId).collection("table");
    }

    public static CollectionReference getBusinessTransactions(String businessId) {
        return db.collection("business").document(businessId).collection("transactions");
    }

    public static CollectionReference getCustomerBusiness(String customerId) {
        return db.collection("customers").document(customerId).collection("business");
    }

    public static CollectionReference getGuestBusiness(String guestId) {
        return db.collection("customers").document(guestId).collection("business");
    }

    public static CollectionReference getIngredient(String businessId) {
        return db.collection("business").document(businessId).collection("ingredients");
    }

    public static CollectionReference getBusinessSales(String businessId) {
        return db.collection("business").document(businessId).collection("sales");
    }

    public static CollectionReference getBusinessNotifications(String businessId) {
        return db.collection("business").document(businessId).collection("notifications");
    }

    /** The signed-in user's in-app messages; each names the business it is for. */
    public static CollectionReference getUserInAppMessages() {
        // Uses byUserId, so a signed-out call throws instead of opening the landing screen.
        return users.document(byUserId()).collection("inAppMessages");
    }

    public static CollectionReference getStoreFrontOrders(String businessId) {
        return db.collection("business").document(businessId).collection("sfOrders");
    }

    public static CollectionReference getTableOrders(String businessId) {
        return db.collection("business").document(businessId).collection("tableOrders");
    }

    public static CollectionReference getTableOrdersV2(String businessId) {
        return db.collection("business").document(businessId).collection("tableOrdersV2");
    }

    // Auto-generated document id from a random collection, used as a temporary id
    public static String getTemp() {

        Random random = new Random();
        // A new Random on each call picks one of 10000 collection names, from 0 to 9999.
        int rand = random.nextInt(10000);

        // document() with no path creates a random 20-character id on the client. Only that id is
        // returned, and nothing is written under the chosen collection.
        return db.collection(rand + "").document().getId();
    }

    /** A new document id, for records made on the device before they are saved. */
    public static String getNewId() {
        // Delegates to getTemp, so ids come from the same local generator.
        return getTemp();
    }

    /**
     * Signed out, getUserId opens the landing screen and this returns null.
     */
    public static DocumentReference getUser(Context context) {
        String userId = getUserId(context);
        // An empty id is getUserId's signed-out signal, and the landing screen has already been
        // started by this point. Without this check, document("") would throw.
        if (userId.isEmpty()) {
            return null;
        }
        return db.collection("users").document(userId);
    }

    public static CollectionReference getUserBusiness(Context context) {
        // Path users/{uid}/business, listing the businesses linked to the signed-in user.
        return db.collection("users").document(getUserId(context)).collection("business");
    }

    public static String getUserDisplayName() {
        // Gives the display name, or null when the account has none. getCurrentUser() is
        // dereferenced without a check, so a user must be signed in.
        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
            return FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
        } else {
            return null;
        }
    }

    public static String getUserEmail() {
        // Gives the account email, or null when there is none. Like the display-name getter, it
        // needs a signed-in user.
        if (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null) {
            return FirebaseAuth.getInstance().getCurrentUser().getEmail();
        } else {
            return null;
        }
    }

    public static String getUserId(Context context) {
        // When signed out, this starts LandingBaseActivity and returns "" rather than null, so
        // callers test isEmpty(). The caller's own code keeps running after the redirect.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(context, LandingBaseActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return "";
        } else {
            return FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
    }

}
