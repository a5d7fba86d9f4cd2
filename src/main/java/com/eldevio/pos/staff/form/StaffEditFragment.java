/*
 * Shows a form for creating or editing one staff account of the selected business and writes it to
 * Firestore. onCreate takes the staff id from the arguments. onCreateView then inflates the form
 * and wires the buttons, the four role radios and the permission checkboxes, and after that either
 * loads the stored account from the local cache or selects the helper radio for a new entry.
 * Choosing a role runs applyRolePreset, which rewrites the permission boxes. Group checkbox
 * listeners tick, clear, lock and unlock the sub-boxes that depend on a group. On save, saveStaff
 * reads every box back into a StaffAccount and merges it into the staff collection, and for a new
 * account with an email it asks the host activity to send an invite.
 */
package com.eldevio.pos.staff.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.activity.HelpActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.staffui.StaffDialogResources;
import com.eldevio.pos.resources2.StaffFormIds;
import com.eldevio.pos.staffui.StaffLayouts;
import com.eldevio.pos.resources2.StaffStrings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Every helper reads its widgets through rootView, so none of them may run before onCreateView has
 * inflated it. onCreate must run before that, because staffId decides between add mode and edit
 * mode for everything that follows.
 */
public class StaffEditFragment extends Fragment {

    /**
     * Id of the staff document being edited. A null value means a new account: the delete button
     * is hidden, nothing is loaded, and saveStaff generates a fresh document id.
     */
    private String staffId;
    /**
     * Inflated form, set in onCreateView; all view lookups in this class go through it, including
     * those in the asynchronous load callback.
     */
    private View rootView;
    /**
     * Owner's email copied from AppState in onCreateView. The save button refuses a staff email
     * equal to it, ignoring case. It stays empty when no business or owner email is known.
     */
    private String ownerEmail = "";
    /**
     * Gate for the role radio listeners. While it is false, checking a radio only unchecks the
     * other radios and leaves the permission boxes alone. bindRole raises it only after selecting
     * the stored role, so loading an account does not replace its stored boxes with a preset. For
     * a new account it is raised before the helper radio is checked.
     */
    boolean roleReady = false;

