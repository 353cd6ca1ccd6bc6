/*
 * Declares the method a Dagger component implements to inject FuelTypeFragment.
 */
package com.zenrania.changers.view.settings;

public interface FuelTypeFragment_GeneratedInjector {
    void injectFuelTypeFragment(FuelTypeFragment fuelTypeFragment);
}
