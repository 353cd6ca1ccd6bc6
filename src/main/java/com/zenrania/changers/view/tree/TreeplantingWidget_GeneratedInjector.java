/*
 * Declares the method that injects dependencies into a TreeplantingWidget.
 */
package com.zenrania.changers.view.tree;

public interface TreeplantingWidget_GeneratedInjector {
  void injectTreeplantingWidget(TreeplantingWidget treeplantingWidget);
}
