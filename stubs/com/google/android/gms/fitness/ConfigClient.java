/*
 * Stand-in for Google Fit's config client (the Fit SDK is not served), written from its callers:
 * disconnecting the app from Fit drops its subscriptions.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigClient {
  private final Fitness.Store store;

  ConfigClient(Fitness.Store store) {
    this.store = store;
  }

  public Task<Void> disableFit() {
    synchronized (store.subscriptions) {
      store.subscriptions.clear();
    }
    return Tasks.forResult(null);
  }
}
