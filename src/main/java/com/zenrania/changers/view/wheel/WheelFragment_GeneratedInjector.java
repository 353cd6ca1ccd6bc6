package com.zenrania.changers.view.wheel;

/**
 * Component entry point that injects dependencies into the given WheelFragment.
 */
public interface WheelFragment_GeneratedInjector {
  void injectWheelFragment(WheelFragment wheelFragment);
}
