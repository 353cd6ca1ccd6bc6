/*
 * Declares the one method for injecting members into an OrganisationSetupFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface OrganisationSetupFragment_GeneratedInjector {
  void injectOrganisationSetupFragment(OrganisationSetupFragment organisationSetupFragment);
}
