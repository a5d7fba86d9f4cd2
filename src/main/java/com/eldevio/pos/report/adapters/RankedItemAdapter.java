/*
 * Shows a ranked list of keys, each with a count, a share-of-total bar and a title, in a mode
 * chosen by listType. In "customer" mode counts come from AppState.discountsByItem and titles are
 * read from the business's customers in Firestore, cache first; in "topStocks" mode counts come
 * from itemCounts and titles from the business's items. total is summed once in the constructor,
 * so later changes to either map do not move the percentages. Holder tags record the key each
 * holder was last bound with, so late customer lookups can be discarded.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankedItemAdapter extends RecyclerView.Adapter<RankedItemAdapter.RankedViewHolder> {

    /**
     * Row order: position n shows keys.get(n). The constructor replaces this default with the list
     * it is given.
     */
    private List<String> keys = new ArrayList<>();
    private final Context context;
    private final String listType;
    /**
     * Count per key outside customer mode; the total sums every value in this map, not only the
     * values for listed keys.
     */
    private final Map<String, Float> itemCounts;
    private float total = 0f;
    /**
     * Captured from the shared AppState.discountsByItem when the adapter is created; customer mode
     * uses it for both the per-row count and the total.
     */
    Map<String, Float> customerOrders = AppState.discountsByItem;

    public RankedItemAdapter(String listType, List<String> keys,
                             Context context, Map<String, Float> itemCounts) {
        this.keys = keys;
        this.context = context;
        this.listType = listType;
        this.itemCounts = itemCounts;
        getTotal();
    }

    /**
     * Sums every value of the map for the current mode. Example: counts 2, 3 and 5 give 10, so the
     * row counting 3 shows 30.
     */
    private void getTotal() {
        total = 0f;
        if (listType.equalsIgnoreCase("customer")) {
            for (Map.Entry<String, Float> entry : customerOrders.entrySet()) {
                total += entry.getValue();
            }
        } else {
            for (Map.Entry<String, Float> entry : itemCounts.entrySet()) {
                total += entry.getValue();
            }
        }
    }

    public class RankedViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView amountView;
        public TextView subtitleView;
        public TextView percentView;
        ProgressBar progressBar;

        public RankedViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ViewIds.titleText);
            amountView = view.findViewById(ViewIds.countText);
            subtitleView = view.findViewById(ViewIds.amountText);
            percentView = view.findViewById(ViewIds.percentText);
            progressBar = view.findViewById(ViewIds.progressBar);

        }
    }

    /**
     * Fetches with Firestore's default source, used when the cache read below gives no snapshot or
     * fails. The key is the one the holder was last bound with, and a result for another key is
     * dropped.
     */
    private void loadCustomerName(final RankedViewHolder holder) {
        final Object key = holder.itemView.getTag();
        Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context)).document((String) key).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && key.equals(holder.itemView.getTag())) {
                    // Falls back to the "oId" field when "name" is missing or empty, matching the
                    // cache path in onBindViewHolder.
                    if (documentSnapshot.getString("name") != null &&
                            !documentSnapshot.getString("name").isEmpty()) {
                        holder.titleView.setText(documentSnapshot.getString("name"));
                    } else {
                        holder.titleView.setText(documentSnapshot.getString("oId"));
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final RankedViewHolder holder, final int position) {

        // Hidden by default; only topStocks turns it back on, so customer rows never show a
        // subtitle.
        holder.subtitleView.setVisibility(View.GONE);
        if (listType.equalsIgnoreCase("customer")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when this holder was bound.
                    StateValue.stateHomeBaseListener.openCustomer(keys.get(position));
                }
            });
            // The title is cleared and the tag set before the async read starts, so a reused
            // holder shows no previous name and the callbacks below can tell whether the holder
            // still shows this key.
            holder.titleView.setText("");
            holder.itemView.setTag(keys.get(position));

            if (customerOrders.containsKey(keys.get(position))) {
                String orderLabel = "";
                // Counts above 1 get the plural label. Pattern #0 rounds the float to a whole
                // number, so 2.6 is shown as "3 Order's".
                if (customerOrders.get(keys.get(position)) > 1) {
                    orderLabel = " Order" + "'s";
                } else {
                    orderLabel = " Order";
                }
                holder.amountView.setText(new DecimalFormat("#0")
                        .format((customerOrders.get(keys.get(position))))
                        + orderLabel);
                holder.amountView.setTextColor(
                        Constant.getColor(context, ColorRes.labelColor));
                float percentage = customerOrders.get(keys.get(position)) / total * 100;
                holder.progressBar.setProgress((int) percentage);
                holder.percentView.setText(String.valueOf((int) percentage));
                // The threshold here is 45 percent, unlike the 40 used in ItemSalesAdapter.
                if (percentage < 45) {
                    holder.percentView.setTextColor(context.getResources().getColor(ColorRes.lowShareColor));
                } else {
                    holder.percentView.setTextColor(context.getResources().getColor(ColorRes.highShareColor));
                }
            }
            // A customer missing from the map gets 0 percent, avoiding unboxing a null Float.
            Float orderCount = customerOrders.get(keys.get(position));
            float percentage = orderCount != null ? orderCount / total * 100 : 0f;
            holder.progressBar.setProgress((int) percentage);
            holder.percentView.setText(String.valueOf((int) percentage));
            if (percentage < 45) {
                holder.percentView.setTextColor(context.getResources().getColor(ColorRes.lowShareColor));
            } else {
                holder.percentView.setTextColor(context.getResources().getColor(ColorRes.highShareColor));
            }
            // Read the customer from the local cache first, then fall back to the server
            final String customerKey = keys.get(position);
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context)).document(keys.get(position)).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            // The holder may have been rebound to another customer while the read
                            // was pending, so a tag that no longer matches drops this result.
                            if (!customerKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            if (documentSnapshot != null) {
                                if (documentSnapshot.getString("name") != null &&
                                        !documentSnapshot.getString("name").isEmpty()) {
                                    holder.titleView.setText(documentSnapshot.getString("name"));
                                } else {
                                    holder.titleView.setText(documentSnapshot.getString("oId"));
                                }
                            } else {
                                // A null snapshot goes to loadCustomerName for a read with the
                                // default source.
                                loadCustomerName(holder);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (customerKey.equals(holder.itemView.getTag())) {
                        // Firestore fails a Source.CACHE read when the document is not cached, so
                        // this listener is the usual route to the default-source read.
                        loadCustomerName(holder);
                    }
                }
            });
        } else {
            if (listType.equalsIgnoreCase("topStocks")) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText("");
                // A three-part key carries its own title in the last part
                final String[] ss = keys.get(position).split("__");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Three-part keys do nothing on tap; other keys start
                        // InventoryMainActivity with the first part as id and the second as oid.
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an
                        // Activity.
                        if (ss.length != 3) {
                            Intent intent = new Intent(context, InventoryMainActivity.class);
                            intent.putExtra("id", ss[0]);
                            intent.putExtra("oid", ss[1]);
                            intent.putExtra("add", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
                if (itemCounts.containsKey(keys.get(position))) {
                    // The Float is unboxed and compared numerically, so only exactly 1.0 gets the
                    // singular wording; 1.5 shows "1.5 Times got ordered".
                    if (itemCounts.get(keys.get(position)) == 1) {
                        holder.amountView.setText(new DecimalFormat("#0.###")
                                .format((itemCounts.get(keys.get(position))))
                                + " Time got ordered");
                    } else {
                        holder.amountView.setText(new DecimalFormat("#0.###")
                                .format((itemCounts.get(keys.get(position))))
                                + " Times got ordered");
                    }
                    holder.amountView.setTextColor(
                            Constant.getColor(context,ColorRes.labelColor));
                }
                Float itemCount = itemCounts.get(keys.get(position));
                // Share of total, truncated to int for the bar and label. Example: count 4 of
                // total 16 gives 25.0, shown as 25%.
                float percentage = itemCount != null ? itemCount / total * 100 : 0f;
                holder.progressBar.setProgress((int) percentage);
                holder.percentView.setText(String.valueOf((int) percentage) + "%");

                if (percentage < 45) {
                    holder.percentView.setTextColor(context.getResources().getColor(ColorRes.lowShareColor));
                } else {
                    holder.percentView.setTextColor(context.getResources().getColor(ColorRes.highShareColor));
                }
                if (ss.length == 3) {
                    holder.titleView.setText((ss[2] +
                            "- (" +
                            context.getString(StringRes.nonItemLabel)
                            + ")"));
                } else {
                    // Reads from the local cache only; unlike customer rows there is no server
                    // fallback and no tag check, and a failure or null snapshot shows the
                    // not-found title.
                    Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                            .document(ss[0])
                            .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            if (documentSnapshot != null) {
                                Items item = documentSnapshot.toObject(Items.class);
                                if (item != null && item.getPrice_unit() != null) {
                                    // Scans every unit for the one whose id matches the second key
                                    // part, case-insensitively; only a match sets the subtitle and
                                    // the title.
                                    for (PricePerUnit pricePerUnit : item.getPrice_unit()) {
                                        if (ss[1].equalsIgnoreCase(pricePerUnit.getId())) {
                                            String extraText = "";
                                            if (item.getF()) {
                                                extraText = " (" +
                                                        context.getString(StringRes.flaggedLabel) +
                                                        ")";
                                            }
                                            if (itemCounts.containsKey(keys.get(position))) {
                                                // The count Float is turned into a string and parsed
                                                // back to double, then multiplied by the unit price.
                                                // Example: count 3 at price 40 shows the currency
                                                // followed by 120.
                                                holder
                                                        .subtitleView
                                                        .setText(LocalSave.getcurrency(context) +
                                                                new DecimalFormat(LocalSave
                                                                        .getNumberSystem(context)).format(Double.parseDouble("" + String.valueOf(itemCounts.get(keys.get(position)))) * pricePerUnit.getPrice()));
                                            }
                                            // With a unit string, the title is the name plus the
                                            // upper-cased unit and any flag label; without one, it
                                            // is the name with the price in angle brackets and no
                                            // flag label.
                                            if (pricePerUnit.getUnitString() != null && !pricePerUnit.getUnitString().isEmpty()) {
                                                holder.titleView.setText(item.getName() + " " + pricePerUnit.getUnitString().toUpperCase()
                                                        + extraText);
                                            } else {
                                                holder.titleView.setText(item.getName() + " <" + pricePerUnit.getPrice()
                                                        + ">");
                                            }
                                        }
                                    }
                                }
                            } else {
                                holder.titleView.setText("< Item Not Found >");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            holder.titleView.setText("< Item Not Found >");
                        }
                    });
                }
            }
        }

        // Runs after either branch for every list type, so for any key present in itemCounts this
        // is the text the amount view finally shows.
        if (itemCounts.containsKey(keys.get(position))) {
            if (itemCounts.get(keys.get(position)) == 1) {
                holder.amountView.setText(new DecimalFormat("#0.###")
                        .format((itemCounts.get(keys.get(position))))
                        + " Time got ordered");
            } else {
                holder.amountView.setText(new DecimalFormat("#0.###")
                        .format((itemCounts.get(keys.get(position))))
                        + " Times got ordered");
            }
            holder.amountView.setTextColor(
                    Constant.getColor(context, ColorRes.labelColor));
        }
    }

    @Override
    public RankedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.rankedItemRow, parent, false);
        return new RankedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Every mode except "Low Ingredient" counts keys; that mode counts AppState.ingredients
        // instead.
        if (listType.equalsIgnoreCase("Low Stock")) {
            return keys.size();
        } else if (listType.equalsIgnoreCase("Low Ingredient")) {
            return AppState.ingredients.size();
        } else {
            return keys.size();
        }
    }

}
