/*
 * Starts from the landing screen with nobody signed in, taps its help button and opens the chat
 * screen that the app launched. It sends one message through SupportChatTest.send. It then checks
 * on LocalChatServer that the customer has an empty user id and that the first chat's first
 * message holds the text, and waits for the greeting in the chat's list.
 */
package app.chat;

import static app.chat.ChatTesting.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.google.firebase.FirebaseApp;
import com.synevik.library.R;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.server.LocalChatServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help asked before sign-in: the landing screen's help button reaches the support chat. */
@RunWith(RobolectricTestRunner.class)
public class GuestChatTest {
    private static final LocalChatServer server = LocalChatServer.instance;

    @After
    public void forgetFirebase() {
        // The server is shared, so clearing it keeps index 0 in the checks below for this test's
        // own customer and chat.
        server.clear();
        FirebaseApp.clearInstancesForTest();
    }

    /** A signed-out user writes as a customer with no user id; the server keeps it and answers. */
    @Test
    public void helpBeforeSignInReachesTheChat() throws Exception {
        // The landing screen is built without an intent, as on a fresh launch.
        LandingBaseV2Activity landing = Robolectric.buildActivity(LandingBaseV2Activity.class).setup().get();

        landing.findViewById(IdRes.help_button).performClick();
        // Waits for the activity the help button started and builds it.
        SyneVikMainActivity chat = ChatTesting.openedChat();
        SupportChatTest.send(chat, "Can I use this app offline?", 1);
        // optString gives "" both for an empty and for an absent userId, so either passes.
        assertEquals("", server.customers().get(0).optString("userId"));
        assertEquals("Can I use this app offline?",
                server.messages(server.chats().get(0).getInt("id")).get(0).getString("text"));
        RecyclerView list = chat.findViewById(R.id.messages_list);
        waitFor("greeting shown", () -> SupportChatTest.shownTexts(list).contains("Hello! How can we help you?"));
    }
}
