/*
 * Renders one report list whose row content, click target and data source all depend on
 * reportType, which is matched ignoring case. Item report keys are split on "__" into an item
 * document id and a price-unit id, with an optional third part naming a custom item. Names are
 * filled in asynchronously from Firestore reads, mostly cache-only. Customer rows are tagged with
 * their key so a late callback can tell the row was rebound. Several branches read shared AppState
 * collections instead of the constructor arguments, so those must be populated before the list
 * binds.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.ingredient.IngredientManagementActivity;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.ViewIds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportItemAdapter extends RecyclerView.Adapter<ReportItemAdapter.ItemViewHolder> {

    /**
     * Selects the branch in getItemCount and onBindViewHolder. "customer", "topStocks", "Expired
     * Stock" and "Low Ingredient" have their own branches, and any other value, such as "Low
     * Stock", uses the stock-level branch.
     */
    private final String reportType;
    private final Context context;
    /**
     * Counts keyed by the same strings as keys. Only the topStocks branch reads this field, while
     * the final branch reads AppState.quantitiesByItem instead.
     */
    private final Map<String, Float> quantities;
    private List<String> keys = new ArrayList<String>();

    public ReportItemAdapter(final String reportType, final List<String> keys, final Context context,
                             final Map<String, Float> quantities) {
        this.keys = keys;
        this.context = context;
        this.reportType = reportType;
        this.quantities = quantities;
    }

    /**
     * Get date format type according to local Pos system date format type
     */
    private String getDateFormatPattern() {
        // Day-first when the stored timestamp setting is "dd-mm-yyyy", otherwise month-first, for
        // example "05/Mar/…" versus "Mar/05/…".
        if (usesDayFirstFormat()) {
            return "dd/MMM/yyyy";
        } else {
            return "MMM/dd/yyyy";
        }
    }

    /**
     * Formats the calendar's date with the configured date pattern
     */
    private String formatDate(Calendar calendar) {
        String pattern = getDateFormatPattern();
        // Locale.US keeps the MMM month abbreviations in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        return sdf.format(calendar.getTime());
    }

    private Boolean usesDayFirstFormat() {
        String LocalDateFormat = LocalSave.getTimestampSystem(context);
        // TextUtils.equals accepts null, so a missing setting, like any value other than
        // "dd-mm-yyyy", selects the month-first pattern.
        if (TextUtils.equals(LocalDateFormat, "dd-mm-yyyy")) {
            return true;
        }
        return false;
    }

    /**
     * Fallback for when the cached customer lookup yields nothing or fails. The key is read from
     * the tag set on the holder's row when it was bound.
     */
    private void loadCustomerName(ItemViewHolder holder) {
        final Object key = holder.itemView.getTag();
        // Uses a plain get() with the default source, unlike the cache-only read in
        // onBindViewHolder, so Firestore can reach the server for a customer that is not cached.
        Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context))
                .document((String) key).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        // The result is applied only if the row still carries the same key tag. If
                        // the holder has been rebound to another customer in the meantime, the
                        // stale name is dropped.
                        if (snapshot != null && key.equals(holder.itemView.getTag())) {
                            // An empty or missing "name" falls back to the document's "oId" field.
                            if (snapshot.getString("name") != null && !snapshot.getString("name").isEmpty()) {
                                holder.nameView.setText(snapshot.getString("name"));
                            } else {
                                holder.nameView.setText(snapshot.getString("oId"));
                            }
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // "Low Stock" and the default case both count keys.
        if (reportType.equalsIgnoreCase("Low Stock")) {
            return (keys.size());
        } else if (reportType.equalsIgnoreCase("Low Ingredient")) {
            // Low Ingredient rows come from AppState.ingredients, not from keys, and
            // onBindViewHolder indexes that same list by position. The two must refer to the same
            // list size.
            return AppState.ingredients.size();
        } else {
            return keys.size();
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The badge is hidden on every bind, because recycled holders may have shown it for
        // another report type. Only topStocks turns it back on.
        holder.badgeView.setVisibility(View.GONE);
        if (reportType.equalsIgnoreCase("customer")) {
            // Per-customer order counts are read from AppState.discountsByItem, keyed by customer
            // key.
            Map<String, Float> orders = AppState.discountsByItem;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StateValue.stateHomeBaseListener.openCustomer(keys.get(position));
                }
            });
            // The name is cleared before the async lookup so a recycled row does not briefly show
            // the previous customer's name.
            holder.nameView.setText("");
            // The tag is set before the lookup starts, because both lookup callbacks compare it
            // with the key they were started for.
            holder.itemView.setTag(keys.get(position));
            if (orders.containsKey(keys.get(position))) {
                // Any count above 1 adds the "'s" suffix. A count of 3 reads "3 Order's" and a
                // count of 1 reads "1 Order". The "#0" pattern prints the count without decimals.
                String order = orders.get(keys.get(position)) > 1 ? " Order" + "'s" : " Order";
                holder.detailView.setText(new DecimalFormat("#0").format(orders.get(keys.get(position))) + order);
                holder.detailView.setTextColor(Constant.getColor(context, ColorRes.orderCount));


            }
            //setting customers name
            final String customerKey = keys.get(position);
            // Reads only the local cache first, so a cached name appears without a network round
            // trip. A document that is not cached makes the cache read fail, which sends control
            // to the failure listener below.
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context))
                    .document(keys.get(position)).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            // Drops the result if the holder has since been bound to a different
                            // customer.
                            if (!customerKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            if (snapshot != null) {
                                if (snapshot.getString("name") != null && !snapshot.getString("name").isEmpty()) {
                                    holder.nameView.setText(snapshot.getString("name"));
                                } else {
                                    holder.nameView.setText(snapshot.getString("oId"));
                                }
                            } else {
                                loadCustomerName(holder);

                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A cache miss or error falls back to the default-source lookup in
                    // loadCustomerName.
                    loadCustomerName(holder);

                }
            });


        } else if (reportType.equalsIgnoreCase("topStocks")) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText("");

            // Two parts ("itemId__priceUnitId") refer to a stored item. Three parts mark a custom
            // item whose third part is its display name.
            final String[] parts = keys.get(position).split("__");
            // opening the inventory screen for the item when clicked
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only stored items open the inventory screen. Taps on custom-item rows do
                    // nothing.
                    if (parts.length != 3) {
                        Intent intent = new Intent(context, InventoryMainActivity.class);
                        intent.putExtra("id", parts[0]);
                        intent.putExtra("oid", parts[1]);
                        intent.putExtra("add", true);
                        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                        // Android rejects startActivity from a non-activity context without it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }

                }
            });
            if (quantities.containsKey(keys.get(position))) {
                // The Float is unboxed and compared with 1 to pick the singular text, so a
                // quantity of 1.0 reads "1 Time got ordered" and 2.5 reads "2.5 Times got
                // ordered".
                if (quantities.get(keys.get(position)) == 1) {
                    holder.detailView.setText(new DecimalFormat("#0.###").format(quantities.get(keys.get(position))) + " Time got ordered");
                } else {
                    holder.detailView.setText(new DecimalFormat("#0.###").format(quantities.get(keys.get(position))) + " Times got ordered");

                }
                holder.detailView.setTextColor(Constant.getColor(context, ColorRes.orderCount));
            }



            // Custom items get no Firestore lookup. The stored name is shown with the custom-item
            // label, for example "Tea- (label)".
            if (parts.length == 3) {
                holder.nameView.setText(parts[2] + "- (" + context.getString(StringRes.customItemLabel) + ")");

            } else {
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(parts[0])
                        .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {

                        if (snapshot != null) {
                            Items item = snapshot.toObject(Items.class);
                            if (item != null && item.getPrice_unit() != null) {


                                for (PricePerUnit price_unit : item.getPrice_unit()) {
                                    // Only the price unit whose id matches the key's second part
                                    // is used. If several match, the last one wins, and if none
                                    // match, the name and badge keep their earlier text.
                                    if (parts[1].equalsIgnoreCase(price_unit.getId())) {

                                        // When the item's F flag is true, the flag label is
                                        // appended in brackets.
                                        String isTaxable = item.getF() ? " (" + context.getString(StringRes.itemFlagLabel) + ")" : "";
                                        if (quantities.containsKey(keys.get(position))) {
                                            // The badge shows quantity times unit price. The float
                                            // is turned into a double through its decimal string,
                                            // so 0.1f multiplies as 0.1 and not 0.10000000149. For
                                            // example, 3 × 2.5 is formatted as 7.5 with the
                                            // configured number pattern and currency prefix.
                                            holder.badgeView.setText(LocalSave.getcurrency(context) +
                                                    new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble("" + String.valueOf(quantities.get(keys.get(position)))) * price_unit.getPrice()));
                                        }
                                        if (price_unit.getUnitString() != null && !price_unit.getUnitString().isEmpty()) {
                                            holder.nameView.setText(item.getName() + " " + price_unit.getUnitString().toUpperCase() + isTaxable);
                                        } else {
                                            // Without a unit string, the unit price is shown in
                                            // angle brackets to tell variants of the same item
                                            // apart.
                                            holder.nameView.setText(item.getName() + " <" + price_unit.getPrice() + ">");
                                        }
                                    }

                                }
                            }

                        } else {
                            holder.nameView.setText("< Item Not Found >");

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A cache-only read fails for an uncached item, so both a miss and an
                        // error show the not-found text.
                        holder.nameView.setText("< Item Not Found >");
                    }
                });


            }
        } else if (reportType.equalsIgnoreCase("Expired Stock")) {
            // Keys here must have at least two "__"-separated parts, because both the click and
            // the lookup read parts[1].
            final String[] parts = keys.get(position).split("__");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddItemsActivity.class);
                    intent.putExtra("id", parts[0]);
                    intent.putExtra("oid", parts[1]);
                    intent.putExtra("add", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(parts[0]).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {

                    if (snapshot != null) {
                        Items item = snapshot.toObject(Items.class);
                        Calendar calendar = Calendar.getInstance();
                        // A snapshot that maps to no item, or an item without price units, leaves
                        // the row's text unchanged.
                        if (item == null || item.getPrice_unit() == null) {
                            return;
                        }
                        for (PricePerUnit price_unit : item.getPrice_unit()) {
                            if (parts[1].equalsIgnoreCase(price_unit.getId())) {
                                if (price_unit.getUnitString() != null && !price_unit.getUnitString().isEmpty()) {
                                    holder.nameView.setText(item.getName());
                                } else {
                                    holder.nameView.setText(item.getName() + " <" + price_unit.getPrice() + ">");

                                }
                                // The expiry is stored as epoch milliseconds and shown with the
                                // day-first or month-first pattern from formatDate.
                                calendar.setTimeInMillis(price_unit.getExpiry_date());
                                holder.detailView.setText(context.getString(StringRes.expiryLabel) + " = " + formatDate(calendar));
                                holder.detailView.setTextColor(Constant.getColor(context, ColorRes.stockWarning));
                            }
                        }
                    }
                }
            });
        } else if (reportType.equalsIgnoreCase("Low Ingredient")) {
            // The row is taken from the shared AppState.ingredients list by position, matching
            // what getItemCount reports for this type.
            Ingredient ingredient = AppState.ingredients.get(position);
            holder.nameView.setText(ingredient.getName());
            String text = context.getString(StringRes.stockRemainingLabel) + "= " + ingredient.getStock_remaining();
            holder.detailView.setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, IngredientManagementActivity.class);
                    Bundle bundle = new Bundle();
                    // The Ingredient is passed as a Parcelable under the "Ingredient" key for
                    // IngredientManagementActivity to read.
                    bundle.putParcelable("Ingredient", ingredient);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            final String[] parts = keys.get(position).split("__");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddItemsActivity.class);
                    intent.putExtra("id", parts[0]);
                    intent.putExtra("oid", parts[1]);
                    intent.putExtra("add", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // This local map hides the quantities field, so stock rows show
            // AppState.quantitiesByItem, not the counts given to the constructor.
            Map<String, Float> quantities = AppState.quantitiesByItem;
            if (quantities.containsKey(keys.get(position))) {
                // "#0.##" keeps at most two decimals, so 3.456 shows as "3.46" and 4.0 as "4".
                holder.detailView.setText(context.getString(StringRes.stockLabel) + " = " + new DecimalFormat("#0.##").format(quantities.get(keys.get(position))));
                holder.detailView.setTextColor(Constant.getColor(context, ColorRes.stockWarning));
            }
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(parts[0]).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {

                    if (snapshot != null) {
                        Items item = snapshot.toObject(Items.class);
                        if (item == null || item.getPrice_unit() == null) {
                            return;
                        }
                        for (PricePerUnit price_unit : item.getPrice_unit()) {
                            if (parts[1].equalsIgnoreCase(price_unit.getId())) {

                                String isTaxable = item.getF() ? " (" + context.getString(StringRes.itemFlagLabel) + ")" : "";
                                if (price_unit.getUnitString() != null && !price_unit.getUnitString().isEmpty()) {
                                    holder.nameView.setText(item.getName() + " " + price_unit.getUnitString().toUpperCase() + isTaxable);
                                } else {
                                    holder.nameView.setText(item.getName() + " <" + price_unit.getPrice() + ">");
                                }
                            }

                        }
                    }
                }
            });

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.reportItem, parent, false);
        return new ItemViewHolder(v);
    }

    // Provide reference to subviews
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public TextView badgeView;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ViewIds.nameText);
            detailView = (TextView) itemView.findViewById(ViewIds.detailText);
            // badgeView is bound to the layout's value text view, the one the topStocks branch
            // fills with the line total.
            badgeView = (TextView) itemView.findViewById(ViewIds.valueText);
        }
    }
}
