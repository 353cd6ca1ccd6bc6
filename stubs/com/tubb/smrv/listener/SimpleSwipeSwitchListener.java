/*
 * Stand-in for the swipe menu library's switch listener (no registry serves the library), written from
 * its callers: told when a row's begin (left) menu is swiped open.
 */
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

public class SimpleSwipeSwitchListener {
  public void beginMenuOpened(SwipeMenuLayout swipeMenuLayout) {}
}
