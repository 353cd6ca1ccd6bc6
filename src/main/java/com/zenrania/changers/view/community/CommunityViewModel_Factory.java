/*
 * Builds CommunityViewModel instances from a ProfileRepository and an IPreferencesService. get()
 * pulls one value from each Provider and passes both to newInstance, which calls the constructor.
 * create wraps a pair of providers in a new factory.
 */
package com.zenrania.changers.view.community;

import com.zenrania.changers.data.repository.user.ProfileRepository;
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<IPreferencesService> prefsProvider;

  public CommunityViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<IPreferencesService> prefsProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CommunityViewModel get() {
    // Each call builds a new view model and fetches both dependencies again, so whether they are
    // shared depends on the providers' scope.
    return newInstance(profileRepositoryProvider.get(), prefsProvider.get());
  }

  public static CommunityViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<IPreferencesService> prefsProvider) {
    return new CommunityViewModel_Factory(profileRepositoryProvider, prefsProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can build a view model without a
   * factory.
   */
  public static CommunityViewModel newInstance(ProfileRepository profileRepository,
      IPreferencesService prefs) {
    return new CommunityViewModel(profileRepository, prefs);
  }
}