    /**
     * Fills the form from the stored account whose id is staffId in the selected business.
     * onCreateView calls it only in edit mode and only after all listeners are attached, so every
     * box changed here also fires that box's listener, just as a user tap would.
     */
    private void loadStaff() {
        // Source.CACHE reads only the locally cached copy and never the server. If the document is
        // not cached, the task fails, no success callback runs, and the form keeps its inflated
        // defaults.
        Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                .document(staffId)
                .get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            StaffAccount staffAccount = documentSnapshot.toObject(StaffAccount.class);
                            // toObject gives null when the snapshot holds no document, so a
                            // missing account leaves the form as it was inflated.
                            if (staffAccount != null) {

                                // The name is written only when one is stored, so a null name
                                // leaves the field as inflated.
                                if (staffAccount.getName() != null) {
                                    ((EditText) rootView.findViewById(StaffFormIds.staffName))
                                            .setText(staffAccount.getName());
                                }

                                // A stored non-empty email is shown in a disabled field, so an
                                // existing account's email cannot be changed here. An empty or
                                // null stored email leaves the field editable.
                                if (staffAccount.getEmail() != null && !staffAccount.getEmail().isEmpty()) {
                                    ((EditText) rootView.findViewById(StaffFormIds.staffEmail))
                                            .setEnabled(false);
                                    ((EditText) rootView.findViewById(StaffFormIds.staffEmail))
                                            .setText(staffAccount.getEmail());
                                }

                                // bindRole runs while roleReady is still false, so checking the
                                // stored role's radio applies no preset. The stored permission
                                // values restored below decide the boxes instead.
                                bindRole(staffAccount);

                                // An admin account skips the per-box restore and gets the full
                                // admin preset instead. Any stored value of an individual
                                // permission is therefore not used for it.
                                if (staffAccount.getAdmin()) {
                                    applyRolePreset("admin");
                                } else {

                                    // When the item group flag is set, checking the item box lets
                                    // its listener tick and lock view, create and edit. Otherwise
                                    // each sub-box is restored on its own, but the sub-box
                                    // listeners still cascade. Example: a stored itemEdit of true,
                                    // restored last, also ticks and locks itemView and itemCreate,
                                    // whatever was stored for those two.
                                    if (staffAccount.getItem()) {
                                        ((CheckBox) rootView.findViewById(StaffFormIds.item))
                                                .setChecked(staffAccount.getItem());
                                    } else {
                                        ((CheckBox) rootView.findViewById(StaffFormIds.itemView))
                                                .setChecked(staffAccount.getItemView());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate))
                                                .setChecked(staffAccount.getItemCreate());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit))
                                                .setChecked(staffAccount.getItemEdit());
                                    }

                                    // Same pattern as items. A set customer group flag ticks and
                                    // locks all three sub-boxes through the group listener.
                                    // Otherwise each sub-box is restored in the order view,
                                    // create, edit, so a true create or edit flag leaves
                                    // customerView ticked and locked.
                                    if (staffAccount.getCustomer()) {
                                        ((CheckBox) rootView.findViewById(StaffFormIds.customer))
                                                .setChecked(staffAccount.getCustomer());
                                    } else {
                                        ((CheckBox) rootView.findViewById(StaffFormIds.customerView))
                                                .setChecked(staffAccount.getCustomerView());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate))
                                                .setChecked(staffAccount.getCustomerCreate());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit))
                                                .setChecked(staffAccount.getCustomerEdit());
                                    }

                                    // When the invoice group flag is set, only the group box is
                                    // restored, and its listener ticks and locks edit, return and
                                    // view. invoiceCreate is not part of that group, so it is only
                                    // restored in the branch below.
                                    if (staffAccount.getInvoice()) {
                                        ((CheckBox) rootView.findViewById(StaffFormIds.invoice))
                                                .setChecked(staffAccount.getInvoice());
                                    } else {
                                        // the stored value is read and sets the box
                                        staffAccount.getInvoiceCreate();
                                        ((CheckBox) rootView.findViewById(StaffFormIds.invoiceCreate))
                                                .setChecked(staffAccount.getInvoiceCreate());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit))
                                                .setChecked(staffAccount.getInvoiceEdit());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn))
                                                .setChecked(staffAccount.getInvoiceReturn());
                                        ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView))
                                                .setChecked(staffAccount.getInvoiceView());
                                    }

                                    ((CheckBox) rootView.findViewById(StaffFormIds.sfSettings))
                                            .setChecked(staffAccount.getSfSettings());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.sfItemsPublish))
                                            .setChecked(staffAccount.getSfItemsPublish());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.sfOrders))
                                            .setChecked(staffAccount.getSfOrders());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.sfManageBanners))
                                            .setChecked(staffAccount.getSfManageBanners());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.discount))
                                            .setChecked(staffAccount.getDiscount());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.report))
                                            .setChecked(staffAccount.getReport());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.expense))
                                            .setChecked(staffAccount.getExpense());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd))
                                            .setChecked(staffAccount.getExpenseAdd());

                                    ((CheckBox) rootView.findViewById(StaffFormIds.saleChargers))
                                            .setChecked(staffAccount.getSaleChargers());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.saleTax))
                                            .setChecked(staffAccount.getSaleTax());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.saleCredit))
                                            .setChecked(staffAccount.getSaleCredit());

                                    ((CheckBox) rootView.findViewById(StaffFormIds.gift))
                                            .setChecked(staffAccount.getGift());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.free))
                                            .setChecked(staffAccount.getFree());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.staff))
                                            .setChecked(staffAccount.getStaff());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.business))
                                            .setChecked(staffAccount.getBusiness());
                                    ((CheckBox) rootView.findViewById(StaffFormIds.bSettings))
                                            .setChecked(staffAccount.getbSettings());

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Resets the permission boxes to the preset for role. It first unticks 17 boxes. Unticking a
     * group box that was ticked fires its listener, which also unticks and unlocks that group's
     * sub-boxes; a box that was already unticked fires nothing. Boxes outside this list, such as
     * saleCredit or invoiceCreate, keep their state unless a branch below sets them. "custom" and
     * any other unmatched value only do this clearing.
     */
    private void applyRolePreset(String role) {
        ((CheckBox) rootView.findViewById(StaffFormIds.invoice)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.customer)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.item)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.expense)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.discount)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.gift)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.free)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.saleChargers)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.saleTax)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.report)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.staff)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.business)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.bSettings)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.sfManageBanners)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.sfSettings)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.sfItemsPublish)).setChecked(false);
        ((CheckBox) rootView.findViewById(StaffFormIds.sfOrders)).setChecked(false);

        // Helper ticks five boxes, and none of them has a listener that pulls in more. Admin ticks
        // 18 boxes; because the invoice, customer, item and expense group boxes were just cleared,
        // ticking them fires their listeners, which tick and lock every sub-box in those groups.
        // Manager ticks 19 boxes but not the invoice, expense, staff or sfSettings boxes. Its
        // customer and item ticks lock their sub-boxes, and its invoiceEdit tick locks invoiceView
        // through that box's listener.
        if (role.equalsIgnoreCase("helper")) {
            ((CheckBox) rootView.findViewById(StaffFormIds.saleCredit)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.saleChargers)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setChecked(true);
        } else if (role.equalsIgnoreCase("admin")) {
            ((CheckBox) rootView.findViewById(StaffFormIds.invoice)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.customer)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.item)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.expense)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.gift)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.free)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.report)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.staff)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.business)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.bSettings)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.saleChargers)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.saleTax)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.saleCredit)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.sfManageBanners)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.sfSettings)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.sfItemsPublish)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.sfOrders)).setChecked(true);
        } else if (role.equalsIgnoreCase("manager")) {
            ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.saleChargers)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.saleTax)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.saleCredit)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.discount)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.gift)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.free)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.report)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.customer)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.item)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.business)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.bSettings)).setChecked(true);

            ((CheckBox) rootView.findViewById(StaffFormIds.sfManageBanners)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.sfItemsPublish)).setChecked(true);
            ((CheckBox) rootView.findViewById(StaffFormIds.sfOrders)).setChecked(true);
        }
    }

    // Returns true when the form has an error and must not be saved.
    private boolean validateForm(View rootView) {
        boolean result = false;

        // The email format is checked only when isEmailInUse answers true. Otherwise the form
        // counts as valid and false is returned.
        if (isEmailInUse(rootView)) {

            if (isEmailValid(rootView)) {
                return false;
            } else {
                // A malformed email shows a toast and reports an error, which makes saveStaff skip
                // the write and keep the form open.
                Toast.makeText(getActivity(), StaffStrings.invalidEmail, Toast.LENGTH_LONG).show();
                result = true;
                return result;
            }
        }
        return result;
    }

    /**
     * Selects the radio that matches the stored type, compared ignoring case. A null or
     * unrecognised type selects custom. Any radio listener that fires here applies no preset,
     * because on this loading path roleReady is still false. The flag is raised only after the
     * radio is set, so later choices made by the user do apply presets.
     */
    private void bindRole(StaffAccount staffAccount) {
        if (staffAccount.getType() != null) {
            if (staffAccount.getType().equalsIgnoreCase("partner")) {
                ((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio)).setChecked(true);
            } else if (staffAccount.getType().equalsIgnoreCase("manager")) {
                ((RadioButton) rootView.findViewById(StaffFormIds.managerRadio)).setChecked(true);
            } else if (staffAccount.getType().equalsIgnoreCase("helper")) {
                ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio)).setChecked(true);
            } else {
                ((RadioButton) rootView.findViewById(StaffFormIds.customRadio)).setChecked(true);
            }
        } else {
            ((RadioButton) rootView.findViewById(StaffFormIds.customRadio)).setChecked(true);
        }
        roleReady = true;
    }

    /**
     * Maps the checked radio back to the type string saved with the account, the inverse of
     * bindRole. With no radio checked it falls back to "custom". Example: a partner account stores
     * "partner" even though its radio applies the admin preset.
     */
    private String selectedRoleType() {
        if (((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio)).isChecked()) {
            return "partner";
        } else if (((RadioButton) rootView.findViewById(StaffFormIds.managerRadio)).isChecked()) {
            return "manager";
        } else if (((RadioButton) rootView.findViewById(StaffFormIds.helperRadio)).isChecked()) {
            return "helper";
        } else {
            return "custom";
        }
    }

    private boolean isEmailInUse(View rootView) {
        return false;
    }

    /**
     * Static, so it needs only the form view and no fragment state. An empty field counts as
     * invalid.
     */
    static boolean isEmailValid(View rootView) {
        if (((EditText) rootView.findViewById(StaffFormIds.staffEmail)).getText().length() > 0) {
            // Accepts a local part made of letters, digits, underscores and hyphens in
            // dot-separated runs, then an @, then alphanumeric domain labels joined by dots, and
            // finally a dot followed by at least two letters. String.matches requires the whole
            // text to fit. So a value with no dotted letter suffix after the domain, a plus sign
            // in the local part, or a hyphen in a domain label is rejected.
            String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            String email = ((EditText) rootView.findViewById(StaffFormIds.staffEmail)).getText().toString();
            return email.matches(expression);
        }
        return false;
    }


    /**
     * Factory used to open the form. param1 becomes staffId in onCreate, so null opens add mode
     * and an id opens edit mode for that document; param2 is stored under its own key. Arguments
     * set this way survive the fragment being re-created by the system, unlike values put directly
     * into fields.
     */
    public static StaffEditFragment newInstance(String param1, String param2) {
        StaffEditFragment fragment = new StaffEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a complete StaffAccount from the form and merges it into the business's staff
     * collection. It runs only with an attached activity and a form that passes validateForm. It
     * is called only from the save button, after the name and owner-email checks.
     */
    private void saveStaff() {

        if (getActivity() != null) {

            // validateForm returns true on error, hence the negation.
            if (!validateForm(rootView)) {
                StaffAccount staffAccount = new StaffAccount();
                // A new account takes its id from a fresh document reference, which Firestore
                // generates on the client without a server round trip. The id is therefore known
                // before the write and can be passed on to inviteStaff.
                if (staffId == null) {
                    staffAccount.setId(Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                            .document().getId());
                } else {
                    staffAccount.setId(staffId);
                }

                staffAccount.setName(((EditText) rootView.findViewById(StaffFormIds.staffName)).getText().toString());
                // by records the current user and bid the selected business on every save, so an
                // edit replaces both with the editor's values.
                staffAccount.setBy(Reff.getUserId(getActivity()));
                staffAccount.setBid(LocalSave.getSelectedBusinessId(getActivity()));

                if (((EditText) rootView.findViewById(StaffFormIds.staffName)).getText().length() > 0) {
                    staffAccount.setEmail(((EditText)
                            rootView.findViewById(StaffFormIds.staffEmail))
                            .getText().toString().toLowerCase());
                }

                // Every permission is read from the current state of its box, including boxes
                // locked by a group listener. A ticked group box therefore also saves its
                // sub-flags as true.
                staffAccount.setItem(((CheckBox) rootView.findViewById(StaffFormIds.item)).isChecked());
                staffAccount.setCustomer(((CheckBox) rootView.findViewById(StaffFormIds.customer)).isChecked());
                staffAccount.setDiscount(((CheckBox) rootView.findViewById(StaffFormIds.discount)).isChecked());
                staffAccount.setReport(((CheckBox) rootView.findViewById(StaffFormIds.report)).isChecked());
                staffAccount.setInvoice(((CheckBox) rootView.findViewById(StaffFormIds.invoice)).isChecked());
                staffAccount.setExpense(((CheckBox) rootView.findViewById(StaffFormIds.expense)).isChecked());
                staffAccount.setInvoiceCreate(((CheckBox) rootView.findViewById(StaffFormIds.invoiceCreate)).isChecked());
                staffAccount.setInvoiceEdit(((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).isChecked());
                staffAccount.setInvoiceReturn(((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).isChecked());

                staffAccount.setSaleChargers(((CheckBox) rootView.findViewById(StaffFormIds.saleChargers)).isChecked());
                staffAccount.setSaleTax(((CheckBox) rootView.findViewById(StaffFormIds.saleTax)).isChecked());
                staffAccount.setSaleCredit(((CheckBox) rootView.findViewById(StaffFormIds.saleCredit)).isChecked());

                staffAccount.setGift(((CheckBox) rootView.findViewById(StaffFormIds.gift)).isChecked());
                staffAccount.setFree(((CheckBox) rootView.findViewById(StaffFormIds.free)).isChecked());


                // The sub-permission flags are saved whether or not their group flag is set, so
                // loadStaff can restore them one by one when the group is off.
                staffAccount.setItemView(((CheckBox) rootView.findViewById(StaffFormIds.itemView)).isChecked());
                staffAccount.setItemCreate(((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).isChecked());
                staffAccount.setItemEdit(((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).isChecked());
                staffAccount.setCustomerView(((CheckBox) rootView.findViewById(StaffFormIds.customerView)).isChecked());
                staffAccount.setCustomerCreate(((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).isChecked());
                staffAccount.setCustomerEdit(((CheckBox) rootView.findViewById(StaffFormIds.customerEdit)).isChecked());
                staffAccount.setExpenseAdd(((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).isChecked());
                staffAccount.setStaff(((CheckBox) rootView.findViewById(StaffFormIds.staff)).isChecked());
                staffAccount.setInvoiceView(((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).isChecked());
                staffAccount.setBusiness(((CheckBox) rootView.findViewById(StaffFormIds.business)).isChecked());
                staffAccount.setbSettings(((CheckBox) rootView.findViewById(StaffFormIds.bSettings)).isChecked());

                staffAccount.setSfSettings(((CheckBox) rootView.findViewById(StaffFormIds.sfSettings)).isChecked());
                staffAccount.setSfItemsPublish(((CheckBox) rootView.findViewById(StaffFormIds.sfItemsPublish)).isChecked());
                staffAccount.setSfOrders(((CheckBox) rootView.findViewById(StaffFormIds.sfOrders)).isChecked());
                staffAccount.setSfManageBanners(((CheckBox) rootView.findViewById(StaffFormIds.sfManageBanners)).isChecked());

                // The role is saved as the string from selectedRoleType. The permission flags
                // above are saved as they are shown, not re-derived from the role.
                staffAccount.setType(selectedRoleType());

                // SetOptions.merge writes the fields of this object and leaves any other fields
                // already in the document untouched. The returned task is not awaited, so the
                // screen closes while the write may still be pending.
                if (staffId == null) {
                    Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                            .document(staffAccount.getId())
                            .set(staffAccount, SetOptions.merge());
                } else {
                    Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                            .document(staffAccount.getId())
                            .set(staffAccount, SetOptions.merge());
                }

                // Only a newly created account with a non-empty email triggers an invite. The cast
                // requires the host activity to be a StaffManagerActivity; with any other host it
                // throws ClassCastException.
                if (staffId == null && (staffAccount.getEmail() != null
                        && !staffAccount.getEmail().isEmpty())) {
                    ((StaffManagerActivity) getActivity()).inviteStaff(staffAccount);
                }
                // Leaves the form right after the write is queued and returns to the previous
                // screen.
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, staffId stays null and the form opens in add mode.
        if (getArguments() != null) {
            staffId = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the form, sets the add or edit title, and attaches all click and check listeners.
     * Only then does it load or default the data, so that the data step drives the same listener
     * cascades as user taps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // The view is inflated without attaching it to container, because the fragment framework
        // adds the returned view itself.
        rootView = inflater.inflate(StaffLayouts.secondaryResourceId,
            container, false);

        if (AppState.business != null && AppState.business.getOwnerId() != null) {
            String ownerId = AppState.business.getOwnerId();
        }

        // The owner email is copied once here, so a later change in AppState does not reach an
        // open form.
        if (AppState.business != null && AppState.business.getOwnerEmail() != null) {
            ownerEmail = AppState.business.getOwnerEmail();
        }

        // Delete is offered only in edit mode, so its handler below only runs when staffId is set.
        if (staffId == null) {
            ((TextView) rootView.findViewById(StaffFormIds.titleText)).setText(StaffStrings.addStaffTitle);
            rootView.findViewById(StaffFormIds.deleteButton).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(StaffFormIds.titleText)).setText(StaffStrings.editStaffTitle);
            rootView.findViewById(StaffFormIds.deleteButton).setVisibility(View.VISIBLE);
        }

        // Back leaves without saving, and nothing typed in the form is kept.
        rootView.findViewById(StaffFormIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The save checks run in a fixed order. A non-empty name is checked first, then that the
        // email differs from the owner's ignoring case, and only then is saveStaff called, which
        // does its own email validation.
        rootView.findViewById(StaffFormIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field leaves staffEmail as the empty string, so the owner comparison
                // below never sees null.
                String staffEmail = "";

                if (((EditText) rootView.findViewById(StaffFormIds.staffEmail)).getText().length() > 0) {
                    staffEmail = ((EditText) rootView.findViewById(StaffFormIds.staffEmail))
                            .getText().toString();
                }

                if (((EditText) rootView.findViewById(StaffFormIds.staffName)).getText().length() > 0) {
                    // Example: when the field holds the owner's address in different letter case,
                    // this comparison still matches, so the toast appears and nothing is saved.
                    if (!ownerEmail.equalsIgnoreCase(staffEmail)) {
                        saveStaff();
                    } else {
                        Toast.makeText(getActivity(), StaffStrings.ownerEmailNotAllowed, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), StaffStrings.nameRequired, Toast.LENGTH_LONG).show();
                }

            }
        });

        // Opens the external help page about staff roles and permissions through Common.openURL.
        rootView.findViewById(StaffFormIds.helpLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openURL(getActivity(),
                        "https://support.example/staff-management/modify-staff-roles-permissions");
            }
        });

        // Asks for confirmation in a dialog. Only the positive button deletes; the negative button
        // just closes the dialog.
        rootView.findViewById(StaffFormIds.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
                dialog.title(StaffStrings.deleteDialogTitle);
                dialog.titleColorRes(StaffDialogResources.resourceId);
                dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                dialog.content(StaffStrings.deleteDialogMessage);
                dialog.positiveText(StaffStrings.deleteDialogConfirm);
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog d, DialogAction which) {
                        // Deletes the staff document and leaves the screen at once, without
                        // waiting for the delete task to finish.
                        Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(getActivity()))
                                .document(staffId)
                                .delete();
                        getActivity().onBackPressed();
                    }
                });
                dialog.negativeText(StaffStrings.deleteDialogCancel);
                dialog.show();
            }
        });

        // Opens the in-app help screen with the extra "type" set to "staff".
        rootView.findViewById(StaffFormIds.helpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                intent.putExtra("type", "staff");
                startActivity(intent);
            }
        });

        ((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Partner maps to the admin preset. Each radio listener unchecks the other three
                // radios itself, so only the newly checked role stays selected. Those unchecks
                // fire the other radios' listeners with false, which then do nothing.
                if (isChecked) {
                    ((RadioButton) rootView.findViewById(StaffFormIds.managerRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.customRadio))
                            .setChecked(false);
                    // Skipped while the stored role is being bound, so permissions loaded from the
                    // account are not replaced.
                    if (roleReady) {
                        applyRolePreset("admin");
                    }
                }
            }
        });

        ((RadioButton) rootView.findViewById(StaffFormIds.managerRadio))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.customRadio))
                            .setChecked(false);
                    // Applies the manager preset, which replaces whatever boxes were ticked
                    // before.
                    if (roleReady) {
                        applyRolePreset("manager");
                    }
                }
            }
        });

        ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) rootView.findViewById(StaffFormIds.managerRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.customRadio))
                            .setChecked(false);
                    // This also sets the defaults for a new account when onCreateView, after
                    // raising roleReady, checks a helper radio that was not already checked.
                    if (roleReady) {
                        applyRolePreset("helper");
                    }
                }
            }
        });

        ((RadioButton) rootView.findViewById(StaffFormIds.customRadio))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) rootView.findViewById(StaffFormIds.managerRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio))
                            .setChecked(false);
                    ((RadioButton) rootView.findViewById(StaffFormIds.partnerRadio))
                            .setChecked(false);
                    // The custom preset only clears boxes and leaves the user to tick permissions
                    // by hand. Boxes outside the cleared list keep their state.
                    if (roleReady) {
                        applyRolePreset("custom");
                    }
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.invoice))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the invoice group ticks edit, return and view and disables them, so none
                // of them can be unticked alone. Unticking the group clears and re-enables all
                // three, even those that were ticked individually before. invoiceCreate is not
                // part of this group.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(true);

                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(false);

                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceReturn)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.item))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the item group ticks and locks view, create and edit. The ticks of
                // itemCreate and itemEdit made here also fire their own listeners, which tick and
                // lock itemView again, with the same end result.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).setChecked(true);

                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).setChecked(false);

                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Create implies view. Ticking create ticks and locks itemView. Unticking create
                // clears and unlocks itemView, even if view had been ticked on its own earlier.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.itemEdit))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Edit implies view and create. Unticking edit clears both. The resulting untick
                // of itemCreate fires that box's listener, which clears itemView again.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemView)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.itemCreate)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as for items: customer create implies view, and unticking create
                // clears view as well.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Customer edit implies view and create. Unticking edit clears both, and unticking
                // create then cascades to view through its own listener.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.invoiceEdit))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Invoice edit implies view. When the invoice group is unticked, the group
                // listener unticks edit, and this listener then clears and unlocks invoiceView as
                // well.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.invoiceView)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.expense))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The expense group implies expenseAdd and locks it while the group is ticked.
                // Unticking the group clears expenseAdd and unlocks it.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.expenseAdd)).setEnabled(true);
                }
            }
        });

        ((CheckBox) rootView.findViewById(StaffFormIds.customer))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the customer group ticks and locks view, create and edit. Unticking the
                // group clears and unlocks all three.
                if (isChecked) {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setChecked(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit)).setChecked(true);

                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setEnabled(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit)).setEnabled(false);
                } else {
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setChecked(false);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit)).setChecked(false);

                    ((CheckBox) rootView.findViewById(StaffFormIds.customerView)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerCreate)).setEnabled(true);
                    ((CheckBox) rootView.findViewById(StaffFormIds.customerEdit)).setEnabled(true);
                }
            }
        });

        // Loading runs after every listener is attached, so restored values cascade like user
        // taps. The cache read completes asynchronously, after this method has returned the view.
        if (staffId != null) {
            loadStaff();
        } else {
            // roleReady is raised first, so that if this check changes the helper radio, its
            // listener applies the helper preset to the new account.
            roleReady = true;
            ((RadioButton) rootView.findViewById(StaffFormIds.helperRadio)).setChecked(true);
        }


        // The returned view is attached by the fragment framework, and rootView keeps a reference
        // to it for the handlers above.
        return rootView;

    }
}
