/*
 * Tests the business activity log screen against log documents under business b1's activityLog
 * collection. log stamps each entry with the current time and writes it under a generated id.
 * listed reads what the screen shows: it scans the fragments for LiveLogsFragment and keeps only
 * the Log entries of its view model's list. The first test writes two logs, opens the screen and
 * narrows them with the filter sheet. The second recreates the screen while the sheet is open and
 * expects the sheet to be gone.
 */
package com.eldevio.pos.common.feature.activitylog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ActivityLog;
import com.eldevio.pos.common.analytics.enums.LandingSource;
import com.eldevio.pos.common.model.ActivityLogHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The business's activity log: the Live tab lists the logged changes and the filter narrows them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogTest {

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so the next test signs in afresh.
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void log(ActivityLog log) {
        // The timestamp is set on the log object before the write, so the stored document carries
        // it.
        log.setTimestamp(Timestamp.now());
        // document() generates a new id on each call, so two logs never overwrite each other.
        Reff.business.document("b1").collection("activityLog").document().set(log);
    }

    private static List<ActivityLog> listed(BusinessActivityLogActivity screen) {
        List<ActivityLog> logs = new ArrayList<>();
        // Every fragment on the activity's manager is checked, but only a LiveLogsFragment
        // contributes. If its logs value is null, the loop throws.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveLogsFragment) {
                for (ActivityLogItem item : ((LiveLogsFragment) fragment).getViewModel().getLogs().getValue()) {
                    // Only ActivityLogItem.Log entries are counted; any other kind of item in the
                    // list is skipped.
                    if (item instanceof ActivityLogItem.Log) logs.add(((ActivityLogItem.Log) item).getLog());
                }
            }
        }
        return logs;
    }

    @Test
    public void theLiveTabListsTheLoggedChangesAndTheTypeFilterNarrowsThem() {
        Application app = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(app, "en");
        // The uid is written into both logs as the acting user.
        String uid = FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password").getUid();
        LocalSave.saveSelectedBusinessId(app, "b1");
        // A deletion log for Green Tea and a stock addition log for Milk: two logs of different
        // types, so a type filter can keep one.
        log(ActivityLogHelper.INSTANCE.createItemDeletionLog(uid, "Owner", "owner@example.com", "i1", "v1",
                "Green Tea", 10.0, 15.0, 3.0, "pcs"));
        log(ActivityLogHelper.INSTANCE.createStockAdditionLog(uid, "Owner", "owner@example.com", "i2", "v1",
                "Milk", 2.0, 12.0, "l", null));
        // The idle lets both writes finish before the screen opens.
        idle();

        // The screen is opened with the from_action extra set to the side-navigation key.
        Intent intent = new Intent(app, BusinessActivityLogActivity.class)
                .putExtra("from_action", LandingSource.SIDE_NAVIGATION.getKey());
        BusinessActivityLogActivity screen = Robolectric.buildActivity(BusinessActivityLogActivity.class, intent).setup().get();
        idle();
        // Both logs are shown before any filter is applied.
        assertEquals(2, listed(screen).size());

        screen.binding.filterButton.performClick();
        idle();
        // The sheet is found by its tag. If the button did not show it, filter is null and the
        // next line throws.
        DialogFragment filter = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ActivityLogFilterDialog");
        View sheet = filter.getView();
        RecyclerView types = sheet.findViewById(IdConstants.activity_recycler);
        // The list is measured and laid out by hand, so row 4's view holder is bound before its
        // check box is clicked.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        // Checks row 4's box and applies the filter. The view model's list is read again after
        // idle.
        types.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.filter_option_check).performClick(); // item deleted
        sheet.findViewById(IdConstants.apply_button).performClick();
        idle();

        List<ActivityLog> shown = listed(screen);
        // Only the deletion log remains after the filter is applied.
        assertEquals(1, shown.size());
        assertEquals("Green Tea", shown.get(0).getEntityName());
    }

    @Test
    public void theFilterSheetClosesWhenTheScreenIsTurnedWhileItIsOpen() {
        Application app = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(app, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(app, "b1");
        Intent intent = new Intent(app, BusinessActivityLogActivity.class)
                .putExtra("from_action", LandingSource.SIDE_NAVIGATION.getKey());
        // The controller is kept, rather than just the activity, so the screen can be recreated.
        ActivityController<BusinessActivityLogActivity> screen = Robolectric.buildActivity(BusinessActivityLogActivity.class, intent).setup();
        idle();
        screen.get().binding.filterButton.performClick();
        idle();

        // Rebuilt without the screen's filters or a way to hand back its choice, the sheet closes.
        screen.recreate();
        // After the rebuild, no fragment with the filter sheet's tag remains on the new activity's
        // manager.
        idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ActivityLogFilterDialog"));
    }
}
