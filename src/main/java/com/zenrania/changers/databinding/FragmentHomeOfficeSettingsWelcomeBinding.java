/*
 * Binds the six named children of the fragment_home_office_settings_welcome layout to final
 * fields, through the same inflate-then-bind flow as the other bindings. bind looks up each ID in
 * order, stops at the first one it cannot find and reports that ID by resource name, so a returned
 * binding never holds a null field. The root is cast to ScrollView and exposed through getRoot.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances exist only after every lookup has succeeded; no field changes after construction.
 */
public final class FragmentHomeOfficeSettingsWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableConstraintLayout fragmentHomeOfficeSettings;

  @NonNull
  public final StyleableTextView fragmentHomeOfficeSettingsDescription;

  @NonNull
  public final StyleableButton fragmentHomeOfficeSettingsStartButton;

  @NonNull
  public final StyleableTextView fragmentHomeOfficeSettingsTitle;

  /**
   * The ID home_office_footprint_skip is also bound by the CO2 footprint binding. R.id values are
   * app-wide, so the same name resolves in both layouts.
   */
  @NonNull
  public final StyleableTextView homeOfficeFootprintSkip;

  /**
   * Typed as AppCompatImageView, so the view under this ID must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView homeOfficeSettingsImageView;

  /**
   * Stores the views exactly as bind passes them, in the same order as the lookups.
   */
  private FragmentHomeOfficeSettingsWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull StyleableConstraintLayout fragmentHomeOfficeSettings,
      @NonNull StyleableTextView fragmentHomeOfficeSettingsDescription,
      @NonNull StyleableButton fragmentHomeOfficeSettingsStartButton,
      @NonNull StyleableTextView fragmentHomeOfficeSettingsTitle,
      @NonNull StyleableTextView homeOfficeFootprintSkip,
      @NonNull AppCompatImageView homeOfficeSettingsImageView) {
    this.rootView = rootView;
    this.fragmentHomeOfficeSettings = fragmentHomeOfficeSettings;
    this.fragmentHomeOfficeSettingsDescription = fragmentHomeOfficeSettingsDescription;
    this.fragmentHomeOfficeSettingsStartButton = fragmentHomeOfficeSettingsStartButton;
    this.fragmentHomeOfficeSettingsTitle = fragmentHomeOfficeSettingsTitle;
    this.homeOfficeFootprintSkip = homeOfficeFootprintSkip;
    this.homeOfficeSettingsImageView = homeOfficeSettingsImageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOfficeSettingsWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOfficeSettingsWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params; attaching is left to the
    // check below so that the returned view is the root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_home_office_settings_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOfficeSettingsWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // If any check below breaks out, the return is skipped and id still holds the ID that failed.
    missingId: {
      // The same ID name as the container in the CO2 footprint layout; each binding searches only
      // its own root, so the two never cross.
      id = R.id.fragment_home_office_settings;
      StyleableConstraintLayout fragmentHomeOfficeSettings = rootView.findViewById(id);
      if (fragmentHomeOfficeSettings == null) {
        break missingId;
      }

      id = R.id.fragment_home_office_settings_description;
      StyleableTextView fragmentHomeOfficeSettingsDescription = rootView.findViewById(id);
      if (fragmentHomeOfficeSettingsDescription == null) {
        break missingId;
      }

      id = R.id.fragment_home_office_settings_startButton;
      StyleableButton fragmentHomeOfficeSettingsStartButton = rootView.findViewById(id);
      if (fragmentHomeOfficeSettingsStartButton == null) {
        break missingId;
      }

      id = R.id.fragment_home_office_settings_title;
      StyleableTextView fragmentHomeOfficeSettingsTitle = rootView.findViewById(id);
      if (fragmentHomeOfficeSettingsTitle == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_skip;
      StyleableTextView homeOfficeFootprintSkip = rootView.findViewById(id);
      if (homeOfficeFootprintSkip == null) {
        break missingId;
      }

      id = R.id.home_office_settings_imageView;
      AppCompatImageView homeOfficeSettingsImageView = rootView.findViewById(id);
      if (homeOfficeSettingsImageView == null) {
        break missingId;
      }

      // Built only once all six lookups have returned non-null views; the cast requires a
      // ScrollView root.
      return new FragmentHomeOfficeSettingsWelcomeBinding((ScrollView) rootView,
          fragmentHomeOfficeSettings, fragmentHomeOfficeSettingsDescription,
          fragmentHomeOfficeSettingsStartButton, fragmentHomeOfficeSettingsTitle,
          homeOfficeFootprintSkip, homeOfficeSettingsImageView);
    }
    // Resolves the failing integer ID to its resource name so the exception message can say which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
