/*
 * Injects TreeWidget's fields at most once by overriding DonationWidget's inject().
 */
package com.zenrania.changers.view.tree;

import com.zenrania.changers.view.home.DonationWidget;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TreeWidget: injects TreeWidget's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_TreeWidget extends DonationWidget {
  private boolean injected = false;

  Hilt_TreeWidget() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The component is read from this instance cast to GeneratedComponentManagerHolder, then
      // cast to the TreeWidget injector before injecting.
      injected = true;
      ((TreeWidget_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTreeWidget(UnsafeCasts.<TreeWidget>unsafeCast(this));
    }
  }
}
