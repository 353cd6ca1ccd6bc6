/*
 * Declares one method that accepts an ActivitiesFragment for injection.
 */
package com.zenrania.changers.view.activity;

public interface ActivitiesFragment_GeneratedInjector {
  void injectActivitiesFragment(ActivitiesFragment activitiesFragment);
}
