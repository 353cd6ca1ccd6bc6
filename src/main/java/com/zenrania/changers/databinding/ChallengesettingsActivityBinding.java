/*
 * Binds challengesettings_activity into a parent that the caller must supply. inflate adds the
 * layout's content straight into parent, then binds parent itself, so getRoot returns that parent
 * rather than a view created from the layout. bind then finds the
 * activity_challengeSettings_container FrameLayout under it and throws if it is absent. No
 * overload inflates without a parent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ChallengesettingsActivityBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which in the inflate path is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout activityChallengeSettingsContainer;

  private ChallengesettingsActivityBinding(@NonNull View rootView,
      @NonNull FrameLayout activityChallengeSettingsContainer) {
    this.rootView = rootView;
    this.activityChallengeSettingsContainer = activityChallengeSettingsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout is added into it and bind then runs
    // on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout to parent; its return
    // value is ignored and parent is bound instead, so the container is found among parent's
    // descendants.
    inflater.inflate(R.layout.challengesettings_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengesettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.activity_challengeSettings_container;
      FrameLayout activityChallengeSettingsContainer = rootView.findViewById(id);
      if (activityChallengeSettingsContainer == null) {
        break missingId;
      }

      // rootView is not cast, so any View works as bind's argument as long as the container ID is
      // found under it.
      return new ChallengesettingsActivityBinding(rootView, activityChallengeSettingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
