/*
 * Base class that wires a settings fragment into Hilt dependency injection. On attach it wraps the
 * host context once, builds the fragment's component manager lazily under a lock, and has the
 * generated component inject the SettingsFragment subclass a single time. After that, getContext,
 * layout inflation and the default view model factory all go through the same Hilt-aware context
 * or component.
 */
package com.eldevio.pos.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;

    public boolean usesHiltContext = false;

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_SettingsFragment() {
        super();
    }

    private void initContext() {
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), (Fragment)this);
            // When this flag is true, getContext keeps returning the cached wrapper even while the
            // plain fragment context is null.
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            // Double-checked locking: only the first caller inside componentLock creates the
            // manager, and later calls skip the lock entirely.
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectIfNecessary() {
        if(!this.injected) {
            // The flag is set before injecting, so when both onAttach overloads run for one
            // attach, the second call does nothing.
            this.injected = true;
            ((SettingsFragmentInjector)this.generatedComponent()).injectSettingsFragment((SettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached the plain context is null, and null is returned unless usesHiltContext is
        // set.
        if(super.getContext() == null && !usesHiltContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated for this fragment
        // resolve Hilt bindings.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper oldWrapper = contextWrapper;
        // A fragment re-attached to a different activity would still hold a wrapper around the old
        // one; this check throws in that case.
        Preconditions.checkState(oldWrapper == null || FragmentComponentManager.findActivity(oldWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }
}
