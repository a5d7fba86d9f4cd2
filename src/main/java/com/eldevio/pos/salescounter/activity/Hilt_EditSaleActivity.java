/*
 * Gives EditSaleActivity its Hilt component: componentManager() makes the ActivityComponentManager
 * lazily under a lock, inject() casts the component to EditSaleActivity_GeneratedInjector once,
 * and the SavedStateHandleHolder is set up in onCreate and cleared in onDestroy.
 */
package com.eldevio.pos.salescounter.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base that builds the sale editor's injection component on first use and injects it
 * once, so that the Hilt fragments it hosts find their component.
 */
public abstract class Hilt_EditSaleActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile, together with the lock below, lets componentManager() skip locking once the manager
   * exists.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The constructor only registers the listener; injection waits for a context.
   */
  Hilt_EditSaleActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Inject as soon as a context is available, before onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder gets the activity's default view model creation extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked: a second thread that waited on the lock finds the manager made and doesn't
    // make another.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag keeps a second call from injecting the fields again.
    if (!injected) {
      injected = true;
      ((EditSaleActivity_GeneratedInjector) this.generatedComponent()).injectEditSaleActivity(UnsafeCasts.<EditSaleActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
