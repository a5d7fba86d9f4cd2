package com.eldevio.pos.common.helper;

import android.content.Context;

/**
 * Builds a new FirestoreSyncHelper on every get(), taking the context from the stored supplier.
 * Nothing is cached here.
 */
public final class FirestoreSyncHelper_Factory implements dagger.internal.d<FirestoreSyncHelper> {
  private final dagger.internal.d<Context> contextProvider;

  private FirestoreSyncHelper_Factory(dagger.internal.d<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirestoreSyncHelper get() {
    return newInstance(contextProvider.get());
  }

  public static FirestoreSyncHelper_Factory create(dagger.internal.d<Context> contextProvider) {
    return new FirestoreSyncHelper_Factory(contextProvider);
  }

  /**
   * Builds the helper directly from a context the caller already holds.
   */
  public static FirestoreSyncHelper newInstance(Context context) {
    return new FirestoreSyncHelper(context);
  }
}
