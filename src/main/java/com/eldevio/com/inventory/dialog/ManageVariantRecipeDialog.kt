/*
 * A bottom-anchored, full-screen dialog where the user sets how much of each business ingredient
 * goes into a variant's recipe. Opening it starts an asynchronous load of every ingredient of the
 * selected business. Each loaded ingredient becomes one RecipeEntry, seeded with its quantity from
 * the variant's existing recipe, and the list is sorted by name and handed to the adapter. The
 * adapter reports edits through onQuantityChanged, which writes into those same entries. Save
 * passes only entries with a positive quantity to the listener, and adding an ingredient through
 * the nested dialog reloads the list.
 */
package com.eldevio.com.inventory.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.com.inventory.R
import com.eldevio.com.inventory.adapter.VariantRecipeAdapter
import com.eldevio.com.inventory.databinding.DialogManageVariantRecipeBinding
import com.eldevio.com.inventory.fragment.OnRecipeUpdatedListener
import com.eldevio.com.inventory.util.DialogUtils
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Ingredient
import com.eldevio.pos.common.model.RecipeEntry
import com.eldevio.pos.common.singleton.StateValue

/**
 * The constructor list is read only by findQuantity, to seed quantities on the first load.
 */
class ManageVariantRecipeDialog(private val variantRecipeList: ArrayList<RecipeEntry> = ArrayList()) :
    AppCompatDialogFragment(), RecipeEntryChangeListener {

    lateinit var binding: DialogManageVariantRecipeBinding
    lateinit var adapter: VariantRecipeAdapter
    /**
     * Stays empty until the first successful load, then is replaced as a whole on each reload.
     */
    private var recipeEntries: List<RecipeEntry> = ArrayList()
    /**
     * If no listener is set, Save still shows the toast and closes but reports nothing.
     */
    private var listener: OnRecipeUpdatedListener? = null

    fun setListener(listener: OnRecipeUpdatedListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Rebuilt by the system, the dialog has neither the recipe nor the listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val dialog = AppCompatDialog(requireContext(), theme)
        DialogUtils.setWidth(dialog, ViewGroup.LayoutParams.MATCH_PARENT)
        DialogUtils.setHeight(dialog, ViewGroup.LayoutParams.MATCH_PARENT)
        DialogUtils.setGravity(dialog, Gravity.BOTTOM)
        DialogUtils.setBackground(dialog, R.color.dialog_background)
        dialog.setCanceledOnTouchOutside(true)
        // Created before setupDialog, which attaches it to the recycler view.
        adapter = VariantRecipeAdapter(requireActivity(), this)
        setupDialog(dialog)
        return dialog
    }

    private fun setupDialog(dialog: AppCompatDialog) {
        binding = DialogManageVariantRecipeBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(binding.root)
        // This overrides the true set in onCreateDialog, so a touch outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.saveButton.setOnClickListener { onSaveClicked() }
        binding.addIngredientButton.setOnClickListener { onAddIngredientClicked() }
        refresh()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    /**
     * For example, quantities 2.0, 0.0 and 0.5 give a two-entry result, and an empty load gives an
     * empty list.
     */
    private fun onSaveClicked() {
        val finalIngredients = ArrayList<RecipeEntry>()
        for (entry in recipeEntries) {
            if (entry.qty > 0) {
                finalIngredients.add(entry)
            }
        }
        submitEntries(finalIngredients)
    }

    /**
     * Writes the quantity to every entry with a matching id, and an id that is not in the list
     * changes nothing.
     */
    override fun onQuantityChanged(id: String, qty: Double) {
        for (entry in recipeEntries) {
            if (entry.ingredientId == id) {
                entry.qty = qty
            }
        }
    }

    // Falls back to the variant's saved recipe until the ingredient list has been loaded.
    private fun findQuantity(id: String): Double {
        (recipeEntries.ifEmpty { variantRecipeList }).forEach { entry ->
            if (entry.ingredientId == id) {
                return entry.qty
            }
        }
        // Ingredients not in the recipe start at 0.0, so Save drops them unless the user enters a
        // quantity.
        return 0.0
    }

    private fun refresh() {
        fetchBusinessIngredients()
    }

    private fun onAddIngredientClicked() {
        EditItemIngredientDialog.newInstance(
            null, requireActivity().supportFragmentManager,
            object : OnIngredientSavedListener {

                override fun onItemSelected(itemId: String) {
                }

                override fun onIngredientSaved() {
                    // Edits already made survive the reload, because findQuantity reads
                    // recipeEntries once it is non-empty.
                    fetchBusinessIngredients()
                }
            })
    }

    private fun submitEntries(finalIngredients: ArrayList<RecipeEntry>) {
        listener?.onRecipeUpdated(finalIngredients)
        Toast.makeText(context, R.string.recipe_updated, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun fetchBusinessIngredients() {
        val businessId = LocalSave.getSelectedBusinessId(activity)
        val allList = ArrayList<Ingredient>()
        Reff.getIngredient(businessId).get()
            .addOnSuccessListener { queryDocumentSnapshots ->
                synchronized(recipeEntries) {
                    // An empty result leaves recipeEntries and the save button as they were.
                    if (!queryDocumentSnapshots.isEmpty) {
                        binding.emptyView.visibility = View.GONE
                        binding.saveButton.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                        val finalList = ArrayList<RecipeEntry>()
                        for (documentSnapshot in queryDocumentSnapshots) {
                            val ingredient = documentSnapshot.toObject(
                                Ingredient::class.java
                            )
                            allList.add(ingredient)
                            // The rows show each ingredient's stock from here.
                            StateValue.ingredients[ingredient.id] = ingredient
                        }
                        for (ingredient in allList) {
                            val entry = RecipeEntry()
                            entry.ingredientId = ingredient.id
                            entry.ingredientName = ingredient.name
                            // On the first load, a recipe holding flour at 2.0 seeds flour with
                            // 2.0 and every other ingredient with 0.0.
                            entry.qty = findQuantity(ingredient.id)
                            finalList.add(entry)
                        }
                        // Sorting is skipped for zero or one entry.
                        if (finalList.size > 1) {
                            finalList.sortWith(IngredientNameComparator())
                        }
                        // Assigned before the adapter receives the list, so later quantity edits
                        // and Save work on these same entry objects.
                        recipeEntries = finalList
                        adapter.setEntries(finalList)
                    } else {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    }
                }
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
                // On failure, the entries already shown stay unchanged.
                Toast.makeText(
                    requireContext(),
                    R.string.something_went_wrong, Toast.LENGTH_LONG
                ).show()
            }
    }

    private class IngredientNameComparator : Comparator<RecipeEntry> {
        override fun compare(e1: RecipeEntry, e2: RecipeEntry): Int {
            // compareValues puts entries with a null name before named ones.
            return compareValues(e1.ingredientName, e2.ingredientName)
        }
    }

    companion object {
        fun newInstance(
            items: ArrayList<RecipeEntry>,
            fragmentManager: FragmentManager?, listener: OnRecipeUpdatedListener
        ): AppCompatDialogFragment {
            val dialog = ManageVariantRecipeDialog(items)
            // The non-null assertion throws if no fragment manager is given.
            dialog.show(fragmentManager!!, "ManageVariantRecipeDialog")
            dialog.setListener(listener)
            return dialog
        }
    }
}
