/*
 * Shows ingredients in a RecyclerView using two lists. allIngredients is the full source and
 * filteredIngredients is what the rows actually show. setIngredients fills both lists. The filter
 * searches the full list by case-insensitive name substring and publishes its matches into the
 * filtered list. Each bound row shows either its stock or, in select mode, quantity controls. The
 * plus and minus buttons change the ingredient's quantity in place and report it to the listener,
 * which also receives plain card taps.
 */
package com.eldevio.pos.ingredient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.Ingredient;

import java.util.ArrayList;
import java.util.List;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> implements Filterable {
    /**
     * Fixed at construction and read by every bind, so it decides which controls all rows show. It
     * must not be null, because bind unboxes it.
     */
    Boolean isSelectMode;
    /**
     * One shared Filter instance. performFiltering builds a new list from allIngredients, and
     * publishResults copies that list into filteredIngredients.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Ingredient> matchingIngredients = new ArrayList<>();
            // A null or empty query matches everything. Otherwise the query is lower-cased and
            // trimmed, so " Oat " becomes "oat" and matches both "Oatmeal" and "Goats".
            if (constraint != null && constraint.length() != 0) {
                final String filterText = constraint.toString().toLowerCase().trim();
                for (final Ingredient ingredient : allIngredients) {
                    if (ingredient.getName().toLowerCase().contains(filterText)) {
                        matchingIngredients.add(ingredient);
                    }
                }
            } else {
                matchingIngredients.addAll(allIngredients);
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = matchingIngredients;
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // The list is cleared and refilled rather than replaced, so onBindViewHolder and
            // getItemCount keep reading the same list object.
            filteredIngredients.clear();
            filteredIngredients.addAll((List<Ingredient>) filterResults.values);
            notifyDataSetChanged();
        }
    };
    /**
     * The rows on screen. onBindViewHolder indexes it and getItemCount counts it.
     */
    List<Ingredient> filteredIngredients = new ArrayList<>();
    /**
     * The unfiltered source that the filter searches. It is replaced only by setIngredients.
     */
    List<Ingredient> allIngredients = new ArrayList<>();
    /**
     * The activity given to the constructor. It receives card taps and every quantity change made
     * with the buttons.
     */
    com.eldevio.pos.ingredient.IngredientAdapter.OnIngredientClickListener listener;

    public IngredientAdapter(OnIngredientClickListener activity, Boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        listener = activity;
    }

    @Override
    public com.eldevio.pos.ingredient.IngredientAdapter.IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.itemLayout, parent, false);
        parent.getContext();
        return new com.eldevio.pos.ingredient.IngredientAdapter.IngredientViewHolder(view);
    }

    /**
     * Both buttons go through this method, so their arithmetic starts from the same value. Empty
     * text throws NumberFormatException, so an empty field also falls back to the stored quantity.
     */
    private double parseQuantity(TextView quantityInput, Ingredient ingredient) {
        try {
            return Double.parseDouble(quantityInput.getText().toString());
        } catch (NumberFormatException e) {
            return ingredient.getQuantity();
        }
    }

    /**
     * Increments the number shown in the row, e.g. "2.0" becomes 3.0. Text that does not parse
     * as a number falls back to the ingredient's stored quantity.
     */
    private void setupIncrementButton(ImageView incrementButton, final TextView quantityInput, final Ingredient ingredient) {
        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double currentQuantity = parseQuantity(quantityInput, ingredient);
                double newQuantity = currentQuantity + 1;
                quantityInput.setText(String.valueOf(newQuantity));
                // The text, the ingredient object and the listener are all updated. In select mode
                // the activity then stores this same edited object in its selection map.
                ingredient.setQuantity(newQuantity);
                listener.onIngredientClick(ingredient);
            }
        });
    }

    /**
     * This runs on every bind, so a recycled card's listener is replaced by one for the newly
     * bound ingredient.
     */
    private void setupCardClick(CardView card, final Ingredient ingredient) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIngredientClick(ingredient);
            }
        });
    }

    private void setupDecrementButton(ImageView decrementButton, final TextView quantityInput, final Ingredient ingredient) {
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double currentQuantity = parseQuantity(quantityInput, ingredient);
                // No lower bound is applied, so 0.0 becomes -1.0.
                double newQuantity = currentQuantity - 1;
                quantityInput.setText(String.valueOf(newQuantity));
                ingredient.setQuantity(newQuantity);
                listener.onIngredientClick(ingredient);
            }
        });
    }

    /**
     * Both lists get the same contents, so any active filter is dropped until the query changes
     * again. addAll copies element references into the adapter's own lists, so later additions to
     * data do not reach the adapter.
     */
    public void setIngredients(List<Ingredient> data) {
        filteredIngredients.clear();
        allIngredients.clear();
        filteredIngredients.addAll(data);
        allIngredients.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(com.eldevio.pos.ingredient.IngredientAdapter.IngredientViewHolder holder, int position) {
        // position indexes the filtered list, not the full one.
        holder.bind(filteredIngredients.get(position));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredIngredients.size();
    }

    /**
     * Finds each child view once per inflated row. bind then reuses these views whenever the
     * holder is recycled.
     */
    class IngredientViewHolder extends RecyclerView.ViewHolder {
        TextView nameInitial;
        TextView nameText;
        TextView stockText;
        CardView card;
        LinearLayout selectControls;
        ImageView decrementButton;
        EditText quantityInput;
        ImageView incrementButton;

        public IngredientViewHolder(View v) {
            super(v);
            nameInitial = (TextView) v.findViewById(IngredientViewIds.nameInitial);
            nameText = (TextView) v.findViewById(IngredientViewIds.nameText);
            stockText = (TextView) v.findViewById(IngredientViewIds.stockText);
            card = (CardView) v.findViewById(IngredientViewIds.card);
            selectControls = (LinearLayout) v.findViewById(IngredientViewIds.selectControls);
            decrementButton = (ImageView) v.findViewById(IngredientViewIds.decrementButton);
            incrementButton = (ImageView) v.findViewById(IngredientViewIds.incrementButton);
            quantityInput = (EditText) v.findViewById(IngredientViewIds.itemQuantity);
        }

        /**
         * Visibility, texts and all three listeners are reset on every bind, because a holder can
         * move between ingredients.
         */
        void bind(final Ingredient ingredient) {
            if (isSelectMode) {
                stockText.setVisibility(View.GONE);
                selectControls.setVisibility(View.VISIBLE);
            } else {
                stockText.setVisibility(View.VISIBLE);
                selectControls.setVisibility(View.GONE);
            }
            // The initial is taken with charAt(0), so the name must not be empty.
            nameInitial.setText(String.valueOf(ingredient.getName().charAt(0)));
            // Stock is cast to int, so 4.7 shows as "4".
            stockText.setText(String.valueOf((int) ingredient.getStock_remaining()));
            nameText.setText(ingredient.getName());
            // String.valueOf on a double, so a quantity of 2 shows as "2.0".
            quantityInput.setText(String.valueOf(ingredient.getQuantity()));
            setupCardClick(card, ingredient);
            setupIncrementButton(incrementButton, quantityInput, ingredient);
            setupDecrementButton(decrementButton, quantityInput, ingredient);
        }

    }

    /**
     * Implemented by the management activity. A single callback serves both card taps and quantity
     * changes.
     */
    interface OnIngredientClickListener {
        void onIngredientClick(Ingredient ingredient);
    }
}
