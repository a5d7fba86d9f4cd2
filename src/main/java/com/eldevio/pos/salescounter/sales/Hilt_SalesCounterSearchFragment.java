/*
 * Connects this fragment to Hilt injection. On attach it wraps the host context, lazily builds one
 * FragmentComponentManager and has that component inject the SalesCounterSearchFragment subclass.
 * getContext and inflated layouts share the wrapper, and ViewModel factories are routed through
 * Hilt. Both onAttach overloads repeat the wrap-then-inject steps, and the injected flag limits
 * injection to one pass.
 */
package com.eldevio.pos.salescounter.sales;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SalesCounterSearchFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Built on the first attach or getContext call and never cleared, so onAttach(Activity) can
     * compare it against a new host.
     */
    public ContextWrapper hiltContextWrapper;
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    private void initHiltContextWrapper() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager is set, and the
     * recheck under the lock stops two threads from each creating a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    public void injectFragment() {
        if (!injected) {
            // Set before injecting, so the two onAttach overloads, which both call this method,
            // inject only once.
            injected = true;
            ((SalesCounterSearchFragmentInjector) generatedComponent()).inject(((SalesCounterSearchFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment yields null unless the fix flag is disabled, in which case the
        // wrapper built at attach is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initHiltContextWrapper();
        return hiltContextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initHiltContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's own context so that views inflated here can resolve through this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContextWrapper;
        // The wrapper outlives detach, so attaching to a different activity fails here rather than
        // injecting against the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContextWrapper();
        injectFragment();
    }
}
