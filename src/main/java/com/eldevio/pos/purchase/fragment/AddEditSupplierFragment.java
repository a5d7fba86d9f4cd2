/*
 * Adds or edits a supplier. With a "param1" argument it loads that supplier through
 * SupplierViewModel, fills the form and its tag chips, and shows a delete button; without one it
 * starts blank and later takes a new Firestore document id. Chips live in labels and are shown by
 * LabelDisplayAdapter. They are edited in a bottom sheet that lists labelOptions through
 * LabelListAdapter: closing the sheet rebuilds labels from the ticked keys, while adding a new tag
 * writes it into the business document's "tags" map and sets tagAdded so that rebuild is skipped.
 * Saving needs a non-empty name and hands the fields and labels to saveSupplierTags.
 */
package com.eldevio.pos.purchase.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.PurchaseAttrs;
import com.eldevio.pos.purchase.PurchaseColors;
import com.eldevio.pos.purchase.PurchaseLayoutIds;
import com.eldevio.pos.purchase.PurchaseStringIds;
import com.eldevio.pos.purchase.PurchaseViewIds;
import com.eldevio.pos.purchase.adapter.LabelDisplayAdapter;
import com.eldevio.pos.purchase.adapter.LabelListAdapter;
import com.eldevio.pos.purchase.databinding.BottomSheetLabelsBinding;
import com.eldevio.pos.purchase.databinding.FragmentAddEditSupplierBinding;
import com.eldevio.pos.purchase.viewmodel.SupplierViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
public class AddEditSupplierFragment extends Fragment implements View.OnClickListener {

    public FragmentAddEditSupplierBinding binding;
    /**
     * Taken from the "param1" argument in onCreate. Null means add mode; any value means edit
     * mode, with the supplier observed and delete enabled.
     */
    public String supplierId;
    public String secondaryArg;
    public View rootView;
    public SupplierViewModel viewModel;
    public LabelDisplayAdapter labelAdapter;
    /**
     * Tags shown as chips on this supplier and passed to saveSupplier. LabelDisplayAdapter holds this
     * same list instance.
     */
    public List<Labels> labels = new ArrayList<>();
    /**
     * Tag keys of the form "title:_:colour" read from the stored supplier; they keep repeated
     * emissions from adding the same chip twice.
     */
    public List<String> selectedTags = new ArrayList<>();
    /**
     * Keys of the form "title:_:colour", replaced by each getLabelNames emission.
     * showLabelsBottomSheet appends keys for current chips that are not yet present.
     */
    public List<String> existingTagKeys = new ArrayList<>();
    /**
     * Choices listed in the tag bottom sheet. Each getLabels emission replaces the list, and the
     * sheet appends any current chip missing from it.
     */
    public List<Labels> labelOptions = new ArrayList<>();
    /**
     * Set when a new tag is added from the sheet so the dismiss listener keeps labels as they are.
     * The listener resets it to false.
     */
    public boolean tagAdded = false;
    /**
     * The supplier from the latest observeSupplier emission. It stays null in add mode, where
     * saveSupplier builds a new one.
     */
    public Supplier supplier = null;
    /**
     * Adapter of the most recently opened sheet. The dismiss listener reads its selectedLabels.
     */
    public LabelListAdapter selectedLabelAdapter;


    private void initViewModel(){
        viewModel = new ViewModelProvider(this).get(SupplierViewModel.class);
    }

