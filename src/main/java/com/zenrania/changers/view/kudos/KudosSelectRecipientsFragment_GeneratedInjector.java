/*
 * Declares the one method for injecting members into a KudosSelectRecipientsFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface KudosSelectRecipientsFragment_GeneratedInjector {
  void injectKudosSelectRecipientsFragment(KudosSelectRecipientsFragment kudosSelectRecipientsFragment);
}
