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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The form the host asks for before the chat: a blank required field is refused, a filled one is sent. */
@RunWith(RobolectricTestRunner.class)
public class PreChatFormTest {

    @After
    public void forgetFirebase() {
        LocalChatServer.instance.clear();
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void formSendsTheFilledFields() throws Exception {
        HCOptions options = new HCOptions(new HCTheme.Builder(HCTheme.Type.DEFAULT).build(),
                new HCOptions.PreChatFormSettings(Collections.singletonList(new FormField("Company", "company", true, null, null))));
        SyneVikMainActivity activity = openChat(options);
        RecyclerView form = activity.findViewById(R.id.pre_chat_fields);
        assertFalse(activity.findViewById(R.id.edtMsg).isEnabled());

        withText(form, "Continue").performClick();
        assertEquals("Please fill in: Company", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(1).findViewById(R.id.input_field)).setText("Corner Shop");
        withText(form, "Continue").performClick();

        LocalChatServer server = LocalChatServer.instance;
        waitFor("form sent", () -> server.customers().get(0).optJSONObject("customData") != null);
        assertEquals("Corner Shop", server.customers().get(0).getJSONObject("customData").getString("company"));
        waitFor("chat open", () -> activity.findViewById(R.id.edtMsg).isEnabled());
    }
}
