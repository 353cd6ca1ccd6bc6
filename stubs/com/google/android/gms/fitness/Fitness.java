/*
 * Stand-in for the Google Fit service (the Fit SDK is not served), written from its callers. The service
 * lives in this process, one store for each running application: HistoryClient.insertData records data
 * points into it and readData answers from what was recorded; RecordingClient keeps the app's
 * subscriptions; ConfigClient.disableFit drops them. Every call answers with a served gms Task that is
 * already complete.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Fitness {
  /** What the service holds for one application. */
  static final class Store {
    final List<DataPoint> recorded = new ArrayList<>();
    final Set<DataType> subscriptions = new LinkedHashSet<>();
  }

  private static final Map<Context, Store> stores = new WeakHashMap<>();

  private Fitness() {}

  private static synchronized Store storeOf(Context context) {
    Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    Store store = stores.get(application);
    if (store == null) {
      store = new Store();
      stores.put(application, store);
    }
    return store;
  }

  public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
    return new HistoryClient(storeOf(context));
  }

  public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
    return new RecordingClient(storeOf(context));
  }

  public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
    return new ConfigClient(storeOf(context));
  }
}
