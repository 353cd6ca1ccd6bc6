/*
 * Declares the method that injects dependencies into a DefineJourneysFirstPrompt.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface DefineJourneysFirstPrompt_GeneratedInjector {
  void injectDefineJourneysFirstPrompt(DefineJourneysFirstPrompt defineJourneysFirstPrompt);
}
