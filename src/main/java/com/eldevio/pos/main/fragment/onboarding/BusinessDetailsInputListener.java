/*
 * Receives results from the SingleInputDialog opened by the other-business-details field. Actions
 * go to the fragment's view model for analytics, and a saved value is written back into that field
 * with a short vibration.
 */
package com.eldevio.pos.main.fragment.onboarding;

import com.eldevio.pos.common.analytics.enums.InputAction;
import com.eldevio.pos.common.dialog.SingleInputDialog;
import com.eldevio.pos.common.helper.Common;

public class BusinessDetailsInputListener implements SingleInputDialog.InputListener {

    private final BusinessBasicDetailsFragment fragment;

    public BusinessDetailsInputListener(BusinessBasicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(InputAction action) {
        // Nothing is tracked when the view model is null, which happens when onViewCreated ran
        // without an activity.
        if (BusinessBasicDetailsFragment.getViewModel(fragment) != null) {
            BusinessBasicDetailsFragment.getViewModel(fragment).trackInputAction(action);
        }
    }

    @Override
    public void onSave(String input) {
        // Only the business details field is updated; the business type and its field keep their
        // text.
        BusinessBasicDetailsFragment.getBinding(fragment).otherBusinessDetailsInput.setText(input);
        Common.vibrate(fragment.getContext(), 30);
    }
}
