/*
 * Shows the store's items in a grid driven by an ItemVariantGrid, filtered by three chips (all,
 * published, not published) and searchable by text. onCleared is the one refresh path: it empties
 * the grid, refills it from the host activity's items and, after a delay, applies the current
 * filter string. Selecting variants in the grid shows a publish bar. Publishing writes the
 * selected variants to the business's item documents in one Firestore batch, while discarding only
 * clears the selection. The add button opens a bottom sheet that starts the item, category or
 * reorder screens.
 */
package com.eldevio.pos.storefront.ui.items;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.com.inventory.activity.AddCategoryActivity;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.CategoryReorderActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.adapter.ItemMarker;
import com.eldevio.pos.storefront.adapter.ItemVariantGrid;
import com.eldevio.pos.storefront.adapter.TextInputListener;
import com.eldevio.pos.storefront.adapter.VariantsCallback;
import com.eldevio.pos.storefront.databinding.ChipListBinding;

import java.util.HashMap;
import java.util.Map;

public class ItemsFragment extends Fragment implements TextInputListener {

    private ChipListBinding binding;
    private ItemVariantGrid presenter;
    /**
     * Filter key passed to the grid, one of "all", "published" or "notPublished". The chip
     * listeners write it and the delayed refresh reads it.
     */
    String filter = "all";

    /**
     * Rebuilds the grid from the activity's items, or leaves it empty when the fragment is
     * detached or the activity has no item list. The filter is applied 500 ms later by a Runnable
     * that reads the field when it runs. If listeners change the filter several times in one tap,
     * every pending refresh applies the last value.
     */
    @Override
    public void onCleared() {
        presenter.clear();
        if(getActivity()!=null) {
            if(((StoreFrontHomeActivity) getActivity()).getItems()!=null) {
                for (Items item : ((StoreFrontHomeActivity) getActivity()).getItems()) {
                    presenter.addItem(item, item.getPrice_unit());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.setPriceUnit(filter);
                    }
                }, 500);
            }
        }
    }

    /**
     * The query is lowercased first, so the grid always receives a lowercase key.
     */
    @Override
    public void onTextChanged(CharSequence key) {
        presenter.searchItems(key.toString().toLowerCase());
    }

    // Save item variants
    public void saveItemVariants(Map<String, ItemVariants> variants) {
        // All writes go into one batch that is committed once, so the selected variants are sent
        // together.
        WriteBatch batch = Reff.db.batch();
        for (Map.Entry<String, ItemVariants> entry : variants.entrySet()) {
            ItemVariants itemVariants = entry.getValue();
            Map<String, Object> item = new HashMap<>();
            Map<String, ItemVariants> data = new HashMap<>();
            // key is "<itemId>_<variantKey>"
            String[] keyData = entry.getKey().split("_");
            // For the key "abc_red", this writes into document "abc" a variantConfig map whose
            // "red" entry holds the variants. Merge mode keeps the document's other fields.
            data.put(keyData[1], itemVariants);
            item.put("variantConfig", data);
            batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getActivity())).document(keyData[0]), item, SetOptions.merge());
        }
        batch.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ItemsViewModel it = ViewModelProviders.of(this).get(ItemsViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a StoreFrontHomeActivity. The fragment casts to it to hide its
        // placeholder, to register itself, and later to read items in onCleared.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.itemsFragment, container, false);
        ((StoreFrontHomeActivity) getActivity()).hidePlaceholder();
        ((StoreFrontHomeActivity) getActivity()).setItemsFragment(this);

        binding.chipAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real user tap on All is handled. setChecked calls made by the other
                // chips, or by onCreateView before the presenter exists, change the state without
                // a refresh.
                if (binding.chipAll.isPressed()) {
                    if (isChecked) {
                        binding.chipPublished.setChecked(false);
                        binding.chipNotPublished.setChecked(false);
                        filter = "all";
                    }
                    // If the tap unchecks All, the filter is kept and the grid is only rebuilt.
                    onCleared();
                }
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dia = getLayoutInflater().inflate(LayoutIds.addOptionsSheet, null);
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                dialog.setContentView(dia);
                dialog.show();
                // In landscape the sheet is fully expanded. On screens wider than 450 dp it is
                // also narrowed to 450 dp in pixels at full height: at density 2.0 that is 900 +
                // 0.5, truncated to 900 px.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet)
                            .setState(BottomSheetBehavior.STATE_EXPANDED);
                    Configuration orientationn = getResources().getConfiguration();
                    if (orientationn.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        float width = 0;
                        if (orientationn.screenWidthDp > 450) {
                            width = 450 * Resources.getSystem().getDisplayMetrics().density;
                            dialog.getWindow().setLayout((int) (width + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }

                }
                dia.findViewById(StorefrontResourceIds.addItemOption).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), AddItemsActivity.class);
                        i.putExtra("sf", true);
                        startActivity(i);
                        dialog.dismiss();
                    }
                });
                dia.findViewById(StorefrontResourceIds.addCategoryOption).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), AddCategoryActivity.class);
                        startActivity(i);
                        dialog.dismiss();
                    }
                });
                dia.findViewById(StorefrontResourceIds.reorderCategoryOption).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), CategoryReorderActivity.class);
                        startActivity(i);
                        dialog.dismiss();
                    }
                });
                dia.findViewById(StorefrontResourceIds.closeOption).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        binding.inactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        binding.chipPublished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If Not published was checked, unchecking it runs its listener first, which sets
                // "all" and refreshes. This branch then overwrites that with "published", which
                // both delayed refreshes apply.
                if (isChecked) {
                    binding.chipNotPublished.setChecked(false);
                    binding.chipAll.setChecked(false);
                    filter = "published";
                } else {
                    // The fallback to All is programmatic and ignored by the All listener, so this
                    // branch sets the filter itself.
                    binding.chipAll.setChecked(true);
                    filter = "all";
                }
                onCleared();
            }
        });

        binding.chipNotPublished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the Published chip with the "notPublished" filter.
                if (isChecked) {
                    binding.chipPublished.setChecked(false);
                    binding.chipAll.setChecked(false);
                    filter = "notPublished";
                } else {
                    binding.chipAll.setChecked(true);
                    filter = "all";
                }
                onCleared();
            }
        });


        // All is checked before the presenter exists. Its listener ignores this programmatic
        // change, so onCleared is not called yet.
        binding.chipAll.setChecked(true);
        // The callback shows the publish bar whenever the grid reports a non-empty variants map
        // and hides it when the map is empty.
        presenter = new ItemVariantGrid(getActivity(), binding.itemsList, new ItemMarker() {
        }, new VariantsCallback() {
            @Override
            public void onVariantsLoaded(Map<String, ItemVariants> variantsMap) {
                if (variantsMap.size() > 0) {
                    binding.publishBar.setVisibility(View.VISIBLE);
                } else {
                    binding.publishBar.setVisibility(View.GONE);
                }
            }
        }, 1, false);

        binding.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read and written before clearSelected runs. The step also
                // records a flag with LocalSave.saveSFOnboardPublishedItem.
                saveItemVariants(presenter.getSelectedVariants());
                presenter.clearSelected();
                LocalSave.saveSFOnboardPublishedItem(getActivity(), true);
                binding.publishBar.setVisibility(View.GONE);
            }
        });

        binding.discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discard drops the selection without any Firestore write.
                presenter.clearSelected();
                binding.publishBar.setVisibility(View.GONE);
            }
        });

        // Fills the grid once on creation, now that the presenter exists.
        onCleared();

        return binding.getRoot();
    }

}
