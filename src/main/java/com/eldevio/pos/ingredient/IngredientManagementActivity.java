/*
 * Lists ingredients from the shared view model and runs in one of two modes, chosen by the
 * launching intent. In normal mode, the floating button and row taps open the stock sheet for a
 * new or an existing ingredient. In select mode, rows that are tapped or changed are collected in
 * a map keyed by id. The list then shows the passed-in selection merged with the loaded
 * ingredients, and the floating button returns the map's values as the result. Search text drives
 * the adapter's filter. onCreate must set the view model and binding before initViews, which reads
 * both.
 */
package com.eldevio.pos.ingredient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.ingredient.binding.IngredientListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IngredientManagementActivity extends SalesSyncActivity implements View.OnClickListener, IngredientAdapter.OnIngredientClickListener {
    private IngredientListBinding binding;
    private IngredientAdapter adapter;
    private IngredientViewModel viewModel;
    /**
     * Set once in handleIntent, which runs before the adapter copies this value.
     */
    private boolean isSelectMode = false;
    /**
     * Keyed by ingredient id, so tapping the same ingredient twice keeps one entry, holding the
     * last object passed.
     */
    HashMap<String, Ingredient> selectedIngredients = new HashMap<>();
    /**
     * In select mode this is replaced by the list from the intent and then extended with loaded
     * ingredients. In that mode it is the adapter's source.
     */
    private ArrayList<Ingredient> selectedList = new ArrayList<>();

    private void setupAdapter() {
        adapter = new IngredientAdapter(this, isSelectMode);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Observation starts only after the adapter exists, because the callback writes into it.
        observeIngredients();
        setupSubmitButton();
    }

    private void initViews() {
        binding.fab.setOnClickListener(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // handleIntent must run before setupAdapter. It sets isSelectMode, which the adapter reads
        // at construction, and it may open the stock sheet immediately.
        handleIntent(getIntent());
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this activity, so the stock sheet later gets the same
        // instance.
        viewModel = new ViewModelProvider(this).get(IngredientViewModel.class);
        binding = DataBindingUtil.setContentView(this, LayoutRes.activityLayout);
        initViews();
    }

    // opens the new ingredient dialog, or returns the selection in select mode
    private void onAddClicked() {
        if (!isSelectMode) {
            showIngredientDialog(null);
        } else {
            returnSelectedIngredients();
        }
    }

    /**
     * The map's values are copied into an ArrayList because putParcelableArrayList requires one.
     * The resulting order follows the HashMap, not the screen.
     */
    private void returnSelectedIngredients() {
        ArrayList<Ingredient> ingredients = new ArrayList<>();
        for (Ingredient ingredient : selectedIngredients.values()) {
            ingredients.add(ingredient);
        }
        Intent resultIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("SelectedIngredients", ingredients);
        resultIntent.putExtras(extras);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Appends each loaded ingredient not already present. contains relies on Ingredient.equals, so
     * that method decides what counts as a duplicate.
     */
    private void addSelectedIngredients(List<Ingredient> data) {
        for (Ingredient i : data) {
            if (selectedList.contains(i)) continue;
            selectedList.add(i);
        }
        adapter.setIngredients(selectedList);
        updateEmptyState(selectedList);
    }

    private void handleIntent(Intent intent) {
        binding.icon.setVisibility(View.GONE);
        isSelectMode = intent.getBooleanExtra("isSelect", false);
        if (isSelectMode) {
            // getExtras cannot be null here, because isSelect itself was read from the extras.
            selectedList = intent.getExtras().getParcelableArrayList("SelectedIngredients");
            getSupportActionBar().setTitle(StringRes.selectIngredients);
            binding.fab.setImageResource(DrawableRes.iconSelected);
        } else {
            binding.fab.setImageResource(DrawableRes.iconAdd);
        }
        // In either mode, an Ingredient extra opens the stock sheet for that ingredient at once.
        if (intent.getExtras() != null) {
            final Ingredient ingredient = intent.getExtras().getParcelable("Ingredient");
            if (ingredient != null) {
                showIngredientDialog(ingredient);
            }
        }
    }

    /**
     * Returns the whole id-to-ingredient map under SELECTED_INGREDIENTS with result code 300. The
     * floating-button path instead returns a list under SelectedIngredients with RESULT_OK.
     */
    private void setupSubmitButton() {
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("SELECTED_INGREDIENTS", selectedIngredients);
                setResult(300, intent);
                finish();
            }
        });
    }

    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change. Submitting the query does nothing extra.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * A null ingredient opens an empty sheet for creating a new one.
     */
    private void showIngredientDialog(Ingredient ingredient) {
        final IngredientStockDialog dialogFragment = new IngredientStockDialog(ingredient);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void updateEmptyState(List<Ingredient> data) {
        // The empty-state container shows for null or empty data and hides otherwise.
        if (data == null || data.size() == 0) {
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.GONE);
        }
    }

    /**
     * Each call gets a new LiveData from the view model, which starts a fresh cache read. Calling
     * this again, as the stock sheet does after saving, adds another observer bound to this
     * activity's lifecycle.
     */
    public void observeIngredients() {
        viewModel.getIngredients().observe(this, new Observer<List<Ingredient>>() {
            @Override
            public void onChanged(List<Ingredient> data) {
                // Null data leaves the list and the empty state unchanged.
                if (data == null) return;
                if (isSelectMode)
                    addSelectedIngredients(data);
                else {
                    adapter.setIngredients(data);
                    updateEmptyState(data);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IngredientViewIds.fab) {
            onAddClicked();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.ingredientMenu, menu);
        MenuItem searchViewItem = menu.findItem(IngredientViewIds.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        setupSearch(searchView);
        //change the textcolor of the searchview
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(getResources().getColor(ColorRes.primaryTextColor));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onIngredientClick(Ingredient ingredient) {
        // In select mode a tap or quantity change only records the ingredient. Otherwise it opens
        // the stock sheet.
        if (!isSelectMode) {
            showIngredientDialog(ingredient);
        } else {
            selectedIngredients.put(ingredient.getId(), ingredient);
        }
    }
}
