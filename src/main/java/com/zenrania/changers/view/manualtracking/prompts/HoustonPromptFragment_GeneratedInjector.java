/*
 * Declares a single method that injects the dependencies of a HoustonPromptFragment.
 */
package com.zenrania.changers.view.manualtracking.prompts;

public interface HoustonPromptFragment_GeneratedInjector {
  void injectHoustonPromptFragment(HoustonPromptFragment houstonPromptFragment);
}
