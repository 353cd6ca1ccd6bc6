/*
 * Lets a component inject an ExpandableFragment's members in one call.
 */
package com.zenrania.changers.presentation;

public interface ExpandableFragment_GeneratedInjector {
  void injectExpandableFragment(ExpandableFragment expandableFragment);
}
