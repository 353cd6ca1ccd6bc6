/*
 * Declares the hook that injects dependencies into a ProgressDialogFragment instance.
 */
package com.zenrania.changers.view.shared;

public interface ProgressDialogFragment_GeneratedInjector {
  void injectProgressDialogFragment(ProgressDialogFragment progressDialogFragment);
}
