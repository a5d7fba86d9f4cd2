/*
 * Focus listener that, on any focus change of the field, posts a ShowKeyboardRunnable to the field
 * so the keyboard is requested afterwards.
 */
package com.eldevio.pos.purchase.activity;

import android.view.View;
import android.widget.EditText;

class FocusKeyboardListener implements View.OnFocusChangeListener {
    final EditText text;
    FocusKeyboardListener(AddPurchaseActivity addPurchaseActivity, EditText editText){
        text = editText;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.text.post(new ShowKeyboardRunnable(this));
    }
}
