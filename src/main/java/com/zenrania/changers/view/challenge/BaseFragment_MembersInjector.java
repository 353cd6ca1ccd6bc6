/*
 * Fills a BaseFragment's translation, analytics and preferences fields from three Dagger
 * providers. injectMembers pulls one value from each provider and hands it to a static setter that
 * writes the field directly, so those fields must be visible within this package. Each static
 * setter can also be called on its own to set just one field.
 */
package com.zenrania.changers.view.challenge;

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;
import com.zenrania.commonclient.service.analytics.AnalyticsService;
import com.zenrania.commonclient.service.translation.ITranslationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ITranslationService> translationProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<IPreferencesService> prefsProvider;

  public BaseFragment_MembersInjector(Provider<ITranslationService> translationProvider,
      Provider<AnalyticsService> analyticsProvider, Provider<IPreferencesService> prefsProvider) {
    this.translationProvider = translationProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ITranslationService> translationProvider,
      Provider<AnalyticsService> analyticsProvider, Provider<IPreferencesService> prefsProvider) {
    return new BaseFragment_MembersInjector(translationProvider, analyticsProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // get() runs on every injection, so the provider's scope decides whether fragments share an
    // instance or each get a fresh one; the three fields are always set in this order.
    injectTranslation(instance, translationProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectTranslation(BaseFragment instance, ITranslationService translation) {
    instance.translation = translation;
  }

  public static void injectAnalytics(BaseFragment instance, AnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectPrefs(BaseFragment instance, IPreferencesService prefs) {
    instance.prefs = prefs;
  }
}
