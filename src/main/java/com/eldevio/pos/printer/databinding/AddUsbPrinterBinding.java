/*
 * Binds the add_usb_printer layout, which uses the same view ids and types that
 * AddBluetoothPrinterBinding looks up. inflate creates the FrameLayout root and passes it to bind,
 * which looks up container, deviceList and refreshButton in that order and builds the binding only
 * if all three exist. The first view not found throws a NullPointerException naming its resource,
 * and the remaining lookups are skipped.
 */
package com.eldevio.pos.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.eldevio.pos.R;

/**
 * View binding for layout add_usb_printer: the attached USB devices and a refresh button.
 */
public final class AddUsbPrinterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager, so the caller must
   * supply both before it shows any items.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final Button refreshButton;

  private AddUsbPrinterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container,
      @NonNull RecyclerView deviceList,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.container = container;
    this.deviceList = deviceList;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddUsbPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddUsbPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout parameters come from parent.
    // addView follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.add_usb_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddUsbPrinterBinding bind(@NonNull View view) {
    // Casting first means a root that is not a FrameLayout throws a ClassCastException before any
    // lookup.
    FrameLayout rootView = (FrameLayout) view;
    LinearLayout container = rootView.findViewById(R.id.container);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
    }
    RecyclerView deviceList = rootView.findViewById(R.id.deviceList);
    if (deviceList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deviceList));
    }
    Button refreshButton = rootView.findViewById(R.id.refreshButton);
    if (refreshButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshButton));
    }
    return new AddUsbPrinterBinding(rootView, container, deviceList, refreshButton);
  }
}
