/*
 * Fills the translation field of a PostsFragment from a Dagger Provider. injectMembers fetches a
 * service and delegates to the static injectTranslation, which performs the assignment.
 */
package com.zenrania.changers.view.community.posts;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsFragment_MembersInjector implements MembersInjector<PostsFragment> {
  private final Provider<ITranslationService> translationProvider;

  public PostsFragment_MembersInjector(Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<PostsFragment> create(
      Provider<ITranslationService> translationProvider) {
    return new PostsFragment_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(PostsFragment instance) {
    // Fetches from the provider on each injection, so the provider's scope decides whether
    // fragments share a service.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(PostsFragment instance, ITranslationService translation) {
    // Writes the field directly, so it must not be private in PostsFragment.
    instance.translation = translation;
  }
}
