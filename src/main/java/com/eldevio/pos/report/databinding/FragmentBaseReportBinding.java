/*
 * Gives a report fragment typed access to its back and menu buttons, loading indicator, tab row
 * and pager in the fragment_base_report layout. inflate builds the tree and hands it to bind, and
 * bind can also wrap a tree built elsewhere. bind resolves each child by ID and throws on the
 * first one absent. The root FrameLayout is exposed twice, as rootView and as rootLayout, and the
 * two fields refer to the same object.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class FragmentBaseReportBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Same object as rootView. bind assigns it from the root and does not search for it, because
   * findChildViewById looks only among the root's descendants and would not return the root
   * itself.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public FragmentBaseReportBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull ProgressBar loadingView,
      @NonNull FrameLayout rootLayout, @NonNull AppCompatImageButton menuButton,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.menuButton = menuButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root instead of the parent because attach is false, and bind
    // needs that root. The manual addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseReportBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports the right view. The rootLayout step sets no
    // ID and cannot fail, so it does not affect which view is reported.
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root view is also exposed as its own field
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, both here and in the rootLayout step above; any other root
      // type throws ClassCastException.
      return new FragmentBaseReportBinding((FrameLayout) rootView, back, loadingView, rootLayout,
          menuButton, tabLayout, viewPager);
    }
    // Reached only by a break. The last ID tried becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
