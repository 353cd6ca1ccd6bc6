/*
 * Binds the fragment_fueltype layout, a ScrollView holding title, description, hint, input,
 * emission and info texts, confirm, close and skip controls, a loading frame and an included
 * progress bar. Callers inflate through one of the overloads or pass an inflated root to bind.
 * bind looks up fifteen children by ID in a fixed order. For the included progress bar it keeps a
 * nested ProgressBarLayoutBinding rather than the raw view. The binding is built only after every
 * lookup succeeds. A missing view causes a NullPointerException carrying its resource name.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Fields are public, final and assigned once in the constructor, so code using a binding can read
 * any of them without checking for null.
 */
public final class FragmentFueltypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton fragmentCarSettingsClose;

  @NonNull
  public final StyleableButton fragmentCarSettingsConfirmButton;

  @NonNull
  public final StyleableTextView fragmentCarSettingsDescription;

  @NonNull
  public final StyleableTextView fragmentCarSettingsEmissions;

  @NonNull
  public final StyleableTextView fragmentCarSettingsFuelConsumptionHint;

  @NonNull
  public final StyleableEditText fragmentCarSettingsFuelConsumptionSpinner;

  @NonNull
  public final StyleableTextView fragmentCarSettingsFuelTypeHint;

  @NonNull
  public final StyleableEditText fragmentCarSettingsFuelTypeSpinner;

  @NonNull
  public final StyleableTextView fragmentCarSettingsInfoMore;

  @NonNull
  public final LinearLayoutCompat fragmentCarSettingsInputsLayout;

  @NonNull
  public final FrameLayout fragmentCarSettingsLoading;

  /**
   * Holds a nested binding for the included progress-bar layout, not a plain View. Its own child
   * views are reached through this object.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentCarSettingsProgressBar;

  @NonNull
  public final StyleableTextView fragmentCarSettingsSkipButton;

  @NonNull
  public final StyleableTextView fragmentCarSettingsTitle;

  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Private, so only bind can construct this class, and only after every lookup has succeeded.
   */
  private FragmentFueltypeBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton fragmentCarSettingsClose,
      @NonNull StyleableButton fragmentCarSettingsConfirmButton,
      @NonNull StyleableTextView fragmentCarSettingsDescription,
      @NonNull StyleableTextView fragmentCarSettingsEmissions,
      @NonNull StyleableTextView fragmentCarSettingsFuelConsumptionHint,
      @NonNull StyleableEditText fragmentCarSettingsFuelConsumptionSpinner,
      @NonNull StyleableTextView fragmentCarSettingsFuelTypeHint,
      @NonNull StyleableEditText fragmentCarSettingsFuelTypeSpinner,
      @NonNull StyleableTextView fragmentCarSettingsInfoMore,
      @NonNull LinearLayoutCompat fragmentCarSettingsInputsLayout,
      @NonNull FrameLayout fragmentCarSettingsLoading,
      @NonNull ProgressBarLayoutBinding fragmentCarSettingsProgressBar,
      @NonNull StyleableTextView fragmentCarSettingsSkipButton,
      @NonNull StyleableTextView fragmentCarSettingsTitle,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.fragmentCarSettingsClose = fragmentCarSettingsClose;
    this.fragmentCarSettingsConfirmButton = fragmentCarSettingsConfirmButton;
    this.fragmentCarSettingsDescription = fragmentCarSettingsDescription;
    this.fragmentCarSettingsEmissions = fragmentCarSettingsEmissions;
    this.fragmentCarSettingsFuelConsumptionHint = fragmentCarSettingsFuelConsumptionHint;
    this.fragmentCarSettingsFuelConsumptionSpinner = fragmentCarSettingsFuelConsumptionSpinner;
    this.fragmentCarSettingsFuelTypeHint = fragmentCarSettingsFuelTypeHint;
    this.fragmentCarSettingsFuelTypeSpinner = fragmentCarSettingsFuelTypeSpinner;
    this.fragmentCarSettingsInfoMore = fragmentCarSettingsInfoMore;
    this.fragmentCarSettingsInputsLayout = fragmentCarSettingsInputsLayout;
    this.fragmentCarSettingsLoading = fragmentCarSettingsLoading;
    this.fragmentCarSettingsProgressBar = fragmentCarSettingsProgressBar;
    this.fragmentCarSettingsSkipButton = fragmentCarSettingsSkipButton;
    this.fragmentCarSettingsTitle = fragmentCarSettingsTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFueltypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFueltypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the inflated root instead of the parent.
    // bind requires the root to cast it and search beneath it.
    View root = inflater.inflate(R.layout.fragment_fueltype, parent, false);
    if (attachToParent) {
      // Attaches only after inflation. A true flag with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the attach. If a view is missing, the exception occurs while the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFueltypeBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its value, the ID of the failed lookup, survives the
    // break and is available to the error path.
    int id;
    // The block ends in a return, so the statements after it run only after a break caused by a
    // null lookup.
    missingId: {
      // Most IDs here come from com.zenrania.changers.psd.R, and a few from the app's own R. Each
      // ID is stored before its lookup so that a break reports this exact view.
      id = com.zenrania.changers.psd.R.id.fragment_carSettings_close;
      StyleableImageButton fragmentCarSettingsClose = (StyleableImageButton) rootView.findViewById(id);
      if (fragmentCarSettingsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_confirmButton;
      StyleableButton fragmentCarSettingsConfirmButton = (StyleableButton) rootView.findViewById(id);
      if (fragmentCarSettingsConfirmButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_description;
      StyleableTextView fragmentCarSettingsDescription = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsDescription == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_emissions;
      StyleableTextView fragmentCarSettingsEmissions = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsEmissions == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelConsumptionHint;
      StyleableTextView fragmentCarSettingsFuelConsumptionHint = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsFuelConsumptionHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelConsumptionSpinner;
      StyleableEditText fragmentCarSettingsFuelConsumptionSpinner = (StyleableEditText) rootView.findViewById(id);
      if (fragmentCarSettingsFuelConsumptionSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelTypeHint;
      StyleableTextView fragmentCarSettingsFuelTypeHint = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsFuelTypeHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_fuelTypeSpinner;
      StyleableEditText fragmentCarSettingsFuelTypeSpinner = (StyleableEditText) rootView.findViewById(id);
      if (fragmentCarSettingsFuelTypeSpinner == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_infoMore;
      StyleableTextView fragmentCarSettingsInfoMore = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsInfoMore == null) {
        break missingId;
      }

      // This ID and the progress-bar and layout IDs come from the app's R class, unlike the
      // neighbouring lookups.
      id = R.id.fragment_carSettings_inputsLayout;
      LinearLayoutCompat fragmentCarSettingsInputsLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (fragmentCarSettingsInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_loading;
      FrameLayout fragmentCarSettingsLoading = (FrameLayout) rootView.findViewById(id);
      if (fragmentCarSettingsLoading == null) {
        break missingId;
      }

      id = R.id.fragment_carSettings_progressBar;
      // Kept as a plain View with no cast, since it is only checked for null and then passed on to
      // the nested binding.
      View fragmentCarSettingsProgressBar = rootView.findViewById(id);
      if (fragmentCarSettingsProgressBar == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, before the remaining lookups. Any
      // exception from it comes before the skip button, title and layout are checked.
      ProgressBarLayoutBinding binding_fragmentCarSettingsProgressBar = ProgressBarLayoutBinding.bind(fragmentCarSettingsProgressBar);

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_skipButton;
      StyleableTextView fragmentCarSettingsSkipButton = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsSkipButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_carSettings_title;
      StyleableTextView fragmentCarSettingsTitle = (StyleableTextView) rootView.findViewById(id);
      if (fragmentCarSettingsTitle == null) {
        break missingId;
      }

      // The outer container is looked up last. Its absence is detected only after the nested
      // progress-bar binding has already been built.
      id = R.id.layout;
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Stores the nested binding in place of the raw progress-bar view. rootView is cast to
      // ScrollView here, so a root of another type throws a ClassCastException at this point.
      return new FragmentFueltypeBinding((ScrollView) rootView, fragmentCarSettingsClose,
          fragmentCarSettingsConfirmButton, fragmentCarSettingsDescription,
          fragmentCarSettingsEmissions, fragmentCarSettingsFuelConsumptionHint,
          fragmentCarSettingsFuelConsumptionSpinner, fragmentCarSettingsFuelTypeHint,
          fragmentCarSettingsFuelTypeSpinner, fragmentCarSettingsInfoMore,
          fragmentCarSettingsInputsLayout, fragmentCarSettingsLoading,
          binding_fragmentCarSettingsProgressBar, fragmentCarSettingsSkipButton,
          fragmentCarSettingsTitle, layout);
    }
    // For example, if fragment_carSettings_title is absent, id still holds that ID, and
    // getResourceName yields its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers either get every view or get none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
