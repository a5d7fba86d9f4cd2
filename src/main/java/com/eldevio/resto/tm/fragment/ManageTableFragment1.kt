/*
 * Provides a form that creates or edits a table record and writes it to the selected business's
 * table collection in Firestore. The companion's editingTable is read but not set here, and it
 * picks the mode. When it is non-null, the fields are prefilled and a delete button is shown. When
 * it is null, saving builds a new Table with a fresh id. The host must be TableActivity, whose
 * spaceAdapter.spaces supply the space spinner entries and the title lookup done on save.
 */
package com.eldevio.resto.tm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.SetOptions
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.resto.core.model.Table
import com.eldevio.resto.tablemanagement.LayoutIds
import com.eldevio.resto.tablemanagement.StringIds
import com.eldevio.pos.park.activity.TableActivity
import com.eldevio.resto.tm.databinding.FragmentManageTableBinding
import java.util.Locale

class ManageTableFragment1 : Fragment() {

    lateinit var binding: FragmentManageTableBinding
    /**
     * Editing selects by indexOf, so stored shape strings must match these entries exactly; an
     * unknown shape yields -1.
     */
    val shapes = listOf("Rectangle", "Circle", "Square", "Oval", "L Shape", "Bar Seat", "Other")

    companion object {
        // Shared across all instances of this fragment; when non-null, the form edits this table
        // instead of creating one.
        var editingTable: Table? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_manage_table, container, false)

        val shapeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, shapes)
        shapeAdapter.setDropDownViewResource(LayoutIds.spinner_dropdown_item)
        binding.shapeSpinner.adapter = shapeAdapter

        val spaceOptions = mutableListOf<String>()
        // The cast throws if the host activity is not TableActivity.
        val parent = activity as TableActivity
        parent.spaceAdapter.spaces.forEach { 
            // A null space becomes DEFAULT, which saveTable maps to no space. Other titles are
            // uppercased, so saveTable compares them with ignoreCase.
            spaceOptions.add(if (it == null) "DEFAULT" else it.title.uppercase(Locale.getDefault()))
        }
        val spaceAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, spaceOptions)
        spaceAdapter.setDropDownViewResource(LayoutIds.spinner_dropdown_item)
        binding.spaceSpinner.adapter = spaceAdapter

        binding.saveButton.setOnClickListener { saveTable() }
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        editingTable?.let { table ->
            binding.deleteButton.visibility = View.VISIBLE
            binding.deleteButton.setOnClickListener {
                val reference = Reff.getBusinessTable(LocalSave.getSelectedBusinessId(activity))
                // Deletes by document id without waiting for the result; oId must be non-null or
                // this throws.
                reference.document(table.oId!!).delete()
                requireActivity().onBackPressed()
            }

            binding.nameInput.setText(table.name)
            binding.sizeInput.setText("${table.size}")

            binding.shapeSpinner.setSelection(shapes.indexOf(table.shape))
            // Spinner entries map one-to-one to the activity's spaces; the last match wins
            var selectedSpace = 0
            parent.spaceAdapter.spaces.forEachIndexed { index, space ->
                if (space != null && table.spaceId != null && table.spaceId == space.id) {
                    selectedSpace = index
                }
            }
            // If no space matches, for example when spaceId is null, index 0 stays selected.
            binding.spaceSpinner.setSelection(selectedSpace)

            binding.labelInput.setText(table.label ?: "")
        }

        return binding.rootLayout
    }

    private fun saveTable() {
        if (binding.nameInput.text.isNullOrEmpty()) {
            Toast.makeText(activity, StringIds.table_name_required, Toast.LENGTH_LONG).show()
            return
        }

        // A new table gets a generated id up front, so the set call below has a document path to
        // write to.
        val table = editingTable ?: Table().apply {
            oId = Reff.getNewId()
        }
        table.name = binding.nameInput.text.toString()
        if (binding.sizeInput.text.isNotEmpty()) {
            // Non-numeric text makes toInt throw. Empty text leaves the existing size unchanged.
            table.size = binding.sizeInput.text.toString().toInt()
        }
        // An emptied label field keeps the table's previous label rather than clearing it.
        if (binding.labelInput.text.isNotEmpty()) {
            table.label = binding.labelInput.text.toString()
        }
        table.shape = binding.shapeSpinner.selectedItem.toString()

        // Titles match case-insensitively, so spinner text PATIO matches the title Patio. If no
        // title matches, spaceId and spaceName keep their earlier values.
        if (!binding.spaceSpinner.selectedItem.toString().equals("default", ignoreCase = true)) {
            val parent = activity as TableActivity
            for (space in parent.spaceAdapter.spaces) {
                if (space != null && binding.spaceSpinner.selectedItem.toString()
                        .equals(space.title, ignoreCase = true)
                ) {
                    table.spaceId = space.id
                    table.spaceName = space.title
                    break
                }
            }
        } else {
            table.spaceId = null
            table.spaceName = null
        }

        val reference = Reff.getBusinessTable(LocalSave.getSelectedBusinessId(activity))
        // With merge, fields already in the document that Table does not write are kept.
        reference.document(table.oId!!).set(table, SetOptions.merge())

        val parent = activity as TableActivity
        parent.goBack()
    }
}
