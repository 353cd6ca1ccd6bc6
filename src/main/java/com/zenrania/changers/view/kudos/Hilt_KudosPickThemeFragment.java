/*
 * Injects KudosPickThemeFragment's members once per instance, taking the generated injector from
 * the fragment's Hilt component.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of KudosPickThemeFragment: injects KudosPickThemeFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_KudosPickThemeFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_KudosPickThemeFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before the injector runs, so a throwing injection is never attempted a
    // second time.
    if (!injected) {
      injected = true;
      ((KudosPickThemeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectKudosPickThemeFragment(UnsafeCasts.<KudosPickThemeFragment>unsafeCast(this));
    }
  }
}
