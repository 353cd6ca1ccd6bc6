/*
 * Declares one method that accepts an ActivitiesFilterDialog for injection.
 */
package com.zenrania.changers.view.activity;

public interface ActivitiesFilterDialog_GeneratedInjector {
  void injectActivitiesFilterDialog(ActivitiesFilterDialog activitiesFilterDialog);
}
