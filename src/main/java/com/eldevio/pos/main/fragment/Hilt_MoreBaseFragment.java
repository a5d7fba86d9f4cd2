/*
 * Supplies dependency injection for MoreBaseFragment through Hilt. When the fragment attaches, it
 * wraps the host context in a component-aware ContextWrapper and then injects the fragment's
 * fields once. The FragmentComponentManager behind the injection is created lazily under
 * double-checked locking. getContext and the layout inflater both hand out the wrapped context, so
 * views and view models created for the fragment can reach the injection component.
 */
package com.eldevio.pos.main.fragment;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MoreBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean disableContextCheck;
    /**
     * Volatile, so a thread that skips the lock in componentManager() still sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_MoreBaseFragment() {}

    /**
     * Builds the wrapper only once. Later calls keep the first one, which is why
     * onAttach(Activity) checks that a repeat attach comes from the same activity.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper. When this flag is set, getContext keeps returning
            // the wrapper even after the base context has gone null.
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked null check keeps the common path lock-free, and the
     * second check stops two threads from both creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overrides call this, and both can run for a single attach. The flag makes the
     * second call a no-op, so fields are injected only once.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MoreBaseFragment_GeneratedInjector) generatedComponent())
                    .injectMoreBaseFragment((MoreBaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach the base context is null, and this returns null instead of a stale wrapper
        // unless the context check was disabled.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested by the fragment can be built
        // with injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a component-aware wrapper so views inflated for this fragment
        // see that context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrappedActivity = this.componentContext;
        // An existing wrapper must belong to this same activity. A fragment reattached to a new
        // activity would otherwise keep a wrapper around the old one, so the check fails fast
        // instead.
        Preconditions.checkState((wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }
}
