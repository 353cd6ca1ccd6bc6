/*
 * Stand-in for the Google Fit service (the Fit SDK is not served), written from its callers. The service
 * lives in this process: HistoryClient.insertData records data points into it and readData answers from
 * what was recorded; RecordingClient keeps the app's subscriptions; ConfigClient.disableFit drops them.
 * Every call answers with a served gms Task that is already complete.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Fitness {
  static final List<DataPoint> recorded = new ArrayList<>();
  static final Set<DataType> subscriptions = new LinkedHashSet<>();

  private Fitness() {}

  public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
    return new HistoryClient();
  }

  public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
    return new RecordingClient();
  }

  public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
    return new ConfigClient();
  }
}
