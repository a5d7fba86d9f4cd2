/*
 * Lazily creates a component manager and a wrapped context for this BaseFragment subclass, and
 * injects RemainingStocksReportFragment through RemainingStocksReportComponent when attached. Each
 * onAttach overload calls the superclass first, builds the wrapper from the base context, and
 * injects last. The wrapper null check and the injected flag stop repeats from doing more work.
 * getContext, the view model factory and the layout inflater return values passed through
 * dagger.hilt helpers.
 */
package com.eldevio.pos.report.versiontwo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.base.BaseFragment;

import dagger.hilt.android.flags.a;
import dagger.hilt.internal.e;

public abstract class Hilt_RemainingStocksReportFragment extends BaseFragment implements dagger.hilt.internal.c {

    public ContextWrapper componentContext;

    /**
     * Volatile, so a thread that reads this without the lock sees a completely built manager.
     * getComponentManager writes it only while holding componentManagerLock.
     */
    public volatile dagger.hilt.android.internal.managers.f componentManager;

    public boolean disableGetContextFallback = false;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object A0()  {
        return getComponentManager().A0();
    }

    public final dagger.hilt.android.internal.managers.f getComponentManager() {
        // Double-checked locking: a thread that waited on the lock sees the manager another thread
        // just stored and keeps it, so one instance is stored.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                  componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.f createComponentManager() {
        return new dagger.hilt.android.internal.managers.f(this);
    }

    /** Injects this fragment only on the first call. */
    public void injectIfNecessary() {
    if (!injected) {
      // Because the flag is set before injecting, a repeat attach skips the injection and a
      // throwing injection is not retried.
      injected = true;
      ((RemainingStocksReportComponent) A0()).injectRemainingStocksReportFragment((RemainingStocksReportFragment) e.a(this));
    }
  }

    @Override
    public Context getContext() {
        // Before attach, the base context is null and the flag defaults to false, so this returns
        // null. After attach, it returns the wrapper, not the base context.
        if (super.getContext() == null && !disableGetContextFallback) {
          return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.b(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.f.b(super.getContext(), this);
            disableGetContextFallback = a.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
      injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.f.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
      dagger.hilt.internal.d.c(
          wrappedContext == null || dagger.hilt.android.internal.managers.f.d(wrappedContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
      injectIfNecessary();
    }

}
