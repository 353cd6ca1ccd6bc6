/*
 * Declares the one method for injecting members into a KudosActivity instance.
 */
package com.zenrania.changers.view.kudos;

public interface KudosActivity_GeneratedInjector {
  void injectKudosActivity(KudosActivity kudosActivity);
}
