/*
 * Binds the activity_printer layout. inflate creates its FrameLayout root and passes it to bind,
 * which looks up the one required container and builds the binding, throwing if the container is
 * absent.
 */
package com.eldevio.pos.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eldevio.pos.R;

/**
 * View binding for layout activity_printer: the printer screen's fragment container.
 */
public final class ActivityPrinterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPrinterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; attaching happens below when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterBinding bind(@NonNull View view) {
    // The cast comes before the lookup, so a root that is not a FrameLayout fails with a
    // ClassCastException.
    FrameLayout rootView = (FrameLayout) view;
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
    if (fragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragmentContainer));
    }
    return new ActivityPrinterBinding(rootView, fragmentContainer);
  }
}
