package com.zenrania.changers;

/**
 * Ids of the data-binding variables the layouts declare, as the *BindingImpl classes pass them to
 * setVariable and notifyPropertyChanged. 0 stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int isChecked = 1;

  public static final int isLoading = 2;

  public static final int option = 3;

  public static final int viewModel = 4;
}
