/*
 * Declares one method that accepts an AboutUsWidget for injection.
 */
package com.zenrania.changers.view.aboutWidget;

public interface AboutUsWidget_GeneratedInjector {
  void injectAboutUsWidget(AboutUsWidget aboutUsWidget);
}
