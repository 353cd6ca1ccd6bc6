/*
 * Declares the method that injects dependencies into an UndefinedTutorial.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedTutorial_GeneratedInjector {
  void injectUndefinedTutorial(UndefinedTutorial undefinedTutorial);
}
