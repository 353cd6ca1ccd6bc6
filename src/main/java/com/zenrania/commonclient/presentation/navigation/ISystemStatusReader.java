package com.zenrania.commonclient.presentation.navigation;

/**
 * What the onboarding needs to know about the user and the device to pick its screens.
 */
public interface ISystemStatusReader {
  boolean isUserAuthenticated();

  boolean getUserHasTeamsToChoose();

  boolean getUserHasToChooseOrganisation();

  boolean getUserNeedsToVerifyEmail();

  boolean getUserNeedsToVerifyPersonalEmail();

  boolean getOrganisationDetailsSet();

  boolean isFuelTypeSet();

  boolean isCarpoolingSet();

  boolean isHomeOfficeEnabled();

  boolean isOnboardingFinished();

  boolean isAutoTrackingWalking();

  boolean isAutoTrackingAll();

  boolean isSolvaRenActive();

  boolean isLocationPermissionGranted();

  boolean getHasStepCounter();

  boolean getHasGoogleFit();

  boolean getKudosEnabled();
}
