/*
 * Feeds a RecyclerView grid of restaurant tables, keeping every added table in allTables and the
 * currently shown subset in visibleTables. Tables come in through addOccupiedTable, which only
 * accepts tables that have an order in AppState.tableOrders and totals that order's timers, or
 * addEmptyTable, which only accepts tables without one. Neither add method calls
 * notifyDataSetChanged, so the grid redraws on a later filterBySpace or clear. The capitanMode
 * flag fixed at construction decides how every row is drawn: occupied colours with timers read
 * from the table's order, or empty colours with the timers hidden. Clicking a row hands the table
 * or its order id to the CapitanTablesActivity the adapter was built with.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.libwise.park.TableOrderStatus;
import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableGridAdapter extends RecyclerView.Adapter<TableGridAdapter.TableViewHolder> {
    /**
     * Rows shown and counted by getItemCount; filterBySpace rebuilds this list from allTables.
     */
    public List<Table> visibleTables = new ArrayList<>();
    /**
     * Every table added since the last clear, whatever the current space filter.
     */
    public List<Table> allTables = new ArrayList<>();
    /**
     * Chosen per adapter, not per table: when true every row is drawn as occupied and reads the
     * order stored under its table's oId in AppState.tableOrders.
     */
    boolean capitanMode = true;
    private final Context context;

    public TableGridAdapter(Context context, boolean capitan) {
        this.context = context;
        this.capitanMode = capitan;
    }

    public void addOccupiedTable(Table table) {
        if (!AppState.tableOrders.containsKey(table.getoId()))
            return;

        // Rebuilds the order's per-item statuses from its POS and KDS events, so the totals below
        // are computed from the events the order holds each time the table is added.
        AppState.tableOrders.get(table.getoId()).setTableOrderStatuses(Common.getCartFromChanges(AppState.tableOrders.get(table.getoId()).getPosEvents(),
                AppState.tableOrders.get(table.getoId()).getKdsEvents()));
        // zero() runs before the loop because each step below adds onto the order's current count
        // instead of setting it.
        AppState.tableOrders.get(table.getoId()).zero();
        // Sum the per-item timers into the order's totals
        for (Map.Entry<String, TableOrderStatus> entry : AppState.tableOrders.get(table.getoId()).getTableOrderStatuses().entrySet()) {
            // Example: two items with 1000 and 2500 unconfirmed millis add 3500 to the waiting
            // count; ready millis go to the ready count and confirmed millis to the cooking count
            // in the same way.
            AppState.tableOrders.get(table.getoId()).setWaitingCount(entry.getValue().getQtyUnConfirmedMillis() + AppState.tableOrders.get(table.getoId()).getWaitingCount());

            AppState.tableOrders.get(table.getoId()).setReadyCount(entry.getValue().getQtyReadyMillis() + AppState.tableOrders.get(table.getoId()).getReadyCount());

            AppState.tableOrders.get(table.getoId()).setCookingCount(entry.getValue().getQtyConfirmedMillis() + AppState.tableOrders.get(table.getoId()).getCookingCount());
        }

        // Added to both lists so the table shows now and is still there after later filtering.
        visibleTables.add(table);
        allTables.add(table);
    }

    public void addEmptyTable(Table table) {
        // Tables that have an order are left to addOccupiedTable, so a table is accepted by only
        // one of the two add methods.
        if (AppState.tableOrders.containsKey(table.getoId()))
            return;
        visibleTables.add(table);
        allTables.add(table);
    }

    public void clear() {
        visibleTables.clear();
        allTables.clear();
        notifyDataSetChanged();
    }

    public void filterBySpace(String space) {
        // A space of "default", in any letter case, means no filter.
        if (space.equalsIgnoreCase("default"))
            space = "";
        space = space.toLowerCase();
        visibleTables.clear();
        // An empty space shows all tables; otherwise only tables whose spaceId matches ignoring
        // case are kept, e.g. "Terrace" keeps a table whose spaceId is "TERRACE".
        if (space.length() == 0) {
            visibleTables.addAll(allTables);
            notifyDataSetChanged();
        } else {
            for (Table item : allTables) {
                // Tables without a spaceId never match a named space.
                if (item.getSpaceId() == null) continue;
                if (item.getSpaceId().toLowerCase().equalsIgnoreCase(space)) {
                    visibleTables.add(item);
                }
            }
        }
        // A failing refresh is printed and passed to CrashlyticsReff.logException instead of being
        // thrown to the caller.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsReff.logException(e);
        }
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTableGrid, parent, false);
        return new TableViewHolder(item);
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, int position) {
        holder.nameText.setText("Table - " + visibleTables.get(position).getName());
        // Size 4 gives " (4)"; a size of zero or less gives no suffix.
        String sizeSuffix = (visibleTables.get(position).getSize() > 0 ? " (" + visibleTables.get(position).getSize() + ")" : "");

        // Reset first because holders are reused; the shape line is filled only when the size is
        // above zero, e.g. "ROUND (4)".
        holder.shapeText.setText("");
        if (visibleTables.get(position).getSize() > 0)
            holder.shapeText.setText(visibleTables.get(position).getShape().toUpperCase() + sizeSuffix);
        // Set or cleared in both branches so a recycled holder never keeps the previous table's
        // label.
        if (visibleTables.get(position).getLabel() != null) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(visibleTables.get(position).getLabel());
        } else {
            holder.labelText.setText("");
            holder.labelText.setVisibility(View.GONE);
        }

        if (capitanMode) {
            holder.nameText.setBackgroundColor(Constant.getColor(context, ColorResources.occupiedBackground));
            holder.nameText.setTextColor(Constant.getColor(context, ColorResources.occupiedText));

            holder.shapeText.setBackgroundColor(Constant.getColor(context, ColorResources.occupiedBackground));
            holder.shapeText.setTextColor(Constant.getColor(context, ColorResources.occupiedText));
            holder.timerLayout.setVisibility(View.VISIBLE);
            // Elapsed time counts from the cAt timestamp of the order found under the table's oId.
            holder.elapsedText.setText(Constant.getTimeDifference(AppState.tableOrders.get(visibleTables.get(holder.getAdapterPosition()).getoId()).getcAt().toDate()));

            // Each total is formatted by Common.getMillis only when above zero; a zero total shows
            // "-".
            if (AppState.tableOrders.get(visibleTables.get(position).getoId()).getCookingCount() > 0) {
                holder.cookingText.setText(Common.getMillis(AppState.tableOrders.get(visibleTables.get(position).getoId()).getCookingCount()));
            } else
                holder.cookingText.setText("-");
            if (AppState.tableOrders.get(visibleTables.get(position).getoId()).getWaitingCount() > 0) {
                holder.waitingText.setText(Common.getMillis(AppState.tableOrders.get(visibleTables.get(position).getoId()).getWaitingCount()));
            } else {
                holder.waitingText.setText("-");
            }

            if (AppState.tableOrders.get(visibleTables.get(position).getoId()).getReadyCount() > 0) {
                holder.readyText.setText(Common.getMillis(AppState.tableOrders.get(visibleTables.get(position).getoId()).getReadyCount()));
            } else {
                holder.readyText.setText("-");
            }
        } else {
            // In non-capitan mode every row is shown as empty and its timer block is removed from
            // the layout.
            holder.elapsedText.setText("Empty".toUpperCase());
            holder.nameText.setBackgroundColor(Constant.getColor(context, ColorResources.emptyBackground));
            holder.nameText.setTextColor(Constant.getColor(context, ColorResources.emptyText));

            holder.shapeText.setBackgroundColor(Constant.getColor(context, ColorResources.emptyBackground));
            holder.shapeText.setTextColor(Constant.getColor(context, ColorResources.emptyText));
            holder.timerLayout.setVisibility(View.GONE);
        }


        // The listener reads getAdapterPosition at click time, so it uses the row's current
        // position rather than the one passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A table with an order opens it by order id through showNewOrder; otherwise the
                // table is passed to setupOrderState.
                if (AppState.tableOrders.containsKey(visibleTables.get(holder.getAdapterPosition()).getoId())) {
                    ((CapitanTablesActivity) context).tableOrderId = AppState.tableOrders.get(visibleTables.get(holder.getAdapterPosition()).getoId()).getId();
                    ((CapitanTablesActivity) context).showNewOrder();

                } else
                    ((CapitanTablesActivity) context).setupOrderState(visibleTables.get(holder.getAdapterPosition()), AppState.tableOrders.get(visibleTables.get(holder.getAdapterPosition()).getoId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return visibleTables.size();
    }

    /**
     * Holds the views of one grid cell, looked up once by id when the cell is inflated.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, labelText, elapsedText, cookingText, waitingText, readyText, shapeText;
        LinearLayout timerLayout;

        public TableViewHolder(View view) {
            super(view);
            nameText = view.findViewById(IdResources.tableName);
            labelText = view.findViewById(IdResources.tableLabel);
            shapeText = view.findViewById(IdResources.tableShape);
            timerLayout = view.findViewById(IdResources.timerLayout);
            elapsedText = view.findViewById(IdResources.elapsedTime);
            waitingText = view.findViewById(IdResources.waitingTime);
            cookingText = view.findViewById(IdResources.cookingTime);
            readyText = view.findViewById(IdResources.readyTime);

        }
    }
}
