/*
 * Looks up each view of the view_journey layout once and keeps typed references to them, so
 * callers read fields instead of calling findViewById. The inflate overloads create the view tree
 * and hand it to bind, the single place where lookups happen. bind either fills every field
 * through the private constructor or throws, so a returned binding never holds a null field. The
 * root view is also exposed as viewJourneyContainer, and the stats area is an included layout
 * exposed as a nested ViewTrackingresultBinding rather than a plain view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and assigned once in the constructor, so the references stay tied to the
 * one view tree that was passed to bind.
 */
public final class ViewJourneyBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as viewJourneyContainer.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat calorieView;

  @NonNull
  public final LinearLayoutCompat coinsView;

  @NonNull
  public final LinearLayoutCompat row;

  @NonNull
  public final LinearLayoutCompat savingsView;

  @NonNull
  public final LinearLayoutCompat speedView;

  @NonNull
  public final StyleableTextView viewJourneyCalorie;

  @NonNull
  public final StyleableTextView viewJourneyCalorieLabel;

  @NonNull
  public final StyleableTextView viewJourneyCalorieUnit;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final StyleableConstraintLayout viewJourneyContainer;

  @NonNull
  public final StyleableTextView viewJourneyDebug;

  @NonNull
  public final StyleableTextView viewJourneyDistance;

  @NonNull
  public final StyleableTextView viewJourneyDistanceUnit;

  @NonNull
  public final StyleableTextView viewJourneyElapsedTime;

  /**
   * Guideline fields are looked up and null-checked like any other view, so both guidelines must
   * exist in the layout even though they only position other views.
   */
  @NonNull
  public final Guideline viewJourneyHguide043;

  @NonNull
  public final Guideline viewJourneyHguide060;

  @NonNull
  public final AppCompatImageView viewJourneyIcon;

  @NonNull
  public final StyleableImageButton viewJourneyMapButton;

  @NonNull
  public final FrameLayout viewJourneyMapContainer;

  @NonNull
  public final FrameLayout viewJourneyMapContainerResult;

  @NonNull
  public final StyleableTextView viewJourneyRecoins;

  @NonNull
  public final StyleableTextView viewJourneyRecoinsLabel;

  @NonNull
  public final StyleableTextView viewJourneyRecoinsUnit;

  @NonNull
  public final StyleableTextView viewJourneySavings;

  @NonNull
  public final StyleableTextView viewJourneySavingsLabel;

  @NonNull
  public final StyleableTextView viewJourneySavingsUnit;

  @NonNull
  public final StyleableButton viewJourneyShareButton;

  @NonNull
  public final StyleableTextView viewJourneySpeed;

  @NonNull
  public final StyleableTextView viewJourneySpeedLabel;

  @NonNull
  public final StyleableTextView viewJourneySpeedUnit;

  /**
   * Nested binding over the included stats layout; the views inside that include are reached
   * through this object's fields, not through fields of this class.
   */
  @NonNull
  public final ViewTrackingresultBinding viewJourneyStatsResult;

  @NonNull
  public final StyleableButton viewJourneyStopButton;

  @NonNull
  public final StyleableTextView viewJourneyTimeLabel;

  /**
   * Private, so bind is the only way to build an instance; it stores the references that bind has
   * already checked for null.
   */
  private ViewJourneyBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull LinearLayoutCompat calorieView, @NonNull LinearLayoutCompat coinsView,
      @NonNull LinearLayoutCompat row, @NonNull LinearLayoutCompat savingsView,
      @NonNull LinearLayoutCompat speedView, @NonNull StyleableTextView viewJourneyCalorie,
      @NonNull StyleableTextView viewJourneyCalorieLabel,
      @NonNull StyleableTextView viewJourneyCalorieUnit,
      @NonNull StyleableConstraintLayout viewJourneyContainer,
      @NonNull StyleableTextView viewJourneyDebug, @NonNull StyleableTextView viewJourneyDistance,
      @NonNull StyleableTextView viewJourneyDistanceUnit,
      @NonNull StyleableTextView viewJourneyElapsedTime, @NonNull Guideline viewJourneyHguide043,
      @NonNull Guideline viewJourneyHguide060, @NonNull AppCompatImageView viewJourneyIcon,
      @NonNull StyleableImageButton viewJourneyMapButton,
      @NonNull FrameLayout viewJourneyMapContainer,
      @NonNull FrameLayout viewJourneyMapContainerResult,
      @NonNull StyleableTextView viewJourneyRecoins,
      @NonNull StyleableTextView viewJourneyRecoinsLabel,
      @NonNull StyleableTextView viewJourneyRecoinsUnit,
      @NonNull StyleableTextView viewJourneySavings,
      @NonNull StyleableTextView viewJourneySavingsLabel,
      @NonNull StyleableTextView viewJourneySavingsUnit,
      @NonNull StyleableButton viewJourneyShareButton, @NonNull StyleableTextView viewJourneySpeed,
      @NonNull StyleableTextView viewJourneySpeedLabel,
      @NonNull StyleableTextView viewJourneySpeedUnit,
      @NonNull ViewTrackingresultBinding viewJourneyStatsResult,
      @NonNull StyleableButton viewJourneyStopButton,
      @NonNull StyleableTextView viewJourneyTimeLabel) {
    this.rootView = rootView;
    this.calorieView = calorieView;
    this.coinsView = coinsView;
    this.row = row;
    this.savingsView = savingsView;
    this.speedView = speedView;
    this.viewJourneyCalorie = viewJourneyCalorie;
    this.viewJourneyCalorieLabel = viewJourneyCalorieLabel;
    this.viewJourneyCalorieUnit = viewJourneyCalorieUnit;
    this.viewJourneyContainer = viewJourneyContainer;
    this.viewJourneyDebug = viewJourneyDebug;
    this.viewJourneyDistance = viewJourneyDistance;
    this.viewJourneyDistanceUnit = viewJourneyDistanceUnit;
    this.viewJourneyElapsedTime = viewJourneyElapsedTime;
    this.viewJourneyHguide043 = viewJourneyHguide043;
    this.viewJourneyHguide060 = viewJourneyHguide060;
    this.viewJourneyIcon = viewJourneyIcon;
    this.viewJourneyMapButton = viewJourneyMapButton;
    this.viewJourneyMapContainer = viewJourneyMapContainer;
    this.viewJourneyMapContainerResult = viewJourneyMapContainerResult;
    this.viewJourneyRecoins = viewJourneyRecoins;
    this.viewJourneyRecoinsLabel = viewJourneyRecoinsLabel;
    this.viewJourneyRecoinsUnit = viewJourneyRecoinsUnit;
    this.viewJourneySavings = viewJourneySavings;
    this.viewJourneySavingsLabel = viewJourneySavingsLabel;
    this.viewJourneySavingsUnit = viewJourneySavingsUnit;
    this.viewJourneyShareButton = viewJourneyShareButton;
    this.viewJourneySpeed = viewJourneySpeed;
    this.viewJourneySpeedLabel = viewJourneySpeedLabel;
    this.viewJourneySpeedUnit = viewJourneySpeedUnit;
    this.viewJourneyStatsResult = viewJourneyStatsResult;
    this.viewJourneyStopButton = viewJourneyStopButton;
    this.viewJourneyTimeLabel = viewJourneyTimeLabel;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to StyleableConstraintLayout, which
   * matches the cast made in bind.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; when it is false, a null parent is accepted.
   */
  @NonNull
  public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent
    // without attaching it. Attaching happens separately below so that bind always receives this
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.view_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided its root is a
   * StyleableConstraintLayout and it contains every id looked up below; otherwise it throws
   * instead of returning.
   */
  @NonNull
  public static ViewJourneyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, which the error message reports.
    int id;
    // Each lookup assigns id before calling findViewById and breaks out on null, so the first
    // missing view in this order is the one reported. For example, if both coins_view and row are
    // absent, the message names coins_view.
    missingId: {
      id = com.zenrania.changers.psd.R.id.calorie_view;
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth, not only as direct children.
      LinearLayoutCompat calorieView = rootView.findViewById(id);
      if (calorieView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.coins_view;
      LinearLayoutCompat coinsView = rootView.findViewById(id);
      if (coinsView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.row;
      LinearLayoutCompat row = rootView.findViewById(id);
      if (row == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.savings_view;
      LinearLayoutCompat savingsView = rootView.findViewById(id);
      if (savingsView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.speed_view;
      LinearLayoutCompat speedView = rootView.findViewById(id);
      if (speedView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_calorie;
      StyleableTextView viewJourneyCalorie = rootView.findViewById(id);
      if (viewJourneyCalorie == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_calorieLabel;
      StyleableTextView viewJourneyCalorieLabel = rootView.findViewById(id);
      if (viewJourneyCalorieLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_calorieUnit;
      StyleableTextView viewJourneyCalorieUnit = rootView.findViewById(id);
      if (viewJourneyCalorieUnit == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so no null check applies; the cast
      // throws ClassCastException if bind is given a root of another type.
      StyleableConstraintLayout viewJourneyContainer = (StyleableConstraintLayout) rootView;

      id = com.zenrania.changers.psd.R.id.view_journey_debug;
      StyleableTextView viewJourneyDebug = rootView.findViewById(id);
      if (viewJourneyDebug == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_distance;
      StyleableTextView viewJourneyDistance = rootView.findViewById(id);
      if (viewJourneyDistance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_distanceUnit;
      StyleableTextView viewJourneyDistanceUnit = rootView.findViewById(id);
      if (viewJourneyDistanceUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_elapsedTime;
      StyleableTextView viewJourneyElapsedTime = rootView.findViewById(id);
      if (viewJourneyElapsedTime == null) {
        break missingId;
      }

      // These two guideline ids come from com.zenrania.changers.R, while the other lookups use
      // com.zenrania.changers.psd.R. An id moved between those classes has to be changed here
      // as well.
      id = R.id.view_journey_hguide0_43;
      Guideline viewJourneyHguide043 = rootView.findViewById(id);
      if (viewJourneyHguide043 == null) {
        break missingId;
      }

      id = R.id.view_journey_hguide0_60;
      Guideline viewJourneyHguide060 = rootView.findViewById(id);
      if (viewJourneyHguide060 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_icon;
      AppCompatImageView viewJourneyIcon = rootView.findViewById(id);
      if (viewJourneyIcon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_mapButton;
      StyleableImageButton viewJourneyMapButton = rootView.findViewById(id);
      if (viewJourneyMapButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_mapContainer;
      FrameLayout viewJourneyMapContainer = rootView.findViewById(id);
      if (viewJourneyMapContainer == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_mapContainerResult;
      FrameLayout viewJourneyMapContainerResult = rootView.findViewById(id);
      if (viewJourneyMapContainerResult == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_recoins;
      StyleableTextView viewJourneyRecoins = rootView.findViewById(id);
      if (viewJourneyRecoins == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_recoinsLabel;
      StyleableTextView viewJourneyRecoinsLabel = rootView.findViewById(id);
      if (viewJourneyRecoinsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_recoinsUnit;
      StyleableTextView viewJourneyRecoinsUnit = rootView.findViewById(id);
      if (viewJourneyRecoinsUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_savings;
      StyleableTextView viewJourneySavings = rootView.findViewById(id);
      if (viewJourneySavings == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_savingsLabel;
      StyleableTextView viewJourneySavingsLabel = rootView.findViewById(id);
      if (viewJourneySavingsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_savingsUnit;
      StyleableTextView viewJourneySavingsUnit = rootView.findViewById(id);
      if (viewJourneySavingsUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_shareButton;
      StyleableButton viewJourneyShareButton = rootView.findViewById(id);
      if (viewJourneyShareButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_speed;
      StyleableTextView viewJourneySpeed = rootView.findViewById(id);
      if (viewJourneySpeed == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_speedLabel;
      StyleableTextView viewJourneySpeedLabel = rootView.findViewById(id);
      if (viewJourneySpeedLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_speedUnit;
      StyleableTextView viewJourneySpeedUnit = rootView.findViewById(id);
      if (viewJourneySpeedUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_statsResult;
      // Looked up as a plain View because the id marks an included layout; only its presence is
      // checked here.
      View viewJourneyStatsResult = rootView.findViewById(id);
      if (viewJourneyStatsResult == null) {
        break missingId;
      }
      // The included layout's own lookups run here, partway through this method. A failure inside
      // it surfaces from ViewTrackingresultBinding.bind before the remaining ids below are
      // checked.
      ViewTrackingresultBinding binding_viewJourneyStatsResult = ViewTrackingresultBinding.bind(viewJourneyStatsResult);

      id = com.zenrania.changers.psd.R.id.view_journey_stopButton;
      StyleableButton viewJourneyStopButton = rootView.findViewById(id);
      if (viewJourneyStopButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_journey_timeLabel;
      StyleableTextView viewJourneyTimeLabel = rootView.findViewById(id);
      if (viewJourneyTimeLabel == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the rootView
      // field, so rootView and viewJourneyContainer hold the same object.
      return new ViewJourneyBinding((StyleableConstraintLayout) rootView, calorieView, coinsView,
          row, savingsView, speedView, viewJourneyCalorie, viewJourneyCalorieLabel,
          viewJourneyCalorieUnit, viewJourneyContainer, viewJourneyDebug, viewJourneyDistance,
          viewJourneyDistanceUnit, viewJourneyElapsedTime, viewJourneyHguide043, viewJourneyHguide060,
          viewJourneyIcon, viewJourneyMapButton, viewJourneyMapContainer,
          viewJourneyMapContainerResult, viewJourneyRecoins, viewJourneyRecoinsLabel,
          viewJourneyRecoinsUnit, viewJourneySavings, viewJourneySavingsLabel, viewJourneySavingsUnit,
          viewJourneyShareButton, viewJourneySpeed, viewJourneySpeedLabel, viewJourneySpeedUnit,
          binding_viewJourneyStatsResult, viewJourneyStopButton, viewJourneyTimeLabel);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name for the
    // message, and it throws Resources.NotFoundException itself if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
