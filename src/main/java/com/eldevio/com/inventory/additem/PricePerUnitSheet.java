/*
 * Edits one PricePerUnit of an item inside a bottom sheet hosted by AddItemsActivity, and every
 * cast to that activity assumes it is the host. newInstance stores the unit and its item in static
 * fields. onCreateView then fills the form from the unit, wires the listeners, loads modifiers
 * from the Firestore cache and ingredients from the unit's map. A stock dialog changes the unit's
 * stock values at once and appends an ItemActivity record to the host's list. The ingredient
 * picker returns through onActivityResult with request code 300, which refreshes ingredientList
 * and ingredientMap. saveItem copies the form into the unit, passes it to the host's updateUnit
 * and closes the sheet.
 */
package com.eldevio.com.inventory.additem;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.BarCodeReaderActivity;
import com.eldevio.com.inventory.adapter.IngredientAdapter;
import com.eldevio.com.inventory.adapter.ModifierCheckAdapter;
import com.eldevio.com.inventory.callback.BarcodeListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.ingredient.IngredientManagementActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements BarcodeListener so the host can push a scanned code into the barcode field through
 * onBarcodeScanned, and can close the sheet through onCancel.
 */
public class PricePerUnitSheet extends BottomSheetDialogFragment implements BarcodeListener {
    /**
     * Static so the static ExpiryDatePickerDialog can clear it; it holds the field of the sheet
     * whose onCreateView ran last.
     */
    static EditText expiryDateInput;
    EditText expiryAlertDaysInput;
    /**
     * Set only by newInstance and shared by every instance; it is not kept in the Bundle, so it is
     * null after the process is recreated, which onCreateView checks.
     */
    private static PricePerUnit pricePerUnit;
    /**
     * Only getF is read from it; it chooses between decimal and whole-number handling of stockText
     * when loading and saving.
     */
    private static Items items;
    EditText unitInput;
    EditText barcodeInput;
    EditText noteInput;
    EditText savedAmountInput;
    CurrencyEditText priceInput;
    CurrencyEditText costInput;
    CurrencyEditText mrpInput;
    TextView stockText;
    RadioButton stockRadio;
    RadioButton ingredientRadio;
    LinearLayout stockOnlyLayout1;
    LinearLayout priceLayout;
    LinearLayout skuLayout;
    LinearLayout stockOnlyLayout2;
    LinearLayout ingredientLayout;
    EditText skuInput;
    CardView cardView;
    /**
     * Bound to the selectIngredientsButton view; its click opens the ingredient picker, while
     * saving goes through the addButton view.
     */
    Button saveButton;
    CheckBox includeCheckBox;
    RecyclerView ingredientRecycler;
    IngredientAdapter ingredientListAdapter;
    Switch uFlagSwitch;
    Switch cFlagSwitch;
    private EditText taxInput;
    /**
     * True when the unit had no id on open; passed to the host's updateUnit so it can tell adding
     * from updating.
     */
    private boolean isNewItem;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Keys have the form "<id>__<name>" and values are quantities; the map is rebuilt from
     * ingredientList after each picker result and handed to the unit on save.
     */
    HashMap<String, Double> ingredientMap = new HashMap<>();
    /**
     * Mirrors ingredientMap as Ingredient objects for the adapter and for the picker's
     * preselection.
     */
    ArrayList<Ingredient> ingredientList = new ArrayList<>();
    private Calendar selectedDate;
    private RecyclerView modifiersRecycler;
    private ModifierCheckAdapter modifiersAdapter;
    /**
     * Kept so loadModifiers and onBarcodeScanned can look up views after onCreateView has
     * returned.
     */
    private View rootView;


