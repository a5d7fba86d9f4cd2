/*
 * Binds the add_network_printer layout. inflate creates the FrameLayout root and hands it to bind,
 * which casts it and looks up container, ipInput and saveButton in that order, building the
 * binding only when all three are found. A view that is not found ends bind with a
 * NullPointerException carrying its resource name. So a layout change that drops or renames one of
 * these ids fails at bind time.
 */
package com.eldevio.pos.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eldevio.pos.R;

/**
 * View binding for layout add_network_printer: the printer's IP address and its save button.
 */
public final class AddNetworkPrinterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as EditText. bind only finds the view, and any checking of its text is left to the
   * caller.
   */
  @NonNull
  public final EditText ipInput;

  @NonNull
  public final Button saveButton;

  private AddNetworkPrinterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container,
      @NonNull EditText ipInput,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.container = container;
    this.ipInput = ipInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNetworkPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNetworkPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_network_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNetworkPrinterBinding bind(@NonNull View view) {
    // A root that is not a FrameLayout fails here with a ClassCastException before any id is
    // checked.
    FrameLayout rootView = (FrameLayout) view;
    LinearLayout container = rootView.findViewById(R.id.container);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
    }
    EditText ipInput = rootView.findViewById(R.id.ipInput);
    if (ipInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipInput));
    }
    // Uses the same id as PrinterViewIds.saveButton and the save button of PrinterFragmentBinding.
    Button saveButton = rootView.findViewById(R.id.saveButton);
    if (saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    return new AddNetworkPrinterBinding(rootView, container, ipInput, saveButton);
  }
}
