/*
 * Lets the user edit one printer's settings, or add a new one, and then saves, deletes or
 * test-prints it. newInstance puts the printer in the shared companion field printerConfig before
 * the fragment exists. onViewCreated fills the form from that field, and loads the device's
 * printer list into printers in the background. Save and test print both call readUiIntoConfig,
 * which writes the form into printerConfig itself. savePrinter or removePrinter then changes
 * printers, and persistPrinters or removePrinter writes that list through DeviceInfoService and
 * closes the activity.
 */
package com.eldevio.pos.printer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.analytics.usecase.TrackEventUseCase
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.common.model.UserDeviceInfo
import com.eldevio.pos.common.service.DeviceInfoService
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.printer.PrinterDialogStyles
import com.eldevio.pos.printer.PrinterLayouts
import com.eldevio.pos.printer.PrinterStrings
import com.eldevio.pos.printer.R
import com.eldevio.pos.printer.databinding.PrinterFragmentBinding
import com.eldevio.pos.printer.model.ReceiptTemplate
import com.eldevio.pos.printer.service.ReceiptPrintService
import com.eldevio.pos.printer.service.ReceiptTemplateHelper
import com.eldevio.pos.printer.viewmodel.PrinterViewModel
import com.eldevio.pos.printer.viewmodel.factory.PrinterViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrinterFragment : Hilt_PrinterFragment() {
  private var viewModel: PrinterViewModel? = null
  /**
   * The saved printer list. It stays an empty list until the load started in onViewCreated
   * finishes, and it is changed in place by savePrinter and removePrinter.
   */
  var printers: MutableList<PrinterConfig> = mutableListOf()
  private lateinit var ui: PrinterFragmentBinding
  /**
   * Read from the "isNew" argument. It hides delete, skips populateUi and picks which branch
   * savePrinter takes.
   */
  private var isNew = false

  @Inject lateinit var receiptPrintService: ReceiptPrintService

  @Inject lateinit var receiptTemplateHelper: ReceiptTemplateHelper

  @Inject lateinit var deviceInfoService: DeviceInfoService

  /**
   * The clone() result of printerConfig, taken before the form can write into it.
   * trackPrinterUpdated receives it as the state before the edit.
   */
  private lateinit var olderPrinterConfig: PrinterConfig

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {

    ui = PrinterFragmentBinding.inflate(inflater)
    // The view model is scoped to this fragment through ViewModelProvider, so it is built here,
    // once the binding exists.
    initViewModel()

    // newInstance always sets this argument. Without arguments the value is false, which is
    // treated as an existing printer.
    isNew = arguments?.getBoolean("isNew") ?: false

    return ui.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Rebuilt by the system after its process ended, it has no printer to edit: the screen closes.
    if (!hasPrinterConfig) {
      activity?.finish()
      return
    }

    animateEntrance()

    ui.closeButton.setOnClickListener { onCloseClicked(it) }

    if (isNew) {
      ui.deleteButton.visibility = View.GONE
    }

    // Taken after the hasPrinterConfig check, so the lateinit companion field is known to be set.
    olderPrinterConfig = printerConfig.clone()

    // Unknown connection modes fall back to the generic printer icon.
    ui.connectionIcon.setImageResource(
        when (printerConfig.connectionMode) {
          "bluetooth" -> R.drawable.ic_bluetooth
          "network" -> R.drawable.ic_network
          "usb" -> R.drawable.ic_usb
          else -> R.drawable.ic_printer
        }
    )

    ui.deleteButton.setOnClickListener { onDeleteClicked(it) }

    ui.printerName.setText(printerConfig.name)

    ui.autoPrintRow.setOnClickListener { onAutoPrintToggled(it) }

    ui.itemSpacingRow.setOnClickListener { onLineSpaceToggled(it) }

    ui.legacyModeRow.setOnClickListener { onLegacyModeToggled(it) }

    // The label order must match the index mapping in populateUi and the label match in
    // readUiIntoConfig. For example, "4mm" at index 2 is read back as spaceBetweenLinesInMm 4.
    val spaceList = listOf("2mm", "3mm", "4mm", "5mm")
    ui.lineSpacingSpinner.adapter =
        ArrayAdapter(requireContext(), PrinterLayouts.spinner_item, spaceList)

    // The labels are capitalised here and are mapped to lowercase values in readUiIntoConfig. For
    // example, "Medium" at index 1 becomes fontSize "medium".
    val fontList = listOf("Small", "Medium", "Large")
    ui.fontSizeSpinner.adapter =
        ArrayAdapter(requireContext(), PrinterLayouts.spinner_item, fontList)

    ui.contentTypeTabs.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
          override fun onTabSelected(tab: TabLayout.Tab?) {

            // Tab position 0 is the text tab and any other position is graphical.
            val selected = ui.contentTypeTabs.selectedTabPosition == 0

            if (selected) ui.contentTypeDescription.setText(getString(PrinterStrings.text_mode_description)) else ui.contentTypeDescription.setText(getString(PrinterStrings.graphical_mode_description))

            setTextMode(selected)
          }

          override fun onTabUnselected(tab: TabLayout.Tab?) {}

          override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    )
    // Makes graphical the starting content type for new printers. The listener above updates the
    // description and the layout when the selection changes.
    ui.contentTypeTabs.getTabAt(1)?.select()

    ui.paperWidthTabs.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
          override fun onTabSelected(tab: TabLayout.Tab?) {
            // The paper width decides whether characters per line is shown, so the layout is
            // applied again here.
            setTextMode(isTextTabSelected())
          }

          override fun onTabUnselected(tab: TabLayout.Tab?) {}

          override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    )

    ui.saveButton.setOnClickListener { onSaveClicked(it) }

    ui.testPrintButton.setOnClickListener { onTestPrintClicked(it) }

    // Until this load finishes, printers is the empty list it was created with, so a save or
    // delete made earlier works on that empty list. A failed load, including a failed cast, shows
    // a toast and disables save and delete.
    lifecycleScope.launch(Dispatchers.Main) {
      try {
        val info = deviceInfoService.getUserDeviceInfo(false)
        this@PrinterFragment.printers = (info?.printers ?: ArrayList()) as MutableList<PrinterConfig>
      } catch (e: Exception) {
        Toast.makeText(context, getString(PrinterStrings.failed_to_load_printers), Toast.LENGTH_LONG).show()
        ui.saveButton.isEnabled = false
        ui.deleteButton.isEnabled = false
      }
    }

    // Applies the layout of the selected content tab first. populateUi then switches it to the
    // saved content type for existing printers.
    setTextMode(isTextTabSelected())
    if (!isNew) populateUi()
  }

  /**
   * Tab 0 is the text content type. The same convention is used by readUiIntoConfig and
   * populateUi.
   */
  private fun isTextTabSelected(): Boolean {
    return ui.contentTypeTabs.selectedTabPosition == 0
  }

  /**
   * Starts the content invisible and 300 px to the right, then fades it in and slides it back by
   * the same 300 px, slowing down as it goes.
   */
  private fun animateEntrance() {

    ui.contentLayout.alpha = 0f
    ui.contentLayout.x = 300f

    ViewCompat.animate(ui.contentLayout).alpha(1f).xBy(-300f).setInterpolator(DecelerateInterpolator())
  }

  private fun enableSaveButton() {

    ui.saveButton.isEnabled = true
  }

  // Dialog listeners
  private fun onSaveDialogConfirmed(dialog: MaterialDialog, action: DialogAction) {

    persistPrinters()
  }

  /**
   * Negative button of the duplicate dialog. The config stays in the in-memory list but is never
   * written, and finishing the activity drops it.
   */
  private fun onSaveDialogDismissed(dialog: MaterialDialog, action: DialogAction) {

    dialog.dismiss()

    lifecycleScope.launch(Dispatchers.Main) { requireActivity().finish() }
  }

  /**
   * Both the tracking repository and the use case get the Amplitude client. The factory gives
   * PrinterViewModel its use case.
   */
  private fun initViewModel() {
    val analyticsRepository = AnalyticsRepository(AmplitudeAnalytics.getClient())
    val useCase = TrackEventUseCase(AmplitudeAnalytics.getClient(), analyticsRepository)
    val viewModelFactory = PrinterViewModelFactory(useCase)
    viewModel = ViewModelProvider(this, viewModelFactory)[PrinterViewModel::class.java]
  }

  /**
   * Closes without writing anything. Any form values already read into printerConfig, for example
   * by a test print, are not persisted.
   */
  private fun onCloseClicked(view: View) {
    activity?.finish()
  }

  /**
   * Writes the current form into the shared printerConfig before printing, so a test print changes
   * that object even when nothing is saved.
   */
  private fun onTestPrintClicked(view: View) {
    context?.let { Common.addEvent(it, "printer_settings_test_print_clicked", null, false) }
    val tempConfig = readUiIntoConfig(printerConfig)
    printTestReceipt(tempConfig)
  }

  /**
   * Only the positive button deletes. Cancel just closes the dialog.
   */
  private fun onDeleteClicked(view: View) {
    context?.let {
      MaterialDialog.Builder(it).title(PrinterStrings.delete_printer_title).positiveColorRes(PrinterDialogStyles.primary).positiveText(PrinterStrings.delete).onPositive { dialog, action ->
            onDeleteConfirmed(dialog, action)
          }.negativeText(PrinterStrings.cancel).show()
    }
  }

  private fun onDeleteConfirmed(dialog: MaterialDialog, action: DialogAction) {
    Common.addEvent(requireContext(), "delete_printer", null, false)
    removePrinter(printerConfig)
  }

  /**
   * The whole row acts as the touch target and flips its switch. The two handlers below do the
   * same for their rows.
   */
  private fun onAutoPrintToggled(view: View) {
    ui.autoPrintSwitch.isChecked = !ui.autoPrintSwitch.isChecked
  }

  private fun onLineSpaceToggled(view: View) {
    ui.itemSpacingSwitch.isChecked = !ui.itemSpacingSwitch.isChecked
  }

  private fun onLegacyModeToggled(view: View) {
    ui.legacyModeSwitch.isChecked = !ui.legacyModeSwitch.isChecked
  }

  private fun onSaveClicked(view: View) {

    // Only an empty field is rejected. A name made only of spaces passes.
    if (ui.printerName.text.isEmpty()) {

      Toast.makeText(activity, getString(PrinterStrings.enter_printer_name), Toast.LENGTH_LONG).show()

      return
    }

    // Validate current UI state into a temporary config
    val temp = readUiIntoConfig(printerConfig)
    if (!temp.printReceipt && !temp.printKot) {
      Toast.makeText(activity, getString(PrinterStrings.select_receipt_or_kot), Toast.LENGTH_SHORT).show()
      return
    }

    // Blocks repeated taps for 5000 ms. If the screen is still open, for example while the
    // duplicate dialog is shown, the button comes back on after that.
    ui.saveButton.isEnabled = false
    ui.saveButton.postDelayed({ enableSaveButton() }, 5000)

    // Shown right away, before the background write in persistPrinters has finished.
    Toast.makeText(context, PrinterStrings.printer_updated, Toast.LENGTH_SHORT).show()
    savePrinter(temp, isNew)

    context?.let { Common.addEvent(it, "printer_settings_save_printer", null, false) }
  }

  /**
   * The caller has already read the form into this config. Reading it again writes the same
   * values, because the form has not changed.
   */
  private fun printTestReceipt(printerConfig: PrinterConfig) {
    try {
      val tempConfig = readUiIntoConfig(printerConfig)

      if (tempConfig.printReceipt || tempConfig.printKot) {
        lifecycleScope.launch(Dispatchers.IO) {
          // With no business state the coroutine ends and nothing is printed, with no message.
          val business = StateValue.businessValue ?: return@launch
          val template: ReceiptTemplate =
              receiptTemplateHelper.createTemplate(business, tempConfig)
          receiptPrintService.print(printerConfig = tempConfig, customTemplate = template)
        }
      } else {
        Toast.makeText(activity, PrinterStrings.select_receipt_or_kot, Toast.LENGTH_SHORT).show()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      Toast.makeText(activity, PrinterStrings.test_print_failed, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Removes only the first entry whose id matches, ignoring case. If none matches, the list is
   * still written unchanged and the screen closes.
   */
  private fun removePrinter(printerConfigToRemove: PrinterConfig) {
    for (listedConfig in printers) {
      if (listedConfig.id.equals(printerConfigToRemove.id, ignoreCase = true)) {
        val index = printers.indexOf(listedConfig)
        printers.removeAt(index)
        break
      }
    }

    viewModel?.trackPrinterDeleted(printerConfigToRemove)
    Toast.makeText(context, PrinterStrings.printer_updated, Toast.LENGTH_SHORT).show()

    lifecycleScope.launch(Dispatchers.IO) {
      // When the call returns null, a new UserDeviceInfo is filled with the list instead.
      var info = deviceInfoService.getUserDeviceInfo(true) ?: UserDeviceInfo()

      info.printers = printers
      info.updatedTimeMillis = System.currentTimeMillis()
      deviceInfoService.updateUserDeviceInfo(info)

      // finish must run on the main thread, so it is switched back after the write.
      lifecycleScope.launch(Dispatchers.Main) { activity?.finish() }
    }
  }

  private fun populateUi() {

    // Each check below moves a tab or spinner only for a recognised value. Anything else keeps the
    // default from onViewCreated: here, any width other than 80 leaves tab 0, the 58 mm tab.
    if (printerConfig.paperWidthInMm == 80) {
      ui.paperWidthTabs.selectTab(ui.paperWidthTabs.getTabAt(1))
    }

    // A printer that prints receipts only, or neither, keeps the default print-type tab.
    if (printerConfig.printReceipt && printerConfig.printKot)
        ui.printTypeTabs.selectTab(ui.printTypeTabs.getTabAt(2))
    else if (!printerConfig.printReceipt && printerConfig.printKot)
        ui.printTypeTabs.selectTab(ui.printTypeTabs.getTabAt(1))

    // This can fire the content-type listener, which updates the description as well as the
    // layout.
    if (printerConfig.printContentType == "graphical") {
      ui.contentTypeTabs.selectTab(ui.contentTypeTabs.getTabAt(1))
    } else if (printerConfig.printContentType == "text") {
      ui.contentTypeTabs.selectTab(ui.contentTypeTabs.getTabAt(0))
    }

    ui.autoPrintSwitch.isChecked = printerConfig.autoPrintReceipt

    if (printerConfig.addLineSpaceBetweenItems) {
      ui.itemSpacingSwitch.isChecked = true
    }

    // 48 selects tab 1. Any other value keeps tab 0, which readUiIntoConfig reads as 42.
    if (printerConfig.printerCharactersPerLine == 48) {
      ui.charactersPerLineTabs.selectTab(ui.charactersPerLineTabs.getTabAt(1))
    }

    if (!printerConfig.currencyText.isNullOrEmpty()) {
      ui.currencyText.setText(printerConfig.currencyText)
    }

    // A spacing outside 2 to 5 leaves the spinner at its current selection.
    when (printerConfig.spaceBetweenLinesInMm) {
      2 -> ui.lineSpacingSpinner.setSelection(0)

      3 -> ui.lineSpacingSpinner.setSelection(1)

      4 -> ui.lineSpacingSpinner.setSelection(2)

      5 -> ui.lineSpacingSpinner.setSelection(3)
    }

    when (printerConfig.fontSize) {
      "small" -> ui.fontSizeSpinner.setSelection(0)
      "medium" -> ui.fontSizeSpinner.setSelection(1)
      "large" -> ui.fontSizeSpinner.setSelection(2)
    }

    // The legacy flag is only kept for text printers. readUiIntoConfig clears it for graphical
    // ones.
    if (printerConfig.printContentType == "text") {
      ui.legacyModeSwitch.isChecked = printerConfig.isLegacyMode
    }

    // After populating, apply correct layout mode
    setTextMode(printerConfig.printContentType == "text")
  }

  /**
   * Existing printers are updated in place by id. New printers get a fresh id and are first
   * checked against the saved Bluetooth addresses.
   */
  private fun savePrinter(config: PrinterConfig, isNew: Boolean) {

    if (!isNew) {
      var isUpdating = false

      for (printer in printers) {
        if (printer.id.equals(config.id, ignoreCase = true)) {
          isUpdating = true
          break
        }
      }

      if (!isUpdating) {
        // An existing printer whose id is not in the list, as when the load has not finished and
        // printers is still empty, is given a new id and appended.
        config.id = Reff.getNewId()
        printers.add(config)
      } else {
        // Update into list

        for (printer in printers) {
          if (printer.id.equals(config.id, ignoreCase = true)) {
            // Removing and then inserting at the same index keeps the printer's position in the
            // list.
            val index = printers.indexOf(printer)
            printers.removeAt(index)
            printers.add(index, config)
            break
          }
        }
      }

      viewModel?.trackPrinterUpdated(olderPrinterConfig, config)
      persistPrinters()

      return
    }

    // A new printer counts as a duplicate when any saved address contains its address as a
    // substring. It is still appended, and the dialog decides whether the list is written.
    for (p in printers) {
      if (p.bluetoothMacAddress!!.contains(config.bluetoothMacAddress!!)) {
        config.id = Reff.getNewId()
        printers.add(config)
        showDiscardDialog()
        return
      }
    }

    config.id = Reff.getNewId()
    printers.add(config)

    viewModel?.trackPrinterAdded(config)
    persistPrinters()
  }

  private fun setTextMode(tab: Boolean) {
    // Text-only options
    ui.currencyLayout.visibility = if (tab) View.VISIBLE else View.GONE

    // Characters per line is only offered for 80mm paper
    ui.charactersPerLineLayout.visibility = if (tab) View.VISIBLE.takeIf { ui.paperWidthTabs.selectedTabPosition != 0 } ?: View.GONE else View.GONE

    // Graphical-only options
    ui.fontSizeLayout.visibility = if (!tab) View.VISIBLE else View.GONE
    ui.lineSpacingLayout.visibility = if (!tab) View.VISIBLE else View.GONE

    // Text-only toggles
    ui.itemSpacingRow.visibility = if (tab) View.VISIBLE else View.GONE
    ui.legacyModeRow.visibility = if (tab) View.VISIBLE else View.GONE
    ui.textOptionsLayout.visibility = if (tab) View.VISIBLE else View.GONE
  }

  /**
   * Counts auto-print printers in the list that is about to be written, including the entry just
   * saved.
   */
  private fun persistPrinters() {
    var autoPrintedPrinters = 0
    for (p in printers) {
      if (p.autoPrintReceipt) autoPrintedPrinters++
    }

    // Limit auto-print to at most two printers
    if (autoPrintedPrinters > 2) {
      // config in savePrinter is the same object as printerConfig, because readUiIntoConfig
      // returns its argument. Clearing the flag therefore changes the list entry before it is
      // written. With three auto-print printers, the edited one is turned off and two remain. If
      // the edited one already had auto-print off, all three stay on.
      if (printerConfig.autoPrintReceipt) {
        Toast.makeText(context, getString(PrinterStrings.auto_print_limit_reached) + " " + printerConfig.name, Toast.LENGTH_SHORT).show()
        printerConfig.autoPrintReceipt = false
      }
    }

    // This is the same list object as printers, not a copy.
    val printerList = printers
    lifecycleScope.launch(Dispatchers.IO) {
      var info: UserDeviceInfo = deviceInfoService.getUserDeviceInfo(true) ?: UserDeviceInfo()
      info.printers = printerList
      info.updatedTimeMillis = System.currentTimeMillis()
      deviceInfoService.updateUserDeviceInfo(info)

      lifecycleScope.launch(Dispatchers.Main) { requireActivity().finish() }
    }
  }

  /**
   * The two typeface strings are font asset names passed to the dialog. Save anyway writes the
   * list; discard closes without writing.
   */
  private fun showDiscardDialog() {
    MaterialDialog.Builder(requireActivity()).title(getString(PrinterStrings.printer_already_added)).content(getString(PrinterStrings.printer_already_added_message)).iconRes(R.drawable.ic_printer).positiveColorRes(PrinterDialogStyles.primary
    ).typeface("lato_bold.ttf", "lato_bold.ttf").positiveText(PrinterStrings.save_anyway).onPositive { dialog, action ->
          onSaveDialogConfirmed(dialog, action)
        }.negativeText(PrinterStrings.discard).onNegative { dialog, action ->
          onSaveDialogDismissed(dialog, action)
        }.show()
  }

  /**
   * Writes into base and returns base itself, so callers that pass printerConfig get back that
   * same shared object.
   */
  private fun readUiIntoConfig(base: PrinterConfig): PrinterConfig {

    // Common settings
    base.printContentType = if (ui.contentTypeTabs.selectedTabPosition == 0) "text" else "graphical"

    // Paper widths and columns
    base.paperWidthInMm = if (ui.paperWidthTabs.selectedTabPosition == 0) 58 else 80

    // The printable width follows the paper width: 80 mm paper gives 72, and 58 mm gives 48.
    base.printWidthInMm = if (base.paperWidthInMm == 80) 72 else 48

    if (base.paperWidthInMm == 80) {
      // On 80 mm paper, tab 0 gives 42 characters and tab 1 gives 48. On 58 mm paper it is always
      // 32.
      base.printerCharactersPerLine = if (ui.charactersPerLineTabs.selectedTabPosition == 0) 42 else 48
    } else base.printerCharactersPerLine = 32

    base.printerDpi = 203

    // Only the fields of the selected content type are written. The other type's fields keep
    // whatever values base already had.
    if (base.printContentType == "graphical") {
      // Font size by label
      when (ui.fontSizeSpinner.selectedItem.toString()) {
        "Small" -> base.fontSize = "small"
        "Medium" -> base.fontSize = "medium"
        else -> base.fontSize = "large"
      }

      // Spacing by label
      when (ui.lineSpacingSpinner.selectedItem.toString()) {
        "2mm" -> base.spaceBetweenLinesInMm = 2
        "3mm" -> base.spaceBetweenLinesInMm = 3
        "4mm" -> base.spaceBetweenLinesInMm = 4
        else -> base.spaceBetweenLinesInMm = 5
      }
    } else {
      base.currencyText = ui.currencyText.text.toString()

      base.addLineSpaceBetweenItems = ui.itemSpacingSwitch.isChecked
    }

    base.name = ui.printerName.text.toString()

    // Print-type tabs: 0 is receipt only, 1 is KOT only, and any other position is both.
    when (ui.printTypeTabs.selectedTabPosition) {
      0 -> {
        base.printReceipt = true
        base.printKot = false
      }

      1 -> {
        base.printReceipt = false
        base.printKot = true
      }

      else -> {
        base.printReceipt = true
        base.printKot = true
      }
    }
    base.autoPrintReceipt = ui.autoPrintSwitch.isChecked

    // The legacy flag is forced off for graphical content, whatever the hidden switch shows.
    base.isLegacyMode = if (base.printContentType == "text") ui.legacyModeSwitch.isChecked else false

    return base
  }

  companion object {
    /**
     * Shared by every instance of this fragment and assigned through newInstance before the view
     * is created; when it is not, as after the process ended, onViewCreated closes the screen.
     * readUiIntoConfig writes straight into this object, so edits apply to it before any save.
     */
    lateinit var printerConfig: PrinterConfig

    /**
     * Becomes false only when printerConfig was never assigned in this process, which
     * onViewCreated checks before using it.
     */
    private val hasPrinterConfig get() = ::printerConfig.isInitialized

    @JvmStatic
    fun newInstance(config: PrinterConfig, isNew: Boolean): PrinterFragment {
      // Replaces the shared field for every instance. The last call wins, and an already open
      // fragment would see the new printer.
      printerConfig = config
      val fragment = PrinterFragment()
      val args = Bundle()
      args.putBoolean("isNew", isNew)
      fragment.arguments = args
      return fragment
    }
  }
}
