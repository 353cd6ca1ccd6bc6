/*
 * Lets a component inject a SplashActivityAuto's members in one call.
 */
package com.zenrania.changers.presentation.onboarding;

public interface SplashActivityAuto_GeneratedInjector {
  void injectSplashActivityAuto(SplashActivityAuto splashActivityAuto);
}
