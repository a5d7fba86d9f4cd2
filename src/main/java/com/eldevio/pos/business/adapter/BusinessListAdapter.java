/*
 * Shows the businesses a user belongs to, each held as a Staff entry, inside a bottom sheet. The
 * row whose oId equals the business id saved in LocalSave is drawn in inverted colours. Tapping a
 * row saves the new id, reads the business name from the local Firestore cache and dismisses the
 * sheet. It then notifies the state listeners, reports a select or switch event, and may finish
 * the host activity. addBusiness keeps the list sorted by business name.
 */
package com.eldevio.pos.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.business.helper.BusinessSelectCallback;
import com.eldevio.pos.common.analytics.enums.BusinessSelectionType;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Staff;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.MyViewHolder> {


    /**
     * Raw list; every method casts its elements to Staff, so it must only hold Staff objects.
     */
    public List businesses = new ArrayList<>();
    public Context context;
    public final BottomSheetDialog dialog;
    public BusinessSelectCallback selectCallback;


    /**
     * The caller's list itself is kept, replacing the empty default, so later edits to it show up
     * here.
     */
    public BusinessListAdapter(Context context, BottomSheetDialog dialog, List businesses) {
        this.context = context;
        this.dialog = dialog;
        this.businesses = businesses;
    }


    @Override
    public BusinessListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.s, parent, false);
        return new BusinessListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BusinessListAdapter.MyViewHolder holder, final int position) {


        holder.roleText.setText(((Staff) businesses.get(position)).getRole().toUpperCase());
        holder.nameText.setText(((Staff) businesses.get(position)).getbName());
        // A null or empty image string falls back to the bundled drawable b.
        if (((Staff) businesses.get(position)).getbImage() != null && !((Staff) businesses.get(position)).getbImage().isEmpty()) {
            Constant.loadImage(context, ((Staff) businesses.get(position)).getbImage(), holder.logoImage);
        } else
            Constant.loadImageRes(context, R.drawable.b, holder.logoImage);


        //Current Listed business is selected business
        if (LocalSave.getSelectedBusinessId(context) != null
                && LocalSave.getSelectedBusinessId(context).equalsIgnoreCase(((Staff) businesses.get(position)).getoId())) {
            // The selected business gets colour b as its card background and colour q for both
            // texts; other rows swap these roles.
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, R.color.b));
            holder.nameText.setTextColor(Constant.getColor(context, R.color.q));
            holder.roleText.setTextColor(Constant.getColor(context, R.color.q));
        } else {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, R.color.q));
            holder.nameText.setTextColor(Constant.getColor(context, R.color.g));
            holder.roleText.setTextColor(Constant.getColor(context, R.color.f));
        }


        // The position is read again at click time through getAdapterPosition, not taken from this
        // bind's position.
        holder.itemView.setOnClickListener(v -> onBusinessClicked(holder, v));


    }

    /**
     * Tapping the business that is already selected only closes the sheet. Any other choice
     * changes the selection and runs the steps below in order.
     */
    public final void onBusinessClicked(MyViewHolder holder, View v) {
        final String currentBusinessId = LocalSave.getSelectedBusinessId(context);
        final String selectedBusinessId = ((Staff) businesses.get(holder.getAdapterPosition())).getoId();
        final String businessNameCurrent = ((Staff) businesses.get(holder.getAdapterPosition())).getbName();

        if (currentBusinessId != null && (currentBusinessId.equals(selectedBusinessId))) {
            dialog.dismiss();
        } else {

            // The id is saved before the listeners run, so anything reading LocalSave afterwards
            // already gets the new business.
            LocalSave.saveSelectedBusinessId(context, ((Staff) businesses.get(holder.getAdapterPosition())).getoId());
            // Source.CACHE reads only local Firestore data; if the document is not cached the task
            // fails and no name is saved, while the steps below go on without waiting.
            Reff.business.document(((Staff) businesses.get(holder.getAdapterPosition())).getoId())
                    .get(Source.CACHE).addOnSuccessListener(documentSnapshot -> {
                saveBusinessName(documentSnapshot);
            });
            dialog.dismiss();
            try {
                // The home listener takes precedence; the application listener is used only when
                // no home listener is set.
                if (StateValue.stateHomeBaseListener != null) {
                    StateValue.stateHomeBaseListener.onBusinessSelected((Activity) context);
                } else if (StateValue.stateApplicationListener != null) {
                    StateValue.stateApplicationListener.onBusinessSelected((Activity) context, true);
                }


                // currentBusinessId was read before the save, so it is the previous selection:
                // "b1" gives SWITCH, while null or "" gives SELECT.
                if (currentBusinessId != null && !currentBusinessId.isEmpty()) {
                    Common.onBusinessSwitch(context, BusinessSelectionType.SWITCH, selectedBusinessId, businessNameCurrent);
                } else {
                    Common.onBusinessSwitch(context, BusinessSelectionType.SELECT, selectedBusinessId, businessNameCurrent);
                }
                // The lowercased class name must equal "createbusinessactivity" exactly for the
                // host to be closed.
                if (context.getClass().getSimpleName().toLowerCase().matches("createbusinessactivity"))
                    ((CreateBusinessActivity) context).finish();
                if (context.getClass().getSimpleName().toLowerCase().matches("OnboardingActivity".toLowerCase()))
                    ((Activity) context).finish();

                if (selectCallback != null)
                    selectCallback.onBusinessSelected(selectedBusinessId);

            } catch (Exception e) {
                // Any exception here, such as a context that is not an Activity, is logged and the
                // remaining steps are skipped; the new id stays saved.
                CrashlyticsReff.logException(e);
            }

        }
    }

    /**
     * Nothing is stored when the document does not exist; an existing document with no name field
     * yields null from getString.
     */
    public final void saveBusinessName(DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.exists())
            LocalSave.saveSelectedName(context, documentSnapshot.getString("name"));
    }

    @Override
    public int getItemCount() {
        return businesses.size();
    }

    /**
     * The new entry is appended and then the whole list is re-sorted, so it can land at any
     * position.
     */
    public void addBusiness(Staff staff) {
        businesses.add(staff);

        try {
            Collections.sort(businesses, new Comparator<Staff>() {
                @Override
                public int compare(Staff staff, Staff t1) {
                    // Null names are replaced on the Staff objects themselves, so they stay ""
                    // afterwards and sort first: "Beta", null, "Alpha" becomes "", "Alpha",
                    // "Beta".
                    if (staff.getbName() == null)
                        staff.setbName("");
                    if (t1.getbName() == null)
                        t1.setbName("");
                    return staff.getbName().compareTo(t1.getbName());
                }
            });
        } catch (Exception e) {
            // A failed sort is only logged; the list keeps whatever order it reached and is still
            // refreshed below.
            CrashlyticsReff.logException(e);
        }
        // A full refresh is needed because sorting can move every row.
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView roleText;
        public ImageView logoImage;
        public CardView cardView;

        /**
         * Looks up the card, name, role and logo views once per holder so binding does not search
         * again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.t1);
            nameText = itemView.findViewById(R.id.Q1);
            roleText = itemView.findViewById(R.id.C1);
            logoImage = itemView.findViewById(R.id.k0);
        }
    }

    /**
     * The callback is read at click time, so setting it after the list is shown still takes
     * effect.
     */
    public void setSelectCallback(BusinessSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }
}
