/*
 * Declares the call Hilt_WhatsNewGarminCyclingPrompt casts its component to when injecting the
 * prompt.
 */
package com.zenrania.changers.view.main;

public interface WhatsNewGarminCyclingPrompt_GeneratedInjector {
  void injectWhatsNewGarminCyclingPrompt(WhatsNewGarminCyclingPrompt whatsNewGarminCyclingPrompt);
}
