/*
 * Lets staff edit the storefront's cover page and home page layout, working directly on the shared
 * AppState.storeFront object. onCreateView inflates the binding and registers the fragment with
 * StoreFrontHomeActivity. It then either shows a restricted layout, or fills the controls through
 * update() and wires the listeners. Most edits only reveal the save bar; nothing is written until
 * the save button copies switch states, text fields, cover image URLs and the adapter's home
 * screens back into AppState.storeFront and sends it through
 * FirebaseFunctionsReff.createStorefront. The activity and the adapter hold this fragment as a
 * RefreshCallback and use it to deliver cover URLs, loading states and refresh requests.
 */
package com.eldevio.pos.storefront.ui.dashboard;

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
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.storefront.CatalogConfig;
import com.eldevio.pos.common.model.storefront.CoverBackground;
import com.eldevio.pos.common.model.storefront.CoverPageConfig;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.adapter.HomeScreenAdapter;
import com.eldevio.pos.storefront.adapter.RefreshCallback;
import com.eldevio.pos.storefront.databinding.ItemVariantsBaseBinding;

import java.util.ArrayList;

/**
 * Implements RefreshCallback because it is handed to HomeScreenAdapter and to the activity through
 * setDashboardFragment, and both can then invoke these callbacks on it.
 */
public class DashboardFragment extends Fragment implements RefreshCallback {

