/*
 * Injects the customer manager screen's dependencies once a context is available. The constructor
 * registers a listener that calls inject. inject asks componentManager for the component, which is
 * built lazily on first use under a lock, then casts it to
 * CustomerManagerActivity_GeneratedInjector to inject the activity. The default view model factory
 * is wrapped so Hilt can supply view models.
 */
package com.eldevio.pos.customer.customermanager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.base.activity.SalesSyncActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CustomerManagerActivity extends SalesSyncActivity implements GeneratedComponentManagerHolder {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CustomerManagerActivity() {
        initHiltInternal();
    }

    private void initHiltInternal() {
        // Inject dependencies as soon as a context becomes available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CustomerManagerActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so any later call returns at once and injection
        // happens at most once per instance.
        this.injected = true;
        ((CustomerManagerActivity_GeneratedInjector) generatedComponent()).injectCustomerManagerActivity((CustomerManagerActivity) UnsafeCasts.unsafeCast(this));
    }
}
