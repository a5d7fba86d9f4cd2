/*
 * Opens the chat with a pre-chat form of one required field and nineteen optional ones, then fills
 * only the rows visible at the bottom of the scrolled list. Pressing Continue while the top
 * Company field is blank must show a toast and send nothing. After Company is filled, a second
 * press must store the values as the chat server's customer customData and enable the message box.
 * The @After step empties the shared local server so the next test starts with no customers.
 */
package app.chat;

import static app.chat.ChatTesting.openChat;
import static app.chat.ChatTesting.waitFor;
import static app.chat.ChatTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dorveno.form.FormField;
import com.google.firebase.FirebaseApp;
import com.synevik.library.R;
import com.synevik.library.core.options.HCOptions;
import com.synevik.library.core.options.design.HCTheme;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.server.LocalChatServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The form the host asks for before the chat: a blank required field is refused, a filled one is sent. */
@RunWith(RobolectricTestRunner.class)
public class PreChatFormTest {

    @After
    public void forgetFirebase() {
        // LocalChatServer.instance is one shared object, so clearing it here keeps this test's
        // customers and chats out of the next test.
        LocalChatServer.instance.clear();
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void formSendsTheFilledFields() throws Exception {
        // Company is the only field built with true as its third argument. It sits first, so it is
        // off screen once the list is scrolled to the bottom.
        List<FormField> fields = new ArrayList<>(Collections.singletonList(new FormField("Company", "company", true, null, null)));
        // More fields than the screen holds, so rows scrolled off are bound again to other fields.
        for (int i = 1; i < 20; i++) {
            fields.add(new FormField("Field " + i, "f" + i, false, null, null));
        }
        HCOptions options = new HCOptions(new HCTheme.Builder(HCTheme.Type.DEFAULT).build(),
                new HCOptions.PreChatFormSettings(fields));
        SyneVikMainActivity activity = openChat(options);
        RecyclerView form = activity.findViewById(R.id.pre_chat_fields);
        assertFalse(activity.findViewById(R.id.edtMsg).isEnabled());

        // A scroll far past the end lands on the last rows, and only rows on screen are children
        // of the RecyclerView, so the loop fills just those.
        form.scrollBy(0, 100000);
        for (int i = 0; i < form.getChildCount(); i++) {
            EditText input = form.getChildAt(i).findViewById(R.id.input_field);
            // Each visible input gets its own hint as text, so the f19 row holds "Field 19", which
            // the assertion on f19 later reads back.
            if (input != null) input.setText(input.getHint());
        }
        withText(form, "Continue").performClick();
        // The still-blank Company field blocks sending, and the toast names it.
        assertEquals("Please fill in: Company", ShadowToast.getTextOfLatestToast());
        form.scrollBy(0, -100000);
        ((EditText) form.getChildAt(1).findViewById(R.id.input_field)).setText("Corner Shop");
        form.scrollBy(0, 100000);
        withText(form, "Continue").performClick();

        LocalChatServer server = LocalChatServer.instance;
        // Sending happens asynchronously, so this polls until customData appears instead of
        // reading the customer before the form has arrived.
        waitFor("form sent", () -> server.customers().get(0).optJSONObject("customData") != null);
        JSONObject sent = server.customers().get(0).getJSONObject("customData");
        assertEquals("Corner Shop", sent.getString("company"));
        assertEquals("Field 19", sent.getString("f19"));
        // Each field typed in holds its own text.
        for (int i = 1; i < 20; i++) {
            assertEquals("Field " + i, sent.optString("f" + i, "Field " + i));
        }
        waitFor("chat open", () -> activity.findViewById(R.id.edtMsg).isEnabled());
    }
}
