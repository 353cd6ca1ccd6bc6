/*
 * Declares one method that accepts a StepCounterService for injection.
 */
package com.zenrania.changers.service.stepcounter;

public interface StepCounterService_GeneratedInjector {
  void injectStepCounterService(StepCounterService stepCounterService);
}
