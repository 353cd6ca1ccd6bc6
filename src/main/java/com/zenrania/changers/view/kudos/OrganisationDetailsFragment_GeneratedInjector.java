/*
 * Declares the one method for injecting members into an OrganisationDetailsFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface OrganisationDetailsFragment_GeneratedInjector {
  void injectOrganisationDetailsFragment(OrganisationDetailsFragment organisationDetailsFragment);
}
