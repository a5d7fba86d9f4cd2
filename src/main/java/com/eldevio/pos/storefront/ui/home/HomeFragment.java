/*
 * Drives the storefront home screen: before a storefront exists it offers a name form that checks
 * availability and then builds and saves a default storefront, and afterwards it shows the store
 * link, counters and an onboarding checklist. State is shared through the static AppState fields
 * (business, storeFront, storeFrontListener) and through LocalSave flags, which this fragment both
 * writes and reads back to decide what to show. onToggled is the central refresh: it switches
 * between the creation form and the dashboard and fills the header, and the dashboard branch calls
 * updateOnboardingProgress. Bottom sheets opened from here let the user edit contact details or
 * follow step-by-step guides, and their actions feed back into onToggled or the host activity's
 * bottom navigation.
 */
package com.eldevio.pos.storefront.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.smarteist.autoimageslider.SliderView;
import com.eldevio.pos.base.ColorIds;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Onboard;
import com.eldevio.pos.common.model.StoreFront;
import com.eldevio.pos.common.model.storefront.Contact;
import com.eldevio.pos.common.model.storefront.DomainConfig;
import com.eldevio.pos.common.model.storefront.LocaleConfig;
import com.eldevio.pos.common.model.storefront.OrderConfig;
import com.eldevio.pos.common.model.storefront.PricingConfig;
import com.eldevio.pos.common.model.storefront.ThemeConfig;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.GenerateSFQRActivity;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontLayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.adapter.ToggleListener;
import com.eldevio.pos.storefront.databinding.OrderSummaryBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered with the host activity as its home fragment and as a ToggleListener, so onToggled may
 * be called from outside while the fragment is detached; that method guards on getActivity() for
 * this reason.
 */
public class HomeFragment extends Fragment implements ToggleListener {

    /**
     * Binding for the inflated home layout; set in onCreateView and used by every later method, so
     * none of them may run before the view is created.
     */
    private OrderSummaryBinding binding;

