/*
 * Single method a Hilt component implements to fill AbstractPassphraseFragment's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AbstractPassphraseFragment_GeneratedInjector {
  void injectAbstractPassphraseFragment(AbstractPassphraseFragment abstractPassphraseFragment);
}
