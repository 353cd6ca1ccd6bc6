/*
 * Fills a SplashActivityAuto's fields from five providers. The four fields it shares with
 * BaseActivity go through BaseActivity_MembersInjector's static setters, and its own
 * flavorInitializer is set last through injectFlavorInitializer. Each injectMembers call asks
 * every provider for a new get, so the provider decides whether the same object is reused.
 */
package com.zenrania.changers.presentation.onboarding;

import com.zenrania.changers.app.AppLifecycle;
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;
import com.zenrania.changers.presentation.shared.BaseActivity_MembersInjector;
import com.zenrania.commonclient.service.analytics.AnalyticsService;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityAuto_MembersInjector implements MembersInjector<SplashActivityAuto> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<IPreferencesService> prefsProvider;

  private final Provider<ITranslationService> translationProvider;

  private final Provider<AppLifecycle> lifecycleObserverProvider;

  /**
   * Source for the one field that SplashActivityAuto adds beyond those of BaseActivity.
   */
  private final Provider<FlavorSpecificInitializer> flavorInitializerProvider;

  public SplashActivityAuto_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IPreferencesService> prefsProvider, Provider<ITranslationService> translationProvider,
      Provider<AppLifecycle> lifecycleObserverProvider,
      Provider<FlavorSpecificInitializer> flavorInitializerProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.prefsProvider = prefsProvider;
    this.translationProvider = translationProvider;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
    this.flavorInitializerProvider = flavorInitializerProvider;
  }

  /**
   * Only forwards to the constructor and does not check the providers, so a null one fails with
   * NullPointerException when injectMembers runs.
   */
  public static MembersInjector<SplashActivityAuto> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IPreferencesService> prefsProvider, Provider<ITranslationService> translationProvider,
      Provider<AppLifecycle> lifecycleObserverProvider,
      Provider<FlavorSpecificInitializer> flavorInitializerProvider) {
    return new SplashActivityAuto_MembersInjector(analyticsServiceProvider, prefsProvider, translationProvider, lifecycleObserverProvider, flavorInitializerProvider);
  }

  @Override
  public void injectMembers(SplashActivityAuto instance) {
    // The base-class fields are written first, in the same order
    // BaseActivity_MembersInjector.injectMembers uses, and the subclass field comes after them.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectTranslation(instance, translationProvider.get());
    BaseActivity_MembersInjector.injectLifecycleObserver(instance, lifecycleObserverProvider.get());
    injectFlavorInitializer(instance, flavorInitializerProvider.get());
  }

  /**
   * Writes the field directly, so flavorInitializer must stay visible in this package; it can also
   * be called on its own to set just that field.
   */
  public static void injectFlavorInitializer(SplashActivityAuto instance,
      FlavorSpecificInitializer flavorInitializer) {
    instance.flavorInitializer = flavorInitializer;
  }
}
