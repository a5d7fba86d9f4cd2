/*
 * Bottom sheet for creating or editing an ingredient's name, stock alert and stock count. By what
 * the code reads, priceInput holds the name and nameInput holds the stock alert. Tapping
 * edit-stock opens a small dialog in which a typed amount is added to or removed from the shown
 * count. That dialog stores the amount, the resulting count, the change type and the note in
 * fields. Saving builds the ingredient and a matching delta from those fields and the form, passes
 * both to the shared view model, re-observes the list in the host activity and dismisses the
 * sheet.
 */
package com.eldevio.pos.ingredient;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.Timestamp;
import com.eldevio.pos.common.model.Delta;
import com.eldevio.pos.common.model.Ingredient;

public class IngredientStockDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private com.eldevio.pos.ingredient.binding.IngredientFormBinding binding;
    private Ingredient ingredient;
    private IngredientViewModel viewModel;
    /**
     * The amount typed in the quantity dialog. It stays 0 if that dialog was never confirmed.
     */
    private double quantity;
    /**
     * "add" or "remove", and null until the quantity dialog is confirmed.
     */
    private String changeType;
    /**
     * The count after the add or remove, floored at 0. It is also what the title shows.
     */
    private double newQuantity;
    private String note;

    /**
     * The ingredient is kept both in the field and in the arguments bundle, from which onCreate
     * restores it after recreation.
     */
    public IngredientStockDialog(Ingredient ingredient) {
        this.ingredient = ingredient;
        Bundle args = new Bundle();
        args.putParcelable("ingredient", ingredient);
        setArguments(args);
    }

    /**
     * Used when the framework recreates the fragment. The ingredient then comes from the
     * arguments.
     */
    public IngredientStockDialog() {
    }

    private void saveIngredient() {
        // A name is required. An empty name shows a toast and saves nothing.
        if (TextUtils.isEmpty(binding.priceInput.getText().toString())) {
            Toast.makeText(getContext(), StringRes.nameRequired, Toast.LENGTH_SHORT).show();
            return;
        }
        String stockAlertText = binding.nameInput.getText().toString();
        // An empty stock alert counts as 0, and text such as "5" gives 5.0.
        double stockAlert = TextUtils.isEmpty(stockAlertText) ? 0 : Double.parseDouble(stockAlertText);
        Ingredient editedIngredient = buildIngredient(ingredient, binding.priceInput.getText().toString(), stockAlert, newQuantity, changeType, quantity);
        Delta delta = buildDelta(quantity, note, changeType);
        viewModel.saveIngredient(editedIngredient, delta);
        // This runs before dismiss, while getActivity still returns the host.
        refreshParent();
        dismiss();
    }

    private void refreshParent() {
        // The host must be IngredientManagementActivity, otherwise the cast throws.
        final IngredientManagementActivity parent = ((IngredientManagementActivity) getActivity());
        parent.observeIngredients();
    }

    private void setupCloseButton(ImageView closeButton, final MaterialDialog bottomDialog) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Records the typed amount rather than the resulting count, together with the note, the type
     * and the current time.
     */
    private Delta buildDelta(double quantity, String note, String changeType) {
        Delta delta = new Delta();
        delta.setAddRemoveCount(quantity);
        delta.setNote(note);
        delta.setcAt(Timestamp.now());
        delta.setType(changeType);
        return delta;
    }

    /**
     * Edits the passed ingredient in place, or a new one when it is null. Creation time is set
     * only while there is no id yet, and update time is set on every save.
     */
    private Ingredient buildIngredient(Ingredient ingredient, String name, double stockAlert, double stockRemaining, String changeType, double quantity) {
        if (ingredient == null) {
            ingredient = new Ingredient();
        }
        ingredient.setName(name);
        ingredient.setStock_alert(stockAlert);


        if (TextUtils.isEmpty(ingredient.getId())) {
            ingredient.setuAt(Timestamp.now());
            ingredient.setcAt(Timestamp.now());
        } else {
            ingredient.setuAt(Timestamp.now());
        }
        ingredient.setAddremovecount(quantity);
        ingredient.setType(changeType);
        return ingredient;
    }

    private void setupAddButton(final boolean unitScalable, final TextView titleText, final double currentCount, final MaterialDialog bottomDialog, final EditText quantityInput, final EditText inputNote) {
        bottomDialog.getCustomView().findViewById(IngredientViewIds.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = quantityInput.getText().toString();
                EditText editText = (EditText) bottomDialog.getCustomView().findViewById(IngredientViewIds.quantityInput);
                // The same quantity field is looked up again by id to test whether it is empty.
                if (editText.getText().length() > 0) {
                    //if the input is not empty, its value is added to the current count
                    quantity = Double.parseDouble(value);
                    // For example, a count of 5 with 3 typed gives 8.
                    newQuantity = currentCount + quantity;
                    if (newQuantity < 0) {
                        newQuantity = 0;
                        Toast.makeText(getContext(), StringRes.addBelowZero, Toast.LENGTH_SHORT).show();
                    }
                    // Whole units show as an int, so 8.5 shows as "8". Otherwise it shows "8.5".
                    if (unitScalable)
                        titleText.setText(String.valueOf((int) newQuantity));
                    else
                        titleText.setText(String.valueOf(newQuantity));
                    changeType = "add";
                    note = inputNote.getText().toString();
                    // Only the small quantity dialog closes. The sheet stays open until it is
                    // saved.
                    bottomDialog.dismiss();
                } else {
                    //if the input is empty, it shows a message to enter a value
                    Toast.makeText(getContext(), StringRes.enterAddQuantity, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupQuantityFocus(EditText quantityInput, final MaterialDialog bottomDialog) {
        quantityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On any focus change, this posts a request to show the soft keyboard, so it runs
                // after the queued layout work.
                bottomDialog.getCustomView().findViewById(IngredientViewIds.quantityInput)
                        .post(new Runnable() {
                            public void run() {
                                InputMethodManager imm = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(bottomDialog.getCustomView().findViewById(IngredientViewIds.quantityInput), InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
            }
        });
    }

    // the value of the input is subtracted from the current count
    private void setupRemoveButton(final boolean unitScalable, final TextView titleText, final double currentCount, final MaterialDialog bottomDialog, final EditText quantityInput, final EditText inputNote) {
        bottomDialog.getCustomView().findViewById(IngredientViewIds.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = quantityInput.getText().toString();
                EditText editText = (EditText) bottomDialog.getCustomView().findViewById(IngredientViewIds.quantityInput);
                if (editText.getText().length() > 0) {
                    //if the input is not empty, its value is subtracted from the current count
                    quantity = Double.parseDouble(value);
                    // For example, 5 minus 7 gives -2, which is floored to 0 and a toast is shown.
                    newQuantity = currentCount - quantity;
                    if (newQuantity < 0) {
                        newQuantity = 0;
                        Toast.makeText(getContext(), StringRes.removeBelowZero, Toast.LENGTH_SHORT).show();
                    }
                    if (unitScalable)
                        titleText.setText(String.valueOf((int) newQuantity));
                    else
                        titleText.setText(String.valueOf(newQuantity));
                    changeType = "remove";
                    note = inputNote.getText().toString();
                    bottomDialog.dismiss();
                } else {
                    //if the input is empty, it shows a message to enter a value
                    Toast.makeText(getContext(), StringRes.enterRemoveQuantity, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * param buttonType - decides which buttons are shown to the user:
     * "add" shows only the add button,
     * "remove" shows only the remove button,
     * "addremove" shows both buttons*/
    private void showQuantityDialog(final String buttonType, final boolean unitScalable, final double initialCount, final TextView titleText) {
        // initialCount is captured when the dialog opens. Both buttons compute from it, not from
        // the title's current text.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(LayoutRes.headerLayout, false);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        final MaterialDialog bottomDialog = builder.show();
        final Button removeButton = (AppCompatButton) bottomDialog.getCustomView().findViewById(IngredientViewIds.removeButton);
        final Button addButton = (AppCompatButton) bottomDialog.getCustomView().findViewById(IngredientViewIds.addButton);
        final EditText quantityInput = (EditText) bottomDialog.getCustomView().findViewById(IngredientViewIds.quantityInput);
        final EditText inputNote = (EditText) bottomDialog.getCustomView().findViewById(IngredientViewIds.noteInput);
        final ImageView closeButton = (ImageView) bottomDialog.getCustomView().findViewById(IngredientViewIds.closeButton);
        // The three checks are independent. Any other buttonType leaves the buttons as the layout
        // defines them.
        if (buttonType.equalsIgnoreCase("add")) {
            removeButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
        if (buttonType.equalsIgnoreCase("remove")) {
            removeButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        }
        if (buttonType.equalsIgnoreCase("addremove")) {
            removeButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
        // Whole units get an integer keyboard and a "0" hint. Otherwise decimal input and a
        // "0.000" hint are used.
        if (unitScalable) {
            quantityInput.setHint("0");
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            quantityInput.setHint("0.000");
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setupAddButton(unitScalable, titleText, initialCount, bottomDialog, quantityInput, inputNote);
        setupRemoveButton(unitScalable, titleText, initialCount, bottomDialog, quantityInput, inputNote);
        setupQuantityFocus(quantityInput, bottomDialog);
        setupCloseButton(closeButton, bottomDialog);
        // Requesting focus triggers the focus listener above, which opens the keyboard.
        quantityInput.requestFocus();
    }

    private void setupViews() {
        binding.saveButton.setOnClickListener(this);
        binding.container.setOnClickListener(this);
        binding.photo.setOnClickListener(this);
        // Both fields start at "0" and are overwritten for an existing ingredient. Stock alert and
        // stock remaining are cast to int, so 2.5 shows as "2".
        binding.nameInput.setText("0");
        binding.titleText.setText("0");
        if (ingredient != null) {
            binding.nameInput.setText(String.valueOf((int) ingredient.getStock_alert()));
            binding.titleText.setText(String.valueOf((int) ingredient.getStock_remaining()));
            binding.priceInput.setText(ingredient.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated by the framework gets its ingredient back from the arguments.
        if (ingredient == null && getArguments() != null) {
            ingredient = getArguments().getParcelable("ingredient");
        }
    }

    private void closeDialog() {
        dismiss();
        viewModel.getIngredients();
    }

    @Override
    public void onClick(View view) {
        final int i = view.getId();
        if (i == IngredientViewIds.saveButton) {
            saveIngredient();
        }
        if (i == IngredientViewIds.cancelButton) {
            closeDialog();
        }

        if (i == IngredientViewIds.editStock) {
            // Edit-stock always offers both buttons and whole-unit input. The count is parsed from
            // the title text, so "12" gives 12.0.
            showQuantityDialog("addremove", true, Double.parseDouble(binding.titleText.getText().toString()), binding.titleText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.bottomSheetLayout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the host activity, so this is the same instance the list screen observes.
        viewModel = new ViewModelProvider(getActivity()).get(IngredientViewModel.class);
        setupViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        viewModel.getIngredients();
        super.onDismiss(dialog);
    }
}
