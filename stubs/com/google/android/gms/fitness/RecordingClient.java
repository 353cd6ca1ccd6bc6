/*
 * Stand-in for Google Fit's recording client (the Fit SDK is not served), written from its callers: keeps
 * the app's subscriptions, one per data type.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public final class RecordingClient {
  private final Fitness.Store store;

  RecordingClient(Fitness.Store store) {
    this.store = store;
  }

  public Task<Void> subscribe(DataType dataType) {
    synchronized (store.subscriptions) {
      store.subscriptions.add(dataType);
    }
    return Tasks.forResult(null);
  }

  public Task<List<Subscription>> listSubscriptions() {
    List<Subscription> result = new ArrayList<>();
    synchronized (store.subscriptions) {
      for (DataType dataType : store.subscriptions) result.add(new Subscription(dataType));
    }
    return Tasks.forResult(result);
  }
}
