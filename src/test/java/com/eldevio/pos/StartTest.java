/*
 * Walks the app's start under Robolectric with native graphics: the splash's language dialog, the
 * landing screen's sign-in through the FirebaseUI kickoff screen, and the business picker shown
 * after sign-in. Helpers start an activity and drain the main looper, find the first view of a
 * given type, lay out the latest dialog's list so its rows exist, and render a view tree into a
 * PNG under target/screens. Firebase instances are cleared after each test.
 */
package com.eldevio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: language choice, sign-in, business picker. Each screen reached is saved as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The view is measured and laid out at a fixed phone size before drawing, because it draws
     * only the bounds it was given; PNG is lossless, so the quality argument is ignored.
     */
    static void snap(View root, String name) {
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Any failure to create the directory surfaces as an IOException when the file is opened,
        // and that becomes an AssertionError that fails the test.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Each test's app sets Firebase up anew. */
    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first, pre-order search: the root itself matches first, then each child subtree in
     * index order, and null is returned when nothing matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the list in the latest dialog, laid out. */
    static RecyclerView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        // The first RecyclerView in the dialog's view tree, laid out at 1080x1920 so that its view
        // holders exist.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void firstStartAsksForTheLanguageAndSavesTheChoice() {
        // No language is saved in this test, so the splash is expected to show the language
        // dialog.
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);

        snap(splash.getWindow().getDecorView(), "1-splash");
        RecyclerView languages = dialogList();
        snap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2-language");
        assertTrue(languages.getAdapter().getItemCount() > 1);
        // The first row saves "en", and the splash then starts itself again to continue with that
        // language.
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        assertEquals("en", LocalSave.getLangCode(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withALanguageAndNoUserTheSplashOpensSignIn() {
        LocalSave.saveLangCode(ApplicationProvider.getApplicationContext(), "en");
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);

        // With a language saved and nobody signed in, the splash's next activity is the landing
        // screen with a welcome_message extra.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingBaseV2Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("welcome_message"));
    }

    @Test
    public void signingInListsTheUsersBusinessesAndPickingOneSelectsIt() {
        LocalSave.saveLangCode(ApplicationProvider.getApplicationContext(), "en");
        LandingBaseV2Activity landing = start(LandingBaseV2Activity.class, null);
        snap(landing.getWindow().getDecorView(), "3-sign-in");

        // Get started launches sign-in for a result; that Intent is then run as the
        // KickoffActivity itself.
        landing.findViewById(R.id.get_started).performClick();
        idle();
        Intent signIn = shadowOf(landing).getNextStartedActivityForResult().intent;
        KickoffActivity kickoff = start(KickoffActivity.class, signIn);
        snap(kickoff.getWindow().getDecorView(), "4-sign-in-account");
        find(kickoff.getWindow().getDecorView(), EditText.class).setText("owner@example.com");
        ArrayList<View> buttons = new ArrayList<>();
        kickoff.getWindow().getDecorView().findViewsWithText(buttons, "Sign in",
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains "Sign in", so the last match is
        // the one clicked.
        buttons.get(buttons.size() - 1).performClick();
        idle();
        assertTrue(kickoff.isFinishing());

        // The user's two businesses, as business creation stores them.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The businesses are seeded after sign-in, when the uid is known, and before the result is
        // delivered, so that the picker finds both.
        for (String[] business : new String[][] {{"b1", "Corner Cafe"}, {"b2", "Book Shop"}}) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("oId", business[0]);
            entry.put("bName", business[1]);
            entry.put("role", "owner");
            entry.put("admin", true);
            Reff.users.document(uid).collection("business").document(business[0]).set(entry);
            Map<String, Object> doc = new HashMap<>();
            doc.put("name", business[1]);
            Reff.business.document(business[0]).set(doc);
        }
        idle();

        // Hands the kickoff's result back to the landing screen, as Android does when a
        // started-for-result activity finishes.
        shadowOf(landing).receiveResult(signIn, shadowOf(kickoff).getResultCode(),
                shadowOf(kickoff).getResultIntent());
        idle();

        RecyclerView businesses = dialogList();
        snap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5-business-picker");
        assertEquals(2, businesses.getAdapter().getItemCount());
        // The row at position 1 is expected to be Book Shop, so choosing it selects b2.
        businesses.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("b2", LocalSave.getSelectedBusinessId(landing));
    }
}
