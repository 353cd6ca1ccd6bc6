/*
 * Injects ManualEntrySavedDialog's members once per instance; the component comes from casting
 * this BasePromptDialogFragment subclass to GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.manualentry;

import com.zenrania.changers.view.manualtracking.prompts.BasePromptDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ManualEntrySavedDialog: injects ManualEntrySavedDialog's fields through the component that BasePromptDialogFragment keeps.
 */
public abstract class Hilt_ManualEntrySavedDialog extends BasePromptDialogFragment {
  private boolean injected = false;

  Hilt_ManualEntrySavedDialog() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set first, so once injection has started, any repeat call returns without going
    // back to the component.
    if (!injected) {
      injected = true;
      ((ManualEntrySavedDialog_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectManualEntrySavedDialog(UnsafeCasts.<ManualEntrySavedDialog>unsafeCast(this));
    }
  }
}
