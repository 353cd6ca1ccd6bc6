/*
 * Declares the one method for injecting members into a KudosPickThemeFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface KudosPickThemeFragment_GeneratedInjector {
  void injectKudosPickThemeFragment(KudosPickThemeFragment kudosPickThemeFragment);
}
