/*
 * Edits one storefront home-screen section, either a group of categories or a product list
 * filtered by item tags, and keeps it in the home page config held in AppState. onCreate reads the
 * "type" and optional "id" extras, then finds the matching section or builds a new one, and shows
 * its category ids or tags as a row of labels. The select button opens a bottom-sheet picker.
 * Closing the sheet writes the choice into the section and refreshes the labels; for products it
 * also reruns the tag filter over AppState.storeFrontItems. The save button stores the title,
 * replaces or appends the section in the shared list, and closes the screen.
 */
package com.eldevio.pos.storefront;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.adapters.TagAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.model.storefront.SelectionCriteria;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.storefront.adapter.StringListAdapter;
import com.eldevio.pos.storefront.adapter.TagSelectionAdapter;
import com.eldevio.pos.storefront.adapter.StoreFrontItemAdapter2;

import java.util.ArrayList;
import java.util.List;

public class LayoutCatItemActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The section being edited. onCreate sets it to the entry whose id matches the "id" extra, or
     * else to a new section. Both pickers, the item filter and saveSection read it.
     */
    HomeScreenList section;
    /**
     * Single-row, non-wrapping flexbox list that shows the chosen category ids or tags through
     * categoryAdapter.
     */
    private RecyclerView itemGrid;
    /**
     * Backs itemGrid for both section types. The picker dismiss listeners replace its items with
     * the new selection.
     */
    private StringListAdapter categoryAdapter;
    /**
     * Value of the "type" extra. It is compared case-insensitively with "category" and "product"
     * to choose the setup in onCreate and the picker that the select button opens.
     */
    String listType;
    /**
     * Preview list of matching store items. Only product sections build it, in setupItemList.
     */
    private StoreFrontItemAdapter2 itemAdapter;

    // Shows the store items whose current variant carries one of the selected tags
    private void filterStoreItems() {
        // Clearing first makes each call rebuild the preview from scratch. If the section has no
        // tags, the preview stays empty.
        itemAdapter.clearItems();
        List<StoreFrontItems> items = new ArrayList<>();
        if (section != null
                && section.getSelectionCriteria() != null
                && section.getSelectionCriteria().getTags() != null) {
            List<String> tagSelected = section.getSelectionCriteria().getTags();
            for (StoreFrontItems item : AppState.storeFrontItems) {
                // An item is checked only when its variant config has an entry for the id of its
                // current price unit and that entry has a tag list.
                if (item.getItems().getVariantConfig() != null
                        && item.getItems()
                        .getVariantConfig()
                        .containsKey(item.getPricePerUnit().getId())
                        && item
                        .getItems()
                        .getVariantConfig()
                        .get(item.getPricePerUnit().getId())
                        .getTags() != null) {
                    for (String tagItem : section.getSelectionCriteria().getTags()) {
                        if (item.getItems()
                                .getVariantConfig()
                                .get(item.getPricePerUnit().getId())
                                .getTags()
                                .contains(tagItem)) {
                            // This check stops an item from being added once for each matching
                            // tag. For example, with selected tags sale and new, an item tagged
                            // with both is added once.
                            if (!items.contains(item)) {
                                items.add(item);
                            }
                        }
                    }
                }
            }
        }
        itemAdapter.addItems(items);
    }

    private void saveSection() {

        // The title is read from the edit field only at save time.
        section
                .setTitle(
                        ((android.widget.EditText)
                                findViewById(StorefrontResourceIds.resourceIdC5))
                                .getText()
                                .toString());

        // With an id extra, the matching entry is replaced at its own index, so the section keeps
        // its position on the home page. If no entry matches, the list is left unchanged.
        if (getIntent().getStringExtra("id") != null) {
            int i = 0;
            for (HomeScreenList list :
                    AppState.storeFront.getHomePageConfig().getData()) {
                if (list.getId()
                        .equalsIgnoreCase(getIntent().getStringExtra("id"))) {
                    AppState.storeFront
                            .getHomePageConfig()
                            .getData()
                            .set(i, section.getObject());
                    break;
                }
                // Tracks the index of the current entry so that set can replace it in place.
                i++;
            }
        } else {
            // A new section is appended, so it comes last in the home page order.
            AppState.storeFront.getHomePageConfig().getData().add(section.getObject());
        }
        // Refreshes AppState.homeScreenLists from the updated config data before the screen
        // closes.
        AppState.homeScreenLists = AppState.storeFront.getHomePageConfig().getData();
        finish();
    }

    private void setupItemList() {
        // Starts with an empty adapter. The filterStoreItems call at the end fills it from the
        // section's tags.
        itemAdapter = new StoreFrontItemAdapter2(this, new ArrayList<>());
        RecyclerView grid = findViewById(StorefrontResourceIds.resourceIdLowerY4);
        grid.setVisibility(View.VISIBLE);
        grid.setLayoutManager(new LinearLayoutManager(LayoutCatItemActivity.this));
        // Nested scrolling is off, so the list moves with its scrolling parent rather than on its
        // own.
        grid.setNestedScrollingEnabled(false);
        grid.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        itemAdapter.disableClick();
        grid.setAdapter(itemAdapter);
        filterStoreItems();
    }

    /**
     * Hides the soft keyboard only when some view has focus and is attached to a window, because
     * the input manager needs that view's window token.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) LayoutCatItemActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Opens a bottom sheet that lists the business categories as checkable labels, with those
     * already in the section preselected. On dismiss, the checked ids become the section's
     * category ids.
     */
    public void showCategoryPicker() {
        View bottomSheetView =
                getLayoutInflater().inflate(LayoutIds.categoryPickerSheet, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        dialog.setContentView(bottomSheetView);
        dialog.show();
        // In landscape, open the sheet fully and limit its width on wide screens
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On screens wider than 450 dp the sheet is capped at 450 dp converted to pixels
                // and rounded. For example, at density 2.0 this gives 900 px; MATCH_PARENT keeps the height
                // matching the window.
                if (config.screenWidthDp > 450) {
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    int margin =
                            (int) (((float) 450) * density + 0.5f);
                    dialog.getWindow().setLayout(margin, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
        // The adapter starts with no labels and no selection. Both are filled in when the cached
        // category query returns.
        List<String> tagSelected = new ArrayList<>();
        TagSelectionAdapter tagSelectionAdapter =
                new TagSelectionAdapter(LayoutCatItemActivity.this, new ArrayList<>(), tagSelected);

        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // An empty selection leaves the section's category ids as they were. The
                        // label row is still set to whatever the adapter holds.
                        if (tagSelectionAdapter != null) {
                            if (tagSelectionAdapter.selected != null
                                    && tagSelectionAdapter.selected.size() > 0) {
                                section.setCategoryIds(tagSelectionAdapter.selected);
                            }
                        }

                        categoryAdapter.setItems(tagSelectionAdapter.selected);
                    }
                });
        RecyclerView tagRecycler =
                bottomSheetView.findViewById(StorefrontResourceIds.resourceIdA4);
        tagRecycler.setLayoutManager(new LinearLayoutManager(LayoutCatItemActivity.this));
        tagRecycler.setNestedScrollingEnabled(false);
        tagRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        tagRecycler.setAdapter(tagSelectionAdapter);
        // The close button only dismisses the sheet. The choice is stored in the dismiss listener,
        // which runs for every dismissal, including swiping the sheet away.
        bottomSheetView
                .findViewById(StorefrontResourceIds.resourceIdLowerJ0)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

        // Categories are read only from the local Firestore cache. Only success is handled, so
        // when the read fails the sheet stays empty.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(LayoutCatItemActivity.this))
                .get(Source.CACHE)
                .addOnSuccessListener(
                        new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot documentSnapshots) {
                                if (documentSnapshots != null) {
                                    List<String> categories = new ArrayList<>();
                                    List<String> selectedPlaceHolders = new ArrayList<>();

                                    for (QueryDocumentSnapshot d : documentSnapshots) {
                                        // Label in the form "<id>__<lowercase name>"
                                        String name =
                                                d.toObject(Category.class).getoId()
                                                        + "__"
                                                        + d
                                                        .toObject(
                                                                Category.class)
                                                        .getName()
                                                        .toLowerCase();
                                        // Preselection compares raw ids, while labels carry both
                                        // the id and the name. For a category with id c1 named
                                        // Drinks, the label is c1__drinks, and c1 is preselected
                                        // if the section already holds it.
                                        if (section.getCategoryIds()
                                                != null && section.getCategoryIds().contains(
                                                d.toObject(Category.class).getoId())){
                                            selectedPlaceHolders.add(d.toObject(Category.class).getoId());
                                        }
                                        categories.add(name);
                                    }
                                    tagSelectionAdapter.setSelected(selectedPlaceHolders);
                                    tagSelectionAdapter.setLabels(categories);
                                }
                            }
                        });
    }

    /**
     * Opens a bottom sheet of the business's item tags with the section's current tags checked,
     * and lets the user add a new tag. On dismiss, the checked tags become the section's selection
     * criteria and the item preview is refiltered.
     */
    public void showTagPicker() {
        View bottomSheetView =
                getLayoutInflater().inflate(LayoutIds.tagPickerSheet, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                new com.google.android.material.bottomsheet.BottomSheetDialog(this);

        dialog.setContentView(bottomSheetView);
        dialog.show();
        // In landscape, open the sheet fully and limit its width on wide screens
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getResources().getConfiguration();
            // Uses the same landscape sizing as the category picker: fully expanded, with the
            // width capped at 450 dp on wider screens.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (config.screenWidthDp > 450) {
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    int margin =
                            (int) (((float) 450) * density + 0.5f);
                    dialog.getWindow().setLayout(margin, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
        RecyclerView tagRecycler =
                bottomSheetView.findViewById(StorefrontResourceIds.resourceIdA4);
        tagRecycler.setLayoutManager(new LinearLayoutManager(LayoutCatItemActivity.this));
        tagRecycler.setNestedScrollingEnabled(false);
        tagRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        TagAdapter tagAdapter;
        // With no saved tags, the adapter starts with an empty checked list.
        if (section.getSelectionCriteria() != null
                && section.getSelectionCriteria().getTags() != null) {
            tagAdapter =
                    new TagAdapter(
                            LayoutCatItemActivity.this,
                            AppState.business.getItemTags(),
                            section.getSelectionCriteria().getTags());
        } else {
            tagAdapter =
                    new TagAdapter(
                            LayoutCatItemActivity.this,
                            AppState.business.getItemTags(),
                            new ArrayList<>());
        }
        tagRecycler.setAdapter(tagAdapter);

        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A non-empty checked list replaces the section's tags, creating the
                        // selection criteria first if they are missing. With nothing checked, the
                        // earlier tags stay. The labels and the preview are refreshed either way.
                        if (section != null) {
                            if (tagAdapter.checkedTags != null
                                    && tagAdapter.checkedTags.size() > 0) {
                                if (section.getSelectionCriteria() == null) {
                                    section.setSelectionCriteria(new SelectionCriteria());
                                }
                                section.getSelectionCriteria().setTags(tagAdapter.checkedTags);
                            }

                            if (section.getSelectionCriteria() != null
                                    && section.getSelectionCriteria().getTags() != null) {
                                categoryAdapter.setItems(section.getSelectionCriteria().getTags());
                            }
                            filterStoreItems();
                        }
                    }
                });
        bottomSheetView
                .findViewById(StorefrontResourceIds.resourceIdLowerJ0)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
        // Adds the typed tag to the business tag list and writes that list to the business
        // document.
        bottomSheetView
                .findViewById(StorefrontResourceIds.resourceIdLowerR5)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Empty input is ignored. A tag already in the list is appended
                                // again.
                                if (((android.widget.EditText)
                                        bottomSheetView.findViewById(
                                                StorefrontResourceIds.resourceIdLowerQ5))
                                        .getText()
                                        .length()
                                        > 0) {
                                    List<String> tags = new ArrayList<>();
                                    // If the business has no tag list yet, a new list is set on it
                                    // before the tag is added.
                                    if (AppState.business.getItemTags() != null) {
                                        tags = AppState.business.getItemTags();
                                    } else {
                                        AppState.business.setItemTags(tags);
                                    }
                                    // Tags are stored lowercased, so typing Sale stores sale.
                                    tags.add(
                                            ((android.widget.EditText)
                                                    bottomSheetView.findViewById(
                                                            StorefrontResourceIds.resourceIdLowerQ5))
                                                    .getText()
                                                    .toString()
                                                    .toLowerCase());
                                    // The whole list overwrites the itemTags field of the selected
                                    // business's document. The local list has already changed
                                    // before this write finishes.
                                    Reff.business
                                            .document(LocalSave.getSelectedBusinessId(
                                                    getApplicationContext()))
                                            .update("itemTags", tags);
                                    ((android.widget.EditText)
                                            bottomSheetView.findViewById(
                                                    StorefrontResourceIds.resourceIdLowerQ5))
                                            .setText("");
                                    // Clearing the field and refreshing the adapter let the user
                                    // add more tags without closing the sheet.
                                    tagAdapter.setTags(tags);
                                    hideKeyboard();
                                }
                            }
                        });
    }

    /**
     * Builds the editor for the type given in the intent, then wires the back, select and save
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayoutCatItem);
        // The back control runs normal back handling and does not call saveSection.
        findViewById(StorefrontResourceIds.resourceIdB)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });

        listType = getIntent().getStringExtra("type");

        // Makes sure the home page config and its data list exist, so the lookup below and
        // saveSection can use them without null checks.
        if (AppState.storeFront.getHomePageConfig() == null) {
            AppState.storeFront.setHomePageConfig(new HomePageConfig());
        }
        if (AppState.storeFront.getHomePageConfig().getData() == null) {
            AppState.storeFront.getHomePageConfig().setData(new ArrayList<>());
        }
        // Without an id extra, nothing matches and section stays null until a type branch creates
        // one. A match also fills the title field.
        for (HomeScreenList list : AppState.storeFront.getHomePageConfig().getData()) {
            if (getIntent().getStringExtra("id") != null) {
                if (getIntent().getStringExtra("id").equalsIgnoreCase(list.getId())) {
                    section = list;
                    ((android.widget.EditText) findViewById(StorefrontResourceIds.resourceIdC5))
                            .setText(section.getTitle());
                    break;
                }
            }
        }
        itemGrid = findViewById(StorefrontResourceIds.resourceIdLowerV4);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(LayoutCatItemActivity.this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.NOWRAP);

        itemGrid.setLayoutManager(layoutManager);
        itemGrid.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        itemGrid.setNestedScrollingEnabled(false);


        // Category sections hide the block that product sections show, and use the section's
        // category ids as labels.
        if (listType.equalsIgnoreCase("category")) {
            ((TextView) findViewById(StorefrontResourceIds.resourceIdLowerY5))
                    .setText(StoreFrontStrings.categoriesTitle);
            ((AppCompatButton) findViewById(StorefrontResourceIds.resourceIdLowerO))
                    .setText(StoreFrontStrings.selectCategories);
            findViewById(StorefrontResourceIds.resourceIdB2).setVisibility(View.GONE);
            if (section == null) {
                section = new HomeScreenList();
                section.setType("categoryGroup");
                // New sections get an id from Reff.getTemp. saveSection then appends them, because
                // there is no "id" extra.
                section.setId(Reff.getTemp());
                section.setCategoryIds(new ArrayList<>());
            }
            categoryAdapter = new StringListAdapter(new ArrayList<>(), null, null, "categories");
            if (section.getCategoryIds() != null) {
                categoryAdapter.setItems(section.getCategoryIds());
            }
        } else if (listType.equalsIgnoreCase("product")) {
            ((TextView) findViewById(StorefrontResourceIds.resourceIdLowerY5))
                    .setText(StoreFrontStrings.productsTitle);
            ((AppCompatButton) findViewById(StorefrontResourceIds.resourceIdLowerO))
                    .setText(StoreFrontStrings.selectTags);
            // Product sections show the block that category sections hide.
            findViewById(StorefrontResourceIds.resourceIdB2).setVisibility(View.VISIBLE);
            // The spinner offers six fixed counts, from 8 to 100.
            String[] arraySpinner =
                    new String[] {"8", "10", "14", "20", "40", "100"};
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(
                            this, android.R.layout.simple_spinner_item, arraySpinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) findViewById(StorefrontResourceIds.resourceIdU4)).setAdapter(adapter);

            categoryAdapter = new StringListAdapter(new ArrayList<>(), null, null, "");
            if (section == null) {
                section = new HomeScreenList();
                section.setType("products");
                section.setId(Reff.getTemp());
                section.setSelectionCriteria(new SelectionCriteria());
            }
            if (section.getSelectionCriteria() != null
                    && section.getSelectionCriteria().getTags() != null) {
                categoryAdapter.setItems(section.getSelectionCriteria().getTags());
            }
            // Only product sections build the item preview. It is filtered right away by any saved
            // tags.
            setupItemList();
        }
        itemGrid.setAdapter(categoryAdapter);
        ((AppCompatButton) findViewById(StorefrontResourceIds.resourceIdLowerO))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the picker for the section type. Any other type does
                                // nothing.
                                if (listType.equalsIgnoreCase("category")) {
                                    showCategoryPicker();
                                } else if (listType.equalsIgnoreCase("product")) {
                                    showTagPicker();
                                }
                            }
                        });

        // The save control commits the section to the shared config and closes the screen.
        findViewById(StorefrontResourceIds.resourceIdM4)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                saveSection();
                            }
                        });
    }
}
