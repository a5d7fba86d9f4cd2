/*
 * Offers a fixed list of eight shape drawables as a single-choice picker and reports the choice to
 * the hosting activity. The constructor fills the list with the square preselected. When the host
 * is InventoryMainActivity, it also writes that default into the host's selectedShape. A tap or
 * selectShape marks one shape by name, clears the rest and redraws every row, while setColor tints
 * all shapes with one colour resource. The adapter learns the host from the context's class and
 * writes the choice straight into a field on that activity.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Shapes;

import java.util.ArrayList;
import java.util.List;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    private Context context;
    /**
     * List order is the display order. Each entry carries a name, a drawable, a tint resource and
     * a selected flag.
     */
    List<Shapes> shapes = new ArrayList<>();

    public ShapeAdapter(Context context) {
        this.context = context;
        int colour = R.color.text_primary;
        shapes.add(new Shapes("square_shape", R.drawable.square_shape, colour, true));
        // The host is matched by simple class name rather than instanceof. A subclass of
        // InventoryMainActivity therefore would not match and would not receive the default.
        if (this.context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
            ((InventoryMainActivity) this.context).selectedShape = "square_shape";
        }
        shapes.add(new Shapes("spades_shape", R.drawable.spades_shape, colour));
        shapes.add(new Shapes("circle_shape", R.drawable.circle_shape, colour));
        shapes.add(new Shapes("black_shape", R.drawable.black_shape, colour));
        shapes.add(new Shapes("diamond2_shape", R.drawable.diamond2_shape, colour));
        shapes.add(new Shapes("diamond_shape", R.drawable.diamond_shape, colour));
        shapes.add(new Shapes("heart_shape", R.drawable.heart_shape, colour));
        shapes.add(new Shapes("tag_shape_shape", R.drawable.tag_shape, colour));
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        Glide.with(context)
                .load(shapes.get(position).getId())
                .into(holder.icon);
        // getColour() holds a colour resource id, which is resolved here to a colour value for the
        // tint.
        holder.icon.setColorFilter(Constant.getColor(context, shapes.get(position).getColour()));
        if (shapes.get(position).isSelected()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // Names are compared case-insensitively, so each entry whose name matches the tapped one
        // is selected and all others are cleared. An InventoryMainActivity host receives the name
        // in selectedShape, and an AddItemsActivity host receives it in shape.
        holder.itemView.setOnClickListener(v -> {
            for (Shapes shape : shapes) {
                if (shapes.get(holder.getAdapterPosition()).getShape().equalsIgnoreCase(shape.getShape())) {
                    shape.setSelected(true);
                    if (context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
                        ((InventoryMainActivity) context).selectedShape = shapes.get(holder.getAdapterPosition()).getShape();
                    } else if (context instanceof AddItemsActivity) {
                        ((AddItemsActivity) context).shape = shapes.get(holder.getAdapterPosition()).getShape();
                    }
                } else {
                    shape.setSelected(false);
                }
            }
            // Uses a full refresh because the row that held the old selection elsewhere in the
            // list must also redraw its mark.
            notifyDataSetChanged();
        });
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shape_adapter, parent, false);
        return new ShapeHolder(view);
    }

    /**
     * Null or any unlisted name falls back to text_primary. For example, 'Blue' maps to
     * R.color.blue because matching ignores case.
     */
    public void setColor(String colour) {
        int shapeColour = R.color.text_primary;
        if (colour != null) {
            if (colour.equalsIgnoreCase("red")) {
                shapeColour = R.color.red;
            } else if (colour.equalsIgnoreCase("blue")) {
                shapeColour = R.color.blue;
            } else if (colour.equalsIgnoreCase("pink")) {
                shapeColour = R.color.pink;
            } else if (colour.equalsIgnoreCase("purple")) {
                shapeColour = R.color.purple;
            } else if (colour.equalsIgnoreCase("green")) {
                shapeColour = R.color.green;
            } else if (colour.equalsIgnoreCase("yellow")) {
                shapeColour = R.color.yellow;
            } else if (colour.equalsIgnoreCase("orange")) {
                shapeColour = R.color.orange;
            } else if (colour.equalsIgnoreCase("cyan")) {
                shapeColour = R.color.cyan;
            } else if (colour.equalsIgnoreCase("brown")) {
                shapeColour = R.color.brown;
            } else if (colour.equalsIgnoreCase("indigo")) {
                shapeColour = R.color.indigo;
            }
        }
        // Every shape gets the same tint resource, and it replaces any earlier tint.
        for (Shapes shape : shapes) {
            shape.setColour(shapeColour);
        }
        notifyDataSetChanged();
    }

    /**
     * A name that matches nothing leaves every shape unselected. Only an InventoryMainActivity
     * host has its field updated here.
     */
    public void selectShape(String shapeName) {
        for (Shapes shape : shapes) {
            if (shape.getShape().equalsIgnoreCase(shapeName)) {
                shape.setSelected(true);
                if (context.getClass().getSimpleName().equalsIgnoreCase("InventoryMainActivity")) {
                    ((InventoryMainActivity) context).selectedShape = shape.getShape();
                }
            } else {
                shape.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    public class ShapeHolder extends RecyclerView.ViewHolder {
        /**
         * selectedMark is made visible only on the selected shape.
         */
        ImageView icon, selectedMark;

        public ShapeHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_shape_adapter);
            selectedMark = itemView.findViewById(R.id.v_shape_adapter);
        }
    }
}
