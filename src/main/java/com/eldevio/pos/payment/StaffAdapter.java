/*
 * Shows staff entries as businesses to pick in a RecyclerView inside a MaterialDialog. Binding
 * shows the role and the entry's stored business name. When that name is null or empty, it reads
 * the business document by oId from the Firestore cache, and on failure BusinessLookupFailure
 * repeats the read with the default source. Each success that finds the document stores the name
 * back on the entry, so later binds skip the read. The row whose oId matches the saved business id
 * is highlighted. Tapping a row saves its oId, caches the business name, dismisses the dialog and
 * asks an AppState listener to open the home screen.
 */
package com.eldevio.pos.payment;

import android.app.Activity;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Staff;


import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder> {
    /**
     * Public so BusinessLookupFailure and BusinessNameListener can read entries by index. The
     * three-argument constructor keeps the caller's list itself, so addStaff and clearStaff change
     * that list.
     */
    public List<Staff> staffList = new ArrayList<>();
    private Context context;
    private final MaterialDialog dialog;

    public StaffAdapter(Context context, MaterialDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public StaffAdapter(Context context, MaterialDialog dialog, List<Staff> staffList) {
        this.context = context;
        this.dialog = dialog;
        this.staffList = staffList;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and each row still lacking a name starts
     * another lookup.
     */
    public void addStaff(Staff staff) {
        staffList.add(staff);
        notifyDataSetChanged();
    }

    public void clearStaff() {
        staffList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, int position) {
        // For example, role "Owner" is shown as "( Owner )".
        holder.roleText.setText("( " + staffList.get(position).getRole() + " )");

        if (staffList.get(position).getbName() != null && !staffList.get(position).getbName().isEmpty()) {
            holder.nameText.setText(staffList.get(position).getbName());
        } else {
            final Staff boundStaff = staffList.get(position);
            // Source.CACHE answers from the local cache only. When the document is not cached the
            // task fails, and BusinessLookupFailure retries without that restriction.
            Reff.business.document(staffList.get(position).getoId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        // The name is stored on the entry that was looked up, and shown only
                        // while the holder is still bound to that entry.
                        boundStaff.setbName(documentSnapshot.getString("name"));
                        // getAdapterPosition is NO_POSITION while the holder is detached or
                        // pending layout, and the identity check rejects a holder recycled for
                        // another entry.
                        int current = holder.getAdapterPosition();
                        if(current != RecyclerView.NO_POSITION && staffList.get(current) == boundStaff) {
                            holder.nameText.setText(documentSnapshot.getString("name"));
                        }
                    }
                }
            }).addOnFailureListener(new BusinessLookupFailure(this,position,holder));
        }
        // Case-insensitive match, so a saved id "AB12" highlights a row with oId "ab12".
        if (LocalSave.getSelectedBusinessId(context) != null && LocalSave.getSelectedBusinessId(context).equalsIgnoreCase(staffList.get(position).getoId())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.cardView.setBackgroundColor(Constant.getColor(context, ColorIds.selectedRowColorId));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not the position captured when bound, so a row
                // moved since binding still saves its own oId.
                LocalSave.saveSelectedBusinessId(context, staffList.get(holder.getAdapterPosition()).getoId());
                // Asynchronous; the name may be saved after the dialog is dismissed and navigation
                // has started below.
                Reff.business.document(staffList.get(holder.getAdapterPosition()).getoId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            LocalSave.saveSelectedName(context, documentSnapshot.getString("name"));
                        }
                    }
                });
                dialog.dismiss();
                try {
                    // storeFrontListener wins when both are set; with neither, the tap only saves
                    // the id and dismisses the dialog.
                    if (AppState.storeFrontListener != null) {
                        AppState.storeFrontListener.intentHomeBase((Activity) context);
                    } else if (AppState.navigationListener != null) {
                        AppState.navigationListener.intentHomeBase();
                    }
                    // The lowercased class name is compared as a regex with no special characters,
                    // so only a CreateBusinessActivity context is finished.
                    if (context.getClass().getSimpleName().toLowerCase().matches("createbusinessactivity")) {
                        ((CreateBusinessActivity) context).finish();
                    }

                } catch (Exception e) {
                    // Catches anything thrown above, such as a ClassCastException when the context
                    // is not an Activity, and logs it instead of crashing the tap.
                    CrashlyticsReff.logException(e);
                }
            }
        });
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.staffItemLayout, parent, false);
        return new StaffViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, roleText;
        CardView cardView;
        ImageView selectedIcon;

        public StaffViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(ViewIds.cardViewId);
            nameText = itemView.findViewById(ViewIds.nameTextId);
            roleText = itemView.findViewById(ViewIds.roleTextId);
            selectedIcon = itemView.findViewById(ViewIds.selectedIconId);
        }
    }
}
