/*
 * Drives the tiles of a "more" screen: each menuItems entry is a key such as "costPrice", "sms" or
 * "attendance", and binding and clicking each run an if-else chain that compares the key
 * case-insensitively to pick a label, a value and an action. Values come from static state in
 * StateValue and FireStoreHelper, from flags in LocalSave and from totals on the hosting
 * HomeBaseActivity, which the context must be. Clicks start other activities or open bottom sheets
 * for stock value, self attendance or SMS balance. Picking an SMS plan fills rechargeData, and the
 * buy button passes it to submitRechargeTransaction, which writes a pending Firestore transaction
 * before payment opens.
 */
package com.eldevio.pos.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.ValuePriceAdapter;
import com.eldevio.pos.common.activity.PaymentActivity;
import com.eldevio.pos.common.analytics.enums.InventoryManagementPageOpenedFrom;
import com.eldevio.pos.common.db.FireStoreHelper;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.common.model.Transaction;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.core.repository.StaffRepoV2;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.main.R;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.purchase.activity.SuppliersActivity;
import com.eldevio.pos.staff.activity.AttendanceManagerActivity;
import com.eldevio.pos.staff.activity.PaymentHistoryActivity;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.staff.fragment.SelfAttendanceBottomSheet;
import com.eldevio.pos.staff.helper.PunchInOutHelper;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Rows have a single view type, and the position selects a key in menuItems, so rows appear in the
 * order of the list given to the constructor.
 */
public class MoreBaseAdapter extends RecyclerView.Adapter<MoreBaseAdapter.MyViewHolder> {
    public FireStoreHelper fireStoreHelper;
    public final Context context;
    /**
     * Keys are compared with equalsIgnoreCase. A key that matches no branch still gets a row: its
     * badge is hidden and a click listener is set, but no text is written and a tap does nothing.
     */
    public List<String> menuItems = new ArrayList<>();
    /**
     * Progress dialog for the free SMS claim. A new one is stored on each claim and is dismissed
     * from the callable's continuation.
     */
    public MaterialDialog loadingDialog;
    /**
     * Shared between the plan radio listener, which fills it, and the buy button and
     * submitRechargeTransaction, which read it. It is cleared on each plan change, so only the
     * keys of the last chosen plan remain.
     */
    public Map<String, Object> rechargeData = new HashMap<>();
    /**
     * Passed as the "spotlight" extra when the items row opens the inventory screen.
     */
    public boolean spotlight = false;
    /**
     * When true, tapping the customers row still logs its analytics events but opens nothing.
     */
    public boolean customersDisabled = false;

