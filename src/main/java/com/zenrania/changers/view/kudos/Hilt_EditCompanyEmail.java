/*
 * Injects EditCompanyEmail's members once per instance through the injector that the fragment's
 * Hilt component provides.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of EditCompanyEmail: injects EditCompanyEmail's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_EditCompanyEmail extends BaseFragment {
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can subclass the class,
   * and inject() expects an EditCompanyEmail.
   */
  Hilt_EditCompanyEmail() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EditCompanyEmail_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEditCompanyEmail(UnsafeCasts.<EditCompanyEmail>unsafeCast(this));
    }
  }
}
