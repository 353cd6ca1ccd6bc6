/*
 * Declares a single method that injects the dependencies of a UnitSettingsFragment.
 */
package com.zenrania.changers.view.morescreen;

public interface UnitSettingsFragment_GeneratedInjector {
  void injectUnitSettingsFragment(UnitSettingsFragment unitSettingsFragment);
}
