/*
 * Declares the Hilt injection method for HomeActivity instances.
 */
package com.zenrania.changers.view.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
