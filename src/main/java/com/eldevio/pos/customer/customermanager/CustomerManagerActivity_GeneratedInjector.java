package com.eldevio.pos.customer.customermanager;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_CustomerManagerActivity casts the component to this
 * type to inject CustomerManagerActivity.
 */
@OriginatingElement(
    topLevelClass = CustomerManagerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomerManagerActivity_GeneratedInjector {
  void injectCustomerManagerActivity(CustomerManagerActivity customerManagerActivity);
}
