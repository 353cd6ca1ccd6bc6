/*
 * Single method a Hilt component implements to fill ChooseOrganisationBranch's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface ChooseOrganisationBranch_GeneratedInjector {
  void injectChooseOrganisationBranch(ChooseOrganisationBranch chooseOrganisationBranch);
}
