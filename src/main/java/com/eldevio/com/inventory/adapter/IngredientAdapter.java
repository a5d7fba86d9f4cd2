/*
 * Lists ingredients with the quantity each takes per unit sold; the adapter owns its list, which
 * only setIngredients replaces.
 */
package com.eldevio.com.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.model.Ingredient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ingredients one price unit uses, each with the quantity taken per unit sold.
 */
public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {
    private final List<Ingredient> ingredients = new ArrayList<>();

    public void setIngredients(List<Ingredient> ingredients) {
        // The given entries are copied in, so later changes to the caller's list don't reach the
        // rows; null just empties the list.
        this.ingredients.clear();
        if (ingredients != null) {
            this.ingredients.addAll(ingredients);
        }
        // Redraws every row, since the whole content may have changed.
        notifyDataSetChanged();
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IngredientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ingredient_quantity, parent, false));
    }

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        Ingredient ingredient = ingredients.get(position);
        holder.name.setText(ingredient.getName());
        // Up to three decimals with a dot separator whatever the device locale: 0.25 shows as 0.25
        // and 2.0 as 2.
        holder.quantity.setText(new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(ingredient.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    static class IngredientViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;

        IngredientViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            quantity = view.findViewById(R.id.quantity);
        }
    }
}
