/*
 * Single method a Hilt component implements to fill AnalyticsConsent's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AnalyticsConsent_GeneratedInjector {
  void injectAnalyticsConsent(AnalyticsConsent analyticsConsent);
}
