/*
 * Dagger factory for FirestoreSyncHelper. get() reads a Context from the provider and builds a new
 * helper on every call, and newInstance constructs one directly from a given Context.
 */
package com.eldevio.pos.common.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.Context;

public final class FirestoreSyncHelper_Factory implements Factory<FirestoreSyncHelper> {
  private final Provider<Context> contextProvider;

  private FirestoreSyncHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirestoreSyncHelper get() {
    return newInstance(contextProvider.get());
  }

  public static FirestoreSyncHelper_Factory create(Provider<Context> contextProvider) {
    return new FirestoreSyncHelper_Factory(contextProvider);
  }

  public static FirestoreSyncHelper newInstance(Context context) {
    return new FirestoreSyncHelper(context);
  }
}
