/*
 * Receives results from the SingleInputDialog opened by the other-business-type field. It forwards
 * actions to the view model for analytics and, on save, stores the custom type on the fragment and
 * shows it in the field.
 */
package com.eldevio.pos.main.fragment.onboarding;

import com.eldevio.pos.common.analytics.enums.InputAction;
import com.eldevio.pos.common.dialog.SingleInputDialog;
import com.eldevio.pos.common.helper.Common;

public class BusinessTypeInputListener implements SingleInputDialog.InputListener {

    private final BusinessBasicDetailsFragment fragment;

    public BusinessTypeInputListener(BusinessBasicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(InputAction action) {
        if (BusinessBasicDetailsFragment.getViewModel(fragment) != null) {
            BusinessBasicDetailsFragment.getViewModel(fragment).trackInputAction(action);
        }
    }

    @Override
    public void onSave(String inputValue) {
        // Only this listener writes otherBusinessType, the type sent in place of an "Other" chip's
        // label.
        BusinessBasicDetailsFragment.setOtherBusinessType(fragment, inputValue);
        // The field only displays the value; proceedToLocation reads otherBusinessType, not this
        // text.
        BusinessBasicDetailsFragment.getBinding(fragment).otherBusinessTypeInput.setText(inputValue);
        Common.vibrate(fragment.getContext(), 30);
    }
}
