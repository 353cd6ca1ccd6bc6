/*
 * Declares the one method for injecting members into a CompanyEmailFragment instance.
 */
package com.zenrania.changers.view.kudos;

public interface CompanyEmailFragment_GeneratedInjector {
  void injectCompanyEmailFragment(CompanyEmailFragment companyEmailFragment);
}
