/*
 * Contract a Dagger component implements to inject a JoinCompanyChallengHomeWidget.
 */
package com.zenrania.changers.view.challenge;

public interface JoinCompanyChallengHomeWidget_GeneratedInjector {
  void injectJoinCompanyChallengHomeWidget(JoinCompanyChallengHomeWidget joinCompanyChallengHomeWidget);
}
