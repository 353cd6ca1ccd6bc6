/*
 * Fills ReconnectThirdPartyPrompt's fields by overriding BasePromptDialogFragment's inject(),
 * reaching the component through this instance as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.thirdparty;

import com.zenrania.changers.view.manualtracking.prompts.BasePromptDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ReconnectThirdPartyPrompt: injects ReconnectThirdPartyPrompt's fields through the component that BasePromptDialogFragment keeps.
 */
public abstract class Hilt_ReconnectThirdPartyPrompt extends BasePromptDialogFragment {
  /**
   * Set on the first inject() call, so any later call returns at once without touching the
   * component.
   */
  private boolean injected = false;

  Hilt_ReconnectThirdPartyPrompt() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the call below; a component that is not a ReconnectThirdPartyPrompt injector
      // makes that cast throw.
      injected = true;
      ((ReconnectThirdPartyPrompt_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReconnectThirdPartyPrompt(UnsafeCasts.<ReconnectThirdPartyPrompt>unsafeCast(this));
    }
  }
}
