/*
 * Records one income or expense amount under a chosen category, with a date and notes, and writes
 * it to Firestore. onCreateView wires the CurrencyEditText, a date-picker dialog, a calculator
 * dialog and the save button. entryType chooses the colours and title, and saveEntry negates the
 * amount only when entryType is "expense". The calculator keeps a running infix string in
 * expressionView: appendOperator moves each typed operand there, evaluateExpression runs the whole
 * string through ExtendedDoubleEvaluator, and the Done button copies evaluatedExp into the amount
 * field. Saving merges the entry into the day document of selectedDate, logs analytics, informs
 * the view model and finishes the activity.
 */
package com.eldevio.pos.expense.fragment;

import android.content.Context;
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
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.ExtendedDoubleEvaluator;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.expense.R;
import com.eldevio.pos.expense.viewmodel.ExpenseViewModel;
import com.eldevio.pos.expense.viewmodel.factory.ExpenseViewModelFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ExpenseTransactionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public View rootView;
    public CurrencyEditText amountInput;
    public String entryType;
    public String categoryName;

    /**
     * param1 becomes entryType and param2 becomes categoryName in onCreate; both are dereferenced
     * in onCreateView, so neither may be null.
     */
    public static ExpenseTransactionFragment newInstance(String param1, String param2) {
        ExpenseTransactionFragment fragment = new ExpenseTransactionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ExpenseTransactionFragment() {
        // Required empty public constructor
    }

    public ExpenseViewModel viewModel;
    /**
     * Set to the current moment in onCreateView and replaced by midnight of the picked day when a
     * date is confirmed; saving uses only its yyyyMMdd form.
     */
    public Date selectedDate = null;
    public SingleDateAndTimePicker datePicker;
    public MaterialDialog amountDialog;
    public MaterialDialog calculatorDialog;
    public TextView plus;
    public TextView minus;
    public TextView multiply;
    public TextView divide;

    public TextView currentInput;
    public TextView expressionView;
    /**
     * Last successful calculator result. The Done button writes it into the amount field, and it
     * keeps its earlier value when evaluate throws.
     */
    public double evaluatedExp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entryType = getArguments().getString(ARG_PARAM1);
            categoryName = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Is 1 while the operand being typed already contains a '.' and 0 otherwise. Operators, Clear
     * and backspacing over a dot reset it to 0.
     */
    public int dotCounter;
    /**
     * The last expression sent to the evaluator. When "=" is pressed with an empty input it is
     * evaluated again as it is, and any pending text in expressionView is discarded.
     */
    public String expression = "";
    public String currentInputText = "";
    public Double evaluatedInputDouble = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_expense_transaction, container, false);
        AnalyticsUseCase analyticsUseCase = new AnalyticsUseCase(AmplitudeAnalytics.Companion.getInstance());
        // The factory injects the analytics use case, and the view model is scoped to this
        // fragment.
        viewModel = new ViewModelProvider(this, new ExpenseViewModelFactory(analyticsUseCase)).get(ExpenseViewModel.class);
        amountInput = (CurrencyEditText) rootView.findViewById(R.id.amount_input);
        amountInput.setUp();
        // The progress dialog's dismiss listener reopens it while showDialog is true, so in that
        // state dismissing it has no lasting effect.
        amountDialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.dialog_amount_content)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .progress(false, 100, true)
                .dismissListener(di -> {
                    if(showDialog) amountDialog.show();
                })
                .build();
        amountInput.setHint("0.00");
        // Showing the keyboard is posted so it runs after focus handling completes. The activity
        // is checked because the fragment may be detached by the time the runnable runs.
        amountInput.setOnFocusChangeListener((view, b) -> {
                amountInput.post(() -> {
                    if(getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
        });
        // The tag serves as a one-shot flag. onChanged reports isUserEvent as true only when the
        // tag is null, and only the calculator's Done clears it right before writing its result.
        // Starting with "User" makes ordinary typed changes report false.
        amountInput.setTag("User");
        amountInput.setValueChangeListener(new CurrencyEditText.ValueChangeListener() {
            @Override
            public void onCleared() {

            }

            @Override
            public void onChanged(double value) {
                boolean isUserEvent = false;
                // Restoring "User" here means only the first change after a cleared tag counts,
                // since one calculator write reports true once.
                if (amountInput != null && amountInput.getTag() == null) {
                    amountInput.setTag("User");
                    isUserEvent = true;
                }
                if (viewModel != null) {
                    viewModel.onAmountChanged(isUserEvent);
                }
            }
        });
        rootView.findViewById(R.id.calculator).setOnClickListener(v -> showCalculator());
        // Requesting focus fires the focus listener above, which opens the keyboard on entry.
        amountInput.requestFocus();
        ((TextView) rootView.findViewById(R.id.currency)).setText(LocalSave.getcurrency(getContext()));
        // The keyboard is hidden before going back, while the focused view still exists to supply
        // its window token.
        rootView.findViewById(R.id.back).setOnClickListener(v -> {
            hideKeyboard();
            getActivity().onBackPressed();
        });

        viewModel.setEntryType(entryType);
        // Only "income" (in any case) gets the green colour and the income title; every other
        // value gets the red expense look. saveEntry, however, tests for "expense".
        if(entryType.equalsIgnoreCase("income")) {
            rootView.findViewById(R.id.green).setBackgroundColor(Constant.getColor(getContext(), R.color.incomeGreen));
            ((TextView) rootView.findViewById(R.id.top_lable)).setText(R.string.record_income);
            ((TextView) rootView.findViewById(R.id.category_name)).setText(categoryName.toUpperCase());
        } else {
            rootView.findViewById(R.id.green).setBackgroundColor(Constant.getColor(getContext(), R.color.expenseRed));
            ((TextView) rootView.findViewById(R.id.top_lable)).setText(R.string.record_expense);
            ((TextView) rootView.findViewById(R.id.category_name)).setText(categoryName.toUpperCase());
        }

        rootView.findViewById(R.id.save).setOnClickListener(v -> {
            validateAndSave();
        });

        // Starts at the current time rather than midnight; this does not change the saved key,
        // which keeps only year, month and day.
        selectedDate =  Timestamp.now().toDate();
        ((TextView) rootView.findViewById(R.id.date_text_view)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Timestamp.now().toDate()));
        ((TextView) rootView.findViewById(R.id.date_text_view)).setTextColor(Constant.getColor(getContext(), R.color.textColor));
        ((TextView) rootView.findViewById(R.id.date_text_view)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compared case-insensitively, so text equal to the "DD/MM/YYYY" placeholder shows
                // grey and any real date shows in the normal text colour.
                if(((TextView) rootView.findViewById(R.id.date_text_view)).getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    ((TextView) rootView.findViewById(R.id.date_text_view)).setTextColor(Constant.getColor(getContext(), R.color.greyColor));
                } else {
                    ((TextView) rootView.findViewById(R.id.date_text_view)).setTextColor(Constant.getColor(getContext(), R.color.textColor));
                }
            }
        });

        rootView.findViewById(R.id.date_view).setOnClickListener(dateView -> {
            // When the activity was started with an "id" extra, the date is locked and only a
            // toast is shown.
            if(getActivity().getIntent().getStringExtra("id") != null) {
                Toast.makeText(getContext(), R.string.expense_cannot_change_date, Toast.LENGTH_SHORT).show();
            } else {
                // The dialog cannot be cancelled and closes only through its Cancel or OK buttons.
                MaterialDialog datePickerDialog = new MaterialDialog.Builder(getActivity())
                        .customView(R.layout.dialog_single_date_picker, false)
                        .cancelable(false)
                        .typeface("lato_bold.ttf", "lato_regular.ttf")
                        .show();
                datePickerDialog.getCustomView().findViewById(R.id.button_cancel).setOnClickListener(v -> {
                    datePickerDialog.dismiss();
                });
                // OK keeps only the day. A picked 14:35 becomes 00:00:00 of the same day, and the
                // label shows it as dd/MM/yyyy.
                datePickerDialog.getCustomView().findViewById(R.id.button_ok).setOnClickListener(v -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(datePicker.getDate());
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
                    ((TextView) rootView.findViewById(R.id.date_text_view)).setText(today);
                    selectedDate = calendar.getTime();
                    datePickerDialog.dismiss();
                });

                // Assigned after the listeners are set, which is enough because the OK listener
                // reads datePicker only when clicked later.
                datePicker = (SingleDateAndTimePicker) datePickerDialog.getCustomView().findViewById(R.id.single_day_picker);
            }
        });
        return rootView;
    }

    /**
     * Needs the focused view's window token, so nothing happens when no view has focus.
     */
    private void hideKeyboard() {
        if(getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            //Hide the keyboard

            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void validateAndSave() {
        // Requires non-empty text and a numeric value above zero; an empty field or 0 shows a
        // toast and nothing is saved.
        if (amountInput.getText().length() > 0 && amountInput.getNumericValue() > 0) {
            hideKeyboard();
            saveEntry();
        } else {
            Toast.makeText(getActivity(), R.string.please_enter_amount, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean showDialog = false;

    /**
     * Assumes a signed-in Firebase user, since getCurrentUser() is dereferenced without a check.
     * The display name is optional and is set only when present.
     */
    public final void saveEntry() {
        ExpenseEntry expenseEntry = new ExpenseEntry();
        // An "expense" entry stores the amount negated, so 25.50 is saved as -25.5; every other
        // type is saved positive.
        if (entryType.equalsIgnoreCase("expense")) {
            expenseEntry.setA(-amountInput.getNumericValue());
        } else {
            expenseEntry.setA(amountInput.getNumericValue());
        }
        expenseEntry.setbId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        expenseEntry.setbE(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
            expenseEntry.setbN(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }
        expenseEntry.setC(categoryName);
        expenseEntry.setN(((EditText) rootView.findViewById(R.id.notes)).getText().toString());
        expenseEntry.setDDirect();

        HashMap<String, Object> map = new HashMap<>();
        // The field key is the current time in epoch milliseconds, so each save adds its own
        // field. The "date" field holds the day as an int made of its yyyyMMdd digits.
        map.put("" + Timestamp.now().toDate().getTime(), expenseEntry.child);
        map.put("date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDate)));
        // The document id is the same yyyyMMdd string, and SetOptions.merge keeps entries already
        // saved for that day. The write is not awaited, so the activity finishes right away.
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getContext())).document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDate)).set(map, SetOptions.merge());

        Bundle params1 = new Bundle();
        params1.putString("entry_category", expenseEntry.getC());
        params1.putDouble("entry_value", expenseEntry.getA());
        params1.putString("entry_notes", expenseEntry.getN());
        Common.addEvent(getContext(), "expense_management_add_entry_save", params1, false);
        viewModel.onEntrySaved(expenseEntry, selectedDate);
        if(getActivity() != null) {
            Analytics.logExpense(expenseEntry, entryType, getActivity());
        }

        getActivity().finish();
    }

    /**
     * With an operand typed, it moves operand and operator into expressionView and starts a new
     * operand. With no operand typed, it replaces the last character of the expression: "12+"
     * followed by "*" gives "12*". If both are empty, nothing happens.
     */
    public final void appendOperator(String operator) {
        if (currentInput.getText().length() != 0) {
            String inputText = currentInput.getText().toString();
            expressionView.setText(expressionView.getText() + inputText + operator);
            currentInput.setText("");
            dotCounter = 0;
        } else {
            String currentExpression = expressionView.getText().toString();
            if (currentExpression.length() > 0) {
                currentExpression = currentExpression.substring(0, currentExpression.length() - 1) + operator;
                expressionView.setText(currentExpression);
            }
        }
    }

    /**
     * Joins the pending expression and current operand, for example "12*" and "3" giving "12*3",
     * evaluates that to 36.0, and shows it in the business number format as the new operand for
     * further input.
     */
    public final void evaluateExpression() {
        if (currentInput.getText().length() != 0) {
            currentInputText = currentInput.getText().toString();
            expression = expressionView.getText().toString() + currentInputText;
        }
        expressionView.setText("");
        // An empty expression becomes "0.0", so pressing "=" on a blank calculator yields 0.
        if (expression.length() == 0) {
            expression = "0.0";
        }
        try {
            evaluatedExp = evaluatedInputDouble = (Double) new ExtendedDoubleEvaluator().evaluate(expression);
            // The pattern comes from the business's number setting, and US symbols make the
            // decimal separator '.'.
            DecimalFormat df = new DecimalFormat(LocalSave.getNumberSystem(getActivity()), new DecimalFormatSymbols(Locale.US));
            String formattedOutput = df.format(evaluatedInputDouble);
            currentInput.setText(formattedOutput);
        } catch (Exception e) {
            currentInput.setText(getString(R.string.error));
            expressionView.setText("");
            expression = "";
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog and new view references each time it opens, but expression, dotCounter
     * and evaluatedExp are fields, so they carry over from the previous opening.
     */
    public final void showCalculator() {
        final TextView one, two, three, four, five, six, seven, eight, nine, zero, point, equal;
        final ImageView backspace;
        calculatorDialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.calculator_layout, false)
                .positiveText(R.string.dialog_calculator_content)
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    // Clearing the tag first makes the onChanged triggered by setText report a
                    // user event. "#.##" keeps at most two decimals: 36.0 shows as "36" and 10/3
                    // as "3.33".
                    amountInput.setTag(null);
                    amountInput.setText(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(evaluatedExp));
                    amountInput.setSelection(amountInput.getText() != null ? amountInput.getText().toString().length() : 0);
                    dialog.dismiss();
                })
                .positiveText(R.string.done)
                .onNeutral((dialog, which) -> dialog.dismiss())
                .negativeText(R.string.clear)
                .onNegative((dialog, which) -> {
                    expressionView.setText("");
                    currentInput.setText("");
                    dotCounter = 0;
                    expression = "";
                })
                .show();

        zero = calculatorDialog.getCustomView().findViewById(R.id.zero);
        one = calculatorDialog.getCustomView().findViewById(R.id.one);
        two = calculatorDialog.getCustomView().findViewById(R.id.two);
        three = calculatorDialog.getCustomView().findViewById(R.id.three);
        four = calculatorDialog.getCustomView().findViewById(R.id.four);
        five = calculatorDialog.getCustomView().findViewById(R.id.five);
        six = calculatorDialog.getCustomView().findViewById(R.id.six);
        seven = calculatorDialog.getCustomView().findViewById(R.id.seven);
        eight = calculatorDialog.getCustomView().findViewById(R.id.eight);
        nine = calculatorDialog.getCustomView().findViewById(R.id.nine);
        plus = calculatorDialog.getCustomView().findViewById(R.id.plus);
        minus = calculatorDialog.getCustomView().findViewById(R.id.minus);
        multiply = calculatorDialog.getCustomView().findViewById(R.id.multiply);
        divide = calculatorDialog.getCustomView().findViewById(R.id.divide);
        backspace = calculatorDialog.getCustomView().findViewById(R.id.back);
        equal = calculatorDialog.getCustomView().findViewById(R.id.equal);
        point = calculatorDialog.getCustomView().findViewById(R.id.point);
        currentInput = calculatorDialog.getCustomView().findViewById(R.id.input_field);
        expressionView = calculatorDialog.getCustomView().findViewById(R.id.expression);

        zero.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "0"));
        one.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "1"));
        two.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "2"));
        three.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "3"));
        four.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "4"));
        five.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "5"));
        six.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "6"));
        seven.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "7"));
        eight.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "8"));
        nine.setOnClickListener(view -> currentInput.setText(currentInput.getText() + "9"));
        point.setOnClickListener(view -> {
            // A point is added only once per operand and never as the first character, so ".5" has
            // to be typed as "0.5".
            if (dotCounter == 0 && currentInput.getText().length() != 0) {
                currentInput.setText(currentInput.getText() + ".");
                dotCounter++;
            }
        });
        backspace.setOnClickListener(view -> {

            currentInputText = currentInput.getText().toString();
            if (currentInputText.length() > 0) {
                // Deleting a trailing dot lets the operand take a point again.
                if (currentInputText.endsWith(".")) {
                    dotCounter = 0;
                }
                String updatedText = currentInputText.substring(0, currentInputText.length() - 1);

                // A closing bracket removes its whole group by walking back and counting nesting
                // until the matching '(' is found. For "2*(3+4)" the count reaches zero at index 2
                // and "2*" remains. Without a match the last two characters are cut, so "12)"
                // becomes "1".
                if (currentInputText.endsWith(")")) {
                    // Remove the whole bracketed group ending at the last character
                    char[] arr = currentInputText.toCharArray();
                    int cutIndex = arr.length - 2;
                    int skip = 1;
                    int i = arr.length - 2;
                    for (; i >= 0; i--) {
                        if (arr[i] == ')') {
                            skip++;
                        } else if (arr[i] == '(') {
                            skip--;
                        } else if (arr[i] == '.') {
                            dotCounter = 0;
                        }
                        if (skip == 0) {
                            cutIndex = i;
                            break;
                        }
                    }
                    updatedText = currentInputText.substring(0, cutIndex);
                }

                // A lone "-" or text ending in "sqrt" left after deleting is cleared completely,
                // and a trailing "^" is dropped with the deleted character.
                if (updatedText.equals("-") || updatedText.endsWith("sqrt")) updatedText = "";
                if (updatedText.endsWith("^")) {
                    updatedText = updatedText.substring(0, updatedText.length() - 1);
                }
                currentInput.setText(updatedText);
            }
        });
        // All four operators go through appendOperator, so pressing another operator straight
        // after one replaces it instead of stacking.
        minus.setOnClickListener(view -> appendOperator("-"));
        plus.setOnClickListener(view -> appendOperator("+"));
        multiply.setOnClickListener(view -> appendOperator("*"));
        divide.setOnClickListener(view -> appendOperator("/"));
        equal.setOnClickListener(view -> evaluateExpression());
    }
}
