/*
 * Shows a bottom sheet that compares a receipt before and after editing and lets the user confirm
 * the save. It diffs line items, held as maps matched by their "id" entry, and ValueSettings,
 * matched by getId(). Each entry is marked "removed", "changed" or "added", collected into lists
 * shown in RecyclerViews, and a header compares the old and new value strings. Old items come from
 * the constructor, while new items and both settings lists come from AppState. The diff runs once
 * in onViewCreated. Confirming closes the sheet and calls saveInvoice on the activity passed to
 * setActivity, which must be set beforehand.
 */
package com.eldevio.pos.receipt.changes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.receipt.adapter.ItemChangeAdapter;
import com.eldevio.pos.receipt.adapter.OrderItemAdapter2;
import com.eldevio.pos.receipt.adapter.ValueSettingsAdapter;
import com.eldevio.pos.receipt.adapter.ValueSettingsChangesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceiptChangesSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private RecyclerView settingsList;
    private RecyclerView settingsChangedList;
    private RecyclerView changedList;
    private RecyclerView removedList;
    OrderItemAdapter2 changesAdapter;
    ValueSettingsChangesAdapter settingsAdapter;
    ValueSettingsAdapter removedSettingsAdapter;
    ItemChangeAdapter itemsAdapter;
    Button cancelButton;
    TextView newValueText;
    TextView oldValueText;
    TextView noSettingsText;
    TextView noItemsText;
    LinearLayout headerLayout;
    List<Map<String, Object>> oldItems;
    List<Map<String, Object>> newItems;
    /**
     * Holds removed old items and the old version of each changed item. It feeds the changed-items
     * list.
     */
    List<Map<String, Object>> itemChanges;
    /**
     * Holds every item marked removed, changed or added, in the order the diff found them.
     */
    List<Map<String, Object>> itemDiffs;
    List<ValueSettings> oldSettings;
    List<ValueSettings> newSettings;
    /**
     * Holds every setting marked removed, changed or added.
     */
    List<ValueSettings> settingDiffs;
    /**
     * Holds removed old settings and the new version of each changed setting, unlike itemChanges,
     * which keeps old versions.
     */
    List<ValueSettings> settingChanges;
    String oldValue;
    String newValue;
    Button confirmButton;
    boolean hasAddedItems = false;
    boolean hasAddedSettings = false;
    EditReceiptActivity activity;

    /** Used when the system rebuilds the sheet; it then has no receipt to compare and closes. */
    public ReceiptChangesSheet() {
    }

    /**
     * A null old settings list becomes empty so the diff loops can still run over it.
     */
    public ReceiptChangesSheet(List<Map<String, Object>> oldItems, List<Map<String, Object>> newItems, String oldValue, String newValue) {
        this.oldItems = oldItems;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.newItems = AppState.rawRecords;
        itemChanges = new ArrayList<>();
        itemDiffs = new ArrayList<>();
        oldSettings = AppState.settingsList;
        newSettings = AppState.extraSettings;
        settingDiffs = new ArrayList<>();
        settingChanges = new ArrayList<>();
        if (oldSettings == null) oldSettings = new ArrayList<>();
    }

    /**
     * Closes the sheet before saving; activity must have been set through setActivity.
     */
    private void update() {
        dismiss();
        activity.saveInvoice();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.CONFIRM_BUTTON) {
            update();
        }
        if (id == ResourceIds.CANCEL_BUTTON) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the constructor with no arguments built this sheet, so the lists the
        // diff needs are null.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.RECEIPT_CHANGES_SHEET, container, false);
    }

    /**
     * Every view is looked up before showItemChanges and showSettingChanges attach adapters to
     * them, and the header is filled last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingsList = view.findViewById(ResourceIds.SETTINGS_LIST);
        settingsChangedList = view.findViewById(ResourceIds.SETTINGS_CHANGED_LIST);
        changedList = view.findViewById(ResourceIds.CHANGED_LIST);
        removedList = view.findViewById(ResourceIds.REMOVED_LIST);
        cancelButton = view.findViewById(ResourceIds.CANCEL_BUTTON);
        confirmButton = view.findViewById(ResourceIds.CONFIRM_BUTTON);
        noItemsText = view.findViewById(ResourceIds.NO_ITEMS_TEXT);
        noSettingsText = view.findViewById(ResourceIds.NO_SETTINGS_TEXT);
        newValueText = view.findViewById(ResourceIds.NEW_VALUE_TEXT);
        oldValueText = view.findViewById(ResourceIds.OLD_VALUE_TEXT);
        headerLayout = view.findViewById(ResourceIds.HEADER_LAYOUT);
        LinearLayout rle = view.findViewById(ResourceIds.CONTENT_LAYOUT);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        showItemChanges();
        showSettingChanges();
        updateHeader();
    }

    /**
     * Scans the whole old list and returns the last item whose id matches, or null. Entries with a
     * null id are skipped, so a null id never finds anything.
     */
    public Map<String, Object> findItemById(String id) {
        Map<String, Object> found = null;
        for (Map<String, Object> item : oldItems) {
            if (item.get("id") != null)
                if (TextUtils.equals((String) item.get("id"), id)) {
                    found = item;
                }
        }
        return found;
    }

    /**
     * Needs "nPrice" to hold a Double and "q" to be integer text; otherwise the cast or parseInt
     * throws. When the old item with the same id differs in price or quantity, the old map is
     * added to itemChanges. For example, old q=2 and new q=3 at the same price returns true.
     */
    public boolean isItemChanged(Map<String, Object> item) {
        double price = (double) item.get("nPrice");
        String id = (String) item.get("id");
        int qty = Integer.parseInt(String.valueOf(item.get("q")));
        Map<String, Object> found = findItemById(id);
        if (found != null && TextUtils.equals(id, (String) found.get("id"))) {
            int foundQty = Integer.parseInt(String.valueOf(found.get("q")));
            if (price != (double) found.get("nPrice")) {
                //item price is different
                itemChanges.add(found);
                return true;
            } else if (foundQty != qty) {
                itemChanges.add(found);
                return true;
            }
        }
        return false;
    }

    /**
     * Each old setting with the same id but a different getV adds this new setting to
     * settingChanges. A duplicate id in the old list therefore adds it more than once.
     */
    public boolean isSettingChanged(ValueSettings setting) {
        boolean changed = false;
        for (ValueSettings valueSettings : oldSettings) {
            if (TextUtils.equals(setting.getId(), valueSettings.getId())) {
                if (setting.getV() != valueSettings.getV()) {
                    changed = true;
                    settingChanges.add(setting);
                }
            }
        }
        return changed;
    }

    /**
     * List entries whose id is null or empty never match. So for old and new lists that each hold
     * {id:""}, showItemChanges reports that item as both removed and added.
     */
    public boolean containsItem(Map<String, Object> checkItem, List<Map<String, Object>> items) {
        boolean contains = false;
        for (Map<String, Object> item : items) {
            if (item.get("id") != null) {
                if (!item.get("id").toString().isEmpty()) {
                    if (TextUtils.equals((String) item.get("id"), (String) checkItem.get("id"))) {
                        contains = true;
                        break;
                    }
                }
            }
        }

        return contains;
    }

    /**
     * Null entries in the list are skipped instead of being compared.
     */
    public boolean containsSetting(ValueSettings valueSettings, List<ValueSettings> settings) {
        boolean contains = false;
        for (ValueSettings item : settings) {
            if (item == null) continue;
            if (TextUtils.equals(item.getId(), valueSettings.getId())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * First marks old items missing from the new list as removed, then marks new items as changed
     * or added. The status is written into the item maps themselves, so the caller's lists are
     * modified.
     */
    public void showItemChanges() {
        for (Map<String, Object> oldItem : oldItems) {
            if (!containsItem(oldItem, newItems)) {
                oldItem.put("status", "removed");
                itemDiffs.add(oldItem);
                itemChanges.add(oldItem);
            }
        }
        for (Map<String, Object> newItem : newItems) {
            if (isItemChanged(newItem)) {
                newItem.put("status", "changed");
                itemDiffs.add(newItem);
            }
            if (!containsItem(newItem, oldItems)) {
                newItem.put("status", "added");
                itemDiffs.add(newItem);
                hasAddedItems = true;
            }
        }
        // itemDiffs is shown in removedList through ItemChangeAdapter, and itemChanges is shown in
        // changedList.
        if (itemDiffs.size() != 0) {
            itemsAdapter = new ItemChangeAdapter(itemDiffs);
            changesAdapter = new OrderItemAdapter2(itemChanges);

            changedList.setLayoutManager(new LinearLayoutManager(getContext()));
            changedList.setAdapter(changesAdapter);

            removedList.setLayoutManager(new LinearLayoutManager(getContext()));
            removedList.setAdapter(itemsAdapter);

            noItemsText.setVisibility(View.GONE);
            removedList.setVisibility(View.VISIBLE);
            changedList.setVisibility(View.VISIBLE);
        } else {
            noItemsText.setVisibility(View.VISIBLE);
            removedList.setVisibility(View.GONE);
            changedList.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same two passes as showItemChanges. setStatus writes into the ValueSettings objects
     * taken from AppState.
     */
    public void showSettingChanges() {
        for (ValueSettings oldSetting : oldSettings) {
            if (!containsSetting(oldSetting, newSettings)) {
                oldSetting.setStatus("removed");
                settingDiffs.add(oldSetting);
                settingChanges.add(oldSetting);
            }
        }
        for (ValueSettings newSetting : newSettings) {
            if (isSettingChanged(newSetting)) {
                newSetting.setStatus("changed");
                settingDiffs.add(newSetting);
            }
            if (!containsSetting(newSetting, oldSettings)) {
                newSetting.setStatus("added");
                hasAddedSettings = true;
                settingDiffs.add(newSetting);
            }
        }
        // settingDiffs is shown in settingsChangedList, and settingChanges is shown in
        // settingsList.
        if (settingDiffs.size() != 0) {
            removedSettingsAdapter = new ValueSettingsAdapter(settingChanges);
            settingsAdapter = new ValueSettingsChangesAdapter(settingDiffs);

            settingsChangedList.setLayoutManager(new LinearLayoutManager(getContext()));
            settingsChangedList.setAdapter(settingsAdapter);

            settingsList.setLayoutManager(new LinearLayoutManager(getContext()));
            settingsList.setAdapter(removedSettingsAdapter);

            noSettingsText.setVisibility(View.GONE);
            settingsList.setVisibility(View.VISIBLE);
            settingsChangedList.setVisibility(View.VISIBLE);
        } else {
            noSettingsText.setVisibility(View.VISIBLE);
            settingsList.setVisibility(View.GONE);
            settingsChangedList.setVisibility(View.GONE);
        }
    }

    public void setActivity(EditReceiptActivity activity) {
        this.activity = activity;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so that case takes the unchanged branch. That
     * branch puts the NO_CHANGES text in the old value field and applies the unchanged colours.
     */
    public void updateHeader(){
        if (!TextUtils.equals(newValue,oldValue)){
            newValueText.setText(newValue);
            oldValueText.setText(oldValue);
            headerLayout.setBackgroundColor(getContext().getResources().getColor(AppColors.CHANGED_HEADER_BACKGROUND));
        } else {
            oldValueText.setText(StringIds.NO_CHANGES);
            newValueText.setTextColor(getContext().getResources().getColor(AppColors.UNCHANGED_VALUE_TEXT));
            headerLayout.setBackgroundColor(getContext().getResources().getColor(AppColors.UNCHANGED_HEADER_BACKGROUND));
        }
    }
}
