/*
 * Single-method contract for injecting members into an EditCompanyEmail instance.
 */
package com.zenrania.changers.view.kudos;

public interface EditCompanyEmail_GeneratedInjector {
  void injectEditCompanyEmail(EditCompanyEmail editCompanyEmail);
}
