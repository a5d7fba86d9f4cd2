package app.chat;

import static app.chat.ChatTesting.openChat;
import static app.chat.ChatTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.synevik.library.R;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.server.LocalChatServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** A message that the chat server refuses: the customer hears of it once, and it is not sent again and again. */
@RunWith(RobolectricTestRunner.class)
public class RefusedMessageTest {
    private static final LocalChatServer server = LocalChatServer.instance;

    @After
    public void forgetFirebase() {
        server.clear();
        FirebaseApp.clearInstancesForTest();
    }

    /** How many times the chat has told the app that a message could not be sent. */
    private static long sendingErrors(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().map(intent -> intent.getSerializableExtra("HC_EVENT_DATA"))
                .filter(data -> data instanceof Map && ((Map<?, ?>) data).containsKey("error")).count();
    }

    /** Also after an offline message has waited for the network, a refused message is reported once. */
    @Test
    public void refusedMessageIsReportedOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        SyneVikMainActivity chat = openChat(null);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((EditText) chat.findViewById(R.id.edtMsg)).setText("Hello, my printer stopped");
        chat.findViewById(R.id.btnSendIcon).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        waitFor("sent once the network is back", () -> !server.chats().isEmpty());

        // The server forgets the customer, so it refuses the next message.
        server.clear();
        ((EditText) chat.findViewById(R.id.edtMsg)).setText("Are you there?");
        chat.findViewById(R.id.btnSendIcon).performClick();
        waitFor("refused", () -> sendingErrors(app) > 0);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(1, sendingErrors(app));
    }
}
