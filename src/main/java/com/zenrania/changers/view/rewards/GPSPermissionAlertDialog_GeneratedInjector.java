/*
 * Interface whose one method a Hilt component implements to inject fields into a
 * GPSPermissionAlertDialog.
 */
package com.zenrania.changers.view.rewards;

public interface GPSPermissionAlertDialog_GeneratedInjector {
  void injectGPSPermissionAlertDialog(GPSPermissionAlertDialog gPSPermissionAlertDialog);
}
