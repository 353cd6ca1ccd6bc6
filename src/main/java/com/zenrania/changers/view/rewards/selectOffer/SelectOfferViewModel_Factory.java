/*
 * Builds SelectOfferViewModel for Dagger from a rewards repository and a translation service.
 * create() stores both providers in a new factory. get() reads one value from each provider on
 * every call and passes them to newInstance, which constructs a fresh view model each time.
 */
package com.zenrania.changers.view.rewards.selectOffer;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectOfferViewModel_Factory implements Factory<SelectOfferViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ITranslationService> translationProvider;

  public SelectOfferViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ITranslationService> translationProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.translationProvider = translationProvider;
  }

  @Override
  public SelectOfferViewModel get() {
    // The providers are read in the constructor's parameter order: repository first, then
    // translation.
    return newInstance(rewardsRepositoryProvider.get(), translationProvider.get());
  }

  public static SelectOfferViewModel_Factory create(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ITranslationService> translationProvider) {
    return new SelectOfferViewModel_Factory(rewardsRepositoryProvider, translationProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without providers.
   */
  public static SelectOfferViewModel newInstance(RewardsRepository rewardsRepository,
      ITranslationService translation) {
    return new SelectOfferViewModel(rewardsRepository, translation);
  }
}
