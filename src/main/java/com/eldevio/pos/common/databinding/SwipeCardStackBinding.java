/*
 * Gives typed access to the swipe_card_stack layout's card stack view. inflate builds the layout
 * detached, adds it to the parent only when asked, then hands the root to bind. bind finds the
 * card stack by id under that root and keeps the root as a FrameLayout, so both ways of getting a
 * binding end in the same lookup and check.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * Binding for ui.SwipeCardStackView's layout (swipe_card_stack): the card stack. bind throws if it
 * is absent.
 */
public final class SwipeCardStackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardStackView cardStackView;

  private SwipeCardStackBinding(@NonNull FrameLayout rootView,
      @NonNull CardStackView cardStackView) {
    this.rootView = rootView;
    this.cardStackView = cardStackView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeCardStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root rather than the
    // parent, which bind needs. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.swipe_card_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeCardStackBinding bind(@NonNull View rootView) {
    int id = R.id.cardStackView;
    CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
    if (cardStackView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SwipeCardStackBinding((FrameLayout) rootView, cardStackView);
  }
}
