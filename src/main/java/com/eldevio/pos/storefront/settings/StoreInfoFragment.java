/*
 * Edits the storefront's general info: title, phone, WhatsApp number, enquiry switch, return
 * policy and terms. onCreateView fills each field from the shared AppState.storeFront, and the
 * save button writes every field back into that same object, sends the whole storefront through
 * createStorefront and leaves the screen. Nothing is prefilled or saved while storeFront is null.
 */
package com.eldevio.pos.storefront.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

public class StoreInfoFragment extends Fragment {
    private View rootView;

    public static StoreInfoFragment newInstance(String param1, String param2) {
        StoreInfoFragment fragment = new StoreInfoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.storeInfoLayout, container, false);

        // Each field is only prefilled when storeFront exists, and the enquiry switch also needs
        // an order config.
        if(AppState.storeFront != null){
            ((EditText) rootView.findViewById(StorefrontResourceIds.titleInput)).setText(AppState.storeFront.getTitle());
        }

        if(AppState.storeFront != null){
            ((EditText) rootView.findViewById(StorefrontResourceIds.phoneInput)).setText(AppState.storeFront.getContact().getPhone());
        }

        if(AppState.storeFront != null){
            ((EditText) rootView.findViewById(StorefrontResourceIds.whatsappInput)).setText(AppState.storeFront.getContact().getWhatsappNumber());
        }

        if(AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null){
            ((Switch) rootView.findViewById(StorefrontResourceIds.enquirySwitch)).setChecked(AppState.storeFront.getOrderConfig().getEnquiryEnabled());
        }

        if(AppState.storeFront != null){
            ((EditText) rootView.findViewById(StorefrontResourceIds.returnPolicyInput)).setText(AppState.storeFront.getReturnPolicy());
        }

        if(AppState.storeFront != null){
            ((EditText) rootView.findViewById(StorefrontResourceIds.termsInput)).setText(AppState.storeFront.gettAndC());
        }

        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs both an attached activity and a storefront; otherwise the click
                // does nothing and the screen stays open.
                if(getActivity() != null && AppState.storeFront != null) {

                    // An empty input is saved as an empty string rather than left unchanged, so
                    // clearing a field clears it in the storefront.
                    if (((EditText) rootView.findViewById(StorefrontResourceIds.titleInput)).getText().length() > 0) {
                        AppState.storeFront.setTitle(((EditText) rootView.findViewById(StorefrontResourceIds.titleInput)).getText().toString());
                    } else {
                        AppState.storeFront.setTitle("");
                    }

                    if (((EditText) rootView.findViewById(StorefrontResourceIds.phoneInput)).getText().length() > 0) {
                        AppState.storeFront.getContact().setPhone(((EditText) rootView.findViewById(StorefrontResourceIds.phoneInput)).getText().toString());
                    } else {
                        AppState.storeFront.getContact().setPhone("");
                    }

                    if (((EditText) rootView.findViewById(StorefrontResourceIds.whatsappInput)).getText().length() > 0) {
                        AppState.storeFront.getContact().setWhatsappNumber(((EditText) rootView.findViewById(StorefrontResourceIds.whatsappInput)).getText().toString());
                    } else {
                        AppState.storeFront.getContact().setWhatsappNumber("");
                    }

                    // The enquiry setting is only saved when an order config exists; none is
                    // created here.
                    if(AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null){
                        AppState.storeFront.getOrderConfig().setEnquiryEnabled(((Switch) rootView.findViewById(StorefrontResourceIds.enquirySwitch)).isChecked());
                    }

                    if (((EditText) rootView.findViewById(StorefrontResourceIds.returnPolicyInput)).getText().length() > 0) {
                        AppState.storeFront.setReturnPolicy(((EditText) rootView.findViewById(StorefrontResourceIds.returnPolicyInput)).getText().toString());
                    } else {
                        AppState.storeFront.setReturnPolicy("");
                    }

                    if (((EditText) rootView.findViewById(StorefrontResourceIds.termsInput)).getText().length() > 0) {
                        AppState.storeFront.settAndC(((EditText) rootView.findViewById(StorefrontResourceIds.termsInput)).getText().toString());
                    } else {
                        AppState.storeFront.settAndC("");
                    }

                    // The changed fields live in AppState.storeFront, so the full storefront
                    // object is sent, not only the edited fields.
                    FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(),AppState.storeFront, getActivity());

                    getActivity().onBackPressed();
                }
            }
        });


        return rootView;
    }
}
