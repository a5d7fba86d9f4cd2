/*
 * Reads the item document of the selected business, copies its price_unit list into mutable maps,
 * and shows the entry whose id equals the "variantId" argument. The manage-recipe button opens
 * ManageVariantRecipeDialog on a copy of that recipe, with this fragment as listener.
 * onRecipeUpdated writes the returned entries into both the variant and its map, sends the whole
 * list back as price_unit, and redraws.
 */
package com.eldevio.com.inventory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldevio.com.inventory.R
import com.eldevio.com.inventory.dialog.ManageVariantRecipeDialog
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.RecipeEntry
import dagger.hilt.android.AndroidEntryPoint

/**
 * One variant of a stored item ("itemId", "variantId"): its name and recipe. The recipe is edited in
 * ManageVariantRecipeDialog and stored on the variant's entry of the item's price_unit.
 */
@AndroidEntryPoint
class VariantEditFragment : Hilt_VariantEditFragment(), OnRecipeUpdatedListener {
    private lateinit var root: View
    /**
     * The whole price_unit array as loaded. It is kept so that a recipe change can write every
     * unit back, not only the edited one.
     */
    private var units: MutableList<MutableMap<String, Any?>> = mutableListOf()
    private var variant: FirestoreVariant? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_variant_edit, container, false)
        root.findViewById<View>(R.id.manage_recipe_button).setOnClickListener {
            // Before the load finishes, variant is null and the dialog opens on an empty recipe.
            ManageVariantRecipeDialog.newInstance(ArrayList(variant?.recipe ?: emptyList()), parentFragmentManager, this)
        }
        itemRef().get().addOnSuccessListener { doc ->
            @Suppress("UNCHECKED_CAST")
            val stored = doc.get("price_unit") as? List<Map<String, Any?>> ?: emptyList()
            units = stored.map { HashMap(it) as MutableMap<String, Any?> }.toMutableList()
            // No matching id leaves variant null; show then leaves both texts empty, and
            // onRecipeUpdated returns at once.
            variant = units.firstOrNull { it["id"] == requireArguments().getString("variantId") }
                ?.let { FirestoreVariant.fromMap(it) }
            show()
        }
        return root
    }

    /**
     * Throws if the "itemId" argument is missing.
     */
    private fun itemRef() = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(requireContext()))
        .document(requireArguments().getString("itemId")!!)

    private fun show() {
        root.findViewById<TextView>(R.id.variant_name_text).text = variant?.unitString
        // Puts each entry on its own line: entries Flour 2.0 and Sugar 0.5 give "Flour:
        // 2.0\nSugar: 0.5".
        root.findViewById<TextView>(R.id.recipe_text).text =
            variant?.recipe?.joinToString("\n") { "${it.ingredientName}: ${it.qty}" }
    }

    override fun onRecipeUpdated(entries: ArrayList<RecipeEntry>) {
        val current = variant ?: return
        current.recipe = entries
        // first throws if no unit's id equals the variant's id.
        units.first { it["id"] == current.id }["recipe"] = entries.map {
            mapOf("ingredientId" to it.ingredientId, "ingredientName" to it.ingredientName, "qty" to it.qty)
        }
        // Replaces the whole array with the local copy, so units changed elsewhere since this load
        // are overwritten. The texts are redrawn without waiting for the write.
        itemRef().update("price_unit", units)
        show()
    }
}
