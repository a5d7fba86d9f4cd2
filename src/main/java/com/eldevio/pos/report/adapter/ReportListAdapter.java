/*
 * Fills the rows of a report list whose content depends on the report type string: customer,
 * topStocks, Expired Stock, Low Ingredient, or a default branch used for low stock. Each row's key
 * in dataList is either a customer document id or a "__"-separated item key. A cache-only
 * Firestore read then fills the name and detail text later, while counts or the shared StateValue
 * maps supply numbers at once. Taps open the item editor or inventory screen, or pass customer
 * keys to the shared home listener. Customer rows tag the name view with their key so that results
 * arriving after the holder is reused are dropped.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.pos.common.analytics.enums.ItemCreationPageViewedFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.fragment.interfaces.OnCardClickedListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.MyViewHolder> {

    public final Context context;
    public final String reportType;
    /**
     * Keyed by the same row keys as dataList. Values are cast straight to float, so they must be
     * boxed Floats.
     */
    public final Map counts;
    /**
     * Holds the row keys; the constructor replaces this initial empty list.
     */
    public List dataList = new ArrayList<>();
    public OnCardClickedListener cardClickListener;
    /**
     * Only decides which analytics source value the low-stock editor launch reports.
     */
    public boolean fromMorePage = false;

    public ReportListAdapter(String reportType, List dataList, Context context, Map counts, OnCardClickedListener cardClickListener, boolean fromMorePage) {
        this.dataList = dataList;
        this.context = context;
        this.reportType = reportType;
        this.counts = counts;
        this.cardClickListener = cardClickListener;
        this.fromMorePage = fromMorePage;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.G, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are reused, so the badge is hidden first and only the branches that need it show
        // it again.
        holder.badgeView.setVisibility(View.GONE);
        if (reportType.equalsIgnoreCase("customer")) {
            final Map customersList = StateValue.customersList;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, not the holder's current position.
                    StateValue.stateHomeBaseListener.openReportCustomer((String) dataList.get(position));
                }
            });
            // Cleared before the async read so a reused row does not keep showing the previous
            // customer's name.
            holder.nameView.setText("");
            final Object customerKey = dataList.get(position);
            // The tag acts as a token that both read callbacks compare against before writing the
            // name.
            holder.nameView.setTag(customerKey);
            if (customersList.containsKey(dataList.get(position))) {
                String orderLabel = " Order";
                // Only counts above one get the plural label: 3.0 shows "3 Order's" and 1.0 shows
                // "1 Order". The "#0" pattern drops fractions, so 2.6 rounds to "3".
                if ((float) customersList.get(dataList.get(position)) > 1) {
                    orderLabel = " Order's";
                }
                holder.detailView.setText(new DecimalFormat("#0", Common.getDecimalFormatSymbols()).format(customersList.get(dataList.get(position))) + orderLabel);
                holder.detailView.setTextColor(Constant.getColor(context, R.color.i));
            }
            ReportListAdapter adapter = ReportListAdapter.this;
            // Reads only from the local cache. A failure, for example a document that is not
            // cached, falls back through onCustomerCacheFailure to a server read.
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context)).document((String) dataList.get(position)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    // Skips the result if the holder has since been bound to a different customer
                    // key.
                    if (!customerKey.equals(holder.nameView.getTag())) return;
                    if (documentSnapshot != null) {
                        // Shows the name field when it is non-empty, and otherwise the oId field.
                        if (documentSnapshot.getString("name") != null && !documentSnapshot.getString("name").isEmpty()) {
                            holder.nameView.setText(documentSnapshot.getString("name"));
                        } else {
                            holder.nameView.setText(documentSnapshot.getString("oId"));
                        }
                    } else {
                        // A null snapshot also triggers the server lookup.
                        ReportListAdapter.this.loadCustomerName(holder);
                    }
                }
            }).addOnFailureListener(e -> adapter.onCustomerCacheFailure(holder, e));
        } else if (reportType.equalsIgnoreCase("topStocks")) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText("");
            // parts[0] is the item document id and parts[1] the price unit id; a key with three
            // parts carries its display text in parts[2].
            final String[] parts = ((String) dataList.get(position)).split("__");
            holder.itemView.setOnClickListener(view -> openInventory(parts, view));
            if (counts.containsKey(dataList.get(position))) {
                // Exactly 1 gets the singular wording. Counts keep up to three decimals, so 2.5
                // shows "2.5 Times got ordered".
                if ((float) counts.get(dataList.get(position)) == 1) {
                    holder.detailView.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(dataList.get(position))) + " Time got ordered");
                } else {
                    holder.detailView.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(dataList.get(position))) + " Times got ordered");
                }
                holder.detailView.setTextColor(Constant.getColor(context, R.color.i));
            }
            // Three-part keys are labelled from the key itself with no Firestore read, and
            // openInventory ignores taps on them.
            if (parts.length == 3) {
                holder.nameView.setText(parts[2] + "- (" + context.getString(R.string.T) + ")");
            } else {
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(parts[0]).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        String replace;
                        if (documentSnapshot != null) {
                            Items items = documentSnapshot.toObject(Items.class);
                            // Every price unit whose id matches parts[1], ignoring case, writes
                            // the name and badge, so the last match wins.
                            if (items != null && items.getPrice_unit() != null) {
                                for (PricePerUnit next : items.getPrice_unit()) {
                                    if (parts[1].equalsIgnoreCase(next.getId())) {
                                        if (items.getF()) {
                                            replace = " (" + context.getString(R.string.R) + ")";
                                        } else {
                                            replace = "";
                                        }
                                        if (counts.containsKey(dataList.get(position))) {
                                            // The badge shows the order count times the unit price
                                            // in the saved number system pattern: a count of 3 at
                                            // price 2.5 gives the currency followed by 7.5
                                            // formatted. The count is turned into a string and
                                            // parsed as a double.
                                            holder.badgeView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble("" + counts.get(dataList.get(position))) * next.getPrice()));
                                        }
                                        // With no unit string, the unit price in angle brackets
                                        // stands in for the unit name.
                                        if (next.getUnitString() == null || next.getUnitString().isEmpty()) {
                                            holder.nameView.setText(items.getName() + " <" + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(next.getPrice()) + ">");
                                        } else {
                                            holder.nameView.setText(items.getName() + " " + next.getUnitString().toUpperCase() + replace);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null snapshot and a failed read both show the same fallback
                            // string.
                            holder.nameView.setText(R.string.e);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        holder.nameView.setText(R.string.e);
                    }
                });
            }
        } else if (reportType.equalsIgnoreCase("Expired Stock")) {
            // Keys use the same "__" layout as topStocks, but matching only happens when a second
            // part exists.
            final String var_parts[] = ((String) dataList.get(position)).split("__");
            holder.itemView.setOnClickListener(view -> openExpiredItemEditor(holder, var_parts, view));
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(var_parts[0]).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null) {
                        Items saleItems =  documentSnapshot.toObject(Items.class);
                        if (saleItems == null) return;
                        Calendar calendar = Calendar.getInstance();
                        for (PricePerUnit next : saleItems.getPrice_unit()) {
                            if (var_parts.length > 1 && var_parts[1].equalsIgnoreCase(next.getId())) {
                                if (next.getUnitString() == null || next.getUnitString().isEmpty()) {
                                    holder.nameView.setText(saleItems.getName() + " <" + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(next.getPrice()) + ">");
                                } else
                                    holder.nameView.setText(saleItems.getName());
                                // expiry_date is read as epoch milliseconds and shown through
                                // formatDate in the warning colour.
                                calendar.setTimeInMillis(next.getExpiry_date());
                                holder.detailView.setText(context.getString(R.string.Q) + " = " + formatDate(calendar));
                                holder.detailView.setTextColor(Constant.getColor(context, R.color.o));
                            }
                        }
                    }
                }
            });
        } else if (reportType.equalsIgnoreCase("Low Ingredient")) {
            // Ignores dataList and reads StateValue.expiredIngredient by position; getItemCount
            // uses the same list, so the indexes line up.
            Ingredient ingredient = StateValue.expiredIngredient.get(position);
            holder.nameView.setText(ingredient.getName());
            holder.detailView.setText(context.getString(R.string.S) + "= " + ingredient.getStock_remaining());
        } else {
            // Handles every report type not matched above, including "Low Stock".
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.detailView.setTextColor(Constant.getColor(context, R.color.j));
            final String var_parts[] = ((String) dataList.get(position)).split("__");
            holder.itemView.setOnClickListener(view -> openLowStockItemEditor(holder, var_parts, view));
            // The badge shows the low-stock amount for this key with up to two decimals, so 3.456
            // shows "3.46". Keys that are absent leave the badge text as it was.
            Map<String, Float> lowStockMap = StateValue.lowStock;
            if (lowStockMap.containsKey(dataList.get(position))) {
                holder.badgeView.setText(new DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(lowStockMap.get(dataList.get(position))));
            }
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(var_parts[0]).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null) {
                        Items saleItems = documentSnapshot.toObject(Items.class);
                        // Any exception here, such as a null item object or a key without a second
                        // part, is sent to Crashlytics and the row keeps its earlier text.
                        try {
                            for (PricePerUnit next : saleItems.getPrice_unit()) {
                                if (var_parts[1].equalsIgnoreCase(next.getId())) {
                                    String replace = "";
                                    if (saleItems.getF()) {
                                        replace = " (" + context.getString(R.string.R) + ")";
                                    }
                                    if (next.getUnitString() == null || next.getUnitString().isEmpty()) {
                                        holder.nameView.setText(saleItems.getName() + " " + replace);
                                    } else {
                                        holder.nameView.setText(saleItems.getName() + " " + next.getUnitString().toUpperCase() + replace);
                                    }
                                    // The detail line shows the unit price prefixed with the saved
                                    // currency.
                                    holder.detailView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(next.getPrice()));
                                }
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Launches the editor only when StaffHelper.checkCanEditItems returns false for the row's
     * context; otherwise the tap does nothing more here.
     */
    public final void openExpiredItemEditor(MyViewHolder holder, String[] var_parts, View view) {
        if (!StaffHelper.checkCanEditItems(holder.itemView.getContext(), true)) {
            // The card listener is told before the editor starts.
            if (cardClickListener != null) cardClickListener.onCardClicked();
            Intent intent = new Intent(context, ItemEditorActivity.class);
            intent.putExtra("id", var_parts[0]);
            intent.putExtra("oid", var_parts[1]);
            intent.putExtra("add", true);
            intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPageViewedFrom.REPORT_PAGE_EXPIRED_STOCK.getValue());
            // NEW_TASK is needed because the adapter's context may not be an Activity, and
            // starting an activity from such a context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Works like the expired-stock launch, except that fromMorePage picks which low-stock source
     * value is reported.
     */
    public final void openLowStockItemEditor(MyViewHolder holder, String[] var_parts, View view) {
        if (!StaffHelper.checkCanEditItems(holder.itemView.getContext(), true)) {
            if (cardClickListener != null) cardClickListener.onCardClicked();
            Intent intent = new Intent(context, ItemEditorActivity.class);
            intent.putExtra("id", var_parts[0]);
            intent.putExtra("oid", var_parts[1]);
            intent.putExtra("add", true);
            ItemCreationPageViewedFrom eventValue = ItemCreationPageViewedFrom.REPORT_PAGE_LOW_STOCK;
            if (fromMorePage) eventValue = ItemCreationPageViewedFrom.MORE_PAGE_LOW_STOCK;
            intent.putExtra("Item_Creation_Page_Viewed_From", eventValue.getValue());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Three-part keys have no item to open, so only other keys start InventoryMainActivity with
     * the item id and unit id.
     */
    public final void openInventory(final String[] var_parts, View view) {
        if (var_parts.length != 3) {
            Intent intent = new Intent(context, InventoryMainActivity.class);
            intent.putExtra("id", var_parts[0]);
            intent.putExtra("oid", var_parts[1]);
            intent.putExtra("add", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // Falls back to a server lookup when the cached customer cannot be read.
    public final void onCustomerCacheFailure(MyViewHolder holder, Exception e) {
        loadCustomerName(holder);
    }

    /**
     * Reads from Firestore's default source for the holder's current position and returns early
     * when the holder is unbound. A null snapshot or a failed read leaves the name blank.
     */
    public final void loadCustomerName(final MyViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        final Object customerKey = dataList.get(adapterPosition);
        Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context)).document((String) customerKey).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // Same tag check as the cache read, so a reused holder keeps its newer name.
                if (!customerKey.equals(holder.nameView.getTag())) return;
                if (documentSnapshot != null) {
                    if (documentSnapshot.getString("name") != null && !documentSnapshot.getString("name").isEmpty()) {
                        holder.nameView.setText(documentSnapshot.getString("name"));
                    } else {
                        holder.nameView.setText(documentSnapshot.getString("oId"));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Low Stock and the default case both count dataList. Only Low Ingredient counts the
        // shared StateValue list, matching onBindViewHolder.
        if (reportType.equalsIgnoreCase("Low Stock")) {
            return dataList.size();
        } else if (reportType.equalsIgnoreCase("Low Ingredient")) {
            return StateValue.expiredIngredient.size();
        } else {
            return dataList.size();
        }
    }

    /**
     * Looks up the three text views once, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, detailView, badgeView;

        public MyViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.F1);
            detailView = view.findViewById(R.id.v1);
            badgeView = view.findViewById(R.id.o2);
        }
    }

    /**
     * Uses Locale.US so month abbreviations stay English: day 5 of March gives "05/Mar/" plus the
     * four-digit year, or "Mar/05/" plus the year.
     */
    public final String formatDate(Calendar cal) {
        String timeformat = getDatePattern();
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeformat, Locale.US);
        return dateFormat.format(cal.getTime());
    }

    private String getDatePattern() {
        if(isDdMmFormat()){
            return "dd/MMM/yyyy";
        }else{
            return "MMM/dd/yyyy";
        }
    }

    private Boolean isDdMmFormat() {
        // Only an exact "dd-mm-yyyy" setting gives day-first; any other value, including null,
        // gives month-first.
        if(TextUtils.equals(LocalSave.getTimestampSystem(context),"dd-mm-yyyy")){
            return true;
        }else{
            return false;
        }
    }
}
