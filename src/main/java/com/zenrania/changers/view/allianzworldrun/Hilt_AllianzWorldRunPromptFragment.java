/*
 * Hooks into BaseBottomSheetDialogFragment's inject() so that this bottom sheet's fields come from
 * the component its superclass chain already holds. That component is reached by casting the
 * object to GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.allianzworldrun;

import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AllianzWorldRunPromptFragment: injects AllianzWorldRunPromptFragment's fields through the component that BaseBottomSheetDialogFragment keeps.
 */
public abstract class Hilt_AllianzWorldRunPromptFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_AllianzWorldRunPromptFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so even an injection that throws is not retried on a later
    // call.
    if (!injected) {
      injected = true;
      ((AllianzWorldRunPromptFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAllianzWorldRunPromptFragment(UnsafeCasts.<AllianzWorldRunPromptFragment>unsafeCast(this));
    }
  }
}
