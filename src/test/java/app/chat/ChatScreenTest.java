/*
 * Checks the chat screen's send path and its guard against a stuck bottom menu, under Robolectric
 * and without a signed-in user. openChat initialises the chat library with no user or options,
 * builds the main activity from the intent the activity creates, and idles the main looper so that
 * posted setup work has run. One test sends text and expects a single row with that text and an
 * emptied input. One expects the button disabled while empty and blank text to add no row. One
 * destroys a screen with its menu open and expects the next screen's menu to open.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.synevik.library.R;
import com.synevik.library.core.SyneVik;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The support chat's screen: a message typed and sent shows in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @After
    public void forgetFirebase() {
        // Clears Firebase's JVM-wide instances so that each test's initialisation starts fresh.
        FirebaseApp.clearInstancesForTest();
    }

    private static SyneVikMainActivity openChat() {
        Application app = ApplicationProvider.getApplicationContext();
        // The user, options and last argument are null, so the chat opens with no signed-in
        // customer.
        SyneVik.init(app, "example-org", 1, "secret", null, null, null);
        SyneVikMainActivity activity = Robolectric.buildActivity(SyneVikMainActivity.class,
                SyneVikMainActivity.Companion.createIntent(app)).setup().get();
        // Runs the tasks posted during setup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sentMessageShowsInTheChat() {
        SyneVikMainActivity activity = openChat();

        EditText input = activity.findViewById(R.id.edtMsg);
        input.setText("Hello, my printer stopped");
        activity.findViewById(R.id.btnSendIcon).performClick();
        // Lets the send's posted work update the list before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The message is the one row of the list, in the customer's bubble.
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // Exactly one row: the sent message and nothing added before it.
        assertEquals(1, list.getAdapter().getItemCount());
        // The text group's first child holds the message text.
        ViewGroup text = list.getChildAt(0).findViewById(R.id.hc_text_group_chat_message);
        assertEquals("Hello, my printer stopped", ((TextView) text.getChildAt(0)).getText().toString());
        // A successful send empties the input.
        assertEquals("", input.getText().toString());
    }

    /** The send button waits for text, and text of blanks alone is not sent. */
    @Test
    public void blankMessageIsNotSent() {
        SyneVikMainActivity activity = openChat();
        EditText input = activity.findViewById(R.id.edtMsg);
        // With no text yet, the button starts disabled.
        assertFalse(activity.findViewById(R.id.btnSendIcon).isEnabled());

        input.setText("   ");
        activity.findViewById(R.id.btnSendIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.messages_list);
        // Three spaces followed by a click must leave the list with zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A menu left open when its screen goes away does not keep the menus of the next screen shut. */
    @Test
    public void attachMenuOpensAfterAScreenLeftWithItsMenuOpen() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SyneVik.init(app, "example-org", 1, "secret", null, null, null);
        ActivityController<SyneVikMainActivity> first = Robolectric.buildActivity(SyneVikMainActivity.class,
                SyneVikMainActivity.Companion.createIntent(app)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the attachment menu on the first screen, setting BottomMenu's shared flag.
        first.get().findViewById(R.id.buttonAttachments).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The screen is destroyed while the menu is still open, so no dismissal clears the flag.
        first.pause().stop().destroy();

        SyneVikMainActivity activity = openChat();
        activity.findViewById(R.id.buttonAttachments).performClick();
        // A different dialog proves the click opened a new menu despite the stale flag, because
        // its host is destroyed.
        assertNotSame(menu, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
