/*
 * Supplies the CommunityApi from AppModule.INSTANCE through one shared factory object, and checks
 * on each call that the module returned non-null.
 */
package com.zenrania.changers.di;

import com.zenrania.changers.data.web.community.CommunityApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCommunityApiFactory implements Factory<CommunityApi> {
  @Override
  public CommunityApi get() {
    return provideCommunityApi();
  }

  public static AppModule_ProvideCommunityApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommunityApi provideCommunityApi() {
    // Asks the module again on every get, so this factory keeps no result of its own; a null
    // result throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCommunityApi());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideCommunityApiFactory INSTANCE = new AppModule_ProvideCommunityApiFactory();
  }
}
