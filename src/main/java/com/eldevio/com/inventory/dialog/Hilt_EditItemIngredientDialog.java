/*
 * Lets the dialog fragment take part in Hilt injection. It wraps the fragment's context so lookups
 * resolve through a FragmentComponentManager, creates that manager lazily once, and injects the
 * EditItemIngredientDialog subclass when the fragment is attached. Both onAttach overloads set up
 * the context and then inject, and the injected flag keeps injection to a single run.
 */
package com.eldevio.com.inventory.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditItemIngredientDialog extends AppCompatDialogFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Set from the context-fix flag. When true, getContext keeps returning the cached wrapper even
   * after the host context is gone.
   */
  public boolean contextLoaded = false;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initContext() {
    // The wrapper is built only once and reused on later calls.
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextLoaded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field means only one manager is created, even when
    // several threads call this at once.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextLoaded) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      EditItemIngredientDialog_GeneratedInjector injector = (EditItemIngredientDialog_GeneratedInjector)
          ((generatedComponent()));
      EditItemIngredientDialog dialog1 = (EditItemIngredientDialog) UnsafeCasts.unsafeCast(this);
      injector.injectEditItemIngredientDialog(dialog1);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context, so views inflated by the dialog resolve
    // through the fragment's component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when the fragment is attached again to an activity other than the one its existing
    // wrapper was made from.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(
                wrapper)
                == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }
}
