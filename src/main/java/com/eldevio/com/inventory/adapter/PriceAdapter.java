/*
 * Lists the price units held in AddItemsActivity's priceUnits list. The count and each row are
 * read straight from that list, so the activity owns the data and must notify this adapter after
 * changing it. Each row shows price, cost and an optional MRP, formatted with the stored currency
 * and number pattern. A row can expand to show recent activity for its unit, loaded from Firestore
 * into a nested ActivityAdapter. A load-more link passes the unit id back to the activity.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.com.inventory.DrawableRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {
    private final Context context;
    /**
     * Id of the item whose activity subcollection is read; when null, expanding a row loads
     * nothing.
     */
    private String itemId = null;

    public PriceAdapter(Context context, String itemId) {
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.itemId = itemId;
    }

    /**
     * Queries the item's activity subcollection for records whose oId equals the unit id, newest
     * first by field d, at most 3. Each result is appended to the row's nested adapter, which is
     * then refreshed.
     */
    private void loadRecentActivity(String unitId, PriceViewHolder priceViewHolder) {
        priceViewHolder.progressBar.setVisibility(View.VISIBLE);
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this.context)).document(this.itemId).collection("activity").whereEqualTo("oId", unitId).orderBy("d", Query.Direction.DESCENDING).limit(3L).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {

            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                if (snapshot != null) {
                    Iterator<QueryDocumentSnapshot> it = snapshot.iterator();
                    while (it.hasNext()) {
                        ((ActivityAdapter) priceViewHolder.activityList.getAdapter()).addActivity(it.next().toObject(ItemActivity.class));
                    }
                    // Exactly 3 results means more records may exist, so the load-more link is
                    // shown; fewer than 3 means all have been listed.
                    if (snapshot.size() == 3) {
                        priceViewHolder.deleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        priceViewHolder.deleteLayout.setVisibility(View.GONE);
                    }
                    priceViewHolder.progressBar.setVisibility(View.GONE);
                    ((ActivityAdapter) priceViewHolder.activityList.getAdapter()).notifyDataSetChanged();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override // com.google.android.gms.tasks.OnFailureListener
            public void onFailure(Exception exc) {
                // On failure the message is only printed; the row's spinner and nested list are
                // left as they were.
                System.out.println(exc.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBindViewHolder(final PriceViewHolder priceViewHolder, int i) {
        // The context must be an AddItemsActivity, since its priceUnits list supplies the row and
        // the cast fails for any other host.
        PricePerUnit pricePerUnit = ((AddItemsActivity) this.context).priceUnits.get(i);
        // The number-system string is used as a DecimalFormat pattern. For example, with currency
        // "$" and pattern "#,##0.00", a price of 1234.5 shows as $1,234.50.
        priceViewHolder.priceText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(pricePerUnit.getPrice()));
        priceViewHolder.costText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(pricePerUnit.getCost()));
        // A null unit string leaves whatever text the view already had.
        if (pricePerUnit.getUnitString() != null) {
            priceViewHolder.unitText.setText(pricePerUnit.getUnitString());
        }
        // An MRP of exactly 0 hides the MRP row; any other value is shown in the same currency
        // format.
        if (pricePerUnit.getMrp() == 0.0d) {
            priceViewHolder.mrpLayout.setVisibility(View.GONE);
        } else {
            priceViewHolder.mrpLayout.setVisibility(View.VISIBLE);
            priceViewHolder.mrpText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(pricePerUnit.getMrp()));
        }
        ((ActivityAdapter) priceViewHolder.activityList.getAdapter()).getActivities().clear();
        ((ActivityAdapter) priceViewHolder.activityList.getAdapter()).notifyDataSetChanged();
        // Each bind clears the nested activity list and collapses the row, so a recycled holder
        // never shows another unit's activity or expanded state. The tag "false" marks the
        // collapsed state that the click handlers check.
        priceViewHolder.toggleButton.setTag("false");
        priceViewHolder.expandLayout.setVisibility(View.GONE);
        priceViewHolder.arrowIcon.setImageResource(DrawableRes.ic_arrow_collapsed);
        priceViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Expanding loads activity only when the nested list is still empty and an item id
                // exists, so closing and reopening reuses what was loaded until the row is bound
                // again. The unit is looked up at the holder's current adapter position.
                if (priceViewHolder.toggleButton.getTag() == null || priceViewHolder.toggleButton.getTag() == "false") {
                    if (((ActivityAdapter) priceViewHolder.activityList.getAdapter()).getActivities().size() == 0 && PriceAdapter.this.itemId != null) {
                        PriceAdapter.this.loadRecentActivity(((AddItemsActivity) PriceAdapter.this.context).priceUnits.get(priceViewHolder.getAdapterPosition()).getId(), priceViewHolder);
                    }
                    priceViewHolder.toggleButton.setTag("true");
                    priceViewHolder.expandLayout.setVisibility(View.VISIBLE);
                    priceViewHolder.arrowIcon.setImageResource(DrawableRes.ic_arrow_expanded);
                    return;
                }
                priceViewHolder.toggleButton.setTag("false");
                priceViewHolder.expandLayout.setVisibility(View.GONE);
                priceViewHolder.arrowIcon.setImageResource(DrawableRes.ic_arrow_collapsed);
            }
        });
        // Passes the unit's id to the activity's showLoadMore.
        priceViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((AddItemsActivity) PriceAdapter.this.context).showLoadMore(((AddItemsActivity) PriceAdapter.this.context).priceUnits.get(priceViewHolder.getAdapterPosition()).getId());
            }
        });
        // Tapping anywhere on the row toggles it exactly as the toggle button does.
        priceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (priceViewHolder.toggleButton.getTag() == null || priceViewHolder.toggleButton.getTag() == "false") {
                    if (((ActivityAdapter) priceViewHolder.activityList.getAdapter()).getActivities().size() == 0 && PriceAdapter.this.itemId != null) {
                        PriceAdapter.this.loadRecentActivity(((AddItemsActivity) PriceAdapter.this.context).priceUnits.get(priceViewHolder.getAdapterPosition()).getId(), priceViewHolder);
                    }
                    priceViewHolder.toggleButton.setTag("true");
                    priceViewHolder.expandLayout.setVisibility(View.VISIBLE);
                    priceViewHolder.arrowIcon.setImageResource(DrawableRes.ic_arrow_expanded);
                    return;
                }
                priceViewHolder.toggleButton.setTag("false");
                priceViewHolder.expandLayout.setVisibility(View.GONE);
                priceViewHolder.arrowIcon.setImageResource(DrawableRes.ic_arrow_collapsed);
            }
        });
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PriceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_price, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count comes from the activity's list, so it changes as soon as that list changes.
        return ((AddItemsActivity) this.context).priceUnits.size();
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView activityList;
        ImageView arrowIcon;
        public TextView costText;
        public RelativeLayout deleteLayout;
        public RelativeLayout expandLayout;
        ProgressBar progressBar;
        public TextView mrpText;
        public RelativeLayout mrpLayout;
        public TextView priceText;
        public RelativeLayout toggleButton;
        public TextView unitText;

        public PriceViewHolder(View view) {
            super(view);
            this.priceText = (TextView) view.findViewById(IdRes.price);
            this.costText = (TextView) view.findViewById(IdRes.cost);
            this.mrpText = (TextView) view.findViewById(IdRes.mrp);
            this.unitText = (TextView) view.findViewById(IdRes.unit);
            this.mrpLayout = (RelativeLayout) view.findViewById(IdRes.mrp_layout);
            this.expandLayout = (RelativeLayout) view.findViewById(IdRes.activity_layout);
            this.toggleButton = (RelativeLayout) view.findViewById(IdRes.activity_toggle);
            this.arrowIcon = (ImageView) view.findViewById(IdRes.activity_arrow);
            this.deleteLayout = (RelativeLayout) view.findViewById(IdRes.load_more);
            this.progressBar = (ProgressBar) view.findViewById(IdRes.activity_progress);
            this.activityList = (RecyclerView) view.findViewById(IdRes.activity_list);
            // Each holder gets its own nested list and ActivityAdapter, created once here and
            // reused on every bind. Nested scrolling is off so the outer list does the scrolling.
            this.activityList.setLayoutManager(new LinearLayoutManager(PriceAdapter.this.context));
            this.activityList.setNestedScrollingEnabled(false);
            this.activityList.setItemAnimator(new DefaultItemAnimator());
            this.activityList.setAdapter(new ActivityAdapter(PriceAdapter.this.context));
            // 1 is the vertical orientation, which draws a divider between stacked activity rows.
            this.activityList.addItemDecoration(new DividerItemDecoration(this.activityList.getContext(), 1));
        }
    }
}
