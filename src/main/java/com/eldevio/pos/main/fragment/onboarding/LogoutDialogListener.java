/*
 * Handles the confirm button of the fragment's logout dialog. It dismisses the dialog, then asks
 * Constant.logoutFB to sign out. Its completion callback clears the saved selected business, calls
 * SyneVikGo.logout, clears Firestore's local persistence and tells the application state listener
 * that the user logged out.
 */
package com.eldevio.pos.main.fragment.onboarding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.FirebaseFirestore;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;

public class LogoutDialogListener implements MaterialDialog.SingleButtonCallback {

    private final BusinessBasicDetailsFragment fragment;

    public LogoutDialogListener(BusinessBasicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // The clean-up steps run inside the callback passed to logoutFB, not directly after this
        // call.
        Constant.logoutFB(fragment.getActivity(), () -> {
            LocalSave.deleteSelectedBusinessId(fragment.requireContext());
            SyneVikGo.logout();
            FirebaseFirestore.getInstance().clearPersistence();
            StateValue.stateApplicationListener.onLoggedOut(fragment.requireContext());
        });
    }
}
