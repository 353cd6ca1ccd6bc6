/*
 * Declares the single method that fills a GoogleFitPromptActivity's dependencies.
 */
package com.zenrania.changers.view.stepcounter;

public interface GoogleFitPromptActivity_GeneratedInjector {
  void injectGoogleFitPromptActivity(GoogleFitPromptActivity googleFitPromptActivity);
}
