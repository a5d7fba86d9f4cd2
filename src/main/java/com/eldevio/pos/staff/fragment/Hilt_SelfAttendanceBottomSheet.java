package com.eldevio.pos.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e1;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.a;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelfAttendanceBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public boolean disableGetContextFix = false;

  public volatile f componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built once and kept. The flag is read from the same super context at the same moment, so
      // both reflect the first attach.
      componentContext = f.b(super.getContext(), this);
      disableGetContextFix = a.a(super.getContext());
    }
  }

  @Override
  public final Object A0() {
    return getComponentManager().A0();
  }

  @Override
  public Context getContext() {
    // While detached, null is returned unless the flag is set. Otherwise the Hilt wrapper is
    // created on demand.
    if ((super.getContext() == null) && (!disableGetContextFix)) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public e1.c getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the componentManager for this class. This creates one if necessary.
   */
  public final f getComponentManager() {
    // Double-checked locking: the volatile field lets other threads see a fully built manager
    // without taking the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager every time it is called.
   */
  public f createComponentManager() {
    return new f(this);
  }

  /**
   * This injects the Hilt component that should be used to inject the Fragment.
   * This is called from both onAttach methods, at most once.
   */
  public void inject() {
    // The flag is set before injecting, so the second onAttach, or a retry after a failed
    // injection, never injects again.
    if (!injected) {
      injected = true;
      ((SelfAttendanceBottomSheet_GeneratedInjector) A0()).injectSelfAttendanceBottomSheet(((SelfAttendanceBottomSheet) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater cachedLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned over the Hilt context so inflated views resolve their context through
    // the component.
    return cachedLayoutInflater.cloneInContext(f.c(cachedLayoutInflater, this));
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Make sure that we always have a context wrapper on this coming from Hilt.
    ContextWrapper wrapper = componentContext;
    // The first attach has no wrapper yet; any later attach must come from the same activity, or
    // this check fails.
    Preconditions.checkState(wrapper == null || f.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
