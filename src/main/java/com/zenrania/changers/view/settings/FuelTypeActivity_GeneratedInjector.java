/*
 * Declares the method a Dagger component implements to inject FuelTypeActivity.
 */
package com.zenrania.changers.view.settings;

public interface FuelTypeActivity_GeneratedInjector {
    void injectFuelTypeActivity(FuelTypeActivity fuelTypeActivity);
}
