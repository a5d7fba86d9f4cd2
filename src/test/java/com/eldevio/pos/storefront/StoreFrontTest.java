/*
 * Robolectric tests that drive the store-front screens through their real views and then read back
 * the Firestore documents reached through Reff to check what was written. The helpers build each
 * scenario. A signed-in owner of business b1 can be seeded alone, or with the store "cornercafe"
 * created through the createStorefront callable. StoreFrontHomeActivity is then opened and
 * bottom-navigation tabs are switched, with reflection reaching each tab's private binding field.
 * Tasks, listeners and posted work only run when idle() drains the main looper, so nearly every
 * write, read or click is followed by it. Static AppState fields are set by the seeds, and tests
 * that hand data through them clear them again.
 */
package com.eldevio.pos.storefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.common.model.VariantImages;
import com.eldevio.pos.common.model.storefront.DefaultWeek;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.model.storefront.Order;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.storefront.databinding.ChipListBinding;
import com.eldevio.pos.storefront.databinding.FormBinding;
import com.eldevio.pos.storefront.databinding.ItemVariantsBaseBinding;
import com.eldevio.pos.storefront.databinding.OrderSummaryBinding;
import com.eldevio.pos.storefront.helper.ReceiptReportPush;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.functions.FirebaseFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The store front, opened as the home's summary card opens it. */
@RunWith(RobolectricTestRunner.class)
public class StoreFrontTest {

    /**
     * Clears every FirebaseApp after each test so that no app instance created in one test is
     * reused by the next one's getInstance calls.
     */
    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Robolectric's paused main looper runs posted work only when asked, so Task completions and
     * listener callbacks appear only after this call.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getResult is taken without checking completion, so it throws if the read has not finished
     * after idling or if it failed; callers therefore get either a snapshot or an exception, never
     * a pending task.
     */
    static DocumentSnapshot read(DocumentReference document) {
        Task<DocumentSnapshot> task = document.get();
        idle();
        return task.getResult();
    }

    /** The owner of b1 "Corner Cafe", signed in, with the business loaded as the home loads it. */
    static Context seedOwner() {
        // Every test starts from the application context, so anything saved here through LocalSave
        // is what the opened activities read.
        Context context = ApplicationProvider.getApplicationContext();
        // English is selected so the toast texts compared in the tests are the English strings.
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        // b1 is stored as the selected business with admin permission; the staff test stores a
        // staff permission for b1 after this one.
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        business.put("phone", "5550100");
        business.put("oId", "b1");
        Reff.business.document("b1").set(business);
        // The write must be drained before the read below, or the read could run ahead of the set.
        idle();
        AppState.business = read(Reff.business.document("b1")).toObject(Business.class);
        // Cleared because AppState is static and a store loaded in an earlier test in the same
        // process would otherwise still be present.
        AppState.storeFront = null;
        return context;
    }

