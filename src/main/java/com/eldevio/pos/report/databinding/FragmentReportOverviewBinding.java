/*
 * Holds direct references to the views of the report overview layout, so callers can reach them
 * without looking each one up again. A binding is made in one of two ways: inflate inflates
 * R.layout.o and passes the new root to bind, or a caller calls bind on a root that is already
 * inflated. bind looks up thirty-three child views by id in a fixed order. It stops and throws at
 * the first one it cannot find; otherwise it passes all of them, with the root, to the
 * constructor. After that the object only exposes the views through its final fields and getRoot,
 * and it keeps no other state.
 */
package com.eldevio.pos.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.report.R;

public final class FragmentReportOverviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to FrameLayout, so this binding only works for a
   * layout whose top element is a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The first of nine numbered entries, each made of a title TextView, a LinearLayout and a value
   * TextView. The later numbered fields follow the same title, layout, value pattern.
   */
  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView fifthTitle;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView fifthValue;

  @NonNull
  public final TextView sixthTitle;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final TextView sixthValue;

  /**
   * sectionTitle and sectionSubtitle are the only TextViews here without a paired LinearLayout or
   * value. bind looks them up between the sixth and seventh entries.
   */
  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionSubtitle;

  @NonNull
  public final TextView seventhTitle;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final TextView seventhValue;

  @NonNull
  public final TextView eighthTitle;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final TextView eighthValue;

  @NonNull
  public final TextView ninthTitle;

  @NonNull
  public final LinearLayout ninthLayout;

  @NonNull
  public final TextView ninthValue;

  /**
   * Stores the given views as they are, with no checks. bind supplies views that were all found
   * under the single root it was given, but a direct caller must ensure that itself.
   */
  public FragmentReportOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout topLayout, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView firstTitle,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstValue,
      @NonNull LinearLayout contentLayout, @NonNull TextView secondTitle,
      @NonNull LinearLayout secondLayout, @NonNull TextView secondValue,
      @NonNull TextView thirdTitle, @NonNull LinearLayout thirdLayout,
      @NonNull TextView thirdValue, @NonNull TextView fourthTitle,
      @NonNull LinearLayout fourthLayout, @NonNull TextView fourthValue,
      @NonNull TextView fifthTitle, @NonNull LinearLayout fifthLayout,
      @NonNull TextView fifthValue, @NonNull TextView sixthTitle,
      @NonNull LinearLayout sixthLayout, @NonNull TextView sixthValue,
      @NonNull TextView sectionTitle, @NonNull TextView sectionSubtitle,
      @NonNull TextView seventhTitle, @NonNull LinearLayout seventhLayout,
      @NonNull TextView seventhValue, @NonNull TextView eighthTitle,
      @NonNull LinearLayout eighthLayout, @NonNull TextView eighthValue,
      @NonNull TextView ninthTitle, @NonNull LinearLayout ninthLayout,
      @NonNull TextView ninthValue) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.firstTitle = firstTitle;
    this.firstLayout = firstLayout;
    this.firstValue = firstValue;
    this.contentLayout = contentLayout;
    this.secondTitle = secondTitle;
    this.secondLayout = secondLayout;
    this.secondValue = secondValue;
    this.thirdTitle = thirdTitle;
    this.thirdLayout = thirdLayout;
    this.thirdValue = thirdValue;
    this.fourthTitle = fourthTitle;
    this.fourthLayout = fourthLayout;
    this.fourthValue = fourthValue;
    this.fifthTitle = fifthTitle;
    this.fifthLayout = fifthLayout;
    this.fifthValue = fifthValue;
    this.sixthTitle = sixthTitle;
    this.sixthLayout = sixthLayout;
    this.sixthValue = sixthValue;
    this.sectionTitle = sectionTitle;
    this.sectionSubtitle = sectionSubtitle;
    this.seventhTitle = seventhTitle;
    this.seventhLayout = seventhLayout;
    this.seventhValue = seventhValue;
    this.eighthTitle = eighthTitle;
    this.eighthLayout = eighthLayout;
    this.eighthValue = eighthValue;
    this.ninthTitle = ninthTitle;
    this.ninthLayout = ninthLayout;
    this.ninthValue = ninthValue;
  }

  /**
   * Returns the root held since construction, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportOverviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step below sets id before its lookup and breaks out on null. Reaching the return means
    // every one of the thirty-three views was found.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if R.id.b and R.id.c
      // are found but R.id.d is not, the break happens with id equal to R.id.d, and no later id is
      // searched.
      id = R.id.b;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.E;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.F;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.G;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.c0;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.G0;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.H0;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.I0;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.z1;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.A1;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = R.id.J1;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.K1;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.Q1;
      TextView fifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }

      id = R.id.R1;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.S1;
      TextView fifthValue = ViewBindings.findChildViewById(rootView, id);
      if (fifthValue == null) {
        break missingId;
      }

      id = R.id.V1;
      TextView sixthTitle = ViewBindings.findChildViewById(rootView, id);
      if (sixthTitle == null) {
        break missingId;
      }

      id = R.id.W1;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.X1;
      TextView sixthValue = ViewBindings.findChildViewById(rootView, id);
      if (sixthValue == null) {
        break missingId;
      }

      // The two section TextViews are checked here, after the sixth entry and before the seventh.
      // A missing one aborts the bind like any other view.
      id = R.id.a2;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView sectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubtitle == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView seventhTitle = ViewBindings.findChildViewById(rootView, id);
      if (seventhTitle == null) {
        break missingId;
      }

      id = R.id.e2;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView seventhValue = ViewBindings.findChildViewById(rootView, id);
      if (seventhValue == null) {
        break missingId;
      }

      id = R.id.j2;
      TextView eighthTitle = ViewBindings.findChildViewById(rootView, id);
      if (eighthTitle == null) {
        break missingId;
      }

      id = R.id.k2;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView eighthValue = ViewBindings.findChildViewById(rootView, id);
      if (eighthValue == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView ninthTitle = ViewBindings.findChildViewById(rootView, id);
      if (ninthTitle == null) {
        break missingId;
      }

      id = R.id.q2;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.r2;
      TextView ninthValue = ViewBindings.findChildViewById(rootView, id);
      if (ninthValue == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout. Any other view type fails
      // here with a ClassCastException rather than with the missing-view message.
      return new FragmentReportOverviewBinding((FrameLayout) rootView, topLayout, recyclerView,
          tabLayout, firstTitle, firstLayout, firstValue, contentLayout, secondTitle, secondLayout,
          secondValue, thirdTitle, thirdLayout, thirdValue, fourthTitle, fourthLayout, fourthValue,
          fifthTitle, fifthLayout, fifthValue, sixthTitle, sixthLayout, sixthValue, sectionTitle,
          sectionSubtitle, seventhTitle, seventhLayout, seventhValue, eighthTitle, eighthLayout,
          eighthValue, ninthTitle, ninthLayout, ninthValue);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time, instead of surfacing
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentReportOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only supplies layout
    // parameters for the root; attaching, if asked for, is done separately on the next lines.
    View root = inflater.inflate(R.layout.o, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }
}
