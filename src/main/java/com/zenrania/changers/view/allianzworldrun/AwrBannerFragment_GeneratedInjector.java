/*
 * Declares one method that accepts an AwrBannerFragment for injection.
 */
package com.zenrania.changers.view.allianzworldrun;

public interface AwrBannerFragment_GeneratedInjector {
  void injectAwrBannerFragment(AwrBannerFragment awrBannerFragment);
}
