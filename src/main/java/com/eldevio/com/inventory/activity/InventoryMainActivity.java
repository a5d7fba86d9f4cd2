package com.eldevio.com.inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.additem.CategoryListFragment;
import com.eldevio.com.inventory.additem.ItemListFragment;
import com.eldevio.com.inventory.additem.ModifierListFragment;
import com.eldevio.com.inventory.fragment.AddModifierFragment;
import com.eldevio.com.inventory.fragment.ModifierFragment;
import com.eldevio.com.inventory.listner.ModifiersChangedListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;

/**
 * The inventory: tabs for all items, favourites, categories and modifiers, and an add button
 * for the open tab. Started with "add" (and the item's "id", and "oid" for one of its units), it
 * opens that item's editor at once; "spotlight" is handed on to the new-item form's guided tour.
 */
public class InventoryMainActivity extends SalesSyncActivity {
    private static final int TAB_FAVOURITES = 1, TAB_CATEGORIES = 2, TAB_MODIFIERS = 3;

    /** Colour and shape last picked in a colour or shape grid hosted here. */
    public String selectedColour;
    public String selectedShape;
    public ModifiersChangedListener modifiersChangedListener;

    private ItemListFragment listFragment;
    private ModifierListFragment stockFragment;
    private CategoryListFragment categoryFragment;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(3);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        findViewById(R.id.addButton).setOnClickListener(v -> onAddClicked());

        if (getIntent().getBooleanExtra("add", false)) {
            openAddItems(getIntent().getStringExtra("id"), getIntent().getStringExtra("oid"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An item may have been added, edited or deleted in the editor.
        if (listFragment != null && listFragment.getView() != null) {
            listFragment.onDataChanged();
        }
        if (categoryFragment != null && categoryFragment.getView() != null) {
            categoryFragment.reload();
        }
    }

    /** Opens the categories tab, where categories are dragged into their order. */
    protected void showCategoriesTab() {
        viewPager.setCurrentItem(TAB_CATEGORIES);
    }

    private void onAddClicked() {
        switch (viewPager.getCurrentItem()) {
            case TAB_CATEGORIES:
                showAddCategory(null);
                break;
            case TAB_MODIFIERS:
                showAddModifierFragment(null);
                break;
            default:
                if (Subscribe.checkItemLimit(AppState.items.size(), this, true)) {
                    openAddItems(null);
                }
        }
    }

    /** Both item tabs register; the all-items tab, created first, is the one refreshed on resume. */
    public void setListFragment(ItemListFragment listFragment) {
        if (this.listFragment == null || !this.listFragment.isAdded()) {
            this.listFragment = listFragment;
        }
    }

    public void setStockFragment(ModifierListFragment stockFragment) {
        this.stockFragment = stockFragment;
    }

    /** The modifier list is loaded as soon as it registers, and again after each change. */
    public void setModifiersChangedListener(ModifiersChangedListener listener) {
        this.modifiersChangedListener = listener;
        listener.onModifiersChanged();
    }

    public void onItemSelected(String itemId) {
        openAddItems(itemId);
    }

    /** A null id opens the form for a new item. */
    public void openAddItems(String itemId) {
        openAddItems(itemId, null);
    }

    private void openAddItems(String itemId, String unitId) {
        Intent intent = new Intent(this, AddItemsActivity.class);
        if (itemId != null) {
            intent.putExtra("id", itemId);
        }
        if (unitId != null) {
            intent.putExtra("oid", unitId);
        }
        intent.putExtra("spotlight", getIntent().getBooleanExtra("spotlight", false));
        startActivity(intent);
    }

    /** A null id adds a category, any other opens that category for editing. */
    public void showCategoryDialog(String categoryId) {
        showAddCategory(categoryId);
    }

    public void openCategory(String categoryId) {
        showAddCategory(categoryId);
    }

    public void showAddCategory(String categoryId) {
        if (StaffHelper.checkAdminItems(this, true)) {
            return;
        }
        Intent intent = new Intent(this, AddCategoryActivity.class);
        if (categoryId != null) {
            intent.putExtra("id", categoryId);
        }
        startActivity(intent);
    }

    /** A null id adds a modifier, any other edits it. */
    public void showAddModifierFragment(String modifierId) {
        if (StaffHelper.checkAdminItems(this, true)) {
            return;
        }
        findViewById(R.id.addButton).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("AddModifierFragment")
                .add(R.id.fragmentContainer, AddModifierFragment.newInstance(modifierId, ""), "AddModifierFragment")
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.addButton).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_FAVOURITES:
                    return ItemListFragment.newInstance(2, "");
                case TAB_CATEGORIES:
                    categoryFragment = CategoryListFragment.newInstance("", "");
                    return categoryFragment;
                case TAB_MODIFIERS:
                    return ModifierFragment.newInstance("", "");
                default:
                    return ItemListFragment.newInstance(0, "");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_FAVOURITES:
                    return getString(R.string.favorites);
                case TAB_CATEGORIES:
                    return getString(R.string.categories);
                case TAB_MODIFIERS:
                    return getString(R.string.modifiers);
                default:
                    return getString(R.string.all_items);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
