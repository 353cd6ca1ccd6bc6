/*
 * Binds the home office commute settings layout, whose root is a ScrollView, to sixteen typed
 * fields. The views are a close button and an info button, title and CO2-per-day texts, mobility
 * type and work distance inputs with their labels, a km text, a confirm button, a skip text, an
 * image and an included progress bar. bind looks the views up one by one in a fixed order. The
 * included progress bar is found as a plain View and wrapped by ProgressBarLayoutBinding.bind, and
 * a missing view aborts with a NullPointerException that names its resource. Every ID and the
 * layout here come from this package's R.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentHomeOffficeSettingsCommuteBinding implements ViewBinding {
  /**
   * The root is a ScrollView rather than a FrameLayout. getRoot returns that type, and the cast at
   * the end of bind fails with ClassCastException for any other root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton homeOfficeCommuteClose;

  @NonNull
  public final StyleableTextView homeOfficeCommuteCo2SavingPerDay;

  @NonNull
  public final StyleableButton homeOfficeCommuteConfirmButton;

  @NonNull
  public final ImageView homeOfficeCommuteImageView;

  @NonNull
  public final StyleableImageButton homeOfficeCommuteInfoIcon;

  @NonNull
  public final StyleableTextView homeOfficeCommuteSkip;

  @NonNull
  public final StyleableTextView homeOfficeCommuteTitleTextView;

  @NonNull
  public final StyleableTextView homeOfficeMobilityTypeFooter;

  @NonNull
  public final StyleableTextInputLayout homeOfficeMobilityTypeInputLayout;

  /**
   * Typed StyleableEditText. A view under this ID of a class that is not assignable to it makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final StyleableEditText homeOfficeMobilityTypeSpinner;

  @NonNull
  public final StyleableTextView homeOfficeMobilityTypeTextView;

  /**
   * Holds the nested binding object that ProgressBarLayoutBinding.bind built from the included
   * view, not the included view itself.
   */
  @NonNull
  public final ProgressBarLayoutBinding homeOfficeSettingsProgressBar;

  @NonNull
  public final StyleableTextInputLayout homeOfficeWorkDistanceInputLayout;

  @NonNull
  public final TextView homeOfficeWorkDistanceKm;

  @NonNull
  public final StyleableEditText homeOfficeWorkDistanceTextInput;

  @NonNull
  public final StyleableTextView homeOfficeWorkDistanceTextView;

  /**
   * Seventeen positional arguments, several sharing StyleableTextView, StyleableImageButton,
   * StyleableEditText or StyleableTextInputLayout. Misordering two of the same type compiles
   * silently but binds fields to the wrong views, so the order must match the call at the end of
   * bind.
   */
  private FragmentHomeOffficeSettingsCommuteBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton homeOfficeCommuteClose,
      @NonNull StyleableTextView homeOfficeCommuteCo2SavingPerDay,
      @NonNull StyleableButton homeOfficeCommuteConfirmButton,
      @NonNull ImageView homeOfficeCommuteImageView,
      @NonNull StyleableImageButton homeOfficeCommuteInfoIcon,
      @NonNull StyleableTextView homeOfficeCommuteSkip,
      @NonNull StyleableTextView homeOfficeCommuteTitleTextView,
      @NonNull StyleableTextView homeOfficeMobilityTypeFooter,
      @NonNull StyleableTextInputLayout homeOfficeMobilityTypeInputLayout,
      @NonNull StyleableEditText homeOfficeMobilityTypeSpinner,
      @NonNull StyleableTextView homeOfficeMobilityTypeTextView,
      @NonNull ProgressBarLayoutBinding homeOfficeSettingsProgressBar,
      @NonNull StyleableTextInputLayout homeOfficeWorkDistanceInputLayout,
      @NonNull TextView homeOfficeWorkDistanceKm,
      @NonNull StyleableEditText homeOfficeWorkDistanceTextInput,
      @NonNull StyleableTextView homeOfficeWorkDistanceTextView) {
    this.rootView = rootView;
    this.homeOfficeCommuteClose = homeOfficeCommuteClose;
    this.homeOfficeCommuteCo2SavingPerDay = homeOfficeCommuteCo2SavingPerDay;
    this.homeOfficeCommuteConfirmButton = homeOfficeCommuteConfirmButton;
    this.homeOfficeCommuteImageView = homeOfficeCommuteImageView;
    this.homeOfficeCommuteInfoIcon = homeOfficeCommuteInfoIcon;
    this.homeOfficeCommuteSkip = homeOfficeCommuteSkip;
    this.homeOfficeCommuteTitleTextView = homeOfficeCommuteTitleTextView;
    this.homeOfficeMobilityTypeFooter = homeOfficeMobilityTypeFooter;
    this.homeOfficeMobilityTypeInputLayout = homeOfficeMobilityTypeInputLayout;
    this.homeOfficeMobilityTypeSpinner = homeOfficeMobilityTypeSpinner;
    this.homeOfficeMobilityTypeTextView = homeOfficeMobilityTypeTextView;
    this.homeOfficeSettingsProgressBar = homeOfficeSettingsProgressBar;
    this.homeOfficeWorkDistanceInputLayout = homeOfficeWorkDistanceInputLayout;
    this.homeOfficeWorkDistanceKm = homeOfficeWorkDistanceKm;
    this.homeOfficeWorkDistanceTextInput = homeOfficeWorkDistanceTextInput;
    this.homeOfficeWorkDistanceTextView = homeOfficeWorkDistanceTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOffficeSettingsCommuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToParent false so parent only provides layout params. The root is then
   * added with addView when asked, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static FragmentHomeOffficeSettingsCommuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_offfice_settings_commute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field declaration order, and the first null stops the search. The views found
   * earlier are simply dropped when the exception is thrown, and no partly filled binding is ever
   * returned.
   */
  @NonNull
  public static FragmentHomeOffficeSettingsCommuteBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the throw below with id still naming it. For example, if
    // home_office_work_distance_km is absent, the twelve lookups before it (including the progress
    // bar and its nested bind) succeed, id is set to that ID, and the last two lookups are never
    // run.
    missingId: {
      id = R.id.home_office_commute_close;
      StyleableImageButton homeOfficeCommuteClose = rootView.findViewById(id);
      if (homeOfficeCommuteClose == null) {
        break missingId;
      }

      id = R.id.home_office_commute_co2_saving_per_day;
      StyleableTextView homeOfficeCommuteCo2SavingPerDay = rootView.findViewById(id);
      if (homeOfficeCommuteCo2SavingPerDay == null) {
        break missingId;
      }

      id = R.id.home_office_commute_confirmButton;
      StyleableButton homeOfficeCommuteConfirmButton = rootView.findViewById(id);
      if (homeOfficeCommuteConfirmButton == null) {
        break missingId;
      }

      id = R.id.home_office_commute_imageView;
      ImageView homeOfficeCommuteImageView = rootView.findViewById(id);
      if (homeOfficeCommuteImageView == null) {
        break missingId;
      }

      id = R.id.home_office_commute_infoIcon;
      StyleableImageButton homeOfficeCommuteInfoIcon = rootView.findViewById(id);
      if (homeOfficeCommuteInfoIcon == null) {
        break missingId;
      }

      id = R.id.home_office_commute_skip;
      StyleableTextView homeOfficeCommuteSkip = rootView.findViewById(id);
      if (homeOfficeCommuteSkip == null) {
        break missingId;
      }

      id = R.id.home_office_commute_title_textView;
      StyleableTextView homeOfficeCommuteTitleTextView = rootView.findViewById(id);
      if (homeOfficeCommuteTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_office_mobility_type_footer;
      StyleableTextView homeOfficeMobilityTypeFooter = rootView.findViewById(id);
      if (homeOfficeMobilityTypeFooter == null) {
        break missingId;
      }

      id = R.id.home_office_mobility_type_inputLayout;
      StyleableTextInputLayout homeOfficeMobilityTypeInputLayout = rootView.findViewById(id);
      if (homeOfficeMobilityTypeInputLayout == null) {
        break missingId;
      }

      id = R.id.home_office_mobility_type_spinner;
      StyleableEditText homeOfficeMobilityTypeSpinner = rootView.findViewById(id);
      if (homeOfficeMobilityTypeSpinner == null) {
        break missingId;
      }

      id = R.id.home_office_mobility_type_textView;
      StyleableTextView homeOfficeMobilityTypeTextView = rootView.findViewById(id);
      if (homeOfficeMobilityTypeTextView == null) {
        break missingId;
      }

      // The included progress bar is found by the ID given to it in this layout and typed as a
      // plain View. Only its null check happens here.
      id = R.id.home_office_settings_progressBar;
      View homeOfficeSettingsProgressBar = rootView.findViewById(id);
      if (homeOfficeSettingsProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining four lookups. Any exception it throws propagates
      // at once, so the views after it are never checked in that case.
      ProgressBarLayoutBinding binding_homeOfficeSettingsProgressBar = ProgressBarLayoutBinding.bind(homeOfficeSettingsProgressBar);

      id = R.id.home_office_work_distance_inputLayout;
      StyleableTextInputLayout homeOfficeWorkDistanceInputLayout = rootView.findViewById(id);
      if (homeOfficeWorkDistanceInputLayout == null) {
        break missingId;
      }

      id = R.id.home_office_work_distance_km;
      TextView homeOfficeWorkDistanceKm = rootView.findViewById(id);
      if (homeOfficeWorkDistanceKm == null) {
        break missingId;
      }

      id = R.id.home_office_work_distance_textInput;
      StyleableEditText homeOfficeWorkDistanceTextInput = rootView.findViewById(id);
      if (homeOfficeWorkDistanceTextInput == null) {
        break missingId;
      }

      id = R.id.home_office_work_distance_textView;
      StyleableTextView homeOfficeWorkDistanceTextView = rootView.findViewById(id);
      if (homeOfficeWorkDistanceTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups passed. The progress bar argument is the nested
      // binding, not the raw view found under its ID.
      return new FragmentHomeOffficeSettingsCommuteBinding((ScrollView) rootView,
          homeOfficeCommuteClose, homeOfficeCommuteCo2SavingPerDay, homeOfficeCommuteConfirmButton,
          homeOfficeCommuteImageView, homeOfficeCommuteInfoIcon, homeOfficeCommuteSkip,
          homeOfficeCommuteTitleTextView, homeOfficeMobilityTypeFooter,
          homeOfficeMobilityTypeInputLayout, homeOfficeMobilityTypeSpinner,
          homeOfficeMobilityTypeTextView, binding_homeOfficeSettingsProgressBar,
          homeOfficeWorkDistanceInputLayout, homeOfficeWorkDistanceKm,
          homeOfficeWorkDistanceTextInput, homeOfficeWorkDistanceTextView);
    }
    // getResourceName gives the package:type/entry name of the first missing ID. The error is a
    // NullPointerException, so callers catching by type must catch that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