    /**
     * Opens a quantity dialog that changes the unit's stock at once. "add" shows only the add
     * button and "remove" only the remove button, both compared ignoring case; any other string,
     * such as the "" passed by the stock row, leaves both buttons as the layout defines them.
     */
    private void showStockDialog(String type) {


        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(LayoutRes.stockDialog, false)
                .typeface("Lato-Bold.ttf", "Lato-Regular.ttf")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface arg0) {
                        // The Handler binds to the looper of the thread running the dismiss
                        // listener, and the keyboard is hidden 200 ms after the dialog closes.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((AddItemsActivity) getActivity()).hideKeyboard();
                            }
                        }, 200);
                    }
                });

        final MaterialDialog dialog = builder.show();
        dialog.getCustomView().findViewById(IdRes.closeButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        if (type.equalsIgnoreCase("add")) {
            dialog.getCustomView().findViewById(IdRes.removeButton).setVisibility(View.GONE);
            dialog.getCustomView().findViewById(IdRes.addButton).setVisibility(View.VISIBLE);
        }

        if (type.equalsIgnoreCase("remove")) {
            dialog.getCustomView().findViewById(IdRes.removeButton).setVisibility(View.VISIBLE);
            dialog.getCustomView().findViewById(IdRes.addButton).setVisibility(View.GONE);
        }

        // The host's isStockMode chooses between whole numbers with a "0" hint and decimals with a
        // "0.000" hint, matching the int or double path taken in the click handlers below.
        if (((AddItemsActivity) getActivity()).isStockMode) {
            ((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).setHint("0");
            ((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            ((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).setHint("0.000");
            ((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        dialog.getCustomView().findViewById(IdRes.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity shows a toast and keeps the dialog open; nothing is changed.
                if (((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().length() > 0) {

                    if (((AddItemsActivity) getActivity()).isStockMode) {
                        // The old value is captured before setS so the record holds both sides.
                        // Example: old 10, entered 3 gives setS(7), stockText shows "7", and the
                        // record stores old 10, new 7, change 3 with the remove flag.
                        int old = pricePerUnit.getS();
                        // parseInt throws NumberFormatException for digits beyond the int range,
                        // and nothing in this handler catches it.
                        pricePerUnit.setS(old - Integer.parseInt(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()));
                        stockText.setText(pricePerUnit.getS() + "");
                        recordStockActivity(old, pricePerUnit.getS(), "remove", Integer.parseInt(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()), pricePerUnit.getId(), ((EditText) dialog.getCustomView().findViewById(IdRes.commentInput)));
                    } else {
                        // Decimal path. Example: old 2.5 minus 0.75 gives 1.75. It is formatted
                        // with the Constant.getFractionSystem pattern and US symbols, so the
                        // separator is a dot that saveItem's Double.parseDouble can read back.
                        double old = pricePerUnit.getF();
                        pricePerUnit.setF(old - Double.parseDouble(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()));
                        stockText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols
                                (Locale.US)).format(pricePerUnit.getF()));
                        recordPriceActivity(old, pricePerUnit.getF(), "remove", Double.parseDouble(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()), pricePerUnit.getId(), ((EditText) dialog.getCustomView().findViewById(IdRes.commentInput)));
                    }
                    // Dismissed only after the unit, stockText and the activity record have all
                    // been updated.
                    dialog.dismiss();


                } else {
                    Toast.makeText(getActivity(), StringRes.quantityRequiredRemove, Toast.LENGTH_SHORT).show();
                }
            }

        });

        dialog.getCustomView().findViewById(IdRes.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().length() > 0) {

                    if (((AddItemsActivity) getActivity()).isStockMode) {
                        // Same as the remove path with the sign flipped. Example: old 4 plus 6
                        // gives 10, recorded as old 4, new 10, change 6 with the add flag.
                        int old = pricePerUnit.getS();
                        pricePerUnit.setS(Integer.parseInt(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()) + old);
                        stockText.setText(pricePerUnit.getS() + "");
                        recordStockActivity(old, pricePerUnit.getS(), "add", Integer.parseInt(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()), pricePerUnit.getId(), ((EditText) dialog.getCustomView().findViewById(IdRes.commentInput)));
                    } else {
                        // Decimal add. Example: old 1.5 plus 0.25 gives 1.75, shown with the same
                        // US-symbol formatting as the remove path.
                        Double old = pricePerUnit.getF();
                        pricePerUnit.setF(old + Double.parseDouble(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()));
                        stockText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols
                                (Locale.US)).format(pricePerUnit.getF()));
                        recordPriceActivity(old, pricePerUnit.getF(), "add", Double.parseDouble(((EditText) dialog.getCustomView().findViewById(IdRes.quantityInput)).getText().toString()), pricePerUnit.getId(), ((EditText) dialog.getCustomView().findViewById(IdRes.commentInput)));

                    }
                    dialog.dismiss();


                } else {
                    Toast.makeText(getActivity(), StringRes.quantityRequiredAdd, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The keyboard request is posted so that it runs after the focus change has finished; the
        // requestFocus call below triggers this listener when the dialog opens.
        dialog.getCustomView().findViewById(IdRes.quantityInput).setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getCustomView().findViewById(IdRes.quantityInput).post(new Runnable() {

                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(dialog.getCustomView().findViewById(IdRes.quantityInput), InputMethodManager.SHOW_IMPLICIT);

                    }
                });

            }
        });

        // Focus is requested last, after the listener is attached, so the keyboard opens for the
        // quantity field as the dialog appears.
        dialog.getCustomView().findViewById(IdRes.quantityInput).requestFocus();

    }

    /**
     * Parses text written by showDate with the same pattern, so the two must stay in step. Month
     * abbreviations follow the default locale in both directions. Text that fails to parse returns
     * null.
     */
    private Calendar parseDate(String expiryDateText) {
        Calendar calendar = Calendar.getInstance();
        String pattern = getDatePattern();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            calendar.setTime(dateFormat.parse(expiryDateText));
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = null;
        }
        return calendar;

    }

    private String getDatePattern() {
        // Day first when the stored timestamp setting equals "dd-mm-yyyy", month first in every
        // other case.
        return isDayFirstFormat() ? "dd/MMM/yyyy" : "MMM/dd/yyyy";
    }


    /**
     * stockRadio is checked before the toggle listeners are attached, so this first check does not
     * run them. loadIngredients, called afterwards, sets the radios again with the listeners in
     * place.
     */
    private void initStockToggle() {
        saveButton.setVisibility(View.VISIBLE);
        stockRadio.setChecked(true);
        setupStockToggle();
        setupIngredientToggle();
        setupModifierButtons();
    }

    /**
     * A date picker with an extra neutral "Remove" button that empties the static expiry field,
     * which saveItem then stores as expiry 0. Theme 0 lets the platform pick the default dialog
     * theme.
     */
    public static class ExpiryDatePickerDialog extends DatePickerDialog {

        public ExpiryDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
            super(context, 0, listener, year, month, day);

            setButton(DialogInterface.BUTTON_NEUTRAL, "Remove", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == BUTTON_NEUTRAL) {
                        expiryDateInput.setText("");
                    }
                }

            });

        }
    }


    private Boolean isDayFirstFormat() {
        // TextUtils.equals returns false when the stored setting is null, so a missing setting
        // falls back to the month-first pattern.
        return TextUtils.equals(LocalSave.getTimestampSystem(getContext()), "dd-mm-yyyy");
    }

    /**
     * Only param1 goes into the arguments Bundle. The unit and the item go into static fields, so
     * they replace those of any sheet that is already open.
     */
    public static PricePerUnitSheet newInstance(String param1, PricePerUnit pricePerUnitApp, Items items1) {
        PricePerUnitSheet fragment = new PricePerUnitSheet();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        pricePerUnit = pricePerUnitApp;
        items = items1;
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs only from the addButton after priceInput holds a value above zero. Empty text fields
     * become "" or 0 on the unit, and the host receives the same unit object that the form edited.
     */
    private void saveItem() {
        if (("" + priceInput.getNumericValue()).length() == 0) {
            Toast.makeText(getActivity(), getString(StringRes.priceRequired), Toast.LENGTH_SHORT).show();
        } else {

            if (("" + priceInput.getNumericValue()).length() > 0) {
                pricePerUnit.setPrice(priceInput.getNumericValue());
            }

            if (("" + costInput.getNumericValue()).length() > 0) {
                pricePerUnit.setCost(costInput.getNumericValue());
            } else {
                pricePerUnit.setCost(0);
            }

            if (("" + mrpInput.getNumericValue()).length() > 0) {
                pricePerUnit.setMrp(mrpInput.getNumericValue());
            } else {
                pricePerUnit.setMrp(0);
            }


            // stockText holds either US-formatted decimal text or an int's toString, as written by
            // onCreateView or showStockDialog, so the matching parse succeeds for text produced
            // there.
            if (stockText.getText().length() > 0) {
                if (items.getF()) {
                    pricePerUnit.setF(Double.parseDouble(stockText.getText().toString()));
                } else {
                    pricePerUnit.setS(Integer.parseInt(stockText.getText().toString()));
                }
            }


            pricePerUnit.setI(includeCheckBox.isChecked());

            if (skuInput.getText().length() > 0) {
                pricePerUnit.setSku(skuInput.getText().toString());
            } else {
                pricePerUnit.setSku("");
            }

            if (unitInput.getText().length() > 0) {
                pricePerUnit.setUnitString(unitInput.getText().toString());
            } else {
                pricePerUnit.setUnitString("");
            }

            if (barcodeInput.getText().length() > 0) {
                pricePerUnit.setBarcode(barcodeInput.getText().toString());
            } else {
                pricePerUnit.setBarcode("");
            }


            if (noteInput.getText().length() > 0) {
                pricePerUnit.setNote(noteInput.getText().toString());
            } else {
                pricePerUnit.setNote("");
            }

            // Text that is not a valid double, such as "1.2.3", is caught and stored as 0.0.
            if (savedAmountInput.getText().length() > 0) {
                try {
                    pricePerUnit.setSa(Double.parseDouble(savedAmountInput.getText().toString()));
                } catch (Exception e) {
                    pricePerUnit.setSa(0.0);
                }
            } else {
                pricePerUnit.setSa(0.0);
            }


            if (noteInput.getText().length() > 0) {
                pricePerUnit.setNote(noteInput.getText().toString());
            } else {
                pricePerUnit.setNote("");
            }

            // Passes the adapter's selected id list, which loadModifiers seeded with the unit's
            // earlier modifiers.
            List<String> selectedModifiers = modifiersAdapter.selectedIds;
            if (selectedModifiers != null) {
                pricePerUnit.setModifiers(selectedModifiers);
            } else {
                pricePerUnit.setModifiers(new ArrayList<>());
            }

            // The tax watcher caps the field at 99 and turns a lone "." into "0.", so the text
            // parses. For example, "0." gives 0.0.
            if (taxInput.getText().length() > 0) {
                pricePerUnit.setT(Double.parseDouble(taxInput.getText().toString()));
            } else {
                pricePerUnit.setT(0.0);
            }

            // The text is parsed back with parseDate's pattern; an empty field, including one
            // cleared by the picker's Remove button, stores 0, which onCreateView treats as no
            // expiry.
            if (expiryDateInput.getText().length() > 0) {
                pricePerUnit.setExpiry_date(parseDate(expiryDateInput.getText().toString()).getTimeInMillis());
            } else {
                pricePerUnit.setExpiry_date(0);
            }
            // An empty field stores 0, and onCreateView leaves the field empty again for 0.
            if (expiryAlertDaysInput.getText().length() > 0) {
                pricePerUnit.setExpiry_alert_day(Integer.parseInt(expiryAlertDaysInput.getText().toString()));
            } else {
                pricePerUnit.setExpiry_alert_day(0);
            }

            if (ingredientMap != null || ingredientMap.size() != 0) {
                pricePerUnit.setIngredientHaspMap(ingredientMap);
            }
            // The unit's tracking flag follows the ingredient radio as it stands at save time.
            pricePerUnit.setTrackIngredient(ingredientRadio.isChecked());

            ((AddItemsActivity) getActivity()).updateUnit(pricePerUnit, isNewItem);
            // Called after updateUnit, so the host already has the unit when the sheet closes and
            // onDismiss runs.
            dismiss();
        }

    }

    /**
     * The Calendar is taken once at setup, so the picker always opens on the day the sheet was
     * built, not on the date already in the field.
     */
    private void setupExpiryDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        expiryDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExpiryDatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }


    /**
     * Runs after initStockToggle, so setting the radios here runs their listeners and shows the
     * layouts for the unit's mode. It also copies the unit's map into ingredientMap, so saving
     * without opening the picker keeps the existing ingredients.
     */
    private void loadIngredients() {
        if (pricePerUnit.getTrackIngredient()) {
            ingredientRadio.setChecked(true);
            stockRadio.setChecked(false);
        } else {
            ingredientRadio.setChecked(false);
            stockRadio.setChecked(true);
        }

        if (pricePerUnit.getIngredientHaspMap() != null) {
            for (Map.Entry<String, Double> entry : pricePerUnit.getIngredientHaspMap().entrySet()) {
                // Each key must contain "__" with a name after it, because arr[1] is read without
                // a check. A name that itself contains "__" is cut. For example, "a1__Salt__fine"
                // gives the name "Salt".
                if (entry.getKey() != null) {
                    // Keys are stored as "<id>__<name>"
                    String[] arr = entry.getKey().split("__");
                    Ingredient ingredient = new Ingredient();
                    ingredient.setId(arr[0]);
                    ingredient.setName(arr[1]);
                    ingredient.setQuantity((entry.getValue()));
                    ingredientList.add(ingredient);
                    ingredientMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // The list is attached even when it is empty, so onActivityResult can later refresh the
        // same adapter.
        ingredientRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ingredientListAdapter.setIngredients(ingredientList);
        ingredientRecycler.setAdapter(ingredientListAdapter);


    }

    /**
     * Both the select button and the whole ingredient layout open the same picker.
     */
    private void setupModifierButtons() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIngredientPicker();
            }
        });
        ingredientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIngredientPicker();
            }
        });
    }

    /**
     * This listener and the one in setupStockToggle mirror each other: each sets the other radio
     * to the opposite state. CompoundButton notifies only on a real change, so the second
     * setChecked matches the current state, fires nothing, and the chain stops after one round.
     */
    private void setupIngredientToggle() {
        ingredientRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ingredient mode hides the price, SKU, stock card and both stock-only layouts and
                // shows only the ingredient layout; the else branch restores the reverse.
                if (isChecked) {
                    priceLayout.setVisibility(View.GONE);
                    skuLayout.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);


                    stockRadio.setChecked(false);
                    stockOnlyLayout1.setVisibility(View.GONE);
                    stockOnlyLayout2.setVisibility(View.GONE);
                    ingredientLayout.setVisibility(View.VISIBLE);


                } else {
                    priceLayout.setVisibility(View.VISIBLE);
                    skuLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);


                    stockRadio.setChecked(true);
                    stockOnlyLayout1.setVisibility(View.VISIBLE);
                    stockOnlyLayout2.setVisibility(View.VISIBLE);
                    ingredientLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Keeps the same visibility rules as setupIngredientToggle, seen from the stock radio, so
     * either radio can drive the switch between modes.
     */
    private void setupStockToggle() {
        stockRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    priceLayout.setVisibility(View.VISIBLE);
                    skuLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);

                    ingredientRadio.setChecked(false);
                    stockOnlyLayout1.setVisibility(View.VISIBLE);
                    stockOnlyLayout2.setVisibility(View.VISIBLE);
                    ingredientLayout.setVisibility(View.GONE);

                } else {
                    priceLayout.setVisibility(View.GONE);
                    skuLayout.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);

                    ingredientRadio.setChecked(true);
                    stockOnlyLayout1.setVisibility(View.GONE);
                    stockOnlyLayout2.setVisibility(View.GONE);
                    ingredientLayout.setVisibility(View.VISIBLE);

                }

            }


        });
    }


    /**
     * Builds the record for a decimal stock change, flagged with setF(true), and fills the decimal
     * fields setNf, setOf and setCf. A signed-in Firebase user is required, because getCurrentUser
     * is dereferenced directly.
     */
    private void recordPriceActivity(double old, double newPrice, String type, double change, String origin, EditText d) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.setId();
        itemActivity.setNf(newPrice);
        itemActivity.setOf(old);
        itemActivity.setCf(change);
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(Timestamp.now());
        // Both flags are derived from the same type string, so a type that is neither "add" nor
        // "remove" leaves both false.
        itemActivity.setRm(type.equalsIgnoreCase("remove"));
        itemActivity.setA(type.equalsIgnoreCase("add"));
        itemActivity.setF(true);
        // setoId receives the unit's id, linking the record to this PricePerUnit.
        itemActivity.setoId(origin);
        itemActivity.setCom(d.getText().toString());

        ((AddItemsActivity) getActivity()).itemActivities.add(itemActivity);
        ((AddItemsActivity) getActivity()).hideKeyboard();
    }

    /**
     * Whole-number counterpart of recordPriceActivity: it fills setNu, setCu and setOu and flags
     * the record with setF(false).
     */
    private void recordStockActivity(int old, int newStock, String type, int change, String origin, EditText d) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.setId();
        itemActivity.setNu(newStock);
        itemActivity.setCu(change);
        itemActivity.setOu(old);
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(Timestamp.now());
        itemActivity.setRm(type.equalsIgnoreCase("remove"));
        itemActivity.setA(type.equalsIgnoreCase("add"));
        itemActivity.setF(false);
        itemActivity.setoId(origin);
        itemActivity.setCom(d.getText().toString());

        ((AddItemsActivity) getActivity()).itemActivities.add(itemActivity);
        ((AddItemsActivity) getActivity()).hideKeyboard();
    }


    /**
     * Starts from the current time and replaces only the year, month and day, so the time of day
     * stays as it was at selection. The picker's zero-based month matches Calendar.MONTH directly.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.YEAR, year);
            selectedDate.set(Calendar.MONTH, monthOfYear);
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            showDate(selectedDate);
        }
    };


    /**
     * The text written here is what saveItem later parses, so the pattern comes from the same
     * getDatePattern call.
     */
    private void showDate(Calendar selectedDate) {
        String pattern = getDatePattern();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        expiryDateInput.setText(dateFormat.format(selectedDate.getTime()));
    }

    /**
     * Reads the business's modifiers from the local Firestore cache only, so modifiers that are
     * not cached do not appear. No result or an empty result shows the noModifiersView message.
     * Only the success path is handled.
     */
    public void loadModifiers() {
        Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getContext()))
                .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {

                    // The unit's modifier ids are added before setModifiers so the rows are drawn
                    // already checked, and this same list is saved back in saveItem.
                    if (pricePerUnit.getModifiers() != null) {
                        modifiersAdapter.selectedIds.addAll(pricePerUnit.getModifiers());
                    }
                    modifiersAdapter.setModifiers(queryDocumentSnapshots);

                } else {
                    rootView.findViewById(IdRes.noModifiersView).setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * The current list goes along as the preselection. The fragment's own startActivityForResult
     * is used so the result with code 300 comes back to onActivityResult here.
     */
    public void openIngredientPicker() {
        Intent intent = new Intent(getContext(), IngredientManagementActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("isSelect", true);
        bundle.putParcelableArrayList("SelectedIngredients", ingredientList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 300);
    }

    /**
     * The key format must match what loadIngredients splits. A second ingredient with the same id
     * and name replaces the earlier quantity.
     */
    public void addIngredients(ArrayList<Ingredient> arraylist) {
        for (Ingredient i : arraylist) {
            ingredientMap.put(i.getId() + "__" + i.getName(), i.getQuantity());
        }

    }

    @Override
    public void onCancel() {
        // Called by the host through BarcodeListener; it closes the sheet.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes a non-null Intent with extras whenever the result is RESULT_OK.
                ArrayList<Ingredient> selectedIngredients = data.getExtras().getParcelableArrayList("SelectedIngredients");
                if (selectedIngredients != null) {
                    // The picker returns only the ingredients changed in it. Their earlier entries
                    // are replaced, and those with quantity zero or below are dropped before the
                    // list is shown and ingredientMap is rebuilt from it.
                    ingredientList.removeAll(selectedIngredients);
                    for (Iterator<Ingredient> iterator = selectedIngredients.iterator(); iterator.hasNext(); ) {
                        Ingredient value = iterator.next();
                        if (value.getQuantity() <= 0) {
                            iterator.remove();
                        }
                    }
                    // Example: list [A 2, B 1] and returned [B 0, C 3]. If B's equals matches, B
                    // is removed, B 0 is dropped as not above zero, and the list becomes [A 2, C
                    // 3].
                    ingredientList.addAll(selectedIngredients);
                    ingredientListAdapter.setIngredients(ingredientList);
                    // Clearing first makes the map exactly match the list, so ingredients removed
                    // in the picker no longer reach the unit on save.
                    ingredientMap.clear();
                    addIngredients(ingredientList);
                }
            }
        } else {
            // Other request codes go to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilt after the app's process ended, the sheet has no unit to edit, so it closes.
        if (pricePerUnit == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.pricePerUnitSheet, container, false);
        ((AddItemsActivity) getActivity()).setBarcodeListener(this);
        // Every view is looked up before any listener or fill step below uses it.
        ingredientLayout = (LinearLayout) rootView.findViewById(IdRes.ingredientLayout);
        expiryDateInput = (EditText) rootView.findViewById(IdRes.expiryDateInput);
        stockRadio = (RadioButton) rootView.findViewById(IdRes.stockRadio);
        ingredientRadio = (RadioButton) rootView.findViewById(IdRes.ingredientRadio);
        expiryAlertDaysInput = (EditText) rootView.findViewById(IdRes.expiryAlertDaysInput);
        priceInput = (CurrencyEditText) rootView.findViewById(IdRes.priceInput);
        costInput = (CurrencyEditText) rootView.findViewById(IdRes.costInput);
        mrpInput = (CurrencyEditText) rootView.findViewById(IdRes.mrpInput);
        unitInput = (EditText) rootView.findViewById(IdRes.unitInput);
        stockText = (TextView) rootView.findViewById(IdRes.stockText);
        barcodeInput = (EditText) rootView.findViewById(IdRes.barcodeInput);
        skuInput = (EditText) rootView.findViewById(IdRes.skuInput);
        noteInput = (EditText) rootView.findViewById(IdRes.noteInput);
        taxInput = (EditText) rootView.findViewById(IdRes.taxInput);
        // This field is later shown by initStockToggle and given the picker click in
        // setupModifierButtons.
        saveButton = (Button) rootView.findViewById(IdRes.selectIngredientsButton);
        stockOnlyLayout1 = (LinearLayout) rootView.findViewById(IdRes.stockOnlyLayout1);
        stockOnlyLayout2 = (LinearLayout) rootView.findViewById(IdRes.stockOnlyLayout2);
        priceLayout = (LinearLayout) rootView.findViewById(IdRes.priceLayout);
        skuLayout = (LinearLayout) rootView.findViewById(IdRes.skuLayout);
        cardView = (CardView) rootView.findViewById(IdRes.stockCard);
        ingredientRecycler = (RecyclerView) rootView.findViewById(IdRes.ingredientRecycler);
        savedAmountInput = (EditText) rootView.findViewById(IdRes.savedAmountInput);
        includeCheckBox = (CheckBox) rootView.findViewById(IdRes.inclusiveCheckBox);
        // Cleared first; the unit's alert day is written back below only when it is not 0.
        expiryAlertDaysInput.setText("");
        // Created here, before loadIngredients attaches it to the recycler at the end of this
        // method.
        ingredientListAdapter = new IngredientAdapter();
        ((AppCompatButton) rootView.findViewById(IdRes.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price of zero or below shows a toast and does not save, so saveItem never sees
                // such a price.
                if (priceInput.getNumericValue() > 0) {
                    saveItem();
                } else {
                    Toast.makeText(getActivity(), StringRes.invalidPrice, Toast.LENGTH_LONG).show();
                }
            }
        });
        cFlagSwitch = (Switch) rootView.findViewById(IdRes.cFlagSwitch);
        uFlagSwitch = (Switch) rootView.findViewById(IdRes.uFlagSwitch);


        if (pricePerUnit != null) {

            // A unit with a null or empty id counts as new. It gets the add label, setU(true) and
            // an id from Reff.business.document(), so every activity record made in this sheet
            // already carries an id.
            if (pricePerUnit.getId() == null || pricePerUnit.getId().isEmpty()) {
                ((AppCompatButton) rootView.findViewById(IdRes.addButton)).setText(StringRes.addUnit);
                isNewItem = true;
                pricePerUnit.setU(true);
                pricePerUnit.setId(Reff.business.document().getId());
                // For new units, the cursor is moved to the end of the price and the keyboard is
                // requested. The posted runnable checks getActivity because it may run after the
                // fragment is detached.
                priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            priceInput.setSelection(priceInput.getText().length());
                        }
                        priceInput.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(priceInput, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        });

                    }
                });
                priceInput.requestFocus();

            } else {

                isNewItem = false;
                ((AppCompatButton) rootView.findViewById(IdRes.addButton)).setText(StringRes.updateUnit);
            }


            // Values above zero are shown with the stored number pattern; otherwise the hint shows
            // the currency prefix followed by the raw value, for example the prefix and "0.0".
            if (pricePerUnit.getPrice() > 0) {
                priceInput.setText(new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(pricePerUnit.getPrice()));
            } else {
                priceInput.setHint(LocalSave.getcurrency(getActivity()) + pricePerUnit.getPrice());
            }

            if (pricePerUnit.getCost() > 0) {
                costInput.setText(new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(pricePerUnit.getCost()));
            } else {
                costInput.setHint(LocalSave.getcurrency(getActivity()) + pricePerUnit.getCost());
            }

            if (pricePerUnit.getMrp() > 0) {
                mrpInput.setText(new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(pricePerUnit.getMrp()));
            } else {
                mrpInput.setHint(LocalSave.getcurrency(getActivity()) + pricePerUnit.getMrp());
            }

            // "0.###" with US symbols gives at most three decimals with a dot. For example, 2.5
            // gives "2.5", 3.0 gives "3" and 1.23456 gives "1.235", and saveItem saves that
            // rounded value.
            if (items.getF()) {
                stockText.setText(new DecimalFormat("0.###", new DecimalFormatSymbols
                        (Locale.US)).format(pricePerUnit.getF()) + "");
            } else {
                stockText.setText(pricePerUnit.getS() + "");
            }


            // 0 means no expiry, so the field stays empty; any other value is shown through
            // showDate.
            if (pricePerUnit.getExpiry_date() != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(pricePerUnit.getExpiry_date());
                showDate(calendar);
            }
            if (pricePerUnit.getExpiry_alert_day() != 0) {
                expiryAlertDaysInput.setText(String.valueOf(pricePerUnit.getExpiry_alert_day()));
            }


        }

        if (pricePerUnit != null) {
            includeCheckBox.setChecked(pricePerUnit.getI());
        }

        // The whole row toggles the checkbox, so a tap anywhere on it changes the value saveItem
        // reads.
        rootView.findViewById(IdRes.inclusiveRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                includeCheckBox.setChecked(!includeCheckBox.isChecked());
            }
        });

        taxInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Calling setText inside this callback runs the watcher again with the new text,
                // which passes both checks, so it stops there. For example, "150" becomes "99",
                // and "." becomes "0.".
                if (s.length() > 0) {
                    if (s.toString().equalsIgnoreCase(".")) {
                        taxInput.setText("0.");
                    } else if (Double.parseDouble(s.toString()) > 99) {
                        taxInput.setText("99");
                    }
                }

            }

        });

        if (pricePerUnit.getSku() != null) {
            skuInput.setText(pricePerUnit.getSku());
        }

        if (pricePerUnit.getBarcode() != null) {
            barcodeInput.setText(pricePerUnit.getBarcode());
        }

        if (pricePerUnit.getNote() != null) {
            noteInput.setText(pricePerUnit.getNote());
        }


        if (pricePerUnit.getUnitString() != null) {
            unitInput.setText(pricePerUnit.getUnitString());
        }

        // Double's toString is used, so 2.0 shows as "2.0"; 0 or less leaves the field empty, and
        // saving it stores 0.0.
        if (pricePerUnit.getSa() > 0) {
            savedAmountInput.setText(pricePerUnit.getSa() + "");
        } else {
            savedAmountInput.setText("");
        }

        // Setting the text runs the tax watcher, so a stored value above 99 shows as "99".
        if (pricePerUnit.getT() > 0) {
            taxInput.setText(pricePerUnit.getT() + "");
        }


        rootView.findViewById(IdRes.stockRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The initial state is set before the listeners are attached, so loading does not write
        // back. Later changes go into pricePerUnit at once instead of waiting for saveItem.
        uFlagSwitch.setChecked(pricePerUnit.getU());
        cFlagSwitch.setChecked(pricePerUnit.getC());

        uFlagSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pricePerUnit.setU(isChecked);
            }
        });

        cFlagSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pricePerUnit.setC(isChecked);
            }
        });


        // The reader is started without a result request; a scanned code comes back through
        // onBarcodeScanned, because onCreateView registered this sheet with the host.
        rootView.findViewById(IdRes.scanBarcodeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), StringRes.scanBarcodeHint, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), BarCodeReaderActivity.class);
                intent.putExtra("intake", true);
                startActivity(intent);
            }
        });

        // Replaces the row's earlier empty listener. Passing "" leaves the dialog's add and remove
        // buttons as the layout defines them.
        rootView.findViewById(IdRes.stockRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStockDialog("");

            }
        });


        // Outside stock mode, decimals are allowed in the saved amount and the fraction hint is
        // shown; in stock mode, only whole numbers are allowed and the hint is hidden.
        if (!((AddItemsActivity) getActivity()).isStockMode) {
            rootView.findViewById(IdRes.fractionHint).setVisibility(View.VISIBLE);
            savedAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            savedAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            rootView.findViewById(IdRes.fractionHint).setVisibility(View.GONE);
        }

        // Hands the unit to the host's deleteUnit; the sheet itself is not dismissed here.
        rootView.findViewById(IdRes.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddItemsActivity) getActivity()).deleteUnit(pricePerUnit);

            }
        });

        modifiersRecycler = (RecyclerView) rootView.findViewById(IdRes.modifiersRecycler);

        modifiersAdapter = new ModifierCheckAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        modifiersRecycler.setLayoutManager(llm);
        // Nested scrolling is off so the list scrolls with the sheet instead of on its own.
        modifiersRecycler.setNestedScrollingEnabled(false);
        modifiersRecycler.setItemAnimator(new DefaultItemAnimator());
        modifiersRecycler.setAdapter(modifiersAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(modifiersRecycler.getContext(), llm.getOrientation());
        modifiersRecycler.addItemDecoration(dividerItemDecoration);
        // Hidden by default; initStockToggle and loadIngredients below set the final visibility
        // from the unit's mode.
        ingredientLayout.setVisibility(View.GONE);

        // Order matters: the adapters exist by now, and initStockToggle attaches the radio
        // listeners before loadIngredients sets the radios, so the layouts match the unit.
        loadModifiers();
        setupExpiryDatePicker();
        initStockToggle();
        loadIngredients();
        return rootView;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shows the host's hiddenBySheetView again; this assumes the fragment is still attached
        // when the sheet closes.
        getActivity().findViewById(IdRes.hiddenBySheetView).setVisibility(View.VISIBLE);
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only in landscape is the sheet forced fully open and capped in width, after its first
        // layout pass.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Remove the listener, otherwise this callback gets called on
                            // any layout pass
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Looked up inside the layout callback, when the dialog's sheet
                            // container exists.
                            bottomSheetDialog = (BottomSheetDialog) getDialog();
                            // design_bottom_sheet is the id of the Material library's own sheet
                            // container, which is needed to reach its BottomSheetBehavior.
                            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);


                            Configuration configuration = getActivity().getResources().getConfiguration();
                            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // Landscape
                                if (configuration.screenWidthDp > 450) {
                                    float density = Resources.getSystem().getDisplayMetrics().density;
                                    Window window = bottomSheetDialog.getWindow();
                                    int systemWidthDp = (int) (450 * density + 0.5f);
                                    window.setLayout(systemWidthDp, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                            }


                        }
                    });

        }
    }

    @Override
    public void onBarcodeScanned(String bar) {
        // A scan that arrives while the fragment is detached, or with a null or empty code, is
        // ignored; otherwise the barcode field is overwritten and saved on the next saveItem.
        if (getActivity() != null) {
            if (bar != null) {
                if (!bar.isEmpty()) {
                    ((EditText) rootView.findViewById(IdRes.barcodeInput)).setText(bar);
                }
            }
        }
    }
}
