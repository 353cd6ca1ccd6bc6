package com.zenrania.changers.view.versionfiveupgrade;

/**
 * Component entry point that injects dependencies into the given ForceUpgradeActivity.
 */
public interface ForceUpgradeActivity_GeneratedInjector {
  void injectForceUpgradeActivity(ForceUpgradeActivity forceUpgradeActivity);
}
