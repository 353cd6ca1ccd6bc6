/*
 * Declares the one method for injecting members into a CompanyEmailPendingFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface CompanyEmailPendingFragment_GeneratedInjector {
  void injectCompanyEmailPendingFragment(CompanyEmailPendingFragment companyEmailPendingFragment);
}
