/*
 * Lists every price variant of every item in StateValue.allItemsList, lets the user change prices
 * one by one or through one bulk price, and saves the changed prices to Firestore. onCreate
 * creates the view model, starts loading pending changes into pendingEdits, reads the optional
 * "type" extra and then calls setupViews. The update button groups the adapter's changed variants
 * by item into copies of the stored items, and showConfirmSheet previews them. The sheet's save
 * button passes the previewed list to saveItems, which hands it with pendingEdits to the view
 * model, writes one merged batch and closes the screen.
 */
package com.eldevio.com.inventory.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.adapter.ItemPreviewAdapter;
import com.eldevio.com.inventory.adapter.VariantAdapter;
import com.eldevio.com.inventory.viewmodels.BulkEditViewModel;
import com.eldevio.com.inventory.viewmodels.factory.BulkEditViewModelFactory;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.feature.FirestoreFeature;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.core.models.ItemVariant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkEditActivity extends BaseActivity {
  /**
   * Flat list of ItemVariants built in setupViews from each item's price units; it is cleared
   * first, so a second call does not duplicate rows.
   */
  public List variants = new ArrayList();
  public VariantAdapter variantAdapter;
  public RecyclerView itemsRecyclerView;

  /**
   * Stays null when the intent has no "type" extra, and in that case the update button ignores
   * taps.
   */
  public String type = null;
  public BulkEditViewModel viewModel;

  /**
   * Holds the latest map from the view model's pending changes, replaced as a whole on each
   * non-null emission and passed to updateItems on save.
   */
  public Map pendingEdits = new HashMap<String, ItemVariant>();

  private void setupViews() {
    findViewById(R.id.back_button)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                finish();
              }
            });
    itemsRecyclerView = findViewById(R.id.items_recycler_view);
    variantAdapter = new VariantAdapter(this, type);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    itemsRecyclerView.setLayoutManager(layoutManager);
    itemsRecyclerView.setNestedScrollingEnabled(false);
    itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    itemsRecyclerView.setAdapter(variantAdapter);
    variants.clear();
    CrashlyticsReff.logMessage("BulkEditActivity: allItemsList size=" + StateValue.allItemsList.size());
    for (Items item : StateValue.allItemsList) {
      List<PricePerUnit> varients = item.getPrice_unit();
      // Items whose price_unit is null add no rows.
      if (varients != null) {
        List<ItemVariants> allItemVariants =
            Constant.PricePerUnit2VarientConfig(item, varients, "all");

        for (ItemVariants itemVariant : allItemVariants) {
          variants.add(itemVariant);
        }
      }
    }
    variantAdapter.setVariants(variants);
    ((CheckBox) findViewById(R.id.select_all))
        .setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                variantAdapter.setSelectAll(b);
                // Unchecking clears the bulk price text, and that change reaches the adapter as an
                // empty price through the text watcher below.
                if (!b) {
                  ((EditText) findViewById(R.id.mass_edit_price_et)).setText("");
                  findViewById(R.id.mass_edit_price_et_view).setVisibility(View.VISIBLE);
                } else {
                  findViewById(R.id.mass_edit_price_et_view).setVisibility(View.GONE);
                }
              }
            });
    ((EditText) findViewById(R.id.mass_edit_price_et))
        .addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(
                  CharSequence charSequence, int i, int i1, int i2) {}

              @Override
              public void onTextChanged(
                  CharSequence charSequence, int i, int i1, int i2) {
                // Each text change sends the whole current text, including an empty string, to the
                // adapter.
                variantAdapter.setBulkPrice(
                    charSequence.toString());
              }

              @Override
              public void afterTextChanged(Editable editable) {}
            });
    findViewById(R.id.udpate)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (type != null) {
                  Map<String, Items> changed = new HashMap<>();
                  // changedVariants is keyed by price-unit id, and each value carries its item id
                  // and new price. Entries are grouped by item id, so an item with several changed
                  // units becomes one copy. For example, if units A and B of item X changed, the
                  // first entry copies X and sets A, and the second finds X in changed and sets B
                  // on that same copy.
                  for (Map.Entry<String, ItemVariant> entry :
                      variantAdapter.changedVariants.entrySet()) {
                    if (changed.containsKey(entry.getValue().getItemId())) {
                      Items newItem = changed.get(entry.getValue().getItemId());
                      for (PricePerUnit unit : newItem.getPrice_unit()) {
                        // Ids are matched ignoring case and only the first match is updated; a key
                        // with no matching unit leaves every price as it was.
                        if (unit.getId().equalsIgnoreCase(entry.getKey())) {
                          unit.setPrice(entry.getValue().getPrice());
                          break;
                        }
                      }
                      // Puts the same copy back under its own id, which is the key it was stored
                      // under.
                      changed.put(newItem.getoId(), newItem);
                    } else {
                      // A copy of the item in StateValue.allItemsMap takes the new prices, so the
                      // shared item keeps its own until the saved change comes back from the store.
                      Items item = new Gson().fromJson(new Gson().toJson(
                          StateValue.allItemsMap.get(entry.getValue().getItemId())), Items.class);
                      for (PricePerUnit unit : item.getPrice_unit()) {
                        if (unit.getId().equalsIgnoreCase(entry.getKey())) {
                          unit.setPrice(entry.getValue().getPrice());
                          break;
                        }
                      }
                      changed.put(entry.getValue().getItemId(), item);
                    }
                  }

                  showConfirmSheet(changed);
                }
              }
            });
  }

  /**
   * True hides the main content and shows the progress view; false does the reverse.
   */
  public final void toggleProgress(boolean enable) {
    if (enable) {
      findViewById(R.id.full_content).setVisibility(View.GONE);
      findViewById(R.id.progress).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.full_content).setVisibility(View.VISIBLE);
      findViewById(R.id.progress).setVisibility(View.GONE);
    }
  }

  /**
   * Each item gets a merge write that holds only price_unit and uAt, so its other stored fields
   * stay as they are. All writes share one batch, so they commit together or not at all.
   */
  public final void saveItems(List<Items> items) {
    // The view model gets the items and the current pending edits before the Firestore batch is
    // built.
    viewModel.updateItems(items, pendingEdits);
    WriteBatch writeBatch = Reff.db.batch();
    for (Items item : items) {
      Map itemUpdate = new HashMap<String, Object>();
      itemUpdate.put("price_unit", item.getPrice_unit());
      // Timestamp.now() takes the device clock, not server time.
      itemUpdate.put("uAt", Timestamp.now());
      writeBatch.set(
          Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this))
              .document(item.getoId()),
          itemUpdate,
          SetOptions.merge());
    }
    // The commit is started but not awaited; the activity finishes straight away, whatever the
    // result.
    writeBatch.commit();
    finish();
  }

  /**
   * Opens a bottom sheet listing each changed item and saves them when the user confirms.
   */
  public final void showConfirmSheet(Map<String, Items> diff) {
    View contentView = getLayoutInflater().inflate(R.layout.bottomsheet_bulk_edit_confirm_sheet, null);
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    dialog.setContentView(contentView);
    dialog.show();
    // In landscape the sheet opens fully expanded. When the screen is also wider than 450 dp, the
    // sheet window is narrowed to 450 dp.
    if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet))
          .setState(BottomSheetBehavior.STATE_EXPANDED);
      boolean isTablet =
          getResources().getConfiguration().orientation
                  == Configuration.ORIENTATION_LANDSCAPE
              && getResources().getConfiguration().screenWidthDp > 450;
      if (isTablet) {
        int bottomSheetWidthInPx = 450;
        final float scale =
            Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. For example, density 2.0 gives 450 × 2 + 0.5 =
        // 900.5, which is cut to 900 px.
        int bottomSheetWidthInPxInDp =
            (int) (bottomSheetWidthInPx * scale + 0.5F);
        dialog.getWindow()
            .setLayout(bottomSheetWidthInPxInDp, WindowManager.LayoutParams.MATCH_PARENT);
      }
    }
    RecyclerView itemsRecyclerView =
        dialog.findViewById(R.id.items_recycler_view);
    // This local preview adapter hides the activity's variantAdapter field inside this method, and
    // its itemsList is what gets saved.
    ItemPreviewAdapter variantAdapter =
        new ItemPreviewAdapter(
                this, new ArrayList<Items>(), true, null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    itemsRecyclerView.setLayoutManager(layoutManager);
    itemsRecyclerView.setNestedScrollingEnabled(false);
    itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    itemsRecyclerView.setAdapter(variantAdapter);
    // Preview order follows HashMap iteration, so it is not fixed.
    for (Map.Entry<String, Items> entry : diff.entrySet()) {
      variantAdapter.addItem(entry.getValue());
    }
    dialog.findViewById(R.id.save_bulk)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The sheet is dismissed and the progress view shown before saving, because
                // saveItems finishes the activity.
                dialog.dismiss();
                toggleProgress(true);
                saveItems(variantAdapter.itemsList);

                Common.addEvent(BulkEditActivity.this.getApplicationContext(),
                    "inventory_bulk_edit_price_save", null, false);
              }
            });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bulk_edit);

    FirestoreFeature firestoreFeature = new FirestoreFeature(FirebaseFirestore.getInstance());
    BulkEditViewModelFactory viewModelFactory =
        new BulkEditViewModelFactory(firestoreFeature);
    viewModel =
        new ViewModelProvider(this, viewModelFactory)
            .get(BulkEditViewModel.class);

    // The observer runs on the main thread while the activity is active; a null map keeps the
    // current pendingEdits.
    viewModel.getPendingChanges().observe(this, changeMap -> {
      if(changeMap != null){
        pendingEdits.clear();
        pendingEdits.putAll(changeMap);
      }
    });
    // Loading starts after the observer is attached, so the first emission is received.
    viewModel.loadPendingChanges();

    // type must be set before setupViews, because VariantAdapter receives it when it is
    // constructed.
    if (getIntent().getStringExtra("type") != null) {
      type = getIntent().getStringExtra("type");
    }
    setupViews();
  }
}
