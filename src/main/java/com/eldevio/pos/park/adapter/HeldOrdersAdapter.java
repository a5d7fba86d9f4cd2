/*
 * Shows held orders as expandable rows. Each order is a map stored in orders under its key, and
 * orderKeys gives the display order, so both must stay in step. addOrder also records each order's
 * tableId in the shared AppState.ids list, which TablesAdapter.addTable checks. Binding fills the
 * row from the map and builds a nested OrderItemsAdapter for the cart. Tapping a row toggles an
 * "open" flag kept in the order map itself. The action button hands the order on, and deletion
 * goes through DeleteOrderClickListener.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.firebase.Timestamp;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.ScreenListener;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.park.activity.ParkActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeldOrdersAdapter extends RecyclerView.Adapter<HeldOrdersAdapter.HeldOrderViewHolder> {


    /**
     * Positions everywhere in this adapter index this list, and the listener classes edit it
     * directly.
     */
    public List<String> orderKeys = new ArrayList<>();
    /**
     * Values are order maps keyed by the same strings as orderKeys, and onBindViewHolder casts
     * them back to maps.
     */
    Map<String, Object> orders = new HashMap<>();
    /**
     * Also used by DeleteOrderClickListener for its dialog and by the view holder for the nested
     * list's layout manager.
     */
    Context context;
    private ScreenListener screenListener;

    public HeldOrdersAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A duplicate key adds a second entry to orderKeys while the map keeps only the newer value,
     * so that order would show twice. The whole list is rebound after every call.
     */
    public void addOrder(String orderKey, Map<String, Object> orderValue) {
        orderKeys.add(orderKey);
        orders.put(orderKey, orderValue);
        // The table id is stored as a string and only once, because of the contains check.
        if (orderValue.containsKey("tableId")) {
            if (!AppState.ids.contains(orderValue.get("tableId").toString())) {
                AppState.ids.add(orderValue.get("tableId").toString());
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final HeldOrderViewHolder holder, int position) {
        final Map<String, Object> order = (Map<String, Object>) orders.get(orderKeys.get(position));


        // The name falls back in order: uName, then uNumber when both uNumber and uPcode are
        // present, then a default label.
        if (order.containsKey("uName")) {
            holder.nameText.setText(order.get("uName").toString());
        } else {
            if (order.get("uNumber") != null && order.get("uPcode") != null) {
                holder.nameText.setText(order.get("uNumber").toString());
            } else {
                holder.nameText.setText(MessageStrings.defaultName);
            }
        }
        // Every order needs a "cart" map of groups to item maps, because OrderItemsAdapter
        // iterates it directly. A new nested adapter is built on each bind.
        OrderItemsAdapter itemsAdapter = new OrderItemsAdapter(context, (Map<String, Map<String, Object>>) ((Map<String, Object>) orders.get(orderKeys.get(position))).get("cart"));
        holder.itemsList.setAdapter(itemsAdapter);
        if (order.containsKey("status")) {
            System.out.println(order.get("status").toString().toUpperCase());
            // "open" in any case hides the status text. Any other status is shown in upper case,
            // e.g. "closed" shows as CLOSED.
            if (order.get("status").toString().equalsIgnoreCase("open")) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(order.get("status").toString().toUpperCase());
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        if (order.containsKey("count")) {
            // The "#" pattern prints no decimals, e.g. a count of 3.0 shows as "3".
            DecimalFormat noDouble = new DecimalFormat("#");
            holder.countText.setText(noDouble.format(order.get("count")) + " " + context.getString(MessageStrings.itemsLabel));
        } else {
            holder.countText.setText("");
        }
        if (order.containsKey("note")) {
            holder.noteText.setText("Note: " + order.get("note").toString());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setText("");
            holder.noteText.setVisibility(View.GONE);
        }

        if (order.containsKey("name")) {
            holder.tableNameText.setText("Table : " + order.get("name").toString());
        } else {
            holder.tableNameText.setText("No Table Name");
        }
        if (order.containsKey("total")) {
            // The total is formatted with the pattern from the stored number-system setting and
            // prefixed with the stored currency.
            holder.totalText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(order.get("total")));
        } else {
            holder.totalText.setText("");
        }


        // A missing "open" key counts as collapsed, matching the first-tap default below.
        if (order.containsKey("open")) {
            if ((Boolean) order.get("open")) {
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.itemsList.setVisibility(View.VISIBLE);
            } else {
                holder.detailsLayout.setVisibility(View.GONE);
                holder.itemsList.setVisibility(View.GONE);
            }

        } else {
            holder.detailsLayout.setVisibility(View.GONE);
            holder.itemsList.setVisibility(View.GONE);
        }


        // Tapping the row expands or collapses the order details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written into the order map, so the expanded state survives rebinding
                // and recycling. With no flag yet, the first tap expands the row.
                // notifyItemChanged re-runs binding, which applies the visibility.
                if (order.containsKey("open")) {
                    order.put("open", !(Boolean) order.get("open"));
                } else {
                    order.put("open", true);
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        // The date must be a Firebase Timestamp. It is converted to epoch milliseconds for the
        // relative-time view.
        if (order.get("date") != null) {
            holder.timeText.setReferenceTime((((Timestamp) order.get("date")).toDate().getTime()));
        }
        // The order and its key are looked up by the holder's position at click time, not by the
        // position captured at bind time.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenListener != null) {
                    // Without a screenListener, context must be a ParkActivity, or the cast in the
                    // else branch fails.
                    screenListener.onDataReady((Map<String, Object>) orders.get(orderKeys.get(holder.getAdapterPosition())), orderKeys.get(holder.getAdapterPosition()));
                } else {
                    ((ParkActivity) context).loadParkedCart((Map<String, Object>) orders.get(orderKeys.get(holder.getAdapterPosition())));
                }
            }
        });
        // A new delete listener is attached on each bind, holding this holder so it can read the
        // position when clicked.
        holder.deleteButton.setOnClickListener(new DeleteOrderClickListener(this, holder));

    }

    @Override
    public HeldOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.heldOrderItem, parent, false);
        return new HeldOrderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return orderKeys.size();
    }

    /**
     * An inner class, so it can use the adapter's context to build the nested list.
     */
    public class HeldOrderViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView countText;
        TextView totalText;
        RelativeTimeTextView timeText;
        TextView noteText;
        TextView tableNameText;
        TextView statusText;
        AppCompatButton deleteButton;
        AppCompatButton actionButton;
        RecyclerView itemsList;
        RelativeLayout detailsLayout;

        public HeldOrderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(IdResources.customerName);
            countText = (TextView) itemView.findViewById(IdResources.itemCount);
            totalText = (TextView) itemView.findViewById(IdResources.amount);
            timeText = (RelativeTimeTextView) itemView.findViewById(IdResources.time);
            noteText = itemView.findViewById(IdResources.note);
            tableNameText = itemView.findViewById(IdResources.tableName);
            statusText = itemView.findViewById(IdResources.status);
            itemsList = itemView.findViewById(IdResources.itemsList);
            deleteButton = itemView.findViewById(IdResources.deleteButton);
            actionButton = itemView.findViewById(IdResources.actionButton);
            detailsLayout = itemView.findViewById(IdResources.detailsLayout);

            // The nested cart list is a vertical linear list with matching dividers. Nested
            // scrolling is off so that scrolling goes to the outer list.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            itemsList.setLayoutManager(manager);
            itemsList.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context,
                    ((LinearLayoutManager) manager).getOrientation());
            itemsList.addItemDecoration(mDividerItemDecoration);
            itemsList.setNestedScrollingEnabled(false);
        }
    }
}
