/*
 * Each constant carries a tag equal to its own name; getTag returns that string, which
 * Onboarding.Builder.addScreenAfter can match against OnboardingScreen tags by equality.
 */
package com.zenrania.commonclient.presentation.onboarding.navigation;

/**
 * The tags of the onboarding's standard screens.
 */
public enum StockScreens {
  SPLASH("SPLASH"),
  WELCOME("WELCOME"),
  CHOOSE_ORGANISATION("CHOOSE_ORGANISATION"),
  LOGIN("LOGIN"),
  REGISTER("REGISTER"),
  VERIFY_EMAIL("VERIFY_EMAIL"),
  CHALLENGE_SETTINGS("CHALLENGE_SETTINGS"),
  GOOGLE_FIT("GOOGLE_FIT"),
  STEP_COUNTER("STEP_COUNTER"),
  MOTION_TAG("MOTION_TAG"),
  CAR_POOLING("CAR_POOLING"),
  CAR_POOLING_PROMPT("CAR_POOLING_PROMPT"),
  FUEL_TYPE("FUEL_TYPE"),
  ALL_MOBILITY("ALL_MOBILITY"),
  DIFFERENT_MOBILITY("DIFFERENT_MOBILITY"),
  NOTIFICATION_PERMISSION("NOTIFICATION_PERMISSION"),
  ANALYTIC_CONSENT("ANALYTIC_CONSENT"),
  ALL_SET_UP("ALL_SET_UP"),
  HOME_OFFICE_SETTINGS("HOME_OFFICE_SETTINGS"),
  HOME("HOME");

  /**
   * Kept apart from name(), so renaming a constant leaves its tag unchanged.
   */
  private final String tag;

  StockScreens(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
