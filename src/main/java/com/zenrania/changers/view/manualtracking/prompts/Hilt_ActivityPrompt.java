/*
 * Injects ActivityPrompt's members once per instance through the injector that its Hilt component
 * implements.
 */
package com.zenrania.changers.view.manualtracking.prompts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ActivityPrompt: injects ActivityPrompt's fields through the component that BasePromptDialogFragment keeps.
 */
public abstract class Hilt_ActivityPrompt extends BasePromptDialogFragment {
  private boolean injected = false;

  Hilt_ActivityPrompt() {
    super();
  }

  @Override
  protected void inject() {
    // If the injector call throws, the flag is already true, so later inject() calls skip
    // injection.
    if (!injected) {
      injected = true;
      ((ActivityPrompt_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectActivityPrompt(UnsafeCasts.<ActivityPrompt>unsafeCast(this));
    }
  }
}
