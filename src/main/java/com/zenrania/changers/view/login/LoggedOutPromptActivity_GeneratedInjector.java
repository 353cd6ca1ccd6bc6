/*
 * Injector type that Hilt_LoggedOutPromptActivity casts its component to before injecting itself.
 */
package com.zenrania.changers.view.login;

public interface LoggedOutPromptActivity_GeneratedInjector {
  void injectLoggedOutPromptActivity(LoggedOutPromptActivity loggedOutPromptActivity);
}
