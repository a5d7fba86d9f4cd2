/*
 * Lets a merchant create or edit one storefront home-page section, either a group of categories or
 * a tag-driven product list, and save it into the shared storefront config. newInstance stores the
 * section to edit (or null for a new one) and the page type; onCreateView then builds the working
 * HomeScreenList, sets up the chip list of chosen categories or tags, and, for products, a preview
 * list of matching items. The two bottom-sheet pickers write their choice back into homeScreen
 * when dismissed, and saveChanges merges that section into AppState.storeFront and sends the whole
 * storefront through createStorefront.
 */
package com.eldevio.pos.storefront.settings;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.adapters.TagAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.model.storefront.SelectionCriteria;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.ThemeSettingsActivity;
import com.eldevio.pos.storefront.adapter.StoreFrontItemAdapter2;
import com.eldevio.pos.storefront.adapter.StringListAdapter;
import com.eldevio.pos.storefront.adapter.TagSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenEditFragment extends Fragment {

    /**
     * "category" or "product" from the arguments; it picks both the layout branch in onCreateView
     * and which picker the pick button opens.
     */
    private String pageType;

    private View rootView;

    private RecyclerView itemsRecycler;

    /**
     * Static, so it is shared by every instance and holds whatever the last newInstance call
     * passed; null means a new section is being created, non-null means an existing one is edited.
     */
    private static HomeScreenList presetHomeScreen;
    private StringListAdapter optionAdapter;

    private StoreFrontItemAdapter2 itemAdapter;


    /**
     * The section under edit; when editing it is the very object passed to newInstance, so changes
     * apply to it in place before saving.
     */
    HomeScreenList homeScreen;


    /**
     * Rebuilds the product preview: an item is shown when the tags of the variant matching its
     * pricePerUnit id share at least one tag with the section's selection criteria. Needs
     * itemAdapter, which only setupItemList creates.
     */
    private void refreshItems() {
        itemAdapter.clearItems();
        List<StoreFrontItems> storeFrontItemsList = new ArrayList<>();
        if(homeScreen != null && homeScreen.getSelectionCriteria() != null && homeScreen.getSelectionCriteria().getTags() !=null){
            homeScreen.getSelectionCriteria().getTags();
            for(StoreFrontItems storeFrontItems : AppState.storeFrontItems){
                if(storeFrontItems.getItems().getVariantConfig() != null && storeFrontItems.getItems().getVariantConfig().containsKey(storeFrontItems.getPricePerUnit().getId()) && storeFrontItems.getItems().getVariantConfig().get(storeFrontItems.getPricePerUnit().getId()).getTags() != null){
                    for(String tag : homeScreen.getSelectionCriteria().getTags()){
                        if(storeFrontItems.getItems().getVariantConfig().get(storeFrontItems.getPricePerUnit().getId()).getTags().contains(tag)){
                            // One item can match several section tags; this check keeps it to a
                            // single row, e.g. an item tagged "red" and "sale" against section
                            // tags ["red","sale"] is added once.
                            if(!storeFrontItemsList.contains(storeFrontItems)){
                                storeFrontItemsList.add(storeFrontItems);
                            }
                        }
                    }
                }
            }
        }
        itemAdapter.addItems(storeFrontItemsList);
    }

    public static HomeScreenEditFragment newInstance(String param1, HomeScreenList source) {
        HomeScreenEditFragment fragment = new HomeScreenEditFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        // Set before the fragment is shown, because onCreateView reads it to decide between new
        // and edit mode.
        presetHomeScreen = source;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.homeScreenEditLayout, container, false);


        // Starts from an empty section and switches to the preset one when editing, so later
        // setters in the new-section branches only run on the fresh object.
        homeScreen = new HomeScreenList();
        if(presetHomeScreen != null){
            homeScreen = presetHomeScreen;
        }

        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        itemsRecycler = rootView.findViewById(StorefrontResourceIds.selectedOptionsList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // NOWRAP keeps all chosen chips in one row.
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);

        itemsRecycler.setLayoutManager(flexboxLayoutManager);
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        itemsRecycler.setNestedScrollingEnabled(false);

        ((EditText) rootView.findViewById(StorefrontResourceIds.sectionTitleInput)).setText(homeScreen.getTitle());

        if(pageType.equalsIgnoreCase("category")){
            ((TextView) rootView.findViewById(StorefrontResourceIds.headerText)).setText(StoreFrontStrings.categoryHeaderText);
            ((AppCompatButton) rootView.findViewById(StorefrontResourceIds.pickButton)).setText(StoreFrontStrings.categoryButtonText);
            rootView.findViewById(StorefrontResourceIds.productOptionsView).setVisibility(View.GONE);
            // Only a new section gets a type, a temporary id and an empty category list; an edited
            // section keeps its own.
            if(presetHomeScreen == null){
                homeScreen.setType("categoryGroup");
                homeScreen.setId(Reff.getTemp());
                homeScreen.setCategoryIds(new ArrayList<>());
            }

            optionAdapter = new StringListAdapter(new ArrayList<>(), null, null, "categories");
            if(homeScreen.getCategoryIds() != null) {
                optionAdapter.setItems(homeScreen.getCategoryIds());
            }

        } else if (pageType.equalsIgnoreCase("product")) {
            ((TextView) rootView.findViewById(StorefrontResourceIds.headerText)).setText(StoreFrontStrings.productHeaderText);
            ((AppCompatButton) rootView.findViewById(StorefrontResourceIds.pickButton)).setText(StoreFrontStrings.productButtonText);
            rootView.findViewById(StorefrontResourceIds.productOptionsView).setVisibility(View.VISIBLE);

            // Choices offered in the item-count spinner.
            String[] options = {"8", "10", "14", "20", "40", "100"};

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) rootView.findViewById(StorefrontResourceIds.itemCountSpinner)).setAdapter(adapter);

            optionAdapter = new StringListAdapter(new ArrayList<>(), null, null,"");
            if(presetHomeScreen == null) {
                homeScreen.setType("products");
                homeScreen.setId(Reff.getTemp());
                homeScreen.setSelectionCriteria(new SelectionCriteria());
            }

            if(homeScreen.getSelectionCriteria() != null && homeScreen.getSelectionCriteria().getTags() != null){
                optionAdapter.setItems(homeScreen.getSelectionCriteria().getTags());
            }
            // Must follow the selection-criteria setup so the first refreshItems call sees the
            // preset tags.
            setupItemList();
        }

        itemsRecycler.setAdapter(optionAdapter);

        ((AppCompatButton)rootView.findViewById(StorefrontResourceIds.pickButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pageType.equalsIgnoreCase("category")){
                    showCategoryPicker();
                }else if(pageType.equalsIgnoreCase("product")){
                    showTagPicker();
                }
            }
        });


        rootView.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChanges();
            }
        });
        return rootView;
    }

    /**
     * Opens a bottom sheet listing the business categories from the Firestore cache, pre-ticks
     * those already in the section, and on dismiss writes the ticked ids back into homeScreen.
     */
    public void showCategoryPicker() {

        View bottomSheetView = ((ThemeSettingsActivity)getActivity()).getLayoutInflater().inflate(LayoutIds.categorySheetLayout, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetView);

        bottomSheetDialog.show();
        // In landscape the sheet is fully expanded, and on screens wider than 450dp it is capped
        // to 450dp; at density 2.0 that is (int)(900 + 0.5) = 900 px.
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getActivity().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    configuration.screenWidthDp > 450) {
                // Convert dp to pixels and set the width
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450f * scale + 0.5f);
                bottomSheetDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        TagSelectionAdapter selectionAdapter = new TagSelectionAdapter(getActivity(), new ArrayList<String>(), new ArrayList<String>());

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // An empty selection leaves the section's earlier categoryIds unchanged, yet the
                // chip list below is still set from the selection.
                if(selectionAdapter != null && selectionAdapter.selected != null && selectionAdapter.selected.size() > 0){
                    homeScreen.setCategoryIds(selectionAdapter.selected);
                }
                optionAdapter.setItems(selectionAdapter.selected);
            }
        });

        RecyclerView tags = bottomSheetView.findViewById(StorefrontResourceIds.sheetList);
        tags.setLayoutManager(new LinearLayoutManager(getActivity()));


        tags.setNestedScrollingEnabled(false);

        tags.setItemAnimator(new DefaultItemAnimator());
        tags.setAdapter(selectionAdapter);


        bottomSheetView.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        // Source.CACHE reads only the local Firestore cache, so the list holds whatever categories
        // were cached before.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getActivity())).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if(queryDocumentSnapshots != null) {
                    List<String> options = new ArrayList<>();
                    List<String> selectedOptions = new ArrayList<>();
                    for (QueryDocumentSnapshot category : queryDocumentSnapshots) {
                        // Label format is oId, two underscores, then the lower-cased name, e.g.
                        // "c12__drinks", while selectedOptions holds the bare oId.
                        String tag = category.toObject(Category.class).getoId() + "__" + category.toObject(Category.class).getName().toLowerCase();

                        // Pre-selection matches by oId against the section's categoryIds, when
                        // that list is set. New sections get an empty list above.
                        if(homeScreen.getCategoryIds() != null && homeScreen.getCategoryIds().contains(category.toObject(Category.class).getoId())){
                            selectedOptions.add(category.toObject(Category.class).getoId());
                        }
                        options.add(tag);
                    }
                    selectionAdapter.setSelected(selectedOptions);
                    selectionAdapter.setLabels(options);
                }
            }
        });
    }

    /**
     * Opens a bottom sheet of the business item tags, lets the merchant tick tags or add a new
     * one, and on dismiss stores the ticked tags and rebuilds both the chip list and the item
     * preview.
     */
    public void showTagPicker() {

        View bottomSheetView = ((ThemeSettingsActivity)getActivity()).getLayoutInflater().inflate(LayoutIds.tagSheetLayout, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetView);

        bottomSheetDialog.show();
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getActivity().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    configuration.screenWidthDp > 450) {
                // Convert dp to pixels and set the width
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450f * scale + 0.5f);
                bottomSheetDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        RecyclerView tags = bottomSheetView.findViewById(StorefrontResourceIds.sheetList);
        tags.setLayoutManager(new LinearLayoutManager(getActivity()));

        TagAdapter adapter;

        tags.setNestedScrollingEnabled(false);

        tags.setItemAnimator(new DefaultItemAnimator());

        if(homeScreen.getSelectionCriteria() != null && homeScreen.getSelectionCriteria().getTags() !=null){
            adapter = new TagAdapter(getActivity(), AppState.business.getItemTags(), homeScreen.getSelectionCriteria().getTags());
        }else{
            adapter = new TagAdapter(getActivity(), AppState.business.getItemTags(), new ArrayList<>());
        }

        tags.setAdapter(adapter);

        TagAdapter tagAdapter = adapter;

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Tags are only replaced when at least one is ticked, creating SelectionCriteria
                // first if needed; then chips and preview are refreshed from whatever tags the
                // section now holds.
                if(homeScreen != null) {
                    if(tagAdapter.checkedTags != null && tagAdapter.checkedTags.size() > 0) {
                        if(homeScreen.getSelectionCriteria() == null){
                            homeScreen.setSelectionCriteria(new SelectionCriteria());
                        }
                        homeScreen.getSelectionCriteria().setTags(tagAdapter.checkedTags);
                    }

                    if(homeScreen.getSelectionCriteria() != null && homeScreen.getSelectionCriteria().getTags() != null) {
                        optionAdapter.setItems(homeScreen.getSelectionCriteria().getTags());
                    }

                    refreshItems();
                }
            }
        });

        bottomSheetView.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetView.findViewById(StorefrontResourceIds.addTagButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((EditText)bottomSheetView.findViewById(StorefrontResourceIds.newTagInput)).getText().length() > 0){

                    List<String> tags = new ArrayList<>();

                    // When the business has no tag list yet, the new empty list is set on it
                    // first, so adding to tags below also updates AppState.business.
                    if(AppState.business.getItemTags() != null){
                        tags = AppState.business.getItemTags();
                    }else{
                        AppState.business.setItemTags(tags);
                    }

                    // New tags are stored lower-cased; the whole list is then written to the
                    // business document's itemTags field and shown in the adapter.
                    tags.add(((EditText)bottomSheetView.findViewById(StorefrontResourceIds.newTagInput)).getText().toString().toLowerCase());

                    Reff.business.document(LocalSave.getSelectedBusinessId(getContext())).update("itemTags", tags);

                    ((EditText)bottomSheetView.findViewById(StorefrontResourceIds.newTagInput)).setText("");
                    tagAdapter.setTags(tags);
                    ((ThemeSettingsActivity)getActivity()).hideKeyboard();
                }
            }
        });
    }

    /**
     * Takes the title from the input, then builds a fresh HomePageConfig from a copy of the
     * current sections: a new section is appended, an edited one replaces the entry whose id
     * matches ignoring case.
     */
    private void saveChanges(){
        homeScreen.setTitle(((EditText) rootView.findViewById(StorefrontResourceIds.sectionTitleInput)).getText().toString());

        HomePageConfig homePageConfig = new HomePageConfig();

        List<HomeScreenList> homeScreenLists = new ArrayList<>();

        if(AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null){
            homeScreenLists.addAll(AppState.storeFront.getHomePageConfig().getData());
        }

        if(presetHomeScreen == null){
            homeScreenLists.add(homeScreen.getObject());
        }else{
            if(AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null){
                int count = 0;
                for(HomeScreenList homeScreenList : AppState.storeFront.getHomePageConfig().getData()){
                    if(homeScreenList.getId().equalsIgnoreCase(homeScreen.getId())){
                        // count indexes homeScreenLists, which is valid because that list was
                        // filled from the same data in the same order.
                        homeScreenLists.set(count, homeScreen.getObject());
                    }
                    count++;
                }
            }
        }

        homePageConfig.setData(homeScreenLists);
        AppState.storeFront.setHomePageConfig(homePageConfig);

        // Sends the whole storefront, including the updated home-page config, and then leaves the
        // screen.
        FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(),AppState.storeFront, getActivity());
        getActivity().onBackPressed();
    }

    /**
     * Shows the preview list of items that match the section's tags; clicks are disabled so it is
     * display only.
     */
    private void setupItemList() {

        itemAdapter = new StoreFrontItemAdapter2(getActivity(), new ArrayList<>());

        RecyclerView recyclerView = rootView.findViewById(StorefrontResourceIds.itemsList);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        itemAdapter.disableClick();

        recyclerView.setAdapter(itemAdapter);

        refreshItems();
    }
}
