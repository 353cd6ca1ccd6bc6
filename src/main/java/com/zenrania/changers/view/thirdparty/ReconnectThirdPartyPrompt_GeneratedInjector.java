/*
 * Declares the method that injects dependencies into a ReconnectThirdPartyPrompt.
 */
package com.zenrania.changers.view.thirdparty;

public interface ReconnectThirdPartyPrompt_GeneratedInjector {
  void injectReconnectThirdPartyPrompt(ReconnectThirdPartyPrompt reconnectThirdPartyPrompt);
}
