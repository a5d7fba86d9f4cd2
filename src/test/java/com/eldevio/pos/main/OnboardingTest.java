/*
 * Robolectric tests that drive the onboarding activity through its screens on the main looper,
 * from the home's hand-over and the demo sale to business creation and log out. Before each test,
 * signIn stores the language code and a local signed-in account; afterwards, forgetFirebase drops
 * the Firebase instances. After each click the tests call idle() so that the fragment transactions
 * and tasks it queued have run before anything is checked. The onboarding field must be set, by a
 * test or by detailsForm, before shown() or saveInDialog read its fragment manager.
 * fillInAndPickTheFirstCountry and pickTheFirstCountry repeat the form's first continue, which
 * opens the country picker.
 */
package com.eldevio.pos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.business.BusinessIds;
import com.eldevio.pos.common.dialog.SingleInputDialog;

import com.eldevio.pos.common.dialog.SingleInputDialog;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.main.activity.OnboardingActivity;
import com.eldevio.pos.main.databinding.FragmentBusinessBasicDetailsBinding;
import com.eldevio.pos.main.fragment.onboarding.BusinessBasicDetailsFragment;
import com.eldevio.pos.main.fragment.onboarding.BusinessLocationDetailsFragment;
import com.eldevio.pos.main.fragment.onboarding.MiniCounterFragment;
import com.eldevio.pos.main.fragment.onboarding.MiniReceiptFragment;
import com.eldevio.pos.main.fragment.onboarding.PaymentOptionsFragment;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The onboarding, which the home opens for a user with no business: the demo sale, the business
 * creation, whose typed details make a business that the home then opens, and its Log out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Application context, used for LocalSave, for building intents and, in the log-out test, for
     * reading the started-activity queue through the application's shadow.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Null until a test or detailsForm builds the activity; shown() and saveInDialog read it
     * without checking.
     */
    private OnboardingActivity onboarding;

    @Before
    public void signIn() {
        // Runs before every test and before any activity is built, so the stored language and
        // account are in place when the screens start.
        LocalSave.saveLangCode(context, "en");
        // The log-out test later expects this user to be gone, and the onboarding test compares
        // the business's ownerId with its uid.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
    }

    @After
    public void forgetFirebase() {
        // Runs after each test, so the next test's sign-in and Firestore writes start on fresh
        // instances.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        // Runs every task that is already due on the main looper. Delayed messages stay queued,
        // which is why the demo sale advances the clock instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The business details form, opened as the business creation would open it. */
    private FragmentBusinessBasicDetailsBinding detailsForm() {
        // With this extra, the activity's container holds the details form at once; the cast below
        // relies on that.
        Intent intent = new Intent(context, OnboardingActivity.class).putExtra("openBusinessCreation", true);
        // setup() takes the activity through create, start and resume, so its first fragment is
        // attached.
        onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idle();
        // The cast throws ClassCastException if another fragment is in the container, so a wrong
        // opening screen fails here.
        BusinessBasicDetailsFragment details = (BusinessBasicDetailsFragment)
                onboarding.getSupportFragmentManager().findFragmentById(IdRes.CONTAINER);
        return BusinessBasicDetailsFragment.getBinding(details);
    }

    @Test
    public void aUserWithNoBusinessIsOnboardedIntoABusinessOfTheChosenCountry() {
        // Signed in with no business, the home hands over to the onboarding.
        HomeBaseActivity empty = Robolectric.buildActivity(HomeBaseActivity.class).create().get();
        // Only create() runs on the home: it has already queued the onboarding and called finish
        // by then, as the asserts below check.
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(empty.isFinishing());
        // The intent the home started is replayed into a new activity, so any extras the home set
        // reach the onboarding unchanged.
        onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        idle();
        // A new user starts the tour, then skips it for the business form.
        shown().getView().findViewById(R.id.newUserButton).performClick();
        // Each click changes the fragment in the container only after idling, so shown() is read
        // afresh each time.
        idle();
        shown().getView().findViewById(R.id.quickTutorialButton).performClick();
        idle();
        // Back during the tour brings up the skip dialog looked up by tag below; if that dialog is
        // not there, findFragmentByTag returns null and the test fails with a
        // NullPointerException.
        onboarding.onBackPressed();
        idle();
        onboarding.getSupportFragmentManager().findFragmentByTag("SkipOnboardingTutorialDialog")
                .getView().findViewById(R.id.skipButton).performClick();
        idle();
        // After the skip, the container holds the details form.
        FragmentBusinessBasicDetailsBinding form = BusinessBasicDetailsFragment.getBinding((BusinessBasicDetailsFragment) shown());
        // The first continue, with no country set, opens the picker; its first row is chosen here.
        fillInAndPickTheFirstCountry(form);
        // This second continue, now with a country, moves on to the survey.
        form.continueButton.performClick();
        idle();
        // The survey waits for the owner's choices, and continuing makes the business with them.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        BusinessLocationDetailsFragment survey = (BusinessLocationDetailsFragment) shown();
        // This check box reappears in the saved document as userOnboardingChoices.billing = true.
        survey.binding.billingCheck.setChecked(true);
        survey.binding.continueButton.performClick();
        idle();

        // getNextStartedActivity removes the intent it returns, so each check sees only starts
        // since the previous read.
        Intent home = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeBaseActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_new_user", false));
        assertTrue(onboarding.isFinishing());

        // The id of the new business comes from the locally saved selection, so the read finds the
        // document the onboarding wrote.
        String id = LocalSave.getSelectedBusinessId(context);
        // get() returns a Task; the idle lets it finish before getResult, which throws if the task
        // has not completed.
        Task<DocumentSnapshot> read = Reff.business.document(id).get();
        idle();
        DocumentSnapshot business = read.getResult();
        assertEquals("Corner Cafe", business.getString("name"));
        assertEquals("9876543210", business.getString("phoneRaw"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), business.getString("ownerId"));
        // The first country of the picker.
        assertEquals("India", business.getString("country"));
        // The country code and currency come from the picked country, not from anything typed.
        assertEquals("in", business.getString("countryCode"));
        assertEquals("INR", business.getString("currency"));
        // The choices are stored as a nested map, hence the cast before reading the billing key.
        assertEquals(true, ((java.util.Map<?, ?>) business.get("userOnboardingChoices")).get("billing"));
    }

    @Test
    public void aCountryPickedByItsPhoneCodeBringsItsOwnCurrencyAndTimezone() {
        // The country is set first, so the change by phone code replaces an existing choice.
        FragmentBusinessBasicDetailsBinding form = detailsForm();
        fillInAndPickTheFirstCountry(form);
        form.phoneCodeLayout.performClick();
        idle();
        // The picker is a bottom sheet: the list is the second child of the sheet container's
        // first child, so this chain depends on that layout.
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        RecyclerView codes = (RecyclerView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(1);
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        codes.measure(0, 0);
        codes.layout(0, 0, 1080, 1920);
        codes.findViewHolderForAdapterPosition(2).itemView.performClick(); // United Kingdom, +44
        idle();
        form.continueButton.performClick();
        idle();

        // The next fragment's arguments carry the form's values under these keys.
        Bundle next = shown().getArguments();
        assertEquals("United Kingdom", next.getString("BUSINESS_COUNTRY"));
        assertEquals("GBP", next.getString("KEY_BUSINESS_CURRENCY_CODE"));
        assertEquals("Europe/London", next.getString("KEY_BUSINESS_TIMEZONE"));
    }

    @Test
    public void theFormsLogOutSignsOutAndStartsAgainFromTheSplash() {
        // Log out first asks for confirmation in a MaterialDialog, and the positive button is
        // pressed below.
        detailsForm().logoutButton.performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The splash start is read through the application's shadow rather than the activity's.
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the signed-out form is not left behind", onboarding.isFinishing());
    }

    /** The fragment the onboarding shows now. */
    private Fragment shown() {
        // Returns null when the container is empty; onboarding must be set first.
        return onboarding.getSupportFragmentManager().findFragmentById(IdRes.CONTAINER);
    }

    @Test
    public void theDemoSaleGoesFromTheItemsThroughTheCounterAndCashToItsReceipt() {
        // This extra opens the demo landing, whose quick tutorial button leads to the item screen.
        Intent intent = new Intent(context, OnboardingActivity.class).putExtra("open_pos_landing", true);
        onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idle();
        shown().getView().findViewById(R.id.quickTutorialButton).performClick();
        idle();

        View items = shown().getView();
        items.findViewById(R.id.addItemView).performClick();
        // Two clicks on the same item; the receipt's quantity of 2 below comes from them.
        items.findViewById(R.id.addItemView).performClick();
        items.findViewById(R.id.checkoutButton).performClick();
        idle();
        assertTrue(shown() instanceof MiniCounterFragment);

        shown().getView().findViewById(R.id.chargeButton).performClick();
        idle();
        assertTrue(shown() instanceof PaymentOptionsFragment);
        shown().getView().findViewById(R.id.cashOption).performClick();
        // Choosing cash moves on only after a delay: advancing the clock 3 seconds runs delayed
        // messages that idle() would leave queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(shown() instanceof MiniReceiptFragment);
        assertEquals("2", ((TextView) shown().getView().findViewById(R.id.firstItemQuantity)).getText().toString());
    }

    /** Picks the first country in the country dialog that the form's continue opened. */
    /** Fills in the details form; with no country found by the network, continuing asks for one first. */
    private void fillInAndPickTheFirstCountry(FragmentBusinessBasicDetailsBinding form) {
        // The name and phone are both filled; an empty name is refused, as the last test shows.
        form.businessNameInput.setText("Corner Cafe");
        form.phoneNumberInput.setText("9876543210");
        // Checks the first chip of the business type group by its view id.
        form.posBusinessTypeChips.check(form.posBusinessTypeChips.getChildAt(0).getId());
        form.continueButton.performClick();
        idle();
        pickTheFirstCountry();
    }

    private void pickTheFirstCountry() {
        // The latest dialog is the country picker that the form's continue opened.
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(BusinessIds.recyclerView);
        countries.measure(0, 0);
        countries.layout(0, 0, 1080, 1920);
        // Position 0 is the first country, which the onboarding test expects to be India.
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** Touches an input of the form and saves the text in the dialog it opens. */
    private void saveInDialog(View input, String text) {
        // A single ACTION_UP event is dispatched instead of performClick; the arguments give
        // downTime 0, eventTime 0, x 0, y 0 and metaState 0.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        java.util.List<Fragment> fragments = onboarding.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the dialog just opened; the cast fails if
        // anything else was added after it.
        SingleInputDialog dialog = (SingleInputDialog) fragments.get(fragments.size() - 1);
        dialog.binding.editText.setText(text);
        dialog.binding.button.performClick();
        idle();
    }

    @Test
    public void theOtherBusinessDetailsLeaveTheTypedOtherTypeAsTheBusinessType() {
        FragmentBusinessBasicDetailsBinding form = detailsForm();
        form.businessNameInput.setText("Corner Florist");
        form.phoneNumberInput.setText("9876543210");
        // The last chip is checked, the one this test treats as the other type whose text is typed
        // below.
        form.posBusinessTypeChips.check(form.posBusinessTypeChips.getChildAt(form.posBusinessTypeChips.getChildCount() - 1).getId());
        saveInDialog(form.otherBusinessTypeInput, "Florist");
        saveInDialog(form.otherBusinessDetailsInput, "Bouquets and wreaths");
        form.continueButton.performClick();
        idle();
        pickTheFirstCountry();
        // The first continue opened the country picker; this second one moves on to the next
        // screen.
        form.continueButton.performClick();
        idle();

        // BUSINESS_TYPE holds the typed text, not the chip's own label.
        assertEquals("Florist", shown().getArguments().getString("BUSINESS_TYPE"));
        assertEquals("Bouquets and wreaths", form.otherBusinessDetailsInput.getText().toString());
    }

    @Test
    public void theOtherTypeInputOpenOnRotationClosesRatherThanFailOnSave() {
        // The controller is kept so that recreate can be called on it later.
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(context, OnboardingActivity.class).putExtra("openBusinessCreation", true)).setup();
        idle();
        onboarding = controller.get();
        BusinessBasicDetailsFragment.getBinding((BusinessBasicDetailsFragment) shown()).otherBusinessTypeInput
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // Before the rotation the input's dialog is in the fragment manager.
        assertTrue(onboarding.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SingleInputDialog));
        // recreate destroys and rebuilds the activity as a configuration change would, and returns
        // a new instance, so onboarding is reassigned.
        onboarding = controller.recreate().get();
        idle();
        assertFalse(onboarding.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SingleInputDialog));
    }

    @Test
    public void anEmptyBusinessNameIsRefused() {
        FragmentBusinessBasicDetailsBinding form = detailsForm();
        // Only the phone is filled, so the name is empty when continue is pressed.
        form.phoneNumberInput.setText("9876543210");
        form.continueButton.performClick();
        idle();

        // The toast is compared with the resource string as resolved by the activity under the
        // stored language.
        assertEquals(onboarding.getString(StringIds.businessNameRequired), ShadowToast.getTextOfLatestToast());
        assertTrue(onboarding.getSupportFragmentManager().findFragmentById(IdRes.CONTAINER) instanceof BusinessBasicDetailsFragment);
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }
}