    /**
     * Inflates the layout, wires every button and runs onToggled(false) once, so the screen shows
     * the right state before the first external toggle arrives.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = DataBindingUtil.inflate(inflater, StorefrontLayoutIds.layoutHome, container, false);
        HomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);


        ((StoreFrontHomeActivity)getActivity()).showPlaceholder();
        ((StoreFrontHomeActivity) getActivity()).setHomeFragment(this);
        // Copies the current store link to the clipboard, labelled with the business name;
        // storeDomain is whatever onToggled last stored, so before that the link is just the
        // scheme prefix.
        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(AppState.business.getName(), "https://" + storeDomain);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Copied!!", Toast.LENGTH_LONG).show();
            }
        });
        // Hands the store link to the system share sheet as plain text.
        binding.holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://" + storeDomain);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        // Opens a chat-share URL whose text parameter is the store link, letting the system pick
        // the app that handles it.
        binding.voidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://wa.me/?text=https://" + storeDomain));
                startActivity(intent);
            }
        });
        binding.sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens the screen that generates a QR code for the store.
        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), GenerateSFQRActivity.class);
                startActivity(i);
            }
        });


        // Populates the header and chooses between the creation form and the dashboard before
        // returning the view.
        onToggled(false);


        // Creation flow: the typed name is lowercased, checked for availability remotely and only
        // on success turned into a storefront; an empty field does nothing, and a failed check is
        // ignored here.
        binding.checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.searchInput.getText().length() > 0) {

                    FirebaseFunctionsReff.checkSfNameAvailability(binding.searchInput.getText().toString().toLowerCase(), getActivity(), new VoidResultListener() {
                        @Override
                        public void onSuccess() {
                            // Analytics gets the name as typed, while createStoreFront gets the
                            // lowercased form that was checked, e.g. "MyShop" is logged as typed
                            // and created as "myshop".
                            Analytics.logAddStoreFromt(binding.searchInput.getText().toString(), getActivity());
                            createStoreFront(binding.searchInput.getText().toString().toLowerCase());
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }


            }
        });


        // Jumps to the items tab of the host's bottom navigation.
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StoreFrontHomeActivity) getActivity()).bottomNavigation.setSelectedItemId(StorefrontResourceIds.navigationItems);
            }
        });
        // Jumps to the layout tab of the host's bottom navigation.
        binding.filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StoreFrontHomeActivity) getActivity()).bottomNavigation.setSelectedItemId(StorefrontResourceIds.navigationLayout);
            }
        });
        binding.headerBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store-info sheet opens only when StaffHelper.checkBusiness returns false for
                // this activity.
                if (!StaffHelper.checkBusiness(getActivity(), true)) {
                    showStoreInfoSheet();
                }
            }
        });
        // The text here is the full store link set by onToggled, so tapping it opens the
        // storefront itself.
        binding.errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.openURL(getActivity(), binding.errorText.getText().toString());
            }
        });
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.openURL(getActivity(), "https://help.example/store-front/video-on-how-to-use-store-front");
            }
        });


        return binding.getRoot();
    }

    /**
     * Shows a guide sheet for one task type: itemPublish, cover, layout or customer. Each type
     * fills a list of steps (title, subtitle, image URL) and relabels the action button. Any other
     * type leaves the list empty, so the slider has no pages and the button does nothing but
     * dismiss.
     */
    private void showOnboardingSheet(String type) {
        final List<Onboard> onboards = new ArrayList<>();
        View view = getLayoutInflater().inflate(StorefrontLayoutIds.layoutOnboardingSheet, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        // On landscape screens wider than 450dp the sheet is expanded and its width is fixed in
        // pixels; e.g. with density 2.0 the width is (int)(450*2.0+0.5) = 900 px, and adding 0.5
        // before the cast rounds to nearest.
        Configuration configuration = getResources().getConfiguration();

        // In landscape, expand the sheet and limit its width to 450dp on wide screens
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                int widthPixels = (int) ((float) 450 * density + 0.5F);

                dialog.getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // The dialog is shown before the slider is filled; the adapter is attached at the end of
        // this method.
        dialog.show();
        // Matching ignores case, so "Cover" and "cover" give the same guide.
        if (type.equalsIgnoreCase("itemPublish")) {
            onboards.add(new Onboard("Step 1", "Click on 2nd tab called Items", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfitem1_click_itemsicon.gif"));
            onboards.add(new Onboard("Step 2", "Enable the Item which you are looking to publish", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfitem2_click_togglebutton.gif"));
            onboards.add(new Onboard("Step 3", "Click on Apply Changes, once you are done changing all the item publish status", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfitem3_click_applychanges.gif"));
            ((AppCompatButton)view.findViewById(StorefrontResourceIds.onboardButton)).setText("Lets Publish 1st Iteam");
        } else if (type.equalsIgnoreCase("cover")) {
            onboards.add(new Onboard("Step 1", "Click on 3nd tab called Items", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfmobilecover1_click_layouticon.gif"));
            onboards.add(new Onboard("Step 2", "Enable Cover Page and Start Adding Info", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfmobilecover2_click_toggle.gif"));
            onboards.add(new Onboard("Step 3", "Select Cover Page for Mobile or Desktop", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfmobilecover3_click_mcoverpge.gif"));
            onboards.add(new Onboard("Step 4", "Click on Upload button to add image and crop it", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfmobilecover4_click_upload.gif"));
            onboards.add(new Onboard("Step 5", "Finally, Click on Apply Changes", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfmobilecover5_click_applychanges.gif"));
            ((AppCompatButton)view.findViewById(StorefrontResourceIds.onboardButton)).setText("Lets Add Cover Page");
        } else if (type.equalsIgnoreCase("layout")) {
            onboards.add(new Onboard("Step 1", "Click on 3nd tab called Items", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfbanner1_click_itemsicon.gif"));
            onboards.add(new Onboard("Step 2", "Enable Cover Page and Click on New Payout", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfbanner2_click_addnewlayout.gif"));
            onboards.add(new Onboard("Step 3", "Select Banner, Category or Item Group layout, get more information from help!", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfbanner3_click_banner.gif"));
            onboards.add(new Onboard("Step 4", "If you select Banner, Upload image and add pointer to category, items or URL", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfbanner4_click_save.gif"));
            onboards.add(new Onboard("Step 5", "Finally, Click on Apply Changes", "https://assets.example/imgInApp/on_boarding/SfOnboard/sfbanner5_cick_applychanges.gif"));
            ((AppCompatButton)view.findViewById(StorefrontResourceIds.onboardButton)).setText("Lets Add Layout");
        } else if (type.equalsIgnoreCase("customer")) {
            onboards.add(new Onboard("Step 1", "Click add customer icon on top left corner or go to more tab(4th tab)", "https://assets.example/imgInApp/on_boarding/postOnboard/customer1_click_customer_icon.gif"));
            onboards.add(new Onboard("Step 2", "Click on add customer icon", "https://assets.example/imgInApp/on_boarding/postOnboard/customer2_click_add_customer.gif"));
            onboards.add(new Onboard("Step 3", "Enter Customer details and save!", "https://assets.example/imgInApp/on_boarding/postOnboard/customer3_details.gif"));
            ((AppCompatButton)view.findViewById(StorefrontResourceIds.onboardButton)).setText("Lets Create Customer");
        }

        // The page listener indexes onboards by the slider position, which works because the
        // adapter below receives the image URLs in the same order as the list.
        SliderView sliderView = view.findViewById(StorefrontResourceIds.imageSlider);
        sliderView.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            @Override
            public void onSliderPageChanged(int position) {
                ((TextView)view.findViewById(StorefrontResourceIds.title)).setText(onboards.get(position).getTitle());
                ((TextView)view.findViewById(StorefrontResourceIds.subtitle)).setText(onboards.get(position).getSubtitle());

            }
        });
        // The button repeats the same type checks to send the user to the matching place, then
        // always closes the sheet.
        view.findViewById(StorefrontResourceIds.onboardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("itemPublish")) {
                    ((StoreFrontHomeActivity) getActivity()).bottomNavigation.setSelectedItemId(StorefrontResourceIds.navigationItems);
                } else if (type.equalsIgnoreCase("cover")) {
                    ((StoreFrontHomeActivity) getActivity()).bottomNavigation.setSelectedItemId(StorefrontResourceIds.navigationLayout);
                } else if (type.equalsIgnoreCase("layout")) {
                    ((StoreFrontHomeActivity) getActivity()).bottomNavigation.setSelectedItemId(StorefrontResourceIds.navigationLayout);
                } else  if(type.equalsIgnoreCase("customer")){
                    // The customer guide does not use the bottom navigation; it goes through the
                    // shared storefront listener in AppState.
                    AppState.storeFrontListener.openCustomer();
                }

                dialog.dismiss();
            }
        });
        // One slider page per step, added in list order so page positions line up with the titles
        // above.
        HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(getActivity());
        for (Onboard obboard : onboards) {
            sliderAdapter.addImage(obboard.getUrl());
        }
        sliderView.setSliderAdapter(sliderAdapter);
    }

    /**
     * Edits the storefront's contact details and title in a bottom sheet. It assumes
     * AppState.storeFront and its contact are non-null. Saving writes the values back into
     * AppState.storeFront, sends the whole storefront to the backend and refreshes the header
     * through onToggled.
     */
    private void showStoreInfoSheet() {
        View view = getLayoutInflater().inflate(LayoutIds.layoutStoreInfo, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        dialog.show();
        // Same landscape sizing as the onboarding sheet: expanded, and 450dp wide when the screen
        // is wider than 450dp.
        Configuration configuration = getResources().getConfiguration();

        // In landscape, expand the sheet and limit its width to 450dp on wide screens
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                int widthPixels = (int) ((float) 450 * density + 0.5F);

                dialog.getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }


        // Fields are pre-filled only where a value exists; null fields stay empty in the form.
        if (AppState.storeFront.getContact().getAddress() != null) {
            ((EditText) dialog.findViewById(StorefrontResourceIds.address)).setText(AppState.storeFront.getContact().getAddress());
        }
        if (AppState.storeFront.getContact().getWhatsappNumber() != null) {
            ((EditText) dialog.findViewById(StorefrontResourceIds.whatsappNumber)).setText(AppState.storeFront.getContact().getWhatsappNumber());
        }
        if (AppState.storeFront.getContact().getEmail() != null) {
            ((EditText) dialog.findViewById(StorefrontResourceIds.email)).setText(AppState.storeFront.getContact().getEmail());
        }
        if (AppState.storeFront.getContact().getPhone() != null) {
            ((EditText) dialog.findViewById(StorefrontResourceIds.phone)).setText(AppState.storeFront.getContact().getPhone());
        }
        if (AppState.storeFront.getTitle() != null) {
            ((EditText) dialog.findViewById(StorefrontResourceIds.title)).setText(AppState.storeFront.getTitle());
        }
        // Closing discards edits, since nothing is copied back to AppState until save.
        dialog.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Every field is copied back as typed, so a cleared field becomes an empty string rather
        // than staying null.
        dialog.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.storeFront.getContact().setAddress(((EditText) dialog.findViewById(StorefrontResourceIds.address)).getText().toString());
                AppState.storeFront.getContact().setWhatsappNumber(((EditText) dialog.findViewById(StorefrontResourceIds.whatsappNumber)).getText().toString());
                AppState.storeFront.getContact().setEmail(((EditText) dialog.findViewById(StorefrontResourceIds.email)).getText().toString());
                AppState.storeFront.getContact().setPhone(((EditText) dialog.findViewById(StorefrontResourceIds.phone)).getText().toString());
                AppState.storeFront.setTitle(((EditText) dialog.findViewById(StorefrontResourceIds.title)).getText().toString());

                // Here the storefront is saved under the business's sfId, while createStoreFront
                // passes the domain name in this position.
                FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, getActivity());
                // Re-runs the refresh so the edited title shows in the header at once.
                onToggled(false);
                dialog.dismiss();
            }
        });
    }


    /**
     * Switches between the two modes: visible shows the dashboard (prices layout and host nav
     * view) and hides the name form, and recomputes the onboarding checklist; otherwise the form
     * is shown and the nav view hidden.
     */
    private void setOnboardingVisible(boolean visible) {
        if (visible) {
            binding.searchLayout.setVisibility(View.GONE);
            ((StoreFrontHomeActivity) getActivity()).findViewById(StorefrontResourceIds.navView).setVisibility(View.VISIBLE);
            binding.pricesLayout.setVisibility(View.VISIBLE);
            updateOnboardingProgress();
        } else {
            binding.searchLayout.setVisibility(View.VISIBLE);
            ((StoreFrontHomeActivity) getActivity()).findViewById(StorefrontResourceIds.navView).setVisibility(View.GONE);
            binding.pricesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Last known non-empty store domain, used by the copy and share buttons; it starts empty and
     * onToggled never resets it to empty.
     */
    String storeDomain = "";

    /**
     * Builds a default storefront in AppState from the business record, saves it remotely,
     * switches to the dashboard and asks the host to reload it. It replaces any storefront already
     * held in AppState.
     */
    private void createStoreFront(String domainName) {
        AppState.storeFront = new StoreFront();
        AppState.storeFront.setTitle(AppState.business.getName());
        AppState.storeFront.setDomainConfig(new DomainConfig(domainName));
        // The theme starts from the app's primary colour as a hex string, with the theme name
        // "default".
        ThemeConfig theme = new ThemeConfig(Constant.getColourHex(getActivity(), ColorIds.primaryColor), "default");
        AppState.storeFront.setThemeConfig(theme);
        // Add Contact Info
        Contact contactInfo = new Contact();
        // The business phone fills both phone and WhatsApp number, so a business with no phone
        // leaves both null.
        if (AppState.business.getPhone() != null) {
            contactInfo.setPhone(AppState.business.getPhone());
            contactInfo.setWhatsappNumber(AppState.business.getPhone());
        }
        if (AppState.business.getOwnerEmail() != null)
            contactInfo.setEmail(AppState.business.getOwnerEmail());
        if (AppState.business.getAddress() != null) {
            contactInfo.setAddress(AppState.business.getAddress());
        }
        AppState.storeFront.setContact(contactInfo);
        // Creation and update times are both set to now, taken in two separate calls.
        AppState.storeFront.setcAt(Timestamp.now());
        AppState.storeFront.setuAt(Timestamp.now());
        // Attach PricingConfig
        AppState.storeFront.setPricingConfig(new PricingConfig());
        // Attach LocaleConfig
        LocaleConfig localeConfig = new LocaleConfig();
        // Prices use the locally saved currency sign, two fraction digits and a "{sign}{amount}"
        // template, so a sign of "$" with amount 12.50 would be formatted as "$12.50" by whatever
        // consumes this template.
        localeConfig.setCurrencySign(LocalSave.getcurrency(getActivity()));
        localeConfig.setFractionDigits(2.0);
        localeConfig.setDefaultLocale("en-US");
        localeConfig.setPriceFormat("{sign}{amount}");
        AppState.storeFront.setLocaleConfig(localeConfig);
        // attache Order Config
        List<String> paymentMethods = new ArrayList<>();
        // The payment-method list is seeded with the locally saved country code.
        paymentMethods.add(LocalSave.getCountryCode(getActivity()));
        AppState.storeFront.setOrderConfig(new OrderConfig(true, paymentMethods));
        // Enquiries are switched off when there is no WhatsApp number, which by the steps above
        // means the business had no phone.
        if (contactInfo.getWhatsappNumber() == null)
            AppState.storeFront.getOrderConfig().setEnquiryEnabled(false);

        FirebaseFunctionsReff.createStorefront(domainName, AppState.storeFront, getActivity());
        // The dashboard is shown only if the new storefront's domain config reports a non-null
        // subdomain; otherwise the name form stays visible.
        setOnboardingVisible(AppState.storeFront != null && AppState.storeFront.getDomainConfig().getSubdomain() != null);
        ((StoreFrontHomeActivity) getActivity()).refreshStoreFront(domainName);
    }


    /**
     * Refreshes the screen from AppState. With toggled false it also picks the mode: the dashboard
     * when the business has an sfId, else the creation form. With a storefront loaded it fills the
     * store link, logo, counters and title; with none loaded only the mode switch happens.
     */
    @Override
    public void onToggled(boolean toggled) {
        // Skips all work when detached, since every branch needs the activity or the binding.
        if (getActivity() != null) {
            if (!toggled)
                setOnboardingVisible(AppState.business != null && AppState.business.getSfId() != null);


            if (AppState.storeFront != null) {
                String domainName;
                // Domain choice: an explicit domain name wins, then the store name plus a fixed
                // suffix, else empty; e.g. domain null and store name "acme" gives "acme" followed
                // by the suffix.
                if (AppState.storeFront.getDomainName() != null && !AppState.storeFront.getDomainName().isEmpty()) {
                    domainName = AppState.storeFront.getDomainName();
                } else if (AppState.storeFront.getStoreName() != null && !AppState.storeFront.getStoreName().isEmpty()) {
                    domainName = AppState.storeFront.getStoreName() + ".shop.example";
                } else {
                    domainName = "";
                }
                // The link label is updated even for an empty domain, showing just the scheme
                // prefix, while storeDomain keeps its previous value.
                binding.errorText.setText("https://" + domainName);
                // Keep the last known domain when none is available
                if (!domainName.isEmpty())
                    storeDomain = domainName;


                // Assumes AppState.business is set whenever a storefront is loaded; the logo is
                // loaded into the header icon only when present.
                if (AppState.business.getIcon() != null)
                    Glide.with(getActivity()).load(AppState.business.getIcon()).into(binding.sortIcon);


                // Shows the business's storefront count and records the published-item flag as
                // count > 0. Because setOnboardingVisible ran above, the checklist built there
                // used the flag saved on the earlier call.
                binding.dateText.setText(AppState.business.getStoreFrontCount() + "");
                LocalSave.saveSFOnboardPublishedItem(getActivity(), AppState.business.getStoreFrontCount() > 0);
                // Shows the number of home-page layout entries; without a home-page config the
                // previous text stays.
                if (AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null)
                    binding.timeText.setText(AppState.storeFront.getHomePageConfig().getData().size() + "");
                // Title falls back from the storefront title to the business name, and to an empty
                // string if both are missing.
                if (AppState.storeFront.getTitle() != null)
                    binding.titleText.setText(AppState.storeFront.getTitle());
                else if(AppState.business != null && AppState.business.getName() != null){
                    binding.titleText.setText(AppState.business.getName());
                }else {
                    binding.titleText.setText("");
                }
            }
        }
    }

    /**
     * Rebuilds the onboarding checklist. It first saves the layout-added and cover-added flags
     * from the current storefront, then reads all three task flags back from LocalSave. Each
     * finished task is struck through, coloured as done and adds 25 to a total of at most 75.
     */
    public void updateOnboardingProgress() {
        int checkCount = 0;

        // Objects.requireNonNull throws here if the fragment is detached, so callers must only run
        // this while attached; the later getActivity() check does not cover these two saves.
        if (!(AppState.storeFront != null && AppState.storeFront.getHomePageConfig() != null)) {
            LocalSave.saveSFOnboardLayoutAdded(Objects.requireNonNull(getActivity()), false);
        } else {
            LocalSave.saveSFOnboardLayoutAdded(Objects.requireNonNull(getActivity()), true);
        }
        if (AppState.storeFront != null && AppState.storeFront.getCoverPageConfig() != null) {
            LocalSave.saveSFOnboardCoverAdded(getActivity(), true);
        } else {
            LocalSave.saveSFOnboardCoverAdded(getActivity(), false);
        }
        if (getActivity() != null) {
            // The card hides when the user dismissed onboarding or when all three tasks are done.
            if (!LocalSave.getShowSFOnboard(getActivity()) || (LocalSave.getSFOnboardPublishedItem(getActivity()) && LocalSave.getSFOnboardCoverAdded(getActivity()) && LocalSave.getSFOnboardLayoutAdded(getActivity()))) {
                binding.noteLayout.setVisibility(View.GONE);
                return;
            }

            binding.noteLayout.setVisibility(View.VISIBLE);
            // Task images are reloaded on every refresh.
            Constant.loadImage(getActivity(), "https://assets.example/core/POS_ICONS/onboard_1_a.png", binding.imageView);
            Constant.loadImage(getActivity(), "https://assets.example/core/POS_ICONS/PublishItemSf.png", binding.chevronIcon);
            Constant.loadImage(getActivity(), "https://assets.example/core/POS_ICONS/coverSf.png", binding.infoIcon);
            Constant.loadImage(getActivity(), "https://assets.example/core/POS_ICONS/bannerSf.png", binding.qrIcon);

            // Each completed task strikes its label through and adds 25%
            if (!LocalSave.getSFOnboardPublishedItem(getActivity())) {
                binding.starIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.pendingColor));
                // Strike-through is cleared with a bitwise AND of the inverted flag and set with
                // OR, leaving other paint flags intact.
                binding.priceText.setPaintFlags(binding.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                binding.nameText.setPaintFlags((binding.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG));

            } else {
                binding.starIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.doneColor));
                binding.priceText.setPaintFlags(binding.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.nameText.setPaintFlags((binding.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG));
                checkCount += 25;
            }
            if (!LocalSave.getSFOnboardCoverAdded(getActivity())) {
                binding.warningIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.pendingColor));
                binding.barcodeText.setPaintFlags(binding.barcodeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                binding.skuText.setPaintFlags((binding.barcodeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG));

            } else {
                binding.warningIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.doneColor));
                binding.barcodeText.setPaintFlags(binding.barcodeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.skuText.setPaintFlags(binding.barcodeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                checkCount += 25;
            }
            if (!LocalSave.getSFOnboardLayoutAdded(getActivity())) {
                binding.shareIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.pendingColor));
                binding.subtotalText.setPaintFlags(binding.subtotalText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                binding.layoutLabel.setPaintFlags((binding.subtotalText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG));

            } else {
                binding.shareIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.doneColor));
                binding.subtotalText.setPaintFlags(binding.subtotalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.layoutLabel.setPaintFlags((binding.subtotalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG));
                checkCount += 25;
            }
            // Shows the raw total with a percent sign, e.g. "50%" when two tasks are done.
            binding.countText.setText(checkCount + "" + "%");
            // The animated setProgress overload exists only from API 24 (N), so older devices set
            // progress without animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                binding.spinner.setProgress(checkCount);
            } else {
                binding.spinner.setProgress(checkCount, true);
            }
            // Converts the 25-point steps back to a task count: (checkCount*3)/75, e.g. 50 gives
            // 150/75 = 2, so "2 out of 3".
            if (checkCount == 0)
                binding.sortLabel.setText("Firstly, Lets Publish 1st Item!");
            else
                binding.sortLabel.setText((((checkCount * 3) / 75) + " out of 3 task done!"));
            binding.taxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Each checklist row opens the guide sheet for its own task type.
            binding.stockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOnboardingSheet("itemPublish");
                }
            });
            binding.barcodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOnboardingSheet("cover");
                }
            });
            binding.totalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOnboardingSheet("layout");
                }
            });
            // Asks for confirmation before dismissing onboarding; "Yes" stores the choice so the
            // first check above hides the card on later refreshes too, and "No" just closes the
            // dialog.
            binding.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.title(StoreFrontStrings.onboardingCloseTitle);
                    builder.titleColorRes(ColorRes.accentColor);
                    builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                    builder.content("Do you want to close On Boarding help!");
                    builder.positiveText("Yes");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            LocalSave.saveShowSFOnboard(getActivity(), false);
                            binding.noteLayout.setVisibility(View.GONE);
                        }
                    });
                    builder.negativeText("No, Lets Continue");
                    builder.show();

                }
            });
        }
    }
}
