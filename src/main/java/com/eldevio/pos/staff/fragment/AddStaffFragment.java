/*
 * Builds the screen for creating or editing one staff member of the selected business: name,
 * email, mobile, salary, shift hours, joining date, a role card and many permission checkboxes.
 * onCreateView inflates the layout, stores view references in fields and wires listeners that keep
 * parent and child checkboxes consistent. It then either loads the stored record from the
 * Firestore cache, when a staff id arrived in the arguments, or preselects the helper role for a
 * new account. Pressing save runs validation in the click handler, then saveStaff copies every
 * control into a new StaffAccount, merges it into the business staff collection, notifies the view
 * model, callback and analytics, and leaves the screen. The fields staffType, salaryType and
 * typeInitialized are shared by the role and salary handlers: role presets are applied only once
 * typeInitialized is true.
 */
package com.eldevio.pos.staff.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.litecore.callbacks.SuccessCallback;
import com.eldevio.pos.common.activity.HelpActivity;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeManager;
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.staff.R;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.staff.helper.DateHelpers;
import com.eldevio.pos.staff.helper.InputFieldRangeDouble;
import com.eldevio.pos.staff.helper.StaffConstants;
import com.eldevio.pos.staff.helper.UIHelper;
import com.eldevio.pos.staff.viewmodels.StaffAccountViewModel;
import com.eldevio.pos.staff.viewmodels.factory.StaffAccountViewModelFactory;

import java.util.Calendar;

/**
 * The public view fields are all null until onCreateView assigns them, so any method that touches
 * them, including the role and permission helpers, must only run after the view exists.
 */
public class AddStaffFragment extends Fragment {
    public RelativeLayout permissionsLayout;
    public View rootView;
    public CheckBox lowStockReportBox, expiredStockReportBox, profitsReportBox, salesReportBox,
            paymentModesReportBox, soldByReportBox, topCustomersReportBox, tableSpaceBox, tsCreateBox, tsEditBox, tsViewBox;
    public CheckBox attManagerBox, selfAttendanceBox, payrollBox, attAdminBox, staffBox, trackAttendanceBox;
    public CheckBox trackPermissionsBox;
    public EditText salaryInput, mobileInput, shiftHoursInput, joiningDateInput;
    public LinearLayout shiftHoursRow;
    /**
     * Set either by the date picker or from a loaded record; while it stays null, saveStaff writes
     * no joining date.
     */
    public Timestamp joiningDate;
    public CardView attendanceDetailsCard, permissionsCard, dailyCard, hourlyCard, monthlyCard;
    public LinearLayout attendanceDetailsLayout, joiningDateRow, selfAttendanceOptions;
    public TextView attendanceDetailsText, selfAttendanceLabel;
    public AppCompatButton saveButton, permissionsButton;
    /**
     * Created in onCreateView and scoped to this fragment; saveStaff and the delete dialog report
     * create, update and delete events through it.
     */
    public StaffAccountViewModel viewModel;
    /**
     * Supplied through setAccountAndCallback; it is read only in onCreateView, to decide whether
     * salary or shift hours gets the initial focus.
     */
    public StaffAccount initialAccount;
    /**
     * Called by saveStaff with the built account once the write has been issued; it may be null,
     * in which case it is skipped.
     */
    public SuccessCallback saveCallback;
    /**
     * Holds the record read by loadStaffAccount. Being non-null sends saveStaff down the update
     * path, and the delete dialog passes it to the view model.
     */
    public StaffAccount existingAccount;
    /**
     * Stays empty unless the current business value carries an owner email; the save handler
     * compares the typed email against it without regard to case.
     */
    public String ownerEmail = "";
    public RadioButton singleAttendanceRadio, punchInOutRadio;
    public ImageView partnerIcon, helperIcon, managerIcon, customIcon, partnerCheck, managerCheck, helperCheck, customCheck, monthlyCheck, dailyCheck, hourlyCheck;
    /**
     * While false, the select*Role methods only restyle the role cards and leave the checkboxes as
     * they are, so a loaded account keeps its stored permissions. Create mode sets it before
     * preselecting helper, and applyStaffType sets it after the first role is applied.
     */
    public boolean typeInitialized = false;
    public CardView partnerCard, helperCard, customCard, managerCard;


    /**
     * Replaced in onCreateView by the first entry of StaffConstants.payTypes, then by salary card
     * clicks or by the loaded record's value.
     */
    public String salaryType = StaffConstants.Monthly;


    /**
     * Value written to selfAttendanceAs when the single-attendance radio is chosen, and compared
     * against the stored value on load.
     */
    public final String singleAttendanceType = StaffConstants.single_attendance;

    /**
     * Value written to selfAttendanceAs when the punch-in/out radio is chosen.
     */
    public final String punchInOutType = StaffConstants.punch_in_out;

    /**
     * Argument keys for newInstance; onCreate reads the first one as the staff document id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Null means create mode: a fresh document id is generated, the delete button is hidden and
     * nothing is loaded.
     */
    public String staffId;
    /**
     * Updated by each select*Role method to one of "partner", "manager", "helper" or "custom", and
     * saved as the account type.
     */
    public String staffType = "";


    /**
     * The framework recreates fragments through this no-argument constructor, so any input must
     * travel through the arguments bundle that newInstance builds.
     */
    public AddStaffFragment() {
        // Required empty public constructor
    }


    /**
     * Delegates to DateHelpers; loadStaffAccount passes the result to readableDateOnly to fill the
     * joining date field.
     */
    private String formatTimestamp(Timestamp timestamp) {
        return DateHelpers.INSTANCE.getTimeFromTimeStamp(timestamp);
    }

