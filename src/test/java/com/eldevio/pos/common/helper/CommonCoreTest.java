/*
 * Covers the helpers that the rest of the app builds on: the free plan's item limit, the staff
 * add-item check, Firestore paths and price formatting for the selected business, and how the
 * Invoice and ActivityLog models store their fields. Each test starts with a signed-in local
 * account and b1 saved as the selected business. Several tests then switch to b2 to show that a
 * value follows the selected business. Firestore work completes by idling the main looper, and
 * Firebase instances are cleared after each test.
 */
package com.eldevio.pos.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.common.model.ActivityLog;
import com.eldevio.pos.common.model.ActivityLogHelper;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.StaffAccount;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

/** The shared layer every job rests on: plan limits, staff permissions, settings, stored models. */
@RunWith(RobolectricTestRunner.class)
public class CommonCoreTest {

    private Context context;

    @Before
    public void selectBusiness() {
        context = ApplicationProvider.getApplicationContext();
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        // The paths checked below are built from this user's id and the selected id b1.
        LocalSave.saveSelectedBusinessId(context, "b1");
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFreePlanRefusesTheItemPastItsCountForTheSelectedBusinessOnly() {
        // Requests b1's start-up info with empty parameters, and idling lets the reply store its
        // plan. Afterwards 49 items pass and 50 are refused, so the boundary sits between 49 and
        // 50.
        FirebaseFunctionsReff.getBusinessInitInfo(new HashMap<>(), context);
        idle();

        assertTrue(Subscribe.checkItemLimit(49, context, false));
        assertFalse(Subscribe.checkItemLimit(50, context, false));
        assertFalse(Subscribe.isPremium(context));

        // The plan is kept per business: one not yet asked about has no limit.
        LocalSave.saveSelectedBusinessId(context, "b2");
        // Nothing is stored for b2, so the same count of 50 passes.
        assertTrue(Subscribe.checkItemLimit(50, context, false));
    }

    @Test
    public void aStaffRoleWithoutItemRightsIsRefusedWithTheMessageAndTheOwnerIsNot() {
        // A staff account with both item and itemCreate turned off.
        StaffAccount cashier = new StaffAccount();
        cashier.setEmail("cashier@example.com");
        cashier.setType("staff");
        cashier.setItem(false);
        cashier.setItemCreate(false);
        LocalSave.saveBusinessPermissionV2(context, cashier, "b1");

        // A true result means refused, and it comes with the permission-denied toast. Once the
        // admin permission is saved, the same call returns false and getIsOwner is true.
        assertTrue(StaffHelper.checkCanAddItems(context, true));
        assertEquals(context.getString(StringRes.permissionDenied), ShadowToast.getTextOfLatestToast());

        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        assertFalse(StaffHelper.checkCanAddItems(context, true));
        assertTrue(LocalSave.getIsOwner(context));
    }

    @Test
    public void pathsFollowTheSelectedBusinessAndPricesUseItsCurrencyAndNumberFormat() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The cart path is business/<selected id>/localCart/<uid>, so selecting b2 changes only
        // the middle segment.
        assertEquals("business/b1/localCart/" + uid, Reff.getBusinessCart(context).getPath());
        LocalSave.saveSelectedBusinessId(context, "b2");
        assertEquals("business/b2/localCart/" + uid, Reff.getBusinessCart(context).getPath());

        LocalSave.saveCountrySettings(context, "Germany", "+49", "de", "€", "EUR");
        LocalSave.saveNumberSystem(context, "#,###,##0.##");
        Locale device = Locale.getDefault();
        // The default locale is switched to Germany for the check and restored in finally, so
        // later tests keep the device's locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // A German device would write 1.234.567,5: the app's symbols keep the saved pattern's marks.
            String price = LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context),
                    Common.decimalFormatSymbols).format(1234567.5);
            // Formatting 1234567.5 with the saved pattern groups by three and keeps one decimal,
            // and getcurrency supplies the € prefix.
            assertEquals("€1,234,567.5", price);
        } finally {
            Locale.setDefault(device);
        }
        // The saved country code "de" comes back as "DE".
        assertEquals("DE", LocalSave.getCountryCode(context));
    }

    @Test
    public void aReceiptsSaleIdIsAmongItsChangedFields() {
        Invoice receipt = new Invoice();
        receipt.setSaleId("s1");
        // Setting the sale id also records it under "saleId" in the child map of changed fields.
        assertEquals("s1", receipt.child.get("saleId"));
    }

    @Test
    public void anActivityLogKeepsItsFieldNamesAndGetsTheServerTime() {
        // Stock-addition log for item1, variant v1, in kg; entity_id joins the item and variant as
        // item1::v1.
        ActivityLog log = ActivityLogHelper.INSTANCE.createStockAdditionLog("u1", "Owner",
                "owner@example.com", "item1", "v1", "Tea", 2.0, 5.0, "kg", null);
        DocumentReference doc = Reff.business.document("b1").collection(ActivityLog.COLLECTION_NAME).document();
        // The log is written without setting a time here, yet timestamp reads back as a Timestamp,
        // so the time is filled in on write.
        doc.set(log);
        idle();

        DocumentSnapshot[] read = new DocumentSnapshot[1];
        // The listener stores the snapshot in a one-element array because a lambda can only
        // capture effectively final locals; idling runs it.
        doc.get().addOnSuccessListener(snapshot -> read[0] = snapshot);
        idle();
        assertEquals("u1", read[0].getString("user_id"));
        assertEquals("item1::v1", read[0].getString("entity_id"));
        assertTrue(read[0].get("timestamp") instanceof Timestamp);

        ActivityLog back = read[0].toObject(ActivityLog.class);
        // The id read back equals the document's id, so the model takes its id from the document
        // it came from.
        assertEquals(doc.getId(), back.getId());
        assertEquals("owner@example.com", back.getUserEmail());
        assertNotNull(back.getTimestamp());
        assertEquals(log.getChanges().size(), back.getChanges().size());
        assertEquals("kg", back.getChanges().get(0).getUnit());
    }
}
