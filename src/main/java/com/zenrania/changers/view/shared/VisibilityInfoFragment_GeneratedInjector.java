/*
 * Declares the hook that injects dependencies into a VisibilityInfoFragment instance.
 */
package com.zenrania.changers.view.shared;

public interface VisibilityInfoFragment_GeneratedInjector {
  void injectVisibilityInfoFragment(VisibilityInfoFragment visibilityInfoFragment);
}
