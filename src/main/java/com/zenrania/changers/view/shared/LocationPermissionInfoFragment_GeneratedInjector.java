/*
 * Declares the hook that injects dependencies into a LocationPermissionInfoFragment.
 */
package com.zenrania.changers.view.shared;

public interface LocationPermissionInfoFragment_GeneratedInjector {
  void injectLocationPermissionInfoFragment(LocationPermissionInfoFragment locationPermissionInfoFragment);
}
