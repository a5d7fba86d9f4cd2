/*
 * Adds Hilt dependency injection to SelfAttendanceBottomSheet. On attach it wraps the host context
 * in a component-aware ContextWrapper, then injects the fragment once through a component from a
 * lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so inflated views and lookups can reach the component. The default ViewModel factory
 * is also routed through Hilt's fragment factory. The wrapper, the injected flag and the
 * lock-guarded manager are state shared by these calls.
 */
package com.eldevio.pos.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelfAttendanceBottomSheet extends BaseBottomSheetFragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first attach and then kept; initializeComponentContext does nothing once it is
   * set.
   */
  public ContextWrapper componentContext;

  /**
   * When true, getContext keeps returning the wrapper even after super.getContext() becomes null,
   * as when the fragment is detached.
   */
  public boolean disableGetContextFix = false;

  /**
   * Volatile so the double-checked lock in getComponentManager publishes a fully built manager to
   * other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injector call so that the second onAttach overload skips injection.
   */
  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same host context as the wrapper, so both reflect one attachment.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached with the fix enabled, this returns null like a plain fragment; otherwise the
    // wrapper is created if needed and returned.
    if ((super.getContext() == null) && (!disableGetContextFix)) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the componentManager for this class. This creates one if necessary.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock so two threads that both saw null build only one manager.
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
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * This injects the Hilt component that should be used to inject the Fragment.
   * This is called from both onAttach methods, at most once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SelfAttendanceBottomSheet_GeneratedInjector) generatedComponent()).injectSelfAttendanceBottomSheet(((SelfAttendanceBottomSheet) UnsafeCasts.unsafeCast(this)));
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
    // Clones the inflater rather than changing the cached one, so only this fragment's views see
    // the Hilt wrapper.
    return cachedLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(cachedLayoutInflater, this));
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Make sure that we always have a context wrapper on this coming from Hilt.
    ContextWrapper wrapper = componentContext;
    // On the first attach the wrapper is null and the check passes; a later attach to a different
    // activity fails here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
