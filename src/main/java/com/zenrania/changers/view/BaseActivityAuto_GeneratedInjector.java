/*
 * Declares one method that accepts a BaseActivityAuto for injection.
 */
package com.zenrania.changers.view;

public interface BaseActivityAuto_GeneratedInjector {
  void injectBaseActivityAuto(BaseActivityAuto baseActivityAuto);
}
