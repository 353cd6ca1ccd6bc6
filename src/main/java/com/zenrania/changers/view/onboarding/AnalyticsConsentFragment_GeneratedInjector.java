/*
 * Single method a Hilt component implements to fill AnalyticsConsentFragment's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AnalyticsConsentFragment_GeneratedInjector {
  void injectAnalyticsConsentFragment(AnalyticsConsentFragment analyticsConsentFragment);
}
