/*
 * A keypad screen that builds a price string digit by digit and lets the user name a quick sale
 * item through a dialog. Every tap lands in onClick, which dispatches on the view id: digit and
 * dot keys append to the price field, backspace trims one character, and the add button runs
 * validateAndAdd. When validation passes, addQuickItem asks AddNonItemViewModel to build a variant
 * and hands it, with the current business, to the injected CounterSaleViewModel as a quick add. It
 * then goes back and logs an analytics event. onCreateView must run before onViewCreated, because
 * it sets the binding and view model that everything else uses.
 */
package com.eldevio.pos.salescounter.addnonitem

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.salescounter.ColorRes
import com.eldevio.pos.salescounter.IdRes
import com.eldevio.pos.salescounter.LayoutRes
import com.eldevio.pos.salescounter.SalesStrings
import com.eldevio.pos.salescounter.databinding.FragmentFractionSelectBinding
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AddNonItemFragment : Hilt_AddNonItemFragment(), View.OnClickListener {
    /**
     * Set in onCreateView; as a lateinit property, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fractionSelectBinding: FragmentFractionSelectBinding
    /**
     * Assigned in onCreateView and force-unwrapped in addQuickItem, so it must be set before any
     * add can happen.
     */
    var viewModel: AddNonItemViewModel? = null
    @Inject
    lateinit var saleViewModel: CounterSaleViewModel
    var defaultValue = ""
    var firstLoad = true
    var unitLabel = ""

    companion object {
        /**
         * Both values go into the arguments bundle under the keys "param1" and "param2"; null is
         * stored as is.
         */
        fun newInstance(param1: String?, param2: String?): AddNonItemFragment {
            val fragment = AddNonItemFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root itself.
        fractionSelectBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutRes.fractionSelect, container, false) as FragmentFractionSelectBinding
        // The provider is scoped to this fragment, so the same view model is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this)[AddNonItemViewModel::class.java]
        return fractionSelectBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstLoad = true
        unitLabel = "(" + getString(SalesStrings.unitName) + ")"
        // The hint is visible only while the price text is empty.
        fractionSelectBinding.price.hint = "0.00"
        fractionSelectBinding.itemName.setOnClickListener(this)
        fractionSelectBinding.currency.text = LocalSave.getcurrency(context)
        fractionSelectBinding.backButton.setOnClickListener(this)
        fractionSelectBinding.addToDatabaseLayout.setOnClickListener(this)
        // The keypad keys and the add button share this fragment as their listener, so one onClick
        // serves them all.
        setClickListeners()
    }

    private fun addQuickItem() {
        val noOfItemsInBusiness = Common.getNoOfItemsInBusiness()
        val name = fractionSelectBinding.itemName.text.toString()
        val price = fractionSelectBinding.price.getText().toString()
        val addToDatabase = fractionSelectBinding.addToDatabaseCheckBox.isChecked
        // The business check comes before the variant is built, so nothing is created or added to
        // the sale if the business has not loaded.
        if (StateValue.businessValue == null) {
            Toast.makeText(context, getString(SalesStrings.businessNotLoaded), Toast.LENGTH_SHORT).show()
            return
        }
        // The price is passed as the raw text. validateAndAdd has already checked that it parses
        // as a number.
        val item = viewModel!!.createVariant(name, price, addToDatabase, noOfItemsInBusiness)
        saleViewModel.setBusiness(StateValue.businessValue!!)
        saleViewModel.addVariant(item, ItemAddType.QUICK_ADD)
        requireActivity().onBackPressed()
        val context = requireContext()
        val bundle = Bundle()
        bundle.putDouble("value", price.toDouble())
        bundle.putString("item_name", name)
        bundle.putBoolean("add_to_database", addToDatabase)
        Common.addEvent(context, "sales_counter_quick_add_added", bundle, true)
    }

    private fun validateAndAdd() {
        // An empty field or a lone "." yields null and blocks the add. "5." parses as 5.0 and
        // passes.
        if (fractionSelectBinding.price.text.toString().toDoubleOrNull() == null) {
            Toast.makeText(activity, getString(SalesStrings.priceRequired), Toast.LENGTH_LONG).show()
        } else {
            // A name is required only when the item is also saved to the database; a sale-only
            // quick add may have an empty name.
            if (fractionSelectBinding.addToDatabaseCheckBox.isChecked()) {
                if (fractionSelectBinding.itemName.text.length > 0) {
                    addQuickItem()
                } else {
                    Toast.makeText(activity, getString(SalesStrings.itemNameRequired), Toast.LENGTH_LONG).show()
                }
            } else {
                addQuickItem()
            }
        }
    }

    private fun showInputDialog() {
        // The dialog is pre-filled with the current name, so confirming without edits keeps the
        // same text.
        MaterialDialog.Builder(requireContext())
            .title(SalesStrings.itemNameDialogTitle)
            .widgetColorRes(com.eldevio.pos.salescounter.ColorRes.dialogWidget)
            .typeface("lato_bold.ttf", "lato_regular.ttf")
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            .input(
                getString(SalesStrings.itemNameHint),
                fractionSelectBinding.itemName.text
            ) { dialog: MaterialDialog, input: CharSequence ->
                if (input.length > 0) {
                    // Only non-empty input replaces the name, so clearing the dialog input can
                    // never blank an existing name.
                    fractionSelectBinding.itemName.setText(input.toString())
                } else {
                    Toast.makeText(activity, getString(SalesStrings.itemNameEmpty), Toast.LENGTH_LONG).show()
                }
            }
            .positiveText(SalesStrings.dialogConfirm)
            .negativeText(SalesStrings.dialogCancel)
            .show()
    }

    private fun setClickListeners() {
        fractionSelectBinding.key1.setOnClickListener(this)
        fractionSelectBinding.key2.setOnClickListener(this)
        fractionSelectBinding.key3.setOnClickListener(this)
        fractionSelectBinding.key4.setOnClickListener(this)
        fractionSelectBinding.key5.setOnClickListener(this)
        fractionSelectBinding.key6.setOnClickListener(this)
        fractionSelectBinding.key7.setOnClickListener(this)
        fractionSelectBinding.key8.setOnClickListener(this)
        fractionSelectBinding.key9.setOnClickListener(this)
        fractionSelectBinding.key0.setOnClickListener(this)
        fractionSelectBinding.keyDot.setOnClickListener(this)
        fractionSelectBinding.keyBackspace.setOnClickListener(this)
        fractionSelectBinding.addButton.setOnClickListener(this)
    }

    /**
     * The id is tested against each control in turn with separate if blocks.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == IdRes.itemName) {
            showInputDialog()
        }
        if (id == IdRes.backButton) {
            requireActivity().onBackPressed()
        }
        if (id == IdRes.addToDatabaseLayout) {
            // Tapping anywhere on the row flips the checkbox, so the row works as one large toggle
            // target.
            fractionSelectBinding.addToDatabaseCheckBox.setChecked(!fractionSelectBinding.addToDatabaseCheckBox.isChecked)
        }
        if (id == IdRes.key1) {
            // Digits are appended at the end; pressing 1 then 2 gives "12".
            fractionSelectBinding.price.append("1")
        }
        if (id == IdRes.key2) {
            fractionSelectBinding.price.append("2")
        }
        if (id == IdRes.key3) {
            fractionSelectBinding.price.append("3")
        }
        if (id == IdRes.key4) {
            fractionSelectBinding.price.append("4")
        }
        if (id == IdRes.key5) {
            fractionSelectBinding.price.append("5")
        }
        if (id == IdRes.key6) {
            fractionSelectBinding.price.append("6")
        }
        if (id == IdRes.key7) {
            fractionSelectBinding.price.append("7")
        }
        if (id == IdRes.key8) {
            fractionSelectBinding.price.append("8")
        }
        if (id == IdRes.key9) {
            fractionSelectBinding.price.append("9")
        }
        if (id == IdRes.key0) {
            fractionSelectBinding.price.append("0")
        }
        if (id == IdRes.keyDot) {
            // Only one decimal point is allowed
            if (!fractionSelectBinding.price.getText().toString().contains(".")) {
                fractionSelectBinding.price.append(".")
            }
        }
        if (id == IdRes.keyBackspace) {
            try {
                // The length check keeps substring from receiving an end index of -1 on an empty
                // field.
                if (fractionSelectBinding.price.getText().length > 0) {
                    val text = fractionSelectBinding.price.getText().toString()
                    // One trailing character is dropped, so "12.5" becomes "12." and a second
                    // press gives "12".
                    fractionSelectBinding.price.setText(text.substring(0, fractionSelectBinding.price.getText().toString().length - 1))
                }
            } catch (e: Exception) {
                // Any exception is printed to standard output, and the price text is left as it
                // was.
                println(e)
            }
        }
        if (id == IdRes.addButton) {
            // The add button always goes through validation; addQuickItem is never reached
            // directly from a click.
            validateAndAdd()
        }
    }
}
