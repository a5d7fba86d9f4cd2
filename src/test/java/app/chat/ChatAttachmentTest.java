/*
 * Runs the attachment path under Robolectric against LocalChatServer. The test stores a small PDF
 * in app storage, opens a signed-in chat and sends a first text so that a chat exists. It then
 * picks the file through the attachment menu, runs the picker activity from the intent it
 * captures, and returns the picker's result to the chat. It checks that the file reached the
 * server under its name and with the same bytes, and that the chat shows the name and extension.
 */
package app.chat;

import static app.chat.ChatTesting.openChat;
import static app.chat.ChatTesting.waitFor;
import static app.chat.ChatTesting.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.synevik.library.R;
import com.synevik.library.ui.screens.filepicker.files.FilePickerActivity;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.server.LocalChatServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Attach, Files, a document of the app's storage: it reaches the chat server as an attachment of the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {
    /**
     * The server is one shared instance, so its state would outlive a test without the clear
     * below.
     */
    private static final LocalChatServer server = LocalChatServer.instance;

    @After
    public void forgetFirebase() {
        // Drops the chats, messages and files the test created, so the next test's first chat is
        // again at index 0.
        server.clear();
        // FirebaseApp keeps its instances for the whole JVM; clearing them lets the next test's
        // initialisation create them again.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void pickedFileIsSentAsAttachment() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File document = new File(app.getFilesDir(), "invoice-42.pdf");
        Files.write(document.toPath(), "%PDF-1.4 invoice 42".getBytes(StandardCharsets.UTF_8));
        // Grants the storage and camera permissions up front, so the chat and picker find them
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Robolectric starts no androidx.startup initializers from the manifest; the app's does.
        try {
            // getInstance throws IllegalStateException while WorkManager is uninitialised.
            // Initialising only in that case avoids calling initialize twice in one process, which
            // also throws.
            WorkManager.getInstance(app);
        } catch (IllegalStateException e) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        SyneVikMainActivity chat = openChat(null);
        // Files go into a chat that is open: the first message opens it.
        ((EditText) chat.findViewById(R.id.edtMsg)).setText("The invoice follows");
        // The sent text creates the chat on the server, and the attachment needs that chat.
        chat.findViewById(R.id.btnSendIcon).performClick();
        waitFor("chat opened", () -> !server.chats().isEmpty());
        // The server was cleared after the previous test, so index 0 is the chat this text opened.
        int chatId = server.chats().get(0).getInt("id");
        RecyclerView list = chat.findViewById(R.id.messages_list);
        waitFor("greeting shown", () -> withText(list, "Hello! How can we help you?") != null);

        chat.findViewById(R.id.buttonAttachments).performClick();
        // The latest dialog is the bottom menu the attachment button just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        // The entry is found by the label of MenuAction.FILES, the document choice.
        withText(menu.getWindow().getDecorView(), app.getString(R.string.hc_menu_files)).performClick();
        // This is the intent the chat started for a result, carrying the picker type and theme
        // extras.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // The picker is built from that intent, so it opens in the same mode the chat asked for.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        RecyclerView files = picker.findViewById(R.id.hc_picker_list);
        waitFor("files listed", () -> withText(files, "invoice-42.pdf") != null);
        ((View) withText(files, "invoice-42.pdf").getParent()).performClick();
        // Tapping the file's row alone ends the picker.
        assertTrue(picker.isFinishing());
        // receiveResult matches the request by its intent and delivers the picker's code and data
        // as Android would.
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The upload and send finish off the main thread, so the test polls until some message has
        // a file.
        waitFor("attachment sent", () -> server.messages(chatId).stream().anyMatch(m -> m.has("file")));
        List<JSONObject> messages = server.messages(chatId);
        // The last message is taken because the opening text came first.
        JSONObject file = messages.get(messages.size() - 1).getJSONObject("file");
        assertEquals("invoice-42.pdf", file.getString("name"));
        // The server's copy, fetched by the name the upload gave it, must match the file on disk
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(document.toPath()), server.file(file.getString("cdnName")));
        waitFor("attachment shown", () -> withText(list, "invoice-42.pdf") != null);
        // Its row names the file's type by the file's extension.
        assertNotNull(withText(list, "pdf"));
    }
}
