/*
 * Declares the Hilt injection method for CustomActivityInfoFragment instances.
 */
package com.zenrania.changers.view.customactivities;

public interface CustomActivityInfoFragment_GeneratedInjector {
  void injectCustomActivityInfoFragment(CustomActivityInfoFragment customActivityInfoFragment);
}
