/*
 * Sales counter screen that shows sellable items either as a flat grid through ItemListAdapter or
 * grouped into category sections through CategorySectionManager, depending on the saved sale
 * layout. Item data comes from shared static AppState collections, and the category list comes
 * from CategoryViewModel as LiveData. refreshSummary reloads items into the adapter and
 * re-observes categories, and each delivered list is rebuilt into sections by showCategories. The
 * fragment registers itself with AppState as the ItemManagementListener, so other screens drive
 * its search, progress, refresh and empty-state changes. In onViewCreated the view model and
 * recycler views must exist before refreshSummary and observeCategories use them.
 */
package com.eldevio.pos.salescounter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.ItemManagementListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.adapter.ItemListAdapter;
import com.eldevio.pos.salescounter.databinding.SalesCounterBinding2;
import com.eldevio.pos.salescounter.section.CategorySectionManager;

import java.util.ArrayList;
import java.util.List;

public class SalesCounterFragment extends SyncFragment
        implements ItemManagementListener, View.OnClickListener {
    private SalesCounterBinding2 binding;
    private CategorySectionManager sectionManager;
    private ItemListAdapter adapter;
    private CategoryViewModel viewModel;
    private LiveData<List<Category>> categoriesData;

    private int getSpanCount() {
        // 5 columns in landscape, otherwise 3. Also 3 when the fragment is detached.
        return getActivity() != null && Constant.isLandScape(getActivity()) ? 5 : 3;
    }

    private void setupRecyclerViews() {
        // Starts empty and is filled by refreshSummary from AppState.
        adapter = new ItemListAdapter(new ArrayList<>(), getContext(), this);
        binding.itemsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));
        binding.itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.itemsRecyclerView.setAdapter(adapter);
        // The category grid uses the same column count. The fragment is passed through to the
        // sections' ItemsAdapter.
        sectionManager = new CategorySectionManager(getActivity(), binding.categoryRecyclerView, getSpanCount(), this);
    }

    /**
     * Does nothing if no business is selected. Each call gets a new LiveData from the view model
     * and replaces the previous observer.
     */
    private void observeCategories() {
        if (TextUtils.isEmpty(LocalSave.getSelectedBusinessId(getActivity()))) {
            return;
        }
        // Removes observers this fragment put on the previous LiveData, so a stale load can't
        // rebuild sections after a newer one.
        if (categoriesData != null) categoriesData.removeObservers(this);
        categoriesData = viewModel.getCategories();
        // Tied to the fragment's lifecycle, so updates arrive only while it is started and stop
        // when it is destroyed.
        categoriesData.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                showCategories(categories);
            }
        });
    }


    public static SalesCounterFragment newInstance(String param1, String param2) {
        // Packs the two strings into the arguments bundle under the keys "param1" and "param2".
        SalesCounterFragment fragment = new SalesCounterFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCategories(List<Category> categories) {
        // Clearing first means repeated deliveries never duplicate sections.
        sectionManager.clear();
        if (categories == null || AppState.itemsByCategory == null) {
            // Returns with the section list left empty, and the adapter already notified by clear.
            return;
        }
        // Favourites section comes first, then every category that has items
        Category favourites = new Category();
        // Uses a Category with default fields for the "fav" items. If that key is missing, get
        // returns null and addCategory treats it as an empty list.
        sectionManager.addCategory(favourites, AppState.itemsByCategory.get("fav"));

        for (Category category : categories) {
            // Only categories whose id has items in AppState get a section. Their order follows
            // the category list, which the repository sorts by position.
            if (AppState.itemsByCategory.containsKey(category.getoId()))
                sectionManager.addCategory(category, AppState.itemsByCategory.get(category.getoId()));
        }
        if (getActivity() != null && AppState.itemsByCategory != null && AppState.itemsByCategory.containsKey("instant")) {
            // The loop may already have added an "instant" category. Otherwise one is built and
            // placed last.
            if (!sectionManager.categoriesById.containsKey("instant")) {
                Category instantCategory = new Category("instant", "instant");
                sectionManager.addCategory(instantCategory, AppState.itemsByCategory.get("instant"));
            }
            sectionManager.refresh();
        }
        sectionManager.refresh();
    }

    private void refreshCounter() {
        // Tells the store-front listener, if one is set, to clear.
        if (AppState.storeFrontListener != null) AppState.storeFrontListener.onCleared();
    }

    private void refreshSummary() {
        if (getActivity() != null && AppState.items != null && AppState.names != null) {
            // The adapter is updated only when AppState holds both the items and the names.
            adapter.setItems(AppState.items, AppState.names);
        }
        // With no items, only the progress bar is hidden and the empty layout keeps its current
        // visibility. With items, the empty layout is hidden.
        if (adapter.items.size() == 0) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null)
            observeCategories();
    }

    private void updateCounterButton() {
        // The counter button shows only while nestedCache holds entries.
        if (AppState.nestedCache.size() > 0)
            binding.counterButton.setVisibility(View.VISIBLE);
        else binding.counterButton.setVisibility(View.GONE);
    }

    public SalesCounterFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive
        // rotation.
        setRetainInstance(true);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.salesCounterFragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model comes back while the fragment lives.
        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        updateEmptyState();
        AppState.setItemManagementListener(this);
        setupRecyclerViews();
        updateCounterButton();
        binding.addItemButton.setOnClickListener(this);
        binding.counterButton.setOnClickListener(this);

        // refreshSummary already calls observeCategories. The direct call that follows removes
        // that observer and starts a fresh load.
        refreshSummary();
        observeCategories();
        refreshCounter();
        // Any other saved value leaves both lists with the visibility set in the layout.
        if (LocalSave.getSaleLayout(getActivity()).equalsIgnoreCase("gridWithCategory")) {
            binding.itemsRecyclerView.setVisibility(View.GONE);
            binding.categoryRecyclerView.setVisibility(View.VISIBLE);
        } else if (LocalSave.getSaleLayout(getActivity()).equalsIgnoreCase("gridWithOutCategory")) {
            binding.itemsRecyclerView.setVisibility(View.VISIBLE);
            binding.categoryRecyclerView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState() {
        if (getActivity() != null && LocalSave.getEmpty(getActivity())) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCounterCountChanged(int limit) {
        // Counts above 0 show the button, and 0 or less hides it.
        if (limit > 0) binding.counterButton.setVisibility(View.VISIBLE);
        else binding.counterButton.setVisibility(View.GONE);
    }

    @Override
    public void onSearch(String text) {
        // Lowercased before filtering. text must not be null.
        adapter.filter(text.toLowerCase());
    }

    @Override
    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void update() {
        refreshSummary();
        // Hidden after the reload so showProgress and update bracket a refresh.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemAdded(Items items) {
        // Appends to the shared AppState list, then tells the adapter that everything changed.
        AppState.items.add(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddItem() {
        showEmptyState();
    }

    @Override
    public void onItemChanged(Items item) {
        update();
    }

    @Override
    public void showEmptyState() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListModeChanged(boolean isGrid) {
        // In "gridWithCategory" mode, isGrid true switches to the flat item grid and always hides
        // the empty layout. isGrid false shows the category sections, and the empty layout follows
        // LocalSave. In any other mode only the empty layout is updated.
        if (getActivity() != null)
            if (LocalSave.getSaleLayout(getActivity()).equalsIgnoreCase("gridWithCategory")) {
                if (isGrid) {
                    binding.itemsRecyclerView.setVisibility(View.VISIBLE);
                    binding.categoryRecyclerView.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.GONE);
                } else {
                    binding.itemsRecyclerView.setVisibility(View.GONE);
                    binding.categoryRecyclerView.setVisibility(View.VISIBLE);
                    if (getActivity() != null && LocalSave.getEmpty(getActivity())) {
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.emptyLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (getActivity() != null && LocalSave.getEmpty(getActivity()))
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                else binding.emptyLayout.setVisibility(View.GONE);
            }
    }

    @Override
    public void reloadCategories() {
        // Reuses observeCategories, which replaces the current observer and starts a new load.
        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null)
            observeCategories();
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs, but an id can equal at most one button id.
        int id = v.getId();
        if (id == ResourceIds.addItemButton) {
            // Logs an analytics event, then opens the inventory screen to add an item.
            Constant.addEventMultiple("startAddingItem", "screen", "Items Sales", "view", "adding", null, null);

            startActivity(new Intent(getActivity(), InventoryMainActivity.class));
        }
        if (id == ResourceIds.counterButton && getActivity() != null) {
            Constant.addEventMultiple("goToCounter", "screen", "Items Sales", "view", "counter", null, null);
            // Asks the store-front listener, if one is set, to handle the counter action through
            // onEmpty.
            if (AppState.storeFrontListener != null) AppState.storeFrontListener.onEmpty();
        }
    }
}