    /**
     * Copies the given elements into this adapter's own list, so adding to or removing from the
     * caller's list later does not change the rows. The raw List type means the elements are only
     * assumed to be Strings, and binding fails on anything else.
     */
    public MoreBaseAdapter(Context context, List menuItems) {
        this.menuItems.addAll(menuItems);
        this.context = context;
        fireStoreHelper = FireStoreHelper.getInstance();
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Lists one entry per item and price unit. A type of "costPrice" in any case picks the cost
     * title, and any other value picks the selling title. The same string is handed to the adapter
     * as priceType. The context must be a HomeBaseActivity for the inflater and resources.
     */
    public final void showPriceBottomSheet(String type) {
        View view = ((HomeBaseActivity)context).getLayoutInflater().inflate(R.layout.bottom_sheet_value_price, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        if (((HomeBaseActivity)context).getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            // In landscape the sheet opens fully instead of peeking.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Caps the sheet width at 450 dp on landscape screens wider than 450 dp, converting
            // with the system density and rounding. At density 2.0, 450 * 2.0 + 0.5 = 900.5, which
            // is truncated to 900 px. Narrower landscape screens keep the default width.
            Configuration configuration = ((HomeBaseActivity)context).getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && configuration.screenWidthDp > 450) {
                int width = (int) (450 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }
        }
        if (type.equalsIgnoreCase("costPrice")) {
            ((TextView) view.findViewById(R.id.title_text)).setText(R.string.stock_cost_price);
        } else {
            ((TextView) view.findViewById(R.id.title_text)).setText(R.string.stock_selling_price);
        }
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The adapter writes its running total into the sheet's total_text view.
        ValuePriceAdapter adapter = new ValuePriceAdapter(context, ((TextView) view.findViewById(R.id.total_text)));
        adapter.priceType = type;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Walks every item in StateValue.allItemsList and every price unit of each, so an item
        // with three units adds three variants. The entries are then sorted, totalled and redrawn,
        // in that order.
        for (Items items : StateValue.allItemsList) {
            for (PricePerUnit unit : items.getPrice_unit()) {
                adapter.addVariant(items, unit);
            }
        }
        adapter.sortEntries();
        adapter.updateTotal();
        adapter.notifyDataSetChanged();

        // If no variant was added, for example with an empty item list, the sheet is dismissed
        // right after it was shown.
        if (adapter.entries.size() == 0) {
            dialog.dismiss();
        }

        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Repository handed to PunchInOutHelper when a self-attendance row binds. It is null until
     * initialize runs.
     */
    public StaffRepoV2 staffRepo;
    public FragmentActivity activity;
    /**
     * Stores the repository and activity for later binds. Attendance rows bound before this call
     * pass a null staffRepo to PunchInOutHelper.
     */
    public void initialize(StaffRepoV2 staffRepo, FragmentActivity activity){
        this.staffRepo = staffRepo;
        this.activity = activity;

    }

    /**
     * Raw list whose element 0 is read as the total and element 1 as the present count for the
     * attendance row. Both must be Integers: the int casts throw otherwise, and the exception is
     * caught in onBindViewHolder.
     */
    public ArrayList attendanceCounts = new ArrayList();
    /**
     * Replaces the reference only. The new counts appear when the attendance row is next bound.
     */
    public void setAttendanceCounts(ArrayList attendanceCounts){
        this.attendanceCounts = attendanceCounts;
    }
    /**
     * Chooses by role. Attendance admins, attendance managers, owners and admin managers get the
     * full staff attendance screen. Otherwise, a staff account with self attendance enabled gets
     * the self-attendance sheet, which receives labelText to update; the account is looked up by
     * the user's email and the selected business. Anyone else gets no response to the tap.
     */
    public final void openAttendance(TextView labelText){
        boolean adminPerms = LocalSave.getBusinessPermissionV2(context,LocalSave.ATTENDANCE_ADMIN);
        boolean adminViewPerms = LocalSave.getBusinessPermissionV2(context,LocalSave.ATTENDANCE_MANAGER);
        StaffAccount staffAccount = LocalSave.getStaffAccount(context, Utils.getUserEmailId(), LocalSave.getSelectedBusinessId(context));
        if (adminPerms || adminViewPerms || LocalSave.getIsOwner(context) || LocalSave.isAdminManager(context)) { //opens staff attendance sheet to view entire staff
            Intent intent = new Intent(context, AttendanceManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (staffAccount!=null && staffAccount.isSelf_attendance()) { //opens self attendance bottomsheet
            SelfAttendanceBottomSheet selfAttendanceFragment = new SelfAttendanceBottomSheet();
            selfAttendanceFragment.setLabelView(labelText);
            // The context must be a FragmentActivity to reach its fragment manager.
            selfAttendanceFragment.show(((FragmentActivity)context).getSupportFragmentManager(), "SelfAttendanceBottomSheet");
        }
    }

    /**
     * Dispatches on the row's key with the same case-insensitive comparisons as onBindViewHolder.
     * Most branches log events through Constant and Common, then start an activity with
     * FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from any Context.
     */
    public final void onItemClicked(int position, MyViewHolder holder, View view) {
                if (menuItems.get(position).equalsIgnoreCase("costPrice")) {
                    Constant.addEventMultiple("costPriceMore", "screen", "More", "view", "itemView", null, null);
                    showPriceBottomSheet("costPrice");
                    Common.addEvent(context, "more_screen_stock_costprice_clicked", null, false);
                } else if (menuItems.get(position).equalsIgnoreCase("sellingPrice")) {
                    Constant.addEventMultiple("sellingPriceMore", "screen", "More", "view", "itemView", null, null);
                    showPriceBottomSheet("sellingPrice");
                    Common.addEvent(context, "more_screen_stock_sellingprice_clicked", null, false);
                } else if (menuItems.get(position).equalsIgnoreCase("lowStocks")) {
                    Constant.addEventMultiple("lowStocksMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_low_stocks_clicked", null, false);
                    ((HomeBaseActivity) context).showItemsWithFilter("Low Stock");
                } else if (menuItems.get(position).equalsIgnoreCase("customers")) {
                    Constant.addEventMultiple("customersMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_all_customers_clicked", null, false);

                    if (!customersDisabled) {
                        Intent intent = new Intent(context, CustomerManagerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (menuItems.get(position).equalsIgnoreCase("sms")) {
                    Constant.addEventMultiple("smsMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_sms_clicked", null, false);

                    showSmsRechargeSheet();
                } else if (menuItems.get(position).equalsIgnoreCase("income")) {
                    Constant.addEventMultiple("incomeMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_expense_clicked", null, false);

                    Intent intent = new Intent(context, ExpenseIncomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("expense")) {
                    Constant.addEventMultiple("expenseMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_expense_clicked", null, false);

                    Intent intent = new Intent(context, ExpenseIncomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("due")) {
                    Constant.addEventMultiple("dueMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_due_customers_clicked", null, false);

                    // Opens the same customer screen as the customers row, with a "due" extra set
                    // to true. This branch does not check customersDisabled.
                    Intent intent = new Intent(context, CustomerManagerActivity.class);
                    intent.putExtra("due", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("staff")) {
                    Constant.addEventMultiple("staffMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_staff_clicked", null, false);

                    Intent intent = new Intent(context, StaffManagerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("items")) {
                    Constant.addEventMultiple("itemsMore", "screen", "More", "view", "itemView", null, null);
                    Common.addEvent(context, "more_screen_inventory_clicked", null, false);

                    Intent intent = new Intent(context, InventoryMainActivity.class);
                    // Tells the inventory screen it was opened from this page, and whether to show
                    // the spotlight.
                    intent.putExtra("INVENTORY_MANAGEMENT_PAGE_OPENED_FROM", InventoryManagementPageOpenedFrom.MORE_PAGE.getValue());
                    intent.putExtra("spotlight", spotlight);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("suppliers")) {
                    Constant.addEventMultiple("SuppliersActivity", "screen", "More", "view", "itemView", null, null);

                    Intent intent = new Intent(context, SuppliersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("storefront")) {
                    Constant.addEventMultiple("storefront", "screen", "More", "view", "itemView", null, null);
                    Bundle bundle = new Bundle();
                    // String concatenation turns the storefront id into text, so a null id is sent
                    // as "null".
                    bundle.putString("shopfront_id", StateValue.businessValue.getSfId() + "");
                    Common.addEvent(context, "more_screen_shopfront_clicked", bundle, true);


                    Intent intent = new Intent(context, StoreFrontHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (menuItems.get(position).equalsIgnoreCase("zcar")) {
                    // The zcar key hands the click to ZCustomCarRent.callManagement, with no
                    // events logged here.
                    ZCustomCarRent.callManagement(context);
                }else if (menuItems.get(position).equalsIgnoreCase("attendance")) {
                    // Opens attendance first, then records the new-label badge as seen for this
                    // user and business, so the badge is hidden on the next bind.
                    openAttendance(holder.labelText);
                    LocalSave.showNewLabelAttendance(context, LocalSave.getSelectedUserId(context), LocalSave.getSelectedBusinessId(context), true);
                }else if (menuItems.get(position).equalsIgnoreCase("payroll")) {
                    // Records the payroll badge as seen before starting the payment history
                    // screen, so the badge is gone when the list rebinds.
                    LocalSave.showNewLabelPayroll(context, LocalSave.getSelectedUserId(context), LocalSave.getSelectedBusinessId(context), true);
                    Intent paymentintent = new Intent(context, PaymentHistoryActivity.class);
                    paymentintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(paymentintent);
                }

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if(menuItems.get(position).equalsIgnoreCase("costPrice")){

            holder.labelText.setText(R.string.stock_cost_price);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            // Formats the host activity's total cost value with the user's number pattern from
            // LocalSave and the symbols from Common, prefixed with the currency string.
            holder.valueText.setText(LocalSave.getcurrency(context) + (new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols())).format(((HomeBaseActivity)context).getTotalCostValue()));

        } else if(menuItems.get(position).equalsIgnoreCase("sellingPrice")){

            holder.labelText.setText(R.string.stock_selling_price);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.valueText.setText(LocalSave.getcurrency(context) + (new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols())).format(((HomeBaseActivity)context).getTotalSellingValue()));

        } else if(menuItems.get(position).equalsIgnoreCase("lowStocks")){

            holder.labelText.setText(R.string.low_stocks);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.red));
            // Reads the size while holding StateValue.itemsSyncMutex, so code that changes
            // lowStock under the same lock cannot run during the read.
            synchronized (StateValue.itemsSyncMutex) {
                holder.valueText.setText(String.valueOf(StateValue.lowStock.size()));
            }

        } else if(menuItems.get(position).equalsIgnoreCase("customers")){

            holder.labelText.setText(R.string.customers);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            if(StateValue.businessValue != null)
                holder.valueText.setText(StateValue.businessValue.getCustomerCount() + "");

        } else if (menuItems.get(position).equalsIgnoreCase("sms")) {

            holder.labelText.setText(R.string.sms_balance);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            try {
                // Shows the "left" entry of the sms map, or 0 when the business, the map or the
                // key is absent. It shows an empty string if reading the entry throws.
                if(StateValue.businessValue != null && StateValue.businessValue.getSms() != null && StateValue.businessValue.getSms().containsKey("left"))
                    holder.valueText.setText(StateValue.businessValue.getSms().get("left").toString());
                else
                    holder.valueText.setText("0");
            } catch (Exception e){
                holder.valueText.setText("");
            }

        } else if(menuItems.get(position).equalsIgnoreCase("expense")){
            // Nets the shared credit and debit totals, and Math.abs makes the stored sign of
            // debits irrelevant: credits 500 with debits -200 or 200 both give 300, shown in
            // green. Negative totals are red, and exactly zero uses the primary text colour.
            double total = FireStoreHelper.credits - Math.abs(FireStoreHelper.debits);
            // Builds the label from three resources: income, expense and the expense period.
            holder.labelText.setText(context.getString(R.string.income) + " - " + context.getString(R.string.expense) + " (" + context.getString(R.string.expense_period) + ")");
            if(total > 0)
                holder.valueText.setTextColor(Constant.getColor(context, R.color.green));
            else if(total < 0)
                holder.valueText.setTextColor(Constant.getColor(context, R.color.red));
            else
                holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.valueText.setText(LocalSave.getcurrency(context) +
                    (new DecimalFormat(LocalSave.getNumberSystem(context),Common.getDecimalFormatSymbols())).format(total));

        } else if(menuItems.get(position).equalsIgnoreCase("due")){

            holder.labelText.setText(R.string.due_customers);
            // Red when any customer is due and green at zero; the count itself is shown either
            // way.
            if(StateValue.dueCustomer.size() > 0)
                holder.valueText.setTextColor(Constant.getColor(context, R.color.red));
            else
                holder.valueText.setTextColor(Constant.getColor(context, R.color.green));
            holder.valueText.setText(StateValue.dueCustomer.size() + "");

        } else if(menuItems.get(position).equalsIgnoreCase("staff")){

            holder.labelText.setText(R.string.staff);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            if(StateValue.businessValue != null)
                holder.valueText.setText(StateValue.businessValue.getStaffCount() + "");

        } else if(menuItems.get(position).equalsIgnoreCase("items")){

            holder.labelText.setText(R.string.items);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            if(StateValue.businessValue != null)
                holder.valueText.setText(StateValue.businessValue.getItemCount() + "");

        }  else if(menuItems.get(position).equalsIgnoreCase("suppliers")){

            holder.labelText.setText(R.string.suppliers);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            if(StateValue.businessValue != null)
                holder.valueText.setText(StateValue.businessValue.getSupplierCount() + "");

        } else if(menuItems.get(position).equalsIgnoreCase("storefront")){
            // The storefront_status string resource chooses the label. Only the exact text
            // "enabled" selects online_store, and anything else shows storefront.
            if(context.getString(R.string.storefront_status).equals("enabled"))
                holder.labelText.setText(R.string.online_store);
            else
                holder.labelText.setText(R.string.storefront);
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            if(StateValue.businessValue != null)
                holder.valueText.setText(StateValue.businessValue.getStoreFrontCount() + "");

        } else if(menuItems.get(position).equalsIgnoreCase("zcar")){

            // Fixed label and value; no count is read for this row.
            holder.labelText.setText("ZCar");
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.valueText.setText("Z");

        }

        // Resets the badge on every bind, because holders are reused across positions. Only the
        // attendance and payroll blocks below can show it again.
        holder.badgeView.setVisibility(View.GONE);

        if(menuItems.get(position).equalsIgnoreCase("attendance")){
            holder.labelText.setText(context.getString(R.string.attendance));
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.valueText.setText(context.getString(R.string.attendance_value));
            // Needs at least two elements: [12, 9] shows "12/9". With fewer elements, or when the
            // total fails Utils.isValidInt, the attendance_value string set above stays.
            if(Utils.isValidList(attendanceCounts) && attendanceCounts.size()>1){
                try {
                    int totalNumber = (int) attendanceCounts.get(0);
                    int presentNumber = (int) attendanceCounts.get(1);
                    if(Utils.isValidInt(totalNumber)){
                        holder.valueText.setText(String.format("%d/%d", totalNumber, presentNumber));}
                }catch (Exception e){e.printStackTrace();}
            }

            // Punch-in details are bound only for users who have the self-attendance permission
            // and none of the admin roles. These are the same roles that openAttendance sends to
            // the full attendance screen.
            boolean canSelfAttendance = LocalSave.getBusinessPermissionV2(context, LocalSave.SELF_ATTENDANCE);
            boolean adminPerms = LocalSave.getBusinessPermissionV2(context,LocalSave.ATTENDANCE_ADMIN);
            boolean adminViewPerms = LocalSave.getBusinessPermissionV2(context,LocalSave.ATTENDANCE_MANAGER);

            if(!adminPerms && !adminViewPerms && !LocalSave.getIsOwner(context) && !LocalSave.isAdminManager(context) && canSelfAttendance) {
                holder.itemView.setVisibility(View.VISIBLE);
                PunchInOutHelper punchinOutHelper = PunchInOutHelper.INSTANCE;
                punchinOutHelper.checkForDetails(context, holder.labelText, holder, staffRepo);
            }
            // The badge shows until a click on this row records it as seen for the selected user
            // and business.
            if(!LocalSave.isNewLabelAttendanceShown(context, LocalSave.getSelectedUserId(context), LocalSave.getSelectedBusinessId(context))){
                holder.badgeView.setVisibility(View.VISIBLE);
            }
            else{
                holder.badgeView.setVisibility(View.GONE);
            }
        }

        if(menuItems.get(position).equalsIgnoreCase("payroll")){
            holder.labelText.setText(context.getString(R.string.payroll));
            holder.valueText.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.valueText.setText(context.getString(R.string.payroll_value));
            // Same rule as attendance, using the payroll flag that the payroll click sets.
            if(!LocalSave.isNewLabelPayrollShown(context, LocalSave.getSelectedUserId(context), LocalSave.getSelectedBusinessId(context))){
                holder.badgeView.setVisibility(View.VISIBLE);
            }
            else{
                holder.badgeView.setVisibility(View.GONE);
            }
        }
        // Set for every row; keys with no click branch do nothing when tapped.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(position, holder, view);
        });

        // Binding the items row clears the host's pending inventory spotlight flag, so the flag is
        // consumed the first time that row binds.
        if (((HomeBaseActivity)context).isInventorySpotlightPending() && menuItems.get(position).equalsIgnoreCase("items")) {
            ((HomeBaseActivity)context).setInventorySpotlightPending(false);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the view itself
        // while the parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Holds the three views each row uses; they are looked up once per inflated row, not on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, labelText;
        public View badgeView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            valueText = itemView.findViewById(R.id.value_text);
            labelText = itemView.findViewById(R.id.label_text);
            badgeView = itemView.findViewById(R.id.new_badge);
        }
    }

    /**
     * Creates a pending recharge transaction from rechargeData, so a plan must have been picked,
     * because "cost" is cast to Double. A new document id is taken from the business transactions
     * collection, and that same id is used for the write and passed to the payment screen.
     */
    public final void submitRechargeTransaction(BottomSheetDialog dialog) {
        Toast.makeText(context, context.getString(R.string.redirecting_to_payment), Toast.LENGTH_LONG).show();
        final Transaction transaction = new Transaction();
        transaction.setVersion(1);
        transaction.setoId(Reff.getBusinessTransactions(LocalSave.getSelectedBusinessId(context)).document().getId());
        transaction.setStatus("pending");
        transaction.setcAt(Timestamp.now());
        transaction.setuAt(Timestamp.now());
        transaction.setAmount((Double) rechargeData.get("cost"));
        transaction.setbId(LocalSave.getSelectedBusinessId(context));
        // Requires a signed-in Firebase user, since getCurrentUser returns null when nobody is
        // signed in.
        transaction.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        transaction.setType("recharge");
        transaction.setEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // The details list has a single entry: the plan map built by the radio listener.
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(rechargeData);

        transaction.setDetails(details);
        transaction.setCountryCode(LocalSave.getCountryCode(context));

        // Merges into the new document. Only after the write succeeds is PaymentActivity started
        // with the id and type "sms", and the sheet dismissed. On failure the exception is logged
        // and the sheet stays open.
        Reff.getBusinessTransactions(LocalSave.getSelectedBusinessId(context)).document(transaction.getoId()).set(transaction, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("id", transaction.getoId());
                intent.putExtra("type","sms");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                CrashlyticsReff.logException(e);
            }
        });
    }

    /**
     * Shows the SMS balance and sent counts. Only for country code "IN" does it also show plan
     * purchase and the free-claim button. Both analytics channels log the button event first.
     */
    public void showSmsRechargeSheet() {
        Constant.addEvent("SMSButton", "", "");
        Constant.addEventFB(context, "SMSButton", "", "");
        View view = ((HomeBaseActivity)context).getLayoutInflater().inflate(R.layout.bottom_sheet_sms, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        if (((HomeBaseActivity)context).getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = ((HomeBaseActivity)context).getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && configuration.screenWidthDp > 450) {
                int width = (int) (450 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The country code is compared case-insensitively, so "in" also shows the recharge layout.
        if(LocalSave.getCountryCode(context).equalsIgnoreCase("IN")){
            view.findViewById(R.id.recharge_layout).setVisibility(View.VISIBLE);
            // The free-claim button is hidden once the sms map contains an isFreeClaimed key,
            // whatever that key's value. Otherwise, including when the business or the map is
            // absent, the button is shown.
            if(StateValue.businessValue != null && StateValue.businessValue.getSms() != null && StateValue.businessValue.getSms().containsKey("isFreeClaimed")){
                if(StateValue.businessValue.getSms().containsKey("isFreeClaimed"))
                    view.findViewById(R.id.claim_free_button).setVisibility(View.GONE);
                else
                    view.findViewById(R.id.claim_free_button).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.claim_free_button).setVisibility(View.VISIBLE);
            }
            // Buy stays disabled until a plan is chosen in the radio group.
            view.findViewById(R.id.buy_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.buy_button).setEnabled(false);

            ((RadioGroup)view.findViewById(R.id.plan_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Rebuilds the plan map from scratch on each change: type sms_recharge and
                    // valid -1, plus cost, note and smsCount for the chosen plan. Choosing
                    // plan_200, for instance, stores cost 60.0 and smsCount 200, and puts the
                    // price 60 in the button label.
                    rechargeData.clear();
                    rechargeData.put("type","sms_recharge");
                    rechargeData.put("valid", -1);
                    String labelText = "Buy ";
                    if(i == R.id.plan_100){
                        labelText += "\u20B9" + "30";
                        rechargeData.put("cost", Double.parseDouble("30"));
                        rechargeData.put("note", "100 SMS for \u20B930");
                        rechargeData.put("smsCount", 100);
                    } else if(i == R.id.plan_200){
                        labelText += "\u20B9" + "60";
                        rechargeData.put("cost", Double.parseDouble("60"));
                        rechargeData.put("note", "200 SMS for \u20B960");
                        rechargeData.put("smsCount", 200);
                    } else if(i == R.id.plan_300){
                        labelText += "\u20B9" + "84";
                        rechargeData.put("cost", Double.parseDouble("84"));
                        rechargeData.put("note", "300 SMS for \u20B984");
                        rechargeData.put("smsCount", 300);
                    } else if(i == R.id.plan_500){
                        labelText += "\u20B9" + "135";
                        rechargeData.put("cost", Double.parseDouble("135"));
                        rechargeData.put("note", "500 SMS for \u20B9135");
                        rechargeData.put("smsCount", 500);
                    } else if(i == R.id.plan_1000){
                        labelText += "\u20B9" + "250";
                        rechargeData.put("cost", Double.parseDouble("250"));
                        rechargeData.put("note", "1000 SMS for \u20B9250");
                        rechargeData.put("smsCount", 1000);
                    }
                    view.findViewById(R.id.buy_button).setEnabled(true);
                    ((AppCompatButton)view.findViewById(R.id.buy_button)).setText(labelText);
                }
            });

        } else{
            view.findViewById(R.id.recharge_layout).setVisibility(View.GONE);
            view.findViewById(R.id.claim_free_button).setVisibility(View.GONE);

        }

        ((AppCompatButton)view.findViewById(R.id.buy_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the chosen plan's note for both analytics calls, so it relies on the map
                // having been filled by a plan choice.
                Constant.addEvent("SMSButton_Buy", "plan", rechargeData.get("note").toString());
                Constant.addEventFB(context, "SMSButton_But", "plan", rechargeData.get("note").toString());

                submitRechargeTransaction(dialog);
            }
        });

        view.findViewById(R.id.claim_free_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the sheet before the call and shows a progress dialog. The
                // addSMSBalance callable receives 50 as addedSms, along with the business id and
                // the country code.
                Map<String, Object> data = new HashMap<>();
                Toast.makeText(context, R.string.please_wait, Toast.LENGTH_LONG).show();
                dialog.dismiss();
                data.put("addedSms", 50);
                data.put("businessId", LocalSave.getSelectedBusinessId(context));
                data.put("countryCode", LocalSave.getCountryCode(context));
                loadingDialog = new MaterialDialog.Builder(context)
                        .content(R.string.please_wait)
                        .typeface("lato_bold.ttf", "lato_regular.ttf")
                        .progress(true, 0)
                        .show();

                FirebaseFunctions.getInstance()
                        .getHttpsCallable("addSMSBalance")
                        .call(data).continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, context.getString(R.string.sms_claim_failed), Toast.LENGTH_LONG).show();
                            return null;
                        }
                        if(task.getResult().getData() != null) {
                            try {
                                // The result data is turned into text and parsed as JSON, and its
                                // "success" boolean decides the outcome. A parse or cast failure
                                // is caught and ignored.
                                JSONObject jsonObject = new JSONObject(task.getResult().getData().toString());
                                boolean result = (Boolean) jsonObject.get("success");
                                if (result) {
                                    Constant.addEvent("SMSButton_Claim", "sms", "50");
                                    Constant.addEventFB(context, "SMSButton_Claim", "sms", "50");

                                    Toast.makeText(context, "Congratulations", Toast.LENGTH_LONG).show();
                                    // Waits one second before closing the progress dialog, then
                                    // reloads the business in the host activity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            ((HomeBaseActivity)context).reloadBusiness();
                                        }
                                    }, 1000);
                                } else{
                                    loadingDialog.dismiss();
                                    Toast.makeText(context, context.getString(R.string.sms_claim_failed), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                        // A failed call has already returned above; a null result data fails
                        // here.
                        return task.getResult().getData().toString();
                    }
                });

            }
        });

        ((TextView) view.findViewById(R.id.sms_left_text)).setTextColor(Constant.getColor(context, R.color.accent));
        // Shows the remaining count, in red when it parses to zero or less, such as "0" or "-3". A
        // missing business, map or key shows "0" in the accent colour.
        if(StateValue.businessValue != null && StateValue.businessValue.getSms() != null && StateValue.businessValue.getSms().containsKey("left")){
            ((TextView) view.findViewById(R.id.sms_left_text)).setText(StateValue.businessValue.getSms().get("left").toString());
            if(Integer.parseInt(StateValue.businessValue.getSms().get("left").toString()) <= 0)
                ((TextView) view.findViewById(R.id.sms_left_text)).setTextColor(Constant.getColor(context, R.color.red));
        } else {
            ((TextView) view.findViewById(R.id.sms_left_text)).setText("0");
        }

        // Shows the sent count from the same sms map, falling back to "0" when the business, the
        // map or the key is absent.
        if(StateValue.businessValue != null && StateValue.businessValue.getSms() != null && StateValue.businessValue.getSms().containsKey("sent"))
            ((TextView) view.findViewById(R.id.sms_sent_text)).setText(StateValue.businessValue.getSms().get("sent").toString());
        else
            ((TextView) view.findViewById(R.id.sms_sent_text)).setText("0");

    }
}
