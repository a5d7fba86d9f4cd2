package com.eldevio.pos.main.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_HomeBaseActivity casts the component to this type to
 * inject HomeBaseActivity.
 */
@OriginatingElement(
    topLevelClass = HomeBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HomeBaseActivity_GeneratedInjector {
  void injectHomeBaseActivity(HomeBaseActivity homeBaseActivity);
}
