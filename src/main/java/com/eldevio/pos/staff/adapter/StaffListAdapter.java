/*
 * A RecyclerView adapter for the staff manager screen, showing one row per StaffAccount with name,
 * email, role label, tag chips, joining duration and action buttons. Row taps and the options icon
 * call back into the host, which the click handlers cast to StaffManagerActivity. The attendance
 * and payroll buttons first check permissions stored by LocalSave, then whether the staff member
 * tracks attendance, before they navigate. The permissions button opens a bottom sheet with the
 * current filter. The snapshot given to setQuerySnapshot is placed in a static field at the moment
 * of each payroll click.
 */
package com.eldevio.pos.staff.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.core.repository.StaffRepoV2;
import com.eldevio.pos.staff.R;
import com.eldevio.pos.staff.activity.AttendanceManagerActivity;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.staff.fragment.BottomSheetPermissions;
import com.eldevio.pos.staff.helper.DurationHelper;
import com.eldevio.pos.staff.helper.StaffConstants;
import com.eldevio.pos.staff.helper.StaffPayRollHelper;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.MyViewHolder> {
    /**
     * Click handlers cast this to StaffManagerActivity, so any other host activity throws
     * ClassCastException on the first click.
     */
    public FragmentActivity activity;
    /**
     * Holds the caller's list without copying it, so changes the caller makes show on the next
     * bind, but the adapter is only told to redraw when it is notified.
     */
    public List<StaffAccount> staffList;
    /**
     * Kept only so that payroll clicks can pass it on through StaffConstants; it stays null until
     * setQuerySnapshot is called.
     */
    public QuerySnapshot querySnapshot;
    public StaffRepoV2 staffRepo;
    /**
     * Passed to each permissions bottom sheet; it starts as "all".
     */
    public String filter;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusText;
        public TextView detailText;
        public RelativeLayout container;
        public AppCompatButton attendanceButton;
        public AppCompatButton payrollButton;
        public AppCompatButton permissionsButton;
        public ImageView moreOptionsIcon;
        public TextView emailText;
        public RecyclerView tagsRecycler;
        public TextView joiningText;

        public MyViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.r2);
            detailText = view.findViewById(R.id.v2);
            container =  view.findViewById(R.id.u2);
            statusText = view.findViewById(R.id.L2);
            emailText = view.findViewById(R.id.D3);
            moreOptionsIcon = view.findViewById(R.id.a3);
            tagsRecycler =  view.findViewById(R.id.B2);
            attendanceButton = view.findViewById(R.id.p);
            payrollButton = view.findViewById(R.id.l);
            permissionsButton = view.findViewById(R.id.s);
            joiningText  = view.findViewById(R.id.u4);

            // A flexbox layout lets the tag chips wrap onto extra lines instead of scrolling in a
            // single row.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(tagsRecycler.getContext());
            flexboxLayoutManager.V2(0);
            flexboxLayoutManager.X2(0);
            tagsRecycler.setLayoutManager(flexboxLayoutManager);
        }
    }


    public StaffListAdapter(FragmentActivity activity, List<StaffAccount> staffList, StaffRepoV2 staffRepo) {
        new ArrayList<>();
        this.filter = "all";
        this.activity = activity;
        this.staffList = staffList;
        this.staffRepo = staffRepo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.nameText.setText(staffList.get(position).getName());

        // Rows with a null or empty email hide the options icon and clear the text, so a recycled
        // row does not keep the previous staff member's email.
        if (staffList.get(position).getEmail() != null && staffList.get(position).getEmail().length() > 0) {
            holder.moreOptionsIcon.setVisibility(View.VISIBLE);
            holder.emailText.setText(staffList.get(position).getEmail());
        } else {
            holder.emailText.setText("");
            holder.moreOptionsIcon.setVisibility(View.GONE);
        }

        holder.moreOptionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffManagerActivity a = (StaffManagerActivity) activity;
                a.showStaffOptions(staffList.get(holder.getAdapterPosition()), activity);
            }
        });

        // Captured at bind time, so the attendance and payroll listeners act on this account
        // object rather than looking up the position again when clicked.
        StaffAccount currUser = staffList.get(position);


        holder.itemView.setOnClickListener(view -> {
            // getAdapterPosition returns -1 when the row is being removed or the data changed
            // after layout, and such clicks are ignored.
            if (holder.getAdapterPosition() != -1) {
                StaffManagerActivity a = (StaffManagerActivity) activity;
                a.openStaffDetails(staffList.get(holder.getAdapterPosition()).getId());
            }
        });

        holder.attendanceButton.setOnClickListener(view -> {

            // Permission is checked before attendance tracking; staff who are not tracked get a
            // confirm dialog that can open their details instead.
            if (!hasAttendancePermission(activity)) {
                Constant.toastError(activity, activity.getString(R.string.F1));
                return;
            }

            if (!currUser.isTrackAttendance()) {
                showConfirmDialog(activity, activity.getString(R.string.H), activity.getString(R.string.I), holder);
                return;
            }

            // The attendance screen opens without extras, so it does not receive which staff
            // member was tapped.
            Intent intent = new Intent(activity, AttendanceManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });

        holder.payrollButton.setOnClickListener(view -> {
            if (!hasPayrollPermission(activity)) {
                Constant.toastError(activity, activity.getString(R.string.F1));
                return;
            }

            if (!currUser.isTrackAttendance()) {
                showConfirmDialog(activity, activity.getString(R.string.H), activity.getString(R.string.O0), holder);
                return;
            }

            // The current snapshot is stored in the static StaffConstants field just before the
            // payroll helper runs with this account and a null last argument.
            StaffConstants.querySnapshot = querySnapshot;
            StaffPayRollHelper.INSTANCE.getAttendanceAndProceed(activity, staffRepo, currUser, null);
        });
        // Starts with a default label, then picks one by type, ignoring case: "Manager" matches
        // "manager". A null or unrecognised type gets the same fallback label.
        holder.permissionsButton.setText(activity.getString(R.string.X0));
        StaffAccount staffData = staffList.get(position);

        if (staffData.getType() != null) {
            if (staffData.getType().equalsIgnoreCase("partner"))
                holder.permissionsButton.setText(activity.getString(R.string.J0));
            else if (staffData.getType().equalsIgnoreCase("manager"))
                holder.permissionsButton.setText(activity.getString(R.string.w0));
            else if (staffData.getType().equalsIgnoreCase("helper"))
                holder.permissionsButton.setText(activity.getString(R.string.l0));
            else
                holder.permissionsButton.setText(activity.getString(R.string.P));
        } else
            holder.permissionsButton.setText(activity.getString(R.string.P));

        holder.permissionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetPermissions bottomSheetDialogFragment = new BottomSheetPermissions();
                bottomSheetDialogFragment.setData(staffList.get(position), filter);
                bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), "BottomSheetPermissions");
            }
        });

        // Clears the text first, so a recycled row shows nothing stale if formatting fails.
        holder.joiningText.setText("");
        holder.joiningText.setText(formatJoiningDuration(currUser));
    }

    /**
     * Builds the row's joining text from the whole seconds between now and the joining date. A
     * null date gives "", a future date gives a fixed string, and any exception gives "".
     * Otherwise the result is a prefix, a space and the duration text.
     */
    public final String formatJoiningDuration(StaffAccount currUser) {

        String durationText = "";
        if (currUser.getJoiningDate() != null) {
            try {
                Timestamp currentTime =  Timestamp.now();
                Timestamp joinTime =  currUser.getJoiningDate();
                // For example, a join 90,000 seconds ago gives 90000, which DurationHelper
                // formats; a join tomorrow gives a negative value and takes the early return
                // below.
                long duration = currentTime.getSeconds() - joinTime.getSeconds();
                if (duration < 0L) {
                    return durationText + activity.getString(R.string.H0);
                }
                String joinedText = DurationHelper.INSTANCE.formatDuration(duration);
                // If the helper's text fails Utils.isStringValid, a fixed resource string is used
                // in its place.
                if (!Utils.isStringValid(joinedText)) {
                    joinedText = durationText + activity.getString(R.string.t1);
                }
                durationText = activity.getString(R.string.A1) + " " + joinedText;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return durationText;
    }

    /**
     * notifyDataSetChanged rebinds every row, so bottom sheets opened afterwards receive the new
     * filter.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }

    public void setQuerySnapshot(QuerySnapshot querySnapshot) {
        this.querySnapshot = querySnapshot;
    }


    @Override
    public int getItemCount() {
        return staffList.size();
    }

    /**
     * The positive button opens the details for the row's current position, skipping rows no
     * longer in the adapter; the negative button only dismisses. Both buttons dismiss the dialog.
     */
    public final void showConfirmDialog(FragmentActivity activity, String title, String details, MyViewHolder holder) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(details)
                .setPositiveButton(activity.getString(R.string.x), (dialog, which) -> {
                    if (holder.getAdapterPosition() != -1) {
                        StaffManagerActivity a = (StaffManagerActivity) activity;
                        a.openStaffDetails(staffList.get(holder.getAdapterPosition()).getId());
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(activity.getString(R.string.M), ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .create()
                .show();
    }

    /**
     * Granted if the user is the owner, holds the payroll-manager business permission, or is an
     * admin manager.
     */
    public final boolean hasPayrollPermission(Context context) {
        boolean isPayrollManager = LocalSave.getBusinessPermissionV2(context, LocalSave.PAYROLL_MANAGER);
        boolean isOwned = LocalSave.getIsOwner(context);
        boolean isAdminManager = LocalSave.isAdminManager(context);
        return isOwned || isPayrollManager || isAdminManager;
    }

    /**
     * Granted for the attendance admin or attendance manager permission, or for the owner;
     * admin-manager status is not consulted here.
     */
    public final boolean hasAttendancePermission(Context context) {
        boolean hasAttendanceRole = LocalSave.getBusinessPermissionV2(context, LocalSave.ATTENDANCE_ADMIN)
                || LocalSave.getBusinessPermissionV2(context, LocalSave.ATTENDANCE_MANAGER);
        boolean isOwned = LocalSave.getIsOwner(context);
        return hasAttendanceRole || isOwned;
    }


}
