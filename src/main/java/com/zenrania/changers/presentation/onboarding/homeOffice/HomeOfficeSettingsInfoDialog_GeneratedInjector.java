/*
 * Lets a component inject a HomeOfficeSettingsInfoDialog's members in one call.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice;

public interface HomeOfficeSettingsInfoDialog_GeneratedInjector {
  void injectHomeOfficeSettingsInfoDialog(HomeOfficeSettingsInfoDialog homeOfficeSettingsInfoDialog);
}
