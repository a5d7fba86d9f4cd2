/*
 * Onboarding screen for creating a first item from a name, a category, a price and a choice
 * between selling by weight or by unit. On save, the click handler validates the fields, logs an
 * event and calls saveItem. saveItem writes a new category and an item with one price variant
 * under the business that LocalSave marks as selected, so that business must already be saved
 * there. One second later, it replaces the screen with MiniInventoryFragment for the new item.
 * Each input's icon switches between the active and inactive colour as its text becomes non-empty
 * or empty.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.DrawableRes;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.databinding.CreateItemBinding;

import java.util.ArrayList;

public class CreateItemFragment extends Fragment {

    /**
     * Set in onCreateView; every handler and saveItem read the views through it.
     */
    public CreateItemBinding binding;

    /**
     * Static accessor for the binding of the given fragment.
     */
    public static CreateItemBinding getBinding(CreateItemFragment fragment) {
        return fragment.binding;
    }

    /**
     * Places the content 300 px to the right and transparent, then slides it left by 300 px while
     * fading it in.
     */
    private void animateIn() {
        binding.contentLayout.setAlpha(0.0f);
        binding.contentLayout.setX(300);
        ViewCompat.animate(binding.contentLayout).alpha(1).translationXBy(-300).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * False, meaning sell by unit, until the weight option is clicked. It is stored on the item
     * through setF and logged inverted as sell_by_unit.
     */
    public boolean sellByWeight;

    /**
     * The save click handler checks that the three inputs are non-empty and the price a number
     * before calling this.
     */
    public void saveItem() {
        // Hiding the save button while the writes run keeps the user from saving twice.
        binding.saveButton.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.progress.setAlpha(0.0f);
        ViewCompat.animate(binding.progress).alpha(1).setDuration(500).setInterpolator(new AccelerateInterpolator());
        Category category = new Category();
        // The category gets its own new id. It is written with merge and no listener, and the item
        // refers to it by that id and name.
        category.setoId();
        category.setName(binding.categoryInput.getText().toString());
        category.setPosition(0);
        category.setColour("");
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getContext())).document(category.getoId()).set(category.map, SetOptions.merge());
        String selectedBusiness = LocalSave.getSelectedBusinessId(getContext());
        Items items = new Items();
        items.setoId();
        items.setName(binding.itemNameInput.getText().toString());
        items.setCatId(category.getoId());
        items.setCatName(category.getName());
        items.setF(sellByWeight);

        PricePerUnit variant = new PricePerUnit();
        // Each price variant gets a fresh id from Reff.getNewId.
        variant.setId(Reff.getNewId());
        // The click handler has already checked that the price text parses as a double, e.g.
        // "12.5".
        variant.setPrice(Double.parseDouble(binding.priceInput.getText().toString()));
        // A new item always starts with the colour "red" and the shape "circle_shape".
        variant.setColor("red");
        variant.setShape("circle_shape");

        // The double-brace initializer makes an anonymous ArrayList subclass holding just this one
        // variant.
        items.setPrice_unit(new ArrayList<PricePerUnit>() {{
            add(variant);
        }});
        // The item is written without merge, so it replaces any document with the same id. On
        // success it calls onItemSaved, which has an empty body.
        Reff.getBusinessItems(selectedBusiness).document(items.getoId()).set(items.child).addOnSuccessListener(result -> {
            onItemSaved();
        });
        // Navigation runs after a fixed 1000 ms delay, whether or not the item write has finished.
        // It is skipped if the fragment has left its activity by then, and still goes through if
        // the activity has stopped. BUSINESS_NAME is read from its arguments.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isAdded()) return;
            requireActivity().getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, MiniInventoryFragment.newInstance(items, getArguments().getString("BUSINESS_NAME"), false)).commitAllowingStateLoss();
        }, 1000);
    }

    private void onItemSaved() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root view.
        binding = CreateItemBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateIn();
        binding.itemNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.itemNameIcon.setColorFilter(TextUtils.isEmpty(binding.itemNameInput.getText()) ? Constant.getColor(getContext(), ColorIds.icon_inactive) : Constant.getColor(getContext(), ColorIds.icon_active));
            }
        });
        binding.categoryInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.categoryIcon.setColorFilter(TextUtils.isEmpty(binding.categoryInput.getText()) ? Constant.getColor(getContext(), ColorIds.icon_inactive) : Constant.getColor(getContext(), ColorIds.icon_active));
            }
        });
        binding.priceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.priceIcon.setColorFilter(TextUtils.isEmpty(binding.priceInput.getText()) ? Constant.getColor(getContext(), ColorIds.icon_inactive) : Constant.getColor(getContext(), ColorIds.icon_active));
            }
        });
        // The two option clicks keep sellByWeight and the two selected/unselected backgrounds in
        // step.
        binding.weightOption.setOnClickListener(v -> {
            sellByWeight = true;
            binding.weightOptionBackground.setBackground(getContext().getResources().getDrawable(DrawableRes.option_selected));
            binding.unitOptionBackground.setBackground(getContext().getResources().getDrawable(DrawableRes.option_unselected));
        });
        binding.unitOption.setOnClickListener(v -> {
            sellByWeight = false;
            binding.weightOptionBackground.setBackground(getContext().getResources().getDrawable(DrawableRes.option_unselected));
            binding.unitOptionBackground.setBackground(getContext().getResources().getDrawable(DrawableRes.option_selected));
        });
        // All three fields must be non-empty and the price a number. The first failing one shows
        // its toast and stops the save.
        binding.saveButton.setOnClickListener(v -> {
            if (binding.itemNameInput.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), StringIds.enter_item_name, Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.categoryInput.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), StringIds.enter_category, Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.priceInput.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), StringIds.enter_price, Toast.LENGTH_SHORT).show();
                return;
            }
            double price;
            try {
                price = Double.parseDouble(binding.priceInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), StringIds.enter_price, Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("item_name_1", binding.itemNameInput.getText().toString());
            bundle.putString("item_category_1", binding.categoryInput.getText().toString());
            // sell_by_unit is the inverse of sellByWeight, so choosing weight logs false.
            bundle.putBoolean("sell_by_unit", !sellByWeight);
            bundle.putDouble("item_price_1", price);

            Common.addEvent(getContext(), "create_business_p3_ob_01", bundle, true);
            saveItem();
        });
    }

    /**
     * Gives empty beforeTextChanged and onTextChanged bodies, so each input watcher above only has
     * to implement afterTextChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
