/*
 * Drives a form for adding or editing a supplier and its tags. A supplier id in the "param1"
 * argument switches the form to edit mode: the supplier is observed through SupplierViewModel and
 * copied into the fields, and a delete button appears. Tags are held as Labels in selectedLabels,
 * shown by labelAdapter, and chosen in a separate bottom sheet whose selection is merged back when
 * it is dismissed; new tags are written into the business document's tags map. Saving collects the
 * fields into a Supplier, passes it to the view model together with the selected labels, and then
 * goes back.
 */
package com.eldevio.pos.purchase.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.ColorRes;
import com.eldevio.pos.purchase.DialogRes;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.StringRes;
import com.eldevio.pos.purchase.adapter.LabelAdapter;
import com.eldevio.pos.purchase.adapter.SelectableLabelAdapter;
import com.eldevio.pos.purchase.binding.PurchaseFilterBinding;
import com.eldevio.pos.purchase.binding.PurchaseItemFormBinding;
import com.eldevio.pos.purchase.viewmodel.SupplierViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
public class SupplierDetailFragment extends Fragment implements View.OnClickListener{
    /**
     * Null means a new supplier is being added. Otherwise this is the id of the supplier to load,
     * edit or delete.
     */
    private String supplierId;
    private View rootView;

    private PurchaseItemFormBinding binding;
    private SupplierViewModel viewModel;
    /**
     * These are the labels shown on the form and saved with the supplier. The code changes this
     * list in place with clear and add, then notifies labelAdapter.
     */
    List<Labels> selectedLabels = new ArrayList<>();
    /**
     * Holds "title:_:colour" keys for the labels read from the loaded supplier, so duplicates are
     * skipped when its tags map is delivered again.
     */
    List<String> selectedTagKeys = new ArrayList<>();
    /**
     * Holds the keys of every known tag in the same "title:_:colour" form. Each view-model update
     * replaces the whole list.
     */
    List<String> allTagKeys = new ArrayList<>();
    /**
     * Holds every known tag. Each view-model update replaces it, and showTagsSheet appends any
     * selected labels that are missing from it.
     */
    public List<Labels> allLabels = new ArrayList<>();
    private LabelAdapter labelAdapter;
    private SelectableLabelAdapter tagAdapter;
    /**
     * Set just before the tags sheet is closed by creating a tag. The dismiss listener then keeps
     * selectedLabels as they are and clears the flag.
     */
    private boolean ignoreDismiss = false;
    /**
     * Holds the supplier delivered by loadSupplier. When it is set, saveSupplier updates this
     * object instead of creating a supplier with a new id.
     */
    private Supplier editingSupplier = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            supplierId = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_supplier_detail,container, false);
        rootView = binding.getRoot();


        setupViews(binding);

        return rootView;
    }

    private void setupViews(PurchaseItemFormBinding binding){
        // The view model must exist before the observers below and loadSupplier, because all of
        // them read from viewModel.
        initViewModel();

        // The header reads the add or edit string followed by the supplier string, chosen by
        // whether an id was passed.
        if(supplierId == null){
            binding.hintLabel.setText(getString(StringRes.add)+" "+getString(StringRes.supplier));
        }else{
            binding.hintLabel.setText(getString(StringRes.edit)+" "+getString(StringRes.supplier));
        }

        binding.photoImage.setOnClickListener(this);
        binding.rowLayout.setOnClickListener(this);
        binding.titleLabel.setOnClickListener(this);
        binding.totalLabel.setOnClickListener(this);

        // The phone-code label starts with the locally saved code. loadSupplier replaces it only
        // when the supplier has a code of its own.
        binding.priceLabel.setText(LocalSave.getphoneCode(getActivity()));

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(0);
        binding.variantList.setLayoutManager(layoutManager);
        binding.variantList.setItemAnimator(new DefaultItemAnimator());
        binding.variantList.setNestedScrollingEnabled(false);

        // A fresh list replaces the one from the field initializer, and the label adapter is built
        // on it at the end of this method.
        selectedLabels = new ArrayList<>();
        viewModel.initLabels();

        observeLabels();
        observeTags();

        if(supplierId == null){
            binding.scanButton.setVisibility(View.GONE);
        }else{
            loadSupplier();
            binding.scanButton.setVisibility(View.VISIBLE);
            binding.scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });
        }

        // The placeholder shows while no label is selected. loadSupplier repeats this check after
        // it adds the supplier's tags.
        if(selectedLabels.size() == 0){
            binding.titleLabel.setVisibility(View.VISIBLE);
        }else{
            binding.titleLabel.setVisibility(View.GONE);
        }
        labelAdapter = new LabelAdapter(selectedLabels, null);
        labelAdapter.setListener(this);
        binding.variantList.setAdapter(labelAdapter);
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so it lives as long as the fragment and is
        // shared by every observer here.
        viewModel = ViewModelProviders.of(this).get(SupplierViewModel.class);
    }

    private void observeTags(){
        viewModel.getLabelNames().observe(this, new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> labels) {
                // The delivered list is kept by reference, so later appends to allTagKeys in
                // showTagsSheet go into the list the view model delivered.
                allTagKeys = labels;
            }
        });
    }

    private void observeLabels(){
        viewModel.getLabels().observe(this, new Observer<ArrayList<Labels>>() {
            @Override
            public void onChanged(ArrayList<Labels> labels) {
                allLabels = labels;
            }
        });
    }

    /**
     * Asks for confirmation before deleting. On confirm, the dialog closes, the view model deletes
     * the supplier by id, the keyboard is hidden and the fragment navigates back; cancel adds no
     * action of its own.
     */
    private void showDeleteDialog(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(StringRes.delete_supplier_title);
        builder.iconRes(DialogRes.delete_icon);
        builder.titleColorRes(ColorRes.dialog_accent);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.content(StringRes.delete_supplier_message);
        builder.positiveText(StringRes.delete);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                viewModel.deleteSupplier(supplierId);
                hideKeyboard();
                getActivity().onBackPressed();
            }
        });
        builder.negativeText(StringRes.cancel);
        builder.show();
    }

    /**
     * Either updates the loaded supplier or starts a new one. A new supplier gets its id from a
     * fresh document reference under the selected business's supplier collection; document() only
     * generates the id and writes nothing.
     */
    private void saveSupplier() {
        Supplier item = new Supplier();

        if(editingSupplier != null) {
            item = editingSupplier;
        }else{
            DocumentReference ref = Reff.getBusinessSupplier(LocalSave.getSelectedBusinessId(getActivity())).document();
            item.setId(ref.getId());
        }

        // Every field is overwritten from the form, so clearing an input saves an empty string
        // instead of keeping the old value.
        item.setuAt();
        // The binding names differ from the supplier fields: discountInput holds the name,
        // unitInput the number, quantityInput the email, taxInput the note, codeInput the address,
        // noteInput the pincode and remarksInput the website.
        item.setName(binding.discountInput.getText().toString());
        item.setPhoneCode(binding.priceLabel.getText().toString());
        item.setNumber(binding.unitInput.getText().toString());
        item.setEmail(binding.quantityInput.getText().toString());
        item.setNote(binding.taxInput.getText().toString());

        item.setAddress(binding.codeInput.getText().toString());
        item.setPincode(binding.noteInput.getText().toString());
        item.setWebsite(binding.remarksInput.getText().toString());

        // The labels go to the view model together with the supplier. Navigation back follows at
        // once, without waiting for any result.
        viewModel.saveSupplierTags(selectedLabels, item);
        getActivity().onBackPressed();
    }

    /**
     * Fills the form each time the observed supplier changes. The name is always set, but other
     * fields are set only when they are non-null, so a missing value leaves the current text in
     * place, such as the locally saved phone code.
     */
    private void loadSupplier(){
        viewModel.getSupplier(supplierId).observe(this, new Observer<Supplier>() {
            @Override
            public void onChanged(Supplier supplier) {
                editingSupplier = supplier;
                binding.discountInput.setText(supplier.getName());

                if(supplier.getPhoneCode() != null){
                    binding.priceLabel.setText(supplier.getPhoneCode());
                }

                if(supplier.getNumber() != null){
                    binding.unitInput.setText(supplier.getNumber());
                }

                if(supplier.getEmail() != null){
                    binding.quantityInput.setText(supplier.getEmail());
                }

                if(supplier.getNote() != null){
                    binding.taxInput.setText(supplier.getNote());
                }

                if(supplier.getAddress() != null){
                    binding.codeInput.setText(supplier.getAddress());
                }

                if(supplier.getPincode() != null){
                    binding.noteInput.setText(supplier.getPincode());
                }

                if(supplier.getWebsite() != null){
                    binding.remarksInput.setText(supplier.getWebsite());
                }

                if(supplier.getTags() != null){
                    // Tag keys are kept as "title:_:colour"
                    Map<String, Object> tags = (Map<String, Object>) supplier.getTags().get(0);
                    for (Map.Entry<String, Object> entry : tags.entrySet()) {
                        // The composed key prevents adding a label twice when the observer fires
                        // again. For example, title "wholesale" with colour "blue" gives
                        // "wholesale:_:blue", which is added only once even if the supplier is
                        // delivered twice.
                        if(!selectedTagKeys.contains(entry.getKey()+":_:"+entry.getValue().toString())) {
                            selectedTagKeys.add(entry.getKey()+":_:"+entry.getValue().toString());
                            selectedLabels.add(new Labels(entry.getKey(), entry.getValue().toString()));
                        }
                    }
                    if(selectedLabels.size() == 0){
                        binding.titleLabel.setVisibility(View.VISIBLE);
                    }else{
                        binding.titleLabel.setVisibility(View.GONE);
                    }
                    // The adapter is refreshed only when the supplier has tags; otherwise the list
                    // and the placeholder stay as setupViews left them.
                    labelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Merges a tags map whose only entry maps this label's title to FieldValue.delete(). With
     * SetOptions.merge, Firestore removes that one key from the business document's tags and
     * leaves the other tags and fields alone.
     */
    public void saveLabel(Labels label) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> labelMap = new HashMap<>();
        labelMap.put(label.getTitle(), FieldValue.delete());
        map.put("tags", labelMap);
        Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(map, SetOptions.merge());
    }

    /**
     * Adds or overwrites one tag title with its colour in the business document's tags map, and
     * the merge keeps the other tags. Afterwards the add_tag view is shown only while no label is
     * selected, and the keyboard is hidden.
     */
    private void saveTag(String tag, String colour) {
        Map<String, Object> allLabels = new HashMap<>();
        Map<String, Object> labels = new HashMap<>();
        labels.put(tag, colour);

        allLabels.put("tags", labels);
        Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(allLabels, SetOptions.merge());
        if(selectedLabels.size() == 0){
            rootView.findViewById(PurchaseResourceIds.add_tag).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(PurchaseResourceIds.add_tag).setVisibility(View.GONE);
        }
        hideKeyboard();
    }
    
    /**
     * Gives the ten colour names offered in the tag sheet's spinner. The chosen name is stored as
     * the new tag's colour.
     */
    private List<String> defaultTagColours(){
        List<String> items = new ArrayList<>();

        items.add("red");
        items.add("blue");
        items.add("pink");
        items.add("purple");
        items.add("green");
        items.add("yellow");
        items.add("orange");
        items.add("cyan");
        items.add("brown");
        items.add("indigo");

        return items;
    }

    public void showTagsSheet(){
        // Nothing happens when the fragment has no activity. The local binding below belongs to
        // the tags sheet, not the form, and hides the field for the rest of this method.
        if(getActivity() != null) {
            PurchaseFilterBinding binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutRes.sheet_supplier_tags, null, false);

            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(binding.getRoot());
            dialog.show();

            // Only in landscape is the sheet expanded, and it is capped at 450dp when the screen
            // is wider than that. In portrait it opens in its default state.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // Limit the sheet to 450dp wide on large landscape screens
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
                }
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // On an ordinary dismiss, the selection is rebuilt from the sheet: each known
                    // label whose "title:_:colour" key is in the tag adapter's selectedTags is
                    // kept, in allLabels order. After a tag is created, the flag is only reset,
                    // which leaves the new label in place.
                    if (!ignoreDismiss) {
                        selectedLabels.clear();
                        for (Labels label : allLabels) {
                            if (tagAdapter.selectedTags.contains(label.getTitle() + ":_:" + label.getColour())) {
                                selectedLabels.add(label);
                            }
                        }
                        // These visibility changes act on the sheet's applyButton, which also
                        // contains the create_tag button.
                        if(selectedLabels.size() == 0){
                            binding.applyButton.setVisibility(View.VISIBLE);
                        }else{
                            binding.applyButton.setVisibility(View.GONE);
                        }

                        labelAdapter.notifyDataSetChanged();
                    } else {
                        ignoreDismiss = false;
                    }
                }
            });

            // items holds the keys of the labels already selected, and it becomes the tag
            // adapter's starting selection.
            List<String> items = new ArrayList<>();
            for(Labels label: selectedLabels){
                items.add(label.getTitle()+":_:"+label.getColour());
            }
            // A selected label whose key is not among the known tags is appended to allLabels and
            // allTagKeys, so every selected label appears in the sheet's list.
            for(Labels label: selectedLabels){
                if(!allTagKeys.contains(label.getTitle()+":_:"+label.getColour())){
                    allLabels.add(label);
                    allTagKeys.add(label.getTitle()+":_:"+label.getColour());
                }
            }
            tagAdapter = new SelectableLabelAdapter(allLabels, items);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.filterList.setLayoutManager(linearLayoutManager);
            binding.filterList.setItemAnimator(new DefaultItemAnimator());
            binding.filterList.setAdapter(tagAdapter);
            binding.filterList.setNestedScrollingEnabled(false);
            tagAdapter.setListener(this);

            ArrayAdapter<String> colourAdapter = new ArrayAdapter<>(getActivity(), LayoutRes.item_colour_spinner, defaultTagColours());
            colourAdapter.setDropDownViewResource(LayoutRes.item_colour_spinner_dropdown);
            binding.typeSpinner.setAdapter(colourAdapter);
            binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            binding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Creating a tag requires a non-empty name. The name is lowercased, so "VIP" becomes
            // "vip", and paired with the spinner's colour; the label is then added to the form and
            // written to the business. ignoreDismiss is set before dismiss() so the listener sees
            // the flag.
            binding.applyButton.findViewById(PurchaseResourceIds.create_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(binding.searchInput.getText().length() > 0){
                        selectedLabels.add(new Labels(binding.searchInput.getText().toString().toLowerCase(), binding.typeSpinner.getSelectedItem().toString()));
                        labelAdapter.notifyDataSetChanged();
                        saveTag(binding.searchInput.getText().toString().toLowerCase(), binding.typeSpinner.getSelectedItem().toString());
                        ignoreDismiss = true;
                        dialog.dismiss();
                    }else{
                        Toast.makeText(getActivity(), "Tag Name Cannot Be Empty", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == PurchaseResourceIds.back){
            getActivity().onBackPressed();
        }

        // Both the tags row and the add-tag control open the tags sheet.
        if(id == PurchaseResourceIds.tags_layout || id == PurchaseResourceIds.add_tag){
            showTagsSheet();
        }

        if(id == PurchaseResourceIds.save){
            // A supplier name is required. With an empty name nothing is saved and a toast is
            // shown instead.
            if(binding.discountInput.getText().length() > 0){
                saveSupplier();
            }else{
                Toast.makeText(getActivity(), getString(StringRes.supplier_name_required), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void hideKeyboard() {
        // Hides the soft keyboard only when a view holds focus and has a window token.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
