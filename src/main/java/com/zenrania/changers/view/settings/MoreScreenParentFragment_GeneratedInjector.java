/*
 * Declares the method a Dagger component implements to inject MoreScreenParentFragment.
 */
package com.zenrania.changers.view.settings;

public interface MoreScreenParentFragment_GeneratedInjector {
    void injectMoreScreenParentFragment(MoreScreenParentFragment moreScreenParentFragment);
}
