/*
 * Lets a component inject a HomeFragment's members in one call.
 */
package com.zenrania.changers.presentation;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
