/*
 * Base for the SaleOS application that owns its Hilt singleton component and injects the
 * application's members. componentManager holds a supplier that builds the component with the
 * application as context; generatedComponent returns the component through it. onCreate calls
 * injectIfNecessary before the superclass onCreate, so fields are set before BaseApplication's
 * startup code runs.
 */
package com.eldevio.pos;

import com.eldevio.pos.common.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SaleOS extends BaseApplication implements GeneratedComponentManagerHolder {
  /**
   * The supplier is only called by the manager when the component is needed, tying the component
   * to this application instance.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerSaleOS_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_SaleOS.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public boolean injected = false;

  /**
   * The injected flag makes repeat calls no-ops, so members are injected once even if onCreate
   * runs this path again.
   */
  public void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((SaleOS_GeneratedInjector) generatedComponent()).injectSaleOS(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }
}
