/*
 * Drives the weighing-machine set-up screens under Robolectric, using a Bluetooth adapter that the
 * test switches on and fills with devices. Each test opens a set-up activity, either from the
 * intent that Common.openWeighingMachineSetupscreen starts or directly. It then works the view
 * model that ViewModelProvider gives for that activity, and checks what reaches the scale
 * preferences, StateValue.users or the sell screen's quantity sheet. StateValue.users and the
 * Firebase instances are static and shared between tests, so forgetTheUser clears them after each
 * one. Results that arrive asynchronously are awaited by loops that sleep and idle the main
 * looper.
 */
package com.eldevio.pos.common.feature.weighingmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.salescounter.SellTest;
import com.eldevio.pos.salescounter.databinding.FragmentEnterQuantityBinding;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The weighing-machine set-up, opened as the quantity screen opens it, with the shadow adapter; the
 * scale turned on there, as the sell screen's quantity sheet reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingMachineSetupTest {

    /**
     * Application context that the helpers use for permissions, system services, preferences and
     * broadcasts.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Grants the scan, connect and fine-location permissions before the adapter is fetched, so
     * permission checks in the code under test pass. It then marks the adapter enabled and returns
     * it, so tests can register devices on it.
     */
    private BluetoothAdapter bluetoothOn() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    @Test
    public void aScaleChosenFromTheSearchIsSaved() throws InterruptedException {
        BluetoothAdapter adapter = bluetoothOn();
        // A signed-in account and a fresh Users object give the enabled flag, which is checked at
        // the end, a known starting object.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        StateValue.users = new Users();
        // The scale is bonded and registered in the adapter's bonded set, so the scan is expected
        // to list it under its name, "Kitchen scale".
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("Kitchen scale");
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(scale));

        // A bare Activity makes the call, and the intent it starts is taken from its shadow. The
        // set-up activity is built from that intent, so it receives the same extras that a real
        // caller passes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Common.openWeighingMachineSetupscreen(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        WeighingMachineSetupActivity setup = Robolectric.buildActivity(WeighingMachineSetupActivity.class, next).setup().get();
        // The first idle lets the activity's start-up posts run before scanning; the second idle
        // delivers the scan's results to the pairing-state live data.
        shadowOf(Looper.getMainLooper()).idle();
        setup.startScan();
        shadowOf(Looper.getMainLooper()).idle();

        WeighingMachineSetupViewModel viewModel = new ViewModelProvider(setup).get(WeighingMachineSetupViewModel.class);
        List<WeighingMachineDevice> found = viewModel.getPairingState().getValue();
        assertEquals("Kitchen scale", found.get(0).getName());
        // The connect finishes asynchronously, so the loop below polls the saved devices up to 100
        // times at 20 ms each, about two seconds, idling the main looper each time.
        viewModel.connectToDevice(found.get(0));

        // Opens the same named preferences file that the factory uses, so the device the view
        // model saved can be read back here.
        WeighingMachinePreferences saved = new WeighingMachinePreferences(
                app.getSharedPreferences(WeighingMachineViewModelFactory.PREFERENCES, Context.MODE_PRIVATE));
        for (int i = 0; i < 100 && saved.getSavedDevices().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("00:11:22:33:44:55", saved.getSavedDevices().get(0).getAddress());
        assertTrue(saved.getSavedDevices().get(0).isLastConnected());
        assertEquals("Kitchen scale", viewModel.getDeviceList().getValue().get(0).getName());
        // The enabled flag gets its own wait with the same two-second bound before the final
        // assertion.
        for (int i = 0; i < 100 && !StateValue.users.getWeighingMachineEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the chosen scale is turned on", StateValue.users.getWeighingMachineEnabled());
    }

    @Test
    public void theScaleTurnedOnIsReadBackOnByTheSetUpAndTheQuantitySheet() {
        // SellTest.seedShop leaves a signed-in user, whose id then keys the owner's document and
        // the owner-role membership in b1.
        SellTest.seedShop();
        // The owner's own document and membership, as sign-in and business creation store them.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Reff.users.document(uid).set(new HashMap<>(Map.of("oId", uid)));
        Reff.users.document(uid).collection("business").document("b1").set(new HashMap<>(Map.of("oId", "b1", "role", "owner")));
        PricePerUnit kilo = new PricePerUnit();
        kilo.setId("kg");
        kilo.setUnitString("kg");
        kilo.setPrice(10);
        // Rice gets a single kg price unit at 10 and setF(true), and its quantity sheet is where
        // the scale's status row is expected.
        Items rice = new Items();
        rice.setName("Rice");
        rice.setF(true);
        rice.setPrice_unit(new ArrayList<>(Collections.singletonList(kilo)));
        Reff.getBusinessItems("b1").document("i3").set(rice);
        // The home screen is built and idled before the set-up is opened from it, so its start-up
        // work has run.
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Common.openWeighingMachineSetupscreen(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        WeighingMachineSetupActivity setup = Robolectric.buildActivity(WeighingMachineSetupActivity.class, open).setup().get();
        // The set-up's Turn on.
        new ViewModelProvider(setup).get(WeighingMachineSetupViewModel.class).enableWeighingMachine();
        // Idling lets the enable call's work finish before a second set-up is built from the same
        // intent.
        shadowOf(Looper.getMainLooper()).idle();

        // A new activity gets a new view model, so this assertion reads the setting afresh and
        // does not depend on the first view model's state.
        WeighingMachineSetupActivity again = Robolectric.buildActivity(WeighingMachineSetupActivity.class, open).setup().get();
        assertTrue(new ViewModelProvider(again).get(WeighingMachineSetupViewModel.class).getWeighingEnabled().getValue());
        SellTest.tapTile(home, "Rice", 1);
        Fragment quantity = home.getSupportFragmentManager().findFragmentByTag("EnterQuantityFragment");
        FragmentEnterQuantityBinding sheet = DataBindingUtil.getBinding(quantity.getView());
        // Tapping Rice opens EnterQuantityFragment; one child in weighingMachineStatusContainer
        // means the sheet shows the scale.
        assertEquals("the sheet shows the scale", 1, sheet.weighingMachineStatusContainer.getChildCount());
    }

    @After
    public void forgetTheUser() {
        // Clearing the static user and the Firebase instances makes the next test start with no
        // users object and no signed-in account.
        StateValue.users = null;
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void theSimpleSetUpListsTheScalesASearchFinds() {
        BluetoothAdapter adapter = bluetoothOn();
        // The simple set-up is built without an intent, and its view model is scoped to that
        // activity.
        SimpleWeighingMachineSetupActivity setup = Robolectric.buildActivity(SimpleWeighingMachineSetupActivity.class).setup().get();
        SimpleWeighingMachineViewModel viewModel = new ViewModelProvider(setup).get(SimpleWeighingMachineViewModel.class);
        viewModel.startScan();
        // startScan reports SCANNING at once, before any device has been found.
        assertEquals(ScanState2.SCANNING, viewModel.getScanStateFlow().getValue());

        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(scale).setName("Counter scale");
        // The found and finished broadcasts go out the way the system reports discovery. Idling
        // delivers them, after which the list holds "Counter scale" and the state is SUCCESS.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, scale));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Counter scale", viewModel.getFoundDevices().getValue().get(0).getName());
        assertEquals(ScanState2.SUCCESS, viewModel.getScanStateFlow().getValue());
    }
}
