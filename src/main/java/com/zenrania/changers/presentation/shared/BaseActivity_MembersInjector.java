/*
 * Fills BaseActivity's four service fields from the providers it is built with. injectMembers
 * calls get on each provider once per call and passes the values to the public static setters.
 * SplashActivityAuto_MembersInjector reuses those setters for its base fields.
 */
package com.zenrania.changers.presentation.shared;

import com.zenrania.changers.app.AppLifecycle;
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;
import com.zenrania.commonclient.service.analytics.AnalyticsService;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Held as providers rather than values, so each injectMembers call fetches its values at the
   * time of injection.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<IPreferencesService> prefsProvider;

  private final Provider<ITranslationService> translationProvider;

  private final Provider<AppLifecycle> lifecycleObserverProvider;

  public BaseActivity_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IPreferencesService> prefsProvider, Provider<ITranslationService> translationProvider,
      Provider<AppLifecycle> lifecycleObserverProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.prefsProvider = prefsProvider;
    this.translationProvider = translationProvider;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  /**
   * Only calls the constructor; a null provider shows up later, as a NullPointerException when
   * injectMembers calls its get.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IPreferencesService> prefsProvider, Provider<ITranslationService> translationProvider,
      Provider<AppLifecycle> lifecycleObserverProvider) {
    return new BaseActivity_MembersInjector(analyticsServiceProvider, prefsProvider, translationProvider, lifecycleObserverProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The setters do not depend on each other, so this order matters only if a provider's get has
    // side effects.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTranslation(instance, translationProvider.get());
    injectLifecycleObserver(instance, lifecycleObserverProvider.get());
  }

  /**
   * Each setter writes one field directly, so these fields must stay non-private and visible in
   * this package. A null argument is stored as null without any check.
   */
  public static void injectAnalyticsService(BaseActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPrefs(BaseActivity instance, IPreferencesService prefs) {
    instance.prefs = prefs;
  }

  public static void injectTranslation(BaseActivity instance, ITranslationService translation) {
    instance.translation = translation;
  }

  public static void injectLifecycleObserver(BaseActivity instance, AppLifecycle lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }
}
