/*
 * Exercises the general settings screen, the help and chat web pages, and the product image search
 * and upload, using the Firestore and Auth instances available in the test run. signIn sets
 * English, signs in a local account whose uid keys the user document, and stores config/basic
 * locally. start, find, idle and clickDialogRow are static and package-private. start builds an
 * activity and idles. find walks a view tree for the first view of a type. clickDialogRow lays out
 * the latest dialog's list so its rows are bound before one is clicked. user reads the signed-in
 * user's document after idling.
 */
package com.eldevio.pos.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Basic;
import com.eldevio.pos.helper.Config;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** General settings, help and chat pages, and the product image search and upload. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * The application context, which is also cast to the app's Application and Config types
     * further down.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * Set in signIn. It is used to read the user document and appears as id= in the chat URL.
     */
    private String uid;

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so each test signs in afresh.
        FirebaseApp.clearInstancesForTest();
    }

    /** Signed in, as the landing screen leaves the user: config/basic fetched and kept. */
    @Before
    public void signIn() {
        // The language is saved before anything else; the help URL below carries en.
        LocalSave.saveLangCode(app, "en");
        uid = FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password").getUid();
        // Basic is saved only if the read succeeds, and idle lets the listener run before the test
        // body.
        Reff.config_basic.get().addOnSuccessListener(doc -> LocalSave.saveBasic(app, doc.toObject(Basic.class)));
        idle();
    }

    static void idle() {
        // Drains every task posted to the paused main looper, including Firestore listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start, post-create and resume, and idle then runs whatever those posted.
     * The intent may be null.
     */
    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Searches depth-first in pre-order: the root is tested first, then each child's whole subtree
     * in index order, so the first match in layout order wins. Returns null when no view matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row of the latest dialog's list at position. */
    static void clickDialogRow(int position) {
        // The latest dialog must still be showing, so a dismissed dialog from an earlier click is
        // never used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // If the dialog holds no RecyclerView, find returns null and the measure call throws.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // findViewHolderForAdapterPosition only finds rows bound by a layout pass. Measuring and
        // laying out at a fixed 1080 by 1920 binds the rows that fit, and a position outside them
        // gives null and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Map<String, Object> user() {
        // A one-element array holds the snapshot taken from the lambda. If the read fails it stays
        // null, and getData throws.
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        Reff.users.document(uid).get().addOnSuccessListener(d -> doc[0] = d);
        idle();
        return doc[0].getData();
    }

    @Test
    public void choosingACountrySetsItsCurrencyPhoneCodeAndNumberGrouping() {
        // GeneralActivity is started with a null intent.
        GeneralActivity general = start(GeneralActivity.class, null);

        // Countries sorted by name: India, Kenya, United Arab Emirates, United Kingdom, United States.
        general.findViewById(R.id.countryLayout).performClick();
        idle();
        // Row 0 yields INR, the grouping ##,##,##0.## (groups of two after the first three) and
        // the phone code +91.
        clickDialogRow(0);
        assertEquals("INR", LocalSave.getcurrencyCode(app));
        assertEquals("##,##,##0.##", LocalSave.getNumberSystem(app));
        assertEquals("+91", ((android.widget.TextView) general.findViewById(R.id.phoneCodeText)).getText().toString());

        general.findViewById(R.id.countryLayout).performClick();
        idle();
        // Row 4 yields USD with groups of three, #,###,##0.##.
        clickDialogRow(4);
        assertEquals("USD", LocalSave.getcurrencyCode(app));
        assertEquals("#,###,##0.##", LocalSave.getNumberSystem(app));
    }

    @Test
    public void pickingACurrencyAndADateFormatWritesTheUser() {
        GeneralActivity general = start(GeneralActivity.class, null);

        // The picker lists every currency: US Dollar comes first.
        general.findViewById(R.id.currencyLayout).performClick();
        idle();
        // Picking row 0 stores the symbol $ locally and writes the code USD into the user document
        // under currency_settings.
        clickDialogRow(0);
        assertEquals("$", LocalSave.getcurrency(app));
        assertEquals("USD", ((Map<?, ?>) user().get("currency_settings")).get("code"));

        general.findViewById(R.id.dateFormatLayout).performClick();
        idle();
        // The date format row is found by its text. FIND_VIEWS_WITH_TEXT matches any view whose
        // text contains the string, ignoring case. The click goes to the parent of the first
        // match, which is the row.
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(rows, "mm-dd-yyyy", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        idle();
        // The format is kept both locally and in the user document under time_system.
        assertEquals("mm-dd-yyyy", LocalSave.getTimestampSystem(app));
        assertEquals("mm-dd-yyyy", user().get("time_system"));
    }

    @Test
    public void helpOpensTheSettingsPageAndTutorialsOpenTheChat() {
        GeneralActivity general = start(GeneralActivity.class, null);
        // The help button's intent is recorded on the general screen and then built into a
        // HelpActivity.
        general.findViewById(R.id.helpButton).performClick();
        Intent help = shadowOf(general).getNextStartedActivity();
        HelpActivity page = start(HelpActivity.class, help);
        // The help page loaded is the English general-settings page, read from the WebView's last
        // loaded URL.
        assertEquals("https://help.vendor.example/en/table-of-content/general-settings",
                shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        ((Config) app).onOpenTutorials();
        // onOpenTutorials runs on the Application, so its started intent is recorded on the
        // Application's shadow rather than on an activity's.
        Intent tutorials = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), tutorials.getComponent().getClassName());
        HelpActivity chat = start(HelpActivity.class, tutorials);
        String url = shadowOf(find(chat.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The chat URL carries the name, the signed-in uid as id and, last, the email with @
        // percent-encoded as %40.
        assertTrue(url, url.startsWith("https://chat.vendor.example/chat?name="));
        assertTrue(url, url.contains("&id=" + uid) && url.endsWith("&email=owner%40example.com"));
    }

    @Test
    public void signedOutTheChatOpensForTheLoginScreen() {
        // Signed out, so the chat page is opened with no user.
        FirebaseAuth.getInstance().signOut();
        HelpActivity chat = start(HelpActivity.class, new Intent(app, HelpActivity.class));
        String url = shadowOf(find(chat.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertNotNull(url);
        // The URL ends with "POS : LOGIN SCREEN" percent-encoded, with spaces as %20 and the colon
        // as %3A.
        assertTrue(url, url.endsWith("POS%20%3A%20LOGIN%20SCREEN"));
    }

    @Test
    public void aFoundImageIsCroppedUploadedAndAddedToTheVariant() throws Exception {
        // An item whose variant already shows one image; the search finds that image by name.
        File picture = new File(app.getFilesDir(), "tea.png");
        // A 4 by 4 PNG is written to the files directory, and try-with-resources closes the stream
        // before the file is used.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(picture).toString();
        LocalSave.saveSelectedBusinessId(app, "b1");
        // Business b1 is selected and written so the item path below has a parent.
        Reff.business.document("b1").set(Collections.singletonMap("name", "Corner Cafe"));
        Map<String, Object> image = new HashMap<>();
        image.put("id", "img1");
        image.put("url", url);
        Map<String, Object> variant = new HashMap<>();
        variant.put("id", "v1");
        // The image and variant lists are mutable ArrayLists, matching what Firestore would hand
        // back.
        variant.put("images", new ArrayList<>(Collections.singletonList(image)));
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Green Tea");
        item.put("oId", "i1");
        item.put("price_unit", new ArrayList<>(Collections.singletonList(variant)));
        // Item i1 holds one variant v1 under price_unit, and that variant holds one image.
        Reff.getBusinessItems("b1").document("i1").set(item);
        idle();

        // The extras select item i1, variant v1, the search key tea and the type item.
        Intent intent = new Intent(app, WeSearchImagesActivity.class);
        intent.putExtra("id", "i1");
        intent.putExtra("vid", "v1");
        intent.putExtra("key", "tea");
        intent.putExtra("type", "item");
        // Both storage permissions are granted on the Application before the search screen starts.
        shadowOf((android.app.Application) app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WeSearchImagesActivity search = start(WeSearchImagesActivity.class, intent);
        assertEquals(1, search.searchResults.size());

        // The only result is the variant's existing image, matched by its URL.
        assertEquals(url, search.searchResults.get(0).getImage());

        // The crop screen that tapping the image opens writes its output and answers.
        Uri output = Uri.fromFile(new File(app.getFilesDir(), "crop.png"));
        // REPLACE_EXISTING keeps a leftover crop.png from making the copy fail. The crop result is
        // then handed straight to onActivityResult with REQUEST_CROP, RESULT_OK and the output
        // URI.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        search.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle();

        // Reads the item again after the upload's tasks have run.
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        Reff.getBusinessItems("b1").document("i1").get().addOnSuccessListener(d -> doc[0] = d);
        idle();
        List<?> images = (List<?>) ((Map<?, ?>) ((List<?>) doc[0].get("price_unit")).get(0)).get("images");
        // Two images: the original at index 0 and the uploaded one appended at index 1.
        assertEquals(2, images.size());
        String uploaded = (String) ((Map<?, ?>) images.get(1)).get("url");
        // The uploaded file's URL contains the path b/b1/i/i1/v1, made from the business, the item
        // and the variant.
        assertTrue(uploaded, uploaded.contains("/b/b1/i/i1/v1/"));
        // A local flag records that an item image was added, and the search screen finishes.
        assertTrue(LocalSave.getItemImageAdded(app));
        assertTrue(search.isFinishing());
    }
}
