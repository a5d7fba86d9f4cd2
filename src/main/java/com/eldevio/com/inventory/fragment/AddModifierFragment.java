/*
 * Shows a form for creating or editing one modifier, meaning a name plus a reorderable list of
 * named options, stored as a Firestore document under the selected business. onCreate reads the
 * document id from the arguments, and a null id means a new modifier. onCreateView builds a
 * drag-enabled option list. It then either seeds one blank row or reads the document from the
 * local cache and fills the form through populateForm. Save checks the form with isFormValid,
 * builds or updates the shared modifier field, writes it with a merge, tells the activity's
 * modifiersChangedListener, and leaves the screen. Delete follows the same exit path after a
 * confirmation dialog.
 */
package com.eldevio.com.inventory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.Colors;
import com.eldevio.com.inventory.Ids;
import com.eldevio.com.inventory.Layouts;
import com.eldevio.com.inventory.Strings;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.ModifiersListEditAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.ModifiersList;

import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;

import java.util.ArrayList;
import java.util.List;

public class AddModifierFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public RecyclerView recyclerView;
    public RecyclerHelper recyclerViewDragDropManager;
    public ModifiersListEditAdapter adapter;
    /**
     * Holds the ARG_PARAM1 argument, the modifier's document id. It stays null when the screen
     * opens to create a new modifier.
     */
    public String modifierId;
    public String mParam2;
    public View rootView;
    /**
     * Stays null until the cache load succeeds or the first save builds a new object. Both the
     * delete button and saveModifier test it to choose between editing and creating.
     */
    public Modifier modifier = null;

    /**
     * Pass a document id as param1 to edit an existing modifier, or null to create a new one.
     */
    public static AddModifierFragment newInstance(String param1, String param2) {
        AddModifierFragment fragment = new AddModifierFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modifierId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.fragment_add_modifier, container, false);
        recyclerView = rootView.findViewById(Ids.recycler_view);
        adapter = new ModifiersListEditAdapter(getActivity());


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rootView.findViewById(Ids.back_button).setOnClickListener((x) -> {
            getActivity().onBackPressed();
        });

        // The helper gets the adapter's own item list, cast to ArrayList. Drags therefore reorder
        // the same list the adapter shows and getNonEmptyLists later reads, and the cast requires
        // adapter.items to be an ArrayList.
        recyclerViewDragDropManager = new RecyclerHelper((ArrayList<ModifiersList>) adapter.items, adapter);

        ItemTouchHelper mRecyclerViewTouchHelper = new ItemTouchHelper(recyclerViewDragDropManager);
        recyclerViewDragDropManager.setRecyclerItemDragEnabled(true);
        mRecyclerViewTouchHelper.attachToRecyclerView(recyclerView);


        // In create mode, one empty row is added so the user can type a first option. The delete
        // button is hidden because nothing is stored yet.
        if (modifierId == null) {
            adapter.addItem(null);
            rootView.findViewById(Ids.delete_button).setVisibility(View.GONE);

        } else {
            // The load runs asynchronously, so the name and options appear later, when
            // populateForm runs in the success callback.
            loadModifier(modifierId);

            ((TextView) rootView.findViewById(Ids.title)).setText(Strings.edit_modifier_title);
            rootView.findViewById(Ids.delete_button).setVisibility(View.VISIBLE);
        }


        rootView.findViewById(Ids.delete_button).setOnClickListener((x) -> {
            // Before the cached document has loaded, modifier is null and a tap does nothing. The
            // analytics bundle takes its id from modifierId, not from the loaded object.
            if (modifier != null && modifier.getId() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("modifier_id", modifierId);
                Common.addEvent(AddModifierFragment.this.getContext(), "inventory_delete_modifier", bundle, false);
                showDeleteConfirm();
            }
        });

        rootView.findViewById(Ids.save_button).setOnClickListener((x) -> {
            // isFormValid shows its own toast when it fails, so nothing else is reported here.
            if (isFormValid()) {
                Bundle bundle = new Bundle();
                String name = ((TextView) rootView.findViewById(Ids.modifier_name)).getText().toString();
                bundle.putString("modifier_name", name);
                Common.addEvent(requireContext(), "inventory_add_modifier_saved", bundle, false);
                saveModifier();
            }
        });
        rootView.findViewById(Ids.add_option_button).setOnClickListener((v) -> {
            adapter.addItem(null);
        });

        return rootView;
    }

    private void saveModifier() {

        // A new Modifier gets a temporary id and a creation time only once. Later saves of a
        // loaded modifier keep both and refresh only the update time.
        if (modifier == null) {
            modifier = new Modifier();
            modifier.setId(Reff.getTemp());
            modifier.setcAt(Timestamp.now());
        }

        modifier.setuAt(Timestamp.now());
        modifier.setName(((TextView) rootView.findViewById(Ids.modifier_name)).getText().toString());
        // Only rows with a non-empty name are stored. For example, rows "Small", "" and "Large"
        // save two options.
        modifier.setList(getNonEmptyLists());
        // The merge write replaces the fields present in the object and keeps other fields of an
        // existing document. The write is not awaited: the activity's listener is told at once to
        // reload, and the screen closes.
        Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).document(modifier.getId())
                .set(modifier, SetOptions.merge());

        ((InventoryMainActivity) getActivity()).modifiersChangedListener.onModifiersChanged();
        Common.hideKeyboard(getActivity());
        getActivity().onBackPressed();
    }

    /**
     * Copies the rows whose name is neither null nor empty, in their current dragged order. A null
     * item list gives an empty result.
     */
    public final List<ModifiersList> getNonEmptyLists() {
        List<ModifiersList> list = new ArrayList<>();
        if (adapter.items != null) {
            for (ModifiersList m : adapter.items) {
                if (m.getName() != null && !m.getName().isEmpty()) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * Returns true at the first row with a non-empty name. Unlike getNonEmptyLists, it expects
     * adapter.items to be non-null.
     */
    public final boolean hasNamedList() {
        for (ModifiersList m : adapter.items) {
            if (m.getName() != null && !m.getName().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name is checked before the options, so at most one toast appears. Only isEmpty is
     * tested, so a name of spaces passes.
     */
    public final boolean isFormValid() {
        String name = ((TextView) rootView.findViewById(Ids.modifier_name)).getText().toString();

        if (name.isEmpty()) {
            Toast.makeText(getActivity(), Strings.modifier_name_required, Toast.LENGTH_LONG).show();
            return false;
        }

        if (!hasNamedList()) {
            Toast.makeText(getActivity(), Strings.modifier_option_required, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final void loadModifier(String id) {
        // The read uses only the local cache (Source.CACHE). If the snapshot is null or the
        // document does not exist, the screen closes instead of showing an empty edit form.
        Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).document(id).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    modifier = documentSnapshot.toObject(Modifier.class);
                    populateForm();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Replaces the adapter's rows with the stored option lists, so the drag helper must still
     * point at adapter.items after setItems.
     */
    public final void populateForm() {
        ((TextView) rootView.findViewById(Ids.modifier_name)).setText(modifier.getName());
        adapter.setItems(modifier.getList());
    }

    private void showDeleteConfirm() {
        // The dialog is shown only when StaffHelper.checkAdminItems returns false. Otherwise the
        // tap ends here.
        if (!StaffHelper.checkAdminItems(getActivity(), true)) {

            new MaterialDialog.Builder(getActivity()).title(Strings.delete_modifier_title).titleColorRes(Colors.dialog_accent)
                    .typeface("lato_bold.ttf", "lato_regular.ttf").content(Strings.delete_modifier_message)
                    .positiveText(Strings.delete_action)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Deletes by the loaded modifier's id without awaiting the result. It
                            // then follows the same notify, hide-keyboard and back sequence as a
                            // save.
                            Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).document(modifier.getId()).delete();
                            ((InventoryMainActivity) getActivity()).modifiersChangedListener.onModifiersChanged();
                            Common.hideKeyboard(getActivity());
                            getActivity().onBackPressed();
                        }
                    })
                    .negativeText(Strings.cancel_action).show();
        }
    }
}
