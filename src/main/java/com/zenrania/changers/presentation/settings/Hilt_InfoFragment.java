package com.zenrania.changers.presentation.settings;

import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of InfoFragment, a bottom sheet (shown and dismissed by its callers): injects its fields
 * through its own injector.
 */
public abstract class Hilt_InfoFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_InfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInfoFragment(UnsafeCasts.<InfoFragment>unsafeCast(this));
    }
  }
}
