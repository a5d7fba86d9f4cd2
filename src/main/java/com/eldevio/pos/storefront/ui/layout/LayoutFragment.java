/*
 * Edits how a store front is laid out: whether the cover page and home page are shown, the cover
 * title and text, the desktop and mobile cover images, the ordered home sections and variant
 * grouping, all held on the shared StateValue.storeFront. onCreateView either shows a no-access
 * panel or calls update() to copy the stored settings into the views and then wires the listeners,
 * so the first update() runs before any switch or text listener exists. Image URLs arrive through
 * the ImageSelectListener callbacks into desktopImageUrl and mobileImageUrl. Switch toggles, focus
 * changes and section visibility calls reveal the cover overlay, whose next button moves the host
 * to the items tab. The save button writes everything back onto StateValue.storeFront and sends it
 * with FirebaseFunctionsReff.createStorefront.
 */
package com.eldevio.pos.storefront.ui.layout;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.storefront.CatalogConfig;
import com.eldevio.pos.common.model.storefront.CoverBackground;
import com.eldevio.pos.common.model.storefront.CoverPageConfig;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.storefront.R;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.adapter.LayoutAdapter;
import com.eldevio.pos.storefront.databinding.LayoutFragmentBinding;
import com.eldevio.pos.storefront.listener.ImageSelectListener;

import java.util.ArrayList;

/**
 * Registered with the host activity as its ImageSelectListener in onCreateView, so the activity
 * holds this fragment and can call update(), the image callbacks and the two section visibility
 * setters on it.
 */
public class LayoutFragment extends Fragment implements ImageSelectListener {

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * has been created.
     */
    public LayoutFragmentBinding binding;
    public LayoutViewModel viewModel;

    /**
     * Created only when the access check passes; its items list is what the save button writes
     * into the home page config.
     */
    public LayoutAdapter adapter;

    /**
     * Cover background URLs waiting to be saved; null means none is known. They are filled from
     * the stored config by update() or by the listener callbacks, and are applied to the
     * CoverBackground on save only when non-empty.
     */
    public String desktopImageUrl = null;
    public String mobileImageUrl = null;
    /**
     * Kept so update() can detach them from the cover inputs; both stay null until onCreateView
     * creates them, which happens after its first call to update().
     */
    public TextWatcher textWatcher = null;
    public TextWatcher titleWatcher = null;

