/*
 * Lets a component inject an InfoFragment's members in one call.
 */
package com.zenrania.changers.presentation.settings;

public interface InfoFragment_GeneratedInjector {
  void injectInfoFragment(InfoFragment infoFragment);
}
