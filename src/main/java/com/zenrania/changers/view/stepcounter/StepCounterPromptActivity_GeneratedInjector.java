/*
 * Declares the method that injects dependencies into a StepCounterPromptActivity.
 */
package com.zenrania.changers.view.stepcounter;

public interface StepCounterPromptActivity_GeneratedInjector {
  void injectStepCounterPromptActivity(StepCounterPromptActivity stepCounterPromptActivity);
}
