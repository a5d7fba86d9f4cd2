/*
 * Wraps the fragment_more_features layout, inflating it or taking an existing tree, and exposes
 * its FrameLayout root as final fields together with two LinearLayout containers, four ImageViews
 * and a Button. inflate always ends in bind, which checks each ID in turn and either builds a
 * fully populated instance or throws on the first ID that is absent.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.fragment_more_features.
 */
public final class FragmentMoreFeaturesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final ImageView featureImage1;

  @NonNull
  public final ImageView featureImage2;

  /**
   * featureImage7 is declared and looked up between featureImage2 and extraFeatureContainer, and
   * featureImage3 comes after that container. This order decides which ID is reported when several
   * are missing.
   */
  @NonNull
  public final ImageView featureImage7;

  @NonNull
  public final LinearLayout extraFeatureContainer;

  @NonNull
  public final ImageView featureImage3;

  @NonNull
  public final Button continueButton;

  /**
   * Stores the references with no checks and no side effects.
   */
  public FragmentMoreFeaturesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout featuresContainer, @NonNull ImageView featureImage1,
      @NonNull ImageView featureImage2, @NonNull ImageView featureImage7,
      @NonNull LinearLayout extraFeatureContainer, @NonNull ImageView featureImage3,
      @NonNull Button continueButton) {
    this.rootView = rootView;
    this.featuresContainer = featuresContainer;
    this.featureImage1 = featureImage1;
    this.featureImage2 = featureImage2;
    this.featureImage7 = featureImage7;
    this.extraFeatureContainer = extraFeatureContainer;
    this.featureImage3 = featureImage3;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from the parent while
    // still returning the root view itself for bind.
    View root = inflater.inflate(R.layout.fragment_more_features, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out here with id still naming it, which skips the return and
    // lands on the throw.
    missingId: {
      id = R.id.featuresContainer;
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.featureImage1;
      ImageView featureImage1 = ViewBindings.findChildViewById(rootView, id);
      if (featureImage1 == null) {
        break missingId;
      }

      id = R.id.featureImage2;
      ImageView featureImage2 = ViewBindings.findChildViewById(rootView, id);
      if (featureImage2 == null) {
        break missingId;
      }

      id = R.id.featureImage7;
      ImageView featureImage7 = ViewBindings.findChildViewById(rootView, id);
      if (featureImage7 == null) {
        break missingId;
      }

      id = R.id.extraFeatureContainer;
      LinearLayout extraFeatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraFeatureContainer == null) {
        break missingId;
      }

      id = R.id.featureImage3;
      ImageView featureImage3 = ViewBindings.findChildViewById(rootView, id);
      if (featureImage3 == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root cast fails unless the
      // layout's top element is a FrameLayout.
      return new FragmentMoreFeaturesBinding((FrameLayout) rootView, featuresContainer,
          featureImage1, featureImage2, featureImage7, extraFeatureContainer, featureImage3,
          continueButton);
    }
    // Resolves the numeric ID to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
