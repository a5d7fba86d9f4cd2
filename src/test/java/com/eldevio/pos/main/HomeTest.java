package com.eldevio.pos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.business.activity.Subv2Activity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.resource.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import com.eldevio.com.inventory.activity.InventoryMainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The home screen of a picked business, business creation and the charge settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private String uid;

    @Before
    public void signIn() {
        LocalSave.saveLangCode(context, "en");
        uid = FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com").getUid();
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void pickBusiness(String id, String name) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        Reff.business.document(id).set(doc);
        idle();
        LocalSave.saveSelectedBusinessId(context, id);
    }

    private static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    private static DocumentSnapshot read(DocumentReference ref) {
        return await(ref.get());
    }

    private HomeBaseActivity openHome() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBaseActivity.class.getName(), next.getComponent().getClassName());
        return start(HomeBaseActivity.class, next);
    }

    @Test
    public void aPickedBusinessOpensTheHomeWhoseTabsSwitch() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        assertEquals("Corner Cafe", home.getTitle().toString());
        assertSame(home, StateValue.stateHomeBaseListener);

        home.binding.bottomNavigation.setSelectedItemId(R.id.tabItems);
        idle();
        assertEquals(InventoryMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.tabSell, home.binding.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void clearingTheBusinessThroughTheHomeListenerStartsAgainFromTheSplash() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        StateValue.stateHomeBaseListener.onBusinessCleared();
        idle();

        assertNull(LocalSave.getSelectedBusinessId(home));
        assertTrue(home.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingABusinessStoresItSelectsItAndOpensTheHome() {
        CreateBusinessActivity create = start(CreateBusinessActivity.class, new Intent());
        ((EditText) create.findViewById(com.eldevio.pos.business.R.id.businessNameInput)).setText("Book Shop");
        create.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();

        String id = LocalSave.getSelectedBusinessId(create);
        assertNotNull(id);
        assertEquals("Book Shop", read(Reff.business.document(id)).getString("name"));
        assertTrue(read(Reff.users.document(uid).collection("business").document(id)).exists());
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(HomeBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_new_user", false));
    }

    @Test
    public void anEmptyBusinessNameIsRefused() {
        CreateBusinessActivity create = start(CreateBusinessActivity.class, new Intent());
        EditText name = create.findViewById(com.eldevio.pos.business.R.id.businessNameInput);
        name.setText("   ");
        create.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();

        assertNotNull(name.getError());
        assertNull(LocalSave.getSelectedBusinessId(create));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertTrue(await(Reff.users.document(uid).collection("business").get()).isEmpty());
    }

    @Test
    public void theHomeOpensTheTaxSettingsWhereAChargeIsSaved() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        home.openChargeSettings("Tax Charge");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tax", next.getStringExtra("type"));
        SettingsActivity settings = start(SettingsActivity.class, next);
        settings.findViewById(ViewIds.addButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.nameInput)).setText("GST");
        ((EditText) dialog.findViewById(ViewIds.valueInput)).setText("5");
        dialog.findViewById(ViewIds.doneButton).performClick();
        idle();

        Map<String, Object> taxes = (Map<String, Object>) read(Reff.business.document("b1")).get("tax_setting");
        assertEquals(1, taxes.size());
        Map<String, Object> tax = (Map<String, Object>) taxes.values().iterator().next();
        assertEquals("GST", tax.get("name"));
        assertEquals(5.0, ((Number) tax.get("value")).doubleValue(), 0);
        assertEquals(true, tax.get("percentage"));
        assertFalse(dialog.isShowing());
    }
}
