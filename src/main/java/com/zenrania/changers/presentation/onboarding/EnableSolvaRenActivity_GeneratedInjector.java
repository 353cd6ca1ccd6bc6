package com.zenrania.changers.presentation.onboarding;

public interface EnableSolvaRenActivity_GeneratedInjector {
  /**
   * Hilt_EnableSolvaRenActivity casts its component to this type to inject itself.
   */
  void injectEnableSolvaRenActivity(EnableSolvaRenActivity enableSolvaRenActivity);
}
