/*
 * Binds a ranked report list where each row shows a label, a count subtitle and a progress bar
 * giving that row's share of a total. The mode string picks the branch. In "customer" mode rows
 * are customer ids whose values come from StateValue.customersList; in "topStocks" mode rows are
 * "__"-joined item keys whose values come from counts. computeTotal sums the chosen map in the
 * constructor, and each bind divides a row's value by that sum. Names and prices arrive later from
 * Firestore reads, cache first, and the customer callbacks recheck the holder's position before
 * writing to a row that may have been recycled.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportListProgressAdapter extends RecyclerView.Adapter<ReportListProgressAdapter.MyViewHolder> {
    public final Context context;
    /**
     * Keyed by the same strings as items. Values are cast to Float, so any other boxed number type
     * fails the casts in computeTotal and onBindViewHolder.
     */
    public final Map counts;
    public final String mode;
    /**
     * Row keys, read as Strings: customer ids in "customer" mode, and "__"-joined item keys in
     * "topStocks" mode.
     */
    public List items = new ArrayList<>();
    /**
     * Denominator for every row's percentage. It changes only when computeTotal runs.
     */
    public float total = 0;
    /**
     * Refers to the map held in StateValue.customersList when the adapter is created. In
     * "customer" mode row values are read from here instead of from counts.
     */
    public Map customerTotals = StateValue.customersList;

    public ReportListProgressAdapter(String mode, List items, Context context, Map counts) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.counts = counts;
        // Runs only here. If counts or customerTotals change later, call computeTotal again before
        // rebinding, or the percentages use the old sum.
        computeTotal();
    }

    /**
     * Adds every value of the map that matches the mode. Example: values 30, 50 and 20 give a
     * total of 100, so the row holding 50 later shows 50.
     */
    public final void computeTotal() {
        total = 0;
        if (mode.equalsIgnoreCase("customer")) {
            for (Map.Entry<String, Float> entry : ((Map<String, Float>) customerTotals).entrySet()) {
                total = total + (Float) entry.getValue();
            }
        } else {
            for (Map.Entry<String, Float> entry : ((Map<String, Float>) counts).entrySet()) {
                total = total + (Float) entry.getValue();
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_report_progress, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Hands the row's raw customer id, slashes included, to the shared home listener. The position
     * is the one captured at bind time.
     */
    private void openItem(int position, View view) {
        StateValue.stateHomeBaseListener.openCustomer((String) items.get(position));
    }

    /**
     * Only listed items open the inventory screen; a three-part key is treated as unlisted, and
     * clicks on it do nothing. For a key "A__B" the intent carries id "A", oid "B" and add set to
     * true.
     */
    public final void openInventory(@NonNull String[] split, View view) {
        if (split.length != 3) {
            Intent inventory = new Intent(context, InventoryMainActivity.class);
            inventory.putExtra("id", split[0]);
            inventory.putExtra("oid", split[1]);
            inventory.putExtra("add", true);
            // The new-task flag lets startActivity work when context is not an Activity.
            inventory.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(inventory);
        }
    }

    @Override
    public int getItemCount() {
        // "Low Ingredient" sizes the list from StateValue.expiredIngredient, capped at the size of
        // items. Every other mode uses items.
        if (mode.equalsIgnoreCase("Low Stock")) {
            return items.size();
        } else if (mode.equalsIgnoreCase("Low Ingredient")) {
            return Math.min(StateValue.expiredIngredient.size(), items.size());
        } else
            return items.size();

    }

    /**
     * Applies a customer document read from the cache. The id check compares the snapshot id with
     * the row key minus its slashes, so a reply that arrives after the holder was rebound to
     * another row is dropped. A present document shows its name, or its oId when the name is
     * missing or empty. An absent one triggers a read without the cache option.
     */
    public final void bindCustomerSnapshot(MyViewHolder holder, DocumentSnapshot documentSnapshot) {
        int current = holder.getAdapterPosition();
        if (current == RecyclerView.NO_POSITION || !documentSnapshot.getId().equals(((String) items.get(current)).replace("/", "")))
            return;
        if (documentSnapshot.exists()) {
            if (documentSnapshot.getString("name") != null && !documentSnapshot.getString("name").isEmpty()) {
                holder.titleText.setText(documentSnapshot.getString("name"));
            } else {
                holder.titleText.setText(documentSnapshot.getString("oId"));
            }
        } else {
            loadCustomerName(holder);
        }
    }

    /**
     * Failure handler for the cached customer read. It ignores the exception and fetches the name
     * again through loadCustomerName.
     */
    public final void onCustomerLoadFailed(MyViewHolder holder, Exception e) {
        loadCustomerName(holder);
    }

    /**
     * Fills price and title for one item row from its item document. Only price units whose id
     * equals split[1], ignoring case, are used. The price is the row's count times the unit price:
     * a count of 3 and a price of 2.5 give 7.5, formatted with the stored number pattern and
     * prefixed with the currency. The local variable items shadows the field, so the row key is
     * read through ReportListProgressAdapter.this.items.
     */
    public final void bindItemSnapshot(@NonNull String[] split, int position, MyViewHolder holder, DocumentSnapshot documentSnapshot) {
        // Set once a matching unit belongs to a flagged item. It is appended only to titles that
        // have a unit string.
        String flaggedSuffix = "";
        if (documentSnapshot != null) {
            Items items = documentSnapshot.toObject(Items.class);
            if (items != null) {
                if (items.getPrice_unit() != null) {
                    for (PricePerUnit newList : items.getPrice_unit()) {
                        if (split[1].equalsIgnoreCase(newList.getId())) {
                            if (items.getF())
                                flaggedSuffix = " (" + context.getString(R.string.flagged_item) + ")";
                            // The count is turned into text and parsed back as a double before it
                            // is multiplied by the unit price.
                            if (counts.containsKey(ReportListProgressAdapter.this.items.get(position)))
                                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format((Double.parseDouble(counts.get(ReportListProgressAdapter.this.items.get(position)) + "")) * newList.getPrice()));
                            if (newList.getUnitString() != null && !newList.getUnitString().isEmpty()) {
                                holder.titleText.setText(items.getName() + " " + newList.getUnitString().toUpperCase() + flaggedSuffix);
                            } else
                                holder.titleText.setText(items.getName() + " <" + newList.getPrice() + ">");
                        }
                    }
                }
            }
        } else {
            holder.titleText.setText("< Item Not Found >");
        }
    }

    /**
     * Reads the customer document with the default source. The key is the unchanged row key with
     * its slashes kept, unlike the cached read in onBindViewHolder. Any exception raised while
     * building the request is passed to CrashlyticsReff.logException. That includes the index
     * error raised when the holder has no adapter position.
     */
    public final void loadCustomerName(MyViewHolder holder) {
        try {
            final String key = (String) items.get(holder.getAdapterPosition());
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context))
                    .document(key).get().
                    addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            int current = holder.getAdapterPosition();
                            // Drops the reply if the holder is unbound or now shows a different
                            // key.
                            if (current == RecyclerView.NO_POSITION || !key.equals(items.get(current)))
                                return;
                            if (documentSnapshot != null) {
                                if (documentSnapshot.getString("name") != null && !documentSnapshot.getString("name").isEmpty()) {
                                    holder.titleText.setText(documentSnapshot.getString("name"));
                                } else {
                                    holder.titleText.setText(documentSnapshot.getString("oId"));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            CrashlyticsReff.logException(e);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Hidden by default; only the topStocks branch makes it visible again.
        holder.priceText.setVisibility(View.GONE);
        if (mode.equalsIgnoreCase("customer")) {
            holder.itemView.setOnClickListener(v -> openItem(position, v));
            // Cleared so that no earlier name shows while the customer read is pending.
            holder.titleText.setText("");
            if (customerTotals.containsKey(items.get(position))) {
                // The "#0" pattern rounds to a whole number, so a value of 12.6 shows as 13.
                holder.subtitleText.setText(context.getString(R.string.customer_count_format, new DecimalFormat("#0", Common.getDecimalFormatSymbols()).format(customerTotals.get(items.get(position)))));
                holder.subtitleText.setTextColor(Constant.getColor(context, R.color.subtitle_color));
                // Share of the total as a percentage. Example: 50 out of 200 gives 25.0, so the
                // bar is set to 25 and the text reads "25" without a percent sign. The low-share
                // color applies because 25 is under 45.
                float per = (Float) customerTotals.get(items.get(position)) / total * 100;
                holder.progressBar.setProgress((int) per);
                holder.percentText.setText((int) per + "");
                if (per < 45) {
                    holder.percentText.setTextColor(context.getResources().getColor(R.color.low_share_color));
                } else {
                    holder.percentText.setTextColor(context.getResources().getColor(R.color.high_share_color));
                }
            }
            // An empty key shows the no-customer label and makes no read. Any other key reads the
            // cached document, using the key with its slashes removed.
            if (!((String) items.get(position)).isEmpty())

                Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context))
                        .document(((String) items.get(position)).replace("/", "")).get(Source.CACHE)
                        .addOnSuccessListener(documentSnapshot -> bindCustomerSnapshot(holder, documentSnapshot))
                        .addOnFailureListener(e -> onCustomerLoadFailed(holder, e));
            else
                holder.titleText.setText(R.string.no_customer);
        } else if (mode.equalsIgnoreCase("topStocks")) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("");
            // A key of exactly three parts is treated as unlisted and shows its third part as the
            // name. Any other key is read as document id followed by unit id.
            String[] split = ((String) items.get(position)).split("__");
            holder.itemView.setOnClickListener(v -> openInventory(split, v));
            if (counts.containsKey(items.get(position))) {


                // A count of exactly 1 takes the singular wording. The "#0.###" pattern keeps up
                // to three decimals, so 2.5 shows as "2.5 Times got ordered".
                if ((float) counts.get(items.get(position)) == 1) {
                    holder.subtitleText.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(items.get(position))) + " Time got ordered");
                } else {
                    holder.subtitleText.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(items.get(position))) + " Times got ordered");
                }
                holder.subtitleText.setTextColor(Constant.getColor(context, R.color.subtitle_color));
                // Same share computation as the customer branch, but here the text adds a percent
                // sign.
                float per = (Float) counts.get(items.get(position)) / total * 100;
                holder.progressBar.setProgress((int) per);
                holder.percentText.setText((int) per + "%");
                if (per < 45) {
                    holder.percentText.setTextColor(context.getResources().getColor(R.color.low_share_color));
                } else {
                    holder.percentText.setTextColor(context.getResources().getColor(R.color.high_share_color));
                }
            }
            if (split.length == 3)
                holder.titleText.setText(split[2] + "- (" + context.getString(R.string.unlisted_item) + ")");
            else
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                        .document(split[0]).get(Source.CACHE).addOnSuccessListener(documentSnapshot -> bindItemSnapshot(split, position, holder, documentSnapshot))
                        .addOnFailureListener(e -> showItemNotFound(holder, e));
        }

        // Runs after the mode branch in every mode. For any key present in counts, this text
        // replaces the subtitle set above.
        if (counts.containsKey(items.get(position))) {
            if ((float) counts.get(items.get(position)) == 1) {
                holder.subtitleText.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(items.get(position))) + " Time got ordered");
            } else {
                holder.subtitleText.setText(new DecimalFormat("#0.###", Common.getDecimalFormatSymbols()).format(counts.get(items.get(position))) + " Times got ordered");
            }

            holder.subtitleText.setTextColor(Constant.getColor(context, R.color.subtitle_color));
        }


    }

    /**
     * Failure handler for the cached item read. The exception is not used.
     */
    public static void showItemNotFound(MyViewHolder holder, Exception e) {
        holder.titleText.setText("< Item Not Found >");
    }

    /**
     * Looks up the row views of list_item_report_progress once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, subtitleText, priceText, percentText;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            subtitleText = view.findViewById(R.id.subtitle);
            priceText = view.findViewById(R.id.price_text);
            percentText = view.findViewById(R.id.percent_text);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
