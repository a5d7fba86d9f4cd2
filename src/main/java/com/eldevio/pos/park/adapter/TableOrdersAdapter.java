/*
 * Lists table orders in a RecyclerView, one row per order with its table's name, shape, label, age
 * and cooking, waiting and ready totals. addOrder derives each order's item statuses from its POS
 * and KDS events and adds their timers onto the order's counts before storing it; it does not
 * notify the view, while clear does. Tapping a row starts CapitanTablesActivity with the order id,
 * and a long press asks for confirmation before deleting the order's document under the selected
 * business.
 */
package com.eldevio.pos.park.adapter;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.common.model.libwise.park.TableOrderStatus;
import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.park.activity.CapitanTablesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableOrdersAdapter extends RecyclerView.Adapter<TableOrdersAdapter.OrderViewHolder> {
    private final Context context;
    /**
     * Orders in display order; filled by addOrder and emptied by clear.
     */
    private List<TableOrders> orders = new ArrayList<>();

    public TableOrdersAdapter(Context context) {
        this.context = context;
    }

    public void addOrder(TableOrders order) {
        // Statuses are rebuilt from the events each time, so the totals reflect the events the
        // order holds when it is added.
        order.setTableOrderStatuses(Common.getCartFromChanges(order.getPosEvents(), order.getKdsEvents()));
        // Each item's millis are added onto the order's existing counts with no zero() call first,
        // so counts already on the order are kept. Example: waiting 0 plus items of 1000 and 500
        // unconfirmed millis ends at 1500.
        for (Map.Entry<String, TableOrderStatus> entry : order.getTableOrderStatuses().entrySet()) {
            order.setWaitingCount(entry.getValue().getQtyUnConfirmedMillis() + order.getWaitingCount());

            order.setReadyCount(entry.getValue().getQtyReadyMillis() + order.getReadyCount());

            order.setCookingCount(entry.getValue().getQtyConfirmedMillis() + order.getCookingCount());
        }
        // The new row appears only after the adapter is next notified.
        orders.add(order);
    }

    public void clear() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTableOrder, parent, false);
        return new OrderViewHolder(item);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Every table field is null-checked because an order may have no table; missing values
        // leave the name, shape and label empty.
        if (orders.get(position).getTable() != null && orders.get(position).getTable().getName() != null)
            holder.nameText.setText("Table - " + orders.get(position).getTable().getName());
        else holder.nameText.setText("");
        // Example: size 6 gives " (6)", appended to the upper-cased shape below; with no table or
        // a size of 0 the suffix is empty.
        String sizeSuffix = (orders.get(position).getTable() != null && orders.get(position).getTable().getSize() > 0 ? " (" + orders.get(position).getTable().getSize() + ")" : "");

        holder.shapeText.setText("");
        // Unlike the grid adapter, the shape shows whenever it is set, even when the size is zero.
        if (orders.get(position).getTable() != null && orders.get(position).getTable().getShape() != null)
            holder.shapeText.setText(orders.get(position).getTable().getShape().toUpperCase() + sizeSuffix);
        if (orders.get(position).getTable() != null && orders.get(position).getTable().getLabel() != null) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(orders.get(position).getTable().getLabel());
        } else {
            holder.labelText.setText("");
            holder.labelText.setVisibility(View.GONE);
        }

        // Age of the order, measured from its cAt timestamp.
        holder.elapsedText.setText(Constant.getTimeDifference(orders.get(position).getcAt().toDate()));


        // Zero totals show "-" instead of a formatted duration.
        if (orders.get(position).getCookingCount() > 0) {
            holder.cookingText.setText(Common.getMillis(orders.get(position).getCookingCount()));
        } else
            holder.cookingText.setText("-");
        if (orders.get(position).getWaitingCount() > 0) {
            holder.waitingText.setText(Common.getMillis(orders.get(position).getWaitingCount()));
        } else {
            holder.waitingText.setText("-");
        }

        if (orders.get(position).getReadyCount() > 0) {
            holder.readyText.setText(Common.getMillis(orders.get(position).getReadyCount()));
        } else {
            holder.readyText.setText("-");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity; the "id" extra carries the order id.
                Intent intent = new Intent(context, CapitanTablesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", orders.get(holder.getAdapterPosition()).getId());
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
                // The order is captured now, so the confirm callback acts on this order even if
                // rows move before the dialog is answered.
                final TableOrders order = orders.get(holder.getAdapterPosition());
                dialog.title("Delete Table Order");
                dialog.titleColorRes(ColorResources.dialogTitle);
                dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                dialog.content("Are you Sure? It will be deleted Permanently.");
                dialog.positiveText(MessageStrings.positiveButton);
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        // The order is taken at long press. This call uses the selected
                        // business id and the row's order id. The list is not changed here, so the
                        // row stays until the adapter is refilled.
                        Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context)).document(order.getId()).delete();
                        materialDialog.dismiss();
                    }
                });
                dialog.negativeText(MessageStrings.negativeButton);
                dialog.show();
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds the text views of one order row, looked up by id when the row is inflated.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, labelText, elapsedText, cookingText, waitingText, readyText, shapeText;

        public OrderViewHolder(View view) {
            super(view);
            nameText = view.findViewById(IdResources.tableName);
            labelText = view.findViewById(IdResources.tableLabel);
            shapeText = view.findViewById(IdResources.tableShape);
            LinearLayout timerLayout = view.findViewById(IdResources.timerLayout);
            elapsedText = view.findViewById(IdResources.elapsedTime);
            waitingText = view.findViewById(IdResources.waitingTime);
            cookingText = view.findViewById(IdResources.cookingTime);
            readyText = view.findViewById(IdResources.readyTime);
        }
    }
}
