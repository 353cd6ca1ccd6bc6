/*
 * Declares the method a Dagger component implements to inject CarpoolingActivity.
 */
package com.zenrania.changers.view.settings;

public interface CarpoolingActivity_GeneratedInjector {
    void injectCarpoolingActivity(CarpoolingActivity carpoolingActivity);
}
