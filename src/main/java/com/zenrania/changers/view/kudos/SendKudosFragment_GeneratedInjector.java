/*
 * Declares the one method for injecting members into a SendKudosFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface SendKudosFragment_GeneratedInjector {
  void injectSendKudosFragment(SendKudosFragment sendKudosFragment);
}
