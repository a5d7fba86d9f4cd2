/*
 * Binds a list of staff accounts to RecyclerView rows that show name, email and a pipe-separated
 * permission summary. The adapter keeps the caller's list by reference, so getItemCount and
 * binding see later changes to it. Clicks cast the stored context to StaffManagerActivity, so the
 * adapter must be created with that activity. The edit icon, visible only for accounts with an
 * email, calls inviteStaff with the account, and a row tap calls showAddStaffFragment with the
 * account's id.
 */
package com.eldevio.pos.staff.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.resources2.ResourceIdsC;
import com.eldevio.pos.resources2.StaffFormIds;
import com.eldevio.pos.staff.activity.StaffManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder> {

    public List<StaffAccount> accounts = new ArrayList<>();
    private Context context;

    public StaffAdapter(Context context, List<StaffAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    /**
     * Each granted flag appends "| Label ", then the leading "| " is cut off. Admin plus reports
     * gives "| Administrator | Reports ", which shows as "Administrator | Reports " with its
     * trailing space. The invoice, item and customer flags each stand for their whole group and
     * hide the finer labels under them. Expense and add expense are checked separately, so both
     * can show.
     */
    private void showPermissions(TextView permissions, StaffAccount p) {
        String permissionsText = "";
        if (p.getAdmin()) {
            permissionsText = permissionsText + "| Administrator ";
        }
        if (p.getInvoice()) {
            permissionsText = permissionsText + "| SaleCounter Admin ";
        } else {
            if (p.getInvoiceCreate()) {
                permissionsText = permissionsText + "| Create Receipt ";
            }
            if (p.getInvoiceEdit()) {
                permissionsText = permissionsText + "| Edit Receipt ";
            }
            if (p.getInvoiceReturn()) {
                permissionsText = permissionsText + "| Return Receipt ";
            }
            if (p.getSaleChargers()) {
                permissionsText = permissionsText + "| Add Chargers ";
            }
            if (p.getSaleCredit()) {
                permissionsText = permissionsText + "| Give Credit ";
            }
        }

        if (p.getDiscount()) {
            permissionsText = permissionsText + "| Give Discount ";
        }
        if (p.getFree()) {
            permissionsText = permissionsText + "| Free ";
        }

        if (p.getGift()) {
            permissionsText = permissionsText + "| Gift ";
        }

        if (p.getItem()) {
            permissionsText = permissionsText + "| Item Admin ";
        } else {
            if (p.getItemView()) {
                permissionsText = permissionsText + "| View Item ";
            }
            if (p.getItemCreate()) {
                permissionsText = permissionsText + "| Create Item ";
            }
        }

        if (p.getCustomer()) {
            permissionsText = permissionsText + "| Customer Admin ";
        } else {
            if (p.getCustomerView()) {
                permissionsText = permissionsText + "| View Customer ";
            }
            if (p.getCustomerCreate()) {
                permissionsText = permissionsText + "| Create Customer ";
            }
        }

        if (p.getReport()) {
            permissionsText = permissionsText + "| Reports ";
        }
        if (p.getStaff()) {
            permissionsText = permissionsText + "| Manage Staff ";
        }
        if (p.getExpense()) {
            permissionsText = permissionsText + "| Modify Expense ";
        }
        if (p.getExpenseAdd()) {
            permissionsText = permissionsText + "| Add Expense ";
        }
        // Set to empty explicitly because rows are recycled and would otherwise keep a previous
        // account's permissions.
        if (permissionsText.length() > 0) {
            permissionsText = permissionsText.substring(2, permissionsText.length());
            permissions.setText(permissionsText);
        } else {
            permissions.setText("");
        }
    }

    @Override
    public void onBindViewHolder(final StaffViewHolder holder, final int position) {

        holder.nameView.setText(accounts.get(position).getName());

        // Null and empty emails are treated alike, and both branches set the text and the
        // visibility so a recycled row doesn't keep the last account's values.
        if (accounts.get(position).getEmail() != null && accounts.get(position).getEmail().length() > 0) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.emailView.setText(accounts.get(position).getEmail());
        } else {
            holder.emailView.setText("");
            holder.editButton.setVisibility(View.GONE);
        }
        // The position is read at click time rather than the bound position, because items may
        // have moved since binding.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StaffManagerActivity) context).inviteStaff(accounts.get(holder.getAdapterPosition()));
            }
        });

        showPermissions(holder.permissionsView, accounts.get(position));
        // Set fresh on each bind, replacing the listener for whichever account the recycled row
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RecyclerView.NO_POSITION means the row was removed or is still awaiting layout,
                // and the click is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((StaffManagerActivity) context).showAddStaffFragment(accounts.get(holder.getAdapterPosition()).getId());
                }
            }
        });

    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIdsC.staffRowLayout, viewGroup, false);
        return new StaffViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Looks up the row's four views once per inflated row, so each bind only sets their content.
     */
    public class StaffViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, permissionsView, emailView;
        ImageView editButton;

        public StaffViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(StaffFormIds.staffName);
            permissionsView = (TextView) v.findViewById(StaffFormIds.staffPermissions);
            emailView = (TextView) v.findViewById(StaffFormIds.staffEmail);
            editButton = (ImageView) v.findViewById(StaffFormIds.staffEdit);
        }
    }
}
