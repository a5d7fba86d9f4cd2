/*
 * Runs the SDK in Robolectric against a local server object, then checks what reached that server
 * and what appeared on screen. Each server-backed test first clears the server, then calls setUp
 * to initialize the core and identify a user, and waits until the identify is recorded. After that
 * it tracks events, opens popups and stories, or feeds the crash handler. The letter after each
 * test name fixes its place in the run. The helper await drives the main looper so that work
 * posted there runs while the test waits.
 */
package com.zenmevan.nudgecorev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenmevan.nudgecorev2.Sentinel.core.NudgeCrashHandler;
import com.zenmevan.nudgecorev2.core.Nudge;
import com.zenmevan.nudgecorev2.core.NudgeCore;
import com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent;
import com.zenmevan.nudgecorev2.experiences.stories.core.StoriesAdapter;
import com.zenmevan.nudgecorev2.experiences.stories.core.StoryFragment;
import com.zenmevan.nudgecorev2.server.LocalNudgeServer;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The nudge SDK against its server's stand-in. The SDK is one object per process, so the tests
 * run in order: first before its set-up, then after it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NudgeTest {
    /**
     * Shared by every test, so each test that reads it calls reset first. After that, index 0 of
     * users, events, errors or storyEvents belongs to the current test. Test f never touches it.
     */
    private static final LocalNudgeServer server = LocalNudgeServer.instance;

    /**
     * Polls until the condition holds or the time runs out. Each round runs the tasks queued on
     * the main looper on this thread, then sleeps 50 ms so other threads can make progress. For
     * example, a limit of 5000 ms gives roughly 100 rounds.
     */
    private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        return condition.getAsBoolean();
    }

    /**
     * Turns each callback into one string, such as "ok: ..." or "failed: ...". A test can then
     * compare the outcome as text. Callers pass a CopyOnWriteArrayList, so an add from another
     * thread is visible to await's polling.
     */
    private static Nudge.NudgeResponse collect(List<String> into) {
        return new Nudge.NudgeResponse() {
            @Override
            public void onSuccess(String response) {
                into.add("ok: " + response);
            }

            @Override
            public void onFailure(String error) {
                into.add("failed: " + error);
            }
        };
    }

    /**
     * Blocks for up to 20 s until the server holds a user. Because the caller reset the server
     * just before, a non-empty list means this identify arrived.
     */
    private static void setUp(String userId) throws InterruptedException {
        NudgeCore.initialize((Application) ApplicationProvider.getApplicationContext(), "test-key", true);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("plan", "free");
        attributes.put("item_count", 3);
        // Test b reads these attributes back as properties.plan and properties.item_count on the
        // server's user record.
        Nudge.getInstance().userIdentifier(userId, "5550100", null, null, attributes, null, null);
        assertTrue("identify reaches the server", await(() -> !server.users().isEmpty(), 20000));
    }

    @Test
    public void a_trackBeforeSetUpIsIgnored() throws InterruptedException {
        server.reset();
        List<String> results = new CopyOnWriteArrayList<>();
        // Because of name order, this runs before any setUp in the process, so no user has been
        // identified yet.
        Nudge.getInstance().track("add_item", new HashMap<>(), collect(results));
        // The SDK waits about 3 s for a user before it gives the event up, and tells the caller.
        Thread.sleep(3500);
        assertTrue(server.events().isEmpty());
        assertTrue(await(() -> !results.isEmpty(), 5000));
        // Comparing the whole list also proves the callback fired exactly once.
        assertEquals(Arrays.asList("failed: Event Tracking for add_item is Failed for No User Id"), results);
    }

    @Test
    public void b_identifiedUserAndEventReachTheServer() throws Exception {
        server.reset();
        setUp("user-1");
        JSONObject user = server.users().get(0);
        assertEquals("user-1", user.getString("ext_id"));
        assertEquals("5550100", user.getString("phone"));
        assertEquals("free", user.getJSONObject("properties").getString("plan"));
        assertEquals(3, user.getJSONObject("properties").getInt("item_count"));

        List<String> results = new CopyOnWriteArrayList<>();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Quantity", 2);
        // The name is trimmed, lower-cased and its hyphen turned into an underscore, so " Add-Item
        // " arrives as add_item. The numeric property key "Quantity" arrives as quantity under
        // props_num.
        Nudge.getInstance().track(" Add-Item ", properties, collect(results));
        assertTrue(await(() -> !results.isEmpty(), 20000));
        assertEquals("ok: Event Tracking for add_item is Successful", results.get(0));
        JSONObject event = server.events().get(0);
        assertEquals("add_item", event.getString("name"));
        // The event carries the uid the server gave the identified user.
        assertEquals(user.getString("uid"), event.getString("uid"));
        assertEquals(2, event.getJSONObject("props_num").getInt("quantity"));
    }

    @Test
    public void b_unchangedUserIsToldItIsIdentified() throws Exception {
        server.reset();
        setUp("user-5");
        List<String> results = new CopyOnWriteArrayList<>();
        // Nothing changed, so nothing is sent again, but the caller still hears the outcome.
        Nudge.getInstance().userIdentifier("user-5", null, null, null, null, null, collect(results));
        assertTrue(await(() -> !results.isEmpty(), 5000));
        assertEquals("ok: User Identified Successfully", results.get(0));
        // The count stays at the one record from setUp's identify.
        assertEquals(1, server.users().size());
    }

    @Test
    public void c_campaignShowsAsPopup() throws Exception {
        server.reset();
        // The campaign is triggered by the open_cart event, and its default root r1 is a MODAL
        // popup. It is stored before setUp, so it is already on the server when the SDK asks for
        // it.
        server.putCampaign(new JSONObject("{\"id\":\"c1\",\"event\":\"open_cart\",\"default_root\":\"r1\","
                + "\"vars\":{\"s_title\":\"Cart tip\"},"
                + "\"roots\":{\"r1\":{\"type\":\"MODAL\",\"props\":{\"title\":\"Hello\","
                + "\"body\":\"Try the scanner\",\"cta\":\"Got it\",\"overlayColor\":\"#000000\",\"overlayOpacity\":50}}}}"));
        setUp("user-2");
        // The popup attaches to this activity's fragment manager, found under the tag
        // NudgeModalFragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Nudge.getInstance().track("open_cart", null, null);
        // The wait also requires exactly one child fragment, the popup's content. Checking for the
        // host alone could succeed before the content is added, and the views below would be
        // missing.
        assertTrue("the popup opens", await(() ->
                activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment") != null
                        && activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment")
                        .getChildFragmentManager().getFragments().size() == 1, 20000));
        Fragment content = activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment")
                .getChildFragmentManager().getFragments().get(0);
        // Popup views are found by tag: nudge_title for the title and nudge_cta for the button.
        View title = content.requireView().findViewWithTag("nudge_title");
        assertEquals("Hello", ((TextView) title).getText().toString());

        content.requireView().findViewWithTag("nudge_cta").performClick();
        assertTrue("the popup closes", await(() ->
                activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment") == null, 3000));
        // Closing it is tracked as the SDK's own event.
        assertTrue(await(() -> server.events().stream().anyMatch(e -> e.optString("name").equals("nudge_dismissed")), 20000));
    }

    @Test
    public void d_sdkCrashIsReported() throws Exception {
        server.reset();
        setUp("user-3");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // setUp must have installed the SDK's handler as the process default.
        assertTrue(handler instanceof NudgeCrashHandler);
        IllegalStateException crash = new IllegalStateException("boom");
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.zenmevan.nudgecorev2.core.NudgeInternal", "track", "NudgeInternal.kt", 1)});
        // The handler is called directly rather than by throwing, so the test thread survives. The
        // top stack frame names a class in the SDK's package, which gets the crash reported. The
        // assertion follows with no await, so the report must reach the server before
        // uncaughtException returns.
        new NudgeCrashHandler(null, false).uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, server.errors().size());
        JSONObject report = server.errors().get(0);
        assertEquals("UnHandled", report.getString("class"));
        assertTrue(report.getJSONObject("extra").getString("errorReport").contains("boom"));

        // A crash of the app's own code is left to the app.
        IllegalStateException appCrash = new IllegalStateException("app");
        appCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.example.App", "run", "App.java", 1)});
        new NudgeCrashHandler(null, false).uncaughtException(Thread.currentThread(), appCrash);
        // The count stays at 1, because a crash whose top frame lies outside the SDK's package is
        // not reported.
        assertEquals(1, server.errors().size());
    }

    @Test
    public void e_storiesCampaignShowsInItsComponent() throws Exception {
        server.reset();
        // This campaign targets the component tag billing rather than an event. It has two
        // stories, and only s1 has an asset.
        server.putCampaign(new JSONObject("{\"id\":\"t1\",\"component\":\"billing\",\"default_root\":\"r\","
                + "\"roots\":{\"r\":{\"type\":\"STORIES\",\"props\":{\"stories\":["
                + "{\"id\":\"s1\",\"props\":{\"title\":\"New offers\",\"asset\":\"offer.png\"}},"
                + "{\"id\":\"s2\",\"props\":{\"title\":\"Tips\"}}]}}}}"));
        setUp("user-4");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The component is built in code and given the tag billing to match the campaign. It is
        // then placed in the activity's content so it is part of a window.
        NudgeAppComponent component = new NudgeAppComponent(activity);
        component.setTag("billing");
        FrameLayout root = new FrameLayout(activity);
        root.addView(component);
        activity.setContentView(root);
        RecyclerView tray = (RecyclerView) component.getChildAt(0);
        // The component becoming visible is the sign that the campaign loaded. The adapter then
        // holds one row per story, two here.
        assertTrue("the tray shows", await(() -> component.getVisibility() == View.VISIBLE, 20000));
        assertEquals(2, tray.getAdapter().getItemCount());

        // A RecyclerView creates its row views only during layout. Without an exact 1080×1920
        // measure and layout, getChildAt(0) would have no row to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        tray.getChildAt(0).performClick();
        assertTrue("the story opens", await(() ->
                activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment") != null
                        && !activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment")
                        .getChildFragmentManager().getFragments().isEmpty(), 20000));
        StoryFragment story = (StoryFragment) activity.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment")
                .getChildFragmentManager().getFragments().get(0);
        // The first row opens the first story, s1, whose title is New offers.
        assertEquals("New offers", story.getBinding().storyTitle.getText().toString());
        assertTrue(await(() -> !server.storyEvents().isEmpty(), 20000));
        // The story's open is tracked as its own story event, separate from the events list.
        assertEquals("OPENED", server.storyEvents().get(0).getString("action"));
    }

    @Test
    public void f_storyRowReusedForATitledStoryShowsItsTitle() throws Exception {
        // Needs no server or user: the adapter is built directly with two stories, a click
        // listener that does nothing, and four colour strings.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoriesAdapter adapter = new StoriesAdapter(Arrays.asList(
                new JSONObject("{\"id\":\"s1\",\"props\":{}}"),
                new JSONObject("{\"id\":\"s2\",\"props\":{\"title\":\"Tips\",\"subTitle\":\"Daily\"}}")),
                (story, position) -> { }, "#000000", "#FFFFFF", "#FFFFFF", "#000000");
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        // The same row is bound first to s1, which has no title or subtitle, and then to s2,
        // imitating reuse. Whatever the first bind did to the text views, the second must leave
        // both visible, with the title reading Tips.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TextView title = row.itemView.findViewById(IdIds.tv_stories_heading);
        TextView subTitle = row.itemView.findViewById(IdIds.tv_stories_subheading);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Tips", title.getText().toString());
        assertEquals(View.VISIBLE, subTitle.getVisibility());
    }
}
