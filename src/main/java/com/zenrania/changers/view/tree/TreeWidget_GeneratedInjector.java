/*
 * Declares the method that injects dependencies into a TreeWidget.
 */
package com.zenrania.changers.view.tree;

public interface TreeWidget_GeneratedInjector {
  void injectTreeWidget(TreeWidget treeWidget);
}
