/*
 * Shows a bottom sheet form for a customer's details and hands the edited fields to
 * AppState.screenListener.saveCustomerInfo before closing. The values to show come from
 * newInstance and are read back in onCreate. onCreateView prefills the inputs, decides which of
 * them can be edited, and shows the business row only while AppState.currentBusinessId is set. The
 * submit handler can clear that shared id before saving, so whether a later sheet shows the row
 * depends on the last submit. In landscape, onViewCreated waits for the first layout, then expands
 * the sheet and caps its width.
 */
package com.eldevio.pos.ui.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerInfoSheet#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerInfoSheet extends BottomSheetDialogFragment {


    private View rootView;
    /**
     * Values given to newInstance are kept in the arguments Bundle and copied to static fields in onCreate.
     * onCreateView calls isEmpty on name, last, phone and email, so none of them may be null.
     */
    private static String name,last,phone,email;
    private static double balance;
    public CustomerInfoSheet() {
        // Required empty public constructor

    }

    /**
     * Sets the static fields here too, so they already hold these values before onCreate runs;
     * being static, they are shared by every instance of the sheet, and the newest call wins.
     */
    public static CustomerInfoSheet newInstance(String mname, String mlast,String mphone,String mEmail,double mBalance) {
        CustomerInfoSheet instance = new CustomerInfoSheet();
        Bundle args = new Bundle();
        name=mname;
        last=mlast;
        phone=mphone;
        email=mEmail;
        balance=mBalance;
        args.putString("name", mname);
        args.putString("last", mlast);
        args.putString("phone", mphone);
        args.putString("email", mEmail);
        args.putDouble("balance", mBalance);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
            last = args.getString("last");
            phone = args.getString("phone");
            email = args.getString("email");
            // A missing balance key reads back as 0.0.
            balance = args.getDouble("balance");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.sheetCustomerInfo, container, false);

        ((EditText)rootView.findViewById(IdResources.phoneCodeInput)).setText(LocalSave.getphoneCode(getActivity()));

        rootView.findViewById(IdResources.phoneCodePicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.getPhoneCodes(((EditText) rootView.findViewById(IdResources.phoneCodeInput)), getActivity());
                    }
                });
        AutoCompleteTextView residence = (AutoCompleteTextView)
                rootView.findViewById(IdResources.residenceInput);
        EditText phoneCode = (EditText)
                rootView.findViewById(IdResources.phoneCodeInput);
        AutoCompleteTextView username = (AutoCompleteTextView)
                rootView.findViewById(IdResources.usernameInput);

        // A non-empty last value goes into the residence field, and then username and email stay
        // editable only if they already hold text. These checks run before name and email are
        // written further down, so they see only the text the inflated layout starts with. With an
        // empty last value both fields are enabled.
        if(!this.last.isEmpty()){
            residence.setText(last);
            if(username.getText().length()==0)
                username.setEnabled(false);
            else
                username.setEnabled(true);
            if(((EditText) rootView.findViewById(IdResources.emailInput)).getText().length()==0)
                ((EditText) rootView.findViewById(IdResources.emailInput)).setEnabled(false);
            else
                ((EditText) rootView.findViewById(IdResources.emailInput)).setEnabled(true);
        }
        else{
            username.setEnabled(true);
            ((EditText) rootView.findViewById(IdResources.emailInput)).setEnabled(true);
        }
        // A non-empty phone replaces the code loaded from LocalSave just above, since both write
        // to the phone code input.
        if(!this.phone.isEmpty()){
            ((EditText) rootView.findViewById(IdResources.phoneCodeInput)).setText(phone);

        }
        if(!this.name.isEmpty()){
            username.setText(this.name);
        }
        if(!this.email.isEmpty()){
            ((EditText) rootView.findViewById(IdResources.emailInput)).setText(email);
        }
        // The business row is shown only while the shared AppState.currentBusinessId is non-null.
        if(AppState.currentBusinessId!=null)
            rootView.findViewById(IdResources.businessRow).setVisibility(View.VISIBLE);
        else
            rootView.findViewById(IdResources.businessRow).setVisibility(View.GONE);
        rootView.findViewById(IdResources.backButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppState.storeFrontListener.onBackPressed();
                    }
                });
        rootView.findViewById(IdResources.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked business box clears the shared business id before saving, which
                // also hides the business row the next time a sheet is created.
                if(!((CheckBox)rootView.findViewById(IdResources.businessCheckBox)).isChecked())
                    AppState.currentBusinessId=null;
                // Arguments go in this order: customer input, phone code input, residence,
                // username, email, then the balance passed in, which the form never edits.
                AppState.screenListener
                        .saveCustomerInfo(
                                ((AutoCompleteTextView) rootView.findViewById(IdResources.customerInput)).getText().toString(),
                                ((EditText) rootView.findViewById(IdResources.phoneCodeInput)).getText().toString(),
                                residence.getText().toString(),
                                username.getText().toString()
                                , ((EditText) rootView.findViewById(IdResources.emailInput)).getText().toString(),balance);
                // Closes the sheet as soon as the listener call returns.
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only landscape gets the adjustment; in portrait the sheet keeps its default state and
        // width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes the adjustment run once, on the
                            // first layout pass, when the dialog and its sheet container already
                            // exist.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                            // design_bottom_sheet is the Material library's container for the
                            // sheet content; forcing it to expanded shows the whole form instead
                            // of a partly raised sheet.
                            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                            // get the configuration
                            final Configuration configuration = getActivity().getResources().getConfiguration();
                            // Screens wider than 450dp get a 450dp-wide window whose height fills
                            // the parent. The dp value is turned into pixels with rounding, e.g.
                            // density 2.0 gives 450 × 2.0 + 0.5 = 900.5, cast to 900 px.
                            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                                float scale = Resources.getSystem().getDisplayMetrics().density;
                                dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        }
                    }
            );

        }
    }

}
