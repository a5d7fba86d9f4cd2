/*
 * Shows item variants as rows, each with its price, cost, stock and note, plus a strip of icons
 * tinted by which settings the variant has. The variants list is the shared state. setVariants,
 * addVariant and updateVariant change it from outside, the move methods reorder it in place, and
 * getPricedVariants reads it back. In editing mode, taps call back into the host for the variant,
 * stock and history dialogs. In bulk mode, setSelectAll and setBulkPrice only fill
 * changedVariants, whose prices binding shows in place of the stored ones.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddItemV2Activity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.core.models.ItemVariant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Editable, user-orderable list of item variants. The click handlers cast the context to
 * AddItemV2Activity, so the adapter must be hosted by that activity. With a type it is the bulk
 * editor's list instead: rows don't open the variant sheet, and a bulk price typed while all rows
 * are selected is kept in changedVariants (variant id to the variant with its new price).
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantHolder> {
    /**
     * The displayed order is this list's order, so the move methods change the order a caller
     * later reads back.
     */
    public List<ItemVariants> variants = new ArrayList<>();
    private Context context;
    /**
     * Null means editing mode. Any non-null value switches to bulk mode; its content is never read
     * here.
     */
    private String type;
    /**
     * Only setBulkPrice reads this flag. When it is false, a bulk price fills nothing.
     */
    private boolean selectAll;
    /**
     * Rebuilt from scratch on each setBulkPrice call, so it never keeps prices from an earlier
     * entry.
     */
    public Map<String, ItemVariant> changedVariants = new HashMap<>();

    public VariantAdapter(Context context) {
        this.context = context;
    }

    public VariantAdapter(Context context, String type) {
        this(context);
        this.type = type;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        // Passing empty text clears any pending bulk price, so toggling select-all always starts
        // with nothing pending until a new price is typed.
        setBulkPrice("");
    }

    /** Text that is no number, or rows not all selected, leave no price pending. */
    public void setBulkPrice(String price) {
        changedVariants.clear();
        try {
            // Example: '12.5' with select-all on and three rows puts three entries at 12.5. Text
            // such as '' or 'abc' throws here, and the map stays empty.
            double bulkPrice = Double.parseDouble(price);
            for (ItemVariants v : selectAll ? variants : new ArrayList<ItemVariants>()) {
                // Each pending variant gets only its id, item id and price; no other field is set
                // here.
                ItemVariant changed = new ItemVariant();
                changed.setId(v.getId());
                changed.setItemId(v.getItemId());
                changed.setPrice(bulkPrice);
                changedVariants.put(v.getId(), changed);
            }
        } catch (NumberFormatException e) {
            // nothing pending
        }
        // Every row may change its shown price, so all rows are redrawn.
        notifyDataSetChanged();
    }

    private void moveDown(int position) {
        // The last row stays put. In a list of 4, moving position 3 does nothing, while position 1
        // swaps with position 2.
        if (position == variants.size() - 1) return;
        ItemVariants v = variants.get(position);
        variants.remove(position);
        variants.add(position + 1, v);
        // notifyItemMoved animates the swap without rebinding the two rows.
        notifyItemMoved(position, position + 1);
    }

    private void moveUp(int position) {
        // Position 0 stays put, and so does a negative position such as RecyclerView.NO_POSITION
        // (-1), which a row being removed can report.
        if (position <= 0) return;
        ItemVariants v = variants.get(position);
        variants.remove(position);
        variants.add(position - 1, v);
        notifyItemMoved(position, position - 1);
    }

    public void addVariant(ItemVariants variant) {
        variants.add(variant);
        notifyDataSetChanged();
    }

    /**
     * Copies the caller's entries into the adapter's own list rather than keeping the caller's
     * list, so later moves don't reorder the caller's list.
     */
    public void setVariants(List<ItemVariants> itemVariants) {
        variants.clear();
        variants.addAll(itemVariants);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the same variant objects that have a price above zero, in display
     * order. Pending bulk prices in changedVariants are not considered.
     */
    public List<ItemVariants> getPricedVariants() {
        List<ItemVariants> temp = new ArrayList<>();
        for (ItemVariants v : variants) {
            if (v.getPrice() > 0) {
                temp.add(v);
            }
        }
        return temp;
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public void onBindViewHolder(VariantHolder holder, int position) {
        // These hints show wherever a field is left empty below: '-' for cost and stock, and a
        // zero amount for price.
        holder.costText.setHint("-");
        holder.priceText.setHint((LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(0)));
        holder.stockText.setHint("-");
        // A row with a null id, a new variant not yet saved, shows blank fields and inactive icons.
        if (variants.get(position).getId() != null) {
            // A pending bulk price takes precedence over the stored one. A stored price of zero or
            // less leaves the field empty, so the zero hint shows.
            if (changedVariants.containsKey(variants.get(position).getId())) {
                holder.priceText.setText((LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(changedVariants.get(variants.get(position).getId()).getPrice())));
            } else if (variants.get(position).getPrice() > 0) {
                holder.priceText.setText((LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(variants.get(position).getPrice())));
            } else {
                holder.priceText.setText("");
            }

            // In bulk mode, rows from different items are told apart by prefixing the item name.
            if (type != null) {
                holder.nameText.setText(variants.get(position).getItemName() + " " + variants.get(position).getvName());
            } else if (variants.get(position).getvName() != null && !variants.get(position).getvName().isEmpty()) {
                holder.nameText.setText(variants.get(position).getvName());
            } else {
                holder.nameText.setText("");
            }

            if (variants.get(position).getIntNote() != null && !variants.get(position).getIntNote().isEmpty()) {
                holder.noteText.setText(variants.get(position).getIntNote());
            } else {
                holder.noteText.setText("");
            }

            // Each icon is tinted active or inactive on every bind, because a recycled holder
            // still carries the previous row's tint.
            if (variants.get(position).getCost() > 0) {
                holder.costIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
                holder.costText.setText((LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(variants.get(position).getCost())));
            } else {
                holder.costText.setText("");
                holder.costIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            // Stock is shown only for tracked variants and turns red when below zero; for example,
            // -2 shows a red '-2' and 1.5 shows '1.5'.
            if (variants.get(position).getsTrk()) {
                holder.stockText.setText(new DecimalFormat("0.###").format(variants.get(position).getStock()));
                if (variants.get(position).getsTrk() && variants.get(position).getStock() < 0) {
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.red));
                } else {
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.text_primary));
                }
            } else {
                holder.stockText.setText("");
            }

            // In editing mode, tapping the stock panel opens the stock dialog. Untracked rows have
            // the listener removed and clicks disabled, so a recycled holder cannot open the
            // dialog for them.
            if (variants.get(position).getsTrk()) {
                holder.stockIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
                holder.actionButton.setVisibility(type == null ? View.VISIBLE : View.GONE);
                if (type == null) holder.editPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AddItemV2Activity) context).showStockDialog(holder.getAdapterPosition(), null);
                    }
                });
            } else {
                holder.stockIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
                holder.actionButton.setVisibility(View.GONE);
                holder.editPanel.setOnClickListener(null);
                holder.editPanel.setClickable(false);
            }

            if (variants.get(position).getsCtrl()) {
                holder.controlIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.controlIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getBarcode() != null && !variants.get(position).getBarcode().isEmpty()) {
                holder.barcodeIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.barcodeIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getExpDate() > 0) {
                holder.expiryIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.expiryIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getTax() > 0) {
                holder.taxIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.taxIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getIntNote() != null && !variants.get(position).getIntNote().isEmpty()) {
                holder.noteIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.noteIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getModifiers() != null && variants.get(position).getModifiers().size() > 0) {
                holder.modifierIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.modifierIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }

            if (variants.get(position).getDisePrice() > 0) {
                holder.discountIcon.setColorFilter(Constant.getColor(context, R.color.icon_active));
            } else {
                holder.discountIcon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }
        } else {
            holder.nameText.setText("");
            holder.priceText.setText("");
            holder.noteText.setText("");
            holder.costText.setText("");
            holder.stockText.setText("");
            holder.actionButton.setVisibility(View.GONE);
            holder.editPanel.setOnClickListener(null);
            holder.editPanel.setClickable(false);
            for (ImageView icon : new ImageView[]{holder.costIcon, holder.stockIcon, holder.controlIcon, holder.barcodeIcon,
                    holder.expiryIcon, holder.taxIcon, holder.noteIcon, holder.modifierIcon, holder.discountIcon}) {
                icon.setColorFilter(Constant.getColor(context, R.color.inactive));
            }
        }


        // Bulk mode stops here, so no history button, reordering or variant dialog is wired up.
        if (type != null) return;
        // These listeners read getAdapterPosition when clicked, so they still point at the right
        // row after moves that did not rebind it.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddItemV2Activity) context).showActivityHistory(holder.getAdapterPosition(), 3);
            }
        });

        holder.moveDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDown(holder.getAdapterPosition());
            }
        });

        holder.moveUpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveUp(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddItemV2Activity) context).showVariantDialog(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public VariantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variation_item, parent, false);
        return new VariantHolder(view);
    }

    /**
     * A pos of -1 appends the variant as a new last row. Any other pos replaces the row at that
     * position in place.
     */
    public void updateVariant(int pos, ItemVariants v) {
        if (pos == -1) {
            variants.add(v);
            notifyItemInserted(variants.size() - 1);
        } else {
            variants.set(pos, v);
            notifyItemChanged(pos);
        }
    }

    /**
     * Each holder looks up its row views once, and every later bind reuses these references.
     */
    public class VariantHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView costText;
        TextView stockText;
        TextView noteText;
        RelativeLayout editPanel;
        AppCompatButton actionButton;
        ImageView moveUpIcon, moveDownIcon;
        ImageView costIcon, stockIcon, controlIcon, barcodeIcon, expiryIcon, taxIcon, noteIcon, modifierIcon, discountIcon;

        public VariantHolder(View itemView) {
            super(itemView);
            moveDownIcon = itemView.findViewById(R.id.iv_move_down_variation_item);
            moveUpIcon = itemView.findViewById(R.id.iv_move_up_variation_item);
            nameText = itemView.findViewById(R.id.tv_name_variation_item);
            editPanel = itemView.findViewById(R.id.rl_edit_panel_variation_item);
            priceText = itemView.findViewById(R.id.tv_price_variation_item);
            noteText = itemView.findViewById(R.id.tv_note_variation_item);
            costText = itemView.findViewById(R.id.tv_cost_variation_item);
            stockText = itemView.findViewById(R.id.tv_stock_variation_item);
            costIcon = itemView.findViewById(R.id.iv_cost_variation_item);
            stockIcon = itemView.findViewById(R.id.iv_stock_variation_item);
            controlIcon = itemView.findViewById(R.id.iv_control_variation_item);
            barcodeIcon = itemView.findViewById(R.id.iv_barcode_variation_item);
            expiryIcon = itemView.findViewById(R.id.iv_expiry_variation_item);
            taxIcon = itemView.findViewById(R.id.iv_tax_variation_item);
            noteIcon = itemView.findViewById(R.id.iv_note_variation_item);
            modifierIcon = itemView.findViewById(R.id.iv_modifier_variation_item);
            discountIcon = itemView.findViewById(R.id.iv_discount_variation_item);
            actionButton = itemView.findViewById(R.id.ab_action_variation_item);
        }
    }
}
