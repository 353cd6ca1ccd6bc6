/*
 * Declares a single method that injects the dependencies of an OpenSourceLicensesFragment.
 */
package com.zenrania.changers.view.morescreen;

public interface OpenSourceLicensesFragment_GeneratedInjector {
  void injectOpenSourceLicensesFragment(OpenSourceLicensesFragment openSourceLicensesFragment);
}
