/*
 * Hooks the fragment lifecycle so MiniCounterFragment receives its dependencies, including the
 * LocaleUtil formatter it uses for money text. The first attach wraps the host context in a
 * component-aware wrapper and injects the fragment once through MiniCounterEntryPoint. The
 * component manager behind that entry point is created at most once, under injectLock. getContext,
 * the layout inflater and the view model factory all route through this component. Injected
 * members are therefore available from onAttach onward, which includes onViewCreated.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

abstract class Hilt_MiniCounterFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Stays null until the first attach and is then kept for the life of the fragment;
     * initComponentContext never replaces it.
     */
    public ContextWrapper componentContext;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object injectLock = new Object();

    public boolean injected = false;

    /**
     * When true, getContext keeps returning the cached wrapper even after the framework context is
     * gone.
     */
    public boolean contextInjected = false;

    public Hilt_MiniCounterFragment() {}

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects re-attaching to a different activity: checkState throws if the existing wrapper
        // was built for another host.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a fragment-scoped wrapper, so views inflated here can resolve
        // dependencies from this fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the concrete subclass; the unchecked cast relies on this object being a
     * MiniCounterFragment.
     */
    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((com.eldevio.pos.main.fragment.onboarding.MiniCounterEntryPoint) generatedComponent()).injectMiniCounterFragment((com.eldevio.pos.main.fragment.onboarding.MiniCounterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (injectLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        // Called at most once per instance, from inside the locked block in componentManager.
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
