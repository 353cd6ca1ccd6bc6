/*
 * Declares the one method for injecting members into a LoginFragment instance.
 */
package com.zenrania.changers.view.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
