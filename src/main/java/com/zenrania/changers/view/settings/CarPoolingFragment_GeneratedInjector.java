/*
 * Declares the method a Dagger component implements to inject CarPoolingFragment.
 */
package com.zenrania.changers.view.settings;

public interface CarPoolingFragment_GeneratedInjector {
    void injectCarPoolingFragment(CarPoolingFragment carPoolingFragment);
}
