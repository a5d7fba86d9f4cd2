package com.eldevio.com.inventory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.c;
import dagger.hilt.internal.d;

/**
 * Base for VariantEditFragment that sets up its Hilt component, wraps its context and injects its
 * fields on attach.
 */
public abstract class Hilt_VariantEditFragment extends BottomSheetDialogFragment implements c {
  public ContextWrapper contextWrapper;
  public boolean contextInitialized = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach and before initialization this returns null like a plain fragment. After that
    // it always returns the wrapper.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager.
   */
   public final FragmentComponentManager getComponentManager() {
    // The volatile field plus the lock ensure exactly one manager is created, even under
    // concurrent first calls.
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
   * Subclasses can override this method to provide another component manager instance
   * (or subclass) if needed.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initializeContext() {
    // The wrapper is built once, and later attaches reuse it.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = dagger.hilt.android.flags.a.a(super.getContext());
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so repeated onAttach calls inject at most once.
      injected = true;
      ((VariantEditFragment_GeneratedInjector) generatedComponent())
          .injectVariantEditFragment((VariantEditFragment) dagger.hilt.internal.e.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }


  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that inflated views see the wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The condition holds on the first attach, when no wrapper exists yet, or on a reattach to the
    // same activity.
    d.c(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
