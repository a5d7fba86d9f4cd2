/*
 * Entry point installed in the singleton component. Hilt_SaleOS casts the component to this
 * interface and calls injectSaleOS to fill the application's members.
 */
package com.eldevio.pos;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SaleOS.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SaleOS_GeneratedInjector {
  void injectSaleOS(SaleOS saleOS);
}
