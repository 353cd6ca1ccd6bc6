/*
 * Binds the fragment_unit_settings layout to typed fields: four checkboxes, four RelativeLayout
 * rows, text views, plain divider and background views, a LinearLayout and the ScrollView root.
 * The inflate overloads build the tree and pass its root to bind. bind fetches each child by id in
 * alphabetical order of the id names and stops at the first one missing, raising a
 * NullPointerException with that id's resource name. When every child is found, all views go to
 * the private constructor in that same order. The root is exposed twice, through getRoot and
 * through the public scrollView field.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class FragmentUnitSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every child field, set only after bind finds it by id, so it is never null in a
   * constructed binding.
   */
  @NonNull
  public final StyleableCheckBox checkboxKg;

  @NonNull
  public final StyleableCheckBox checkboxKm;

  @NonNull
  public final StyleableCheckBox checkboxMiles;

  @NonNull
  public final StyleableCheckBox checkboxPounds;

  @NonNull
  public final StyleableView distanceDividerBottom;

  @NonNull
  public final StyleableView distanceDividerTop;

  @NonNull
  public final StyleableView distanceSectionBackground;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsDistanceSectionTitle;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsKgTextView;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsKmTextView;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsLbTextView;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsMileTextView;

  @NonNull
  public final StyleableView fragmentUnitSettingsWeightDivider;

  @NonNull
  public final StyleableTextView fragmentUnitSettingsWeightSectionTitle;

  /**
   * Not looked up by id: bind sets it to the root itself, so it always refers to the same view as
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingsGuest;

  @NonNull
  public final RelativeLayout unitDistanceKm;

  @NonNull
  public final RelativeLayout unitDistanceMile;

  @NonNull
  public final RelativeLayout unitWeightKg;

  @NonNull
  public final RelativeLayout unitWeightPounds;

  @NonNull
  public final StyleableView weightDividerBottom;

  @NonNull
  public final StyleableView weightDividerTop;

  @NonNull
  public final StyleableView weightSectionBackground;

  /**
   * Parameter order matches the argument order in bind; with many parameters of one type, such as
   * the four StyleableCheckBox ones, swapping two would still compile but bind the wrong views.
   */
  private FragmentUnitSettingsBinding(@NonNull ScrollView rootView,
      @NonNull StyleableCheckBox checkboxKg, @NonNull StyleableCheckBox checkboxKm,
      @NonNull StyleableCheckBox checkboxMiles, @NonNull StyleableCheckBox checkboxPounds,
      @NonNull StyleableView distanceDividerBottom, @NonNull StyleableView distanceDividerTop,
      @NonNull StyleableView distanceSectionBackground,
      @NonNull StyleableTextView fragmentUnitSettingsDistanceSectionTitle,
      @NonNull StyleableTextView fragmentUnitSettingsKgTextView,
      @NonNull StyleableTextView fragmentUnitSettingsKmTextView,
      @NonNull StyleableTextView fragmentUnitSettingsLbTextView,
      @NonNull StyleableTextView fragmentUnitSettingsMileTextView,
      @NonNull StyleableView fragmentUnitSettingsWeightDivider,
      @NonNull StyleableTextView fragmentUnitSettingsWeightSectionTitle,
      @NonNull ScrollView scrollView, @NonNull LinearLayout settingsGuest,
      @NonNull RelativeLayout unitDistanceKm, @NonNull RelativeLayout unitDistanceMile,
      @NonNull RelativeLayout unitWeightKg, @NonNull RelativeLayout unitWeightPounds,
      @NonNull StyleableView weightDividerBottom, @NonNull StyleableView weightDividerTop,
      @NonNull StyleableView weightSectionBackground) {
    this.rootView = rootView;
    this.checkboxKg = checkboxKg;
    this.checkboxKm = checkboxKm;
    this.checkboxMiles = checkboxMiles;
    this.checkboxPounds = checkboxPounds;
    this.distanceDividerBottom = distanceDividerBottom;
    this.distanceDividerTop = distanceDividerTop;
    this.distanceSectionBackground = distanceSectionBackground;
    this.fragmentUnitSettingsDistanceSectionTitle = fragmentUnitSettingsDistanceSectionTitle;
    this.fragmentUnitSettingsKgTextView = fragmentUnitSettingsKgTextView;
    this.fragmentUnitSettingsKmTextView = fragmentUnitSettingsKmTextView;
    this.fragmentUnitSettingsLbTextView = fragmentUnitSettingsLbTextView;
    this.fragmentUnitSettingsMileTextView = fragmentUnitSettingsMileTextView;
    this.fragmentUnitSettingsWeightDivider = fragmentUnitSettingsWeightDivider;
    this.fragmentUnitSettingsWeightSectionTitle = fragmentUnitSettingsWeightSectionTitle;
    this.scrollView = scrollView;
    this.settingsGuest = settingsGuest;
    this.unitDistanceKm = unitDistanceKm;
    this.unitDistanceMile = unitDistanceMile;
    this.unitWeightKg = unitWeightKg;
    this.unitWeightPounds = unitWeightPounds;
    this.weightDividerBottom = weightDividerBottom;
    this.weightDividerTop = weightDividerTop;
    this.weightSectionBackground = weightSectionBackground;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_unit_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run alphabetically by id name, so when several views are absent the error reports
      // the earliest name; for example, if checkbox_km and weight_divider_top are both missing,
      // the lookup stops at checkbox_km.
      id = R.id.checkbox_kg;
      StyleableCheckBox checkboxKg = rootView.findViewById(id);
      if (checkboxKg == null) {
        break missingId;
      }

      id = R.id.checkbox_km;
      StyleableCheckBox checkboxKm = rootView.findViewById(id);
      if (checkboxKm == null) {
        break missingId;
      }

      id = R.id.checkbox_miles;
      StyleableCheckBox checkboxMiles = rootView.findViewById(id);
      if (checkboxMiles == null) {
        break missingId;
      }

      id = R.id.checkbox_pounds;
      StyleableCheckBox checkboxPounds = rootView.findViewById(id);
      if (checkboxPounds == null) {
        break missingId;
      }

      id = R.id.distance_divider_bottom;
      StyleableView distanceDividerBottom = rootView.findViewById(id);
      if (distanceDividerBottom == null) {
        break missingId;
      }

      id = R.id.distance_divider_top;
      StyleableView distanceDividerTop = rootView.findViewById(id);
      if (distanceDividerTop == null) {
        break missingId;
      }

      id = R.id.distance_section_background;
      StyleableView distanceSectionBackground = rootView.findViewById(id);
      if (distanceSectionBackground == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_distanceSectionTitle;
      StyleableTextView fragmentUnitSettingsDistanceSectionTitle = rootView.findViewById(id);
      if (fragmentUnitSettingsDistanceSectionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_kgTextView;
      StyleableTextView fragmentUnitSettingsKgTextView = rootView.findViewById(id);
      if (fragmentUnitSettingsKgTextView == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_kmTextView;
      StyleableTextView fragmentUnitSettingsKmTextView = rootView.findViewById(id);
      if (fragmentUnitSettingsKmTextView == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_lbTextView;
      StyleableTextView fragmentUnitSettingsLbTextView = rootView.findViewById(id);
      if (fragmentUnitSettingsLbTextView == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_mileTextView;
      StyleableTextView fragmentUnitSettingsMileTextView = rootView.findViewById(id);
      if (fragmentUnitSettingsMileTextView == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_weightDivider;
      StyleableView fragmentUnitSettingsWeightDivider = rootView.findViewById(id);
      if (fragmentUnitSettingsWeightDivider == null) {
        break missingId;
      }

      id = R.id.fragment_unitSettings_weightSectionTitle;
      StyleableTextView fragmentUnitSettingsWeightSectionTitle = rootView.findViewById(id);
      if (fragmentUnitSettingsWeightSectionTitle == null) {
        break missingId;
      }

      // The root itself becomes scrollView without a lookup, so id keeps the weightSectionTitle
      // value; if the root is not a ScrollView, the cast throws ClassCastException rather than the
      // missing-id NullPointerException.
      ScrollView scrollView = (ScrollView) rootView;

      // The id lookups resume after the root cast; settings_guest is searched inside the root like
      // the other children.
      id = R.id.settings_guest;
      LinearLayout settingsGuest = rootView.findViewById(id);
      if (settingsGuest == null) {
        break missingId;
      }

      id = R.id.unit_distance_km;
      RelativeLayout unitDistanceKm = rootView.findViewById(id);
      if (unitDistanceKm == null) {
        break missingId;
      }

      id = R.id.unit_distance_mile;
      RelativeLayout unitDistanceMile = rootView.findViewById(id);
      if (unitDistanceMile == null) {
        break missingId;
      }

      id = R.id.unit_weight_kg;
      RelativeLayout unitWeightKg = rootView.findViewById(id);
      if (unitWeightKg == null) {
        break missingId;
      }

      id = R.id.unit_weight_pounds;
      RelativeLayout unitWeightPounds = rootView.findViewById(id);
      if (unitWeightPounds == null) {
        break missingId;
      }

      id = R.id.weight_divider_bottom;
      StyleableView weightDividerBottom = rootView.findViewById(id);
      if (weightDividerBottom == null) {
        break missingId;
      }

      id = R.id.weight_divider_top;
      StyleableView weightDividerTop = rootView.findViewById(id);
      if (weightDividerTop == null) {
        break missingId;
      }

      id = R.id.weight_section_background;
      StyleableView weightSectionBackground = rootView.findViewById(id);
      if (weightSectionBackground == null) {
        break missingId;
      }

      // The first argument and scrollView are the same ScrollView, cast twice from rootView.
      return new FragmentUnitSettingsBinding((ScrollView) rootView, checkboxKg, checkboxKm,
          checkboxMiles, checkboxPounds, distanceDividerBottom, distanceDividerTop,
          distanceSectionBackground, fragmentUnitSettingsDistanceSectionTitle,
          fragmentUnitSettingsKgTextView, fragmentUnitSettingsKmTextView,
          fragmentUnitSettingsLbTextView, fragmentUnitSettingsMileTextView,
          fragmentUnitSettingsWeightDivider, fragmentUnitSettingsWeightSectionTitle, scrollView,
          settingsGuest, unitDistanceKm, unitDistanceMile, unitWeightKg, unitWeightPounds,
          weightDividerBottom, weightDividerTop, weightSectionBackground);
    }
    // Reached only by break, with id holding the first lookup that returned null. getResourceName
    // turns it into a full name of the form package:id/entry, for example ending in id/checkbox_km
    // when that checkbox is missing, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
