/*
 * Declares the Hilt injection method for CustomActivityListFragment instances.
 */
package com.zenrania.changers.view.customactivities;

public interface CustomActivityListFragment_GeneratedInjector {
  void injectCustomActivityListFragment(CustomActivityListFragment customActivityListFragment);
}
