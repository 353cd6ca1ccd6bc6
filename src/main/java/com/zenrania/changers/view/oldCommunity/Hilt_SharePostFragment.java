/*
 * Implements BaseBottomSheetDialogFragment's inject hook: the first call looks up the component
 * through this object and injects SharePostFragment.
 */
package com.zenrania.changers.view.oldCommunity;

import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SharePostFragment: injects SharePostFragment's fields through the component that BaseBottomSheetDialogFragment keeps.
 */
public abstract class Hilt_SharePostFragment extends BaseBottomSheetDialogFragment {
  /**
   * Guards against repeat injection; once true, inject() does nothing for the rest of this
   * instance's life.
   */
  private boolean injected = false;

  Hilt_SharePostFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SharePostFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSharePostFragment(UnsafeCasts.<SharePostFragment>unsafeCast(this));
    }
  }
}
