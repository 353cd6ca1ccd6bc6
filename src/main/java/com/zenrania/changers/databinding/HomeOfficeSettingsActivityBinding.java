/*
 * Binds the home_office_settings_activity layout, whose root FrameLayout is its only view, exposed
 * through getRoot and as homeOfficeContainer; inflate creates the tree and bind wraps the root
 * without any child lookups.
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

public final class HomeOfficeSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeOfficeContainer;

  private HomeOfficeSettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeOfficeContainer) {
    this.rootView = rootView;
    this.homeOfficeContainer = homeOfficeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeOfficeSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeOfficeSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_office_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeOfficeSettingsActivityBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null root instead fails here with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any type other than FrameLayout throws ClassCastException at this cast.
    FrameLayout homeOfficeContainer = (FrameLayout) rootView;

    return new HomeOfficeSettingsActivityBinding((FrameLayout) rootView, homeOfficeContainer);
  }
}
