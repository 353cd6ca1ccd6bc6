/*
 * Lets a component inject a PassphraseActivity's members in one call.
 */
package com.zenrania.changers.presentation.onboarding;

public interface PassphraseActivity_GeneratedInjector {
  void injectPassphraseActivity(PassphraseActivity passphraseActivity);
}
