/*
 * Contract a Dagger component implements to inject a BaseFragment.
 */
package com.zenrania.changers.view.challenge;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