    public static boolean isEmailValid(View root) {
        if (((EditText) root.findViewById(R.id.staff_email)).getText().length() > 0) {
            return ((EditText) root.findViewById(R.id.staff_email)).getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        } else {
            return true;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStaffFragment.
     */
    public static AddStaffFragment newInstance(String param1, String param2) {
        // param1 becomes staffId in onCreate; passing null for it opens the screen in create mode.
        AddStaffFragment fragment = new AddStaffFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so staffId is already known when the title, the
        // delete button and the load-or-preselect branch are decided.
        if (getArguments() != null) {
            staffId = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Called only from the save click handler, after the name, mandatory-email and self/owner
     * checks have passed. It validates the email format, builds a complete StaffAccount from the
     * current controls and issues the write without waiting for it, then reports the result and
     * pops back.
     */
    private void saveStaff() {
        // The activity supplies the selected business id and the back navigation below, so nothing
        // is done without one.
        if (getActivity() == null) return;
        // showEmailError has already shown its toast when it returns true; returning here writes
        // nothing.
        if (showEmailError(rootView)) return;

        StaffAccount staffAccount = new StaffAccount();
        // document() with no path makes a random id locally without writing anything, so the new
        // account id exists before the merge write below uses it.
        if (staffId == null) {
            staffAccount.setId(
                    Reff.getBusinessStaff(
                            LocalSave.getSelectedBusinessId(getActivity())
                    ).document().getId()
            );
        } else {
            staffAccount.setId(staffId);
        }

        // The owner and business ids are stamped on every save, including edits, so an edit
        // records the current user in the by field.
        staffAccount.setName(((EditText) rootView.findViewById(R.id.staff_name)).getText().toString());
        staffAccount.setBy(Reff.getUserId(getActivity()));
        staffAccount.setBid(LocalSave.getSelectedBusinessId(getActivity()));

        // The save handler rejects an empty name before calling saveStaff, so on that path the
        // email is always copied, lower-cased; an empty email field becomes an empty string.
        if (((EditText) rootView.findViewById(R.id.staff_name)).getText().length() > 0) {
            staffAccount.setEmail(((EditText) rootView.findViewById(R.id.staff_email)).getText().toString().toLowerCase());
        }

        // Permissions
        staffAccount.setItem(((CheckBox) rootView.findViewById(R.id.cb_item)).isChecked());
        staffAccount.setCustomer(((CheckBox) rootView.findViewById(R.id.cb_customer)).isChecked());
        staffAccount.setDiscount(((CheckBox) rootView.findViewById(R.id.cb_discount)).isChecked());
        staffAccount.setReport(((CheckBox) rootView.findViewById(R.id.cb_report)).isChecked());
        // The report sub-flags come from the fields cached in onCreateView rather than fresh
        // lookups; they are the same views.
        staffAccount.setRpLowStock(lowStockReportBox.isChecked());
        staffAccount.setRpExpStock(expiredStockReportBox.isChecked());
        staffAccount.setRpProfits(profitsReportBox.isChecked());
        staffAccount.setRpSales(salesReportBox.isChecked());
        staffAccount.setRpPaymentModes(paymentModesReportBox.isChecked());
        staffAccount.setRpSoldBY(soldByReportBox.isChecked());
        staffAccount.setRpTopCustomers(topCustomersReportBox.isChecked());


        staffAccount.setInvoice(((CheckBox) rootView.findViewById(R.id.cb_invoice)).isChecked());
        staffAccount.setExpense(((CheckBox) rootView.findViewById(R.id.cb_expense)).isChecked());
        staffAccount.setInvoiceCreate(((CheckBox) rootView.findViewById(R.id.cb_invoice_create)).isChecked());
        staffAccount.setInvoiceEdit(((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).isChecked());
        staffAccount.setInvoiceReturn(((CheckBox) rootView.findViewById(R.id.cb_invoice_return)).isChecked());
        staffAccount.setSaleChargers(((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).isChecked());
        staffAccount.setSaleTax(((CheckBox) rootView.findViewById(R.id.cb_sale_tax)).isChecked());
        staffAccount.setSaleCredit(((CheckBox) rootView.findViewById(R.id.cb_sale_credit)).isChecked());
        staffAccount.setGift(((CheckBox) rootView.findViewById(R.id.cb_gift)).isChecked());
        staffAccount.setFree(((CheckBox) rootView.findViewById(R.id.cb_free)).isChecked());

        // Table-mode flags are only read when Common.isTable() holds; otherwise these setters are
        // not called and the new object keeps StaffAccount's defaults for them.
        if (Common.isTable()) {
            staffAccount.setEditSales(((CheckBox) rootView.findViewById(R.id.cb_edit_sales)).isChecked());
            staffAccount.setDeleteSales(((CheckBox) rootView.findViewById(R.id.cb_delete_sales)).isChecked());
            staffAccount.setAcceptPayments(((CheckBox) rootView.findViewById(R.id.cb_accept_payments)).isChecked());
            staffAccount.setViewAllTables(((CheckBox) rootView.findViewById(R.id.cb_view_all_tables)).isChecked());
            staffAccount.setTable_space(tableSpaceBox.isChecked());
            staffAccount.setTsCreate(tsCreateBox.isChecked());
            staffAccount.setTsEdit(tsEditBox.isChecked());
            staffAccount.setTsView(tsViewBox.isChecked());

        }

        staffAccount.setItemView(((CheckBox) rootView.findViewById(R.id.cb_item_view)).isChecked());
        staffAccount.setItemCreate(((CheckBox) rootView.findViewById(R.id.cb_item_create)).isChecked());
        staffAccount.setItemEdit(((CheckBox) rootView.findViewById(R.id.cb_item_edit)).isChecked());
        staffAccount.setCustomerView(((CheckBox) rootView.findViewById(R.id.cb_customer_view)).isChecked());
        staffAccount.setCustomerCreate(((CheckBox) rootView.findViewById(R.id.cb_customer_create)).isChecked());
        staffAccount.setCustomerEdit(((CheckBox) rootView.findViewById(R.id.cb_customer_edit)).isChecked());
        staffAccount.setExpenseAdd(((CheckBox) rootView.findViewById(R.id.cb_expense_add)).isChecked());

        // The attendance flags are read straight from the boxes here; the admin branch further
        // down can raise manager, payroll and staff to true afterwards.
        staffAccount.setAtt_admin(attAdminBox.isChecked());
        staffAccount.setAtt_manager(attManagerBox.isChecked());
        staffAccount.setPayroll(payrollBox.isChecked());
        staffAccount.setSelf_attendance(selfAttendanceBox.isChecked());
        staffAccount.setStaff(((CheckBox) rootView.findViewById(R.id.cb_staff)).isChecked());

        staffAccount.setInvoiceView(((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).isChecked());
        staffAccount.setBusiness(((CheckBox) rootView.findViewById(R.id.cb_business)).isChecked());
        staffAccount.setbSettings(((CheckBox) rootView.findViewById(R.id.cb_business_settings)).isChecked());
        staffAccount.setCreateBusiness(((CheckBox) rootView.findViewById(R.id.cb_create_business)).isChecked());
        staffAccount.setSfSettings(((CheckBox) rootView.findViewById(R.id.cb_sf_settings)).isChecked());
        staffAccount.setSfItemsPublish(((CheckBox) rootView.findViewById(R.id.cb_sf_items_publish)).isChecked());
        staffAccount.setSfOrders(((CheckBox) rootView.findViewById(R.id.cb_sf_orders)).isChecked());
        staffAccount.setSfManageBanners(((CheckBox) rootView.findViewById(R.id.cb_sf_manage_banners)).isChecked());
        // Returns the role chosen last through the role cards, or the one applied on load.
        staffAccount.setType(getStaffType());

        String salary = salaryInput.getText().toString();
        String mobile = mobileInput.getText().toString();

        // Salary is stored only when the field has text; Utils.convertToDouble turns the text into
        // the amount.
        if (!salary.isEmpty())
            staffAccount.setSalaryAmount(Utils.convertToDouble(salary));
        if (Utils.isStringValid(mobile)) staffAccount.setMobileNumber(mobile);
        if (joiningDate != null)
            staffAccount.setJoiningDate(joiningDate);
        // salaryType is the value chosen through the salary cards, or the loaded one, or the
        // default set in onCreateView.
        if (!salaryType.isEmpty())
            staffAccount.setSalaryType(salaryType);
        // Shift hours are stored only for non-hourly pay, which matches the shift row being hidden
        // when the hourly card is picked; the input filter keeps the value between 0.0 and 23.9.
        if (!salaryType.equalsIgnoreCase(StaffConstants.Hourly)) {
            String hours = shiftHoursInput.getText().toString();
            if (Utils.isStringValid(hours)) staffAccount.setShiftHours(Utils.convertToDouble(hours));
        }

        // This check comes after the account is built but before any write, so returning here
        // leaves Firestore untouched and the screen open.
        if (trackAttendanceBox.isChecked()) {
            if (!Utils.isStringValid(salaryType)) {
                Utils.showShortToast(getContext(), getString(R.string.attendance_marking_warn));
                return;
            }
        }
        // If the self-attendance box is checked but neither radio is, selfAttendanceAs stays unset
        // on the account.
        if (selfAttendanceBox.isChecked()) {
            staffAccount.setSelf_attendance(true);
            if (singleAttendanceRadio.isChecked()) {
                staffAccount.setSelfAttendanceAs(singleAttendanceType);
            } else if (punchInOutRadio.isChecked()) {
                staffAccount.setSelfAttendanceAs(punchInOutType);
            }
        }
        // Attendance admin implies manager, payroll and staff access, so those flags are forced on
        // in the account whatever their own boxes show.
        if (attAdminBox.isChecked()) {
            staffAccount.setAtt_admin(true);
            staffAccount.setAtt_manager(true);
            staffAccount.setPayroll(true);
            staffAccount.setStaff(true);
            selfAttendanceBox.setChecked(true);
        }
        if (attManagerBox.isChecked()) {
            staffAccount.setAtt_manager(true);
        }
        if (payrollBox.isChecked()) {
            staffAccount.setPayroll(true);
        }

        // Only new accounts get a creation time, a cleared attendance-stats fetch flag for this
        // user and business, and a copy of the account in the static
        // StaffConstants.newStaffAccount for other code to read.
        if (staffId == null) {
            // New staff
            staffAccount.setCreatedAt(DateHelpers.INSTANCE.getFirebaseTimeStamp(null));
            String userId = Reff.byUserId();
            String bizId = LocalSave.getSelectedBusinessId(getContext());
            LocalSave.setAttendanceStatsFetch(getContext(), userId, bizId, false);

            StaffConstants.newStaffAccount = staffAccount;
        }

        // The tracking flags and update time are written in both create and edit mode.
        staffAccount.setTrackPermissions(trackPermissionsBox.isChecked());
        staffAccount.setTrackAttendance(trackAttendanceBox.isChecked());
        staffAccount.setUpdatedAt(DateHelpers.INSTANCE.getFirebaseTimeStamp(null));

        // The staff count is read before the write and passed to onStaffCreated; it is 0 when no
        // business value is loaded.
        int currentStaffCount = StateValue.businessValue != null
                ? (int) StateValue.businessValue.getStaffCount()
                : 0;

        // Save staff to Firestore
        if (staffId == null) {
            // The merge write is issued without listeners, so the code carries on at once; fields
            // present in the object replace stored ones, and stored fields missing from it are
            // kept.
            Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                    .document(staffAccount.getId())
                    .set(staffAccount, SetOptions.merge());
        } else {
            Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                    .document(staffAccount.getId())
                    .set(staffAccount, SetOptions.merge());
        }

        // Invitations go only to new staff with a non-empty email. The activity is cast to
        // StaffManagerActivity, so this path needs the fragment to be hosted there.
        if (staffId == null && staffAccount.getEmail() != null && !staffAccount.getEmail().isEmpty()) {
            ((StaffManagerActivity) getActivity()).inviteStaff(staffAccount);
        }


        // existingAccount is set only by loadStaffAccount, so the update event needs that cache
        // read to have delivered a document; otherwise the save is reported as a creation.
        if (existingAccount != null) {
            viewModel.onStaffUpdated(existingAccount, staffAccount);
        } else {
            viewModel.onStaffCreated(staffAccount, currentStaffCount);
        }


        // Both attendance fetch flags are set to false for the signed-in user and the selected
        // business after every save.
        String businessId = LocalSave.getSelectedBusinessId(getContext());
        String userId = Utils.getFirebaseUserId();

        LocalSave.setAttendanceFetch(getContext(), userId, businessId, false);
        LocalSave.setAttendanceFetchV2(getContext(), userId, businessId, false);

        // The callback runs once the write has been issued, not when Firestore confirms it.
        if (saveCallback != null) saveCallback.onSuccess(staffAccount);

        // The event carries the saved staff type and is logged for both create and edit before the
        // screen is popped.
        Bundle bundle = new Bundle();
        bundle.putString("staff_type", staffAccount.getType());
        Common.addEvent(getContext(), "staff_created", bundle, true);
        getActivity().onBackPressed();
    }


    /**
     * Returns true when the email is non-empty and malformed, after showing a long toast; callers
     * must stop when it returns true.
     */
    public final boolean showEmailError(View root) {
        if (isEmailValid(root)) {
            return false;
        }

        Toast.makeText(getActivity(), R.string.email_valid_hint, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Setup order matters: views are cached first, then listeners are wired, and only then is the
     * account loaded or the helper role preselected, because both of those set checkboxes and rely
     * on the listeners to cascade.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_staff_edit, container, false);
        // The view model is built through a factory holding an analytics use case;
        // ViewModelProvider(this, ...) returns the same instance for this fragment across
        // configuration changes.
        AmplitudeUseCase amplitudeRepository = new AmplitudeUseCase(AmplitudeManager.Companion.getInstance());
        StaffAccountViewModelFactory factory = new StaffAccountViewModelFactory(amplitudeRepository);
        viewModel = new ViewModelProvider(this, factory).get(StaffAccountViewModel.class);


        // The owner email is copied only when both the business value and its email are present;
        // otherwise the empty default stays.
        if (StateValue.businessValue != null && StateValue.businessValue.getOwnerEmail() != null) {
            ownerEmail = StateValue.businessValue.getOwnerEmail();
        }

        // Edit / Create staff
        if (staffId == null) {
            ((TextView) rootView.findViewById(R.id.toolbar_title)).setText(R.string.add_staff);
            // Deleting needs an existing document, so the button is hidden in create mode and
            // shown in edit mode.
            rootView.findViewById(R.id.delete_staff).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.toolbar_title)).setText(R.string.edit_staff);
            rootView.findViewById(R.id.delete_staff).setVisibility(View.VISIBLE);
        }

        salaryInput = rootView.findViewById(R.id.salary_amount);
        mobileInput = rootView.findViewById(R.id.mobile_number);
        joiningDateInput = rootView.findViewById(R.id.joining_date);
        joiningDateRow = rootView.findViewById(R.id.joining_date_layout);
        View trackAttendanceLayout = rootView.findViewById(R.id.attendance_layout);
        trackAttendanceBox = rootView.findViewById(R.id.cb_track_attendance);
        // Despite the field name this holds the attendance video button; the real save action is
        // R.id.save. hideViews and showViews toggle this button together with the attendance
        // section.
        saveButton = rootView.findViewById(R.id.btn_attendance_video);
        trackPermissionsBox = rootView.findViewById(R.id.cb_track_permissions);

        attendanceDetailsCard = rootView.findViewById(R.id.attendance_details_card);
        attendanceDetailsLayout = rootView.findViewById(R.id.attendance_details_layout);
        attendanceDetailsText = rootView.findViewById(R.id.attendance_details_text);
        View staffPerm = rootView.findViewById(R.id.staff_permission_info);
        permissionsCard = rootView.findViewById(R.id.permissions_card);
        permissionsLayout = rootView.findViewById(R.id.permissions_layout);
        permissionsButton = rootView.findViewById(R.id.btn_permissions_video);
        // These lookups are scoped to the attendance layout, so the ids only need to be unique
        // inside that subtree.
        selfAttendanceBox = trackAttendanceLayout.findViewById(R.id.cb_self_attendance);
        selfAttendanceLabel = trackAttendanceLayout.findViewById(R.id.self_attendance_label);
        selfAttendanceOptions = trackAttendanceLayout.findViewById(R.id.self_attendance_options);
        singleAttendanceRadio = trackAttendanceLayout.findViewById(R.id.rb_single_attendance);
        punchInOutRadio = trackAttendanceLayout.findViewById(R.id.rb_punch_in_out);

        RelativeLayout adminCheckBox = rootView.findViewById(R.id.att_admin_layout);
        attManagerBox = rootView.findViewById(R.id.cb_att_manager);
        payrollBox = rootView.findViewById(R.id.cb_payroll);
        attAdminBox = rootView.findViewById(R.id.cb_att_admin);
        staffBox = rootView.findViewById(R.id.cb_staff);
        LinearLayout attendanceMarking = trackAttendanceLayout.findViewById(R.id.track_attendance_layout);
        LinearLayout attendanceMarkingPer = trackAttendanceLayout.findViewById(R.id.track_permissions_layout);
        monthlyCard = trackAttendanceLayout.findViewById(R.id.card_monthly);
        dailyCard = trackAttendanceLayout.findViewById(R.id.card_daily);
        hourlyCard = trackAttendanceLayout.findViewById(R.id.card_hourly);
        monthlyCheck = trackAttendanceLayout.findViewById(R.id.monthly_check);
        dailyCheck = trackAttendanceLayout.findViewById(R.id.daily_check);
        hourlyCheck = trackAttendanceLayout.findViewById(R.id.hourly_check);
        partnerCard = rootView.findViewById(R.id.card_partner);
        helperCard = rootView.findViewById(R.id.card_helper);
        customCard = rootView.findViewById(R.id.card_custom);
        managerCard = rootView.findViewById(R.id.card_manager);
        partnerCheck = rootView.findViewById(R.id.partner_check);
        managerCheck = rootView.findViewById(R.id.manager_check);
        helperCheck = rootView.findViewById(R.id.helper_check);
        customCheck = rootView.findViewById(R.id.custom_check);
        shiftHoursInput = rootView.findViewById(R.id.shift_hours);
        shiftHoursRow = rootView.findViewById(R.id.shift_hours_layout);
        lowStockReportBox = rootView.findViewById(R.id.cb_rp_low_stock);
        expiredStockReportBox = rootView.findViewById(R.id.cb_rp_exp_stock);
        profitsReportBox = rootView.findViewById(R.id.cb_rp_profits);
        salesReportBox = rootView.findViewById(R.id.cb_rp_sales);
        paymentModesReportBox = rootView.findViewById(R.id.cb_rp_payment_modes);
        soldByReportBox = rootView.findViewById(R.id.cb_rp_sold_by);
        topCustomersReportBox = rootView.findViewById(R.id.cb_rp_top_customers);
        RelativeLayout tableSpace = rootView.findViewById(R.id.table_space_layout);
        tableSpaceBox = rootView.findViewById(R.id.cb_table_space);
        tsCreateBox = rootView.findViewById(R.id.cb_ts_create);
        tsEditBox = rootView.findViewById(R.id.cb_ts_edit);
        tsViewBox = rootView.findViewById(R.id.cb_ts_view);
        partnerIcon = rootView.findViewById(R.id.partner_icon);
        helperIcon = rootView.findViewById(R.id.helper_icon);
        managerIcon = rootView.findViewById(R.id.manager_icon);
        customIcon = rootView.findViewById(R.id.custom_icon);
        // The attendance layout is forced visible whatever the layout file sets.
        trackAttendanceLayout.setVisibility(View.VISIBLE);

        // Restricts typed shift hours to the range 0.0 to 23.9 through the helper's min/max
        // filter.
        shiftHoursInput.setFilters(new InputFilter[]{new InputFieldRangeDouble.MinMaxFilterDouble(0.0, 23.9)});

        // Must run after salaryInput, mobileInput, shiftHoursInput and joiningDateInput are
        // assigned above, since it pairs them with their check images.
        bindInputFilledIndicators();

        // Back simply pops; nothing typed is saved.
        rootView.findViewById(R.id.back).setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        // Focus goes to salary when the supplied account has no valid salary, otherwise to shift
        // hours when those are missing; with both valid, focus is left alone.
        if (initialAccount != null) {
            if (!Utils.isValidDouble(initialAccount.getSalaryAmount())) {
                salaryInput.requestFocus();
            } else if (!Utils.isValidDouble(initialAccount.getShiftHours())) {
                shiftHoursInput.requestFocus();
            }
        }

        // In table mode the table-space and table-permission sections are shown; the v2 sections
        // appear only when LocalSave.isTablesV2 is true and are removed otherwise.
        if (Common.isTable()) {
            int visibility = LocalSave.isTablesV2(requireContext()) ? View.VISIBLE : View.GONE;
            tableSpace.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.table_permissions_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tables_v2_layout).setVisibility(visibility);
            rootView.findViewById(R.id.table_space_v2_layout).setVisibility(visibility);
            ((TextView) rootView.findViewById(R.id.table_actions_title)).setText(getString(R.string.actions));
        }
        // New accounts start on the monthly card. In edit mode the asynchronous load replaces this
        // later when the record has a salary type.
        selectSalaryCard(monthlyCard, monthlyCheck);
        salaryType = StaffConstants.payTypes[0];

        // Must run after the tracking boxes are assigned, because the name watcher rewrites their
        // labels.
        bindNameLabels();


        // Save Button
        rootView.findViewById(R.id.save).setOnClickListener(v -> {
            // Validation order: mandatory email, then a non-empty name, then the email must not be
            // the signed-in user's or the owner's; saveStaff then checks the email format.
            EditText emailField = rootView.findViewById(R.id.staff_email);

            // Email is required when permissions are tracked, or when attendance is tracked with
            // self-attendance; for example attendance on with self-attendance off allows a blank
            // email.
            boolean shouldValidateEmail = trackPermissionsBox.isChecked() ||
                    (trackAttendanceBox.isChecked() && selfAttendanceBox.isChecked());

            if (shouldValidateEmail) {
                if (emailField.getText().length() == 0) {
                    // The field background is switched to the error drawable and stays so until
                    // the next save attempt resets it.
                    Toast.makeText(getActivity(), "Email is mandatory for staff Creation!", Toast.LENGTH_LONG).show();
                    emailField.setBackgroundResource(R.drawable.rounded_right_indicator_error);
                    return;
                } else {
                    emailField.setBackgroundResource(R.drawable.rounded_right_indicator);
                }
            } else {
                emailField.setBackgroundResource(R.drawable.rounded_right_indicator);
            }

            // The typed text is compared as entered; saveStaff lower-cases it later, and the
            // comparisons here ignore case anyway.
            String email = emailField.getText().toString();
            EditText nameField = rootView.findViewById(R.id.staff_name);

            if (nameField.getText().length() > 0) {
                // Needs a signed-in Firebase user, since getCurrentUser() is dereferenced directly
                // before its email is read.
                if (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null &&
                        FirebaseAuth.getInstance().getCurrentUser().getEmail().equalsIgnoreCase(email)) {
                    Toast.makeText(getActivity(), "You cannot add yourself as a staff", Toast.LENGTH_LONG).show();
                } else if (ownerEmail.equalsIgnoreCase(email)) {
                    Toast.makeText(getActivity(), R.string.cannot_add_owner_as_staff, Toast.LENGTH_LONG).show();
                } else {
                    saveStaff();
                }
            } else {
                Toast.makeText(getActivity(), R.string.name_valid_hint, Toast.LENGTH_LONG).show();
            }
        });


        // Both video buttons open fixed video links through Common's helper.
        permissionsButton.setOnClickListener(view -> {
            Common.Companion.openYouTubeLink(getContext(), "https://youtu.be/pyp34FEvXoQ");
        });

        saveButton.setOnClickListener(view -> {
            Common.Companion.openYouTubeLink(getContext(), "https://youtu.be/XriSUmC8zT0");
        });

        // Delete Button
        rootView.findViewById(R.id.delete_staff).setOnClickListener(v -> new MaterialDialog.Builder(requireActivity())
                .title(R.string.are_you_sure)
                .titleColorRes(R.color.primary)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .content(R.string.delete_staff_account)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    // Reachable only in edit mode, where the button is visible, so staffId is
                    // non-null. The document delete is issued without waiting, the view model gets
                    // the loaded account, which may be null if the load returned nothing, and the
                    // screen is popped.
                    Bundle bundle = new Bundle();
                    bundle.putString("staff_id", staffId);
                    Common.addEvent(getContext(), "delete_staff", bundle, false);
                    Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                            .document(staffId).delete();

                    viewModel.onStaffDeleted(existingAccount);

                    Toast.makeText(requireContext(), "SuccessFully Deleted", Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                })
                .negativeText(R.string.cancel)
                .show());

        // Opens the shared help screen with type "staff" as its extra.
        rootView.findViewById(R.id.help).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            intent.putExtra("type", "staff");
            startActivity(intent);
        });

        // Each role card sets staffType and restyles the cards; since typeInitialized is true by
        // the time a user can tap, it also replaces the permission checkboxes with that role's
        // preset.
        partnerCard.setOnClickListener(v -> selectPartnerRole());
        managerCard.setOnClickListener(v -> selectManagerRole());
        helperCard.setOnClickListener(v -> selectHelperRole());
        customCard.setOnClickListener(v -> selectCustomRole());
        // Tapping the info view only shows an explanatory toast.
        staffPerm.setOnClickListener(v -> Utils.showShortToast(getActivity(), getString(R.string.staffPer)));

        ((CheckBox) rootView.findViewById(R.id.cb_invoice)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Full invoice access implies edit, return and view, so checking it ticks and locks
            // those three boxes. Unchecking unlocks and clears them, and clearing edit then also
            // clears view through its own listener.
            if (isChecked) {
                rootView.findViewById(R.id.cb_invoice_edit).setEnabled(false);
                rootView.findViewById(R.id.cb_invoice_return).setEnabled(false);
                rootView.findViewById(R.id.cb_invoice_view).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_return)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_invoice_edit).setEnabled(true);
                rootView.findViewById(R.id.cb_invoice_return).setEnabled(true);
                rootView.findViewById(R.id.cb_invoice_view).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_return)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(false);
            }
        });

        ((CheckBox) rootView.findViewById(R.id.cb_item)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same pattern for items: the master ticks and locks view, create and edit, and
            // unchecking it unlocks and clears them. Setting edit fires its own listener, which
            // sets create and view again to the same values.
            if (isChecked) {
                rootView.findViewById(R.id.cb_item_view).setEnabled(false);
                rootView.findViewById(R.id.cb_item_create).setEnabled(false);
                rootView.findViewById(R.id.cb_item_edit).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_edit)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_item_view).setEnabled(true);
                rootView.findViewById(R.id.cb_item_create).setEnabled(true);
                rootView.findViewById(R.id.cb_item_edit).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_edit)).setChecked(false);
            }
        });

        ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Creating items implies viewing them, so view is ticked and locked while create is
            // on, and cleared and unlocked when create goes off.
            if (isChecked) {
                rootView.findViewById(R.id.cb_item_view).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_item_view).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(false);
            }

        });
        ((CheckBox) rootView.findViewById(R.id.cb_item_edit)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Editing items implies creating and viewing. Unchecking edit clears create, whose
            // listener then clears view, so one uncheck walks down the whole chain.
            if (isChecked) {
                rootView.findViewById(R.id.cb_item_view).setEnabled(false);
                rootView.findViewById(R.id.cb_item_create).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_item_view).setEnabled(true);
                rootView.findViewById(R.id.cb_item_create).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setChecked(false);
            }
        });
        ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Creating customers implies viewing them; view is locked on while create is checked.
            if (isChecked) {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(false);
            }
        });
        ((CheckBox) rootView.findViewById(R.id.cb_customer_edit)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Editing customers implies create and view, mirroring the item edit chain.
            if (isChecked) {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(false);
                rootView.findViewById(R.id.cb_customer_create).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(true);
                rootView.findViewById(R.id.cb_customer_create).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setChecked(false);
            }

        });
        ((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Editing invoices implies viewing them; view is locked on while edit is checked.
            if (isChecked) {
                rootView.findViewById(R.id.cb_invoice_view).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_invoice_view).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(false);
            }
        });
        ((CheckBox) rootView.findViewById(R.id.cb_expense)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Full expense access implies adding expenses, so the add box is ticked and locked.
            if (isChecked) {
                rootView.findViewById(R.id.cb_expense_add).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_expense_add)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_expense_add).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_expense_add)).setChecked(false);
            }
        });
        ((CheckBox) rootView.findViewById(R.id.cb_customer)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The customer master controls view, create and edit the same way the item master
            // controls its three boxes.
            if (isChecked) {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(false);
                rootView.findViewById(R.id.cb_customer_create).setEnabled(false);
                rootView.findViewById(R.id.cb_customer_edit).setEnabled(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_edit)).setChecked(true);
            } else {
                rootView.findViewById(R.id.cb_customer_view).setEnabled(true);
                rootView.findViewById(R.id.cb_customer_create).setEnabled(true);
                rootView.findViewById(R.id.cb_customer_edit).setEnabled(true);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.cb_customer_edit)).setChecked(false);
            }
        });

        // Table-space access implies view, create and edit, which are ticked and locked together.
        // Turning it off clears and unlocks them.
        tableSpaceBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tsViewBox.setChecked(isChecked);
            tsCreateBox.setChecked(isChecked);
            tsEditBox.setChecked(isChecked);

            tsViewBox.setEnabled(!isChecked);
            tsCreateBox.setEnabled(!isChecked);
            tsEditBox.setEnabled(!isChecked);
        });

        // Creating in table spaces implies viewing them.
        tsCreateBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tsViewBox.setChecked(isChecked);
            tsViewBox.setEnabled(!isChecked);
        });

        // Editing table spaces implies create and view; because create's own listener also fires,
        // view ends up set twice to the same value.
        tsEditBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tsViewBox.setChecked(isChecked);
            tsCreateBox.setChecked(isChecked);
            tsViewBox.setEnabled(!isChecked);
            tsCreateBox.setEnabled(!isChecked);
        });

        // The row acts as the attendance toggle. At least one of the two tracking modes always
        // stays on: switching attendance off while permissions are also off turns permissions on,
        // hides the attendance section and shows the permissions section.
        attendanceMarking.setOnClickListener(v -> {
            boolean isChecked = trackAttendanceBox.isChecked();
            trackAttendanceBox.setChecked(!isChecked);
            isChecked = trackAttendanceBox.isChecked();

            if (!isChecked && !trackPermissionsBox.isChecked()) {
                trackPermissionsBox.setChecked(true);
                hideViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                permissionsCard.setVisibility(View.VISIBLE);
                permissionsLayout.setVisibility(View.VISIBLE);
                permissionsButton.setVisibility(View.VISIBLE);
                return;
            }

            if (isChecked) {
                showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
            } else {
                hideViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
            }
        });

        // Mirror of the attendance row: switching permissions off while attendance is off turns
        // attendance on, shows its section and hides the permissions section.
        attendanceMarkingPer.setOnClickListener(v -> {
            boolean isChecked = trackPermissionsBox.isChecked();
            trackPermissionsBox.setChecked(!isChecked);
            isChecked = trackPermissionsBox.isChecked();

            if (!isChecked && !trackAttendanceBox.isChecked()) {
                trackAttendanceBox.setChecked(true);
                showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                permissionsCard.setVisibility(View.GONE);
                permissionsLayout.setVisibility(View.GONE);
                permissionsButton.setVisibility(View.GONE);
                return;
            }

            if (isChecked) {
                permissionsCard.setVisibility(View.VISIBLE);
                permissionsLayout.setVisibility(View.VISIBLE);
                permissionsButton.setVisibility(View.VISIBLE);
            } else {
                permissionsCard.setVisibility(View.GONE);
                permissionsLayout.setVisibility(View.GONE);
                permissionsButton.setVisibility(View.GONE);
            }
        });

        // Passes the same seven report boxes that the main report listener checks and unchecks by
        // field, so both lists must stay in step.
        linkReportCheckboxes(
                lowStockReportBox,
                expiredStockReportBox,
                profitsReportBox,
                salesReportBox,
                paymentModesReportBox,
                soldByReportBox,
                topCustomersReportBox
        );

        // Checking self-attendance shows the mode options and defaults to single attendance;
        // unchecking hides them and leaves punch-in/out selected, which saveStaff ignores because
        // the box is off.
        selfAttendanceBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selfAttendanceOptions.setVisibility(View.VISIBLE);
                singleAttendanceRadio.setChecked(true);
                punchInOutRadio.setChecked(false);
                selfAttendanceLabel.setVisibility(View.VISIBLE);
            } else {
                selfAttendanceOptions.setVisibility(View.GONE);
                singleAttendanceRadio.setChecked(false);
                punchInOutRadio.setChecked(true);
                selfAttendanceLabel.setVisibility(View.GONE);
            }
        });

        // The two radios keep each other exclusive by hand. The calls stop after one round because
        // CompoundButton.setChecked only notifies when the state actually changes.
        singleAttendanceRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            punchInOutRadio.setChecked(!isChecked);
        });

        punchInOutRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            singleAttendanceRadio.setChecked(!isChecked);
        });

        // The admin row toggles attendance admin and sets payroll, manager, self-attendance and
        // staff to the same new value, so turning admin off clears all five.
        adminCheckBox.setOnClickListener(view -> {
            boolean isChecked = !attAdminBox.isChecked();
            payrollBox.setChecked(isChecked);
            attManagerBox.setChecked(isChecked);
            selfAttendanceBox.setChecked(isChecked);
            attAdminBox.setChecked(isChecked);
            staffBox.setChecked(isChecked);
        });

        // Clearing payroll drops admin, and autoCheckAdmin raises admin and self-attendance again
        // once payroll, manager and staff are all on.
        payrollBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                attAdminBox.setChecked(false);
            }
            autoCheckAdmin();
        });

        // Same rule for the attendance manager box: clearing it drops admin, and having all three
        // components on restores it.
        attManagerBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                attAdminBox.setChecked(false);
            }
            autoCheckAdmin();
        });

        // Same rule for the staff box.
        staffBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                attAdminBox.setChecked(false);
            }
            autoCheckAdmin();
        });


        // Edit mode leaves typeInitialized false so the stored permissions are not replaced by
        // role presets. Create mode sets it first, so helper presets are applied at once.
        if (this.staffId != null) {
            loadStaffAccount();
        } else {
            typeInitialized = true;
            selectHelperRole();
        }


        // Wires the salary cards and the joining date row last, after all fields are assigned.
        setupClickListeners();

        return rootView;
    }

    /**
     * Must be called before onCreateView for the initial focus choice to see the account; the
     * callback is read at save time.
     */
    public void setAccountAndCallback(StaffAccount initialAccount, SuccessCallback saveCallback) {
        this.initialAccount = initialAccount;
        this.saveCallback = saveCallback;
    }


    /**
     * Only ever turns admin and self-attendance on, never off; clearing admin is left to the
     * individual box listeners.
     */
    public final void autoCheckAdmin() {
        boolean payroll = payrollBox.isChecked();
        boolean attManager = attManagerBox.isChecked();
        boolean staff = staffBox.isChecked();
        if (payroll && attManager && staff) {
            attAdminBox.setChecked(true);
            selfAttendanceBox.setChecked(true);
        }
    }


    /**
     * Sets the four table sale permissions only in table mode, so role presets leave them alone
     * elsewhere.
     */
    public final void checkAllTablePermissions() {
        if (Common.isTable()) {
            ((CheckBox) rootView.findViewById(R.id.cb_edit_sales)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_delete_sales)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_accept_payments)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_view_all_tables)).setChecked(true);
        }
    }


    /**
     * Chooses the role card from the stored type without regard to case; null or any other value
     * maps to custom. typeInitialized is set only afterwards, so on the first load the card
     * changes but the stored checkboxes stay.
     */
    public final void applyStaffType(StaffAccount staff) {
        if (staff.getType() != null) {
            if (staff.getType().equalsIgnoreCase("partner")) {
                selectPartnerRole();
            } else if (staff.getType().equalsIgnoreCase("manager")) {
                selectManagerRole();
            } else if (staff.getType().equalsIgnoreCase("helper")) {
                selectHelperRole();
            } else {
                selectCustomRole();
            }
        } else {
            selectCustomRole();
        }
        typeInitialized = true;
    }

    /**
     * Returns the role set most recently by a select*Role method; it stays empty until one runs.
     */
    public final String getStaffType() {
        return staffType;
    }

    /**
     * Rewrites the tracking box labels and the heading as the name is typed, falling back to
     * generic texts when the trimmed name is not a valid string.
     */
    public final void bindNameLabels() {
        EditText nameField = rootView.findViewById(R.id.staff_name);
        TextView nameLabel = rootView.findViewById(R.id.staff_name_label);

        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getString needs an attached context, and text can change while the fragment is
                // detached, so the watcher returns early then.
                if (!isAdded()) return;
                String name = nameField.getText().toString().trim();
                if (Utils.isStringValid(name)) {
                    trackAttendanceBox.setText(getString(R.string.mark_attendance_for) + " " + name + " " + getString(R.string.staff_template));
                    trackPermissionsBox.setText(getString(R.string.allow) + " " + name + " " + getString(R.string.to_op_biz));
                    nameLabel.setText(getString(R.string.welcome) + " " + name + " " + getString(R.string.here_what_u_can_do));
                } else {
                    trackAttendanceBox.setText(getString(R.string.mark_attendance));
                    trackPermissionsBox.setText(getString(R.string.allow_to_op_biz));
                    nameLabel.setText(getString(R.string.welcome_to_staff_line));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each child report box, when unchecked, clears the main report box. Checking the main box
     * ticks and locks all children; unchecking it clears and unlocks them. So a child going off
     * clears the main box, which in turn clears every other child as well.
     */
    public final void linkReportCheckboxes(CheckBox... reportCheckboxes) {
        CheckBox mainReportBox = rootView.findViewById(R.id.cb_report);

        for (CheckBox cb : reportCheckboxes) {
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    mainReportBox.setChecked(false);
                }
            });
        }

        mainReportBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkAll(
                        lowStockReportBox,
                        expiredStockReportBox,
                        profitsReportBox,
                        salesReportBox,
                        paymentModesReportBox,
                        soldByReportBox,
                        topCustomersReportBox
                );
                for (CheckBox cb : reportCheckboxes) {
                    cb.setEnabled(false);
                }

            } else {
                uncheckAll(
                        lowStockReportBox,
                        expiredStockReportBox,
                        profitsReportBox,
                        salesReportBox,
                        paymentModesReportBox,
                        soldByReportBox,
                        topCustomersReportBox
                );
                for (CheckBox cb : reportCheckboxes) {
                    cb.setEnabled(true);
                }
            }
        });
    }


    /**
     * Only the chosen salary card is highlighted with its check mark. The block needs API 23 for
     * Context.getColor, so older devices see no change even though callers still update
     * salaryType.
     */
    public final void selectSalaryCard(CardView activeCard, ImageView checkMark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int innerColor = R.color.card_default;
            monthlyCard.setCardBackgroundColor(getContext().getColor(innerColor));
            dailyCard.setCardBackgroundColor(getContext().getColor(innerColor));
            hourlyCard.setCardBackgroundColor(getContext().getColor(innerColor));

            monthlyCheck.setVisibility(View.GONE);
            dailyCheck.setVisibility(View.GONE);
            hourlyCheck.setVisibility(View.GONE);

            int activeStrokeColor = R.color.card_selected;
            activeCard.setCardBackgroundColor(getContext().getColor(activeStrokeColor));
            checkMark.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Partner maps to the "admin" preset, which grants every permission including attendance
     * admin.
     */
    public final void selectPartnerRole() {
        staffType = "partner";
        selectRoleCard(partnerCard, partnerCheck, partnerIcon);
        if (typeInitialized) {
            applyRolePermissions("admin");
        }
    }

    /**
     * Manager uses the "manager" preset: most sales, item, customer and report access plus
     * attendance manager, without payroll or attendance admin.
     */
    public final void selectManagerRole() {
        staffType = "manager";
        selectRoleCard(managerCard, managerCheck, managerIcon);
        if (typeInitialized) {
            applyRolePermissions("manager");
        }
    }

    /**
     * Helper uses the most limited preset and is the default for new staff.
     */
    public final void selectHelperRole() {
        staffType = "helper";
        selectRoleCard(helperCard, helperCheck, helperIcon);
        if (typeInitialized) {
            applyRolePermissions("helper");
        }
    }

    /**
     * Custom keeps only the reset part of applyRolePermissions, since no branch there matches
     * "custom".
     */
    public final void selectCustomRole() {
        staffType = "custom";
        selectRoleCard(customCard, customCheck, customIcon);
        if (typeInitialized) {
            applyRolePermissions("custom");
        }
    }

    /**
     * Resets all four role cards, their checks and icon tints, then highlights the chosen one;
     * like the salary cards, nothing changes below API 23.
     */
    public final void selectRoleCard(CardView selectedCard, ImageView selectedCheck, ImageView selectedIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int defaultColor = R.color.card_default;
            partnerCard.setCardBackgroundColor(requireContext().getColor(defaultColor));
            managerCard.setCardBackgroundColor(requireContext().getColor(defaultColor));
            helperCard.setCardBackgroundColor(requireContext().getColor(defaultColor));
            customCard.setCardBackgroundColor(requireContext().getColor(defaultColor));

            partnerCheck.setVisibility(View.GONE);
            managerCheck.setVisibility(View.GONE);
            helperCheck.setVisibility(View.GONE);
            customCheck.setVisibility(View.GONE);

            partnerIcon.setColorFilter(Constant.getColor(requireActivity(), R.color.icon_default));
            managerIcon.setColorFilter(Constant.getColor(requireActivity(), R.color.icon_default));
            helperIcon.setColorFilter(Constant.getColor(requireActivity(), R.color.icon_default));
            customIcon.setColorFilter(Constant.getColor(requireActivity(), R.color.icon_default));

            selectedIcon.setColorFilter(Constant.getColor(requireActivity(), R.color.primary));

            int strokeColor = R.color.card_selected;
            selectedCard.setCardBackgroundColor(requireContext().getColor(strokeColor));
            selectedCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the stored salary type without regard to case; an hourly type also hides the shift
     * row, and a value matching none of the three leaves the cards as they were.
     */
    public final void selectSalaryType(String salaryType) {
        if (Utils.isStringValid(salaryType)) {
            if (salaryType.equalsIgnoreCase(StaffConstants.Monthly)) {
                selectSalaryCard(monthlyCard, monthlyCheck);
            }
            if (salaryType.equalsIgnoreCase(StaffConstants.Daily)) {
                selectSalaryCard(dailyCard, dailyCheck);
            }
            if (salaryType.equalsIgnoreCase(StaffConstants.Hourly)) {
                selectSalaryCard(hourlyCard, hourlyCheck);
                shiftHoursRow.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each input is paired with a check image by id through UIHelper, which updates the image as
     * the input is filled.
     */
    public final void bindInputFilledIndicators() {
        EditText nameInput = rootView.findViewById(R.id.staff_name);
        EditText emailInput = rootView.findViewById(R.id.staff_email);

        ImageView nameIndicator = rootView.findViewById(R.id.staff_name_check);
        ImageView emailIndicator = rootView.findViewById(R.id.staff_email_check);
        ImageView salaryIndicator = rootView.findViewById(R.id.mobile_number_check);
        ImageView shiftIndicator = rootView.findViewById(R.id.salary_amount_check);
        ImageView dateIndicator = rootView.findViewById(R.id.shift_hours_check);
        ImageView salaryTypeIndicator = rootView.findViewById(R.id.joining_date_check);

        UIHelper uiHelper = UIHelper.INSTANCE;
        uiHelper.setInputFilledCheckImage(nameInput, nameIndicator);
        uiHelper.setInputFilledCheckImage(emailInput, emailIndicator);
        uiHelper.setInputFilledCheckImage(mobileInput, salaryIndicator);
        uiHelper.setInputFilledCheckImage(salaryInput, shiftIndicator);
        uiHelper.setInputFilledCheckImage(shiftHoursInput, dateIndicator);
        uiHelper.setInputFilledCheckImage(joiningDateInput, salaryTypeIndicator);
    }

    /**
     * Also hides the attendance video button, so that button appears only while the attendance
     * section is visible.
     */
    public final void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Counterpart of hideViews; it shows the attendance video button as well.
     */
    public final void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike hideViews and showViews, it changes only the given views and leaves the video button
     * alone.
     */
    public final void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Reads the document only from the local Firestore cache, and only a success listener is
     * attached, so when the cache has no copy the form stays at its defaults. Every setChecked
     * call below triggers the listeners wired in onCreateView, which is why parent flags are
     * restored before or instead of their children.
     */
    public final void loadStaffAccount() {
        Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                .document(staffId)
                .get(Source.CACHE)
                .addOnSuccessListener(documentSnapshot -> {
                    // existingAccount is assigned even when toObject returns null, so the save
                    // path then falls back to the creation branch.
                    if (documentSnapshot == null) return;

                    StaffAccount staffAccount = documentSnapshot.toObject(StaffAccount.class);
                    existingAccount = staffAccount;
                    if (staffAccount == null) return;

                    if (staffAccount.getName() != null) {
                        ((EditText) rootView.findViewById(R.id.staff_name)).setText(staffAccount.getName());
                    }

                    if (staffAccount.getEmail() != null && !staffAccount.getEmail().isEmpty()) {
                        // A stored email is locked against editing, so an existing staff member's
                        // email cannot be changed here.
                        rootView.findViewById(R.id.staff_email).setEnabled(false);
                        ((EditText) rootView.findViewById(R.id.staff_email)).setText(staffAccount.getEmail());
                    }

                    Timestamp joiningDate = staffAccount.getJoiningDate();
                    Double salaryAmount = staffAccount.getSalaryAmount();
                    Double shiftHours = staffAccount.getShiftHours();
                    String salaryType = staffAccount.getSalaryType();
                    String selfAttendanceAs = staffAccount.getSelfAttendanceAs();

                    // The stored timestamp is shown as a readable date and kept in the field, so
                    // re-saving writes the same joining date unless a new one is picked.
                    if (joiningDate != null) {
                        joiningDateInput.setText(("" + DateHelpers.INSTANCE.readableDateOnly(formatTimestamp(joiningDate))));
                        this.joiningDate = joiningDate;
                    }
                    // Doubles are shown through string concatenation, so a salary of 1500 appears
                    // as "1500.0".
                    if (Utils.isValidDouble(salaryAmount)) {
                        salaryInput.setText("" + salaryAmount);
                    }
                    if (Utils.isValidDouble(shiftHours)) {
                        shiftHoursInput.setText("" + shiftHours);
                    }
                    // A null mobile number leaves the field empty, since TextView.setText treats
                    // null as empty text.
                    mobileInput.setText(staffAccount.getMobileNumber());
                    if (Utils.isStringValid(salaryType)) {
                        this.salaryType = salaryType;
                        selectSalaryType(salaryType);
                    }
                    // A stored mode ticks self-attendance, whose listener defaults to single, and
                    // then the radios are set to the stored mode; an unknown mode keeps that
                    // single default.
                    if (Utils.isStringValid(selfAttendanceAs)) {
                        selfAttendanceOptions.setVisibility(View.VISIBLE);
                        selfAttendanceBox.setChecked(true);
                        if (selfAttendanceAs.equalsIgnoreCase(singleAttendanceType)) {
                            singleAttendanceRadio.setChecked(true);
                            punchInOutRadio.setChecked(false);
                        } else if (selfAttendanceAs.equalsIgnoreCase(punchInOutType)) {
                            singleAttendanceRadio.setChecked(false);
                            punchInOutRadio.setChecked(true);
                        }
                    }

                    // Admin is set before manager, payroll and staff. Their listeners can clear
                    // admin when a flag is turned off, or set admin and self-attendance when all
                    // three end up on.
                    attAdminBox.setChecked(staffAccount.isAtt_admin());
                    attManagerBox.setChecked(staffAccount.isAtt_manager());
                    payrollBox.setChecked(staffAccount.isPayroll());
                    selfAttendanceBox.setChecked(staffAccount.isSelf_attendance());
                    staffBox.setChecked(staffAccount.getStaff());

                    if (Common.isTable()) {
                        tableSpaceBox.setChecked(staffAccount.isTable_space());
                        tsCreateBox.setChecked(staffAccount.isTsCreate());
                        tsEditBox.setChecked(staffAccount.isTsEdit());
                        tsViewBox.setChecked(staffAccount.isTsView());
                    }

                    // Permission tracking on shows the permissions section and the attendance
                    // section together.
                    if (staffAccount.isTrackPermissions()) {
                        trackPermissionsBox.setChecked(true);
                        permissionsCard.setVisibility(View.VISIBLE);
                        permissionsLayout.setVisibility(View.VISIBLE);
                        permissionsButton.setVisibility(View.VISIBLE);
                        showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                    } else {
                        trackPermissionsBox.setChecked(false);
                    }
                    // Attendance tracking decides whether the attendance section and video button
                    // stay visible, so it overrides the display set in the block above.
                    if (staffAccount.isTrackAttendance()) {
                        trackAttendanceBox.setChecked(true);
                        showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                    } else {
                        trackAttendanceBox.setChecked(false);
                        hideViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                    }
                    // With both modes on, both sections end up visible and both boxes checked.
                    if (staffAccount.isTrackPermissions() && staffAccount.isTrackAttendance()) {
                        permissionsCard.setVisibility(View.VISIBLE);
                        permissionsLayout.setVisibility(View.VISIBLE);
                        permissionsButton.setVisibility(View.VISIBLE);
                        showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                        trackAttendanceBox.setChecked(true);
                        trackPermissionsBox.setChecked(true);
                    }
                    // A record with neither flag is shown as permissions only, matching the rule
                    // that one tracking mode always stays on.
                    if (!staffAccount.isTrackAttendance() && !staffAccount.isTrackPermissions()) {
                        // Both false: treat as permissions only
                        trackPermissionsBox.setChecked(true);
                        trackAttendanceBox.setChecked(false);
                        hideViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                        permissionsCard.setVisibility(View.VISIBLE);
                        permissionsLayout.setVisibility(View.VISIBLE);
                        permissionsButton.setVisibility(View.VISIBLE);
                    }

                    boolean isTrackPermissions = Utils.isValidBoolean(staffAccount.isTrackPermissions());
                    boolean isTrackAttendance = Utils.isValidBoolean(staffAccount.isTrackAttendance());

                    // Joins the two flags into one string, such as "truefalse" for permissions
                    // only; the switch handles the two single-mode cases, and "truetrue" and
                    // "falsefalse" keep what the blocks above set.
                    String combined = Boolean.toString(isTrackPermissions) + isTrackAttendance;

                    switch (combined) {
                        case "truefalse":
                            trackPermissionsBox.setChecked(true);
                            hideViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                            setViewsVisibility(View.VISIBLE, permissionsCard, permissionsLayout, permissionsButton);
                            break;

                        case "falsetrue":
                            trackAttendanceBox.setChecked(true);
                            showViews(attendanceDetailsLayout, attendanceDetailsCard, attendanceDetailsText);
                            setViewsVisibility(View.GONE, permissionsCard, permissionsLayout, permissionsButton);
                            break;
                    }


                    // Runs while typeInitialized is still false on first load, so only the card
                    // changes. An admin flag on the account then applies the full admin preset
                    // instead of restoring the individual boxes.
                    applyStaffType(staffAccount);
                    if (staffAccount.getAdmin()) {
                        applyRolePermissions("admin");
                    } else {
                        // When a master flag is stored true, checking the master box ticks its
                        // children through the listener, so the stored child flags are read only
                        // when the master is off.
                        if (staffAccount.getItem()) {
                            ((CheckBox) rootView.findViewById(R.id.cb_item)).setChecked(staffAccount.getItem());
                        } else {
                            ((CheckBox) rootView.findViewById(R.id.cb_item_view)).setChecked(staffAccount.getItemView());
                            ((CheckBox) rootView.findViewById(R.id.cb_item_create)).setChecked(staffAccount.getItemCreate());
                            ((CheckBox) rootView.findViewById(R.id.cb_item_edit)).setChecked(staffAccount.getItemEdit());
                        }
                        if (staffAccount.getCustomer()) {
                            ((CheckBox) rootView.findViewById(R.id.cb_customer)).setChecked(staffAccount.getCustomer());
                        } else {
                            ((CheckBox) rootView.findViewById(R.id.cb_customer_view)).setChecked(staffAccount.getCustomerView());
                            ((CheckBox) rootView.findViewById(R.id.cb_customer_create)).setChecked(staffAccount.getCustomerCreate());
                            ((CheckBox) rootView.findViewById(R.id.cb_customer_edit)).setChecked(staffAccount.getCustomerEdit());
                        }
                        if (staffAccount.getInvoice()) {
                            ((CheckBox) rootView.findViewById(R.id.cb_invoice)).setChecked(staffAccount.getInvoice());
                        } else {
                            ((CheckBox) rootView.findViewById(R.id.cb_invoice_create)).setChecked(staffAccount.getInvoiceCreate());
                            ((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).setChecked(staffAccount.getInvoiceEdit());
                            ((CheckBox) rootView.findViewById(R.id.cb_invoice_return)).setChecked(staffAccount.getInvoiceReturn());
                            ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(staffAccount.getInvoiceView());
                        }

                        ((CheckBox) rootView.findViewById(R.id.cb_sf_settings)).setChecked(staffAccount.getSfSettings());
                        ((CheckBox) rootView.findViewById(R.id.cb_sf_items_publish)).setChecked(staffAccount.getSfItemsPublish());
                        ((CheckBox) rootView.findViewById(R.id.cb_sf_orders)).setChecked(staffAccount.getSfOrders());
                        ((CheckBox) rootView.findViewById(R.id.cb_sf_manage_banners)).setChecked(staffAccount.getSfManageBanners());
                        ((CheckBox) rootView.findViewById(R.id.cb_discount)).setChecked(staffAccount.getDiscount());

                        // The report children are set before the main report box. If the main box
                        // is then checked, its listener ticks and locks all seven anyway; if it
                        // stays false, the individual values remain.
                        lowStockReportBox.setChecked(staffAccount.isRpLowStock());
                        expiredStockReportBox.setChecked(staffAccount.isRpExpStock());
                        profitsReportBox.setChecked(staffAccount.isRpProfits());
                        salesReportBox.setChecked(staffAccount.isRpSales());
                        paymentModesReportBox.setChecked(staffAccount.isRpPaymentModes());
                        soldByReportBox.setChecked(staffAccount.isRpSoldBY());
                        topCustomersReportBox.setChecked(staffAccount.isRpTopCustomers());
                        ((CheckBox) rootView.findViewById(R.id.cb_report)).setChecked(staffAccount.getReport());

                        ((CheckBox) rootView.findViewById(R.id.cb_expense)).setChecked(staffAccount.getExpense());
                        ((CheckBox) rootView.findViewById(R.id.cb_expense_add)).setChecked(staffAccount.getExpenseAdd());

                        ((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).setChecked(staffAccount.getSaleChargers());
                        ((CheckBox) rootView.findViewById(R.id.cb_sale_tax)).setChecked(staffAccount.getSaleTax());
                        ((CheckBox) rootView.findViewById(R.id.cb_sale_credit)).setChecked(staffAccount.getSaleCredit());
                        ((CheckBox) rootView.findViewById(R.id.cb_gift)).setChecked(staffAccount.getGift());
                        ((CheckBox) rootView.findViewById(R.id.cb_free)).setChecked(staffAccount.getFree());

                        ((CheckBox) rootView.findViewById(R.id.cb_staff)).setChecked(staffAccount.getStaff());
                        // Edit-sales is restored only when the stored value is non-null; the other
                        // table flags are passed straight through.
                        if (Common.isTable()) {
                            if (staffAccount.isEditSales() != null) {
                                ((CheckBox) rootView.findViewById(R.id.cb_edit_sales)).setChecked(staffAccount.isEditSales());
                            }
                            ((CheckBox) rootView.findViewById(R.id.cb_delete_sales)).setChecked(staffAccount.isDeleteSales());
                            ((CheckBox) rootView.findViewById(R.id.cb_accept_payments)).setChecked(staffAccount.isAcceptPayments());
                            ((CheckBox) rootView.findViewById(R.id.cb_view_all_tables)).setChecked(staffAccount.isViewAllTables());
                            tableSpaceBox.setChecked(staffAccount.isTable_space());
                            tsCreateBox.setChecked(staffAccount.isTsCreate());
                            tsEditBox.setChecked(staffAccount.isTsEdit());
                            tsViewBox.setChecked(staffAccount.isTsView());

                        }

                        ((CheckBox) rootView.findViewById(R.id.cb_business)).setChecked(staffAccount.getBusiness());
                        ((CheckBox) rootView.findViewById(R.id.cb_business_settings)).setChecked(staffAccount.getbSettings());
                        ((CheckBox) rootView.findViewById(R.id.cb_create_business)).setChecked(staffAccount.isCreateBusiness());

                    }
                });
    }

    /**
     * Resets the shared permission boxes and then checks those belonging to the role. Child boxes
     * are cleared only through their master's listener, which fires only when the master actually
     * changes state, so for the custom role any box not reset here keeps its current value.
     */
    public final void applyRolePermissions(String role) {
        ((CheckBox) rootView.findViewById(R.id.cb_invoice)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_customer)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_item)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_expense)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_discount)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_gift)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_free)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sale_tax)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_edit_sales)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_view_all_tables)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_delete_sales)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_accept_payments)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_staff)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_business)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_business_settings)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sf_manage_banners)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sf_settings)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sf_items_publish)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_sf_orders)).setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_create_business)).setChecked(false);
        tsCreateBox.setChecked(false);
        tableSpaceBox.setChecked(false);
        tsEditBox.setChecked(false);
        tsViewBox.setChecked(false);
        ((CheckBox) rootView.findViewById(R.id.cb_report)).setChecked(false);
        // Clearing the report children also clears the main report box through their listeners,
        // which is harmless since it was just cleared.
        uncheckAll(lowStockReportBox, expiredStockReportBox, profitsReportBox, salesReportBox, paymentModesReportBox, soldByReportBox, topCustomersReportBox);

        // Helper gets credit sales, sale charges, discount, invoice view and expense add, and
        // loses every attendance management right; in table mode table-space viewing is added as
        // well.
        if (role.equalsIgnoreCase("helper")) {
            ((CheckBox) rootView.findViewById(R.id.cb_sale_credit)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_expense_add)).setChecked(true);
            attAdminBox.setChecked(false);
            attManagerBox.setChecked(false);
            payrollBox.setChecked(false);
            if (Common.isTable()) {
                tsViewBox.setChecked(true);
            }
        } else if (role.equalsIgnoreCase("admin")) {
            ((CheckBox) rootView.findViewById(R.id.cb_invoice)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_customer)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_item)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_expense)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_gift)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_free)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_report)).setChecked(true);
            checkAll(lowStockReportBox, expiredStockReportBox, profitsReportBox, salesReportBox, paymentModesReportBox, soldByReportBox, topCustomersReportBox);
            ((CheckBox) rootView.findViewById(R.id.cb_business)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_business_settings)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sale_tax)).setChecked(true);
            checkAllTablePermissions();
            ((CheckBox) rootView.findViewById(R.id.cb_sale_credit)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_manage_banners)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_settings)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_items_publish)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_orders)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_create_business)).setChecked(true);
            attAdminBox.setChecked(true);
            attManagerBox.setChecked(true);
            payrollBox.setChecked(true);
            staffBox.setChecked(true);
            if (Common.isTable()) {
                tableSpaceBox.setChecked(true);
                tsViewBox.setChecked(true);
            }
        } else if (role.equalsIgnoreCase("manager")) {
            ((CheckBox) rootView.findViewById(R.id.cb_invoice_edit)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_invoice_return)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sale_charges)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sale_tax)).setChecked(true);
            checkAllTablePermissions();
            ((CheckBox) rootView.findViewById(R.id.cb_sale_credit)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_expense_add)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_gift)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_free)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_report)).setChecked(true);
            checkAll(lowStockReportBox, expiredStockReportBox, profitsReportBox, salesReportBox, paymentModesReportBox, soldByReportBox, topCustomersReportBox);
            ((CheckBox) rootView.findViewById(R.id.cb_customer)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_item)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_item_edit)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_invoice_view)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_business)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_business_settings)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_manage_banners)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_items_publish)).setChecked(true);
            ((CheckBox) rootView.findViewById(R.id.cb_sf_orders)).setChecked(true);
            // Attendance admin is cleared after manager is set; payroll is then cleared, so
            // autoCheckAdmin cannot raise admin again.
            attAdminBox.setChecked(false);
            attManagerBox.setChecked(true);
            payrollBox.setChecked(false);
            if (Common.isTable()) {
                tableSpaceBox.setChecked(true);
                tsViewBox.setChecked(true);
            }
        }
    }

    /**
     * Each salary card stores an entry of StaffConstants.payTypes: monthly index 0, daily index 2,
     * hourly index 1. Hourly hides the shift row, so saveStaff then skips shift hours.
     */
    public final void setupClickListeners() {
        monthlyCard.setOnClickListener(v -> {
            selectSalaryCard(monthlyCard, monthlyCheck);
            salaryType = StaffConstants.payTypes[0];
            shiftHoursRow.setVisibility(View.VISIBLE);
        });

        dailyCard.setOnClickListener(v -> {
            selectSalaryCard(dailyCard, dailyCheck);
            salaryType = StaffConstants.payTypes[2];
            shiftHoursRow.setVisibility(View.VISIBLE);
        });

        hourlyCard.setOnClickListener(v -> {
            selectSalaryCard(hourlyCard, hourlyCheck);
            salaryType = StaffConstants.payTypes[1];
            shiftHoursRow.setVisibility(View.GONE);
        });

        joiningDateRow.setOnClickListener(v -> showJoiningDatePicker());
    }

    /**
     * Each setChecked fires that box's listener, so checking report children can cascade.
     */
    public final void checkAll(CheckBox... checkboxes) {
        for (CheckBox cb : checkboxes) cb.setChecked(true);
    }

    /**
     * Unchecking a report child clears the main report box through its listener.
     */
    public final void uncheckAll(CheckBox... checkboxes) {
        for (CheckBox cb : checkboxes) cb.setChecked(false);
    }

    /**
     * The picker opens on today and cannot go past it. The chosen day is stored at local midnight
     * as a Firebase timestamp, and the field shows the month label, day and year.
     */
    public final void showJoiningDatePicker() {
        final Calendar c = Calendar.getInstance();


        DatePickerDialog.OnDateSetListener datePickerListener = (view, year, month, day) -> {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, day);

            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.set(Calendar.SECOND, 0);

            // DatePickerDialog months are zero-based, so the picker's index 2 is passed as "3" to
            // getMonthInfo.
            String monthInfo = DateHelpers.INSTANCE.getMonthInfo("" + (month + 1));
            joiningDateInput.setText(monthInfo + " " + day + " " + year);
            joiningDate = DateHelpers.INSTANCE.getFirebaseTimeStamp(c.getTime().getTime());

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getContext(),
                datePickerListener,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );

        // setMaxDate takes epoch milliseconds, so using the current time blocks future joining
        // dates.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


}
