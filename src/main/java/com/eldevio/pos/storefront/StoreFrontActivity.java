/*
 * Runs the screen where a business creates and manages its online storefront. Creating one builds
 * a StoreFront from the current business, currency and country, then hands it to
 * FirebaseFunctionsReff.createStorefront. When the business already has a storefront id, a
 * Firestore snapshot listener keeps AppState.storefront and the on-screen switches current until
 * the activity is destroyed. Each settings button stacks a fragment into one shared container, and
 * back presses pop that stack before closing the activity. The screen shares state with the rest
 * of the app through AppState and LocalSave instead of holding its own copy of the business or
 * storefront.
 */
package com.eldevio.pos.storefront;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.ListenerRegistration;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.StoreFront;
import com.eldevio.pos.common.model.storefront.Contact;
import com.eldevio.pos.common.model.storefront.DomainConfig;
import com.eldevio.pos.common.model.storefront.LocaleConfig;
import com.eldevio.pos.common.model.storefront.OrderConfig;
import com.eldevio.pos.common.model.storefront.PricingConfig;
import com.eldevio.pos.common.model.storefront.ThemeConfig;
import com.eldevio.pos.base.ColorIds;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.base.callback.UpdateListener;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.storefront.adapter.ItemMarker;
import com.eldevio.pos.storefront.adapter.StoreFrontItemAdapter2;
import com.eldevio.pos.storefront.settings.CatalogSettingsFragment;
import com.eldevio.pos.storefront.settings.HoursFragment;
import com.eldevio.pos.storefront.settings.ProductSearchFragment;
import com.eldevio.pos.storefront.settings.StoreInfoFragment;
import com.eldevio.pos.storefront.settings.StorefrontOptionsFragment;
import com.eldevio.pos.storefront.settings.StorefrontSettingsFragment;
import com.eldevio.pos.storefront.settings.ThemeSettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFrontActivity extends SalesSyncActivity implements ItemMarker, UpdateListener {

    public StoreFrontItemAdapter2 adapter;
    /**
     * Refilled from AppState.items by refreshItems and getItems; callers of getItems get this same
     * list instance back, so its contents change on the next refill.
     */
    public List<Items> items = new ArrayList<>();
    /**
     * Assigned in onCreate before any button is wired, so the open methods depend on onCreate
     * having run first.
     */
    public FragmentManager fragmentManager16;
    public WriteBatch firestoreDb = Reff.db.batch();
    /**
     * Shared batch that updateItemVariant adds writes to; the batch keeps its queued writes across
     * calls.
     */
    public WriteBatch firestoreWriter = Reff.db.batch();
    public List<String> names = new ArrayList<>();
    /**
     * Kept so onDestroy can detach the Firestore listener that loadStoreFront registers.
     */
    private ListenerRegistration storeFrontListener;

    /**
     * Stacks the hours fragment on top of the current content with add rather than replace. It
     * uses the same back-stack name as its tag, so one back press removes exactly this fragment.
     */
    private void openAppointmentSettings() {
        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("AppointmentSettingsFragment");
        transaction.add(R.id.fragmentContainer, HoursFragment.newInstance("", ""), "AppointmentSettingsFragment");
        transaction.commit();
    }

    private String getStoreFrontUrl() {
        String url = "Store Front";
        if (AppState.storeFront != null) {
            url = "https://" + AppState.storeFront.getDomainConfig().getSubdomain() + ".shop.example";
            // A custom domain takes precedence over the default subdomain address.
            if (AppState.storeFront.getDomainConfig().getDomain() != null) {
                // The custom domain is returned as stored, with no scheme added in front.
                url = AppState.storeFront.getDomainConfig().getDomain();
            }
        }
        return url;
    }

    private void updateDomainVisibility(boolean hasStoreFront) {
        ((TextView) findViewById(R.id.storeFrontDomain)).setText(getStoreFrontUrl().replace("https://", ""));
        if (hasStoreFront) {
            findViewById(R.id.createStoreFrontLayout).setVisibility(View.GONE);
            findViewById(R.id.storeFrontDetailsLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.storeFrontSettingsLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.createStoreFrontLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.storeFrontDetailsLayout).setVisibility(View.GONE);
            findViewById(R.id.storeFrontSettingsLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Expects AppState.business to be non-null and the name to be already checked as available. It
     * replaces AppState.storeFront before the backend call, so the screen switches to the details
     * view without waiting for a reply.
     */
    private void createStoreFront(String domain) {

        AppState.storeFront = new StoreFront();
        AppState.storeFront.setTitle(AppState.business.getName());
        AppState.storeFront.setDomainConfig(new DomainConfig(domain));
        AppState.storeFront.setThemeConfig(new ThemeConfig(Constant.getColourHex(this, ColorIds.primary), "default"));
        Contact contact = new Contact();
        // With a business phone, that one number fills both the phone and WhatsApp fields. Without
        // one, both stay unset.
        if (AppState.business.getPhone() != null) {
            contact.setPhone(AppState.business.getPhone());
            contact.setWhatsappNumber(AppState.business.getPhone());
        }
        if (AppState.business.getOwnerEmail() != null) {
            contact.setEmail(AppState.business.getOwnerEmail());
        }

        if (AppState.business.getAddress() != null) {
            contact.setAddress(AppState.business.getAddress());
        }

        AppState.storeFront.setContact(contact);
        AppState.storeFront.setcAt(Timestamp.now());
        AppState.storeFront.setuAt(Timestamp.now());
        AppState.storeFront.setPricingConfig(new PricingConfig());
        LocaleConfig localeConfig = new LocaleConfig();
        localeConfig.setCurrencySign(LocalSave.getcurrency(this));
        // Two decimal places with the "{sign}{amount}" pattern render 5 in a currency with sign $
        // as $5.00, assuming the storefront applies the pattern that way.
        localeConfig.setFractionDigits(2.0);
        localeConfig.setDefaultLocale("en-US");
        localeConfig.setPriceFormat("{sign}{amount}");
        AppState.storeFront.setLocaleConfig(localeConfig);
        List<String> acceptedCountryCode = new ArrayList<>();
        // Only the device's saved country code is accepted at creation, so the list starts with
        // one entry.
        acceptedCountryCode.add(LocalSave.getCountryCode(this));

        AppState.storeFront.setOrderConfig(new OrderConfig(true, acceptedCountryCode));
        // Enquiries need a WhatsApp number, so a business with no phone gets ordering enabled but
        // enquiries turned off.
        if (contact.getWhatsappNumber() == null) {
            AppState.storeFront.getOrderConfig().setEnquiryEnabled(false);
        }
        FirebaseFunctionsReff.createStorefront(domain, AppState.storeFront, this);
        // AppState.storeFront was just assigned, so visibility depends only on whether the new
        // DomainConfig reports a subdomain.
        updateDomainVisibility(AppState.storeFront != null && AppState.storeFront.getDomainConfig().getSubdomain() != null);
    }

    private void refreshItems() {
        items.clear();
        items.addAll(AppState.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs AppState.business to carry a storefront id; onCreate only calls this when it does. The
     * listener fires once with the current document and again on every remote change.
     */
    private void loadStoreFront() {
        refreshItems();

        storeFrontListener = Reff.getBusinessStoreFront(LocalSave.getSelectedBusinessId(this)).document(AppState.business.getSfId()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                // Snapshot errors are dropped, so the screen keeps whatever it showed last.
                if (e == null) {

                    CrashlyticsReff.logMessage("StoreFront", snapshot.getReference().getPath(), snapshot.getId());

                    // Each event replaces the shared storefront object, discarding local edits not
                    // yet sent.
                    AppState.storeFront = snapshot.toObject(StoreFront.class);
                    if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null) {
                        ((Switch) findViewById(R.id.orderSwitch)).setChecked(AppState.storeFront.getOrderConfig().getOrderEnabled());
                    }
                    updateDomainVisibility(AppState.storeFront != null && AppState.storeFront.getDomainConfig().getSubdomain() != null);

                    // Without an appointment config the status label keeps its previous text.
                    if (AppState.storeFront != null && AppState.storeFront.getAppointmentConfig() != null) {
                        if (AppState.storeFront.getAppointmentConfig().getEnabled()) {
                            ((TextView) findViewById(R.id.appointmentStatus)).setText(R.string.appointmentOn);

                        } else {
                            ((TextView) findViewById(R.id.appointmentStatus)).setText(R.string.appointmentOff);
                        }
                    }

                }
            }
        });
    }

    /**
     * A positive count shows, for example, "12 Items Published." Zero shows the prompt to add
     * items. With no business the label is left untouched, and a negative count also leaves it
     * untouched.
     */
    private void updateItemCountText() {
        if (AppState.business != null && AppState.business.getStoreFrontCount() > 0L) {
            ((TextView) findViewById(R.id.publishedItemsCount)).setText(AppState.business.getStoreFrontCount() + " Items Published.");
        } else if (AppState.business != null && AppState.business.getStoreFrontCount() == 0L) {
            ((TextView) findViewById(R.id.publishedItemsCount)).setText("No Items, Please Add Them.");
        }
    }

    public void openPaymentSettings() {
        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("PaymentFragment");
        transaction.add(R.id.fragmentContainer, StorefrontOptionsFragment.newInstance("", ""), "PaymentFragment");
        transaction.commit();
    }

    public void openBusinessSettings() {
        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("BusinessSettingsFragment");
        transaction.add(R.id.fragmentContainer, StoreInfoFragment.newInstance("", ""), "BusinessSettingsFragment");
        transaction.commit();
    }

    /**
     * Closing a settings fragment refreshes the published count, since that fragment may have
     * changed which items are published.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager16.getBackStackEntryCount() > 0) {
            fragmentManager16.popBackStack();
            updateItemCountText();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutStoreFront);
        // Runs before anything below reads AppState, so business, items and storefront are ready.
        AppState.prepare();

        adapter = new StoreFrontItemAdapter2(this, AppState.storeFrontItems);

        Toolbar toolbar = findViewById(R.id.toolbar);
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
        fragmentManager16 = getSupportFragmentManager();
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is joined directly to the address, so any separator must already
                // be in the string resource.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText) + getStoreFrontUrl());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        findViewById(R.id.openStoreFrontButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query flag is appended to either the default address or the custom domain as
                // stored.
                Constant.openCustomTab(getStoreFrontUrl() + "?forceReload=true", StoreFrontActivity.this);
            }
        });


        // The first layout choice comes from the business having a storefront id, before the
        // storefront document itself has loaded.
        updateDomainVisibility(AppState.business != null && AppState.business.getSfId() != null);


        findViewById(R.id.createStoreFrontButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name does nothing. Otherwise the lowercased text is checked and then
                // used as the domain.
                if (((EditText) findViewById(R.id.storeFrontNameInput)).getText().length() > 0) {
                    FirebaseFunctionsReff.checkSfNameAvailability(((EditText) findViewById(R.id.storeFrontNameInput)).getText().toString().toLowerCase(), StoreFrontActivity.this, new VoidResultListener() {
                        @Override
                        public void onSuccess() {
                            // Analytics records the name as typed, while creation uses the
                            // lowercased form.
                            Analytics.logAddStoreFromt(((EditText) findViewById(R.id.storeFrontNameInput)).getText().toString(), StoreFrontActivity.this);
                            createStoreFront(((EditText) findViewById(R.id.storeFrontNameInput)).getText().toString().toLowerCase());
                        }

                        @Override
                        public void onFail() {

                        }
                    });


                }
            }
        });
        findViewById(R.id.publishedItemsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPublishedItems();

            }
        });

        findViewById(R.id.orderSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderSettings();
            }
        });

        findViewById(R.id.paymentSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPaymentSettings();
            }
        });

        findViewById(R.id.themeSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openThemeSettings();
            }
        });

        findViewById(R.id.businessSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBusinessSettings();
            }
        });

        findViewById(R.id.appointmentSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppointmentSettings();
            }
        });

        findViewById(R.id.affiliateHelpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("https://help.example/en/table-of-content/faq/what-is-affiliate-marketing"));
                startActivity(callIntent);
            }
        });


        findViewById(R.id.videoTutorialButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/watch?v=7RuQx7Hro6A"));
                startActivity(intent);
            }
        });

        findViewById(R.id.contactSupportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000&text=Website Enquiry"));
                startActivity(callIntent);
            }
        });


        ((Switch) findViewById(R.id.orderSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Header and button visibility follow every change, including ones set from loaded
                // data, so the layout matches the stored order setting.
                if (b) {
                    findViewById(R.id.orderSettingsHeader).setVisibility(View.VISIBLE);
                    findViewById(R.id.orderSettingsButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.orderSettingsHeader).setVisibility(View.GONE);
                    findViewById(R.id.orderSettingsButton).setVisibility(View.GONE);
                }

                // Only changes made by the user are saved, not ones set from loaded data.
                if (compoundButton.isPressed() == false) return;

                if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null) {
                    // Updates the shared storefront in place, so the object sent below carries the
                    // new flag.
                    AppState.storeFront.getOrderConfig().setOrderEnabled(b);

                }
                if (AppState.business != null && AppState.business.getSfId() != null) {
                    // Sends the storefront under the business's existing storefront id, not the
                    // typed name used at creation.
                    FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, StoreFrontActivity.this);

                }
            }
        });

        if (AppState.business != null && AppState.business.getSfId() != null) {
            loadStoreFront();
        }

    }


    /**
     * Does nothing when no view has focus or the focused view has no window token, avoiding a call
     * with a null token.
     */
    public void hideKeyboard() {
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void openOrderSettings() {

        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("OrderSettingsFragment");
        transaction.add(R.id.fragmentContainer, StorefrontSettingsFragment.newInstance("", ""), "OrderSettingsFragment");
        transaction.commit();
    }


    /**
     * UpdateListener callback: re-reads AppState.items into the list and redraws the adapter.
     */
    @Override
    public void update() {
        refreshItems();
    }

    public void openPublishedItems() {

        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("PublishedItemsFragment");
        transaction.add(R.id.fragmentContainer, CatalogSettingsFragment.newInstance("", ""), "PublishedItemsFragment");
        transaction.commit();
    }

    public void openThemeSettings() {
        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("ThemeFragment");
        transaction.add(R.id.fragmentContainer, ThemeSettingsFragment.newInstance("", ""), "ThemeFragment");
        transaction.commit();
    }

    @Override
    protected void onResume() {
        updateItemCountText();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (storeFrontListener != null) {
            storeFrontListener.remove();
            storeFrontListener = null;
        }
        super.onDestroy();
    }

    public List<Items> getItems() {
        items.clear();
        items.addAll(AppState.items);
        return items;
    }

    /**
     * Passes the filter key and value straight to the search fragment. Unlike the other screens,
     * its arguments come from the caller.
     */
    public void openItemList(String filterKey, String filterValue) {


        FragmentTransaction transaction = fragmentManager16.beginTransaction();
        transaction.addToBackStack("ItemListFragment");
        transaction.add(R.id.fragmentContainer, ProductSearchFragment.newInstance(filterKey, filterValue), "ItemListFragment");
        transaction.commit();
    }

    /**
     * Builds a merge of the form {variantConfig: {variant: {sf: published}}}, so only that one
     * variant's entry under variantConfig is touched. Other fields of the item document stay as
     * they are.
     */
    public void updateItemVariant(String id, String variant, boolean published) {

        ItemVariants itemVariants = new ItemVariants();
        itemVariants.setSf(published);

        Map<String, Object> data = new HashMap<>();
        Map<String, ItemVariants> variantMap = new HashMap<>();
        variantMap.put(variant, itemVariants);
        data.put("variantConfig", variantMap);


        // Only adds the write to firestoreWriter; this method does not commit the batch.
        firestoreWriter.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(id), data, SetOptions.merge());

        // The redraw and the toast run right after the write is queued, without waiting for any
        // server result.
        adapter.notifyDataSetChanged();
        android.widget.Toast.makeText(StoreFrontActivity.this, R.string.itemVariantUpdated, android.widget.Toast.LENGTH_SHORT).show();


    }
}
