/*
 * Builds a bottom sheet in code from four strings that newInstance puts into its arguments, and
 * reports which of the two buttons was tapped to whichever listeners are set.
 */
package com.eldevio.pos.salescounter.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A sheet with a title, a description and two choices, a basic one and an advanced one. */
class ButtonsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The two slots are independent: a tap calls each one that is set, and the sheet stays open
     * either way.
     */
    private var listener: ButtonsBottomSheetListener? = null
    private var buttonListener: ButtonBottomSheetListener? = null

    fun setListener(listener: ButtonsBottomSheetListener) {
        this.listener = listener
    }

    /**
     * A Kotlin lambda passed to setListener resolves to this overload, because only
     * ButtonBottomSheetListener is a fun interface.
     */
    fun setListener(listener: ButtonBottomSheetListener) {
        buttonListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment was created without arguments, so it has to be built through
        // newInstance.
        val args = requireArguments()
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is in raw pixels, so its size on screen changes with display density.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                text = args.getString(TITLE)
                textSize = 18f
            })
            addView(TextView(context).apply { text = args.getString(DESCRIPTION) })
            addView(Button(context).apply {
                text = args.getString(BASIC)
                setOnClickListener {
                    listener?.onBasicClick()
                    // The first button reports true here, the second reports false.
                    buttonListener?.onButtonClicked(true)
                }
            })
            addView(Button(context).apply {
                text = args.getString(ADVANCED)
                setOnClickListener {
                    listener?.onAdvancedClick()
                    buttonListener?.onButtonClicked(false)
                }
            })
        }
    }

    /** The two choices as one answer: positive for the first. */
    fun interface ButtonBottomSheetListener {
        fun onButtonClicked(positive: Boolean)
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val BASIC = "basic"
        private const val ADVANCED = "advanced"

        /**
         * Each string goes under its own key; onCreateView reads them back, and a key missing from
         * the bundle gives empty text.
         */
        fun newInstance(title: String, description: String, basic: String, advanced: String) =
            ButtonsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(DESCRIPTION, description)
                    putString(BASIC, basic)
                    putString(ADVANCED, advanced)
                }
            }
    }
}
