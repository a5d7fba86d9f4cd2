/*
 * Binds the printer_fragment layout, whose root is a NestedScrollView, into 26 public view fields.
 * inflate creates the layout and hands the root to bind, which casts it and then looks up each
 * child by id in declaration order. Each lookup throws a NullPointerException naming the id as
 * soon as a view is absent, so only a layout holding all 26 reaches the private constructor. The
 * fields are final and set once, and the binding holds no other state.
 */
package com.eldevio.pos.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.eldevio.pos.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for layout printer_fragment: one printer's settings.
 */
public final class PrinterFragmentBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll container without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * closeButton, connectionIcon and deleteButton are ImageViews rather than Buttons, so click
   * listeners are set on them as on any plain view.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final EditText printerName;

  @NonNull
  public final ImageView deleteButton;

  /**
   * The four TabLayout fields come from the Material components library. This binding stores no
   * selection of its own, so the current choice lives only in each TabLayout.
   */
  @NonNull
  public final TabLayout printTypeTabs;

  @NonNull
  public final TabLayout contentTypeTabs;

  @NonNull
  public final TextView contentTypeDescription;

  @NonNull
  public final TabLayout paperWidthTabs;

  /**
   * textOptionsLayout and the rows after it are bound alongside the controls named after them:
   * charactersPerLineLayout, currencyLayout, itemSpacingRow, legacyModeRow, fontSizeLayout,
   * lineSpacingLayout and autoPrintRow. This lets code reach a whole row separately from its
   * control.
   */
  @NonNull
  public final LinearLayout textOptionsLayout;

  @NonNull
  public final LinearLayout charactersPerLineLayout;

  @NonNull
  public final TabLayout charactersPerLineTabs;

  @NonNull
  public final LinearLayout currencyLayout;

  @NonNull
  public final EditText currencyText;

  @NonNull
  public final LinearLayout itemSpacingRow;

  /**
   * The three SwitchCompat fields hold their checked state themselves, and this binding copies
   * nothing out of them.
   */
  @NonNull
  public final SwitchCompat itemSpacingSwitch;

  @NonNull
  public final LinearLayout legacyModeRow;

  @NonNull
  public final SwitchCompat legacyModeSwitch;

  @NonNull
  public final LinearLayout fontSizeLayout;

  /**
   * bind only finds the two Spinners, so they need an adapter from the caller before they offer
   * any entries.
   */
  @NonNull
  public final Spinner fontSizeSpinner;

  @NonNull
  public final LinearLayout lineSpacingLayout;

  @NonNull
  public final Spinner lineSpacingSpinner;

  @NonNull
  public final LinearLayout autoPrintRow;

  @NonNull
  public final SwitchCompat autoPrintSwitch;

  /**
   * testPrintButton and saveButton use the ids that PrinterViewIds exposes, and the saveButton id
   * is shared with AddNetworkPrinterBinding.
   */
  @NonNull
  public final Button testPrintButton;

  @NonNull
  public final Button saveButton;

  /**
   * Private and called only from bind, so every argument is a view already checked for null. The
   * parameter order matches the field order.
   */
  private PrinterFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull ImageView closeButton,
      @NonNull ImageView connectionIcon,
      @NonNull EditText printerName,
      @NonNull ImageView deleteButton,
      @NonNull TabLayout printTypeTabs,
      @NonNull TabLayout contentTypeTabs,
      @NonNull TextView contentTypeDescription,
      @NonNull TabLayout paperWidthTabs,
      @NonNull LinearLayout textOptionsLayout,
      @NonNull LinearLayout charactersPerLineLayout,
      @NonNull TabLayout charactersPerLineTabs,
      @NonNull LinearLayout currencyLayout,
      @NonNull EditText currencyText,
      @NonNull LinearLayout itemSpacingRow,
      @NonNull SwitchCompat itemSpacingSwitch,
      @NonNull LinearLayout legacyModeRow,
      @NonNull SwitchCompat legacyModeSwitch,
      @NonNull LinearLayout fontSizeLayout,
      @NonNull Spinner fontSizeSpinner,
      @NonNull LinearLayout lineSpacingLayout,
      @NonNull Spinner lineSpacingSpinner,
      @NonNull LinearLayout autoPrintRow,
      @NonNull SwitchCompat autoPrintSwitch,
      @NonNull Button testPrintButton,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.connectionIcon = connectionIcon;
    this.printerName = printerName;
    this.deleteButton = deleteButton;
    this.printTypeTabs = printTypeTabs;
    this.contentTypeTabs = contentTypeTabs;
    this.contentTypeDescription = contentTypeDescription;
    this.paperWidthTabs = paperWidthTabs;
    this.textOptionsLayout = textOptionsLayout;
    this.charactersPerLineLayout = charactersPerLineLayout;
    this.charactersPerLineTabs = charactersPerLineTabs;
    this.currencyLayout = currencyLayout;
    this.currencyText = currencyText;
    this.itemSpacingRow = itemSpacingRow;
    this.itemSpacingSwitch = itemSpacingSwitch;
    this.legacyModeRow = legacyModeRow;
    this.legacyModeSwitch = legacyModeSwitch;
    this.fontSizeLayout = fontSizeLayout;
    this.fontSizeSpinner = fontSizeSpinner;
    this.lineSpacingLayout = lineSpacingLayout;
    this.lineSpacingSpinner = lineSpacingSpinner;
    this.autoPrintRow = autoPrintRow;
    this.autoPrintSwitch = autoPrintSwitch;
    this.testPrintButton = testPrintButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, which is the view a caller places in its hierarchy.
    return rootView;
  }

  @NonNull
  public static PrinterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false for attaching lets it build layout parameters from
    // parent. Attachment waits for the explicit addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.printer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind gives freshly inflated roots and roots bound directly the same checks.
    return bind(root);
  }

  @NonNull
  public static PrinterFragmentBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root of another type fails with a ClassCastException
    // rather than the missing-view message.
    NestedScrollView rootView = (NestedScrollView) view;
    // findViewById returns the first view with the id that it finds in the root's subtree, so a
    // duplicated id would bind whichever match comes first.
    LinearLayout contentLayout = rootView.findViewById(R.id.contentLayout);
    if (contentLayout == null) {
      // getResourceName turns the int id into its full name, ending for example in
      // id/contentLayout, so the message says which view is absent.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentLayout));
    }
    ImageView closeButton = rootView.findViewById(R.id.closeButton);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeButton));
    }
    ImageView connectionIcon = rootView.findViewById(R.id.connectionIcon);
    if (connectionIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.connectionIcon));
    }
    EditText printerName = rootView.findViewById(R.id.printerName);
    if (printerName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.printerName));
    }
    ImageView deleteButton = rootView.findViewById(R.id.deleteButton);
    if (deleteButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deleteButton));
    }
    // Lookups run in declaration order. If printTypeTabs and everything after it were absent, the
    // message would name only printTypeTabs.
    TabLayout printTypeTabs = rootView.findViewById(R.id.printTypeTabs);
    if (printTypeTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.printTypeTabs));
    }
    TabLayout contentTypeTabs = rootView.findViewById(R.id.contentTypeTabs);
    if (contentTypeTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentTypeTabs));
    }
    TextView contentTypeDescription = rootView.findViewById(R.id.contentTypeDescription);
    if (contentTypeDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentTypeDescription));
    }
    TabLayout paperWidthTabs = rootView.findViewById(R.id.paperWidthTabs);
    if (paperWidthTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.paperWidthTabs));
    }
    // After textOptionsLayout, each row is checked just before its control. So a row that lacks
    // both itself and its control is reported by the row's id.
    LinearLayout textOptionsLayout = rootView.findViewById(R.id.textOptionsLayout);
    if (textOptionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textOptionsLayout));
    }
    LinearLayout charactersPerLineLayout = rootView.findViewById(R.id.charactersPerLineLayout);
    if (charactersPerLineLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.charactersPerLineLayout));
    }
    TabLayout charactersPerLineTabs = rootView.findViewById(R.id.charactersPerLineTabs);
    if (charactersPerLineTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.charactersPerLineTabs));
    }
    LinearLayout currencyLayout = rootView.findViewById(R.id.currencyLayout);
    if (currencyLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.currencyLayout));
    }
    // currencyText uses the same id as PrinterViewIds.currencyText.
    EditText currencyText = rootView.findViewById(R.id.currencyText);
    if (currencyText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.currencyText));
    }
    LinearLayout itemSpacingRow = rootView.findViewById(R.id.itemSpacingRow);
    if (itemSpacingRow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.itemSpacingRow));
    }
    SwitchCompat itemSpacingSwitch = rootView.findViewById(R.id.itemSpacingSwitch);
    if (itemSpacingSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.itemSpacingSwitch));
    }
    LinearLayout legacyModeRow = rootView.findViewById(R.id.legacyModeRow);
    if (legacyModeRow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.legacyModeRow));
    }
    SwitchCompat legacyModeSwitch = rootView.findViewById(R.id.legacyModeSwitch);
    if (legacyModeSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.legacyModeSwitch));
    }
    LinearLayout fontSizeLayout = rootView.findViewById(R.id.fontSizeLayout);
    if (fontSizeLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fontSizeLayout));
    }
    // fontSizeSpinner and lineSpacingSpinner share the Spinner type, so only their ids tell them
    // apart.
    Spinner fontSizeSpinner = rootView.findViewById(R.id.fontSizeSpinner);
    if (fontSizeSpinner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fontSizeSpinner));
    }
    LinearLayout lineSpacingLayout = rootView.findViewById(R.id.lineSpacingLayout);
    if (lineSpacingLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lineSpacingLayout));
    }
    Spinner lineSpacingSpinner = rootView.findViewById(R.id.lineSpacingSpinner);
    if (lineSpacingSpinner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lineSpacingSpinner));
    }
    LinearLayout autoPrintRow = rootView.findViewById(R.id.autoPrintRow);
    if (autoPrintRow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.autoPrintRow));
    }
    // Same id as PrinterViewIds.autoPrintSwitch.
    SwitchCompat autoPrintSwitch = rootView.findViewById(R.id.autoPrintSwitch);
    if (autoPrintSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.autoPrintSwitch));
    }
    // The two buttons come last, so a layout that lacks one of them has already passed every other
    // check.
    Button testPrintButton = rootView.findViewById(R.id.testPrintButton);
    if (testPrintButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.testPrintButton));
    }
    Button saveButton = rootView.findViewById(R.id.saveButton);
    if (saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    // The arguments follow the constructor's parameter order. Swapping two of the same type, such
    // as the two Buttons or the two Spinners, would still compile but bind the wrong views.
    return new PrinterFragmentBinding(rootView, contentLayout, closeButton, connectionIcon, printerName, deleteButton, printTypeTabs, contentTypeTabs, contentTypeDescription, paperWidthTabs, textOptionsLayout, charactersPerLineLayout, charactersPerLineTabs, currencyLayout, currencyText, itemSpacingRow, itemSpacingSwitch, legacyModeRow, legacyModeSwitch, fontSizeLayout, fontSizeSpinner, lineSpacingLayout, lineSpacingSpinner, autoPrintRow, autoPrintSwitch, testPrintButton, saveButton);
  }
}
