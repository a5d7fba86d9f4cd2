/*
 * Shows a list of categories whose rows each display a name over a background picked from the
 * category's colour word, and marks the row whose name matches the host screen's current category.
 * The context must be an AddItemsActivity. Binding reads its category field, and a tap passes the
 * tapped category to its setCategory with false and then calls its onBackPressed, so picking a row
 * both selects it and leaves the screen. The list is shared with the caller and is changed in
 * place by addCategory and clearCategories.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter3 extends RecyclerView.Adapter<CategoryAdapter3.CategoryViewHolder> {


    private final Context context;

    /**
     * Starts empty so that a null list given to the constructor still gives a count of zero
     * instead of failing in getItemCount.
     */
    private List<Category> categories = new ArrayList<>();

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        ImageView colourImage;
        ImageView selectedIcon;
        View colourView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            colourImage = (ImageView) itemView.findViewById(R.id.colorIcon);
            colourView = itemView.findViewById(R.id.backLayout);
            nameText = (TextView) itemView.findViewById(R.id.name);
            selectedIcon = itemView.findViewById(R.id.color);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later additions or clears through this
     * adapter change that list too.
     */
    public CategoryAdapter3(Context context, List<Category> categories) {
        this.context = context;
        if (categories != null) {
            this.categories = categories;
        }
    }

    /**
     * Matches the colour word without regard to case, so "Red" and "RED" both pick the red
     * drawable. A null or unmatched word leaves the view's current background as it is.
     */
    private void applyColourBackground(View colourView, String colour) {
        if (colour == null) {
            return;
        }
        if (colour.equalsIgnoreCase("red")) {
            colourView.setBackgroundResource(R.drawable.category_red);
        } else if (colour.equalsIgnoreCase("blue")) {
            colourView.setBackgroundResource(R.drawable.category_blue);
        } else if (colour.equalsIgnoreCase("pink")) {
            colourView.setBackgroundResource(R.drawable.category_pink);
        } else if (colour.equalsIgnoreCase("purple")) {
            colourView.setBackgroundResource(R.drawable.category_purple);
        } else if (colour.equalsIgnoreCase("green")) {
            colourView.setBackgroundResource(R.drawable.category_green);
        } else if (colour.equalsIgnoreCase("yellow")) {
            colourView.setBackgroundResource(R.drawable.category_yellow);
        } else if (colour.equalsIgnoreCase("orange")) {
            colourView.setBackgroundResource(R.drawable.category_orange);
        } else if (colour.equalsIgnoreCase("cyan")) {
            colourView.setBackgroundResource(R.drawable.category_cyan);
        } else if (colour.equalsIgnoreCase("brown")) {
            colourView.setBackgroundResource(R.drawable.category_brown);
        } else if (colour.equalsIgnoreCase("indigo")) {
            colourView.setBackgroundResource(R.drawable.category_indigo);
        } else if (colour.equalsIgnoreCase("instant")) {
            colourView.setBackgroundResource(R.drawable.category_instant);
        }
    }


    public void addCategory(Category category) {
        categories.add(category);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; rows refresh on the next notifyDataSetChanged,
     * such as the one addCategory sends.
     */
    public void clearCategories() {
        categories.clear();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        {
            // The colour shows through the background of colourView, so the separate icon is
            // hidden on every bind.
            holder.colourImage.setVisibility(View.GONE);
            holder.colourView.setVisibility(View.VISIBLE);

            holder.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.category_text));
            holder.nameText.setText(categories.get(position).getName());
            applyColourBackground(holder.colourView, categories.get(position).getColour());
            // Selection is matched by name, ignoring case, rather than by object, so categories
            // with the same name all show the selected icon.
            if (((AddItemsActivity) context).category != null && ((AddItemsActivity) context).category.getName().equalsIgnoreCase(categories.get(position).getName())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // The position is looked up when the row is tapped rather than taken from the bind
            // argument, since the holder may since have been rebound to another position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((AddItemsActivity) context).setCategory(categories.get(holder.getAdapterPosition()), false);
                    ((AddItemsActivity) context).onBackPressed();

                }
            });

        }
    }

    @Override
    public CategoryAdapter3.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_category_grid_row, parent, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


}
