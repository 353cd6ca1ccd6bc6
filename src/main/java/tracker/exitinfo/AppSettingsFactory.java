/*
 * Supplies AppSettings to Dagger: one shared factory, created lazily by a nested holder class,
 * builds a new AppSettings on every get.
 */
package tracker.exitinfo;

import dagger.internal.Factory;

public final class AppSettingsFactory implements Factory<AppSettings> {
  public static AppSettingsFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public AppSettings get() {
    return newInstance();
  }

  public static AppSettings newInstance() {
    return new AppSettings();
  }

  private static final class InstanceHolder {
    private static final AppSettingsFactory INSTANCE = new AppSettingsFactory();
  }
}