    /** b1's store "cornercafe" with the settings that creating a store gives it, saved through the store-front callable. */
    static void seedStore() {
        Map<String, Object> request = new HashMap<>();
        request.put("sfId", "cornercafe");
        request.put("bId", "b1");
        // sfConfig goes over as one JSON string, not a map. Its orderConfig starts with ordering
        // and enquiries on, an empty deliveryCharge and stock published, which the order-settings
        // tests then change.
        request.put("sfConfig", "{\"title\":\"Corner Cafe\",\"domainConfig\":{\"subdomain\":\"cornercafe\"},"
                + "\"contact\":{\"phone\":\"5550100\"},\"pricingConfig\":{},"
                + "\"localeConfig\":{\"currencySign\":\"$\",\"fractionDigits\":2,\"defaultLocale\":\"en-US\",\"priceFormat\":\"{sign}{amount}\"},"
                + "\"orderConfig\":{\"orderEnabled\":true,\"enquiryEnabled\":true,\"deliveryCharge\":{},\"publishItemsStock\":true}}");
        FirebaseFunctions.getInstance().getHttpsCallable("createStorefront").call(request);
        idle();
        // The business's sfId link is written separately from the callable; without it the
        // reloaded business would carry no store id.
        Reff.business.document("b1").update("sfId", "cornercafe");
        idle();
        // Reloaded so AppState.business holds the sfId just written, since open() reads the
        // business from AppState.
        AppState.business = read(Reff.business.document("b1")).toObject(Business.class);
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets its
     * startup reads and listeners finish before the caller inspects views.
     */
    static StoreFrontHomeActivity open(Context context) {
        StoreFrontHomeActivity home = Robolectric.buildActivity(StoreFrontHomeActivity.class,
                new Intent(context, StoreFrontHomeActivity.class)).setup().get();
        idle();
        return home;
    }

    static Fragment shownTab(StoreFrontHomeActivity home) {
        // The tabs live under the nav host fragment; the primary navigation fragment of its child
        // manager is the tab currently shown, and this returns null if none is set yet.
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The views of a tab, as the tab bound them. */
    /** The dashboard's add-section dialog with its product option picked: the section editor's start. */
    static Intent productSectionEditor(StoreFrontHomeActivity home) {
        // Switches to the layout tab, opens its add-section dialog and picks the product option in
        // the newest dialog. It returns the intent the home asked to start, without starting it,
        // so callers build the editor from it. getNextStartedActivity removes that intent from the
        // queue and yields null if nothing was started.
        home.bottomNavigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        ItemVariantsBaseBinding layout = binding(shownTab(home));
        layout.addLayoutButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(StorefrontResourceIds.optionProduct).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static FormBinding orderSettings(StoreFrontHomeActivity home) {
        // Selecting the tab and idling lets the tab create its binding before it is read by
        // reflection.
        home.bottomNavigation.setSelectedItemId(R.id.navigation_order_setting);
        idle();
        return binding(shownTab(home));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The width is fixed
     * at 1080 and the height at the given value, exactly. Rows beyond that height get no holder,
     * and findViewHolderForAdapterPosition returns null for them, so the tests pass 4000 to lay
     * out more rows.
     */
    static RecyclerView layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /**
     * getDeclaredField looks only at the tab's own class, so a binding field declared in a
     * superclass ends in AssertionError. T comes from the caller's assignment and the cast is
     * unchecked, so a wrong binding type fails with ClassCastException at that assignment.
     */
    static <T> T binding(Fragment tab) {
        try {
            java.lang.reflect.Field field = tab.getClass().getDeclaredField("binding");
            field.setAccessible(true);
            return (T) field.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFreeNameCreatesTheStoreWithItsLinkAndQrAndATakenNameIsRefused() {
        Context context = seedOwner();
        // Another business already holds the name "corner".
        Map<String, Object> other = new HashMap<>();
        // Business b2 claims the name "corner" first through the same callable, with an empty
        // config.
        other.put("sfId", "corner");
        other.put("bId", "b2");
        other.put("sfConfig", "{}");
        FirebaseFunctions.getInstance().getHttpsCallable("createStorefront").call(other);
        idle();

        StoreFrontHomeActivity home = open(context);
        OrderSummaryBinding tab = binding(shownTab(home));
        // The name is typed with capitals. "CornerCafe" later lands as document "cornercafe", so
        // names are compared in lower case, which is why "Corner" collides with b2's "corner".
        tab.searchInput.setText("Corner");
        tab.checkoutButton.performClick();
        idle();
        assertEquals("Domain Name Exists, Try another name please.", ShadowToast.getTextOfLatestToast());
        // A refused name writes nothing for b1: no store document under that name and no sfId on
        // the business.
        assertFalse(read(Reff.getBusinessStoreFront("b1").document("corner")).exists());
        assertNull(read(Reff.business.document("b1")).get("sfId"));

        tab.searchInput.setText("CornerCafe");
        tab.checkoutButton.performClick();
        idle();
        // The accepted name becomes the store document's id, its title is the business name, and
        // the business now points at it through sfId.
        DocumentSnapshot store = read(Reff.getBusinessStoreFront("b1").document("cornercafe"));
        assertTrue("the store is saved", store.exists());
        assertEquals("Corner Cafe", store.get("title"));
        assertEquals("cornercafe", read(Reff.business.document("b1")).get("sfId"));
        // After creation, the tab's errorText view shows the store link built from the lowercased
        // name.
        assertEquals("https://cornercafe.shop.example", tab.errorText.getText().toString());

        // Share sends the link as text; the QR button opens the QR card of the same store.
        tab.holdButton.performClick();
        // holdButton shares the same link as plain text in an ACTION_SEND intent.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://cornercafe.shop.example", share.getStringExtra(Intent.EXTRA_TEXT));
        tab.retryButton.performClick();
        Intent qr = shadowOf(home).getNextStartedActivity();
        // The QR card is built from the intent retryButton started. The test checks the link on
        // the card and that a bitmap was drawn into qrImage.
        GenerateSFQRActivity card = Robolectric.buildActivity(GenerateSFQRActivity.class, qr).setup().get();
        idle();
        String url = ((TextView) card.findViewById(StorefrontResourceIds.storeUrl)).getText().toString();
        assertTrue(url, url.startsWith("https://cornercafe."));
        assertTrue(((ImageView) card.findViewById(StorefrontResourceIds.qrImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aStaffMemberWithoutStoreFrontPermissionIsRefused() {
        Context context = seedOwner();
        // A staff-type account with no store-front permission, saved for b1 after the admin
        // permission seedOwner stored.
        StaffAccount cashier = new StaffAccount();
        cashier.setType("staff");
        LocalSave.saveBusinessPermissionV2(context, cashier, "b1");

        StoreFrontHomeActivity home = open(context);
        // Opening with this permission finishes the activity and shows the permissionDenied toast.
        assertTrue(home.isFinishing());
        assertEquals(context.getString(com.eldevio.pos.base.StringRes.permissionDenied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningOrderingOffAndAddingADeliverySlotAreSaved() {
        Context context = seedOwner();
        seedStore();
        StoreFrontHomeActivity home = open(context);
        FormBinding settings = orderSettings(home);

        // switchFour is the control the test ties to orderConfig.orderEnabled, per the assertion
        // below.
        settings.switchFour.setChecked(false);
        // secondButton opens a sheet for a delivery slot; the text typed into nameInput becomes
        // the slot's label.
        settings.secondButton.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(StorefrontResourceIds.nameInput)).setText("Morning 9-12");
        sheet.findViewById(StorefrontResourceIds.saveButton).performClick();
        idle();
        // fifthButton writes the order settings; the read below checks the store document after
        // this click.
        settings.fifthButton.performClick();
        idle();

        Map<?, ?> orders = (Map<?, ?>) read(Reff.getBusinessStoreFront("b1").document("cornercafe")).get("orderConfig");
        assertEquals(false, orders.get("orderEnabled"));
        List<?> slots = (List<?>) orders.get("deliverySlots");
        assertEquals(1, slots.size());
        assertEquals("Morning 9-12", ((Map<?, ?>) slots.get(0)).get("label"));
    }

    @Test
    public void publishingTwoItemsSetsTheirVariantConfig() {
        Context context = seedOwner();
        seedStore();
        // Two items, as the item editor stores them; the home's sync lists them in AppState.items.
        AppState.items.clear();
        for (String[] item : new String[][] {{"i1", "Tea"}, {"i2", "Coffee"}}) {
            PricePerUnit cup = new PricePerUnit();
            // Each item gets one unit whose id is "u" plus the item id, for example "ui1" for i1.
            // The assertion below expects the variantConfig entry under that same id.
            cup.setId("u" + item[0]);
            cup.setUnitString("cup");
            cup.setPrice(2.5);
            Items entry = new Items();
            entry.setName(item[1]);
            entry.setoId(item[0]);
            entry.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
            Reff.getBusinessItems("b1").document(item[0]).set(entry);
            idle();
            // The item is read back rather than added directly, so AppState holds what toObject
            // maps from the saved document.
            AppState.items.add(read(Reff.getBusinessItems("b1").document(item[0])).toObject(Items.class));
        }
        StoreFrontHomeActivity home = open(context);
        home.bottomNavigation.setSelectedItemId(R.id.navigation_items);
        idle();
        // Advances the clock by one second so work posted with a delay up to that long also runs,
        // which idle() alone leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChipListBinding items = binding(shownTab(home));
        RecyclerView list = layOut(items.itemsList, 4000);
        int switched = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a visible storeFrontSwitch are skipped, so only rows that offer
            // publishing are counted.
            View toggle = list.findViewHolderForAdapterPosition(i).itemView.findViewById(StorefrontResourceIds.storeFrontSwitch);
            if (toggle != null && toggle.getVisibility() == View.VISIBLE) {
                // Marked pressed before the click, so the toggle reports isPressed() as true while
                // its click handler runs.
                toggle.setPressed(true);
                toggle.performClick();
                switched++;
            }
        }
        // Exactly one visible switch per item is expected, two in all.
        assertEquals(2, switched);
        items.publishButton.performClick();
        idle();

        for (String id : new String[] {"i1", "i2"}) {
            Map<?, ?> variants = (Map<?, ?>) read(Reff.getBusinessItems("b1").document(id)).get("variantConfig");
            // Publishing sets "sf" to true in each item's variantConfig, under its unit id.
            assertEquals(true, ((Map<?, ?>) variants.get("u" + id)).get("sf"));
        }
        // The home's business listener reloads the business; the store's home counts what is published.
        AppState.business = read(Reff.business.document("b1")).toObject(Business.class);
        home.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        idle();
        assertEquals("2", ((OrderSummaryBinding) binding(shownTab(home))).dateText.getText().toString());
    }

    @Test
    public void aProductSectionAddedFromTheLayoutTabIsSavedWithTheStore() {
        Context context = seedOwner();
        seedStore();
        // The controller is kept so the home can be paused and resumed around the editor, as when
        // another activity covers it.
        ActivityController<StoreFrontHomeActivity> controller = Robolectric.buildActivity(
                StoreFrontHomeActivity.class, new Intent(context, StoreFrontHomeActivity.class)).setup();
        idle();
        StoreFrontHomeActivity home = controller.get();
        Intent section = productSectionEditor(home);
        controller.pause();
        LayoutCatItemActivity editor = Robolectric.buildActivity(LayoutCatItemActivity.class, section).setup().get();
        idle();
        ((EditText) editor.findViewById(StorefrontResourceIds.resourceIdC5)).setText("Best sellers");
        editor.findViewById(StorefrontResourceIds.resourceIdM4).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // The section reaches the store only if the home picks it up on resume; saveButton on the
        // layout tab then writes it.
        controller.resume();
        idle();

        home.bottomNavigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        ItemVariantsBaseBinding layout = binding(shownTab(home));
        layout.saveButton.performClick();
        idle();
        // The saved homePageConfig.data list holds exactly the one new section with its title.
        Map<?, ?> page = (Map<?, ?>) read(Reff.getBusinessStoreFront("b1").document("cornercafe")).get("homePageConfig");
        List<?> sections = (List<?>) page.get("data");
        assertEquals(1, sections.size());
        assertEquals("Best sellers", ((Map<?, ?>) sections.get(0)).get("title"));
    }

    @Test
    public void twoTagsAddedForABusinessWithoutTagsAreBothSaved() {
        Context context = seedOwner();
        seedStore();
        StoreFrontHomeActivity home = open(context);
        LayoutCatItemActivity editor = Robolectric.buildActivity(LayoutCatItemActivity.class,
                productSectionEditor(home)).setup().get();
        idle();
        // resourceIdLowerO opens the tag sheet; each loop pass types one tag into
        // resourceIdLowerQ5 and submits it with resourceIdLowerR5.
        editor.findViewById(StorefrontResourceIds.resourceIdLowerO).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (String tag : new String[] {"Tea", "Coffee"}) {
            ((EditText) sheet.findViewById(StorefrontResourceIds.resourceIdLowerQ5)).setText(tag);
            sheet.findViewById(StorefrontResourceIds.resourceIdLowerR5).performClick();
            idle();
        }
        // seedOwner's business has no itemTags field. Both tags are saved lowercased, in the order
        // added, so the second add keeps the first.
        assertEquals(Arrays.asList("tea", "coffee"), read(Reff.business.document("b1")).get("itemTags"));
    }

    @Test
    public void aBannerSectionIsAddedToAHomePageWithoutSections() {
        Context context = seedOwner();
        seedStore();
        // Replaces homePageConfig with an empty map, so the store has no "data" list of sections.
        Reff.getBusinessStoreFront("b1").document("cornercafe").update("homePageConfig", new HashMap<>());
        idle();
        StoreFrontHomeActivity home = open(context);
        // A null section id asks the home to start a banner editor for a new section.
        home.startLayoutActivity(0, null);
        LayoutActivity banners = Robolectric.buildActivity(LayoutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        banners.findViewById(StorefrontResourceIds.saveButton).performClick();
        // The store's home consumes the handed-over sections when it resumes; no home resumes here.
        List<HomeScreenList> sections = AppState.homeScreenLists;
        AppState.homeScreenLists = null;
        assertTrue(banners.isFinishing());
        assertEquals(1, sections.size());
        // With no sections before, saving gives a list of one, of type "banners".
        assertEquals("banners", sections.get(0).getType());
    }

    @Test
    public void aFractionalDeliveryChargeIsSavedWhereDecimalsTakeAComma() {
        Context context = seedOwner();
        seedStore();
        Reff.getBusinessStoreFront("b1").document("cornercafe").update("orderConfig.deliveryCharge.amount", 2.5);
        idle();
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            StoreFrontHomeActivity home = open(context);
            FormBinding settings = orderSettings(home);
            settings.fifthButton.performClick();
            idle();
        } finally {
            Locale.setDefault(device);
        }
        Map<?, ?> orders = (Map<?, ?>) read(Reff.getBusinessStoreFront("b1").document("cornercafe")).get("orderConfig");
        assertEquals(2.5, ((Number) ((Map<?, ?>) orders.get("deliveryCharge")).get("amount")).doubleValue(), 0.001);
    }

    /** The banner editor of the store's home section s1, which holds this one banner. */
    static LayoutActivity bannerEditor(Map<String, Object> banner) {
        Context context = seedOwner();
        seedStore();
        // The section s1 holds exactly the banner passed in, and homePageConfig is replaced by a
        // map whose "data" list holds only s1.
        Map<String, Object> section = new HashMap<>();
        section.put("id", "s1");
        section.put("type", "banners");
        section.put("data", Collections.singletonList(banner));
        Reff.getBusinessStoreFront("b1").document("cornercafe").update("homePageConfig",
                Collections.singletonMap("data", Collections.singletonList(section)));
        idle();
        StoreFrontHomeActivity home = open(context);
        // Passing "s1" opens the editor on that existing section instead of a new one.
        home.startLayoutActivity(0, "s1");
        LayoutActivity banners = Robolectric.buildActivity(LayoutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return banners;
    }

    @Test
    public void aBannerKeepsItsSavedButtonText() {
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", "bn1");
        banner.put("buttonText", "Order now");
        LayoutActivity banners = bannerEditor(banner);
        // Adding a second banner binds the first row again.
        layOut(banners.findViewById(StorefrontResourceIds.bannerList), 4000);
        banners.findViewById(StorefrontResourceIds.addBannerButton).performClick();
        layOut(banners.findViewById(StorefrontResourceIds.bannerList), 4000);
        banners.findViewById(StorefrontResourceIds.saveButton).performClick();
        List<HomeScreenList> sections = AppState.homeScreenLists;
        AppState.homeScreenLists = null;
        // The first banner of the saved section still has its button text after the rebind.
        assertEquals("Order now", sections.get(0).getData().get(0).getButtonText());
    }

    @Test
    public void theBlankBannerThatReplacesADeletedOneShowsNoneOfItsText() {
        Map<String, Object> link = new HashMap<>();
        link.put("type", "url");
        link.put("urlValue", "https://cornercafe.example/summer");
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", "bn1");
        banner.put("title", "Summer sale");
        banner.put("buttonText", "Order now");
        banner.put("link", link);
        LayoutActivity banners = bannerEditor(banner);
        RecyclerView list = layOut(banners.findViewById(StorefrontResourceIds.bannerList), 4000);
        // Deleting the only banner puts a blank one in its place, bound to the same row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        View row = layOut(list, 4000).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((EditText) row.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((EditText) row.findViewById(R.id.button_text)).getText().toString());
        // Picking the url link and adding a banner binds the row again as a url banner without a url.
        row.findViewById(R.id.url_option).performClick();
        banners.findViewById(StorefrontResourceIds.addBannerButton).performClick();
        row = layOut(list, 4000).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((EditText) row.findViewById(R.id.url)).getText().toString());
    }

    @Test
    public void deletingAnImageOfTheSecondVariantChangesOnlyThatVariant() {
        Context context = seedOwner();
        seedStore();
        AppState.items.clear();
        Items tea = new Items();
        tea.setName("Tea");
        tea.setoId("i1");
        tea.setPrice_unit(new ArrayList<>());
        for (String unit : new String[] {"cup", "pot"}) {
            PricePerUnit price = new PricePerUnit();
            // Units "cup" and "pot" each get two images named unit plus letter: "cupa", "cupb",
            // "pota" and "potb".
            price.setId("u" + unit);
            price.setUnitString(unit);
            price.setPrice(2.5);
            List<VariantImages> images = new ArrayList<>();
            for (String name : new String[] {"a", "b"}) {
                VariantImages image = new VariantImages();
                image.setId(unit + name);
                image.setUrl("https://img.example/" + unit + name + ".png");
                images.add(image);
            }
            price.setImages(images);
            tea.getPrice_unit().add(price);
        }
        Reff.getBusinessItems("b1").document("i1").set(tea);
        idle();
        AppState.items.add(read(Reff.getBusinessItems("b1").document("i1")).toObject(Items.class));
        StoreFrontHomeActivity home = open(context);
        home.bottomNavigation.setSelectedItemId(R.id.navigation_items);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = layOut(((ChipListBinding) binding(shownTab(home))).itemsList, 4000);
        // The item's row, then its "cup" and "pot" variants.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        RecyclerView images = layOut(ShadowDialog.getLatestDialog().findViewById(StorefrontResourceIds.imageList), 400);
        // The menu on the first image, "pota", starts the delete, and the dialog's positive button
        // confirms it.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.menu_button).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        List<PricePerUnit> saved = read(Reff.getBusinessItems("b1").document("i1")).toObject(Items.class).getPrice_unit();
        // The cup variant keeps both images; the pot variant keeps only "potb".
        assertEquals(2, saved.get(0).getImages().size());
        assertEquals(1, saved.get(1).getImages().size());
        assertEquals("potb", saved.get(1).getImages().get(0).getId());
    }

    @Test
    public void aColourPickedForAStoreWithoutAThemeIsSaved() {
        Context context = seedOwner();
        seedStore();
        StoreFrontActivity store = Robolectric.buildActivity(StoreFrontActivity.class,
                new Intent(context, StoreFrontActivity.class)).setup().get();
        idle();
        // themeSettingsButton shows the fragment tagged "ThemeFragment", whose view holds the
        // colour picker.
        store.findViewById(R.id.themeSettingsButton).performClick();
        idle();
        View theme = store.getSupportFragmentManager().findFragmentByTag("ThemeFragment").getView();
        theme.findViewById(StorefrontResourceIds.colorPickerButton).performClick();
        idle();
        // The swatches are the custom view of the newest AlertDialog; child 1 is the second
        // swatch.
        ViewGroup swatches = (ViewGroup) shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getView();
        swatches.getChildAt(1).performClick();
        theme.findViewById(StorefrontResourceIds.saveButton).performClick();
        idle();
        Map<?, ?> saved = (Map<?, ?>) read(Reff.getBusinessStoreFront("b1").document("cornercafe")).get("themeConfig");
        // seedStore's config has no themeConfig; saving after the pick writes that swatch as a
        // lowercase hex string in primaryColor.
        assertEquals("#2196f3", saved.get("primaryColor"));
    }

    @Test
    public void closingADayThenGoingBackLeavesTheAppointmentHoursAsSaved() {
        Context context = seedOwner();
        seedStore();
        StoreFrontHomeActivity home = open(context);
        FormBinding settings = orderSettings(home);
        // toggleSwitch is turned on before firstButton, which starts the appointment hours screen.
        settings.toggleSwitch.setChecked(true);
        settings.firstButton.performClick();
        AppointmentSettingsActivity hours = Robolectric.buildActivity(AppointmentSettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((Switch) hours.findViewById(StorefrontResourceIds.monClosedSwitch)).setChecked(true);
        // Monday is closed, then the screen is left with backButton instead of saving.
        hours.findViewById(StorefrontResourceIds.backButton).performClick();
        assertTrue(hours.isFinishing());
        // fifthButton then saves the order settings, appointment hours included.
        settings.fifthButton.performClick();
        idle();
        Map<?, ?> timings = (Map<?, ?>) ((Map<?, ?>) read(Reff.getBusinessStoreFront("b1").document("cornercafe"))
                .get("appointmentConfig")).get("timings");
        // Monday is still open with a "09:00" start: the values the store gets when saved with no
        // appointment hours edited.
        Map<?, ?> monday = (Map<?, ?>) ((Map<?, ?>) timings.get("defaultWeek")).get("mon");
        assertEquals(false, monday.get("disabled"));
        assertEquals("09:00", monday.get("start"));
    }

    @Test
    public void theSavedQrCardReachesTheViewerAndTheNotificationWithReadAccess() {
        Context context = seedOwner();
        seedStore();
        // Both storage permissions are granted so the download runs without asking for them.
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // As on a device, the public Pictures folder lies in the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        StoreFrontHomeActivity home = open(context);
        ((OrderSummaryBinding) binding(shownTab(home))).retryButton.performClick();
        GenerateSFQRActivity card = Robolectric.buildActivity(GenerateSFQRActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // downloadButton saves the card and starts a viewer for it.
        card.findViewById(StorefrontResourceIds.downloadButton).performClick();
        Intent viewer = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer intent must carry FLAG_GRANT_READ_URI_PERMISSION, and so must the intent
        // saved in the first notification's content PendingIntent.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Notification saved = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertTrue((shadowOf(saved.contentIntent).getSavedIntent().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void pickingTheUrlLinkOfABannerHighlightsTheUrlLabel() {
        Context context = seedOwner();
        seedStore();
        StoreFrontHomeActivity home = open(context);
        home.startLayoutActivity(0, null);
        LayoutActivity banners = Robolectric.buildActivity(LayoutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        View row = layOut(banners.findViewById(StorefrontResourceIds.bannerList), 4000)
                .findViewHolderForAdapterPosition(0).itemView;
        // The url link is picked on the first row of a new banner section; its label must then use
        // R.color.selected.
        row.findViewById(R.id.url_option).performClick();
        assertEquals(context.getColor(R.color.selected), ((TextView) row.findViewById(R.id.url_label)).getCurrentTextColor());
    }

    @Test
    public void anOrderWithoutACreationTimeIsStillReported() {
        Context context = seedOwner();
        Order order = new Order();
        // An order with an empty cart and no creation time set.
        order.setCart(new ArrayList<>());
        SfOrder bill = new SfOrder();
        bill.setId("o1");
        bill.setOrder(order);
        // An array lets the lambda count calls, since a captured local must be effectively final.
        int[] closed = {0};
        ReceiptReportPush.pushReceiptReport(bill, context, () -> closed[0]++);
        idle();
        // The report still goes through; the callback is expected to run exactly twice.
        assertEquals(2, closed[0]);
    }

    @Test
    public void aDaysClosedSwitchClosesThatDayAndUncheckingSundayOpensItAgain() throws Exception {
        Context context = seedOwner();
        seedStore();
        StoreFrontActivity store = Robolectric.buildActivity(StoreFrontActivity.class,
                new Intent(context, StoreFrontActivity.class)).setup().get();
        idle();
        // appointmentSettingsButton shows the fragment tagged "AppointmentSettingsFragment"; its
        // private "week" field is the DefaultWeek the switches edit.
        store.findViewById(R.id.appointmentSettingsButton).performClick();
        idle();
        Fragment hours = store.getSupportFragmentManager().findFragmentByTag("AppointmentSettingsFragment");
        java.lang.reflect.Field field = hours.getClass().getDeclaredField("week");
        field.setAccessible(true);
        DefaultWeek week = (DefaultWeek) field.get(hours);
        ((Switch) hours.getView().findViewById(StorefrontResourceIds.resourceIdH2)).setChecked(true);
        // Checking resourceIdH2 closes Monday at once in the same DefaultWeek object, with no
        // save, and leaves Sunday open.
        assertTrue(week.getMon().getDisabled());
        assertFalse(week.getSun().getDisabled());
        Switch sunday = hours.getView().findViewById(StorefrontResourceIds.resourceIdLowerH5);
        sunday.setChecked(true);
        // Checking and then unchecking the Sunday switch leaves Sunday open again.
        sunday.setChecked(false);
        assertFalse(week.getSun().getDisabled());
    }
}
