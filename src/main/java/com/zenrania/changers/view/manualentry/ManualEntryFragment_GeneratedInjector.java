/*
 * Declares a single method that injects the dependencies of a ManualEntryFragment.
 */
package com.zenrania.changers.view.manualentry;

public interface ManualEntryFragment_GeneratedInjector {
  void injectManualEntryFragment(ManualEntryFragment manualEntryFragment);
}
