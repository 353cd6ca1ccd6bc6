/*
 * Declares the method a Dagger component implements to inject MoreScreenFragment.
 */
package com.zenrania.changers.view.settings;

public interface MoreScreenFragment_GeneratedInjector {
    void injectMoreScreenFragment(MoreScreenFragment moreScreenFragment);
}
