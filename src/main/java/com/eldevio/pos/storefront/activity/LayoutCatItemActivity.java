/*
 * Lets a user create or edit one home-screen section of a storefront, either a group of categories
 * or a group of products picked by tag, and store it in the shared StateValue.storeFront home-page
 * configuration. onCreate finds the entry whose id matches the "id" extra, or builds a new one for
 * the "type" extra, and shows its current selection as chips in tagsView. Bottom-sheet pickers
 * change that selection on dismiss; for products, filterItems then rebuilds the list of matching
 * items. saveLayout writes the entry back into the shared list, replacing by id or appending, and
 * closes the screen.
 */
package com.eldevio.pos.storefront.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.adapter.TagSelectionAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.model.storefront.SelectionCriteria;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.storefront.StorefrontIds;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StringRes;
import com.eldevio.pos.storefront.adapter.StringListAdapter;
import com.eldevio.pos.storefront.adapter.StoreFrontItemAdapter2;
import com.eldevio.pos.storefront.common.SelectCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LayoutCatItemActivity extends AppCompatActivity {
    /**
     * Either "category" or "product", read from the "type" extra; it picks the header, the picker
     * opened by the add button and the shape of a new entry.
     */
    public String layoutType;
    /**
     * Chip list of the current selection: category ids for a category section, tags for a product
     * section.
     */
    public StringListAdapter selectionAdapter;
    public RecyclerView tagsView;
    /**
     * Created only by setupItemsList, which runs only for product sections; filterItems depends on
     * it.
     */
    public StoreFrontItemAdapter2 itemsAdapter;
    /**
     * The section being edited; when it is found by id it is the same object held in the shared
     * list, so setters called on it change that shared entry before saving.
     */
    public HomeScreenList homeScreenList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayoutCatItem);


        findViewById(StorefrontIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        layoutType = getIntent().getStringExtra("type");
        // Make sure the config and its data list exist, so the id lookup below and the replace or
        // append in saveLayout have a list to work on.
        if (StateValue.storeFront.getHomePageConfig() == null){
            HomePageConfig homePageConfig = new HomePageConfig();
            StateValue.storeFront.setHomePageConfig(homePageConfig);
        }
        if (StateValue.storeFront.getHomePageConfig().getData() == null){
            StateValue.storeFront.getHomePageConfig().setData(new ArrayList<>());

        }
        for (HomeScreenList h: StateValue.storeFront.getHomePageConfig().getData()){
            // Ids match ignoring case; with no "id" extra nothing matches and a new entry is built
            // below.
            if (getIntent().getStringExtra("id") != null && getIntent().getStringExtra("id").equalsIgnoreCase(h.getId())){
                homeScreenList = h;
                ((EditText) findViewById(StorefrontIds.titleInput)).setText(homeScreenList.getTitle());
                break;
            }
        }
        tagsView = (RecyclerView) findViewById(StorefrontIds.selectedList);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);


        tagsView.setLayoutManager(layoutManager);
        tagsView.setItemAnimator(new DefaultItemAnimator());
        tagsView.setNestedScrollingEnabled(false);


        // Only "category" and "product" set up selectionAdapter and a new entry; the match ignores
        // case.
        if (layoutType.equalsIgnoreCase("category")){

            ((TextView)findViewById(StorefrontIds.headerText)).setText(StringRes.categoryHeader);
            ((AppCompatButton)findViewById(StorefrontIds.addButton)).setText(StringRes.categoryAction);
            findViewById(StorefrontIds.productOptions).setVisibility(View.GONE);
            if (homeScreenList == null){
                homeScreenList = new HomeScreenList();
                homeScreenList.setType("categoryGroup");
                // A new entry gets its id from Reff.getTemp(); saveLayout appends it, because no
                // "id" extra was given.
                homeScreenList.setId(Reff.getTemp());
                homeScreenList.setCategoryIds(new ArrayList<>());
            }
            selectionAdapter = new StringListAdapter(new ArrayList<>(), null, null, "categories");
            if (homeScreenList.getCategoryIds() != null) {
                selectionAdapter.setItems(homeScreenList.getCategoryIds());
            }
        }else if (layoutType.equalsIgnoreCase("product")){

            ((TextView)findViewById(StorefrontIds.headerText)).setText(StringRes.productHeader);
            ((AppCompatButton)findViewById(StorefrontIds.addButton)).setText(StringRes.productAction);
            findViewById(StorefrontIds.productOptions).setVisibility(View.VISIBLE);
            // Item counts offered in the spinner, shown only for product sections.
            String [] spinnerData = {"8","10","14","20","40","100"};
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerData);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) findViewById(StorefrontIds.countSpinner)).setAdapter(dataAdapter);

            selectionAdapter = new StringListAdapter(new ArrayList<>(), null, null, "");
            if (homeScreenList == null){
                homeScreenList = new HomeScreenList();
                homeScreenList.setType("products");
                homeScreenList.setId(Reff.getTemp());
                homeScreenList.setSelectionCriteria(new SelectionCriteria());
            }
            if (homeScreenList.getSelectionCriteria()  != null && homeScreenList.getSelectionCriteria().getTags() != null) {
                selectionAdapter.setItems(homeScreenList.getSelectionCriteria().getTags());
            }
            // Builds the items list and fills it once with the items matching the entry's current
            // tags.
            setupItemsList();
        }
        // Set after either branch so the chips show the selection copied in above.
        tagsView.setAdapter(selectionAdapter);



        (findViewById(StorefrontIds.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutType.equalsIgnoreCase("category")){
                    showCategoryPicker();
                }else if (layoutType.equalsIgnoreCase("product")){
                    showTagPicker();

                }
            }
        });

        findViewById(StorefrontIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLayout();
            }
        });


    }


    /**
     * Shows the business categories in a bottom sheet, with the entry's current category ids
     * preselected, and copies the choice back on dismiss.
     */
    public void showCategoryPicker(){

        final View sheetView = getLayoutInflater().inflate(LayoutIds.categoryPickerSheet, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
        // In landscape the sheet opens fully expanded, and on screens wider than 450dp its width
        // is capped at 450dp.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            final Configuration configuration = getResources().getConfiguration();

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (configuration.screenWidthDp > 450) {
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    // convert 450dp to pixels
                    int pixel = (int) ((450 * scale) + 0.5f);
                    sheetDialog.getWindow().setLayout(pixel, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        // Starts empty; the cache query below fills its items and selected ids.
        final SelectCategoryAdapter picker = new SelectCategoryAdapter(LayoutCatItemActivity.this, new ArrayList<>(), new ArrayList<>());


        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An empty selection leaves the entry's stored ids unchanged, while the chip list
                // is refreshed from the picker's selection either way.
                if (picker != null && picker.selectedIds != null && picker.selectedIds.size() > 0 ){
                    homeScreenList.setCategoryIds(picker.selectedIds);
                }
                LayoutCatItemActivity.this.selectionAdapter.setItems(picker.selectedIds);
            }
        });

        final RecyclerView recyclerViewCategory = (RecyclerView) sheetView.findViewById(StorefrontIds.sheetList);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(LayoutCatItemActivity.this));
        recyclerViewCategory.setNestedScrollingEnabled(false);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategory.setAdapter(picker);

        (sheetView.findViewById(StorefrontIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });


        // Reads only from the local Firestore cache, with no server request; only a success
        // listener is attached, so on failure the sheet stays empty.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(LayoutCatItemActivity.this)).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        if (queryDocumentSnapshots != null) {
                            ArrayList<String> categories = new ArrayList<>();
                            ArrayList<String> ids = new ArrayList<>();
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {

                                // entries are "<id>__<lowercase name>"
                                String cat = documentSnapshot.toObject(Category.class).getoId() + "__" + documentSnapshot.toObject(Category.class).getName().toLowerCase();
                                // Preselect only those categories that are already in the entry.
                                if ( homeScreenList.getCategoryIds() != null &&  homeScreenList.getCategoryIds().contains(documentSnapshot.toObject(Category.class).getoId())) {
                                    ids.add(documentSnapshot.toObject(Category.class).getoId());
                                }

                                categories.add(cat);
                            }
                            // Selected ids are set before the items, so the rows are built with
                            // their ticks already known.
                            picker.setSelectedIds(ids);
                            picker.setItems(categories);
                        }

                    }
                });
    }


    /**
     * Shows the business's item tags in a bottom sheet, lets the user add new ones, and on dismiss
     * stores the chosen tags in the entry and re-filters the items list.
     */
    public void showTagPicker(){

        final View sheetView = getLayoutInflater().inflate(LayoutIds.tagPickerSheet, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            final Configuration configuration = getResources().getConfiguration();

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (configuration.screenWidthDp > 450) {
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    // convert 450dp to pixels
                    int pixel = (int) ((450 * scale) + 0.5f);
                    sheetDialog.getWindow().setLayout(pixel, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }


        final RecyclerView recyclerViewCategory = (RecyclerView) sheetView.findViewById(StorefrontIds.sheetList);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(LayoutCatItemActivity.this));
        recyclerViewCategory.setNestedScrollingEnabled(false);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());


        // Starts with the entry's current tags as its selection, or an empty list when the entry
        // has none.
        final TagSelectionAdapter tagAdapter ;
        if (homeScreenList.getSelectionCriteria() == null || homeScreenList.getSelectionCriteria().getTags() == null) {
            tagAdapter = new TagSelectionAdapter(this, StateValue.businessValue.getItemTags(), new ArrayList<>());
        }else {
            tagAdapter = new TagSelectionAdapter(this, StateValue.businessValue.getItemTags(),homeScreenList.getSelectionCriteria().getTags());

        }
        recyclerViewCategory.setAdapter(tagAdapter);
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (homeScreenList != null ) {
                    // An empty selection keeps the entry's previous tags.
                    if (  tagAdapter != null && tagAdapter.selectedTags != null && tagAdapter.selectedTags.size() > 0) {
                        if (homeScreenList.getSelectionCriteria() == null){
                            homeScreenList.setSelectionCriteria(new SelectionCriteria());
                        }
                        homeScreenList.getSelectionCriteria().setTags(tagAdapter.selectedTags);
                    }
                    // The chips are refreshed only when the entry holds a tag list.
                    if (homeScreenList.getSelectionCriteria() != null && homeScreenList.getSelectionCriteria().getTags() != null) {
                        LayoutCatItemActivity.this.selectionAdapter.setItems(homeScreenList.getSelectionCriteria().getTags());
                    }

                    // Runs after the tags are stored so the items list matches the new selection.
                    filterItems();
                }

            }
        });

        (sheetView.findViewById(StorefrontIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });

        (sheetView.findViewById(StorefrontIds.addTagButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored.
                if (((EditText) sheetView.findViewById(StorefrontIds.tagInput)).getText().length() > 0){
                    List<String> tags = new ArrayList<>();
                    // When the business has no tag list yet, the new list is attached to it, so
                    // later additions go into that same list.
                    if (StateValue.businessValue.getItemTags() != null){
                        tags = StateValue.businessValue.getItemTags();
                    } else {
                        StateValue.businessValue.setItemTags(tags);
                    }
                    // Stored in lower case and appended without a duplicate check, so adding
                    // "Sale" twice gives "sale" twice.
                    tags.add(((EditText) sheetView.findViewById(StorefrontIds.tagInput)).getText().toString().toLowerCase());

                    // Writes the whole tag list to the business document's "itemTags" field; the
                    // result is not awaited.
                    Reff.business.document(LocalSave.getSelectedBusinessId(getApplicationContext())).update("itemTags", tags);
                    ((EditText) sheetView.findViewById(StorefrontIds.tagInput)).setText("");
                    // Refreshes the picker so the new tag can be selected at once.
                    tagAdapter.setTags(tags);
                    hideKeyboard();
                }
            }
        });
    }



    /**
     * Prepares the read-only list of matching store items and fills it right away.
     */
    public final void setupItemsList(){
        itemsAdapter = new StoreFrontItemAdapter2(this,
                new ArrayList<>());
        RecyclerView recyclerViewItemsTop = (RecyclerView)findViewById(StorefrontIds.itemsList);
        recyclerViewItemsTop.setVisibility(View.VISIBLE);
        recyclerViewItemsTop.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewItemsTop.setNestedScrollingEnabled(false);
        recyclerViewItemsTop.setItemAnimator(new DefaultItemAnimator());
        // Rows in this list only show the items and react to no taps.
        itemsAdapter.disableClick();
        recyclerViewItemsTop.setAdapter(itemsAdapter);
        filterItems();


    }

    /**
     * Rebuilds the items list from StateValue.storeFrontItems, keeping each item whose variant
     * tags share at least one tag with the entry's tags.
     */
    private void filterItems(){
        itemsAdapter.clearItems();
        ArrayList<StoreFrontItems> matchingItems = new ArrayList<>();
        // With no tags selected the list is left empty.
        if (homeScreenList != null && homeScreenList.getSelectionCriteria() != null &&  homeScreenList.getSelectionCriteria().getTags() != null){
            for (StoreFrontItems storeFrontItems: StateValue.storeFrontItems){

                // An item is checked only when its variant config has an entry for its
                // price-per-unit id and the variant found for it has a tag list.
                if (storeFrontItems.getItems().getVariantConfig() != null && storeFrontItems.getItems().getVariantConfig().containsKey(storeFrontItems.getPricePerUnit().getId()) && VariantLookup.findVariant(storeFrontItems, storeFrontItems.getItems().getVariantConfig()).getTags() != null) {

                    for (String s : this.homeScreenList.getSelectionCriteria().getTags()) {
                        if (VariantLookup.findVariant(storeFrontItems, storeFrontItems.getItems().getVariantConfig()).getTags().contains(s)) {
                            // An item matching several tags is added once; with tags [sale, new]
                            // and variant tags [new, sale], it is added on "sale" and skipped on
                            // "new".
                            if (!matchingItems.contains(storeFrontItems)) {
                                matchingItems.add(storeFrontItems);
                            }
                        }
                    }
                }
            }
        }
        // Items keep the order of StateValue.storeFrontItems.
        itemsAdapter.addItems(matchingItems);
    }

    /**
     * Logs the save, writes the edited or new entry into the shared home-page data and closes the
     * screen.
     */
    private void saveLayout() {
        // Unlike onCreate, this comparison is case-sensitive, so the event is logged only for the
        // exact lower-case values.
        if (layoutType.equals("category")) {
            Common.addEvent(getApplicationContext(), "shopfront_layouts_add_category_saved", null, false);
        } else if (layoutType.equals("product")) {
            Common.addEvent(getApplicationContext(), "shopfront_layouts_group_items_saved", null, false);
        }



        // save screen list
        homeScreenList.setTitle(((EditText) findViewById(StorefrontIds.titleInput)).getText().toString());
        // When editing, the entry at the position whose id matches, ignoring case, is replaced; if
        // no id matches, the list is left as it was.
        if (getIntent().getStringExtra("id") != null){
            int pos = 0;
            for (HomeScreenList h:  StateValue.storeFront.getHomePageConfig().getData()) {
                if (h.getId().equalsIgnoreCase(getIntent().getStringExtra("id"))) {
                    StateValue.storeFront.getHomePageConfig().getData().set(pos, homeScreenList.getObject());
                    break;
                }
                pos++;
            }
        }else {
            // A new entry goes to the end of the list.
            StateValue.storeFront.getHomePageConfig().getData().add(homeScreenList.getObject());
        }

        // Publishes the updated list through StateValue.layoutSize before closing.
        StateValue.layoutSize = (ArrayList<HomeScreenList>) StateValue.storeFront.getHomePageConfig().getData();
        finish();
    }

    public void hideKeyboard(){
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if ( getCurrentFocus() != null&& getCurrentFocus().getWindowToken() != null){
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard showing when the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
