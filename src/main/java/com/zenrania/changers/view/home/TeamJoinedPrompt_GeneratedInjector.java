/*
 * Declares the Hilt injection method for TeamJoinedPrompt instances.
 */
package com.zenrania.changers.view.home;

public interface TeamJoinedPrompt_GeneratedInjector {
  void injectTeamJoinedPrompt(TeamJoinedPrompt teamJoinedPrompt);
}
