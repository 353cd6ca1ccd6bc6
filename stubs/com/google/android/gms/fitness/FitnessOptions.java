/*
 * Stand-in for Google Fit's sign-in options (the Fit SDK is not served), written from its callers: the
 * data types the app wants to read or write, handed to the served Google sign-in library as its
 * extension, whose implied scopes are the Fit scopes of those types.
 */
package com.google.android.gms.fitness;

import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
  public static final int ACCESS_READ = 0;
  public static final int ACCESS_WRITE = 1;

  private final Set<String> scopes;

  private FitnessOptions(Set<String> scopes) {
    this.scopes = scopes;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public int getExtensionType() {
    return FITNESS;
  }

  @Override
  public List<Scope> getImpliedScopes() {
    List<Scope> result = new ArrayList<>();
    for (String scope : scopes) result.add(new Scope(scope));
    return result;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("scopes", new ArrayList<>(scopes));
    return bundle;
  }

  public static final class Builder {
    private final Set<String> scopes = new LinkedHashSet<>();

    public Builder addDataType(DataType dataType, int access) {
      if (access != ACCESS_READ && access != ACCESS_WRITE) throw new IllegalArgumentException("Invalid access " + access);
      scopes.add(dataType.getScope(access == ACCESS_WRITE));
      return this;
    }

    public FitnessOptions build() {
      return new FitnessOptions(new LinkedHashSet<>(scopes));
    }
  }
}
