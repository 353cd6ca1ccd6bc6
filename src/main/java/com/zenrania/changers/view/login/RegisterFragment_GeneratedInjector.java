/*
 * Declares the one method for injecting members into a RegisterFragment instance.
 */
package com.zenrania.changers.view.login;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
