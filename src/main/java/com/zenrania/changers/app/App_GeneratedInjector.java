/*
 * Declares the single injectApp hook through which an App instance receives its dependencies.
 */
package com.zenrania.changers.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
