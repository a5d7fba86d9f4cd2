/*
 * Records one income or expense amount for a single category, with an optional pop-up calculator
 * and a day picker, and saves it to the business's expense collection. onCreate reads the type and
 * category arguments. onCreateView wires the amount field, the header styling, the date button and
 * the save button. Save runs submitEntry, which rejects non-positive amounts and then calls
 * saveEntry to merge the entry into the document for the selected day and finish the activity. The
 * calculator keeps its state in fields shared by showCalculator, appendOperator and
 * evaluateExpression, and its Done button copies the last evaluated result into the amount field.
 */
package com.eldevio.pos.expense.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.ExtendedDoubleEvaluator;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.resources.ColorIds;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.StringIds;
import com.eldevio.pos.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.fathzer.soft.javaluator.DoubleEvaluator;
public class ExpenseEntryFragment extends Fragment {

    // "expense" or "income"
    private String type;
    /**
     * This label comes from param2. It is stored on the saved entry and shown upper-cased in the
     * header.
     */
    private String category;

    private CurrencyEditText amountInput;

    private SingleDateAndTimePicker datePicker;

    /**
     * The progress dialog's dismiss listener checks this flag and shows that same dialog again
     * when it is true.
     */
    boolean showPickerOnDismiss = false;
    /**
     * This is the day the entry is filed under. onCreateView sets it to the current moment, and
     * the date dialog sets it to the picked day at midnight. saveEntry uses only its yyyyMMdd
     * form.
     */
    Date selectedDate = null;
    private View rootView;
    private MaterialDialog pickerDialog;

    /**
     * This holds the text handed to the evaluator, built as the expression line plus the display
     * when equals is pressed. It is reused as-is when equals is pressed with an empty display.
     */
    private String expression = "";
    /**
     * This is a scratch copy of the display text, shared by backspace and evaluation.
     */
    private String currentNumber = "";
    /**
     * This holds the last successful evaluation and starts at 0.0. Done writes this value, not the
     * display text, into the amount field.
     */
    private double result;
    /**
     * It becomes 1 once the number being typed has a decimal point. Operators, Clear, and
     * backspacing over a dot reset it to 0.
     */
    private int dotCount = 0;
    private Double resultValue = 0.0;
    private TextView plusButton;
    private TextView minusButton;
    private TextView multiplyButton;
    private TextView divideButton;
    private MaterialDialog calculatorDialog;
    private TextView displayText;
    private TextView expressionText;


    public ExpenseEntryFragment() {
        new ArrayList<>();
    }


