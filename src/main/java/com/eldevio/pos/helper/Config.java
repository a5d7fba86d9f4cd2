/*
 * Startup runs in a fixed order inside onCreate. The static instance is stored first. Locale,
 * analytics, Firestore settings, AppState and push setup follow, and the listener registrations
 * come last. Every other method starts an activity from the application context rather than from
 * an activity. Most of them therefore set FLAG_ACTIVITY_NEW_TASK, and many add REORDER_TO_FRONT so
 * that an existing instance is brought forward. Opening an order or reports first checks for a
 * signed-in Firebase user with a non-empty uid and falls back to the splash screen otherwise.
 */
package com.eldevio.pos.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.onesignal.OneSignal;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.pos.R;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.base.callback.NavigationListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.business.sync.BusinessHelper;
import com.eldevio.pos.buy.activity.BuyHardwareActivity;
import com.eldevio.pos.common.activity.HelpActivity;
import com.eldevio.pos.common.activity.LandingBaseActivity;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.zenmevan.ZenmeVanInitializer;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.listener.StateApplicationListener;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.notification.DueCustomersHandler;
import com.eldevio.pos.notification.NotificationActionListener;
import com.eldevio.pos.notification.NotificationHelper;
import com.eldevio.pos.notification.NotificationOpenedHandler;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.eldevio.pos.staff.activity.StaffManagerActivity;

import androidx.multidex.MultiDex;

import com.franmontiel.localechanger.LocaleChanger;

/**
 * Application class. It sets up locales, analytics, Firestore, push notifications and AppState. It
 * also acts as the navigation, notification and state listener that opens screens from outside any
 * activity.
 */
public class Config extends Application implements NotificationActionListener, NavigationListener, StateApplicationListener {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static Config mInstance;

    NotificationHelper notificationUtils;

    /**
     * The lock only guards this read; it returns whatever onCreate last stored.
     */
    public static synchronized Config getInstance() {
        return mInstance;
    }

