/*
 * Fills the ingredient form from an Ingredient passed in the arguments, or from zeros when there
 * is none. On save it writes the edited name and stock alert back to that object, stamps its times
 * and hands it to IngredientViewModel. The listener set by newInstance then gets the ingredient's
 * id and a saved signal, and the dialog closes. Without an ingredient, a new Ingredient is built
 * on save.
 */
package com.eldevio.com.inventory.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.model.Delta
import com.eldevio.pos.common.model.Ingredient
import com.eldevio.pos.ingredient.IngredientViewModel
import com.eldevio.pos.ingredient.LayoutRes
import com.eldevio.pos.ingredient.StringRes
import com.eldevio.pos.ingredient.binding.IngredientFormBinding
import com.google.firebase.Timestamp
import dagger.hilt.android.AndroidEntryPoint

/**
 * Creates or renames an ingredient from the item editor, in the ingredients' own form (its first
 * field holds the name, its second the stock alert), and tells the listener once it is saved.
 */
@AndroidEntryPoint
class EditItemIngredientDialog : Hilt_EditItemIngredientDialog() {
    private lateinit var binding: IngredientFormBinding
    /**
     * Set only by newInstance and not kept in the arguments; after the dialog is recreated it is
     * null, and the calls in save skip it.
     */
    private var listener: OnIngredientSavedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.bottomSheetLayout, container, false)
        val ingredient = arguments?.getParcelable<Ingredient>("Ingredient")
        // nameInput carries the stock alert, cut to a whole number: 2.7 shows as "2", and saving
        // without touching it stores 2.0. With no ingredient the field shows "0".
        binding.nameInput.setText(ingredient?.stock_alert?.toInt()?.toString() ?: "0")
        // Remaining stock is only shown, truncated the same way; save never reads it back.
        binding.titleText.text = ingredient?.stock_remaining?.toInt()?.toString() ?: "0"
        binding.priceInput.setText(ingredient?.name)
        // Without an ingredient, save gets a fresh Ingredient built at click time.
        binding.saveButton.setOnClickListener { save(ingredient ?: Ingredient()) }
        return binding.root
    }

    private fun save(ingredient: Ingredient) {
        // Only an empty name is refused; TextUtils.isEmpty checks length, so a name of spaces
        // alone passes.
        if (TextUtils.isEmpty(binding.priceInput.text.toString())) {
            Toast.makeText(context, StringRes.nameRequired, Toast.LENGTH_SHORT).show()
            return
        }
        ingredient.name = binding.priceInput.text.toString()
        // Text that does not parse as a number, including an empty field, becomes 0.0; "5" becomes
        // 5.0.
        ingredient.stock_alert = binding.nameInput.text.toString().toDoubleOrNull() ?: 0.0
        // An ingredient with no id counts as new and gets a created time; an existing one keeps
        // its own. The updated time is set on every save.
        if (TextUtils.isEmpty(ingredient.id)) ingredient.setcAt(Timestamp.now())
        ingredient.setuAt(Timestamp.now())
        val delta = Delta()
        delta.setcAt(Timestamp.now())
        // ViewModelProvider(this) scopes the view model to this dialog, so it goes away with the
        // dialog.
        ViewModelProvider(this).get(IngredientViewModel::class.java).saveIngredient(ingredient, delta)
        // The listener hears the id before the saved signal, and both come before dismiss.
        listener?.onItemSelected(ingredient.id)
        listener?.onIngredientSaved()
        dismiss()
    }

    companion object {
        /** A null ingredient opens an empty form for a new one. */
        @JvmStatic
        fun newInstance(
            ingredient: Ingredient?, fragmentManager: FragmentManager, listener: OnIngredientSavedListener
        ): EditItemIngredientDialog {
            // Shows the dialog on the given manager before returning it, so callers need not call
            // show themselves. The ingredient travels as a parcelable under "Ingredient", which
            // onCreateView reads back.
            val dialog = EditItemIngredientDialog()
            dialog.arguments = Bundle().apply { putParcelable("Ingredient", ingredient) }
            dialog.listener = listener
            dialog.show(fragmentManager, "EditItemIngredientDialog")
            return dialog
        }
    }
}
