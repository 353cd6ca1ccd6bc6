/*
 * Empty class with no fields or methods of its own.
 */
package com.zenrania.changers.app;

class App_ComponentTreeDeps {
}
