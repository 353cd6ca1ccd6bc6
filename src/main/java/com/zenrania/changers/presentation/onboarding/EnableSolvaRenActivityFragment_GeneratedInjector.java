/*
 * Lets a component inject an EnableSolvaRenActivityFragment's members in one call.
 */
package com.zenrania.changers.presentation.onboarding;

public interface EnableSolvaRenActivityFragment_GeneratedInjector {
  void injectEnableSolvaRenActivityFragment(EnableSolvaRenActivityFragment enableSolvaRenActivityFragment);
}
