/*
 * Injector type that Hilt_AccountDeletedPromptActivity casts its component to before injecting
 * itself.
 */
package com.zenrania.changers.view.login;

public interface AccountDeletedPromptActivity_GeneratedInjector {
  void injectAccountDeletedPromptActivity(AccountDeletedPromptActivity accountDeletedPromptActivity);
}
