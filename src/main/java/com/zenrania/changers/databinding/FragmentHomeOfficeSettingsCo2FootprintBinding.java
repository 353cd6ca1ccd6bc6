/*
 * Binds the widgets of the fragment_home_office_settings_co2_footprint layout to typed final
 * fields, so a fragment can use each widget without looking it up itself. Both inflate overloads
 * end in bind, and bind also accepts a view that was inflated elsewhere. bind looks up twenty
 * child IDs in a fixed order and throws at the first one it cannot find, so every binding it
 * returns holds all twenty as non-null references. The root must be a ScrollView, because bind
 * casts it and getRoot returns that same object.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * view tree it was built from; inflating again gives a new binding.
 */
public final class FragmentHomeOfficeSettingsCo2FootprintBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which meets the ViewBinding contract with the
   * narrower ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableConstraintLayout fragmentHomeOfficeSettings;

  @NonNull
  public final StyleableTextView homeOfficeDays;

  @NonNull
  public final StyleableTextView homeOfficeEnergyType;

  @NonNull
  public final StyleableTextInputLayout homeOfficeEnergyTypeInputLayout;

  /**
   * Typed as a StyleableEditText, so callers work with it through the EditText API.
   */
  @NonNull
  public final StyleableEditText homeOfficeEnergyTypeSpinner;

  @NonNull
  public final StyleableImageButton homeOfficeFootprintClose;

  @NonNull
  public final StyleableButton homeOfficeFootprintConfirmButton;

  @NonNull
  public final StyleableImageButton homeOfficeFootprintInfoIcon;

  @NonNull
  public final StyleableTextView homeOfficeFootprintSkip;

  @NonNull
  public final StyleableTextView homeOfficeFootprintTitleTextView;

  /**
   * One of five check boxes, each bound from its own weekday ID, and bind fails if any of the five
   * is absent.
   */
  @NonNull
  public final StyleableCheckBox homeOfficeFridayCheckBox;

  @NonNull
  public final StyleableCheckBox homeOfficeMondayCheckBox;

  @NonNull
  public final StyleableTextView homeOfficeSettingsCo2EmissionPerDay;

  @NonNull
  public final StyleableTextInputLayout homeOfficeSizeInputLayout;

  @NonNull
  public final StyleableEditText homeOfficeSizeSpinner;

  @NonNull
  public final StyleableTextView homeOfficeSizeTextView;

  @NonNull
  public final StyleableCheckBox homeOfficeThursdayCheckBox;

  @NonNull
  public final StyleableCheckBox homeOfficeTuesdayCheckBox;

  @NonNull
  public final StyleableCheckBox homeOfficeWednesdayCheckBox;

  @NonNull
  public final ImageView imageView2;

  /**
   * Private, so bind is the only way to build a binding; it checks nothing and relies on bind
   * having already rejected every null.
   */
  private FragmentHomeOfficeSettingsCo2FootprintBinding(@NonNull ScrollView rootView,
      @NonNull StyleableConstraintLayout fragmentHomeOfficeSettings,
      @NonNull StyleableTextView homeOfficeDays, @NonNull StyleableTextView homeOfficeEnergyType,
      @NonNull StyleableTextInputLayout homeOfficeEnergyTypeInputLayout,
      @NonNull StyleableEditText homeOfficeEnergyTypeSpinner,
      @NonNull StyleableImageButton homeOfficeFootprintClose,
      @NonNull StyleableButton homeOfficeFootprintConfirmButton,
      @NonNull StyleableImageButton homeOfficeFootprintInfoIcon,
      @NonNull StyleableTextView homeOfficeFootprintSkip,
      @NonNull StyleableTextView homeOfficeFootprintTitleTextView,
      @NonNull StyleableCheckBox homeOfficeFridayCheckBox,
      @NonNull StyleableCheckBox homeOfficeMondayCheckBox,
      @NonNull StyleableTextView homeOfficeSettingsCo2EmissionPerDay,
      @NonNull StyleableTextInputLayout homeOfficeSizeInputLayout,
      @NonNull StyleableEditText homeOfficeSizeSpinner,
      @NonNull StyleableTextView homeOfficeSizeTextView,
      @NonNull StyleableCheckBox homeOfficeThursdayCheckBox,
      @NonNull StyleableCheckBox homeOfficeTuesdayCheckBox,
      @NonNull StyleableCheckBox homeOfficeWednesdayCheckBox, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.fragmentHomeOfficeSettings = fragmentHomeOfficeSettings;
    this.homeOfficeDays = homeOfficeDays;
    this.homeOfficeEnergyType = homeOfficeEnergyType;
    this.homeOfficeEnergyTypeInputLayout = homeOfficeEnergyTypeInputLayout;
    this.homeOfficeEnergyTypeSpinner = homeOfficeEnergyTypeSpinner;
    this.homeOfficeFootprintClose = homeOfficeFootprintClose;
    this.homeOfficeFootprintConfirmButton = homeOfficeFootprintConfirmButton;
    this.homeOfficeFootprintInfoIcon = homeOfficeFootprintInfoIcon;
    this.homeOfficeFootprintSkip = homeOfficeFootprintSkip;
    this.homeOfficeFootprintTitleTextView = homeOfficeFootprintTitleTextView;
    this.homeOfficeFridayCheckBox = homeOfficeFridayCheckBox;
    this.homeOfficeMondayCheckBox = homeOfficeMondayCheckBox;
    this.homeOfficeSettingsCo2EmissionPerDay = homeOfficeSettingsCo2EmissionPerDay;
    this.homeOfficeSizeInputLayout = homeOfficeSizeInputLayout;
    this.homeOfficeSizeSpinner = homeOfficeSizeSpinner;
    this.homeOfficeSizeTextView = homeOfficeSizeTextView;
    this.homeOfficeThursdayCheckBox = homeOfficeThursdayCheckBox;
    this.homeOfficeTuesdayCheckBox = homeOfficeTuesdayCheckBox;
    this.homeOfficeWednesdayCheckBox = homeOfficeWednesdayCheckBox;
    this.imageView2 = imageView2;
  }

  /**
   * Returns the exact object inflate created and bind received, so attaching it, or returning it
   * as a fragment's view, places the whole layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container; use the
   * three-argument overload when the container is known.
   */
  @NonNull
  public static FragmentHomeOfficeSettingsCo2FootprintBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOfficeSettingsCo2FootprintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is requested, because LayoutInflater would
    // otherwise return the parent rather than the new root that bind needs; the parent is still
    // passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_home_office_settings_co2_footprint, parent, false);
    // Attaching is done by hand here after inflation, so a true flag requires a non-null parent to
    // add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree. findViewById searches the root and its descendants; the
   * root itself is only cast, never looked up by ID.
   */
  @NonNull
  public static FragmentHomeOfficeSettingsCo2FootprintBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the ID of the missing view
    // when control reaches the throw.
    int id;
    // Any break skips the return at the end of this block and falls through to the error path,
    // which keeps the twenty checks flat instead of nested.
    missingId: {
      // Lookups stop at the first null, so when several IDs are missing only the earliest in this
      // order is reported. A view of a different class under this ID fails the implicit cast at
      // the assignment with ClassCastException before the null check runs.
      id = R.id.fragment_home_office_settings;
      StyleableConstraintLayout fragmentHomeOfficeSettings = rootView.findViewById(id);
      if (fragmentHomeOfficeSettings == null) {
        break missingId;
      }

      id = R.id.home_office_days;
      StyleableTextView homeOfficeDays = rootView.findViewById(id);
      if (homeOfficeDays == null) {
        break missingId;
      }

      id = R.id.home_office_energy_type;
      StyleableTextView homeOfficeEnergyType = rootView.findViewById(id);
      if (homeOfficeEnergyType == null) {
        break missingId;
      }

      id = R.id.home_office_energy_type_input_layout;
      StyleableTextInputLayout homeOfficeEnergyTypeInputLayout = rootView.findViewById(id);
      if (homeOfficeEnergyTypeInputLayout == null) {
        break missingId;
      }

      id = R.id.home_office_energy_type_spinner;
      StyleableEditText homeOfficeEnergyTypeSpinner = rootView.findViewById(id);
      if (homeOfficeEnergyTypeSpinner == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_close;
      StyleableImageButton homeOfficeFootprintClose = rootView.findViewById(id);
      if (homeOfficeFootprintClose == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_confirmButton;
      StyleableButton homeOfficeFootprintConfirmButton = rootView.findViewById(id);
      if (homeOfficeFootprintConfirmButton == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_infoIcon;
      StyleableImageButton homeOfficeFootprintInfoIcon = rootView.findViewById(id);
      if (homeOfficeFootprintInfoIcon == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_skip;
      StyleableTextView homeOfficeFootprintSkip = rootView.findViewById(id);
      if (homeOfficeFootprintSkip == null) {
        break missingId;
      }

      id = R.id.home_office_footprint_title_textView;
      StyleableTextView homeOfficeFootprintTitleTextView = rootView.findViewById(id);
      if (homeOfficeFootprintTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_office_friday_checkBox;
      StyleableCheckBox homeOfficeFridayCheckBox = rootView.findViewById(id);
      if (homeOfficeFridayCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_monday_checkBox;
      StyleableCheckBox homeOfficeMondayCheckBox = rootView.findViewById(id);
      if (homeOfficeMondayCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_settings_co2_emission_per_day;
      StyleableTextView homeOfficeSettingsCo2EmissionPerDay = rootView.findViewById(id);
      if (homeOfficeSettingsCo2EmissionPerDay == null) {
        break missingId;
      }

      id = R.id.home_office_size_input_layout;
      StyleableTextInputLayout homeOfficeSizeInputLayout = rootView.findViewById(id);
      if (homeOfficeSizeInputLayout == null) {
        break missingId;
      }

      id = R.id.home_office_size_spinner;
      StyleableEditText homeOfficeSizeSpinner = rootView.findViewById(id);
      if (homeOfficeSizeSpinner == null) {
        break missingId;
      }

      id = R.id.home_office_size_textView;
      StyleableTextView homeOfficeSizeTextView = rootView.findViewById(id);
      if (homeOfficeSizeTextView == null) {
        break missingId;
      }

      id = R.id.home_office_thursday_checkBox;
      StyleableCheckBox homeOfficeThursdayCheckBox = rootView.findViewById(id);
      if (homeOfficeThursdayCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_tuesday_checkBox;
      StyleableCheckBox homeOfficeTuesdayCheckBox = rootView.findViewById(id);
      if (homeOfficeTuesdayCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_wednesday_checkBox;
      StyleableCheckBox homeOfficeWednesdayCheckBox = rootView.findViewById(id);
      if (homeOfficeWednesdayCheckBox == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast still throws ClassCastException if
      // the root is not a ScrollView.
      return new FragmentHomeOfficeSettingsCo2FootprintBinding((ScrollView) rootView,
          fragmentHomeOfficeSettings, homeOfficeDays, homeOfficeEnergyType,
          homeOfficeEnergyTypeInputLayout, homeOfficeEnergyTypeSpinner, homeOfficeFootprintClose,
          homeOfficeFootprintConfirmButton, homeOfficeFootprintInfoIcon, homeOfficeFootprintSkip,
          homeOfficeFootprintTitleTextView, homeOfficeFridayCheckBox, homeOfficeMondayCheckBox,
          homeOfficeSettingsCo2EmissionPerDay, homeOfficeSizeInputLayout, homeOfficeSizeSpinner,
          homeOfficeSizeTextView, homeOfficeThursdayCheckBox, homeOfficeTuesdayCheckBox,
          homeOfficeWednesdayCheckBox, imageView2);
    }
    // Reached only through a break. getResourceName turns the stored integer into a full name in
    // package:id/entry form; if the days text view is absent, for example, the entry is
    // home_office_days.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so a layout that does not match this binding fails
    // inside whichever inflate or bind call started the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
