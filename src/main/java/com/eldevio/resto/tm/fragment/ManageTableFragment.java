/*
 * Creates or edits a dining table record. The form is filled from a table held in static fields.
 * On save the inputs are copied onto that table, or onto a new one with a fresh id, and merged
 * into the selected business's table collection. The space spinner lists the host TableActivity's
 * spaceAdapter spaces, with null entries shown as DEFAULT. Saving and deleting both consult
 * StaffHelper before writing, then leave through the activity.
 */
package com.eldevio.resto.tm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.resto.core.model.Table;
import com.eldevio.resto.tablemanagement.Colors;
import com.eldevio.resto.tablemanagement.LayoutIds;
import com.eldevio.resto.tablemanagement.StringIds;
import com.eldevio.resto.tablemanagement.ViewIds;
import com.eldevio.pos.park.activity.TableActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageTableFragment extends Fragment {

    /**
     * These fields are static, so the table and space name passed to newInstance are shared by
     * every instance. They are not carried in the arguments bundle, which stays empty.
     */
    public static Table editingTable;
    public static String selectedSpaceName = "DEFAULT";
    public AppCompatSpinner shapeSpinner, spaceSpinner;

    public View rootView;

    public ManageTableFragment() {
    }

    public static ManageTableFragment newInstance(Table table, String spaceName) {
        ManageTableFragment fragment = new ManageTableFragment();
        Bundle args = new Bundle();
        editingTable = table;
        selectedSpaceName = spaceName;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void saveTable() {

        // The name is the only required field; an empty name shows a toast and writes nothing.
        if (((EditText) rootView.findViewById(ViewIds.TABLE_NAME_INPUT)).getText().length() > 0) {

            Table table = new Table();
            // An existing table is reused and keeps its id, so the merge targets the same
            // document. A new table takes the id of a fresh document reference from Reff.table and
            // logs an add event.
            if (editingTable != null) {
                table = editingTable;
            } else {
                table.setoId(Reff.table.document().getId());
                Common.addEvent(getContext(), "tablemanagement_addnew_table_saved", null, false);
            }

            table.setName(((EditText) rootView.findViewById(ViewIds.TABLE_NAME_INPUT)).getText().toString());
            // Size and label are set only when their fields are non-empty, so clearing them on an
            // edit keeps the table's earlier values.
            if (((EditText) rootView.findViewById(ViewIds.TABLE_SIZE_INPUT)).getText().length() > 0) {
                table.setSize(Integer.parseInt(((EditText) rootView.findViewById(ViewIds.TABLE_SIZE_INPUT)).getText().toString()));
            }
            if (((EditText) rootView.findViewById(ViewIds.TABLE_LABEL_INPUT)).getText().length() > 0) {
                table.setLabel(((EditText) rootView.findViewById(ViewIds.TABLE_LABEL_INPUT)).getText().toString());
            }
            table.setShape(shapeSpinner.getSelectedItem().toString());

            // Spinner entries are upper-cased titles, so matching ignores case: a space titled
            // "Patio" shows as "PATIO" and still matches here. DEFAULT clears the space id and
            // name, while a selection that matches no space leaves them as they were.
            if (!spaceSpinner.getSelectedItem().toString().equalsIgnoreCase("default")) {
                for (DineSpace space : ((TableActivity) getActivity()).spaceAdapter.spaces) {
                    if (space != null && spaceSpinner.getSelectedItem().toString().equalsIgnoreCase(space.getTitle())) {
                        table.setSpaceId(space.getId());
                        table.setSpaceName(space.getTitle());
                        break;
                    }
                }
            } else {
                table.setSpaceId(null);
                table.setSpaceName(null);
            }
            // SetOptions.merge writes this object's fields into the document and keeps any other
            // fields already stored there.
            Reff.getBusinessTable(LocalSave.getSelectedBusinessId(getActivity())).document(table.getoId()).set(table, SetOptions.merge());
            ((TableActivity) getActivity()).goBack();
        } else {
            Toast.makeText(getActivity(), StringIds.TABLE_NAME_REQUIRED, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses the edit or the create check depending on whether editingTable is set. When
     * checkTablesSpaces and that second check both return true, the no-permission message is shown
     * and nothing is saved; otherwise saveTable runs.
     */
    public final void checkPermissionsAndSave() {
        boolean check;
        check = StaffHelper.checkTablesSpaces(getActivity(), false);
        if (editingTable != null) {
            if (check && StaffHelper.checkTablesSpacesEdit(getActivity(), false)) {
                StaffHelper.dontHavePermission(getActivity());
                return;
            }
            saveTable();
            return;
        }
        if (check && StaffHelper.checkTablesSpacesCreate(getActivity(), false)) {
            StaffHelper.dontHavePermission(getActivity());
            return;
        }
        saveTable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.FRAGMENT_ADD_TABLE, container, false);


        // These strings are the stored shape values: the chosen item is saved as is, and an edited
        // table's shape is found again with indexOf. Renaming an entry therefore loses the match
        // for tables saved under the old name.
        List<String> shapes = new ArrayList<String>();
        shapes.add("Rectangle");
        shapes.add("Circle");
        shapes.add("Square");
        shapes.add("Oval");
        shapes.add("L Shape");
        shapes.add("Bar Seat");
        shapes.add("Other");

        shapeSpinner = rootView.findViewById(ViewIds.SHAPE_SPINNER);
        ArrayAdapter<String> shapeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, shapes);
        shapeAdapter.setDropDownViewResource(LayoutIds.DROPDOWN_ITEM);
        shapeSpinner.setAdapter(shapeAdapter);

        List<String> spaceNames = new ArrayList<String>();
        // Each position here lines up with the same position in spaceAdapter.spaces, which the
        // edit branch below relies on when it selects by index.
        for (DineSpace dineSpace : ((TableActivity) getActivity()).spaceAdapter.spaces) {
            if (dineSpace == null) {
                spaceNames.add("DEFAULT");
            } else {
                spaceNames.add(dineSpace.getTitle().toUpperCase());
            }
        }
        spaceSpinner = rootView.findViewById(ViewIds.SPACE_SPINNER);
        ArrayAdapter<String> spaceNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spaceNames);
        spaceNameAdapter.setDropDownViewResource(LayoutIds.DROPDOWN_ITEM);
        spaceSpinner.setAdapter(spaceNameAdapter);

        // selectedSpaceName is compared case-sensitively with the upper-cased names, so it
        // preselects an entry only if it is already upper-case, such as DEFAULT.
        for (int i = 0; i < spaceNames.size(); i++) {
            if (selectedSpaceName.equals(spaceNames.get(i))) {
                spaceSpinner.setSelection(i);
                break;
            }
        }
        rootView.findViewById(ViewIds.SAVE_BUTTON).setOnClickListener(view -> {
            checkPermissionsAndSave();
        });
        // The delete button is made visible here only when editing; in its listener the dialog
        // opens only when editingTable is set.
        if (editingTable != null) {
            rootView.findViewById(ViewIds.DELETE_BUTTON).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(ViewIds.DELETE_BUTTON).setOnClickListener(view -> {
            // Here checkTablesSpaces returning true alone blocks the delete, whereas saving also
            // needs the create or edit check to return true before it blocks.
            if (!StaffHelper.checkTablesSpaces(getActivity(), false)) {
                if (editingTable != null) {
                    new MaterialDialog.Builder(getActivity()).title(StringIds.DELETE_TABLE_TITLE).titleColorRes(Colors.POSITIVE).typeface("lato_bold.ttf", "lato_regular.ttf")
                            .content("").positiveText(StringIds.DELETE_POSITIVE).onPositive((dialog, which) -> {
                        Common.addEvent(getContext(), "tablemanagement_table_deleted", null, false);
                        // The document is removed by the table's stored id, and the back press
                        // runs right after without waiting for the delete task.
                        Reff.getBusinessTable(LocalSave.getSelectedBusinessId(getActivity())).document(editingTable.getoId()).delete();
                        getActivity().onBackPressed();
                    }).negativeText(StringIds.CANCEL).show();
                }
            } else {
                StaffHelper.dontHavePermission(getActivity());
            }
        });
        rootView.findViewById(ViewIds.BACK_BUTTON).setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        if (editingTable != null) {
            ((EditText) rootView.findViewById(ViewIds.TABLE_NAME_INPUT)).setText(editingTable.getName());
            ((EditText) rootView.findViewById(ViewIds.TABLE_SIZE_INPUT)).setText("" + editingTable.getSize());
            shapeSpinner.setSelection(shapes.indexOf(editingTable.getShape()), true);
            // pos stays 0 when the table has no space id or no space matches, and if several
            // spaces share the id the last one wins. Example: spaces [null, Patio id a, Bar id b]
            // and a table with space id b give pos 2.
            int pos = 0;
            int n = 0;
            for (DineSpace dineSpace : ((TableActivity) getActivity()).spaceAdapter.spaces) {
                if (dineSpace != null && editingTable.getSpaceId() != null && editingTable.getSpaceId().equals(dineSpace.getId())) {
                    pos = n;
                }
                n++;
            }
            spaceSpinner.setSelection(pos);
            ((EditText) rootView.findViewById(ViewIds.TABLE_LABEL_INPUT)).setText(editingTable.getLabel());
        }
        return rootView;
    }
}
