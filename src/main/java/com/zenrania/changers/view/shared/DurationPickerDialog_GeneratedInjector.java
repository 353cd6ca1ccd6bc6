/*
 * Declares the hook that injects dependencies into a DurationPickerDialog instance.
 */
package com.zenrania.changers.view.shared;

public interface DurationPickerDialog_GeneratedInjector {
  void injectDurationPickerDialog(DurationPickerDialog durationPickerDialog);
}
