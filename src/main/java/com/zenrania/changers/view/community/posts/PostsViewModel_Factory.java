/*
 * Builds PostsViewModel instances from a CommunityApi, a SavedStateHandle and a ProfileRepository.
 * get() takes one value from each Provider, in constructor order, and passes them to newInstance.
 * create builds a factory around the three providers.
 */
package com.zenrania.changers.view.community.posts;

import androidx.lifecycle.SavedStateHandle;

import com.zenrania.changers.data.repository.user.ProfileRepository;
import com.zenrania.changers.data.web.community.CommunityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsViewModel_Factory implements Factory<PostsViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  /**
   * The SavedStateHandle comes through a Provider like the other two, so each get() receives
   * whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public PostsViewModel_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.communityApiProvider = communityApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public PostsViewModel get() {
    // Builds a new PostsViewModel on each call and caches nothing, so every view model gets
    // freshly fetched dependencies.
    return newInstance(communityApiProvider.get(), savedStateHandleProvider.get(), profileRepositoryProvider.get());
  }

  public static PostsViewModel_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new PostsViewModel_Factory(communityApiProvider, savedStateHandleProvider, profileRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies, bypassing the providers.
   */
  public static PostsViewModel newInstance(CommunityApi communityApi,
      SavedStateHandle savedStateHandle, ProfileRepository profileRepository) {
    return new PostsViewModel(communityApi, savedStateHandle, profileRepository);
  }
}
