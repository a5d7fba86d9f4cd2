/*
 * Shows an item's stock history as a timeline of cards, one per ItemActivity, with colour, label
 * and texts chosen from the activity's boolean flags. addActivity appends entries and redraws the
 * whole list. The date line gets the acting user's name and email appended, first from a string
 * cached by LocalSave and otherwise from the "getUserName" callable function, whose answer is then
 * cached. Each bind puts a fresh tag object on the date view so async answers can check that the
 * view still shows the same row. Tapping a card opens the linked receipt through
 * StateValue.stateHomeBaseListener.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.singleton.StateValue;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemVariantActivityAdapter extends RecyclerView.Adapter<ItemVariantActivityAdapter.TimeLineViewHolder> {
    public List<ItemActivity> activities = new ArrayList();
    public Context context;
    /**
     * Day, short month and year, then 12-hour time with AM/PM; no Locale is given, so month and
     * AM/PM names follow the device's default locale.
     */
    public SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM yyyy - h:mm a");

    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView commentText;
        public TextView dateText;
        public TextView equationText;
        public ImageView iconImage;
        public TextView quantityText;
        public TextView referenceText;
        public TimelineView timeline;

        /**
         * viewType comes from getItemViewType, which TimelineView derives from the row's position
         * and the item count, and is passed on to the timeline view.
         */
        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);
            this.timeline = (TimelineView) itemView.findViewById(R.id.Z4);
            this.timeline.c(viewType);
            this.cardView = (CardView) itemView.findViewById(R.id.L);
            this.quantityText = (TextView) itemView.findViewById(R.id.a5);
            this.dateText = (TextView) itemView.findViewById(R.id.u0);
            this.equationText = (TextView) itemView.findViewById(R.id.t5);
            this.iconImage = (ImageView) itemView.findViewById(R.id.n5);
            this.referenceText = (TextView) itemView.findViewById(R.id.C0);
            this.commentText = (TextView) itemView.findViewById(R.id.d2);
        }
    }

    public ItemVariantActivityAdapter(Context c) {
        this.context = c;
    }

    @Override
    @NonNull
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeLineViewHolder(View.inflate(parent.getContext(), R.layout.O, null), viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        ItemActivity timeLineModel = (ItemActivity) this.activities.get(position);
        // Card colour: getA or getR selects the first colour, otherwise getRm or getS the second,
        // otherwise the default; an entry with both getA and getRm gets the first colour.
        if (timeLineModel.getA() || timeLineModel.getR()) {
            holder.cardView.setCardBackgroundColor(Constant.getColor(this.context, R.color.e));
        } else if (timeLineModel.getRm() || timeLineModel.getS()) {
            holder.cardView.setCardBackgroundColor(Constant.getColor(this.context, R.color.q));
        } else {
            holder.cardView.setCardBackgroundColor(Constant.getColor(this.context, R.color.a));
        }
        // Label chosen in flag order; getR and getDel share the same string, and with no flag set
        // the label stays empty.
        String operation = "";
        if (timeLineModel.getA()) {
            operation = this.context.getString(R.string.d);
        } else if (timeLineModel.getRm()) {
            operation = this.context.getString(R.string.g);
        } else if (timeLineModel.getS()) {
            operation = this.context.getString(R.string.i);
        } else if (timeLineModel.getR()) {
            operation = this.context.getString(R.string.h);
        } else if (timeLineModel.getDel()) {
            operation = this.context.getString(R.string.h);
        }
        // getF selects getCf or getCu, formatted with up to 3 decimals (1.25000 gives "1.25");
        // replace strips every '-', so -3 shows as "3 <label>", and any hyphen in the label is
        // removed as well.
        if (timeLineModel.getF()) {
            holder.quantityText.setText((new DecimalFormat("0.###", Common.getDecimalFormatSymbols()).format(timeLineModel.getCf()) + " " + operation).replace("-", ""));
        } else {
            holder.quantityText.setText((new DecimalFormat("0.###", Common.getDecimalFormatSymbols()).format(timeLineModel.getCu()) + " " + operation).replace("-", ""));
        }
        // The reference row is shown only when getB is non-null and is hidden and cleared
        // otherwise, so a recycled view keeps no old text.
        if (timeLineModel.getB() != null) {
            holder.referenceText.setText(this.context.getString(R.string.f) + " #" + timeLineModel.getB());
            holder.referenceText.setVisibility(View.VISIBLE);
        } else {
            holder.referenceText.setText("");
            holder.referenceText.setVisibility(View.GONE);
        }
        // These suffixes are appended even when the reference row was hidden above; in that case
        // it stays hidden.
        if (timeLineModel.getDel()) {
            holder.referenceText.setText(holder.referenceText.getText().toString() + " (" + this.context.getString(R.string.e) + ")");
        }
        if (timeLineModel.getR()) {
            holder.referenceText.setText(holder.referenceText.getText().toString() + " (" + this.context.getString(R.string.h) + ")");
        }
        if (timeLineModel.getF()) {
            // The fractional value uses Locale.US symbols, unlike the quantity line above, while
            // the whole-number case prints getNu as is.
            holder.equationText.setText("=" + new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(timeLineModel.getNf()));
        } else {
            holder.equationText.setText("=" + timeLineModel.getNu());
        }
        holder.dateText.setText(this.mFormat.format(timeLineModel.getD().f()));
        // A new Object each bind acts as a token: loadUserInfo captures it, and late network
        // answers compare it by identity before writing to the view.
        holder.dateText.setTag(new Object());
        // User info is looked up only when getBy is non-empty.
        if (!(timeLineModel.getBy() == null || timeLineModel.getBy().isEmpty())) {
            loadUserInfo(timeLineModel.getBy(), holder.dateText);
        }
        if (timeLineModel.getCom() == null || timeLineModel.getCom().isEmpty()) {
            holder.commentText.setVisibility(View.GONE);
            holder.commentText.setText("");
        } else {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentText.setText(timeLineModel.getCom());
        }
        holder.itemView.setOnClickListener(view -> onActivityClicked(holder, timeLineModel, view));
    }

    /**
     * The cached string is read as "{k=v, k=v}": the first and last characters are dropped, then
     * it is split on commas and '='; "{name=X, email=Y}" appends "X" and "Y" on a new line. Any
     * exception while parsing, such as a pair without '=', falls back to the remote lookup.
     */
    public void loadUserInfo(String uid, TextView dateText) {
        Object bindTag = dateText.getTag();
        if (LocalSave.getsaveByUserID(this.context, uid) != null) {
            String hashMapString = LocalSave.getsaveByUserID(this.context, uid);
            String[] keyValuePairs = hashMapString.substring(1, hashMapString.length() - 1).split(",");
            Map<String, String> map = new HashMap();
            try {
                for (String pair : keyValuePairs) {
                    String[] entry = pair.split("=");
                    map.put(entry[0].trim(), entry[1].trim());
                }
                if (!(map.get("email") == null || map.get("name") == null)) {
                    dateText.setText(dateText.getText() + ", " + ((String) map.get("name")) + "\n" + ((String) map.get("email")));
                }
            } catch (Exception e) {
                Map<String, String> data = new HashMap();
                data.put("id", uid);
                FirebaseFunctions.getInstance().getHttpsCallable("getUserName").call(data)
                        .continueWith(task -> dateText.getTag() == bindTag ? applyUserInfoAfterParseError(uid, dateText, task) : null);
            }
        } else {
            Map<String, String> requestData = new HashMap();
            requestData.put("id", uid);
            FirebaseFunctions.getInstance().getHttpsCallable("getUserName").call(requestData)
                    .continueWith(task -> dateText.getTag() == bindTag ? applyUserInfoWhenUncached(uid, dateText, task) : null);
        }
    }

    @Override
    public int getItemCount() {
        return this.activities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the position and the total count, so appending a row changes the
        // type of the row that used to be last.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    public void addActivity(ItemActivity timeLineModel) {
        this.activities.add(timeLineModel);
        // A full refresh, rather than an insert notice, also rebinds the previous last row so its
        // timeline type is recomputed.
        notifyDataSetChanged();
    }

    public final void onActivityClicked(TimeLineViewHolder holder, ItemActivity finalTimeLineModel, View v) {
        // Uses the holder's current binding position and checks it against the list, so a stale or
        // unbound holder (-1) is ignored.
        int position = holder.getBindingAdapterPosition();
        if (position != -1 && position < this.activities.size()) {
            ItemActivity clickedActivity = (ItemActivity) this.activities.get(position);
            // A receipt opens only if getB and getI are both non-empty, a listener is registered,
            // and neither getDel nor getR is set.
            if (clickedActivity.getB() != null && !clickedActivity.getB().isEmpty() && clickedActivity.getI() != null && !clickedActivity.getI().isEmpty() && StateValue.stateHomeBaseListener != null && !clickedActivity.getDel() && !clickedActivity.getR()) {
                // A getB containing '-' opens the linked-receipt view with false; anything else
                // opens the plain receipt view with true.
                if (clickedActivity.getB().contains("-")) {
                    StateValue.stateHomeBaseListener.openLinkedReceipt(finalTimeLineModel.getI(), false, ReceiptPageViewedFrom.INVENTORY_HISTORY, null);
                } else {
                    StateValue.stateHomeBaseListener.openReceipt(finalTimeLineModel.getI(), true, ReceiptPageViewedFrom.INVENTORY_HISTORY, null);
                }
            }
        }
    }

    /**
     * Expects the callable's data to be a Map with "code" and "data". On code "200" the user map
     * is cached under the uid in its toString form, which is the "{k=v, ...}" layout loadUserInfo
     * parses later, and name and email are appended after " | ". Returns the raw response's
     * toString.
     */
    public final String applyUserInfoWhenUncached(String uid, TextView dateText, Task<HttpsCallableResult> task) {
        Map response = (Map) ((HttpsCallableResult) task.getResult()).getData();
        if (response.get("code").toString().equalsIgnoreCase("200") && response.get("data") != null) {
            Map<String, String> userData = (Map) response.get("data");
            LocalSave.saveByUserID(this.context, userData.toString(), uid);
            if (!(userData.get("email") == null || userData.get("name") == null)) {
                dateText.setText(dateText.getText() + ", " + ((String) userData.get("name")) + " | " + ((String) userData.get("email")));
            }
        }
        return ((HttpsCallableResult) task.getResult()).getData().toString();
    }

    /**
     * Same steps as applyUserInfoWhenUncached; it is reached when a cached entry could not be
     * parsed, and the new answer is stored in place of the cached entry.
     */
    public final String applyUserInfoAfterParseError(String uid, TextView dateText, Task<HttpsCallableResult> task) {
        Map response = (Map) ((HttpsCallableResult) task.getResult()).getData();
        if (response.get("code").toString().equalsIgnoreCase("200") && response.get("data") != null) {
            Map<String, String> userData = (Map) response.get("data");
            LocalSave.saveByUserID(this.context, userData.toString(), uid);
            if (!(userData.get("email") == null || userData.get("name") == null)) {
                dateText.setText(dateText.getText() + ", " + ((String) userData.get("name")) + " | " + ((String) userData.get("email")));
            }
        }
        return ((HttpsCallableResult) task.getResult()).getData().toString();
    }
}
