/*
 * Declares the one method for injecting members into a ResetEmailSentFragment instance.
 */
package com.zenrania.changers.view.login;

public interface ResetEmailSentFragment_GeneratedInjector {
  void injectResetEmailSentFragment(ResetEmailSentFragment resetEmailSentFragment);
}
