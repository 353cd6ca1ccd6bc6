/*
 * Dagger members injection that writes the TrackingController straight into SolvaRenSdk's field.
 */
package app.tracking;

public final class SolvaRenSdkMembersInjector {
  public static void injectTrackingController(SolvaRenSdk instance,
      TrackingController trackingController) {
    instance.trackingController = trackingController;
  }
}
