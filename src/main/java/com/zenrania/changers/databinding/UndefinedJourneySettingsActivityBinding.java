/*
 * Wraps the settings screen layout, whose root is a FrameLayout, and exposes that same root as the
 * container field. The inflate overloads end in bind, which casts the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

import java.util.Objects;

public final class UndefinedJourneySettingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private UndefinedJourneySettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndefinedJourneySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndefinedJourneySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view by hand when asked, so the view is added at
    // most once. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.undefined_journey_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndefinedJourneySettingsActivityBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" instead of at the cast.
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the container
    FrameLayout container = (FrameLayout) rootView;

    // rootView and container hold the same FrameLayout object, so getRoot() and container are
    // interchangeable.
    return new UndefinedJourneySettingsActivityBinding((FrameLayout) rootView, container);
  }
}
