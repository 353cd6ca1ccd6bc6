/*
 * Sets the translation field on a PurchaseOfferConfirmationDialog. injectMembers reads one value
 * from the provider per call and hands it to the static injectTranslation, which writes the field
 * directly, so the field must be visible within this package.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseOfferConfirmationDialog_MembersInjector implements MembersInjector<PurchaseOfferConfirmationDialog> {
  private final Provider<ITranslationService> translationProvider;

  public PurchaseOfferConfirmationDialog_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<PurchaseOfferConfirmationDialog> create(
      Provider<ITranslationService> translationProvider) {
    return new PurchaseOfferConfirmationDialog_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(PurchaseOfferConfirmationDialog instance) {
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(PurchaseOfferConfirmationDialog instance,
      ITranslationService translation) {
    // This overwrites any value already in the field, and nothing here rejects a null translation.
    instance.translation = translation;
  }
}
