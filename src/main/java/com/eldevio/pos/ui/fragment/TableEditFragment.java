/*
 * Edits an existing dining table or creates a new one, then writes it to the selected business's
 * table collection in Firestore. The table to edit comes through a static field set by
 * newInstance, and null there means a new table. Both spinners are filled in onCreateView, the
 * space spinner from TableActivity's spaceAdapter.spaces in list order. saveTable then maps the
 * chosen labels back to a shape string and a space. The host activity must be a TableActivity,
 * since the space list, goBack and the casts rely on it.
 */
package com.eldevio.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.park.activity.TableActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TableEditFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TableEditFragment extends Fragment {

    private View rootView;
    private AppCompatSpinner spaceSpinner;

    private AppCompatSpinner shapeSpinner;
    /**
     * Shared by every instance of this fragment; each newInstance call overwrites it, including
     * with null.
     */
    private static Table table;

    public TableEditFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @return A new instance of fragment TableEditFragment.
     */
    public static TableEditFragment newInstance(Table mTable) {
        TableEditFragment fragment = new TableEditFragment();
        Bundle args = new Bundle();
        // The table travels in the static field only, and the Bundle stays empty.
        table = mTable;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentTableEdit, container, false);

        // A table's shape is stored as one of these labels, and an existing table's shape is
        // looked up in this list by exact string.
        List<String> shapes=new ArrayList<>();
        shapes.add("Rectangle");
        shapes.add("Circle");
        shapes.add("Square");
        shapes.add("Oval");
        shapes.add("L Shape");
        shapes.add("Bar Seat");
        shapes.add("Other");
        shapeSpinner =  (AppCompatSpinner) rootView.findViewById(IdResources.shapeSpinner);
        ArrayAdapter<String> shapeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, shapes);
        shapeAdapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        shapeSpinner.setAdapter(shapeAdapter);
        List<String> spaces=new ArrayList<>();
        // Each label sits at the same index as its space in spaceAdapter.spaces, which the
        // preselection loop below relies on. A null entry stands for tables with no space and
        // shows as DEFAULT. Other titles are upper-cased, so saveTable compares them ignoring
        // case.
        for (DineSpace space:((TableActivity)getActivity()).spaceAdapter.spaces) {
            if(space==null)
                spaces.add("DEFAULT");
            else
                spaces.add(space.getTitle().toUpperCase());
        }
        spaceSpinner=(AppCompatSpinner)rootView.findViewById(IdResources.spaceSpinner);
        ArrayAdapter<String> spaceNameAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spaces);
        spaceNameAdapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        spaceSpinner.setAdapter(spaceNameAdapter);


        rootView.findViewById(IdResources.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTable();
            }
        });

        // Delete is made visible only for an existing table; for a new one its visibility is
        // whatever the layout sets.
        if(table!=null)
            rootView.findViewById(IdResources.deleteButton).setVisibility(View.VISIBLE);

        rootView.findViewById(IdResources.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (table!=null){
                    // Removes the document keyed by the table's oId under the selected business
                    // and goes back at once, without waiting for the delete to finish.
                    Reff.getBusinessTable(LocalSave.getSelectedBusinessId(getActivity())).document(table.getoId()).delete();
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(IdResources.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        if(table!=null)

        {

            ((EditText) rootView.findViewById(IdResources.tableNameInput)).setText(table.getName());
            ((EditText) rootView.findViewById(IdResources.tableSizeInput)).setText(table.getSize()+"");
            shapeSpinner.setSelection(shapes.indexOf(table.getShape()),true);
            int spaceIndex = 0;
            // spaceIndex counts positions in the same list the spinner was built from. A table
            // with no space id matches the null entry; otherwise the ids must match. With no match
            // the spinner keeps its initial selection.
            for (DineSpace space:((TableActivity)getActivity()).spaceAdapter.spaces) {
                if (table.getSpaceId() == null ? space == null
                        : (space != null && table.getSpaceId().equals(space.getId()))) {
                    spaceSpinner.setSelection(spaceIndex, true);
                    break;
                }
                spaceIndex++;
            }


        }
        return rootView;
    }


    private void saveTable(){
        // A name is required; an empty name only shows a toast, and nothing is written.
        if(((EditText) rootView.findViewById(IdResources.tableNameInput)).getText().length()>0) {
            Table n_table = new Table();
            // Editing reuses the shared Table object itself, so fields left untouched here keep
            // their old values. A new table gets a fresh document id from Reff.table.
            if (table != null)
                n_table = table;
            else
                n_table.setoId(Reff.table.document().getId());
            n_table.setName(((EditText) rootView.findViewById(IdResources.tableNameInput)).getText().toString());
            // Size and label change only when their inputs hold text. Size must be a whole number
            // in int range, since parseInt throws on anything else.
            if (((EditText) rootView.findViewById(IdResources.tableSizeInput)).getText().length() > 0)
                n_table.setSize(Integer.parseInt(((EditText) rootView.findViewById(IdResources.tableSizeInput)).getText().toString()));
            if (((EditText) rootView.findViewById(IdResources.tableLabelInput)).getText().length() > 0)
                n_table.setLabel(((EditText) rootView.findViewById(IdResources.tableLabelInput)).getText().toString());
            n_table.setShape(shapeSpinner.getSelectedItem().toString());
            // The else below belongs to this if, because the for loop's body is a braced block.
            // For a named space, the first space whose title equals the label ignoring case
            // supplies both id and name; if none matches, the old space fields stay.
            if(!spaceSpinner.getSelectedItem().toString().equalsIgnoreCase("default"))
            for (DineSpace space :((TableActivity)getActivity()).spaceAdapter.spaces) {
                if (space!=null&&spaceSpinner.getSelectedItem().toString().equalsIgnoreCase(space.getTitle())) {
                   n_table.setSpaceId(space.getId());
                   n_table.setSpaceName(space.getTitle());
                    break;
                }
            }
            else {
                // Choosing DEFAULT detaches the table from any space.
                n_table.setSpaceId(null);
                n_table.setSpaceName(null);
            }
            // Merge writes the table's fields into any existing document instead of replacing the
            // whole document, and then the activity's goBack leaves this screen.
            Reff.getBusinessTable(LocalSave.getSelectedBusinessId(getActivity())).document(n_table.getoId()).set(n_table, SetOptions.merge());
            ((TableActivity)getActivity()).goBack();
        }
        else
            Toast.makeText(getActivity(), MessageStrings.tableNameRequired,Toast.LENGTH_LONG).show();
    }


}
