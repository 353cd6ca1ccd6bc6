/*
 * Declares the call Hilt_AirportSearchActivity uses to inject an AirportSearchActivity.
 */
package com.zenrania.changers.view.manualentry;

public interface AirportSearchActivity_GeneratedInjector {
  void injectAirportSearchActivity(AirportSearchActivity airportSearchActivity);
}
