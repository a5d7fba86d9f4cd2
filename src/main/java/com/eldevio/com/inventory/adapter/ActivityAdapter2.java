/*
 * Shows a list of stock activities as a timeline of cards. Rows are appended through addActivity
 * and kept in the activities list. getItemViewType asks TimelineView for a type from the row's
 * position and the row count, and onCreateViewHolder hands that type to the holder so its line is
 * set up once. onBindViewHolder colours and labels each card from the activity's flags, formats
 * quantities and a relative time, and then calls bindUserName. bindUserName fills in the author
 * from a local cache or from the getUserName callable function. Rows with a bill reference open
 * that bill through BillViewer when tapped.
 */
package com.eldevio.com.inventory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.com.inventory.R;
import com.eldevio.pos.bill.viewer.BillViewer;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ItemActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.github.marlonlom.utilities.timeago.TimeAgo;

public class ActivityAdapter2 extends
        RecyclerView.Adapter<ActivityAdapter2.ActivityViewHolder> {

    /**
     * Rows in display order. addActivity is the only writer shown, and getItemViewType,
     * onBindViewHolder and the click handler all read it by adapter position.
     */
    List<ItemActivity> activities = new ArrayList<>();
    private Context context;

    public ActivityAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                 int viewType) {
        // With a null parent, the root view's XML layout attributes that depend on a parent are
        // not turned into LayoutParams.
        @SuppressLint("InflateParams") View v = View.inflate(
                viewGroup.getContext(), R.layout.activity_item, null);
        // viewType comes from getItemViewType, and RecyclerView reuses a holder only for rows of
        // the same type, so the timeline line set up in the constructor stays valid.
        return new ActivityViewHolder(v, viewType);
    }

    public void addActivity(ItemActivity activity) {
        activities.add(activity);
        // A full data-change notice rebinds every visible row, even though only one row was
        // appended.
        notifyDataSetChanged();
    }

    /**
     * Appends the name and email of user id to the text already in the given view. A cached entry
     * is used at once. Otherwise the getUserName callable is called, its data map is cached for
     * the next bind, and the text is appended only if the view's tag still holds this request's
     * token.
     */
    public void bindUserName(String id, TextView name) {
        if (LocalSave.getsaveByUserID(context, id) != null) {
            // The cached value is a Map.toString() form: {key=value, key=value}
            String json = LocalSave.getsaveByUserID(context, id);
            // Strips the outer braces, then splits on each "," that starts a new key= entry and on
            // the first "=". For example, "{name=X,
            // email=Y}" gives name→X and email→Y. Map.toString separates entries with ", ", so
            // keys and values are trimmed.
            String[] entries = json.substring(1, json.length() - 1).split(",\\s*(?=[^,=]+=)");
            Map<String, String> userFields = new HashMap<>();
            for (String kv : entries) {
                String[] keyValue = kv.split("=", 2);
                userFields.put(keyValue[0].trim(), keyValue[1].trim());
            }
            // Both fields must be present. If either is missing, the view keeps the text it was
            // bound with.
            if (userFields.get("email") != null && userFields.get("name") != null) {
                name.setText(name.getText() + ", By : " + userFields.get("name") + "\n" + userFields.get("email"));
            }

        } else {
            // The callable's payload is a map with the single key "id".
            Map<String, Object> data = new HashMap<>();
            data.put("id", id);
            // Each request gets a fresh identity object. onBindViewHolder resets the tag to null
            // before every call, so a reply to an earlier request for a recycled view no longer
            // matches and writes nothing.
            final Object token = new Object();
            name.setTag(token);
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("getUserName")
                    .call(data).
                    continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {

                            Map<String, Object> resp = (Map<String, Object>) task.getResult().getData();
                            // The reply must carry a code equal to "200" (ignoring case) and a
                            // non-null data map. If the call failed, getResult throws, as does
                            // toString on a missing code. The continuation's task then fails and
                            // the view is left unchanged.
                            if (resp.get("code").toString().equalsIgnoreCase("200") && resp.get("data") != null) {
                                Map<String, Object> data = (Map<String, Object>) resp.get("data");
                                // Stored as Map.toString text, which is the form the cached branch
                                // parses on later binds.
                                LocalSave.saveByUserID(context, data.toString(), id);
                                if (data.get("email") != null && data.get("name") != null && name.getTag() == token) {
                                    name.setText(name.getText() + ", By : " + data.get("name") + " | " + data.get("email"));
                                }
                            }
                            return task.getResult().getData().toString();
                        }
                    });
        }

    }

    @Override
    public void onBindViewHolder(final ActivityViewHolder holder,
                                 int position) {
        final ItemActivity activity = activities.get(position);
        // Green is tested first, so an activity with both getA and getS true gets a green card. It
        // is red only when neither getA nor getR is true.
        if (activity.getA() == true || activity.getR() == true) {
            holder.card.setCardBackgroundColor(Constant.getColor(context, R.color.green));

        } else {
            if (activity.getRm() == true || activity.getS() == true) {
                holder.card.setCardBackgroundColor(Constant.getColor(context, R.color.red));
            } else {
                holder.card.setCardBackgroundColor(Constant.getColor(context, R.color.grey));
            }
        }
        // The label comes from the first true flag in the order getA, getRm, getS, getR, getDel.
        // getR and getDel both give out_of_stock. With no flag true, the label is empty.
        String weight = "";
        if (activity.getA()) {
            weight = context.getString(R.string.in_stock);
        } else {
            if (activity.getRm()) {
                weight = context.getString(R.string.removed);
            } else {
                if (activity.getS()) {
                    weight = context.getString(R.string.sold);
                } else {
                    if (activity.getR()) {
                        weight = context.getString(R.string.out_of_stock);
                    } else {
                        if (activity.getDel()) {
                            weight = context.getString(R.string.out_of_stock);
                        }
                    }
                }
            }
        }
        if (activity.getF()) {
            // getF chooses getCf over getCu. Both are formatted with at most three decimals in US
            // symbols, and every "-" in the whole text is removed. For example, -2.5 becomes "2.5
            // " followed by the label, and 4.0 becomes "4".
            holder.amount.setText((new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(activity.getCf()) + " " + weight).replace("-", ""));
        } else {
            holder.amount.setText((new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(activity.getCu()) + " " + weight).replace("-", ""));
        }
        // The reference view is cleared and hidden when there is no bill, because a recycled
        // holder may still show another row's bill.
        if (activity.getB() != null) {
            holder.reference.setText(context.getString(R.string.bill) + " #" + activity.getB());
            holder.reference.setVisibility(View.VISIBLE);
        } else {
            holder.reference.setText("");
            holder.reference.setVisibility(View.GONE);
        }
        // These suffixes go after the bill text. With no bill, the view stays GONE and they are
        // not seen.
        if (activity.getDel()) {
            holder.reference.setText(holder.reference.getText().toString() + " (" + context.getString(R.string.deleted) + ")");
        }
        if (activity.getR()) {
            holder.reference.setText(holder.reference.getText().toString() + " (" + context.getString(R.string.out_of_stock) + ")");
        }
        if (activity.getF()) {
            // The fractional case uses the same three-decimal format, so 3.1416 shows as "=3.142".
            // The other case prints getNu as-is through string concatenation.
            holder.quantity.setText("="
                    + new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(activity.getNf()));
        } else {
            holder.quantity.setText("=" + activity.getNu());
        }

        // bindUserName appends the author to this same view, after the relative time.
        holder.time.setText(TimeAgo.using(activity.getD().toDate().getTime()));
        holder.time.setTag(null);
        if (activity.getBy() != null && !activity.getBy().isEmpty()) {
            bindUserName(activity.getBy(), holder.time);
        }
        if (activity.getCom() != null && !activity.getCom().isEmpty()) {
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setText(activity.getCom());
        } else {
            holder.comment.setVisibility(View.GONE);
            holder.comment.setText("");
        }
        // A tap opens the bill only when the bill and id are non-empty, BillViewer.instance
        // exists, and neither getDel nor getR is true. Otherwise the listener is cleared so a
        // recycled holder drops the handler of its previous row.
        if (activity.getB() != null && !activity.getB().isEmpty() && activity.getI() != null && !activity.getI().isEmpty() && BillViewer.instance != null && !activity.getDel() && !activity.getR()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemActivity item = activities.get(holder.getAdapterPosition());
                    // The "-" test uses the item at the holder's current position, while the id
                    // passed on is the one captured when the row was bound.
                    if (item.getB().contains("-")) {
                        BillViewer.instance.openReturnBill(activity.getI(), false);
                    } else {
                        BillViewer.instance.openBill(activity.getI(), true
                                );
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return (int) activities.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public TimelineView timeline;
        public TextView amount;
        public TextView time;
        public TextView reference;
        public TextView comment;
        CardView card;
        TextView quantity;

        /**
         * itemType must be the view type of the rows this holder serves, because initLine draws
         * the timeline line for that type only once.
         */
        public ActivityViewHolder(View view, int itemType) {
            super(view);
            timeline = (TimelineView) view.findViewById(R.id.time_marker);
            timeline.initLine(itemType);
            card = view.findViewById(R.id.card);
            amount = view.findViewById(R.id.amount);
            time = (TextView) view.findViewById(R.id.time);
            quantity = view.findViewById(R.id.quantity);
            ImageView mMarker = (ImageView) view.findViewById(R.id.marker);
            reference = view.findViewById(R.id.bill_id);
            comment = view.findViewById(R.id.comment);
        }
    }
}
