/*
 * Injector type that Hilt_LoginActivity casts its component to before injecting itself.
 */
package com.zenrania.changers.view.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