    private void intentSplash() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        getApplicationContext().startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate, so that classes in
        // secondary dex files can be loaded by the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void callBusinessList(LandingBaseActivity landingBaseActivity) {
        BusinessHelper.showBusinessPicker(landingBaseActivity);
    }

    /**
     * The "join" extra is always true here, and the caller is finished so that Back does not
     * return to it.
     */
    public void intentCreateBusiness(Activity landingBaseActivity) {
        Intent intent = new Intent(landingBaseActivity, CreateBusinessActivity.class);
        intent.putExtra("join", true);
        landingBaseActivity.startActivity(intent);
        landingBaseActivity.finish();
    }

    @Override
    public void intentHomeBase(Activity landingBaseActivity) {
        Intent intent = new Intent(landingBaseActivity, HomeBaseActivity.class);
        // startActivity is called on the Application, not on the activity, so NEW_TASK is
        // required; REORDER_TO_FRONT reuses a running HomeBaseActivity instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        landingBaseActivity.finish();
    }

    @Override
    public void onBusinessSelected(Activity activity, boolean clear) {
        // With clear set, finishAffinity closes every activity below this one in its task before
        // the home screen opens, so Back cannot reach the old business's screens.
        if (clear) {
            activity.finishAffinity();
        }
        intentHomeBase(activity);
    }

    @Override
    public void onLoggedOut(Context context) {
        // The splash screen is started before the caller finishes so the app still has a screen to
        // show; a non-Activity context is left as it is.
        intentSplahsScreen();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void intentSplahsScreen() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onCommand(int commandId) {
        // Maps a numeric command id to a screen, for example 300 opens AddItemsActivity and 1001
        // takes the splash route; an id with no case, such as 500, does nothing.
        switch (commandId) {
            case 200:
                Intent customerMgr = new Intent(this, CustomerManagerActivity.class);
                customerMgr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(customerMgr);
                //open customers
                break;
            case 300:
                Intent items = new Intent(this, AddItemsActivity.class);
                items.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(items);
                //open items
                break;

            case 400:
                // activity_staff
                Intent staffManager = new Intent(this, StaffManagerActivity.class);
                staffManager.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(staffManager);
                break;

            case 700:
                Intent expenseIncomeActivity = new Intent(this, ExpenseIncomeActivity.class);
                expenseIncomeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(expenseIncomeActivity);
                break;

            case 800:
                Intent buy = new Intent(this, BuyHardwareActivity.class);
                buy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(buy);
                break;

            case 900:
                Intent recipe = new Intent(this, RecipeManagerActivity.class);
                recipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(recipe);
                break;

            case 10000:
                Intent printer = new Intent(this, PrinterSettingsActivity.class);
                printer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(printer);
                break;
            case 1001:
                intentSplahsScreen();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code run later in onCreate can already reach the
        // instance.
        mInstance = this;
        LocaleChanger.initialize(getApplicationContext(), Constant.SUPPORTED_LOCALES);

        Analytics.initApxor(this);
        Analytics.initAmplitude(this);

        Subscribe.getInstance();

        FirebaseFirestoreSettings settings;
        // Firestore settings must be applied before the instance is used for any read or write,
        // otherwise setFirestoreSettings throws; the unlimited cache keeps documents available for
        // the cache-only reads in TableOrderSaver.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings.Builder setting =
                new FirebaseFirestoreSettings.Builder();
        setting.setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED);
        settings = setting.build();
        db.setFirestoreSettings(settings);

        AppState.prepare();
        AppState.initialize(this);

        LocalSave.saveBuildVersionCode(this, 176);
        // Push setup shows notifications as system notifications even while the app is in the
        // foreground, and unsubscribes the device when the user turns notifications off. Both
        // handlers receive this object as context and as listener.
        OneSignal.Builder qb = OneSignal.startInit(this);

        qb.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        qb.unsubscribeWhenNotificationsAreDisabled(true);
        qb.setNotificationOpenedHandler(new NotificationOpenedHandler(this, this));
        qb.setNotificationReceivedHandler(new DueCustomersHandler(this, this));
        qb.init();
        // Listeners are registered only after AppState has been initialized above.
        AppState.setNavigationListener(this);
        StateValue.setStateApplicationListener(this);
        SyneVikGo.init("production", this);
        ZenmeVanInitializer.INSTANCE.initZenmeVan(this);
    }

    @Override
    public void onDueCustomer(double message, String name) {
        // The channel is created before every notification because Android 8 and later drop
        // notifications without one, and re-creating an existing channel has no effect.
        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.createNotificationChannel();
        notificationHelper.showNotification(
                name,
                getString(R.string.config_customer_due) + String.valueOf(message),
                "",
                new Intent(this, CustomerManagerActivity.class));
    }

    @Override
    public void onLink(String link) {
        // The link is handed to the splash screen in the "link" extra for it to route.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("link", link);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onOpenOrder(String id) {
        // A missing user or an empty uid sends the user to the splash screen instead of the order.
        if (FirebaseAuth.getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
            Intent intent = new Intent(this, HomeBaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("order", true);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            intentSplahsScreen();
        }
    }

    @Override
    public void onOpenReports(String message, String name, boolean isPos, boolean isFilterApplied) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
            // The extras map message to start_date, name to end_date and isFilterApplied to
            // is_today, as HomeBaseActivity expects.
            Intent intent = new Intent(this, HomeBaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("reports", true);
            intent.putExtra("start_date", message);
            intent.putExtra("end_date", name);
            intent.putExtra("is_pos", isPos);
            intent.putExtra("is_today", isFilterApplied);
            startActivity(intent);
        } else {
            intentSplahsScreen();
        }
    }

    @Override
    public void onOpenTutorials() {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onSubPay(String link) {
        Intent intent = new Intent(Config.this, SplashScreenActivity.class);
        // Appends uid, bid and email with "&", so the incoming link must already carry a query
        // string. For example, a link ending in "?plan=1" becomes "?plan=1&uid=U&bid=B&email=E".
        // Without a signed-in user the link passes through unchanged.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent.putExtra(
                    "link",
                    link
                            + "&uid="
                            + FirebaseAuth.getInstance()
                            .getCurrentUser()
                            .getUid()
                            + "&bid="
                            + LocalSave.getSelectedBusinessId(getApplicationContext())
                            + "&email="
                            + FirebaseAuth.getInstance()
                            .getCurrentUser()
                            .getEmail());
        } else {
            intent.putExtra("link", link);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onUpdateApp() {
        String appPackageName = getPackageName();
        try {
            // The store app's details URI is tried first; when no app can handle it,
            // ActivityNotFoundException switches to the web page of the same listing.
            Intent intent =
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            Intent intent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    public void initFont() { }

    @Override
    public void callBusinessList(LandingBaseV2Activity landingBaseActivity) {
        // Same behaviour as the LandingBaseActivity overload, for the V2 landing screen.
        BusinessHelper.showBusinessPicker(landingBaseActivity);
    }

    @Override
    public void intentHomeBase() {
        // Unlike the overload that takes an activity, this variant finishes nothing.
        Intent intent = new Intent(Config.this, HomeBaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
