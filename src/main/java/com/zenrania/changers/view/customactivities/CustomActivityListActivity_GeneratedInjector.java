/*
 * Declares the Hilt injection method for CustomActivityListActivity instances.
 */
package com.zenrania.changers.view.customactivities;

public interface CustomActivityListActivity_GeneratedInjector {
  void injectCustomActivityListActivity(CustomActivityListActivity customActivityListActivity);
}
