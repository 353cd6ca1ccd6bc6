/*
 * Sets the translation service on a GPSPermissionAlertDialog for Dagger. injectMembers asks the
 * held provider for a service and passes it to the static injectTranslation. Code that already
 * holds a service can call injectTranslation itself and skip the provider.
 */
package com.zenrania.changers.view.rewards;

import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSPermissionAlertDialog_MembersInjector implements MembersInjector<GPSPermissionAlertDialog> {
  private final Provider<ITranslationService> translationProvider;

  public GPSPermissionAlertDialog_MembersInjector(
      Provider<ITranslationService> translationProvider) {
    this.translationProvider = translationProvider;
  }

  public static MembersInjector<GPSPermissionAlertDialog> create(
      Provider<ITranslationService> translationProvider) {
    return new GPSPermissionAlertDialog_MembersInjector(translationProvider);
  }

  @Override
  public void injectMembers(GPSPermissionAlertDialog instance) {
    // The service is resolved on every injectMembers call, not when this injector is created.
    injectTranslation(instance, translationProvider.get());
  }

  public static void injectTranslation(GPSPermissionAlertDialog instance,
      ITranslationService translation) {
    // This writes the field directly, so the dialog's translation field must be visible within
    // this package.
    instance.translation = translation;
  }
}
