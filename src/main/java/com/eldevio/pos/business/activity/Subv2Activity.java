/*
 * Shows the subscription screen for the selected business and starts free-trial and paid-plan
 * requests. onCreate first checks the user's role. It then reads a BusinessInfoV2 snapshot through
 * Subscribe and copies product ids, prices and the currency from its products into fields. Next it
 * lets updatePlanState and updateSubscribeButton decide which layouts and button texts appear.
 * Button taps call cloud functions through FirebaseFunctionsReff; for a purchase, the returned ids
 * go to the inherited billingLifecycle, and results come back through the BillingStateListener
 * callbacks. Those callbacks hide the shared progress overlay, and close() also shows a thank-you
 * dialog.
 */
package com.eldevio.pos.business.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.base.BaseLayoutIds;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.BillingStateListener;
import com.eldevio.pos.base.callback.ResultListener;
import com.eldevio.pos.base.callback.StringResultListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.common.model.businessinfov2.Product;
import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.payment.ImageListAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONException;

/**
 * Registered as the billing listener through AppState in onCreate, but only when the role check
 * passes, so the callbacks below reach this screen only in that case.
 */
public class Subv2Activity extends SalesSyncActivity implements BillingStateListener {
    /**
     * Remaining free-extension days as text. It stays null only when the role check fails;
     * otherwise it is built from an int, so it is never null after onCreate.
     */
    String extensionDays = null;
    /**
     * Full free-trial length in days, copied from the business info and shown by buildTrialText.
     */
    int freeTrialPeriod = 0;
    /**
     * All prices stay 0 until a product with a matching period is found; a special price of 0 or
     * less means the text builders show only the regular price.
     */
    double yearlyRegularPrice = 0, yearlySpecialPrice = 0, monthlyRegularPrice = 0, monthlySpecialPrice = 0;
    /**
     * Each id stays null when no product with its period exists, and startPurchase would then send
     * a null productId.
     */
    String monthlyProductId = null, yearlyProductId = null, trialProductId = null;
    /**
     * Written for every product in the loop, so the last product in the list decides the symbol
     * shown on both price buttons.
     */
    String currencySymbol = "";
    private ImageListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Built in onCreate and shown from close(); it is null when the role check fails, which
     * close() guards against.
     */
    private MaterialDialog thankYouDialog;
    /**
     * Snapshot read once in onCreate; all later plan and button decisions use this object.
     */
    private BusinessInfoV2 businessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.subscriptionLayout);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Owners, partner or manager staff, or any case where StaffHelper.checkBusiness returns
        // false may use the screen; other staff types take the else branch and the activity
        // finishes.
        if (LocalSave.getIsOwner(this) || LocalSave.getStaffType(this).equalsIgnoreCase("partner") || LocalSave.getStaffType(this).equalsIgnoreCase("manager") || !StaffHelper.checkBusiness(this, false)) {
            // Registered before any purchase can start, so billing results from the inherited
            // lifecycle reach this activity's callbacks.
            AppState.setBillingListener(this);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(BaseLayoutIds.thankYouLayout, false);
            // The dialog cannot be cancelled by back or outside taps; only the close button below
            // dismisses it.
            builder.cancelable(false);
            builder.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal refreshes the shared cart manager so that plan-dependent
                    // state picks up the new purchase.
                    AppState.cartManager.refresh();
                }
            });
            thankYouDialog = builder.build();
            // Loads an animated image from storage into the dialog's image view.
            Constant.loadImage(this, "https://firebasestorage.googleapis.com/v0/b/sample-store.example/o/imgInApp%2FThank_you%2Fthank_you.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN", thankYouDialog.getCustomView().findViewById(ViewIds.thankYouImage));
            thankYouDialog.getCustomView().findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thankYouDialog.dismiss();
                }
            });

            // The main layout's image list, filled from the JSON saved locally under the
            // subscription image key.
            recyclerView = findViewById(ViewIds.imageRecyclerView);
            adapter = new ImageListAdapter(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapter.setImagesFromJson(LocalSave.getSubImageV2(this));

            // Every value used by the rest of onCreate and by the update methods comes from this
            // one object.
            businessInfo = Subscribe.getBusinessInfoV2(this);

            AppCompatButton tryFreeTrial = findViewById(ViewIds.freeTrialButton);
            tryFreeTrial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay blocks the screen while the request runs, and both callbacks
                    // hide it again.
                    findViewById(ViewIds.progressLayout).setVisibility(View.VISIBLE);
                    Map<String, Object> map = new HashMap<>();
                    map.put("businessId", LocalSave.getSelectedBusinessId(Subv2Activity.this));
                    // The key is added only when a value exists, so the request map never carries
                    // a null price id.
                    if (Subscribe.getBillingPriceIdMicro(Subv2Activity.this) != null) {
                        map.put("playBillingPriceIdMicro", Subscribe.getBillingPriceIdMicro(Subv2Activity.this));
                    }

                    FirebaseFunctionsReff.registerFreeTrial(map, Subv2Activity.this, new StringResultListener() {
                        @Override
                        public void onSuccess(String object) {
                            findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
                            // Only the cart manager is refreshed here; this screen's layout is not
                            // redrawn by this call.
                            AppState.cartManager.refresh();
                        }

                        @Override
                        public void onFail() {
                            findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
                            Toast.makeText(Subv2Activity.this, "Some thing Went Wrong, Try again, Contact Support", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            // Concatenating with an empty string turns the int into text, for example 14 becomes
            // "14".
            extensionDays = businessInfo.getFreeExtensionRemainingDays() + "";
            freeTrialPeriod = businessInfo.getFreeTrialPeriod();

            // For example, a list holding a P1M product and then a P1Y product sets the monthly
            // fields from the first and the yearly fields from the second. A product with any
            // other period only changes the currency.
            for (Product product : businessInfo.getProducts()) {
                if (product.getPeriod().equalsIgnoreCase("P1Y")) {
                    yearlyProductId = product.getId();
                    yearlyRegularPrice = product.getPrice().getRegular();
                    yearlySpecialPrice = product.getPrice().getSpecial();

                }
                // A null or empty symbol falls back to the product's currency code.
                if (product.getCurrencySymbol() != null && !product.getCurrencySymbol().isEmpty()) {
                    currencySymbol = product.getCurrencySymbol();
                } else {
                    currencySymbol = product.getCurrency();
                }
                if (product.getPeriod().equalsIgnoreCase("P1M")) {
                    monthlyProductId = product.getId();
                    monthlyRegularPrice = product.getPrice().getRegular();
                    monthlySpecialPrice = product.getPrice().getSpecial();
                }
            }
            if (businessInfo.getFreeTrialProductId() != null) {
                trialProductId = businessInfo.getFreeTrialProductId();


            }
            // Premium means a current plan id exists and the business is not on a free trial. For
            // example, plan id present and free trial false gives true; a null plan id gives false
            // whatever the trial flag.
            updatePlanState(businessInfo.getCurrentPlanId() == null || businessInfo.getFreeTrial() ? false : true, businessInfo.isFreeExtensionEnabled());
            // Runs after updatePlanState, which may also call updateSubscribeButton(true), so this
            // call decides the final button state: enabled only when the business is not on a free
            // trial.
            updateSubscribeButton(!businessInfo.getFreeTrial());

            findViewById(ViewIds.monthlyButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPurchase("monthly");
                }
            });

            findViewById(ViewIds.yearlyButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPurchase("yearly");
                }
            });

            findViewById(ViewIds.manageSubscriptionButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSubscriptionManagement("", getPackageName());
                }
            });

            findViewById(ViewIds.upgradeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upgrade button uses the same yearly purchase path as the yearly plan
                    // button.
                    startYearlyPurchase();
                }
            });

            findViewById(ViewIds.supportButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SyneVikGo.showChats(Subv2Activity.this, "screen", "Subscription");
                }
            });
        } else {


            // Users who fail the role check see the no-permission message and the screen closes
            // without reading any business data.
            StaffHelper.dontHavePermission(this);
            finish();


        }

    }

    /**
     * Picks one of three button states. If the current subscription is a trial, the button is
     * disabled and shows the days-left text. If the last expired subscription was a trial, it is
     * disabled and shows the struck-through expired text. Otherwise isEnabled sets both the
     * enabled state and the wording.
     */
    private void updateSubscribeButton(boolean isEnabled) {
        if (businessInfo.getCurrentSubscription() != null && businessInfo.getCurrentSubscription().getIsFreeTrial()) {

            ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setEnabled(false);
            ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setText(Constant.fromHtml(buildFreeTrialText(businessInfo.getFreeTrialPeriod())));
        } else {
            // This branch forces false instead of using isEnabled, so a finished trial cannot be
            // offered again even when the caller passes true.
            if (businessInfo.getLastExpiredSubscription() != null && businessInfo.getLastExpiredSubscription().getIsFreeTrial()) {

                ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setEnabled(false);

                ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setText(Constant.fromHtml(buildTrialText(freeTrialPeriod, false)));


            } else {

                ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setEnabled(isEnabled);

                ((AppCompatButton) findViewById(ViewIds.freeTrialButton)).setText(Constant.fromHtml(buildTrialText(freeTrialPeriod, isEnabled)));

            }
        }
    }

    /**
     * The type string picks the product id. Any type other than monthly, yearly or trial leaves
     * the productId key out of the map. The actual product to buy comes back from the cloud
     * function, not from this map.
     */
    private void startPurchase(String type) {
        findViewById(ViewIds.progressLayout).setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        if (type.equalsIgnoreCase("monthly")) {
            map.put("productId", monthlyProductId);
        } else if (type.equalsIgnoreCase("yearly")) {
            map.put("productId", yearlyProductId);
        } else if (type.equalsIgnoreCase("trial")) {
            map.put("productId", trialProductId);
        }
        // Both branches add the key, so the map always holds playUserAccountId, with a null value
        // when no account id is known.
        if (Subscribe.playUserAccountId != null) {
            map.put("playUserAccountId", Subscribe.playUserAccountId);
        } else {
            map.put("playUserAccountId", null);
        }
        // Sends version 2 so the function can tell this request format apart.
        map.put("version", 2);
        map.put("businessId", LocalSave.getSelectedBusinessId(this));
        FirebaseFunctionsReff.getPlaySubscriptionProduct(map, this, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is read as JSON text through toString, so the function must return
                // something whose string form is a JSON object.
                if (result != null) {
                    try {

                        org.json.JSONObject json = new org.json.JSONObject(result.toString());
                        // A response without productId counts as a failure, just like a null
                        // result or onFail.
                        if (json.has("productId")) {
                            String productId = json.getString("productId");
                            String oldProductId = null;
                            String playUserAccountId = null;
                            // oldProductId and playUserAccountId are optional in the response and
                            // stay null when absent.
                            if (json.has("oldProductId")) {
                                oldProductId = json.getString("oldProductId");
                            }
                            if (json.has("playUserAccountId")) {
                                playUserAccountId = json.getString("playUserAccountId");
                            }
                            // The overlay stays visible here; onSubscribed, onUnsubscribed or
                            // close hides it when billing reports back.
                            billingLifecycle.Subscribe(productId, oldProductId, playUserAccountId);
                        } else {
                            findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
                            Toast.makeText(Subv2Activity.this, "Some thing Went Wrong, Try again, Contact Support", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
                    Toast.makeText(Subv2Activity.this, "Some thing Went Wrong, Try again, Contact Support", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {
                findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
                Toast.makeText(Subv2Activity.this, "Some thing Went Wrong, Try again, Contact Support", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds HTML for the free-extension message with extensionDays in bold. For example, "14"
     * produces "... for the next <b>14 days</b> & there after ...".
     */
    private String buildThankYouText() {
        StringBuffer builder = new StringBuffer();
        builder.append("Thank you").append(" ").append("\uD83D\uDE4F").append("<br>");
        builder.append("For being One of our Early Users.").append(" ").append("<br>");
        builder.append("We bring you Shopwise Premium which is free for you").append(" ").append("for the next").append(" ").append("<b>").append(extensionDays).append(" ").append("days").append("</b>").append(" ").append("& there after is available to you at a special discounted price.");
        return builder.toString();
    }


    /**
     * For 7 and true this gives "Try Free Trial For <b>7</b> Days". For 7 and false it gives
     * "<s>Trial For <b>7</b> Days Expired</s>".
     */
    private String buildTrialText(int freeTrialPeriod, boolean isEnabled) {
        StringBuffer builder = new StringBuffer();
        if (!isEnabled) {
            builder.append("<s>");
        }
        if (isEnabled) {
            builder.append("Try");
            builder.append(" ");
            builder.append("Free");
            builder.append(" ");
        }
        builder.append("Trial");
        builder.append(" ");
        builder.append("For");
        builder.append(" ");
        builder.append("<b>");
        builder.append(freeTrialPeriod + "");
        builder.append("</b>");
        builder.append(" ");
        builder.append("Days");
        if (!isEnabled) {
            builder.append(" ");
            builder.append("Expired");
            builder.append("</s>");

        }
        return builder.toString();
    }

    /**
     * For 7 this gives "Free Trial <b>7 Days </b>Left", using whatever period the caller passes.
     */
    private String buildFreeTrialText(int freeTrialPeriod) {
        StringBuffer builder = new StringBuffer();

        builder.append("Free");
        builder.append(" ");
        builder.append("Trial");
        builder.append(" ");

        builder.append("<b>");
        builder.append(freeTrialPeriod + "");
        builder.append(" ");
        builder.append("Days");
        builder.append(" ");
        builder.append("</b>");
        builder.append("Left");
        return builder.toString();
    }


    /**
     * Each amount is formatted with a new DecimalFormat built from the saved number pattern. If
     * that pattern were "0.00", with "$", 10 and 8 this gives "1 Month For <br><s>$
     * 10.00</s><br><b>$ 8.00</b>".
     */
    private String buildMonthlyPriceText(double regularPrice, String currencySymbol, double specialPrice) {
        StringBuffer builder = new StringBuffer();
        builder.append("1");
        builder.append(" ");
        builder.append("Month");
        builder.append(" ");
        builder.append("For");
        builder.append(" ");
        builder.append("<br>");

        // A positive special price shows the regular price struck through above the special price
        // in bold. With zero only the regular price appears.
        if (specialPrice > 0) {
            builder.append("<s>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(regularPrice));
            builder.append("</s>");
            builder.append("<br>");
            builder.append("<b>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(specialPrice));
            builder.append("</b>");
        } else {
            builder.append("<b>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(regularPrice));
            builder.append("</b>");
        }
        return builder.toString();
    }

    /**
     * Same layout as buildMonthlyPriceText, but labelled "1 Year".
     */
    private String buildYearlyPriceText(double regularPrice, String currencySymbol, double specialPrice) {
        StringBuffer builder = new StringBuffer();
        builder.append("1");
        builder.append(" ");
        builder.append("Year");
        builder.append(" ");
        builder.append("For");
        builder.append(" ");
        builder.append("<br>");

        if (specialPrice > 0) {
            builder.append("<s>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(regularPrice));
            builder.append("</s>");
            builder.append("<br>");
            builder.append("<b>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(specialPrice));
            builder.append("</b>");
        } else {
            builder.append("<b>");
            builder.append(currencySymbol + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(regularPrice));
            builder.append("</b>");
        }
        return builder.toString();
    }

    /**
     * Opens a bottom sheet listing the free-plan images, expanded at once, with its width capped
     * in wide landscape. The sheet gets its own local adapter.
     */
    private void showImageSheet() {
        View view = getLayoutInflater().inflate(LayoutIds.bottomSheetLayout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
        int currentOrientation = this.getResources().getConfiguration().orientation;
        // The Material design_bottom_sheet container exists only after show(), which is why the
        // dialog is shown before the behaviour is looked up.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Expanded at once so the whole list is visible without dragging the sheet up.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Configuration configuration = this.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
            // In landscape on wide screens, limit the sheet to 450dp
            float logicalDensity = Resources.getSystem().getDisplayMetrics().density;
            // Converts dp to pixels with rounding, for example 450 × 2.0 + 0.5 = 900.5, which
            // becomes 900 px.
            int dialogWidth = (int) (450 * logicalDensity + 0.5f);
            dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Overwrites the recyclerView field with the sheet's list, so after this call the field no
        // longer points to the main screen's list.
        recyclerView = view.findViewById(ViewIds.imageRecyclerView);
        ImageListAdapter adapter = new ImageListAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The sheet uses the free-plan image JSON, not the subscription image JSON used on the
        // main screen.
        adapter.setImagesFromJson(LocalSave.getSubImageFREEV2(this));
        view.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the store's subscription page for the product sku and this package. Business info is
     * read again through Subscribe with the application context. Any exception, such as no app
     * handling the intent, is only printed.
     */
    private void openSubscriptionManagement(String id, String packageName) {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/account/subscriptions?sku=" + Subscribe.getBusinessInfoV2(getApplicationContext()).getPlayProductSku() + "&package=" + packageName)));
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Switches between the premium layout and the plans layout. In the plans case it further
     * chooses between the free-extension message, the trial countdown and the free-plan text, and
     * it always fills both price buttons.
     */
    private void updatePlanState(boolean isPremium, boolean isInFreeExtension) {
        if (isPremium) {
            findViewById(ViewIds.premiumLayout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.plansLayout).setVisibility(View.GONE);
            ((TextView) findViewById(ViewIds.nameTextId)).setText("Thank you\uD83D\uDE4F");
            ((TextView) findViewById(ViewIds.freePlanText)).setVisibility(View.GONE);
            // The upgrade offer text is set only when the current subscription is monthly.
            if (businessInfo.getCurrentSubscriptionPeriod().equalsIgnoreCase("P1M")) {
                ((AppCompatButton) findViewById(ViewIds.upgradeButton)).setText("Upgrade to " + Constant.fromHtml(buildYearlyPriceText(yearlyRegularPrice, currencySymbol, yearlySpecialPrice)));
            }
        } else {
            findViewById(ViewIds.premiumLayout).setVisibility(View.GONE);
            // During a free extension, the trial controls are hidden, and the thank-you message
            // and confetti are shown instead.
            if (isInFreeExtension) {
                findViewById(ViewIds.extensionMessageText).setVisibility(View.VISIBLE);
                findViewById(ViewIds.freeTrialButton).setVisibility(View.GONE);
                findViewById(ViewIds.freeTrialLayout).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.extensionMessageText)).setText(Constant.fromHtml(buildThankYouText()));
                showConfetti();
            } else {
                findViewById(ViewIds.extensionMessageText).setVisibility(View.GONE);
                findViewById(ViewIds.freeTrialButton).setVisibility(View.VISIBLE);
                findViewById(ViewIds.freeTrialLayout).setVisibility(View.VISIBLE);
                findViewById(ViewIds.premiumLayout).setVisibility(View.GONE);
                findViewById(ViewIds.plansLayout).setVisibility(View.VISIBLE);
                // Later overridden by the updateSubscribeButton call in onCreate that follows
                // updatePlanState.
                updateSubscribeButton(true);
            }
            // extensionDays is always set before this method runs from onCreate, so in that path
            // the free-extension flag alone decides this branch.
            if (isInFreeExtension && extensionDays != null) {
                ((TextView) findViewById(ViewIds.nameTextId)).setText("Expires in " + extensionDays + " Days");
                ((TextView) findViewById(ViewIds.freePlanText)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.discountNoteText)).setText("*Discounted price can be claimed with in " + extensionDays + " Days only");
                ((TextView) findViewById(ViewIds.discountNoteText)).setVisibility(View.VISIBLE);

            } else {
                // A running trial shows its remaining days; otherwise the free-plan text and its
                // features link are shown.
                if (businessInfo.getCurrentSubscription() != null && businessInfo.getCurrentSubscription().getIsFreeTrial()) {
                    ((TextView) findViewById(ViewIds.nameTextId)).setText("Trial Expires in " + businessInfo.getFreeTrialRemainingDays() + " Days");
                    ((TextView) findViewById(ViewIds.freePlanText)).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(ViewIds.nameTextId)).setText("Your Are On Free Plan");
                    ((TextView) findViewById(ViewIds.freePlanText)).setVisibility(View.VISIBLE);
                    // The features link is wired only on the free-plan path, so on other paths
                    // taps on it do nothing from this screen.
                    findViewById(ViewIds.freeFeaturesLink).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showImageSheet();
                        }
                    });
                }
            }
            ((AppCompatButton) findViewById(ViewIds.monthlyButton)).setText(Constant.fromHtml(buildMonthlyPriceText(monthlyRegularPrice, currencySymbol, monthlySpecialPrice)));
            ((AppCompatButton) findViewById(ViewIds.yearlyButton)).setText(Constant.fromHtml(buildYearlyPriceText(yearlyRegularPrice, currencySymbol, yearlySpecialPrice)));
        }

    }

    /**
     * Streams square and circle particles in all directions, using the four confetti colors. Speed
     * is 4 to 7, each particle fades out within 2000 ms, and 300 particles per second are emitted
     * for 5000 ms.
     */
    private void showConfetti() {
        nl.dionsegijn.konfetti.ParticleSystem party1 = ((KonfettiView) findViewById(ViewIds.konfettiView)).build();
        party1.addColors(Constant.getColor(this, ColorIds.confettiColor1),
                Constant.getColor(this, ColorIds.confettiColor2),
                Constant.getColor(this, ColorIds.confettiColor3),
                Constant.getColor(this, ColorIds.confettiColor4));
        party1.setDirection(0.0, 359.0);
        party1.setSpeed(4f, 7f);
        party1.setFadeOutEnabled(true);
        party1.setTimeToLive(2000L);
        party1.addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.models.Shape.Circle.INSTANCE);
        party1.addSizes(new nl.dionsegijn.konfetti.models.Size(12, 5f));
        party1.streamFor(300, 5000L);
    }

    /**
     * Kept as a separate entry point for the upgrade button; it behaves exactly like the yearly
     * button.
     */
    private void startYearlyPurchase() {
        startPurchase("yearly");
    }

    /**
     * Only hides the overlay. The try block logs any failure to Crashlytics instead of crashing,
     * in case the callback arrives when the view can't be reached.
     */
    @Override
    public void onSubscribed() {
        try {
            findViewById(ViewIds.progressLayout).setVisibility(View.GONE);

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
        }
    }

    /**
     * A failed or cancelled subscription hides the overlay and shows the generic error toast.
     */
    @Override
    public void onUnsubscribed() {
        try {
            findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
            Toast.makeText(Subv2Activity.this, "Some thing Went Wrong, Try again, Contact Support", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CrashlyticsReff.logException(e);
        }
    }

    /**
     * Passes the flow parameters to the inherited billingLifecycle, which starts the billing
     * purchase screen with this activity.
     */
    @Override
    public void onPurchaseUpdated(com.android.billingclient.api.BillingFlowParams purchase) {
        billingLifecycle.launchBillingFlow(this, purchase);
    }

    /**
     * Hides the overlay and shows the thank-you dialog once; the null check covers the role-failed
     * path, and isShowing prevents a second show.
     */
    @Override
    public void close() {
        findViewById(ViewIds.progressLayout).setVisibility(View.GONE);
        if (thankYouDialog != null && !thankYouDialog.isShowing()) {
            thankYouDialog.show();
        }
    }
}
