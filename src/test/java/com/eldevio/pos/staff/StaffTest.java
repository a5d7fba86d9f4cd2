package com.eldevio.pos.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.resources2.StaffFormIds;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Staff: added with a role and its permissions, invited by email, within the plan's user limit. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static QuerySnapshot all(com.google.firebase.firestore.Query query) {
        Task<QuerySnapshot> task = query.get();
        idle();
        return task.getResult();
    }

    @Test
    public void aManagerAddedWithAnEmailIsStoredAndInvitedAndOnePastThePlanLimitIsRefused() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        Map<String, Object> cook = new HashMap<>();
        cook.put("name", "Cook");
        cook.put("type", "helper");
        Reff.getBusinessStaff("b1").document("st0").set(cook);
        idle();
        Task<DocumentSnapshot> stored = Reff.business.document("b1").get();
        idle();
        AppState.business = stored.getResult().toObject(Business.class);
        // A plan of three users, the owner among them.
        Subscribe.saveLimits(context, 3, Subscribe.USER);

        StaffManagerActivity screen = Robolectric.buildActivity(StaffManagerActivity.class,
                new Intent(context, StaffManagerActivity.class)).setup().get();
        idle();
        screen.findViewById(StaffFormIds.addStaff).performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment");
        assertNotNull("the add button opens the staff form", form);
        View root = form.getView();
        ((EditText) root.findViewById(StaffFormIds.staffName)).setText("Ann");
        ((EditText) root.findViewById(StaffFormIds.staffEmail)).setText("Ann@Example.com");
        root.findViewById(StaffFormIds.managerRadio).performClick();
        root.findViewById(StaffFormIds.saveButton).performClick();
        idle();

        QuerySnapshot staff = all(Reff.getBusinessStaff("b1").whereEqualTo("name", "Ann"));
        assertEquals(1, staff.size());
        DocumentSnapshot ann = staff.getDocuments().get(0);
        assertEquals("manager", ann.get("type"));
        assertEquals("ann@example.com", ann.get("email"));
        assertEquals(Boolean.TRUE, ann.get("report"));
        assertEquals(Boolean.FALSE, ann.get("staff"));
        QuerySnapshot invites = all(FirebaseFirestore.getInstance().collection("invites"));
        assertEquals(1, invites.size());
        assertEquals("ann@example.com", invites.getDocuments().get(0).get("email"));
        assertEquals("Corner Cafe", invites.getDocuments().get(0).get("bname"));

        // Two staff and the owner fill the plan: the add button now offers the upgrade instead.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment"));
        screen.findViewById(StaffFormIds.addStaff).performClick();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, all(Reff.getBusinessStaff("b1")).size());
    }

    @Test
    public void aStaffMemberWithoutANameIsNotSaved() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Subscribe.saveLimits(context, 3, Subscribe.USER);
        StaffManagerActivity screen = Robolectric.buildActivity(StaffManagerActivity.class,
                new Intent(context, StaffManagerActivity.class)).setup().get();
        idle();
        screen.findViewById(StaffFormIds.addStaff).performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment");
        ((EditText) form.getView().findViewById(StaffFormIds.staffEmail)).setText("ann@example.com");
        form.getView().findViewById(StaffFormIds.saveButton).performClick();
        idle();
        assertEquals(0, all(Reff.getBusinessStaff("b1")).size());
        assertFalse(form.isRemoving());
    }
}
