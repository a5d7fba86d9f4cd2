/*
 * Supplies an InitActivity's dependency. injectMembers asks the provider given at construction for
 * an InitRepo and passes it to injectInitRepo, which assigns it on the activity. The provider is
 * queried again on every injectMembers call.
 */
package com.eldevio.pos.activity;

import com.eldevio.pos.core.repository.InitRepo;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class InitActivity_MembersInjector implements MembersInjector<InitActivity> {
  @Override
  public void injectMembers(InitActivity instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  private InitActivity_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  private Provider<InitRepo> initRepoProvider;

  public static void injectInitRepo(InitActivity instance, InitRepo initRepo) {
    instance.i = initRepo;
  }
}
