/*
 * Lets a component fill the injected fields of a RankingsOverview.
 */
package com.zenrania.changers.view.challenge.widget;

public interface RankingsOverview_GeneratedInjector {
  public void injectRankingsOverview(RankingsOverview rankingsOverview);
}