    /**
     * Builds the entry from the amount, the signed-in user's uid, email and optional display name,
     * the category and the note. It then writes the entry into the document for the selected day.
     * submitEntry is its caller here, so the amount is already known to be positive.
     */
    private void saveEntry() {
        ExpenseEntry expenseEntry = new ExpenseEntry();
        // Expenses are stored as negative amounts.
        if (type.equalsIgnoreCase("expense")) {
            expenseEntry.setA(-amountInput.getNumericValue());
        } else {
            expenseEntry.setA(amountInput.getNumericValue());
        }
        // getCurrentUser is dereferenced without a check, so a signed-in user is required when
        // saving.
        expenseEntry.setbId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        expenseEntry.setbE(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
            expenseEntry.setbN(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }

        expenseEntry.setC(category);

        expenseEntry.setN(((EditText) rootView.findViewById(ViewIds.noteInput)).getText().toString());
        expenseEntry.setDDirect();

        // One document per day, entries keyed by creation time.
        Map<String, Object> dataToInsert = new HashMap<>();
        // The key is the current time in milliseconds as a string. Two saves on the same day
        // therefore land under separate keys instead of replacing each other.
        dataToInsert.put(Timestamp.now().toDate().getTime() + "", expenseEntry.child);
        // The same yyyyMMdd digits are used as the document id below and, parsed to an int, as the
        // numeric "date" field, so both always describe the same day.
        dataToInsert.put("date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDate)));

        // SetOptions.merge adds the new key to an existing day document while keeping its earlier
        // entries. The activity finishes without waiting for the write's result.
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getContext())).document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDate)).set(dataToInsert, SetOptions.merge());

        if (getActivity() != null) {
            Analytics.logExpense(expenseEntry, type, getActivity());
        }
        getActivity().finish();

    }

    private TextView dotButton;

    /**
     * Builds and shows the calculator dialog, then looks up its keys in the shown dialog's custom
     * view and attaches their listeners. Digits and the dot edit only the display line. Operators
     * move the display into the expression line, and equals evaluates both together.
     */
    private void showCalculator() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(LayoutIds.dialogCalculator, false);
        builder.positiveText(StringIds.done);
        // With auto-dismiss off, each button decides whether to close the dialog: Done and Cancel
        // dismiss it explicitly, while Clear leaves it open.
        builder.autoDismiss(false);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog listener, DialogAction action) {
                // The pattern #.## keeps at most two decimals and drops trailing zeros, so a
                // result of 7.5 is written as "7.5" and 10.0 as "10".
                amountInput.setText(new DecimalFormat("#.##").format(result));
                amountInput.setSelection(amountInput.getText().length());
                listener.dismiss();

            }
        });
        builder.negativeText(StringIds.cancel);
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog listener, DialogAction action) {
                listener.dismiss();

            }
        });
        builder.neutralText(StringIds.clear);
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog listener, DialogAction action) {
                // Clear empties both lines and the pending expression; result keeps its last
                // value.
                expressionText.setText("");
                displayText.setText("");
                dotCount = 0;
                expression = "";
            }
        });
        calculatorDialog = builder.show();

        final TextView zeroButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitZero);
        final TextView oneButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitOne);
        final TextView twoButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitTwo);
        final TextView threeButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitThree);
        final TextView fourButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitFour);
        final TextView fiveButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitFive);
        final TextView sixButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitSix);
        final TextView sevenButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitSeven);
        final TextView eightButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitEight);
        final TextView nineButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.digitNine);
        plusButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.plus);
        minusButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.minus);
        multiplyButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.multiply);
        divideButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.divide);
        final ImageView clearButton = (ImageView) calculatorDialog.getCustomView().findViewById(ViewIds.back);
        final TextView evaluateButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.equals);
        dotButton = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.dot);
        displayText = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.display);
        expressionText = (TextView) calculatorDialog.getCustomView().findViewById(ViewIds.expression);

        // Each digit key only appends to the display. The expression line changes only when an
        // operator or equals is pressed.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "0");
            }
        });

        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "1");
            }
        });
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "2");
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "3");
            }
        });
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "4");
            }
        });
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "5");
            }
        });
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "6");
            }
        });
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "7");
            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "8");
            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayText.setText(displayText.getText() + "9");
            }
        });
        // At most one decimal point per number, and never as the first character.
        dotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dotCount == 0) {
                    if (displayText.length() == 0) {

                    } else {

                        displayText.setText(displayText.getText() + ".");
                        dotCount++;
                    }
                }


            }
        });
        // Backspace; a trailing bracketed group is removed as a whole.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The current display is re-read on each press, so the check and the cut below
                // always work on the visible text.
                currentNumber = displayText.getText().toString();
                String newExpression;
                if (currentNumber.length() > 0) {
                    // Deleting a trailing dot lets a new dot be typed into the same number.
                    if (currentNumber.endsWith(".")) {
                        dotCount = 0;
                    }
                    newExpression = currentNumber.substring(0, currentNumber.length() - 1);

                    // Scans left from the character before the closing bracket, counting nested
                    // pairs until the balance reaches zero, and cuts at the matching opening
                    // bracket. For "2*(3+(4))", the inner ')' raises the balance to 2 and the two
                    // '(' bring it to 0 at index 2, which leaves "2*". If no match is found, index
                    // stays at length-2 and the last two characters are dropped. A dot inside the
                    // group also resets dotCount.
                    if (currentNumber.endsWith(")")) {
                        char[] chars = currentNumber.toCharArray();
                        int index = currentNumber.toCharArray().length - 2;
                        int balancing = 1;
                        for (int i = currentNumber.toCharArray().length - 2; i >= 0; i--) {
                            if (chars[i] == ')') {
                                balancing++;
                            } else if (chars[i] == '(') {
                                balancing--;
                            } else if (chars[i] == '.') {
                                dotCount = 0;
                            }
                            if (balancing == 0) {
                                index = i;
                                break;
                            }
                        }
                        newExpression = currentNumber.substring(0, index);
                    }

                    // Leftovers after the cut are tidied: a lone minus empties the display, any
                    // text ending in "sqrt" empties it entirely, and a dangling "^" is removed.
                    if (newExpression.equals("-")) {
                        newExpression = "";
                    } else if (newExpression.endsWith("sqrt")) {
                        newExpression = "";
                    } else if (newExpression.endsWith("^")) {
                        newExpression = newExpression.substring(0, newExpression.length() - 1);
                    }
                    displayText.setText(newExpression);
                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                appendOperator("-");
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendOperator("+");
            }
        });

        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendOperator("*");
            }
        });

        divideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendOperator("/");
            }
        });

        evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateExpression();
            }
        });

    }

    /**
     * Hides the keyboard only while some view in the activity has focus, because the input manager
     * needs that view's window token.
     */
    private void hideKeyboard() {

        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * param1 becomes the type ("expense" or "income") and param2 the category, and onCreate reads
     * both back.
     */
    public static ExpenseEntryFragment newInstance(String param1, String param2) {
        ExpenseEntryFragment fragment = new ExpenseEntryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The amount text must be non-empty and its numeric value above zero; otherwise only a toast
     * is shown. This way an expense is stored as the negation of a positive amount.
     */
    private void submitEntry() {
        if (amountInput.getText().length() > 0 && amountInput.getNumericValue() > 0) {
            hideKeyboard();
            saveEntry();

        } else {
            Toast.makeText(getActivity(), StringIds.invalidAmount, Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Joins the expression line with the display and evaluates the result. For example, an
     * expression line of "12+" and a display of "3" give "12+3", which evaluates to 15; that value
     * goes to result and the display, and the expression line is cleared. An empty expression
     * evaluates as "0.0".
     */
    private void evaluateExpression() {
        if (displayText.length() == 0) {

        } else {
            currentNumber = displayText.getText().toString();
            expression = expressionText.getText().toString() + currentNumber;
        }
        expressionText.setText("");
        if (expression.length() == 0) {
            expression = "0.0";

        }
        new DoubleEvaluator();
        try {
            ExtendedDoubleEvaluator eval = new ExtendedDoubleEvaluator();
            resultValue = eval.evaluate(expression);
            result = resultValue;
            // The display uses the saved number-system pattern, while result keeps the raw double
            // used by Done.
            displayText.setText(new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(resultValue));


        } catch (Exception e) {
            // On a parse or evaluation error, the pending expression is discarded and result keeps
            // its previous value.
            displayText.setText(getString(StringIds.expressionError));
            expressionText.setText("");
            expression = "";
            e.printStackTrace();
        }

    }

    // Moves the current number and operator into the expression line, or replaces the trailing operator.
    private void appendOperator(String operator) {
        // With an empty display, the last character of the expression line is swapped for the new
        // operator, so "12+" followed by "*" becomes "12*". Nothing happens when both lines are
        // empty. Otherwise "12+" with a display of "3" and "-" becomes "12+3-", and the display is
        // cleared for the next number.
        if (displayText.length() == 0) {
            String pendingExpression = expressionText.getText().toString();
            if (pendingExpression.length() > 0) {
                expressionText.setText(pendingExpression.substring(0, pendingExpression.length() - 1) + operator);
            }

        } else {
            String number = displayText.getText().toString();
            expressionText.setText(expressionText.getText() + number + operator);

            displayText.setText("");
            dotCount = 0;

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            category = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragmentExpenseEntry, container, false);
        amountInput = (CurrencyEditText) rootView.findViewById(ViewIds.amountInput);
        amountInput.initialize();

        // This progress dialog is built here but shown only from its own dismiss listener, when
        // showPickerOnDismiss is set.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.content(StringIds.pleaseWait);
        dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialogBuilder.progress(false, 100, true);
        dialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showPickerOnDismiss) {
                    pickerDialog.show();
                }
            }
        });
        pickerDialog = dialogBuilder.build();

        amountInput.setHint("0.00");

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard request is posted to the view's queue, so it runs after the focus
                // change has been handled. It is requested both when focus is gained and when it
                // is lost.
                amountInput.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });
        rootView.findViewById(ViewIds.calculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalculator();
            }
        });

        // Focus is requested after the focus listener is attached, so this change goes through
        // that listener and opens the keyboard when the screen appears.
        amountInput.requestFocus();


        ((TextView) rootView.findViewById(ViewIds.currencyText)).setText(LocalSave.getcurrency(getContext()));
        rootView.findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // The keyboard is hidden before navigating back, while the focused view's window
                // token is still available.
                getActivity().onBackPressed();
            }
        });
        // Only "income" gets the income colour and title; any other type is styled as an expense.
        if (type.equalsIgnoreCase("income")) {
            rootView.findViewById(ViewIds.header).setBackgroundColor(Constant.getColor(getContext(), ColorIds.income));
            ((TextView) rootView.findViewById(ViewIds.titleText)).setText(StringIds.incomeTitle);
            ((TextView) rootView.findViewById(ViewIds.categoryText)).setText(category.toUpperCase());
        } else {
            rootView.findViewById(ViewIds.header).setBackgroundColor(Constant.getColor(getContext(), ColorIds.expense));
            ((TextView) rootView.findViewById(ViewIds.titleText)).setText(StringIds.expenseTitle);
            ((TextView) rootView.findViewById(ViewIds.categoryText)).setText(category.toUpperCase());
        }
        rootView.findViewById(ViewIds.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEntry();
            }
        });
        // The default keeps the current time of day, unlike a picked date, which is set to
        // midnight. saveEntry uses only its yyyyMMdd digits.
        selectedDate = Timestamp.now().toDate();
        ((TextView) rootView.findViewById(ViewIds.dateText)).setText(new SimpleDateFormat("dd/MM/yyyy").format(Timestamp.now().toDate()));
        ((TextView) rootView.findViewById(ViewIds.dateText)).setTextColor(Constant.getColor(getContext(), ColorIds.dateText));
        ((TextView) rootView.findViewById(ViewIds.dateText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The placeholder colour applies when the text equals "DD/MM/YYYY" ignoring case;
                // any other text uses the normal date colour.
                if (((TextView) rootView.findViewById(ViewIds.dateText)).getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    ((TextView) rootView.findViewById(ViewIds.dateText)).setTextColor(Constant.getColor(getContext(), ColorIds.datePlaceholder));
                } else {
                    ((TextView) rootView.findViewById(ViewIds.dateText)).setTextColor(Constant.getColor(getContext(), ColorIds.dateText));
                }
            }
        });
        rootView.findViewById(ViewIds.dateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date cannot be changed when editing an existing entry.
                if (getActivity().getIntent().getStringExtra("id") != null) {
                    Toast.makeText(getContext(), StringIds.dateLockedWhenEditing, Toast.LENGTH_SHORT).show();
                } else {
                    MaterialDialog.Builder datePickerBuilder = new MaterialDialog.Builder(getActivity());
                    datePickerBuilder.customView(LayoutIds.dialogDatePicker, false);
                    datePickerBuilder.autoDismiss(false);
                    datePickerBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                    final MaterialDialog datePickerDialog = datePickerBuilder.show();
                    datePickerDialog.getCustomView().findViewById(ViewIds.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            datePickerDialog.dismiss();

                        }
                    });
                    datePickerDialog.getCustomView().findViewById(ViewIds.selectDate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(datePicker.getDate());
                            // Year, month and day are kept, and hour, minute and second are
                            // zeroed. The milliseconds field is not touched by this set call.
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

                            String dateText = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                            ((TextView) rootView.findViewById(ViewIds.dateText)).setText(dateText);
                            selectedDate = calendar.getTime();


                            datePickerDialog.dismiss();
                        }
                    });

                    // datePicker is assigned after the listeners are attached, but they read it
                    // only on click, and by then it is set.
                    datePicker = (SingleDateAndTimePicker) datePickerDialog.getCustomView().findViewById(ViewIds.datePicker);


                }
            }
        });


        return rootView;
    }


}
