/*
 * Screen for entering a one-off item: the price is typed on an on-screen keypad into labelTwo, and
 * the item can be given a name and optionally kept as an item. onCreateView inflates the binding
 * and obtains the view model. onViewCreated sends the clicks of the rows, labels, icon and apply
 * button to a single onClick, which acts on the clicked view's id. Submitting validates the
 * fields, passes them to InstantItemViewModel.saveInstantItem and then leaves the screen with a
 * back press.
 */
package com.eldevio.pos.salescounter.instant;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.databinding.ItemSalesCounterBinding;

import java.util.Objects;

public class InstantItemFragment extends SyncFragment implements View.OnClickListener {


    /**
     * Bundle keys under which newInstance stores its two arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InstantItemFragment.
     */
    public static InstantItemFragment newInstance(String param1, String param2) {

        InstantItemFragment frag = new InstantItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set through setArguments are restored by the framework when the fragment is
        // re-created.
        frag.setArguments(args);
        return frag;
    }
    /**
     * Set in onCreateView and used by every handler, so no handler may run before the view exists.
     */
    private ItemSalesCounterBinding binding;
    private InstantItemViewModel mViewModel;

    /**
     * A price is always required. The name is required only when the save checkbox is ticked, so
     * an unticked entry may go through with no name.
     */
    private void validateAndSubmit() {
        if (binding.labelTwo.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), getString(SalesCounterStrings.enterPrice), Toast.LENGTH_LONG).show();

        } else {
            if (binding.selectCheckBox.isChecked()) {
                if (binding.labelOne.getText().length() > 0) {
                    submitEntry();

                } else {

                    Toast.makeText(getActivity(), getString(SalesCounterStrings.enterItemName), Toast.LENGTH_LONG).show();

                }
            } else {
                submitEntry();
            }
        }
    }

    /**
     * The view model receives the raw texts. A back press then closes this screen once the item is
     * recorded.
     */
    private void submitEntry() {
        String name = binding.labelOne.getText().toString();
        String amount = binding.labelTwo.getText().toString();
        boolean saveToItems = binding.selectCheckBox.isChecked();
        mViewModel.saveInstantItem(name, amount, saveToItems);
        getActivity().onBackPressed();

    }

    /**
     * The input is prefilled with the current name and capitalises sentences. Empty input leaves
     * the name unchanged and shows a toast. requireNonNull throws if the fragment has no context.
     */
    private void showNameDialog() {


        MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getContext()));
        builder.title(SalesCounterStrings.itemNameTitle);

        builder.titleColorRes(ColorIds.dialogWidgetColor);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.input(getString(SalesCounterStrings.itemNameHint), binding.labelOne.getText(), new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {


                if (input.length() > 0) {
                    binding.labelOne.setText(input.toString());
                } else {
                    Toast.makeText(getActivity(), getString(SalesCounterStrings.itemNameEmpty), Toast.LENGTH_LONG).show();

                }

            }
        });
        builder.positiveText(SalesCounterStrings.dialogOk);
        builder.negativeText(SalesCounterStrings.dialogCancel);
        builder.show();

    }

    /**
     * Every listed view reports to this fragment's onClick.
     */
    private void bindClickListeners() {
        binding.rowThree.setOnClickListener(this);
        binding.rowFour.setOnClickListener(this);
        binding.rowFive.setOnClickListener(this);
        binding.rowSix.setOnClickListener(this);
        binding.rowSeven.setOnClickListener(this);
        binding.rowEight.setOnClickListener(this);
        binding.rowNine.setOnClickListener(this);
        binding.rowTen.setOnClickListener(this);
        binding.rowEleven.setOnClickListener(this);
        binding.rowTwo.setOnClickListener(this);
        binding.rowThirteen.setOnClickListener(this);
        binding.rowTwelve.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
    }

    /**
     * The checks are separate ifs rather than else-ifs, so every one is tested on each click.
     */
    public void onClick(View v) {
        if (v.getId() == ResourceIds.optionText) {

            showNameDialog();
        }
        if (v.getId() == ResourceIds.backButton) {

            getActivity().onBackPressed();


        }
        if (v.getId() == ResourceIds.saveItemRow) {

            // Tapping the row flips the checkbox, so the whole row acts as the box.
            binding.selectCheckBox.setChecked(!binding.selectCheckBox.isChecked());
        }

        if (v.getId() == ResourceIds.key1) {

            binding.labelTwo.append("1");
        }
        if (v.getId() == ResourceIds.key2) {

            binding.labelTwo.append("2");
        }
        if (v.getId() == ResourceIds.key3) {

            binding.labelTwo.append("3");
        }
        if (v.getId() == ResourceIds.key4) {

            binding.labelTwo.append("4");
        }
        if (v.getId() == ResourceIds.key5) {

            binding.labelTwo.append("5");
        }
        if (v.getId() == ResourceIds.key6) {

            binding.labelTwo.append("6");
        }
        if (v.getId() == ResourceIds.key7) {

            binding.labelTwo.append("7");
        }
        if (v.getId() == ResourceIds.key8) {

            binding.labelTwo.append("8");
        }
        if (v.getId() == ResourceIds.key9) {

            binding.labelTwo.append("9");
        }
        if (v.getId() == ResourceIds.key0) {

            binding.labelTwo.append("0");
        }

        // A decimal point is appended only when the text has none yet. For example, "12" becomes
        // "12.", and a second press changes nothing.
        if (v.getId() == ResourceIds.keyBottomLeft) {

            if (!binding.labelTwo.getText().toString().contains(".")) {
                binding.labelTwo.append(".");

            }
        }
        // Deletes the last character, so "12.5" becomes "12.". Empty text is left as it is.
        if (v.getId() == ResourceIds.keyBottomRight) {
            try {
                if (binding.labelTwo.getText().length() > 0) {
                    binding.labelTwo.setText(binding.labelTwo.getText().toString().substring(0, binding.labelTwo.getText().toString().length() - 1));
                }
            } catch (Exception e) {
                System.out.println(e);
            }


        }

        // Only this key leads to validation and saving.
        if (v.getId() == ResourceIds.actionButton) {


            validateAndSubmit();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.instantItemFragment, container, false);
        // Scoping the provider to this fragment keeps the same view model across configuration
        // changes.
        mViewModel = new ViewModelProvider(this).get(InstantItemViewModel.class);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String ins = "(" + getString(SalesCounterStrings.instantLabel) + ")";
        // "0.00" shows only while the price text is empty.
        binding.labelTwo.setHint("0.00");

        binding.labelOne.setOnClickListener(this);
        // The currency symbol from LocalSave is shown beside the price.
        binding.labelThree.setText(LocalSave.getcurrency(getContext()));
        binding.iconImage.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);
        bindClickListeners();

    }
}
