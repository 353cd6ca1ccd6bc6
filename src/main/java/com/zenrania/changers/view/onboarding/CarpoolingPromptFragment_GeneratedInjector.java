/*
 * Single method a Hilt component implements to fill CarpoolingPromptFragment's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface CarpoolingPromptFragment_GeneratedInjector {
  void injectCarpoolingPromptFragment(CarpoolingPromptFragment carpoolingPromptFragment);
}
