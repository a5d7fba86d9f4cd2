package com.eldevio.pos.common.helper;

import com.eldevio.pos.common.service.ServerTimeService;

/**
 * Builds a new IngredientActivityHelper on every get(), taking the ServerTimeService from the
 * stored supplier. Nothing is cached here.
 */
public final class IngredientActivityHelper_Factory implements dagger.internal.d<IngredientActivityHelper> {
  private final dagger.internal.d<ServerTimeService> serverTimeServiceProvider;

  private IngredientActivityHelper_Factory(
      dagger.internal.d<ServerTimeService> serverTimeServiceProvider) {
    this.serverTimeServiceProvider = serverTimeServiceProvider;
  }

  @Override
  public IngredientActivityHelper get() {
    return newInstance(serverTimeServiceProvider.get());
  }

  public static IngredientActivityHelper_Factory create(
      dagger.internal.d<ServerTimeService> serverTimeServiceProvider) {
    return new IngredientActivityHelper_Factory(serverTimeServiceProvider);
  }

  /**
   * Builds the helper directly from a service the caller already holds, without going through the
   * supplier.
   */
  public static IngredientActivityHelper newInstance(ServerTimeService serverTimeService) {
    return new IngredientActivityHelper(serverTimeService);
  }
}
