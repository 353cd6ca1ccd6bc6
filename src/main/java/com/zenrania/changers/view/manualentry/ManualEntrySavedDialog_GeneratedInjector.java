/*
 * Declares a single method that injects the dependencies of a ManualEntrySavedDialog.
 */
package com.zenrania.changers.view.manualentry;

public interface ManualEntrySavedDialog_GeneratedInjector {
  void injectManualEntrySavedDialog(ManualEntrySavedDialog manualEntrySavedDialog);
}