    private DashboardViewModel viewModel;
    /**
     * Cover image URLs for the previews. They are null until update() reads them from the stored
     * cover config or showMessage/showError delivers them. On save, each one overwrites the stored
     * CoverBackground only when it is non-empty.
     */
    private String desktopUrl = null, mobileUrl = null;
    private ItemVariantsBaseBinding binding;
    private HomeScreenAdapter adapter;
    /**
     * Kept as fields so that update() can detach them from the inputs. They stay null during the
     * first update() call, because onCreateView creates them only after it.
     */
    private TextWatcher titleWatcher = null;
    private TextWatcher textWatcher = null;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
       binding =
                DataBindingUtil.inflate(
                        inflater, LayoutIds.layoutDashboard, container, false);
        ((StoreFrontHomeActivity) getActivity()).showPlaceholder();
        ((StoreFrontHomeActivity) getActivity()).setDashboardFragment(this);
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        // When this check returns true, only the restricted layout is shown. No listener, watcher
        // or adapter is set up, and update() is not called from this branch.
        if (StaffHelper.checkSFManageBanner(getActivity(), true)) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.restrictedLayout.setVisibility(View.VISIBLE);
        } else {

            // Runs before any listener or watcher is attached. Filling the switches and inputs
            // here therefore neither reveals the save bar nor fires the icon watchers, so update()
            // colours the icons itself.
            update();
            viewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {

                }
            });
            // Each of the four toggles simply flips its section between VISIBLE and GONE. Unlike
            // the switches, they do not mark the screen as changed.
            binding.desktopCoverToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.desktopCoverSection.getVisibility() == View.VISIBLE)
                        binding.desktopCoverSection.setVisibility(View.GONE);
                    else
                        binding.desktopCoverSection.setVisibility(View.VISIBLE);
                }
            });
            binding.mobileCoverToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.mobileCoverSection.getVisibility() == View.VISIBLE)
                        binding.mobileCoverSection.setVisibility(View.GONE);
                    else
                        binding.mobileCoverSection.setVisibility(View.VISIBLE);
                }
            });
            binding.titleToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.titleSection.getVisibility() == View.VISIBLE)
                        binding.titleSection.setVisibility(View.GONE);
                    else
                        binding.titleSection.setVisibility(View.VISIBLE);
                }
            });
            binding.textToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.textSection.getVisibility() == View.VISIBLE)
                        binding.textSection.setVisibility(View.GONE);
                    else
                        binding.textSection.setVisibility(View.VISIBLE);
                }
            });
            // Shows or hides the cover editor and marks a pending change. A later update() call
            // that flips this switch also lands here and reveals the save bar.
            binding.coverPageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (!isChecked)
                        binding.coverPageSection.setVisibility(View.GONE);
                    else
                        binding.coverPageSection.setVisibility(View.VISIBLE);
                    showSaveButton();
                }
            });
            binding.homePageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (!isChecked)
                        binding.homePageSection.setVisibility(View.GONE);
                    else
                        binding.homePageSection.setVisibility(View.VISIBLE);
                    showSaveButton();
                }
            });
            // Variant grouping has no section of its own; its state is read only when saving.
            binding.variantGroupingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    showSaveButton();
                }
            });
            binding.addLayoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bottom sheet offers three ways to add home page content. Each option
                    // dismisses the sheet before starting the matching activity on the host.
                    View dialogView = getLayoutInflater().inflate(LayoutIds.layoutBottomSheet, null);
                    final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                    dialog.setContentView(dialogView);
                    dialog.show();
                    // In landscape the sheet is forced fully expanded. If the screen is wider than
                    // 450dp, the sheet is also narrowed to 450dp at full height.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        FrameLayout bottomSheet = (FrameLayout)
                                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        // Configure the window:
                        final Configuration c = getResources().getConfiguration();
                        if (c.orientation == Configuration.ORIENTATION_LANDSCAPE
                                && c.screenWidthDp > 450) {
                            // W=450dp, H=match parent:
                            final float scale = Resources.getSystem().getDisplayMetrics().density;
                            // Converts 450dp to pixels, rounding to nearest. At density 2.0 this
                            // gives 450*2+0.5 = 900.5, which truncates to 900; at 2.625 it gives
                            // 1181.75, which truncates to 1181.
                            int width = (int) (450 * scale + 0.5f);
                            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                    // A new layout is started with position 0 and no existing item, while category
                    // and product entries pass their type string.
                    dialogView.findViewById(StorefrontResourceIds.optionLayout).setOnClickListener
                            (new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((StoreFrontHomeActivity) getActivity()).startLayoutActivity(0, null);
                        }
                    });
                    dialogView.findViewById(StorefrontResourceIds.optionCategory).setOnClickListener
                            (new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();

                            ((StoreFrontHomeActivity) getActivity()).
                                    startCatItemActivity("category", null);
                        }
                    });
                    dialogView.findViewById(StorefrontResourceIds.optionProduct).setOnClickListener
                            (new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((StoreFrontHomeActivity) getActivity()).
                                    startCatItemActivity("product", null);
                        }
                    });

                }
            });
            // Discarding only hides the save bar and switches the bottom navigation. Screen edits
            // are not copied into AppState.storeFront anywhere except the save handler, so nothing
            // needs to be rolled back here.
            binding.discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.saveBar.setVisibility(View.GONE);
                    ((StoreFrontHomeActivity) getActivity()).bottomNavigation.
                            setSelectedItemId(StorefrontResourceIds.navigationItem);
                }
            });
            // Colours the text icon active while the field has content and inactive when it is
            // emptied. The getActivity() check skips recolouring when the fragment is not
            // attached, because Constant.getColor needs the activity.
            textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (getActivity() != null) {
                        if (s.length() > 0) {
                            binding.textIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
                        } else
                            binding.textIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorInactive));

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable editable) {

                }
            };
            binding.textInput.addTextChangedListener(textWatcher);
            // Any focus change, gained or lost, reveals the save bar, even if the text was not
            // edited.
            binding.textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    showSaveButton();
                }
            });
            // Same colouring rule as the text watcher, applied to the title field and its icon.
            titleWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (getActivity() != null) {
                        if (s.length() > 0) {
                            binding.titleIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
                        } else
                            binding.titleIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorInactive));

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable editable) {

                }
            };
            binding.titleInput.addTextChangedListener(titleWatcher);
            binding.titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    showSaveButton();
                }
            });
            // Starts with an empty list and this fragment as its callback. The stored home screens
            // are loaded just below, and only when the whole chain storeFront → homePageConfig →
            // data is non-null.
            adapter =
                    new HomeScreenAdapter(new ArrayList<>(), getActivity(), this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(mLayoutManager);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(adapter);
            if (AppState.storeFront != null && AppState.storeFront.getHomePageConfig() != null &&
                    AppState.storeFront.getHomePageConfig().getData() != null)
                adapter.setHomeScreens(AppState.storeFront.getHomePageConfig().getData());
            binding.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving is refused while the activity reports an image upload in progress, so
                    // a cover URL that has not arrived yet cannot be lost.
                    if (((StoreFrontHomeActivity) getActivity()).uploadingImage)
                        Toast.makeText(getActivity(), StoreFrontStrings.uploadInProgress, Toast.LENGTH_SHORT).show();
                    else if (AppState.storeFront != null) {
                        // Reuses the existing cover config so fields not edited here survive. A
                        // fresh one is created only when none exists.
                        CoverPageConfig c = new CoverPageConfig();
                        if (AppState.storeFront.getCoverPageConfig() != null)
                            c = AppState.storeFront.getCoverPageConfig();
                        AppState.storeFront.setCoverPageConfig(c);
                        AppState.storeFront.setHasHomePage(binding.homePageSwitch.isChecked());
                        AppState.storeFront.setHasCoverPage(binding.coverPageSwitch.isChecked());
                        // The adapter's current list is written back only when a home page config
                        // already exists. Without one, layout edits are not saved.
                        if (AppState.storeFront.getHomePageConfig() != null)
                            AppState.storeFront.getHomePageConfig().setData(adapter.homeScreens);
                        // An empty field leaves the stored title or text unchanged rather than
                        // clearing it.
                        if (binding.titleInput.getText().length() > 0)
                            AppState.storeFront.getCoverPageConfig().setTitle(binding.titleInput.getText().toString());
                        if (binding.textInput.getText().length() > 0)
                            AppState.storeFront.getCoverPageConfig().setText(binding.textInput.getText().toString());
                        // Merges into the existing background: each device URL replaces the stored
                        // one only if this screen holds a non-empty value. For example, a new
                        // desktop upload with no mobile URL keeps the old mobile image.
                        CoverBackground coverBackground = new CoverBackground();
                        if (AppState.storeFront.getCoverPageConfig().getBackground() != null)
                            coverBackground = AppState.storeFront.getCoverPageConfig().getBackground();
                        if (desktopUrl != null && !desktopUrl.isEmpty())
                            coverBackground.setDesktop(desktopUrl);
                        if (mobileUrl != null && !mobileUrl.isEmpty())
                            coverBackground.setMobile(mobileUrl);
                        // Creates the catalog config on demand, so the variant grouping flag
                        // always has somewhere to go.
                        if (AppState.storeFront.getCatalogConfig() == null)
                            AppState.storeFront.setCatalogConfig(new CatalogConfig());
                        AppState.storeFront.getCatalogConfig().setEnableVariantGrouping(binding.variantGroupingSwitch.isChecked());
                        // Marks both onboarding steps as done on any save, whatever the cover and
                        // layout contain.
                        LocalSave.saveSFOnboardCoverAdded(getActivity(), true);
                        LocalSave.saveSFOnboardLayoutAdded(getActivity(), true);
                        AppState.storeFront.getCoverPageConfig().setBackground(coverBackground);
                        // Sends the whole mutated storefront under the business's storefront id,
                        // then leaves the screen through the bottom navigation.
                        FirebaseFunctionsReff.
                                createStorefront(AppState.business.getSfId(), AppState.storeFront, getActivity());
                        ((StoreFrontHomeActivity) getActivity()).bottomNavigation.
                                setSelectedItemId(StorefrontResourceIds.navigationItem);
                    }
                }
            });
            binding.desktopUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((StoreFrontHomeActivity) getActivity()).processImage("coverDesktop");
                }
            });
            binding.mobileUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((StoreFrontHomeActivity) getActivity()).processImage("coverMobile");
                }
            });
        }
        return binding.getRoot();
    }

    /**
     * Only reveals the bar. In this class, the discard button is the only thing that hides it
     * again.
     */
    public void showSaveButton() {
        binding.saveBar.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the callback argument as the new desktop cover URL and refreshes that preview
     * immediately.
     */
    @Override
    public void showMessage(String url) {
        desktopUrl = url;
        updateDesktopBackground();
    }

    /**
     * Treats the callback argument as the new mobile cover URL and refreshes that preview.
     */
    @Override
    public void showError(String url) {
        mobileUrl = url;
        updateMobileBackground();
    }

    /**
     * A null URL hides the preview and dims the icon. Any non-null URL, even an empty one, is
     * handed to Glide and shown with the active icon.
     */
    private void updateMobileBackground() {
        if (mobileUrl != null) {
            Glide.with(this).load(mobileUrl).
                    into(binding.mobileCoverImage);
            binding.mobileCoverImage.setVisibility(View.VISIBLE);
            binding.mobileCoverIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
        } else {
            binding.mobileCoverImage.setVisibility(View.GONE);
            binding.mobileCoverIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorInactive));
        }
    }

    private void updateDesktopBackground() {
        if (desktopUrl != null) {
            Glide.with(this).load(desktopUrl).
                    into(binding.desktopCoverImage);
            binding.desktopCoverImage.setVisibility(View.VISIBLE);
            binding.desktopCoverIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
        } else {
            binding.desktopCoverImage.setVisibility(View.GONE);
            binding.desktopCoverIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorInactive));
        }
    }

    /**
     * Toggles the refreshing indicator and, like setLoading, marks the screen as having unsaved
     * changes.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing)
            binding.refreshingView.setVisibility(View.VISIBLE);
        else
            binding.refreshingView.setVisibility(View.GONE);
        showSaveButton();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            binding.loadingView.setVisibility(View.VISIBLE);
        } else {
            binding.loadingView.setVisibility(View.GONE);
        }
        showSaveButton();
    }

    /**
     * Copies AppState.storeFront into the controls and records onboarding progress. It does
     * nothing when there is no storefront or the fragment is detached.
     */
    @Override
    public void update() {
        if ((AppState.storeFront != null) && (getActivity() != null)) {
            binding.coverPageSwitch.setChecked(AppState.storeFront.getHasCoverPage());
            binding.homePageSwitch.setChecked(AppState.storeFront.getHasHomePage());
            // A pending home screen list in AppState is moved into the home page config once, then
            // cleared so later calls do not apply it again. The save bar is shown because this
            // counts as an unsaved change.
            if (AppState.homeScreenLists != null) {
                AppState.storeFront.getHomePageConfig().setData(AppState.homeScreenLists);
                AppState.homeScreenLists = null;
                showSaveButton();
            }
            if (!AppState.storeFront.getHasCoverPage())
                binding.coverPageSection.setVisibility(View.GONE);
            else
                binding.coverPageSection.setVisibility(View.VISIBLE);
            if (!AppState.storeFront.getHasHomePage())
                binding.homePageSection.setVisibility(View.GONE);
            else
                binding.homePageSection.setVisibility(View.VISIBLE);
            if (AppState.storeFront.getCatalogConfig() != null)
                binding.variantGroupingSwitch.setChecked(AppState.storeFront.getCatalogConfig().getEnableVariantGrouping());
            if (AppState.storeFront.getCoverPageConfig() != null) {
                LocalSave.saveSFOnboardCoverAdded(getActivity(), true);
                // Falls back to the business name when the stored title is null or empty, so the
                // title field is never left blank while a cover config exists.
                if (AppState.storeFront.getCoverPageConfig().getTitle() != null
                        && !AppState.storeFront.getCoverPageConfig().getTitle().isEmpty())
                    binding.titleInput.setText(AppState.storeFront.getCoverPageConfig().getTitle());
                else
                    binding.titleInput.setText(AppState.business.getName());
                // Detaches the title watcher once the field is filled. From then on, the title
                // icon colour comes from the length check below.
                if (titleWatcher != null)
                    binding.titleInput.removeTextChangedListener(titleWatcher);
                if (binding.titleInput.length() > 0 && getActivity() != null)
                    binding.titleIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
                // The text field is filled and its watcher detached only when stored text exists;
                // otherwise the field keeps whatever it held.
                if (AppState.storeFront.getCoverPageConfig().getText() != null &&
                        !AppState.storeFront.getCoverPageConfig().getText().isEmpty()) {
                    binding.textInput.setText(AppState.storeFront.getCoverPageConfig().getText());
                    if (textWatcher != null)
                        binding.textInput.removeTextChangedListener(textWatcher);
                }
                if (binding.textInput.length() > 0)
                    binding.textIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.colorActive));
                // Prefers the background's desktop URL; an empty one keeps the current desktopUrl.
                // Without a background desktop entry, the config's background URL is used when
                // non-empty. Either way, the preview is refreshed.
                if (AppState.storeFront.getCoverPageConfig().getBackground() != null &&
                        AppState.storeFront.getCoverPageConfig().getBackground().getDesktop() != null) {
                    if (!AppState.storeFront.getCoverPageConfig().getBackground().getDesktop().isEmpty())
                        desktopUrl = AppState.storeFront.getCoverPageConfig().getBackground().getDesktop();
                    updateDesktopBackground();
                } else {
                    if (AppState.storeFront.getCoverPageConfig().getBackgroundUrl() != null &&
                            !AppState.storeFront.getCoverPageConfig().getBackgroundUrl().isEmpty())
                        desktopUrl = AppState.storeFront.getCoverPageConfig().getBackgroundUrl();
                    updateDesktopBackground();
                }
                // The mobile URL has no fallback. Without a background mobile entry, mobileUrl and
                // its preview are left as they were.
                if (AppState.storeFront.getCoverPageConfig().getBackground() != null &&
                        AppState.storeFront.getCoverPageConfig().getBackground().getMobile() != null) {
                    if (!AppState.storeFront.getCoverPageConfig().getBackground().getMobile().isEmpty())
                        mobileUrl = AppState.storeFront.getCoverPageConfig().getBackground().getMobile();
                    updateMobileBackground();
                }
            } else
                LocalSave.saveSFOnboardCoverAdded(getActivity(), false);
            // The layout onboarding flag simply mirrors whether a home page config exists.
            if (AppState.storeFront.getHomePageConfig() != null)
                LocalSave.saveSFOnboardLayoutAdded(getActivity(), true);
            else
                LocalSave.saveSFOnboardLayoutAdded(getActivity(), false);
        }
    }
}
