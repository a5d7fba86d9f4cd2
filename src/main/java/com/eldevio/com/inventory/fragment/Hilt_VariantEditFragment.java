/*
 * Base class for VariantEditFragment, a bottom sheet, that connects it to Hilt. It wraps the
 * fragment's context and layout inflater in Hilt context wrappers and injects
 * VariantEditFragment's members once, on first attach. The component manager is built lazily under
 * componentLock. Both onAttach overloads run initializeContext before injectIfNeeded, so the
 * wrapper exists when injection happens.
 */
package com.eldevio.com.inventory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VariantEditFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;
  public boolean contextInitialized = false;

  /**
   * Declared volatile so the unlocked first check in componentManager never sees a partly built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach this returns null. Once contextInitialized has been set true, it keeps
    // returning the wrapper even after the host context is gone.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager.
   */
   public final FragmentComponentManager componentManager() {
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
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records whether FragmentGetContextFix is disabled for this context. That value decides
      // whether getContext may return the wrapper after the fragment is detached.
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The flag is set before injecting, so repeated attach calls inject only once.
   */
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((VariantEditFragment_GeneratedInjector) generatedComponent())
          .injectVariantEditFragment((VariantEditFragment) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater carries a Hilt-aware context, so views inflated by this fragment can
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach must be to the same activity as the existing wrapper. Otherwise the check
    // throws with the message below.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
