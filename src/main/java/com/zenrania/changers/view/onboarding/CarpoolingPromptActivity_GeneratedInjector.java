/*
 * Single method a Hilt component implements to fill CarpoolingPromptActivity's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface CarpoolingPromptActivity_GeneratedInjector {
  void injectCarpoolingPromptActivity(CarpoolingPromptActivity carpoolingPromptActivity);
}
