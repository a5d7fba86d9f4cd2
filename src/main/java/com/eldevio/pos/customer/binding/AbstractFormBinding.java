/*
 * Abstract data-binding base for a form layout built from cards, rows, a photo image, a name
 * input, two check boxes, a spinner and a pair of buttons. The subclass supplies every view in a
 * fixed parameter order. The constructor forwards the binding plumbing to ViewDataBinding and
 * keeps ten of the views in public final fields for callers.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractFormBinding extends ViewDataBinding {

    public final ImageView photoImage;
    public final EditText nameInput;
    public final CheckBox activeCheck;
    public final AppCompatButton saveButton;
    public final AppCompatButton cancelButton;
    public final TextView titleText;
    public final CardView cardContainer;
    public final CheckBox defaultCheck;
    public final AppCompatSpinner categorySpinner;
    public final TextView footerText;

    /**
     * Parameter order is the contract with subclasses: arguments are matched by position only. A
     * subclass that swaps neighbours of the same type, such as the adjacent saveButton and
     * cancelButton, compiles fine but puts the wrong view behind each field.
     */
    protected AbstractFormBinding(
            Object component,
            View view,
            int variableCount,
            RelativeLayout formContainer,
            CardView addressCard,
            ImageView photoImage,
            EditText nameInput,
            TextInputLayout layoutTwo,
            CardView mapCard,
            CheckBox activeCheck,
            LinearLayout divisionRow,
            AppCompatButton saveButton,
            AppCompatButton cancelButton,
            TextView titleText,
            RelativeLayout hideRow,
            CardView cardContainer,
            CheckBox defaultCheck,
            RelativeLayout saveRow,
            AppCompatSpinner categorySpinner,
            CardView divisionCard,
            TextView footerText,
            RelativeLayout viewRow
    ) {
        super(component, view, variableCount);
        this.photoImage = photoImage;
        this.nameInput = nameInput;
        this.activeCheck = activeCheck;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.cardContainer = cardContainer;
        this.defaultCheck = defaultCheck;
        this.categorySpinner = categorySpinner;
        this.footerText = footerText;
    }
}
