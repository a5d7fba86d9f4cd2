package app.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;
import com.synevik.library.core.options.HCOptions;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens the chat as its host does; waits for the chat's work on other threads. */
final class ChatTesting {
    private ChatTesting() {
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** Signs a customer in and opens the chat as the app's chat buttons do. */
    static SyneVikMainActivity openChat(HCOptions options) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        SyneVik.init(app, "example-org", 1, "secret", new HCUser("owner-1", "Owner", null, null, null, null), options, null);
        SyneVik.showChats(options, null);
        return openedChat();
    }

    /** Waits for the chat screen that the app has started, and opens it. */
    static SyneVikMainActivity openedChat() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] opened = new Intent[1];
        waitFor("chat opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(SyneVikMainActivity.class.getName()));
        SyneVikMainActivity activity = Robolectric.buildActivity(SyneVikMainActivity.class, opened[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of [view]'s tree that shows [text], or null. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
