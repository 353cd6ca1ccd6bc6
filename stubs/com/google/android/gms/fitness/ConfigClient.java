/*
 * Stand-in for Google Fit's config client (the Fit SDK is not served), written from its callers:
 * disconnecting the app from Fit drops its subscriptions.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigClient {
  ConfigClient() {}

  public Task<Void> disableFit() {
    synchronized (Fitness.subscriptions) {
      Fitness.subscriptions.clear();
    }
    return Tasks.forResult(null);
  }
}
