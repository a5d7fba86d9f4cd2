/*
 * Dagger factory for IngredientActivityHelper that builds the helper from a ServerTimeService
 * supplied by a provider.
 */
package com.eldevio.pos.common.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import com.eldevio.pos.common.service.ServerTimeService;

public final class IngredientActivityHelper_Factory implements Factory<IngredientActivityHelper> {
  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private IngredientActivityHelper_Factory(
      Provider<ServerTimeService> serverTimeServiceProvider) {
    this.serverTimeServiceProvider = serverTimeServiceProvider;
  }

  @Override
  public IngredientActivityHelper get() {
    // The provider is queried on every get() and a new helper is constructed each time; this
    // factory caches nothing.
    return newInstance(serverTimeServiceProvider.get());
  }

  public static IngredientActivityHelper_Factory create(
      Provider<ServerTimeService> serverTimeServiceProvider) {
    return new IngredientActivityHelper_Factory(serverTimeServiceProvider);
  }

  /**
   * Constructs a helper directly from a given service, without going through a provider.
   */
  public static IngredientActivityHelper newInstance(ServerTimeService serverTimeService) {
    return new IngredientActivityHelper(serverTimeService);
  }
}
