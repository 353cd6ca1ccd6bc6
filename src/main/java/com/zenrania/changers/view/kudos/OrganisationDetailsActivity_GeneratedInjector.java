/*
 * Injector type that Hilt_OrganisationDetailsActivity casts its component to, then calls with
 * itself.
 */
package com.zenrania.changers.view.kudos;

public interface OrganisationDetailsActivity_GeneratedInjector {
  void injectOrganisationDetailsActivity(OrganisationDetailsActivity organisationDetailsActivity);
}
