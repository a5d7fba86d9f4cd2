/*
 * Binds the fragment_add_escpos_printers layout into typed fields. inflate creates the FrameLayout
 * root and gives it to bind, which casts it and checks printerOptions, addBluetooth, addUsb and
 * addNetwork in that order. The binding is built only when all four are found. Otherwise the first
 * one not found is reported through a NullPointerException carrying its resource name, and the
 * lookups after it never run.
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
import androidx.viewbinding.ViewBinding;
import com.eldevio.pos.R;

/**
 * View binding for layout fragment_add_escpos_printers: the choice of Bluetooth, USB or network printer.
 */
public final class FragmentAddEscposPrintersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout printerOptions;

  @NonNull
  public final Button addBluetooth;

  @NonNull
  public final Button addUsb;

  @NonNull
  public final Button addNetwork;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets has already been
   * checked for null.
   */
  private FragmentAddEscposPrintersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout printerOptions,
      @NonNull Button addBluetooth,
      @NonNull Button addUsb,
      @NonNull Button addNetwork) {
    this.rootView = rootView;
    this.printerOptions = printerOptions;
    this.addBluetooth = addBluetooth;
    this.addUsb = addUsb;
    this.addNetwork = addNetwork;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEscposPrintersBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root is created detached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEscposPrintersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Attaching is done by addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_escpos_printers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEscposPrintersBinding bind(@NonNull View view) {
    FrameLayout rootView = (FrameLayout) view;
    LinearLayout printerOptions = rootView.findViewById(R.id.printerOptions);
    if (printerOptions == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.printerOptions));
    }
    Button addBluetooth = rootView.findViewById(R.id.addBluetooth);
    if (addBluetooth == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addBluetooth));
    }
    Button addUsb = rootView.findViewById(R.id.addUsb);
    if (addUsb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addUsb));
    }
    // Example: a layout that has the first three views but no addNetwork passes three checks and
    // throws here, naming the resource of addNetwork.
    Button addNetwork = rootView.findViewById(R.id.addNetwork);
    if (addNetwork == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addNetwork));
    }
    return new FragmentAddEscposPrintersBinding(rootView, printerOptions, addBluetooth, addUsb, addNetwork);
  }
}
