/*
 * Declares the method a Dagger component implements to inject SelectOfferActivity.
 */
package com.zenrania.changers.view.rewards.selectOffer;

public interface SelectOfferActivity_GeneratedInjector {
    void injectSelectOfferActivity(SelectOfferActivity selectOfferActivity);
}
