/*
 * Drives a grid RecyclerView of collapsible category sections by keeping a flat displayList: each
 * Section header, followed by its items when that section is expanded. addCategory records a
 * section and its items in insertion order, with the initial expansion read from LocalSave by
 * category id. refresh rebuilds displayList and notifies the ItemsAdapter. The adapter is built
 * with this same displayList and categoriesById and with this manager as its
 * SectionStateChangeListener, so those collections are only ever changed in place and never
 * reassigned. Section toggles from the adapter come back through the two listener methods.
 */
package com.eldevio.pos.salescounter.section;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.SectionStateChangeListener;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.Section;
import com.eldevio.pos.salescounter.adapter.ItemsAdapter;
import com.eldevio.pos.salescounter.ui.SalesCounterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategorySectionManager implements SectionStateChangeListener {
    /**
     * A LinkedHashMap keeps sections in the order addCategory was called, and that order becomes
     * the on-screen order.
     */
    private LinkedHashMap<Section, List<Items>> sectionItems = new LinkedHashMap<>();
    /**
     * Shared with the adapter from construction, so it is cleared and refilled rather than
     * replaced.
     */
    private List<Object> displayList = new ArrayList<>();

    /**
     * Public so the fragment can test whether an "instant" category was already added before
     * adding one.
     */
    public Map<String, Category> categoriesById = new HashMap<>();
    private HashMap<String, Section> sectionsById = new HashMap<>();

    private ItemsAdapter adapter;
    private final Context context;
    RecyclerView recyclerView;

    public CategorySectionManager(Context context, RecyclerView recyclerView, int spanCount, SalesCounterFragment fragment) {
        // spanCount sets the number of grid columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemsAdapter(context, displayList, layoutManager, this, categoriesById, fragment);
        recyclerView.setAdapter(adapter);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Example: A is expanded with items a1 and a2, and B is collapsed, which gives [A, a1, a2, B].
     */
    private void rebuildDisplayList() {
        displayList.clear();
        for (Map.Entry<Section, List<Items>> entry : sectionItems.entrySet()) {
            displayList.add(entry.getKey());
            if (entry.getKey().isExpanded) displayList.addAll(entry.getValue());
        }
    }

    public void addCategory(Category category, List<Items> items) {
        // Copies the items so the caller's list is never changed. A null list becomes an empty
        // one.
        List<Items> tempItems = new ArrayList<>();
        if (items != null) {
            tempItems.addAll(items);
        }

        // A trailing null entry is added to every section except "instant"
        if (!tempItems.contains(null) && category.getName() != null && !category.getName().equalsIgnoreCase("instant")) {
            // The condition also skips the null when the name is null, and it never adds a second
            // null if one is already present.
            tempItems.add(null);
        }
        // The count includes the added null, so 3 items give itemsize 4.
        category.itemsize = tempItems.size();
        // A later category with the same id replaces this entry in categoriesById.
        categoriesById.put(category.getoId(), category);
        Section section;
        // Restores whether this category was left expanded, keyed by its id.
        if (LocalSave.getGetCateogryExpanded(context, category.getoId())) {
            section = new Section(category.getoId(), true);
            sectionsById.put(category.getoId(), section);
        } else {
            section = new Section(category.getoId());
            sectionsById.put(category.getoId(), section);
        }
        sectionItems.put(section, tempItems);
    }

    public void clear() {
        categoriesById.clear();
        sectionItems.clear();
        displayList.clear();
        // Notifies at once so the list shows empty while sections are re-added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not notify when the rebuilt list is empty. In that case the adapter keeps whatever
     * clear last announced.
     */
    public void refresh() {
        rebuildDisplayList();
        if (displayList.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        // notifyDataSetChanged during a RecyclerView layout pass makes RecyclerView throw
        // IllegalStateException. A toggle that arrives then is dropped, and the section keeps its
        // old state.
        if (!recyclerView.isComputingLayout()) {
            section.isExpanded = isOpen;
            refresh();
        }
    }

    @Override
    public void onSectionStateChangedNew() {
        displayList.clear();
        for (Map.Entry<Section, List<Items>> entry : sectionItems.entrySet()) {
            displayList.add(entry.getKey());
            // Rereads every section's expansion from LocalSave. The section's name must be a key
            // in categoriesById, otherwise get returns null and getoId throws.
            entry.getKey().isExpanded = LocalSave.getGetCateogryExpanded(context, categoriesById.get(entry.getKey().getName()).getoId());
            if (entry.getKey().isExpanded) displayList.addAll(entry.getValue());
        }
        // refresh rebuilds displayList from the updated isExpanded flags and notifies the adapter.
        refresh();
    }
}
