/*
 * Injector type that Hilt_ResetPasswordActivity casts its component to before injecting itself.
 */
package com.zenrania.changers.view.login;

public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
