package com.zenrania.commonclient.view;

public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  /**
   * Sets the injected fields on the given bottom sheet.
   */
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
