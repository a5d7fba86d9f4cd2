/*
 * Wraps the fragment_pos_landing layout and exposes its FrameLayout root as final fields, together
 * with two LinearLayouts and two Buttons. inflate hands the new tree to bind, which looks up all
 * four IDs and throws on the first one it cannot find, so a returned binding has no null views.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.fragment_pos_landing.
 */
public final class FragmentPosLandingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout introLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Button quickTutorialButton;

  @NonNull
  public final Button skipButton;

  /**
   * Assigns references only; no listeners or state are set here.
   */
  public FragmentPosLandingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout introLayout, @NonNull LinearLayout optionsLayout, @NonNull Button quickTutorialButton, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.introLayout = introLayout;
    this.optionsLayout = optionsLayout;
    this.quickTutorialButton = quickTutorialButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPosLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies LayoutParams. Attachment happens separately below and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pos_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPosLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order matters only for reporting: if introLayout and skipButton were both absent,
      // the exception would name introLayout.
      id = R.id.introLayout;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.quickTutorialButton;
      Button quickTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (quickTutorialButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, even after all four
      // children were found.
      return new FragmentPosLandingBinding((FrameLayout) rootView, introLayout, optionsLayout, quickTutorialButton, skipButton);
    }
    // Builds the package:id/entry name of the failing ID so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
