/*
 * Declares a single method that injects the dependencies of a BasePromptDialogFragment.
 */
package com.zenrania.changers.view.manualtracking.prompts;

public interface BasePromptDialogFragment_GeneratedInjector {
  void injectBasePromptDialogFragment(BasePromptDialogFragment basePromptDialogFragment);
}
