/*
 * Keeps at most one palette entry selected, matched by its type name. Taps and selectColour both
 * walk the whole list, mark the matching entry, clear the others and redraw every row. A tap also
 * passes the chosen type to the optional ShapeAdapter and writes it into the host activity.
 * selectColour writes it only to the inventory host. When a ShapeAdapter is attached, each swatch
 * is sized to 45 dp.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.DrawableRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.additem.CategoryFragment;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.ColourSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed palette of ten colours with one marked selected. The host activity is told of the
 * choice; the inventory host is recognised by its class name, the item form by its type.
 */
public class ColourAdapter extends RecyclerView.Adapter<ColourAdapter.ColourViewHolder> {
    private Context context;
    List<ColourSelector> colours = new ArrayList<>();
    /**
     * Optional ShapeAdapter; when null, taps do not forward the colour and swatches keep their
     * layout size.
     */
    ShapeAdapter listener;

    public ColourAdapter(Context context, ShapeAdapter shapeAdapter) {
        this.context = context;
        this.colours.add(new ColourSelector(DrawableRes.colour_red, "red"));
        this.colours.add(new ColourSelector(DrawableRes.colour_blue, "blue"));
        this.colours.add(new ColourSelector(DrawableRes.colour_pink, "pink"));
        this.colours.add(new ColourSelector(DrawableRes.colour_purple, "purple"));
        this.colours.add(new ColourSelector(DrawableRes.colour_green, "green"));
        this.colours.add(new ColourSelector(DrawableRes.colour_yellow, "yellow"));
        this.colours.add(new ColourSelector(DrawableRes.colour_orange, "orange"));
        this.colours.add(new ColourSelector(DrawableRes.colour_cyan, "cyan"));
        this.colours.add(new ColourSelector(DrawableRes.colour_brown, "brown"));
        this.colours.add(new ColourSelector(DrawableRes.colour_indigo, "indigo"));
        if (shapeAdapter != null) {
            this.listener = shapeAdapter;
        }
        // Red, at index 0, starts selected. For an AddItemsActivity host, selectColour below may
        // move the mark to that activity's saved colour.
        this.colours.get(0).setSelected(true);
        if (this.context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
            ((InventoryMainActivity) this.context).selectedColour = this.colours.get(0).getType();
        } else if (this.context instanceof AddItemsActivity) {
            // A null or empty saved colour makes selectColour return early, so red stays selected.
            selectColour(((AddItemsActivity) this.context).colour);
        }
    }

    public void attachInventoryListener(CategoryFragment categoryFragment) {
    }

    @Override
    public void onBindViewHolder(final ColourViewHolder colourViewHolder, int i) {
        // The swatch is drawn from the entry's drawable resource; the check mark shows only on the
        // selected entry.
        colourViewHolder.colourView.setBackgroundResource(this.colours.get(i).getColour());
        if (this.colours.get(i).isSelected()) {
            colourViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            colourViewHolder.selectedMark.setVisibility(View.GONE);
        }
        colourViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (colourViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Compares the tapped entry's type with each entry, ignoring case. Tapping
                    // "blue" selects blue, clears the other nine, and reports "blue" to the
                    // listener and the host.
                    for (ColourSelector colourSelector : ColourAdapter.this.colours) {
                        if (!ColourAdapter.this.colours.get(colourViewHolder.getAdapterPosition()).getType().equalsIgnoreCase(colourSelector.getType())) {
                            colourSelector.setSelected(false);
                        } else {
                            colourSelector.setSelected(true);
                            if (ColourAdapter.this.listener != null) {
                                ColourAdapter.this.listener.setColor(colourSelector.getType());
                            }
                            if (ColourAdapter.this.context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
                                ((InventoryMainActivity) ColourAdapter.this.context).selectedColour = ColourAdapter.this.colours.get(colourViewHolder.getAdapterPosition()).getType();
                            } else if (ColourAdapter.this.context instanceof AddItemsActivity) {
                                ((AddItemsActivity) ColourAdapter.this.context).colour = ColourAdapter.this.colours.get(colourViewHolder.getAdapterPosition()).getType();
                            }
                        }
                    }
                    // A full refresh is needed because the previously marked swatch may be any
                    // row, and it must hide its mark.
                    ColourAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ColourViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColourViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_colour, viewGroup, false));
    }

    /**
     * A null or empty type does nothing. Otherwise matching ignores case, so "Blue" selects blue,
     * and a type matching no entry clears every mark. Unlike a tap, this does not inform the
     * ShapeAdapter and does not write AddItemsActivity.colour.
     */
    public void selectColour(String colourType) {
        if (colourType != null && !colourType.isEmpty()) {
            for (ColourSelector colourSelector : this.colours) {
                if (colourSelector.getType().equalsIgnoreCase(colourType)) {
                    colourSelector.setSelected(true);
                    if (this.context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
                        ((InventoryMainActivity) this.context).selectedColour = colourSelector.getType();
                    }
                } else {
                    colourSelector.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.colours.size();
    }

    public class ColourViewHolder extends RecyclerView.ViewHolder {
        View colourView;
        ImageView selectedMark;

        public ColourViewHolder(View view) {
            super(view);
            this.colourView = view.findViewById(IdRes.colour_view);
            this.selectedMark = (ImageView) view.findViewById(IdRes.colour_selected);
            if (ColourAdapter.this.listener != null) {
                // The 45 dp size is converted to pixels for this screen and is applied only when a
                // ShapeAdapter was passed in.
                this.colourView.getLayoutParams().width = (int) Constant.convertDpToPixel(45.0f, ColourAdapter.this.context);
                this.colourView.getLayoutParams().height = (int) Constant.convertDpToPixel(45.0f, ColourAdapter.this.context);
            }
        }
    }
}
