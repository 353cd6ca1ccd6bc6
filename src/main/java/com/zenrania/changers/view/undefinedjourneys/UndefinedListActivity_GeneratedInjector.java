/*
 * Declares the method that injects dependencies into an UndefinedListActivity.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedListActivity_GeneratedInjector {
  void injectUndefinedListActivity(UndefinedListActivity undefinedListActivity);
}
