/*
 * Declares the one method for injecting members into a ResetPasswordActivityContentsFragment
 * instance, taking that fragment as its only argument.
 */
package com.zenrania.changers.view.login;

public interface ResetPasswordActivityContentsFragment_GeneratedInjector {
  void injectResetPasswordActivityContentsFragment(
      ResetPasswordActivityContentsFragment resetPasswordActivityContentsFragment);
}