    private void showDeleteDialog(){
        new MaterialDialog.Builder(getContext())
                .title(PurchaseStringIds.deleteTitle)
                .contentColorRes(PurchaseColors.dialogContent)
                .titleColorAttr(PurchaseAttrs.dialogTitle)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .content(PurchaseStringIds.deleteMessage)
                .positiveText(PurchaseStringIds.delete)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Deletion goes through the view model by id; the keyboard is then hidden
                        // and the back press leaves this screen.
                        viewModel.deleteSupplier(supplierId);
                        hideKeyboard();
                        getActivity().onBackPressed();
                    }
                })
                .negativeText(PurchaseStringIds.cancel)
                .show();

    }


    /**
     * Edits the loaded supplier object in place or, in add mode, a new Supplier. Its id comes from
     * document() on the selected business's supplier collection, which Firestore generates locally
     * without writing anything. Every input is copied as text, so a blank field is saved as an
     * empty string.
     */
    private void saveSupplier(){


        Supplier supplier1 = new Supplier();
        if (supplier !=null ){
            supplier1 = supplier;
        }else {
            DocumentReference ref = Reff.getBusinessSupplier(LocalSave.getSelectedBusinessId(getActivity())).document();
            supplier1.setId(ref.getId());
        }

        supplier1.setuAt();
        supplier1.setName(binding.nameInput.getText().toString());
        supplier1.setPhoneCode(binding.phoneCodeInput.getText().toString());
        supplier1.setNumber(binding.numberInput.getText().toString());
        supplier1.setEmail(binding.emailInput.getText().toString());
        supplier1.setNote(binding.noteInput.getText().toString());
        supplier1.setAddress(binding.addressInput.getText().toString());
        supplier1.setPincode(binding.pincodeInput.getText().toString());
        supplier1.setWebsite(binding.websiteInput.getText().toString());

        // Chips are passed as the labels list together with the supplier, and the screen closes
        // right after the hand-off.
        viewModel.saveSupplierTags(labels,supplier1);
        getActivity().onBackPressed();
    }


    /**
     * A merge write of {"tags": {name: colour}} into the business document. Other entries in that
     * map stay, and an existing name gets the new colour; adding "fresh" with "green", for
     * example, sets tags.fresh to "green". The add-tag caller appends to labels first, so on that
     * path the empty placeholder ends up hidden.
     */
    public final void saveTagToBusiness(String name, String colour) {
        Map<String,Object> map = new HashMap<>();
        Map<String,String> tagMap = new HashMap<>();
        tagMap.put(name,colour);
        map.put("tags", tagMap);
        Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(map, SetOptions.merge());
        if (labels.size()==0){
            rootView.findViewById(PurchaseViewIds.emptyTags).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(PurchaseViewIds.emptyTags).setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    /**
     * The merge with FieldValue.delete() removes only the key named by the tag's title from the
     * business "tags" map. labels and the chip list are not touched here.
     */
    public void removeTag(Labels toBeDeleted){
        Map<String,Object> map = new HashMap<>();
        Map<String,FieldValue> tagMap = new HashMap<>();
        tagMap.put(toBeDeleted.getTitle(), FieldValue.delete());
        map.put("tags", tagMap);
        Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(map, SetOptions.merge());
    }


    /**
     * Ten fixed colour names for the sheet's spinner. The chosen name is stored as the tag's
     * colour string.
     */
    public final List<String> getColourOptions(){
        List<String> list = new ArrayList<>();
        list.add("red");
        list.add("blue");
        list.add("pink");
        list.add("purple");
        list.add("green");
        list.add("yellow");
        list.add("orange");
        list.add("cyan");
        list.add("brown");
        list.add("indigo");
        return list;
    }


    public void hideKeyboard(){
        // Acts only when some view has focus and is attached to a window; otherwise nothing is
        // hidden.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Called from onCreateView, so the view model lookup and the observers, which use this
     * fragment as lifecycle owner, are set up each time the view is built. The title switches
     * between add and edit on supplierId.
     */
    public final void setupView(FragmentAddEditSupplierBinding binding){
        initViewModel();
        if (supplierId == null){
            binding.titleText.setText(getString(PurchaseStringIds.add)+" "+ getString(PurchaseStringIds.supplier));
        }else {
            binding.titleText.setText(getString(PurchaseStringIds.edit)+" "+ getString(PurchaseStringIds.supplier));
        }
        binding.backButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.emptyTags.setOnClickListener(this);
        binding.addTagButton.setOnClickListener(this);

        // Default phone code from local settings. In edit mode, observeSupplier replaces it when
        // the stored supplier has one.
        binding.phoneCodeInput.setText(LocalSave.getphoneCode(getActivity()));

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // In the flexbox library, 0 means a row direction and 0 means no wrapping.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(0);
        binding.tagsRecycler.setLayoutManager(flexboxLayoutManager);
        binding.tagsRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.tagsRecycler.setNestedScrollingEnabled(false);


        // A new list each time the view is built. The display adapter created below and
        // observeSupplier both use this instance.
        labels = new ArrayList<>();

        // Labels are requested before the observers attach; their emissions replace labelOptions
        // and existingTagKeys.
        viewModel.initLabels();
        observeLabelOptions();
        observeExistingTags();
        if (supplierId == null){
            binding.deleteButton.setVisibility(View.GONE);
        }else {
            observeSupplier();
            binding.deleteButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }
        // labels was just reset, and LiveData does not deliver before the fragment starts, so the
        // placeholder always starts visible here; observeSupplier updates it once tags arrive.
        if (labels.size()==0){
            binding.emptyTags.setVisibility(View.VISIBLE);
        }else {
            binding.emptyTags.setVisibility(View.GONE);
        }
        // The adapter exists before any emission arrives, which lets observeSupplier call
        // notifyDataSetChanged on it.
        labelAdapter = new LabelDisplayAdapter(labels, null);
        labelAdapter.setFragment(this);
        binding.tagsRecycler.setAdapter(labelAdapter);
    }


    public final void observeExistingTags(){
        viewModel.getLabelNames().observe(this, new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> tags) {
                // Replaces the reference with the emitted list; the sheet then appends to
                // whichever list is current.
                existingTagKeys = tags;
            }
        });
    }


    public final void observeLabelOptions(){
        viewModel.getLabels().observe(this, new Observer<ArrayList<Labels>>() {
            @Override
            public void onChanged(ArrayList<Labels> labels) {
                labelOptions = labels;
            }
        });
    }


    /**
     * Builds a new sheet on each call. The local binding shadows the fragment's field, so binding
     * here means the sheet's views. In landscape the sheet opens expanded, and on screens wider
     * than 450 dp its window is capped at 450 dp in pixels: at density 2.0, 450 × 2 + 0.5 = 900.5,
     * which is cast to 900 px.
     */
    public void showLabelsBottomSheet(){
        if(getActivity()!=null){
            BottomSheetLabelsBinding binding = (BottomSheetLabelsBinding) DataBindingUtil.inflate(getLayoutInflater(), PurchaseLayoutIds.bottomSheetLabels,null,false);

            final BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
            bottomSheet.setContentView(binding.getRoot());
            bottomSheet.show();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout bottomSheetFrame =  bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetFrame);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                Configuration config = getResources().getConfiguration();
                int widthDp = config.screenWidthDp;
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && widthDp > 450) {
                    float maxWidth = 450;
                    float multiplier = Resources.getSystem().getDisplayMetrics().density;
                    float px = (maxWidth * multiplier) + 0.5f;
                    bottomSheet.getWindow().setLayout(((int) px), LinearLayout.LayoutParams.MATCH_PARENT);
                }

            }
            bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // With no new tag added, labels is rebuilt in labelOptions order from the
                    // options whose "title:_:colour" key is ticked in the sheet adapter, so chips
                    // unticked in the sheet disappear. The sheet's newTagLayout is shown when
                    // nothing is ticked.
                    if (!tagAdded){
                        labels.clear();
                        for (Labels item : labelOptions) {
                            if (selectedLabelAdapter.selectedLabels.contains(item.getTitle()+":_:"+item.getColour())) {
                                labels.add(item);
                            }
                        }
                        if (labels.size()==0){
                            binding.newTagLayout.setVisibility(View.VISIBLE);
                        }else {
                            binding.newTagLayout.setVisibility(View.GONE);
                        }
                        labelAdapter.notifyDataSetChanged();
                    }else {
                        // After an add, labels already holds the new chip, so the rebuild is
                        // skipped this once and the flag is reset.
                        tagAdded=false;
                    }

                }
            });

            // Preselection comes from the chips currently held in labels.
            final ArrayList<String> selectedLabels = new ArrayList<>();
            if (labels != null && labels.size()>0){
                for (Labels item : labels){
                    selectedLabels.add(item.getTitle()+":_:"+item.getColour());
                }
            }
            // Current chips that are missing from labelOptions are appended, along with their
            // keys, so they appear in the sheet and can be unticked. This changes the list last
            // emitted by the view model.
            for (Labels item : labels){
                if (!existingTagKeys.contains(item.getTitle()+":_:"+item.getColour())){
                    labelOptions.add(item);
                    existingTagKeys.add(item.getTitle()+":_:"+item.getColour());
                }
            }

            // selectedLabels is filled before the adapter is built, so the current chips show as
            // ticked.
            selectedLabelAdapter = new LabelListAdapter(labelOptions,selectedLabels);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.labelsRecycler.setLayoutManager(layoutManager);
            binding.labelsRecycler.setItemAnimator(new DefaultItemAnimator());
            binding.labelsRecycler.setAdapter(selectedLabelAdapter);
            binding.labelsRecycler.setNestedScrollingEnabled(false);
            selectedLabelAdapter.setFragment(this);

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),PurchaseLayoutIds.spinnerItem,getColourOptions());
            spinnerArrayAdapter.setDropDownViewResource(PurchaseLayoutIds.spinnerDropdownItem);
            binding.colourSpinner.setAdapter(spinnerArrayAdapter);

            binding.colourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheet.dismiss();
                }
            });


            binding.newTagLayout.findViewById(PurchaseViewIds.addNewTag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new tag's title is lower-cased and its colour is the spinner's selected
                    // text. The chip is added and shown before the business write, and tagAdded is
                    // set before dismiss so the listener keeps the list.
                    if (binding.tagInput.getText().length() > 0) {
                        labels.add(new Labels(binding.tagInput.getText().toString().toLowerCase(), binding.colourSpinner.getSelectedItem().toString()));
                        labelAdapter.notifyDataSetChanged();
                        saveTagToBusiness(binding.tagInput.getText().toString().toLowerCase(), binding.colourSpinner.getSelectedItem().toString());
                        tagAdded = true;
                        bottomSheet.dismiss();
                    } else {
                        // With an empty input, a toast is shown and the sheet stays open.
                        Toast.makeText(getActivity(), getString(PurchaseStringIds.enter_tag), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    /**
     * Copies each emission into the form. Apart from the name, fields are written only when
     * non-null, so a missing value leaves what the input already holds, such as the default phone
     * code. Tags come from the first element of getTags(), a map from title to colour: {"fresh":
     * "green"} gives the key "fresh:_:green" and Labels("fresh", "green"). selectedTags skips keys
     * already added, so repeated emissions do not duplicate chips.
     */
    public final void observeSupplier(){
        viewModel.getSupplier(supplierId).observe(this, new Observer<Supplier>() {
            @Override
            public void onChanged(Supplier supplier) {
                AddEditSupplierFragment.this.supplier = supplier;
                binding.nameInput.setText(supplier.getName());
                if (supplier.getPhoneCode() != null) {
                    binding.phoneCodeInput.setText(supplier.getPhoneCode());
                }
                if (supplier.getNumber() != null) {
                    binding.numberInput.setText(supplier.getNumber());
                }

                if (supplier.getEmail() != null) {
                    binding.emailInput.setText(supplier.getEmail());
                }
                if (supplier.getNote() != null) {
                    binding.noteInput.setText(supplier.getNote());
                }
                if (supplier.getAddress() != null) {
                    binding.addressInput.setText(supplier.getAddress());
                }
                if (supplier.getPincode() != null) {
                    binding.pincodeInput.setText(supplier.getPincode());
                }
                if (supplier.getWebsite() != null) {
                    binding.websiteInput.setText(supplier.getWebsite());
                }
                if (supplier.getTags() != null) {
                    for (Map.Entry<String , Object> entry : ((Map<String, Object>) supplier.getTags().get(0)).entrySet()){
                        if (!selectedTags.contains(entry.getKey() + ":_:" + entry.getValue().toString())){
                            selectedTags.add(entry.getKey() + ":_:" + entry.getValue().toString());
                            labels.add(new Labels(entry.getKey(), entry.getValue().toString()));
                        }
                    }
                    if (labels.size()==0){
                        binding.emptyTags.setVisibility(View.VISIBLE);
                    }else {
                        binding.emptyTags.setVisibility(View.GONE);
                    }
                    labelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == PurchaseViewIds.back) {
            getActivity().onBackPressed();
        }if (id == PurchaseViewIds.addTag || id == PurchaseViewIds.emptyTags) {
            showLabelsBottomSheet();
        }if (id == PurchaseViewIds.save){
            // Save needs a name of at least one character; otherwise a toast is shown and nothing
            // is written.
            if (binding.nameInput.getText().length()>0){
                saveSupplier();
            }else {
                Toast.makeText(getActivity(), getString(PurchaseStringIds.enterName), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "param1" carries the supplier id that switches the screen to edit mode.
        if (getArguments() != null) {
            supplierId = getArguments().getString("param1");
            secondaryArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView runs before the view is returned, so listeners and adapters exist when the
        // view is attached.
        binding = (FragmentAddEditSupplierBinding) DataBindingUtil.inflate(inflater, PurchaseLayoutIds.fragmentAddEditSupplier, container, false);
        rootView = binding.getRoot();
        setupView(binding);
        return rootView;
    }
}