    public LayoutFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host is cast to StoreFrontHomeActivity, so this fragment only works inside that
        // activity, and it registers as the image listener even when access is denied below.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_fragment, container, false);
        ((StoreFrontHomeActivity) getActivity()).onLayoutScreenOpened();
        ((StoreFrontHomeActivity) getActivity()).setImageSelectListener(this);
        viewModel = ViewModelProviders.of(this).get(LayoutViewModel.class);
        // When this check returns true the editor is hidden behind the no-access panel and no
        // listeners, adapter or watchers are created, so adapter and both watchers stay null.
        if (StaffHelper.checkSFManageBanner(getActivity(), true)) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.noAccessLayout.setVisibility(View.VISIBLE);

        } else {
            // Runs before the listeners below are attached, so setting the switches here logs no
            // toggle events and does not reveal the cover overlay.
            update();
            viewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    onImageChanged(s);
                }

                private void onImageChanged(String image) {
                }
            });

            // Each header toggles its content panel between VISIBLE and GONE; a panel that is
            // INVISIBLE counts as not visible and becomes VISIBLE.
            binding.desktopHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.desktopContent.getVisibility() == View.VISIBLE) {
                        binding.desktopContent.setVisibility(View.GONE);
                    } else {
                        binding.desktopContent.setVisibility(View.VISIBLE);
                    }
                }
            });

            binding.mobileHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.mobileContent.getVisibility() == View.VISIBLE) {
                        binding.mobileContent.setVisibility(View.GONE);
                    } else {
                        binding.mobileContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            // submenu
            binding.titleHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.titleContent.getVisibility() == View.VISIBLE) {
                        binding.titleContent.setVisibility(View.GONE);
                    } else {
                        binding.titleContent.setVisibility(View.VISIBLE);
                    }

                }
            });
            binding.textHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (binding.textContent.getVisibility() == View.VISIBLE) {
                        binding.textContent.setVisibility(View.GONE);

                    } else {
                        binding.textContent.setVisibility(View.VISIBLE);

                    }
                }
            });
            // Logs the new state as toggle_enabled, shows or hides the cover settings to match,
            // then reveals the cover overlay. Later calls to update() use setChecked, which fires
            // this listener only when the checked state actually changes.
            binding.coverPageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_enabled", isChecked);
                    Common.addEvent(getContext(), "shopfront_layouts_show_cover_page_toggled", bundle, false);
                    if (!isChecked) {
                        binding.coverPageLayout.setVisibility(View.GONE);
                    } else {
                        binding.coverPageLayout.setVisibility(View.VISIBLE);
                    }
                    showCoverOverlay();

                }
            });
            // Same pattern as the cover switch, applied to the home sections panel.
            binding.homePageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_enabled", isChecked);
                    Common.addEvent(getContext(), "shopfront_layouts_show_home_screen_toggled", bundle, false);
                    if (!isChecked) {
                        binding.homePageLayout.setVisibility(View.GONE);
                    } else {
                        binding.homePageLayout.setVisibility(View.VISIBLE);
                    }
                    showCoverOverlay();
                }
            });
            // Only logs and reveals the overlay; the switch value itself is read on save into the
            // catalog config's variant grouping flag.
            binding.itemGroupingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_enabled", isChecked);
                    Common.addEvent(getContext(), "shopfront_layouts_enable_item_grouping_toggled", bundle, false);

                    showCoverOverlay();
                }
            });
            // Offers three kinds of new home section in a bottom sheet; each choice logs its own
            // event, closes the sheet and hands off to the host activity.
            binding.addNewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Common.addEvent(getContext(), "shopfront_layouts_home_screen_add_new_clicked", null, false);
                    BottomSheetDialog dialog;
                    View view = getLayoutInflater().inflate(R.layout.layout_add_section, null);
                    dialog = new BottomSheetDialog(getActivity());
                    dialog.setContentView(view);
                    dialog.show();

                    // In landscape the sheet is forced fully expanded instead of opening at its
                    // collapsed height.
                    int orientation = getResources().getConfiguration().orientation;

                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // design_bottom_sheet is the Material container view inside
                        // BottomSheetDialog, and its behavior controls the expanded state.
                        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        Configuration configuration = getResources().getConfiguration();
                        // On landscape screens wider than 450dp the window is narrowed to 450dp
                        // and stretched to full height. Density comes from the system display
                        // metrics; at density 2.0 the width is 2.0 * 450 + 0.5 = 900.5, cast down
                        // to 900 px, the added 0.5 rounding to the nearest pixel.
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                            // Calculate 450dp in pixels
                            float density = Resources.getSystem().getDisplayMetrics().density;
                            int widthInPixels = (int) (density * 450.0f + 0.5f);

                            // Set the width in pixels
                            int matchHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                            dialog.getWindow().setLayout(widthInPixels, matchHeight);
                        }
                    }
                    // Banner opens the banner screen with 0 and null; the category and product
                    // options both open the section screen and differ only by the type string.
                    view.findViewById(R.id.cv_banner).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Common.addEvent(getContext(), "shopfront_layouts_add_banner_clicked", null, false);

                            dialog.dismiss();
                            ((StoreFrontHomeActivity) getActivity()).openBannerScreen(0, null);
                        }
                    });
                    view.findViewById(R.id.cv_cateogyr).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Common.addEvent(getContext(), "shopfront_layouts_add_category_clicked", null, false);

                            dialog.dismiss();
                            ((StoreFrontHomeActivity) getActivity()).openSectionScreen("category", null);
                        }
                    });
                    view.findViewById(R.id.cv_product).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Common.addEvent(getContext(), "shopfront_layouts_group_items_clicked", null, false);

                            dialog.dismiss();
                            ((StoreFrontHomeActivity) getActivity()).openSectionScreen("product", null);
                        }
                    });
                }

            });
            // Hides the overlay and switches the host's bottom navigation to the items tab;
            // nothing is saved by this button.
            binding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.coverOverlay.setVisibility(View.GONE);
                    ((StoreFrontHomeActivity) getActivity()).binding.bottomNavigation.setSelectedItemId(R.id.navigation_items);
                }
            });
            // Tints the cover text icon active while the input holds any text and inactive when it
            // is empty; getActivity() is checked because the color lookup needs the activity and
            // the callback may fire while the fragment is detached.
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (getActivity() != null) {
                        if (s.length() > 0) {
                            binding.coverTextIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));
                        } else {
                            binding.coverTextIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_inactive));
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.coverTextInput.addTextChangedListener(textWatcher);
            // Gaining and losing focus both reveal the overlay, so merely tapping into the field
            // shows it.
            binding.coverTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showCoverOverlay();
                }
            });
            // Same tinting rule as textWatcher, applied to the cover title icon.
            titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (getActivity() != null) {


                        if (s.length() > 0) {
                            binding.coverTitleIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));

                        } else {
                            binding.coverTitleIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_inactive));
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.coverTitleInput.addTextChangedListener(titleWatcher);

            binding.coverTitleInput.setOnFocusChangeListener((view, hasFocus) -> showCoverOverlay());


            // Starts empty and is filled from the stored home sections only when a store front
            // with home page data exists; otherwise the list stays empty until the host changes
            // it.
            adapter = new LayoutAdapter(new ArrayList<>(), getActivity(), this);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.sectionsRecyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list does not run its own scroll inside the
            // page.
            binding.sectionsRecyclerView.setNestedScrollingEnabled(false);
            binding.sectionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.sectionsRecyclerView.setAdapter(adapter);
            if (StateValue.storeFront != null) {
                if (StateValue.storeFront.getHomePageConfig() != null && StateValue.storeFront.getHomePageConfig().getData() != null) {
                    adapter.setItems(StateValue.storeFront.getHomePageConfig().getData());
                }
            }

            // Saving is refused while the host activity reports isBusy, and does nothing while no
            // store front is loaded.
            binding.saveButton.setOnClickListener(view -> {
                if (((StoreFrontHomeActivity) getActivity()).isBusy) {
                    Toast.makeText(getActivity(), R.string.syncing_w, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StateValue.storeFront == null) {
                    return;
                }

                // Reuses the stored cover config or attaches a new one first, so every
                // getCoverPageConfig() call below returns non-null.
                CoverPageConfig config = new CoverPageConfig();
                if (StateValue.storeFront.getCoverPageConfig() != null) {
                    config = StateValue.storeFront.getCoverPageConfig();
                }
                StateValue.storeFront.setCoverPageConfig(config);
                StateValue.storeFront.setHasHomePage(binding.homePageSwitch.isChecked());
                StateValue.storeFront.setHasCoverPage(binding.coverPageSwitch.isChecked());

                // Sections are written only into an existing home page config; when it is null the
                // adapter's list is not saved.
                if (StateValue.storeFront.getHomePageConfig() != null) {
                    StateValue.storeFront.getHomePageConfig().setData(adapter.items);
                }

                // Title and text are overwritten only when non-empty, so clearing an input keeps
                // the previously stored value.
                if (binding.coverTitleInput.getText().length() > 0) {
                    StateValue.storeFront.getCoverPageConfig().setTitle(binding.coverTitleInput.getText().toString());
                }
                if (binding.coverTextInput.getText().length() > 0) {
                    StateValue.storeFront.getCoverPageConfig().setText(binding.coverTextInput.getText().toString());
                }
                // Edits the existing background object when there is one, otherwise a new one
                // attached further down; each side is replaced only by a non-empty URL, so a null
                // or empty value leaves the stored image.
                CoverBackground coverBackground = new CoverBackground();
                if (StateValue.storeFront.getCoverPageConfig().getBackground() != null) {
                    coverBackground = StateValue.storeFront.getCoverPageConfig().getBackground();
                }
                if (desktopImageUrl != null && !desktopImageUrl.isEmpty()) {
                    coverBackground.setDesktop(desktopImageUrl);
                }
                if (mobileImageUrl != null && !mobileImageUrl.isEmpty()) {
                    coverBackground.setMobile(mobileImageUrl);
                }
                // A missing catalog config is created so the grouping flag always has an object to
                // be stored on.
                if (StateValue.storeFront.getCatalogConfig() == null) {
                    StateValue.storeFront.setCatalogConfig(new CatalogConfig());
                }
                StateValue.storeFront.getCatalogConfig().setEnableVariantGrouping(binding.itemGroupingSwitch.isChecked());
                // Both onboarding flags are set to true on every save, whereas update() sets them
                // from whether the configs exist.
                LocalSave.saveSFOnboardCoverAdded(getActivity(), true);
                LocalSave.saveSFOnboardLayoutAdded(getActivity(), true);
                StateValue.storeFront.getCoverPageConfig().setBackground(coverBackground);
                // Sends the whole mutated store front under the business's sfId and then tells the
                // host the layout was saved; StateValue.businessValue must be non-null here.
                FirebaseFunctionsReff.createStorefront(StateValue.businessValue.getSfId(), StateValue.storeFront, getActivity());
                ((StoreFrontHomeActivity) getActivity()).onLayoutSaved();
            });
            // These buttons only ask the host to process an image for the named slot; outside
            // update(), the URL fields change only through onDesktopImageChanged and
            // onMobileImageChanged.
            binding.desktopUploadButton.setOnClickListener(view -> ((StoreFrontHomeActivity) getActivity()).processImage("coverDesktop"));

            binding.mobileUploadButton.setOnClickListener(view -> ((StoreFrontHomeActivity) getActivity()).processImage("coverMobile"));


        }


        // The root is returned in both branches, so a user without access still sees the no-access
        // panel.
        return binding.getRoot();
    }

    /**
     * Stores the URL for the next save and refreshes the preview; the stored config is untouched
     * until the save button runs.
     */
    @Override
    public void onDesktopImageChanged(String imageUrl) {
        desktopImageUrl = imageUrl;
        updateDesktopImage();
    }

    @Override
    public void onMobileImageChanged(String imageUrl) {
        mobileImageUrl = imageUrl;

        updateMobileImage();
    }

    /**
     * Copies the shared store front into the views and URL fields and records the onboarding
     * flags, returning early when no store front is loaded or the fragment is detached. The host
     * can call it again later through the listener, and then setChecked fires the switch listeners
     * on any change.
     */
    @Override
    public void update() {
        if (StateValue.storeFront == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        binding.coverPageSwitch.setChecked(StateValue.storeFront.getHasCoverPage());
        binding.homePageSwitch.setChecked(StateValue.storeFront.getHasHomePage());
        // A pending section list left in StateValue.layoutSize replaces the home sections and is
        // cleared so it is applied only once; getHomePageConfig() is used without a null check, so
        // it must exist whenever layoutSize is set.
        if (StateValue.layoutSize != null) {
            StateValue.storeFront.getHomePageConfig().setData(StateValue.layoutSize);
            StateValue.layoutSize = null;
            showCoverOverlay();
        }
        if (!StateValue.storeFront.getHasCoverPage()) {
            binding.coverPageLayout.setVisibility(View.GONE);
        } else {
            binding.coverPageLayout.setVisibility(View.VISIBLE);
        }
        if (!StateValue.storeFront.getHasHomePage()) {
            binding.homePageLayout.setVisibility(View.GONE);
        } else {
            binding.homePageLayout.setVisibility(View.VISIBLE);
        }
        // Without a catalog config the grouping switch keeps whatever state it already had.
        if (StateValue.storeFront.getCatalogConfig() != null) {
            binding.itemGroupingSwitch.setChecked(StateValue.storeFront.getCatalogConfig().getEnableVariantGrouping());
        }
        if (StateValue.storeFront.getCoverPageConfig() != null) {
            LocalSave.saveSFOnboardCoverAdded(getActivity(), true);

            // An empty or missing stored title falls back to the business name, so
            // StateValue.businessValue must be non-null here.
            if (StateValue.storeFront.getCoverPageConfig().getTitle() != null && !StateValue.storeFront.getCoverPageConfig().getTitle().isEmpty()) {
                binding.coverTitleInput.setText(StateValue.storeFront.getCoverPageConfig().getTitle());
            } else {
                binding.coverTitleInput.setText(StateValue.businessValue.getName());
            }
            // On the first call, from onCreateView, the watcher is still null. On later calls it
            // is detached after setText has already fired it, so typing afterwards no longer
            // retints the icon; the active tint is set once just below.
            if (titleWatcher != null) {
                binding.coverTitleInput.removeTextChangedListener(titleWatcher);
            }
            if (binding.coverTitleInput.length() > 0) {
                if (getActivity() != null) {
                    binding.coverTitleIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));
                }
            }


            // Unlike the title, an empty stored text leaves the input as it was, and textWatcher
            // is detached only when text was actually set.
            if (StateValue.storeFront.getCoverPageConfig().getText() != null && !StateValue.storeFront.getCoverPageConfig().getText().isEmpty()) {
                binding.coverTextInput.setText(StateValue.storeFront.getCoverPageConfig().getText());
                if (textWatcher != null) {
                    binding.coverTextInput.removeTextChangedListener(textWatcher);
                }
            }
            if (binding.coverTextInput.length() > 0) {
                if (getActivity() != null) {
                    binding.coverTextIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));
                }
            }
            // The desktop image prefers background.desktop and falls back to backgroundUrl when
            // the background or its desktop entry is null. An empty stored value never clears a
            // URL already held in the field, and the preview is refreshed in both branches.
            if (StateValue.storeFront.getCoverPageConfig().getBackground() != null && StateValue.storeFront.getCoverPageConfig().getBackground().getDesktop() != null) {
                if (!StateValue.storeFront.getCoverPageConfig().getBackground().getDesktop().isEmpty()) {
                    desktopImageUrl = StateValue.storeFront.getCoverPageConfig().getBackground().getDesktop();
                }
                updateDesktopImage();

            } else {
                if (StateValue.storeFront.getCoverPageConfig().getBackgroundUrl() != null && !StateValue.storeFront.getCoverPageConfig().getBackgroundUrl().isEmpty()) {
                    desktopImageUrl = StateValue.storeFront.getCoverPageConfig().getBackgroundUrl();
                }
                updateDesktopImage();
            }
            // Mobile has no fallback field, and its preview is refreshed only when
            // background.mobile is non-null.
            if (StateValue.storeFront.getCoverPageConfig().getBackground() != null && StateValue.storeFront.getCoverPageConfig().getBackground().getMobile() != null) {
                if (!StateValue.storeFront.getCoverPageConfig().getBackground().getMobile().isEmpty()) {
                    mobileImageUrl = StateValue.storeFront.getCoverPageConfig().getBackground().getMobile();
                }
                updateMobileImage();

            }
        } else {
            // Without a cover config only the onboarding flag is cleared; the inputs and URL
            // fields keep their current values.
            LocalSave.saveSFOnboardCoverAdded(getActivity(), false);

        }
        // The layout onboarding flag follows only whether a home page config exists, not whether
        // it holds any sections.
        if (StateValue.storeFront.getHomePageConfig() != null) {
            LocalSave.saveSFOnboardLayoutAdded(getActivity(), true);
        } else {
            LocalSave.saveSFOnboardLayoutAdded(getActivity(), false);

        }
    }

    /**
     * Loads the preview with Glide and tints the icon active whenever a URL is held, otherwise
     * hides the preview and tints it inactive; an empty string counts as held and is still passed
     * to Glide.
     */
    public final void updateDesktopImage() {
        if (desktopImageUrl != null) {
            Glide.with(this).load(desktopImageUrl).into(binding.desktopImage);
            binding.desktopImage.setVisibility(View.VISIBLE);
            binding.desktopIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));

        } else {
            binding.desktopImage.setVisibility(View.GONE);
            binding.desktopIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_inactive));

        }
    }

    /**
     * Mobile counterpart of updateDesktopImage, following the same rule.
     */
    public final void updateMobileImage() {
        if (mobileImageUrl != null) {
            Glide.with(this).load(mobileImageUrl).into(binding.mobileImage);
            binding.mobileImage.setVisibility(View.VISIBLE);
            binding.mobileIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_active));

        } else {
            binding.mobileImage.setVisibility(View.GONE);
            binding.mobileIcon.setColorFilter(Constant.getColor(getActivity(), R.color.icon_inactive));

        }
    }

    /**
     * Called to show or hide the home section; either way the cover overlay is revealed
     * afterwards.
     */
    @Override
    public void setHomeSectionVisible(boolean visible) {
        if (visible) {
            binding.homeSection.setVisibility(View.VISIBLE);
        } else {
            binding.homeSection.setVisibility(View.GONE);

        }
        showCoverOverlay();
    }

    /**
     * Same as setHomeSectionVisible, for the layout section.
     */
    @Override
    public void setLayoutSectionVisible(boolean visible) {
        if (visible) {
            binding.layoutSection.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSection.setVisibility(View.GONE);

        }
        showCoverOverlay();
    }

    /**
     * This only ever shows the overlay; the next button is the one place in this fragment that
     * hides it again.
     */
    public void showCoverOverlay() {
        binding.coverOverlay.setVisibility(View.VISIBLE);
    }
}
