/*
 * Fills DefineJourneysFirstPrompt's fields by overriding BasePromptDialogFragment's inject() and
 * taking the component from this instance as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.undefinedjourneys;

import com.zenrania.changers.view.manualtracking.prompts.BasePromptDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of DefineJourneysFirstPrompt: injects DefineJourneysFirstPrompt's fields through the component that BasePromptDialogFragment keeps.
 */
public abstract class Hilt_DefineJourneysFirstPrompt extends BasePromptDialogFragment {
  /**
   * Guards inject(): only the first call goes on to the injector.
   */
  private boolean injected = false;

  Hilt_DefineJourneysFirstPrompt() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Because the flag is set before the call, an injector that throws is not retried on the
      // next inject().
      injected = true;
      ((DefineJourneysFirstPrompt_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDefineJourneysFirstPrompt(UnsafeCasts.<DefineJourneysFirstPrompt>unsafeCast(this));
    }
  }
}
