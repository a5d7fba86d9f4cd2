package app.chat;

import static app.chat.ChatTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.common.activity.BlockedActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.synevik.library.R;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.server.LocalChatServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The support chat opened from a screen's chat button: the user's message reaches the chat server. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {
    private static final LocalChatServer server = LocalChatServer.instance;

    @After
    public void forgetFirebase() {
        server.clear();
        FirebaseApp.clearInstancesForTest();
    }

    /** The texts that the chat's rows show. */
    static List<String> shownTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The row of the list whose texts hold the given one. */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Sends a message and waits until the server's copy of it has come back to the screen. */
    static void send(SyneVikMainActivity chat, String text, int chatMessages) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.edtMsg)).setText(text);
        chat.findViewById(R.id.btnSendIcon).performClick();
        waitFor("sent", () -> !server.chats().isEmpty()
                && server.messages(server.chats().get(0).optInt("id")).size() >= chatMessages);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A new user with no push token stored: the chat still opens, and each message shows once. */
    @Test
    public void chatButtonOpensTheChatAndSendsToTheServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String uid = FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password").getUid();
        BlockedActivity blocked = Robolectric.buildActivity(BlockedActivity.class).setup().get();

        blocked.findViewById(IdRes.chatButton).performClick();
        // The user is signed in to the chat as its customer, and the chat screen opens.
        waitFor("customer registered", () -> !server.customers().isEmpty());
        SyneVikMainActivity chat = ChatTesting.openedChat();
        JSONObject customer = server.customers().get(0);
        assertEquals(uid, customer.getString("userId"));
        assertEquals("Owner", customer.getString("name"));

        // The first message opens a chat on the server, which keeps it; the agent's greeting
        // comes back through the socket.
        send(chat, "Hello, my printer stopped", 1);
        int chatId = server.chats().get(0).getInt("id");
        assertEquals("Hello, my printer stopped", server.messages(chatId).get(0).getString("text"));
        RecyclerView list = chat.findViewById(R.id.messages_list);
        waitFor("greeting shown", () -> shownTexts(list).contains("Hello! How can we help you?"));
        // A message with a link shows as the link's preview.
        send(chat, "The manual says https://example.com/printer", 3);

        List<String> texts = shownTexts(list);
        assertEquals(1, Collections.frequency(texts, "Hello, my printer stopped"));
        assertEquals(1, Collections.frequency(texts, "The manual says https://example.com/printer"));
        assertEquals(3, list.getAdapter().getItemCount());
        // A bubble tells its time of day as the chat list does.
        TextView time = rowOf(list, "Hello, my printer stopped").findViewById(R.id.hc_text_group_chat_time);
        // (The JVM's and Android's locale data differ only in the space before AM.)
        assertEquals(DateUtils.formatDateTime(app, server.messages(chatId).get(0).getLong("createdAt"),
                DateUtils.FORMAT_SHOW_TIME).replace('\u202f', ' '), time.getText().toString().replace('\u202f', ' '));
        // The open chat marks the agent's message read on the server.
        waitFor("greeting read", () -> server.chats().get(0).optInt("unreadCount") == 0);
    }
}
