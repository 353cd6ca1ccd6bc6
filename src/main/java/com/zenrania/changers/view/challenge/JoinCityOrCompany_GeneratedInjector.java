/*
 * Contract a Dagger component implements to inject a JoinCityOrCompany.
 */
package com.zenrania.changers.view.challenge;

public interface JoinCityOrCompany_GeneratedInjector {
  void injectJoinCityOrCompany(JoinCityOrCompany joinCityOrCompany);
}
